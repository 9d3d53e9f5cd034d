/*
 * Loads equipment classes page by page, filtered by a status id given at construction. Page data
 * lives in a multi-page cache owned by the shared
 * EquipmentClassDataManager.sEquipmentClassDataModel, not in the presenter, so the accessor
 * methods read straight from that cache. reLoadFirstPage cancels any request, clears the cache and
 * fetches page 1. loadNextPage asks the cache for the next pagination unless the cache reports it
 * has reached the end. Both go through getEquipmentClassList8Page, which refuses to start while
 * another request is in flight and updates the view's three-flag loading UI at the start and on
 * each outcome.
 */
package com.welbelia.fun.equipmentcheck.equipmentclass.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.equipmentcheck.equipmentclass.model.EquipmentClassDataManager;
import com.welbelia.fun.equipmentcheck.equipmentclass.model.EquipmentClassDataModel;
import com.welbelia.fun.equipmentcheck.equipmentclass.model.EquipmentClassServerInterface;
import com.welbelia.fun.equipmentcheck.equipmentclass.model.bean.EquipmentClassBean;
import com.welbelia.fun.equipmentcheck.equipmentclass.view.inter.EquipmentClassMultiListView;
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

/**
 * Presenter that holds no list of its own; it reads everything from the shared model's multi-page
 * cache.
 */
public class EquipmentClassMultiListPresenter extends BasePresenter<EquipmentClassMultiListView> {

//    列表参数，以及获取列表的其他必备零件
    private String mEquipmentClassStatusId;
    /**
     * In-flight request; while it is non-null and still subscribed it works as a busy flag for
     * checkRefresh and getEquipmentClassList8Page.
     */
    private Subscription mSubscription;

    /**
     * The status id is sent with every page request made by this presenter.
     */
    public EquipmentClassMultiListPresenter(String equipmentClassStatusId) {
        mEquipmentClassStatusId = equipmentClassStatusId;
    }

//  数据有效性检查
    public void checkRefresh() {
        // Does nothing while a request is running, and reloads only when the cache is empty; a
        // cache that already has pages is left as it is.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        if (EquipmentClassDataManager.sEquipmentClassDataModel.getEquipmentClassMultiPageCache().isEmpty()) {
            reLoadFirstPage();
        }
    }

//    重新加载第一页
    public void reLoadFirstPage() {
        // The running request must be cancelled here, or the busy check in
        // getEquipmentClassList8Page would drop the new page-1 request.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // Clearing the cache makes isEmpty true, so the page-1 request that follows is treated as
        // the first load.
        EquipmentClassDataManager.sEquipmentClassDataModel.destroyBuzObjMultiCache();
        getView().showEquipmentClassListUi();
        loadFirstPage();
    }

//    加载第一页
    private void loadFirstPage() {
        getEquipmentClassList8Page(1);
    }

//    加载下一页
    public void loadNextPage() {
        EquipmentClassDataModel.EquipmentClassMultiPageBuzObjCache buzObjMultiPageCache = EquipmentClassDataManager.sEquipmentClassDataModel.getEquipmentClassMultiPageCache();
        // Once the cache reports the end, further scroll-triggered calls make no request.
        if (buzObjMultiPageCache.isReachEnd()) {
            return;
        }
        getEquipmentClassList8Page(buzObjMultiPageCache.getNextPagination());
    }

//    按页获取EquipmentClass列表
    public void getEquipmentClassList8Page(int page) {
        if (!isViewAttached()) return;

        // A concurrent call is dropped rather than queued; for example, two quick loadNextPage
        // calls produce only one request.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        // isFirst is true only when no page is cached yet, and it is passed as the first flag of
        // the loading UI.
        boolean isFirst = EquipmentClassDataManager.sEquipmentClassDataModel.getEquipmentClassMultiPageCache().isEmpty();
        getView().showLoadingEquipmentClassListUi(isFirst, true, false);

        // A new argument is built for each page; the page number goes to the model separately.
        final EquipmentClassServerInterface.GetEquipmentClassMultiListArg lArg = new EquipmentClassServerInterface.GetEquipmentClassMultiListArg(mEquipmentClassStatusId);
        mSubscription = getView().showUserLoginUiAction()//先登陆
                .flatMap(new Func1<UserInterface, Observable<List<EquipmentClassBean>>>() {
                    @Override
                    public Observable<List<EquipmentClassBean>> call(UserInterface userInterface) {
                        lArg.setUser(userInterface);
                        return EquipmentClassDataManager.sEquipmentClassDataModel.getBuzObjMultiListObservable(page, lArg)
                                .Observable();
                    }
                })
                .subscribe(new Action1<List<EquipmentClassBean>>() {
                    @Override
                    public void call(List<EquipmentClassBean> buzObjBeen) {
                        // The emitted list itself is not used; the view re-renders from the cache
                        // through the accessor methods.
                        if (!isViewAttached()) return;

                        getView().showLoadingEquipmentClassListUi(false, false, false);
                        getView().showEquipmentClassListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;

                        //公用异常捕捉
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
//                            常用展现方法
                            getView().showLoadingEquipmentClassListUi(false, false, false);
                            getView().showFailEquipmentClassListUi();
                            return;
                        }


                        // The cache state decides whether a no-data result means an empty screen
                        // or just no further pages.
                        EquipmentClassDataModel.EquipmentClassMultiPageBuzObjCache buzObjMultiPageCache = EquipmentClassDataManager.sEquipmentClassDataModel.getEquipmentClassMultiPageCache();
                        //没有数据异常
                        if (throwable instanceof NoSuchElementException) {
//                            对数据缓存结果进行判断
                            getView().showLoadingEquipmentClassListUi(false, false, true);
                            // For example, page 3 returning no data with earlier pages cached only
                            // updates the loading UI, while page 1 with an empty cache also shows
                            // the empty UI.
                            if (buzObjMultiPageCache.isEmpty()) {
                                getView().showEmptyEquipmentClassListUi();
                            }
                            return;
                        }
                        //服务器端报错
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            //需要切换界面的错误码
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }
                            //常见错误码判断统一处理
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            switch (stateCode) {
                                // Handled exactly like NoSuchElementException: the third loading
                                // flag is set, and the empty UI appears only if nothing is cached.
                                case ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA://找不到数据,抛出空异常
                                    getView().showLoadingEquipmentClassListUi(false, false, true);
                                    if (buzObjMultiPageCache.isEmpty()) {
                                        getView().showEmptyEquipmentClassListUi();
                                    }
                                    break;
                                default:
                                    getView().showLoadingEquipmentClassListUi(false, false, false);
                                    getView().showFailEquipmentClassListUi();
                                    showInfo(stateMsg);
                                    break;
                            }
                            return;
                        }
                        //其他错误
                        getView().showLoadingEquipmentClassListUi(false, false, false);
                        getView().showFailEquipmentClassListUi();
                        showInfo(com.welbelia.fun.appPage.R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
                    }
                });
    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels the in-flight request, which also clears the busy state for the next attach.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<EquipmentClassBean> getEquipmentClassBeanList() {
        return EquipmentClassDataManager.sEquipmentClassDataModel.getEquipmentClassMultiPageCache().getPageBuzObjList();
    }

    public EquipmentClassBean getEquipmentClassBean8Position(int position) {
        return EquipmentClassDataManager.sEquipmentClassDataModel.getEquipmentClassMultiPageCache().getPageBuzObj8Position(position);
    }

    /**
     * A null bean from the cache ends the call without notifying the view.
     */
    public void selectEquipmentClass(int position) {
        EquipmentClassBean equipmentClassBean = getEquipmentClassBean8Position(position);
        if (equipmentClassBean == null) {
            return;
        }
        getView().showSelectedEquipmentClassUiAction(equipmentClassBean);
    }

    public int getEquipmentClassListSize() {
        return EquipmentClassDataManager.sEquipmentClassDataModel.getEquipmentClassMultiPageCache().getPageBuzObjListSize();
    }

    /**
     * Clears only the shared cache; it neither cancels a running request nor refreshes the view.
     */
    public void clearCache() {
        EquipmentClassDataManager.sEquipmentClassDataModel.destroyBuzObjMultiCache();
    }

}
