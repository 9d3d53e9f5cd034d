/*
 * Runs the worker pass card and worker pass record presenters end to end under Robolectric against
 * a Backend that is created for each test, and watches fake views that append strings to the
 * shared events list. Each test starts a call, await runs the main looper until the expected
 * string shows up, and the test then checks presenter state, the exact event sequence or the
 * backend's store. One test swaps a backend handler so a call throws, and another calls the card
 * data model directly without a presenter. Each fake view adds itself to views when it is
 * constructed, so views can be attached straight away without a helper.
 */
package com.welbelia.fun.workerpasscard;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.fun.workerpasscard.other.model.OtherServerInterface;
import com.welbelia.fun.workerpasscard.other.model.bean.GetVisitorRemarkPresetListResultBean;
import com.welbelia.fun.workerpasscard.other.presenter.GetVisitorRemarkPresetListPresenter;
import com.welbelia.fun.workerpasscard.other.view.inter.GetVisitorRemarkPresetListView;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.WorkerPassCardModule;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.model.WorkerPassCardDataManager;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.model.WorkerPassCardServerInterface;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.model.bean.ResultBean;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.model.bean.WorkerPassCardBean;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.presenter.WorkerPassCardDetailPresenter;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.presenter.WorkerPassCardMultiListPresenter;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.presenter.WorkerPassCardOperationPresenter;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.view.inter.WorkerPassCardDetailView;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.view.inter.WorkerPassCardMultiListView;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.view.inter.WorkerPassCardOperationsView;
import com.welbelia.fun.workerpasscard.workerpassrecord.model.bean.WorkerPassRecordBean;
import com.welbelia.fun.workerpasscard.workerpassrecord.presenter.WorkerPassRecordDetailPresenter;
import com.welbelia.fun.workerpasscard.workerpassrecord.presenter.WorkerPassRecordMultiListPresenter;
import com.welbelia.fun.workerpasscard.workerpassrecord.view.inter.WorkerPassRecordDetailView;
import com.welbelia.fun.workerpasscard.workerpassrecord.view.inter.WorkerPassRecordMultiListView;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.serverrequest.ServerRequest;
import com.welbelia.utils.serverrequest.ServerRequestConfiguration;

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
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Action1;
import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The worker pass jobs through the part's presenters and data models, against the backend
 * stand-in, set up the way AppApplication sets up the module.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WorkerPassJobsTest {
    /**
     * Besides the setup, tests use register to change how a call is answered and store to read
     * back what was saved.
     */
    private Backend backend;
    private Activity activity;
    /**
     * JUnit builds a new test instance for each method, so this list starts empty in every test.
     * No helper clears it, and a test that waits for "fail" more than once clears it in between,
     * because a leftover "fail" would end the next wait at once.
     */
    private final List<String> events = new ArrayList<>();
    /** Presenters hold their views weakly; the test keeps them. */
    private final List<FakeView> views = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = new Backend(0);
        System.setProperty("welbelia.service.url", backend.getUrl());
        Application app = RuntimeEnvironment.getApplication();
        new AppConfiguration.Builder().create(app);
        ServerOption serverOption = ServerUtil.getBgServerOption();
        ServerRequest.getInstance().init(new ServerRequestConfiguration(true, serverOption));
        WorkerPassCardModule.getInstance().init(app, serverOption, ServerUtil.getDefaultSelectedEstate(), false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void recordListOfAPickedDateThenItsDetail() {
        // Built with an empty string here, and with a card id in passOperationIsRecordedAndListed
        // and operationsAndListsRefuseWhatTheServerRefuses.
        WorkerPassRecordMultiListPresenter list = new WorkerPassRecordMultiListPresenter("");
        // The view's date picker emits this date, so pickSearchDate receives 2026-12-01 without
        // any UI.
        list.attachView(new RecordListView(new DateTime(2026, 12, 1, 0, 0)));
        list.getlArg().setSearchType(1);
        list.pickSearchDate();
        await("list");
        // The exact list proves order: the picked date reaches showSearchDateUi as 2026/12/01
        // before the load reports "list", and nothing else is emitted.
        assertEquals("[date 2026/12/01, list]", events.toString());
        assertEquals(2, list.getWorkerPassRecordListSize());
        WorkerPassRecordBean newest = list.getWorkerPassRecordBean8Position(0);
        assertEquals("WP-0002", newest.getWorkPermitNumber());

        WorkerPassRecordDetailPresenter detail = new WorkerPassRecordDetailPresenter(newest.getWorkerPassRecordId());
        detail.attachView(new RecordDetailView());
        detail.updateWorkerPassRecordDetail();
        await("detail");
        assertEquals(2, detail.getWorkerPassRecordBean().getStatus());
        assertEquals("Name on the permit differs", detail.getWorkerPassRecordBean().getReason());
    }

    @Test
    public void cardListThenTheDetailOfAnExpiredCard() {
        WorkerPassCardMultiListPresenter list = new WorkerPassCardMultiListPresenter("");
        list.attachView(new CardListView());
        list.reLoadFirstPage();
        await("list");
        assertEquals(3, list.getWorkerPassCardListSize());

        // Position 2 is the last of the three cards just listed.
        WorkerPassCardDetailPresenter detail = new WorkerPassCardDetailPresenter(list.getWorkerPassCardBean8Position(2).getWorkerPassCardId());
        detail.attachView(new CardDetailView());
        detail.updateWorkerPassCardDetail();
        await("detail");
        WorkerPassCardBean card = detail.getWorkerPassCardBean();
        assertEquals("Wong Mei Ling", card.getUserName());
        assertEquals(2, card.getStatus());
        assertEquals("2025/06/30 18:00", card.getEndTime());
    }

    /** Confirming a pass stores a record of the card, which its record list of today then shows. */
    @Test
    public void passOperationIsRecordedAndListed() {
        WorkerPassCardOperationPresenter ops = new WorkerPassCardOperationPresenter("9001");
        ops.attachView(new OperationsView());
        ops.getEditWorkerPassCardArg().setDoType(1);
        ops.OperationWorkerPassCard();
        await("succ");
        // Both strings are added in the same success callback, card first, so once "succ" is
        // present the card id has already been recorded.
        assertTrue(events.contains("card 9001"));

        WorkerPassRecordMultiListPresenter list = new WorkerPassRecordMultiListPresenter("9001");
        list.attachView(new RecordListView(null));
        // With search type 2 and card 9001, the list is expected to hold the single record made by
        // the operation above.
        list.getlArg().setSearchType(2);
        list.reLoadFirstPage();
        await("list");
        assertEquals(1, list.getWorkerPassRecordListSize());
        WorkerPassRecordBean record = list.getWorkerPassRecordBean8Position(0);
        assertEquals(1, record.getStatus());
        assertEquals("Chan Tai Man", record.getUserName());
        // This matches the user id of USER, so the record stores the operating user's id as the
        // staff name.
        assertEquals("wp-guard-1", record.getStaffUserName());
    }

    /** A not-matched record needs a reason; the server's message is shown and the fail UI. */
    @Test
    public void operationsAndListsRefuseWhatTheServerRefuses() {
        WorkerPassCardOperationPresenter ops = new WorkerPassCardOperationPresenter("9002");
        ops.attachView(new OperationsView());
        ops.getEditWorkerPassCardArg().setDoType(2);
        ops.OperationWorkerPassCard();
        await("fail");
        // The exact sequence shows that the server's message is shown before the fail UI, and that
        // a refusal produces no other events.
        assertEquals("[info Please enter a reason, fail]", events.toString());

        events.clear();
        WorkerPassRecordMultiListPresenter list = new WorkerPassRecordMultiListPresenter("9002");
        list.attachView(new RecordListView(null));
        list.getlArg().setSearchType(2);
        list.reLoadFirstPage();
        await("empty");

        events.clear();
        // No card has this id, and the expected result is the fail UI plus a "No data" message.
        WorkerPassCardDetailPresenter detail = new WorkerPassCardDetailPresenter("404");
        detail.attachView(new CardDetailView());
        detail.updateWorkerPassCardDetail();
        await("fail");
        assertTrue(events.contains("info No data"));

        events.clear();
        // From here on every GetWorkerPassRecordList call throws a StateException with code 2005,
        // and its message is expected back through showInfo.
        backend.register("GetWorkerPassRecordList", call -> {
            throw new Backend.StateException(2005, "Try again later");
        });
        // A fresh view is attached to the same presenter, so its loading flag reflects only this
        // reload.
        RecordListView refused = new RecordListView(null);
        list.attachView(refused);
        list.reLoadFirstPage();
        await("fail");
        assertTrue(events.contains("info Try again later"));
        // The field starts false, so this holds whether the loading callback last passed isRefresh
        // false or was never called on this view.
        assertFalse(refused.loading);
    }

    /** Deleting a card removes that card. */
    @Test
    public void deletedCardIsRemoved() {
        // Goes straight to the data model's delete observable without a presenter. The success
        // action adds "deleted" and the error action adds "fail", so a refusal would run the full
        // wait and then fail the await.
        WorkerPassCardDataManager.sWorkerPassCardDataModel
                .deleteBuzObjResultObservable(new WorkerPassCardServerInterface.DeleteWorkerPassCardArg("9003"))
                .Observable()
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean result) {
                        events.add("deleted");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        events.add("fail");
                    }
                });
        await("deleted");
        // The check reads the backend's store directly, so it does not depend on any list
        // presenter.
        assertTrue(backend.store.find("WorkerPassCard", "WorkerPassCardId", "9003").isEmpty());
    }

    @Test
    public void remarkPresetsOfWorkerPasses() {
        GetVisitorRemarkPresetListPresenter presets = new GetVisitorRemarkPresetListPresenter();
        presets.attachView(new PresetView());
        presets.GetVisitorRemarkPresetList();
        // The event carries the number of presets returned, so this expects three.
        await("presets 3");
    }

    /**
     * Idles the main looper and yields until the string appears or ten seconds pass. A "fail"
     * arriving instead does not end the loop early.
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
     * Shared callbacks for every fake view. The subclasses implement the view interfaces, and this
     * class supplies the common methods. Dialog and session actions do nothing, and login returns
     * USER.
     */
    private abstract class FakeView {
        /**
         * Each subclass constructor calls this implicitly, so every fake view is registered in
         * views as soon as it is built.
         */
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
    }

    /**
     * Its user id is the staff name that passOperationIsRecordedAndListed expects on the new
     * record.
     */
    private static final UserInterface USER = new UserInterface() {
        public String getUserId() {
            return "wp-guard-1";
        }

        public String getUserToken() {
            return "token01";
        }

        public String getUserName8LanguageMode(Locale languageMode) {
            return "Staff 01";
        }

        public String getMobilePhone() {
            return "";
        }
    };

    /**
     * The date picker emits the date given to the constructor. The tests that pass null never call
     * pickSearchDate.
     */
    private class RecordListView extends FakeView implements WorkerPassRecordMultiListView {
        private final DateTime picked;
        private boolean loading;

        RecordListView(DateTime picked) {
            this.picked = picked;
        }

        public void showWorkerPassRecordListUi() {
            events.add("list");
        }

        public void showLoadingWorkerPassRecordListUi(boolean isFirstPage, boolean isRefresh, boolean noMoreData) {
            // Only the latest isRefresh value is kept, and
            // operationsAndListsRefuseWhatTheServerRefuses checks it after a failed reload.
            loading = isRefresh;
        }

        public void showEmptyWorkerPassRecordListUi() {
            events.add("empty");
        }

        public void showFailWorkerPassRecordListUi() {
            events.add("fail");
        }

        public void showSelectedWorkerPassRecordUiAction(WorkerPassRecordBean bean) {
        }

        public void showSearchDateUi(String searchDate) {
            events.add("date " + searchDate);
        }

        public Observable<DateTime> showDatePickerUiAction(DateTime init, DateTime min, DateTime max) {
            return Observable.just(picked);
        }

        public Observable<DateTime> showTimePickerUiAction(DateTime init, DateTime min, DateTime max) {
            return Observable.empty();
        }

        public Observable<DateTime> showDateTimePickerUiAction(DateTime init, DateTime min, DateTime max) {
            return Observable.empty();
        }
    }

    private class RecordDetailView extends FakeView implements WorkerPassRecordDetailView {
        public void showLoadingWorkerPassRecordDetailUi() {
        }

        public void showWorkerPassRecordDetailUi() {
            events.add("detail");
        }

        public void showEmptyWorkerPassRecordDetailUi() {
            events.add("empty");
        }

        public void showFailWorkerPassRecordDetailUi() {
            events.add("fail");
        }
    }

    private class CardListView extends FakeView implements WorkerPassCardMultiListView {
        public void showWorkerPassCardListUi() {
            events.add("list");
        }

        public void showLoadingWorkerPassCardListUi(boolean isFirstPage, boolean isRefresh, boolean isNextPage) {
        }

        public void showEmptyWorkerPassCardListUi() {
            events.add("empty");
        }

        public void showFailWorkerPassCardListUi() {
            events.add("fail");
        }

        public void showSelectedWorkerPassCardUiAction(WorkerPassCardBean bean) {
        }
    }

    private class CardDetailView extends FakeView implements WorkerPassCardDetailView {
        public void showLoadingWorkerPassCardDetailUi() {
        }

        public void showWorkerPassCardDetailUi() {
            events.add("detail");
        }

        public void showEmptyWorkerPassCardDetailUi() {
            events.add("empty");
        }

        public void showFailWorkerPassCardDetailUi() {
            events.add("fail");
        }
    }

    private class OperationsView extends FakeView implements WorkerPassCardOperationsView {
        public void showEditWorkerPassCardSuccUi(WorkerPassCardServerInterface.EditWorkerPassCardArg arg, ResultBean result) {
            // The card id from the server's result is recorded before "succ", which is the event
            // that await watches for.
            events.add("card " + result.getWorkerPassCardId());
            events.add("succ");
        }

        public void showEditWorkerPassCardFailUi(WorkerPassCardServerInterface.EditWorkerPassCardArg arg) {
            events.add("fail");
        }
    }

    private class PresetView extends FakeView implements GetVisitorRemarkPresetListView {
        public void showGetVisitorRemarkPresetListSuccUi(OtherServerInterface.GetVisitorRemarkPresetListArg arg,
                                                         ArrayList<GetVisitorRemarkPresetListResultBean> beans) {
            // The event carries the number of presets, so awaiting it also checks the count.
            events.add("presets " + beans.size());
        }

        public void showGetVisitorRemarkPresetListFailUi(OtherServerInterface.GetVisitorRemarkPresetListArg arg) {
            events.add("fail");
        }
    }
}
