/*
 * Drives paged loading of the trays for the id given at construction. It keeps no list of its own:
 * every page and getter goes through the multi-page cache of the shared static
 * WorkTrayDataManager.sWorkTrayDataModel. Only one request runs at a time. getWorkTrayList8Page
 * ignores calls while one is active, and reLoadFirstPage cancels it and clears the cache before
 * loading page 1. The view's loading call takes three flags; the third is true only on the
 * no-element and no-data paths.
 */
package com.welbelia.fun.construction.workTrayIssue.workTray.presenter;

import com.welbelia.fun.construction.R;
import com.welbelia.fun.construction.workTrayIssue.workTray.model.WorkTrayDataManager;
import com.welbelia.fun.construction.workTrayIssue.workTray.model.WorkTrayDataModel;
import com.welbelia.fun.construction.workTrayIssue.workTray.model.WorkTrayServerInterface;
import com.welbelia.fun.construction.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.fun.construction.workTrayIssue.workTray.view.inter.WorkTrayMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class WorkTrayMultiListPresenter extends BasePresenter<WorkTrayMultiListView> {

    public WorkTrayMultiListPresenter(String workTrayName) {
        // The constructor parameter is stored as the id passed to GetWorkTrayMultiListArg.
        mWorkTrayId = workTrayName;
    }

    private Subscription mSubscription;
    private String mWorkTrayId;

    /**
     * Does nothing while a load runs, and reloads only when the shared cache is empty.
     */
    public void checkRefresh(){
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            return;
        }
        if(WorkTrayDataManager.sWorkTrayDataModel.getWorkTrayMultiPageCache().isEmpty()){
            reLoadFirstPage();
        }
    }

    public void reLoadFirstPage(){
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // Clearing the cache first makes the first-page check in getWorkTrayList8Page true for
        // this load.
        WorkTrayDataManager.sWorkTrayDataModel.destroyBuzObjMultiCache();
        // Called after the clear, so the list is redrawn from the empty cache before the first
        // page arrives.
        getView().showWorkTrayListUi();
        loadFirstPage();
    }


    private void loadFirstPage(){
        getWorkTrayList8Page(1);
    }

    public void loadNextPage(){
        WorkTrayDataModel.WorkTrayMultiPageBuzObjCache cache = WorkTrayDataManager.sWorkTrayDataModel.getWorkTrayMultiPageCache();
        // Stops at the end, so a scroll past the last page makes no request. The next page number
        // comes from the cache.
        if(cache.isReachEnd()) return;
        getWorkTrayList8Page(cache.getNextPagination());
    }

    public void getWorkTrayList8Page(int page) {
        if (!isViewAttached()) {
            return;
        }
        // A call made during a load is dropped, not queued, so loadNextPage has no effect until
        // the current page finishes.
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            return;
        }

        WorkTrayServerInterface.GetWorkTrayMultiListArg arg = new WorkTrayServerInterface
                .GetWorkTrayMultiListArg(mWorkTrayId);

        // ui操作
        final boolean isFirstPage = WorkTrayDataManager.sWorkTrayDataModel.getWorkTrayMultiPageCache().isEmpty();
        getView().showLoadingWorkTrayListUi(isFirstPage, true, false);

        mSubscription = WorkTrayDataManager.sWorkTrayDataModel.getBuzObjMultiListObservable(page,arg)
                    .Observable()
                    .subscribe(new Action1<List<WorkTrayBean>>() {
                        @Override
                        public void call(List<WorkTrayBean> workTrayBeen) {
                            // The emitted list is not used here. The view is told to redraw, and
                            // the getters read from the shared cache.
                            if (!isViewAttached()) {
                                return;
                            }
                            getView().showLoadingWorkTrayListUi(false, false,  false);
                            getView().showWorkTrayListUi();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            if (!isViewAttached()) {
                                return;
                            }

                            // When the common helper has handled the error, loading ends and the
                            // failed state is shown.
                            if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                                getView().showLoadingWorkTrayListUi(false, false,  false);
                                getView().showFailWorkTrayListUi();
                            } else {
                                WorkTrayDataModel.WorkTrayMultiPageBuzObjCache cache = WorkTrayDataManager.sWorkTrayDataModel.getWorkTrayMultiPageCache();
                                // With no element, loading ends with the third flag true. The
                                // empty state shows only if no earlier page is cached, so a later
                                // page keeps the rows already shown.
                                if (e instanceof NoSuchElementException) {
                                    getView().showLoadingWorkTrayListUi(false, false,  true);
                                    if(cache.isEmpty()){
                                        getView().showEmptyWorkTrayListUi();
                                    }
                                } else {
                                    getView().showLoadingWorkTrayListUi(false, false,  false);
                                    if (e instanceof ErrorCodeException) {
                                        RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                                        int statusCode = requestStatus.getStateCode();
                                        String msg = requestStatus.getStateMsg();
                                        switch (statusCode) {
                                            // Handled like the no-element case: the end flag is
                                            // set, and the empty state shows only with an empty
                                            // cache.
                                            case ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA:
                                                getView().showLoadingWorkTrayListUi(false, false,  true);
                                                if(cache.isEmpty()) {
                                                    getView().showEmptyWorkTrayListUi();
                                                }
                                                break;
                                            default:
                                                getView().showFailWorkTrayListUi();
                                                showInfo(msg);
                                                break;
                                        }
                                    } else {
                                        getView().showFailWorkTrayListUi();
                                        showInfo(R.string.util_toast_failed_get_data);
                                        e.printStackTrace();
                                    }
                                }
                            }

                        }
                    });
    }

    @Override
    public void detachView(boolean needDestroy) {
        super.detachView(needDestroy);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<WorkTrayBean> getWorkTrayBeanList() {
        // Reads the shared cache, so any other user of the same model sees the same rows.
        return WorkTrayDataManager.sWorkTrayDataModel.getWorkTrayMultiPageCache().getPageBuzObjList();
    }

    public WorkTrayBean getWorkTrayBean8Position(int position) {
        return WorkTrayDataManager.sWorkTrayDataModel.getWorkTrayMultiPageCache().getPageBuzObj8Position(position);
    }


    public void selectWorkTray(int position) {
        WorkTrayBean workTrayBean = getWorkTrayBean8Position(position);
        // The cache can return null for a position, and then the view is not called.
        if(workTrayBean == null) return;
        getView().showSelectedWorkTrayUiAction(workTrayBean);
    }

    public int getWorkTrayBeanListSize() {
        return WorkTrayDataManager.sWorkTrayDataModel.getWorkTrayMultiPageCache().getPageBuzObjListSize();
    }

    public void clearCache() {
        // Clears the shared cache without telling the view, unlike reLoadFirstPage.
        WorkTrayDataManager.sWorkTrayDataModel.destroyBuzObjMultiCache();
    }

}
