/*
 * Loads the detail of one equipment class by id through the shared data model. The outcome goes to
 * an optional listener first and then, if a view is still attached, to the view as content, empty
 * or failure UI. A successful bean is stored so the view can read it through getEquipmentClassBean
 * once showEquipmentClassDetailUi is called. Each reload cancels the previous request, and
 * detachView cancels any request still running.
 */
package com.welbelia.fun.equipmentcheck.equipmentclass.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.appPage.R;
import com.welbelia.fun.equipmentcheck.equipmentclass.model.EquipmentClassDataManager;
import com.welbelia.fun.equipmentcheck.equipmentclass.model.EquipmentClassServerInterface.GetEquipmentClassDetailArg;
import com.welbelia.fun.equipmentcheck.equipmentclass.model.bean.EquipmentClassBean;
import com.welbelia.fun.equipmentcheck.equipmentclass.view.inter.EquipmentClassDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class EquipmentClassDetailPresenter extends BasePresenter<EquipmentClassDetailView>{
    private String mEquipmentClassId;
    private Subscription mSubscription;
    private OnEquipmentClassDetailListener mListener;

    /**
     * Each callback calls the listener first, before the attached-view check and any view update.
     */
    public interface OnEquipmentClassDetailListener {
        void onGetEquipmentClassDetailSucc(EquipmentClassBean detailBean);
        void onGetEquipmentClassDetailFail(Throwable throwable);
    }

    public EquipmentClassDetailPresenter(String equipmentClassId) {
        mEquipmentClassId = equipmentClassId;
    }

    public void updateEquipmentClassDetail() {
        if (!isViewAttached()) {
            return;
        }
        // The loading UI appears before the old request is cancelled and the new one starts.
        getView().showLoadingEquipmentClassDetailUi();
        GetEquipmentClassDetailArg getArg = new GetEquipmentClassDetailArg(mEquipmentClassId);
        // Cancelling the earlier load keeps a slower old reply from overwriting the newer one.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = EquipmentClassDataManager.sEquipmentClassDataModel
                .getBuzObjDetailObservable(getArg)
                .Observable().subscribe(new Action1<EquipmentClassBean>() {
            @Override
            public void call(EquipmentClassBean equipmentClassBean) {
                if(mListener!=null){
                    mListener.onGetEquipmentClassDetailSucc(equipmentClassBean);
                }
                if (!isViewAttached()) {
                    return;
                }
                // The bean is stored only while a view is attached, and the view reads it back
                // through getEquipmentClassBean.
                mEquipmentClassBean = equipmentClassBean;
                getView().showEquipmentClassDetailUi();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (mListener != null) {
                    mListener.onGetEquipmentClassDetailFail(throwable);
                }
                if (!isViewAttached()) {
                    return;
                }
                // Unlike the creator presenter, a common exception that the utility has handled
                // still gets the failure UI.
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    getView().showFailEquipmentClassDetailUi();
                    return;
                }
                if (throwable instanceof NoSuchElementException) {
                    // 空数据
                    getView().showEmptyEquipmentClassDetailUi();
                    return;
                }
                getView().showFailEquipmentClassDetailUi();
                if (throwable instanceof ErrorCodeException) {
                    RequestStatus status = ((ErrorCodeException) throwable).getRequestStatus();
                    // The view must also implement UserBadAuthorityView, or this cast throws
                    // ClassCastException.
                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), status)) {
                        return;
                    }
                    status.getStateCode();
                    String errorHint = status.getStateMsg();
                    showInfo(errorHint);
                    return;
                }
                // The generic toast covers errors that are not common ones, not empty results and
                // not error codes.
                showInfo(R.string.util_toast_failed_get_data);
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * This package-private field is null until the first successful load. A failed reload leaves
     * the previous bean in place.
     */
    EquipmentClassBean mEquipmentClassBean;
    public EquipmentClassBean getEquipmentClassBean() {
        return mEquipmentClassBean;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public EquipmentClassDetailPresenter setListener(OnEquipmentClassDetailListener listener) {
        mListener = listener;
        return this;
    }
}
