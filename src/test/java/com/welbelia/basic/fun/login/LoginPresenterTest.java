/*
 * Signs in through a LoginPresenter wired to a Backend, with no login page on screen. Setup writes
 * the Backend's URL into the service URL system property and initialises server requests, app
 * configuration and the HkUtils module against a Robolectric activity. It then attaches a
 * LoginView built as a dynamic proxy that records each call in mCalls and answers the few getters
 * the presenter asks for. Tests start a login, and waitFor takes the matching recorded call out of
 * mCalls while draining the main looper, so assertions run on what the presenter showed once its
 * request came back.
 */
package com.welbelia.basic.fun.login;

import android.app.Activity;
import android.os.Looper;

import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.basic.fun.login.presenter.LoginPresenter;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.hkUtils.HkUtilsModule;
import com.welbelia.hkUtils.pc_hk.inter.LoginView;
import com.welbelia.pc_hk.R;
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

import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login through LoginPresenter against the backend stand-in's seeded staff (seed/start.json). */
@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest {
    private Backend mBackend;
    private Activity mActivity;
    /**
     * Synchronized because view calls may be recorded off the test thread; waitFor still locks it
     * while iterating, since iterating a synchronized list needs the caller to hold its lock.
     */
    private final List<String> mCalls = Collections.synchronizedList(new ArrayList<String>());
    private LoginPresenter mPresenter;
    private LoginView mView; // the presenter holds its view weakly

    @Before
    public void setUp() throws Exception {
        mBackend = new Backend(0);
        // Set before any of the initialisation below, so the Backend's URL is in place from the
        // first server setup on.
        System.setProperty(ServerOptionConstants.SERVICE_URL_SETTING, mBackend.getUrl());
        ServerRequest.getInstance().init(new ServerRequestConfiguration(true, ServerUtil.getBgServerOption()));
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        new AppConfiguration.Builder().create(mActivity);
        HkUtilsModule.getInstance().init(mActivity, ServerUtil.getBgServerOption(), "key",
                ServerUtil.getDefaultSelectedEstate(), Locale.ENGLISH, null, false);
        mView = (LoginView) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{LoginView.class},
                (p, m, a) -> {
                    // Records the method name, plus ":" and the first argument when that argument
                    // is a String: showInfo("Wrong ID") is stored as "showInfo:Wrong ID", and
                    // getContext() as just "getContext".
                    mCalls.add(m.getName() + (a != null && a.length > 0 && a[0] instanceof String ? ":" + a[0] : ""));
                    switch (m.getName()) {
                        case "getContext":
                            return mActivity;
                        case "getResourceString":
                            // The presenter passes a string resource id, which is resolved against
                            // the real activity.
                            return mActivity.getString((Integer) a[0]);
                        case "getAccountString":
                        case "getPwdString":
                        case "getRegistrationID4Jpush":
                            // Empty account, password and push ID, so the presenter reads nothing
                            // from input fields it does not have.
                            return "";
                        default:
                            // Any other method, including the void callbacks such as showInfo,
                            // gets null.
                            return null;
                    }
                });
        mPresenter = new LoginPresenter();
        mPresenter.attachView(mView);
        // Runs after attachView, so the presenter already has its view during init.
        mPresenter.init(mActivity, null, null, true, false);
    }

    @After
    public void tearDown() {
        mBackend.stop();
    }

    /**
     * Polls up to 1000 times, sleeping 10 ms and then idling the main looper each round. It
     * returns the text after the prefix and removes that entry, so a second waitFor("showInfo:")
     * can only match a later message. If nothing matches, the AssertionError lists every recorded
     * call.
     */
    private String waitFor(String prefix) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            synchronized (mCalls) {
                for (String call : mCalls) {
                    if (call.startsWith(prefix)) {
                        mCalls.remove(call);
                        return call.substring(prefix.length());
                    }
                }
            }
            Thread.sleep(10);
            // Idling runs the callbacks posted to the main thread, which is where results reach
            // the view.
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError(prefix + " never came: " + mCalls);
    }

    /** An unknown name and an empty name show the app's own messages (the page test covers the password). */
    @Test
    public void refusedLoginsShowTheAppsMessages() throws Exception {
        mPresenter.doGetUserInfo(mActivity, "nobody", "123456");
        assertEquals(mActivity.getString(R.string.login_The_ID_does_not_exist_try_again), waitFor("showInfo:"));
        // An empty name is refused with the name hint, not the unknown-ID message.
        mPresenter.doGetUserInfo(mActivity, "", "123456");
        assertEquals(mActivity.getString(R.string.login_user_hint_text), waitFor("showInfo:"));
        // Checks the whole recorded list as one string, so no loginSuccess call was made by either
        // attempt.
        assertTrue(String.valueOf(mCalls), String.valueOf(mCalls).indexOf("loginSuccess") < 0);
    }
}
