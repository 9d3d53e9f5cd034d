/*
 * Loads the detail of one equipment project, identified by the id given to the constructor, and
 * drives the detail view's loading, shown, empty and failed states. updateEquipmentProjectDetail
 * shows loading, cancels any earlier request and subscribes to the shared data model's detail
 * observable. A success is stored for getEquipmentProjectBean and then signalled to the view.
 * Errors map to the fail UI, to the empty UI for NoSuchElementException, or to a message. An
 * optional listener hears every result before the attachment check, so it is told even when no
 * view is attached.
 */
package com.welbelia.fun.equipmentinspection.equipmentproject.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.appPage.R;
import com.welbelia.fun.equipmentinspection.equipmentproject.model.EquipmentProjectDataManager;
import com.welbelia.fun.equipmentinspection.equipmentproject.model.EquipmentProjectServerInterface;
import com.welbelia.fun.equipmentinspection.equipmentproject.model.bean.EquipmentProjectBean;
import com.welbelia.fun.equipmentinspection.equipmentproject.view.inter.EquipmentProjectDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class EquipmentProjectDetailPresenter extends BasePresenter<EquipmentProjectDetailView> {

    /**
     * Stays null until a load succeeds while a view is attached; the view reads it through
     * getEquipmentProjectBean after showEquipmentProjectDetailUi.
     */
    EquipmentProjectBean mEquipmentProjectBean;
    private String mEquipmentProjectId;
    private Subscription mSubscription;
    private OnEquipmentProjectDetailListener mListener;

    public EquipmentProjectDetailPresenter(String equipmentProjectId) {
        mEquipmentProjectId = equipmentProjectId;
    }

    /**
     * 更新设备项目详情
     */
    public void updateEquipmentProjectDetail() {

        if (!isViewAttached()) {
            return;
        }

        getView().showLoadingEquipmentProjectDetailUi();
        EquipmentProjectServerInterface.GetEquipmentProjectDetailArg getBuzObjDetailArg = new EquipmentProjectServerInterface.GetEquipmentProjectDetailArg(mEquipmentProjectId);

        // Dropping the earlier request keeps an older response from arriving after a newer one and
        // overwriting it.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = EquipmentProjectDataManager.sEquipmentProjectDataModel.getBuzObjDetailObservable(
                getBuzObjDetailArg).Observable()
                .subscribe(new Action1<EquipmentProjectBean>() {
                    @Override
                    public void call(EquipmentProjectBean user) {

                        // The listener is notified before the attachment check, so it receives the
                        // bean even when the view has detached.
                        if (mListener != null) {
                            mListener.onGetEquipmentProjectDetailSucc(user);
                        }

                        if (!isViewAttached()) {
                            return;
                        }

                        // Stored before showEquipmentProjectDetailUi so the view finds the new
                        // bean when it reads the getter.
                        mEquipmentProjectBean = user;
                        getView().showEquipmentProjectDetailUi();

                    }
                }, new Action1<Throwable>() {


                    @Override
                    public void call(Throwable throwable) {

                        if (mListener != null) {
                            mListener.onGetEquipmentProjectDetailFail(throwable);
                        }

                        if (!isViewAttached()) {
                            return;
                        }

                        //解决权限错误问题
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            // Even when the common utility handles the error, the view is still
                            // moved to its fail state.
                            getView().showFailEquipmentProjectDetailUi();
                            return;
                        }

                        //请求错误显示
                        if (throwable instanceof NoSuchElementException) {
                            // A NoSuchElementException is shown as an empty detail rather than as
                            // a failure.
                            getView().showEmptyEquipmentProjectDetailUi();
                            return;
                        }

                        // The fail UI is set before the error-code checks, so it stays even if the
                        // authority utility takes over.
                        getView().showFailEquipmentProjectDetailUi();

                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();

                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }

                            requestStatus.getStateCode();
                            String msg = requestStatus.getStateMsg();

                            showInfo(msg);
                        } else {
                            // Errors without a request status get a generic failed-to-load toast
                            // and a stack trace.
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }


                    }
                });
    }

    //下面为父类必须的回调和主要方法 //

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Cancelling the pending request means its callbacks no longer run for this presenter,
        // listener included.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }


    public EquipmentProjectBean getEquipmentProjectBean() {
        return mEquipmentProjectBean;
    }


    /**
     * Returns this so it can be chained after the constructor; set it before
     * updateEquipmentProjectDetail to hear that load's result.
     */
    public EquipmentProjectDetailPresenter setListener(OnEquipmentProjectDetailListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Callbacks for each detail load's result, called before the view's attachment is checked.
     */
    public interface OnEquipmentProjectDetailListener {
        void onGetEquipmentProjectDetailSucc(EquipmentProjectBean user);

        void onGetEquipmentProjectDetailFail(Throwable throwable);
    }
}
