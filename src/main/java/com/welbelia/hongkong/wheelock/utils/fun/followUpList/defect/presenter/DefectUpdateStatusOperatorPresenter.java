/*
 * Changes the status of one defect, whose id is fixed at construction. Each public action maps to
 * a numeric doType and runs updateStatus. updateStatus chains three steps: the view's user
 * observable, then getStaffUpdateMalfunctionImage on an UpdateDefectArg built for that doType,
 * then getUpdateDefectObservable on the argument that step emits. The result type chooses between
 * success, a previous-defect message and a generic failure. The last subscription is kept so that
 * detachView can cancel it.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.ResultBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.DefectUpdateStatusOperatorView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.BaseUserPresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class DefectUpdateStatusOperatorPresenter extends BaseUserPresenter<DefectUpdateStatusOperatorView> {

    /**
     * Defect id sent with every status request; it is set once in the constructor and never
     * reassigned.
     */
    private String mDefectId;
    private Subscription mSubscription;

    public DefectUpdateStatusOperatorPresenter(String defectId){
        mDefectId = defectId;
    }
    @Override
    public void attachView(DefectUpdateStatusOperatorView view) {
        super.attachView(view);
    }


    public void processComplete(){
        // doType 2 with an empty signature name.
        updateStatus(2,
                "");
    }

    /**
     * The acceptance and check actions each pass their signature file name with their own doType:
     * 3, 4, 5 and 6 in declaration order.
     */
    public void acceptanceThrouth(String signatureFileName){
        updateStatus(3,
                signatureFileName);
    }

    public void acceptanceNotThrouth(String signatureFileName){
        updateStatus(4,
                signatureFileName);
    }

    public void checkThrouth(String signatureFileName){
        updateStatus(5,
                signatureFileName);
    }

    public void checkNotThrouth(String signatureFileName){
        updateStatus(6,
                signatureFileName);
    }

    /**
     * 已跟进
     * @param signatureFileName
     */
    public void hasFollow(String signatureFileName){
        // Sends doType 8 with an empty signature name.
        updateStatus(8,
                "");
    }

    /**
     * 业主核对
     * @param signatureFileName
     */
    public void ownerChecked(String signatureFileName){
        // doType 11 sends the signature as a local image instead of a name; see updateStatus.
        updateStatus(11,
                signatureFileName);
    }

    /**
     * 业主核对未通过
     * @param signatureFileName
     */
    public void ownerCheckedNotPassed(String signatureFileName){
        // doType 12 sends the signature name in the argument, not as a local image.
        updateStatus(12,
                signatureFileName);
    }

    /**
     * 业主核对通过
     * @param signatureFileName
     */
    public void ownerCheckedPassed(String signatureFileName){
        // Sends doType 11, the same request ownerChecked makes.
        updateStatus(11,
                signatureFileName);
    }

    /**
     *
     * @param doType
     * @param signatureFileName
     */
    private void updateStatus(final int doType, final String signatureFileName){
        // Without a view nothing is sent and no dialog opens.
        if (!isViewAttached()) {
            return;
        }

        showLoadingDialog();

        // Each status request waits for the view's user observable before the argument is built
        // and the user set on it.
        mSubscription = getView().getFulUser().flatMap(
                new Func1<FulUserInterface, Observable<DefectServerInterface.UpdateDefectArg>>() {
            @Override
            public Observable<DefectServerInterface.UpdateDefectArg>  call(FulUserInterface fui) {
                DefectServerInterface.UpdateDefectArg arg;
                // 业主核对时签名文件作为本地图片传入
                if(doType == 11) {
                    // For doType 11 the name field is empty and the file becomes the local image
                    // path: ownerChecked("a.png") sends "" with local image "a.png".
                    arg = DefectServerInterface.UpdateDefectArg.newUpdateStatusInstance(doType, mDefectId, "");
                    arg.setLocalImageUrl(signatureFileName);
                }else {
                    arg = DefectServerInterface.UpdateDefectArg.newUpdateStatusInstance(doType, mDefectId, signatureFileName);
                }

                arg.setUser(fui);
                // This step emits an UpdateDefectArg, which the next flatMap sends as the status
                // update.
                return DefectDataManager.sDefectDataModel.getStaffUpdateMalfunctionImage(arg);
            }
        }).flatMap(new Func1<DefectServerInterface.UpdateDefectArg, Observable<ResultBean>>() {
            @Override
            public Observable<ResultBean> call(DefectServerInterface.UpdateDefectArg arg) {
                return DefectDataManager.sDefectDataModel.getUpdateDefectObservable(arg);
            }
        }).subscribe(new Action1<ResultBean>() {
            @Override
            public void call(ResultBean permissionUserBean) {
                if (!isViewAttached()) {
                    return ;
                }
                dismissLoadingDialog();


                //   1,update非异常；4没有前一步维修；其他，失败
                switch (permissionUserBean.getResultType()){
                    case 1:
                        // doType is passed back so the success UI knows which action completed.
                        getView().showUpdateStatusSuccUi(doType);
                        break;
                    case 4:
                        showInfo(R.string.ful_defect_detail_previous_defects_not_completed);
                        break;
                    default:
                        // Any result type other than 1 or 4 shows the generic submit-failed
                        // message.
                        showInfo(R.string.ful_defect_detail_submit_fail);
                        break;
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

                // A NoSuchElementException is dropped without a message; the other errors show the
                // server message unless bad-authority handling takes them, or else print a stack
                // trace.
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

        // Unsubscribing stops the pending callbacks from reaching a detached view; only the latest
        // stored request is cancelled.
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }
}
