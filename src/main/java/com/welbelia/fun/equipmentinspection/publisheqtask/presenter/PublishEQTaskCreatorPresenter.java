/*
 * Runs the screen that creates a publish-EQ-task. It keeps one UploadPublishEQTaskArg, built from
 * the id given to the constructor, and hands it to the view for editing. On upload it first gets
 * the user from the view's login action, stores that user on the argument, then subscribes to the
 * shared data model's upload observable. The result type and message decide between the success
 * and failure UI, each with a toast. Errors go through common handlers before the generic failure
 * path. The subscription is kept so detachView can cancel an upload still in progress.
 */
package com.welbelia.fun.equipmentinspection.publisheqtask.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.equipmentinspection.publisheqtask.model.PublishEQTaskDataManager;
import com.welbelia.fun.equipmentinspection.publisheqtask.model.PublishEQTaskServerInterface;
import com.welbelia.fun.equipmentinspection.publisheqtask.model.bean.ResultBean;
import com.welbelia.fun.equipmentinspection.publisheqtask.view.inter.PublishEQTaskCreatorView;
import com.welbelia.pc_hk.R;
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

public class PublishEQTaskCreatorPresenter extends BasePresenter<PublishEQTaskCreatorView>
{

    /**
     * Holds only the latest upload subscription. detachView unsubscribes it.
     */
    private Subscription mSubscription;

    /**
     * This one instance is edited in place by the view, gets the user, is uploaded, and is passed
     * back to both result callbacks.
     */
    private PublishEQTaskServerInterface.UploadPublishEQTaskArg mUploadBuzObjArg;

    public PublishEQTaskCreatorPresenter(String buzObjId)
    {
        mUploadBuzObjArg = new PublishEQTaskServerInterface.UploadPublishEQTaskArg(buzObjId);
    }

    @Override
    public void attachView(PublishEQTaskCreatorView publishEQTaskCreatorView)
    {
        super.attachView(publishEQTaskCreatorView);
    }

    public void updatePublishEQTaskEditor()
    {
        if (!isViewAttached())
        {
            return;
        }

        // Shows the argument as it stands, including any edits and user set by earlier uploads.
        getView().showPublishEQTaskEditorUI(mUploadBuzObjArg);
    }

    public void uploadEditedPublishEQTask()
    {
        if (!isViewAttached())
        {
            return;
        }

        // The dialog opens before the login step and is closed in both the result callback and the
        // error callback.
        showLoadingDialog();

        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>()
                {
                    @Override
                    public Observable<ResultBean> call(UserInterface buzObjUserInterface)
                    {
                        // The user is written onto the shared argument just before the request is
                        // built, so the upload carries whoever logged in for this attempt.
                        mUploadBuzObjArg.setUser(buzObjUserInterface);

                        return PublishEQTaskDataManager.sPublishEQTaskDataModel
                                .uploadBuzObjResultObservable(mUploadBuzObjArg)
                                .Observable();
                    }
                })

                .subscribe(new Action1<ResultBean>()
                {
                    @Override
                    public void call(ResultBean resultBean)
                    {
                        // The dialog is closed before the attached check, so it is closed even
                        // when the view is gone.
                        dismissLoadingDialog();

                        if (!isViewAttached())
                        {
                            return;
                        }

                        String message = resultBean.getResultMessage();

                        // Only resultType 1 counts as success. For example, 0 or 2 takes the
                        // failure branch with the failure UI.
                        if (resultBean.getResultType() != 1)  //返回false就是失败
                        {
                            // A server message is preferred when SysRes.isNotNAstring accepts it.
                            // Otherwise the fixed submission string is shown.
                            if (SysRes.isNotNAstring(message))
                            {
                                getView().showInfo(message);
                            } else
                            {
                                showInfo(R.string.utils_text_Submission_Failed);
                            }

                            getView().showUploadEditedPublishEQTaskFailUi(mUploadBuzObjArg);
                            return;
                        }

                        if (SysRes.isNotNAstring(message))
                        {
                            getView().showInfo(message);
                        } else
                        {
                            showInfo(R.string.utils_text_Submission_successfully);
                        }

                        getView().showUploadEditedPublishEQTaskSuccUi(mUploadBuzObjArg, resultBean);
                    }
                }, new Action1<Throwable>()
                {
                    @Override
                    public void call(Throwable throwable)
                    {
                        dismissLoadingDialog();
                        if (!isViewAttached())
                        {
                            return;
                        }

                        //处理用户认证异常
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView()))
                        {
                            return;
                        }

                        if (throwable instanceof NoSuchElementException)
                        {   //没有获取到用户认证的数据

                            return;
                        }

                        // Shown for every error that gets past the two checks above, and before
                        // the error-code checks, so the failure UI appears even when the
                        // bad-authority handler then takes over.
                        getView().showUploadEditedPublishEQTaskFailUi(mUploadBuzObjArg);

                        if (throwable instanceof ErrorCodeException)
                        {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable)
                                    .getRequestStatus();
                            // The cast needs the view to also implement UserBadAuthorityView; if
                            // it does not, a ClassCastException is thrown here.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(
                                    (UserBadAuthorityView) getView(), requestStatus))
                            {
                                return;
                            }

                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();

                            showInfo(stateMsg);
                        } else
                        {
                            // Errors without an error code are only logged, with no toast to the
                            // user.
                            throwable.printStackTrace();
                        }

                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance)
    {
        super.detachView(retainInstance);

        // Runs after super.detachView. Any result still arriving later is ignored by the attached
        // checks in the callbacks.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
        {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Returns the live argument, not a copy, so changes by the caller affect the next upload.
     */
    public PublishEQTaskServerInterface.UploadPublishEQTaskArg getUploadBuzObjArg()
    {
        return mUploadBuzObjArg;
    }
}
