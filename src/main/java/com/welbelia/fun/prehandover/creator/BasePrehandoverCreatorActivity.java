/*
 * Base activity for the defect-creation screens, implementing PreDefectPageStarterView by
 * delegating each navigation request to static starters on other activities. Most show methods
 * return the rx_activity_result Observable from those starters, so a caller subscribes to get the
 * opened page's result back in the given fragment. A few methods have empty bodies or return
 * Observable.empty(), which completes without emitting a Result. Subclasses supply
 * closeCurrentPage, which pageBack calls; exiting the module instead starts MainActivity.
 */
package com.welbelia.fun.prehandover.creator;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.welbelia.basic.AppApplication;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.prehandover.creator.defect.PreDefectCreatorActivity;
import com.welbelia.fun.prehandover.creator.defectCreator.impl.PrehandoverCreatorActivity;
import com.welbelia.fun.prehandover.creator.prehandoveritem.impl.PrehandoverItemActivity;
import com.welbelia.fun.prehandover.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.fun.prehandover.defect.model.bean.PreDefectBean;
import com.welbelia.fun.prehandover.defect.view.inter.PreDefectPageStarterView;
import com.welbelia.fun.prehandover.handler.impl.PrehandoverActivity;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverPlace;
import com.welbelia.fun.prehandover.prehandoverpoint.model.bean.PreHandoverFloorPlanObj;
import com.welbelia.fun.prehandover.workTrayIssue.workTray.model.bean.WorkTrayObj;

import rx.Observable;

import rx_activity_result.Result;

public abstract class BasePrehandoverCreatorActivity extends AppBaseActivity implements PreDefectPageStarterView{
    @Override
    public void exitPrehandoverModule() {
        // Starts MainActivity with this activity as the context; this page is not finished here.
        MainActivity.start(this);
    }

    @Override
    public void pageBack() {
        closeCurrentPage();
    }

    @Override
    public void goBackPage(int count) {
        // Hands the count to AppApplication, which pops that many pages off the app-wide stack.
        AppApplication.goBackPage(count);
    }

    @Override
    public void showFoaSelection(Context context, String preDefectId) {

    }

    @Override
    public void showPreDefectSubmitWayDetail(Context context) {
        PreDefectCreatorActivity.startPreDefectSubmitWayDetail(context);
    }

    @Override
    public void backAndStartFoaSelection(FragmentActivity rootPage, String assignedFoaId) {
    }

    /**
     * Subclasses decide how the current page closes; pageBack only forwards to this.
     */
    protected abstract void closeCurrentPage();

    @Override
    public <T extends Fragment> Observable<Result<T>> showPrehandoverDetailPage(Context context,
                                              T fragment, String preDefectId,
                                              String matterClassId) {
        // Result is delivered to the supplied fragment once the detail page started by
        // PreDefectCreatorActivity returns.
        return PreDefectCreatorActivity.startDetail(context, fragment, preDefectId, matterClassId);
    }

    @Override
    public void showPrehandoverGuidancePage(Context context) {
            PrehandoverCreatorGuidancePageActivity.start(context);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showFoaSelection(Context context, T fragment, String assignedStaffFoaId, PreDefectBean preDefectBean) {
        // Completes at once with no Result, so a subscriber's onNext never runs and only
        // completion is signalled.
        return Observable.empty();
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showFoaSelection4Reserve(Context context, T fragment, String matterId) {
        return Observable.empty();
    }

    @Override
    public void showMalfunctionToDoBookRecordListPage(Context context) {
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showPreDefectDetail(Context context, T fragment, String appStaffBookedScheduleId, String preDefectId) {
        return PrehandoverCreatorActivity.startPreDefectDetail(context, fragment, appStaffBookedScheduleId, preDefectId);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showPrehandoverItemEdition(Context context, T fragment, WorkTrayObj workTray, PrehandoverItemBean mPrehandoverItemBean, String matterId, String matterClassId, String classId, String peculiarId, String peculiarName, String floorPlanName, String iconId) {
        // Forwards every argument in order and passes null in the slot between peculiarName and
        // floorPlanName, which this interface method has no parameter for.
        return PrehandoverCreatorActivity.startPrehandoverItemEdition(context, fragment, workTray, mPrehandoverItemBean, matterId, matterClassId, classId, peculiarId, peculiarName, null, floorPlanName, iconId);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showPreDefectEditor(Context context, T fragment, String appStaffBookedScheduleId, boolean isIssuePoint) {
        // Passes this activity's getActivity() rather than the context argument as the launching
        // context.
        return PrehandoverActivity.startPreDefectEditor(getActivity(),fragment,appStaffBookedScheduleId,isIssuePoint);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showPrehandoverItemDetailV2(Context context, T fragment, PrehandoverItemBean prehandoverItemBean) {
        return PrehandoverCreatorActivity.startPrehandoverItemDetailV2(context, fragment, prehandoverItemBean);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showPrehandoverDetailListPage(Context context, T fragment, String matterId) {
        return PreDefectCreatorActivity.startDetailList(context,fragment,matterId);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showDefectCreatorLocationSelect(Context context, T fragment, String unitInfoId) {
        return PrehandoverCreatorActivity.startDefectCreatorLocationSelect(context,fragment,unitInfoId);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showStaffPreDefectCreatorPage(Context context, T fragment, String estateClassId, String RegionalIssueId, String unitInfoId, String appStaffBookedScheduleId, boolean multable, WorkTrayObj workTray, String peculiarId, String peculiarName) {
        // The starter takes the arguments in a different order from this method: schedule id and
        // multable come first, then estate class, regional issue and unit ids. Keep this mapping
        // in step if either signature changes.
        return PrehandoverCreatorActivity.startPreDefectEditor(context, fragment, appStaffBookedScheduleId, multable,estateClassId,RegionalIssueId,unitInfoId,workTray,peculiarId,peculiarName);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showPrehandoverItemListPage(Context context, T fragment, String regionalIssueId, String RegionalIssueClassId, String estateClassId, String escalateObjId, String regionalIssueObjName, String creatorId, PreHandoverFloorPlanObj preHandoverFloorPlanObj, PrehandoverPlace prehandoverPlace, WorkTrayObj workTray) {
        // workTray is not forwarded, and escalateObjId moves to the last position after
        // prehandoverPlace.
        return PrehandoverItemActivity.startPrehandoverItemListPage(context,fragment,regionalIssueId,RegionalIssueClassId,estateClassId,regionalIssueObjName,creatorId,preHandoverFloorPlanObj,prehandoverPlace,escalateObjId);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showPrehandoverItemDetailPage(Context context, T fragment, String handoverEntryId) {
        // The overload with only an id opens the page through PrehandoverItemActivity.
        return PrehandoverItemActivity.startPrehandoverItemDetailPage(context,fragment,handoverEntryId);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showPrehandoverItemDetailPage(Context context, T fragment, String handoverEntryId, PrehandoverItemBean prehandoverItemBean) {
        // The overload that also has a bean opens the V2 page through PrehandoverActivity instead,
        // with the bean placed before the id.
        return PrehandoverActivity.startPrehandoverItemDetailV2(context,fragment,prehandoverItemBean,handoverEntryId);
    }
}
