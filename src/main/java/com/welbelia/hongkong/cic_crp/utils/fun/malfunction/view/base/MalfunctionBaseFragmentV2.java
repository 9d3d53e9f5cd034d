package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base;

import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.MalfunctionTitleBarView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

/**
 * A hosted page that sets up the host's title bar; the bar is reset when the page's view goes.
 */
public abstract class MalfunctionBaseFragmentV2<V extends BaseView, P extends BasePresenter<V>> extends MalfunctionBaseMvpFragment<V, P> {

    public MalfunctionTitleBarView getToolBarManager() {
        return mContainerView.getMalfunctionToolBarView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getToolBarManager().renew();
    }
}
