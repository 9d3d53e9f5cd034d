/*
 * Edits a repair record by wrapping a DefectDetailPresenter and attaching itself to it as a
 * RepairDetailView. Loading the defect detail therefore comes back through this class's show
 * callbacks, which build the UploadRepairArg and hand it to the editor view. uploadEditedRepair
 * sends that argument through the defect model and closes the page on success. attachView must
 * come before updateRepairEditor so the inner presenter has a view to report to.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectServerInterface.UploadRepairArg;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.ResultBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.RepairDetailView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.RepairEditorView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.BaseUserPresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class RepairEditorPresenter extends BaseUserPresenter<RepairEditorView>
        implements RepairDetailView {

    /**
     * The inner presenter whose detail callbacks this class receives, since it attaches itself as
     * that presenter's view.
     */
    private final DefectDetailPresenter mDefectDetailPresenter;
    /**
     * A default argument used until a defect detail loads; the empty and failure callbacks pass it
     * on unchanged.
     */
    private UploadRepairArg mUploadBuzObjArg = new UploadRepairArg(
            null, 1, "0"
    );
    private Subscription mSubscription;

    public RepairEditorPresenter(String fulMatterId) {
        mDefectDetailPresenter = new DefectDetailPresenter(fulMatterId, "");
    }

    @Override
    public void attachView(RepairEditorView view) {
        super.attachView(view);
        // Attached after this presenter's own view so the callbacks it triggers can reach
        // getView().
        mDefectDetailPresenter.attachView(this);
    }

    /**
     * Starts the detail load; the result arrives later in showRepairDetailUi,
     * showEmptyRepairDetailUi or showFailRepairDetailUi.
     */
    public void updateRepairEditor() {
        mDefectDetailPresenter.updateRepairDetail();
    }

    private void updateRepairAddition() {
        if (!isViewAttached()) {
            return;
        }

        getView().showRepairAdditionUi();
    }

    public void uploadEditedRepair() {
        if (!isViewAttached()) {
            return;
        }

        getView().showLoadingRepairDetailUi();

        // Sends whichever argument is current: the default one, or the one rebuilt in
        // showRepairDetailUi.
        mSubscription = DefectDataManager.sDefectDataModel.uploadBuzObjResultObservable(mUploadBuzObjArg)
                .Observable()
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // Only a result type of 1 closes the page; any other value shows a fixed
                        // failure message.
                        if (resultBean.getResultType() != 1) {
                            getView().showInfo("编辑失败");
                        }
                        else {
                            getView().closePage();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // Unlike the success path, the failure UI is shown even when the common
                        // handler deals with the exception.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailRepairDetailUi();

                            return;
                        }

                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyRepairDetailUi();

                            return;
                        }

                        getView().showFailRepairDetailUi();

                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus =
                                    ((ErrorCodeException) throwable).getRequestStatus();
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(
                                    (UserBadAuthorityView) getView(), requestStatus)) {

                                return;
                            }

                            requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            showInfo(stateMsg);
                        }
                        else {
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The inner presenter is detached first, so it stops calling back before this presenter's
        // own view is released.
        mDefectDetailPresenter.detachView(retainInstance);
        super.detachView(retainInstance);

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Rebuilds the argument with the loaded defect's malfunction id before checking the view, so
     * getUploadBuzObjArg reflects it even while detached.
     */
    @Override
    public void showRepairDetailUi() {
        final DefectBean defectBean =
                mDefectDetailPresenter.getDefectBean();

        mUploadBuzObjArg = new UploadRepairArg(null,
                1, defectBean.getMalfunctionId()
        );

        if (!isViewAttached()) {
            return;
        }

        getView().showRepairModificationUi(mUploadBuzObjArg);
    }

    /**
     * An empty or failed detail load still opens the editor, using the current argument.
     */
    @Override
    public void showEmptyRepairDetailUi() {
        if (!isViewAttached()) {
            return;
        }

        getView().showRepairModificationUi(mUploadBuzObjArg);
    }

    @Override
    public void showFailRepairDetailUi() {
        if (!isViewAttached()) {
            return;
        }

        getView().showRepairModificationUi(mUploadBuzObjArg);
    }

    @Override
    public void showLoadingRepairDetailUi() {

    }

    /**
     * Forwarded straight to the editor view, without the attach check the other callbacks make.
     */
    @Override
    public void showSelectedDefectUiAction(FulMatter fulMatter) {
        getView().showSelectedDefectUiAction(fulMatter);
    }

    @Override
    public void showMatterListUi8Position() {

    }

    /**
     * Returns the current argument object, which showRepairDetailUi replaces rather than mutates.
     */
    public UploadRepairArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }
}
