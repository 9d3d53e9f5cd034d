/*
 * Finds one item of a matter held in FulDataManager.sCache by matter id and item index. When a
 * view attaches it shows that item as a picture or as text, or shows the empty UI when the item
 * cannot be found.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.FulDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulItemDetailView;
import com.welbelia.utils.mvp.BasePresenter;

/**
 * Shows one item of a cached matter (its picture or its text) as soon as a view attaches.
 */
public class FulItemDetailPresenter<V extends FulItemDetailView> extends BasePresenter<V> {
    private final String mMatterId;
    private final int mItemIndex;

    public FulItemDetailPresenter(String matterId, int itemIndex) {
        mMatterId = matterId;
        mItemIndex = itemIndex;
    }

    public FulItem getFulItem() {
        // The matter is looked up in the cache on each call, so the result reflects later edits to
        // the cached matter.
        FulMatter matter = FulDataManager.sCache.getMatter8id(mMatterId);
        // Returns null when the matter is missing, has no list, or the index is outside it.
        if (matter == null || matter.getMatterList() == null || mItemIndex < 0 || mItemIndex >= matter.getMatterList().size()) {
            return null;
        }
        return matter.getMatterList().get(mItemIndex);
    }

    @Override
    public void attachView(V view) {
        // The base attach runs first so the view is attached before it is driven.
        super.attachView(view);
        FulItem item = getFulItem();
        if (item == null) {
            view.showEmptyUI();
        } else if (item.isPictureItemType()) {
            view.showPictureItemUi(item);
        } else {
            view.showTextItemUi(item.getContentStr());
        }
    }
}
