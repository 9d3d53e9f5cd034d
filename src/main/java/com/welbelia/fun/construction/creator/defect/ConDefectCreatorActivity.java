/*
 * Hosts one of four defect pages in a single activity, picking the page from a tag in the launch
 * intent. Static starters build the intent with ABuilder, which stores the tag and every fragment
 * builder extra. onCreate reads the tag, sets up the toolbar and then lets showFragmentUi display
 * the builder stored under the matching key. Back presses and activity results go first to the
 * fragment registered through setCurrentFragment, held only weakly; when that fragment does not
 * consume back, closeCurrentPage finishes the activity or pops the fragment back stack.
 */
package com.welbelia.fun.construction.creator.defect;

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

import com.welbelia.fun.construction.creator.BaseConstructionCreatorActivity;
import com.welbelia.fun.construction.creator.defect.view.base.ConDefectCreatorTitleBarManager;
import com.welbelia.fun.construction.creator.defect.view.page.ConDefectCreatorDetailFragment;
import com.welbelia.fun.construction.creator.defect.view.page.ConDefectCreatorDetailListFragment;
import com.welbelia.fun.construction.creator.defect.view.page.ConDefectCreatorSubmitWayDetailFragment;
import com.welbelia.fun.construction.creator.defectState.view.page.ConDefectCreatorStateListFragment;
import com.welbelia.fun.construction.defect.view.base.ConDefectBaseFragment;
import com.welbelia.fun.construction.defect.view.base.ConDefectFragmentBuilder;
import com.welbelia.fun.construction.defect.view.inter.ConDefectContainerView;
import com.welbelia.fun.construction.defect.view.inter.ConDefectTitleBarView;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class ConDefectCreatorActivity extends BaseConstructionCreatorActivity implements ConDefectContainerView {

    /**
     * Back stack size at or below which back finishes the activity instead of popping; it is
     * static and writable, so a change applies to every instance.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;

    /**
     * Found in initView; it is passed to the title bar manager, and its navigation click runs
     * onBackPressed.
     */
    public Toolbar mToolbar;

    public ViewAnimator mViewAnimator;


    /**
     * Created in AfterViews, so getConDefectToolBarView returns null until onCreate reaches that
     * step.
     */
    private ConDefectCreatorTitleBarManager mToolBarManager;

    /**
     * A weak reference does not keep a removed fragment alive; once the fragment is collected,
     * back and result forwarding simply skip it.
     */
    private WeakReference<ConDefectBaseFragment> mCurrentFragmentWeakRef;

    /**
     * Read from the launch intent in initData and matched against the four page tags in
     * showFragmentUi.
     */
    private String mPageTag;
    private ConDefectFragmentBuilder mConDefectFragmentBuilder;

    /**
     * Starts the state list page with startActivity, so no result comes back; the other starters
     * that take no fragment behave the same way for their pages.
     */
    public static void start(Context context) {
        new ABuilder(context, ConDefectCreatorStateListFragment.PAGE_TAG)
                .setConDefectListFragmentBuilder(new ConDefectCreatorStateListFragment.Builder())
                .displayActivity();
    }


    public static void startConDefectSubmitWayDetail(Context context) {
        new ABuilder(context, ConDefectCreatorSubmitWayDetailFragment.PAGE_TAG)
                .setConDefectSubmitWayDetailFragmentBuilder(new ConDefectCreatorSubmitWayDetailFragment.Builder(context))
                .displayActivity();
    }

    public static void startDetail(Context context,String defectId,String dataType) {
        new ABuilder(context, ConDefectCreatorDetailFragment.PAGE_TAG)
                .setConDefectDetailFragmentBuilder(new ConDefectCreatorDetailFragment.Builder(context,defectId,dataType))
                .displayActivity();
    }

    /**
     * Returns the detail page's Result as an Observable tied to the given fragment instead of
     * starting the activity directly.
     */
    public static <T extends Fragment> Observable<Result<T>> startDetail(Context context, T fragment, String defectId, String dataType) {
        Intent intent = new ABuilder(context, ConDefectCreatorDetailFragment.PAGE_TAG)
                .setConDefectDetailFragmentBuilder(new ConDefectCreatorDetailFragment.Builder(context, defectId,dataType))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    public static <T extends Fragment> Observable<Result<T>> startDetailList(Context context, T fragment, String menuType) {
        Intent intent = new ABuilder(context, ConDefectCreatorDetailListFragment.PAGE_TAG)
                .setConDefectDetailListFragmentBuilder(new ConDefectCreatorDetailListFragment.Builder(context, menuType))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    private static <T extends Fragment> Observable<Result<T>> start(Context context,T fragment) {

        Intent intent = new ABuilder(context, ConDefectCreatorStateListFragment.PAGE_TAG)
                .setConDefectListFragmentBuilder(new ConDefectCreatorStateListFragment.Builder())
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);


    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        //确保启动时留在根页面
        if (!isTaskRoot()) {
            // When the task already holds other activities and this launch came from the
            // launcher's MAIN intent, this copy finishes and returns before any layout is set, so
            // nothing below runs; other launches only log and carry on.
            Intent intent = getIntent();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction())) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            }
            Log.w("test", "Main Activity is not the root. " + (intent.hasCategory(Intent.CATEGORY_LAUNCHER)) + "  " + intent.getAction());
        }

        setContentView(com.welbelia.greateagle.ontolo.staff.R.layout.construction_creator_defect_activity_main);
        //横竖屏的处理
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        // The order matters: initData sets mPageTag and initView finds mToolbar, and AfterViews
        // needs both because it builds the title bar manager from the toolbar and then chooses the
        // page by tag.
        initData();
        initView();
        AfterViews();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }



    /**
     * If the extra is absent the tag is null, no page tag matches, and showFragmentUi has no
     * builder to display.
     */
    private void initData() {
        mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView() {
        // These ids come from a different R class than the layout; findViewById returns null for
        // an id that is not in the inflated layout, and AfterViews would then fail.
        mToolbar = (Toolbar) findViewById(com.welbelia.fun.handover.staff.R.id.toolbar_repair_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(com.welbelia.fun.handover.staff.R.id.ViewAnimator_repair_activity_main);


    }

    void AfterViews() {
        mToolBarManager = new ConDefectCreatorTitleBarManager(this,mToolbar);
        mToolBarManager.init().setTitle("")
        ;
        // Toolbar navigation goes through onBackPressed so the current fragment gets the first
        // chance to handle it.
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                onBackPressed();
            }
        });
        showFragmentUi();
    }




    public void showFragmentUi() {
        mViewAnimator.setDisplayedChild(1);
        // Each branch reads the extra that ABuilder stores under the key paired with that tag;
        // startDetailList, for example, sets the detail list tag and only that builder, so the
        // last branch loads it. With no match or a missing extra the builder is null, and the
        // chained call below throws a NullPointerException.
        if (ConDefectCreatorStateListFragment.PAGE_TAG.equals(mPageTag))
            mConDefectFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_ConDefectListFragmentBuilder);
        if (ConDefectCreatorDetailFragment.PAGE_TAG.equals(mPageTag))
            mConDefectFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_ConDefectDetailFragmentBuilder);
        if (ConDefectCreatorSubmitWayDetailFragment.PAGE_TAG.equals(mPageTag))
            mConDefectFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_ConDefectSubmitWayDetailFragmentBuilder);
        if (ConDefectCreatorDetailListFragment.PAGE_TAG.equals(mPageTag))
            mConDefectFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_ConDefectDetailListFragmentBuilder);
        // The builder is read back from the intent, so it is given this activity as its context
        // before the stack is cleared and the page is displayed.
        mConDefectFragmentBuilder.setContext(this).clearFragmentStack().display();

    }

    @Override
    public void onBackPressed() {
        // A true result from the current fragment means it handled back itself, so nothing is
        // closed.
        if (callOnBackPressed()) return;
        //页面返回
        closeCurrentPage();


    }

    @Override
    public void closeCurrentPage() {
        // With BACK_STACK_ENTRY_COUNT at 1, a stack of 0 or 1 entries finishes the activity, while
        // 3 entries pop one and leave 2. super.onBackPressed is called instead of onBackPressed so
        // the fragment is not asked a second time.
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Lets the activity's own handling run first, then passes the same result to the current
        // fragment if it can still be reached.
        super.onActivityResult(requestCode, resultCode, data);
        callOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setCurrentFragment(ConDefectBaseFragment conDefectBaseFragment) {
        // Each call replaces the previously registered fragment, so only the latest one receives
        // back presses and results.
        mCurrentFragmentWeakRef = new WeakReference<>(conDefectBaseFragment);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCurrentFragmentWeakRef == null) return;
        ConDefectBaseFragment conDefectBaseFragment = mCurrentFragmentWeakRef.get();
        if (conDefectBaseFragment == null) return;
        conDefectBaseFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns false, which leaves back to closeCurrentPage, when no fragment was registered or it
     * has been collected.
     */
    private boolean callOnBackPressed() {
        if (mCurrentFragmentWeakRef == null) return false;
        ConDefectBaseFragment conDefectBaseFragment = mCurrentFragmentWeakRef.get();
        if (conDefectBaseFragment == null) return false;
        return conDefectBaseFragment.onBackPressed();
    }

    @Override
    public ConDefectTitleBarView getConDefectToolBarView() {
        return mToolBarManager;
    }

    /**
     * Collects the page tag and fragment builders for an intent; unset builders are still put as
     * null extras, and the activity reads only the one that matches the tag.
     */
    public static class ABuilder {

        /**
         * Keys shared by getIntent and showFragmentUi; renaming a key on only one side would leave
         * that builder unread.
         */
        public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        public static final String EXTRA_ConDefectListFragmentBuilder = "EXTRA_ConDefectListFragmentBuilder";
        public static final String EXTRA_ConDefectDetailFragmentBuilder = "EXTRA_ConDefectDetailFragmentBuilder";
        public static final String EXTRA_ConDefectDetailListFragmentBuilder = "EXTRA_ConDefectDetailListFragmentBuilder";
        public static final String EXTRA_ConDefectSubmitWayDetailFragmentBuilder = "EXTRA_ConDefectSubmitWayDetailFragmentBuilder";


        String mPageTag;
        private Context mContext;
        /**
         * Once set it is never cleared, so every intent built afterwards carries the new-task
         * flag.
         */
        private boolean mFlagActivityNewTask;

        private ConDefectCreatorStateListFragment.Builder mConDefectListFragmentBuilder;
        private ConDefectCreatorDetailFragment.Builder mConDefectDetailFragmentBuilder;
        private ConDefectCreatorDetailListFragment.Builder mConDefectDetailListFragmentBuilder;
        private ConDefectCreatorSubmitWayDetailFragment.Builder mConDefectSubmitWayDetailFragmentBuilder;


        public ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }

        //打开activity时是否作为新的任务栈
        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }

        /**
         * Starts the activity without a result; the starters that take a fragment use getIntent
         * with RxActivityResult instead.
         */
        public void displayActivity() {
            Intent intent = getIntent();
            mContext.startActivity(intent);
        }

        /**
         * Private, yet the enclosing activity's static starters can call it because a nested
         * class's private members are visible to its outer class.
         */
        private Intent getIntent() {
            Intent intent = new Intent(mContext, ConDefectCreatorActivity.class);
            // Starting an activity from a non-Activity context, such as the application, needs
            // FLAG_ACTIVITY_NEW_TASK, so the flag is added in that case even without
            // setFlagActivityNewTask; setFlags replaces any earlier flags on this new intent.
            if (mFlagActivityNewTask || !(mContext instanceof Activity))
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);

            intent.putExtra(EXTRA_ConDefectListFragmentBuilder, mConDefectListFragmentBuilder);
            intent.putExtra(EXTRA_ConDefectDetailFragmentBuilder, mConDefectDetailFragmentBuilder);
            intent.putExtra(EXTRA_ConDefectDetailListFragmentBuilder, mConDefectDetailListFragmentBuilder);
            intent.putExtra(EXTRA_ConDefectSubmitWayDetailFragmentBuilder, mConDefectSubmitWayDetailFragmentBuilder);


            return intent;
        }

        /**
         * Each setter stores one page's builder and returns this for chaining; only the builder
         * that matches the page tag is used later.
         */
        public ABuilder setConDefectListFragmentBuilder(ConDefectCreatorStateListFragment.Builder conDefectListFragmentBuilder) {
            mConDefectListFragmentBuilder = conDefectListFragmentBuilder;
            return this;
        }

        public ABuilder setConDefectDetailFragmentBuilder(ConDefectCreatorDetailFragment.Builder conDefectDetailFragmentBuilder) {
            mConDefectDetailFragmentBuilder = conDefectDetailFragmentBuilder;
            return this;
        }

        public ABuilder setConDefectDetailListFragmentBuilder(ConDefectCreatorDetailListFragment.Builder conDefectDetailListFragmentBuilder) {
            mConDefectDetailListFragmentBuilder = conDefectDetailListFragmentBuilder;
            return this;
        }

        public ABuilder setConDefectSubmitWayDetailFragmentBuilder(ConDefectCreatorSubmitWayDetailFragment.Builder conDefectSubmitWayDetailFragmentBuilder) {
            mConDefectSubmitWayDetailFragmentBuilder = conDefectSubmitWayDetailFragmentBuilder;
            return this;
        }
    }
}
