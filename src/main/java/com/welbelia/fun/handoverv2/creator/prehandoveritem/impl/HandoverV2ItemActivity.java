/*
 * Runs the whole pre-handover item module in one activity that swaps fragments inside it. Static
 * start methods build an ABuilder holding a page tag and a parcelable fragment builder for either
 * the list page or the detail page. They then launch this activity directly, or through
 * RxActivityResult so that a caller's fragment can observe the result. On creation the activity
 * reads the tag, sets up the toolbar, and displays the fragment whose builder matches that tag.
 * The displayed fragment registers itself through setCurrentFragment, and back presses and
 * activity results reach it through a weak reference before the activity acts on them.
 */
package com.welbelia.fun.handoverv2.creator.prehandoveritem.impl;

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

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.fun.locationSelection.model.LocationObjInter;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.basic.fun.position.model.PositionObjInter;
import com.welbelia.fun.handoverv2.creator.BasePrehandoverCreatorActivity;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.view.inter.HandoverV2ItemContainerView;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.view.inter.PrehandoverItemBaseView;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.view.inter.PrehandoverItemTitleBarView;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.view.page.PrehandoverItemListFragment;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.HandoverV2UserInterface;
import com.welbelia.handoverv2.creator.prehandoveritem.view.base.BasePrehandoverItemFragmentBuilder;
import com.welbelia.handoverv2.creator.prehandoveritem.view.base.PrehandoverItemTitleBarManager;
import com.welbelia.handoverv2.creator.prehandoveritem.view.page.PrehandoverItemDetailFragment;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

import rx.Observable;
import rx.functions.Func1;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * PrehandoverItem 模块的 首页面，作为整个模块的container
 * 整个模块就一个 activity 来进行 fragment 切换
 */

public class HandoverV2ItemActivity extends BasePrehandoverCreatorActivity implements HandoverV2ItemContainerView {

    /**
     * Read from the intent in initData. showFragmentUi compares it with the two PAGE_TAG values to
     * decide which builder extra to read.
     */
    private String mPageTag;
    /**
     * Taken from the intent in showFragmentUi and used once to display the module's first
     * fragment.
     */
    private BasePrehandoverItemFragmentBuilder mPrehandoverItemFragmentBuilder;
    /**
     * A weak reference, so a fragment that has been removed is not kept alive by the activity.
     * Every use checks both the reference and its referent for null.
     */
    private WeakReference<PrehandoverItemBaseView> mCurrentFragmentWeakRef;

    public Toolbar mToolbar;
    public ViewAnimator mViewAnimator;
    private PrehandoverItemTitleBarManager mToolBarManager;

    /**
     * Threshold for closeCurrentPage: at this many back-stack entries or fewer the activity
     * finishes instead of popping a fragment. It is static and not final, so assigning it changes
     * the behaviour of every instance.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;

    /**
     * ===================================== public method ==========================================
     */
    public static void startPrehandoverItemListPage(
            Context context,
            String userID, String carPlate, String carVin,
            String ownerName, String ownerPhone, LocationObjInter location,
            PositionObjInter carPosition,String mOverView){
        // The tag must match the fragment builder that is set, because showFragmentUi picks which
        // extra to read by this tag.
        ABuilder builder = new ABuilder(context, PrehandoverItemListFragment.PAGE_TAG);
        PrehandoverItemListFragment.Builder fragmentBuilder = new PrehandoverItemListFragment.Builder(
                context,
                userID, carPlate, carVin, ownerName, ownerPhone, location, carPosition);
        // Fire-and-forget launch; when context is not an Activity, getIntent adds
        // FLAG_ACTIVITY_NEW_TASK.
        builder.setPrehandoverItemListFragmentBuilder(fragmentBuilder).displayActivity();
    }

    public static <T extends Fragment> Observable<Result<T>> startPrehandoverItemListPage(
            Context context, T fragment,
            String userID, String carPlate, String carVin,
            String ownerName, String ownerPhone, LocationObjInter location,
            PositionObjInter carPosition
    ) {
        ABuilder builder = new ABuilder(context, PrehandoverItemListFragment.PAGE_TAG);
        PrehandoverItemListFragment.Builder fragmentBuilder = new PrehandoverItemListFragment.Builder(
                context,
                userID, carPlate, carVin, ownerName, ownerPhone, location, carPosition);
        Intent intent = builder
                .setPrehandoverItemListFragmentBuilder(fragmentBuilder)
                .getIntent();
        // Starts the activity on behalf of the given fragment. The returned Observable emits the
        // Result once this activity finishes, and nothing is launched until a caller subscribes.
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    public static void startPrehandoverItemDetailPage(Context context, String handItemID) {
        ABuilder builder = new ABuilder(context, PrehandoverItemDetailFragment.PAGE_TAG);
        // The detail page is identified only by handItemID.
        PrehandoverItemDetailFragment.Builder fragmentBuilder = new PrehandoverItemDetailFragment.Builder(context, handItemID);
        builder.setHandoverV2ItemDetailFragmentBuilder(fragmentBuilder).displayActivity();
    }

    public static <T extends Fragment> Observable<Result<T>> startPrehandoverItemDetailPage(
            Context context, T fragment,
            String handItemID) {
        ABuilder builder = new ABuilder(context, PrehandoverItemDetailFragment.PAGE_TAG);
        PrehandoverItemDetailFragment.Builder fragmentBuilder = new PrehandoverItemDetailFragment.Builder(context, handItemID);
        Intent intent = builder
                .setHandoverV2ItemDetailFragmentBuilder(fragmentBuilder)
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }


    /**
     * =============================== super method ==========================================
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 不是任务栈根部时，由启动器重复启动则直接结束
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();

            // Only a launcher MAIN intent is finished here. Any other launch that is not the task
            // root carries on and is just logged.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&  Intent.ACTION_MAIN.equals(intentAction)) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            }
            Log.w("test", "Main Activity is not the root. "
                    + intent.hasCategory(Intent.CATEGORY_LAUNCHER) +
                    "  " + intent.getAction());
        }

        // Order matters: initData sets mPageTag before showFragmentUi reads it, and initView finds
        // mToolbar and mViewAnimator before afterViews uses them.
        setContentView(com.welbelia.greateagle.ontolo.staff.R.layout.handoverv2_item_activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        initData();

        initView();
        afterViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * ================================ private method =======================================
     */

    private void initData() {
        mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(com.welbelia.handoverv2.creator.R.id.toolbar_prehandoveritem_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(com.welbelia.greateagle.ontolo.staff.R.id.ViewAnimator_prehandoveritem_activity_main);
    }

    void afterViews() {
        // set toolbar
        mToolBarManager = new PrehandoverItemTitleBarManager(this, mToolbar);
        // Starts with an empty title. Fragments reach this same manager through
        // getPrehandoverItemToolBarView.
        mToolBarManager.init().setTitle("");
        // set listener
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                HandoverV2ItemActivity.this.onBackPressed();
            }
        });
        // 显示fragment
        showFragmentUi();
    }

    public void showFragmentUi() {
        // Shows the ViewAnimator's child at index 1, the second child of the layout.
        mViewAnimator.setDisplayedChild(1);
        // The two checks are independent, so mPageTag has to be exactly one of these tags for the
        // builder field to be assigned here.
        if (PrehandoverItemListFragment.PAGE_TAG.equals(mPageTag)) {
            mPrehandoverItemFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_PrehandoverItemListFragmentBuilder);
        }
        if (PrehandoverItemDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mPrehandoverItemFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_HandoverV2ItemDetailFragmentBuilder);
        }
        // The builder taken from the intent is given this activity as context, and its chained
        // calls clear the fragment stack and then display the page.
        mPrehandoverItemFragmentBuilder.setContext(this).clearFragmentStack().display();
    }

    @Override
    public void onBackPressed() {
        // A true result means the fragment handled the back press itself, so the activity does
        // nothing more.
        boolean consumed = callOnBackPressed();
        if(consumed){
            return;
        }
        closeCurrentPage();
    }

    @Override
    public void closeCurrentPage() {
        // Example: with only the first page on the stack the count is 1, and 1 <= 1 finishes the
        // activity. With two entries, super.onBackPressed pops the top fragment instead. That call
        // reaches the parent's onBackPressed, not this class's override, so it does not loop back
        // into callOnBackPressed.
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT ){
            finish();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the parent class has seen the result, it is also handed to the registered
        // fragment.
        callOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setCurrentFragment(PrehandoverItemBaseView fragment) {
        // Each call replaces the previous registration, so only the latest registered fragment
        // receives forwarded back presses and results.
        this.mCurrentFragmentWeakRef = new WeakReference<PrehandoverItemBaseView>(fragment);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent data){
        // Results that arrive before any fragment has registered are dropped.
        if ( mCurrentFragmentWeakRef == null) return;
        PrehandoverItemBaseView currentFragment = mCurrentFragmentWeakRef.get();
        if (currentFragment != null){
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns false when no fragment is registered or the fragment has been collected, which lets
     * onBackPressed close the page.
     */
    private boolean callOnBackPressed() {
        if ( mCurrentFragmentWeakRef != null) {
            PrehandoverItemBaseView currentFragment = mCurrentFragmentWeakRef.get();
            if (currentFragment != null){
                return currentFragment.onBackPressed();
            }
        }
        return false;
    }

    /**
     * ============================== Interface ==========================================
     */

    @Override
    public void pageBack() {
        // Unlike onBackPressed, this closes the page without asking the current fragment first.
        closeCurrentPage();
    }

    @Override
    public PrehandoverItemTitleBarView getPrehandoverItemToolBarView() {
        return mToolBarManager;
    }

    @Override
    public void exitPrehandoverItemModule() {
        // Starts MainActivity without calling finish on this activity.
        MainActivity.start(this);
    }

    @Override
    public Observable<HandoverV2UserInterface> getHandoverV2User() {
        // Each emitted user is cast to HandoverV2UserInterface. A user that does not implement it
        // causes a ClassCastException inside map, which RxJava delivers to the subscriber as an
        // error.
        return showUserLoginUiAction().map(new Func1<UserInterface, HandoverV2UserInterface>() {
            @Override
            public HandoverV2UserInterface call(UserInterface userInterface) {
                return (HandoverV2UserInterface) userInterface;
            }
        });
    }
    /**
     * =============================== Builder ========================================
     */

    public static class ABuilder {

        /**
         * Extra keys shared between getIntent, which writes them, and the activity's initData and
         * showFragmentUi, which read them.
         */
        final static String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";

        final static String EXTRA_PrehandoverItemListFragmentBuilder = "EXTRA_PrehandoverItemListFragmentBuilder";
        final static String EXTRA_HandoverV2ItemDetailFragmentBuilder = "EXTRA_HandoverV2ItemDetailFragmentBuilder";

        private PrehandoverItemListFragment.Builder mPrehandoverItemListFragmentBuilder;
        private PrehandoverItemDetailFragment.Builder mHandoverV2ItemDetailFragmentBuilder;

        private Context mContext;
        /**
         * Set only by setFlagActivityNewTask. Otherwise the flag is added only when mContext is
         * not an Activity.
         */
        private boolean mFlagActivityNewTask;
        String mPageTag;

        ABuilder(Context context, String pageTag) {
            this.mContext = context;
            this.mPageTag = pageTag;
        }

        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }

        /**
         * Builds the intent from the current builder state and starts it through mContext.
         */
        void  displayActivity() {
            Intent intent = getIntent();
            mContext.startActivity(intent);
        }

        private Intent getIntent() {
            Intent intent = new Intent(mContext, HandoverV2ItemActivity.class);
            // If the Context used is not an Activity, make sure to set the FLAG_ACTIVITY_NEW_TASK
            if (mFlagActivityNewTask || !(mContext instanceof Activity)){
                // setFlags replaces the intent's flags rather than adding to them, so this is the
                // only flag set.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            // Both builder extras are always written, and the one left unset goes in as null. The
            // activity reads back only the extra that matches mPageTag.
            intent.putExtra(EXTRA_PrehandoverItemListFragmentBuilder, mPrehandoverItemListFragmentBuilder);
            intent.putExtra(EXTRA_HandoverV2ItemDetailFragmentBuilder, mHandoverV2ItemDetailFragmentBuilder);
            return intent;
        }

        /**
         * Returns this so the setter can be chained into displayActivity or getIntent.
         */
        ABuilder setPrehandoverItemListFragmentBuilder(PrehandoverItemListFragment.Builder builder) {
            this.mPrehandoverItemListFragmentBuilder = builder;
            return this;
        }

        /**
         * Same chaining as the list setter, and read back only when the tag is the detail
         * PAGE_TAG.
         */
        ABuilder setHandoverV2ItemDetailFragmentBuilder(PrehandoverItemDetailFragment.Builder builder) {
            this.mHandoverV2ItemDetailFragmentBuilder = builder;
            return this;
        }
    }
}
