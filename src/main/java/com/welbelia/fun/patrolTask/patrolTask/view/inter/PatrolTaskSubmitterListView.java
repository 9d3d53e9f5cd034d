package com.welbelia.fun.patrolTask.patrolTask.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.patrolTask.patrolTask.model.bean.PatrolTaskSubmitterBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * <p>对应于 {@link com.welbelia.fun.patrolTask.patrolTask.view.fragment.PatrolTaskSubmitterListFragment}
 * <br/>
 * Function : 巡检执行创建人列表界面
 * </p>
 */
public interface PatrolTaskSubmitterListView extends BaseView, UserBadAuthorityView<UserInterface> {

    /**
     * 显示执行人创建人列表页面
     */
    void showPatrolTaskSubmitterListUi();

    /**
     * 显示空页面
     */
    void showEmptyPatrolTaskSubmitterListUi();

    /**
     * 显示加载中的LAZY
     * @param hasContentList 列表是否有内容
     * @param isFirstPage 是否是第一页
     * @param isLoadFail 数据加载是否失败
     */
    void showLoadingPatrolTaskSubmitterListUi(boolean hasContentList, boolean isFirstPage, boolean isLoadFail);

    /**
     * 显示加载失败页面
     */
    void showFailPatrolTaskSubmitterListUi();

    /**
     * 显示已选择执行创建人的信息。
     * @param patrolTaskSubmitterBean 已经选的巡检执行创建人
     */
    void showSelectedPatrolTaskSubmitterUiAction(PatrolTaskSubmitterBean patrolTaskSubmitterBean);

}
