/*
 * Title bar for visitor management pages; the manager methods return the bar itself so calls can
 * be chained.
 */
package com.welbelia.fun.visitorregister.visitormanagement.view.inter;

import android.view.View;
import android.widget.TextView;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface VisitorManagementTitleBarView extends CaBaseTitleBarView<VisitorManagementTitleBarView> {
    TextView getSave();

    VisitorManagementTitleBarView showManager(boolean show);

    VisitorManagementTitleBarView clickManager(View.OnClickListener listener);
}
