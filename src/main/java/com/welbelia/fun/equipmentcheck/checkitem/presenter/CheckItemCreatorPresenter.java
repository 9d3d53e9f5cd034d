/*
 * Drives the check-item creation screen. One UploadCheckItemArg is built from the business code in
 * the constructor, handed to the view for editing by updateCheckItemEditor, and sent by
 * uploadEditedCheckItem through the shared sCheckItemDataModel. A resultType of 1 leads to the
 * success UI and any other value to the failure UI, with the server's message preferred over a
 * stock string. A view must be attached before either call, or the call does nothing. The upload
 * subscription is dropped in detachView.
 */
package com.welbelia.fun.equipmentcheck.checkitem.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.equipmentcheck.checkitem.model.CheckItemDataManager;
import com.welbelia.fun.equipmentcheck.checkitem.model.CheckItemServerInterface;
import com.welbelia.fun.equipmentcheck.checkitem.model.bean.ResultBean;
import com.welbelia.fun.equipmentcheck.checkitem.view.inter.CheckItemCreatorView;
import com.welbelia.pc_hk.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class CheckItemCreatorPresenter extends BasePresenter<CheckItemCreatorView> {

    /**
     * The same instance goes to the view, to the upload and to getUploadBuzObjArg; it is assigned
     * only in the constructor.
     */
    private CheckItemServerInterface.UploadCheckItemArg mUploadBuzObjArg;
    /**
     * Only the latest upload's subscription is kept, so a second upload overwrites the first
     * reference and detachView can cancel only the second.
     */
    private Subscription mSubscription;

    public CheckItemCreatorPresenter(String buzCode) {
        this.mUploadBuzObjArg = new CheckItemServerInterface.UploadCheckItemArg(buzCode);
    }

    @Override
    public void attachView(CheckItemCreatorView checkItemCreatorView) {
        super.attachView(checkItemCreatorView);
    }

    public void updateCheckItemEditor() {
        if (!isViewAttached())
            return;
        CheckItemCreatorView checkItemCreatorView = getView();
        checkItemCreatorView.showCheckItemEditorUI(this.mUploadBuzObjArg);
    }

    public void uploadEditedCheckItem() {
        if (!isViewAttached())
            return;
        // Both callbacks dismiss this dialog first, before their attachment check, so it is closed
        // even if the view has gone.
        showLoadingDialog();
        this.mSubscription = CheckItemDataManager.sCheckItemDataModel.
                uploadBuzObjResultObservable(this.mUploadBuzObjArg)
                .Observable().subscribe(
                new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        dismissLoadingDialog();
                        if (!isViewAttached())
                            return;
                        String resultMessage = resultBean.getResultMessage();
                        // Only resultType 1 counts as success; for example 0 or -1 takes the
                        // failure branch. In both branches a non-NA server message is shown
                        // instead of the stock string.
                        if (resultBean.getResultType() != 1) {
                            if (SysRes.isNotNAstring(resultMessage)) {
                                getView().showInfo(resultMessage);
                            } else {
                                showInfo(R.string.utils_text_Submission_Failed);
                            }
                            getView().showUploadEditedCheckItemFailUi(mUploadBuzObjArg);
                        } else {
                            if (SysRes.isNotNAstring(resultMessage)) {
                                getView().showInfo(resultMessage);
                            } else {
                                showInfo(R.string.utils_text_Submission_successfully);
                            }
                            getView().showUploadEditedCheckItemSuccUi(mUploadBuzObjArg, resultBean);
                        }
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        dismissLoadingDialog();
                        if (!isViewAttached())
                            return;
                        CheckItemCreatorView checkItemView = getView();
                        // When the common handler consumes the exception, the presenter shows no
                        // failure UI of its own.
                        if (ModelSourceExceptionUtils.dealCommonException(e, checkItemView)) {
                            return;
                        } else if (e instanceof NoSuchElementException) {
                            // Empty result: nothing to show.
                        } else {
                            // Show the failure UI, then the server's error message if any.
                            getView().showUploadEditedCheckItemFailUi(mUploadBuzObjArg);
                            // The cast requires the attached view to implement
                            // UserBadAuthorityView. If the authority handler deals with the status
                            // code, the server message is not shown.
                            if (e instanceof ErrorCodeException) {
                                RequestStatus requestStatus = ((ErrorCodeException) e)
                                        .getRequestStatus();

                                if (CommonBadAuthorityErrorCodeViewUtils
                                        .dealErrorCodeNeedView(((UserBadAuthorityView) getView()), requestStatus)) {
                                    return;
                                }
                                requestStatus.getStateCode();

                                String infoMsg = requestStatus.getStateMsg();
                                showInfo(infoMsg);
                            } else {
                                // Other throwables only print a stack trace; the failure UI is
                                // already shown, but no message is.
                                e.printStackTrace();
                            }
                        }
                    }
                }
        );
    }


    public CheckItemServerInterface.UploadCheckItemArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }

    /**
     * The base detach runs first; unsubscribing then stops pending upload callbacks, which would
     * otherwise return early anyway once no view is attached.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        if (this.mSubscription != null && !this.mSubscription.isUnsubscribed()) {
            this.mSubscription.unsubscribe();
        }
    }
}
