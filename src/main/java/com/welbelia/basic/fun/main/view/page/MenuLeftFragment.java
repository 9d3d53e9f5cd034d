/*
 * Shows the main screen's side menu: the signed-in staff member's name and avatar, plus entries
 * for Q & A, regulations, settings and logging in or out. ButterKnife binds the views when the
 * layout is inflated, and onViewCreated attaches the click handlers once. Each onResume refreshes
 * the user section from the AppConfiguration singleton, whose getStaffBean throws
 * UserNotLoginException when nobody is signed in. Confirming logout clears the stored staff,
 * registers push messaging again and restarts MainActivity. onDestroyView unbinds the views, so no
 * handler or UI method may touch the fields after it.
 */
package com.welbelia.basic.fun.main.view.page;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.basic.fun.login.view.base.LoginActivity;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.basic.fun.main.view.base.MainBaseFragment;
import com.welbelia.basic.fun.settings.view.base.SettingsActivity;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.bean.StaffBean;
import com.welbelia.basic.pub.pushMsg.model.AppJpushManager;
import com.welbelia.basic.pub.view.page.WebViewActivity;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

public class MenuLeftFragment extends MainBaseFragment {
    // Bound by MenuLeftFragment$$ViewBinder
    View mContactUs;
    View mSetting;
    View mLogout;


    ImageView mUserAvatarIv;
    TextView mUserNameTv;
    LinearLayout mQaLl;
    LinearLayout mContactFormLl;
    LinearLayout mRegulationPolicyLl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(com.welbelia.greateagle.ontolo.staff.R.layout.main_fragment_left_menu, container, false);
        // Binding here, before onViewCreated, means the fields are already set when
        // setOnInteractListener runs.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);

        setOnInteractListener();
    }

    private void initView(View view) {
        ButterKnife.bind(this, view);
    }

    //region ui相关-init
    @Override
    public void onResume() {
        super.onResume();

        // Refreshing on each resume lets the name, avatar and logout entry reflect a login or
        // logout that happened while the fragment was paused.
        initUi();
    }

    public void initUi() {
        initUserUi();
    }

    /**
     * The exception chooses the state. With a staff bean, the name is shown and logout is visible.
     * When getStaffBean throws UserNotLoginException, logout becomes GONE, so it takes no space,
     * and a not-logged-in string replaces the name. The avatar is set in both cases.
     */
    private void initUserUi() {
        try {
            StaffBean staffBean = AppConfiguration.getInstance().getStaffBean();
            mUserNameTv.setText(staffBean.getUserName());
            mLogout.setVisibility(View.VISIBLE);
        } catch (UserNotLoginException e) {
            mLogout.setVisibility(View.GONE);
            mUserNameTv.setText(com.welbelia.pc_hk.R.string.hkUtils_home_no_login);
        }

        setUserImage(this.mUserAvatarIv);
    }

    /**
     * Static and tied to no fragment state, it fills whatever ImageView is passed in. For a
     * logged-in user, getAvator's value is shown as a circle with pull_side_ic_head as fallback;
     * with nobody logged in, that drawable itself is shown.
     */
    public static void setUserImage(ImageView imageView) {
        try {
            StaffBean staffBean = AppConfiguration.getInstance().getStaffBean();
            new ImageBuilder()
                    .setDefaultImageRes(com.welbelia.greateagle.ontolo.staff.R.drawable.pull_side_ic_head)
                    .setRoundedCircle()
                    .display(imageView, staffBean.getAvator());
        } catch (UserNotLoginException e) {
            new ImageBuilder()
                    .setRoundedCircle()
                    .display(imageView, com.welbelia.greateagle.ontolo.staff.R.drawable.pull_side_ic_head);
        }
    }

    //endregion

    //region ui相关-interact
    private void setOnInteractListener() {
        this.mContactUs.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
            }
        });

        // The five numbered entries are joined with blank lines between them and opened in
        // WebViewActivity under the title Q & A.
        this.mQaLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                String content = "1.Description of question\nAnswer xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx\n" +
                            "\n" + "2.Description of question\nAnswer xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx\n"+
                            "\n" + "3.Description of question\nAnswer xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx\n"+
                            "\n" + "4.Description of question\nAnswer xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx\n"+
                            "\n" + "5.Description of question\nAnswer xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx\n";


                WebViewActivity.start4htmlContent(getActivity(), content, "Q & A");

            }
        });
        this.mContactFormLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
            }
        });
        this.mRegulationPolicyLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();


                String content = "Description of  Regulation & Policy";
                WebViewActivity.start4htmlContent(getActivity(), content, "Regulation & Policy");
            }
        });
        this.mSetting.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                SettingsActivity.start(getActivity());
            }
        });
        // Login state can change after the last initUserUi, so it is checked again at click time.
        // Logged in shows the confirmation dialog; otherwise LoginActivity opens.
        this.mLogout.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                if (AppConfiguration.getInstance().ifIsLogin()) {
                    showDialog4Logout(mActivity);
                } else {
                    LoginActivity.start(mActivity, false);
                }
            }
        });
        // A tap on the avatar only opens the login screen when nobody is logged in; otherwise it
        // just logs.
        this.mUserAvatarIv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                if (!AppConfiguration.getInstance().ifIsLogin()) {
                    LoginActivity.start(mActivity, false);
                }
            }
        });
    }

    //Dialog4Logout
    private AlertDialog mLogoutDialog;

    /**
     * Builds the dialog once and keeps it in mLogoutDialog, so later calls reuse it along with the
     * context given the first time. Cancel has a null listener, which just dismisses; Yes runs
     * rea2ConfirmLogout.
     */
    private void showDialog4Logout(Context context) {
        if (mLogoutDialog == null) {
            mLogoutDialog = new AlertDialog.Builder(context)
                    .setTitle("Confirm to log out?") // 设置对话框标题
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            rea2ConfirmLogout();
                        }
                    }).setNegativeButton("Cancel", null).create();// 设置取消按钮,null是什么都不做，并关闭对话框
        }
        mLogoutDialog.show();
    }

    /**
     * The staff bean is cleared and saved before push registration and the MainActivity restart,
     * so both run after the logged-out state is stored. Finishing mActivity afterwards drops the
     * screen that still showed the old user.
     */
    private void rea2ConfirmLogout() {
        AppConfiguration.getInstance().setStaffBean(null).commitSave();
        AppJpushManager.registerJpushManager();


        MainActivity.start(mActivity);
        mActivity.finish();
    }
    //endregion

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound field through the binder, so any later callback that reads them gets a
        // NullPointerException.
        ButterKnife.unbind(this);
    }

}
