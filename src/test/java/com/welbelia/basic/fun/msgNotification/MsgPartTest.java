/*
 * Runs the message-notification and inbox presenters against a local Backend that is started for
 * each test, using dynamic-proxy views that record every method the presenter calls on them. Each
 * test builds a presenter, attaches a Page's view and starts a load or an operation. It then pumps
 * the Robolectric main looper until the expected view call or listener callback arrives, and
 * asserts on presenter state or on the backend's store. setUp must point the service URL at the
 * backend before ServerRequest and the two modules are initialised. It also clears both
 * notification caches, so each test starts from the store's data rather than from lists cached by
 * an earlier test.
 */
package com.welbelia.basic.fun.msgNotification;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.fun.msgNotification.model.MsgNotificationDataManager;
import com.welbelia.basic.fun.msgNotification.msgNotificationDefault.model.MsgNotificationDefaultDataManager;
import com.welbelia.basic.fun.msgNotification.msgNotificationDefault.presenter.MsgNotificationDefaultListPresenter;
import com.welbelia.basic.fun.msgNotification.msgNotificationDefault.view.inter.MsgNotificationDefaultListView;
import com.welbelia.basic.fun.msgNotification.presenter.MsgNotificationEditorPresenter;
import com.welbelia.basic.fun.msgNotification.presenter.MsgNotificationMultiListPresenter;
import com.welbelia.basic.fun.msgNotification.presenter.MsgNotificationOperationPresenter;
import com.welbelia.basic.fun.msgNotification.view.inter.MsgNotificationEditorView;
import com.welbelia.basic.fun.msgNotification.view.inter.MsgNotificationMultiListView;
import com.welbelia.basic.fun.msgNotification.view.inter.MsgNotificationOperationsView;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.fun.inboxMsg.InboxMsgModule;
import com.welbelia.fun.inboxMsg.model.InboxMsgDataManager;
import com.welbelia.fun.inboxMsg.presenter.InboxMsgGetUnReadMsgCountPresenter;
import com.welbelia.fun.inboxMsg.presenter.InboxMsgMultiListPresenter;
import com.welbelia.fun.inboxMsg.presenter.InboxMsgOperationPresenter;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgGetUnReadMsgCountView;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgMultiListView;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgOperationsView;
import com.welbelia.utils.serverrequest.ServerRequest;
import com.welbelia.utils.serverrequest.ServerRequestConfiguration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message-notification and inbox jobs through their presenters and data models, against the
 * backend stand-in (seed/msg.json).
 */
@RunWith(RobolectricTestRunner.class)
public class MsgPartTest {
    /**
     * Created anew in every setUp and stopped in tearDown; its getUrl() is the address all
     * requests in a test go to.
     */
    private Backend mBackend;
    /**
     * Returned by every Page view's getContext and used to resolve resource strings, so it must
     * exist before any presenter is attached.
     */
    private Activity mActivity;

    /** A fake page: records the calls its presenter makes; the user "u1" is logged in. */
    private class Page<V> {
        /**
         * Each entry is the method name, plus ":" and the first argument when that argument is a
         * String. It is synchronized because entries may be added and read from different threads.
         */
        final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
        /**
         * Stays null until the presenter calls showDialog, so a null here after an action means no
         * confirmation was asked for.
         */
        AlertDialog.Builder dialog;
        final V view;

        Page(Class<V> type) {
            // getUserId answers "u1" and every other UserInterface method answers the String
            // "token".
            final UserInterface user = (UserInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{UserInterface.class}, (p, m, a) -> m.getName().equals("getUserId") ? "u1" : "token");
            // The handler logs the call first and then answers only the methods that need a value;
            // all others return null.
            view = type.cast(Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
                // For example showInfo("No data") is logged as "showInfo:No data", while
                // showMsgNotificationListUi() and calls whose first argument is not a String are
                // logged as the bare name.
                calls.add(m.getName() + (a != null && a.length > 0 && a[0] instanceof String ? ":" + a[0] : ""));
                switch (m.getName()) {
                    case "getContext":
                        return mActivity;
                    case "showUserLoginUiAction":
                        // Login resolves at once with the same user, so a presenter that asks for
                        // a login carries on as "u1" without any UI.
                        return Observable.just(user);
                    case "getUser":
                        return user;
                    case "getResourceString":
                        // Only the resource id is used; any format arguments passed after it are
                        // ignored.
                        return mActivity.getString((Integer) a[0]);
                    case "showDialog":
                        // Kept so the test can show the dialog itself and press its buttons.
                        dialog = (AlertDialog.Builder) a[0];
                        return null;
                    default:
                        return null;
                }
            }));
        }

        /** Runs the main looper until the presenter has called this method the given number of times. */
        void waitFor(String call, int times) throws InterruptedException {
            // Polls at most 1000 times, sleeping 10 ms and then idling the main looper so posted
            // callbacks run: about ten seconds at most, ending early once the count is reached.
            for (int i = 0; i < 1000 && Collections.frequency(calls, call) < times; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The count must match exactly, so an extra call fails too; the whole call log is the
            // failure message.
            assertEquals(calls.toString(), times, Collections.frequency(calls, call));
        }
    }

    @Before
    public void setUp() throws Exception {
        mBackend = new Backend(0);
        // Set first, ahead of every call below that builds or uses the server option.
        System.setProperty(ServerOptionConstants.SERVICE_URL_SETTING, mBackend.getUrl());
        ServerRequest.getInstance().init(new ServerRequestConfiguration(true, ServerUtil.getBgServerOption()));
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // AppCompat AlertDialogs built on this activity need an AppCompat theme, otherwise showing
        // the confirmation dialog fails.
        mActivity.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        // as AppApplication does
        new AppConfiguration.Builder().create(mActivity);
        MsgNotificationModule.getInstance().init(mActivity, ServerUtil.getBgServerOption(), Locale.ENGLISH, ServerUtil.getDefaultSelectedEstate(), false);
        InboxMsgModule.getInstance().init(mActivity, ServerUtil.getBgServerOption(), Locale.ENGLISH, ServerUtil.getDefaultSelectedEstate(), false);
        // Both caches live outside the test instance, so without clearing them an earlier test's
        // lists could be served instead of the store's.
        MsgNotificationDataManager.destroyAllCache();
        MsgNotificationDefaultDataManager.destroyAllCache();
    }

    @After
    public void tearDown() {
        mBackend.stop();
    }

    /** A unit's notifications, newest first; a sent one is stored and shows at the top. */
    @Test
    public void listAndSendNotifications() throws Exception {
        MsgNotificationMultiListPresenter list = new MsgNotificationMultiListPresenter("Tower 1", "1/F", "A");
        Page<MsgNotificationMultiListView> listPage = new Page<>(MsgNotificationMultiListView.class);
        list.attachView(listPage.view);
        list.reLoadFirstPage();
        // The log is never cleared, so counts are cumulative: a first load is expected to produce
        // exactly two list calls.
        listPage.waitFor("showMsgNotificationListUi", 2);
        assertEquals(2, list.getMsgNotificationBeanListSize());
        assertEquals("Your parcel is at the management office.", list.getMsgNotificationBean8Position(0).getMsgContent());
        assertEquals("Staff 2", list.getMsgNotificationBean8Position(0).getStaffNameChi());

        MsgNotificationEditorPresenter editor = new MsgNotificationEditorPresenter("Tower 1", "1/F", "A");
        Page<MsgNotificationEditorView> editorPage = new Page<>(MsgNotificationEditorView.class);
        editor.attachView(editorPage.view);
        // Empty content must be rejected before any dialog is built, which the null check below
        // relies on.
        editor.AddMsgNotification("");
        assertNull("an empty notification is not sent", editorPage.dialog);
        editor.AddMsgNotification("Lift maintenance on 3/F");
        // show() returns the AlertDialog; pressing its positive button confirms the send.
        editorPage.dialog.show().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        editorPage.waitFor("showAddMsgNotificationSuccUi", 1);

        list.reLoadFirstPage();
        // Four in total: two from the first load and two more from this reload on the same Page.
        listPage.waitFor("showMsgNotificationListUi", 4);
        // Two existing notifications plus the one just sent make three, and newest-first ordering
        // puts the new one at index 0.
        assertEquals(3, list.getMsgNotificationBeanListSize());
        assertEquals("Lift maintenance on 3/F", list.getMsgNotificationBean8Position(0).getMsgContent());
    }

    /** The stock expressions load; a deleted notification leaves the store (a second delete fails); a unit with none is empty. */
    @Test
    public void expressionsDeleteAndEmptyUnit() throws Exception {
        MsgNotificationDefaultListPresenter defaults = new MsgNotificationDefaultListPresenter();
        Page<MsgNotificationDefaultListView> defaultsPage = new Page<>(MsgNotificationDefaultListView.class);
        defaults.attachView(defaultsPage.view);
        defaults.updateMsgNotificationDefaultList();
        defaultsPage.waitFor("showMsgNotificationDefaultListUi", 1);
        assertEquals(2, defaults.getMsgNotificationDefaultListSize());

        MsgNotificationOperationPresenter operation = new MsgNotificationOperationPresenter();
        Page<MsgNotificationOperationsView> operationPage = new Page<>(MsgNotificationOperationsView.class);
        operation.attachView(operationPage.view);
        // Both listener callbacks add here, so a success of either kind would show up in the
        // assertions.
        final List<String> deleted = new ArrayList<>();
        operation.setListener(new MsgNotificationOperationPresenter.MsgNotificationOperationListener() {
            @Override
            public void setDefaultMsgNotificationSucc(String id) {
                deleted.add(id);
            }

            @Override
            public void deleteMsgNotificationSucc(String id) {
                deleted.add(id);
            }
        });
        operation.deleteMsgNotification("1");
        // Same polling as Page.waitFor, but waiting on the listener's list instead of a view call.
        for (int i = 0; i < 1000 && deleted.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[1]", deleted.toString());
        // The store lookup returns null once the record has been removed.
        assertNull(mBackend.store.get("MsgNotification", "MsgNotificationId", "1"));
        // deleting it again: the server's "no data" state is shown, the listener hears nothing
        operation.deleteMsgNotification("1");
        // Matches the logged form of showInfo with its String argument.
        operationPage.waitFor("showInfo:No data", 1);
        // Still one entry, proving the failed delete did not reach the listener.
        assertEquals("[1]", deleted.toString());

        // No notifications exist for this unit, so the first page ends in the empty state.
        MsgNotificationMultiListPresenter list = new MsgNotificationMultiListPresenter("Tower 9", "9/F", "Z");
        Page<MsgNotificationMultiListView> listPage = new Page<>(MsgNotificationMultiListView.class);
        list.attachView(listPage.view);
        list.reLoadFirstPage();
        listPage.waitFor("showEmptyMsgNotificationListUi", 1);
    }

    /** The inbox lists newest first; checked rows are marked read, the badge count follows, deleting all empties it. */
    @Test
    public void inboxListMarkReadAndDelete() throws Exception {
        InboxMsgMultiListPresenter list = new InboxMsgMultiListPresenter("app");
        Page<InboxMsgMultiListView> listPage = new Page<>(InboxMsgMultiListView.class);
        list.attachView(listPage.view);
        list.reLoadFirstPage();
        // As in the notification list, one first load is expected to give exactly two list calls.
        listPage.waitFor("showInboxMsgListUi", 2);
        assertEquals(3, list.getInboxMsgBeanListCount());
        assertEquals("Visitor registered for Tower 1 2/F B", list.getInboxMsgBean8Position(0).getContent());

        InboxMsgGetUnReadMsgCountPresenter count = new InboxMsgGetUnReadMsgCountPresenter();
        Page<InboxMsgGetUnReadMsgCountView> mainPage = new Page<>(InboxMsgGetUnReadMsgCountView.class);
        count.attachView(mainPage.view);
        final List<Long> counts = new ArrayList<>();
        // Each callback snapshots the unread count held by the static data model at that moment,
        // so counts records successive values.
        count.setListener(() -> counts.add(InboxMsgDataManager.sInboxMsgDataModel.getUnReadMsgCount()));
        count.getUnReadMsgCount();
        waitFor(counts, 1);

        list.setInEditionMode(true);
        list.getInboxMsgBean8Position(0).setCheckInEditionMode(true);
        list.getInboxMsgBean8Position(1).setCheckInEditionMode(true);
        // Ids are joined in list order, newest first: checking rows 0 and 1 gives "2,1".
        assertEquals("2,1", list.getTargetIdListStr());

        InboxMsgOperationPresenter operation = new InboxMsgOperationPresenter();
        Page<InboxMsgOperationsView> operationPage = new Page<>(InboxMsgOperationsView.class);
        operation.attachView(operationPage.view);
        final List<String> done = new ArrayList<>();
        operation.setListener(new InboxMsgOperationPresenter.Listener() {
            @Override
            public void deleteInboxMsgSucc(String msgId) {
                done.add("delete:" + msgId);
            }

            @Override
            public void markReadInboxMsgSucc(String msgId) {
                done.add("read:" + msgId);
            }
        });
        // The comma-joined string goes to the server in one request.
        operation.markReadInboxMsg(list.getTargetIdListStr());
        waitFor(done, 1);
        count.getUnReadMsgCount();
        waitFor(counts, 2);
        // Two unread before marking; after marking messages 2 and 1 read, none remain.
        assertEquals("[2, 0]", counts.toString());

        operation.deleteInboxMsg("1,2,3");
        waitFor(done, 2);
        // The listener receives the same comma-joined string that was sent, not one callback per
        // id.
        assertEquals("[read:2,1, delete:1,2,3]", done.toString());
        list.reLoadFirstPage();
        // Deleting every id leaves nothing for the reload, which must end in the empty state.
        listPage.waitFor("showEmptyInboxMsgListUi", 1);
    }

    /**
     * Unlike Page.waitFor, this accepts at least the given size rather than exactly it.
     */
    private static void waitFor(List<?> list, int size) throws InterruptedException {
        for (int i = 0; i < 1000 && list.size() < size; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(list.toString(), list.size() >= size);
    }
}
