/*
 * Builds the settings preference screen from an XML resource. When the view is created, it fills
 * each entry's summary or state: the user name for logout, the language, the cache size, the
 * version text and the notification switch. onPreferenceClick handles clicks on the logout and
 * clear-cache entries. onSharedPreferenceChanged handles language and notification changes, and
 * that listener is registered only while the fragment is resumed. A SettingPresenter is attached
 * in onCreateView and detached in onDestroy, and login-state view callbacks are forwarded to the
 * hosting SettingsActivity.
 */
package com.welbelia.basic.fun.settings.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.SwitchPreference;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBasePreferenceFragment;
import com.welbelia.basic.fun.login.view.base.LoginActivity;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.basic.fun.settings.view.base.SettingsActivity;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.pushMsg.model.AppJpushManager;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.hkUtils.setting.presenter.SettingPresenter;
import com.welbelia.hkUtils.setting.view.inter.DisclaimerView;
import com.welbelia.hkUtils.setting.view.inter.SettingBaseView;
import com.welbelia.utils.helper.FileUtil;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.Locale;

import rx.Observable;

/**
 * <pre>
 * 简要：设置主页面
 * </pre>
 */
public class SettingsFragment extends CaBasePreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener, SettingBaseView, DisclaimerView {

    /**
     * Public preference keys; findPreference and the change switch look entries up by these, so
     * they must match the keys in the settings XML.
     */
    public static final String PREF_KEY_LANGUAGE = "language_mode";
    public static final String PREF_KEY_NOTIFICATION = "notification";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initArgs();
        // Preferences are added here, before onCreateView, so the findPreference calls made there
        // find their entries.
        addPreferencesFromResource(R.xml.settings_pref);
    }

    private void initArgs() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening only between onResume and onPause means preference writes made while the
        // fragment is not resumed are not acted on here.
        getPreferenceScreen().getSharedPreferences().
                registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences().
                unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter must exist before initVersion, which asks it for the version text; this
        // fragment is attached as its view.
        mSettingPresenter = new SettingPresenter();
        mSettingPresenter.attachView(this);

        initUser();

        initLanguage();

        initClearCache();

        initVersion();

        initNotification();

        return inflater.inflate(R.layout.settings_fragment_home, container, false);
    }

    private void initNotification() {
        SwitchPreference switchPreference = (SwitchPreference) findPreference(PREF_KEY_NOTIFICATION);
        boolean bJpushOpen = AppConfiguration.getInstance().isOpenJpushNotification();
        // This runs in onCreateView, before onResume registers the change listener, so setting the
        // switch here does not trigger onSharedPreferenceChanged.
        switchPreference.setChecked(bJpushOpen);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the presenter attached in onCreateView.
        mSettingPresenter.detachView(false);
    }

    private void initUser() {
        Preference preLogout = findPreference(PREF_KEY_logout);
        try {
            // If reading the user throws UserNotLoginException, the entry is titled for login and
            // gets no user summary; either way its clicks go to onPreferenceClick.
            String userName = AppConfiguration.getInstance().getStaffBean().getUserName();
            preLogout.setSummary(userName);
            preLogout.setTitle(com.welbelia.pc_hk.R.string.hkUtils_home_title_logout);
        } catch (UserNotLoginException e) {
            preLogout.setTitle(com.welbelia.basic.fun.R.string.util_text_Login);
        }
        preLogout.setOnPreferenceClickListener(this);
    }

    private void initLanguage() {
        ListPreference languagePreference = (ListPreference) findPreference(
                PREF_KEY_LANGUAGE);
        int lanuid;
        // The index selects both the summary from language_items and the list's selected value.
        // onSharedPreferenceChanged maps index 2 to simplified Chinese, 0 to traditional Chinese
        // and any other index to English.
        lanuid = AppConfiguration.chooseObj8LanguageMode(2, 0, 1);
        String[] languages = getResources().getStringArray(R.array.language_items);
        String language = languages[lanuid];
        languagePreference.setSummary(language);
        languagePreference.setValueIndex(lanuid);
    }

    //清理缓存
    private void initClearCache() {
        Preference preference = findPreference(PREF_KEY_CACHE_CLEAR);
        // The summary shows the cache size as formatted by FileUtil; a successful clear resets it
        // to the formatted size of zero.
        String cacheSize = FileUtil.getCacheFileSize(getActivity());
        preference.setSummary(cacheSize);
        preference.setOnPreferenceClickListener(this);
    }

    private void initVersion() {
        Preference preference2Version = findPreference(PREF_KEY_VERSION);
        // The version text comes from the presenter, given the activity, false and a fixed string.
        String version = mSettingPresenter.getVersionNum(getActivity(), false, "1.0.5__d88251e_220630_1853");
        preference2Version.setSummary(version);
    }

    private void initScoreComment() {
        Preference preference2ScoreComment = findPreference(PREF_KEY_COMMENT);
        Intent storIntent = mSettingPresenter.getAppStortIntent(getActivity());
        preference2ScoreComment.setIntent(storIntent);
    }

    @Override
    public Context getContext() {
        // Supplies the host activity as this view's context.
        return getActivity();
    }

    @Override
    public void showDisclaimerUi(String title, String content) {
        showDisclaimerDialog(getActivity(), title, content, false, null);
    }

    /**
     * Shows HTML content in a WebView inside an AlertDialog. If isUserForced is true, the button
     * keeps its layout text and the dialog cannot be cancelled by back or outside taps. If false,
     * the button reads confirm and the dialog is cancelable. The button dismisses the dialog, then
     * calls clickListener if one was given.
     */
    public static void showDisclaimerDialog(final Context context, String title, String content, boolean isUserForced, View.OnClickListener clickListener) {

        // An AlertDialog needs an activity window, so nothing is shown for any other context.
        if (!(context instanceof Activity)) return;

        View dialogLayoutView = View.inflate(context, R.layout.settings_layout_disclaimer_dialog, null);

        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        WebView msgWebView = dialogLayoutView.findViewById(R.id.msgWv_settings_layout_disclaimer_dialog);
        // With a null base URL, the HTML is loaded as about:blank.
        msgWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        TextView agreeBtn = dialogLayoutView.findViewById(R.id.agreeBtn_settings_layout_disclaimer_dialog);
        if (!isUserForced) {//自己点击查看时，不强制
            agreeBtn.setText(com.welbelia.basic.fun.R.string.util_text_confirm);
        }
        agreeBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                dialog.dismiss();
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });

        dialog.setTitle(title);
        dialog.setView(dialogLayoutView);
        //强制时外部点击无效
        dialog.setCancelable(!isUserForced);
        dialog.show();
    }

    @Override
    public boolean onPreferenceClick(final Preference preference) {
        // Two separate checks rather than else-if; the keys differ, so at most one matches.
        // Returning true marks every click as handled.
        final String key = preference.getKey();
        if (key.equals(PREF_KEY_logout)) {//点击注销登录
            // A logged-in user gets a confirmation dialog; otherwise the login screen is started.
            if (AppConfiguration.getInstance().ifIsLogin()) {
                showDialog4Logout(getActivity());
            } else {
                LoginActivity.start(getActivity(), false);
            }
        }

        if (key.equals(PREF_KEY_CACHE_CLEAR)) {//清理缓存
            Activity activity = getActivity();
            // The summary changes only on success; a failure leaves the old size shown.
            mSettingPresenter.clearCache(activity, new SettingPresenter.HandleStateListener() {
                @Override
                public void HandleSucc() {
                    // 成功后，设置展示计算
                    preference.setSummary(FileUtil.getFormatFileSize(0.0));
                }

                @Override
                public void HandleFail() {
                }
            });
        }

        return true;
    }

    private AlertDialog mLogoutDialog;

    /**
     * The dialog is built once, with the first context passed, and reused on later clicks. Only
     * the positive button triggers logout; the negative button just closes it.
     */
    private void showDialog4Logout(Context context) {
        if (mLogoutDialog == null) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            mLogoutDialog = builder.setTitle(com.welbelia.pc_hk.R.string.personCenter_Confirm_Logout).setPositiveButton(com.welbelia.basic.fun.R.string.util_text_yes,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            rea2ConfirmLogout();
                        }
                    }).setNegativeButton(com.welbelia.basic.fun.R.string.util_text_cancel,
                    null).create();
        }

        mLogoutDialog.show();
    }

    private void rea2ConfirmLogout() {
        // Clears and saves the stored staff user, then re-registers push with the new state, opens
        // the main screen and finishes the settings activity.
        AppConfiguration.getInstance().setStaffBean(null).commitSave();
        AppJpushManager.registerJpushManager();
        MainActivity.start(getActivity());
        getActivity().finish();
    }

    //SharedPreferences.OnSharedPreferenceChangeListener
    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
        switch (key) {
            case PREF_KEY_LANGUAGE:
                Locale locale;
                // Example: a stored value of "2" parses to 2 and selects simplified Chinese, "0"
                // selects traditional Chinese, and "1" or any other number selects English.
                int selectIndex = Integer.parseInt(sharedPreferences.getString(key, null));
                if (selectIndex == 2) {
                    locale = Locale.SIMPLIFIED_CHINESE;
                } else {
                    if (selectIndex == 0) {
                        locale = Locale.TRADITIONAL_CHINESE;
                    } else {
                        locale = Locale.ENGLISH;
                    }
                }

                // The locale is saved before initLanguage applies it. If MainActivity is already
                // in the task, CLEAR_TOP closes the activities above it, including this one.
                AppConfiguration.getInstance().setLanguageMode(locale).commitSave();
                AppConfiguration.initLanguage();
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//清除当前的activity
                startActivity(intent);

                break;
            case PREF_KEY_NOTIFICATION:
                // Waits 500 ms on a Handler for the current thread's looper. It then reads the
                // switch value, defaulting to true, stores it in the configuration and
                // re-registers push.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        final boolean bOpen = sharedPreferences.getBoolean(key, true);
                        final AppConfiguration appConfiguration = AppConfiguration.getInstance();
                        appConfiguration.setOpenJpushNotification(bOpen);
                        appConfiguration.commitSave();
                        AppJpushManager.registerJpushManager();
                    }
                }, 500);
                break;

            default:
                break;
        }

    }

    private SettingPresenter mSettingPresenter;
    /**
     * Keys for the other entries; like the public keys, they must match the settings XML.
     */
    private final String PREF_KEY_CACHE_CLEAR = "clear_cache";
    private final String PREF_KEY_logout = "pref_logout";
    private final String PREF_KEY_VERSION = "version";
    private final String PREF_KEY_COMMENT = "score_comment";
    private final String PREF_KEY_DISCLAIM = "disclaim";


    @Override
    public void doAfterGetUserInfo(String uid) {

    }

    @Override
    public UserInterface getUser() throws UserNotLoginException {
        // Login and permission callbacks are delegated to the host activity, which must be a
        // SettingsActivity or the cast in getContainerView throws ClassCastException.
        return getContainerView().getUser_2();
    }

    private SettingsActivity getContainerView() {
        return (SettingsActivity) getActivity();
    }

    @Override
    public void showKickOutUiAction(String msg) {
        getContainerView().showKickOutUiAction(msg);
    }

    @Override
    public void showPermissionRejectUiAction(String msg) {
        getContainerView().showPermissionRejectUiAction(msg);
    }

    @Override
    public void showIdentityInvalidationUiAction(String msg) {
        getContainerView().showIdentityInvalidationUiAction(msg);
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        return getContainerView().showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        getContainerView().showUserNoExistUiAction();
    }
}
