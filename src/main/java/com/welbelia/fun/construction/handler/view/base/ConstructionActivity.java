/*
 * One activity hosts all the construction pages. Each static start method fills an ABuilder with a
 * page tag and that page's fragment builder, and sends both as intent extras. onCreate reads the
 * extras and sets up the bound views and toolbar. goToFragment then passes the builder that
 * matches the tag this activity as its context and displays it. The shown fragment registers
 * through setCurrentFragment and gets the first chance at back presses. The activity also gives
 * fragments a reusable tip dialog, the shared toolbar manager and the logged-in staff user.
 */
package com.welbelia.fun.construction.handler.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.fun.construction.constructionMatter.model.ConstructionDataManager;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionItem;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionUserInterface;
import com.welbelia.fun.construction.constructionMatter.view.base.ConstructionBaseFragment;
import com.welbelia.fun.construction.constructionMatter.view.base.ConstructionFragmentBuilder;
import com.welbelia.fun.construction.constructionMatter.view.inter.ConDefectContainerView;
import com.welbelia.fun.construction.constructionMatter.view.inter.ConstructionTipDialogView;
import com.welbelia.fun.construction.constructionMatter.view.inter.ConstructionTitleBarView;
import com.welbelia.fun.construction.creator.BaseConstructionCreatorActivity;
import com.welbelia.fun.construction.handler.view.page.ConstructionItemDetailFragment;
import com.welbelia.fun.construction.handler.view.page.ConstructionItemDetailFragmentV2;
import com.welbelia.fun.construction.handler.view.page.ConstructionMatterDetailFragment;
import com.welbelia.fun.construction.handler.view.page.ConstructionMatterEditionFragment;
import com.welbelia.fun.construction.handler.view.page.ConstructionMatterListFragment;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

import rx.Observable;
import rx.Subscriber;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class ConstructionActivity extends BaseConstructionCreatorActivity implements ConstructionTipDialogView, ConDefectContainerView {
    /**
     * closePage compares the back stack depth with this value. At this depth or below, back
     * finishes the activity; above it, back pops one entry.
     */
    public static int BACKSTACKENTRYCOUNT = 1;

    public ViewAnimator mViewAnimator;
    public TextView mFailTv;

    /**
     * intent extra
     */
    private ConstructionMatterListFragment.Builder mConstructionRecordListFragmentBuilder;
    private ConstructionMatterDetailFragment.Builder mConstructionRecordDetailFragmentBuilder;

    /**
     * Built lazily on the first showConstructionTipDialog call and reused after that. mHoaTipText
     * and mHoaTipListener are refreshed on every call.
     */
    private AlertDialog mHoaTipDialog;
    private TextView mHoaTipText;
    private ConstructionTipDialogListener mHoaTipListener;
    /**
     * Chooses which fragment builder goToFragment uses. It must equal one of the fragments'
     * PAGE_TAG constants, or no page is shown.
     */
    private String mPageTag;

    /**
     * Collects a page tag and at most one fragment builder per page type, then turns them into the
     * intent that opens this activity. The setters return the builder so calls can be chained.
     */
    public static class ABuilder {
        String mPageTag;
        private Context mContext;
        private boolean mFlagActivityNewTask;
        public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        public static final String EXTRA_AC_HOME_FRAGMENT_BUILDER = "EXTRA_AC_HOME_FRAGMENT_BUILDER";
        public static final String EXTRA_PRIZE_REOCRD_LIST_FRAGMENT_BUILDER = "EXTRA_PRIZE_RECORD_LIST_FRAGMENT_BUILDER";
        public static final String EXTRA_ConstructionMatterEditionFragmentBuilder = "EXTRA_ConstructionMatterEditionFragmentBuilder";
        public static final String EXTRA_ConstructionItemDetailFragmentBuilder = "EXTRA_ConstructionItemDetailFragmentBuilder";
        public static final String EXTRA_ConstructionItemDetailFragmentV2Builder = "EXTRA_ConstructionItemDetailFragmentV2Builder";

        private boolean mIsUserEnterable;
        private ConstructionMatterListFragment.Builder mConstructionRecordListFragmentBuilder;
        private ConstructionMatterDetailFragment.Builder mConstructionRecordDetailFragmentBuilder;
        private ConstructionMatterEditionFragment.Builder mConstructionMatterEditionFragmentBuilder;
        private ConstructionItemDetailFragment.Builder mConstructionItemDetailFragmentBuilder;
        private ConstructionItemDetailFragmentV2.Builder mConstructionItemDetailFragmentV2Builder;

        /**
         * The pageTag given here must match the builder set afterwards. For example, the list tag
         * goes with setHoaSelectionBuilder, because goToFragment reads only the extra that belongs
         * to the tag.
         */
        public ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }

        public ABuilder setUserEnterable(boolean userEnterable) {
            mIsUserEnterable = userEnterable;
            return this;
        }

        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }

        /**
         * Starts the activity from the stored context. When the context is not an Activity,
         * getIntent adds the new-task flag.
         */
        public void displayActivity() {
            Intent intent = getIntent();
            mContext.startActivity(intent);
        }

        private Intent getIntent() {
            Intent activityIntent = new Intent(mContext, ConstructionActivity.class);
            // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
            // an Activity, such as an application context. The flag is added in that case even
            // when setFlagActivityNewTask was not called.
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Every builder extra is written, including unset ones. The receiving side reads null
            // for any builder that was not supplied.
            activityIntent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            activityIntent.putExtra(EXTRA_AC_HOME_FRAGMENT_BUILDER, mConstructionRecordListFragmentBuilder);
            activityIntent.putExtra(EXTRA_PRIZE_REOCRD_LIST_FRAGMENT_BUILDER, mConstructionRecordDetailFragmentBuilder);
            activityIntent.putExtra(EXTRA_ConstructionMatterEditionFragmentBuilder, mConstructionMatterEditionFragmentBuilder);
            activityIntent.putExtra(EXTRA_ConstructionItemDetailFragmentBuilder, mConstructionItemDetailFragmentBuilder);
            activityIntent.putExtra(EXTRA_ConstructionItemDetailFragmentV2Builder, mConstructionItemDetailFragmentV2Builder);
            return activityIntent;
        }

        /**
         * intent =》 construction matter list
         *
         * @return builder
         */
        public ABuilder setHoaSelectionBuilder(ConstructionMatterListFragment.Builder builder) {
            mConstructionRecordListFragmentBuilder = builder;
            return this;
        }

        public ABuilder setConstructionRecordDetailFragmentBuilder(ConstructionMatterDetailFragment.Builder builder) {
            mConstructionRecordDetailFragmentBuilder = builder;
            return this;
        }

        public ABuilder setConstructionMatterEditionFragmentBuilder(ConstructionMatterEditionFragment.Builder builder) {
            mConstructionMatterEditionFragmentBuilder = builder;
            return this;
        }

        public ABuilder setConstructionItemDetailFragmentBuilder(ConstructionItemDetailFragment.Builder builder) {
            mConstructionItemDetailFragmentBuilder = builder;
            return this;
        }

        public ABuilder setConstructionItemDetailFragmentV2Builder(ConstructionItemDetailFragmentV2.Builder builder) {
            mConstructionItemDetailFragmentV2Builder = builder;
            return this;
        }
    }


    private ConstructionToolBarManager mToolBarManager;
    public Toolbar mToolbar;
    /**
     * Held weakly so that this reference alone does not keep a fragment alive after it has been
     * removed. The callers below treat a cleared reference the same as no fragment.
     */
    private WeakReference<ConstructionBaseFragment> mCurrentFragmentWeakRef;

    /**
     * Opens the construction matter list page, building its fragment builder from the creator and
     * hud values.
     */
    public static void start(Context context, String creator, String hud) {
        new ABuilder(context, ConstructionMatterListFragment.PAGE_TAG).setHoaSelectionBuilder(
                new ConstructionMatterListFragment.Builder(context, creator, hud)
        ).displayActivity();
    }

    public static void    startConDefectDetail(Context context, String conDefectId, String conDefectName) {
        new ABuilder(context, ConstructionMatterDetailFragment.PAGE_TAG).setConstructionRecordDetailFragmentBuilder(
                new ConstructionMatterDetailFragment.Builder(context, conDefectId, conDefectName)
        ).displayActivity();
    }

    /**
     * Opens the editor with comViewMode set to false. The Observable-returning overload below
     * passes true instead.
     */
    public static void  startConDefectEditor(Context context, String conDefectId) {
        startConDefectEditor(context, conDefectId, false);
    }



    public static void startConstructionItemDetail(Context context, ConstructionItem matterFile) {
        new    ABuilder(context, ConstructionItemDetailFragment.PAGE_TAG).setConstructionItemDetailFragmentBuilder(
                new ConstructionItemDetailFragment.Builder(context, matterFile)
        ).displayActivity();
    }

    public static void startConstructionItemDetailV2(Context context, ConstructionItem itemTypeId, String tittle) {
        new    ABuilder(context, ConstructionItemDetailFragmentV2.PAGE_TAG).setConstructionItemDetailFragmentV2Builder(
                new ConstructionItemDetailFragmentV2.Builder(context, tittle,itemTypeId)
        ).displayActivity();
    }

    /**
     * Builds the same intent as the void overload but does not start it directly. RxActivityResult
     * starts it on behalf of the given fragment, and the caller receives the outcome as an
     * Observable of Result instead of through onActivityResult.
     */
    public static <T extends Fragment> Observable<Result<T>> startConstructionItemDetailV2(Context context, T fragment, ConstructionItem itemTypeId, String tittle) {
        Intent intent =  new    ABuilder(context, ConstructionItemDetailFragmentV2.PAGE_TAG).setConstructionItemDetailFragmentV2Builder(
                new ConstructionItemDetailFragmentV2.Builder(context, tittle,itemTypeId)
        ).getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * Result-returning form of the editor launch. It always passes true for the builder's third
     * argument.
     */
    public static <T extends Fragment> Observable<Result<T>> startConDefectEditor(Context context, T fragment, String floorId) {
        Intent intent = new ABuilder(context, ConstructionMatterEditionFragment.PAGE_TAG).setConstructionMatterEditionFragmentBuilder(
                new ConstructionMatterEditionFragment.Builder(context, floorId, true)
        ).getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    public static void    startConDefectEditor(Context context, String floorId, boolean comViewMode) {
        new    ABuilder(context, ConstructionMatterEditionFragment.PAGE_TAG).setConstructionMatterEditionFragmentBuilder(
                new ConstructionMatterEditionFragment.Builder(context, floorId, comViewMode)
        ).displayActivity();
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showConstructionDetailListPage(Context context, T fragment, String conDefectId) {
              return   Observable.empty();
    }

    /**
     * Startup order matters here. initData must read the extras before goToFragment uses them.
     * initView must bind mViewAnimator and mToolbar before AfterViews and setDisplayedChild touch
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launcher MAIN intent that reaches an activity which is not its task's root is finished
        // immediately, before any layout is set. Other non-root launches are only logged and then
        // continue normally.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intentAction)) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            }
            Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
        }
        setContentView(R.layout.construction_activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initData();
        initView();
        AfterViews();
        //显示主页面
        mViewAnimator.setDisplayedChild(0);
        // This runs last, so the fragment being displayed finds the toolbar manager already built
        // and can change it.
        goToFragment();
    }

    @Override
    protected void closeCurrentPage() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Only the list and detail builders are stored in fields here. goToFragment reads the edition
     * and item-detail builders straight from the intent.
     */
    private void initData() {
        mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
        mConstructionRecordListFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_AC_HOME_FRAGMENT_BUILDER);
        mConstructionRecordDetailFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_PRIZE_REOCRD_LIST_FRAGMENT_BUILDER);
    }

    private void initView() {
        // Fills mViewAnimator and mFailTv through the view binder. Either view missing from
        // construction_activity_main stops binding.
        ButterKnife.bind(this);
        // The toolbar id comes from a different R class than the layout, so the inflated layout
        // must contain a view with that id.
        mToolbar = (Toolbar) findViewById(com.welbelia.fun.handover.staff.R.id.hoa_toolbar);
    }

    /**
     * Creates the toolbar manager with the default title. init then resets the back icon and hides
     * the submit, save and confirm views. The navigation icon goes through onBackPressed, so the
     * toolbar back arrow and the system back key follow the same path.
     */
    void AfterViews() {
        mToolBarManager = new ConstructionToolBarManager(this, mToolbar);
        mToolBarManager.setTitle(getString(com.welbelia.pc_hk.R.string.hkUtils_home_title_follow_up_list)).init();
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                onBackPressed();
            }
        });
    }

    /**
     * The tag checks are separate ifs, so the last matching tag decides. For example, a page tag
     * equal to ConstructionItemDetailFragmentV2.PAGE_TAG reads the V2 extra and displays that
     * builder. When nothing matches, or the matching extra is null, builder stays null and the
     * animator's first child is left empty.
     */
    private void goToFragment() {
        ConstructionFragmentBuilder builder = null;


        if (ConstructionMatterListFragment.PAGE_TAG.equals(mPageTag)) {
            builder = mConstructionRecordListFragmentBuilder;
        }
        if (ConstructionMatterDetailFragment.PAGE_TAG.equals(mPageTag)) {
            builder = mConstructionRecordDetailFragmentBuilder;
        }
        if (ConstructionMatterEditionFragment.PAGE_TAG.equals(mPageTag)) {
            builder = getIntent().getParcelableExtra(ABuilder.EXTRA_ConstructionMatterEditionFragmentBuilder);
        }
        if (ConstructionItemDetailFragment.PAGE_TAG.equals(mPageTag)) {
            builder = getIntent().getParcelableExtra(ABuilder.EXTRA_ConstructionItemDetailFragmentBuilder);
        }
        if (ConstructionItemDetailFragmentV2.PAGE_TAG.equals(mPageTag)) {
            builder = getIntent().getParcelableExtra(ABuilder.EXTRA_ConstructionItemDetailFragmentV2Builder);
        }
        if (builder != null) {
            builder.setContext(this).display();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == com.welbelia.fun.universalAnnounce.R.id.action_settings) {
            // The settings item is consumed without any action. Every other item goes to the
            // superclass.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * The registered fragment gets the first chance. It returns true to handle back itself, for
     * example to undo an edit. Only when it returns false, or no fragment is registered, does
     * closePage run.
     */
    @Override
    public void onBackPressed() {
        if (!callOnBackPressed()) {
            closePage();
        }


    }
    public void closePage() {
        // With BACKSTACKENTRYCOUNT at 1: a stack of 1 entry finishes the activity, and a stack of
        // 2 entries pops back to the first.
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACKSTACKENTRYCOUNT) {
            // The construction data cache is cleared only when the whole activity closes, not when
            // a single page is popped.
            ConstructionDataManager.destroyAllCache();
            finish();
        } else {
            super.onBackPressed();
        }
    }

    public ConstructionToolBarManager getToolBarManager() {
        return mToolBarManager;
    }

    /**
     * The dialog cannot be cancelled by the user, so only its confirm button closes it. The button
     * was wired once, when the dialog was first built, and calls whichever listener the latest
     * call stored. Because of this, a second call replaces both the tip text and the confirm
     * action.
     */
    @Override
    public void showConstructionTipDialog(String tip, final ConstructionTipDialogListener constructionTipDialogListener) {
        if (mHoaTipDialog == null) {
            //本次界面只有这一个dialog用到，初始化放这里好了。
            View dialogView = LayoutInflater.from(this).inflate(com.welbelia.fun.lease.impl.R.layout.hoa_dialog_tip, null, false);
            mHoaTipText = (TextView) dialogView.findViewById(com.welbelia.fun.lease.impl.R.id.tv_hoa_dialog_tip);
            Button confirmBtn = (Button) dialogView.findViewById(com.welbelia.fun.lease.impl.R.id.btn_hoa_dialog_tip);
            confirmBtn.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // A null listener is allowed. In that case the confirm button only dismisses
                    // the dialog.
                    if (mHoaTipListener != null) {
                        mHoaTipListener.onConfirmBanClick();
                    }
                    mHoaTipDialog.dismiss();
                }
            });
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            mHoaTipDialog = builder.setCancelable(false)
                    .setView(dialogView)
                    .create();
        }
        mHoaTipText.setText(tip);
        mHoaTipListener = constructionTipDialogListener;
        mHoaTipDialog.show();
    }

    /**
     * Fragments call this when they become the current page. Later calls replace the earlier
     * fragment.
     */
    @Override
    public void setCurrentFragment(ConstructionBaseFragment fragment) {
        mCurrentFragmentWeakRef = new WeakReference<>(fragment);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCurrentFragmentWeakRef == null) {
            return;
        }
        ConstructionBaseFragment currentFragment = mCurrentFragmentWeakRef.get();
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns false when no fragment was registered or the registered one has been garbage
     * collected. This sends the back press on to closePage.
     */
    private boolean callOnBackPressed() {
        boolean flag = false;
        if (mCurrentFragmentWeakRef != null) {
            ConstructionBaseFragment currentFragment = mCurrentFragmentWeakRef.get();
            if (currentFragment != null) {
                flag = currentFragment.onBackPressed();
            }
        }
        return flag;
    }

    /**
     * Closes the page directly and skips the fragment's own onBackPressed check.
     */
    @Override
    public void pageBack() {
        closePage();
    }



    @Override
    public void toSaveUser(String userId) {
    }

    /**
     * Returns the same manager as getToolBarManager. It is null until AfterViews has run.
     */
    @Override
    public ConstructionTitleBarView getConstructionToolBarView() {
        return mToolBarManager;
    }

    @Override
    public Observable<ConstructionUserInterface> getConstructionUser() {
        // Nothing is read until a subscriber subscribes. Each subscription reads the staff bean at
        // that moment, emits it once and then completes.
        return Observable.create(new Observable.OnSubscribe<ConstructionUserInterface>() {
            @Override
            public void call(Subscriber<? super ConstructionUserInterface> subscriber) {
                try {
                    subscriber.onNext(AppConfiguration.getInstance().getStaffBean());
                    subscriber.onCompleted();
                } catch (UserNotLoginException e) {
                    subscriber.onError(e);
                }
            }
        });
    }


}
