/*
 * Loads the work trays for one workTrayId page by page into the multi-page cache of the shared
 * WorkTrayDataModel held by WorkTrayDataManager, then tells the view to redraw from that cache.
 * reLoadFirstPage clears the cache and fetches page 1, loadNextPage asks for the next page until
 * the cache reports the end, and checkRefresh reloads only when the cache is empty. At most one
 * request runs at a time through mSubscription. The getters read rows straight from the shared
 * cache, so another presenter clearing it changes what this one returns.
 */
package com.welbelia.fun.equipmentcheck.workTrayIssue.workTray.presenter;

import com.welbelia.fun.appPage.R;
import com.welbelia.fun.equipmentcheck.workTrayIssue.workTray.model.WorkTrayDataManager;
import com.welbelia.fun.equipmentcheck.workTrayIssue.workTray.model.WorkTrayDataModel;
import com.welbelia.fun.equipmentcheck.workTrayIssue.workTray.model.WorkTrayServerInterface;
import com.welbelia.fun.equipmentcheck.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.fun.equipmentcheck.workTrayIssue.workTray.view.inter.WorkTrayMultiListView;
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
    private Subscription mSubscription;
    /**
     * Fixed at construction and sent in the argument of every page request.
     */
    private String mWorkTrayId;

    public WorkTrayMultiListPresenter(String workTrayId) {
        mWorkTrayId = workTrayId;
    }

    /**
     * Does nothing while a request is running; otherwise it reloads from page 1 only when the
     * shared cache holds nothing, for example after clearCache.
     */
    public void checkRefresh() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        WorkTrayDataModel.WorkTrayMultiPageBuzObjCache workTrayMultiPageCache = getWorkTrayDataModel().getWorkTrayMultiPageCache();
        if (workTrayMultiPageCache.isEmpty()){
            reLoadFirstPage();
        }
    }

    /**
     * Unlike the other loaders, this cancels a running request first, so a reload replaces a page
     * load in progress. The cache is cleared before the request, so the first flag passed to
     * showLoadingWorkTrayListUi is true.
     */
    public void reLoadFirstPage(){
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        getWorkTrayDataModel().destroyBuzObjMultiCache();
        getView().showWorkTrayListUi();
        loadFirstPage();
    }

    private void loadFirstPage() {
        getWorkTrayList8Page(1);
    }

    /**
     * Stops once the cache reports the end; otherwise it asks for the page number the cache gives
     * next. A call made while a request is running is dropped by getWorkTrayList8Page.
     */
    public void loadNextPage() {
        WorkTrayDataModel.WorkTrayMultiPageBuzObjCache workTrayMultiPageCache = getWorkTrayDataModel().getWorkTrayMultiPageCache();
        if (workTrayMultiPageCache.isReachEnd()){
            return;
        }
        getWorkTrayList8Page(workTrayMultiPageCache.getNextPagination());
    }

    public void getWorkTrayList8Page(int pagination) {
        if (!isViewAttached()) {
            return;
        }
        // A page request made while another is still running is ignored, not queued.
        if (mSubscription != null && !mSubscription.isUnsubscribed()){
            return;
        }

        WorkTrayServerInterface.GetWorkTrayMultiListArg getBuzObjListArg = new WorkTrayServerInterface.GetWorkTrayMultiListArg(mWorkTrayId);

        WorkTrayDataModel.WorkTrayMultiPageBuzObjCache workTrayMultiPageCache = getWorkTrayDataModel().getWorkTrayMultiPageCache();
        // True only when the cache holds no rows before this page; it is passed as the first flag
        // to the view.
        boolean isFirstTimeLoad = workTrayMultiPageCache.isEmpty();
        getView().showLoadingWorkTrayListUi(isFirstTimeLoad,true, false);
        mSubscription = getWorkTrayDataModel().getBuzObjMultiListObservable(pagination, getBuzObjListArg)
                .Observable()
                .subscribe(new Action1<List<WorkTrayBean>>() {
                    @Override
                    public void call(List<WorkTrayBean> pageBuzObjectInterfaces) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showLoadingWorkTrayListUi(false, false, false);
                        getView().showWorkTrayListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())){
                            getView().showLoadingWorkTrayListUi(false,false,false);
                            getView().showFailWorkTrayListUi();
                        }else {
                            WorkTrayDataModel.WorkTrayMultiPageBuzObjCache workTrayMultiPageCache = getWorkTrayDataModel().getWorkTrayMultiPageCache();
                            // No data sets the third flag, and the empty state is shown only if
                            // the cache has no rows, so on a later page the rows already loaded
                            // stay on screen.
                            if (throwable instanceof NoSuchElementException){
                                getView().showLoadingWorkTrayListUi(false, false, true);
                                if (workTrayMultiPageCache.isEmpty()) {
                                    getView().showEmptyWorkTrayListUi();
                                }
                            }else {
                                getView().showLoadingWorkTrayListUi(false, false, false);
                                if (throwable instanceof ErrorCodeException){
                                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                    int stateCode = requestStatus.getStateCode();
                                    String stateMsg = requestStatus.getStateMsg();
                                    // Code 2003 is handled like NoSuchElementException.
                                    if (stateCode == ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA){
                                        getView().showLoadingWorkTrayListUi(false, false, true);
                                        if (workTrayMultiPageCache.isEmpty()) {
                                            getView().showEmptyWorkTrayListUi();
                                        }
                                    }else {
                                        getView().showFailWorkTrayListUi();
                                        showInfo(stateMsg);
                                    }
                                }else {
                                    // Any other throwable gets the fail state and the generic
                                    // failed-to-get-data toast.
                                    getView().showFailWorkTrayListUi();
                                    showInfo(R.string.util_toast_failed_get_data);
                                    throwable.printStackTrace();
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * A static model shared with WorkTrayOperationPresenter, so both presenters read and change
     * the same cache.
     */
    private WorkTrayDataModel getWorkTrayDataModel() {
        return WorkTrayDataManager.sWorkTrayDataModel;
    }

    public List<WorkTrayBean> getWorkTrayBeanList() {
        return getWorkTrayDataModel().getWorkTrayMultiPageCache().getPageBuzObjList();
    }

    public WorkTrayBean getWorkTrayBean8Position(int position) {
        WorkTrayDataModel.WorkTrayMultiPageBuzObjCache workTrayMultiPageCache = getWorkTrayDataModel().getWorkTrayMultiPageCache();
        WorkTrayBean workTrayBean = workTrayMultiPageCache.getPageBuzObj8Position(position);
        return workTrayBean;
    }

    /**
     * Positions index the cache; nothing is shown when the cache returns null for the position.
     */
    public void selectWorkTray(int position) {
        WorkTrayBean workTrayBean = getWorkTrayBean8Position(position);
        if (workTrayBean == null){
            return;
        }
        getView().showSelectedWorkTrayUiAction(workTrayBean);
    }

    public int getWorkTrayBeanListSize() {
        WorkTrayDataModel.WorkTrayMultiPageBuzObjCache workTrayMultiPageCache = getWorkTrayDataModel().getWorkTrayMultiPageCache();
        return workTrayMultiPageCache.getPageBuzObjListSize();
    }

    /**
     * Clears the shared cache without cancelling a request or redrawing; the next checkRefresh
     * then reloads page 1.
     */
    public void clearCache() {
        getWorkTrayDataModel().destroyBuzObjMultiCache();
    }
}
