/*
 * Exercises the pre-handover presenters and data managers directly, without pages, against a
 * Backend made in setUp for each test, with the module set up there too. Each presenter gets a
 * view from the FakeView family, whose callbacks append short strings to events. await idles the
 * main looper until a given string shows up, and first does the same for the first value of an
 * Observable. Helpers that load data clear events after awaiting, so a later await cannot match a
 * leftover entry. The data managers keep caches in static state, so tearDown empties them before
 * stopping the backend.
 */
package com.welbelia.fun.prehandover;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.google.gson.Gson;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.basic.pub.model.bean.StaffBean;
import com.welbelia.fun.prehandover.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.fun.prehandover.creator.prehandoveritem.presenter.PrehandoverItemListPresenter;
import com.welbelia.fun.prehandover.creator.prehandoveritem.view.inter.PrehandoverItemListView;
import com.welbelia.fun.prehandover.R;
import com.welbelia.fun.prehandover.defect.model.PreDefectBeanHelper;
import com.welbelia.fun.prehandover.defect.model.PreDefectDataManager;
import com.welbelia.fun.prehandover.defect.model.PreDefectServerInterface;
import com.welbelia.fun.prehandover.defect.model.bean.PreDefectBean;
import com.welbelia.fun.prehandover.defect.model.bean.RemarkBean;
import com.welbelia.fun.prehandover.defect.model.bean.ResultTypeBean;
import com.welbelia.fun.prehandover.defect.presenter.PreDefectDeleteOperatorPresenter;
import com.welbelia.fun.prehandover.defect.presenter.PreDefectDetailPresenter;
import com.welbelia.fun.prehandover.defect.presenter.PreDefectMultiListPresenter;
import com.welbelia.fun.prehandover.defect.presenter.PreDefectRemarkListPresenter;
import com.welbelia.fun.prehandover.defect.presenter.PreDefectSubmitRemarkOperatorPresenter;
import com.welbelia.fun.prehandover.defect.presenter.PreDefectUpdateStatusOperatorPresenter;
import com.welbelia.fun.prehandover.defect.view.inter.PreDefectDeleteOperatorView;
import com.welbelia.fun.prehandover.defect.view.inter.PreDefectDetailView;
import com.welbelia.fun.prehandover.defect.view.inter.PreDefectMultiListView;
import com.welbelia.fun.prehandover.defect.view.inter.PreDefectRemarkListView;
import com.welbelia.fun.prehandover.defect.view.inter.PreDefectSubmitRemarkOperatorView;
import com.welbelia.fun.prehandover.defect.view.inter.PreDefectUpdateStatusOperatorView;
import com.welbelia.fun.prehandover.defectState.model.bean.PreDefectStateBean;
import com.welbelia.fun.prehandover.defectState.model.defectRole.PrehandoverRole;
import com.welbelia.fun.prehandover.defectState.presenter.PreDefectStateListPresenter;
import com.welbelia.fun.prehandover.defectState.view.inter.PreDefectStateListView;
import com.welbelia.fun.prehandover.prehandoverMatter.model.PrehandoverDataManager;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverMatter;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.SubmitMatterArg;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverUserInterface;
import com.welbelia.fun.prehandover.prehandoverpoint.model.bean.PrehandoverPointBean;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.serverrequest.ServerRequest;
import com.welbelia.utils.serverrequest.ServerRequestConfiguration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pre-handover inspection jobs through the part's presenters and data models, against the
 * backend stand-in, with PrehandoverModule set up for the staff side.
 */
@RunWith(RobolectricTestRunner.class)
public class PrehandoverJobsTest {
    /**
     * Parsed from JSON holding only a user id and token. It serves as both UserInterface and
     * PrehandoverUserInterface in the views, and it is the user in every upload and submit
     * argument built here.
     */
    private static final StaffBean USER = new Gson().fromJson("{\"UserId\":\"1\",\"UserToken\":\"token01\"}", StaffBean.class);
    /**
     * These are the two state tabs whose per-state caches tearDown empties; they are also the
     * lists compared in the submit test.
     */
    private static final PreDefectStateBean NOT_SUBMITTED = PreDefectStateBean.STATE_MonitoringGroup_1_NotSubmitted;
    private static final PreDefectStateBean SUBMITTED = PreDefectStateBean.STATE_MonitoringGroup_2_Submitted;

    private Backend backend;
    private Activity activity;
    /**
     * Shared by every view and helper, and entries are matched by exact string, such as "detail"
     * or "updated 6". Because waits only check whether a string is contained, stale entries must
     * be cleared before the next wait.
     */
    private final List<String> events = new ArrayList<>();
    /** The presenters hold their views weakly; the test keeps them alive. */
    private final List<Object> views = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // A new Backend is made for each test and stopped in tearDown.
        backend = new Backend(0);
        // The service URL property points at this backend before the configuration, server option
        // and module below are created from the application.
        System.setProperty("welbelia.service.url", backend.getUrl());
        Application app = RuntimeEnvironment.getApplication();
        new AppConfiguration.Builder().create(app);
        ServerOption serverOption = ServerUtil.getBgServerOption();
        ServerRequest.getInstance().init(new ServerRequestConfiguration(true, serverOption));
        // The request layer and PrehandoverModule share the one server option taken from
        // ServerUtil, and the module is set up with the English locale.
        PrehandoverModule.getInstance().init(app, serverOption, Locale.ENGLISH, ServerUtil.getDefaultSelectedEstate(), false);
        // A plain Activity set up through Robolectric; FakeView returns it as the context and uses
        // it for getString.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // These caches are reached through static calls, so they outlive a test. Emptying them
        // makes the next test load lists and details from its own backend again.
        PreDefectDataManager.getPreDefectDataModel8State(NOT_SUBMITTED).destroyAllCache();
        PreDefectDataManager.getPreDefectDataModel8State(SUBMITTED).destroyAllCache();
        PreDefectDataManager.destroyAllCache();
        backend.stop();
    }

    /** A state tab lists the defects in that state; a chosen one shows its places and matters. */
    @Test
    public void defectListOfAStateAndTheDetailOfOne() {
        assertEquals(Arrays.asList("PD-0501", "PD-0502"), defectNos(NOT_SUBMITTED));

        PreDefectDetailPresenter detail = detail("501");
        assertEquals("PD-0501", detail.getPreDefectBean().getMalfunctionNo());
        assertEquals(2, detail.getPreDefectBeanListSize());
        assertEquals("Kitchen", detail.getPreDefectBean8Position(1).getMatterPlaceName());
        assertEquals(Arrays.asList("9001", "9002", "9004"), matterIds(detail.getPrehandoverBySelectSpinnaPosMatterList(0)));
        assertEquals(Arrays.asList("9004"), matterIds(detail.getPrehandoverBySelectSpinnaPosMatterList(2)));
        assertEquals("22", detail.getPrehandoverBySelectSpinnaPosMatterList(2).get(0).getMalfunctionClassId());

        // Id 999 matches no defect on the backend, so the load ends in the empty callback, which
        // the two-argument detail awaits instead of "detail".
        detail("999", "detail empty");
    }

    /** Submitting moves a defect to the submitted tab; one with no matters is refused by the check. */
    @Test
    public void submitMovesTheDefectToTheSubmittedTab() {
        PreDefectBean defect = detail("501").getPreDefectBean();
        PreDefectServerInterface.UploadPreDefectArg arg = new PreDefectServerInterface.UploadPreDefectArg(USER, defect, 1);
        // The submit check must pass (result type 1) before the upload. After the upload, 501
        // leaves the not-submitted list and joins 503 in the submitted one.
        assertEquals(1, first(PreDefectDataManager.sPreDefectDataModel.checkSubmitMalfunctionObservable(arg)).getResultType());
        assertEquals(1, first(PreDefectDataManager.sPreDefectDataModel.uploadBuzObjResultObservable1(arg)).getResultType());
        assertEquals(Arrays.asList("PD-0501", "PD-0503"), defectNos(SUBMITTED));
        assertEquals(Arrays.asList("PD-0502"), defectNos(NOT_SUBMITTED));

        PreDefectBean empty = detail("502").getPreDefectBean();
        // Defect 502 has no matters, so the check alone refuses it, with result type 0 and a
        // message; no upload is tried.
        ResultTypeBean check = first(PreDefectDataManager.sPreDefectDataModel.checkSubmitMalfunctionObservable(
                new PreDefectServerInterface.UploadPreDefectArg(USER, empty, 1)));
        assertEquals(0, check.getResultType());
        assertEquals("Please add the defects first", check.getResultMessage());
    }

    /** A list load that the server refuses turns the loading indicator off and shows the failure. */
    @Test
    public void refusedListLoadStopsLoading() {
        // Every call to StaffGetMalfunctionListV2 in this test fails with a state error carrying
        // code 3001.
        backend.register("StaffGetMalfunctionListV2", call -> {
            throw new Backend.StateException(3001, "Server busy");
        });
        PreDefectMultiListPresenter list = new PreDefectMultiListPresenter(NOT_SUBMITTED, PrehandoverRole.ROLE_TYPE_Prehandover2_MonitoringGroup);
        list.attachView(keep(new ListView()));
        list.reLoadFirstPage();
        await("list fail");
        // events is only searched, not read in sequence, so the loading-off callback is found
        // whether it came before or after the failure.
        assertTrue(events.toString(), events.contains("list loading off"));
    }

    /** A deleted point leaves the defect; a processed defect moves on to the processed status. */
    @Test
    public void deleteAPointAndProcessTheDefect() {
        PreDefectDeleteOperatorPresenter delete = new PreDefectDeleteOperatorPresenter();
        delete.attachView(keep(new DeleteView()));
        // The second point at spinner position 1 is matter 9002: the position 0 list goes from
        // 9001, 9002, 9004 to 9001, 9004.
        delete.deletePoint(detail("501").getPrehandoverBySelectSpinnaPosMatterList(1).get(1));
        await("deleted");
        assertEquals(Arrays.asList("9001", "9004"), matterIds(detail("501").getPrehandoverBySelectSpinnaPosMatterList(0)));

        // processComplete runs as the follow-up role. The test waits for the view's success
        // callback before reloading the defect to read its status.
        PreDefectUpdateStatusOperatorPresenter update = new PreDefectUpdateStatusOperatorPresenter("501",
                PrehandoverRole.ROLE_TYPE_Prehandover2_FollowUp);
        update.attachView(keep(new UpdateView()));
        update.processComplete();
        await("updated 6");
        assertEquals(5, detail("501").getPreDefectBean().getStatus());
    }

    /** A remark added to a defect shows in its remark list; an empty one is refused. */
    @Test
    public void remarkAddedToADefectShowsInItsList() {
        PreDefectSubmitRemarkOperatorPresenter submit = new PreDefectSubmitRemarkOperatorPresenter();
        submit.attachView(keep(new SubmitRemarkView()));
        submit.submitRemark("501", "Keys handed to the contractor", false, PrehandoverRole.ROLE_TYPE_Prehandover2_MonitoringGroup);
        await("remark submitted");
        // A remark of only a space is refused; the presenter reports this through showInfo, which
        // FakeView records with the info prefix.
        submit.submitRemark("501", " ", false, PrehandoverRole.ROLE_TYPE_Prehandover2_MonitoringGroup);
        await("info Submission failed");

        PreDefectRemarkListPresenter remarks = new PreDefectRemarkListPresenter(PrehandoverRole.ROLE_TYPE_Prehandover2_MonitoringGroup, "501");
        remarks.attachView(keep(new RemarkView()));
        remarks.updateRemarkList();
        await("remarks");
        List<String> texts = new ArrayList<>();
        for (RemarkBean remark : remarks.getRemarkBeanList()) {
            texts.add(remark.getRemark());
        }
        // The new remark comes after the two the defect already holds.
        assertEquals(Arrays.asList("Owner will be on site on Monday", "Contractor booked", "Keys handed to the contractor"), texts);

        PreDefectRemarkListPresenter none = new PreDefectRemarkListPresenter(PrehandoverRole.ROLE_TYPE_Prehandover2_MonitoringGroup, "502");
        none.attachView(keep(new RemarkView()));
        none.updateRemarkList();
        // Defect 502 has no remarks, so its load ends in the empty callback rather than "remarks".
        await("remarks empty");
    }

    /** Each pre-handover role works through its own three state tabs; anyone else sees the owner's. */
    @Test
    public void stateTabsFollowTheRole() {
        assertEquals(Arrays.asList(NOT_SUBMITTED, SUBMITTED, PreDefectStateBean.STATE_MonitoringGroup_3_HasBeenReviewed),
                states(PrehandoverRole.ROLE_TYPE_Prehandover2_MonitoringGroup));
        assertEquals(PreDefectStateBean.STATE_Check_2_ToBeCheck, states(PrehandoverRole.ROLE_TYPE_Prehandover2_Check).get(1));
        // A role string that matches none of the pre-handover role constants gets the single owner
        // tab.
        assertEquals(Arrays.asList(PreDefectStateBean.STATE_Owner_Submitted), states("2002"));
    }

    /** A defect sent back to the contractor shows why; once it moves on, its status shows. */
    @Test
    public void contractorSeesWhyADefectCameBack() {
        String contractor = PrehandoverRole.ROLE_TYPE_Prehandover2_FollowUp;
        // getRoleStateName returns a string resource id. With IsAgain true, Status 4 coming from
        // status 6 gives the check-failed name, while Status 7 gives the acceptance name even
        // though FromStatus is 5.
        assertEquals(R.string.prehandover_defect_state_CheckNoThrough, (int) PreDefectBeanHelper.getRoleStateName(
                new Gson().fromJson("{\"Status\":4,\"IsAgain\":true,\"FromStatus\":6}", PreDefectBean.class), contractor));
        assertEquals(R.string.prehandover_defect_state_AcceptanceThrough, (int) PreDefectBeanHelper.getRoleStateName(
                new Gson().fromJson("{\"Status\":7,\"IsAgain\":true,\"FromStatus\":5}", PreDefectBean.class), contractor));
    }

    /** The item list of a defect shows its items; a chosen item is handed to the page. */
    @Test
    public void itemListShowsTheItemsAndSelectsOne() {
        PrehandoverItemListPresenter items = new PrehandoverItemListPresenter("61", "501", "21", null, null, null);
        items.attachView(keep(new ItemListView()));
        items.updatePrehandoverItemList();
        await("items");
        assertEquals(4, items.getPrehandoverItemListSize());
        // Index 1 in the loaded list is the item whose point id is 802, which the selection
        // callback records.
        items.selectPrehandoverItem(1);
        await("selected 802");
    }

    /** A matter saved for an existing defect joins that defect instead of making a new one. */
    @Test
    public void matterSavedForADefectJoinsIt() {
        // Naming defect 501 in the argument is what makes the returned MalfunctionId 501 rather
        // than the id of a new defect.
        SubmitMatterArg arg = new SubmitMatterArg("501", "61");
        arg.setUser(USER);
        arg.setMalfunctionClassId("22");
        arg.setContentStr("Cabinet door loose");
        arg.setRequestMatterList(new ArrayList<>(Arrays.asList(PrehandoverItemBean.newLocalTextInstance())));
        assertEquals("501", first(PrehandoverDataManager.submitMatterObservable(arg)).getMalfunctionId());
    }

    /** The unsaved local matter is kept in storage and read back after a restart. */
    @Test
    public void localMatterIsReadBackAfterARestart() {
        PrehandoverMatter draft = PrehandoverMatter.newLocalEmptyInstance("91234567", null);
        draft.addPrehandoverMatter(PrehandoverItemBean.newLocalPictureInstance("kitchen.png"));
        // Saving writes the draft to storage. destroyAllCache then drops the in-memory copy, so
        // the next getLocalPrehandoverMatter has to read it back.
        PrehandoverDataManager.getCache().setLocalPrehandoverMatter(draft);
        PrehandoverDataManager.getCache().saveLocalPrehandoverMatter();
        PrehandoverDataManager.destroyAllCache();
        PrehandoverMatter restored = PrehandoverDataManager.getCache().getLocalPrehandoverMatter();
        // Clears the cached draft once it has been read back.
        PrehandoverDataManager.getCache().setLocalPrehandoverMatter(null);
        assertEquals(1, restored.getItemListCount());
        assertEquals("91234567", restored.getOwnerPhone());
    }

    /**
     * Loads the first page of a state's list as the monitoring group role and returns the defect
     * numbers in list order. events is cleared so that this "list" entry cannot satisfy a later
     * await.
     */
    private List<String> defectNos(PreDefectStateBean state) {
        PreDefectMultiListPresenter list = new PreDefectMultiListPresenter(state, PrehandoverRole.ROLE_TYPE_Prehandover2_MonitoringGroup);
        list.attachView(keep(new ListView()));
        list.reLoadFirstPage();
        await("list");
        events.clear();
        List<String> nos = new ArrayList<>();
        for (int i = 0; i < list.getPreDefectBeanListSize(); i++) {
            nos.add(list.getPreDefectBean8Position(i).getMalfunctionNo());
        }
        return nos;
    }

    private PreDefectDetailPresenter detail(String id) {
        return detail(id, "detail");
    }

    /**
     * Makes a fresh presenter on each call, so the defect is reloaded from the backend and
     * reflects deletes and updates made earlier in the same test. The caller names the callback to
     * wait for: "detail" for a found defect, or another one such as "detail empty".
     */
    private PreDefectDetailPresenter detail(String id, String event) {
        PreDefectDetailPresenter detail = new PreDefectDetailPresenter(id, PrehandoverRole.ROLE_TYPE_Prehandover2_MonitoringGroup);
        detail.attachView(keep(new DetailView()));
        detail.updatePreDefectDetail(false);
        await(event);
        events.clear();
        return detail;
    }

    /**
     * There is no await here: the list is read right after updatePreDefectStateList, so this
     * relies on the presenter filling it before that call returns.
     */
    private List<PreDefectStateBean> states(String role) {
        PreDefectStateListPresenter presenter = new PreDefectStateListPresenter(role, true);
        presenter.attachView(keep(new StateView()));
        presenter.updatePreDefectStateList();
        return presenter.getPreDefectStateBeanList();
    }

    private static List<String> matterIds(List<PrehandoverPointBean> points) {
        List<String> ids = new ArrayList<>();
        for (PrehandoverPointBean point : points) {
            ids.add(point.getMatterId());
        }
        return ids;
    }

    /**
     * Subscribes, then idles the main looper and yields to other threads until one value arrives
     * or 10 seconds pass. Errors are only printed, so a stream that fails or stays empty ends with
     * result.get(0) throwing IndexOutOfBoundsException.
     */
    private <T> T first(Observable<T> observable) {
        final List<T> result = new ArrayList<>();
        observable.subscribe(result::add, Throwable::printStackTrace);
        long end = System.currentTimeMillis() + 10000;
        while (result.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        return result.get(0);
    }

    /**
     * Returns its argument, so keeping a view and passing it to attachView fit in one expression.
     */
    private <V> V keep(V view) {
        views.add(view);
        return view;
    }

    /**
     * Polls the same way as first, but on events. On timeout, the assertion message lists every
     * event seen, which shows which callback came instead.
     */
    private void await(String event) {
        long end = System.currentTimeMillis() + 10000;
        while (!events.contains(event) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue(event + " not in " + events, events.contains(event));
    }

    /**
     * Holds the view methods shared by the interfaces below. As public methods of a superclass,
     * they satisfy those interfaces in each subclass. Only showInfo records an event, the user
     * calls answer at once with USER, and getContext and getResourceString go through the
     * activity.
     */
    private abstract class FakeView {
        public Context getContext() {
            return activity;
        }

        public void showInfo(String info) {
            events.add("info " + info);
        }

        public String getResourceString(int resId, Object... formatArgs) {
            return activity.getString(resId, formatArgs);
        }

        public void showDialog(AlertDialog.Builder builder) {
        }

        public UserInterface getUser() {
            return USER;
        }

        public void showKickOutUiAction(String message) {
        }

        public void showPermissionRejectUiAction(String message) {
        }

        public void showIdentityInvalidationUiAction(String message) {
        }

        public Observable<UserInterface> showUserLoginUiAction() {
            return Observable.just(USER);
        }

        public void showUserNoExistUiAction() {
        }

        public Observable<PrehandoverUserInterface> getPrehandoverUser() {
            return Observable.just(USER);
        }

        public void toSaveUser(String userJson) {
        }
    }

    /**
     * Records only the end of loading (isLoading false), success, failure and an empty list.
     * defectNos awaits "list", and the refused-load test awaits "list fail".
     */
    private class ListView extends FakeView implements PreDefectMultiListView {
        public void showLoadingPreDefectListUi(boolean isFirstPage, boolean isLoading, boolean isAll) {
            if (!isLoading) events.add("list loading off");
        }

        public void showPreDefectListUi() {
        }

        public void showGetPreDefectListFirstPageSuccUi() {
            events.add("list");
        }

        public void showFailPreDefectListUi() {
            events.add("list fail");
        }

        public void showEmptyPreDefectListUi() {
            events.add("list empty");
        }

        public void showSelectedPreDefectUiAction(PreDefectBean preDefectBean) {
        }
    }

    private class DetailView extends FakeView implements PreDefectDetailView {
        public void showLoadingPreDefectDetailUi() {
        }

        public void showFailPreDefectDetailUi() {
            events.add("detail fail");
        }

        public void showEmptyPreDefectDetailUi() {
            events.add("detail empty");
        }

        public void showPreDefectDetailUi() {
            events.add("detail");
        }

        public void showMatterListUi8Position() {
        }

        public void showSelectedPreDefectUiAction(PrehandoverMatter prehandoverMatter) {
        }
    }

    private class DeleteView extends FakeView implements PreDefectDeleteOperatorView {
        public void showDeleteMattersSuccUi() {
            events.add("deleted");
        }

        public void closePage() {
        }
    }

    private class UpdateView extends FakeView implements PreDefectUpdateStatusOperatorView {
        /**
         * The state passed to this callback is part of the event, so await must name it, as in
         * "updated 6".
         */
        public void showUpdateStatusSuccUi(int state) {
            events.add("updated " + state);
        }

        public void closePage() {
        }

        public void showSubmitCheckUi() {
        }
    }

    private class SubmitRemarkView extends FakeView implements PreDefectSubmitRemarkOperatorView {
        public void showSubmitRemarkSuccUi() {
            events.add("remark submitted");
        }

        public void closePage() {
        }
    }

    private class RemarkView extends FakeView implements PreDefectRemarkListView {
        public void showLoadingRemarkListUi() {
        }

        public void showFailRemarkListUi() {
            events.add("remarks fail");
        }

        public void showEmptyRemarkListUi() {
            events.add("remarks empty");
        }

        public void showRemarkListUi() {
            events.add("remarks");
        }

        public void showSelectedRemarkUiAction(RemarkBean remarkBean) {
        }
    }

    private class StateView extends FakeView implements PreDefectStateListView {
        public void showTitleUi(String title) {
        }

        public void showLoadingPreDefectStateListUi() {
        }

        public void showFailPreDefectStateListUi() {
        }

        public void showEmptyPreDefectStateListUi() {
        }

        public void showPreDefectStateListUi() {
        }

        public void showSelectedPreDefectStateUiAction(PreDefectStateBean preDefectStateBean) {
        }
    }

    private class ItemListView extends FakeView implements PrehandoverItemListView {
        public void showPrehandoverItemListUi() {
            events.add("items");
        }

        public void showLoadingPrehandoverItemListUi() {
        }

        public void showFailPrehandoverItemListUi() {
        }

        public void showEmptyPrehandoverItemListUi() {
        }

        /**
         * Records the chosen item's point id, so a selection shows up as a string such as
         * "selected 802".
         */
        public void showSelectedPrehandoverItemUiAction(PrehandoverItemBean prehandoverItemBean) {
            events.add("selected " + prehandoverItemBean.getMalfunctionPointId());
        }
    }
}
