/*
 * Hosts one of six construction pages, each shown as a fragment chosen by a page tag carried in
 * the launching intent. Static start methods create a fragment Builder and hand it to ABuilder,
 * which packs the tag and all builders into intent extras. The intent is then either started
 * directly or started through RxActivityResult, which returns the result as an Observable.
 * onCreate reads the extras, binds views, builds the toolbar manager and calls goToFragment, which
 * displays the builder matching the tag. Back presses go first to the fragment registered through
 * setCurrentFragment, and the page finishes once at most one back-stack entry remains.
 */
package com.welbelia.fun.construction.creator.defectCreator.impl;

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
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionItem;
import com.welbelia.fun.construction.constructionMatter.view.base.ConstructionBaseFragment;
import com.welbelia.fun.construction.constructionMatter.view.base.ConstructionFragmentBuilder;
import com.welbelia.fun.construction.constructionMatter.view.inter.ConDefectContainerView;
import com.welbelia.fun.construction.constructionMatter.view.inter.ConstructionTipDialogView;
import com.welbelia.fun.construction.constructionMatter.view.inter.ConstructionTitleBarView;
import com.welbelia.fun.construction.creator.BaseConstructionCreatorActivity;
import com.welbelia.fun.construction.creator.defectCreator.view.base.ConstructionCreatorToolBarManager;
import com.welbelia.fun.construction.creator.defectCreator.view.page.ConstructionCreatorItemDetailFragmentV2;
import com.welbelia.fun.construction.creator.defectCreator.view.page.ConstructionCreatorItemEditionFragment;
import com.welbelia.fun.construction.creator.defectCreator.view.page.ConstructionCreatorMatterDetailFragment;
import com.welbelia.fun.construction.creator.defectCreator.view.page.ConstructionCreatorMatterEditionFragment;
import com.welbelia.fun.construction.creator.defectCreator.view.page.ConstructionCreatorMatterListFragment;
import com.welbelia.fun.construction.creator.defectCreator.view.page.DefectCreatorLocationSelectFragment;
import com.welbelia.fun.construction.workTrayIssue.workTray.model.bean.WorkTrayObj;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class ConstructionCreatorActivity extends BaseConstructionCreatorActivity
    implements AppUpdateUserInfoView, ConstructionTipDialogView, ConDefectContainerView {
  /**
   * Restored from intent extras in initData. Only the list and detail builders are kept as fields;
   * goToFragment reads the other four pages' builders straight from the intent.
   */
  private ConstructionCreatorMatterListFragment.Builder mConstructionRecordListFragmentBuilder;
  private ConstructionCreatorMatterDetailFragment.Builder mConstructionRecordDetailFragmentBuilder;
  /**
   * Set by setCurrentFragment. Because the reference is weak, get() can return null, and every
   * reader checks for that.
   */
  private WeakReference<ConstructionBaseFragment> mCurrentFragmentWeakRef; // 用于统一处理回退按钮事件
  /**
   * Filled by ButterKnife.bind in initView, so it is null until then. Child 0 is the content,
   * child 1 the loading view and child 2 the failure view.
   */
  public ViewAnimator mViewAnimator;
  public TextView mFailTv;
  /**
   * Found by id after binding, not by the binder. AfterViews needs it to be non-null.
   */
  public Toolbar mToolbar;
  private ConstructionCreatorToolBarManager mToolBarManager;
  /**
   * The tag from the intent. goToFragment compares it with each page's PAGE_TAG to decide what to
   * show.
   */
  private String mPageTag;
  private AppUpdateUserInfoPresenter mAppUpdateUserInfoPresenter;
  /**
   * The tip dialog and its text view are created on the first showConstructionTipDialog call and
   * reused afterwards; mFoaTipListener is replaced on each call.
   */
  private AlertDialog mFoaTipDialog;
  private TextView mFoaTipText;
  private ConstructionTipDialogListener mFoaTipListener;

  /**
   * Opens the matter list page for a work tray and stage. When context is not an Activity, the
   * intent gets FLAG_ACTIVITY_NEW_TASK.
   */
  public static void start(Context context, String workTrayId, String conStageId) {
    ConstructionCreatorMatterListFragment.Builder fragmentBuilder =
        new ConstructionCreatorMatterListFragment.Builder(context, workTrayId, conStageId);
    new ABuilder(context, ConstructionCreatorMatterListFragment.PAGE_TAG)
        .setFoaSelectionBuilder(fragmentBuilder)
        .displayActivity();
  }

  public static void startConDefectDetail(Context context, String conDefectId, String conStageId) {
    ConstructionCreatorMatterDetailFragment.Builder fragmentBuilder =
        new ConstructionCreatorMatterDetailFragment.Builder(context, conDefectId, conStageId);
    new ABuilder(context, ConstructionCreatorMatterDetailFragment.PAGE_TAG)
        .setConstructionRecordDetailFragmentBuilder(fragmentBuilder)
        .displayActivity();
  }

  /**
   * Same page as the overload above, but RxActivityResult binds the launch to the given fragment,
   * and the started activity's result comes back through the returned Observable instead of
   * onActivityResult.
   */
  public static <T extends Fragment> Observable<Result<T>> startConDefectDetail(Context context,
      T fragment, String conDefectId, String conStageId) {
    ConstructionCreatorMatterDetailFragment.Builder fragmentBuilder =
        new ConstructionCreatorMatterDetailFragment.Builder(context, conDefectId, conStageId);
    Intent intent = new ABuilder(context, ConstructionCreatorMatterDetailFragment.PAGE_TAG)
        .setConstructionRecordDetailFragmentBuilder(fragmentBuilder)
        .getIntent();
    return RxActivityResult.on(fragment).startIntent(intent);
  }

  public static void startConDefectEditor(Context context, String conDefectId,
      String conDefectItemId, String conStageId, String workTrayId, WorkTrayObj workTrayObj,
      String foaDetailBackUrl) {
    // Delegates with isFromHistory set to false.
    startConDefectEditor(context, conDefectId, false, conDefectItemId, conStageId, workTrayId,
        workTrayObj, foaDetailBackUrl);
  }

  public static void startConDefectEditor(Context context, String conDefectId,
      boolean isFromHistory, String conDefectItemId, String conStageId, String workTrayId,
      WorkTrayObj workTrayObj, String foaDetailBackUrl) {
    ConstructionCreatorMatterEditionFragment.Builder fragmentBuilder =
        new ConstructionCreatorMatterEditionFragment.Builder(context, conDefectId, isFromHistory,
            conDefectItemId, conStageId, workTrayId, workTrayObj, foaDetailBackUrl);
    new ABuilder(context, ConstructionCreatorMatterEditionFragment.PAGE_TAG)
        .setConstructionMatterEditionFragmentBuilder(fragmentBuilder)
        .displayActivity();
  }

  /**
   * Rx variant of the editor start. The same eight values go to the fragment builder, and the
   * result comes back through the Observable.
   */
  public static <T extends Fragment> Observable<Result<T>> startConDefectEditor(Context context,
      T fragment, String conDefectId, boolean isFromHistory, String conDefectItemId,
      String conStageId, String workTrayId, WorkTrayObj workTrayObj, String foaDetailBackUrl) {
    ConstructionCreatorMatterEditionFragment.Builder fragmentBuilder =
        new ConstructionCreatorMatterEditionFragment.Builder(context, conDefectId, isFromHistory,
            conDefectItemId, conStageId, workTrayId, workTrayObj, foaDetailBackUrl);
    Intent intent =
        new ABuilder(context, ConstructionCreatorMatterEditionFragment.PAGE_TAG)
            .setConstructionMatterEditionFragmentBuilder(fragmentBuilder)
            .getIntent();
    return RxActivityResult.on(fragment).startIntent(intent);
  }

  /**
   * Opens the location-select page for a stage. The Rx overload below builds the same intent but
   * returns its result.
   */
  public static void startDefectCreatorLocationSelect(Context context, String conStageId) {
    DefectCreatorLocationSelectFragment.Builder fragmentBuilder =
        new DefectCreatorLocationSelectFragment.Builder(context, conStageId);
    new ABuilder(context, DefectCreatorLocationSelectFragment.PAGE_TAG)
        .setDefectCreatorLocationSelectFragmentBuilder(fragmentBuilder)
        .displayActivity();
  }

  public static <T extends Fragment> Observable<Result<T>> startDefectCreatorLocationSelect(
      Context context, T fragment, String conStageId) {
    DefectCreatorLocationSelectFragment.Builder fragmentBuilder =
        new DefectCreatorLocationSelectFragment.Builder(context, conStageId);
    Intent intent =
        new ABuilder(context, DefectCreatorLocationSelectFragment.PAGE_TAG)
            .setDefectCreatorLocationSelectFragmentBuilder(fragmentBuilder)
            .getIntent();
    return RxActivityResult.on(fragment).startIntent(intent);
  }

  /**
   * Opens the item edition page with the work tray and item. The Rx overload below does the same
   * with an Observable result.
   */
  public static void startConstructionItemEdition(Context context, WorkTrayObj workTrayObj,
      ConstructionItem item) {
    ConstructionCreatorItemEditionFragment.Builder fragmentBuilder =
        new ConstructionCreatorItemEditionFragment.Builder(context, workTrayObj, item);
    new ABuilder(context, ConstructionCreatorItemEditionFragment.PAGE_TAG)
        .setConstructionCreatorItemEditionFragmentBuilder(fragmentBuilder)
        .displayActivity();
  }

  public static <T extends Fragment> Observable<Result<T>> startConstructionItemEdition(
      Context context, T fragment, WorkTrayObj workTrayObj, ConstructionItem item) {
    ConstructionCreatorItemEditionFragment.Builder fragmentBuilder =
        new ConstructionCreatorItemEditionFragment.Builder(context, workTrayObj, item);
    Intent intent =
        new ABuilder(context, ConstructionCreatorItemEditionFragment.PAGE_TAG)
            .setConstructionCreatorItemEditionFragmentBuilder(fragmentBuilder)
            .getIntent();
    return RxActivityResult.on(fragment).startIntent(intent);
  }

  /**
   * Opens the item detail V2 page. Its Rx overload below builds the same intent.
   */
  public static void startConstructionItemDetailV2(Context context, ConstructionItem item) {
    ConstructionCreatorItemDetailFragmentV2.Builder fragmentBuilder =
        new ConstructionCreatorItemDetailFragmentV2.Builder(context, item);
    new ABuilder(context, ConstructionCreatorItemDetailFragmentV2.PAGE_TAG)
        .setConstructionItemDetailFragmentV2Builder(fragmentBuilder)
        .displayActivity();
  }

  public static <T extends Fragment> Observable<Result<T>> startConstructionItemDetailV2(
      Context context, T fragment, ConstructionItem item) {
    ConstructionCreatorItemDetailFragmentV2.Builder fragemntBuidler =
        new ConstructionCreatorItemDetailFragmentV2.Builder(context, item);
    Intent intent =
        new ABuilder(context, ConstructionCreatorItemDetailFragmentV2.PAGE_TAG)
            .setConstructionItemDetailFragmentV2Builder(fragemntBuidler)
            .getIntent();
    return RxActivityResult.on(fragment).startIntent(intent);
  }

  /**
   * Sets up and shows the requested page; the order of the steps after the task-root check matters
   * for the views and toolbar.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // When the activity is not the task root and was launched as a launcher MAIN intent, it
    // finishes at once instead of stacking another copy on the existing task. Any other intent
    // only logs and carries on.
    if (!isTaskRoot()) {
      Intent intent = getIntent();
      boolean isMainAction = Intent.ACTION_MAIN.equals(intent.getAction());

      if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && isMainAction) {
        Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
        finish();
        return;
      } else {
        Log.w("test", "Main Activity is not the root. "+intent.hasCategory(Intent.CATEGORY_LAUNCHER)+"  "+intent.getAction());
      }
    }
    // The layout must be set before initView, because ButterKnife.bind and findViewById look up
    // views in it.
    setContentView(com.welbelia.greateagle.ontolo.staff.R.layout.construction_creator_activity_main);
    // 当前页面竖屏展示
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    // The presenter is attached here and detached in onDestroy, and its callbacks switch the
    // ViewAnimator children.
    mAppUpdateUserInfoPresenter = new AppUpdateUserInfoPresenter();
    mAppUpdateUserInfoPresenter.attachView(this);
    // initData must run before goToFragment, which needs mPageTag. initView must run before
    // AfterViews, which needs mToolbar. Child 0 is shown before the fragment is displayed.
    initData();
    initView();
    AfterViews();
    mViewAnimator.setDisplayedChild(0);
    goToFragment();
  }

  @Override protected void onDestroy() {
    mAppUpdateUserInfoPresenter.detachView(false);
    super.onDestroy();
  }

  /**
   * ABuilder puts all six builder extras, with null for those not set, so here the fields for
   * other pages stay null.
   */
  private void initData() {
    mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    // 取出保存于intent内部的，构建fragment的builder
    mConstructionRecordListFragmentBuilder =
        getIntent().getParcelableExtra(ABuilder.EXTRA_AC_HOME_FRAGMENT_BUILDER);
    mConstructionRecordDetailFragmentBuilder =
        getIntent().getParcelableExtra(ABuilder.EXTRA_PRIZE_REOCRD_LIST_FRAGMENT_BUILDER);
  }

  private void initView() {
    // Runs the ViewBinder, which fills mViewAnimator and mFailTv and fails if either view is
    // missing.
    ButterKnife.bind(this);
    mToolbar = (Toolbar) findViewById(com.welbelia.fun.handover.staff.R.id.hoa_toolbar);
  }

  /**
   * Runs before goToFragment in onCreate, so getToolBarManager and getConstructionToolBarView
   * return a built manager by the time a page is displayed.
   */
  void AfterViews() {
    mToolBarManager = new ConstructionCreatorToolBarManager(this, mToolbar);
    mToolBarManager.setTitle(getString(com.welbelia.pc_hk.R.string.hkUtils_home_title_follow_up_list)).init();

    // 回退按钮事件处理
    mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
      @Override public void onDebouncedClick(View v) {
        super.showMethodPathInLogCat();
        ConstructionCreatorActivity.this.onBackPressed();
      }
    });
  }

  /**
   * Called on presenter success. It switches back to the content child and displays the page
   * fragment again.
   */
  @Override public void showUserInfoDetailUi(StaffBean staffBean) {
    mViewAnimator.setDisplayedChild(0);
    goToFragment();
  }

  @Override public void showLoadingUserInfoDetailUi() {
    mViewAnimator.setDisplayedChild(1);
  }

  @Override public void showEmptyUserInfoDetailUi() {

  }

  /**
   * Shows a network-failure message and the failure child. A tap on mFailTv asks the presenter to
   * reload user info, and the listener is set anew on every failure.
   */
  @Override public void showFailUserInfoDetailUi() {
    showInfo(getString(com.welbelia.fun.construction.R.string.util_toast_network_fail));
    mViewAnimator.setDisplayedChild(2);
    mFailTv.setOnClickListener(new OnDebouncedClickListener() {
      @Override public void onDebouncedClick(View v) {
        super.showMethodPathInLogCat();
        mAppUpdateUserInfoPresenter.updateUserInfo();
      }
    });
  }


  /**
   * Each if is checked on its own, so if two tags were equal the later check would win. For
   * example, a tag equal to ConstructionCreatorItemEditionFragment.PAGE_TAG reads the builder
   * stored under EXTRA_ConstructionCreatorItemEditionFragmentBuilder. A null or unknown tag
   * matches nothing, since equals(null) is false, and no fragment is shown.
   */
  private void goToFragment() {
    ConstructionFragmentBuilder builder = null;

    if (ConstructionCreatorMatterListFragment.PAGE_TAG.equals(mPageTag)) {
      builder = mConstructionRecordListFragmentBuilder;
    }

    if (ConstructionCreatorMatterDetailFragment.PAGE_TAG.equals(mPageTag)) {
      builder = mConstructionRecordDetailFragmentBuilder;
    }

    if (ConstructionCreatorItemEditionFragment.PAGE_TAG.equals(mPageTag)) {
      // These four pages read their builder from the intent on each call instead of keeping it in
      // a field from initData.
      builder = getIntent().getParcelableExtra(ABuilder.EXTRA_ConstructionCreatorItemEditionFragmentBuilder);
    }

    if (DefectCreatorLocationSelectFragment.PAGE_TAG.equals(mPageTag)) {
      builder = getIntent().getParcelableExtra(ABuilder.EXTRA_DefectCreatorLocationSelectFragmentBuilder);
    }

    if (ConstructionCreatorMatterEditionFragment.PAGE_TAG.equals(mPageTag)) {
      builder = getIntent().getParcelableExtra(ABuilder.EXTRA_ConstructionMatterEditionFragmentBuilder);
    }

    if (ConstructionCreatorItemDetailFragmentV2.PAGE_TAG.equals(mPageTag)) {
      builder = getIntent().getParcelableExtra(ABuilder.EXTRA_ConstructionItemDetailFragmentV2Builder);
    }

    /**
     * 用fragment的builder构建并展示fragment
     */
    if (builder != null) {
      // setContext(this) points the builder at this activity rather than the context it was
      // created with in the static start method.
      builder.setContext(this).display();
    }
  }

  /**
   * The settings action is consumed and returns true without doing anything; every other item goes
   * to the superclass.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    //noinspection SimplifiableIfStatement
    if (id == com.welbelia.fun.universalAnnounce.R.id.action_settings) {
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  /**
   * The registered fragment gets the event first. Returning true keeps the page open. When no
   * fragment is registered, its reference has been cleared, or it returns false, closeCurrentPage
   * runs.
   */
  @Override public void onBackPressed() {
    // 对于回退事件，把它拦截后，交给fragment来处理
    if (mCurrentFragmentWeakRef != null) {
      ConstructionBaseFragment currentFragment = mCurrentFragmentWeakRef.get();
      boolean willKeepHandleEvent = currentFragment != null && currentFragment.onBackPressed();

      if (willKeepHandleEvent) return;
    }
    // 执行退出该页面的操作
    closeCurrentPage();
  }

  /**
   * 如果activity退栈后，不剩下任何页面停留，那么activity终止
   * 否则让super执行当前activity的onBackPressed()函数
   */
  public static int BACKSTACKENTRYCOUNT = 1; // 此activity内部只启用一个fragment
  @Override protected void closeCurrentPage() {
    // With BACKSTACKENTRYCOUNT at 1, a back stack of 0 or 1 entries finishes the activity. With 2
    // entries, super.onBackPressed pops one and the page stays.
    boolean shouldClosePage = BACKSTACKENTRYCOUNT >= getSupportFragmentManager().getBackStackEntryCount();

    if (shouldClosePage) {
      finish();
    } else {
      super.onBackPressed();
    }
  }

  public ConstructionCreatorToolBarManager getToolBarManager() {
    return mToolBarManager;
  }

  /**
   * The confirm button reads mFoaTipListener when clicked, so it calls the listener from the
   * latest call rather than the one passed when the dialog was built.
   */
  @Override public void showConstructionTipDialog(final String tipText,
      final ConstructionTipDialogListener constructionTipDialogListener) {
    // The dialog is built once. Every call sets the current text and listener before showing it.
    if (mFoaTipDialog == null) {
      View view =
          LayoutInflater.from(this).inflate(com.welbelia.fun.lease.impl.R.layout.hoa_dialog_tip, null, false);
      mFoaTipText = (TextView) view.findViewById(com.welbelia.fun.lease.impl.R.id.tv_hoa_dialog_tip);
      Button btnConfirmBan = (Button) view.findViewById(com.welbelia.fun.lease.impl.R.id.btn_hoa_dialog_tip);
      btnConfirmBan.setOnClickListener(new OnDebouncedClickListener() {
        @Override public void onDebouncedClick(View v) {
          super.showMethodPathInLogCat();
          if (mFoaTipListener != null) {
            mFoaTipListener.onConfirmBanClick();
          }
          // The dialog is dismissed after the listener runs, and it also closes when no listener
          // was given.
          mFoaTipDialog.dismiss();
        }
      });
      // setCancelable(false) stops back presses and outside taps from closing the dialog, so only
      // the confirm button does.
      mFoaTipDialog =
          new AlertDialog.Builder(getContext()).setCancelable(false).setView(view).create();
    }
    mFoaTipText.setText(tipText);
    mFoaTipListener = constructionTipDialogListener;
    mFoaTipDialog.show();
  }

  /**
   * Replaces any earlier registration, so only the most recently set fragment receives back and
   * result events.
   */
  @Override public void setCurrentFragment(ConstructionBaseFragment fragment) {
    mCurrentFragmentWeakRef = new WeakReference<>(fragment);
  }

  /**
   * 将返回的数据转交给当前fragment处理
   */
  private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
    // Does nothing when no fragment was registered or the registered one has been collected.
    if (mCurrentFragmentWeakRef == null) return;

    ConstructionBaseFragment currentFragment = mCurrentFragmentWeakRef.get();
    if (currentFragment != null) {
      currentFragment.onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * Returns true only when a live registered fragment consumes the back event, and false in every
   * other case.
   */
  private boolean callOnBackPressed() {
    if (mCurrentFragmentWeakRef != null) {
      ConstructionBaseFragment currentFragment = mCurrentFragmentWeakRef.get();

      if (currentFragment != null && currentFragment.onBackPressed()) {
        return true;
      }
    }
    return false;
  }

  @Override public ConstructionTitleBarView getConstructionToolBarView() {
    return mToolBarManager;
  }

  /**
   * Collects the page tag and the builders for one launch, then turns them into an intent for this
   * activity. Setters return this so calls can be chained.
   */
  public static class ABuilder {
    /**
     * These keys are shared with initData and goToFragment. A key written here and read there
     * under a different constant would leave the page blank.
     */
    public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
    public static final String EXTRA_AC_HOME_FRAGMENT_BUILDER = "EXTRA_AC_HOME_FRAGMENT_BUILDER";
    public static final String EXTRA_PRIZE_REOCRD_LIST_FRAGMENT_BUILDER =
        "EXTRA_PRIZE_RECORD_LIST_FRAGMENT_BUILDER";
    public static final String EXTRA_ConstructionMatterEditionFragmentBuilder =
        "EXTRA_ConstructionMatterEditionFragmentBuilder";
    public static final String EXTRA_ConstructionCreatorItemEditionFragmentBuilder =
        "EXTRA_ConstructionCreatorItemEditionFragmentBuilder";
    public static final String EXTRA_DefectCreatorLocationSelectFragmentBuilder =
        "EXTRA_DefectCreatorLocationSelectFragmentBuilder";
    public static final String EXTRA_ConstructionItemDetailFragmentV2Builder =
        "EXTRA_ConstructionItemDetailFragmentV2Builder";
    String mPageTag;
    private Context mContext;
    private ConstructionCreatorMatterListFragment.Builder mConstructionRecordListFragmentBuilder;
    private ConstructionCreatorMatterDetailFragment.Builder mConstructionRecordDetailFragmentBuilder;
    private ConstructionCreatorMatterEditionFragment.Builder mConstructionMatterEditionFragmentBuilder;
    private ConstructionCreatorItemEditionFragment.Builder mConstructionCreatorItemEditionFragmentBuilder;
    private DefectCreatorLocationSelectFragment.Builder mDefectCreatorLocationSelectFragmentBuilder;
    private ConstructionCreatorItemDetailFragmentV2.Builder mConstructionItemDetailFragmentV2Builder;
    /**
     * Only setFlagActivityNewTask sets it to true, and it is false otherwise.
     */
    private boolean mFlagActivityNewTask;
    private boolean mIsUserEnterable;

    public ABuilder(Context context, String pageTag) {
      mContext = context;
      mPageTag = pageTag;
    }

    public ABuilder setUserEnterable(boolean userEnterable) {
      this.mIsUserEnterable = userEnterable;
      return this;
    }

    public ABuilder setFlagActivityNewTask() {
      mFlagActivityNewTask = true;
      return this;
    }

    /**
     * Starts the activity from mContext with the intent built by getIntent.
     */
    public void displayActivity() {
      Intent intent = getIntent();
      mContext.startActivity(intent);
    }

    /**
     * Private, but the enclosing activity's static methods can call it because Java lets an outer
     * class reach a nested class's private members.
     */
    private Intent getIntent() {
      Intent intent = new Intent(mContext, ConstructionCreatorActivity.class);

      // 要求新任务栈，或context不是Activity时，以新任务启动
      if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. setFlags
        // replaces any flags with this one flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      // Every builder extra is written even when it is null. The reader sees null for pages not
      // set up, and goToFragment then uses the one that matches the tag.
      intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
      intent.putExtra(EXTRA_AC_HOME_FRAGMENT_BUILDER, mConstructionRecordListFragmentBuilder);
      intent.putExtra(EXTRA_PRIZE_REOCRD_LIST_FRAGMENT_BUILDER,
          mConstructionRecordDetailFragmentBuilder);
      intent.putExtra(EXTRA_ConstructionMatterEditionFragmentBuilder,
          mConstructionMatterEditionFragmentBuilder);
      intent.putExtra(EXTRA_ConstructionCreatorItemEditionFragmentBuilder,
          mConstructionCreatorItemEditionFragmentBuilder);
      intent.putExtra(EXTRA_DefectCreatorLocationSelectFragmentBuilder,
          mDefectCreatorLocationSelectFragmentBuilder);
      intent.putExtra(EXTRA_ConstructionItemDetailFragmentV2Builder,
          mConstructionItemDetailFragmentV2Builder);
      return intent;
    }

    /**
     * Stores the matter list builder, which goes into the intent under
     * EXTRA_AC_HOME_FRAGMENT_BUILDER.
     */
    public ABuilder setFoaSelectionBuilder(
        ConstructionCreatorMatterListFragment.Builder constructionRecordListFragmentBuilder) {
      mConstructionRecordListFragmentBuilder = constructionRecordListFragmentBuilder;
      return this;
    }

    /**
     * Stores the matter detail builder, sent under EXTRA_PRIZE_REOCRD_LIST_FRAGMENT_BUILDER, which
     * initData reads into mConstructionRecordDetailFragmentBuilder.
     */
    public ABuilder setConstructionRecordDetailFragmentBuilder(
        ConstructionCreatorMatterDetailFragment.Builder constructionRecordDetailFragmentBuilder) {
      mConstructionRecordDetailFragmentBuilder = constructionRecordDetailFragmentBuilder;
      return this;
    }

    public ABuilder setConstructionCreatorItemEditionFragmentBuilder(
        ConstructionCreatorItemEditionFragment.Builder constructionCreatorItemEditionFragmentBuilder) {
      mConstructionCreatorItemEditionFragmentBuilder =
          constructionCreatorItemEditionFragmentBuilder;
      return this;
    }

    public ABuilder setDefectCreatorLocationSelectFragmentBuilder(
        DefectCreatorLocationSelectFragment.Builder defectCreatorLocationSelectFragmentBuilder) {
      mDefectCreatorLocationSelectFragmentBuilder = defectCreatorLocationSelectFragmentBuilder;
      return this;
    }

    /**
     * Stores the matter edition builder, which goToFragment reads back under
     * EXTRA_ConstructionMatterEditionFragmentBuilder.
     */
    public ABuilder setConstructionMatterEditionFragmentBuilder(
        ConstructionCreatorMatterEditionFragment.Builder constructionMatterEditionFragmentBuilder) {
      mConstructionMatterEditionFragmentBuilder = constructionMatterEditionFragmentBuilder;
      return this;
    }

    public ABuilder setConstructionItemDetailFragmentV2Builder(
        ConstructionCreatorItemDetailFragmentV2.Builder constructionItemDetailFragmentV2Builder) {
      mConstructionItemDetailFragmentV2Builder = constructionItemDetailFragmentV2Builder;
      return this;
    }
  }
}
