/*
 * Loads and holds the detail of one equipment task for a detail view. updateEquipmentTaskDetail
 * shows a loading state and waits for the view's login action. It then fills a new request
 * argument with the user and task id and asks the shared data model for the detail, passing along
 * any JSON string set beforehand. The loaded bean is stored for getEquipmentTaskBean and the view
 * is told to redraw, while errors map to the fail or empty state. An optional listener is told of
 * success or failure before the attached-view check, and detachView cancels the request.
 */
package com.welbelia.fun.equipmentinspection.equipmenttask.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.equipmentinspection.equipmenttask.model.EquipmentTaskDataManager;
import com.welbelia.fun.equipmentinspection.equipmenttask.model.EquipmentTaskServerInterface;
import com.welbelia.fun.equipmentinspection.equipmenttask.model.bean.EquipmentTaskBean;
import com.welbelia.fun.equipmentinspection.equipmenttask.view.inter.EquipmentTaskDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;

/**
 * 【需求】控制，维护报修单详情数据
 * <p>
 * <p>
 */
public class EquipmentTaskDetailPresenter extends BasePresenter<EquipmentTaskDetailView>{

    /**
     * Detail request subscription, cancelled in detachView.
     */
    private Subscription mSubscription;

    /** 被选中的报修单id*/
    private String mEquipmentTaskId;
    /** 显示到界面上的报修单数据*/
    EquipmentTaskBean mEquipmentTaskBean;

    private OnEquipmentTaskDetailListener mListener;

    /** 被选中的报修单初始数据 json 格式*/
    private String equipmentTaskBeanJsonStr;

    public EquipmentTaskDetailPresenter(String equipmentTaskId) {
        this.mEquipmentTaskId = equipmentTaskId;
    }

    /**更新报修单详情数据数据*/
    public void updateEquipmentTaskDetail(){
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingEquipmentTaskDetailUi();
        // A new argument is built on every call, so no user or id from an earlier request is
        // reused.
        EquipmentTaskServerInterface.GetEquipmentTaskDetailArg lArg = new EquipmentTaskServerInterface.GetEquipmentTaskDetailArg(mEquipmentTaskId);
        // The user emitted by the login action and the stored task id are set on the argument
        // before the detail observable is requested.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(user -> {
                    lArg.setUser(user);
                    lArg.setEQEquipmentInfoId(mEquipmentTaskId);
                    return EquipmentTaskDataManager.sEquipmentTaskDataModel.getEquipmentTaskDetailObservable(lArg, equipmentTaskBeanJsonStr);

                })
                .subscribe(equipmentTaskBean -> {
                    // The listener gets the bean before the attached-view check, so it is notified
                    // even when no view is there to store and show it.
                    if (mListener != null) {
                        mListener.onGetEquipmentTaskDetailSucc(equipmentTaskBean);
                    }

                    if (!isViewAttached()) {
                        return;
                    }
                    mEquipmentTaskBean = equipmentTaskBean;
                    getView().showEquipmentTaskDetailUi();
                        },

                        ex -> {
                            if (mListener != null) {
                                mListener.onGetEquipmentTaskDetailFail(ex);
                            }

                            if (!isViewAttached()) {
                                return;
                            }

                            // The common handler runs first, and the fail state is still shown
                            // when it consumes the error. A NoSuchElementException maps to the
                            // empty state instead of the fail state.
                            if (ModelSourceExceptionUtils.dealCommonException(ex, getView())) {
                                getView().showFailEquipmentTaskDetailUi();
                                return;
                            }else if (ex instanceof NoSuchElementException) {
                                getView().showEmptyEquipmentTaskDetailUi();
                                return;
                            }

                            getView().showFailEquipmentTaskDetailUi();
                            // Error-code exceptions may be taken over by the bad-authority helper;
                            // otherwise the server's state message is shown. Any other exception
                            // shows the generic failed-to-get-data string and prints its stack
                            // trace.
                            if (ex instanceof ErrorCodeException) {
                                RequestStatus reqStatus = ((ErrorCodeException) ex).getRequestStatus();
                                if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), reqStatus)){
                                    return;
                                }
                                int resultCode = reqStatus.getStateCode();
                                String resultMsg = reqStatus.getStateMsg();
                                showInfo(resultMsg);
                            } else {
                                showInfo(com.welbelia.fun.appPage.R.string.util_toast_failed_get_data);
                                ex.printStackTrace();
                            }

                        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (null != mSubscription && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public EquipmentTaskBean getEquipmentTaskBean() {
        return mEquipmentTaskBean;
    }


    /**
     * 获取详情数据成功/失败监听事件
     */
    public interface OnEquipmentTaskDetailListener {

        void onGetEquipmentTaskDetailSucc(EquipmentTaskBean equipmentTaskBean);

        void onGetEquipmentTaskDetailFail(Throwable ex);
    }


    /**
     * Returns this so the listener can be set in the same expression that constructs the
     * presenter.
     */
    public EquipmentTaskDetailPresenter setListener(OnEquipmentTaskDetailListener mListener) {
        this.mListener = mListener;
        return this;
    }

    public void setEquipmentTaskBeanJsonStr(String equipmentTaskBeanJsonStr) {
        this.equipmentTaskBeanJsonStr = equipmentTaskBeanJsonStr;
    }

    public String getEquipmentTaskBeanJsonStr() {
        return equipmentTaskBeanJsonStr;
    }
}
