package com.welbelia.thailand.cic_asp.utils.otAircon.request.view.inter;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

/**
 * The OT pages' title bar; the setters return it so calls chain.
 */
public interface OtRequestTitleBarView {
    Toolbar getToolbar();

    TextView getTitleView();

    void showToolBarView();

    void dismissToolBarView();

    OtRequestTitleBarView setTitle(int resId);

    OtRequestTitleBarView setTitle(String title);

    OtRequestTitleBarView clickTitle(View.OnClickListener listener);

    OtRequestTitleBarView showSave(boolean isShow);

    OtRequestTitleBarView clickSave(View.OnClickListener listener);

    /** The button that opens a new application. */
    OtRequestTitleBarView showApplication(boolean isShow);

    OtRequestTitleBarView clickApplilcation(View.OnClickListener listener);
}
