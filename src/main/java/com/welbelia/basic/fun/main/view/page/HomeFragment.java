/*
 * Home screen of the main page: a set of cards, each of which opens a feature. onViewCreated binds
 * the card fields through Butter Knife and attaches debounced click listeners, and onDestroyView
 * unbinds them. The mOtCv, mRepairCv and mRepairEditorCv cards first request the logged-in user
 * through showUserLoginUiAction and handle the result on the main thread. The mHoaCv and mFulCv
 * cards build a URI from the host MainActivity's AppPageStarterPresenter and open it with
 * startAppPage. The nested Builder gives MainFragmentBuilder callers a new instance and the page
 * tag.
 */
package com.welbelia.basic.fun.main.view.page;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.basic.fun.main.view.base.MainBaseFragment;
import com.welbelia.basic.fun.main.view.base.MainFragmentBuilder;
import com.welbelia.basic.fun.otAircon.view.base.OtRequestActivity;
import com.welbelia.basic.pub.model.bean.StaffBean;
import com.welbelia.basic.pub.view.page.WebViewActivity;
import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class HomeFragment extends MainBaseFragment {
    public static final String PAGE_TAG = HomeFragment.class.getSimpleName();

    /**
     * Package-private so the generated HomeFragment$$ViewBinder can assign them; they are null
     * before binding and after onDestroyView.
     */
    CardView    mOtCv;
    CardView    mHoaCv;
    CardView    mFulCv;
    CardView    mRepairCv;
    CardView    mRepairEditorCv;
    CardView    mPatrolCv;
    CardView    mPatrolPointSettingCv;
    CardView    mPatrolTaskMonitorCv;
    CardView    mAppPageCv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(com.welbelia.greateagle.ontolo.staff.R.layout.main_fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView returns the inflated layout only from this callback on, which is why binding
        // happens here and not in onCreateView.
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears every card field, so the fragment keeps no references to views after
        // its hierarchy is destroyed.
        ButterKnife.unbind(HomeFragment.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The static ImageBuilder default image is set again on every resume, not only once at
        // creation.
        ImageBuilder.setGlobalDefaultImgRes(com.welbelia.basic.fun.R.drawable.loading_bg_cn_1_1);
    }

    void uiAction() {
        initUI();
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // Binding needs the view to exist, and setOnInteractListener dereferences the bound
        // fields, so initViews must run first.
        ButterKnife.bind(HomeFragment.this, getView());
    }

    private void setOnInteractListener() {
        mOtCv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // observeOn delivers the user on the main thread, so call can start an activity or
                // show UI; errors are only printed.
                showUserLoginUiAction()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<UserInterface>() {
                            @Override
                            public void call(UserInterface ui) {
                                // The cast assumes the login flow yields a StaffBean. Users
                                // without the staff role get the permission-reject UI with an
                                // empty string argument.
                                StaffBean si = (StaffBean) ui;
                                if (si.isStaffRole()) {
                                    /**页面跳转入口**/
                                    OtRequestActivity.startOtHome(getActivity());
                                } else {
                                    showPermissionRejectUiAction("");
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
            }
        });

        mHoaCv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // The host is cast to MainActivity, so this card works only while the fragment is
                // attached to one.
                AppPageStarterPresenter presenter = ((MainActivity) getActivity()).getAppPageStarterPresenter();
                // Example: the two appended segments give the builder's base URI followed by
                // /cardappClerkHandoverAppointment/appointmentList, which is passed to
                // startAppPage with "appLocal".
                Uri uri = presenter.getAppUriBuilder()
                        .appendPath("cardappClerkHandoverAppointment")
                        .appendPath("appointmentList")
                        .build();
                presenter.startAppPage(uri, "appLocal");
            }
        });

        mFulCv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                AppPageStarterPresenter presenter = ((MainActivity) getActivity()).getAppPageStarterPresenter();
                Uri uri = presenter.getAppUriBuilder()
                        .appendPath("cardappClerkFollowUpList")
                        .appendPath("malfunctionList")
                        .build();
                presenter.startAppPage(uri, "appLocal");
            }
        });

        mRepairCv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                showUserLoginUiAction()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<UserInterface>() {
                            @Override
                            public void call(UserInterface ui) {
                                StaffBean si = (StaffBean) ui;
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
            }
        });

        mRepairEditorCv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                showUserLoginUiAction()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<UserInterface>() {
                            @Override
                            public void call(UserInterface ui) {
                                StaffBean si = (StaffBean) ui;
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
            }
        });

        mAppPageCv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                String url = "file:///android_asset/appPageDemo.html";
                WebViewActivity.start(mActivity, url);
            }
        });

        // The demo card is set to gone right after its listener is attached, so the listener takes
        // effect only once the card is visible.
        SysRes.setVisibleOrGone(mAppPageCv, false);
    }

    /**
     * create returns a new instance with an empty argument Bundle, and getPageTag returns the
     * simple class name stored in PAGE_TAG.
     */
    public static class Builder extends MainFragmentBuilder<HomeFragment> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public HomeFragment create() {
            HomeFragment f = new HomeFragment();
            // An empty Bundle instead of none, so getArguments on a built instance returns a
            // Bundle rather than null.
            f.setArguments(new Bundle());
            return f;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }
}
