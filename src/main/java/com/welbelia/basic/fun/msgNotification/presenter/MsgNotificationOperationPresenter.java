/*
 * Deletes a notification by id and reports success to an optional listener. The model's delete
 * request gets network hooks that show a loading dialog before the call and dismiss it after.
 * Successes go to the listener and failures to a shared error handler that also dismisses the
 * dialog. The latest subscription is cancelled when the view detaches.
 */
package com.welbelia.basic.fun.msgNotification.presenter;

import com.welbelia.basic.fun.msgNotification.model.MsgNotificationDataManager;
import com.welbelia.basic.fun.msgNotification.model.MsgNotificationServerInterface;
import com.welbelia.basic.fun.msgNotification.model.bean.ResultBean;
import com.welbelia.basic.fun.msgNotification.view.inter.MsgNotificationOperationsView;
import com.welbelia.fun.appPage.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class MsgNotificationOperationPresenter extends BasePresenter<MsgNotificationOperationsView> {
        private Subscription mSubscription;
        /**
         * Optional receiver of success callbacks, set through setListener; it may be left null.
         */
        private MsgNotificationOperationListener mListener;

        /**
         * Does nothing if no view is attached. The id is final so the success callback can pass
         * the same value back to the listener.
         */
        public void deleteMsgNotification(final String msg_notificationId) {
            if (!isViewAttached()) {
                return;
            }
            mSubscription = MsgNotificationDataManager.sMsgNotificationDataModel
                    .deleteBuzObjResultObservable(new MsgNotificationServerInterface.DeleteMsgNotificationArg(msg_notificationId))
                    .setBeforeHook4Network(true, new Action1<HttpRequestable>() {
                        @Override
                        public void call(HttpRequestable httpRequestable) {
                            showLoadingDialog();
                        }
                    })
                    .setAfterHook4Network(true, new Action1<ResultBean>() {
                        @Override
                        public void call(ResultBean resultBean) {
                            dismissLoadingDialog();
                        }
                    })
                    .Observable()
                    .doOnError(new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                        }
                    })
                    .subscribe(new Action1<ResultBean>() {
                        @Override
                        public void call(ResultBean resultBean) {
                            // The dialog is dismissed here as well as in the after-hook, once the
                            // view is known to be attached.
                            if (!isViewAttached()) {
                                return;
                            }
                            dismissLoadingDialog();
                            // A null listener skips the notice. On success the listener receives
                            // deleteMsgNotificationSucc with the same id.
                            if (mListener != null) {
                                mListener.deleteMsgNotificationSucc(msg_notificationId);
                            }
                        }
                    }, getOnError());
        }

        /**
         * Builds the shared error callback. Every branch past the attachment check dismisses the
         * loading dialog, so failures never leave it showing.
         */
        private Action1<Throwable> getOnError() {
            return new Action1<Throwable>() {
                @Override
                public void call(Throwable e) {
                    if (!isViewAttached()) {
                        return;
                    }

                    if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                        dismissLoadingDialog();
                        return;
                    }
                    // A no-data error is treated as a quiet outcome: the dialog closes and no
                    // message is shown.
                    if (e instanceof NoSuchElementException) {
                        //没有数据，可以处理
                        dismissLoadingDialog();
                        return;
                    } else {
                        dismissLoadingDialog();
                        // Error codes show the server's message, while other failures show the
                        // generic toast.
                        if (e instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            showInfo(stateMsg);
                            return;
                        } else {
                            showInfo(R.string.util_toast_failed_get_data);
                        }
                    }

                    // Only failures with no error code get here, since the other branches return
                    // earlier.
                    e.printStackTrace();
                }
            };
        }

        @Override
        public void detachView(boolean retainInstance) {
            // After the view is detached, the last started request is cancelled.
            super.detachView(retainInstance);
            if (mSubscription != null && !mSubscription.isUnsubscribed()) {
                mSubscription.unsubscribe();
            }
        }

        public void setListener(MsgNotificationOperationListener listener) {
            mListener = listener;
        }

        /**
         * Receives the id of a notification once an operation on it has succeeded.
         */
        public static interface MsgNotificationOperationListener {
            void setDefaultMsgNotificationSucc(String msg_notificationId);
            void deleteMsgNotificationSucc(String msg_notificationId);
    }
}
