/*
 * Gathers the navigation a handover item page can request: app pages, item and defect pages
 * outside this screen, leaving the module, going back several pages, or going back one page.
 */
package com.welbelia.fun.handoverv2.creator.prehandoveritem.view.inter;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;
import com.welbelia.fun.handoverv2.defect.view.inter.PreDefectPageStarterView;

public interface PrehandoverItemPageStarterView extends AppPageStarterView, PreDefectPageStarterView {
    /**
     * 退出交接事项模块
     */
    void exitPrehandoverItemModule();

    /**
     * 模块内页面回退
     */
    void goBackPage(int pageNum);

    /**
     * 模块内页面回退
     */
    void pageBack();
}
