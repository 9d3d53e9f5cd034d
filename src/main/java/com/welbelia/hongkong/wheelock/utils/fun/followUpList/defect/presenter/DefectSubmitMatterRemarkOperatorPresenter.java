/*
 * Sends a remark with local images for a defect matter, updates or checks a matter, and changes
 * its repair item or long-lead item. Each of these is one server request started from the attached
 * view. Each request waits for a user from an observable the view supplies: getFulUser, or
 * showUserLoginUiAction for the staff change. That user is flat-mapped into an argument for
 * DefectDataManager.sDefectDataModel. Every callback first checks that the view is still attached,
 * then closes the loading dialog and picks a result UI. Errors go through common handling first,
 * then bad-authority handling, and finally the server's state message.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.ResultBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.DefectSubmitMatterRemarkOperatorView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.BaseUserPresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class DefectSubmitMatterRemarkOperatorPresenter extends BaseUserPresenter<DefectSubmitMatterRemarkOperatorView> {

    /**
     * Holds the request most recently started by any method here; each new call replaces it, and
     * detachView unsubscribes only this one.
     */
    private Subscription mSubscription;
    /**
     * Role string given at construction and sent only with the staff update argument built in
     * staffUpdateMalfunctionMatter.
     */
    private String appStaffRole;

    public DefectSubmitMatterRemarkOperatorPresenter(String appStaffRole){
        this.appStaffRole = appStaffRole;
    }

    @Override
    public void attachView(DefectSubmitMatterRemarkOperatorView view) {
        super.attachView(view);

    }

    /**
     * 提交备注
     * @param matterId
     * @param remark
     * @param localBitmapPathList
     */
    public void submitRemark(final String matterId, final String remark, final ArrayList<String> localBitmapPathList){
        // Without a view there is no user source and nowhere to report, so nothing is sent and no
        // dialog opens.
        if (!isViewAttached()) {
            return;
        }

        showLoadingDialog();

        // The upload starts only once the view's user observable emits; that user goes into the
        // argument with the matter id, remark text and image paths.
        mSubscription = getView().getFulUser().flatMap(new Func1<FulUserInterface, Observable<ResultBean>>() {
            @Override
            public Observable<ResultBean> call(FulUserInterface fui) {
                DefectServerInterface.SubmitMatterRemarkArg arg = new DefectServerInterface.SubmitMatterRemarkArg(fui,
                        matterId, remark, localBitmapPathList);

                return DefectDataManager.sDefectDataModel.uploadMalfunctionObservable(arg);
            }
        }).subscribe(new Action1<ResultBean>() {
            @Override
            public void call(ResultBean permissionUserBean) {
                if (!isViewAttached()) {
                    return ;
                }
                dismissLoadingDialog();

                // A result type of 1 means success; any other value shows the submit-failed
                // message and the fail UI together.
                if(permissionUserBean.getResultType() == 1){
                    getView().showSubmitMatterRemarkSuccUi();
                }else{
                    showInfo(R.string.ful_defect_detail_submit_fail);

                    getView().showSubmitMatterRemarkFailUi();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e){
                if (!isViewAttached()) {
                    return ;
                }

                dismissLoadingDialog();

                // When the common handler takes the error, the fail UI is still shown here, unlike
                // the other requests in this presenter, which just return.
                if(ModelSourceExceptionUtils.dealCommonException(e, getView())){
                    getView().showSubmitMatterRemarkFailUi();
                    return ;
                }

                // A NoSuchElementException gets no UI at all, neither the fail UI nor a message.
                if(e instanceof NoSuchElementException){
                }else {
                    getView().showSubmitMatterRemarkFailUi();

                    if(e instanceof ErrorCodeException){
                        // If the bad-authority handler takes this status the method stops there;
                        // otherwise the server's state message is shown as info.
                        RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                        // 注: 使用 CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView 方法
                        // 需要 presenter 持有一个 UserBadAuthorityView 具体view的对象
                        if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(),
                                requestStatus)){
                            return ;
                        }

                        requestStatus.getStateCode();
                        String errorCodeMsg = requestStatus.getStateMsg();
                        showInfo(errorCodeMsg);
                    }else{
                        // Errors of any other type only print their stack trace, after the fail UI
                        // was shown.
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * 更新 (doType 1)
     * @param matterId
     * @param malfunctionClassId
     * @param contentStr
     * @param workTrayMalfunctionClassId
     * @param issueMalfunctionClassIdList
     */
    public void updateMatter(final String matterId, final String malfunctionClassId, String contentStr,
                             final String workTrayMalfunctionClassId, final String issueMalfunctionClassIdList) {

        // Delegates with doType 1, the update path, which is the only one that opens the loading
        // dialog.
        updateMatter(matterId, malfunctionClassId, contentStr,
                workTrayMalfunctionClassId, issueMalfunctionClassIdList, 1);
    }

    /**
     * 核对
     * @param matterId
     */
    public void checkReportList(final String matterId){
        // Runs the same request as doType 2 with fixed values: "0" for both class ids, and empty
        // content and class-id list.
        updateMatter(matterId, "0", "", "0", "", 2);
    }
    /**
     * 更新备注和订单类型
     * @param matterId
     * @param malfunctionClassId
     * @param contentStr
     * @param workTrayMalfunctionClassId
     * @param issueMalfunctionClassIdList
     * @param doType  1-更新
     *                2-核对
     */
    public void updateMatter(final String matterId, final String malfunctionClassId,
                             final String contentStr, final String workTrayMalfunctionClassId,
                             final String issueMalfunctionClassIdList, final int doType){
        if (!isViewAttached()) {
            return;
        }

        // Only doType 1 opens the loading dialog; for doType 2 the callbacks still call
        // dismissLoadingDialog.
        if(doType == 1) {
            showLoadingDialog();
        }
        mSubscription = getView().getFulUser().flatMap(new Func1<FulUserInterface, Observable<ResultBean>>() {
            @Override
            public Observable<ResultBean> call(FulUserInterface fui) {
                // Update and check build the same argument type; only doType and the values passed
                // differ.
                DefectServerInterface.UpdateMatterArg arg =
                        new DefectServerInterface.UpdateMatterArg(fui, doType,
                                matterId, contentStr, malfunctionClassId, workTrayMalfunctionClassId, issueMalfunctionClassIdList);
                return DefectDataManager.sDefectDataModel.updateMatterObservable(arg);
            }
        }).subscribe(new Action1<ResultBean>() {
            @Override
            public void call(ResultBean permissionUserBean) {
                if (!isViewAttached()) {
                    return ;
                }
                dismissLoadingDialog();

                // Success shows the update UI for both doTypes; any other result type only shows
                // the submit-failed message, with no fail UI.
                if(permissionUserBean.getResultType() == 1){
                    getView().showUpdateMatterRemarkSuccUi();
                }else{
                    showInfo(R.string.ful_defect_detail_submit_fail);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e){
                if (!isViewAttached()) {
                    return ;
                }

                dismissLoadingDialog();

                if(ModelSourceExceptionUtils.dealCommonException(e, getView())){
                    return ;
                }

                // Errors follow the same order as in submitRemark, but no branch here shows a fail
                // UI, and a NoSuchElementException is dropped silently.
                if(e instanceof NoSuchElementException){
                } else if(e instanceof ErrorCodeException){
                    RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                    // 注: 使用 CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView 方法
                    // 需要 presenter 持有一个 UserBadAuthorityView 具体view的对象
                    if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(),
                            requestStatus)){
                        return ;
                    }

                    requestStatus.getStateCode();
                    String errorCodeMsg = requestStatus.getStateMsg();
                    showInfo(errorCodeMsg);
                }else{
                    e.printStackTrace();
                }
            }
        });
    }



    /**
     * 更换报修项
     * @param matterId
     * @param malfunctionClassId
     * @param workTrayMalfunctionClassId
     * @param issueMalfunctionClassIdList
     */
    public void changePositionClass(String matterId, String malfunctionClassId,
                                    String workTrayMalfunctionClassId, String issueMalfunctionClassIdList) {

        // Delegates with doType 1 and empty long-lead status, long-lead class id and arrival time.
        staffUpdateMalfunctionMatter(matterId, malfunctionClassId, workTrayMalfunctionClassId,
                issueMalfunctionClassIdList, "", "", 1, "");
    }

    /**更换长时订单项
     *
     * @param matterId
     * @param longLeadItemStatus
     * @param longLeadItemMalfunctionClassId
     * @param lltArrivalTime
     */
    public void changeLongLeadItem(String matterId, String longLeadItemStatus,
                                   String longLeadItemMalfunctionClassId, String lltArrivalTime) {

        // Delegates with doType 2 and empty repair-class fields, so only the long-lead values and
        // arrival time carry data.
        staffUpdateMalfunctionMatter(matterId, "", "", "",
                longLeadItemStatus, longLeadItemMalfunctionClassId, 2, lltArrivalTime);
    }


    /**
     * 更新维修单内容
     * @param matterId
     * @param malfunctionClassId
     * @param workTrayMalfunctionClassId
     * @param issueMalfunctionClassIdList
     * @param longLeadItemStatus
     * @param longLeadItemMalfunctionClassId
     * @param doType  1-更换报修项
     *                2-更换长时订单项
     * @param lltArrivalTime
     */
    private void staffUpdateMalfunctionMatter(final String matterId, final String malfunctionClassId,
                                              final String workTrayMalfunctionClassId, final String issueMalfunctionClassIdList,
                                              final String longLeadItemStatus, final String longLeadItemMalfunctionClassId,
                                              final int doType, final String lltArrivalTime) {
        if (!isViewAttached()) {
            return;
        }

        showLoadingDialog();

        // Unlike the other requests, the user comes from showUserLoginUiAction as a UserInterface,
        // and appStaffRole is added to the argument.
        mSubscription = getView().showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
            @Override
            public Observable<ResultBean> call(UserInterface ui) {
                DefectServerInterface.StaffUpdateMalfunctionMatterArg arg =
                        new DefectServerInterface.StaffUpdateMalfunctionMatterArg(ui, matterId, doType,
                                malfunctionClassId, workTrayMalfunctionClassId, issueMalfunctionClassIdList,
                                longLeadItemStatus, longLeadItemMalfunctionClassId, lltArrivalTime,
                                appStaffRole);
                return DefectDataManager.sDefectDataModel.staffUpdateMalfunctionMatterObservable(arg);
            }
        }).subscribe(new Action1<ResultBean>() {
            @Override
            public void call(ResultBean permissionUserBean) {
                if (!isViewAttached()) {
                    return ;
                }
                dismissLoadingDialog();

                if(permissionUserBean.getResultType() == 1){
                    // Any doType other than 1 counts as the long-lead change; for example, doType
                    // 2 shows showChangeLongLeadItemSuccUi.
                    if(doType != 1){
                        getView().showChangeLongLeadItemSuccUi();
                    } else {
                        getView().showChangePositionClassSuccUi();
                    }
                }else{
                    showInfo(R.string.ful_defect_detail_submit_fail);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e){
                if (!isViewAttached()) {
                    return ;
                }

                dismissLoadingDialog();

                if(ModelSourceExceptionUtils.dealCommonException(e, getView())){
                    return ;
                }

                // Same error order as updateMatter: the error is ignored, the server message is
                // shown, or the stack trace is printed, with no fail UI.
                if(e instanceof NoSuchElementException){
                } else if(e instanceof ErrorCodeException){
                    RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                    // 注: 使用 CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView 方法
                    // 需要 presenter 持有一个 UserBadAuthorityView 具体view的对象
                    if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(),
                            requestStatus)){
                        return ;
                    }

                    requestStatus.getStateCode();
                    String errorCodeMsg = requestStatus.getStateMsg();
                    showInfo(errorCodeMsg);
                }else{
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Unsubscribing stops the pending callbacks from touching a detached view; requests
        // replaced earlier in mSubscription are not reached here.
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }
}
