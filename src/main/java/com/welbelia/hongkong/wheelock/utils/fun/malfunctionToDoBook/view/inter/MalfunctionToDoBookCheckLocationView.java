/*
 * View callbacks for a picked start time and end time, each given as text, and for a successful
 * add.
 */
package com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface MalfunctionToDoBookCheckLocationView extends BaseView {
    void afterPickStartTime(String pickDateTime);

    void afterPickEndTime(String pickDateTime);

    void showAddMalfunctionToDoBookSuccUi();
}
