/*
 * Builds one update argument at construction with status 7 and the defect id, then fills and sends
 * it on each submit. submitCheck writes the long-item fields, shows a loading dialog, waits for
 * the view's follow-up user and sets it on the argument. It then sends the update through the
 * shared defect model. The outcome reaches the view as a success callback or a message, and the
 * latest subscription is cancelled on detach.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter;

import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.ResultBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.DefectCheckOperatorView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.BaseUserPresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Submits the check of a defect (StaffUpdateMalfunction with DoType 7): its type and whether it
 * is a long-lead item.
 */
public class DefectCheckOperatorPresenter extends BaseUserPresenter<DefectCheckOperatorView> {
    private final DefectServerInterface.UpdateDefectArg mUpdateDefectArg;
    private Subscription mSubscription;

    /**
     * The argument is created only here, so repeated submits reuse and overwrite the same object.
     */
    public DefectCheckOperatorPresenter(String defectId) {
        mUpdateDefectArg = DefectServerInterface.UpdateDefectArg.newUpdateStatusInstance(7, defectId, "");
    }

    /**
     * Returns the live argument, so fields set through it are sent with the next submit.
     */
    public DefectServerInterface.UpdateDefectArg getUpdateDefectArg() {
        return mUpdateDefectArg;
    }

    public void submitCheck(boolean isLongItem, String longItemRemark, String longItemIdList) {
        // With no view attached, nothing happens, and the long-item fields are not stored either.
        if (!isViewAttached()) return;
        mUpdateDefectArg.setLongItem(isLongItem);
        mUpdateDefectArg.setLongItemRemark(longItemRemark);
        mUpdateDefectArg.setLongItemIdList(longItemIdList);
        showLoadingDialog();
        mSubscription = getView().getFulUser()
                .flatMap(new Func1<FulUserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(FulUserInterface user) {
                        // The user is set only once the user observable emits, just before the
                        // request is built.
                        mUpdateDefectArg.setUser(user);
                        return DefectDataManager.sDefectDataModel.getUpdateDefectObservable(mUpdateDefectArg);
                    }
                }).subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean result) {
                        // The dialog is dismissed first, before checking that the view is still
                        // attached.
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        // Any result type other than 1 counts as failure and shows a fixed
                        // message, not the server's own text.
                        if (result.getResultType() != 1) {
                            showInfo(R.string.ful_defect_detail_submit_fail);
                            return;
                        }
                        getView().showSubmitCheckSuccUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        dismissLoadingDialog();
                        // Errors the shared utility handles end here. Otherwise a server error
                        // code shows its state message, and any other error shows a generic
                        // failure text.
                        if (!isViewAttached() || ModelSourceExceptionUtils.dealCommonException(e, getView())) return;
                        if (e instanceof ErrorCodeException) {
                            showInfo(((ErrorCodeException) e).getRequestStatus().getStateMsg());
                        } else {
                            showInfo(R.string.ful_defect_detail_submit_fail);
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels the latest submit if it is still running, so its callbacks do not reach the
        // detached view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
