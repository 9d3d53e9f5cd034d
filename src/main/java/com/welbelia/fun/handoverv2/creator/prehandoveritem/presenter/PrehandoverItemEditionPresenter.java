/*
 * Edits one pre-handover item in place. The view shows a text or picture editor, a picture change
 * is staged through PictureEditUiListener into mImageUrl, and saveMatter writes the staged path
 * and the other editor values back onto the same item. The static getLocalImageUrl resolves a
 * device path for an item, fetching the image from the server when none exists yet.
 */
package com.welbelia.fun.handoverv2.creator.prehandoveritem.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.welbelia.fun.handoverv2.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.view.inter.PrehandoverItemEditionView;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.HandoverV2DataManager;
import com.welbelia.fun.handoverv2.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.fun.handoverv2.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.utils.mvp.BasePresenter;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Func1;

public class PrehandoverItemEditionPresenter extends BasePresenter<PrehandoverItemEditionView> {
    private PrehandoverItemBean mPrehandoverItemBean;
    private PictureEditUiListener mPictureEditUiListener;
    /**
     * Staged image path: null until updateEditionUI copies the item's path or the listener commits
     * a new one, and saveMatter writes it back as it stands.
     */
    private String mImageUrl;

    public PrehandoverItemEditionPresenter(PrehandoverItemBean prehandoverItem) {
        mPrehandoverItemBean = prehandoverItem;
    }

    public void updateEditionUI() {
        if (!isViewAttached()) {
            return;
        }
        if (mPrehandoverItemBean == null) {
            getView().showEmptyUI();
        } else {
            int itemType = mPrehandoverItemBean.getItemType();
            mImageUrl = mPrehandoverItemBean.getLocalImageUrl();
            // Non-picture types get the text editor; showPictureItemUi below runs for both types.
            if (itemType != PrehandoverItemBean.INT_ITEM_TYPE_PICTURE) {
                getView().updateTextEditionUi(mPrehandoverItemBean);
            } else {
                getView().updatePictureEditionUi(mPrehandoverItemBean);
            }
            getView().showPictureItemUi(mPrehandoverItemBean);
        }
    }

    /**
     * Expects a non-null item and an attached view, since neither is checked here. It changes the
     * item itself, so every holder of the same bean sees the edits.
     */
    public void saveMatter(String contentStr, WorkIssueBean selectedSubjectBean, ArrayList<WorkTrayBean>
            selectedMultiWorkIssueBeen,
                           String workTrayId, int numberOfDefects) {
        mPrehandoverItemBean.setLocalImageUrl(mImageUrl);
        mPrehandoverItemBean.setContentStr(contentStr);
        mPrehandoverItemBean.setWorkTrayId(workTrayId);
        mPrehandoverItemBean.setSelectedSubjectBean(selectedSubjectBean);
        mPrehandoverItemBean.setSelectedMultiWorkIssueBeen(selectedMultiWorkIssueBeen);
        mPrehandoverItemBean.setNoOfDefects(numberOfDefects);
        getView().showSaveItemSucc(mPrehandoverItemBean);
    }

    public void editPicture() {
        // Each call replaces the listener; a committed URL only updates mImageUrl, and the item
        // itself changes only in saveMatter.
        mPictureEditUiListener = new PictureEditUiListener() {
            @Override
            public void commitPictureUrl(String imageUrl) {
                mImageUrl = imageUrl;
            }
        };
        String localImageUrl = mPrehandoverItemBean.getLocalImageUrl();
        // The editor opens with the item's saved path, not with a path staged by an earlier
        // commit.
        getView().showPictureEditUi(localImageUrl, mPictureEditUiListener);
    }

    public PrehandoverItemBean getPrehandoverItem() {
        return mPrehandoverItemBean;
    }

    public interface PictureEditUiListener {
        void commitPictureUrl(String imageUrl);
    }

    /**
     * 根据本地数据获得本地的url,没有的话就在网络端获取
     */
    public static Observable<String> getLocalImageUrl(final PrehandoverItemBean prehandoverItemBean, Context context) {
        String localImageUrl = prehandoverItemBean.getLocalImageUrl();
        // Without a device path, the item is built from the server and mapped to its local path;
        // otherwise the existing path is emitted at once.
        if (TextUtils.isEmpty(localImageUrl)) {
            return HandoverV2DataManager.createLocalImageFromServerObservable(prehandoverItemBean, context).map(new
                    Func1<PrehandoverItemBean, String>() {
                        @Override
                        public String call(PrehandoverItemBean prehandoverItemBean) {
                            return prehandoverItemBean.getLocalImageUrl();
                        }
                    });
        } else {
            return Observable.just(localImageUrl);
        }
    }

}
