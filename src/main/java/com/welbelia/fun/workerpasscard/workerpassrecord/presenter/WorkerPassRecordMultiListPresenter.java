/*
 * Loads one union ID's worker pass records for a chosen day, page by page, and turns each outcome
 * into view state. reLoadFirstPage cancels any pending request, clears the shared multi-page cache
 * in sWorkerPassRecordDataModel and requests page 1. loadNextPage asks that cache for the next
 * page number. Each request waits for the view's login action, fills listArg with the user and the
 * search date, then subscribes to the model. Rows are never held here: the view reads them back
 * from the model's cache through the getters. Only one request runs at a time, guarded by
 * mSubscription.
 */
package com.welbelia.fun.workerpasscard.workerpassrecord.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.workerpasscard.R;
import com.welbelia.fun.workerpasscard.workerpassrecord.model.WorkerPassRecordDataModel;
import com.welbelia.fun.workerpasscard.workerpassrecord.model.WorkerPassRecordServerInterface;
import com.welbelia.fun.workerpasscard.workerpassrecord.model.bean.WorkerPassRecordBean;
import com.welbelia.fun.workerpasscard.workerpassrecord.view.inter.WorkerPassRecordMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

import static com.welbelia.fun.workerpasscard.workerpassrecord.model.WorkerPassRecordDataManager.sWorkerPassRecordDataModel;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;

public class WorkerPassRecordMultiListPresenter extends BasePresenter<WorkerPassRecordMultiListView> {
    /**
     * The pending page request. While it is set and still subscribed, new page loads are skipped;
     * reload and detach cancel it.
     */
    private Subscription mSubscription;
    /**
     * One argument object reused by every request; its user and query date are overwritten just
     * before each model call.
     */
    private final WorkerPassRecordServerInterface.GetWorkerPassRecordMultiListArg listArg;

    public WorkerPassRecordMultiListPresenter(String _unionID) {
        listArg = new WorkerPassRecordServerInterface.GetWorkerPassRecordMultiListArg(_unionID);
        // The first load queries the current day until the user picks another date.
        mSearchDate = DateTime.now();
    }

    private DateTime mSearchDate;

    public DateTime getSearchDate() {
        return mSearchDate;
    }

    public void pickSearchDate(){
        // The picker gets the current selection, null and the present moment as arguments. A
        // picked date replaces mSearchDate and restarts from page 1; picker errors are only
        // printed.
        getView().showDatePickerUiAction(mSearchDate, null, DateTime.now()).subscribe(new Action1<DateTime>() {
            @Override
            public void call(DateTime dateTime) {
                mSearchDate = dateTime;
                reLoadFirstPage();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    public WorkerPassRecordServerInterface.GetWorkerPassRecordMultiListArg getlArg() {
        return listArg;
    }

    /**
     * Does nothing while a request is pending. Otherwise it reloads only when the cache is empty,
     * so pages already cached are kept.
     */
    public void checkRefresh(){
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            return;
        }
        if(sWorkerPassRecordDataModel.getWorkerPassRecordMultiPageCache().isEmpty()){
            reLoadFirstPage();
        }
    }

    public void reLoadFirstPage(){
        // The pending request must be cancelled first; otherwise the guard in
        // getWorkerPassRecordList8Page would return and the new date would never be requested.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // An empty cache makes the next request count as the first page.
        sWorkerPassRecordDataModel.destroyBuzObjMultiCache();
        loadFirstPage();
    }

    private void loadFirstPage(){
        // Joda pattern: four-digit year, then zero-padded month and day, separated by slashes.
        getView().showSearchDateUi(mSearchDate.toString("yyyy/MM/dd"));
        getWorkerPassRecordList8Page(1);
    }

    public void loadNextPage() {
        WorkerPassRecordDataModel.WorkerPassRecordMultiPageBuzObjCache cache = sWorkerPassRecordDataModel.getWorkerPassRecordMultiPageCache();
        // Once the cache reports the end, further scrolling sends no request.
        if(cache.isReachEnd()){
            return;
        }
        // The page number comes from the cache, not from state kept in this presenter.
        getWorkerPassRecordList8Page(cache.getNextPagination());
    }

    public void getWorkerPassRecordList8Page(final int page) {
        if (!isViewAttached()) {
            return;
        }

        // Drops a duplicate call, such as a second scroll event, while a page is still loading.
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            return;
        }

        // Measured before the request, so it tells the view whether this load starts an empty
        // list.
        boolean isFirstPage = sWorkerPassRecordDataModel.getWorkerPassRecordMultiPageCache().isEmpty();

        // The second flag is true only here, while loading. The third is set true only in the
        // empty-result branches below.
        getView().showLoadingWorkerPassRecordListUi(isFirstPage, true, false);


        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<WorkerPassRecordBean>>>() {
                    @Override
                    public Observable<List<WorkerPassRecordBean>> call(UserInterface user) {
                        // User and date are read when the login action emits, so a date picked
                        // after the call but before the emission is still used.
                        listArg.setUser(user);
                        listArg.setQueryDate(mSearchDate);

                        // The success handler ignores the emitted list and only refreshes the
                        // view, which reads rows through the getters below.
                        return sWorkerPassRecordDataModel.getBuzObjMultiListObservable(page, listArg).Observable();
                    }
                }).subscribe(new Action1<List<WorkerPassRecordBean>>() {
                    @Override
                    public void call(List<WorkerPassRecordBean> bean) {
                        // The view may have detached while the request was pending.
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showLoadingWorkerPassRecordListUi(false, false, false);
                        getView().showWorkerPassRecordListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // When the shared utility handles the error, the list is shown as failed.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showLoadingWorkerPassRecordListUi(false, false, false);
                            getView().showFailWorkerPassRecordListUi();
                        } else{
                            WorkerPassRecordDataModel.WorkerPassRecordMultiPageBuzObjCache cache = sWorkerPassRecordDataModel.getWorkerPassRecordMultiPageCache();
                            // This exception type is reported as an empty list, not as a failure.
                            if (throwable instanceof NoSuchElementException) {
                                getView().showLoadingWorkerPassRecordListUi(false, false, true);
                                getView().showEmptyWorkerPassRecordListUi();
                            } else if (throwable instanceof ErrorCodeException) {
                                RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                // Authority errors are handled by the utility, which returns true;
                                // this handler then makes no further view updates.
                                if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                    return;
                                }
                                int stateCode = requestStatus.getStateCode();
                                String stateMsg = requestStatus.getStateMsg();
                                // state code 2003 is shown as an empty list, any other code as a failure
                                switch (stateCode) {
                                    case ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA: {
                                        getView().showLoadingWorkerPassRecordListUi(false, false, true);
                                        getView().showEmptyWorkerPassRecordListUi();
                                    }
                                    break;
                                    // Any other state code shows the server's own message.
                                    default: {
                                        getView().showLoadingWorkerPassRecordListUi(false, false, false);
                                        getView().showFailWorkerPassRecordListUi();
                                        showInfo(stateMsg);
                                    }
                                }
                            } else{
                                // Unrecognised errors show a generic message from resources.
                                getView().showLoadingWorkerPassRecordListUi(false, false, false);
                                getView().showFailWorkerPassRecordListUi();
                                showInfo(R.string.util_toast_failed_get_data);
                                throwable.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling stops the callbacks from touching a detached view.
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    public List<WorkerPassRecordBean> getWorkerPassRecordBeanList(){
        // These getters all read the shared cache, so their results change whenever a page arrives
        // or the cache is cleared.
        return sWorkerPassRecordDataModel.getWorkerPassRecordMultiPageCache().getPageBuzObjList();
    }

    public WorkerPassRecordBean getWorkerPassRecordBean8Position(int position){
        return sWorkerPassRecordDataModel.getWorkerPassRecordMultiPageCache().getPageBuzObj8Position(position);
    }

    public void selectWorkerPassRecord(int position){
        WorkerPassRecordBean bean = getWorkerPassRecordBean8Position(position);
        // Nothing happens when the cache has no bean for the position.
        if(bean == null){
            return;
        }
        getView().showSelectedWorkerPassRecordUiAction(bean);
    }

    public int getWorkerPassRecordListSize(){
        return sWorkerPassRecordDataModel.getWorkerPassRecordMultiPageCache().getPageBuzObjListSize();
    }

    public void clearCache(){
        // Unlike reLoadFirstPage, this leaves any pending request running.
        sWorkerPassRecordDataModel.destroyBuzObjMultiCache();
    }
}
