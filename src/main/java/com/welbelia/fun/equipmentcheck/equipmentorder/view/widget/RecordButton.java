package com.welbelia.fun.equipmentcheck.equipmentorder.view.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The repair form's hold-to-record button, under the name the equipment pages use. */
public class RecordButton extends com.welbelia.fun.malfunction.view.widget.RecordButton {
    public RecordButton(Context context) {
        super(context);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
