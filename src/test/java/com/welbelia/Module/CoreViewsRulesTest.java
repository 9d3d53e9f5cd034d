/*
 * Robolectric tests of three shared rules: how refusing error codes reach a view, how an app page
 * opens by its address, and how fragment pages stack. The two view fakes log each call they get as
 * one text entry in mCalls. Each test then compares the whole list as a string, so both the order
 * and the wording of the calls are checked. The fragment test instead checks the FragmentManager's
 * back stack after each display.
 */
package com.welbelia.Module;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.appPage.model.AppPageUrls;
import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;
import com.welbelia.fun.appPage.view.inter.AppPageStarterView;
import com.welbelia.utils.fragment.FragmentBuilder;
import com.welbelia.utils.serverrequest.RequestStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The Robolectric runner lets Uri, FragmentActivity and the application context work on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreViewsRulesTest {
    /**
     * JUnit makes a new instance for each test method, so every test starts with an empty list.
     */
    private final List<String> mCalls = new ArrayList<>();

    /** Records what a view is asked to show. */
    private class RecordingView implements UserBadAuthorityView<Object>, AppPageStarterView {
        private final Context mHost;
        /**
         * The value startAppModule3_projectCustom returns; while it is false, the expected list
         * shows the common module being tried next.
         */
        boolean mOpensProjectPages;

        RecordingView(Context host) {
            mHost = host;
        }

        @Override public Context getContext() { return mHost; }
        @Override public void showInfo(String info) { mCalls.add("info " + info); }
        @Override public String getResourceString(int resId, Object... formatArgs) { return "res" + resId; }
        @Override public void showDialog(AlertDialog.Builder builder) { }
        @Override public Object getUser() { return null; }
        @Override public void showKickOutUiAction(String message) { mCalls.add("kickOut " + message); }
        @Override public void showPermissionRejectUiAction(String message) { mCalls.add("reject " + message); }
        @Override public void showIdentityInvalidationUiAction(String message) { mCalls.add("identity " + message); }
        @Override public Observable<Object> showUserLoginUiAction() { mCalls.add("login"); return Observable.empty(); }
        @Override public void showUserNoExistUiAction() { mCalls.add("noUser"); }
        /**
         * The entry starts with toString(), so the expected list shows whether the bare view or
         * the view with a host took the call.
         */
        @Override public boolean startAppModule3_projectCustom(Uri uri) { mCalls.add(this + " project " + uri.getPath()); return mOpensProjectPages; }
        @Override public void startAppModule1_0Common(Uri uri) { mCalls.add(this + " common " + uri.getPath()); }
        @Override public void startWebPage(Uri uri) { mCalls.add(this + " web " + uri); }
        /**
         * A view with no host prints "view"; a view with one prints "page".
         */
        @Override public String toString() { return mHost == null ? "view" : "page"; }
    }

    /** An activity-like host that opens web pages. */
    private class Host extends ContextWrapper implements AppPageStarterView {
        /**
         * Wraps the test application, and its getContext returns itself, so a RecordingView built
         * on it has a host that is itself an AppPageStarterView.
         */
        Host() { super(RuntimeEnvironment.getApplication()); }
        @Override public Context getContext() { return this; }
        @Override public void showInfo(String info) { }
        @Override public String getResourceString(int resId, Object... formatArgs) { return ""; }
        @Override public void showDialog(AlertDialog.Builder builder) { }
        @Override public void startWebPage(Uri uri) { mCalls.add("host web " + uri); }
    }

    /** Codes that refuse the user reach the view's matching action; the others stay with the caller. */
    @Test
    public void badAuthorityCodesReachTheView() {
        RecordingView view = new RecordingView(null);
        // Code 1002 is logged as "noUser" alone, because showUserNoExistUiAction takes no message,
        // so the "m" never appears.
        assertTrue(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(view, new RequestStatus(1002, "m")));
        assertTrue(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(view, new RequestStatus(1004, "gone")));
        assertTrue(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(view, new RequestStatus(1005, "invalid")));
        assertTrue(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(view, new RequestStatus(1007, "denied")));
        // Code 2003 must return false and log nothing, which leaves exactly four entries: one for
        // each true call, in call order.
        assertFalse(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(view, new RequestStatus(2003, "no data")));
        assertEquals("[noUser, kickOut gone, identity invalid, reject denied]", mCalls.toString());
    }

    /** Web addresses open the web page; app pages go to the project's pages first, then to their module. */
    @Test
    public void appPagesOpenByTheirAddress() {
        AppPageStarterPresenter presenter = new AppPageStarterPresenter();
        RecordingView view = new RecordingView(null);
        presenter.attachView(view);
        // The expected list shows that this address has the path /common/showLocalDialog.
        String dialogPage = AppPageUrls.Common.showLocalDialog.newAppLocalInstance("t", "m");
        // The project start returns false here, so two entries follow: the project attempt, then
        // the common module.
        presenter.startAppPage(dialogPage);
        // With the "html" type the address goes to startWebPage, with the full URL logged.
        presenter.startAppPage("https://example.org/a", "html");
        view.mOpensProjectPages = true;
        // Now the project start returns true, so no common entry follows it.
        presenter.startAppPage(Uri.parse(dialogPage), "appLocal");
        // An address nothing opens ends in showInfo of the not-supported text, which
        // getResourceString renders as "res" followed by the id.
        presenter.startAppPage("nonsense");
        assertEquals("[view project /common/showLocalDialog, view common /common/showLocalDialog, "
                + "view web https://example.org/a, view project /common/showLocalDialog, info res"
                + com.welbelia.fun.appPage.R.string.app_page_not_supported + "]", mCalls.toString());

        // a page shown in an activity leaves the opening to that activity
        mCalls.clear();
        // The host, not the view, logs the web start, so no "view web" or "page web" entry
        // appears.
        presenter.attachView(new RecordingView(new Host()));
        presenter.startAppPage("https://example.org/b");
        assertEquals("[host web https://example.org/b]", mCalls.toString());
    }

    /**
     * Public and static, with the default constructor, as the FragmentManager needs in order to
     * create a Fragment again.
     */
    public static class Page extends Fragment {
    }

    /**
     * Each page's tag is the one given, and its container is android.R.id.content, so every page
     * replaces the activity's content.
     */
    private static class PageBuilder extends FragmentBuilder<Page> {
        private final String mTag;

        PageBuilder(Context context, String tag) {
            super(context);
            mTag = tag;
        }

        @Override public Page create() { return new Page(); }
        @Override public String getPageTag() { return mTag; }
        @Override protected int getContainerResID() { return android.R.id.content; }
    }

    /** Pages stack up; going back to a page already in the stack drops the ones above it. */
    @Test
    public void pagesStackAndGoBack() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        // Clearing first gives an empty stack; each of the three displays then adds one back stack
        // entry, for 3.
        new PageBuilder(activity, "list").clearFragmentStack().display();
        new PageBuilder(activity, "detail").display();
        new PageBuilder(activity, "edit").display();
        // Fragment commits run later on the main thread, so they are run now, before the count is
        // read.
        fm.executePendingTransactions();
        assertEquals(3, fm.getBackStackEntryCount());

        // "detail" is already in the stack, so "edit" above it is dropped: 3 becomes 2, and
        // "detail" is the page shown.
        new PageBuilder(activity, "detail").backIfExistInstack().display();
        assertEquals(2, fm.getBackStackEntryCount());
        assertEquals("detail", fm.findFragmentById(android.R.id.content).getTag());

        // The stack is cleared again before "home" is added, leaving one entry, with "home" shown.
        new PageBuilder(activity, "home").setContext(activity).clearFragmentStack().display();
        fm.executePendingTransactions();
        assertEquals(1, fm.getBackStackEntryCount());
        assertEquals("home", fm.findFragmentById(android.R.id.content).getTag());
    }
}
