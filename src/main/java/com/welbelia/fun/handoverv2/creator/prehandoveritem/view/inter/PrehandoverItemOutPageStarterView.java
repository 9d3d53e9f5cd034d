/*
 * Declares how the prehandover item screens open other pages: an item detail page by id, an item
 * detail page by matter id with the item bean, edit and remark flags, name and type, and a defect
 * matter list page. Each call takes a context and host fragment and returns an Observable of the
 * rx_activity_result Result for that fragment.
 */
package com.welbelia.fun.handoverv2.creator.prehandoveritem.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.basic.fun.locationSelection.model.LocationObjInter;
import com.welbelia.basic.fun.position.model.PositionObjInter;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.model.bean.PrehandoverItemBean;

import rx.Observable;

import rx_activity_result.Result;

public interface PrehandoverItemOutPageStarterView {
    <T extends Fragment> Observable<Result<T>> showPrehandoverItemDetailPage(Context context, T fragment, String id);
    
    <T extends Fragment> Observable<Result<T>> showPrehandoverItemDetailPage(Context context, T fragment, String matterId, PrehandoverItemBean prehandoverItemBean,boolean isEdit,boolean hasRemark,String itemName,String itemType);
    
    <T extends Fragment> Observable<Result<T>> showDefectMatterListPage(Context context, T fragment,  String studentId, String semesterId, String type, boolean pass, String origin, String gradeId, LocationObjInter preState, PositionObjInter itemObjInfo);
}
