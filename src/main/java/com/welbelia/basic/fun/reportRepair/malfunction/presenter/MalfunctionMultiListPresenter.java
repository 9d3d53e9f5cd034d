/*
 * Loads malfunctions page by page for the logged-in user and drives a paged list view. The items
 * live in a page cache owned by the data model that MalfunctionDataManager returns for the repair
 * request state given to the constructor. This presenter keeps only the active subscription, and
 * its list getters all read through that cache. getMalfunctionList8Page is the one loader:
 * checkRefresh, reLoadFirstPage and loadNextPage choose a page number and call it. It refuses to
 * start while a request is still running. Results and errors update the view's loading flags
 * (cache empty, needs cache, reached end) and switch between content, empty and failure states.
 */
package com.welbelia.basic.fun.reportRepair.malfunction.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.basic.fun.reportRepair.malfunction.model.MalfunctionDataManager;
import com.welbelia.basic.fun.reportRepair.malfunction.model.MalfunctionDataModel;
import com.welbelia.basic.fun.reportRepair.malfunction.model.MalfunctionServerInterface;
import com.welbelia.basic.fun.reportRepair.malfunction.model.bean.MalfunctionBean;
import com.welbelia.basic.fun.reportRepair.malfunction.view.inter.MalfunctionMultiListView;
import com.welbelia.basic.fun.reportRepair.state.model.bean.RepairReqStateBean;
import com.welbelia.fun.appPage.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class MalfunctionMultiListPresenter extends BasePresenter<MalfunctionMultiListView> {

    private Subscription mSubscription;
    private RepairReqStateBean mRepairReqStateBean;

    public MalfunctionMultiListPresenter(RepairReqStateBean repairReqStateBean) {
        mRepairReqStateBean = repairReqStateBean;
    }

    /**
     * 检测并刷新数据
     */
    public void checkRefresh() {
        // A running request means data is already on its way, so nothing new is started.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        // Only an empty cache triggers a reload; pages already cached are kept.
        if (getMalfunctionDataModel().getMalfunctionMultiPageCache().isEmpty()) {
            reLoadFirstPage();
        }
    }

    public void reLoadFirstPage() {
        // The running request is cancelled first, otherwise the in-flight guard in
        // getMalfunctionList8Page would drop this reload.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // With the cache cleared, the load below sees isEmpty as true and starts again from page
        // 1.
        getMalfunctionDataModel().destroyBuzObjMultiCache();

        getView().showMalfunctionListUi();
        loadFirstPage();
    }

    private void loadFirstPage() {
        getMalfunctionList8Page(1);
    }

    /**
     * 加载下一页数据
     */
    public void loadNextPage() {
        // The cache owns the page numbering: once it reports the end no request is made, otherwise
        // its getNextPagination value is requested.
        MalfunctionDataModel.MalfunctionMultiPageBuzObjCache bedInfoCache = getMalfunctionDataModel().getMalfunctionMultiPageCache();
        if (bedInfoCache.isReachEnd()) {
            return;
        }
        getMalfunctionList8Page(bedInfoCache.getNextPagination());
    }

    /**
     * @see MalfunctionDataModel#getBuzObjMultiListObservable(int, MalfunctionServerInterface.GetMalfunctionMultiListArg)
     */
    public void getMalfunctionList8Page(final int pagination) {
        if (!isViewAttached()) return;

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        // A user who is not logged in ends the load with the user-missing action and no request.
        UserInterface user;
        try {
            user = getView().getUser();
        } catch (UserNotLoginException e) {
            getView().showUserNoExistUiAction();
            return;
        }
        final MalfunctionServerInterface.GetMalfunctionMultiListArg arg = new MalfunctionServerInterface.GetMalfunctionMultiListArg(user);

        // The three flags sent to showLoadingMalfunctionListUi are whether the cache is empty,
        // whether caching is needed (always true here) and whether the end is reached (false at
        // the start).
        boolean isEmpty = getMalfunctionDataModel().getMalfunctionMultiPageCache().isEmpty();
        boolean isNeedCache = true;
        boolean isReachEnd = false;

        getView().showLoadingMalfunctionListUi(isEmpty, isNeedCache, isReachEnd);

        mSubscription = getMalfunctionDataModel().getBuzObjMultiListObservable(pagination, arg).Observable()
                .subscribe(new Action1<List<MalfunctionBean>>() {
                    @Override
                    public void call(List<MalfunctionBean> selectorResultBeanArrayList) {
                        // The emitted page is not used directly; the view reads items back through
                        // getMalfunctionBeanList and the position getters, which read the model's
                        // page cache.
                        if (!isViewAttached()) return;

                        getView().showLoadingMalfunctionListUi(false, false, false);
                        getView().showMalfunctionListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached()) return;

                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showLoadingMalfunctionListUi(false, false, false);
                            getView().showFailMalfunctionListUi();
                            return;
                        }

                        // Despite its name this is the model's page cache, used to tell an empty
                        // first page from a later page that ran out.
                        MalfunctionDataModel.MalfunctionMultiPageBuzObjCache selectorResultBeanArrayList = getMalfunctionDataModel().getMalfunctionMultiPageCache();

                        // NoSuchElementException marks the end of the data: the flags switch to
                        // reached-end, and the empty state appears only if no earlier page was
                        // loaded.
                        if (e instanceof NoSuchElementException) {
                            getView().showLoadingMalfunctionListUi(false, false, true);
                            if (selectorResultBeanArrayList.isEmpty()) {
                                getView().showEmptyMalfunctionListUi();
                            }
                            return;
                        }
                        getView().showLoadingMalfunctionListUi(false, false, false);
                        getView().showFailMalfunctionListUi();
                        if (e instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                            // Authority-related codes go to the shared helper first; the cast
                            // requires the view to implement UserBadAuthorityView too, or it
                            // throws ClassCastException.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(((UserBadAuthorityView) getView()), requestStatus)) {
                                return;
                            }
                            int codeStatus = requestStatus.getStateCode();
                            String errorMsg = requestStatus.getStateMsg();
                            // 2003: the server has no matching data
                            if (codeStatus == ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA) {
                                // A no-data code on a later page keeps loaded items visible with
                                // the end reached; with nothing cached it shows the empty state.
                                getView().showLoadingMalfunctionListUi(false, false, true);
                                if (selectorResultBeanArrayList.isEmpty()) {
                                    getView().showEmptyMalfunctionListUi();
                                } else {
                                    getView().showMalfunctionListUi();
                                }
                            } else {
                                showInfo(errorMsg);
                            }
                        } else {
                            // Errors that carry no server code show the generic failed-to-get-data
                            // text and print the stack trace.
                            showInfo(R.string.util_toast_failed_get_data);
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The model is looked up from the repair request state on every call rather than stored in a
     * field.
     */
    private MalfunctionDataModel getMalfunctionDataModel() {
        return MalfunctionDataManager.getMalfunctionDataModel(mRepairReqStateBean);
    }

    @Override
    public void detachView(boolean retainLastState) {
        super.detachView(retainLastState);
        // After unsubscribe, isUnsubscribed is true, so the load methods' in-flight guard no
        // longer blocks a new request.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }


    public List<MalfunctionBean> getMalfunctionBeanList() {
        return getMalfunctionDataModel().getMalfunctionMultiPageCache().getPageBuzObjList();
    }

    public MalfunctionBean getMalfunctionBean8Position(int position) {
        return getMalfunctionDataModel().getMalfunctionMultiPageCache().getPageBuzObj8Position(position);
    }

    public void selectMalfunction(int position) {
        MalfunctionBean malfunctionBean = getMalfunctionBean8Position(position);
        // If the cache returns null for the position, no selection is reported.
        if (malfunctionBean == null) return;
        getView().showSelectedMalfunctionUiAction(malfunctionBean);
    }

    public int getMalfunctionBeanListCount() {
        return getMalfunctionDataModel().getMalfunctionMultiPageCache().getPageBuzObjListSize();
    }

    /**
     * 清空当前缓存数据
     */
    public void clearCache() {
        // Only the model's page cache is cleared; the view is not updated and a running request is
        // not cancelled.
        getMalfunctionDataModel().destroyBuzObjMultiCache();
    }
}
