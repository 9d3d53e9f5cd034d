package com.welbelia.fun.patrolTask.patrolTask.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.patrolTask.patrolMonitor.model.bean.PatrolMonitorBean;
import com.welbelia.fun.patrolTask.patrolPointTask.model.bean.PatrolPointTaskBean;
import com.welbelia.fun.patrolTask.patrolTask.model.bean.PatrolTaskBean;

import org.joda.time.DateTime;

import rx.Observable;

import rx_activity_result.Result;

/**
 * <p>
 * Function : 抽象出巡检模块下的所有页面的启动方法
 * 便于测试和扩展<br>
 * Attention : 这里的页面传递采用 {@link Fragment} 点模式传递
 * </p>
 */
public interface PatrolPageStarterView {

    /**
     * 退出巡检模块。
     */
    void exitPatrolModule();

    /**
     * 显示巡检任务监控列表页面.
     *
     * @param originContext  该Activity 作为成员附带参数传入该页面。这个属性<em>请传入当前Activity.this</em>
     * @param requestFragment 发起请求的 Fragment
     */
    <T extends Fragment> Observable<Result<T>> showPatrolTaskMonitoringListPage(
            Context originContext, T requestFragment,
            String params,
            DateTime startDate, PatrolMonitorBean defaultShowPatrolTask);

    <T extends Fragment> Observable<Result<T>> showMalfunctionDetailPage(
            Context originContext, T requestFragment,
            String malfunctionId,
            String patrolTaskId
    );

    /**
     * 开启新建故障的界面
     *
     * @param context context
     *
     */
    <T extends Fragment> Observable<Result<T>> showNewMalfunctionPage(Context context,T requestFragment,
                                                                      String patrolAreaId,String patrolPointId,String patrolRangeId);

    <T extends Fragment> Observable<Result<T>> showExecutePatrolTaskDetailPage(Context originContext,
                                                                               T requestFragment,
                                                                               PatrolPointTaskBean patrolPointTaskBean);

    /**
     * 开启页面：巡检提交创建者
     */
    <T extends Fragment> Observable<Result<T>> showPatrolTaskSubmitterResult(Context originContext,
                                                                               T requestFragment);

    /**
     * 开启页面：巡检任务自编辑页面
     */
    <T extends Fragment> Observable<Result<T>> showPatrolTaskSelfCreator(Context originContext,
                                                                               T requestFragment);


    <T extends Fragment> Observable<Result<T>> showPatrolTaskDetailPage(Context originContext,
                                                                        final String patrolTaskId,
                                                                        final T requestFragment,String patrolRangeId);


    /**
     * 展示跳过当前巡检任务的页面。
     */
    <T extends Fragment> Observable<Result<T>> showSkipPatrolTaskDetailPage(Context originContext, T
            requestFragment, PatrolPointTaskBean patrolPointTaskBean,PatrolTaskBean patrolTaskBean);


    /**
     * 开启uploadPatrolPoints服务。
     *
     */
    void startUploadPatrolPointsCacheWorker();

    /**
     * 获取页面title 展示内容
     *
     * @param shortMissionContent 昵称
     * @return 字样
     */
    String getMissionContentText4Show(String shortMissionContent);

    <T extends Fragment> Observable<Result<T>> showPatrolPointSetting(Context originContext, T requestFragment,
        String patrolAreaId,String patrolPointId,String patrolRangeId,String NFCTag,boolean isFromTaskDetial);
}
