/*
 * Hosts the handover-appointment pages inside one activity. Static starters build an Intent
 * through ABuilder that carries a page tag and that page's parcelable fragment builder, then
 * either start it directly or hand it to RxActivityResult, whose observable emits the result when
 * the started activity finishes. On creation the activity reads the tag back, picks the matching
 * builder extra and lets it display its fragment here. Fragments register through
 * setCurrentFragment so back presses reach them first, reach the shared toolbar through
 * getHoaToolBarView, and open further pages through the show methods, some of which return an
 * observable that completes without emitting.
 */
package com.welbelia.fun.handover.staff.handoverAppointment.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.fun.handover.staff.R;
import com.welbelia.fun.handover.staff.followUpList.defect.view.base.FulBaseActivity;
import com.welbelia.fun.handover.staff.handoverAppointment.view.page.HoaOwnerInformationFragment;
import com.welbelia.fun.handover.staff.handoverAppointment.view.page.HoaRecordDetailFragment;
import com.welbelia.fun.handover.staff.handoverAppointment.view.page.HoaReportListFragment;
import com.welbelia.fun.handover.staff.handoverAppointment.view.page.HoaResultRecordFragment;
import com.welbelia.fun.handover.staff.handoverAppointment.view.page.HoaSelectionFragment;
import com.welbelia.fun.handover.staff.handoverAppointment.view.page.HoaStateListFragment;
import com.welbelia.fun.handover.staff.handoverAppointment.view.page.HoaTipFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HandoverAppointmentRecord;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HandoverAppointmentTips;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaUserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.base.HoaBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.base.HoaFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaContainerView;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaTitleBarView;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

import rx.Observable;
import rx.Subscriber;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class HandoverAppointmentActivity extends FulBaseActivity implements HoaContainerView {

  /**
   * Intent extra key for the boolean set by ABuilder.setOpenFromJpush; getIntent writes it on
   * every intent, as false unless it was set.
   */
  public static final String EXTRA_OPEN_FROM_JPUSH = "key_OpenFromJpush";
  // the page finishes when the back stack holds no more entries than this
  public static int BACKSTACKENTRYCOUNT = 1;


  /**
   * Starts the selection page without any way to receive its result.
   */
  @Deprecated
  public static void startHoaSelection(Activity activity) {

    new HandoverAppointmentActivity.ABuilder(activity, HoaSelectionFragment.PAGE_TAG)
        .setHoaSelectionBuilder(new HoaSelectionFragment.Builder())
        .displayActivity();
  }

  /**
   * Same intent as the result-returning startHoaResultRecord below, with the jpush flag set to
   * true, but nothing listens for the result.
   */
  @Deprecated
  public static void startHoaResultRecord(final Context context) {
    new HandoverAppointmentActivity.ABuilder(context, HoaResultRecordFragment.PAGE_TAG)
        .setHoaResultRecordFragmentBuilder(new HoaResultRecordFragment.Builder())
        .setOpenFromJpush(true)
        .displayActivity();
  }

  /**
   * The observable emits a Result holding f once the selection activity finishes, so the caller
   * can read its result code and data.
   */
  public static <T extends Fragment> Observable<Result<T>> startHoaSelection(Context context, T f) {
    Intent intent = new HandoverAppointmentActivity.ABuilder(context, HoaSelectionFragment.PAGE_TAG)
        .setHoaSelectionBuilder(new HoaSelectionFragment.Builder())
        .getIntent();

    return RxActivityResult.on(f).startIntent(intent);
  }

  /**
   * Opens the state list for phoneNumber without a result; the number travels inside the
   * parcelable builder, not as a separate extra.
   */
  public static void startHoaStateList(final Context context, final String phoneNumber) {
    new HandoverAppointmentActivity.ABuilder(context, HoaStateListFragment.PAGE_TAG)
            .setHoaStateListFragmentBuilder(new HoaStateListFragment.Builder(context,phoneNumber))
            .displayActivity();
  }

  /**
   * Unlike the other result starters, the result is bound to an Activity rather than a Fragment.
   */
  public static <T extends Activity> Observable<Result<T>> startHoaResultRecord(Context context, T t) {
    Intent intent = new ABuilder(context, HoaResultRecordFragment.PAGE_TAG)
        .setHoaResultRecordFragmentBuilder(new HoaResultRecordFragment.Builder())
        .setOpenFromJpush(true)
        .getIntent();

    return RxActivityResult.on(t).startIntent(intent);

  }

  /**
   * The owner-information builder receives the context here, before the builder is parcelled into
   * the intent.
   */
  public static <T extends Fragment> Observable<Result<T>> startHoaOwnerInformation(Context context, T t) {
    Intent intent = new ABuilder(context, HoaOwnerInformationFragment.PAGE_TAG)
        .setHoaOwnerInformationFragmentBuilder(new HoaOwnerInformationFragment.Builder(context))
        .getIntent();
    return RxActivityResult.on(t).startIntent(intent);
  }

  public static <T extends Fragment> Observable<Result<T>> startHoaStateList(Context context, T f,String phoneNumber) {
    Intent intent = new HandoverAppointmentActivity.ABuilder(context, HoaStateListFragment.PAGE_TAG)
            .setHoaStateListFragmentBuilder(new HoaStateListFragment.Builder(context,phoneNumber))
            .getIntent();
    return RxActivityResult.on(f).startIntent(intent);
  }

  public static <T extends Fragment> Observable<Result<T>> startHoaRecordDetail(Context context, T f,String phoneNumber) {
    Intent intent = new HandoverAppointmentActivity.ABuilder(context, HoaRecordDetailFragment.PAGE_TAG)
            .setHoaRecordDetailFragmentBuilder(new HoaRecordDetailFragment.Builder(context,phoneNumber))
            .getIntent();
    return RxActivityResult.on(f).startIntent(intent);
  }

  /**
   * Returns Observable.empty(), so a subscriber gets onCompleted without any item and no page
   * opens.
   */
  @Override
  public <T extends Fragment> Observable<Result<T>> showFulDetailListPage(Context context, T f, String belongToCommunity) {
    return Observable.empty();
  }

  public static void startHoaRecordDetail(final Context context, final String phoneNumber) {
    new HandoverAppointmentActivity.ABuilder(context, HoaRecordDetailFragment.PAGE_TAG)
            .setHoaRecordDetailFragmentBuilder(new HoaRecordDetailFragment.Builder(context,phoneNumber))
            .displayActivity();
  }
  public static void startHoaReportList(final Context context) {
    new HandoverAppointmentActivity.ABuilder(context, HoaReportListFragment.PAGE_TAG)
            .setHoaReportListFragmentBuilder(new HoaReportListFragment.Builder(context ))
            .displayActivity();
  }
  public static <T extends Fragment> Observable<Result<T>> startHoaReportList(Context context, T f) {

    Intent intent = new HandoverAppointmentActivity.ABuilder(context, HoaReportListFragment.PAGE_TAG)
            .setHoaReportListFragmentBuilder(new HoaReportListFragment.Builder(context))
            .getIntent();
    return RxActivityResult.on(f).startIntent(intent);
  }
  /**
   * Collects a page tag plus fragment builders and turns them into an intent for this activity.
   * Every builder slot is written to the intent even when null, and only the one whose key matches
   * the tag is read back in updateViews. For example, a tag of HoaStateListFragment.PAGE_TAG with
   * a state-list builder yields an intent with five null builder extras and one filled
   * EXTRA_mHoaStateListFragmentBuilder.
   */
  public static  class ABuilder {
    public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
    /**
     * The selection page builder is stored under this key, and the result-record builder under the
     * next one; updateViews relies on these pairings, not on the key names.
     */
    public static final String EXTRA_AC_HOME_FRAGMENT_BUILDER =
        "EXTRA_AC_HOME_FRAGMENT_BUILDER";
    public static final String EXTRA_PRIZE_RECORD_LIST_FRAGMENT_BUILDER =
        "EXTRA_PRIZE_RECORD_LIST_FRAGMENT_BUILDER";
    public static final String EXTRA_HoaOwnerInformationFragmentBuilder =
        "EXTRA_HoaOwnerInformationFragmentBuilder";
    public static final String EXTRA_HoaRecordDetailFragmentBuilder =
            "EXTRA_HoaRecordDetailFragmentBuilder";
    public static final String EXTRA_mHoaStateListFragmentBuilder =
            "EXTRA_mHoaStateListFragmentBuilder";
    public static final String EXTRA_mHoaReportListFragmentBuilder =
            "EXTRA_mHoaReportListFragmentBuilder";
    /**
     * Package-private, unlike the other fields.
     */
    String mPageTag;
    private Context mContext;
    private HoaSelectionFragment.Builder mHoaSelectionFragmentBuilder;
    private boolean mIsUserEnterable;
    /**
     * Forces FLAG_ACTIVITY_NEW_TASK even when the context is an Activity.
     */
    private boolean mFlagActivityNewTask;
    private HoaResultRecordFragment.Builder mHoaResultRecordFragmentBuilder;
    private HoaOwnerInformationFragment.Builder mHoaOwnerInformationFragmentBuilder;
    private HoaRecordDetailFragment.Builder mHoaRecordDetailFragmentBuilder;
    private HoaStateListFragment.Builder mHoaStateListFragmentBuilder;
    private HoaReportListFragment.Builder mHoaReportListFragmentBuilder;

    private boolean mOpenFromJpush;

    public ABuilder(Context context, String pageTag) {
      mContext = context;
      mPageTag = pageTag;
    }

    public ABuilder setUserEnterable(boolean isUserEnterable) {
      mIsUserEnterable = isUserEnterable;
      return this;
    }

    public ABuilder setOpenFromJpush(boolean openFromJpush) {
      mOpenFromJpush = openFromJpush;
      return this;
    }

    public ABuilder setFlagActivityNewTask() {
      mFlagActivityNewTask = true;
      return this;
    }

    /**
     * Starts the activity from whatever context was given to the constructor.
     */
    public void displayActivity() {
      Intent intent = getIntent();
      mContext.startActivity(intent);
    }

    /**
     * Private, yet the outer class's static starters call it, which Java allows for a nested
     * class.
     */
    private Intent getIntent() {
      Intent intent = new Intent(mContext, HandoverAppointmentActivity.class);
      // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context that is
      // not an Activity, such as an application or service context. setFlags replaces any earlier
      // flags rather than adding to them.
      if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
      intent.putExtra(EXTRA_AC_HOME_FRAGMENT_BUILDER, mHoaSelectionFragmentBuilder);

      intent.putExtra(EXTRA_OPEN_FROM_JPUSH, mOpenFromJpush);

      intent.putExtra(EXTRA_PRIZE_RECORD_LIST_FRAGMENT_BUILDER, mHoaResultRecordFragmentBuilder);
      intent.putExtra(EXTRA_HoaOwnerInformationFragmentBuilder, mHoaOwnerInformationFragmentBuilder);
      intent.putExtra(EXTRA_HoaRecordDetailFragmentBuilder, mHoaRecordDetailFragmentBuilder);
      intent.putExtra(EXTRA_mHoaStateListFragmentBuilder, mHoaStateListFragmentBuilder);
      intent.putExtra(EXTRA_mHoaReportListFragmentBuilder, mHoaReportListFragmentBuilder);

      return intent;
    }

    public ABuilder setHoaSelectionBuilder(HoaSelectionFragment.Builder hoaSelectionFragmentBuilder) {
      mHoaSelectionFragmentBuilder = hoaSelectionFragmentBuilder;
      return this;
    }

    public ABuilder setHoaResultRecordFragmentBuilder(HoaResultRecordFragment.Builder hoaResultRecordFragmentBuilder) {
      mHoaResultRecordFragmentBuilder = hoaResultRecordFragmentBuilder;
      return this;
    }


    public ABuilder setHoaOwnerInformationFragmentBuilder(HoaOwnerInformationFragment.Builder hoaOwnerInformationFragmentBuilder) {
      mHoaOwnerInformationFragmentBuilder = hoaOwnerInformationFragmentBuilder;
      return this;
    }
    public ABuilder setHoaRecordDetailFragmentBuilder(HoaRecordDetailFragment.Builder hoaRecordDetailFragmentBuilder) {
      mHoaRecordDetailFragmentBuilder = hoaRecordDetailFragmentBuilder;
      return this;
    }

    public ABuilder setHoaStateListFragmentBuilder(HoaStateListFragment.Builder hoaStateListFragmentBuilder) {
      mHoaStateListFragmentBuilder = hoaStateListFragmentBuilder;
      return this;
    }
    public ABuilder setHoaReportListFragmentBuilder(HoaReportListFragment.Builder hoaReportListFragmentBuilder) {
      mHoaReportListFragmentBuilder = hoaReportListFragmentBuilder;
      return this;
    }


  }

  /**
   * Held weakly so the activity does not keep a removed fragment alive. It stays null until the
   * first setCurrentFragment call, and in that case the get() in onBackPressed throws into its
   * catch block and the page closes.
   */
  private WeakReference<HoaBaseFragment> mCurrentFragmentWeakRef;
  /**
   * The parcelable builder read from the intent. It stays null when the tag matches no known page
   * or its extra is missing.
   */
  private HoaFragmentBuilder mHoaFragmentBuilder;
  private String mPageTag;
  private HoaToolBarManager mToolBarManager;

  public Toolbar mToolbar;

  @Override
  protected void closeCurrentPage() {

  }

  /**
   * Each call replaces the previously registered fragment, so back presses go to the most recently
   * registered one.
   */
  @Override
  public void setCurrentFragment(HoaBaseFragment fragment) {
    mCurrentFragmentWeakRef = new WeakReference<>(fragment);
  }

  @Override
  public HoaTitleBarView getHoaToolBarView() {
    return mToolBarManager;
  }


  @Override
  public void exitHoaModule() {
  }
  /**
   * If this activity was started by the launcher's MAIN intent while its task already has other
   * activities beneath it, it finishes at once instead of stacking a second copy; any other intent
   * goes on with only a warning in the log. The setup order matters: the layout must exist before
   * initView looks up the toolbar, AfterViews needs that toolbar, and updateViews runs last so the
   * toolbar manager already exists when the fragment is displayed.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (!isTaskRoot()) {
      Intent intent = getIntent();
      String action = intent.getAction();
      if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
          && Intent.ACTION_MAIN.equals(action)) {
        Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");

        finish();
        return;
      } else {
        Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + action);
      }
    }
    setContentView(R.layout.hoa_activity_main);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    initView();
    AfterViews();
    updateViews();
  }

  /**
   * Picks the builder extra that belongs to the tag. For example, HoaReportListFragment.PAGE_TAG
   * reads EXTRA_mHoaReportListFragmentBuilder. An unknown or null tag matches no branch, and the
   * activity then shows only its toolbar.
   */
  private void updateViews() {
    Intent intent = getIntent();
    mPageTag = intent.getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    if (HoaSelectionFragment.PAGE_TAG.equals(mPageTag)) {
      mHoaFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_AC_HOME_FRAGMENT_BUILDER);
    }

    if (HoaResultRecordFragment.PAGE_TAG.equals(mPageTag)) {
      mHoaFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_PRIZE_RECORD_LIST_FRAGMENT_BUILDER);
    }

    if (HoaOwnerInformationFragment.PAGE_TAG.equals(mPageTag)) {
      mHoaFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_HoaOwnerInformationFragmentBuilder);
    }
    if (HoaRecordDetailFragment.PAGE_TAG.equals(mPageTag)) {
      mHoaFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_HoaRecordDetailFragmentBuilder);
    }
    if (HoaStateListFragment.PAGE_TAG.equals(mPageTag)) {
      mHoaFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_mHoaStateListFragmentBuilder);
    }
    if (HoaReportListFragment.PAGE_TAG.equals(mPageTag)) {
      mHoaFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_mHoaReportListFragmentBuilder);
    }


    // display() receives this activity as its context, so the fragment is shown here rather than
    // in whatever context the builder was created with.
    if (null != mHoaFragmentBuilder) {
      mHoaFragmentBuilder.setContext(this).display();
    }
  }

  private void initView() {
    mToolbar = (Toolbar) findViewById(R.id.hoa_toolbar);
  }

  /**
   * Creates the toolbar manager, sets a default title that pages may replace, and routes the
   * navigation icon through onBackPressed so the current fragment gets the back press first. The
   * debounced listener filters out rapid repeat taps.
   */
  void AfterViews() {

    mToolBarManager = new HoaToolBarManager(this, mToolbar);
    mToolBarManager.init().setTitle(com.welbelia.fun.lease.impl.R.string.hoa_record_title_string);

    mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        super.showMethodPathInLogCat();
        HandoverAppointmentActivity.this.onBackPressed();
      }
    });
  }

  /**
   * A settings item is consumed without any action; every other item goes to the superclass.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    //noinspection SimplifiableIfStatement
    if (id == com.welbelia.fun.universalAnnounce.R.id.action_settings) {
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  /**
   * The registered fragment can consume the back press by returning true. Otherwise, or if it
   * returns false, is gone, or throwing fails, the page closes or pops through closePage.
   */
  @Override
  public void onBackPressed() {
    try {
      HoaBaseFragment currentFragment = mCurrentFragmentWeakRef.get();
      if (currentFragment!=null && currentFragment.onBackPressed()) {
        return;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    closePage();
  }

  /**
   * With BACKSTACKENTRYCOUNT at 1, a back stack of 0 or 1 entries finishes the activity, while 2
   * entries lets super.onBackPressed pop the top one, leaving 1.
   */
  public void closePage() {
    if (getSupportFragmentManager().getBackStackEntryCount() <= BACKSTACKENTRYCOUNT) {
      finish();
    } else {
      super.onBackPressed();
    }
  }

  /**
   * Unlike onBackPressed, this skips the fragment's own back handling and goes straight to
   * closePage.
   */
  @Override
  public void pageBack() {
    closePage();

  }

  /**
   * The show methods that fragments call reuse the static starters, so each opens a new instance
   * of this activity.
   */
  @Override
  public <T extends Fragment> Observable<Result<T>> showHoaSelection(Context context, T f) {
    return startHoaSelection(context, f);
  }

  @Override
  public <T extends Fragment> Observable<Result<T>> showHoaSelection4Reserve(final Context context, T f, HandoverAppointmentRecord handoverAppointmentRecord) {

    return Observable.empty();
  }

  @Override
  public <T extends Fragment> Observable<Result<T>> showHoaTipsPage(Context context, T f, String name, String content) {
    return Observable.empty();
  }

  @Override
  public <T extends Fragment> Observable<Result<T>> showHoaStateList(Context context, T f, String phoneNumber) {
    return startHoaStateList(context, f,phoneNumber);
  }

  @Override
  public <T extends Fragment> Observable<Result<T>> showHoaRecordDetail(Context context, T f, String phoneNumber) {
    return startHoaRecordDetail(context, f,phoneNumber);
  }

  @Override
  @Deprecated
  public <T extends Fragment> Observable<Result<T>> showVaOwnerInfo(Context context, T f, String phoneNumber, DefectBean defectBean) {
    return Observable.empty();
  }

  public HoaToolBarManager getToolBarManager() {
    return mToolBarManager;
  }

  /**
   * The tip page gets the tip's title and its remark as content, and is displayed into this
   * activity.
   */
  @Override
  public void showTipUi(HandoverAppointmentTips handoverAppointmentTips) {

    String content = handoverAppointmentTips.getRemark();

    new HoaTipFragment.Builder(this,handoverAppointmentTips.getTitle(), content).display();

  }

  /**
   * The staff bean is read when a subscriber subscribes, not when this method is called, so each
   * subscription sees the current login state. The observable emits one user then completes, or
   * fails with UserNotLoginException.
   */
  @Override
  public Observable<HoaUserInterface> getHoaUser() {
    return Observable.create(new Observable.OnSubscribe<HoaUserInterface>() {
      @Override
      public void call(Subscriber<? super HoaUserInterface> subscriber) {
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
