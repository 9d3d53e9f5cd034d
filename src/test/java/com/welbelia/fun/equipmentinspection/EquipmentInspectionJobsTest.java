/*
 * Exercises the equipment inspection presenters and data models without screens: each test builds
 * a presenter, attaches a FakeView subclass that turns view callbacks into strings in events,
 * starts a load or an upload, and await spins the main looper until the expected string appears.
 * setUp points the service URL at a fresh Backend, initializes ServerRequest and six modules with
 * the same options and estate, and builds a plain Activity that the views use as their context.
 * Results are then read from presenter getters, from the data model's upload caches and from
 * backend.store. All fake views of a test share one events list and one USER.
 */
package com.welbelia.fun.equipmentinspection;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.google.gson.Gson;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.fun.equipmentinspection.eqtaskitem.EQTaskItemModule;
import com.welbelia.fun.equipmentinspection.eqtaskitem.model.EQTaskItemDataManager;
import com.welbelia.fun.equipmentinspection.eqtaskitem.model.EQTaskItemServerInterface;
import com.welbelia.fun.equipmentinspection.eqtaskitem.model.bean.EQTaskItemBean;
import com.welbelia.fun.equipmentinspection.eqtaskitem.model.bean.ResultBean;
import com.welbelia.fun.equipmentinspection.eqtaskitem.presenter.EQTaskItemCreatorPresenter;
import com.welbelia.fun.equipmentinspection.eqtaskitem.presenter.EQTaskItemDetailPresenter;
import com.welbelia.fun.equipmentinspection.eqtaskitem.view.inter.EQTaskItemCreatorView;
import com.welbelia.fun.equipmentinspection.eqtaskitem.view.inter.EQTaskItemDetailView;
import com.welbelia.fun.equipmentinspection.equipmentcategory.EquipmentCategoryModule;
import com.welbelia.fun.equipmentinspection.equipmentcategory.model.bean.EquipmentCategoryBean;
import com.welbelia.fun.equipmentinspection.equipmentcategory.presenter.EquipmentCategoryListPresenter;
import com.welbelia.fun.equipmentinspection.equipmentcategory.view.inter.EquipmentCategoryListView;
import com.welbelia.fun.equipmentinspection.equipmenttask.EquipmentTaskModule;
import com.welbelia.fun.equipmentinspection.equipmenttask.model.bean.EQEquipmentItemEntity;
import com.welbelia.fun.equipmentinspection.equipmenttask.model.bean.EquipmentTaskBean;
import com.welbelia.fun.equipmentinspection.equipmenttask.presenter.EquipmentTaskMultiListPresenter;
import com.welbelia.fun.equipmentinspection.equipmenttask.view.inter.EquipmentTaskMultiListView;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.EquipmentTaskRecordModule;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.model.bean.EquipmentTaskRecordBean;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.presenter.EquipmentTaskRecordDetailPresenter;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.presenter.EquipmentTaskRecordMultiListPresenter;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.view.inter.EquipmentTaskRecordDetailView;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.view.inter.EquipmentTaskRecordMultiListView;
import com.welbelia.fun.equipmentinspection.locationSelection.building.model.bean.BuildingBean;
import com.welbelia.fun.equipmentinspection.locationSelection.building.presenter.BuildingListPresenter;
import com.welbelia.fun.equipmentinspection.locationSelection.building.view.inter.BuildingListView;
import com.welbelia.fun.equipmentinspection.locationSelection.floor.model.bean.FloorBean;
import com.welbelia.fun.equipmentinspection.locationSelection.unit.model.bean.UnitBean;
import com.welbelia.fun.equipmentinspection.equipmenttaskstate.model.bean.EquipmentTaskStateBean;
import com.welbelia.fun.equipmentinspection.other.OtherModule;
import com.welbelia.fun.equipmentinspection.publisheqtask.PublishEQTaskModule;
import com.welbelia.fun.equipmentinspection.publisheqtask.model.PublishEQTaskServerInterface;
import com.welbelia.fun.equipmentinspection.publisheqtask.model.bean.PublishEQTaskBean;
import com.welbelia.fun.equipmentinspection.publisheqtask.presenter.PublishEQTaskCreatorPresenter;
import com.welbelia.fun.equipmentinspection.publisheqtask.presenter.PublishEQTaskMultiListPresenter;
import com.welbelia.fun.equipmentinspection.publisheqtask.view.inter.PublishEQTaskCreatorView;
import com.welbelia.fun.equipmentinspection.publisheqtask.view.inter.PublishEQTaskMultiListView;
import com.welbelia.fun.equipmentinspection.other.model.OtherServerInterface;
import com.welbelia.fun.equipmentinspection.other.presenter.GetQRCodeEQTask4ListPresenter;
import com.welbelia.fun.equipmentinspection.other.view.inter.GetQRCodeEQTask4ListView;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.serverrequest.ServerRequest;
import com.welbelia.utils.serverrequest.ServerRequestConfiguration;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The equipment inspection jobs through the part's presenters and data models, against the backend
 * stand-in, with the modules set up the way AppApplication sets them up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EquipmentInspectionJobsTest {
    private Backend backend;
    private Activity activity;
    /**
     * Ordered log of the callbacks of every fake view in the test; await only checks membership,
     * so a string recorded earlier still satisfies it.
     */
    private final List<String> events = new ArrayList<>();
    /** Presenters hold their views weakly; the test keeps them. */
    private final List<FakeView> views = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = new Backend(0);
        // The key is given as a literal here; it must name the property the server options read,
        // or requests miss this backend.
        System.setProperty("welbelia.service.url", backend.getUrl());
        Application app = RuntimeEnvironment.getApplication();
        new AppConfiguration.Builder().create(app);
        ServerOption serverOption = ServerUtil.getBgServerOption();
        ServerRequest.getInstance().init(new ServerRequestConfiguration(true, serverOption));
        // Every module the presenters below reach is initialized with the same server option and
        // estate; a presenter of a module left out here would have no server settings.
        EquipmentTaskModule.getInstance().init(app, serverOption, ServerUtil.getDefaultSelectedEstate(), false);
        EQTaskItemModule.getInstance().init(app, serverOption, ServerUtil.getDefaultSelectedEstate(), false);
        OtherModule.getInstance().init(app, serverOption, ServerUtil.getDefaultSelectedEstate(), false);
        EquipmentCategoryModule.getInstance().init(app, serverOption, ServerUtil.getDefaultSelectedEstate(), false);
        PublishEQTaskModule.getInstance().init(app, serverOption, ServerUtil.getDefaultSelectedEstate(), false);
        EquipmentTaskRecordModule.getInstance().init(app, serverOption, ServerUtil.getDefaultSelectedEstate(), false);
        // Built after module setup; FakeView hands it out as the context and resolves resource
        // strings through it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void taskListThenAnItemsIndicatorsThenItsSubmissionShowsInTheList() {
        EquipmentTaskMultiListPresenter list = new EquipmentTaskMultiListPresenter("");
        list.attachView(new ListView());
        // reLoadFirstPage only starts the request; the list is read after await("list"), when the
        // view's list callback has run.
        list.reLoadFirstPage();
        await("list");
        // Today's three items of the user, in two locations; tomorrow's item is not there.
        assertEquals(2, list.getEquipmentTaskListSize());
        // The first group's id string and its two items come from the data seeded in the backend.
        EquipmentTaskBean first = list.getEquipmentTaskBean8Position(0);
        assertEquals("1|2|B", first.getIdStr());
        assertEquals(2, first.getEQTaskItemEntity().size());
        EQTaskItemBean item = first.getEQTaskItemEntity().get(0);
        assertFalse(item.isUploaded());

        // The detail presenter is keyed by the listed item's equipment info id, id flag and record
        // id, so it loads the same item with its indicators.
        EQTaskItemDetailPresenter detail = new EQTaskItemDetailPresenter(item.getEQEquipmentInfoId(),
                "", item.getIdFlag(), item.getEQTaskRecordId());
        detail.attachView(new DetailView());
        detail.updateEQTaskItemDetail();
        await("detail");
        EQTaskItemBean full = detail.getEQTaskItemBean();
        assertEquals(2, full.getEQEquipmentItemEntity().size());

        // The second indicator is marked abnormal with a description; the creator saves the edited
        // bean first and then uploads it, reporting "succ" on success.
        EQEquipmentItemEntity brightness = full.getEQEquipmentItemEntity().get(1);
        brightness.setAbnormal(true);
        brightness.setDescription("Two lamps are off");
        EQTaskItemCreatorPresenter creator = new EQTaskItemCreatorPresenter(item.getEQEquipmentInfoId(), item.getIdFlag(), full);
        creator.attachView(new CreatorView());
        creator.saveEQTaskItemBean(full);
        creator.uploadEditedEQTaskItem1();
        await("succ");

        // Cleared so the following await("list") waits for the new reload instead of matching the
        // "list" recorded by the first load.
        events.clear();
        list.reLoadFirstPage();
        await("list");
        EQTaskItemBean done = list.getEquipmentTaskBean8Position(0).getEQTaskItemEntity().get(0);
        assertTrue(done.isUploaded());
        // After upload the item counts as uploaded, and its ref number is "EQ" followed by its
        // record id, as the server fills it in.
        assertEquals("EQ" + done.getEQTaskRecordId(), done.getRefNo());
    }

    @Test
    public void submittingADoneItemAgainFailsWithTheServersMessage() {
        // A cached result of an item that was submitted meanwhile from elsewhere.
        EQTaskItemBean done = new Gson().fromJson("{\"EQEquipmentItemEntity\":[]}", EQTaskItemBean.class);
        // The id flag is passed as written and the bean has no indicators; the server refuses the
        // upload and its message reaches showInfo, which records it with the "info " prefix.
        EQTaskItemCreatorPresenter creator = new EQTaskItemCreatorPresenter("9", "1_2_3|9|10||08:00_101_9", done);
        creator.attachView(new CreatorView());
        creator.uploadEditedEQTaskItem1();
        await("fail");
        assertTrue(events.toString(), events.contains("info The inspection task has been submitted already"));
    }

    @Test
    public void aCompletedItemSavedOfflineIsUploadedByTheCacheWorker() {
        // The stored item EQI2 is read and its first indicator marked complete; saving it puts it
        // in the data model's cache of completed but not uploaded items, which must then hold
        // exactly one entry.
        EQTaskItemBean item = new Gson().fromJson(backend.store.get("EQTaskItem", "EQTaskItemId", "EQI2"), EQTaskItemBean.class);
        item.getEQEquipmentItemEntity().get(0).setComplete(true);
        new EQTaskItemCreatorPresenter(item.getEQEquipmentInfoId(), item.getIdFlag(), item).saveEQTaskItemBean(item);
        assertEquals(1, EQTaskItemDataManager.sEQTaskItemDataModel.getUploadEQTaskItemArgMapCache4CompleteNotUploaded().size());

        // WorkManager is initialized with a default configuration before getInstance is used, and
        // the unique work name with REPLACE keeps a single upload job; the input carries the same
        // token and user id as USER and the item's id flag.
        WorkManager.initialize(activity, new Configuration.Builder().build());
        WorkManager.getInstance().beginUniqueWork("UploadEquipmentTaskCache", ExistingWorkPolicy.REPLACE,
                Collections.singletonList(new OneTimeWorkRequest.Builder(UploadEQTaskItemCacheWorker.class)
                        .setInputData(new Data.Builder().putString("KEY_EQTaskItem_UserToken", "patrol-token-1")
                                .putString("KEY_IdFlag", item.getIdFlag()).putString("KEY_UserId", "101")
                                .putInt("KEY_Count", 1).build()).build())).enqueue();
        // Polls for up to 10000 ms: idle runs what the worker posted to the main looper and yield
        // lets the worker thread go on, until the upload cache is empty.
        long end = System.currentTimeMillis() + 10000;
        while (!EQTaskItemDataManager.sEQTaskItemDataModel.getUploadEQTaskItemArgMapCache().isEmpty()
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue(EQTaskItemDataManager.sEQTaskItemDataModel.getUploadEQTaskItemArgMapCache().isEmpty());
        // The stored item must now be finished, which shows that the worker sent the cached result
        // to the backend.
        assertEquals(1, backend.store.get("EQTaskItem", "EQTaskItemId", "EQI2").get("IsFinished").getAsInt());
    }

    @Test
    public void recordListOfAbnormalRecordsThenARecordsDetail() {
        EquipmentTaskRecordMultiListPresenter list = new EquipmentTaskRecordMultiListPresenter("");
        list.attachView(new RecordListView());
        // The query status is set before reload, so the first page asked for holds only abnormal
        // records; exactly one, EQR9, is expected.
        list.setQueryStatus(EquipmentTaskStateBean.STATEBEAN_Abnormal.getSearchStatus());
        list.reLoadFirstPage();
        await("records");
        assertEquals(1, list.getEquipmentTaskRecordListSize());
        EquipmentTaskRecordBean record = list.getEquipmentTaskRecordBean8Position(0);
        assertEquals("EQR9", record.getRefNo());

        // The detail presenter gets its three keys through setters, and all must be set before
        // updateEquipmentTaskRecordDetail runs.
        EquipmentTaskRecordDetailPresenter detail = new EquipmentTaskRecordDetailPresenter();
        detail.attachView(new RecordDetailView());
        detail.setEQEquipmentInfoId(record.getEQEquipmentInfoId());
        detail.setIdFlag(record.getIdFlag());
        detail.setEQTaskRecordId(record.getEQTaskRecordId());
        detail.updateEquipmentTaskRecordDetail();
        await("record");
        EquipmentTaskRecordBean full = detail.getEquipmentTaskRecordBean();
        assertTrue(full.isExistAbnormal());
        assertEquals("Door sticks", full.getEQTaskRecordItemEntity().get(0).getAbnormalDescription());
    }

    @Test
    public void publishingATaskNeedsANameThenListsItAndGivesTheStaffItsTask() {
        PublishEQTaskCreatorPresenter creator = new PublishEQTaskCreatorPresenter("0");
        creator.attachView(new PublishCreatorView());
        // The presenter's own upload argument is filled in place, so the second upload below sends
        // the same values with only the name changed.
        PublishEQTaskServerInterface.UploadPublishEQTaskArg arg = creator.getUploadBuzObjArg();
        arg.setEQProjectId(1);
        arg.setEQEquipmentId(2);
        arg.setEQCycleId(3);
        arg.setAssignStaffUserId(101);
        arg.setEQPositionBuildingId("3");
        arg.setEQPositionFloorId("5");
        arg.setEQPositionUnitId("A");
        // Joda's DateTime sets the begin to 23:00 of the current day.
        arg.setBeginDate(DateTime.now().withTime(23, 0, 0, 0).toString());
        arg.setName("");
        // With an empty name the upload is refused and the prompt reaches showInfo as "info Please
        // enter the equipment name".
        creator.uploadEditedPublishEQTask();
        await("fail");
        assertTrue(events.toString(), events.contains("info Please enter the equipment name"));

        arg.setName("Exit sign 3");
        // The same argument, now named, is sent again; "succ" shows the backend accepted it.
        creator.uploadEditedPublishEQTask();
        await("succ");
        PublishEQTaskMultiListPresenter published = new PublishEQTaskMultiListPresenter("");
        published.attachView(new PublishListView());
        // The published list reports "published" only when a page has arrived, so reading position
        // 0 right after await is safe.
        published.reLoadFirstPage();
        await("published");
        assertEquals("Exit sign 3", published.getPublishEQTaskBean8Position(0).getName());

        EquipmentTaskMultiListPresenter tasks = new EquipmentTaskMultiListPresenter("");
        tasks.attachView(new ListView());
        tasks.reLoadFirstPage();
        await("list");
        // The staff user's task list now has three groups, and the new task is the first item of
        // the third.
        assertEquals(3, tasks.getEquipmentTaskListSize());
        assertEquals("Exit sign 3", tasks.getEquipmentTaskBean8Position(2).getEQTaskItemEntity().get(0).getName());
    }

    @Test
    public void publishingFormLoadsTheCyclesThenTheStaff() {
        EquipmentCategoryListPresenter options = new EquipmentCategoryListPresenter();
        options.attachView(new OptionsView());
        // Cycles and staff come in one call; the view records the selected cycle and the selected
        // staff, and the wait is on the staff string.
        options.updateEquipmentCycleAndStaffList();
        await("staff Chan Tai Man");
        // events holds exactly these two strings in this order, so the cycle is selected before
        // the staff and nothing else was reported.
        assertEquals("[cycle Daily, staff Chan Tai Man]", events.toString());
        assertEquals(2, options.getEquipmentCyclerListSize());
    }

    @Test
    public void qrCodeOfAnEquipmentFindsItsTaskOfToday() {
        GetQRCodeEQTask4ListPresenter qr = new GetQRCodeEQTask4ListPresenter();
        qr.attachView(new QrView());
        // The code "4" is passed as the scan; QrView records the size of the first group and
        // checks its QR string inside the callback.
        qr.GetQRCodeEQTask4List("4");
        await("qr 1");
    }

    @Test
    public void positionsListTheBuildingsFloorsAndUnitsEachWithAnAllOptionFirst() {
        BuildingListPresenter positions = new BuildingListPresenter();
        positions.attachView(new PositionsView());
        // The building list includes an "N/A" entry that is selected by default, giving three
        // entries in all.
        positions.updateBuildingList();
        await("buildings");
        assertEquals(3, positions.getBuildingListSize());
        assertEquals("N/A", positions.getSelectedBuildingBean().getBuilding());
        // Selecting building 1 hands its floors to the floor presenter, whose default is again
        // "N/A"; selecting floor 1 gives 2/F and three units, with "N/A" selected.
        positions.selectBuilding(1);
        assertEquals("Block 1", positions.getSelectedBuildingBean().getBuildingName());
        assertEquals("N/A", positions.getFloorListPresenter().getSelectedFloorBean().getFloor());
        positions.getFloorListPresenter().selectFloor(1);
        assertEquals("2/F", positions.getFloorListPresenter().getSelectedFloorBean().getFloorName());
        assertEquals(3, positions.getUnitListPresenter().getUnitListSize());
        assertEquals("N/A", positions.getUnitListPresenter().getSelectedUnitBean().getUnit());
    }

    /**
     * Polls for up to 10000 ms: idle runs everything queued on the main looper, where presenter
     * callbacks arrive, and yield gives background request threads a turn. A timeout fails with
     * the events recorded so far.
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
     * Base for the fake views with the methods their interfaces share: context and resource
     * strings come from the activity, showInfo is recorded with an "info " prefix, the user is
     * USER, and the other UI actions do nothing. The constructor adds each instance to views.
     */
    private abstract class FakeView {
        FakeView() {
            views.add(this);
        }

        public Context getContext() {
            return activity;
        }

        public void showInfo(String info) {
            events.add("info " + info);
        }

        public String getResourceString(int resId, Object... formatArgs) {
            // Formats with the activity's resources, so presenters get the same texts as on a
            // screen.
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

        /**
         * Returns the same user at once, so any login asked for by a presenter goes on as user
         * 101.
         */
        public Observable<UserInterface> showUserLoginUiAction() {
            return Observable.just(USER);
        }

        public void showUserNoExistUiAction() {
        }
    }

    /**
     * The test user 101 with token "patrol-token-1", the same values passed to the cache worker,
     * and one name for every language.
     */
    private static final UserInterface USER = new UserInterface() {
        public String getUserId() {
            return "101";
        }

        public String getUserToken() {
            return "patrol-token-1";
        }

        public String getUserName8LanguageMode(Locale languageMode) {
            return "Chan Tai Man";
        }

        public String getMobilePhone() {
            return "";
        }
    };

    /**
     * Records "list", "empty" or "fail" for the task list; the count, loading and selection
     * callbacks are ignored.
     */
    private class ListView extends FakeView implements EquipmentTaskMultiListView {
        public void showEmptyEquipmentTaskListUi() {
            events.add("empty");
        }

        public void showEquipmentTaskCountUi(EquipmentTaskBean arg) {
        }

        public void showEquipmentTaskListUi() {
            events.add("list");
        }

        public void showFailEquipmentTaskListUi() {
            events.add("fail");
        }

        public void showLoadingEquipmentTaskListUi(boolean arg1, boolean arg2, boolean arg3) {
        }

        public void showSelectedEquipmentTaskUiAction(EquipmentTaskBean arg) {
        }
    }

    /**
     * Records "detail", "empty" or "fail" for a task item's detail.
     */
    private class DetailView extends FakeView implements EQTaskItemDetailView {
        public void showEQTaskItemDetailUi() {
            events.add("detail");
        }

        public void showEmptyEQTaskItemDetailUi() {
            events.add("empty");
        }

        public void showFailEQTaskItemDetailUi() {
            events.add("fail");
        }

        public void showLoadingEQTaskItemDetailUi() {
        }
    }

    /**
     * Records "fail" or "succ" for an item upload; the editor callback is ignored.
     */
    private class CreatorView extends FakeView implements EQTaskItemCreatorView {
        public void showEQTaskItemEditorUI(EQTaskItemServerInterface.UploadEQTaskItemArg arg) {
        }

        public void showUploadEditedEQTaskItemFailUi(EQTaskItemServerInterface.UploadEQTaskItemArg arg) {
            events.add("fail");
        }

        public void showUploadEditedEQTaskItemSuccUi(EQTaskItemServerInterface.UploadEQTaskItemArg arg, ResultBean result) {
            events.add("succ");
        }
    }

    /**
     * Records "records", "empty" or "fail" for the record list, a string distinct from the task
     * list's "list".
     */
    private class RecordListView extends FakeView implements EquipmentTaskRecordMultiListView {
        public void showEmptyEquipmentTaskRecordListUi() {
            events.add("empty");
        }

        public void showEquipmentTaskRecordListUi() {
            events.add("records");
        }

        public void showFailEquipmentTaskRecordListUi() {
            events.add("fail");
        }

        public void showLoadingEquipmentTaskRecordListUi(boolean arg1, boolean arg2, boolean arg3) {
        }

        public void showSelectedEquipmentTaskRecordUiAction(EquipmentTaskRecordBean arg) {
        }
    }

    /**
     * Records "record", "empty" or "fail" for a record's detail.
     */
    private class RecordDetailView extends FakeView implements EquipmentTaskRecordDetailView {
        public void showEmptyEquipmentTaskRecordDetailUi() {
            events.add("empty");
        }

        public void showEquipmentTaskRecordDetailUi() {
            events.add("record");
        }

        public void showFailEquipmentTaskRecordDetailUi() {
            events.add("fail");
        }

        public void showLoadingEquipmentTaskRecordDetailUi() {
        }
    }

    /**
     * Only the building list callbacks are recorded; floor and unit loads are read through their
     * presenters' getters instead.
     */
    private class PositionsView extends FakeView implements BuildingListView {
        public void showBuildingListUi() {
            events.add("buildings");
        }

        public void showEmptyBuildingListUi() {
            events.add("empty");
        }

        public void showFailBuildingListUi() {
            events.add("fail");
        }

        public void showLoadingBuildingListUi() {
        }

        public void showEmptyFloorListUi() {
        }

        public void showFailFloorListUi() {
        }

        public void showFloorListUi() {
        }

        public void showEmptyUnitListUi() {
        }

        public void showFailUnitListUi() {
        }

        public void showUnitListUi() {
        }

        public void showSelectedBuildingUiAction(BuildingBean arg) {
        }

        public void showSelectedFloorUiAction(FloorBean arg) {
        }

        public void showSelectedUnitUiAction(UnitBean arg) {
        }
    }

    /**
     * Records "fail" or "succ" for a publish upload; the failure prompt itself arrives through
     * showInfo.
     */
    private class PublishCreatorView extends FakeView implements PublishEQTaskCreatorView {
        public void showPublishEQTaskEditorUI(PublishEQTaskServerInterface.UploadPublishEQTaskArg arg) {
        }

        public void showUploadEditedPublishEQTaskFailUi(PublishEQTaskServerInterface.UploadPublishEQTaskArg arg) {
            events.add("fail");
        }

        public void showUploadEditedPublishEQTaskSuccUi(PublishEQTaskServerInterface.UploadPublishEQTaskArg arg,
                                                       com.welbelia.fun.equipmentinspection.publisheqtask.model.bean.ResultBean result) {
            events.add("succ");
        }
    }

    private class PublishListView extends FakeView implements PublishEQTaskMultiListView {
        public void showEmptyPublishEQTaskListUi() {
            events.add("empty");
        }

        public void showFailPublishEQTaskListUi() {
            events.add("fail");
        }

        /** All false once a page has come (the list UI is also shown when a reload starts). */
        public void showLoadingPublishEQTaskListUi(boolean isFirstPage, boolean isLoading, boolean noMoreData) {
            // For example a call of (true, true, false) when a reload starts is ignored, while
            // (false, false, false) after the page arrives records "published".
            if (!isFirstPage && !isLoading) {
                events.add("published");
            }
        }

        public void showPublishEQTaskListUi() {
        }

        public void showSelectedPublishEQTaskUiAction(PublishEQTaskBean arg) {
        }
    }

    /**
     * The list callbacks record "empty" or "fail"; cycle and staff selections are recorded with
     * their names so their order can be asserted.
     */
    private class OptionsView extends FakeView implements EquipmentCategoryListView {
        public void showEQCycleList(List<EquipmentCategoryBean> list) {
        }

        public void showEQStaffList(List<EquipmentCategoryBean> list) {
        }

        public void showEmptyEquipmentCategoryListUi() {
            events.add("empty");
        }

        public void showFailEquipmentCategoryListUi() {
            events.add("fail");
        }

        public void showLoadingEquipmentCategoryListUi() {
        }

        public void showSelectedEquipmentCyclerUiAction(EquipmentCategoryBean cycle) {
            events.add("cycle " + cycle.getName());
        }

        public void showSelectedEquipmentStaffUiAction(EquipmentCategoryBean staff) {
            events.add("staff " + staff.getName());
        }
    }

    private class QrView extends FakeView implements GetQRCodeEQTask4ListView {
        public void showGetQRCodeEQTask4ListSuccUi(OtherServerInterface.GetQRCodeEQTask4ListArg arg, com.welbelia.fun.equipmentinspection.other.model.bean.ResultBean result) {
            // Records the number of items in the first group; the QR string assertion runs inside
            // the callback, during await's looper idle.
            List<EquipmentTaskBean> groups = result.getEQTaskListEntity();
            events.add("qr " + groups.get(0).getEQTaskItemEntity().size());
            assertEquals("EQ-4", groups.get(0).getEQTaskItemEntity().get(0).getQRCodeStr());
        }

        public void showGetQRCodeEQTask4ListFailUi(OtherServerInterface.GetQRCodeEQTask4ListArg arg) {
            events.add("fail");
        }
    }
}
