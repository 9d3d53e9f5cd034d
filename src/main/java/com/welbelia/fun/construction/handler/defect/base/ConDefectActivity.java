/*
 * Hosts one defect-handling page per launch. A static start method packs the page tag and that
 * page's fragment builder into an Intent through ABuilder, and onCreate reads the tag back to pick
 * the matching builder and display its fragment. The methods that return an Observable only build
 * the Intent and hand it to RxActivityResult, so the calling fragment receives the launched page's
 * result. Back presses, navigation clicks and activity results go first to the fragment registered
 * through setCurrentFragment, which is held weakly. The toolbar is driven by
 * ConDefectTitleBarManager, which fragments reach through getConDefectToolBarView.
 */
package com.welbelia.fun.construction.handler.defect.base;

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

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionUserInterface;
import com.welbelia.fun.construction.creator.BaseConstructionCreatorActivity;
import com.welbelia.fun.construction.defect.model.bean.ConDefectBean;
import com.welbelia.fun.construction.defect.view.base.ConDefectBaseFragment;
import com.welbelia.fun.construction.defect.view.base.ConDefectFragmentBuilder;
import com.welbelia.fun.construction.defect.view.inter.ConDefectContainerView;
import com.welbelia.fun.construction.defect.view.inter.ConDefectTitleBarView;
import com.welbelia.fun.construction.handler.defect.page.ConDefectDetailClerkFragment;
import com.welbelia.fun.construction.handler.defect.page.ConDefectRemarkListFragment;
import com.welbelia.fun.construction.handler.defect.page.ConDefectSubmitCheckFragment;
import com.welbelia.fun.construction.handler.defect.page.ConDefectSubmitEvaluateFragment;
import com.welbelia.fun.construction.handler.defect.page.ConDefectSubmitRemarkFragment;
import com.welbelia.fun.construction.handler.defectState.page.ConDefectStateListFragment;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

import rx.Observable;
import rx.Subscriber;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class ConDefectActivity extends BaseConstructionCreatorActivity implements ConDefectContainerView {
	/**
	 * Tag from EXTRA_PAGE_TAG, read in initData; showFragmentUi compares it with each page's
	 * PAGE_TAG to choose which builder extra to read.
	 */
	private String mPageTag;
    /**
     * Weak so this activity does not keep a removed fragment alive; once the fragment is
     * collected, results and back presses are no longer forwarded.
     */
    private WeakReference<ConDefectBaseFragment> mCurrentFragmentWeakRef;
    public Toolbar mToolbar;
    public ViewAnimator mViewAnimator;
    /**
     * Created in AfterViews, so getConDefectToolBarView returns null if it is called before
     * onCreate reaches that step.
     */
    private ConDefectTitleBarManager mToolBarManager;
    
    /**
     * Builds the launch Intent: every builder field is put as an extra, null when unset, and the
     * activity reads back only the one whose key matches the page tag.
     */
    public static class ABuilder {
		public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
		public static final String EXTRA_ConDefectListFragmentBuilder = "EXTRA_ConDefectListFragmentBuilder";
		public static final String EXTRA_ConDefectDetailFragmentBuilder = "EXTRA_ConDefectDetailFragmentBuilder";
		public static final String EXTRA_ConDefectSubmitEvaluateFragmentBuilder = "EXTRA_ConDefectSubmitEvaluateFragmentBuilder";
		public static final String EXTRA_ConDefectSubmitRemarkFragmentBuilder = "EXTRA_ConDefectSubmitRemarkFragmentBuilder";
		public static final String EXTRA_ConDefectRemarkListFragmentBuilder = "EXTRA_ConDefectRemarkListFragmentBuilder";
		public static final String EXTRA_ConDefectSubmitCheckFragmentBuilder = "EXTRA_ConDefectSubmitCheckFragmentBuilder";
		String mPageTag;
		private ConDefectStateListFragment.Builder mConDefectListFragmentBuilder;
		private ConDefectDetailClerkFragment.Builder mConDefectDetailFragmentBuilder;
		private ConDefectSubmitEvaluateFragment.Builder mConDefectSubmitEvaluateFragmentBuilder;
		private ConDefectSubmitRemarkFragment.Builder mConDefectSubmitRemarkFragmentBuilder;
		private ConDefectRemarkListFragment.Builder mConDefectRemarkListFragmentBuilder;
		private ConDefectSubmitCheckFragment.Builder mConDefectSubmitCheckFragmentBuilder;
		private Context mContext;
		/**
		 * Set by setFlagActivityNewTask; forces FLAG_ACTIVITY_NEW_TASK even when mContext is an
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
		
		/**
		 * Starts the activity directly, so no result comes back to the caller; the Rx start
		 * methods call getIntent instead.
		 */
		public void displayActivity(){
			Intent intent = getIntent();
			mContext.startActivity(intent);
		}

		private Intent getIntent() {
			Intent intent = new Intent(mContext, ConDefectActivity.class);
			// Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
			// non-Activity context such as the application context, so the flag is set there even
			// without setFlagActivityNewTask. setFlags replaces any other flags on the Intent.
			if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
			intent.putExtra(EXTRA_ConDefectListFragmentBuilder, mConDefectListFragmentBuilder);
			intent.putExtra(EXTRA_ConDefectDetailFragmentBuilder, mConDefectDetailFragmentBuilder);
			intent.putExtra(EXTRA_ConDefectSubmitEvaluateFragmentBuilder, mConDefectSubmitEvaluateFragmentBuilder);
			intent.putExtra(EXTRA_ConDefectSubmitRemarkFragmentBuilder, mConDefectSubmitRemarkFragmentBuilder);
			intent.putExtra(EXTRA_ConDefectRemarkListFragmentBuilder, mConDefectRemarkListFragmentBuilder);
			intent.putExtra(EXTRA_ConDefectSubmitCheckFragmentBuilder, mConDefectSubmitCheckFragmentBuilder);
			return intent;
		}
		
		public ABuilder setConDefectListFragmentBuilder(ConDefectStateListFragment.Builder builder) {
			mConDefectListFragmentBuilder = builder;
			return this;
		}

		public ABuilder setConDefectDetailFragmentBuilder(ConDefectDetailClerkFragment.Builder builder) {
			mConDefectDetailFragmentBuilder = builder;
			return this;
		}
		public ABuilder setConDefectSubmitEvaluateFragmentBuilder(ConDefectSubmitEvaluateFragment.Builder builder) {
			mConDefectSubmitEvaluateFragmentBuilder = builder;
			return this;
		}
		public ABuilder setConDefectSubmitRemarkFragmentBuilder(ConDefectSubmitRemarkFragment.Builder builder) {
			mConDefectSubmitRemarkFragmentBuilder = builder;
			return this;
		}
		public ABuilder setConDefectRemarkListFragmentBuilder(ConDefectRemarkListFragment.Builder builder) {
			mConDefectRemarkListFragmentBuilder = builder;
			return this;
		}
		public ABuilder setConDefectSubmitCheckFragmentBuilder(ConDefectSubmitCheckFragment.Builder builder) {
			mConDefectSubmitCheckFragmentBuilder = builder;
			return this;
		}
	}

    // =================================================上一页面跳转======================================================

	public static void startConDefectStateList(Context context, String token) {
		// Only the list builder is set; the other five builder extras go in as null.
		new ABuilder(context, ConDefectStateListFragment.PAGE_TAG)
				.setConDefectListFragmentBuilder(new ConDefectStateListFragment.Builder(context, token))
				.displayActivity();
	}
	public static void startConDefectRemarkList(Context context, ConDefectBean bean, String token) {
		new ABuilder(context, ConDefectRemarkListFragment.PAGE_TAG)
				.setConDefectRemarkListFragmentBuilder(new ConDefectRemarkListFragment.Builder(context, token, bean))
				.displayActivity();
	}
	/**
	 * Defaults peerCheckStatus to 0.
	 */
	public static void startDetail(Context context, String defectId, String clerkId,boolean isMainOnly){
		startDetail(context,defectId,clerkId,isMainOnly, 0);
	}
	public static void startDetail(Context context, String defectId, String clerkId,boolean isMainOnly,int peerCheckStatus){
		new ABuilder(context, ConDefectDetailClerkFragment.PAGE_TAG)
				.setConDefectDetailFragmentBuilder(new ConDefectDetailClerkFragment.Builder(context, defectId, clerkId,isMainOnly,peerCheckStatus))
				.displayActivity();
	}

    // =================================================返回结果======================================================

	public static <T extends Fragment> Observable<Result<T>> startDetail(Context context, T fragment, String defectId, String clerkId) {
		// getIntent builds the same Intent as displayActivity but does not start it, so
		// RxActivityResult can launch it from the fragment and emit a Result when this activity
		// finishes. This overload always passes isMainOnly false and peerCheckStatus 0.
		Intent intent = new ABuilder(context, ConDefectDetailClerkFragment.PAGE_TAG)
				.setConDefectDetailFragmentBuilder(new ConDefectDetailClerkFragment.Builder(context, defectId, clerkId,false,0))
				.getIntent();

		return RxActivityResult.on(fragment).startIntent(intent);
	}

	private static <T extends Fragment> Observable<Result<T>> startConDefectStateList(Context context, T fragment, String token) {
		Intent intent = new ABuilder(context, ConDefectStateListFragment.PAGE_TAG)
				.setConDefectListFragmentBuilder(new ConDefectStateListFragment.Builder(context, token))
				.getIntent();

		return RxActivityResult.on(fragment).startIntent(intent);
	}
	public static  <T extends Fragment> Observable<Result<T>>  startConDefectSubmitEvaluate(Context context, T fragment, String clerkId, ConDefectBean bean, String equipmentName) {
		// The fragment builder takes equipmentName before bean, the reverse of this method's
		// parameter order.
		Intent intent = new ABuilder(context, ConDefectSubmitEvaluateFragment.PAGE_TAG)
				.setConDefectSubmitEvaluateFragmentBuilder(new ConDefectSubmitEvaluateFragment.Builder(context, clerkId, equipmentName,bean))
				.getIntent();
		return RxActivityResult.on(fragment).startIntent(intent);

	}
	public static  <T extends Fragment> Observable<Result<T>>  startConDefectSubmitCheck(Context context, T fragment, ConDefectBean bean, String equipmentName) {
		Intent intent = new ABuilder(context, ConDefectSubmitCheckFragment.PAGE_TAG)
				.setConDefectSubmitCheckFragmentBuilder(new ConDefectSubmitCheckFragment.Builder(context, bean, equipmentName))
				.getIntent();
		return RxActivityResult.on(fragment).startIntent(intent);

	}
	public static  <T extends Fragment> Observable<Result<T>>  startConDefectSubmitRemark(Context context, T fragment, String clerkId, String  defectId) {
		// defectId and clerkId are passed to the builder in the reverse of this method's parameter
		// order.
		Intent intent = new ABuilder(context, ConDefectSubmitRemarkFragment.PAGE_TAG)
				.setConDefectSubmitRemarkFragmentBuilder(new ConDefectSubmitRemarkFragment.Builder(context, defectId,clerkId))
				.getIntent();

		return RxActivityResult.on(fragment).startIntent(intent);
	}


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		//不是第一个Activity
		if (!isTaskRoot()) {
			Intent intent = getIntent();
			String action = intent.getAction();
			//收到Activity的Action是launcher的
			if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
					&& Intent.ACTION_MAIN.equals(action)) {
				Log.w("test",
						"Main Activity is not the root.  Finishing Main Activity instead of launching.");
				//不是第一个Activity,在收到ActionLauncher时,不进行操作
				finish();
				return;
			}
			Log.w("test",
					"Main Activity is not the root. "+intent.hasCategory(Intent.CATEGORY_LAUNCHER)+"  "+intent.getAction());
		}

        // The order of the following calls matters: initData sets mPageTag, initView finds
        // mToolbar and mViewAnimator, and AfterViews needs both to build the title bar and choose
        // the fragment.
        setContentView(R.layout.construction_defect_activity_main);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //初始化数据
        initData();
        //初始化View
        initView();
        //操作View
        AfterViews();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void initData() {
        mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView() {
        mToolbar =  (Toolbar) findViewById(R.id.toolbar_defect_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_defect_activity_main);
    }
	private ConDefectFragmentBuilder mConDefectFragmentBuilder;

    void AfterViews() {
		mToolBarManager = new ConDefectTitleBarManager(this, mToolbar);
		// An empty title keeps the title view visible but blank, whereas setTitle(null) would hide
		// it.
		mToolBarManager.init().setTitle("");

        // The navigation icon goes through onBackPressed, so the current fragment gets the same
        // first chance to consume it as the hardware back key.
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
				super.showMethodPathInLogCat();
                ConDefectActivity.this.onBackPressed();
            }
        });

        showFragmentUi();

    }

    public void showFragmentUi() {
        // Shows the child at index 1 of the ViewAnimator before the fragment is displayed.
        mViewAnimator.setDisplayedChild(1);

        // Each check is independent, and the builder read is the one stored under the extra for
        // the matching tag. For example, startConDefectRemarkList sets the remark-list tag, so
        // only EXTRA_ConDefectRemarkListFragmentBuilder is read. mPageTag must equal one of these
        // six tags, or the builder is still null when display is called below.
        if (ConDefectStateListFragment.PAGE_TAG.equals(mPageTag)) {
            mConDefectFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_ConDefectListFragmentBuilder);
        }

        if (ConDefectDetailClerkFragment.PAGE_TAG.equals(mPageTag)) {
            mConDefectFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_ConDefectDetailFragmentBuilder);
        }
        if (ConDefectSubmitEvaluateFragment.PAGE_TAG.equals(mPageTag)) {
            mConDefectFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_ConDefectSubmitEvaluateFragmentBuilder);
        }
        if (ConDefectSubmitRemarkFragment.PAGE_TAG.equals(mPageTag)) {
            mConDefectFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_ConDefectSubmitRemarkFragmentBuilder);
        }	
        if (ConDefectRemarkListFragment.PAGE_TAG.equals(mPageTag)) {
            mConDefectFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_ConDefectRemarkListFragmentBuilder);
        }	if (ConDefectSubmitCheckFragment.PAGE_TAG.equals(mPageTag)) {
            mConDefectFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_ConDefectSubmitCheckFragmentBuilder);
        }

		// Binds the builder to this activity, clears the fragment back stack, then shows its
		// fragment.
		mConDefectFragmentBuilder.setContext(this).clearFragmentStack().display();
    }


	@Override
	public void onBackPressed() {
		//先让当前frag处理  如果不处理 调用默认处理
		if (callOnBackPressed()) {
			return;
		}
		closeCurrentPage();
	}

	@Override
	public void closeCurrentPage() {
		// With the threshold of 1, a back stack holding one entry finishes the activity. Two or
		// more entries pop the top fragment through the default back handling, for example going
		// from 2 entries to 1.
		if (getSupportFragmentManager().getBackStackEntryCount() <= ConDefectActivity.BACK_STACK_ENTRY_COUNT) {
			finish();
		} else {
			super.onBackPressed();
		}
	}
	/**
	 * Public and not final; closeCurrentPage reads it each time it runs.
	 */
	public static int BACK_STACK_ENTRY_COUNT = 1;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After the default handling, the result is forwarded to the registered fragment; nothing
		// happens if no fragment was registered or it has been collected.
		callOnActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void setCurrentFragment(ConDefectBaseFragment fragment) {
		// Replaces any earlier registration, so only the last registered fragment receives back
		// presses and results.
		mCurrentFragmentWeakRef = new WeakReference<>(fragment);
	}
	private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
		if (mCurrentFragmentWeakRef == null) {
			return;
		}
		ConDefectBaseFragment fragment = mCurrentFragmentWeakRef.get();
		if (fragment == null) {
			return;
		}
		fragment.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Returns false when no fragment is registered or the reference has been cleared, so
	 * onBackPressed falls through to closeCurrentPage.
	 */
	private boolean callOnBackPressed() {
		if (mCurrentFragmentWeakRef != null) {
			ConDefectBaseFragment containerFragment = mCurrentFragmentWeakRef.get();
			if (containerFragment == null) {
				return false;
			}
			boolean handle = containerFragment.onBackPressed();
			return handle;
		}
		return false;
	}

	@Override
	public void pageBack() {
		closeCurrentPage();
	}


	@Override
	public <T extends Fragment> Observable<Result<T>> showConstructionDetailListPage(Context context, T fragment, String equipmentId) {

		// Completes without emitting any item, so subscribers receive only onCompleted.
		return Observable.empty();
	}


	@Override
	public ConDefectTitleBarView getConDefectToolBarView() {
		return mToolBarManager;
	}

	@Override
	public Observable<ConstructionUserInterface> getConstructionUser() {
		// The login bean is read each time the Observable is subscribed, not when this method is
		// called. It emits that one bean and completes, or reports UserNotLoginException through
		// onError.
		return Observable.create(new Observable.OnSubscribe<ConstructionUserInterface>() {
			@Override
			public void call(Subscriber<? super ConstructionUserInterface> subscriber) {
				try {
					ConstructionUserInterface loginBean = AppConfiguration.getInstance().getUserLoginBean();
					subscriber.onNext(loginBean);
					subscriber.onCompleted();
				} catch (UserNotLoginException e) {
					subscriber.onError(e);
				}

			}
		});

	}

	@Override
	public void toSaveUser(String userLoginJson) {
		// Stores the login JSON string in AppConfiguration, then commitSave persists it.
		AppConfiguration.getInstance().setUserLoginBeanStr(userLoginJson).commitSave();
	}
}
