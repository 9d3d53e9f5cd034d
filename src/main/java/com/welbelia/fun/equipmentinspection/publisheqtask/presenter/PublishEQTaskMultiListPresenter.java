/*
 * Drives a paged task list filtered by the status id given to the constructor. One RxJava
 * subscription fetches one page at a time. The view's login action supplies the user, the data
 * model is asked for the page, and each outcome is mapped onto the view's loading, list, empty or
 * failure state. While that subscription is live, checkRefresh, reLoadFirstPage and
 * getPublishEQTaskList8Page all return early, so loads never overlap. The success callback stores
 * nothing itself: the list accessors read the model's multi-page cache, and detachView cancels any
 * pending request.
 */
package com.welbelia.fun.equipmentinspection.publisheqtask.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.equipmentinspection.publisheqtask.model.PublishEQTaskDataModel;
import com.welbelia.fun.equipmentinspection.publisheqtask.model.PublishEQTaskServerInterface;
import com.welbelia.fun.equipmentinspection.publisheqtask.model.bean.PublishEQTaskBean;
import com.welbelia.fun.equipmentinspection.publisheqtask.view.inter.PublishEQTaskMultiListView;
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

public class PublishEQTaskMultiListPresenter extends BasePresenter<PublishEQTaskMultiListView> {
    /**
     * The request in flight; while it is non-null and not unsubscribed, every load entry point is
     * a no-op, which keeps page requests from overlapping.
     */
    private Subscription mSubscription;
    private PublishEQTaskDataModel mPublishEQTaskDataModel;
    /**
     * Copied into each list request argument, so every page of this presenter's list shares the
     * same status filter.
     */
    private String mPublishEQTaskStatusId;

    public PublishEQTaskMultiListPresenter(String publishEQTaskStatusId) {
        mPublishEQTaskStatusId = publishEQTaskStatusId;
        mPublishEQTaskDataModel = new PublishEQTaskDataModel();
    }

    /**
     * 检查是否就刷新
     */
    public void checkRefresh() {
        // Refresh is skipped while a page request is still running.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        // Only an empty cache triggers a load; a cache that already holds pages is kept, so
        // calling this on return to the screen does not refetch.
        if (getPublishEQTaskDataModel().getPublishEQTaskMultiPageCache().isEmpty()) {
            reLoadFirstPage();
            return;
        }
    }

    public void reLoadFirstPage() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        // Destroying the cache first makes the next request count as the first page: isFirstPage
        // below evaluates to true.
        getPublishEQTaskDataModel().destroyBuzObjMultiCache();
        getView().showPublishEQTaskListUi();
        loadFirstPage();
    }

    private PublishEQTaskDataModel getPublishEQTaskDataModel() {
        return mPublishEQTaskDataModel;
    }

    private void loadFirstPage() {
        // Page numbering starts at 1 for this model.
        getPublishEQTaskList8Page(1);
    }

    public void loadNextPage() {
        PublishEQTaskDataModel.PublishEQTaskMultiPageBuzObjCache multiPageBuzObjCache = getPublishEQTaskDataModel().getPublishEQTaskMultiPageCache();
        // Once the cache reports the end, further calls (for example from repeated scroll events)
        // do nothing.
        if (multiPageBuzObjCache.isReachEnd()) {
            return;
        }
        // The cache supplies the page number after the last loaded one.
        getPublishEQTaskList8Page(multiPageBuzObjCache.getNextPagination());
    }

    public void getPublishEQTaskList8Page(final int page) {
        // Pagination calls may arrive after the view is gone; nothing is requested then.
        if (!isViewAttached()) {
            return;
        }

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        // Tells the loading UI whether this is the first page or a follow-on page; after
        // reLoadFirstPage cleared the cache this is true, after page 1 has loaded it is false.
        boolean isFirstPage = getPublishEQTaskDataModel().getPublishEQTaskMultiPageCache().isEmpty();

        // The second flag is true only here, while loading; every completion path passes false.
        // The third flag is true only for the end-of-data outcomes.
        getView().showLoadingPublishEQTaskListUi(isFirstPage , true , false);
        // A new argument object is built per request; its user is filled in only once login has
        // produced one.
        final PublishEQTaskServerInterface.GetPublishEQTaskMultiListArg lArg = new PublishEQTaskServerInterface.GetPublishEQTaskMultiListArg(mPublishEQTaskStatusId);
        // The login observable emits the user, and flatMap chains the page request onto it, so the
        // request is sent only after a user is available.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<PublishEQTaskBean>>>() {
                    @Override
                    public Observable<List<PublishEQTaskBean>> call(UserInterface userInterface) {
                        // lArg is captured as final by this inner class and mutated here before
                        // the model builds the request.
                        lArg.setUser(userInterface);
                        return getPublishEQTaskDataModel()
                                .getBuzObjMultiListObservable(page, lArg)
                                .Observable();
                    }
                })
                .subscribe(new Action1<List<PublishEQTaskBean>>() {
                    @Override
                    public void call(List<PublishEQTaskBean> productBeen) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Success only resets loading and shows the list; the rows themselves come
                        // from the model's cache through getPublishEQTaskBeanList and the related
                        // accessors.
                        getView().showLoadingPublishEQTaskListUi(false,false, false);

                        getView().showPublishEQTaskListUi();


                        return;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // Errors the shared utility already handled end here with the failure UI
                        // and no further message.
                        if (ModelSourceExceptionUtils.dealCommonException(error, getView())) {
                            getView().showLoadingPublishEQTaskListUi(false, false,false);
                            getView().showFailPublishEQTaskListUi();
                            return;
                        }
                        // Fetched so the end-of-data branches can tell whether any earlier page
                        // was loaded.
                        PublishEQTaskDataModel.PublishEQTaskMultiPageBuzObjCache multiPageBuzObjCache = getPublishEQTaskDataModel().getPublishEQTaskMultiPageCache();
                        //error是NoSuchElementException，说明到了end，服务器端返回null
                        if(error instanceof NoSuchElementException){
                            // Empty UI appears only if nothing was loaded: an end on page 1 shows
                            // it, an end on page 3 keeps the two pages already shown.
                            getView().showLoadingPublishEQTaskListUi(false, false,true);
                            if (multiPageBuzObjCache.isEmpty()){
                                getView().showEmptyPublishEQTaskListUi();
                            }
                            return;
                        }

                        //判断是否为ErrorCodeException
                        if (error instanceof ErrorCodeException) {
                            // Authority errors go to the shared helper first; when it handles
                            // them, the handler returns before any list UI call.
                            RequestStatus status = ((ErrorCodeException) error).getRequestStatus();
                            //处理无权限操作的情况
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), status)) {
                                return;
                            }

                            int stateCode = status.getStateCode();
                            String stateMsg = status.getStateMsg();
                            switch (stateCode) {
                                // A no-data code from the server is treated like the end-of-data
                                // exception above.
                                case ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA:
                                    getView().showLoadingPublishEQTaskListUi(false, false,true);
                                    if (multiPageBuzObjCache.isEmpty()) {
                                        getView().showEmptyPublishEQTaskListUi();
                                    }
                                    break;
                                // Any other server code marks the load failed and shows the
                                // server's own message.
                                default:
                                    getView().showLoadingPublishEQTaskListUi(false, false,false);
                                    getView().showFailPublishEQTaskListUi();
                                    showInfo(stateMsg);
                                    break;
                            }
                            return;
                        }

                        // Anything unrecognised gets the generic failed-to-load toast.
                        getView().showLoadingPublishEQTaskListUi(false, false,false);
                        getView().showFailPublishEQTaskListUi();
                        showInfo(com.welbelia.fun.appPage.R.string.util_toast_failed_get_data);
                        error.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels a pending page request so its callbacks do not run after detach.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<PublishEQTaskBean> getPublishEQTaskBeanList() {
        // Reads the model's cache, so it is empty after clearCache or reLoadFirstPage until a page
        // arrives.
        return getPublishEQTaskDataModel().getPublishEQTaskMultiPageCache().getPageBuzObjList();
    }

    public PublishEQTaskBean getPublishEQTaskBean8Position(int position) {
        return getPublishEQTaskDataModel().getPublishEQTaskMultiPageCache().getPageBuzObj8Position(position);
    }

    public void selectPublishEQTask(int position) {
        PublishEQTaskBean PublishEQTaskBean = getPublishEQTaskBean8Position(position);
        // A null lookup result is ignored rather than passed to the view.
        if (PublishEQTaskBean == null) {
            return;
        }
        getView().showSelectedPublishEQTaskUiAction(PublishEQTaskBean);
    }

    public int getPublishEQTaskListSize() {
        return  getPublishEQTaskDataModel().getPublishEQTaskMultiPageCache().getPageBuzObjListSize();
    }

    public void clearCache() {
        // Only clears cached pages; it neither cancels a running request nor updates the view.
        getPublishEQTaskDataModel().destroyBuzObjMultiCache();
    }
}
