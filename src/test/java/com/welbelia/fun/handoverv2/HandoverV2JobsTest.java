/*
 * Runs handover v2 defect, item, matter, tag, owner and staff jobs against a local Backend,
 * through the part's presenters and data managers. setUp points the service URL property at the
 * backend, then builds the app configuration and server options, and initializes the request layer
 * and HandoverV2Module with them. The inner view classes turn presenter callbacks into strings in
 * events. await and first idle the main looper until an expected event or value arrives, or until
 * ten seconds pass. tearDown clears the defect cache and stops the backend after each test.
 */
package com.welbelia.fun.handoverv2;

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
import com.welbelia.fun.handoverv2.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.presenter.PrehandoverItemListPresenter;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.view.inter.PrehandoverItemListView;
import com.welbelia.fun.handoverv2.defect.model.HandoverV2DefectServerInterface;
import com.welbelia.fun.handoverv2.defect.model.PreDefectBeanHelper;
import com.welbelia.fun.handoverv2.defect.model.PreDefectDataManager;
import com.welbelia.fun.handoverv2.defect.model.bean.PreDefectBean;
import com.welbelia.fun.handoverv2.defect.model.bean.FoaRecord;
import com.welbelia.fun.handoverv2.defect.presenter.PreDefectDetailPresenter;
import com.welbelia.fun.handoverv2.defect.presenter.PreHandoverCommitOwnerInformationPresenter;
import com.welbelia.fun.handoverv2.defect.presenter.PreDefectMultiListPresenter;
import com.welbelia.fun.handoverv2.defect.view.inter.PreDefectDetailView;
import com.welbelia.fun.handoverv2.defect.view.inter.PreDefectMultiListView;
import com.welbelia.fun.handoverv2.defect.view.inter.PreHandoverCommitOwnerInformationView;
import com.welbelia.fun.handoverv2.defectState.model.bean.PreDefectStateBean;
import com.welbelia.fun.handoverv2.defectState.model.defectRole.HandoverV2RoleHelper;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.HandoverV2UserInterface;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.HandoverV2DataManager;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.MalfunctionClassBean;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.PrehandoverSubmitResultBean;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.SubmitMatterArg;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.PrehandoverTagBean;
import com.welbelia.fun.handoverv2.prehandoverMatter.presenter.PrehandoverClassTagListPresenter;
import com.welbelia.fun.handoverv2.creator.defectCreator.prehandoverMatter.PrehandoverCreatorMatterEditionFragment;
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
import java.util.List;
import java.util.Locale;

import rx.Observable;
import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The handover v2 defect jobs through the part's presenters and data models, against the backend
 * stand-in, with HandoverV2Module set up for the staff side.
 */
@RunWith(RobolectricTestRunner.class)
public class HandoverV2JobsTest {
    /**
     * Logged-in user, built with Gson from a user id and a token; the views and the submit
     * arguments all hand it out.
     */
    private static final StaffBean USER = new Gson().fromJson("{\"UserId\":\"1\",\"UserToken\":\"token01\"}", StaffBean.class);
    /**
     * Role shared by the list and detail presenters, and the staff role that
     * rolesTellStaffFromOwner checks.
     */
    private static final String ROLE = HandoverV2RoleHelper.ROLE_TYPE_HandoverV22_MonitoringGroup;

    private Backend backend;
    private Activity activity;
    /**
     * Strings that the view callbacks append; the list is never cleared within a test, so waiting
     * a second time for the same event returns at once.
     */
    private final List<String> events = new ArrayList<>();
    /** The presenters hold their views weakly; the test keeps them alive. */
    private final List<Object> views = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = new Backend(0);
        // The property is set to the backend's address before any configuration or server option
        // is built below.
        System.setProperty("welbelia.service.url", backend.getUrl());
        Application app = RuntimeEnvironment.getApplication();
        new AppConfiguration.Builder().create(app);
        ServerOption serverOption = ServerUtil.getBgServerOption();
        ServerRequest.getInstance().init(new ServerRequestConfiguration(true, serverOption));
        // The request layer and the module get the same ServerOption, so both send calls to the
        // same backend.
        HandoverV2Module.getInstance().init(app, serverOption, Locale.ENGLISH, ServerUtil.getDefaultSelectedEstate(), false);
        // A plain started Activity that gives the views a Context and resource strings.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The defect data cache is static, so it is cleared here to keep one test's loaded defects
        // out of the next test.
        PreDefectDataManager.destroyAllCache();
        backend.stop();
    }

    /** The defect list of a state shows the stored defects; a chosen one shows its detail. */
    @Test
    public void defectListAndTheDetailOfOne() {
        PreDefectMultiListPresenter list = new PreDefectMultiListPresenter(PreDefectStateBean.STATE_MonitoringGroup_1_NotSubmitted, ROLE);
        list.attachView(keep(new ListView()));
        // Loading runs asynchronously; await("list") returns once
        // showGetPreDefectListFirstPageSuccUi has been called.
        list.reLoadFirstPage();
        await("list");
        assertTrue(list.getPreDefectBeanListSize() > 1);
        PreDefectBean chosen = list.getPreDefectBean8Position(0);

        // The first listed defect's id drives the detail load, and the detail must report the same
        // MalfunctionNo.
        PreDefectDetailPresenter detail = new PreDefectDetailPresenter(chosen.getMalfunctionId(), ROLE);
        detail.attachView(keep(new DetailView()));
        detail.updatePreDefectDetail(false);
        await("detail");
        assertEquals(chosen.getMalfunctionNo(), detail.getPreDefectBean().getMalfunctionNo());
    }

    /** A list load that the server refuses turns the loading indicator off and shows the failure. */
    @Test
    public void refusedListLoadStopsLoading() {
        // Registering a handler that throws StateException 3001 makes the list call fail, so the
        // presenter must call showFailPreDefectListUi and also turn loading off.
        backend.register("StaffGetMalfunctionListV2", call -> {
            throw new Backend.StateException(3001, "Server busy");
        });
        PreDefectMultiListPresenter list = new PreDefectMultiListPresenter(PreDefectStateBean.STATE_MonitoringGroup_1_NotSubmitted, ROLE);
        list.attachView(keep(new ListView()));
        list.reLoadFirstPage();
        await("list fail");
        assertTrue(events.toString(), events.contains("list loading off"));
    }

    /** A contractor sees a defect sent back after a failed check as check not passed. */
    @Test
    public void resubmittedAfterAFailedCheckShowsCheckNotPassed() {
        PreDefectBean bean = new Gson().fromJson("{\"Status\":4,\"IsAgain\":true,\"FromStatus\":6}", PreDefectBean.class);
        // Status 4 with IsAgain true and FromStatus 6 must map to the CheckNoThrough string
        // resource; the int cast makes this a numeric comparison.
        assertEquals(R.string.prehandover_defect_state_CheckNoThrough, (int) PreDefectBeanHelper.getContratorStateName(bean));
    }

    /** The item list shows the items stored for the work tray. */
    @Test
    public void itemListShowsTheStoredItems() {
        PrehandoverItemListPresenter items = new PrehandoverItemListPresenter("61", null, null, null, null);
        items.attachView(keep(new ItemListView()));
        items.updatePrehandoverItemList();
        await("items");
        List<String> contents = new ArrayList<>();
        for (PrehandoverItemBean item : items.getPrehandoverItemBeanList()) {
            contents.add(item.getContentStr());
        }
        // List equality checks both order and count, so exactly these seven items must come back
        // in this order.
        assertEquals(java.util.Arrays.asList("Living room wall", "Bedroom wall", "Crack above the window", "Paint peeling", "Tap leaking",
                "Loose skirting", "Scratched floor tile"), contents);
    }

    /** A matter saved for a new unit makes a new defect, which the not-submitted list then shows. */
    @Test
    public void savedMatterMakesADefectThatTheListShows() {
        // The defect id "0" asks for a new defect, unlike "501" in matterSavedForADefectJoinsIt,
        // where the matter joins the existing defect.
        SubmitMatterArg arg = new SubmitMatterArg("0", "61");
        arg.setUser(USER);
        arg.setMalfunctionClassId("74");
        arg.setPointName("Kitchen");
        arg.setContentStr("Cabinet door loose");
        arg.setLocationObj(new PrehandoverCreatorMatterEditionFragment.TempLocationBean("Tower 3", "2", "D"));
        // first blocks until the save emits; result type 1 is the outcome expected for a new
        // defect.
        PrehandoverSubmitResultBean saved = first(HandoverV2DataManager.submitMatterObservable(arg));
        assertEquals(1, saved.getResultType());

        PreDefectMultiListPresenter list = new PreDefectMultiListPresenter(PreDefectStateBean.STATE_MonitoringGroup_1_NotSubmitted, ROLE);
        list.attachView(keep(new ListView()));
        list.reLoadFirstPage();
        await("list");
        List<String> units = new ArrayList<>();
        for (PreDefectBean defect : list.getPreDefectBeanList()) {
            // Entries are "id building unit", so this location should list as "<new id> Tower 3
            // D"; the floor "2" is not part of it.
            units.add(defect.getMalfunctionId() + " " + defect.getBuilding() + " " + defect.getUnit());
        }
        assertTrue(units.toString(), units.contains(saved.getMalfunctionId() + " Tower 3 D"));
    }

    /** A matter saved for an existing defect joins that defect instead of making a new one. */
    @Test
    public void matterSavedForADefectJoinsIt() {
        SubmitMatterArg arg = new SubmitMatterArg("501", "61");
        arg.setUser(USER);
        arg.setMalfunctionClassId("74");
        arg.setContentStr("Cabinet door loose");
        arg.setLocationObj(new PrehandoverCreatorMatterEditionFragment.TempLocationBean("Tower 3", "2", "D"));
        assertEquals("501", first(HandoverV2DataManager.submitMatterObservable(arg)).getMalfunctionId());
    }

    /** The unsaved local matter is kept in storage and read back after a restart. */
    @Test
    public void localMatterIsReadBackAfterARestart() {
        MalfunctionClassBean draft = MalfunctionClassBean.newLocalEmptyInstance("91234567", null);
        draft.addPrehandoverMatter(PrehandoverItemBean.newLocalPictureInstance("kitchen.png"));
        // The draft has owner phone 91234567 and one picture item; it is saved, then the cache is
        // destroyed, so getCache must read it back from storage.
        HandoverV2DataManager.getCache().setLocalMalfunctionClass(draft);
        HandoverV2DataManager.getCache().saveLocalPrehandoverMatter();
        HandoverV2DataManager.destroyAllCache();
        MalfunctionClassBean restored = HandoverV2DataManager.getCache().getLocalMalfunctionClass();
        // Clears the stored draft so later tests do not find it; the assertions use the restored
        // reference, which is already held.
        HandoverV2DataManager.getCache().setLocalMalfunctionClass(null);
        assertEquals(1, restored.getItemListCount());
        assertEquals("91234567", restored.getOwnerPhone());
    }

    /** A checked class tag can still be unchecked when the list has been loaded again. */
    @Test
    public void checkedTagUnchecksAfterAReload() {
        PrehandoverClassTagListPresenter tags = new PrehandoverClassTagListPresenter();
        // Switching the same tag twice toggles it: the ids read "74", then "". The second call
        // uses a new, equal-valued instance, so unchecking must match the tag by its id, not by
        // the object.
        tags.switchClassCheck(new PrehandoverTagBean("74", "Kitchen"));
        assertEquals("74", tags.getMalfunctionClassIdList());
        tags.switchClassCheck(new PrehandoverTagBean("74", "Kitchen"));
        assertEquals("", tags.getMalfunctionClassIdList());
    }

    /** A listed matter still being submitted has no items here; it shows the server's count. */
    @Test
    public void listedMatterBeingSubmittedShowsTheServerCount() {
        // State 3 with a server amount of 2; the getter must report 2 even though the matter holds
        // no items here.
        MalfunctionClassBean matter = new Gson().fromJson("{\"MatterState\":3,\"MatterPrecessingAmount\":2}", MalfunctionClassBean.class);
        assertEquals(2, (int) matter.getMatterPrecessingAmount());
    }

    /** The owner's contact details are stored on the defect and come back with its detail. */
    @Test
    public void ownerContactIsStoredOnTheDefect() {
        PreHandoverCommitOwnerInformationPresenter commit = new PreHandoverCommitOwnerInformationPresenter();
        commit.attachView(keep(new OwnerView()));
        // An empty phone number makes the owner data invalid.
        assertFalse(commit.isDataValid("Chan Siu Ming", "", "chan@example.com"));
        // Saves the owner's name, phone and email on defect 501; OwnerView records "owner saved"
        // when the presenter moves on to the result page.
        commit.commitReservation("Chan Siu Ming", "91234567", "chan@example.com", "", "", "501");
        await("owner saved");

        PreDefectDetailPresenter detail = new PreDefectDetailPresenter("501", ROLE);
        detail.attachView(keep(new DetailView()));
        detail.updatePreDefectDetail(false);
        await("detail");
        // The owner's details come back in the defect's MalfunctionBook record.
        FoaRecord book = detail.getPreDefectBean().getMalfunctionBook();
        assertEquals("Chan Siu Ming", book.getNameOfOwner());
        assertEquals("91234567", book.getContactTel1());
    }

    /** The staff that a defect can be passed on to are read as users. */
    @Test
    public void staffListReadsEachStaff() {
        HandoverV2DefectServerInterface.GetStaffInfoListArg arg = new HandoverV2DefectServerInterface.GetStaffInfoListArg();
        arg.setUser(USER);
        final List<List<UserInterface>> result = new ArrayList<>();
        // Subscribes straight to the data model with the same polling as first, because this call
        // has no view; errors are only printed, so a failed call shows up as an empty result.
        PreDefectDataManager.sPreDefectDataModel.GetStaffInfoListObservable(arg).subscribe(result::add, Throwable::printStackTrace);
        long end = System.currentTimeMillis() + 10000;
        while (result.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        // Two staff are expected, and the second must have user id 302 and an English name.
        assertEquals(2, result.get(0).size());
        assertEquals("302", result.get(0).get(1).getUserId());
        assertEquals("Lee Siu Ming", result.get(0).get(1).getUserName8LanguageMode(Locale.ENGLISH));
    }

    /** Staff roles open the staff pages; the owner and unknown ids do not. */
    @Test
    public void rolesTellStaffFromOwner() {
        assertTrue(HandoverV2RoleHelper.checkIfHandoverV2Staff(ROLE));
        assertTrue(HandoverV2RoleHelper.checkIfHandoverV2Staff(HandoverV2RoleHelper.ROLE_TYPE_HandoverV22_FollowUpMain));
        assertFalse(HandoverV2RoleHelper.checkIfHandoverV2Staff(HandoverV2RoleHelper.ROLE_TYPE_Owner));
        assertFalse(HandoverV2RoleHelper.checkIfHandoverV2Staff(null));
        // The id "-1" counts as the owner role.
        assertTrue(HandoverV2RoleHelper.isRoleHandoverV22Owner("-1"));
    }

    /**
     * Subscribes, then idles the main looper and yields until a value arrives or ten seconds pass,
     * and returns the first value. Errors are printed, not rethrown, so if nothing arrived, get(0)
     * throws an IndexOutOfBoundsException and the test fails there.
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
     * Stores the view in views so it stays reachable for the whole test, then returns it for
     * inline use in attachView.
     */
    private <V> V keep(V view) {
        views.add(view);
        return view;
    }

    /**
     * Polls the main looper until the event is recorded or ten seconds pass; the assertion message
     * lists every event seen, which helps when a callback other than the expected one fired.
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
     * Base for the view classes: it supplies the methods their interfaces share. Context and
     * strings come from the test activity, info messages are recorded with an "info " prefix, and
     * user and login requests return USER at once; the dialog, kick-out, permission and identity
     * actions do nothing.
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

        public Observable<HandoverV2UserInterface> getHandoverV2User() {
            return Observable.just(USER);
        }

        public void toSaveUser(String userJson) {
        }
    }

    private class ListView extends FakeView implements PreDefectMultiListView {
        /**
         * Only the moment loading is turned off is recorded, as "list loading off"; the page flags
         * are ignored.
         */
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

    private class ItemListView extends FakeView implements PrehandoverItemListView {
        public void showPrehandoverItemListUi() {
            events.add("items");
        }

        public void showLoadingPrehandoverItemListUi() {
        }

        public void showFailPrehandoverItemListUi() {
            events.add("items fail");
        }

        public void showEmptyPrehandoverItemListUi() {
            events.add("items empty");
        }

        public void showSelectedPrehandoverItemUiAction(PrehandoverItemBean prehandoverItemBean) {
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

        public void showSelectedPreDefectUiAction(MalfunctionClassBean matter) {
        }
    }

    private class OwnerView extends FakeView implements PreHandoverCommitOwnerInformationView {
        public void setFoaDateTimeUi(String datetime) {
        }

        public void updateSpeUI1() {
        }

        public void go2FoaResultRecordUi() {
            events.add("owner saved");
        }

        public void showEmptyUI() {
        }
    }
}
