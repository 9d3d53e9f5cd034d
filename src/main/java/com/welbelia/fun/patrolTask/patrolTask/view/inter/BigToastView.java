package com.welbelia.fun.patrolTask.patrolTask.view.inter;

/**
 * PatrolTaskBaseFragment already has matching methods that show a centered long toast.
 */
public interface BigToastView {
    /**
     * 显示提示语句的toast,图标是对号
     *
     * @param point 提示语句
     */
    public void showRightToast(String point);

    /**
     * 显示提示语句的toast,图标是错号
     *
     * @param point 提示语句
     */
    public void showWrongToast(String point);
}
