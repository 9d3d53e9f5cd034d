/*
 * Loads and keeps one publish-EQ-task detail for a view. updatePublishEQTaskDetail shows a loading
 * state and asks the shared data model for the detail by the id given to the constructor. It then
 * stores the bean and tells the view to render, and the view reads the bean back through
 * getPublishEQTaskBean. An optional listener is told of every success and failure before the
 * attached check, so it is notified even after the view is gone. Failures lead to the empty,
 * failed, authority or message UI depending on the error type.
 */
package com.welbelia.fun.equipmentinspection.publisheqtask.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.appPage.R;
import com.welbelia.fun.equipmentinspection.publisheqtask.model.PublishEQTaskDataManager;
import com.welbelia.fun.equipmentinspection.publisheqtask.model.PublishEQTaskServerInterface;
import com.welbelia.fun.equipmentinspection.publisheqtask.model.bean.PublishEQTaskBean;
import com.welbelia.fun.equipmentinspection.publisheqtask.view.inter.PublishEQTaskDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class PublishEQTaskDetailPresenter extends BasePresenter<PublishEQTaskDetailView>
{

    /**
     * Set once in the constructor, so every reload asks for the same task.
     */
    private String mPublishEQTaskId;

    private Subscription mSubscription;

    /**
     * Package-private and null until the first success while attached. The view should read it
     * only after showPublishEQTaskDetailUi.
     */
    PublishEQTaskBean mPublishEQTaskBean;

    public PublishEQTaskDetailPresenter(String buzBjId)
    {
        mPublishEQTaskId = buzBjId;
    }

    public void updatePublishEQTaskDetail()
    {
        if (!isViewAttached())
        {
            return;
        }

        // The loading state is shown before the request is built, so a quick failure replaces it
        // right away.
        getView().showLoadingPublishEQTaskDetailUi();

        PublishEQTaskServerInterface.GetPublishEQTaskDetailArg getPublishEQTaskDetailArg = new PublishEQTaskServerInterface.GetPublishEQTaskDetailArg(mPublishEQTaskId);

        // Calling this again unsubscribes the previous request first. detachView unsubscribes only
        // the latest request.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
        {
            mSubscription.unsubscribe();
        }
        mSubscription = PublishEQTaskDataManager.sPublishEQTaskDataModel.getBuzObjDetailObservable(getPublishEQTaskDetailArg)
                .Observable()
                .subscribe(new Action1<PublishEQTaskBean>()
                {
                    @Override
                    public void call(PublishEQTaskBean publishEQTaskBean)
                    {
                        // The listener runs before the attached check, so it gets the bean even
                        // when the view has gone.
                        if (mListener != null)
                        {
                            mListener.onGetPublishEQTaskDetailSucc(publishEQTaskBean);
                        }

                        if (!isViewAttached())
                        {
                            return;
                        }

                        // The bean is stored only while a view is attached. A result that arrives
                        // after detach reaches the listener but does not replace the previous
                        // bean.
                        mPublishEQTaskBean = publishEQTaskBean;

                        getView().showPublishEQTaskDetailUi();
                    }
                }, new Action1<Throwable>()
                {
                    @Override
                    public void call(Throwable throwable)
                    {
                        if (mListener != null)
                        {
                            mListener.onGetPublishEQTaskDetailFail(throwable);
                        }

                        if (!isViewAttached())
                        {
                            return;
                        }

                        // Unlike the creator presenter, the failed state is also shown when the
                        // common handler takes the error, so the loading state does not stay on
                        // screen.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView()))
                        {
                            getView().showFailPublishEQTaskDetailUi();
                            return;
                        }

                        // No element is treated as an empty result rather than a failure, with no
                        // toast.
                        if (throwable instanceof NoSuchElementException)
                        {
                            getView().showEmptyPublishEQTaskDetailUi();
                            return;
                        }

                        // The failed state is shown before the error-code checks, so it stays up
                        // even when the bad-authority handler then takes over.
                        getView().showFailPublishEQTaskDetailUi();

                        if (throwable instanceof ErrorCodeException)
                        {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable)
                                    .getRequestStatus();
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(
                                    (UserBadAuthorityView) getView(), requestStatus))
                            {
                                return;
                            }

                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();

                            // Shows the server's state message. The state code read above does not
                            // affect what the user sees.
                            showInfo(stateMsg);
                        } else
                        {
                            // Errors without an error code get a generic failed-to-get-data toast
                            // and are logged.
                            showInfo(R.string.util_toast_failed_get_data);

                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance)
    {
        super.detachView(retainInstance);

        if (mSubscription != null && !mSubscription.isUnsubscribed())
        {
            mSubscription.unsubscribe();
        }
    }

    public PublishEQTaskBean getPublishEQTaskBean()
    {
        return mPublishEQTaskBean;
    }

    /**
     * Returns this so it can be chained, for example new
     * PublishEQTaskDetailPresenter(id).setListener(listener).
     */
    public PublishEQTaskDetailPresenter setListener(OnPublishEQTaskDetailListener listener)
    {
        mListener = listener;
        return this;
    }

    /**
     * Null means no callbacks. Both result callbacks check for it before use.
     */
    private OnPublishEQTaskDetailListener mListener;

    public interface OnPublishEQTaskDetailListener
    {
        void onGetPublishEQTaskDetailSucc(PublishEQTaskBean publishEQTaskBean);

        void onGetPublishEQTaskDetailFail(Throwable e);
    }
}
