package com.welbelia.Module.moduleImpl.view.inter;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

/**
 * A module's title bar over the host's toolbar. The setters return T, the module's own title bar
 * type, so calls chain.
 */
public interface CaBaseTitleBarView<T extends CaBaseTitleBarView> {
    T init();

    /** Back to the plain bar, before a page sets it up. */
    void renew();

    Toolbar getToolbar();

    TextView getTitleView();

    void showToolBarView();

    void dismissToolBarView();

    T setTitle(int titleResId);

    T setTitle(String title);

    T clickTitle(View.OnClickListener listener);

    T showSave(boolean show);

    T clickSave(View.OnClickListener listener);
}
