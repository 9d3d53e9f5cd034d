/*
 * Hosts every page of the message-notification module inside one portrait activity. Static
 * starters and ABuilder pack a page tag and a parcelable fragment builder into an Intent; on
 * creation the activity reads the tag back, picks the matching builder and displays its fragment.
 * Each page registers itself through setCurrentFragment, and the activity then forwards back
 * presses and activity results to that page. Back navigation either pops the fragment back stack
 * or finishes the activity once the stack is shallow enough. The variants that take a fragment
 * launch through RxActivityResult and return an Observable of the result.
 */
package com.welbelia.basic.fun.msgNotification.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ViewAnimator;

import com.welbelia.basic.AppApplication;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.basic.fun.msgNotification.view.inter.MsgNotificationContainerView;
import com.welbelia.basic.fun.msgNotification.view.inter.MsgNotificationTitleBarView;
import com.welbelia.basic.fun.msgNotification.view.page.MsgNotificationDetailFragment;
import com.welbelia.basic.fun.msgNotification.view.page.MsgNotificationLocationSelectFragment;
import com.welbelia.basic.fun.msgNotification.view.page.MsgNotificationMultiListFragment;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * 说明: 消息通知 模块 容器
 */

public class MsgNotificationActivity extends AppBaseActivity implements MsgNotificationContainerView {
    /**
     * Back stack depth at or below which closeCurrentPage finishes the activity instead of
     * popping: with 1, a count of 0 or 1 finishes and a count of 2 pops.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;//此界面的栈容量

    /**
     * Starts the activity directly; the page's builder travels in the Intent as a parcelable extra
     * under the key that belongs to its page tag.
     */
    public static void startMsgNotificationLocationSelectPage(Context context) {
        ABuilder builder = new ABuilder(context, MsgNotificationLocationSelectFragment.PAGE_TAG);
        builder.setMsgNotificationLocationSelectFragmentBuilder(new MsgNotificationLocationSelectFragment.Builder(context)).displayActivity();
    }

    public static void startMsgNotificationListPage(Context context, String info1, String info2, String info3) {
        ABuilder builder = new ABuilder(context, MsgNotificationMultiListFragment.PAGE_TAG);
        builder.setMsgNotificationListFragmentBuilder(new MsgNotificationMultiListFragment.Builder(context, info1, info2, info3)).displayActivity();
    }

    /**
     * Builds the same Intent as the list starter above, but launches it through RxActivityResult
     * on the given fragment, so the caller gets the page's result by subscribing to the returned
     * Observable.
     */
    public static <T extends Fragment> Observable<Result<T>> startMsgNotificationListPage(Context context, T fragment, String info1, String info2, String info3) {
        ABuilder builder = new ABuilder(context, MsgNotificationMultiListFragment.PAGE_TAG);
        Intent intent = builder.setMsgNotificationListFragmentBuilder(new MsgNotificationMultiListFragment.Builder(context, info1, info2, info3)).getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    public static void startMsgNotificationDetailPage(Context context, String info1) {
        ABuilder builder = new ABuilder(context, MsgNotificationDetailFragment.PAGE_TAG);
        builder.setMsgNotificationDetailFragmentBuilder(new MsgNotificationDetailFragment.Builder(context, info1)).displayActivity();
    }

    public static <T extends Fragment> Observable<Result<T>> startMsgNotificationDetailPage(Context context, T fragment, String info1) {
        ABuilder builder = new ABuilder(context, MsgNotificationDetailFragment.PAGE_TAG);
        Intent intent = builder.setMsgNotificationDetailFragmentBuilder(new MsgNotificationDetailFragment.Builder(context, info1)).getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    //数据
    private String mPageTag;
    /**
     * Read from the Intent in showFragmentUi; this builder creates and places the fragment for the
     * requested page.
     */
    private MsgNotificationFragmentBuilder mMsgNotificationFragmentBuilder;

    //界面
    public Toolbar mToolbar;
    public ViewAnimator mViewAnimator;
    /**
     * Held weakly so the activity does not keep a removed fragment alive; null until a fragment
     * calls setCurrentFragment, and the latest caller replaces any earlier one.
     */
    private WeakReference<MsgNotificationBaseFragment> mCurrentFragmentWeakRef;

    //逻辑
    private MsgNotificationTitleBarManager mToolBarManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When a launcher MAIN intent lands in a task that already has a root, the activity
        // finishes at once instead of stacking another copy; other non-root launches only log and
        // continue.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            }
            Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
        }
        // Order matters: the layout must be set before initView looks up views, and initData must
        // fill mPageTag before AfterViews reaches showFragmentUi.
        setContentView(R.layout.msg_notification_activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
        initData();
        initView();
        AfterViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        mPageTag = this.getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_msg_notification_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_msg_notification_activity_main);
    }

    void AfterViews() {
        mToolBarManager = new MsgNotificationTitleBarManager(this, mToolbar);
        mToolBarManager.init().setTitle("");

        // Navigation taps go through onBackPressed, so the current fragment gets first say before
        // any page closes.
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                MsgNotificationActivity.this.onBackPressed();
            }
        });
        showFragmentUi();
    }

    public void showFragmentUi() {
        mViewAnimator.setDisplayedChild(1);

        // The page tag chooses which Intent extra holds the builder; each starter sets only the
        // builder for its own tag, so the other two extras come back null.
        if (MsgNotificationMultiListFragment.PAGE_TAG.equals(mPageTag)) {
            mMsgNotificationFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_MsgNotificationListFragmentBuilder);
        }

        if (MsgNotificationDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mMsgNotificationFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_MsgNotificationDetailFragmentBuilder);
        }

        if (MsgNotificationLocationSelectFragment.PAGE_TAG.equals(mPageTag)) {
            mMsgNotificationFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_MsgNotificationLocationSelectFragmentBuilder);
        }


        // A Context cannot travel inside a parcel, so the builder read back from the Intent is
        // given this activity before the stack is cleared and the page is displayed.
        mMsgNotificationFragmentBuilder
                .setContext(this)
                .clearFragmentStack()
                .display();
    }

    @Override
    public void onBackPressed() {
        // The current fragment is asked first; if its onBackPressed returns true, the press is
        // consumed and no page closes.
        if (callOnBackPressed()) return;

        closeCurrentPage();
    }

    public void closeCurrentPage() {
        // Worked case with BACK_STACK_ENTRY_COUNT at 1: a count of 0 or 1 finishes the activity,
        // while a count of 2 goes to the default back handling, which pops the top entry.
        if (this.getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {  //为0的时候也返回
            this.finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the default handling, the result is also passed to the fragment registered through
        // setCurrentFragment, if that fragment is still alive.
        callOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setCurrentFragment(MsgNotificationBaseFragment fragment) {
        // Each fragment calls this from onViewCreated, so the fragment whose view was created last
        // receives back presses and activity results.
        this.mCurrentFragmentWeakRef = new WeakReference<>(fragment);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        // If no fragment has registered yet, or the registered one has been garbage collected, the
        // result is not forwarded anywhere.
        if (this.mCurrentFragmentWeakRef == null) {
            return;
        }
        MsgNotificationBaseFragment mCurrentFragment = mCurrentFragmentWeakRef.get();
        if (mCurrentFragment != null) {
            mCurrentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns false when no live fragment is registered, so closeCurrentPage then runs.
     */
    private boolean callOnBackPressed() {
        if (this.mCurrentFragmentWeakRef != null) {
            MsgNotificationBaseFragment mCurrentFragment = mCurrentFragmentWeakRef.get();
            if (mCurrentFragment != null) {
                if (mCurrentFragment.onBackPressed()) return true;
            }
        }
        return false;
    }


    //Override
    @Override
    public void pageBack() {
        closeCurrentPage();
    }

    @Override
    public MsgNotificationTitleBarView getMsgNotificationToolBarView() {
        return mToolBarManager;
    }

    @Override
    public void exitOtModule() {
        // Leaves the module by starting MainActivity; this activity itself is not finished here.
        MainActivity.start(this);
    }

    @Override
    public void goBackPage(int backPageCount) {
        // Going back across several pages at once is delegated to the application class.
        AppApplication.goBackPage(backPageCount);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showMsgNotificationListPage(Context context, T fragment, String info1, String info2, String info3) {
        // Instance forms for pages that only hold the container interface; they reuse the static
        // starters unchanged.
        return startMsgNotificationListPage(context, fragment, info1, info2, info3);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showMsgNotificationDetailPage(Context context, T fragment, String info1) {
        return startMsgNotificationDetailPage(context, fragment, info1);
    }

    /**
     * Collects a page tag and one fragment builder and turns them into the Intent that launches
     * this activity; each setter returns the same ABuilder so calls can be chained.
     */
    public static class ABuilder {
        public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        public static final String EXTRA_MsgNotificationListFragmentBuilder = "EXTRA_MsgNotificationListFragmentBuilder";//继承自Parcelable
        public static final String EXTRA_MsgNotificationDetailFragmentBuilder = "EXTRA_MsgNotificationDetailFragmentBuilder";//继承自Parcelable
        public static final String EXTRA_MsgNotificationLocationSelectFragmentBuilder = "EXTRA_MsgNotificationLocationSelectFragmentBuilder";//继承自Parcelable
        private Context mContext;
        String mPageTag;
        /**
         * Set only through setFlagActivityNewTask; getIntent adds NEW_TASK when this flag is set
         * or when the context is not an Activity.
         */
        private boolean mFlagActivityNewTask;

        //当某一个模块的内容需要传送的数据比较多的时候，可以在这里单独加这个模块需要传送的信息。
        private MsgNotificationMultiListFragment.Builder mMsgNotificationListFragmentBuilder;
        private MsgNotificationDetailFragment.Builder mMsgNotificationDetailFragmentBuilder;
        private MsgNotificationLocationSelectFragment.Builder mMsgNotificationLocationSelectFragmentBuilder;


        public ABuilder(Context context, String pageTag) {
            this.mContext = context;
            this.mPageTag = pageTag;
        }

        public ABuilder setFlagActivityNewTask() {
            this.mFlagActivityNewTask = true;
            return this;
        }

        public void displayActivity() {
            Intent intent = this.getIntent();
            mContext.startActivity(intent);
        }

        private Intent getIntent() {
            Intent intent = new Intent(mContext, MsgNotificationActivity.class);
            // Starting an activity from a non-Activity context, such as the application, requires
            // FLAG_ACTIVITY_NEW_TASK, so the flag is added automatically in that case.
            if (this.mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            // All three builder extras are always written, the unset ones as null; showFragmentUi
            // reads only the one named by the page tag, so a builder set under the wrong tag is
            // never displayed.
            intent.putExtra(EXTRA_MsgNotificationListFragmentBuilder, mMsgNotificationListFragmentBuilder);
            intent.putExtra(EXTRA_MsgNotificationDetailFragmentBuilder, mMsgNotificationDetailFragmentBuilder);
            intent.putExtra(EXTRA_MsgNotificationLocationSelectFragmentBuilder, mMsgNotificationLocationSelectFragmentBuilder);
            return intent;
        }


        public ABuilder setMsgNotificationListFragmentBuilder(MsgNotificationMultiListFragment.Builder msgNotificationListFragmentBuilder) {
            mMsgNotificationListFragmentBuilder = msgNotificationListFragmentBuilder;
            return this;
        }
        public ABuilder setMsgNotificationDetailFragmentBuilder(MsgNotificationDetailFragment.Builder msgNotificationDetailFragmentBuilder) {
            mMsgNotificationDetailFragmentBuilder = msgNotificationDetailFragmentBuilder;
            return this;
        }
        public ABuilder setMsgNotificationLocationSelectFragmentBuilder(MsgNotificationLocationSelectFragment.Builder msgNotificationLocationSelectFragmentBuilder) {
            mMsgNotificationLocationSelectFragmentBuilder = msgNotificationLocationSelectFragmentBuilder;
            return this;
        }

    }

}
