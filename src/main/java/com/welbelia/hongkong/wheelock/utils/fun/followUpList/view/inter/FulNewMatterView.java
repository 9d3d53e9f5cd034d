/*
 * New matter view contract built on BaseView: adding and deleting a new record, and a three-option
 * record chooser whose choice returns through the presenter's listener.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter.FulNewMatterPresenter;
import com.welbelia.utils.mvp.BaseView;

public interface FulNewMatterView extends BaseView {
    void showAddNewRecordUi();

    void showDeleteNewRecordUi();

    void showRecordOperationSelectUi(String title, String option1, String option2, String option3,
                                     FulNewMatterPresenter.RecordOperationSelectListener listener);
}
