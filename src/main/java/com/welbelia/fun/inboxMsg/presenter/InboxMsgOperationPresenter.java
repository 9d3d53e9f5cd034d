package com.welbelia.fun.inboxMsg.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.appPage.R;
import com.welbelia.fun.inboxMsg.model.InboxMsgDataManager;
import com.welbelia.fun.inboxMsg.model.InboxMsgServerInterface;
import com.welbelia.fun.inboxMsg.model.bean.ResultBean;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgOperationsView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Deletes inbox messages and marks them read; the listener hears of each success.
 */
public class InboxMsgOperationPresenter extends BasePresenter<InboxMsgOperationsView> {
    private Listener mListener;

    public interface Listener {
        void deleteInboxMsgSucc(String msgId);

        void markReadInboxMsgSucc(String msgId);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * @param inboxMsgIds one id, or several joined by commas
     */
    public void deleteInboxMsg(final String inboxMsgIds) {
        run(new Func1<UserInterface, Observable<ResultBean>>() {
            @Override
            public Observable<ResultBean> call(UserInterface user) {
                return InboxMsgDataManager.sInboxMsgDataModel
                        .deleteBuzObjResultObservable(new InboxMsgServerInterface.DeleteInboxMsgArg(user, inboxMsgIds))
                        .Observable();
            }
        }, new Action1<ResultBean>() {
            @Override
            public void call(ResultBean resultBean) {
                if (mListener != null) mListener.deleteInboxMsgSucc(inboxMsgIds);
            }
        });
    }

    public void markReadInboxMsg(final String inboxMsgIds) {
        run(new Func1<UserInterface, Observable<ResultBean>>() {
            @Override
            public Observable<ResultBean> call(UserInterface user) {
                return InboxMsgDataManager.sInboxMsgDataModel.markReadInboxMsgObservable(
                        new InboxMsgServerInterface.MarkReadInboxMsg(user, inboxMsgIds, null, null));
            }
        }, new Action1<ResultBean>() {
            @Override
            public void call(ResultBean resultBean) {
                if (mListener != null) mListener.markReadInboxMsgSucc(inboxMsgIds);
            }
        });
    }

    /**
     * Marks read the inbox copy of a push message, found by its class id and message id.
     */
    public void markReadInboxMsg4Jpush(final String classId, final String msgId, String alertStr) {
        run(new Func1<UserInterface, Observable<ResultBean>>() {
            @Override
            public Observable<ResultBean> call(UserInterface user) {
                return InboxMsgDataManager.sInboxMsgDataModel.markReadInboxMsgObservable(
                        new InboxMsgServerInterface.MarkReadInboxMsg(user, null, classId, msgId));
            }
        }, new Action1<ResultBean>() {
            @Override
            public void call(ResultBean resultBean) {
                if (mListener != null) mListener.markReadInboxMsgSucc(msgId);
            }
        });
    }

    /**
     * A result whose ResultType is not 1 is a failure and shows the server's message.
     */
    private void run(Func1<UserInterface, Observable<ResultBean>> request, final Action1<ResultBean> onSucc) {
        if (!isViewAttached()) return;
        showLoadingDialog();
        getView().showUserLoginUiAction()
                .flatMap(request)
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        if (resultBean.getResultType() != 1) {
                            showInfo(resultBean.getResultMessage());
                            return;
                        }
                        onSucc.call(resultBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) return;
                        if (e instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) return;
                            showInfo(requestStatus.getStateMsg());
                        } else {
                            showInfo(R.string.util_toast_failed_get_data);
                            e.printStackTrace();
                        }
                    }
                });
    }
}
