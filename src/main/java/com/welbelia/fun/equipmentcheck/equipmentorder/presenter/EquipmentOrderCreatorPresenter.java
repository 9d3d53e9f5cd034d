/*
 * Drives the create-order screen over the upload argument held by EquipmentOrderDataManager.
 * setOptionData2Arg stores the item list and initializes the argument from it, and it must be
 * called before uploadEditedEquipmentOrder, whose check loops over that stored list. The check
 * pairs item i of the list with upload item i and stops at the first item or required property
 * left unfilled. When the check passes, uploadEditedEquipmentOrder1 gets the user from the view's
 * login action on the IO scheduler, sets the user on the argument and sends the argument through
 * the data model. The result or error is routed to view messages and success or failure UI, and
 * detachView unsubscribes the pending chain.
 */
package com.welbelia.fun.equipmentcheck.equipmentorder.presenter;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.equipmentcheck.equipmentitem.model.bean.EquipmentItemBean;
import com.welbelia.fun.equipmentcheck.equipmentorder.model.EquipmentOrderDataManager;
import com.welbelia.fun.equipmentcheck.equipmentorder.model.EquipmentOrderServerInterface;
import com.welbelia.fun.equipmentcheck.equipmentorder.model.bean.ResultBean;
import com.welbelia.fun.equipmentcheck.equipmentorder.model.bean.UploadEquipmentItemBean;
import com.welbelia.fun.equipmentcheck.equipmentorder.view.inter.EquipmentOrderCreatorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 说明：设备工单
 */
public class EquipmentOrderCreatorPresenter extends BasePresenter<EquipmentOrderCreatorView> {
    /**
     *  EquipmentItemBean  设备分类及位置获取后存储
     */
    private List<EquipmentItemBean> mEquipmentItemBeanList;
    /**
     * Model请求结果监听
     */
    private Subscription mSubscription;
    /**
     * 当前用户
     */
    private UserInterface mUser;
    /**
     * 创建设备工单上传参数
     */
    private EquipmentOrderServerInterface.UploadEquipmentOrderArg mUploadBuzObjArg;

    /**
     * @param EIEquipmentId 设备Id
     */
    public EquipmentOrderCreatorPresenter(String EIEquipmentId) {
        mUploadBuzObjArg = EquipmentOrderDataManager.getUploadEquipmentOrderArg();
        // Records the equipment id on the fetched argument.
        mUploadBuzObjArg.setEIEEquipmentId(EIEquipmentId);
    }

    public EquipmentOrderCreatorPresenter() {
        mUploadBuzObjArg = EquipmentOrderDataManager.getUploadEquipmentOrderArg();
    }

    @Override
    public void attachView(EquipmentOrderCreatorView view) {
        super.attachView(view);
    }


    /**
     * 更新工单界面UI
     */
    public void updateEquipmentOrderEditor() {
        if (!isViewAttached())
            return;
        getView().showEquipmentOrderEditorUI(mUploadBuzObjArg);
    }

    public void setOptionData2Arg(List<EquipmentItemBean> EquipmentItemBeanList) {
        // The list is kept for validation and also initializes the argument's option data, so
        // index i refers to the same item on both sides.
        mEquipmentItemBeanList = EquipmentItemBeanList;
        mUploadBuzObjArg.initOptionData(EquipmentItemBeanList);
    }


    public void uploadEditedEquipmentOrder() {
        String content = "";
        /** 检查是否全部填写  */
        for (int i = 0; i < mEquipmentItemBeanList.size(); i++) {
            // Each option bean is paired with the upload bean at the same index.
            EquipmentItemBean equipmentItemBean = mEquipmentItemBeanList.get(i);
            UploadEquipmentItemBean uploadEquipmentItemBean = mUploadBuzObjArg.getUploadEquipmentItemBean(i);
            // A check status of 0 stops the upload with the incomplete-items message, and no later
            // item is examined.
            if (uploadEquipmentItemBean.getCheckStatus() == 0) {
                showInfo(com.welbelia.greateagle.ontolo.staff.R.string.equipmentorder_Some_inspection_item);
                return;
            }
            for (EquipmentItemBean.ELETemplatePropertyEntityBean eleTemplatePropertyEntityBean : equipmentItemBean.getELETemplatePropertyEntity()) {
                UploadEquipmentItemBean.EIETemplateContentEntityBean eieTemplateContentEntityBean = null;
                /** 所有子项都未填写时 installlBean 为 true */
                boolean installlBean = getSubItemNotFilled(eleTemplatePropertyEntityBean, i) == null;
                int templatePropertyId = eleTemplatePropertyEntityBean.getTemplatePropertyId();
                eieTemplateContentEntityBean = mUploadBuzObjArg.getEIETemplateContentEntityBean(i,
                        templatePropertyId);
                content = eieTemplateContentEntityBean.getContent();
                // For a property without sub items, its own content decides whether it is filled,
                // overriding the sub item result. For example, content "" sets installlBean to
                // true, and a required property then stops the upload.
                boolean canEn = eleTemplatePropertyEntityBean.hasSubItem();

                if (!canEn) {
                    installlBean = TextUtils.isEmpty(content);
                }
                // A property with sub items passes once any one sub item has content, even when
                // the property is required.
                if (eleTemplatePropertyEntityBean.isRequiredNeed() && installlBean) {
                    showInfo(getResourceString(com.welbelia.greateagle.ontolo.staff.R.string.equipmentorder_Some_inspection_item));
                    return;
                }

            }
        }

        // Reached only when every item and every required property passes.
        uploadEditedEquipmentOrder1();
    }

    /**
     * 返回第一个已填写的子项，全部未填写时返回 null
     */
    private UploadEquipmentItemBean.EIETemplateContentEntityBean getSubItemNotFilled(EquipmentItemBean.ELETemplatePropertyEntityBean eleTemplatePropertyEntityBean, int position) {
        UploadEquipmentItemBean.EIETemplateContentEntityBean eieTemplateContentEntityBean = null;
        for (EquipmentItemBean.ELETemplatePropertyEntityItemListBean itemListBean : eleTemplatePropertyEntityBean.getItemList()) {
            int templatePropertyId = itemListBean.getTemplatePropertyId();
            eieTemplateContentEntityBean = mUploadBuzObjArg.getEIETemplateContentEntityBean(position,
                    templatePropertyId);
            if (!TextUtils.isEmpty(eieTemplateContentEntityBean.getContent())) {
                return eieTemplateContentEntityBean;
            }
        }
        return null;
    }

    public void uploadEditedEquipmentOrder1() {
        // Skips the validation in uploadEditedEquipmentOrder, so this can be called directly.
        if (!isViewAttached())
            return;
        // The loading dialog is shown before subscribing; both callbacks dismiss it before
        // checking that the view is attached.
        showLoadingDialog();
        // subscribeOn(Schedulers.io()) makes the login action and the upload it chains to
        // subscribe on the IO scheduler.
        mSubscription = getView().showUserLoginUiAction()
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface user) {
                        mUser = user;
                        // The user is set on the argument before the upload observable is created,
                        // so the upload carries that user.
                        mUploadBuzObjArg.setUser(user);
                        return EquipmentOrderDataManager.sEquipmentOrderDataModel.uploadOrderResultObservable(mUploadBuzObjArg);
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        dismissLoadingDialog();
                        if (!isViewAttached())
                            return;
                        String resultMessage = resultBean.getResultMessage();
                        // Result type 1 is treated as success and any other value as failure. Each
                        // branch shows the server message when SysRes.isNotNAstring accepts it,
                        // and a default string otherwise.
                        if (resultBean.getResultType() != 1) {
                            /** 上传失败   */
                            if (SysRes.isNotNAstring(resultMessage)) {
                                getView().showInfo(resultMessage);
                            } else {
                                showInfo(com.welbelia.pc_hk.R.string.utils_text_Submission_Failed);
                            }
                            getView().showUploadEditedEquipmentOrderFailUi(mUploadBuzObjArg);
                        } else {
                            if (SysRes.isNotNAstring(resultMessage)) {
                                getView().showInfo(resultMessage);
                            } else {
                                showInfo(com.welbelia.pc_hk.R.string.utils_text_Submission_successfully);
                            }
                            getView().showUploadEditedEquipmentOrderSuccUi(mUploadBuzObjArg, resultBean);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (!isViewAttached())
                            return;
                        // Errors that the shared utility handles end here.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView()))
                            return;
                        // A NoSuchElementException ends the upload without any message or failure
                        // UI.
                        if (throwable instanceof NoSuchElementException) {
                            return;
                        }

                        // Every other error shows the failure UI before the error-code handling
                        // below.
                        getView().showUploadEditedEquipmentOrderFailUi(mUploadBuzObjArg);

                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            // The cast needs the view to implement UserBadAuthorityView; otherwise
                            // it throws ClassCastException. Codes handled by the utility end here.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(
                                    (UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();

                            // Any other coded error shows the server's state message.
                            showInfo(stateMsg);
                            return;
                        }
                        // Errors without a code are only printed.
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean updateKeepData) {
        super.detachView(updateKeepData);
        // Stops further callbacks from the upload chain once the view detaches.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    /**
     * 获取
     *
     * @return the mUploadBuzObjArg
     */
    public EquipmentOrderServerInterface.UploadEquipmentOrderArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }

    /**
     * 设置
     *
     * @param uploadBuzObjArg the uploadBuzObjArg to set
     */
    public void setmUploadBuzObjArg(EquipmentOrderServerInterface.UploadEquipmentOrderArg uploadBuzObjArg) {
        // Later validation and uploads use the new argument.
        this.mUploadBuzObjArg = uploadBuzObjArg;
    }

    /**
     * 获取图片数据  这个数据是用于修改图片时读取的
     */
    public UploadEquipmentItemBean.EIEImageEntityBean getEquipmentItem8position(int position, int ItemRecyclViewId) {
        // A bad item index, a null image list or a position out of range all return null.
        try {
            UploadEquipmentItemBean uploadEquipmentItemBean
                    = mUploadBuzObjArg.getUploadEquipmentItemBean(ItemRecyclViewId);
        return uploadEquipmentItemBean.getEIEImageEntity().get(position);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取现在拥有的草稿数目
     */
    public int getMalItemListSize() {
        try {
            // Always counts item 0, whatever item is shown, and any failure returns 0.
            return mUploadBuzObjArg.getItemListCount(0);
        } catch (Exception e) {
            return 0;
        }
    }

}
