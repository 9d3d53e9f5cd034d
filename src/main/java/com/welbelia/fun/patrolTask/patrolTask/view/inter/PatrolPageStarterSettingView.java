/*
 * Declares how a fragment opens the patrol point setting page, passing area, point, range and tag
 * ids plus a flag, and observes the returned result.
 */
package com.welbelia.fun.patrolTask.patrolTask.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import rx.Observable;

import rx_activity_result.Result;

public interface PatrolPageStarterSettingView {

    <T extends Fragment> Observable<Result<T>> showPatrolPointSetting(
            Context originContext,
            T requestFragment,
            String patrolAreaId,
            String patrolPointId,
            String patrolRangeId,
            String NFCTag,
            boolean isFromTaskDetail
            );


}
