/*
 * Callbacks telling whether saving the property content succeeded or failed.
 */
package com.welbelia.fun.equipmentcheck.news_activity.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface NaSavePropertyContentView extends BaseView {
    void showSavePropertyContentSucc();

    void showSavePropertyContentFail();
}
