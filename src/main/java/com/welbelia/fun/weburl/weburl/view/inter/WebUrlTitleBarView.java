/*
 * Title bar for the web URL module that adds a save button; both methods return the bar, so calls
 * can chain.
 */
package com.welbelia.fun.weburl.weburl.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface WebUrlTitleBarView extends CaBaseTitleBarView<WebUrlTitleBarView> {
    WebUrlTitleBarView showSave(boolean visibility);

    WebUrlTitleBarView clickSave(View.OnClickListener listener);
}
