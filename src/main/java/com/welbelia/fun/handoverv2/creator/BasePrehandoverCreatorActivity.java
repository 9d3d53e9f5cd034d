/*
 * Serves as the base activity for pre-handover creator screens and answers each page request of
 * PreDefectPageStarterView by calling a static starter on another activity or fragment. Starters
 * that return an Observable of Result let the calling fragment subscribe and receive what the
 * opened page sends back. Requests this screen does not serve return Observable.empty() or do
 * nothing. Subclasses decide through closeCurrentPage how the current page is closed.
 */
package com.welbelia.fun.handoverv2.creator;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.welbelia.basic.AppApplication;
import com.welbelia.basic.fun.locationSelection.model.LocationObjInter;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.basic.fun.position.model.PositionObjInter;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.handover.staff.followUpList.view.base.FollowUpListActivity;
import com.welbelia.fun.handoverv2.creator.defect.HandoverV2DefectActivity;
import com.welbelia.fun.handoverv2.creator.defectCreator.impl.HandoverV2DefectCreatorActivity;
import com.welbelia.fun.handoverv2.creator.defectCreator.prehandoverMatter.PrehandoverCreatorMatterEditionFragment;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.impl.HandoverV2ItemActivity;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.fun.handoverv2.defect.model.bean.PreDefectBean;
import com.welbelia.fun.handoverv2.defect.view.inter.PreDefectPageStarterView;
import com.welbelia.fun.handoverv2.workTrayIssue.workTray.model.bean.WorkTrayObj;

import rx.Observable;

import rx_activity_result.Result;

/**
 * 修缮管理
 */

public abstract class BasePrehandoverCreatorActivity extends AppBaseActivity implements PreDefectPageStarterView {

    @Override
    public void exitPrehandoverModule() {
        // Leaves the module by opening the main activity, with this activity as the context.
        MainActivity.start(this);
    }

    @Override
    public void pageBack() {
        closeCurrentPage();
    }

    @Override
    public void goBackPage(int i) {
        AppApplication.goBackPage(i);
    }

    @Override
    public void showPreDefectSubmitWayDetail(Context context) {
        // Starts the submit-way detail with the context it is given rather than with this
        // activity.
        HandoverV2DefectActivity.startPreDefectSubmitWayDetail(context);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showPrehandoverDetailPage(Context context, T t , String matterId, String roomId) {
        return HandoverV2DefectActivity.startDetail(context, t, matterId, roomId);
    }


    @Override
    public void showPrehandoverGuidancePage(Context context) {
        HandoverV2CreatorGuidancePageActivity.start(context);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showFoaSelection(Context context, T t, @Nullable String parentId, PreDefectBean bean) {
       // Observable.empty() completes without emitting, so a subscriber gets no Result and its
       // onNext never runs; the same holds for the other requests below that return it.
       return Observable.empty();
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showFoaSelection4Reserve(Context context, T t, @Nullable String parentId) {
        return Observable.empty();
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showPreDefectDetail(Context context, T t, @Nullable String remarkId, @Nullable String recordType) {
        // remarkId and recordType may both be null and are passed unchanged to the creator
        // activity's detail starter.
        return HandoverV2DefectCreatorActivity.startPreDefectDetail(context, t, remarkId, recordType);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showPrehandoverItemEdition(Context context, T t, WorkTrayObj obj, PrehandoverItemBean itemBean, String messageId, String itemId, String title, String remark, String submitRoomId, String classId, String organizationId, @Nullable LocationObjInter locationObj, String recordType) {
        // The starter is given null in the slot after classId, and recordType is accepted but not
        // passed on, so the record type never reaches the starter.
        return HandoverV2DefectCreatorActivity.startPrehandoverItemEdition(context, t, obj, itemBean ,messageId, itemId, title, remark, submitRoomId, classId, null, organizationId, locationObj);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showPreDefectEditor(Context context, T t, @Nullable String preDefectId, boolean isVisitor) {
        return Observable.empty();
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showPrehandoverItemDetailV2(Context context, T t, PrehandoverItemBean itemBean) {
        return HandoverV2DefectCreatorActivity.startPrehandoverItemDetailV2(context, t, itemBean);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showPrehandoverDetailListPage(Context context, T t , String userMessageId) {
        return HandoverV2DefectActivity.startDetailList(context, t, userMessageId);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showDefectCreatorLocationSelect(Context context, T t, String recordType) {
        return Observable.empty();
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showPrehandoverItemDetailPage(Context context, T t, String itemId) {
        // Of the two showPrehandoverItemDetailPage overloads, this one takes only the item id and
        // opens the item activity's detail page, while the longer one opens the follow-up list
        // detail.
        return HandoverV2ItemActivity.startPrehandoverItemDetailPage(context, t, itemId);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showDefectMatterListPage(Context context, T t , String searchStatusClassId, String searchClassId, String userMessageId, boolean isVisitor, String imageId, @Nullable String commentId, LocationObjInter locationObj, PositionObjInter positionObj) {
        // isVisitor is accepted but not passed on; the other values reach the item list starter in
        // the same order.
        return HandoverV2ItemActivity.startPrehandoverItemListPage(context, t, searchStatusClassId, searchClassId, userMessageId, imageId, commentId, locationObj, positionObj);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showPrehandoverItemDetailPage(Context context, T t , String itemId, PrehandoverItemBean itemBean, boolean isOwner, boolean isVisitor, String roomId, String imageId) {
        // itemBean must not be null, because its malfunction image id is read here; isOwner and
        // isVisitor are not passed on.
        return FollowUpListActivity.startFulItemDetailV2(context, t, itemId, roomId, imageId, itemBean.getMalfunctionImageId());
    }
    @Override
    public <T extends Fragment> Observable<Result<T>> showDetail(Context context, T fragment, String itemId, String messageId) {
        return  null;
    }
    @Override
    public void showMalfunctionToDoBookRecordListPage(Context context) {

    }

    @Override
    public void showFoaSelection(Context context , String locationId) {

    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showMatterRemarkCreator(Context context, T fragment, String commentId, String lastRemark, boolean isOwnerSide) {
        return null;
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showPreDefectRemarkList(Context context, T fragment, PreDefectBean preDefectBean, String remark) {
        return null;
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showPreDefectSubmitCheck(Context context, T fragment, PreDefectBean preDefectBean, String check) {
        return null;
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showPreDefectSubmitEvaluate(Context context, T fragment, String check, PreDefectBean preDefectBean, String remark) {
        return null;
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showPreDefectSubmitRemark(Context context, T fragment, String userMessageId, String remark) {
        return null;
    }
    /**
     * Each subclass decides how its page closes; pageBack calls this for every back request.
     */
    protected abstract void closeCurrentPage();

    @Override
    public void startPrehandoverCreatorMatterEditionFragment(Context context, String title, boolean showDetail, int zoomLevel, String locationId, String imageId, String fileName, WorkTrayObj workTrayObj, String recordType, String positionId, boolean isEdition) {
        // zoomLevel and isEdition are not forwarded, and 0L fills the builder's last argument;
        // display() then shows the fragment built from the remaining values.
        new PrehandoverCreatorMatterEditionFragment.Builder(context, title, showDetail, locationId, imageId, fileName, workTrayObj, recordType, positionId, 0L).display();
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showStaffPreDefectCreatorPage(Context context, T fragment, String imageId, String preDefectId, String workTrayMessageId, String malfunctionClassId, boolean show, String pageTitle, String workTrayIssueId) {
        // The argument order differs from this method's parameters: malfunctionClassId and show go
        // ahead of imageId, and null and 0 fill the two slots the starter needs beyond the values
        // given here.
        return HandoverV2DefectCreatorActivity.startPreDefectEditor(context, fragment, malfunctionClassId, show, imageId, preDefectId, workTrayMessageId, null, pageTitle, workTrayIssueId, 0);
    }

    @Override
    public void backAndStartFoaSelection(FragmentActivity fragment, String parentId) {

    }
}
