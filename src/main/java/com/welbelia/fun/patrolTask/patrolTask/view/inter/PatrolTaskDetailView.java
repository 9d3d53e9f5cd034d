package com.welbelia.fun.patrolTask.patrolTask.view.inter;

import android.app.Activity;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * <p>每次修改后应在 PatrolTaskDetailFragment 中添加对应的方法</p>
 */
public interface PatrolTaskDetailView extends BaseView, PatrolSubItemInTaskListView,
        UserBadAuthorityView<UserInterface>, BigToastView {
    /**
     * 显示任务详情页面
     */
    void showPatrolTaskDetailUi();

    /**
     * 显示加载失败页面
     */
    void showFailPatrolTaskDetailUi();

    /**
     * 显示空页面
     */
    void showEmptyPatrolTaskDetailUi();

    /**
     * 显示加载中的LAZY
     */
    void showLoadingPatrolTaskDetailUi();

    /**
     * 显示提交巡检任务成功的页面。
     */
    void showSubmitPatrolTaskWorkSuccUi();

    /**
     * 关闭页面。
     */
    void closePage();

    /**
     * 获取Activity 。
     *
     * @return Activity 。
     */
    Activity getActivityContext();
}
