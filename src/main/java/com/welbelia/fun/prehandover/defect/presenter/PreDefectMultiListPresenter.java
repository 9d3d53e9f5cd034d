/*
 * Pages through pre-handover defects for one state and staff role. Loaded pages are kept in a per-state cache
 * owned by the data model, not in the presenter. Each page request waits for the view to supply
 * the pre-handover user, stores that user in the shared list argument, then asks the model for the
 * given page. The view reads rows back through the cache accessors. Only one request runs at a
 * time, because the entry points return early while mSubscription is still active, and detachView
 * cancels any running request.
 */
package com.welbelia.fun.prehandover.defect.presenter;

import com.welbelia.fun.prehandover.R;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverUserInterface;
import com.welbelia.fun.prehandover.defect.model.PreDefectDataManager;
import com.welbelia.fun.prehandover.defect.model.PreDefectDataModel;
import com.welbelia.fun.prehandover.defect.model.PreDefectServerInterface;
import com.welbelia.fun.prehandover.defect.model.bean.PreDefectBean;
import com.welbelia.fun.prehandover.defect.view.inter.PreDefectMultiListView;
import com.welbelia.fun.prehandover.defectState.model.bean.PreDefectStateBean;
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

public class PreDefectMultiListPresenter extends BasePresenter<PreDefectMultiListView> {

    private Subscription mSubscription;
    /**
     * Built once in the constructor and reused for every page. Its user is overwritten on each
     * request, so getListArg exposes the user of the latest request.
     */
    private PreDefectServerInterface.GetPreDefectMultiListArg mListArg;
    private final PreDefectStateBean mStateBean;

    public PreDefectMultiListPresenter(PreDefectStateBean stateBean, String appStaffRole) {
        mStateBean = stateBean;
        mListArg = new PreDefectServerInterface.GetPreDefectMultiListArg(mStateBean, appStaffRole);
    }

    public PreDefectServerInterface.GetPreDefectMultiListArg getListArg(){
        return mListArg;
    }


    /**
     * Does nothing while a request is running. Otherwise it reloads from page 1 only when the
     * cache holds no pages, so coming back to a screen with pages already loaded keeps them.
     */
    public void checkRefresh() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) return;
        PreDefectDataModel.PreDefectMultiPageBuzObjCache preDefectMultiPageCache = getPreDefectMultiPageCache();
        if (preDefectMultiPageCache.isEmpty()) {
            reLoadFirstPage();
        }
    }

    /**
     * Clears the cached pages and redraws the view from the emptied cache before requesting page
     * 1, so old rows never mix with the new first page.
     */
    public void reLoadFirstPage() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) mSubscription.unsubscribe();
        getPreDefectDataModel().destroyBuzObjMultiCache();
        getView().showPreDefectListUi();
        loadFirstPage();
    }

    private PreDefectDataModel.PreDefectMultiPageBuzObjCache getPreDefectMultiPageCache() {
        return getPreDefectDataModel().getPreDefectMultiPageCache();
    }

    /**
     * The model is looked up by state on every call, so every cache and request here goes to the
     * model that matches mStateBean.
     */
    private PreDefectDataModel getPreDefectDataModel() {
        return PreDefectDataManager.getPreDefectDataModel8State(mStateBean);
    }

    private void loadFirstPage() {
        getPreDefectList8Page(1);
    }

    /**
     * Paging position lives in the cache. Once the cache reports that it has reached the end,
     * nothing is requested; otherwise the cache supplies the next page number.
     */
    public void loadNextPage() {
        PreDefectDataModel.PreDefectMultiPageBuzObjCache preDefectMultiPageCache = getPreDefectMultiPageCache();
        if (preDefectMultiPageCache.isReachEnd()) return;
        getPreDefectList8Page(preDefectMultiPageCache.getNextPagination());
    }

    /**
     * Both guards return silently. With no view attached, or with a request already running, the
     * call is dropped rather than queued, so a second scroll event during a load does nothing.
     */
    public void getPreDefectList8Page(final int page) {
        if (!isViewAttached()) return;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) return;
        // Whether the cache is empty at call time becomes the first flag passed to the loading UI.
        boolean empty = getPreDefectMultiPageCache().isEmpty();
        getView().showLoadingPreDefectListUi(empty, true, false);

        // The user comes from the view as an observable, and the page is requested only after it
        // emits, inside flatMap.
        mSubscription = getView()
                .getPrehandoverUser()
                .flatMap(new Func1<PrehandoverUserInterface, Observable<List<PreDefectBean>>>() {
                    @Override
                    public Observable<List<PreDefectBean>> call(PrehandoverUserInterface userInterface) {
                        // mListArg is shared by every page, so setting the user here also changes
                        // what getListArg returns.
                        mListArg.setUser(userInterface);
                        return getPreDefectDataModel().getBuzObjMultiListObservable(page, mListArg).Observable();
                    }
                })
                .subscribe(new Action1<List<PreDefectBean>>() {
                    @Override
                    public void call(List<PreDefectBean> list) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // The emitted list is not kept here; the view reads rows through the cache
                        // accessors below.
                        getView().showLoadingPreDefectListUi(false, false, false);
                        getView().showPreDefectListUi();
                        // Only page 1 triggers the extra first-page success callback.
                        if (page == 1) getView().showGetPreDefectListFirstPageSuccUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // Errors the common helper handles clear the loading UI and show the
                        // failure state.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showLoadingPreDefectListUi(false, false, false);
                            getView().showFailPreDefectListUi();
                            return;
                        }

                        // The cache is read when the error arrives. If earlier pages are cached,
                        // an empty result only sets the third loading flag and those rows stay
                        // visible.
                        PreDefectDataModel.PreDefectMultiPageBuzObjCache cache = getPreDefectMultiPageCache();

                        // NoSuchElementException and state code 2003 are handled the same way: the
                        // empty UI appears only when no page has been cached.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showLoadingPreDefectListUi(false, false, true);
                            if (cache.isEmpty()) getView().showEmptyPreDefectListUi();
                            return;
                        }

                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();

                            switch (stateCode) {
                                case ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA:
                                    getView().showLoadingPreDefectListUi(false, false, true);
                                    if (cache.isEmpty()) getView().showEmptyPreDefectListUi();
                                    break;
                                default:
                                    // Any other server code shows the failure state together with
                                    // the server's message.
                                    getView().showLoadingPreDefectListUi(false, false, false);
                                    getView().showFailPreDefectListUi();
                                    showInfo(stateMsg);
                                    break;
                            }
                        } else {
                            // Errors that carry no request status get a generic toast, and the
                            // stack trace is printed.
                            getView().showLoadingPreDefectListUi(false, false, false);
                            getView().showFailPreDefectListUi();
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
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
     * The row accessors all delegate to the per-state cache, so they cover every page loaded so
     * far.
     */
    public List<PreDefectBean> getPreDefectBeanList() {
        return getPreDefectMultiPageCache().getPageBuzObjList();
    }

    public PreDefectBean getPreDefectBean8Position(int position) {
        return getPreDefectMultiPageCache().getPageBuzObj8Position(position);
    }

    public void selectPreDefect(int position) {
        PreDefectBean preDefectBean8Position = getPreDefectBean8Position(position);
        // A null row is ignored instead of being passed to the view.
        if (preDefectBean8Position == null) return;
        getView().showSelectedPreDefectUiAction(preDefectBean8Position);
    }

    public int getPreDefectBeanListSize() {
        return getPreDefectMultiPageCache().getPageBuzObjListSize();
    }

    /**
     * Empties the per-state cache without starting a reload; checkRefresh or reLoadFirstPage
     * fetches again.
     */
    public void clearCache() {
        getPreDefectDataModel().destroyBuzObjMultiCache();
    }
}
