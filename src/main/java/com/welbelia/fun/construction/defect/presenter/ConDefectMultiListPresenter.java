/*
 * Pages through defects for one state and case number. Loaded pages are kept in a per-state cache
 * owned by the data model, not in the presenter. Each page request waits for the view to supply
 * the construction user, stores that user in the shared list argument, then asks the model for the
 * given page. The view reads rows back through the cache accessors. Only one request runs at a
 * time, because the entry points return early while mSubscription is still active, and
 * reLoadFirstPage and detachView cancel any running request.
 */
package com.welbelia.fun.construction.defect.presenter;

import com.welbelia.fun.construction.R;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionUserInterface;
import com.welbelia.fun.construction.defect.model.ConDefectDataManager;
import com.welbelia.fun.construction.defect.model.ConDefectDataModel;
import com.welbelia.fun.construction.defect.model.ConDefectServerInterface;
import com.welbelia.fun.construction.defect.model.bean.ConDefectBean;
import com.welbelia.fun.construction.defect.view.inter.ConDefectMultiListView;
import com.welbelia.fun.construction.defectState.model.bean.ConDefectStateBean;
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

public class ConDefectMultiListPresenter extends BasePresenter<ConDefectMultiListView> {

    private Subscription mSubscription;
    /**
     * Built once in the constructor and reused for every page. Its user is overwritten on each
     * request, so getListArg exposes the user of the latest request.
     */
    private ConDefectServerInterface.GetConDefectMultiListArg mListArg;
    private final ConDefectStateBean mStateBean;

    public ConDefectMultiListPresenter(ConDefectStateBean stateBean, String caseNumber) {
        mStateBean = stateBean;
        mListArg = new ConDefectServerInterface.GetConDefectMultiListArg(mStateBean, caseNumber);
    }

    public ConDefectServerInterface.GetConDefectMultiListArg getListArg(){
        return mListArg;
    }


    /**
     * Does nothing while a request is running. Otherwise it reloads from page 1 only when the
     * cache holds no pages, so coming back to a screen with pages already loaded keeps them.
     */
    public void checkRefresh() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) return;
        ConDefectDataModel.ConDefectMultiPageBuzObjCache conDefectMultiPageCache = getConDefectMultiPageCache();
        if (conDefectMultiPageCache.isEmpty()) {
            reLoadFirstPage();
        }
    }

    /**
     * Cancels any running request, clears the cached pages and redraws the view from the emptied
     * cache before requesting page 1, so old rows never mix with the new first page.
     */
    public void reLoadFirstPage() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        getConDefectDataModel().destroyBuzObjMultiCache();
        getView().showConDefectListUi();
        loadFirstPage();
    }

    private ConDefectDataModel.ConDefectMultiPageBuzObjCache getConDefectMultiPageCache() {
        return getConDefectDataModel().getConDefectMultiPageCache();
    }

    /**
     * The model is looked up by state on every call, so every cache and request here goes to the
     * model that matches mStateBean.
     */
    private ConDefectDataModel getConDefectDataModel() {
        return ConDefectDataManager.getConDefectDataModel8State(mStateBean);
    }

    private void loadFirstPage() {
        getConDefectList8Page(1);
    }

    /**
     * Paging position lives in the cache. Once the cache reports that it has reached the end,
     * nothing is requested; otherwise the cache supplies the next page number.
     */
    public void loadNextPage() {
        ConDefectDataModel.ConDefectMultiPageBuzObjCache conDefectMultiPageCache = getConDefectMultiPageCache();
        if (conDefectMultiPageCache.isReachEnd()) return;
        getConDefectList8Page(conDefectMultiPageCache.getNextPagination());
    }

    /**
     * Both guards return silently. With no view attached, or with a request already running, the
     * call is dropped rather than queued, so a second scroll event during a load does nothing.
     */
    public void getConDefectList8Page(final int page) {
        if (!isViewAttached()) return;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) return;
        // Whether the cache is empty at call time becomes the first flag passed to the loading UI.
        boolean empty = getConDefectMultiPageCache().isEmpty();
        getView().showLoadingConDefectListUi(empty, true, false);

        // The user comes from the view as an observable, and the page is requested only after it
        // emits, inside flatMap.
        mSubscription = getView()
                .getConstructionUser()
                .flatMap(new Func1<ConstructionUserInterface, Observable<List<ConDefectBean>>>() {
                    @Override
                    public Observable<List<ConDefectBean>> call(ConstructionUserInterface userInterface) {
                        // mListArg is shared by every page, so setting the user here also changes
                        // what getListArg returns.
                        mListArg.setUser(userInterface);
                        return getConDefectDataModel().getBuzObjMultiListObservable(page, mListArg).Observable();
                    }
                })
                .subscribe(new Action1<List<ConDefectBean>>() {
                    @Override
                    public void call(List<ConDefectBean> list) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // The emitted list is not kept here; the view reads rows through the cache
                        // accessors below.
                        getView().showLoadingConDefectListUi(false, false, false);
                        getView().showConDefectListUi();
                        // Only page 1 triggers the extra first-page success callback.
                        if (page == 1) getView().showGetConDefectListFirstPageSuccUi();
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
                            getView().showLoadingConDefectListUi(false, false, false);
                            getView().showFailConDefectListUi();
                            return;
                        }

                        // The cache is read when the error arrives. If earlier pages are cached,
                        // an empty result only sets the third loading flag and those rows stay
                        // visible.
                        ConDefectDataModel.ConDefectMultiPageBuzObjCache cache = getConDefectMultiPageCache();

                        // NoSuchElementException and state code 2003 are handled the same way: the
                        // empty UI appears only when no page has been cached.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showLoadingConDefectListUi(false, false, true);
                            if (cache.isEmpty()) getView().showEmptyConDefectListUi();
                            return;
                        }

                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();

                            switch (stateCode) {
                                case ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA:
                                    getView().showLoadingConDefectListUi(false, false, true);
                                    if (cache.isEmpty()) getView().showEmptyConDefectListUi();
                                    break;
                                default:
                                    // Any other server code shows the failure state together with
                                    // the server's message.
                                    getView().showLoadingConDefectListUi(false, false, false);
                                    getView().showFailConDefectListUi();
                                    showInfo(stateMsg);
                                    break;
                            }
                        } else {
                            // Errors that carry no request status get a generic toast, and the
                            // stack trace is printed.
                            getView().showLoadingConDefectListUi(false, false, false);
                            getView().showFailConDefectListUi();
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
    public List<ConDefectBean> getConDefectBeanList() {
        return getConDefectMultiPageCache().getPageBuzObjList();
    }

    public ConDefectBean getConDefectBean8Position(int position) {
        return getConDefectMultiPageCache().getPageBuzObj8Position(position);
    }

    public void selectConDefect(int position) {
        ConDefectBean conDefectBean8Position = getConDefectBean8Position(position);
        // A null row is ignored instead of being passed to the view.
        if (conDefectBean8Position == null) return;
        getView().showSelectedConDefectUiAction(conDefectBean8Position);
    }

    public int getConDefectBeanListSize() {
        return getConDefectMultiPageCache().getPageBuzObjListSize();
    }

    /**
     * Empties the per-state cache without starting a reload; checkRefresh or reLoadFirstPage
     * fetches again.
     */
    public void clearCache() {
        getConDefectDataModel().destroyBuzObjMultiCache();
    }
}
