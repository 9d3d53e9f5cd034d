/*
 * Modal dialog that collects a matter description, capped at 500 as counted by EditTextByBytes,
 * and hands the trimmed text to a ViewListener. The constructor inflates the layout, lets
 * ButterKnife fill the four view fields and then wires them up. Cancel only closes the dialog,
 * while confirm closes it and reports the text.
 */
package com.welbelia.fun.construction.handler.view.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.Module.moduleImpl.view.base.CaBaseAlertDialog;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;

/**
 * 提交问题描述弹框
 */

public class SubmitMatterDescriptionDialog extends CaBaseAlertDialog {
    /**
     * Package-private so the ViewBinder in this package can assign them during ButterKnife.bind.
     */
    TextView mTextSumTv;
    EditTextByBytes mRemarkEt;
    Button mCancelBtn;
    Button mConfirmBtn;
    /**
     * May be null; confirm then only closes the dialog.
     */
    private final ViewListener mViewListener;

    public SubmitMatterDescriptionDialog(Context context, ViewListener mViewListener) {
        super(context);
        this.mViewListener = mViewListener;

        LayoutInflater inflater = LayoutInflater.from(context);
        // Not cancelable, so the back key does not close it; the two buttons are the way out.
        setCancelable(false);
        View layout = inflater.inflate(R.layout.construction_defect_dialog_submit_matter_description, null, false);
        setView(layout);
        // Must run before any of the field uses below, since the four view fields stay null until
        // it does.
        ButterKnife.bind(this, layout);
        mRemarkEt.setMode2CalculateStringLength();
        // This limit and the 500 in the counter text must be kept in step.
        mRemarkEt.setBytesLimit(500);
        mRemarkEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int curLength) {
                // For example, a current length of 12 shows (12/500).
                String sums = "(" + curLength + "/500" + ")";
                mTextSumTv.setText(sums);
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
                // The dialog closes before the listener runs. Surrounding spaces are trimmed, so "
                // pipe leak " arrives as "pipe leak".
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

    public interface ViewListener {
        void onConfirmBtnClick(String matterDescription);
    }

}
