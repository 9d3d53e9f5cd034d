/*
 * Builds and uploads a visitor registration and drives the date and time pickers used while
 * editing it. One upload argument is created in the constructor and lives as long as the
 * presenter; the view reads it through getUploadBuzObjArg and showRegisterRecordEditorUI.
 * uploadEditedRegisterRecord fills in the logged-in user and sends it. The picker methods read the
 * visit date from the record bean set by setRecordBean, and pickDateAndStartTime also writes start
 * and end times back into that bean. Picked dates reach the view through updateTimeStrUi.
 */
package com.welbelia.fun.visitorregister.registerrecord.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordDataManager;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordResultBean;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordCreatorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class RegisterRecordCreatorPresenter extends BasePresenter<RegisterRecordCreatorView> {

    private Subscription mSubscription;

    /**
     * Supplies the initial picker value and receives the picked times. pickDate4VisitorParking and
     * pickDateAndStartTime dereference it directly, so setRecordBean must be called with a
     * non-null bean before either of them.
     */
    private RegisterRecordBean mRecordBean;
    /**
     * The editable flag is fixed at construction. The same instance is shown in the editor, filled
     * with the user at upload time, and passed to both upload callbacks.
     */
    private RegisterRecordServerInterface.UploadRegisterRecordArg mUploadBuzObjArg;

    public RegisterRecordCreatorPresenter(boolean isEditable){
        mUploadBuzObjArg = new RegisterRecordServerInterface
                .UploadRegisterRecordArg(isEditable);
    }

    public void setRecordBean(RegisterRecordBean bean){
        mRecordBean = bean;
    }

    /**
     * A null date, for example one from a picker that emitted nothing useful, is ignored, so the
     * view only ever receives non-null dates.
     */
    private void updateTimeStrUi(DateTime dateTime){
        if(dateTime==null)return;
        final String timeStr = dateTime.toString("yyyy-MM-dd");
        getView().showEstimatedDoneTimeUi(dateTime);
    }

    @Override
    public void attachView(RegisterRecordCreatorView registerRecordCreatorView) {
        super.attachView(registerRecordCreatorView);
    }

    /**
     * Hands the live argument object, not a copy, to the editor UI, so edits made there are what
     * uploadEditedRegisterRecord later sends.
     */
    public void updateRegisterRecordEditor(){
        if(!isViewAttached())return;
        getView().showRegisterRecordEditorUI(mUploadBuzObjArg);
    }

    /*访客业务登记*/
    public void uploadEditedRegisterRecord(){
        if(!isViewAttached())return;

        //根据构建业务对象的参数进行网络请求
        showLoadingDialog();

        // The upload is chained after the login observable, so the user is set on the argument
        // just before the data model request is built.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<RegisterRecordResultBean>>() {
                    @Override
                    public Observable<RegisterRecordResultBean> call(UserInterface userInterface) {
                        mUploadBuzObjArg.setUser(userInterface);

                        return RegisterRecordDataManager.sRegisterRecordDataModel
                                .uploadBuzObjResultObservable(mUploadBuzObjArg)
                                .Observable();
                    }
                })
                .subscribe(new Action1<RegisterRecordResultBean>() {
                    @Override
                    public void call(RegisterRecordResultBean resultsModel) {
                        dismissLoadingDialog();
                        if(!isViewAttached())return;

                        final String msg = resultsModel.getResultMessage();
                        // Only a result type of 1 counts as success. For both outcomes a server
                        // message that passes SysRes.isNotNAstring is preferred over the generic
                        // string resource.
                        if(resultsModel.getResultType() == 1){
                            if (SysRes.isNotNAstring(msg))getView().showInfo(msg);
                            else showInfo(R.string.utils_text_Submission_successfully);
                            getView().showUploadEditedRegisterRecordSuccUi(mUploadBuzObjArg,resultsModel);
                        }else{

                            if (SysRes.isNotNAstring(msg))getView().showInfo(msg);
                            else showInfo(R.string.utils_text_Submission_Failed);
                            getView().showUploadEditedRegisterRecordFailUi(mUploadBuzObjArg);
                            return;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if(!isViewAttached())return;
                        // Shared exception handling runs first, and a NoSuchElementException then
                        // ends silently. Only after both checks does the view get the failure
                        // callback.
                        if(ModelSourceExceptionUtils.dealCommonException(throwable,getView())){
                            return;
                        }

                        if( throwable instanceof NoSuchElementException)return;

                        // Unlike the cancel and delete presenters, the failure UI is shown here
                        // for every other throwable, before the error-code branch picks the
                        // message.
                        getView().showUploadEditedRegisterRecordFailUi(mUploadBuzObjArg);

                        if (throwable instanceof ErrorCodeException){

                            //网络请求返回错误码错误处理
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();

                            // The view is cast to UserBadAuthorityView, so any view used with this
                            // presenter must also implement that interface. If authority handling
                            // consumes the code, the state message is not shown.
                            if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView
                                    ((UserBadAuthorityView) RegisterRecordCreatorPresenter.this.getView(),requestStatus))return;

                            int stateCode = requestStatus.getStateCode();
                            final String stateMsg = requestStatus.getStateMsg();
                            showInfo(stateMsg);
                            return;
                        }
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Stops an upload still in flight once the view is gone, so no result callback runs
        // against a detached view.
        if(mSubscription !=null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    public RegisterRecordServerInterface.UploadRegisterRecordArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }

    /*构建选择预计完成时间UI*/
    public void pickEstimatedCompletionTime() {  //选择预计完成时间

        // Guards against both a missing bean and a missing visit date. Either case falls back to
        // the current time as the picker's start value.
        DateTime dateTime = mRecordBean==null||mRecordBean.getVisitorDate()==null?
                null:mRecordBean.getVisitorDate();
        if(dateTime==null){
            dateTime = DateTime.now();
        }

        // The picker opens at the chosen value, with the current time as the earliest allowed date
        // and no latest date (null).
        getView().showDatePickerUiAction(dateTime,DateTime.now(),null)
                .subscribe(new Action1<DateTime>() {
                    @Override
                    public void call(DateTime pickedDateTime) {
                        updateTimeStrUi(pickedDateTime);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * The caller supplies the allowed range, startDate as the minimum and deadline as the maximum.
     * The initial value is the bean's visit date, or now when that is null.
     */
    public void pickDate4VisitorParking(DateTime startDate,DateTime deadline) {  //选择预计完成时间


        DateTime dateTime = mRecordBean.getVisitorDate()==null?
                null:mRecordBean.getVisitorDate();

        if(dateTime==null){
            dateTime = DateTime.now();
        }

        getView().showDatePickerUiAction(dateTime,startDate,deadline)
                .subscribe(new Action1<DateTime>() {
                    @Override
                    public void call(DateTime pickedDateTime) {
                        updateTimeStrUi(pickedDateTime);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    public void pickStartDateAsStart4VisitorParking(DateTime startDate,DateTime maxDate) {
        // No picker is shown here; the given start date is passed straight to the view as the
        // displayed date.
        updateTimeStrUi(startDate); // 只有开始日期，直接显示"开始日期"
    }

    /**
     * The picked date-time becomes the visit start. The end time is the same day at 23:59:59.059,
     * because withTime's last argument is milliseconds: picking 14:30 gives an end of 23:59:59.059
     * on that day.
     */
    public void pickDateAndStartTime() {

        DateTime dateTime = mRecordBean.getVisitorDate()==null?
                null:mRecordBean.getVisitorDate();

        if(dateTime==null){
            dateTime = DateTime.now();
        }

        getView().showDateTimePickerUiAction(dateTime,DateTime.now(),null)
                .subscribe(new Action1<DateTime>() {
                    @Override
                    public void call(DateTime pickedDateTime) {

                        mRecordBean.setVisitorStartTime(pickedDateTime);
                        DateTime endTime = pickedDateTime.withTime(23,59,59,59);
                        mRecordBean.setVisitorEndTime(endTime);

                        updateTimeStrUi(pickedDateTime);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Opens a time picker whose initial value and lower bound are both the current time, with no
     * upper bound.
     */
    public void pickStartTime() {

        DateTime dateTime = DateTime.now();
        getView().showTimePickerUiAction(dateTime,DateTime.now(),null)
                .subscribe(new Action1<DateTime>() {
                    @Override
                    public void call(DateTime pickedDateTime) {
                    }
                });
    }

    public void pickEndTime() {

        DateTime dateTime = DateTime.now();
        getView().showTimePickerUiAction(dateTime,DateTime.now(),null)
                .subscribe(new Action1<DateTime>() {
                    @Override
                    public void call(DateTime pickedDateTime) {
                    }
                });
    }
}
