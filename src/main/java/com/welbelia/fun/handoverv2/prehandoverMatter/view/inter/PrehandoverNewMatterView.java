/*
 * View side of an MVP pair for creating a matter. It supplies a Context, shows add and delete
 * record UI, and offers a three-button choice dialog that is answered through a presenter
 * listener.
 */
package com.welbelia.fun.handoverv2.prehandoverMatter.view.inter;

import android.content.Context;

import com.welbelia.fun.handoverv2.prehandoverMatter.presenter.PrehandoverNewMatterPresenter;
import com.welbelia.utils.mvp.BaseView;

public interface PrehandoverNewMatterView extends BaseView {
    Context getContext();

    void showAddNewRecordUi();

    void showDeleteNewRecordUi();
    void showRecordOperationSelectUi(String positiveBt, String negativeBtOne, String negativeBtTwo
            , String textInDialog, PrehandoverNewMatterPresenter.RecordOperationSelectListener showRecordCategorySelect);

}
