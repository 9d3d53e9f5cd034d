/*
 * Loads the picture at one file path for the editor page and later saves the edited bitmap back to
 * that same path. submitPicture does the write off the main thread. Back on the main thread it
 * dismisses the loading dialog, then either closes the page or shows a save-failed message.
 */
package com.welbelia.fun.equipmentcheck.equipmentitem.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.welbelia.fun.equipmentcheck.equipmentitem.view.inter.PictureEditorView;
import com.welbelia.utils.mvp.BasePresenter;

import java.io.FileOutputStream;
import java.io.IOException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Draws on a picture file: the page shows the file, and the drawn result is written back over it
 * before the page closes.
 */
public class PictureEditorPresenter extends BasePresenter<PictureEditorView> {
    /**
     * Read by getEditingPieceBitmap and overwritten by submitPicture; a null or empty path means
     * there is nothing to load and every save fails.
     */
    private final String mImagePath;

    public PictureEditorPresenter(String imagePath) {
        mImagePath = imagePath;
    }

    public void updateUI() {
        if (isViewAttached()) {
            getView().showPictureEditorUi();
        }
    }

    /**
     * Decodes the whole file on each call; the result is null when the path is empty or the file
     * can't be decoded.
     */
    public Bitmap getEditingPieceBitmap() {
        return TextUtils.isEmpty(mImagePath) ? null : BitmapFactory.decodeFile(mImagePath);
    }

    public void submitPicture(Observable<Bitmap> pictureObservable) {
        // The subscription starts on the main thread, the file write runs on the io scheduler, and
        // the result returns to the main thread for the view calls.
        pictureObservable.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .map(new Func1<Bitmap, Boolean>() {
                    @Override
                    public Boolean call(Bitmap picture) {
                        if (picture == null || TextUtils.isEmpty(mImagePath)) {
                            return false;
                        }
                        // FileOutputStream replaces the file's contents, and try-with-resources
                        // closes it even when compress fails; PNG is lossless, so the quality of
                        // 100 has no effect.
                        try (FileOutputStream out = new FileOutputStream(mImagePath)) {
                            return picture.compress(Bitmap.CompressFormat.PNG, 100, out);
                        } catch (IOException e) {
                            e.printStackTrace();
                            return false;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean saved) {
                        // The dialog is dismissed and the outcome shown only while a view is
                        // attached; Boolean.TRUE.equals counts a null result as a failure.
                        if (isViewAttached()) {
                            dismissLoadingDialog();
                            if (Boolean.TRUE.equals(saved)) {
                                getView().closePage();
                            } else {
                                showInfo(com.welbelia.pc_hk.R.string.utils_text_Save_Failed);
                            }
                        }
                    }
                });
    }
}
