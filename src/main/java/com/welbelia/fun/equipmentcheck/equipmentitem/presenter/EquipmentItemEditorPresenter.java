/*
 * Backs an editor for one image entry of an upload: it shows the entry, lets the user change its
 * text and hands the edited entry back to the view to close the page. All methods work on the
 * single entry given to the constructor, so edits change the caller's instance directly.
 */
package com.welbelia.fun.equipmentcheck.equipmentitem.presenter;

import com.welbelia.fun.equipmentcheck.equipmentitem.view.inter.EquipmentItemEditorView;
import com.welbelia.fun.equipmentcheck.equipmentorder.model.bean.UploadEquipmentItemBean;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Subscription;

public class EquipmentItemEditorPresenter extends BasePresenter<EquipmentItemEditorView> {
    private PictureEditUiListener mPictureEditUiListener;
    private Subscription mSubscription;
    private UploadEquipmentItemBean.EIEImageEntityBean mMalItemBean;

    public EquipmentItemEditorPresenter(UploadEquipmentItemBean.EIEImageEntityBean malItemBean) {
        mMalItemBean = malItemBean;
    }

    @Override
    public void attachView(EquipmentItemEditorView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public void updateMalItemEditor() {
        if (!isViewAttached()) {
            return;
        }
        getView().showEquipmentItemEditorUi(mMalItemBean);
    }

    /**
     * Unlike updateMalItemEditor, it does not check for an attached view, so call it only while
     * one is attached.
     */
    public void confirmMatter(String matterStr) {
        mMalItemBean.setContentStr(matterStr);
        getView().closePageAndReturnData(mMalItemBean);
    }

    /**
     * 开始动态编辑图片
     */
    public void editPicture() {
        String localImageUrl = mMalItemBean.getLocalImageUrl();
        getView().showPictureEditUi(localImageUrl);
    }

    /**
     * Only updates the stored text; the view gets the entry back only through confirmMatter.
     */
    public void changeItemContent(String editsContent) {
        mMalItemBean.setContentStr(editsContent);
    }

    public interface PictureEditUiListener {
        void commitPictureUrl(String url);
    }
}
