/*
 * Hosts every malfunction to-do book page in one activity. A static start helper fills an ABuilder
 * with a page tag and a Parcelable fragment builder for that page, then either starts the Intent
 * directly or through RxActivityResult, so the calling fragment receives the result as an
 * Observable. On creation the activity reads the tag, takes the matching builder extra and has it
 * clear the fragment stack and display its page. Back presses and activity results go first to the
 * fragment last passed to setCurrentFragment, which is held only weakly. The activity finishes
 * once the back stack is at or below BACK_STACK_ENTRY_COUNT entries.
 */
package com.welbelia.fun.handover.staff.malfunctionToDoBook.view.base;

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
import com.welbelia.basic.fun.msgNotification.view.base.MsgNotificationActivity;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.handover.staff.R;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.view.base.MalfunctionToDoBookBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.view.base.MalfunctionToDoBookFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.view.inter.MalfunctionToDoBookContainerView;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.view.inter.MalfunctionToDoBookTitleBarView;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.view.page.MalfunctionToDoBookDetailFragment;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.view.page.MalfunctionToDoBookMultiListFragment;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.view.page.MalfunctionToDoBookQueryFragment;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.view.page.MalfunctionToDoBookRecordListFragment;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.view.page.MalfunctionToDoBookStateListFragment;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class MalfunctionToDoBookActivity extends AppBaseActivity implements MalfunctionToDoBookContainerView {

    /**
     * Tag read from the launching intent in initData; showFragmentUi compares it with each page's
     * PAGE_TAG to choose which builder extra to unpack.
     */
    private String mPageTag;
    public ViewAnimator mViewAnimator;
    private MalfunctionToDoBookFragmentBuilder mMalfunctionToDoBookFragmentBuilder;
    /**
     * Threshold for closeCurrentPage: with this many or fewer back-stack entries the activity
     * finishes instead of popping. For example, with 1 and one entry, back finishes; with two
     * entries it pops one. The field is static and not final, so a change affects every instance.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;

    /**
     *  通过 RxActivityResult 从调用的 Fragment 获取 Activity 的结果
     * */
    public static <T extends Fragment> Observable<Result<T>> startMalfunctionToDoBookStateListPage (Context context,
                                                                                        T fragment, String roomId, String roomNo, String title) {
        // The state-list page is the only one whose fragment builder receives room id, room number
        // and title.
        MalfunctionToDoBookStateListFragment.Builder malfunctionToDoBookListFragmentBuilder =
                new MalfunctionToDoBookStateListFragment.Builder(context, roomId, roomNo, title);
        Intent intent =
                new ABuilder(context, MalfunctionToDoBookStateListFragment.PAGE_TAG).
                        setMalfunctionToDoBookListFragmentBuilder(malfunctionToDoBookListFragmentBuilder)
                        .getIntent();
        // The intent is started on behalf of the given fragment, so the Observable emits the
        // Result for that fragment when this activity returns.
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * Fire-and-forget start with no result; if the context is not an Activity, getIntent adds
     * NEW_TASK.
     */
    public static void startMalfunctionToDoBookQueryPage(Context context) {
        new ABuilder(context, MalfunctionToDoBookQueryFragment.PAGE_TAG)
                .setMalfunctionToDoBookQueryFragmentBuilder(new MalfunctionToDoBookQueryFragment.Builder(context))
                .displayActivity();
    }

    public static void startMalfunctionToDoBookRecordListPage(Context context) {
        new ABuilder(context, MalfunctionToDoBookRecordListFragment.PAGE_TAG)
                .setMalfunctionToDoBookRecordListFragmentBuilder(new MalfunctionToDoBookRecordListFragment.Builder(context))
                .displayActivity();
    }

    /**
     *  通过 RxActivityResult 从调用的 Fragment 获取 Activity 的结果
     * */
    public static <T extends Fragment> Observable<Result<T>> startMalfunctionToDoBookDetailPage(Context context, T fragment,
                                                                                        String roomNo) {
        // The builder's second argument is whatever the caller passes as roomNo;
        // showMalfunctionToDoBookDetailPage fills it from its malfunctionOrderId argument.
        Intent intent =
                new ABuilder(context, MalfunctionToDoBookDetailFragment.PAGE_TAG).
                        setMalfunctionToDoBookDetailFragmentBuilder(new MalfunctionToDoBookDetailFragment.Builder(context, roomNo))
                        .getIntent();

        return RxActivityResult.on(fragment).startIntent(intent);

    }

    /**
     * Overload of the record-list start that returns the result to the calling fragment instead of
     * discarding it.
     */
    public static <T extends Fragment> Observable<Result<T>> startMalfunctionToDoBookRecordListPage(Context context, T fragment) {
        Intent intent =
                new ABuilder(context, MalfunctionToDoBookRecordListFragment.PAGE_TAG).
                        setMalfunctionToDoBookRecordListFragmentBuilder(new MalfunctionToDoBookRecordListFragment.Builder(context))
                        .getIntent();

        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * Created in AfterViews and handed out by getMalfunctionToDoBookToolBarView, so it is null
     * until onCreate has reached AfterViews.
     */
    private MalfunctionToDoBookTitleBarManager mToolBarManager;
    public Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 从启动器重复启动且不是任务根时直接关闭
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            // Only a launcher MAIN relaunch is cut short; non-root starts from the helpers above
            // carry neither, so they only log and continue.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intentAction)) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                // Returning stops setContentView and fragment display from running on an activity
                // that is already finishing.
                return;
            }
            Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
        }

        setContentView(R.layout.malfunction_to_do_book_activity_main);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The order is required: initData sets mPageTag, initView finds the toolbar and animator,
        // and AfterViews uses all of them, so moving AfterViews earlier would dereference null
        // views.
        initData();
        initView();
        AfterViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        // Null when the extra is missing; then no tag comparison in showFragmentUi matches.
        mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_malfunction_to_do_book_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_malfunction_to_do_book_activity_main);
    }

    void AfterViews() {
        mToolBarManager = new MalfunctionToDoBookTitleBarManager(this, mToolbar);
        // init sets the back icon and hides the right image. An empty title keeps the title view
        // visible with no text, because setTitle hides it only on null.
        mToolBarManager.init().setTitle("");
        // Navigation clicks go through onBackPressed so the current fragment can still intercept
        // them; the debounced listener filters rapid repeat taps.
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                MalfunctionToDoBookActivity.this.onBackPressed();
            }
        });

        showFragmentUi();
    }

    public void showFragmentUi() {
        // Shows the animator child at index 1 before a page is displayed.
        mViewAnimator.setDisplayedChild(1);
        // Precondition: the intent must carry one of these tags plus its matching builder extra;
        // otherwise the builder field is still null when it is used below.
        if (MalfunctionToDoBookStateListFragment.PAGE_TAG.equals(mPageTag)) {
            mMalfunctionToDoBookFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_MalfunctionToDoBookListFragmentBuilder);
        }

        if (MalfunctionToDoBookDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mMalfunctionToDoBookFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_MalfunctionToDoBookDetailFragmentBuilder);
        }

        if (MalfunctionToDoBookQueryFragment.PAGE_TAG.equals(mPageTag)) {
            mMalfunctionToDoBookFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_MalfunctionToDoBookQueryFragmentBuilder);
        }

        if (MalfunctionToDoBookMultiListFragment.PAGE_TAG.equals(mPageTag)) {
            // No static helper here sets this extra; only a caller using
            // ABuilder.setMalfunctionToDoBookMaltiListFragmentBuilder supplies it.
            mMalfunctionToDoBookFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_MalfunctionToDoBookMultiListFragmentBuilder);
        }

        if (MalfunctionToDoBookRecordListFragment.PAGE_TAG.equals(mPageTag)) {
            mMalfunctionToDoBookFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_MalfunctionToDoBookRecordListFragmentBuilder);
        }

        // The unpacked builder is given this activity as its context before it clears the fragment
        // stack and displays its page.
        mMalfunctionToDoBookFragmentBuilder.setContext(this)
                .clearFragmentStack()
                .display();
    }

    @Override
    public void onBackPressed() {

        // The current fragment gets the press first; if it returns true, the press is fully
        // consumed.
        if (callOnBackPressed()) {
            return;
        }

        closeCurrentPage();
    }

    public void closeCurrentPage() {
        // Example: with a count of 2 the else branch pops one entry; with a count of 1 the
        // activity finishes.
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {
            finish();
        } else {
            // On the support activity this pops the top fragment back-stack entry.
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 把回调转发给当前的 Fragment
        callOnActivityResult(requestCode, resultCode, data);
    }

    /**
     * A weak reference keeps this activity from holding a fragment alive. It is null until
     * setCurrentFragment is first called, and each call replaces it.
     */
    private WeakReference<MalfunctionToDoBookBaseFragment> mCurrentFragmentWeakRef;

    @Override
    public void setCurrentFragment(MalfunctionToDoBookBaseFragment currentFragment) {
        mCurrentFragmentWeakRef = new WeakReference<>(currentFragment);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        // With no fragment registered yet, the forwarded result is dropped.
        if (mCurrentFragmentWeakRef == null) {
            return;
        }
        MalfunctionToDoBookBaseFragment currentFragment = mCurrentFragmentWeakRef.get();
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private boolean callOnBackPressed() {
        if (mCurrentFragmentWeakRef != null) {
            MalfunctionToDoBookBaseFragment currentFragment = mCurrentFragmentWeakRef.get();
            // A cleared reference or a false return lets the default back handling run.
            if (currentFragment != null && currentFragment.onBackPressed()) {//分发消息给当前的 Fragment
                return true;
            }
        }

        return false;
    }

    @Override
    public void pageBack() {
        // Goes straight to closeCurrentPage, skipping the fragment's onBackPressed hook that
        // onBackPressed consults.
        closeCurrentPage();
    }

    @Override
    public MalfunctionToDoBookTitleBarView getMalfunctionToDoBookToolBarView() {
        // Null if called before AfterViews has created the manager.
        return mToolBarManager;
    }

    @Override
    public void exitOtModule() {
        // Starts MainActivity without finishing this activity here.
        MainActivity.start(this);
    }

    @Override
    public void goBackPage(int step) {
        // Delegates the step count to AppApplication.goBackPage unchanged.
        AppApplication.goBackPage(step);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showMalfunctionToDoBookStateListPage(Context context, T fragment, String roomId, String roomNo, String title) {
        return startMalfunctionToDoBookStateListPage(context, fragment, roomId, roomNo, title);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showMsgNotificationListPage(Context context, T fragment, String status,
                                                                                  String roomId, String roomNumber) {
        // Message notification pages live in another activity; this only forwards to its start
        // helper.
        return MsgNotificationActivity.startMsgNotificationListPage(context, fragment, status, roomId, roomNumber);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showMalfunctionToDoBookDetailPage(Context context, T fragment, String malfunctionOrderId) {
        return startMalfunctionToDoBookDetailPage(context, fragment, malfunctionOrderId);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showMalfunctionToDoBookRecordListPage(Context context, T fragment) {
        return startMalfunctionToDoBookRecordListPage(context, fragment);
    }

    /**
     * Start Activity Builder
     */
    public static class ABuilder {

        /**
         * Shared extra keys: getIntent writes them and showFragmentUi reads them, so renaming one
         * side breaks page selection. Each setter stores one fragment builder; getIntent puts all
         * five, with unset ones as null.
         */
        public final static String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";

        public final static String EXTRA_MalfunctionToDoBookListFragmentBuilder = "EXTRA_MalfunctionToDoBookListFragmentBuilder";
        public final static String EXTRA_MalfunctionToDoBookDetailFragmentBuilder = "EXTRA_MalfunctionToDoBookDetailFragmentBuilder";
        public final static String EXTRA_MalfunctionToDoBookQueryFragmentBuilder = "EXTRA_MalfunctionToDoBookQueryFragmentBuilder";
        public final static String EXTRA_MalfunctionToDoBookRecordListFragmentBuilder = "EXTRA_MalfunctionToDoBookRecordListFragmentBuilder";
        public final static String EXTRA_MalfunctionToDoBookMultiListFragmentBuilder = "EXTRA_MalfunctionToDoBookMultiListFragmentBuilder";

        private MalfunctionToDoBookStateListFragment.Builder mMalfunctionToDoBookListFragmentBuilder;
        private MalfunctionToDoBookDetailFragment.Builder mMalfunctionToDoBookDetailFragmentBuilder;
        private MalfunctionToDoBookQueryFragment.Builder mMalfunctionToDoBookQueryFragmentBuilder;
        private MalfunctionToDoBookRecordListFragment.Builder mMalfunctionToDoBookRecordListFragmentBuilder;
        private MalfunctionToDoBookMultiListFragment.Builder mMalfunctionToDoBookMultiListFragmentBuilder;

        private Context mContext;
        String mPageTag;
        /**
         * Set only by setFlagActivityNewTask; it forces NEW_TASK even when the context is an
         * Activity.
         */
        private boolean mFlagActivityNewTask;

        public ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }

        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }

        public void displayActivity() {
            Intent intent = this.getIntent();
            // Starts without a result callback, unlike the helpers that pass getIntent to
            // RxActivityResult.
            mContext.startActivity(intent);
        }

        /**
         * Private, yet the outer class's static helpers can call it because ABuilder is nested.
         */
        private Intent getIntent() {
            Intent intent = new Intent(mContext, MalfunctionToDoBookActivity.class);
            // 非 Activity 的 Context 启动 Activity 时需要新任务
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                // setFlags replaces any existing flags. Android needs NEW_TASK when startActivity
                // is called from a non-Activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);

            // Unset builders are stored as null values, so reading a key other than the one
            // matching the tag yields null.
            intent.putExtra(EXTRA_MalfunctionToDoBookListFragmentBuilder, mMalfunctionToDoBookListFragmentBuilder);
            intent.putExtra(EXTRA_MalfunctionToDoBookDetailFragmentBuilder, mMalfunctionToDoBookDetailFragmentBuilder);
            intent.putExtra(EXTRA_MalfunctionToDoBookQueryFragmentBuilder, mMalfunctionToDoBookQueryFragmentBuilder);
            intent.putExtra(EXTRA_MalfunctionToDoBookRecordListFragmentBuilder, mMalfunctionToDoBookRecordListFragmentBuilder);
            intent.putExtra(EXTRA_MalfunctionToDoBookMultiListFragmentBuilder, mMalfunctionToDoBookMultiListFragmentBuilder);
            return intent;
        }

        public ABuilder setMalfunctionToDoBookListFragmentBuilder(MalfunctionToDoBookStateListFragment.Builder builder) {
            mMalfunctionToDoBookListFragmentBuilder = builder;
            return this;
        }

        /**
         * The only way to supply the multi-list builder; the method name is spelled as it stands
         * and callers must match it.
         */
        public ABuilder setMalfunctionToDoBookMaltiListFragmentBuilder(MalfunctionToDoBookMultiListFragment.Builder builder) {
            mMalfunctionToDoBookMultiListFragmentBuilder = builder;
            return this;
        }

        public ABuilder setMalfunctionToDoBookQueryFragmentBuilder(MalfunctionToDoBookQueryFragment.Builder builder) {
            mMalfunctionToDoBookQueryFragmentBuilder = builder;
            return this;
        }

        public ABuilder setMalfunctionToDoBookRecordListFragmentBuilder(MalfunctionToDoBookRecordListFragment.Builder builder) {
            mMalfunctionToDoBookRecordListFragmentBuilder = builder;
            return this;
        }

        public ABuilder setMalfunctionToDoBookDetailFragmentBuilder(MalfunctionToDoBookDetailFragment.Builder builder) {
            mMalfunctionToDoBookDetailFragmentBuilder = builder;
            return this;
        }
    }
}
