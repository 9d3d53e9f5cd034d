/*
 * Loads one equipment task record for a detail screen. Callers set the ids through setIdFlag,
 * setEQEquipmentInfoId and setEQTaskRecordId, then call updateEquipmentTaskRecordDetail. For each
 * user emitted by the view's showUserLoginUiAction, that method fills a detail argument and
 * requests the record from the shared data model. On success the bean is stored for
 * getEquipmentTaskRecordBean and the view is told to show it. On failure the view shows an empty,
 * failed or authority state. An optional listener is told of every success and failure, even when
 * no view is attached.
 */
package com.welbelia.fun.equipmentinspection.equipmenttaskrecord.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.model.EquipmentTaskRecordDataManager;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.model.EquipmentTaskRecordServerInterface.GetEquipmentTaskRecordDetailArg;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.model.bean.EquipmentTaskRecordBean;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.view.inter.EquipmentTaskRecordDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The bean and subscription live here between calls, so one presenter tracks at most one load at a
 * time.
 */
public class EquipmentTaskRecordDetailPresenter  extends BasePresenter<EquipmentTaskRecordDetailView> {
    /**
     * 请求详情时提交的Id标识
     */
    private String IdFlag;
    private OnEquipmentTaskRecordDetailListener mListener;

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public EquipmentTaskRecordDetailPresenter setListener(OnEquipmentTaskRecordDetailListener listener) {
        mListener = listener;
        return this;
    }


    /**
     * Fields are read only when the user observable emits, so an id set after update is called but
     * before a user arrives still takes effect.
     */
    public void setEQEquipmentInfoId(String EQEquipmentInfoId) {
        this.EQEquipmentInfoId = EQEquipmentInfoId;
    }

    public void setEQTaskRecordId(String EQTaskRecordId) {
        this.EQTaskRecordId = EQTaskRecordId;
    }

    private String EQEquipmentInfoId;
    private  String EQTaskRecordId;

    public interface OnEquipmentTaskRecordDetailListener {
        /**
         * 获取设备任务记录详情成功
         *
         * @param equipmentTaskRecordBean 设备任务记录实例
         */
        void onGetEquipmentTaskRecordDetailSucc(EquipmentTaskRecordBean equipmentTaskRecordBean);

        /**
         * 获取设备任务记录详情失败
         *
         * @param error 失败原因
         */
        void onGetEquipmentTaskRecordDetailFail(Throwable error);
    }

    /**
     * 订阅者
     */
    private Subscription mSubscription;
    /**
     * 设备任务记录bean
     */
    EquipmentTaskRecordBean mEquipmentTaskRecordBean;

    /** --------------------------------------------- Update data -------------------------------------------- */



    public void updateEquipmentTaskRecordDetail() {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingEquipmentTaskRecordDetailUi();

        // A new argument is created on each call and filled inside flatMap, once per emitted user.
        GetEquipmentTaskRecordDetailArg lArg = new GetEquipmentTaskRecordDetailArg();
        // Cancels the previous load so an older response cannot replace the bean after a newer
        // request starts.
        if (null != mSubscription && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = getView().showUserLoginUiAction().flatMap(new Func1<UserInterface,
                Observable<EquipmentTaskRecordBean>>() {
            @Override
            public Observable<EquipmentTaskRecordBean> call(
                    UserInterface user) {
                lArg.setUser(user);
                lArg.setIdFlag(IdFlag);
                lArg.setEQEquipmentInfoId(EQEquipmentInfoId);
                lArg.setEQTaskRecordId(EQTaskRecordId);
                return EquipmentTaskRecordDataManager.sEquipmentTaskRecordDataModel
                        .getBuzObjDetailObservable(lArg).Observable();
            }

        }).subscribe(new Action1<EquipmentTaskRecordBean>() {
            @Override
            public void call(EquipmentTaskRecordBean equipmentBean) {
                // The listener runs before the attach check, so it receives the bean even when the
                // view is gone.
                if (null != mListener) {
                    mListener.onGetEquipmentTaskRecordDetailSucc(equipmentBean);
                }
                if (!isViewAttached()) {
                    return;
                }
                // Stored only while a view is attached; a result arriving without a view leaves
                // the previous bean in place.
                mEquipmentTaskRecordBean = equipmentBean;
                //监听到Ui
                getView().showEquipmentTaskRecordDetailUi();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                if (null != mListener) {
                    mListener.onGetEquipmentTaskRecordDetailFail(e);
                }
                if (!isViewAttached()) {
                    return;
                }
                // Unlike the creator presenter, common handling here is still followed by the
                // failure UI.
                if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                    getView().showFailEquipmentTaskRecordDetailUi();
                    return;
                }
                if (e instanceof NoSuchElementException) {
                    // This is the only path to the empty state; every other error ends in the
                    // failure UI.
                    getView().showEmptyEquipmentTaskRecordDetailUi();
                    return;
                }
                // 显示网络错误
                getView().showFailEquipmentTaskRecordDetailUi();
                if (e instanceof ErrorCodeException) {

                    RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();

                    if (CommonBadAuthorityErrorCodeViewUtils
                            .dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                        // The cast requires the attached view to implement UserBadAuthorityView.
                        // When an authority view is shown, no toast follows.
                        return;
                    }

                    int errorCode = requestStatus.getStateCode();
                    String errorMsg = requestStatus.getStateMsg();
                    showInfo(errorMsg);
                } else {
                    // Errors that carry no error code get a generic fetch-failed prompt and a
                    // printed stack trace.
                    showInfo(com.welbelia.fun.appPage.R.string.util_toast_failed_get_data);
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void detachView(boolean retainView) {
        super.detachView(retainView);
        // Runs after super.detachView and stops a pending load, so neither the listener nor the
        // view hears from it afterwards.
        if (null != mSubscription && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
    /**
     * Null until the first success that arrives while a view is attached.
     */
    public EquipmentTaskRecordBean getEquipmentTaskRecordBean() {
        return mEquipmentTaskRecordBean;
    }

    public void setIdFlag(String idFlag) {
        IdFlag = idFlag;
    }
}
