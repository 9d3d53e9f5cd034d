package com.welbelia.prehandover.creator.defectceator.view.widget;

import android.content.Context;

import com.welbelia.fun.construction.creator.defectCreator.view.widget.ConstructionCreatorChooseSubmitKeyDialog;

/**
 * Asks how the keys are handed over before a pre-handover defect is submitted; the same dialog as construction's,
 * whose ViewLister the callers implement.
 */
public class PrehandoverCreatorChooseSubmitKeyDialog extends ConstructionCreatorChooseSubmitKeyDialog {

    public PrehandoverCreatorChooseSubmitKeyDialog(Context context, ViewLister lister, boolean isChoosable) {
        super(context, lister, isChoosable);
    }
}
