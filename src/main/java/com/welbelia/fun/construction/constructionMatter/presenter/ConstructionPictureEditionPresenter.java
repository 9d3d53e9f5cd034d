package com.welbelia.fun.construction.constructionMatter.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.welbelia.fun.construction.R;
import com.welbelia.fun.construction.constructionMatter.view.inter.ConstructionEditView;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Draws on the picture of one item of a matter: the page shows the item's local picture, and the
 * drawn result is written back over that file before the page closes.
 */
public class ConstructionPictureEditionPresenter extends ConstructionItemDetailPresenter<ConstructionEditView> {

    public ConstructionPictureEditionPresenter(String matterId, int pieceIndex) {
        super(matterId, pieceIndex);
    }

    public Bitmap getEditingPieceBitmap() {
        String path = mConstructionItem.getLocalImageUrl();
        return TextUtils.isEmpty(path) ? null : BitmapFactory.decodeFile(path);
    }

    public void submitPicture(Bitmap picture) {
        String path = mConstructionItem.getLocalImageUrl();
        if (picture != null && !TextUtils.isEmpty(path)) {
            boolean saved = false;
            try (FileOutputStream out = new FileOutputStream(path)) {
                saved = picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (!saved) {
                showInfo(R.string.utils_text_Save_Failed);
                return;
            }
        }
        if (isViewAttached()) {
            getView().closePage();
        }
    }
}
