/*
 * Drives a paged equipment category list whose items live in the page cache of the presenter's own
 * data model, built per presenter with the status id given to the constructor. Page 1 is loaded by
 * reLoadFirstPage after clearing the cache, or by checkRefresh when the cache is empty.
 * loadNextPage asks the cache for the next page number until the cache reports the end. Only one
 * request runs at a time: each load entry point returns early while mSubscription is still active.
 * The success callback only updates the loading and list UI, and the view reads items through the
 * getters, which go straight to the cache.
 */
package com.welbelia.fun.equipmentinspection.equipmentcategory.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.equipmentinspection.equipmentcategory.model.EquipmentCategoryDataModel;
import com.welbelia.fun.equipmentinspection.equipmentcategory.model.EquipmentCategoryServerInterface;
import com.welbelia.fun.equipmentinspection.equipmentcategory.model.bean.EquipmentCategoryBean;
import com.welbelia.fun.equipmentinspection.equipmentcategory.view.inter.EquipmentCategoryMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 设备类别多页列表
 */

public class EquipmentCategoryMultiListPresenter extends BasePresenter<EquipmentCategoryMultiListView> {

    /**
     * The current page request. When it is non-null and not unsubscribed, a load is running, and
     * the guards below use that as a busy flag. RxJava 1 subscribers unsubscribe themselves after
     * onCompleted or onError, so the flag clears when a request ends.
     */
    private Subscription mSubscription;
    private EquipmentCategoryDataModel mEquipmentCategoryDataModel;
    /**
     * Put into every page request argument; it never changes after construction.
     */
    private String mEquipmentCategoryStatusId;

    /**
     * Creates its own data model instead of using the static one on EquipmentCategoryDataManager
     * that the other presenters share.
     */
    public EquipmentCategoryMultiListPresenter(String equipmentStatusId) {
        mEquipmentCategoryStatusId = equipmentStatusId;
        mEquipmentCategoryDataModel = new EquipmentCategoryDataModel();
    }

    /**
     * 检查进行刷新
     * <p>
     * 数据为空，且没有在执行更新网络的逻辑时重新加载
     */
    public void checkRefresh() {
        // The busy check comes first, so a refresh never starts while a page request is running.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        // 如果请求到的数据为空， 重新更新
        if (getEquipmentCategoryDataModel()
                .getEquipmentCategoryMultiPageCache()
                .isEmpty()) {
            reLoadFirstPage();
        }
    }

    /**
     * 重新加载第一页的数据
     */
    public void reLoadFirstPage() {
        // The guard keeps the cache from being destroyed while a page request is still running.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        // With the cache cleared, the load below sees it as empty and passes true as the first
        // loading flag.
        getEquipmentCategoryDataModel().destroyBuzObjMultiCache();

        getView().showEquipmentCategoryListUi();
        loadFirstPage();
    }

    //  ============================================================================================
    private EquipmentCategoryDataModel getEquipmentCategoryDataModel() {
        return mEquipmentCategoryDataModel;
    }

    private void loadFirstPage() {
        // Pages are numbered from 1, not 0.
        getEquipmentCategoryList8Page(1);
    }

    // 加载下一页
    public void loadNextPage() {
        EquipmentCategoryDataModel.EquipmentCategoryMultiPageBuzObjCache buzOrderObjCache
                = getEquipmentCategoryDataModel()
                .getEquipmentCategoryMultiPageCache();

        // Once the cache reports the end, no request is made, so repeated calls after the last
        // page do nothing.
        if (buzOrderObjCache.isReachEnd()) {
            return;
        }

        // The next page number comes from the cache; this presenter keeps no page counter of its
        // own.
        int pagination = buzOrderObjCache.getNextPagination();
        getEquipmentCategoryList8Page(pagination);
    }

    /**
     * 获取设备类别列表的某一页,分页是从1开始的
     *
     * @param pagination 分页位置
     */
    public void getEquipmentCategoryList8Page(int pagination) {
        // With no view there is nowhere to show results, so no request is started.
        if (!isViewAttached()) {

            return;
        }

        // 多页列表的保护逻辑，如果正在执行界面更新，那么就退出这个逻辑
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        // 如果没有Cache, 则显示loading
        boolean isOrderCacheEmpty = getEquipmentCategoryDataModel()
                .getEquipmentCategoryMultiPageCache()
                .isEmpty();
        // The first flag is true only when the cache is empty, as on a first load or after
        // reLoadFirstPage. A next-page load with items already cached passes false.
        getView().showLoadingEquipmentCategoryListUi(isOrderCacheEmpty, true, false);
        // A new argument is built for each request and carries only the status id; the page number
        // goes in separately.
        EquipmentCategoryServerInterface.GetEquipmentCategoryMultiListArg equipmentCategoryMultiListArg =
                new EquipmentCategoryServerInterface.GetEquipmentCategoryMultiListArg(mEquipmentCategoryStatusId);

        // 数据模型订阅，加载数据完毕
        mSubscription = getEquipmentCategoryDataModel()
                .getBuzObjMultiListObservable(pagination, equipmentCategoryMultiListArg)
                .setDefaultCreator((new Func1<MutiPageRequester, Observable<List<EquipmentCategoryBean>>>() {
                    @Override
                    public Observable<List<EquipmentCategoryBean>> call(MutiPageRequester mutiPageRequester) {
                        List<EquipmentCategoryBean> EquipmentCategoryBeanList = new ArrayList<EquipmentCategoryBean>();
                        for (int i = 0; i < 20; i++) {
                            EquipmentCategoryBean equipmentCategoryBean = new EquipmentCategoryBean(i + "", "EquipmentCategory " + i);
                            EquipmentCategoryBeanList.add(equipmentCategoryBean);
                        }
                        return Observable.just(EquipmentCategoryBeanList);
                    }
                }), new Func1<List<EquipmentCategoryBean>, String>() {
                    @Override
                    public String call(List<EquipmentCategoryBean> equipmentCategoryBeans) {

                        // Turns a page list into a JSON string with Gson for the requester.
                        return new Gson().toJson(equipmentCategoryBeans);
                    }
                })
                .setMode(5)
                .Observable()
                .subscribe(new Action1<List<EquipmentCategoryBean>>() {
                               @Override
                               public void call(List<EquipmentCategoryBean> equipmentCategoryBeanList) {
                                   // Results that arrive after the view has detached are dropped.
                                   if (!isViewAttached()) {
                                       return;
                                   }
                                   // 成功获取了数据，去掉loading
                                   getView().showLoadingEquipmentCategoryListUi(false, false, false);
                                   // The emitted list is not handed to the view. The view is told
                                   // to show the list and reads items through the getters below,
                                   // which read the model's page cache.
                                   getView().showEquipmentCategoryListUi();

                               }
                           },

                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (!isViewAttached()) {
                                    return;
                                }

                                // Every failure path here clears the first two loading flags. Only
                                // the no-data outcomes, NoSuchElementException and the NO_DATA
                                // code, pass true as the third flag.
                                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                    getView().showLoadingEquipmentCategoryListUi(false, false, false);
                                    getView().showFailEquipmentCategoryListUi();
                                } else {
                                    EquipmentCategoryDataModel.EquipmentCategoryMultiPageBuzObjCache oCache
                                            = getEquipmentCategoryDataModel().getEquipmentCategoryMultiPageCache();

                                    if (throwable instanceof NoSuchElementException) {
                                        // No more items: the cached pages are kept, and the empty
                                        // UI appears only when nothing is cached, for example when
                                        // page 1 returned nothing.
                                        getView().showLoadingEquipmentCategoryListUi(false, false, true);

                                        if (oCache.isEmpty()) {
                                            getView().showEmptyEquipmentCategoryListUi();
                                        }
                                    } else if (throwable instanceof ErrorCodeException) {
                                        ErrorCodeException eException = (ErrorCodeException) throwable;
                                        RequestStatus requestStatus = eException.getRequestStatus();

                                        if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView()
                                                , requestStatus)) {
                                            // The helper handles authority errors; this path
                                            // returns without calling
                                            // showLoadingEquipmentCategoryListUi.
                                            return;
                                        }

                                        int code = requestStatus.getStateCode();
                                        String msg = requestStatus.getStateMsg();

                                        // 如果数据为空，则不用展示失败ui，因为此时没有缓存
                                        if (code != ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA) {
                                            // Any other server code gets the fail UI plus the
                                            // server's message.
                                            getView().showLoadingEquipmentCategoryListUi(false, false, false);
                                            getView().showFailEquipmentCategoryListUi();
                                            showInfo(msg);
                                        } else {
                                            // NO_DATA is handled like NoSuchElementException: the
                                            // third flag is true, and the empty UI appears only if
                                            // no page is cached.
                                            getView().showLoadingEquipmentCategoryListUi(false, false,
                                                    true);
                                            if (oCache.isEmpty()) {
                                                getView().showEmptyEquipmentCategoryListUi();
                                            }
                                        }
                                    } else {
                                        // Any other error gets the fail UI and a generic toast.
                                        getView().showLoadingEquipmentCategoryListUi(false, false, false);
                                        getView().showFailEquipmentCategoryListUi();
                                        showInfo(com.welbelia.fun.appPage.R.string.util_toast_failed_get_data);
                                        throwable.printStackTrace();
                                    }
                                }
                            }
                        }

                );
    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Stops a running page request so its callbacks do not reach a view that has gone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }

    }

    /**
     * 获取整页的设备类别列表
     *
     * @return 返回整页的设备类别列表数据
     */
    public List<EquipmentCategoryBean> getEquipmentCategoryBeanList() {
        // Reads straight from the model's cache, so the result reflects whatever the cache holds
        // now.
        return getEquipmentCategoryDataModel()
                .getEquipmentCategoryMultiPageCache()
                .getPageBuzObjList();
    }

    /**
     * 获取某一位置的设备类别数据对象
     *
     * @param position 某一位置
     * @return 某一位置的设备类别数据对象
     */
    public EquipmentCategoryBean getEquipmentCategoryBean8Position(int position) {
        // The lookup goes through the cache; selectEquipmentCategory below treats a null result as
        // "no item here".
        return getEquipmentCategoryDataModel()
                .getEquipmentCategoryMultiPageCache()
                .getPageBuzObj8Position(position);
    }

    public void selectEquipmentCategory(int position) {
        EquipmentCategoryBean oBean = getEquipmentCategoryBean8Position(position);
        // When no bean comes back for this position, no selection is sent to the view.
        if (oBean == null) {
            return;
        }

        getView().showSelectedEquipmentCategoryUiAction(oBean);
    }

    public int getEquipmentCategoryListSize() {
        // The size comes from the cache, so it matches the getters above.
        return getEquipmentCategoryDataModel()
                .getEquipmentCategoryMultiPageCache()
                .getPageBuzObjListSize();

    }

    /**
     * 刷新或者加载下一页之前，一般都需要清除数据源，这里我让调用者自己管理
     */
    public void clearCache() {
        // Clears the cache without reloading and without the busy check that reLoadFirstPage
        // makes, so the caller chooses when this is safe to do.
        getEquipmentCategoryDataModel().destroyBuzObjMultiCache();
    }

}
