/*
 * Matter list contract: an empty state, a refresh of the list, moves to a record's detail, a new
 * record or matter editing, and a three-option record chooser.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter.FulMatterListPresenter;

public interface FulMatterListView extends UserBadAuthorityView<UserInterface> {
    void showEmptyUI();

    void updateMatterList();

    void show2RecordDetailUi(FulMatter fulMatter);

    void showAddNewRecordUi(String matterId);

    void showMatterEditUi(FulMatter fulMatter);

    /**
     * The title and option texts come from the caller, and the choice returns through the
     * presenter's listener.
     */
    void showRecordOperationSelectUi(String title, String option1, String option2, String option3,
                                     FulMatterListPresenter.RecordOperationSelectListener listener);
}
