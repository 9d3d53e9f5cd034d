/*
 * Hosts the repair request pages in one portrait activity that has a shared toolbar and a single
 * fragment container. A caller picks the first page through ABuilder, which puts a page tag and
 * fragment builders into the launch intent. onCreate reads the tag, binds the views and sets up
 * the toolbar, then has the matching builder display its fragment. Fragments register through
 * setCurrentFragment, and the activity passes back presses and activity results to the registered
 * one before acting itself. The toolbar manager is shared with the fragments through both title
 * bar interfaces.
 */
package com.welbelia.basic.fun.reportRepair.malfunction.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ViewAnimator;

import com.welbelia.basic.fun.reportRepair.malfunction.view.inter.MalfunctionContainerView;
import com.welbelia.basic.fun.reportRepair.malfunction.view.inter.MalfunctionTitleBarView;
import com.welbelia.basic.fun.reportRepair.malfunction.view.page.MalfunctionEditor1Fragment;
import com.welbelia.basic.fun.reportRepair.malfunction.view.page.MalfunctionMultiListFragment;
import com.welbelia.basic.fun.reportRepair.state.view.base.RepairReqStateBaseFragment;
import com.welbelia.basic.fun.reportRepair.state.view.inter.RepairReqStateContainerView;
import com.welbelia.basic.fun.reportRepair.state.view.inter.RepairReqStateTitleBarView;
import com.welbelia.basic.fun.reportRepair.state.view.page.RepairReqStateListFragment;
import com.welbelia.basic.pub.view.base.AppBaseActivity1;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.fragment.FragmentBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

/**报修菜单页
 */
public class MalfunctionActivity extends AppBaseActivity1 implements MalfunctionContainerView,RepairReqStateContainerView{
	/**
	 * Back stack size at or below which a back press closes the activity instead of popping a
	 * fragment.
	 */
	public static int BACKSTACKENTRYCOUNT = 1;
	/**
	 * Weak, so the activity does not keep a removed fragment alive; once it is collected, back
	 * presses and results are no longer forwarded to it.
	 */
	private WeakReference<MalfunctionBaseFragment> mCurrentFragmentWeakRef;
	/**
	 * Shared with MalfunctionFragmentBuilder, which places every fragment it builds in this
	 * container.
	 */
	public static int mContainerResID = R.id.container_fl_repairRequest_activity_main;

	
	public Toolbar mToolbar;
	public ViewAnimator mViewAnimator;
	private String mPageTag;
	private RepairRequestTitleBarManager mToolBarManager;
	private FragmentBuilder mMalfunctionFragmentBuilder;

	/**
	 * Opens the activity on the multi list page, from any context.
	 */
	public static void start(Context context) {
		new MalfunctionActivity.ABuilder(context, MalfunctionMultiListFragment.PAGE_TAG)
				.setMalfunctionListFragmentBuilder(new MalfunctionMultiListFragment.Builder()).displayActivity();
	}
	/**
	 * Opens the activity on the repair state list page.
	 */
	public static void startRepairHome(Context context) {
		new MalfunctionActivity.ABuilder(context, RepairReqStateListFragment.PAGE_TAG)
				.setRepairReqStateListFragmentBuilder(new RepairReqStateListFragment.Builder()).displayActivity();
	}
	public static void startMalfunctionDetail(Context context) {
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the activity is not the root of its task and was started from the launcher with
		// ACTION_MAIN, it finishes at once instead of stacking a second copy on the running task;
		// other launches only log and go on.
		if (!isTaskRoot()) {
			final Intent intent = getIntent();
			final String intentAction = intent.getAction();

			if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intentAction)) {
				Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
				finish();
				return;
			} else {
				Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  "
						+ intent.getAction());
			}
		}
		setContentView(R.layout.repair_request_activity_main);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		// initData must run first because showFragmentUi, reached through AfterViews, picks the
		// builder by the page tag it reads; initView must come before AfterViews, which needs the
		// toolbar.
		initData();
		initView();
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
		mToolbar = (Toolbar) findViewById(R.id.toolbar_repairRequest_title_bar);
		mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_repairRequest_activity_main);
	}

	void AfterViews(){
		// Created before showFragmentUi, so a fragment calling getMalfunctionToolBarView in
		// onViewCreated gets a ready manager; an empty title still leaves the title view visible.
		mToolBarManager = new RepairRequestTitleBarManager(this, mToolbar);
		mToolBarManager.init().setTitle("");
		// Toolbar navigation goes through onBackPressed, so the current fragment gets the same
		// first chance as with the system back key.
		mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener(){
			@Override
			public void onDebouncedClick(View v) {
				super.showMethodPathInLogCat();
				MalfunctionActivity.this.onBackPressed();
			}
			
		});//设置回退监听,退回上页
		
		showFragmentUi();
	}

	public void showFragmentUi() {
		// Switches the animator to its child at index 1 before any fragment is shown.
		mViewAnimator.setDisplayedChild(1);
		// The tag should match one of the three page tags; each tag reads its own builder extra,
		// and extras for pages the caller did not configure hold null.
		if (MalfunctionMultiListFragment.PAGE_TAG.equals(mPageTag)) {
			mMalfunctionFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_MalfunctionListFragmentBuilder);
		}
		if (RepairReqStateListFragment.PAGE_TAG.equals(mPageTag)) {
			mMalfunctionFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_RepairReqStateListFragmentBuilder);
		}
		if (MalfunctionEditor1Fragment.PAGE_TAG.equals(mPageTag)) {
			mMalfunctionFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_MalfunctionEditorFragmentBuilder);
		}
		mMalfunctionFragmentBuilder.setContext(this)
		.clearFragmentStack().display();
	}
	
	@Override
	public void onBackPressed() {
		// The registered fragment handles the press first; a true result consumes it and nothing
		// else happens.
		if(callOnBackPressed()){
			return;
		}
		closeCurrentPage();
	}
	
	public void closeCurrentPage(){
		//获取栈中fragment的数量，判断是否为最后一个
		int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
		// With BACKSTACKENTRYCOUNT at 1, a count of 2 pops back to the first page, while a count
		// of 1 or 0 finishes the activity instead of popping the last page away.
		if (backStackEntryCount <= BACKSTACKENTRYCOUNT){
			finish();
		}else{
			//弹出栈顶的fragment
			super.onBackPressed();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results reach the registered fragment after the activity's own handling.
		callOnActivityResult(requestCode, resultCode, data);
	}

	
	@Override
	public void setCurrentFragment(MalfunctionBaseFragment fragment) {
		// Called from MalfunctionBaseFragment.onViewCreated, so the fragment whose view was
		// created last receives back presses and results.
		mCurrentFragmentWeakRef = new WeakReference<MalfunctionBaseFragment>(fragment);
	}

	@Override
	public void setCurrentFragment(RepairReqStateBaseFragment fragment) {
		
	}
	
	private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
		// Null until a fragment has registered, and nothing is forwarded then.
		if(mCurrentFragmentWeakRef==null){
			return;
		}
		MalfunctionBaseFragment fragment = mCurrentFragmentWeakRef.get();
		if (fragment != null) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	private boolean callOnBackPressed() {
		if(mCurrentFragmentWeakRef==null){
			return false;
		}
		MalfunctionBaseFragment faction = mCurrentFragmentWeakRef.get();
		if (faction != null) {
			if(faction.onBackPressed()){
				return true;
			}
		}
		return false;
	}

	@Override
	public void pageBack() {
		// Lets a fragment close its page under the same rule as the back key, without the fragment
		// being asked first.
		closeCurrentPage();
	}
	
	@Override
	public RepairReqStateTitleBarView getRepairReqStateToolBarView() {
		// Both getters return the same manager, which implements both title bar interfaces.
		return mToolBarManager;
	}
	@Override
	public MalfunctionTitleBarView getMalfunctionToolBarView() {
		return mToolBarManager;
	}

	/**
	 * Collects the page tag and the per-page fragment builders and turns them into the launch
	 * intent; each setter returns the builder for chaining.
	 */
	public static class ABuilder {
		public static final String EXTRA_MalfunctionListFragmentBuilder = "EXTRA_MalfunctionListFragmentBuilder";
		public static final String EXTRA_RepairReqStateListFragmentBuilder = "EXTRA_RepairReqStateListFragmentBuilder";
		public static final String EXTRA_MalfunctionEditorFragmentBuilder = "EXTRA_MalfunctionEditorFragmentBuilder";
		public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
		String mPageTag;
		private Context mContext;
		private boolean mFlagActivityNewTask;
		private MalfunctionMultiListFragment.Builder mMalfunctionListFragmentBuilder;
		private RepairReqStateListFragment.Builder mRepairReqStateListFragmentBuilder;
		private MalfunctionEditor1Fragment.Builder mMalfunctionEditorFragmentBuilder;

		public ABuilder(Context context, String pageTag) {
			super();
			this.mContext = context;
			this.mPageTag = pageTag;
		}

		public ABuilder setFlagActivityNewTask() {
			this.mFlagActivityNewTask = true;
			return this;
		}

		public void displayActivity() {
			Intent intent = new Intent(mContext, MalfunctionActivity.class);
			// Starting an activity from a context that is not an Activity needs
			// FLAG_ACTIVITY_NEW_TASK, so the flag is added in that case even without
			// setFlagActivityNewTask.
			if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
			// All three builder extras are always written, and any that were never set go in as
			// null; showFragmentUi reads only the one that matches the tag.
			intent.putExtra(EXTRA_MalfunctionListFragmentBuilder, mMalfunctionListFragmentBuilder);
			intent.putExtra(EXTRA_RepairReqStateListFragmentBuilder, mRepairReqStateListFragmentBuilder);
			intent.putExtra(EXTRA_MalfunctionEditorFragmentBuilder, mMalfunctionEditorFragmentBuilder);
			mContext.startActivity(intent);
		}

		public ABuilder setMalfunctionListFragmentBuilder(MalfunctionMultiListFragment.Builder builder) {
			this.mMalfunctionListFragmentBuilder = builder;
			return this;
		}
		public ABuilder setRepairReqStateListFragmentBuilder(RepairReqStateListFragment.Builder builder) {
			this.mRepairReqStateListFragmentBuilder = builder;
			return this;
		}
		public ABuilder setMalfunctionEditorFragmentBuilder(MalfunctionEditor1Fragment.Builder builder) {
			this.mMalfunctionEditorFragmentBuilder = builder;
			return this;
		}
	}
}
