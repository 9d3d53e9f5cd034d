/*
 * Hosts the login flow and reports its result to whoever started it. The static start methods
 * launch this activity; the Context variants return an Observable whose subscriber is kept in the
 * static sLoginSubscriber. transmitLoginSubscriber later sends that subscriber the current
 * StaffBean, or null if still logged out, and completes it; with no live subscriber it opens the
 * main screen instead. onCreate does this at once and finishes if a staff bean already exists.
 * Otherwise it inflates the base layout, binds the toolbar and shows the fragment named by the
 * GOTO extra, which registers itself to receive activity results.
 */
package com.welbelia.basic.fun.login.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.basic.AppApplication;
import com.welbelia.basic.fun.login.view.page.LoginFragment;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.bean.StaffBean;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.basic.pub.view.base.PubToolBarManager;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * 登录工作流，对应一个框架的Activity及配套Fragment
 */

public class LoginActivity extends AppBaseActivity {

    public static final String GOTO = "go_to";
    public static int mContainerResID = com.welbelia.fun.basemoudle.R.id.container_fragment;

    private LoginBaseFragment mCurrentFragment;
    /**
     * Shared by all instances and overwritten by each new subscription, so only the most recent
     * subscriber receives the result.
     */
    public static Subscriber<? super StaffBean> sLoginSubscriber;
    /**
     * A back press with exactly this many back stack entries closes the app instead of popping.
     */
    public static int BACKSTACKENTRYCOUNT = 1;



    /**
     * util 开启登录工作流并内部处理返回操作
     */
    public static <T extends Activity> Observable<Result<T>> start(T fromActivity) {
        Intent intent = new Intent(fromActivity, LoginActivity.class);
        intent.putExtra(GOTO, LoginFragment.PAGE_TAG);
        // The result of this variant arrives through RxActivityResult, not through
        // sLoginSubscriber.
        return RxActivityResult.on(fromActivity).startIntent(intent);
    }

    /**
     * 跳转到登录，给Service等非Activity开启登录页用
     * 结果处理交给{@link Observable}的{@code subscribe()}
     */
    public static Observable<StaffBean> start(Context context, boolean isForce) {
        return start(context, LoginFragment.PAGE_TAG, isForce);
    }

    /**
     * On subscribe, emits the bean and completes when a staff bean exists. Otherwise it stores the
     * subscriber and opens login without the forced toast, leaving the subscriber pending until
     * transmitLoginSubscriber runs. Subscription happens on the Android main thread.
     */
    public static Observable<StaffBean> getStaffBeanObservable(final Context context) {
        return Observable.create(new Observable.OnSubscribe<StaffBean>() {
            @Override
            public void call(Subscriber<? super StaffBean> subscriber) {
                StaffBean bean;
                try {
                    bean = AppConfiguration.getInstance().getStaffBean();
                    subscriber.onNext(bean);
                    subscriber.onCompleted();
                } catch (UserNotLoginException e) {
                    sLoginSubscriber = subscriber;
                    start(context, false);
                }
            }
        }).delay(1000, TimeUnit.MICROSECONDS)
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 跳转到登录，给Service等非Activity开启登录页用
     * 结果处理交给{@link Observable}的{@code subscribe()}
     */
    public static Observable<StaffBean> start(Context context, String goTo, boolean isForce) {
        if (isForce) {
            Toast.Short(context, com.welbelia.pc_hk.R.string.login_please_login);
        }
        Intent intent = new Intent(context, LoginActivity.class)
                .putExtra(LoginActivity.GOTO, goTo);
        if (!(context instanceof Activity)) {//若启动Activity传进来的不是Activity，则弹出新页时需要先设置FLAG
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The activity starts as soon as this method runs, not when the returned Observable is
        // subscribed.
        context.startActivity(intent);

        // This source never emits by itself. It only records the subscriber so
        // transmitLoginSubscriber can deliver the result later.
        return Observable.create(new Observable.OnSubscribe<StaffBean>() {
            @Override
            public void call(Subscriber<? super StaffBean> subscriber) {
                sLoginSubscriber = subscriber;
            }
        }).delay(1000, TimeUnit.MICROSECONDS);
        //返回订阅对象，在调用处订阅
    }

    public PubToolBarManager getToolBarManager() {
        return mToolBarManager;
    }

    private PubToolBarManager mToolBarManager;
    Toolbar mToolbar;

    private String mGo_to;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isLogin = false;
        // If getStaffBean returns, the user is already logged in. The waiting subscriber is
        // served, or the main screen opened, and the activity finishes without building its UI.
        try {
            StaffBean staffBean = AppConfiguration.getInstance().getStaffBean();
            isLogin = true;
            transmitLoginSubscriber();
            finish();//如果已经登录，则直接结束
        } catch (UserNotLoginException ignored) {
        }
        if (!isLogin) {
            setContentView(com.welbelia.fun.basemoudle.R.layout.pub_activity_base);
            //初始化控件
            ButterKnife.bind(this);
            initArgs();
            initUi();
        }
    }

    private void initArgs() {
        //获取上级Activity获取的数据
        mGo_to = getIntent().getStringExtra(GOTO);
    }


    private void initUi() {
        mToolBarManager = new PubToolBarManager(this, mToolbar);
        mToolBarManager.init();

        // The toolbar's navigation button takes the same path as the back key, including the
        // close-app case.
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showMethodPathInLogCat();
                onBackPressed();
            }
        });

        goToFragment();

    }


    private void goToFragment() {
        // Only LoginFragment.PAGE_TAG is handled. Any other GOTO value shows no fragment.
        if (mGo_to.equals(LoginFragment.PAGE_TAG)) {
            new LoginFragment.Builder(this).display();
        }
    }

    @Override
    public void onBackPressed() {
        // With the default count of 1, pressing back with only the first fragment left closes the
        // whole app.
        if (getSupportFragmentManager().getBackStackEntryCount() == BACKSTACKENTRYCOUNT) {
            AppApplication.closeApp();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 将登录订阅对象转播一次
     */
    public static void transmitLoginSubscriber() {
        // A subscriber that has already unsubscribed is skipped, and the main screen is opened
        // instead.
        if (sLoginSubscriber != null && !sLoginSubscriber.isUnsubscribed()) {
            StaffBean bean;
            try {
                bean = AppConfiguration.getInstance().getStaffBean();
                sLoginSubscriber.onNext(bean);
            } catch (UserNotLoginException e) {
                //未登录则直接发送NULL，由订阅者自行处理
                sLoginSubscriber.onNext(null);

            }
            sLoginSubscriber.onCompleted();
        } else {
            //没有订阅者时进入主页
            MainActivity.start1(AppApplication.getContext());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards results to the fragment that registered itself in onAttach, before the default
        // handling runs.
        if (mCurrentFragment != null) {
            mCurrentFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void setCurrentFragment(LoginBaseFragment fragment) {
        mCurrentFragment = fragment;
    }
}
