/*
 * Loads and shows the detail of one equipment item, and turns the item's template properties into
 * rows for a form list. The constructor keeps the given bean's id for the detail request and at
 * once converts its template property entities, with each one's nested item list, into
 * NaRegisterUserInfoListBean rows. updateEquipmentItemDetail then fetches the item by that id. On
 * success the fetched bean is stored and the view redraws; on failure the view gets an empty or
 * fail state. An optional listener hears both outcomes even when no view is attached.
 */
package com.welbelia.fun.equipmentcheck.equipmentitem.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.appPage.R;
import com.welbelia.fun.equipmentcheck.equipmentitem.model.EquipmentItemDataManager;
import com.welbelia.fun.equipmentcheck.equipmentitem.model.EquipmentItemServerInterface;
import com.welbelia.fun.equipmentcheck.equipmentitem.model.bean.EquipmentItemBean;
import com.welbelia.fun.equipmentcheck.equipmentitem.view.inter.EquipmentItemDetailView;
import com.welbelia.fun.equipmentcheck.equipmentorder.model.bean.EquipmentOrderBean;
import com.welbelia.fun.equipmentcheck.news_activity.model.bean.NaRegisterQuestionSecondItemBean;
import com.welbelia.fun.equipmentcheck.news_activity.model.bean.NaRegisterUserInfoListBean;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class EquipmentItemDetailPresenter extends BasePresenter<EquipmentItemDetailView> {
    private Subscription mSubscription;
    private String mEquipmentItemId;
    private OnEquipmentItemDetailListener mListener;
    /**
     * Filled from the constructor bean only; a later fetch does not rebuild it.
     */
    private ArrayList<NaRegisterUserInfoListBean> mNaRegisterUserInfoListBeen = new ArrayList<>();
    /**
     * Null until the first successful fetch while a view is attached; getEquipmentItemBean returns
     * null before that.
     */
    EquipmentItemBean mEquipmentItemBean;
    private int mEquipmentItemSize;

    public EquipmentItemDetailPresenter(EquipmentItemBean equipmentItemBean) {
        mEquipmentItemId = equipmentItemBean.getEquipmentItemId();
        buildNaRegisterUserInfoListBean(equipmentItemBean);
    }

    /**
     * Shows the loading UI first, then requests the detail for the id captured in the constructor.
     */
    public void updateEquipmentItemDetail() {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingEquipmentItemDetailUi();

        EquipmentItemServerInterface.GetEquipmentItemDetailArg lGetEquipmentItemDetailArg = new EquipmentItemServerInterface.GetEquipmentItemDetailArg(mEquipmentItemId);
        // Only the latest subscription is kept, so after repeated calls detachView cancels just
        // the last one.
        mSubscription = EquipmentItemDataManager.sEquipmentItemDataModel.getBuzObjDetailObservable(lGetEquipmentItemDetailArg)
                .Observable()
                .subscribe(new Action1<EquipmentItemBean>() {
                    @Override
                    public void call(EquipmentItemBean mEquipmentItemBean) {
                        // The listener is told before the attached check, so it hears the result
                        // even after the view has detached; the bean is stored only while a view
                        // is attached.
                        if (mListener != null) {
                            mListener.onGetEquipmentItemDetailSucc(mEquipmentItemBean);
                        }
                        if (!isViewAttached()) {
                            return;
                        }
                        // The callback parameter shadows the field, hence the qualified this.
                        // showEquipmentItemDetailUi takes no argument; the new bean is reachable
                        // through getEquipmentItemBean.
                        EquipmentItemDetailPresenter.this.mEquipmentItemBean = mEquipmentItemBean;
                        getView().showEquipmentItemDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mListener != null) {
                            mListener.onGetEquipmentItemDetailFail(throwable);
                        }
                        if (!isViewAttached()) {
                            return;
                        }
                        // Order matters: common exceptions and NoSuchElementException are matched
                        // first and get their own UI state. Every other error shows the fail UI
                        // before any message is chosen.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailEquipmentItemDetailUi();
                            return;
                        }
                        // Treated as no data: the empty state is shown instead of the fail state,
                        // and no message.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyEquipmentItemDetailUi();
                            return;
                        }
                        getView().showFailEquipmentItemDetailUi();
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus mRequestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            // Needs the view to implement UserBadAuthorityView, or the cast
                            // throws; an authority code the handler takes suppresses the server
                            // message.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), mRequestStatus)) {
                                return;
                            }

                            mRequestStatus.getStateCode();
                            String msgStr = mRequestStatus.getStateMsg();

                            showInfo(msgStr);
                        } else {
                            // Errors that carry no server status fall back to a generic
                            // fetch-failed string resource.
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels the pending detail request so its callbacks no longer reach this presenter.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public EquipmentItemBean getEquipmentItemBean() {
        return mEquipmentItemBean;
    }

    /**
     * Returns this, so it can be chained after the constructor. Passing null turns notifications
     * off, since both callbacks check for null.
     */
    public EquipmentItemDetailPresenter setListener(OnEquipmentItemDetailListener Listener) {
        mListener = Listener;
        return this;
    }

    /**
     * Fail receives the raw throwable before any of the presenter's UI handling runs.
     */
    public static interface OnEquipmentItemDetailListener {
        void onGetEquipmentItemDetailSucc(EquipmentItemBean equipmentItemBean);

        void onGetEquipmentItemDetailFail(Throwable throwable);
    }

    public int getEquipmentItemSize() {
        return mEquipmentItemSize;
    }

    /**
     * Returns the presenter's own list, not a copy, so a caller that changes it changes the
     * presenter's rows.
     */
    public ArrayList<NaRegisterUserInfoListBean> getNaRegisterUserInfoListBeen() {
        return mNaRegisterUserInfoListBeen;
    }

    /**
     * Appends to the existing list instead of clearing it, so calling it again with the same bean
     * doubles every row. A null property list adds nothing, and a null nested list leaves that
     * row's item list unset rather than empty. Example: a bean with two properties, the first
     * having three sub-items, yields two rows, the first carrying a three-element item list.
     */
    public void buildNaRegisterUserInfoListBean(EquipmentItemBean equipmentItemBean) {
        if (equipmentItemBean.getELETemplatePropertyEntity() != null) {
            for (EquipmentItemBean.ELETemplatePropertyEntityBean mELETemplatePropertyEntity : equipmentItemBean.getELETemplatePropertyEntity()) {
                NaRegisterUserInfoListBean naRegisterUserInfoListBean = new NaRegisterUserInfoListBean();
                // Created for every property but attached only when the source has a nested list.
                ArrayList<NaRegisterQuestionSecondItemBean> itemList = new ArrayList<>();
                naRegisterUserInfoListBean.setContent(mELETemplatePropertyEntity.getContent());
                naRegisterUserInfoListBean.setPropertyName(mELETemplatePropertyEntity.getPropertyName());
                naRegisterUserInfoListBean.setRequiredNeed(mELETemplatePropertyEntity.isRequiredNeed());
                naRegisterUserInfoListBean.setPropertyType(mELETemplatePropertyEntity.getPropertyType());
                naRegisterUserInfoListBean.setImageUrl(mELETemplatePropertyEntity.getImageUrl());
                naRegisterUserInfoListBean.setTemplatePropertyId(mELETemplatePropertyEntity.getTemplatePropertyId());
                naRegisterUserInfoListBean.setLimitedLength(mELETemplatePropertyEntity.getLimitedLength());
                if (mELETemplatePropertyEntity.getItemList() != null) {
                    for (EquipmentItemBean.ELETemplatePropertyEntityItemListBean lELETemplatePropertyEntityItemListBean : mELETemplatePropertyEntity.getItemList()) {
                        NaRegisterQuestionSecondItemBean naRegisterQuestionSecondItemBean = new NaRegisterQuestionSecondItemBean();
                        naRegisterQuestionSecondItemBean.setContent(lELETemplatePropertyEntityItemListBean.getContent());
                        naRegisterQuestionSecondItemBean.setPropertyName(lELETemplatePropertyEntityItemListBean.getPropertyName());
                        naRegisterQuestionSecondItemBean.setRequiredNeed(lELETemplatePropertyEntityItemListBean.isRequiredNeed());
                        naRegisterQuestionSecondItemBean.setPropertyType(lELETemplatePropertyEntityItemListBean.getPropertyType());
                        naRegisterQuestionSecondItemBean.setImageUrl(lELETemplatePropertyEntityItemListBean.getImageUrl());
                        naRegisterQuestionSecondItemBean.setTemplatePropertyId(lELETemplatePropertyEntityItemListBean.getTemplatePropertyId());
                        naRegisterQuestionSecondItemBean.setLimitedLength(lELETemplatePropertyEntityItemListBean.getLimitedLength());
                        itemList.add(naRegisterQuestionSecondItemBean);
                    }

                    naRegisterUserInfoListBean.setItemList(itemList);
                }

                mNaRegisterUserInfoListBeen.add(naRegisterUserInfoListBean);
            }

        }
    }

    public EquipmentOrderBean getEquipmentItem8position(int position) {
        return null;
    }

}
