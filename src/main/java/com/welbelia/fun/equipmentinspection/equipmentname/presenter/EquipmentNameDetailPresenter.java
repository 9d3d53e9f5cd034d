/*
 * Fetches the detail of one equipment name by the id given at construction and keeps the result
 * for getEquipmentNameBean. The view moves through four states: loading, detail shown, empty, and
 * failed. An optional listener, set through the chainable setListener, is told of success or
 * failure before the attachment check, so it hears the outcome even when no view is attached. A
 * NoSuchElementException counts as an empty result. Common errors and all other errors count as
 * failures, and an error code can add a message. detachView cancels a request that is still
 * running.
 */
package com.welbelia.fun.equipmentinspection.equipmentname.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.appPage.R;
import com.welbelia.fun.equipmentinspection.equipmentname.model.EquipmentNameDataManager;
import com.welbelia.fun.equipmentinspection.equipmentname.model.EquipmentNameServerInterface;
import com.welbelia.fun.equipmentinspection.equipmentname.model.bean.EquipmentNameBean;
import com.welbelia.fun.equipmentinspection.equipmentname.view.inter.EquipmentNameDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class EquipmentNameDetailPresenter extends BasePresenter<EquipmentNameDetailView> {
    /**
     * Fixed at construction, so every call to updateEquipmentNameDetail asks for the same id.
     */
    private String mEquipmentNameId;
    /**
     * Stays null until the first success that arrives while a view is attached.
     */
    EquipmentNameBean mEquipmentNameBean;

    public EquipmentNameDetailPresenter(String equipmentNameId) {
        mEquipmentNameId = equipmentNameId;
    }

    private Subscription mSubscription;

    public void updateEquipmentNameDetail() {
        if (!isViewAttached()) {
            return;
        }

        // The loading state is shown before the request starts. Each later path replaces it with a
        // detail, empty, or failure state, except when the view has detached by then.
        getView().showLoadingEquipmentNameDetailUi();

        EquipmentNameServerInterface.GetEquipmentNameDetailArg arg = new EquipmentNameServerInterface.GetEquipmentNameDetailArg(mEquipmentNameId);

        mSubscription = EquipmentNameDataManager.sEquipmentNameDataModel.getBuzObjDetailObservable(arg)
                .Observable()
                .subscribe(new Action1<EquipmentNameBean>() {
                    @Override
                    public void call(EquipmentNameBean EquipmentName) {
                        // The listener is told before the attachment check, so it receives the
                        // bean even when the view is gone.
                        if (mListener != null) {
                            mListener.onGetEquipmentNameDetailSucc(EquipmentName);
                        }

                        if (!isViewAttached()) {
                            return;
                        }

                        // The bean is stored only when a view is attached. A result that arrives
                        // after detach leaves getEquipmentNameBean returning the previous value.
                        mEquipmentNameBean = EquipmentName;
                        getView().showEquipmentNameDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mListener != null) {
                            mListener.onGetEquipmentNameDetailFail(throwable);
                        }

                        if (!isViewAttached()) {
                            return;
                        }

                        // Unlike the upload presenter, a handled common error still switches the
                        // view to the failure state.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailEquipmentNameDetailUi();
                            return;
                        }

                        // No element means there is nothing to show, so the view gets the empty
                        // state instead of the failure state.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyEquipmentNameDetailUi();
                            return;
                        }

                        //仅有其他异常会执行到这里
                        getView().showFailEquipmentNameDetailUi();
                        // The failure state is already shown above; this branch only decides which
                        // message, if any, goes with it.
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus rs = ((ErrorCodeException) throwable).getRequestStatus();

                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), rs)) {
                                //这个是一些常用的不同状态码View不同表现的处理
                                return;
                            }

                            int errorCode = rs.getStateCode();
                            String errorMessage = rs.getStateMsg();

                            //默认toastInfo错误信息
                            showInfo(errorMessage);
                            return;
                        }

                        // This generic message is reached only by errors that are not an
                        // ErrorCodeException.
                        showInfo(R.string.util_toast_failed_get_data);


                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Cancelling here keeps a late result from updating a detached view, although the listener
        // may still have been told if the result arrived first.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }

    }

    public EquipmentNameBean getEquipmentNameBean() {
        return mEquipmentNameBean;
    }

    private OnEquipmentNameDetailListener mListener;

    /**
     * Returns this, so the listener can be set in the same expression that builds the presenter.
     */
    public EquipmentNameDetailPresenter setListener(OnEquipmentNameDetailListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Callbacks made from the request's result and error handlers, independent of whether a view
     * is attached.
     */
    public interface OnEquipmentNameDetailListener {
        void onGetEquipmentNameDetailSucc(EquipmentNameBean EquipmentName);

        void onGetEquipmentNameDetailFail(Throwable throwable);
    }

}
