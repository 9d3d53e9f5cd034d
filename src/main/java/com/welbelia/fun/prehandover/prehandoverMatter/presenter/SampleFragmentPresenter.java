package com.welbelia.fun.prehandover.prehandoverMatter.presenter;

import com.welbelia.fun.prehandover.prehandoverMatter.view.base.SampleFragment;
import com.welbelia.utils.mvp.BasePresenter;

/**
 * Presenter of the sample page: it has no data of its own, so the page shows its empty UI.
 */
public class SampleFragmentPresenter extends BasePresenter<SampleFragment> {

    public void updateUI() {
        if (isViewAttached()) {
            getView().showEmptyUI();
        }
    }
}
