/*
 * A modal dialog for editing one short text value, with a title, an optional cancel button and a
 * confirm button. The chained setters only store values in fields. show() reads those fields,
 * inflates a fresh layout, wires it up and then displays it, so every setter must run before
 * show() to take effect. While the dialog is open, each edit is copied back into ContentStr, which
 * getContentStr() returns, for example from inside the confirm listener.
 */
package com.welbelia.fun.equipmentinspection.equipmenttask.view.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;

public class AttachFieldsDialog extends AlertDialog {
    protected AttachFieldsDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public AttachFieldsDialog(Context context) {
        super(context);
    }

    protected AttachFieldsDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Once show() has run, returns the text as last typed in the dialog; before that, returns the
     * value given to setContent, or null if setContent was never called.
     */
    public String getContentStr() {
        return ContentStr;
    }

    private boolean showCancelBtn;

    public AttachFieldsDialog showCancelBtn(boolean showCancelBtn) {
        this.showCancelBtn = showCancelBtn;
        return this;
    }

    private boolean showTitleTv;

    public AttachFieldsDialog showTitleTv(boolean titleTv) {
        this.showTitleTv = titleTv;
        return this;
    }

    private String titleStr;

    /**
     * This takes a String, so it is an overload rather than an override of the platform setTitle;
     * its value only fills the layout's own title view when show() runs.
     */
    public AttachFieldsDialog setTitle(String titleStr) {
        this.titleStr = titleStr;
        return this;
    }

    private String ContentStr;

    public AttachFieldsDialog setContent(String ContentStr) {
        this.ContentStr = ContentStr;
        return this;
    }

    /**
     * The resource is resolved immediately with the dialog's context, and later typing replaces
     * the result like any other content.
     */
    public AttachFieldsDialog setContent(int contentResId) {
        this.ContentStr = getContext().getString(contentResId);
        return this;
    }


    private OnCancelClickListener onCancelClickListener;

    public AttachFieldsDialog setOnCancelClickListener(OnCancelClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
        return this;
    }


    private OnConfirmClickListener onConfirmClickListener;

    public AttachFieldsDialog setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
        return this;
    }

    @Override
    public void show() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.equipmenttask_attach_fields_dialog_view, null, false);
        TextView titleTv = contentView.findViewById(R.id.titleTv_equipmenttask_attach_fields_dialog_view);
        EditTextByBytes contentTv = contentView.findViewById(R.id.contentEt_equipmenttask_attach_fields_dialog_view);
        TextView cancleTv = contentView.findViewById(R.id.cancleTv_equipmenttask_attach_fields_dialog_view);
        TextView confirmTv = contentView.findViewById(R.id.confirmTv_equipmenttask_attach_fields_dialog_view);


        titleTv.setText(titleStr);
        contentTv.setMode2CalculateStringLength();
        contentTv.setBytesLimit(20);
        contentTv.setText(ContentStr);
        // Puts the cursor after the prefilled text, so "abc" gives position 3; TextUtils.isEmpty
        // also treats null as empty, so a null ContentStr gives 0 instead of throwing on length().
        contentTv.setSelection(TextUtils.isEmpty(ContentStr) ? 0 : ContentStr.length());
        contentTv.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int bytesCount) {
                // Keeps ContentStr in step with the field on every change reported by
                // EditTextByBytes, so getContentStr() reflects the latest typing.
                ContentStr = contentTv.getText().toString();
            }
        });
        SysRes.setVisibleOrGone(titleTv, showTitleTv);
        SysRes.setVisibleOrGone(cancleTv, showCancelBtn);
        // With cancelable off, back presses and outside touches do not close the dialog, so only
        // code calling dismiss() does; a null listener leaves its button doing nothing.
        setCancelable(false);
        cancleTv.setOnClickListener(onCancelClickListener);
        confirmTv.setOnClickListener(onConfirmClickListener);
        setView(contentView);
        super.show();
    }


    public abstract static class OnCancelClickListener extends OnDebouncedClickListener {
    }


    public abstract static class OnConfirmClickListener extends OnDebouncedClickListener {
    }
}
