package com.welbelia.fun.patrolTask.patrolTask.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.patrolTask.patrolTask.model.bean.PatrolTaskSubmitterResultBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * <p>对应于 {@link com.welbelia.fun.patrolTask.patrolTask.view.fragment.PatrolTaskSubmitterResultListFragment}
 * <br/>
 * Function : 巡检任务执行创建人列表界面
 */

public interface PatrolTaskSubmitterResultListView extends BaseView,UserBadAuthorityView<UserInterface> {
    /**
     * 显示列表页面
     */
    void showPatrolTaskSubmitterResultListUi();
    /**
     * 显示空页面
     */
    void showEmptyPatrolTaskSubmitterResultListUi();

    /**
     * 显示加载中的LAZY
     * @param hasContentList 列表是否有内容
     * @param isFirstPage 是否是第一页
     * @param isLoadFail 数据加载是否失败
     */
    void showLoadingPatrolTaskSubmitterResultListUi(boolean hasContentList, boolean isFirstPage, boolean isLoadFail);

    /**
     * 显示加载失败页面
     */
    void showFailPatrolTaskSubmitterResultListUi() ;

    /**
     * 显示已选择巡检提交创建人的信息。
     * @param patrolTaskSubmitterResultBean 已经选的巡检提交创建人
     */
    void showSelectedPatrolTaskSubmitterResultUiAction(PatrolTaskSubmitterResultBean
                                                                 patrolTaskSubmitterResultBean);

}
