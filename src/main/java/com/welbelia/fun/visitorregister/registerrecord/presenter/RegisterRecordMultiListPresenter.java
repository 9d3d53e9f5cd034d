/*
 * Drives a paged list of register records, loading one page at a time and reporting loading,
 * empty, end-of-data and failure states to the view. A page load waits for the view's login action
 * to emit a user, stores that user on the shared list argument, then asks the chosen data model
 * for the page. Loaded records live in that data model's page cache, which the view reads through
 * the size and position accessors here. Only one load runs at a time: a new page request returns
 * while mSubscription is active, and reLoadFirstPage cancels it and clears the cache first. The
 * data model comes from static fields of RegisterRecordDataManager, so presenters with the same
 * upcoming/history type share one cache.
 */
package com.welbelia.fun.visitorregister.registerrecord.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordDataManager;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordDataModel;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;

public class RegisterRecordMultiListPresenter extends BasePresenter<RegisterRecordMultiListView> {

    /**
     * Request argument reused for every page; its user is replaced on each load, and the view is
     * handed this same object when the list is shown.
     */
    private final RegisterRecordServerInterface.GetRegisterRecordMultiListArg mListArg;
    public RegisterRecordServerInterface.GetRegisterRecordMultiListArg getListArg() {
        return mListArg;
    }

    /**
     * The current page load; non-null and still subscribed means a request is in flight, which the
     * load and refresh methods use as their guard.
     */
    private Subscription mSubscription;

    public RegisterRecordMultiListPresenter(int dataType) {
        // Passes 0 as the upcoming type, which getRegisterRecordDataModel treats as history
        // because only 1 selects the upcoming model.
        this(dataType, 0);
    }

    public RegisterRecordMultiListPresenter(int dataType, int upcomingDataType) {
        mListArg = new RegisterRecordServerInterface.GetRegisterRecordMultiListArg(dataType);
        mListArg.setUpcomingHistoryDataType(upcomingDataType);
    }

    /**
     * Reloads only when idle and nothing is cached, so returning to a screen that already holds
     * pages keeps them.
     */
    public void checkRefresh() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        if (getRegisterRecordDataModel().getRegisterRecordMultiPageCache().isEmpty()) {
            reLoadFirstPage();
        }
    }

    public void reLoadFirstPage() {
        // The running load must be cancelled here, or getRegisterRecordList8Page would see the
        // active subscription and return without loading.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // Clearing before showing the list makes the view draw an empty list and makes the next
        // load count as a first load.
        getRegisterRecordDataModel().destroyBuzObjMultiCache();
        getView().showRegisterRecordListUi(mListArg);
        loadFirstPage();
    }

    private void loadFirstPage() {
        getRegisterRecordList8Page(1);
    }

    public void loadNextPage() {
        RegisterRecordDataModel.RegisterRecordMultiPageBuzObjCache pageBuzObjCache = getRegisterRecordDataModel().getRegisterRecordMultiPageCache();
        // No request is made once the cache reports the end; otherwise the page number comes from
        // the cache, not from a counter in this class.
        if (pageBuzObjCache.isReachEnd()) return;
        getRegisterRecordList8Page(pageBuzObjCache.getNextPagination());
    }

    public RegisterRecordDataModel getRegisterRecordDataModel() {
        // data type 1 is upcoming, everything else is history
        if (mListArg.getUpcomingHistoryDataType() == 1) {
            return RegisterRecordDataManager.sRegisterRecordDataModel;
        } else {
            return RegisterRecordDataManager.sHistoryRegisterRecordDataModel;
        }
    }

    public void getRegisterRecordList8Page(final int page) {
        if (!isViewAttached()) return;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        // For example, after reLoadFirstPage the cache is empty so this is true; a loadNextPage
        // after page 1 succeeds sees cached rows and passes false.
        boolean isFirstLoad = getRegisterRecordDataModel().getRegisterRecordMultiPageCache().isEmpty();
        // The second flag is true only while a request runs; the third is true only in the
        // NoSuchElementException and STATE_CODE_NO_DATA branches below.
        getView().showLoadingRegisterRecordListUi(isFirstLoad, true, false);
        mSubscription = getView()
                .showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<RegisterRecordBean>>>() {
                    @Override
                    public Observable<List<RegisterRecordBean>> call(UserInterface cUser) {
                        // The user is written into the shared argument before each request so that
                        // page request carries the user just emitted by the login action.
                        mListArg.setUser(cUser);
                        return getRegisterRecordDataModel().getBuzObjMultiListObservable(page, mListArg)
                                .Observable();
                    }
                })
                .subscribe(new Action1<List<RegisterRecordBean>>() {
                    @Override
                    public void call(List<RegisterRecordBean> data) {
                        // The view can detach while the request runs, so every callback checks
                        // before touching it.
                        if (!isViewAttached()) return;
                        getView().showLoadingRegisterRecordListUi(false, false, false);
                        // The emitted list is not used here; the view is redrawn and reads records
                        // back through this presenter's cache accessors.
                        getView().showRegisterRecordListUi(mListArg);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached()) return;
                        // Exceptions claimed by the shared handler end as a plain failure state,
                        // with no further branching.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showLoadingRegisterRecordListUi(false, false, false);
                            getView().showFailRegisterRecordListUi();
                            return;
                        }

                        RegisterRecordDataModel.RegisterRecordMultiPageBuzObjCache pageBuzObjCache = getRegisterRecordDataModel().getRegisterRecordMultiPageCache();

                        // Running out of data is not a failure: the end flag is set, and the empty
                        // state is shown only when no earlier page is cached, so existing rows
                        // stay visible.
                        if (e instanceof NoSuchElementException) {
                            getView().showLoadingRegisterRecordListUi(false, false, true);
                            if (pageBuzObjCache.isEmpty()) {
                                getView().showEmptyRegisterRecordListUi();
                            }
                        } else if (e instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                            // Authority errors are handled by the view utility, which ends this
                            // callback when it returns true.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }
                            int temCode = requestStatus.getStateCode();
                            String temMsg = requestStatus.getStateMsg();
                            switch (temCode) {
                                case ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA:
                                    getView().showLoadingRegisterRecordListUi(false, false, true);
                                    if (pageBuzObjCache.isEmpty()) {
                                        getView().showEmptyRegisterRecordListUi();
                                    }
                                    break;
                                default:
                                    getView().showLoadingRegisterRecordListUi(false, false, false);
                                    getView().showFailRegisterRecordListUi();
                                    // Any other server state code shows the server's own message
                                    // along with the failure state.
                                    showInfo(temMsg);
                                    break;
                            }
                        } else {
                            getView().showLoadingRegisterRecordListUi(false, false, false);
                            getView().showFailRegisterRecordListUi();
                            // Errors that are neither server codes nor end-of-data get a generic
                            // toast.
                            showInfo(R.string.util_toast_failed_get_data);
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling on detach stops the callbacks from running against a view that is gone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<RegisterRecordBean> getRegisterRecordBeanList() {
        return getRegisterRecordDataModel().getRegisterRecordMultiPageCache().getPageBuzObjList();
    }

    public RegisterRecordBean getRegisterRecordBean8Position(int position) {
        return getRegisterRecordDataModel().getRegisterRecordMultiPageCache().getPageBuzObj8Position(position);
    }

    public void selectRegisterRecord(int position) {
        RegisterRecordBean dataItem = getRegisterRecordBean8Position(position);
        // A position with no cached record yields null, and the selection is then ignored.
        if (dataItem == null) return;

        getView().showSelectedRegisterRecordUiAction(dataItem);
    }

    public int getRegisterRecordListSize() {
        return getRegisterRecordDataModel().getRegisterRecordMultiPageCache().getPageBuzObjListSize();
    }

    public void clearCache() {
        // The cache is shared through RegisterRecordDataManager, so this also empties it for other
        // presenters using the same data type.
        getRegisterRecordDataModel().destroyBuzObjMultiCache();
    }

}
