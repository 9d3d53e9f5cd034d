/*
 * A modal message dialog showing fixed text, with an optional title, an optional cancel button and
 * a confirm button. The chained setters just store values. show() inflates a new layout on each
 * call, copies those values into its views, attaches the two debounced click listeners and then
 * displays the dialog, so all configuration has to happen before show().
 */
package com.welbelia.fun.equipmentinspection.equipmenttask.view.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

public class EquipmentDetialDialog extends AlertDialog {
    protected EquipmentDetialDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public EquipmentDetialDialog(Context context) {
        super(context);
    }

    protected EquipmentDetialDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private boolean showCancelBtn;

    public EquipmentDetialDialog showCancelBtn(boolean showCancelBtn) {
        this.showCancelBtn = showCancelBtn;
        return this;
    }

    private boolean showTitleTv;

    public EquipmentDetialDialog showTitleTv(boolean titleTv) {
        this.showTitleTv = titleTv;
        return this;
    }

    private String titleStr;

    /**
     * This overload takes a String, so it does not override the platform setTitle; its value only
     * reaches the custom title view when show() runs.
     */
    public EquipmentDetialDialog setTitle(String titleStr) {
        this.titleStr = titleStr;
        return this;
    }

    private String ContentStr;

    public EquipmentDetialDialog setContent(String ContentStr) {
        this.ContentStr = ContentStr;
        return this;
    }

    /**
     * The string is looked up immediately with the dialog's context, so an unknown id fails here
     * rather than at show().
     */
    public EquipmentDetialDialog setContent(int contentResId) {
        this.ContentStr = getContext().getString(contentResId);
        return this;
    }

    private OnCancelClickListener onCancelClickListener;

    public EquipmentDetialDialog setOnCancelClickListener(OnCancelClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
        return this;
    }


    private OnConfirmClickListener onConfirmClickListener;

    public EquipmentDetialDialog setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
        return this;
    }

    @Override
    public void show() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.equipmenttask_dialog_view, null, false);
        TextView titleTv = contentView.findViewById(R.id.titleTv_equipmenttask_dialog_view);
        TextView contentTv = contentView.findViewById(R.id.contentTv_equipmenttask_dialog_view);
        TextView cancleTv = contentView.findViewById(R.id.cancleTv_equipmenttask_dialog_view);
        TextView confirmTv = contentView.findViewById(R.id.confirmTv_equipmenttask_dialog_view);


        titleTv.setText(titleStr);
        contentTv.setText(ContentStr);
        SysRes.setVisibleOrGone(titleTv, showTitleTv);
        SysRes.setVisibleOrGone(cancleTv, showCancelBtn);
        // With cancelable off, only code calling dismiss() closes the dialog; passing null for
        // either listener leaves that button inert.
        setCancelable(false);
        cancleTv.setOnClickListener(onCancelClickListener);
        confirmTv.setOnClickListener(onConfirmClickListener);
        setView(contentView);
        super.show();
    }


    /**
     * These empty subclasses exist only as distinct types, so each setter accepts just the
     * listener meant for its own button.
     */
    public abstract static class OnCancelClickListener extends OnDebouncedClickListener {
    }


    public abstract static class OnConfirmClickListener extends OnDebouncedClickListener {
    }
}
