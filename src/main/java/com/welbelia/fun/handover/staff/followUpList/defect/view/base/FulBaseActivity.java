/*
 * Opens the pages of the follow-up list module for screens that hold a FulPageStarterView or
 * VaPageStarterView. Most methods pass their arguments straight to a static starter on another
 * activity and return that starter's Observable<Result<T>>, so a subscribing fragment receives the
 * opened page's result. Some methods return Observable.empty() or have empty bodies, so calling
 * them opens nothing. The class is abstract: each subclass supplies closeCurrentPage, which
 * pageBack relies on, and every launch uses either the given Context or this activity's
 * getActivity().
 */
package com.welbelia.fun.handover.staff.followUpList.defect.view.base;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.welbelia.basic.AppApplication;
import com.welbelia.basic.fun.locationSelection.model.LocationObjInter;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.basic.fun.position.model.PositionObjInter;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;
import com.welbelia.fun.handover.creator.followUpList.FollowUpListCreatorActivity;
import com.welbelia.fun.handover.creator.followUpList.defect.DefectCreatorActivity;
import com.welbelia.fun.handover.creator.followUpList.followUpAppointment.FuaCreatorActivity;
import com.welbelia.fun.handover.creator.followUpList.visitAppointment.VaCreatorActivity;
import com.welbelia.fun.handover.creator.followUpList.visitAppointment.VaCreatorActivity4Reserve;
import com.welbelia.fun.handover.creator.handoverAppointment.HandoverAppointmentActivity4Reserve;
import com.welbelia.fun.handover.staff.followUpList.view.base.FollowUpListActivity;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.impl.HandoverV2ItemActivity;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.FulPageStarterView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.inter.VaPageStarterView;
import com.welbelia.utils.pdfViewer.view.base.PdfViewerActivity;

import org.joda.time.DateTime;

import rx.Observable;

import rx_activity_result.Result;

public abstract class FulBaseActivity extends AppBaseActivity implements FulPageStarterView, VaPageStarterView {

    /**
     * Starts MainActivity with this activity as the context; nothing here calls finish(), so this
     * activity is not closed by this method.
     */
    @Override
    public void exitFulModule() {
        MainActivity.start(this);
    }

    /**
     * What "back" means is decided by the subclass, because closeCurrentPage is abstract here.
     */
    @Override
    public void pageBack() {
        closeCurrentPage();
    }

    /**
     * jumpPage goes to AppApplication.goBackPage unchanged; no range check is made here.
     */
    @Override
    public void goBackPage(int jumpPage) {
        AppApplication.goBackPage(jumpPage);
    }

    /**
     * Observable.empty() completes without emitting, so a subscriber waiting for a Result gets
     * only completion and no page opens. A subclass must override this method to get a real page.
     */
    @Override
    public <T extends Fragment> Observable<Result<T>> showDefectDetailEditorPage(
            final Context context,
            T startFragment,
            String matterId,
            String appStaffRole) {
        return Observable.empty();
    }

    /**
     * Like showDefectDetailEditorPage, this completes at once with no result unless a subclass
     * overrides it.
     */
    @Override
    public <T extends Fragment> Observable<Result<T>> showFulDetailPage(
            Context context,
            T startFragment,
            String fulId,
            String appStaffRole) {
        return Observable.empty();
    }

    /**
     * All four ids plus the fragment go to DefectCreatorActivity, and its observable is returned
     * as is. The fragment's result therefore comes from the defect state list page.
     */
    @Override
    public <T extends Fragment> Observable<Result<T>> showCreatorDefectListPage(
            Context context, T startFragment, String matterGroupId, String matterId, String appStaffRole) {
        return DefectCreatorActivity.startDefectStateListPage(context, startFragment, matterGroupId, matterId, appStaffRole);
    }

    /**
     * This is the variant without a result stream. It differs from the fragment overload just
     * below, which in this class returns an empty observable.
     */
    @Override
    public void showDefectDetail(Context context, String matterId, String matterRole, boolean isRepair) {
        DefectActivity.startDetail(context, matterId, matterRole, isRepair);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showDefectDetail(Context context, T startFragment, String matterId, String matterRole) {
        return Observable.empty();
    }

    /**
     * Empty body, so the selected date is ignored and no page opens.
     */
    @Override
    public void showHoaSelectionPage(DateTime selectedDateTime) {
    }

    /**
     * Empty body; calling it has no effect.
     */
    @Override
    public void showDefectSubmitWayDetail(Context context) {
    }

    /**
     * Empty body; calling it has no effect.
     */
    @Override
    public void showMalfunctionToDoBookRecordListPage(Context context) {

    }

    /**
     * Both matterId and matterId1 are accepted, but this base version ignores all arguments and
     * completes with no result.
     */
    @Override
    public <T extends Fragment> Observable<Result<T>> showDefectEditor(
            Context context,
            T startFragment,
            String matterId,
            boolean isRepair,
            String matterGroupId,
            String matterId1,
            String matterRole) {
        return Observable.empty();
    }

    /**
     * The FulItem overload completes empty. The overload taking ids further down does open
     * FollowUpListActivity's item detail.
     */
    @Override
    public <T extends Fragment> Observable<Result<T>> showFulItemDetailV2(
            Context context,
            T startFragment,
            FulItem fulItem) {
        return Observable.empty();
    }

    /**
     * The page is launched with getActivity() from the base class rather than a Context parameter,
     * so it needs this activity to be alive.
     */
    @Override
    public void showHoaTip(
            String matterId,
            String doorNumber) {
        HandoverAppointmentActivity4Reserve.startHoaTip(getActivity(), matterId, doorNumber);
    }

    /**
     * Forwards to the static helper with this activity's presenter, so the page is opened by URI
     * and not by an explicit activity class.
     */
    @Override
    public void showMalfunctionList() {
        startMalfunctionList(getAppPageStarterPresenter());
    }

    /**
     * Static, so a caller with only an AppPageStarterPresenter can open the list. The presenter's
     * base builder gets two path segments added, giving base/cardappFollowUpList/malfunctionList,
     * and the URI is started with "appLocal" as the second argument.
     */
    public static void startMalfunctionList(AppPageStarterPresenter appPageStarterPresenter) {
        Uri appUri = appPageStarterPresenter.getAppUriBuilder()
                .appendPath("cardappFollowUpList")
                .appendPath("malfunctionList")
                .build();
        appPageStarterPresenter.startAppPage(appUri, "appLocal");
    }

    /**
     * Empty body; no guidance page is opened from this class.
     */
    @Override
    public void showFulGuidancePage(Context context) {
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showMatterRemarkCreator(
            Context context,
            T startFragment,
            String matterId) {
        // This is the first of the FollowUpListActivity delegations. The returned observable is
        // the starter's own, so subscribing is what ties the result back to startFragment.
        return FollowUpListActivity.startMatterRemarkCreator(context,
                startFragment,
                matterId);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showFulReportOwnerPicSelect(Context context,
                                                                                  T startFragment,
                                                                                  String matterGroupId,
                                                                                  String matterRole) {
        // The group id and role are forwarded in the same order they are received.
        return FollowUpListActivity.startFulReportOwnerPicSelect(context,
                startFragment,
                matterGroupId,
                matterRole);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showFulReportOwnerOps(Context context,
                                                                            T startFragment,
                                                                            String matterGroupId,
                                                                            String matterRole) {
        // This has the same arguments as showFulReportOwnerPicSelect but a different starter, so
        // the two open different pages for the same report group.
        return FollowUpListActivity.startFulReportOwnerOps(context,
                startFragment,
                matterGroupId,
                matterRole);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showFulOwnerReportList(Context context,
                                                                             T startFragment,
                                                                             String matterGroupId,
                                                                             FulItem fulItem) {
        // The whole FulItem is handed on, not just its id.
        return FollowUpListActivity.startFulOwnerReportList(context,
                startFragment,
                matterGroupId,
                fulItem);
    }

    /**
     * This is a fire-and-forget overload with no result stream. It is used when the caller doesn't
     * need the editor's outcome.
     */
    @Override
    public void showDefectEditor(final Context activity,
                                 final String matterId) {
        FollowUpListActivity.startDefectEditor(activity, matterId);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showDefectSubmitEvaluate(
            Context context,
            T startFragment,
            String matterId,
            DefectBean defectBean) {
        // This is the first of the DefectActivity delegations. The DefectBean is passed by
        // reference to the starter.
        return DefectActivity.startDefectSubmitEvaluate(context,
                startFragment,
                matterId,
                defectBean);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showDefectDetailClerk(Context context,
                                                                            T startFragment,
                                                                            String matterId,
                                                                            String matterRole) {
        // This uses the four-argument DefectActivity.startDetail, which yields a result. The void
        // showDefectDetail uses the overload that returns nothing.
        return DefectActivity.startDetail(context,
                startFragment,
                matterId,
                matterRole);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showDefectSubmitRemark(
            Context context,
            T startFragment,
            String matterId,
            String matterRole) {
        return DefectActivity.startDefectSubmitRemark(context,
                startFragment,
                matterId,
                matterRole);
    }

    @Override
    public void showPdfViewer(Context context,
                              String pdfPath,
                              String title) {
        // Opens the PDF viewer with the given path and title and returns nothing, so the caller
        // cannot wait for it to close.
        PdfViewerActivity.start(context,
                pdfPath,
                title);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showFulItemDetailV2(Context context,
                                                                          T startFragment,
                                                                          String fulItemId,
                                                                          String editionId,
                                                                          String matterKey,
                                                                          String fromType) {
        // Looks up the item by id, edition and matter key rather than by a FulItem. fromType is
        // passed through for the target page to interpret.
        return FollowUpListActivity.startFulItemDetailV2(context,
                startFragment,
                fulItemId,
                editionId,
                matterKey,
                fromType);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showDefectSubmitCheck(
            Context context,
            T startFragment,
            DefectBean defectBean) {
        return DefectActivity.startDefectSubmitCheck(context,
                startFragment,
                defectBean);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showDefectRemarkList(Context context, T startFragment, DefectBean defectBean, String matterRole) {
        return DefectActivity.startDefectRemarkList(context, startFragment, defectBean, matterRole);
    }

    /**
     * The order matters. First the current page is left: a VaCreatorActivity is finished directly,
     * and any other activity goes through AppApplication.back2Page(). Then VA selection is started
     * with the same activity. finish() only schedules destruction, so the activity can still serve
     * as the launch context.
     */
    @Override
    public void backAndStartVaSelection(FragmentActivity activity, String fulId) {
        if (activity instanceof VaCreatorActivity) {
            activity.finish();
        } else {
            AppApplication.back2Page();
        }
        VaCreatorActivity.startVaSelection(activity, fulId);
    }

    /**
     * Subclass hook called by pageBack. It has no default, so every concrete activity must define
     * how it closes.
     */
    protected abstract void closeCurrentPage();

    @Override
    public void showVaSelection(Context context, String matterId) {
        VaCreatorActivity.startVaSelection(context, matterId);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showVaSelection4Reserve(
            Context context, T startFragment, String matterId) {
        // Launches with getActivity() as the context, matching the fragment-result variants below.
        return VaCreatorActivity4Reserve.startVaSelection(getActivity(), startFragment, matterId);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showVaSelection(Context context, T startFragment, String matterId, DefectBean defectBean) {
        // Unlike the two-argument showVaSelection, this overload carries the DefectBean and
        // returns a result stream.
        return VaCreatorActivity.startVaSelection(getActivity(), startFragment, matterId, defectBean);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showFoaSelection(Context context, T startFragment, String matterId, DefectBean defectBean) {
        // Same shape as showVaSelection, but the starter is FuaCreatorActivity.
        return FuaCreatorActivity.startFoaSelection(getActivity(), startFragment, matterId, defectBean);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> startFulEditionPage(Context context, T startFragment, String matterId, int editionType) {
        // editionType is forwarded unchanged to choose which edition fragment
        // FollowUpListCreatorActivity shows.
        return FollowUpListCreatorActivity.startFulEditionFragment(context, startFragment, matterId, editionType);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showDefectMatterListPage(Context context,
                                                                               T startFragment,
                                                                               String matterReportId,
                                                                               String matterRole,
                                                                               String locationName,
                                                                               boolean isRepair,
                                                                               String serviceRecordId,
                                                                               String matterKey,
                                                                               LocationObjInter locationObj,
                                                                               PositionObjInter positionObj) {
        // Delegates to HandoverV2ItemActivity's pre-handover item list. The location and position
        // objects are passed on as given.
        return HandoverV2ItemActivity.startPrehandoverItemListPage(context,
                startFragment,
                matterReportId,
                matterRole,
                locationName,
                serviceRecordId,
                matterKey,
                locationObj,
                positionObj);
    }
}
