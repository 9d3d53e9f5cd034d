/*
 * Edits an existing defect by running a detail presenter with this object as its view, so the
 * loaded bean flows into the editor's callbacks. When the load succeeds, showPreDefectDetailUi
 * wraps the bean in a fresh upload argument and hands it to the editor view. Empty or failed loads
 * still open the form, using whatever argument was built last. uploadEditedPreDefect sends that
 * shared argument and closes the page when it succeeds. The order is attachView, then
 * updatePreDefectEditor, then the upload.
 */
package com.welbelia.fun.prehandover.defect.presenter;

import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverMatter;
import com.welbelia.fun.prehandover.prehandoverMatter.presenter.BaseUserPresenter;
import com.welbelia.fun.prehandover.defect.model.PreDefectDataManager;
import com.welbelia.fun.prehandover.defect.model.PreDefectServerInterface;
import com.welbelia.fun.prehandover.defect.model.bean.PreDefectBean;
import com.welbelia.fun.prehandover.defect.model.bean.ResultTypeBean;
import com.welbelia.fun.prehandover.defect.view.inter.PreDefectDetailView;
import com.welbelia.fun.prehandover.defect.view.inter.PreDefectEditorView;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 修改故障单
 */

public class PreDefectEditorPresenter extends BaseUserPresenter<PreDefectEditorView>
        implements PreDefectDetailView {
    /**
     * Driven with this presenter as its view and an empty staff role.
     */
    private final PreDefectDetailPresenter mPreDefectDetailPresenter;
    private Subscription mSubscription = null;
    /**
     * Starts with no user and no bean; this is what the form receives if the load fails or finds
     * nothing.
     */
    private PreDefectServerInterface.UploadPreDefectArg mUploadBuzObjArg = new PreDefectServerInterface.UploadPreDefectArg(null, null, 1);

    public PreDefectEditorPresenter(String preDefectId) {
        super();
        mPreDefectDetailPresenter = new PreDefectDetailPresenter(preDefectId, "");
    }

    @Override
    public void attachView(PreDefectEditorView view) {
        super.attachView(view);
        // Attaching the inner presenter to this object routes its load results into the callbacks
        // below, so this must come before updatePreDefectEditor.
        mPreDefectDetailPresenter.attachView(this);
    }

    public void updatePreDefectEditor() {
        mPreDefectDetailPresenter.updatePreDefectDetail();
    }

    private void updatePreDefectAddition() {
        if (!isViewAttached()) {
            return;
        }
        getView().showPreDefectAdditionUi();
    }

    public void uploadEditedPreDefect() {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingPreDefectDetailUi();

        // Sends whatever argument the form currently holds; the subscription is kept so detachView
        // can cancel it.
        mSubscription = PreDefectDataManager.sPreDefectDataModel
                .uploadBuzObjResultObservable(mUploadBuzObjArg)
                .Observable()
                .subscribe(new Action1<ResultTypeBean>() {
                               @Override
                               public void call(ResultTypeBean resultTypeBean) {
                                   if (!isViewAttached()) {
                                       return;
                                   }
                                   // Any result type other than 1 counts as a failed edit; 1
                                   // closes the page.
                                   if (resultTypeBean.getResultType() != 1) {
                                       showInfo(com.welbelia.fun.prehandover.R.string.utils_text_Save_Failed);
                                       getView().showPreDefectModificationUi(mUploadBuzObjArg);
                                   } else {
                                       getView().closePage();
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (!isViewAttached()) {
                                    return;
                                }

                                // Same sorting as the detail load, except that an error without a
                                // code only prints its trace and shows no toast.
                                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                    getView().showFailPreDefectDetailUi();
                                } else if (throwable instanceof NoSuchElementException) {
                                    getView().showEmptyPreDefectDetailUi();
                                } else {
                                    getView().showFailPreDefectDetailUi();

                                    if (throwable instanceof ErrorCodeException) {
                                        final RequestStatus lStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                        lStatus.getStateCode();
                                        String stateMsg = lStatus.getStateMsg();
                                        showInfo(stateMsg);

                                    } else {
                                        throwable.printStackTrace();
                                    }

                                }
                            }
                        }
                );
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The inner presenter is detached first, which cancels its pending load before this
        // presenter lets go of its own view.
        mPreDefectDetailPresenter.detachView(retainInstance);
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * The inner load's loading and matter-list callbacks produce no editor UI; only the outcome
     * callbacks forward to the view.
     */
    @Override
    public void showLoadingPreDefectDetailUi() {

    }

    @Override
    public void showPreDefectDetailUi() {
        final PreDefectBean lPreDefectBean = mPreDefectDetailPresenter.getPreDefectBean();
        // Rebuilt around the loaded bean before the attach check, so getUploadBuzObjArg and a
        // later upload see the loaded data even with no view.
        mUploadBuzObjArg = new PreDefectServerInterface.UploadPreDefectArg(null, lPreDefectBean, 1);
        if (!isViewAttached()) {
            return;
        }
        getView().showPreDefectModificationUi(mUploadBuzObjArg);
    }

    @Override
    public void showEmptyPreDefectDetailUi() {
        if (!isViewAttached()) {
            return;
        }
        getView().showPreDefectModificationUi(mUploadBuzObjArg);
    }

    @Override
    public void showFailPreDefectDetailUi() {
        if (!isViewAttached()) {
            return;
        }
        getView().showPreDefectModificationUi(mUploadBuzObjArg);
    }

    @Override
    public void showSelectedPreDefectUiAction(PrehandoverMatter selectedBuzObjResultBean) {
        // Passes a matter selection from the inner presenter straight to the editor view.
        getView().showSelectedPreDefectUiAction(selectedBuzObjResultBean);
    }

    @Override
    public void showMatterListUi8Position() {

    }

    public PreDefectServerInterface.UploadPreDefectArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }
}
