/*
 * Loads equipment task records page by page for one status id, with optional building, floor, unit
 * and query-status filters, and keeps the pages in a data model owned by this presenter.
 * checkRefresh, reLoadFirstPage and loadNextPage all end in getEquipmentTaskRecordList8Page. That
 * method waits for the view's user, fills the request argument and asks the model for the page.
 * Only one page request runs at a time, and a call made while one is in flight is dropped, not
 * queued. The list getters read the model's page cache rather than the emitted lists, and
 * detachView cancels any request still running.
 */
package com.welbelia.fun.equipmentinspection.equipmenttaskrecord.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.model.EquipmentTaskRecordDataModel;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.model.EquipmentTaskRecordServerInterface;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.model.bean.EquipmentTaskRecordBean;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.view.inter.EquipmentTaskRecordMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class EquipmentTaskRecordMultiListPresenter extends BasePresenter<EquipmentTaskRecordMultiListView> {

    /**
     * Each presenter creates its own model, so its page cache is not shared with other presenters.
     */
    private EquipmentTaskRecordDataModel mEquipmentTaskRecordDataModel;

    private Subscription mSubscription;

    /**
     * Fixed at construction and sent with every page request.
     */
    private String mEquipmentTaskRecordStatusId;
    /**
     * The filter values are copied into the request argument when the user arrives for each page
     * request. A change does not clear the cache; reLoadFirstPage is what drops the cache and
     * starts again from page 1.
     */
    private String Building;
    private String Floor;
    private String Unit;
    /**
     * Stays 0 until setQueryStatus is called.
     */
    private int queryStatus;

    public void setBuilding(String building) {
        Building = building;
    }

    public void setFloor(String floor) {
        Floor = floor;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public EquipmentTaskRecordMultiListPresenter(String equipmentTaskRecordStatusId) {
        mEquipmentTaskRecordStatusId = equipmentTaskRecordStatusId;
        mEquipmentTaskRecordDataModel = new EquipmentTaskRecordDataModel();
    }

    public void checkRefresh() {
        // Loads only when no request is running and the cache reports empty, so returning to a
        // filled list does not fetch it again.
        if (null == mSubscription || mSubscription.isUnsubscribed()) {
            if (getEquipmentTaskRecordDataModel().getEquipmentTaskRecordMultiPageCache().isEmpty()) {
                reLoadFirstPage();
            }
        }
    }

    public void reLoadFirstPage() {
        // Ignored while a request runs. Otherwise the cache is destroyed first, so page 1 counts
        // as the first page and the empty-list checks apply to it.
        if (null == mSubscription || mSubscription.isUnsubscribed()) {
            getEquipmentTaskRecordDataModel().destroyBuzObjMultiCache();
            loadFirstPage();
        }
    }

    private EquipmentTaskRecordDataModel getEquipmentTaskRecordDataModel() {
        return mEquipmentTaskRecordDataModel;
    }

    private void loadFirstPage() {
        int firstPage = 1;
        getEquipmentTaskRecordList8Page(firstPage);
    }

    public void loadNextPage() {
        EquipmentTaskRecordDataModel.EquipmentTaskRecordMultiPageBuzObjCache cache = getEquipmentTaskRecordDataModel()
                .getEquipmentTaskRecordMultiPageCache();
        // Once the cache reports the end, no further pages are requested. Until then the cache
        // supplies the next page number.
        if (cache.isReachEnd()) {
            return;
        }
        getEquipmentTaskRecordList8Page(cache.getNextPagination());
    }

    public void getEquipmentTaskRecordList8Page(final int page) {
        if (!isViewAttached()) {
            return;
        }
        // RxJava 1 unsubscribes a subscriber after onCompleted or onError, so this blocks only
        // while a previous page is still loading, and the call is then dropped.
        if (null != mSubscription && !mSubscription.isUnsubscribed()) {
            return;
        }
        // The first-page flag comes from the cache, not from page: an empty cache means nothing
        // has been shown yet.
        boolean isFirstPage = getEquipmentTaskRecordDataModel().getEquipmentTaskRecordMultiPageCache().isEmpty();
        // The first flag is true when nothing is cached. The second is true only here, when a
        // request starts. The third is set true only on the no-data paths below.
        getView().showLoadingEquipmentTaskRecordListUi(isFirstPage,true,false);
        final EquipmentTaskRecordServerInterface.GetEquipmentTaskRecordMultiListArg lArg =
                new EquipmentTaskRecordServerInterface.GetEquipmentTaskRecordMultiListArg(mEquipmentTaskRecordStatusId);
        // The request waits for the view's user observable. lArg is completed inside flatMap with
        // that user and the current filters, so a filter set before the user arrives is still
        // included.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<EquipmentTaskRecordBean>>>() {
                    @Override
                    public Observable<List<EquipmentTaskRecordBean>> call(UserInterface user) {
                        lArg.setUser(user);
                        lArg.setBuilding(Building);
                        lArg.setFloor(Floor);
                        lArg.setUnit(Unit);
                        lArg.setQueryStatus(queryStatus);
                        return getEquipmentTaskRecordDataModel().getBuzObjMultiListObservable(page, lArg)
                                .Observable();
                    }
                })
                .subscribe(new Action1<List<EquipmentTaskRecordBean>>() {
                               @Override
                               public void call(List<EquipmentTaskRecordBean> equipmentTaskRecordBeanPageBuzObjList) {
                                   if (!isViewAttached()) {
                                       return;
                                   }
                                   getView().showLoadingEquipmentTaskRecordListUi(false,false,false);
                                   getView().showEquipmentTaskRecordListUi();
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (!isViewAttached()) {
                                    return;
                                }
                                // The shared helper reports the errors it recognises itself. Here
                                // the loading state is cleared and the failure UI is shown.
                                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                    getView().showLoadingEquipmentTaskRecordListUi(false,false,false);
                                    getView().showFailEquipmentTaskRecordListUi();
                                    return;
                                }
                                EquipmentTaskRecordDataModel.EquipmentTaskRecordMultiPageBuzObjCache cache = getEquipmentTaskRecordDataModel()
                                        .getEquipmentTaskRecordMultiPageCache();
                                // A NoSuchElementException means the requested page had no
                                // records. Loading stops with the third flag set, and the empty UI
                                // appears only if nothing was cached before, so an empty later
                                // page keeps the current list.
                                if (throwable instanceof NoSuchElementException) {
                                    getView().showLoadingEquipmentTaskRecordListUi(false,false,true);
                                    if (cache.isEmpty()) {
                                        getView().showEmptyEquipmentTaskRecordListUi();
                                    }
                                    return;
                                }
                                // Every remaining path first clears the loading state without the
                                // third flag.
                                getView().showLoadingEquipmentTaskRecordListUi(false,false,false);
                                if (throwable instanceof ErrorCodeException) {
                                    final RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                    // 预留 用户操作不当 可能引起的错误异常的提供的处理方法,一般是让用户重新登录的提示
                                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(),
                                            requestStatus)) {
                                        return;
                                    }
                                    //在此可以 定义自己的特定需求
                                    int stateCode = requestStatus.getStateCode();
                                    String msg = requestStatus.getStateMsg();
                                    switch (stateCode) {
                                        // 2003: the requested page has no results
                                        case ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA:
                                            //!!!decide update ui or not 是加载成功 还是 加载更多失败
                                            getView().showLoadingEquipmentTaskRecordListUi(false,false,true);
                                            if (cache.isEmpty()) {
                                                getView().showEmptyEquipmentTaskRecordListUi();
                                            }
                                            break;
                                        default:
                                            //!!!decide update ui or not   决定后退 还是 使用失败界面
                                            getView().showFailEquipmentTaskRecordListUi();
                                            // Any other server state shows the failure UI and then
                                            // the server's message.
                                            showInfo(msg);
                                    }
                                    return;
                                }
                                //在此可以 定义自己的非特定需求
                                getView().showFailEquipmentTaskRecordListUi();
                                // Any other error type gets the failure UI, a generic toast and a
                                // printed stack trace.
                                showInfo(com.welbelia.fun.appPage.R.string.util_toast_failed_get_data);
                                throwable.printStackTrace();
                            }
                        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling a page in flight stops callbacks after detach, and it also releases the
        // in-flight guard above.
        if (null != mSubscription && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<EquipmentTaskRecordBean> getEquipmentTaskRecordBeanList() {
        // Reads straight from the page cache, which holds whatever pages have loaded since the
        // cache was last destroyed.
        return getEquipmentTaskRecordDataModel().getEquipmentTaskRecordMultiPageCache().getPageBuzObjList();
    }

    public EquipmentTaskRecordBean getEquipmentTaskRecordBean8Position(int position) {
        // The lookup goes to the cache. selectEquipmentTaskRecord treats a null result as nothing
        // to select.
        return getEquipmentTaskRecordDataModel().getEquipmentTaskRecordMultiPageCache().getPageBuzObj8Position(position);
    }

    public void selectEquipmentTaskRecord(int position) {
        EquipmentTaskRecordBean equipmentTaskRecordBean = getEquipmentTaskRecordBean8Position(position);
        // A null bean from the cache is ignored rather than passed to the view.
        if(null == equipmentTaskRecordBean){
            return;
        }
        getView().showSelectedEquipmentTaskRecordUiAction(equipmentTaskRecordBean);
    }

    public int getEquipmentTaskRecordListSize() {
        return getEquipmentTaskRecordDataModel().getEquipmentTaskRecordMultiPageCache().getPageBuzObjListSize();
    }

    public void clearCache() {
        // Drops the cached pages without loading anything. If the cache then reports empty, the
        // next checkRefresh loads page 1 again.
        getEquipmentTaskRecordDataModel().destroyBuzObjMultiCache();
    }

    public void setQueryStatus(int queryStatus) {
        this.queryStatus = queryStatus;
    }

    public int getQueryStatus() {
       return queryStatus;
    }
}
