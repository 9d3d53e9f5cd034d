package com.welbelia.fun.handoverv2.prehandoverMatter.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.welbelia.fun.handoverv2.R;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.presenter.PrehandoverItemDetailPresenter;
import com.welbelia.fun.handoverv2.prehandoverMatter.view.inter.PrehandoverEditView;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Draws on the picture of one item of a matter: the page shows the item's local picture, and the
 * drawn result is written back over that file before the page closes.
 */
public class PrehandoverPictureEditionPresenter extends PrehandoverItemDetailPresenter<PrehandoverEditView> {

    public PrehandoverPictureEditionPresenter(String matterId, int pieceIndex) {
        super(matterId, pieceIndex);
    }

    public Bitmap getEditingPieceBitmap() {
        String path = mPrehandoverItemBean.getLocalImageUrl();
        return TextUtils.isEmpty(path) ? null : BitmapFactory.decodeFile(path);
    }

    public void submitPicture(Bitmap picture) {
        String path = mPrehandoverItemBean.getLocalImageUrl();
        if (picture != null && !TextUtils.isEmpty(path)) {
            try (FileOutputStream out = new FileOutputStream(path)) {
                if (!picture.compress(Bitmap.CompressFormat.PNG, 100, out)) throw new IOException();
            } catch (IOException e) {
                e.printStackTrace();
                showInfo(R.string.utils_text_Save_Failed);
                return;
            }
        }
        if (isViewAttached()) {
            getView().closePage();
        }
    }
}
