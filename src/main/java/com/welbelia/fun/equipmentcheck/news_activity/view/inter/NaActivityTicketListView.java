package com.welbelia.fun.equipmentcheck.news_activity.view.inter;

import com.welbelia.fun.equipmentcheck.news_activity.model.bean.NaTicketListBean;
import com.welbelia.utils.mvp.BaseView;

public interface NaActivityTicketListView extends BaseView {
    void showLoadingTicketListUi();

    void showTicketListUi();

    void showEmptyTicketListUi();

    void showFailTicketListUi();

    void showSelectedTicketUiAction(NaTicketListBean naTicketListBean);

    /** The count buttons, the count shown and whether the next step can be taken. */
    void showCntOperationUi(boolean isDecreaseEnable, boolean isIncreaseEnable, String cntStr, boolean isNextBtnEnable);

    /** The chosen ticket is put into the sign-up being filled in. */
    void setSubmitPropertyContentData();
}
