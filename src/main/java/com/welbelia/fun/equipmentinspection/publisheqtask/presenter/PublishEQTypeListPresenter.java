/*
 * Loads a list by chaining five requests, types 1 to 5, through the shared static data model, all
 * built from one reused argument object. The replies to types 1 and 2 supply the point id for
 * types 2 and 3. Types 4 and 5 reset the point id to 0 and ignore the previous reply. Only the
 * final list reaches the view and is kept in mPublishEQTaskBeanList, which the accessors read
 * directly. An error at any step ends the chain and goes to one handler that maps it onto the
 * empty or failure UI.
 */
package com.welbelia.fun.equipmentinspection.publisheqtask.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.equipmentinspection.publisheqtask.model.PublishEQTaskDataManager;
import com.welbelia.fun.equipmentinspection.publisheqtask.model.PublishEQTaskServerInterface;
import com.welbelia.fun.equipmentinspection.publisheqtask.model.bean.PublishEQTaskBean;
import com.welbelia.fun.equipmentinspection.publisheqtask.view.inter.PublishEQTaskListView;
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

public class PublishEQTypeListPresenter extends BasePresenter<PublishEQTaskListView> {
    private Subscription mSubscription;
    /**
     * One argument object is mutated by every step; the user set in the first step carries through
     * the rest because later steps change only type and point id.
     */
    private PublishEQTaskServerInterface.GetPublishEQTaskListArg mGetBuzObjListArg;
    /**
     * Null until the first successful load; the position and size accessors assume it has been
     * set.
     */
    List<PublishEQTaskBean> mPublishEQTaskBeanList;

    public PublishEQTypeListPresenter() {
        mGetBuzObjListArg = new PublishEQTaskServerInterface.GetPublishEQTaskListArg();
    }

    public void updatePublishEQTaskList() {
        if (!isViewAttached()) {
            return;
        }

        // The loading UI appears only before the first result; a later refresh leaves the old list
        // visible.
        if (mPublishEQTaskBeanList == null) {
            getView().showLoadingPublishEQTaskListUi();
        }

        // requests types 1 to 5 in sequence; only the last result is shown
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<PublishEQTaskBean>>>() {
                    @Override
                    public Observable<List<PublishEQTaskBean>> call(UserInterface userInterface) {
                        // The first step always starts from point id 0 with type 1.
                        mGetBuzObjListArg.setUser(userInterface);
                        mGetBuzObjListArg.setType(1);
                        mGetBuzObjListArg.setPointId(0);
                        return PublishEQTaskDataManager.sPublishEQTaskDataModel
                                .getBuzObjListObservable(mGetBuzObjListArg)
                                .Observable();
                    }
                })
                .flatMap(new Func1<List<PublishEQTaskBean>, Observable<List<PublishEQTaskBean>>>() {
                    @Override
                    public Observable<List<PublishEQTaskBean>> call(List<PublishEQTaskBean> publishEQTaskBeanList) {
                        // Takes the point id of the first item in the type 1 reply; an empty reply
                        // throws IndexOutOfBoundsException inside flatMap, which Rx delivers to
                        // the error callback below.
                        int eqId = publishEQTaskBeanList.get(0).getPointId();
                        mGetBuzObjListArg.setPointId(eqId);
                        mGetBuzObjListArg.setType(2);
                        return PublishEQTaskDataManager.sPublishEQTaskDataModel
                                .getBuzObjListObservable(mGetBuzObjListArg)
                                .Observable();
                    }
                })
                .flatMap(new Func1<List<PublishEQTaskBean>, Observable<List<PublishEQTaskBean>>>() {
                    @Override
                    public Observable<List<PublishEQTaskBean>> call(List<PublishEQTaskBean> publishEQTaskBeanList) {
                        // The type 2 reply feeds the type 3 request in the same way, with the same
                        // empty-reply behaviour.
                        int eqId = publishEQTaskBeanList.get(0).getPointId();
                        mGetBuzObjListArg.setPointId(eqId);
                        mGetBuzObjListArg.setType(3);
                        return PublishEQTaskDataManager.sPublishEQTaskDataModel
                                .getBuzObjListObservable(mGetBuzObjListArg)
                                .Observable();
                    }
                })
                .flatMap(new Func1<List<PublishEQTaskBean>, Observable<List<PublishEQTaskBean>>>() {
                    @Override
                    public Observable<List<PublishEQTaskBean>> call(List<PublishEQTaskBean> publishEQTaskBeanList) {
                        // The type 3 reply is not read; this step resets the point id to 0.
                        mGetBuzObjListArg.setType(4);
                        mGetBuzObjListArg.setPointId(0);
                        return PublishEQTaskDataManager.sPublishEQTaskDataModel
                                .getBuzObjListObservable(mGetBuzObjListArg)
                                .Observable();
                    }
                })
                .flatMap(new Func1<List<PublishEQTaskBean>, Observable<List<PublishEQTaskBean>>>() {
                    @Override
                    public Observable<List<PublishEQTaskBean>> call(List<PublishEQTaskBean> publishEQTaskBeanList) {
                        // The type 4 reply is likewise discarded; only this type 5 result is
                        // emitted to the subscriber.
                        mGetBuzObjListArg.setType(5);
                        mGetBuzObjListArg.setPointId(0);
                        return PublishEQTaskDataManager.sPublishEQTaskDataModel
                                .getBuzObjListObservable(mGetBuzObjListArg)
                                .Observable();
                    }
                })
                .subscribe(new Action1<List<PublishEQTaskBean>>() {
                    @Override
                    public void call(List<PublishEQTaskBean> publishEQTaskBeanList) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Kept for the accessors before being shown.
                        mPublishEQTaskBeanList = publishEQTaskBeanList;
                        getView().showEQStaffList(mPublishEQTaskBeanList);
                        return;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Errors the shared utility already handled only switch the view to the
                        // failure state.
                        if (ModelSourceExceptionUtils.dealCommonException(error, getView())) {
                            getView().showFailPublishEQTaskListUi();
                            return;
                        }

                        // A NoSuchElementException from any of the five steps shows the empty UI,
                        // even if earlier steps returned data.
                        if (error instanceof NoSuchElementException) {
                            getView().showEmptyPublishEQTaskListUi();
                            return;
                        }

                        if (error instanceof ErrorCodeException) {
                            RequestStatus status = ((ErrorCodeException) error).getRequestStatus();
                            //处理无权限操作的情况
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), status)) {
                                return;
                            }

                            int stateCode = status.getStateCode();
                            String stateMsg = status.getStateMsg();
                            switch (stateCode) {
                                // A no-data code is shown as an empty list rather than as a
                                // failure.
                                case ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA:
                                    getView().showEmptyPublishEQTaskListUi();
                                    break;
                                // Any other server code shows the server's message and the failure
                                // UI.
                                default:
                                    showInfo(stateMsg);
                                    getView().showFailPublishEQTaskListUi();
                                    break;
                            }
                            return;
                        }

                        // Unrecognised errors get the generic failed-to-get-data toast.
                        showInfo(com.welbelia.fun.appPage.R.string.util_toast_failed_get_data);
                        getView().showFailPublishEQTaskListUi();
                        error.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels the chain so no later step's callbacks run after detach.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<PublishEQTaskBean> getPublishEQTaskBeanList() {
        // Returns null before the first successful load.
        return mPublishEQTaskBeanList;
    }

    public PublishEQTaskBean getPublishEQTaskBean8Position(int position) {
        // Throws if the list is still null or the position is out of range; there is no
        // null-result path as in the paged presenter.
        return mPublishEQTaskBeanList.get(position);
    }

    public int getPublishEQTaskListSize() {
        // Throws NullPointerException if called before the first successful load.
        return mPublishEQTaskBeanList.size();
    }
}
