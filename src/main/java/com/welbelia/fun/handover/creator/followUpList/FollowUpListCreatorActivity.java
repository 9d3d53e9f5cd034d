/*
 * Hosts one of several follow-up list pages in a single activity, choosing the page from a tag
 * carried in the launch intent. Each static start method fills an ABuilder with a page tag and the
 * matching fragment builder. ABuilder packs both into an Intent, which is either started directly
 * or started through RxActivityResult from a fragment so the result arrives as an Observable.
 * onCreate reads the extras, sets up the toolbar and asks the user-info presenter to refresh. The
 * success callback then lets goToFragment display the page the tag selects. Back presses go first
 * to the fragment registered through setCurrentFragment, then pop the back stack, or finish the
 * activity once at most BACKSTACKENTRYCOUNT entries remain.
 */
package com.welbelia.fun.handover.creator.followUpList;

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

import com.welbelia.basic.pub.model.bean.StaffBean;
import com.welbelia.basic.pub.presenter.AppUpdateUserInfoPresenter;
import com.welbelia.basic.pub.view.inter.AppUpdateUserInfoView;
import com.welbelia.fun.handover.creator.followUpList.defect.view.page.HandoverCreatorLocationSelectFragment;
import com.welbelia.fun.handover.creator.followUpList.view.base.FulToolBarManager;
import com.welbelia.fun.handover.creator.followUpList.view.page.FulEditionFragment;
import com.welbelia.fun.handover.creator.followUpList.view.page.FulItemDetailFragmentV2;
import com.welbelia.fun.handover.creator.followUpList.view.page.FulMatterDetailFragment;
import com.welbelia.fun.handover.creator.followUpList.view.page.FulMatterEditionFragment;
import com.welbelia.fun.handover.creator.followUpList.view.page.FulMatterListFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulContainerView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulTitleBarView;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaAndFulTipDialogView;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class FollowUpListCreatorActivity extends FulBaseCreatorActivity
    implements
    AppUpdateUserInfoView,
    HoaAndFulTipDialogView,
    FulContainerView {
  /**
   * Created and attached in onCreate and detached in onDestroy; its user-info callbacks decide
   * which ViewAnimator child is shown.
   */
  private AppUpdateUserInfoPresenter mAppUpdateUserInfoPresenter;
  /**
   * Looked up in initView and handed to FulToolBarManager in AfterViews, so initView must run
   * first.
   */
  public Toolbar mToolbar;
  private FulToolBarManager mToolBarManager;

  /**
   * Child indices used by the callbacks below: 0 is the main content, 1 the loading view, 2 the
   * failure view whose text retries the request.
   */
  public ViewAnimator mViewAnimator;
  public TextView mFailTv;
  /**
   * Read from EXTRA_PAGE_TAG in initData; goToFragment compares it against each page's PAGE_TAG to
   * pick the builder.
   */
  private String mPageTag;
  /**
   * Only this builder and the detail builder below are cached in initData; the other page builders
   * are read from the intent inside goToFragment.
   */
  private FulMatterListFragment.Builder mFulRecordListFragmentBuilder;
  private FulMatterDetailFragment.Builder mFulRecordDetailFragmentBuilder;

  /**
   * The one tip dialog shown at a time; each showHoaAndFulTipDialog call dismisses it and builds a
   * new one.
   */
  private AlertDialog mFoaTipDialog;
  /**
   * Weak, so the activity does not keep a removed fragment reachable; setCurrentFragment replaces
   * it and the back and result paths read it.
   */
  private WeakReference<FulBaseFragment> mCurrentFragmentWeakRef;
  /**
   * closeCurrentPage finishes the activity when the back stack holds this many entries or fewer;
   * with 1, a single entry finishes and two entries pop one.
   */
  public static int BACKSTACKENTRYCOUNT = 1;

  /**
   * Opens the matter list page, passing tag and defaultMatterTag to its builder; no result is
   * returned.
   */
  public static void start(Context context, String tag, String defaultMatterTag) {
    new ABuilder(
            context,
            FulMatterListFragment.PAGE_TAG
        )
        .setFoaSelectionBuilder(
            new FulMatterListFragment.Builder(
                context,
                tag,
                defaultMatterTag
            )
        )
        .displayActivity();
  }

  /**
   * Rx variant: the intent is built but not started here; RxActivityResult starts it for the given
   * fragment, and the page's result is delivered through the returned Observable.
   */
  public static <T extends Fragment> Observable<Result<T>> startFulEditionFragment(
      Context context,
      T fragment,
      String fulBarTitle,
      int defaultTab
  ) {
    Intent intent = new ABuilder(
        context,
        FulEditionFragment.PAGE_TAG
    )
        .setFulEditionFragmentBuilder(
            new FulEditionFragment.Builder(
                context,
                fulBarTitle,
                defaultTab
            )
        )
        .getIntent();

    return RxActivityResult.on(fragment).startIntent(intent);
  }

  /**
   * Same edition page as above, started without waiting for a result.
   */
  public static void startFulEditionFragment(
      Context context,
      String fulBarTitle,
      int defaultTab
  ) {
    new ABuilder(
            context,
            FulEditionFragment.PAGE_TAG
        )
        .setFulEditionFragmentBuilder(
            new FulEditionFragment.Builder(
                context,
                fulBarTitle,
                defaultTab
            )
        )
        .displayActivity();
  }

  /**
   * Opens the matter detail page for tag, with its result delivered through the Observable bound
   * to fragment.
   */
  public static <T extends Fragment> Observable<Result<T>> startClassMatterListDetail(
      Context context,
      T fragment,
      String fulBarTitle,
      String tag
  ) {
    Intent intent = new ABuilder(
        context,
        FulMatterDetailFragment.PAGE_TAG
    )
        .setFulRecordDetailFragmentBuilder(
            new FulMatterDetailFragment.Builder(
                context,
                fulBarTitle,
                tag
            )
        )
        .getIntent();

    return RxActivityResult.on(fragment).startIntent(intent);
  }

  /**
   * Same matter detail page, started without a result.
   */
  public static void startClassMatterListDetail(
      Context context,
      String fulBarTitle,
      String tag
  ) {
    new ABuilder(
            context,
            FulMatterDetailFragment.PAGE_TAG
        )
        .setFulRecordDetailFragmentBuilder(
            new FulMatterDetailFragment.Builder(
                context,
                fulBarTitle,
                tag
            )
        )
        .displayActivity();
  }

  /**
   * Opens item detail V2 for the given item, without a result.
   */
  public static void startFulItemDetailV2(
      Context context,
      FulItem classItemBean
  ) {
    new ABuilder(
            context,
            FulItemDetailFragmentV2.PAGE_TAG
        )
        .setFulItemDetailFragmentV2Builder(
            new FulItemDetailFragmentV2.Builder(
                context,
                classItemBean
            )
        )
        .displayActivity();
  }

  /**
   * Has an empty body, so calling it starts no page.
   */
  public static void startFulOwnerReportList(
      Context context,
      String fulId,
      FulItem fulItem
  ) {
  }

  /**
   * Returns Observable.empty(), which completes without ever emitting a Result.
   */
  public static <T extends Fragment> Observable<Result<T>> startFulOwnerReportList(
      Context context,
      T fragment,
      String fulId,
      FulItem fulItem
  ) {
    return Observable.empty();
  }

  /**
   * Rx variant of item detail V2; the result comes back through the fragment-bound Observable.
   */
  public static <T extends Fragment> Observable<Result<T>> startFulItemDetailV2(
      Context context,
      T fragment,
      FulItem fulItem
  ) {
    Intent intent = new ABuilder(
        context,
        FulItemDetailFragmentV2.PAGE_TAG
    )
        .setFulItemDetailFragmentV2Builder(
            new FulItemDetailFragmentV2.Builder(
                context,
                fulItem
            )
        )
        .getIntent();

    return RxActivityResult.on(fragment).startIntent(intent);
  }

  /**
   * Shortcut for the full overload with editable false and empty strings for prjNo, hoId and
   * fulId.
   */
  public static void startDefectEditor(
      Context context,
      String defectId
  ) {
    startDefectEditor(
        context,
        defectId,
        false,
        "",
        "",
        ""
    );
  }

  /**
   * All six arguments go into the edition builder unchanged; the page tag makes goToFragment read
   * this builder from EXTRA_FulMatterEditionFragmentBuilder.
   */
  public static void startDefectEditor(
      Context context,
      String defectId,
      boolean editable,
      String prjNo,
      String hoId,
      String fulId
  ) {
    new ABuilder(
            context,
            FulMatterEditionFragment.PAGE_TAG
        )
        .setFulMatterEditionFragmentBuilder(
            new FulMatterEditionFragment.Builder(
                context,
                defectId,
                editable,
                prjNo,
                hoId,
                fulId
            )
        )
        .displayActivity();
  }

  /**
   * Rx variant of the defect editor, returning the edited page's result through the Observable.
   */
  public static <T extends Fragment> Observable<Result<T>> startDefectEditor(
      Context context,
      T fragment,
      String defectId,
      boolean editable,
      String prjNo,
      String hoId,
      String fulId
  ) {
    Intent intent = new ABuilder(
        context,
        FulMatterEditionFragment.PAGE_TAG
    )
        .setFulMatterEditionFragmentBuilder(
            new FulMatterEditionFragment.Builder(
                context,
                defectId,
                editable,
                prjNo,
                hoId,
                fulId
            )
        )
        .getIntent();

    return RxActivityResult.on(fragment).startIntent(intent);
  }

  /**
   * Opens the location select page titled with fulBarTitle, without a result.
   */
  public static void startHandoverCreatorLocationSelectFragment(
      Context context,
      String fulBarTitle
  ) {
    new ABuilder(
            context,
            HandoverCreatorLocationSelectFragment.PAGE_TAG
        )
        .setHandoverCreatorLocationSelectFragmentBuilder(
            new HandoverCreatorLocationSelectFragment.Builder(
                context,
                fulBarTitle
            )
        ).displayActivity();
  }

  /**
   * Returns an empty Observable, so subscribers see completion with no Result.
   */
  @Override
  @Deprecated
  public <T extends Fragment> Observable<Result<T>> showVaOwnerInfo(
      Context context, T fragment, String fulBarTitle, DefectBean defectBean
  ) {
    return Observable.empty();
  }

  /**
   * Rx variant of the location select page.
   */
  public static <T extends Fragment> Observable<Result<T>> startHandoverCreatorLocationSelectFragment(
      Context context,
      T fragment,
      String fulBarTitle
  ) {
    Intent intent = new ABuilder(
        context,
        HandoverCreatorLocationSelectFragment.PAGE_TAG
    )
        .setHandoverCreatorLocationSelectFragmentBuilder(
            new HandoverCreatorLocationSelectFragment.Builder(
                context,
                fulBarTitle
            )
        )
        .getIntent();

    return RxActivityResult.on(fragment).startIntent(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // When a second copy is launched from the launcher as ACTION_MAIN into an existing task, it
    // closes itself so the task's current screen stays in front; any other non-root launch only
    // logs and carries on.
    if (!isTaskRoot()) {
      final Intent intent = getIntent();
      final String intentAction = intent.getAction();
      if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(
          intentAction
      )) {
        Log.w(
            "test",
            "Main Activity is not the root.  Finishing Main Activity instead of launching."
        );
        finish();
        // Returning here skips layout, presenter and toolbar setup, which is why onDestroy checks
        // the presenter for null.
        return;
      } else {
        Log.w(
            "test",
            "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) +
                "  " + intent.getAction()
        );
      }
    }
    setContentView(com.welbelia.greateagle.ontolo.staff.R.layout.ful_creator_activity_main);
    // Locks the screen to portrait.
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    mAppUpdateUserInfoPresenter = new AppUpdateUserInfoPresenter();
    mAppUpdateUserInfoPresenter.attachView(this);

    // initData must run before the presenter can report success, because goToFragment relies on
    // mPageTag and the cached builders.
    initData();
    initView();
    AfterViews();

    // Called last so the toolbar and view state are ready when the presenter calls back into the
    // show methods.
    mAppUpdateUserInfoPresenter.updateUserInfo();
  }

  @Override
  protected void onDestroy() {
    // Null when onCreate returned early through the launcher check, since the presenter is never
    // created on that path.
    if (mAppUpdateUserInfoPresenter != null) {
      mAppUpdateUserInfoPresenter.detachView(false);
    }
    super.onDestroy();
  }

  private void initData() {
    mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    // Filled by setFoaSelectionBuilder on the sending side; null when the launch used another
    // page.
    mFulRecordListFragmentBuilder =
        getIntent().getParcelableExtra(ABuilder.EXTRA_AC_HOME_FRAGMENT_BUILDER);
    // Filled by setFulRecordDetailFragmentBuilder; the constant name and its string value differ,
    // but both sides use the constant, so they match.
    mFulRecordDetailFragmentBuilder =
        getIntent().getParcelableExtra(ABuilder.EXTRA_PRIZE_REOCRD_LIST_FRAGMENT_BUILDER);
  }

  private void initView() {
    // Binds any ButterKnife-annotated members of this activity before the toolbar lookup.
    ButterKnife.bind(this);

    mToolbar = findViewById(com.welbelia.fun.handover.staff.R.id.hoa_toolbar);
  }

  /**
   * Needs mToolbar from initView; the title is set before init() is called on the manager.
   */
  void AfterViews() {
    mToolBarManager = new FulToolBarManager(
        this,
        mToolbar
    );
    mToolBarManager.setTitle(getString(com.welbelia.pc_hk.R.string.hkUtils_home_title_follow_up_list))
        .init();

    // Sends the toolbar's back arrow through onBackPressed, so it follows the same fragment-first
    // path as the system back key; debouncing drops rapid repeat taps.
    mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
      @Override public void onDebouncedClick(View v) {
        super.showMethodPathInLogCat();
        onBackPressed();
      }
    });
  }

  /**
   * Left empty, so the empty-info state changes nothing on screen.
   */
  @Override public void showEmptyUserInfoDetailUi() {

  }

  /**
   * Has an empty body and starts nothing.
   */
  public void startDetail(Context context, String fulBarTitle, String tag, boolean editable) {

  }

  /**
   * The loaded StaffBean is not read here; success only switches to the content child and shows
   * the requested page.
   */
  @Override
  public void showUserInfoDetailUi(StaffBean userInfoBean) {
    // 显示主页面
    mViewAnimator.setDisplayedChild(0);
    goToFragment();
  }

  @Override
  public void showFailUserInfoDetailUi() {
    // On failure, shows a network-failure message and the retry view; tapping the failure text
    // asks the presenter to load the user info again.
    showInfo(getString((com.welbelia.basic.fun.R.string.util_toast_network_fail)));
    // 显示错误重试页面
    mViewAnimator.setDisplayedChild(2);
    // A new listener is set on each failure, replacing the earlier one on the same view.
    mFailTv.setOnClickListener(new OnDebouncedClickListener() {
      @Override public void onDebouncedClick(View v) {
        super.showMethodPathInLogCat();
        mAppUpdateUserInfoPresenter.updateUserInfo();
      }
    });
  }

  @Override
  public void showLoadingUserInfoDetailUi() {
    // Shows the loading child while the presenter's request is running.
    mViewAnimator.setDisplayedChild(1);
  }

  /**
   * 这需要切换到主页面后调用
   */
  private void goToFragment() {
    // The checks are independent ifs, so if two tags matched, the last one would win; with no
    // match builder stays null and no page is shown. Example: a tag equal to
    // FulEditionFragment.PAGE_TAG leaves builder as the EXTRA_FulEditionFragmentBuilder extra.
    FulFragmentBuilder builder = null;
    if (FulMatterListFragment.PAGE_TAG.equals(mPageTag)) {
      builder = mFulRecordListFragmentBuilder;
    }

    if (FulMatterDetailFragment.PAGE_TAG.equals(mPageTag)) {
      builder = mFulRecordDetailFragmentBuilder;
    }

    if (HandoverCreatorLocationSelectFragment.PAGE_TAG.equals(mPageTag)) {
      // The generic getParcelableExtra infers FulFragmentBuilder, so a stored object of another
      // type would fail with a ClassCastException here.
      builder = getIntent().getParcelableExtra(ABuilder.EXTRA_HandoverCreatorLocationSelectFragmentBuilder);
    }

    if (FulMatterEditionFragment.PAGE_TAG.equals(mPageTag)) {
      builder =
          getIntent().getParcelableExtra(ABuilder.EXTRA_FulMatterEditionFragmentBuilder);
    }

    if (FulEditionFragment.PAGE_TAG.equals(mPageTag)) {
      builder =
          getIntent().getParcelableExtra(ABuilder.EXTRA_FulEditionFragmentBuilder);
    }

    if (FulItemDetailFragmentV2.PAGE_TAG.equals(mPageTag)) {
      builder = getIntent().getParcelableExtra(ABuilder.EXTRA_FulItemDetailFragmentV2Builder);
    }

    // The extra can be null when the launch did not set that builder, because ABuilder stores
    // every slot, including unset ones.
    if (builder != null) {
      // The builder came out of the intent, so this activity is handed to it as context before it
      // displays its page.
      builder.setContext(this).display();
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    // The settings item is consumed by returning true and triggers no action.
    if (id == com.welbelia.fun.universalAnnounce.R.id.action_settings) {
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onBackPressed() {
    // The current fragment gets the first chance; if it consumes the press, nothing else happens.
    if (callOnBackPressed()) {
    } else {
      closeCurrentPage();
    }
  }

  @Override
  protected void closeCurrentPage() {
    // Example with BACKSTACKENTRYCOUNT 1: one entry finishes the activity, three entries pop back
    // to two.
    if (getSupportFragmentManager().getBackStackEntryCount() <= BACKSTACKENTRYCOUNT) {
      finish();
    } else {
      // Uses the default back handling, which pops the top fragment back stack entry.
      super.onBackPressed();
    }
  }

  /**
   * Null until AfterViews has run.
   */
  public FulToolBarManager getToolBarManager() {
    return mToolBarManager;
  }

  @Override
  public void showHoaAndFulTipDialog(
      String msg,
      HoaAndFulTipDialogView.HoaAndFulTipDialogListener hoaAndFulTipDialogListener
  ) {
    // A new dialog is built for each call with its message and listener, replacing any earlier one.
    // It cannot be cancelled, so only the button closes it.
    if (mFoaTipDialog != null) {
      // Dismissing before replacing keeps an earlier dialog from staying on screen under the new
      // one.
      mFoaTipDialog.dismiss();
      mFoaTipDialog = null;
    }
    // Both paths above leave the field null, so a fresh view and dialog are built on every call.
    if (mFoaTipDialog == null) {
      View view = LayoutInflater.from(this).inflate(
          com.welbelia.fun.lease.impl.R.layout.hoa_dialog_tip,
          null,
          false
      );
      TextView tvMsg = (TextView) view.findViewById(com.welbelia.fun.lease.impl.R.id.tv_hoa_dialog_tip);
      Button btn = (Button) view.findViewById(com.welbelia.fun.lease.impl.R.id.btn_hoa_dialog_tip);

      // The message is bound once per dialog, since each call builds a new dialog.
      tvMsg.setText(msg);
      btn.setOnClickListener(new OnDebouncedClickListener() {
        @Override
        public void onDebouncedClick(View v) {
          super.showMethodPathInLogCat();

          // A null listener is allowed; the dialog still closes on the click.
          if (hoaAndFulTipDialogListener != null) {
            hoaAndFulTipDialogListener.onConfirmBanClick();
          }

          // Reads the field at click time, which is the dialog this listener was built with until
          // a later call replaces it.
          mFoaTipDialog.dismiss();
        }
      });
      mFoaTipDialog = new AlertDialog.Builder(getContext())
          .setCancelable(false)
          .setView(view)
          .create();
    }

    // Shown right away; setCancelable(false) means back presses and outside taps do not close it.
    mFoaTipDialog.show();
  }

  @Override
  public FulTitleBarView getFulToolBarView() {
    // The toolbar manager also serves as the title bar view that fragments use; it is null before
    // AfterViews.
    return mToolBarManager;
  }

  @Override
  public void setCurrentFragment(FulBaseFragment fulBaseFragment) {
    // Only the latest fragment is held; a fragment already garbage-collected simply turns into no
    // current fragment.
    mCurrentFragmentWeakRef = new WeakReference<>(fulBaseFragment);
  }

  /**
   * Forwards a result to the current fragment; does nothing when no fragment was registered or it
   * has been collected.
   */
  private void callOnActivityResult(
      int requestCode, int resultCode, Intent data
  ) {
    if (mCurrentFragmentWeakRef == null) {
      return;
    }

    FulBaseFragment fragment = mCurrentFragmentWeakRef.get();
    if (fragment != null) {
      fragment.onActivityResult(
          requestCode,
          resultCode,
          data
      );
    }
  }

  /**
   * Returns true only when a live current fragment exists and its own onBackPressed reports it
   * handled the press.
   */
  private boolean callOnBackPressed() {
    if (mCurrentFragmentWeakRef != null) {
      FulBaseFragment fragment = mCurrentFragmentWeakRef.get();
      if (fragment != null && fragment.onBackPressed()) {
        return true;
      }
    }

    return false;
  }

  /**
   * Describes one launch: a page tag plus fragment builders, turned into an Intent for this
   * activity. Each setter keeps only the last builder given for its slot and returns this for
   * chaining.
   */
  public static class ABuilder {

    /**
     * The key names below are what goToFragment and initData read, so both sides must keep using
     * these constants.
     */
    public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
    public static final String EXTRA_AC_HOME_FRAGMENT_BUILDER = "EXTRA_AC_HOME_FRAGMENT_BUILDER";
    public static final String EXTRA_PRIZE_REOCRD_LIST_FRAGMENT_BUILDER = "EXTRA_PRIZE_RECORD_LIST_FRAGMENT_BUILDER";
    public static final String EXTRA_FulEditionFragmentBuilder = "EXTRA_FulEditionFragmentBuilder";
    public static final String EXTRA_HandoverCreatorLocationSelectFragmentBuilder =
        "EXTRA_HandoverCreatorLocationSelectFragmentBuilder";

    public static final String EXTRA_FulMatterEditionFragmentBuilder =
        "EXTRA_FulMatterEditionFragmentBuilder";

    public static final String EXTRA_FulItemDetailFragmentV2Builder =
        "EXTRA_FulItemDetailFragmentV2Builder";

    private FulEditionFragment.Builder mFulEditionFragmentBuilder;
    private FulMatterListFragment.Builder mFulRecordListFragmentBuilder;
    private FulMatterDetailFragment.Builder mFulRecordDetailFragmentBuilder;
    private HandoverCreatorLocationSelectFragment.Builder mHandoverCreatorLocationSelectFragmentBuilder;
    private FulMatterEditionFragment.Builder mFulMatterEditionFragmentBuilder;
    private FulItemDetailFragmentV2.Builder mFulItemDetailFragmentV2Builder;

    /**
     * Used both as the Intent's package context and to start the activity in displayActivity.
     */
    private Context mContext;
    private boolean mIsUserEnterable;
    /**
     * Compared by the activity against each page's PAGE_TAG to choose which builder extra to
     * display.
     */
    String mPageTag;
    /**
     * Set only by setFlagActivityNewTask; read in getIntent to add FLAG_ACTIVITY_NEW_TASK.
     */
    private boolean mFlagActivityNewTask;

    public ABuilder(
        Context context, String pageTag
    ) {
      this.mContext = context;
      this.mPageTag = pageTag;
    }

    public ABuilder setUserEnterable(boolean isUserEnterable) {
      this.mIsUserEnterable = isUserEnterable;
      return this;
    }

    public ABuilder setFlagActivityNewTask() {
      mFlagActivityNewTask = true;
      return this;
    }

    /**
     * Starts the activity from mContext; no result is expected, unlike the Rx start methods, which
     * use getIntent directly.
     */
    public void displayActivity() {
      Intent intent = getIntent();
      mContext.startActivity(intent);
    }

    private Intent getIntent() {
      Intent intent = new Intent(
          mContext,
          FollowUpListCreatorActivity.class
      );

      // Android needs FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-Activity context
      // such as an application context, so it is added then or when the caller asks for it.
      if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }

      intent.putExtra(
          EXTRA_PAGE_TAG,
          mPageTag
      );
      // Every builder slot is written, even when null; the activity ignores all but the one whose
      // page tag matches.
      intent.putExtra(
          EXTRA_AC_HOME_FRAGMENT_BUILDER,
          mFulRecordListFragmentBuilder
      );
      intent.putExtra(
          EXTRA_FulEditionFragmentBuilder,
          mFulEditionFragmentBuilder
      );
      intent.putExtra(
          EXTRA_PRIZE_REOCRD_LIST_FRAGMENT_BUILDER,
          mFulRecordDetailFragmentBuilder
      );
      intent.putExtra(
          EXTRA_HandoverCreatorLocationSelectFragmentBuilder,
          mHandoverCreatorLocationSelectFragmentBuilder
      );
      intent.putExtra(
          EXTRA_FulMatterEditionFragmentBuilder,
          mFulMatterEditionFragmentBuilder
      );
      intent.putExtra(
          EXTRA_FulItemDetailFragmentV2Builder,
          mFulItemDetailFragmentV2Builder
      );
      return intent;
    }

    /**
     * The edition builder the activity reads when the tag is FulEditionFragment.PAGE_TAG.
     */
    public ABuilder setFulEditionFragmentBuilder(
        FulEditionFragment.Builder builder
    ) {
      mFulEditionFragmentBuilder = builder;
      return this;
    }

    /**
     * Fills the matter list builder, which travels under EXTRA_AC_HOME_FRAGMENT_BUILDER.
     */
    public ABuilder setFoaSelectionBuilder(
        FulMatterListFragment.Builder builder
    ) {
      mFulRecordListFragmentBuilder = builder;
      return this;
    }

    /**
     * Fills the matter detail builder, which travels under
     * EXTRA_PRIZE_REOCRD_LIST_FRAGMENT_BUILDER.
     */
    public ABuilder setFulRecordDetailFragmentBuilder(
        FulMatterDetailFragment.Builder builder
    ) {
      mFulRecordDetailFragmentBuilder = builder;
      return this;
    }

    public ABuilder setHandoverCreatorLocationSelectFragmentBuilder(
        HandoverCreatorLocationSelectFragment.Builder builder
    ) {
      mHandoverCreatorLocationSelectFragmentBuilder = builder;
      return this;
    }

    /**
     * Fills the defect editor builder, read for FulMatterEditionFragment.PAGE_TAG.
     */
    public ABuilder setFulMatterEditionFragmentBuilder(
        FulMatterEditionFragment.Builder builder
    ) {
      mFulMatterEditionFragmentBuilder = builder;
      return this;
    }

    /**
     * Fills the item detail V2 builder, read for FulItemDetailFragmentV2.PAGE_TAG.
     */
    public ABuilder setFulItemDetailFragmentV2Builder(
        FulItemDetailFragmentV2.Builder builder
    ) {
      mFulItemDetailFragmentV2Builder = builder;
      return this;
    }
  }
}
