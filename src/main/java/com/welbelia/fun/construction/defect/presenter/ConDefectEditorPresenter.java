/*
 * Edits an existing defect by running a detail presenter with this object as its view, so the
 * loaded bean flows into the editor's callbacks. When the load succeeds, showConDefectDetailUi
 * wraps the bean in a fresh upload argument and hands it to the editor view. Empty or failed loads
 * still open the form, using whatever argument was built last. uploadEditedConDefect sends that
 * shared argument and closes the page when it succeeds. The order is attachView, then
 * updateConDefectEditor, then the upload.
 */
package com.welbelia.fun.construction.defect.presenter;

import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionMatter;
import com.welbelia.fun.construction.constructionMatter.presenter.BaseUserPresenter;
import com.welbelia.fun.construction.defect.model.ConDefectDataManager;
import com.welbelia.fun.construction.defect.model.ConDefectServerInterface;
import com.welbelia.fun.construction.defect.model.bean.ConDefectBean;
import com.welbelia.fun.construction.defect.model.bean.ResultTypeBean;
import com.welbelia.fun.construction.defect.view.inter.ConDefectDetailView;
import com.welbelia.fun.construction.defect.view.inter.ConDefectEditorView;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 修改故障单
 */

public class ConDefectEditorPresenter extends BaseUserPresenter<ConDefectEditorView>
        implements ConDefectDetailView {
    /**
     * Driven with this presenter as its view and an empty staff role.
     */
    private final ConDefectDetailPresenter mConDefectDetailPresenter;
    private Subscription mSubscription = null;
    /**
     * Starts with no user and no bean; this is what the form receives if the load fails or finds
     * nothing.
     */
    private ConDefectServerInterface.UploadConDefectArg mUploadBuzObjArg = new ConDefectServerInterface.UploadConDefectArg(null, null, 1);

    public ConDefectEditorPresenter(String conDefectId) {
        super();
        mConDefectDetailPresenter = new ConDefectDetailPresenter(conDefectId, "");
    }

    @Override
    public void attachView(ConDefectEditorView view) {
        super.attachView(view);
        // Attaching the inner presenter to this object routes its load results into the callbacks
        // below, so this must come before updateConDefectEditor.
        mConDefectDetailPresenter.attachView(this);
    }

    public void updateConDefectEditor() {
        mConDefectDetailPresenter.updateConDefectDetail();
    }

    private void updateConDefectAddition() {
        if (!isViewAttached()) {
            return;
        }
        getView().showConDefectAdditionUi();
    }

    public void uploadEditedConDefect() {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingConDefectDetailUi();

        // Sends whatever argument the form currently holds; the subscription is kept so detachView
        // can cancel it.
        mSubscription = ConDefectDataManager.sConDefectDataModel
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
                                       getView().showInfo("编辑失败");
                                       getView().showConDefectModificationUi(mUploadBuzObjArg);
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
                                    getView().showFailConDefectDetailUi();
                                } else if (throwable instanceof NoSuchElementException) {
                                    getView().showEmptyConDefectDetailUi();
                                } else {
                                    getView().showFailConDefectDetailUi();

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
        mConDefectDetailPresenter.detachView(retainInstance);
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
    public void showLoadingConDefectDetailUi() {

    }

    @Override
    public void showConDefectDetailUi() {
        final ConDefectBean lConDefectBean = mConDefectDetailPresenter.getConDefectBean();
        // Rebuilt around the loaded bean before the attach check, so getUploadBuzObjArg and a
        // later upload see the loaded data even with no view.
        mUploadBuzObjArg = new ConDefectServerInterface.UploadConDefectArg(null, lConDefectBean, 1);
        if (!isViewAttached()) {
            return;
        }
        getView().showConDefectModificationUi(mUploadBuzObjArg);
    }

    @Override
    public void showEmptyConDefectDetailUi() {
        if (!isViewAttached()) {
            return;
        }
        getView().showConDefectModificationUi(mUploadBuzObjArg);
    }

    @Override
    public void showFailConDefectDetailUi() {
        if (!isViewAttached()) {
            return;
        }
        getView().showConDefectModificationUi(mUploadBuzObjArg);
    }

    @Override
    public void showSelectedConDefectUiAction(ConstructionMatter selectedBuzObjResultBean) {
        // Passes a matter selection from the inner presenter straight to the editor view.
        getView().showSelectedConDefectUiAction(selectedBuzObjResultBean);
    }

    @Override
    public void showMatterListUi8Position() {

    }

    public ConDefectServerInterface.UploadConDefectArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }
}
