/*
 * Loads the remark list for the staff role and defect id given to the constructor and keeps it for
 * the view to read by count and position. updateRemarkList cancels any pending load and waits for
 * the user from an observable the view supplies. It then builds the request from the role, the id
 * and doType and asks the remark data model for the list. Success caches the list and asks the
 * view to render it. Failure picks the empty UI, the failure UI or a toast from the error.
 */
package com.welbelia.fun.malfunction.malfunctionform.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionDataManager;
import com.welbelia.fun.malfunction.malfunctionform.model.RemarkServerInterface;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.RemarkBean;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.MalfunctionMatterRemarkListView;
import com.welbelia.fun.repairreport.R;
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

public class MalfunctionMatterRemarkListPresenter extends BasePresenter<MalfunctionMatterRemarkListView>{


    /**
     * Last successful result, or null until one arrives; the size and position getters read it
     * directly.
     */
    List<RemarkBean> mRemarkBeanList;
    private Subscription mSubscription;
    private String mAppStaffRole;
    private String mPreDefectId;

    public MalfunctionMatterRemarkListPresenter(String appStaffRole, String preDefectId){
        this.mAppStaffRole =appStaffRole;
        this.mPreDefectId = preDefectId;
    }

    public void updateRemarkList(){
        if(!isViewAttached()){
            return;
        }
        // The loading UI appears only before the first result, so a refresh keeps the old list on
        // screen.
        if(mRemarkBeanList == null){
            getView().showLoadingRemarkListUi();
        }


        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // The request is built only after the view's user observable emits, so a missing user
        // surfaces as an error of this chain rather than as an early return.
        mSubscription = getView().showUserLoginUiAction()
            .flatMap(new Func1<UserInterface, Observable<List<RemarkBean>>>() {
                @Override
                public Observable<List<RemarkBean>> call(UserInterface userInterface) {
                    RemarkServerInterface.GetRemarkListArg getRemarkListArg =
                            new RemarkServerInterface.GetRemarkListArg(userInterface, mAppStaffRole, mPreDefectId);
                    // doType is read when the user arrives, so setDoType must be called before
                    // that to take effect.
                    getRemarkListArg.setDoType(doType);
                    return MalfunctionDataManager.sRemarkDataModel
                            .getBuzObjListObservable(getRemarkListArg).setMode(2).Observable();
                }
            })
            .subscribe(new Action1<List<RemarkBean>>() {
                @Override
                public void call(List<RemarkBean> remarkBeanList) {
                    if(!isViewAttached()){
                        return;
                    }
                    mRemarkBeanList = remarkBeanList;
                    getView().showRemarkListUi();
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    if(!isViewAttached()){
                        return;
                    }
                    // dealCommonException returns true when it has handled the error itself; only
                    // the failure UI is then shown.
                    if(ModelSourceExceptionUtils.dealCommonException(throwable, getView())){
                        getView().showFailRemarkListUi();
                        return;
                    }else if(throwable instanceof NoSuchElementException) {
                        getView().showEmptyRemarkListUi();
                    } else {
                        // The failure UI is shown first, but a STATE_CODE_NO_DATA error then
                        // switches to the empty UI; any other code shows the server's own message.
                        getView().showFailRemarkListUi();
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            if (stateCode == ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA) {
                                getView().showEmptyRemarkListUi();
                            } else {
                                showInfo(stateMsg);
                            }
                        } else {
                            // A throwable that is not an ErrorCodeException gets the generic
                            // failed-to-get-data toast and is logged.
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
        // Cancelling after detaching means no callback from this load runs for a view that is
        // gone.
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    public List<RemarkBean>  getRemarkBeanList(){
        return mRemarkBeanList;
    }

    /**
     * Indexes the cached list, so a position outside 0..size-1 throws IndexOutOfBoundsException.
     */
    public RemarkBean getRemarkBean8Position(int position){
        return mRemarkBeanList.get(position);
    }

    public void selectRemark(int position){
        RemarkBean remarkBean = getRemarkBean8Position(position);
        getView().showSelectedRemarkUiAction(remarkBean);
    }

    public int getRemarkListSize(){
        return mRemarkBeanList.size();
    }

    /**
     * Zero until setDoType is called; it is passed unchanged into each remark list request.
     */
    private int doType;

    public void setDoType(int doType) {
        this.doType = doType;
    }
}
