/*
 * Shows a dialog in which the user types a submission remark of at most 500, counted by
 * EditTextByBytes in its string-length mode, with a live "(count/500)" counter. Cancel only
 * dismisses the dialog. Confirm dismisses it and then passes the trimmed remark to the
 * ViewListener given at construction, if there is one.
 */
package com.welbelia.prehandover.view.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welbelia.Module.moduleImpl.view.base.CaBaseAlertDialog;
import com.welbelia.kdc.uppereast.staff.fun.prehandover.R;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;

/**
 * 填写事项提交说明的对话框
 */
public class SubmitMatterDescriptionDialog extends CaBaseAlertDialog {
    TextView mTextSumTv;
    EditTextByBytes mRemarkEt;
    Button mCancelBtn;
    Button mConfirmBtn;
    private final ViewListener mViewListener;

    public SubmitMatterDescriptionDialog(Context context, ViewListener viewListener) {
        super(context);
        mViewListener = viewListener;

        LayoutInflater inflate = LayoutInflater.from(context);
        // Back presses and outside touches do not close the dialog, so only the two buttons end
        // it.
        setCancelable(false);
        View view = inflate.inflate(R.layout.prehandover_defect_dialog_submit_matter_description, null, false);
        mTextSumTv = (TextView) view.findViewById(R.id.TextSumTv_prehandover_defect_dialog_submit_matter_description);
        mRemarkEt = (EditTextByBytes) view.findViewById(R.id.remarkEt_prehandover_defect_dialog_submit_matter_description);

        mCancelBtn = (Button) view.findViewById(R.id.CancelBtn_prehandover_defect_dialog_submit_matter_description);
        mConfirmBtn = (Button) view.findViewById(R.id.ConfirmBtn_prehandover_defect_dialog_submit_matter_description);
        setView(view);

        mRemarkEt.setMode2CalculateStringLength();
        // The counter text below repeats this 500, so both must change together.
        mRemarkEt.setBytesLimit(500);
        mRemarkEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int currentCount) {
                // For example, after 12 counted characters the counter reads "(12/500)".
                String textSumStr = "(" + currentCount + "/" + "500" + ")";
                mTextSumTv.setText(textSumStr);
            }
        });


        mCancelBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                dismiss();
            }
        });
        mConfirmBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // The dialog is dismissed before the callback runs; trim drops surrounding spaces,
                // so a blank entry reaches the listener as an empty string.
                dismiss();

                if (mViewListener != null) {
                    mViewListener.onConfirmBtnClick(mRemarkEt.getText().toString().trim());
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Receives the trimmed remark when confirm is pressed and is never called on cancel.
     */
    public interface ViewListener {
        void onConfirmBtnClick(String remark);
    }
}
