/*
 * Runs the whole app from its launcher under Robolectric against a Backend shared by every test in
 * the class. The Backend's URL goes into a system property before any application exists, and each
 * test then starts an AppRunner on StartActivity and expects the login page. The tests drive pages
 * through real views: they fill in fields, click views by id or by shown text, pick items from
 * dialogs and settings lists, and call settle after each step before checking the top activity,
 * the toasts or the texts. Between steps they finish pages until the home page is on top again.
 */
package com.welbelia.basic.fun.main;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welbelia.AppRunner;
import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.basic.fun.login.view.base.LoginActivity;
import com.welbelia.basic.fun.main.view.base.GuidancePageActivity;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.basic.fun.main.view.base.StartActivity;
import com.welbelia.basic.fun.settings.view.base.SettingsActivity;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.patrolTaskImpl.PatrolTaskActivity;
import com.welbelia.pc_hk.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** From the launcher under the real AppApplication: login, the home page and its tiles, settings. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    /**
     * Static so one Backend serves every test; it starts once before the class and stops after it.
     */
    private static Backend sBackend;
    private AppRunner mApp;

    /** Before the application is made, so that AppApplication hands the stand-in's URL to every module. */
    @BeforeClass
    public static void startBackend() throws Exception {
        sBackend = new Backend(0);
        System.setProperty(ServerOptionConstants.SERVICE_URL_SETTING, sBackend.getUrl());
    }

    @AfterClass
    public static void stopBackend() {
        sBackend.stop();
    }

    @Before
    public void start() throws Exception {
        mApp = new AppRunner(StartActivity.class);
        mApp.settle(3000);
        // Every test begins on the login page, with no one logged in.
        assertEquals(LoginActivity.class, mApp.top().getClass());
    }

    /**
     * Fills both fields and presses the view with id logoutTv_login_fragment_main, which acts as
     * the login button here. The settle gives the request time to finish before the caller checks
     * which page is on top.
     */
    private void login(String name, String password) throws InterruptedException {
        ((EditText) mApp.top().findViewById(R.id.username)).setText(name);
        ((EditText) mApp.top().findViewById(R.id.password)).setText(password);
        mApp.top().findViewById(R.id.logoutTv_login_fragment_main).performClick();
        mApp.settle(3000);
    }

    /** Clicks the view under root that shows this text. */
    private static boolean click(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (click(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void refusedLoginsShowTheAppsMessages() throws Exception {
        // An empty password is refused with the password hint and a wrong one with the
        // wrong-password message, and the app stays on the login page.
        login("staff", "");
        assertEquals(mApp.top().getString(R.string.login_password_hint_text), ShadowToast.getTextOfLatestToast());
        login("staff", "654321");
        assertEquals(mApp.top().getString(R.string.login_error_password), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class, mApp.top().getClass());
    }

    @Test
    public void findPasswordByEmail() throws Exception {
        mApp.top().findViewById(R.id.forget_password).performClick();
        mApp.settle(300);
        // The forgot-password choice comes up as a dialog, so its options are searched in the
        // dialog's window, not in the activity.
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Via Email registered"));
        mApp.settle(500);
        ((EditText) mApp.top().findViewById(R.id.resetAccountEt_login_fragment_forget_password)).setText("staff");
        mApp.top().findViewById(R.id.resetPasswordBtn_login_fragment_forget_password).performClick();
        mApp.settle(2000);
        assertEquals(mApp.top().getString(R.string.hkUtils_toast_password_email_sent), ShadowToast.getTextOfLatestToast());
    }

    /** The inbox badge shows the stored unread count as soon as the home page comes up after logging in. */
    @Test
    public void inboxBadgeShowsTheUnreadCountAfterLogin() throws Exception {
        login("staff", "123456");
        assertEquals(MainActivity.class, mApp.top().getClass());
        TextView badge = (TextView) mApp.top().findViewById(R.id.InboxMsgTv_main_fragment_home);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The badge shows "2", the unread count the Backend holds for this staff member.
        assertEquals("2", badge.getText().toString());
    }

    /** The guidance page opens from its app page, shows its image page, and its button closes it to the home page. */
    @Test
    public void guidancePageOpensFromItsAppPageAndCloses() throws Exception {
        login("staff", "123456");
        ((AppBaseActivity) mApp.top()).getAppPageStarterPresenter().startAppPage("app://local/hongkongCommon/appGuidancePage");
        mApp.settle(1000);
        assertEquals(GuidancePageActivity.class, mApp.top().getClass());
        ViewPager pager = (ViewPager) mApp.top().findViewById(R.id.pagerVp_main_fragment_guidance_page);
        assertEquals(1, pager.getAdapter().getCount());
        // With only one image page the page indicator is hidden.
        assertEquals(View.GONE, mApp.top().findViewById(R.id.indicator_main_fragment_guidance_page).getVisibility());
        View close = pager.findViewById(R.id.btn_main_fragment_guidance_image);
        assertEquals(mApp.top().getString(R.string.util_text_confirm), ((TextView) close).getText().toString());
        close.performClick();
        mApp.settle(1000);
        assertEquals(MainActivity.class, mApp.top().getClass());
    }

    /** Settings → Language: the home page, its tiles, Settings and a part's page come up in the language picked, and back in English. */
    @Test
    public void languageSettingShowsThePagesInThatLanguage() throws Exception {
        login("staff", "123456");
        // Each expected string has two tile names each followed by a space, the Settings title and
        // ":", then a space before every row title.
        pickLanguage("繁體中文");
        assertEquals("收樓預約 評估組 設定: 登出 語言 通知 清除緩存", homeAndSettingsTexts());
        assertEquals("離線模式", offlineLabel());
        pickLanguage("简体中文");
        assertEquals("交房预约 评估组 设置: 退出登录 语言 通知 清除缓存", homeAndSettingsTexts());
        assertEquals("离线模式", offlineLabel());
        pickLanguage("English");
        assertEquals("Handover appointments Assessment team Settings: Log out Language Notifications Clear cache", homeAndSettingsTexts());
    }

    /** Opens Settings from the home page and picks the language in its list. */
    private void pickLanguage(String language) throws Exception {
        // Settings opens from the home page. Row 1 is the language row, and the language is chosen
        // in the dialog that row opens.
        mApp.top().findViewById(R.id.SettingIv_main_fragment_home).performClick();
        mApp.settle(500);
        ListView settings = (ListView) mApp.top().findViewById(android.R.id.list);
        // performItemClick takes the row view, its position and its id. Here position and id are
        // both 1.
        settings.performItemClick(settings.getChildAt(1), 1, 1);
        mApp.settle(300);
        ListView languages = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < languages.getCount(); i++) {
            if (language.equals(languages.getItemAtPosition(i).toString())) {
                // Clicks every entry whose text matches; the view passed is null because only the
                // position and id are used.
                languages.performItemClick(null, i, i);
            }
        }
        mApp.settle(3000);
        // Picking a language brings the app back to the home page.
        assertEquals(MainActivity.class, mApp.top().getClass());
    }

    /** The first two home tiles' names, then Settings' title and the titles of its rows on screen; back home. */
    private String homeAndSettingsTexts() throws Exception {
        RecyclerView tiles = (RecyclerView) mApp.top().findViewById(R.id.funRv_main_fragment_home_v2);
        tiles.measure(0, 0);
        // Measuring and laying out the RecyclerView at 1080 by 1920 makes it bind its first rows.
        // Without this, findViewHolderForAdapterPosition returns null.
        tiles.layout(0, 0, 1080, 1920);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < 2; i++) {
            View tile = tiles.findViewHolderForAdapterPosition(i).itemView;
            texts.append(((TextView) tile.findViewById(R.id.NameTv_main_home_item_fun)).getText()).append(' ');
        }
        mApp.top().findViewById(R.id.SettingIv_main_fragment_home).performClick();
        mApp.settle(500);
        texts.append(((TextView) mApp.top().findViewById(R.id.pageTitleTv_pub_title_bar)).getText()).append(':');
        ListView settings = (ListView) mApp.top().findViewById(android.R.id.list);
        // getChildCount counts only the rows laid out on screen, not every row in the adapter.
        for (int i = 0; i < settings.getChildCount(); i++) {
            texts.append(' ').append(((TextView) settings.getChildAt(i).findViewById(android.R.id.title)).getText());
        }
        // Finishing Settings leaves the home page on top for the next step.
        mApp.top().finish();
        mApp.settle(300);
        return texts.toString();
    }

    /** The offline switch of the patrol task list, as the page shows it; back home. */
    private String offlineLabel() throws Exception {
        // Opens the patrol task list from the current page to read its offline switch in the
        // chosen language.
        PatrolTaskActivity.showPatrolTaskList(mApp.top());
        mApp.settle(1000);
        String label = ((TextView) mApp.top().findViewById(R.id.offlineMode_patrol_task_fragment_list_v2)).getText().toString();
        mApp.top().finish();
        mApp.settle(300);
        return label;
    }

    /** A page that finds its staff logged out asks whether to log in: cancel stays on the page, confirm opens login. */
    @Test
    public void loggedOutTipCancelStaysAndConfirmOpensLogin() throws Exception {
        login("staff", "123456");
        ((AppBaseActivity) mApp.top()).showUserNoExistUiAction();
        mApp.settle(300);
        android.support.v7.app.AlertDialog tip = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Cancel leaves the home page in place.
        tip.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        mApp.settle(3000);
        assertEquals(MainActivity.class, mApp.top().getClass());
        ((AppBaseActivity) mApp.top()).showUserNoExistUiAction();
        mApp.settle(300);
        // Presses confirm on the tip object held from the first showing, not on a newly fetched
        // dialog.
        tip.getButton(Dialog.BUTTON_POSITIVE).performClick();
        mApp.settle(3000);
        assertEquals(LoginActivity.class, mApp.top().getClass());
    }

    /** Each home tile opens its part's page; settings logs out back to the login page. */
    @Test
    public void homeTilesOpenTheirPagesAndSettingsLogsOut() throws Exception {
        login("staff", "123456");
        assertEquals(MainActivity.class, mApp.top().getClass());
        // The whole view tree text must not contain an action bar entry, because the home page
        // shows only its own title bar.
        assertFalse("the page's own title bar alone", mApp.tree().contains("#action_bar "));
        // A LinkedHashMap keeps the tiles in adapter order, so toString lists them in screen
        // order. A repeated tile name would overwrite its earlier entry.
        Map<String, String> pages = new LinkedHashMap<>();
        RecyclerView tiles = (RecyclerView) mApp.top().findViewById(R.id.funRv_main_fragment_home_v2);
        for (int i = 0; i < tiles.getAdapter().getItemCount(); i++) {
            // Scrolls and lays out again for each position so that tiles further down get a bound
            // view holder.
            tiles.scrollToPosition(i);
            tiles.measure(0, 0);
            tiles.layout(0, 0, 1080, 1920);
            View tile = tiles.findViewHolderForAdapterPosition(i).itemView;
            String name = ((TextView) tile.findViewById(R.id.NameTv_main_home_item_fun)).getText().toString();
            tile.performClick();
            mApp.settle(2500);
            pages.put(name, mApp.top().getClass().getSimpleName());
            // Some tiles open more than one page. Each is finished in turn until the home page is
            // on top again.
            while (!(mApp.top() instanceof MainActivity)) {
                mApp.top().finish();
                mApp.settle(300);
            }
            // The list is fetched again from the current home page, not reused from before the
            // click.
            tiles = (RecyclerView) mApp.top().findViewById(R.id.funRv_main_fragment_home_v2);
        }
        assertEquals("{Handover appointments=HandoverAppointmentActivity, Assessment team=DefectActivity, "
                + "Contractor staff=DefectActivity, Acceptance team=DefectActivity, Check team=DefectActivity, "
                + "Appointment records=HandoverAppointmentActivity, Handover follow-up=DefectActivity, "
                + "Appointment query=MalfunctionToDoBookActivity, Booking records=MalfunctionToDoBookActivity, "
                + "Message Notification=MsgNotificationActivity, Unit information=UnitInfoActivity, "
                + "Owner review=DefectActivity, Confirm booking=DefectActivity, Patrol tasks=PatrolTaskActivity, "
                + "Patrol point setting=PatrolNfcActivity, Patrol monitoring=PatrolTaskActivity, "
                + "Visitor Registration=OntoloRegisterRecordStaffActivity, Borrow and Return=LeaseRecordActivity, "
                + "Equipment check=CheckItemActivity, Equipment tasks=EquipmentTaskActivity, "
                + "Publish equipment tasks=PublishEQTaskActivity, Repair report=MalfunctionActivity, "
                + "Sanitation=MalfunctionActivity, Security=MalfunctionActivity, "
                + "Customer service=MalfunctionActivity, Construction follow-up=MalfunctionActivity, "
                + "Check=MalfunctionActivity, Approval=MalfunctionActivity, Dashboard=WebViewActivity, "
                + "Construction inspection=ConDefectActivity, Construction check=ConDefectActivity, "
                + "Plastering subcontractor=ConDefectActivity, Pre-handover monitoring=PreDefectActivity, "
                + "Pre-handover follow-up=PreDefectActivity, Pre-handover check=PreDefectActivity, "
                + "Worker pass records=WorkerPassRecordActivity}", pages.toString());

        mApp.top().findViewById(R.id.SettingIv_main_fragment_home).performClick();
        mApp.settle(500);
        assertEquals(SettingsActivity.class, mApp.top().getClass());
        ListView settings = (ListView) mApp.top().findViewById(android.R.id.list);
        TextView first = (TextView) settings.getChildAt(0).findViewById(android.R.id.title);
        assertEquals(mApp.top().getString(R.string.hkUtils_home_title_logout), first.getText().toString());
        // Row 0 is the logout row checked above. Its confirmation dialog's positive button logs
        // out and returns to the login page.
        settings.performItemClick(settings.getChildAt(0), 0, 0);
        mApp.settle(300);
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((android.support.v7.app.AlertDialog) confirm).getButton(Dialog.BUTTON_POSITIVE).performClick();
        mApp.settle(3000);
        assertEquals(LoginActivity.class, mApp.top().getClass());
    }
}
