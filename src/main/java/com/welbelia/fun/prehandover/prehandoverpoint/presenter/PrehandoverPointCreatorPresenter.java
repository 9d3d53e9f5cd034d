/*
 * Drives editing and upload of one pre-handover point. The constructor builds a single
 * UploadPrehandoverPointArg from the point id, updatePrehandoverPointEditor hands that same
 * argument to the view for editing, and uploadEditedPrehandoverPoint sends it through the shared
 * data model. Because one argument object is shared, the edits made on it are what gets uploaded,
 * and both the success and failure UIs receive it back. The outcome is reported through
 * loading-dialog, message and success/failure view calls, and detachView cancels any pending
 * upload.
 */
package com.welbelia.fun.prehandover.prehandoverpoint.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.prehandover.R;
import com.welbelia.fun.prehandover.prehandoverpoint.model.PrehandoverPointDataManager;
import com.welbelia.fun.prehandover.prehandoverpoint.model.PrehandoverPointServerInterface;
import com.welbelia.fun.prehandover.prehandoverpoint.model.bean.ResultBean;
import com.welbelia.fun.prehandover.prehandoverpoint.view.inter.PrehandoverPointCreatorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 描述： 上传PrehandoverPoint的业务请求器
 */
public class PrehandoverPointCreatorPresenter extends BasePresenter<PrehandoverPointCreatorView> {

    /**
     * 对PrehandoverPoint进行添加/更新的请求参数
     */
    private PrehandoverPointServerInterface.UploadPrehandoverPointArg mUploadBuzObjArg;

    /**
     * The most recent upload request; each call to uploadEditedPrehandoverPoint replaces it, and
     * detachView cancels whichever one is stored.
     */
    private Subscription mSubscription;

    public PrehandoverPointCreatorPresenter(String prehandoverPointId) {
        mUploadBuzObjArg = new PrehandoverPointServerInterface.UploadPrehandoverPointArg(prehandoverPointId);
    }

    @Override
    public void attachView(PrehandoverPointCreatorView view) {
        super.attachView(view);
    }

    /**
     * Does nothing without an attached view; otherwise it shows the editor bound to the shared
     * argument, so the view edits the same object that uploadEditedPrehandoverPoint later sends.
     */
    public void updatePrehandoverPointEditor() {
        if (!isViewAttached()) {
            return;
        }
        getView().showPrehandoverPointEditorUI(mUploadBuzObjArg);
    }

    public void uploadEditedPrehandoverPoint() {
        if (!isViewAttached()) {
            return;
        }
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        showLoadingDialog();
        mSubscription = PrehandoverPointDataManager.sPrehandoverPointDataModel
                .<ResultBean>uploadBuzObjResultObservable(mUploadBuzObjArg)
                .Observable()
                .subscribe(new Action1<ResultBean>() {
                               @Override
                               public void call(ResultBean resultBean) {
                                   // Dismissal comes before the attachment check, so it is called
                                   // on every result even after the view has gone.
                                   dismissLoadingDialog();
                                   if (!isViewAttached()) {
                                       return;
                                   }
                                   String msg = resultBean.getResultMessage();
                                   // Only ResultType 1 counts as success; any other value, e.g. 0
                                   // or 2, takes the failure branch. In both branches a non-NA
                                   // server message is shown in preference to the default string
                                   // resource.
                                   if (resultBean.getResultType() != 1) {
                                       //失败
                                       if (SysRes.isNotNAstring(msg))
                                           getView().showInfo(msg);
                                       else showInfo(R.string.utils_text_Submission_Failed);
                                       getView().showUploadEditedPrehandoverPointFailUi(mUploadBuzObjArg);
                                   } else {
                                       //成功
                                       if (SysRes.isNotNAstring(msg))
                                           getView().showInfo(msg);
                                       else showInfo(R.string.utils_text_Submission_successfully);
                                       getView().showUploadEditedPrehandoverPointSuccUi(mUploadBuzObjArg, resultBean);
                                   }
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                dismissLoadingDialog();
                                if (!isViewAttached()) {
                                    return;
                                }
                                // Errors that the common handler consumes end here without the
                                // failure UI, and a NoSuchElementException also ends silently.
                                if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                                    return;
                                }
                                if (e instanceof NoSuchElementException) {
                                    return;
                                }
                                // Every other error first shows the failure UI. An
                                // ErrorCodeException is then offered to the bad-authority handler,
                                // which needs the view to implement UserBadAuthorityView, before
                                // its state message is shown; other throwables are only printed.
                                getView().showUploadEditedPrehandoverPointFailUi(mUploadBuzObjArg);
                                if (e instanceof ErrorCodeException) {
                                    RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                                    if (CommonBadAuthorityErrorCodeViewUtils
                                            .dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus))
                                        return;
                                    requestStatus.getStateCode();
                                    String errorMsg = requestStatus.getStateMsg();
                                    showInfo(errorMsg);
                                } else {
                                    e.printStackTrace();
                                }
                            }
                        }
                );
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Runs after the base detach; unsubscribing stops the pending upload's callbacks from
        // running.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public PrehandoverPointServerInterface.UploadPrehandoverPointArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }
}
