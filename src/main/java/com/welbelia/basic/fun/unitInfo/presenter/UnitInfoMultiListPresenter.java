/*
 * Pages through the unit list for one filter. loadNextPage gets the logged-in user from the view,
 * puts the user on the filter argument and fetches the next page through the shared unit data
 * model, whose page cache then holds the rows. The view reads rows back by position through this
 * presenter. mSubscription marks a load in progress and blocks a second one; reLoadFirstPage
 * cancels it and clears the cache before starting again, and detachView cancels it.
 */
package com.welbelia.basic.fun.unitInfo.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.basic.fun.unitInfo.model.UnitInfoDataManager;
import com.welbelia.basic.fun.unitInfo.model.UnitInfoDataModel;
import com.welbelia.basic.fun.unitInfo.model.UnitInfoServerInterface;
import com.welbelia.basic.fun.unitInfo.model.bean.UnitInfoBean;
import com.welbelia.basic.fun.unitInfo.view.inter.UnitInfoMultiListView;
import com.welbelia.fun.appPage.R;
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
 * The paged unit list by the filter in getListArg (location codes and hot case). The rows live in
 * the shared data model's page cache.
 */
public class UnitInfoMultiListPresenter extends BasePresenter<UnitInfoMultiListView> {
    /**
     * Non-null and not unsubscribed only while a page load runs.
     */
    private Subscription mSubscription;
    /**
     * One filter object for the presenter's life; changes made through getListArg take effect on
     * the next load.
     */
    private final UnitInfoServerInterface.GetUnitInfoMultiListArg mListArg;

    public UnitInfoMultiListPresenter() {
        this("", "", "", 0);
    }

    public UnitInfoMultiListPresenter(String building, String floor, String unit, int hotCase) {
        mListArg = new UnitInfoServerInterface.GetUnitInfoMultiListArg(building, floor, unit, hotCase);
    }

    public UnitInfoServerInterface.GetUnitInfoMultiListArg getListArg() {
        return mListArg;
    }

    /**
     * Looked up on each call, so every method sees the data model's current cache.
     */
    private UnitInfoDataModel.UnitInfoMultiPageCache cache() {
        return UnitInfoDataManager.sUnitInfoDataModel.getUnitInfoMultiPageCache();
    }

    /** Loads the first page when nothing is loaded or loading. */
    public void checkRefresh() {
        if (cache().isEmpty()) {
            reLoadFirstPage();
        }
    }

    /** Drops the loaded pages (a running load too) and loads the first page by the current filter. */
    public void reLoadFirstPage() {
        if (!isViewAttached()) {
            return;
        }
        // Cancelling first lets the loadNextPage guard pass and stops the old load's callbacks
        // from running.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        UnitInfoDataManager.sUnitInfoDataModel.destroyBuzObjMultiCache();
        loadNextPage();
    }

    /** Loads the page after those loaded, unless a load runs or the end is reached. */
    public void loadNextPage() {
        if (!isViewAttached() || (mSubscription != null && !mSubscription.isUnsubscribed())) {
            return;
        }
        // isReachEnd is only consulted when rows exist, so an empty list always tries a load.
        if (!cache().isEmpty() && cache().isReachEnd()) {
            getView().showLoadingUnitInfoListUi(false, false, true);
            return;
        }
        // The first flag is whether the cache is empty and the second marks a load as running. The
        // third flag is raised only when the list has ended.
        getView().showLoadingUnitInfoListUi(cache().isEmpty(), true, false);
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<UnitInfoBean>>>() {
                    @Override
                    public Observable<List<UnitInfoBean>> call(UserInterface user) {
                        // The user is set on the shared filter just before the request is built
                        // from it.
                        mListArg.setUser(user);
                        return UnitInfoDataManager.sUnitInfoDataModel.getBuzObjSingleListObservable(mListArg).Observable();
                    }
                }).subscribe(new Action1<List<UnitInfoBean>>() {
                    @Override
                    public void call(List<UnitInfoBean> unitInfoBeans) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showLoadingUnitInfoListUi(false, false, false);
                        getView().showUnitInfoListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // A commonly handled error still clears the loading state and shows the
                        // failure UI.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showLoadingUnitInfoListUi(false, false, false);
                            getView().showFailUnitInfoListUi();
                            return;
                        }
                        RequestStatus status = e instanceof ErrorCodeException ? ((ErrorCodeException) e).getRequestStatus() : null;
                        // No element, or the server's no-data code, ends the list instead of
                        // failing it. The empty UI appears only if no page was loaded, e.g. a
                        // third page with no data keeps the first two pages on screen.
                        if (e instanceof NoSuchElementException || (status != null && status.getStateCode() == ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA)) {
                            getView().showLoadingUnitInfoListUi(false, false, true);
                            if (cache().isEmpty()) {
                                getView().showEmptyUnitInfoListUi();
                            }
                        } else if (status != null) {
                            getView().showLoadingUnitInfoListUi(false, false, false);
                            // When the authority utility takes the error, no failure UI or message
                            // follows.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), status)) {
                                return;
                            }
                            getView().showFailUnitInfoListUi();
                            showInfo(status.getStateMsg());
                        } else {
                            getView().showLoadingUnitInfoListUi(false, false, false);
                            getView().showFailUnitInfoListUi();
                            showInfo(R.string.util_toast_failed_get_data);
                        }
                    }
                });
    }

    public UnitInfoBean getUnitInfoBean8Position(int position) {
        return cache().getPageBuzObj8Position(position);
    }

    public int getUnitInfoBeanListSize() {
        return cache().getPageBuzObjListSize();
    }

    public void selectUnitInfo(int position) {
        UnitInfoBean unitInfoBean = getUnitInfoBean8Position(position);
        // A null bean for the position is ignored.
        if (unitInfoBean != null && isViewAttached()) {
            getView().showSelectedUnitInfoUiAction(unitInfoBean);
        }
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels a running load so its callbacks stop once the view is gone.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }
}
