package com.welbelia.thailand.cic_asp.utils.otAircon.state.view.inter;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

/**
 * The OT state pages' title bar; the setters return it so calls chain.
 */
public interface OtReqStateTitleBarView {
    Toolbar getToolbar();

    TextView getTitleView();

    void showToolBarView();

    void dismissToolBarView();

    OtReqStateTitleBarView setTitle(int resId);

    OtReqStateTitleBarView setTitle(String title);

    OtReqStateTitleBarView clickTitle(View.OnClickListener listener);

    OtReqStateTitleBarView showSave(boolean isShow);

    OtReqStateTitleBarView clickSave(View.OnClickListener listener);
}
