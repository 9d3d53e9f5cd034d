/*
 * Loads the remark list for one malfunction report. The view's login action emits a user, which is
 * set on the shared argument before the shared data model's remark observable is requested. A
 * successful result replaces the stored list and tells the view to redraw, while failures lead to
 * the empty view or the failure view. Each new request cancels the previous subscription, so only
 * the newest result is stored, and the accessors read that stored list directly.
 */
package com.welbelia.fun.malfunction.malfunctionform.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionDataManager;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.MalfunctionRemarkListView;
import com.welbelia.fun.repairreport.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 获取 报修申报备注列表
 *
 */

public class MalfunctionRemarkListPresenter extends BasePresenter<MalfunctionRemarkListView> {

    /**
     * Null until the first successful load; the loading view is shown only while it is null, so a
     * refresh keeps the old list visible.
     */
    private List<MalfunctionBean.MalfunctionRemark> mMalfunctionRemarkBeanList ;
    private Subscription mSubscription; // 本页面都是这一个值订阅
    /**
     * Only the user is set on this argument here; any other request fields come from whoever calls
     * getArg.
     */
    private final MalfunctionServerInterface.GetMalfunctionRemarkListArg arg = new MalfunctionServerInterface.GetMalfunctionRemarkListArg();
    public MalfunctionServerInterface.GetMalfunctionRemarkListArg getArg() {
        return arg;
    }
    public void reqMalfunctionRemarkList() {

        if (!isViewAttached()) {
            return;
        }

        if(mMalfunctionRemarkBeanList == null){
            getView().showLoadingMalfunctionRemarkListUi();
        }

        // Unlike the paged list presenter, a new request cancels the running one rather than being
        // dropped.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ArrayList<MalfunctionBean.MalfunctionRemark>>>() {
                             @Override
                             public Observable<ArrayList<MalfunctionBean.MalfunctionRemark>> call(UserInterface pResultBusinessObj) {
                                 arg.setUser(pResultBusinessObj);
                                 return MalfunctionDataManager.sMalfunctionDataModel.GetMalfunctionRemarkListObservable(arg);
                             }
                         }
                )
                .subscribe(new Action1<List<MalfunctionBean.MalfunctionRemark>>() {
                    @Override
                    public void call(List<MalfunctionBean.MalfunctionRemark> pObjs) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // The emitted list replaces the stored reference, and the accessors below
                        // read this list.
                        mMalfunctionRemarkBeanList = pObjs;
                        getView().showMalfunctionRemarkListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable pThrowable) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // 再来分析各种错误
                        if (ModelSourceExceptionUtils.dealCommonException(pThrowable, getView())) {
                            getView().showFailMalfunctionRemarkListUi();
                            return;
                        }

                        // NoSuchElementException means there are no remarks, so the empty view is
                        // shown.
                        if (pThrowable instanceof NoSuchElementException) {
                            getView().showEmptyMalfunctionRemarkListUi();
                        } else if (pThrowable instanceof ErrorCodeException) { // 异常错误状态码
                            // The failure view is shown first; the no-data code then switches to
                            // the empty view, and authority codes return after the shared utility
                            // handles them.
                            getView().showFailMalfunctionRemarkListUi();
                            RequestStatus status = ((ErrorCodeException) pThrowable).getRequestStatus();

                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), status)) {
                                return;
                            }
                            int stateCode = status.getStateCode();
                            status.getStateMsg();

                            if (stateCode == ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA) {
                                getView().showEmptyMalfunctionRemarkListUi();
                            }

                        } else {
                            // Any other throwable shows the failure view and a generic load-failed
                            // message.
                            getView().showFailMalfunctionRemarkListUi();
                            showInfo(R.string.util_toast_failed_get_data);
                            pThrowable.printStackTrace();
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
     * May return null if no load has succeeded yet.
     */
    public List<MalfunctionBean.MalfunctionRemark> getMalfunctionRemarkBeanList() {
        return mMalfunctionRemarkBeanList;
    }
    public MalfunctionBean.MalfunctionRemark getMalfunctionRemarkBean8Position(int pos) {
        // List.get throws IndexOutOfBoundsException for a position outside the list, and this
        // throws NullPointerException before any load has succeeded.
        return mMalfunctionRemarkBeanList.get(pos);
    }

    public void selectMalfunctionRemark(int pos) {
        MalfunctionBean.MalfunctionRemark malfunctionBean = getMalfunctionRemarkBean8Position(pos);
        getView().showSelectedMalfunctionRemarkUiAction(malfunctionBean);
    }

    public int getMalfunctionRemarkListSize() {
        // Throws NullPointerException until a load has succeeded.
        return  mMalfunctionRemarkBeanList.size();
    }


}
