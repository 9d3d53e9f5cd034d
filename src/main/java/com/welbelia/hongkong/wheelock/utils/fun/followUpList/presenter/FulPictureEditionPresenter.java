/*
 * Loads one item of a cached matter and lets the user draw on its picture. getEditingPieceBitmap
 * decodes the item's local file, and submitPicture writes the drawn bitmap back over that same
 * file as PNG. It closes the page on success, and on failure it shows a message while the page
 * stays open.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.FulDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulEditView;
import com.welbelia.utils.mvp.BasePresenter;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Edits the picture of one item of the local draft: the drawn picture replaces its file.
 */
public class FulPictureEditionPresenter extends BasePresenter<FulEditView> {
    private final String mMatterId;
    private final int mItemIndex;

    public FulPictureEditionPresenter(String matterId, int itemIndex) {
        mMatterId = matterId;
        mItemIndex = itemIndex;
    }

    private FulItem getFulItem() {
        FulMatter matter = FulDataManager.sCache.getMatter8id(mMatterId);
        // Returns null when the matter is missing, has no list, or the index is past the end.
        if (matter == null || matter.getMatterList() == null || mItemIndex >= matter.getMatterList().size()) {
            return null;
        }
        return matter.getMatterList().get(mItemIndex);
    }

    public void updateUI() {
        if (!isViewAttached()) return;
        FulItem item = getFulItem();
        if (item == null) {
            getView().showEmptyUI();
        } else {
            getView().showPictureItemUi(item);
        }
    }

    public Bitmap getEditingPieceBitmap() {
        FulItem item = getFulItem();
        // The file is decoded on each call; BitmapFactory returns null when the file cannot be
        // decoded.
        return item == null ? null : BitmapFactory.decodeFile(item.getLocalImageUrl());
    }

    public void submitPicture(Bitmap bitmap) {
        FulItem item = getFulItem();
        if (item == null || bitmap == null) return;
        // The file is overwritten at the same path, so the item keeps its path and only the image
        // data changes; try-with-resources closes the stream on every path.
        try (FileOutputStream out = new FileOutputStream(item.getLocalImageUrl())) {
            // A false result from compress becomes an IOException, so one catch handles both kinds
            // of failure; the quality value has no effect on the lossless PNG format.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) throw new IOException();
        } catch (IOException e) {
            e.printStackTrace();
            // On failure the page stays open so the user can try again.
            showInfo(R.string.utils_text_Save_Failed);
            return;
        }
        if (isViewAttached()) getView().closePage();
    }
}
