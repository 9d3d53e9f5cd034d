/*
 * Deletes a visitor registration record by key id. The view's login observable supplies the user,
 * and that user is flat-mapped into the delete request from the shared data model. One argument
 * object is reused for every delete and handed to the view's result callbacks. A result type of 1
 * gives the success callback and any other value the failure callback. Errors go through shared
 * exception handling, then the authority error-code check, then a toast.
 */
package com.welbelia.fun.visitorregister.registerrecord.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordDataManager;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordResultBean;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordDeleteView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class RegisterRecordDeletePresenter extends BasePresenter<RegisterRecordDeleteView> {

    /**
     * Holds only the latest delete request so detachView can cancel it; starting a new delete
     * overwrites it.
     */
    private Subscription mSubscription;

    /**
     * One instance is shared by every delete; each run overwrites its user and key id, so a
     * callback always sees the values of the most recent request.
     */
    private final RegisterRecordServerInterface.DeleteRegisterRecordArg mDeleteRegisterRecordArg
            = new RegisterRecordServerInterface.DeleteRegisterRecordArg();

    public void DeleteRegisterRecord(final String KeyId){
        if(!isViewAttached())return;
        //根据构建业务对象的参数进行网络请求
        showLoadingDialog();

        // The delete request is built only after a user is emitted, so the argument never goes out
        // without the current user.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<RegisterRecordResultBean>>() {
                    @Override
                    public Observable<RegisterRecordResultBean> call(UserInterface userInterface) {
                        mDeleteRegisterRecordArg.setUser(userInterface);
                        mDeleteRegisterRecordArg.setKeyId(KeyId);

                        return RegisterRecordDataManager.sRegisterRecordDataModel
                                .deleteBuzObjResultObservable(mDeleteRegisterRecordArg)
                                .Observable();
                    }
                })
                .subscribe(new Action1<RegisterRecordResultBean>() {
                    @Override
                    public void call(RegisterRecordResultBean resultsModel) {
                        dismissLoadingDialog();
                        if(!isViewAttached())return;

                        final String msg = resultsModel.getResultMessage();
                        // A result type of 1 is success; any other value shows the server message
                        // when it passes SysRes.isNotNAstring, or a generic failure string
                        // otherwise, and then calls the failure UI.
                        if(resultsModel.getResultType() == 1){
                            if (SysRes.isNotNAstring(msg))getView().showInfo(msg);
                            else showInfo(R.string.utils_text_Submission_successfully);
                            getView().showDeleteRegisterRecordSuccUi(mDeleteRegisterRecordArg,resultsModel);
                        }else{

                            if (SysRes.isNotNAstring(msg))getView().showInfo(msg);
                            else showInfo(R.string.utils_text_Submission_Failed);
                            getView().showDeleteRegisterRecordFailUi(mDeleteRegisterRecordArg);
                        }
                        dismissLoadingDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();

                        if(!isViewAttached())return;


                        // When the shared handler takes the throwable, the flow stops here with no
                        // extra message and no failure callback.
                        if(ModelSourceExceptionUtils.dealCommonException(throwable,
                                RegisterRecordDeletePresenter.this.getView())){
                            dismissLoadingDialog();
                            return;
                        }

                        // A NoSuchElementException also ends the flow silently.
                        if( throwable instanceof NoSuchElementException) {
                            dismissLoadingDialog();
                            return;
                        }
                        dismissLoadingDialog();
                        if (throwable instanceof ErrorCodeException){

                            //网络请求返回错误码错误处理
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();

                            // The view must also implement UserBadAuthorityView for this cast. An
                            // authority error code that this check handles produces no toast.
                            if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView
                                    ((UserBadAuthorityView) RegisterRecordDeletePresenter.this.getView(),requestStatus))return;

                            int stateCode = requestStatus.getStateCode();
                            final String stateMsg = requestStatus.getStateMsg();
                            showInfo(stateMsg);
                            return;

                        }
                        // Errors of any other type show a generic failed-to-load message and print
                        // their stack trace. In no error path does the view's delete failure
                        // callback run.
                        showInfo(R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Unsubscribing after detach keeps a late server response from reaching callbacks for a
        // view that is gone.
        if(mSubscription !=null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();

    }
}
