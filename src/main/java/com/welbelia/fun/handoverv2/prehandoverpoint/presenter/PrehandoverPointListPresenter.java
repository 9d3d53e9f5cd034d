/*
 * Loads the prehandover points for an issue and its locations, moves the list view between the
 * loading, shown, empty and failed states, and gives the view lookup and selection by position.
 * The request argument is built once in the constructor and reused on every refresh. Each refresh
 * first takes the user from the view's showUserLoginUiAction observable, sets it on that argument,
 * and then switches to the list observable through flatMap. A successful result replaces the
 * cached list, which the positional methods read, so they need a completed load. detachView
 * cancels the subscription it holds.
 */
package com.welbelia.fun.handoverv2.prehandoverpoint.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.handoverv2.prehandoverpoint.model.PrehandoverPointDataManager;
import com.welbelia.fun.handoverv2.prehandoverpoint.model.PrehandoverPointServerInterface;
import com.welbelia.fun.handoverv2.prehandoverpoint.model.bean.PrehandoverPointBean;
import com.welbelia.fun.handoverv2.prehandoverpoint.view.inter.PrehandoverPointListView;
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

public class PrehandoverPointListPresenter extends BasePresenter<PrehandoverPointListView> {
    /**
     * Null until the first successful load; besides caching the result, it decides whether the
     * loading state is shown.
     */
    List<PrehandoverPointBean> mPrehandoverPointBeanList;
    private Subscription mSubscription;
    /**
     * The same instance is reused and changed by setUser on every refresh, and getGetBuzObjListArg
     * hands out this same object, so changes a caller makes to it reach the next request.
     */
    private PrehandoverPointServerInterface.GetPrehandoverPointListArg mGetBuzObjListArg;

    public PrehandoverPointListPresenter(String startTag, String issueId, String locationIdList, boolean isAuditMode) {
        mGetBuzObjListArg = new PrehandoverPointServerInterface.GetPrehandoverPointListArg(startTag, issueId, locationIdList, isAuditMode);
    }

    public void updatePrehandoverPointList() {
        if (!isViewAttached()) {
            return;
        }

        // The loading state appears only before the first list arrives; later refreshes keep the
        // current list on screen while the request runs.
        if (mPrehandoverPointBeanList == null) {
            getView().showLoadingPrehandoverPointListUi();
        }

        mSubscription =
                getView()
                        .showUserLoginUiAction()
                        .flatMap(new Func1<UserInterface, Observable<List<PrehandoverPointBean>>>() {
                            @Override
                            public Observable<List<PrehandoverPointBean>> call(UserInterface user) {
                                // The user is written onto the shared argument before each list
                                // request, so the request carries the user emitted for this
                                // refresh.
                                mGetBuzObjListArg.setUser(user);
                                return PrehandoverPointDataManager.sPrehandoverPointDataModel.getBuzObjListObservable(mGetBuzObjListArg)
                                        .Observable();
                            }
                        })
                        .subscribe(new Action1<List<PrehandoverPointBean>>() {
                            @Override
                            public void call(List<PrehandoverPointBean> defectBeanList) {

                                // A result that arrives without a view is dropped, and the
                                // previous list is kept.
                                if (!isViewAttached()) {
                                    return;
                                }

                                // The whole list is replaced; results are never merged with an
                                // earlier list.
                                mPrehandoverPointBeanList = defectBeanList;
                                getView().showPrehandoverPointListUi();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {


                                if (!isViewAttached()) {
                                    return;
                                }

                                // When the shared utility handles the exception, the failed state
                                // is shown and nothing else runs.
                                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                    getView().showFailPrehandoverPointListUi();
                                    return;
                                }

                                // A NoSuchElementException means no data and gives the empty
                                // state.
                                if (throwable instanceof NoSuchElementException) {
                                    getView().showEmptyPrehandoverPointListUi();
                                } else {
                                    if (throwable instanceof ErrorCodeException) {
                                        RequestStatus requestStatus
                                                = ((ErrorCodeException) throwable).getRequestStatus();
                                        // The cast requires the view to implement
                                        // UserBadAuthorityView; a status the utility handles ends
                                        // here without changing the view state.
                                        if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(
                                                (UserBadAuthorityView) getView()
                                                , requestStatus)) {
                                            return;
                                        }

                                        int errorCode = requestStatus.getStateCode();
                                        String errorCodeMsg = requestStatus.getStateMsg();
                                        // The view state is chosen per code, so a code of 2002
                                        // gives the empty state while 500, for example, goes to
                                        // the default branch.
                                        switch (errorCode) {
                                            //该接口返回 2002,2003时表示没有数据了，这种错误码不属于错误。
                                            case 2002:
                                            case ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA:
                                                getView().showEmptyPrehandoverPointListUi();
                                                break;
                                            default:
                                                // Any other code shows the server's message first
                                                // and then the failed state.
                                                showInfo(errorCodeMsg);
                                                getView().showFailPrehandoverPointListUi();
                                                break;
                                        }

                                    } else {
                                        // A throwable that is not an ErrorCodeException gets the
                                        // generic text and the failed state, and its stack trace
                                        // is printed.
                                        showInfo(com.welbelia.fun.handoverv2.R.string.util_toast_failed_get_data);
                                        getView().showFailPrehandoverPointListUi();
                                        throwable.printStackTrace();
                                    }
                                }
                            }
                        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling here stops a running request from calling back after the view has gone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<PrehandoverPointBean> getPrehandoverPointBeanList() {
        return mPrehandoverPointBeanList;
    }

    /**
     * Throws NullPointerException before the first load and IndexOutOfBoundsException outside 0 to
     * size minus 1; with 3 points, position 3 throws.
     */
    public PrehandoverPointBean getPrehandoverPointBean8Position(int positon) {
        return mPrehandoverPointBeanList.get(positon);
    }

    /**
     * Follows the same bounds as getPrehandoverPointBean8Position and passes the bean at that
     * position straight to the view.
     */
    public void selectPrehandoverPoint(int position) {
        PrehandoverPointBean defectBean = getPrehandoverPointBean8Position(position);
        getView().showSelectedPrehandoverPointUiAction(defectBean);
    }

    public int getPrehandoverPointListSize() {
        // Throws NullPointerException before the first load; getPrehandoverPointBeanList returns
        // null in that case and can be checked first.
        return mPrehandoverPointBeanList.size();
    }

    public PrehandoverPointServerInterface.GetPrehandoverPointListArg getGetBuzObjListArg() {
        return mGetBuzObjListArg;
    }
}
