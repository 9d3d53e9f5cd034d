/*
 * Callbacks the presenter uses to show the list's states and the chosen search date, and to act on
 * a picked record.
 */
package com.welbelia.fun.workerpasscard.workerpassrecord.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.workerpasscard.workerpassrecord.model.bean.WorkerPassRecordBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * The paged record list of one search date; the date is picked through DateTimePickerView1.
 */
public interface WorkerPassRecordMultiListView extends BaseView, UserBadAuthorityView<UserInterface>, DateTimePickerView1 {
    void showWorkerPassRecordListUi();

    /**
     * Unlike the other states, loading carries flags, so the view can tell a first page, a refresh
     * and a point where no more data follows apart.
     */
    void showLoadingWorkerPassRecordListUi(boolean isFirstPage, boolean isRefresh, boolean noMoreData);

    void showEmptyWorkerPassRecordListUi();

    void showFailWorkerPassRecordListUi();

    void showSelectedWorkerPassRecordUiAction(WorkerPassRecordBean workerPassRecordBean);

    void showSearchDateUi(String searchDate);
}
