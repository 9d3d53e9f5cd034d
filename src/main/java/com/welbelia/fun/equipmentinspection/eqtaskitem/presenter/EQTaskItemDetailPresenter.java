/*
 * Loads one task item's detail for the detail screen and keeps the loaded bean for the view to
 * read. updateEQTaskItemDetail waits for the view's login observable and stores the user on the
 * request argument. It then asks the data model for the detail, passing the JSON string given at
 * construction. Each outcome goes first to an optional listener set through setListener, then to
 * the view, but only while one is attached. detachView cancels the pending load.
 */
package com.welbelia.fun.equipmentinspection.eqtaskitem.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.equipmentinspection.eqtaskitem.model.EQTaskItemDataManager;
import com.welbelia.fun.equipmentinspection.eqtaskitem.model.EQTaskItemServerInterface;
import com.welbelia.fun.equipmentinspection.eqtaskitem.model.bean.EQTaskItemBean;
import com.welbelia.fun.equipmentinspection.eqtaskitem.view.inter.EQTaskItemDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class EQTaskItemDetailPresenter extends BasePresenter<EQTaskItemDetailView> {
    private EQTaskItemServerInterface.GetEQTaskItemDetailArg mArg;
    private Subscription mSubscription;
    /**
     * Null until a load succeeds while a view is attached; getEQTaskItemBean returns it as is.
     */
    EQTaskItemBean mEQTaskItemBean;
    private String mEQTaskItemBeanJsonStr;
    private OnEQTaskItemDetailListener mListener;

    /**
     * eqTaskItemBeanJsonStr is passed unchanged to the data model on every load.
     */
    public EQTaskItemDetailPresenter(String eqEquipmentInfoId,String eqTaskItemBeanJsonStr,String idFlag, String eqTaskRecordId) {
        mEQTaskItemBeanJsonStr=eqTaskItemBeanJsonStr;
        mArg = new EQTaskItemServerInterface.GetEQTaskItemDetailArg(eqEquipmentInfoId,idFlag, eqTaskRecordId);
    }

    public void updateEQTaskItemDetail() {
        if (!isViewAttached()) {
            return;
        }

        // The loading UI is shown on every call, not only the first.
        getView().showLoadingEQTaskItemDetailUi();
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<EQTaskItemBean>>() {
                    @Override
                    public Observable<EQTaskItemBean> call(UserInterface userInterface) {
                        mArg.setUser(userInterface);
                        return EQTaskItemDataManager.sEQTaskItemDataModel
                                .getEQTaskItemDetailObservable(mArg,mEQTaskItemBeanJsonStr);
                    }
                }).subscribe(new Action1<EQTaskItemBean>() {
            @Override
            public void call(EQTaskItemBean bean) {


                // The listener is called before the attachment check, so it receives results and
                // errors even when no view is attached.
                if(mListener!=null){
                    mListener.onGetEQTaskItemDetailSucc(bean);
                }

                if (!isViewAttached()) {
                    return;
                }
                // Stored only when a view is attached. It is set before showEQTaskItemDetailUi so
                // the view can read it through getEQTaskItemBean.
                mEQTaskItemBean=bean;
                getView().showEQTaskItemDetailUi();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {


                if(mListener!=null){
                    mListener.onGetEQTaskItemDetailFail(throwable);
                }

                if (!isViewAttached()) {
                    return;
                }
                // Errors map to two UI states. NoSuchElementException shows the empty UI; every
                // other error, including those the shared utility handles, shows the failure UI.
                // After the failure UI, the authority check may take over a server error code, or
                // else its message is shown. Any non-server error gets a generic toast and a stack
                // trace.
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    getView().showFailEQTaskItemDetailUi();
                    return;
                }
                if (throwable instanceof NoSuchElementException) {
                    getView().showEmptyEQTaskItemDetailUi();
                    return;
                } else {
                    getView().showFailEQTaskItemDetailUi();
                    if (throwable instanceof ErrorCodeException) {
                        RequestStatus requestStatus
                                = ((ErrorCodeException) throwable).getRequestStatus();
                        if (CommonBadAuthorityErrorCodeViewUtils
                                .dealErrorCodeNeedView(getView(), requestStatus)) {
                            return;
                        }
                        int stateCode = requestStatus.getStateCode();
                        String error_code_output = requestStatus.getStateMsg();
                        showInfo(error_code_output);
                    } else {
                        showInfo(com.welbelia.fun.appPage.R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
                    }
                }

            }
        });
    }

    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public EQTaskItemBean getEQTaskItemBean() {
        return mEQTaskItemBean;
    }

    public interface OnEQTaskItemDetailListener {

        void onGetEQTaskItemDetailSucc(EQTaskItemBean bean);

        void onGetEQTaskItemDetailFail(Throwable e);
    }


    /**
     * Returns this, so the listener can be set in the same expression as construction.
     */
    public EQTaskItemDetailPresenter setListener(
            OnEQTaskItemDetailListener listener) {
        mListener = listener;
        return this;
    }
}
