/*
 * Runs the patrol-task edit page. It keeps one upload argument object that outside code fills
 * through getUploadBuzObjArg(), and updatePatrolTaskEditor() shows that object on the view.
 * uploadEditedPatrolTask() sends the same object to the data model. A result of type 1 closes the
 * page, and any other result or error shows a message. The upload subscription is kept so that
 * detachView() can cancel it, and every step first checks that the view is still attached.
 */
package com.welbelia.fun.patrolTask.patrolTask.presenter;

import com.welbelia.fun.patrolTask.patrolTask.model.PatrolTaskDataManager;
import com.welbelia.fun.patrolTask.patrolTask.model.PatrolTaskServerInterface;
import com.welbelia.fun.patrolTask.patrolTask.model.bean.ResultBean;
import com.welbelia.fun.patrolTask.patrolTask.view.inter.PatrolTaskEditorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class PatrolTaskEditorPresenter extends BasePresenter<PatrolTaskEditorView> {


    /**
     * Holds the latest upload subscription so detachView() can cancel it. Only the most recent one
     * is kept.
     */
    private Subscription mSubscription;

    /*
    内部成员变量
     */

    private PatrolTaskServerInterface.UploadPatrolTaskArg mUploadBuzObjArg=new PatrolTaskServerInterface.UploadPatrolTaskArg();


    public PatrolTaskEditorPresenter(String sBuzObjBean){

    }


    /**
     * 一、父类的实现
     */

    @Override
    public void attachView(PatrolTaskEditorView patrolTaskEditorView) {
        super.attachView(patrolTaskEditorView);

    }

    /**
     * 二、刷新页面
     */

    public void updatePatrolTaskEditor() {
        // Calls made after the view has detached are dropped silently.
        if(!isViewAttached()){
            return;
        }

        // Passes the shared argument object, so the view shows whatever values it holds right now.
        getView().showPatrolTaskModificationUi(mUploadBuzObjArg);
    }


    /**
     * 三、用户操作处理
     */
    public void uploadEditedPatrolTask(String user_token){
        if(!isViewAttached()){
            return;
        }


        // The dialog is shown before subscribing, and both callbacks dismiss it only if the view
        // is still attached.
        showLoadingDialog();
        mSubscription=PatrolTaskDataManager
                .sPatrolTaskDataModel
                .uploadBuzObjResultObservable(mUploadBuzObjArg)
                .Observable()
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean uploadCardResult) {
                        // The view may have detached while the request was running, so nothing is
                        // touched in that case.
                        if(!isViewAttached()){
                            return;
                        }
                        dismissLoadingDialog();
                        // Only type 1 counts as success; for example, type 0 shows "编辑失败" and
                        // leaves the page open.
                        if(uploadCardResult.getType()!=1){
                            showInfo("编辑失败");
                        }else {
                            getView().closePage();
                        }

                    }
                },new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(!isViewAttached()){
                            return;
                        }
                        dismissLoadingDialog();


                        // The shared handler gets the first chance; if it reports the error
                        // handled, nothing more is shown.
                        if(ModelSourceExceptionUtils.dealCommonException(throwable,getView())){

                            return;
                        }
                        // A NoSuchElementException ends the upload with no message at all.
                        if(throwable instanceof NoSuchElementException){
                            return;
                        }else if(throwable instanceof ErrorCodeException){
                            // For server error codes, the server's own state message is shown to
                            // the user.
                            RequestStatus requestStatus=((ErrorCodeException) throwable).getRequestStatus();

                            int stateCode=requestStatus.getStateCode();
                            String errorMsg=requestStatus.getStateMsg();

                            showInfo(errorMsg);

                        }else {
                            throwable.printStackTrace();
                            showInfo("编辑失败");
                        }
                    }
                });
    }


    /**
     * 四、关闭页面
     */

    @Override
    public void detachView(boolean retainPresenterInstance) {
        super.detachView(retainPresenterInstance);

        // Unsubscribing after super.detachView() is still covered, because the callbacks check
        // isViewAttached() first.
        if(mSubscription!=null&&!mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }


    /**
     * =========================================
     * 零、各个具体的业务逻辑
     * =========================================
     */

    /**
     * 零扩充一、外部调用对于内部参数的访问
     */
    public PatrolTaskServerInterface.UploadPatrolTaskArg getUploadBuzObjArg(){
        // Returns the field itself, so changes made by the caller go straight into the next upload
        // and the next display.
        return mUploadBuzObjArg;
    }

}
