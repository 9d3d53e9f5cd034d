/*
 * Loads one equipment category by id and shows it. The presenter moves the view to its loading
 * state, asks the shared data model for the detail and stores the returned bean for the view to
 * read back. An optional listener is told of the result or the error even when no view is
 * attached. Errors split into common, empty and failed outcomes, each with its own screen.
 */
package com.welbelia.fun.equipmentinspection.equipmentcategory.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.appPage.R;
import com.welbelia.fun.equipmentinspection.equipmentcategory.model.EquipmentCategoryDataManager;
import com.welbelia.fun.equipmentinspection.equipmentcategory.model.EquipmentCategoryServerInterface;
import com.welbelia.fun.equipmentinspection.equipmentcategory.model.bean.EquipmentCategoryBean;
import com.welbelia.fun.equipmentinspection.equipmentcategory.view.inter.EquipmentCategoryDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class EquipmentCategoryDetailPresenter extends BasePresenter<EquipmentCategoryDetailView> {
    /**
     * 用于获取服务器数据的综合参数
     */
    private String mEquipmentCategoryId;

    /**
     * 服务器返回的详细数据
     */
    EquipmentCategoryBean mEquipmentCategoryBean;

    /**
     * 观测者对象
     */
    private OnEquipmentCategoryDetailListener mListener;

    private Subscription mSubscription;


    /**
     * 构造函数
     * @param id   编号id
     */
    public EquipmentCategoryDetailPresenter(String id) {
        // The id is fixed for the presenter's life; each refresh builds a new detail argument from
        // it.
        mEquipmentCategoryId = id;
    }

    /**
     * 取服务器上更新画面
     */
    public void updateEquipmentCategoryDetail() {
        if (!isViewAttached()) {
            return;
        }
        // The loading state is set before the request so the view shows progress at once.
        getView().showLoadingEquipmentCategoryDetailUi();
        EquipmentCategoryServerInterface.GetEquipmentCategoryDetailArg arg = new EquipmentCategoryServerInterface.GetEquipmentCategoryDetailArg(mEquipmentCategoryId);
        // Stored so detachView can cancel a pending load.
        mSubscription = EquipmentCategoryDataManager.sEquipmentCategoryDataModel.getBuzObjDetailObservable(arg).Observable()
                .subscribe(new Action1<EquipmentCategoryBean>() {
                    @Override
                    public void call(EquipmentCategoryBean e) {
                        // The listener runs before the view check, so it hears of results even
                        // after the view is detached.
                        if (mListener != null) {
                            mListener.onGetEquipmentCategoryDetailSucc(e);
                        }

                        if (!isViewAttached()) {
                            return;
                        }

                        // The bean is stored before the view is told, so
                        // showEquipmentCategoryDetailUi can read it through
                        // getEquipmentCategoryBean.
                        mEquipmentCategoryBean = e;
                        getView().showEquipmentCategoryDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        if (mListener != null) {
                            mListener.onGetEquipmentCategoryDetailFail(throwable);
                        }

                        if (!isViewAttached()) {
                            return;
                        }
                        // Unlike the creator presenter, common errors still show the failure
                        // screen here.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailEquipmentCategoryDetailUi();
                            return;
                        }
                        // An empty sequence shows the empty screen instead of the failure screen.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyEquipmentCategoryDetailUi();
                            return;
                        }
                        getView().showFailEquipmentCategoryDetailUi();
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus rs = ((ErrorCodeException) throwable).getRequestStatus();
                            // Authority errors are handed to the view's bad-authority handling,
                            // and no message follows.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), rs)) {
                                return;
                            }
                            rs.getStateCode();
                            String msg = rs.getStateMsg();
                            showInfo(msg);
                        } else {
                            // Errors without a code show a generic load-failure text as well as
                            // printing the trace.
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        if (mSubscription != null && mSubscription.isUnsubscribed() == false) {
            // Cancelling stops a late result from reaching the view, and also keeps it from the
            // listener.
            mSubscription.unsubscribe();
        }
    }

    public EquipmentCategoryBean getEquipmentCategoryBean() {
        return mEquipmentCategoryBean;
    }


    /**
     * Returns this so the listener can be set in the same expression that creates the presenter.
     */
    public EquipmentCategoryDetailPresenter setListener(OnEquipmentCategoryDetailListener _listener) {
        mListener = _listener;
        return this;
    }

    public interface OnEquipmentCategoryDetailListener {
        void onGetEquipmentCategoryDetailSucc(EquipmentCategoryBean BuzObj);

        void onGetEquipmentCategoryDetailFail(Throwable ex);
    }
}
