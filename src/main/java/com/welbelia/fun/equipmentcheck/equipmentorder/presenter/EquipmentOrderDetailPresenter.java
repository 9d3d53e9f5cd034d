/*
 * Loads one equipment order's detail for a detail view and reshapes its item template properties
 * into registration-list beans. updateEquipmentOrderDetail first waits for the view's login
 * observable to emit a user. It puts that user on a request argument built from the order id given
 * to the constructor, then subscribes to the shared data model's detail observable. A result is
 * stored in mEquipmentOrderBean, which the size and position getters read afterwards, so they
 * assume a successful load. An optional listener hears each success and failure before the view is
 * checked, and detachView cancels any request still running.
 */
package com.welbelia.fun.equipmentcheck.equipmentorder.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.equipmentcheck.equipmentitem.model.bean.EquipmentItemBean;
import com.welbelia.fun.equipmentcheck.equipmentorder.model.EquipmentOrderDataManager;
import com.welbelia.fun.equipmentcheck.equipmentorder.model.EquipmentOrderServerInterface;
import com.welbelia.fun.equipmentcheck.equipmentorder.model.bean.EquipmentOrderBean;
import com.welbelia.fun.equipmentcheck.equipmentorder.view.inter.EquipmentOrderDetailView;
import com.welbelia.fun.equipmentcheck.news_activity.model.bean.NaRegisterQuestionSecondItemBean;
import com.welbelia.fun.equipmentcheck.news_activity.model.bean.NaRegisterUserInfoListBean;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class EquipmentOrderDetailPresenter
        extends BasePresenter<EquipmentOrderDetailView>
        {
    
    /**
     * Callback for code outside the view that needs the loaded order or the failure; it is set
     * through setListener, which returns the presenter so calls can be chained.
     */
    public interface OnEquipmentOrderDetailListener {
        void onGetEquipmentOrderDetailSucc(EquipmentOrderBean EquipmentOrderBean);
        void onGetEquipmentOrderDetailFail(Throwable throwable);
        
    }
    
    /**
     * Order id fixed at construction and copied into every detail request argument.
     */
    private String mEquipmentOrderId;
    /**
     * Holds the running request so the next call or detachView can cancel it.
     */
    private Subscription mSubscription;
    /**
     * Last successfully loaded order; it stays null until the first success and is only replaced,
     * never cleared, by later loads.
     */
    EquipmentOrderBean mEquipmentOrderBean;
    
    public EquipmentOrderDetailPresenter(String equipmentOrderId) {
        mEquipmentOrderId = equipmentOrderId;
    }
    
    /**
     * Does nothing without an attached view. Each call cancels the previous request before
     * replacing mSubscription, and detachView cancels the current one.
     */
    public void updateEquipmentOrderDetail() {
        if (!isViewAttached()) {
            return;
        }
        
        getView().showLoadingEquipmentOrderDetailUi();
        // A fresh argument is built on each call; the flatMap below captures it and adds the user
        // once login resolves.
        final EquipmentOrderServerInterface.GetEquipmentOrderDetailArg lArg = new EquipmentOrderServerInterface.GetEquipmentOrderDetailArg(mEquipmentOrderId);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // The detail observable is only created after the view's login observable emits a user,
        // and each emitted user starts its own detail request.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<EquipmentOrderBean>>() {
                    @Override
                    public Observable<EquipmentOrderBean> call(UserInterface user) {
                        lArg.setUser(user);
                        return EquipmentOrderDataManager.sEquipmentOrderDataModel.getBuzObjDetailObservable(lArg)
                                .Observable();
                    }
                })
                .subscribe(new Action1<EquipmentOrderBean>() {
                    @Override
                    public void call(EquipmentOrderBean mEquipmentOrderBean) {
                        
                        // The listener runs before the attachment check, so it is told of the
                        // result even when no view is attached.
                        if (mListener != null) {
                            mListener.onGetEquipmentOrderDetailSucc(mEquipmentOrderBean);
                        }
                        if (!isViewAttached()) {
                            return;
                        }
                        
                        // Qualified with the outer class because the callback parameter shadows
                        // the field of the same name.
                        EquipmentOrderDetailPresenter.this.mEquipmentOrderBean = mEquipmentOrderBean;
                        getView().showEquipmentOrderDetailUi();
                        
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        
                        if (mListener != null) {
                            mListener.onGetEquipmentOrderDetailFail(e);
                        }
                        if (!isViewAttached()) {
                            return;
                        }
    
                        // Errors the shared utility has already handled only switch the view to
                        // its failed state.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailEquipmentOrderDetailUi();
                            return;
                        }
                        
                        // An empty source arrives as NoSuchElementException and is shown as empty
                        // rather than failed.
                        if (e instanceof NoSuchElementException) {
        
                            getView().showEmptyEquipmentOrderDetailUi();
                            return;
                        }
                        
                        // Every other error shows the failed state first; the branches below only
                        // add authority handling or a message on top of it.
                        getView().showFailEquipmentOrderDetailUi();
                        if (e instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                            // When the authority helper reports that it handled the status, no
                            // message is shown.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(
                                    (UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }
    
                            final int StateCode = requestStatus.getStateCode();
                            String StateMsg = requestStatus.getStateMsg();
                            
                            // Only a default branch exists, so every remaining status code shows
                            // the server's message.
                            switch (StateCode) {
                                default:
                                    showInfo(StateMsg);
                            }
                        }
                        else {
                            // Errors that carry no status code fall back to a generic
                            // failed-to-load text and print their stack trace.
                            showInfo(com.welbelia.fun.appPage.R.string.util_toast_failed_get_data);
                            e.printStackTrace();
                        }
                    }
                });
        
    }
    
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels the running request so its callbacks stop once the view is gone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
    
    public EquipmentOrderBean getEquipmentOrderBean() {
        return mEquipmentOrderBean;
    }
    
    /**
     * Precondition: a detail has loaded; before that mEquipmentOrderBean is null and this throws
     * NullPointerException.
     */
    public int getEIEItemListDataSize() {
        return mEquipmentOrderBean.getEIEItemListData().size();
    }
    
    /**
     * Indexes the loaded order's item list directly, so position must lie within
     * getEIEItemListDataSize.
     */
    public EquipmentItemBean getEIEItemListData8Position(int position) {
        return mEquipmentOrderBean
                .getEIEItemListData()
                .get(position);
    }
    
    private EquipmentOrderDetailPresenter.OnEquipmentOrderDetailListener mListener;
    
    public EquipmentOrderDetailPresenter setListener(EquipmentOrderDetailPresenter.OnEquipmentOrderDetailListener listener) {
        mListener = listener;
        return this;
    }
    
    /**
     * Accumulates the beans built by buildNaRegisterUserInfoListBean; it starts empty and the
     * getter hands out this same list.
     */
    private List<NaRegisterUserInfoListBean> mNaRegisterUserInfoListBeen = new ArrayList<>();
    
    public List<NaRegisterUserInfoListBean> getNaRegisterUserInfoListBeen() {
        return mNaRegisterUserInfoListBeen;
    }
    
    /**
     * Copies each template property of the item, field by field, into a new list bean, and its
     * nested items into second-level beans. Beans are appended to whatever the list already holds,
     * and nothing in this class clears it. A null property list adds nothing.
     */
    public void buildNaRegisterUserInfoListBean(EquipmentItemBean equipmentItemBean) {
        if (equipmentItemBean.getELETemplatePropertyData() != null) {
            for (EquipmentItemBean.ELETemplatePropertyEntityBean bean : equipmentItemBean.getELETemplatePropertyData()) {
                NaRegisterUserInfoListBean naRegisterUserInfoListBean = new NaRegisterUserInfoListBean();
                naRegisterUserInfoListBean.setContent(bean.getContent());
                naRegisterUserInfoListBean.setPropertyName(bean.getPropertyName());
                naRegisterUserInfoListBean.setRequiredNeed(bean.isRequiredNeed());
                naRegisterUserInfoListBean.setPropertyType(bean.getPropertyType());
                naRegisterUserInfoListBean.setImageUrl(bean.getImageUrl());
                naRegisterUserInfoListBean.setTemplatePropertyId(bean.getTemplatePropertyId());
                naRegisterUserInfoListBean.setLimitedLength(bean.getLimitedLength());
                
                // A new sublist per property keeps nested items from mixing between properties.
                List<NaRegisterQuestionSecondItemBean> itemListNaRegisterQuestionSecondItemBeen = new ArrayList<>();
                if (bean.getItemList() != null) {
                    for (EquipmentItemBean.ELETemplatePropertyEntityItemListBean itemListBean : bean.getItemList()) {
                        NaRegisterQuestionSecondItemBean
                                naRegisterQuestionSecondItemBean = new NaRegisterQuestionSecondItemBean();
                        naRegisterQuestionSecondItemBean.setContent(itemListBean.getContent());
                        naRegisterQuestionSecondItemBean.setPropertyName(itemListBean.getPropertyName());
                        naRegisterQuestionSecondItemBean.setRequiredNeed(itemListBean.isRequiredNeed());
                        naRegisterQuestionSecondItemBean.setPropertyType(itemListBean.getPropertyType());
                        naRegisterQuestionSecondItemBean.setImageUrl(itemListBean.getImageUrl());
                        naRegisterQuestionSecondItemBean.setTemplatePropertyId(itemListBean.getTemplatePropertyId());
                        naRegisterQuestionSecondItemBean.setLimitedLength(itemListBean.getLimitedLength());
    
                        itemListNaRegisterQuestionSecondItemBeen.add(naRegisterQuestionSecondItemBean);
                    }
                    // Set only when the property has nested items; with a null item list,
                    // setItemList is never called for that bean.
                    naRegisterUserInfoListBean.setItemList(itemListNaRegisterQuestionSecondItemBeen);
                }
                mNaRegisterUserInfoListBeen.add(naRegisterUserInfoListBean);
                
            }
        }
        
    }
    
    /**
     * Reads from the accumulated list, so positions follow the order in which
     * buildNaRegisterUserInfoListBean appended the beans.
     */
    public NaRegisterUserInfoListBean getNaRegisterUserInfoListBean8Position(int position) {
        return mNaRegisterUserInfoListBeen
                .get(position);
    }
    
}
