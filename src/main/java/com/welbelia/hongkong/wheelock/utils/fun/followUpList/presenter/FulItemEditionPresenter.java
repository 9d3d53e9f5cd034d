/*
 * Edits one item of a cached matter in two steps. updateUI shows the item and seeds the pending
 * image path, and editPicture opens the picture editor, whose listener replaces that path.
 * confirmMatter writes the pending image, text, work tray and issues into the cached item, saves
 * the local draft through sCache and closes the page. Until confirmMatter runs, the cached item is
 * not changed.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.FulDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulItemEditionView;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.utils.mvp.BasePresenter;

import java.util.ArrayList;

/**
 * Edits one item of the local draft matter: its text or picture and its work tray and issues.
 * The draft is saved when the item is confirmed.
 */
public class FulItemEditionPresenter extends BasePresenter<FulItemEditionView> {
    private final String mMatterId;
    private final int mItemIndex;
    /**
     * Pending local image path; it is null until updateUI or the editor sets it and is written to
     * the item only on confirm.
     */
    private String mImageUrl;

    public interface PictureEditUiListener {
        void commitPictureUrl(String localImageUrl);
    }

    public FulItemEditionPresenter(String matterId, int itemIndex) {
        mMatterId = matterId;
        mItemIndex = itemIndex;
    }

    public FulItem getFulItem() {
        FulMatter matter = FulDataManager.sCache.getMatter8id(mMatterId);
        // Returns null when the matter is missing, has no list, or the index is outside it.
        if (matter == null || matter.getMatterList() == null || mItemIndex < 0 || mItemIndex >= matter.getMatterList().size()) {
            return null;
        }
        return matter.getMatterList().get(mItemIndex);
    }

    public void updateUI() {
        if (!isViewAttached()) return;
        FulItem item = getFulItem();
        if (item == null) {
            getView().showEmptyUI();
            return;
        }
        // Seeding with the stored path means a confirm without a new picture writes the same path
        // back.
        mImageUrl = item.getLocalImageUrl();
        if (item.isPictureItemType()) {
            getView().updatePictureEditionUi(item);
            getView().showPictureItemUi(item);
        } else {
            getView().updateTextEditionUi(item);
            getView().showTextItemUi(item.getContentStr());
        }
    }

    public void editPicture() {
        FulItem item = getFulItem();
        if (!isViewAttached() || item == null) return;
        // The editor receives the stored path, not a pending one from an earlier edit.
        getView().showPictureEditUi(item.getLocalImageUrl(), new PictureEditUiListener() {
            @Override
            public void commitPictureUrl(String localImageUrl) {
                // Only the pending path changes; leaving the page without confirming discards the
                // edit.
                mImageUrl = localImageUrl;
            }
        });
    }

    public void confirmMatter(String contentStr, WorkTrayBean workTray, ArrayList<WorkIssueBean> workIssues) {
        FulItem item = getFulItem();
        if (item == null) return;
        // A null pending path leaves the item's image as it is.
        if (mImageUrl != null) item.setLocalImageUrl(mImageUrl);
        item.setContentStr(contentStr);
        item.setSelectedWorkTrayBean(workTray);
        item.setSelectedMultiWorkIssueBeen(workIssues);
        // The item was changed in place inside the cached matter, so saving the local draft
        // persists these edits.
        FulDataManager.sCache.saveLocalFulMatter();
        if (isViewAttached()) getView().closePage();
    }
}
