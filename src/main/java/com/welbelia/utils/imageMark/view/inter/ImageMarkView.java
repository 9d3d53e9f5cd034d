package com.welbelia.utils.imageMark.view.inter;

import com.welbelia.utils.imageMark.model.bean.ImageMarkResultObj;

import rx.Observable;

/** A page with a MultiImageMarkView: it opens the marking page for an image and decides how picked images are added. */
public interface ImageMarkView {
    void startImageMark(String imagePath);

    /** Emits once before newly picked images are added to the grid. */
    Observable<ImageMarkResultObj> createImageMarkResultObservable();
}
