/*
 * Callbacks for the matter list screen: empty state, list refresh, opening detail, edit or
 * new-record pages, and a three-button choice dialog whose answer goes to a presenter-defined
 * listener.
 */
package com.welbelia.fun.handoverv2.prehandoverMatter.view.inter;

import android.content.Context;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.MalfunctionClassBean;
import com.welbelia.fun.handoverv2.prehandoverMatter.presenter.PrehandoverMatterListPresenter;

public interface PrehandoverMatterListView extends PrehandoverTipDialogView,UserBadAuthorityView<UserInterface> {
    void showEmptyUI();//显示空UI

    Context getContext();

    void updateMatterList();

    void show2RecordDetailUi(MalfunctionClassBean matterBean);

    void showAddNewRecordUi(String recordType);

    void showMatterEditUi(MalfunctionClassBean matterBean);

    /**
     * Takes one positive and two negative button labels plus the dialog message; the button the
     * user presses is reported through the listener.
     */
    void showRecordOperationSelectUi(String positiveBt, String negativeBtOne, String negativeBtTwo
            , String textInDialog, PrehandoverMatterListPresenter.RecordOperationSelectListener listener);
}
