/*
 * Contract for showing a tip dialog whose confirm button reports back through the nested
 * single-method listener.
 */
package com.welbelia.fun.handoverv2.prehandoverMatter.view.inter;

/**
 * Description: 项目名的view
 *
 */
public interface PrehandoverTipDialogView {
    void showPrehandoverTipDialog(String tipContent, PrehandoverTipDialogListener constructionTipDialogListener);



    interface PrehandoverTipDialogListener {
        void onConfirmBanClick();

    }
}
