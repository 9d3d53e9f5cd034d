/*
 * Drives PushMsgPresenter under Robolectric against a local Backend server and checks how a push
 * is handled. The view and the user are java.lang.reflect.Proxy objects: the view logs every call
 * it gets into mCalls and answers the few calls whose results the presenter uses. setUp puts the
 * Backend URL in the service URL system property before ServerUtil.getBgServerOption is first
 * called, and only then initializes ServerRequest, the activity, AppConfiguration and
 * InboxMsgModule. Each test builds a presenter through presenter(classId) and calls
 * startHandling4Jpush. It then asserts on the logged calls and, for the page push, on the inbox
 * record kept in the Backend's store.
 */
package com.welbelia.basic.pub.pushMsg;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.basic.pub.pushMsg.model.bean.PushMsgBean;
import com.welbelia.basic.pub.pushMsg.presenter.PushMsgPresenter;
import com.welbelia.basic.pub.pushMsg.view.inter.PushMsgView;
import com.welbelia.fun.inboxMsg.InboxMsgModule;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push message opens the app page it names and marks its inbox message read (seed/msg.json). */
@RunWith(RobolectricTestRunner.class)
public class PushMsgPresenterTest {
    /**
     * The page the push carries; a page is counted as opened when mCalls holds
     * "startAppModule1_0Common:" followed by exactly this string.
     */
    private static final String PAGE = "app://local/common/showLocalDialog?title=Repair%20report&message=New%20repair%20report%20at%20Tower%201%201%2FF%20A";
    private Backend mBackend;
    private Activity mActivity;
    /**
     * Wrapped with Collections.synchronizedList so each add from the proxy handler and each
     * contains or toString read runs under one lock.
     */
    private final List<String> mCalls = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Null until the presenter calls showDialog on the view; each presenter() call builds a new
     * view, and a later showDialog replaces the builder.
     */
    private AlertDialog.Builder mDialog;
    private PushMsgView mView; // the presenter holds its view weakly

    @Before
    public void setUp() throws Exception {
        // A fresh Backend for every test; tearDown stops it, so no store state passes from one
        // test to the next.
        mBackend = new Backend(0);
        System.setProperty(ServerOptionConstants.SERVICE_URL_SETTING, mBackend.getUrl());
        ServerRequest.getInstance().init(new ServerRequestConfiguration(true, ServerUtil.getBgServerOption()));
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // An AppCompat theme is needed because the presenter hands over an android.support.v7
        // AlertDialog.Builder, and AppCompat dialogs refuse to show under a non-AppCompat theme.
        mActivity.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        new AppConfiguration.Builder().create(mActivity);
        // The inbox module gets the same background server option as ServerRequest, so marking a
        // message read reaches this Backend.
        InboxMsgModule.getInstance().init(mActivity, ServerUtil.getBgServerOption(), Locale.ENGLISH, ServerUtil.getDefaultSelectedEstate(), false);
    }

    @After
    public void tearDown() {
        mBackend.stop();
    }

    /**
     * classId picks the handling path: 10001 opens the page at once and 10002 first shows a dialog
     * that asks the user. Each call replaces mView and, through the handler, mDialog.
     */
    private PushMsgPresenter presenter(int classId) {
        // The user proxy answers "101" for getUserId and "patrol-token-1" for every other method
        // it is asked.
        final UserInterface user = (UserInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{UserInterface.class}, (p, m, a) -> m.getName().equals("getUserId") ? "101" : "patrol-token-1");
        mView = (PushMsgView) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{PushMsgView.class},
                (p, m, a) -> {
                    // Logs the method name, plus ":" and the argument when the first argument is a
                    // Uri, e.g. "startAppModule1_0Common:" + PAGE; calls without arguments log the
                    // bare name, e.g. "closePage".
                    mCalls.add(m.getName() + (a != null && a.length > 0 && a[0] instanceof Uri ? ":" + a[0] : ""));
                    switch (m.getName()) {
                        case "getContext":
                            return mActivity;
                        case "showUserLoginUiAction":
                            // Login is answered at once with the proxy user, so no login page is
                            // needed.
                            return Observable.just(user);
                        case "showDialog":
                            // Keeps the builder rather than showing it, so the test can show it
                            // later and press a button of its own choice.
                            mDialog = (AlertDialog.Builder) a[0];
                            return null;
                        // Answers false for this call; other methods not listed here return null.
                        case "startAppModule3_projectCustom":
                            return false;
                        default:
                            return null;
                    }
                });
        PushMsgPresenter presenter = new PushMsgPresenter(new PushMsgBean(classId, PAGE, "New repair report"));
        presenter.attachView(mView);
        return presenter;
    }

    /** A page push opens its page at once, closes the push page, and its inbox message becomes read. */
    @Test
    public void pagePushOpensThePageItNames() throws Exception {
        presenter(10001).startHandling4Jpush();
        assertTrue(mCalls.toString(), mCalls.contains("startAppModule1_0Common:" + PAGE));
        assertTrue(mCalls.contains("closePage"));
        // Polls at most 500 times with a 10 ms sleep (about 5 s). Each pass idles the main looper
        // so callbacks that finished requests posted there can run, and the loop stops once inbox
        // message 1 reads as read.
        for (int i = 0; i < 500 && mBackend.store.get("InboxMsg", "InboxMsgId", "1").get("IsRead").getAsBoolean() == false; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(mBackend.store.get("InboxMsg", "InboxMsgId", "1").get("IsRead").getAsBoolean());
    }

    /** A push that asks first opens nothing until "View" is pressed; "Cancel" only closes the push page. */
    @Test
    public void confirmedPushOpensOnlyOnView() {
        presenter(10002).startHandling4Jpush();
        // Cancel: the full call log must be exactly getContext, showDialog, closePage, in that
        // order, with no start call among them.
        mDialog.show().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[getContext, showDialog, closePage]", mCalls.toString());

        // Cleared so the second half sees only the calls made by the new presenter.
        mCalls.clear();
        presenter(10002).startHandling4Jpush();
        mDialog.show().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mCalls.toString(), mCalls.contains("startAppModule1_0Common:" + PAGE));
        assertTrue(mCalls.contains("closePage"));
    }
}
