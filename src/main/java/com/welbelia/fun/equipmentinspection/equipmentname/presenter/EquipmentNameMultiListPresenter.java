/*
 * Pages through equipment names for one status id, using a private EquipmentNameDataModel whose
 * multi-page cache holds the loaded items, the next page number and the end-of-data flag.
 * checkRefresh loads page 1 only when the cache is empty. reLoadFirstPage clears the cache and
 * starts again from page 1, and loadNextPage requests the cache's next page unless the end has
 * been reached. Only one request runs at a time: every entry point returns while mSubscription is
 * still subscribed. The view's loading indicator takes three flags, and the third is true only
 * when the data ran out. Item getters read the cache, not the values emitted to the callbacks.
 */
package com.welbelia.fun.equipmentinspection.equipmentname.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.equipmentinspection.equipmentname.model.EquipmentNameDataModel;
import com.welbelia.fun.equipmentinspection.equipmentname.model.EquipmentNameServerInterface;
import com.welbelia.fun.equipmentinspection.equipmentname.model.bean.EquipmentNameBean;
import com.welbelia.fun.equipmentinspection.equipmentname.view.inter.EquipmentNameMultiListView;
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

public class EquipmentNameMultiListPresenter extends BasePresenter<EquipmentNameMultiListView> {
    /**
     * Created per presenter, so its page cache is separate from the shared
     * EquipmentNameDataManager.sEquipmentNameDataModel used by the other equipment name
     * presenters.
     */
    private EquipmentNameDataModel mEquipmentNameDataModel;
    /**
     * Sent with every page request through a new GetEquipmentNameMultiListArg.
     */
    private String mEquipmentNameStatusId;

    public EquipmentNameMultiListPresenter(String equipmentNameStatusId) {
        this.mEquipmentNameStatusId = equipmentNameStatusId;
        mEquipmentNameDataModel = new EquipmentNameDataModel();
    }

    /**
     * Does nothing while a request is running. Otherwise it loads only when nothing is cached, so
     * returning to a screen that already holds pages makes no request.
     */
    public void checkRefresh() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        if (getEquipmentNameDataModel().getEquipmentNameMultiPageCache().isEmpty()) {
            reLoadFirstPage();
        }
    }

    /**
     * Blocked while a request runs. Otherwise it clears the cache, redraws the now-empty list,
     * then requests page 1.
     */
    public void reLoadFirstPage() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        // Clearing the cache first makes the isFirstPage check in getEquipmentNameList8Page
        // evaluate to true.
        getEquipmentNameDataModel().destroyBuzObjMultiCache();
        getView().showEquipmentNameListUi();

        loadFirstPage();
    }

    private EquipmentNameDataModel getEquipmentNameDataModel() {
        return mEquipmentNameDataModel;
    }

    /**
     * Pagination starts at 1, not 0.
     */
    private void loadFirstPage() {
        getEquipmentNameList8Page(1);


    }

    /**
     * The attachment and busy checks are left to getEquipmentNameList8Page; the page number comes
     * from the cache.
     */
    public void loadNextPage() {


        EquipmentNameDataModel.EquipmentNameMultiPageBuzObjCache equipmentNameMultiPageCache = getEquipmentNameDataModel()
                .getEquipmentNameMultiPageCache();

        // Once the cache reports the end, further scroll-triggered calls make no request.
        if (equipmentNameMultiPageCache.isReachEnd()) {
            return;
        }

        getEquipmentNameList8Page(equipmentNameMultiPageCache.getNextPagination());
    }

    /**
     * Non-null and still subscribed means a page request is in flight; every entry point uses that
     * as a busy flag.
     */
    private Subscription mSubscription;

    /**
     * Public, so any page number can be requested directly, subject to the same attachment and
     * busy guards.
     */
    public void getEquipmentNameList8Page(int pagination) {
        if (!isViewAttached()) {
            return;
        }

        if ((mSubscription != null && !mSubscription.isUnsubscribed())) {
            return;
        }


        // Measured before the request, so a reload right after destroyBuzObjMultiCache passes true
        // as the first flag.
        boolean isFirstPage = getEquipmentNameDataModel().getEquipmentNameMultiPageCache().isEmpty();
        // Arguments are (isFirstPage, true, false): loading has started, and the end of the data
        // is not yet known.
        getView().showLoadingEquipmentNameListUi(isFirstPage, true, false);
        EquipmentNameServerInterface.GetEquipmentNameMultiListArg getBuzObjListArg = new EquipmentNameServerInterface.GetEquipmentNameMultiListArg(mEquipmentNameStatusId);

        mSubscription =
                getEquipmentNameDataModel()
                        .getBuzObjMultiListObservable(pagination, getBuzObjListArg)
                        .setDefaultCreator(new Func1<MutiPageRequester, Observable<List<EquipmentNameBean>>>() {
                            @Override
                            public Observable<List<EquipmentNameBean>> call(MutiPageRequester Obj) {

                                //默认(构造器创建的)数据
                                List<EquipmentNameBean> equipmentNameBeanList = new ArrayList<>();
                                // Builds exactly 20 beans with ids "0" to "19". For example, i = 3
                                // gives id "3" and name "EquipmentName 3".
                                for (int i = 0; i < 20; i++) {
                                    equipmentNameBeanList.add(new EquipmentNameBean(i + "", "EquipmentName " + i));
                                }

                                return Observable.just(equipmentNameBeanList);

                            }
                        }, new Func1<List<EquipmentNameBean>, String>() {
                            @Override
                            public String call(List<EquipmentNameBean> Obj) {
                                //将数据序列化为JSON
                                String jsonData = new Gson().toJson(Obj);
                                return jsonData;


                            }
                        })
                        .setMode(5)
                        .Observable().subscribe(new Action1<List<EquipmentNameBean>>() {
                            @Override
                            public void call(List<EquipmentNameBean> equipmentNames) {
                                // The emitted page is not read here; items are exposed through
                                // getEquipmentNameBeanList and the other getters, which read the
                                // cache.
                                if (!isViewAttached()) {
                                    return;
                                }

                                // Clears the loading flags before redrawing from the cache.
                                getView().showLoadingEquipmentNameListUi(false, false, false);
                                getView().showEquipmentNameListUi();


                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                                if (!isViewAttached()) {
                                    return;
                                }


                                // Loading stops and the failure state is shown, whichever page was
                                // being requested.
                                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                    getView().showLoadingEquipmentNameListUi(false, false, false);
                                    getView().showFailEquipmentNameListUi();
                                    return;
                                }

                                // The cache is read here so the no-data branches can tell a first
                                // empty page from running out on a later page.
                                EquipmentNameDataModel.EquipmentNameMultiPageBuzObjCache equipmentNameMultiPageCache = getEquipmentNameDataModel()
                                        .getEquipmentNameMultiPageCache();

                                // The third flag becomes true because the data ran out. The empty
                                // state appears only when nothing was cached, so running out on
                                // page 3 keeps pages 1 and 2 visible.
                                if (throwable instanceof NoSuchElementException) {
                                    getView().showLoadingEquipmentNameListUi(false, false, true);
                                    if (equipmentNameMultiPageCache.isEmpty()) {
                                        getView().showEmptyEquipmentNameListUi();
                                    }

                                    return;
                                }

                                if (throwable instanceof ErrorCodeException) {
                                    RequestStatus rs = ((ErrorCodeException) throwable).getRequestStatus();

                                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), rs)) {
                                        //这个是一些常用的不同状态码View不同表现的处理
                                        return;
                                    }

                                    int errorCode = rs.getStateCode();
                                    String errorMessage = rs.getStateMsg();
                                    // STATE_CODE_NO_DATA is handled exactly like
                                    // NoSuchElementException; every other code is a failure with
                                    // the server message.
                                    switch (errorCode) {
                                        case ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA:
                                            getView().showLoadingEquipmentNameListUi(false, false, true);
                                            if (equipmentNameMultiPageCache.isEmpty()) {
                                                getView().showEmptyEquipmentNameListUi();
                                            }
                                            break;
                                        //这里不同的状态码做不同的界面展示
                                        default:
                                            // Loading stops with the end flag false, so a later
                                            // loadNextPage can retry the same page.
                                            getView().showLoadingEquipmentNameListUi(false, false, false);
                                            getView().showFailEquipmentNameListUi();
                                            showInfo(errorMessage);
                                            break;
                                    }


                                    return;
                                }


                                //默认toastInfo错误信息
                                getView().showLoadingEquipmentNameListUi(false, false, false);
                                getView().showFailEquipmentNameListUi();
                                showInfo(com.welbelia.fun.appPage.R.string.util_toast_failed_get_data);
                                throwable.printStackTrace();
                            }
                        });


    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Unsubscribing also marks the presenter as not busy, so the next page request after
        // re-attaching is allowed.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }

    }


    /**
     * Returns the cache's own list, so it reflects every page loaded since the last clear.
     */
    public List<EquipmentNameBean> getEquipmentNameBeanList() {
        return getEquipmentNameDataModel().getEquipmentNameMultiPageCache().getPageBuzObjList();
    }

    public EquipmentNameBean getEquipmentNameBean8Position(int position) {

        // The result can be null; selectEquipmentName checks for that before using it.
        return getEquipmentNameDataModel().getEquipmentNameMultiPageCache().getPageBuzObj8Position(position);
    }

    public void selectEquipmentName(int position) {

        EquipmentNameBean selectedEquipmentName = getEquipmentNameBean8Position(position);
        // A null bean, such as one for a position outside the cached items, selects nothing.
        if (selectedEquipmentName == null) {
            return;
        }

        getView().showSelectedEquipmentNameUiAction(selectedEquipmentName);
    }


    /**
     * The size comes from the cache, so it grows as pages arrive and drops to the empty count
     * after a clear.
     */
    public int getEquipmentNameListSize() {
        return getEquipmentNameDataModel().getEquipmentNameMultiPageCache().getPageBuzObjListSize();
    }

    /**
     * Clears the cache without touching the view or starting a request. The next checkRefresh will
     * then load page 1.
     */
    public void clearCache() {
        getEquipmentNameDataModel().destroyBuzObjMultiCache();
    }
}
