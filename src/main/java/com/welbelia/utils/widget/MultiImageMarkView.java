package com.welbelia.utils.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.welbelia.utils.imageMark.model.bean.ImageMarkResultObj;
import com.welbelia.utils.imageMark.view.inter.ImageMarkView;
import com.welbelia.utils.widget.multiImageView.view.MultiImageLy;

import java.util.ArrayList;

import rx.functions.Action1;

/**
 * A MultiImageLy whose images can be marked: a tap on an image asks the page (its ImageMarkView)
 * to open the marking page; a page that is a MultiImageMarkLayout.ContainerView instead hands back
 * the marked image, which takes the old one's place. Picked images are added once the page's
 * createImageMarkResultObservable emits. Images already on the server are kept apart from local
 * ones.
 */
public class MultiImageMarkView extends MultiImageLy {
    private ImageMarkView mImageMarkView;

    public MultiImageMarkView(Context context) {
        this(context, null);
    }

    public MultiImageMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageMarkView(ImageMarkView imageMarkView) {
        mImageMarkView = imageMarkView;
    }

    /** Replaces the local images. */
    public void setInitImgs(ArrayList<String> localPaths) {
        mLocalPaths.clear();
        mLocalPaths.addAll(localPaths);
        notifyCountChanged();
    }

    /** Adds an image that is already on the server; an empty URL adds nothing. */
    public void addNetworkImage(String url) {
        if (url == null || url.trim().isEmpty()) return;
        mServerPaths.add(url);
        notifyCountChanged();
    }

    public ArrayList<String> getServerBitmapPathList() {
        return new ArrayList<>(mServerPaths);
    }

    public void reset() {
        mServerPaths.clear();
        mLocalPaths.clear();
        notifyCountChanged();
    }

    @Override
    protected void addPickedImages(final ArrayList<String> paths) {
        if (mImageMarkView == null) {
            super.addPickedImages(paths);
            return;
        }
        mImageMarkView.createImageMarkResultObservable().first().subscribe(new Action1<ImageMarkResultObj>() {
            @Override
            public void call(ImageMarkResultObj obj) {
                MultiImageMarkView.super.addPickedImages(paths);
            }
        });
    }

    @Override
    protected void onImageClick(int position) {
        String path = getImage(position);
        if (mImageMarkView instanceof MultiImageMarkLayout.ContainerView) {
            ((MultiImageMarkLayout.ContainerView) mImageMarkView).createImageMarkResultObservable(path)
                    .subscribe(new Action1<ImageMarkResultObj>() {
                        @Override
                        public void call(ImageMarkResultObj obj) {
                            int i = mLocalPaths.indexOf(obj.getOldImagePath());
                            if (i >= 0 && obj.getNewImagePath() != null) mLocalPaths.set(i, obj.getNewImagePath());
                            updateRv();
                        }
                    });
        } else if (mImageMarkView != null) {
            mImageMarkView.startImageMark(path);
        } else {
            super.onImageClick(position);
        }
    }
}
