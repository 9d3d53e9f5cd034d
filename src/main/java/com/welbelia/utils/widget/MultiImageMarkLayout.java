package com.welbelia.utils.widget;

import com.welbelia.utils.imageMark.model.bean.ImageMarkResultObj;

import rx.Observable;

/** What a page offers a MultiImageMarkView whose marked images come back to it as results. */
public final class MultiImageMarkLayout {
    private MultiImageMarkLayout() {
    }

    public interface ContainerView {
        /** Marks the image and emits the marked image with the path it replaces, or nothing. */
        Observable<ImageMarkResultObj> createImageMarkResultObservable(String srcImagePath);
    }
}
