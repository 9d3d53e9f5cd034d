package com.welbelia.prehandover.creator.defectceator.view.widget;

import android.content.Context;

import com.welbelia.fun.construction.creator.defectCreator.view.widget.ConstructionCreatorKeyBoxDisclaimerDialog;

/**
 * Asks the key box disclaimer before a pre-handover defect is submitted; the same dialog as construction's,
 * whose ViewLister the callers implement.
 */
public class PrehandoverCreatorKeyBoxDisclaimerDialog extends ConstructionCreatorKeyBoxDisclaimerDialog {

    public PrehandoverCreatorKeyBoxDisclaimerDialog(Context context, ViewLister lister) {
        super(context, lister);
    }
}
