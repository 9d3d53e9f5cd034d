/*
 * Contract for showing a tip dialog whose confirm button reports back through the nested
 * single-method listener.
 */
package com.welbelia.fun.construction.constructionMatter.view.inter;

/**
 * Description: 项目名的view
 *
 */
public interface ConstructionTipDialogView {
    void showConstructionTipDialog(String tipContent, ConstructionTipDialogListener constructionTipDialogListener);



    interface ConstructionTipDialogListener {
        void onConfirmBanClick();

    }
}
