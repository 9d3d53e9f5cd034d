/*
 * Hosts the patrol module's fragment pages on one portrait screen and picks the page from a tag
 * carried in the launch Intent. The static entry points use ABuilder to pack that tag and a
 * parcelable fragment builder into the Intent. onCreate reads the tag back, and showFragmentUi
 * pulls the matching builder out and displays it. With no tag, the user is logged in first and
 * then sees a choice dialog, or a refusal for an NFC intent when the point-setting permission is
 * missing. Back presses, activity results and new intents go to whichever fragment last registered
 * through setCurrentFragment.
 */
package com.welbelia.fun.patrolTaskImpl;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ViewAnimator;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.basic.AppApplication;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.basic.pub.model.bean.StaffBean;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.malfunction.view.impl.MalfunctionActivity;
import com.welbelia.fun.patrolTask.patrolMonitor.model.bean.PatrolMonitorBean;
import com.welbelia.fun.patrolTask.patrolNfc.presenter.PatrolNfcPresenter;
import com.welbelia.fun.patrolTask.patrolPointTask.model.bean.PatrolPointTaskBean;
import com.welbelia.fun.patrolTask.patrolTask.model.bean.PatrolTaskBean;
import com.welbelia.fun.patrolTask.patrolTask.view.base.PatrolTaskBaseFragment;
import com.welbelia.fun.patrolTask.patrolTask.view.base.PatrolTaskFragmentBuilder;
import com.welbelia.fun.patrolTask.patrolTask.view.inter.PatrolTaskContainerView;
import com.welbelia.fun.patrolTask.patrolTask.view.inter.PatrolTaskTitleBarView;
import com.welbelia.fun.patrolTask.patrolTask.view.page.PatrolPointSettingFragment;
import com.welbelia.fun.patrolTask.patrolTask.view.page.PatrolTaskDetailFragment;
import com.welbelia.fun.patrolTask.patrolTask.view.page.PatrolTaskMultiListFragment;
import com.welbelia.fun.uploadCache.UploadCacheDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.userPart.MalfunctionEditorActivity;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.joda.time.DateTime;

import rx.Observable;
import rx.functions.Action1;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class PatrolNfcSettingActivity extends AppBaseActivity
		implements PatrolTaskContainerView
{

	/**
	 * ABuilder.getIntent always sets this extra to true, so an Intent built elsewhere reads false
	 * in onCreate, which changes what onBackPressed does after closing.
	 */
	public static final String EXTRA_FromAppInside = "EXTRA_FromAppInside";


	/**
	 * True only for Intents built by ABuilder; onBackPressed combines it with
	 * PatrolNfcPresenter.isNfcIntent to decide whether to open MainActivity once the page closes.
	 */
	private boolean mIsFromAppInside;


	/**
	 * Opens the multi-task list page; when context is not an Activity, getIntent adds
	 * FLAG_ACTIVITY_NEW_TASK so startActivity can still run.
	 */
	public static void start(Context context)
	{
		new PatrolNfcSettingActivity.ABuilder(context, PatrolTaskMultiListFragment.PAGE_TAG)
				.setPatrolTaskListFragmentBuilder(new PatrolTaskMultiListFragment.Builder(context))
				.displayActivity();
	}

	/**
	 * Opens the detail page for missionId with empty mission content, and no result comes back to
	 * the caller.
	 */
	public static void showPatrolTaskDetail(Context context, String missionId)
	{
		new PatrolNfcSettingActivity.ABuilder(context, PatrolTaskDetailFragment.PAGE_TAG)
				.setPatrolTaskDetailFragmentBuilder(new PatrolTaskDetailFragment.Builder(context, missionId, ""))
				.displayActivity();
	}

	/**
	 * Same detail page, but started through RxActivityResult on the given fragment, so the caller
	 * gets the page's result from the returned Observable.
	 */
	public static <T extends Fragment> Observable<Result<T>> showPatrolTaskDetail(
			Context context, String missionId, T fragment, String missionContent)
	{
		Intent intent = new PatrolNfcSettingActivity.ABuilder(context, PatrolTaskDetailFragment.PAGE_TAG)
				.setPatrolTaskDetailFragmentBuilder(new PatrolTaskDetailFragment.Builder(context, missionId, missionContent))
				.getIntent();

		return RxActivityResult.on(fragment).startIntent(intent);
	}

	/**
	 * Opens point setting with "0" as task id, point id and mission content, an empty location and
	 * editing turned off.
	 */
	public static void startPatrolPointSetting(Context context)
	{
		startPatrolPointSetting(context, "0", "0", "0", "", false);
	}

	public static void startPatrolPointSetting(Context context,
					String patrolTaskId, String patrolPointId, String missionContent, String location, boolean isEditable)
	{
		new PatrolNfcSettingActivity.ABuilder(context, PatrolPointSettingFragment.PAGE_TAG)
				.setPatrolPointSettingFragmentBuilder(
						new PatrolPointSettingFragment.Builder(
								context, patrolTaskId, patrolPointId, missionContent, location, isEditable))
				.displayActivity();
	}

	/**
	 * Result-returning form of the point-setting launch; the Result is delivered to the given
	 * fragment through RxActivityResult.
	 */
	public static <T extends Fragment> Observable<Result<T>> startPatrolPointSetting(
			Context context, T fragment,
			String patrolTaskId, String patrolPointId, String missionContent, String location, boolean isEditable)
	{
		Intent intent = new PatrolNfcSettingActivity.ABuilder(context, PatrolPointSettingFragment.PAGE_TAG)
				.setPatrolPointSettingFragmentBuilder(
						new PatrolPointSettingFragment.Builder(
								context, patrolTaskId, patrolPointId, missionContent, location, isEditable))
				.getIntent();

		return RxActivityResult.on(fragment).startIntent(intent);
	}


	private static <T extends Fragment> Observable<Result<T>> start(Context context, T fragment)
	{
		Intent intent = new PatrolNfcSettingActivity.ABuilder(context, PatrolTaskMultiListFragment.PAGE_TAG)
				.setPatrolTaskListFragmentBuilder(new PatrolTaskMultiListFragment.Builder())
				.getIntent();

		return RxActivityResult.on(fragment).startIntent(intent);
	}

	//--------------设置--------------//

	public static class ABuilder
	{
		/**
		 * The list key's string value differs from its constant's name, so readers must use the
		 * constants rather than literal strings.
		 */
		public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
		public static final String EXTRA_PatrolTaskListFragmentBuilder = "EXTRA_PatrolTaskMultiListFragmentBuilder";
		public static final String EXTRA_PatrolTaskDetailFragmentBuilder = "EXTRA_PatrolTaskDetailFragmentBuilder";
		public static final String EXTRA_PatrolPointSettingFragmentBuilder = "EXTRA_PatrolPointSettingFragmentBuilder";

		/**
		 * Tag that showFragmentUi compares with each page's PAGE_TAG to choose which builder extra
		 * to read.
		 */
		String mPageTag;

		private Context mContext;
		private PatrolTaskMultiListFragment.Builder mPatrolTaskListFragmentBuilder;
		private PatrolTaskDetailFragment.Builder mPatrolTaskDetailFragmentBuilder;
		private PatrolPointSettingFragment.Builder mPatrolPointSettingFragmentBuilder;

		/**
		 * Set only through setFlagActivityNewTask; otherwise the new-task flag is added only for
		 * non-Activity contexts.
		 */
		private boolean mFlagActivityNewTask;

		public ABuilder(Context context, String pageTag)
		{
			this.mContext = context;
			this.mPageTag = pageTag;
		}

		public ABuilder setFlagActivityNewTask()
		{
			this.mFlagActivityNewTask = true;
			return this;
		}

		public void displayActivity()
		{
			Intent intent = getIntent();

			mContext.startActivity(intent);
		}

		public Intent getIntent()
		{
			// All three builder extras are written, including unset ones; only the one whose key
			// matches the page tag is read back.
			Intent intent = new Intent(mContext, PatrolNfcSettingActivity.class);

			// A non-Activity context such as the application needs FLAG_ACTIVITY_NEW_TASK to start
			// an activity; setFlags replaces the Intent's flags rather than adding to them.
			if (mFlagActivityNewTask || (!(mContext instanceof Activity)))
			{
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}

			intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
			intent.putExtra(EXTRA_PatrolTaskListFragmentBuilder, mPatrolTaskListFragmentBuilder);
			intent.putExtra(EXTRA_PatrolTaskDetailFragmentBuilder, mPatrolTaskDetailFragmentBuilder);
			intent.putExtra(EXTRA_PatrolPointSettingFragmentBuilder, mPatrolPointSettingFragmentBuilder);

			intent.putExtra(EXTRA_FromAppInside, true);

			return intent;
		}

		public ABuilder setPatrolTaskListFragmentBuilder(PatrolTaskMultiListFragment.Builder builder)
		{
			mPatrolTaskListFragmentBuilder = builder;
			return this;
		}

		public ABuilder setPatrolTaskDetailFragmentBuilder(PatrolTaskDetailFragment.Builder builder)
		{
			mPatrolTaskDetailFragmentBuilder = builder;
			return this;
		}

		public ABuilder setPatrolPointSettingFragmentBuilder(PatrolPointSettingFragment.Builder builder)
		{
			mPatrolPointSettingFragmentBuilder = builder;
			return this;
		}
	}

	public Toolbar mToolbar;
	public ViewAnimator mViewAnimator;

	/**
	 * Back-stack depth at or below which closeCurrentPage finishes the activity instead of popping
	 * a fragment; it is static and public, so changing it affects every instance.
	 */
	public static int BACK_STACK_ENTRY_COUNT = 1;//默认是1

	//--------------设置--------------//



	private String mPageTag;
	private PatrolTaskFragmentBuilder mPatrolTaskFragmentBuilder;
	private PatrolTaskTitleBarManager mToolBarManager;
	/**
	 * Weak, so the activity does not keep a replaced fragment alive; it is null until a fragment
	 * calls setCurrentFragment, and each delegation below checks for that and for a cleared
	 * reference.
	 */
	private WeakReference<PatrolTaskBaseFragment> mCurrentFragmentWeakRef;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);



		// When the launcher's MAIN intent reaches an instance that is not the root of its task,
		// finishing here reuses the existing task rather than stacking a second copy; the return
		// skips setContentView and everything after it.
		if (!isTaskRoot())
		{
			Intent intent = getIntent();

			String action = intent.getAction();
			if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
					&& Intent.ACTION_MAIN.equals(action))
			{
				Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
				finish();

				return;
			}

			Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
		}

		// Defaults to false when the extra is missing, as it is for any Intent not built by
		// ABuilder.
		mIsFromAppInside = getIntent().getBooleanExtra(EXTRA_FromAppInside, false);

		setContentView(R.layout.patrol_task_activity_main);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// initData must run before AfterViews, which branches on mPageTag, and initView must run
		// before it because AfterViews uses mToolbar and showFragmentUi uses mViewAnimator.
		initData();
		initView();

		AfterViews();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

	}

	private void initData()
	{
		mPageTag = getIntent().getStringExtra(PatrolNfcSettingActivity.ABuilder.EXTRA_PAGE_TAG);
	}

	private void initView()
	{
		mToolbar = (Toolbar) findViewById(R.id.toolbar_task_title_bar);

		mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_task_activity_main);
	}

	void AfterViews()
	{
		mToolBarManager = new PatrolTaskTitleBarManager(this, mToolbar);

		// Starts blank; pages set their own title through getPatrolTaskToolBarView.
		mToolBarManager.init().setTitle("");

		mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener()
		{
			@Override
			public void onDebouncedClick(View v)
			{
				super.showMethodPathInLogCat();

				onBackPressed();
			}
		});

		// ABuilder always writes a tag, so a null here means the Intent came from somewhere else
		// and holds no builder to display.
		if (mPageTag == null)
		{
			// 登录后检查是否有巡更点设置权限
			showUserLoginUiAction().subscribe(
					new Action1<UserInterface>()
					{
						@Override
						public void call(UserInterface staffBean)
						{
							// The cast requires the login result to be a StaffBean; any other
							// UserInterface implementation would throw ClassCastException here.
							showNfcDialog((StaffBean) staffBean);
						}
					},
					new Action1<Throwable>() {
						@Override
						public void call(Throwable throwable)
						{
							// A failed login is logged and the activity is closed, since no page or dialog is shown.
							throwable.printStackTrace();
							finish();
						}
					}
			);
		}
		else
		{
			showFragmentUi();
		}
	}



	/**
	 * With the permission, shows a one-item chooser; without it, and only for an NFC intent, shows
	 * a notice that cannot be cancelled and whose confirm runs onBackPressed. Without the
	 * permission and for a non-NFC intent, no dialog appears and the initial view stays.
	 */
	private void showNfcDialog(StaffBean staffBean)
	{
		if (staffBean.hasPatrolPointSettingPermission())
		{
			String[] itemArray = new String[]{getString(R.string.patrol_update_point)};

			AlertDialog.Builder dialog = new AlertDialog.Builder(this)
					.setTitle("\u8acb\u9078\u64c7\u4ee5\u4e0b\u529f\u80fd\uff1a")
					.setCancelable(false)
					.setSingleChoiceItems(itemArray, 0,
							new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									// Changing the tag and placing a default builder under the
									// matching key of the current Intent lets showFragmentUi find
									// the point-setting builder below.
									mPageTag = PatrolPointSettingFragment.PAGE_TAG;
									getIntent().putExtra(PatrolNfcSettingActivity.ABuilder.EXTRA_PatrolPointSettingFragmentBuilder,
											new PatrolPointSettingFragment.Builder());

									dialog.dismiss();

									showFragmentUi();



									// 确保重新获得插入的tag
									Runnable refreshRunnable = new Runnable()
									{
										@Override
										public void run()
										{
											onNewIntent(getIntent());
										}};

									// After 500 ms the Intent is passed again through onNewIntent,
									// so the page just displayed also receives it once it has
									// registered via setCurrentFragment.
									new Handler().postDelayed(refreshRunnable, 500);
								}
							});

			showDialog(dialog);
		}

			// 检测nfc没有权限
		else if (PatrolNfcPresenter.isNfcIntent(getIntent()))
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this)
					.setMessage(R.string.utils_User_tips_You_do_not_have_permission_to_access_this_function)
					.setCancelable(false)
					.setPositiveButton(R.string.util_text_confirm,
							new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									onBackPressed();
								}
							});

			showDialog(builder);
		}
	}

	public void showFragmentUi()
	{
		// The ViewAnimator moves to its second child before any builder is looked up, so it
		// switches even when no builder is found.
		mViewAnimator.setDisplayedChild(1);

		// 各种各样的 跳转到巡更扩展
		if (PatrolTaskMultiListFragment.PAGE_TAG.equals(mPageTag))
		{
			mPatrolTaskFragmentBuilder = (PatrolTaskFragmentBuilder) getIntent().getParcelableExtra(PatrolNfcSettingActivity.ABuilder.EXTRA_PatrolTaskListFragmentBuilder);
		}
		if (PatrolTaskDetailFragment.PAGE_TAG.equals(mPageTag))
		{
			mPatrolTaskFragmentBuilder = (PatrolTaskFragmentBuilder) getIntent().getParcelableExtra(PatrolNfcSettingActivity.ABuilder.EXTRA_PatrolTaskDetailFragmentBuilder);
		}
		if (PatrolPointSettingFragment.PAGE_TAG.equals(mPageTag))
		{
			mPatrolTaskFragmentBuilder = (PatrolTaskFragmentBuilder) getIntent().getParcelableExtra(PatrolNfcSettingActivity.ABuilder.EXTRA_PatrolPointSettingFragmentBuilder);
		}

		if (mPatrolTaskFragmentBuilder != null)
		{
			// A Context cannot travel inside the parcelled builder, so this activity is attached
			// first; the stack is cleared so the chosen page starts from an empty back stack.
			mPatrolTaskFragmentBuilder
					.setContext(this)
					.clearFragmentStack()
					.display();
		}
	}

	@Override
	public void onBackPressed()
	{
		// The registered fragment handles the back press first; if it reports the press as
		// handled, nothing else happens.
		if (callOnBackPressed()) return;

		closeCurrentPage();

		// 判断是否外部跳转入APP的
		boolean is_extend_app =
				(mIsFromAppInside == false)
						&& (PatrolNfcPresenter.isNfcIntent(getIntent()));
		if (is_extend_app)
		{
			MainActivity.start(this);
		}
	}

	/**
	 * With the default limit of 1, a count of 1 finishes the activity, while a count of 2 lets
	 * super.onBackPressed pop the top fragment.
	 */
	public void closeCurrentPage()
	{
		int count = getSupportFragmentManager().getBackStackEntryCount();
		if (count <= BACK_STACK_ENTRY_COUNT)
		{
			finish();
		}
		else
		{
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Each result also reaches the registered fragment, after the base class has handled it.
		callOnActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void setCurrentFragment(PatrolTaskBaseFragment fragment)
	{
		// Each call replaces the previous registration, so only the latest fragment receives back
		// presses, results and new intents.
		mCurrentFragmentWeakRef = new WeakReference<PatrolTaskBaseFragment>(fragment);
	}

	private void callOnActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (mCurrentFragmentWeakRef == null) return;

		PatrolTaskBaseFragment fragment = mCurrentFragmentWeakRef.get();
		if (null != fragment)
		{
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	private boolean callOnBackPressed()
	{
		// Returns false when no fragment has registered or the reference was cleared, so
		// onBackPressed goes on to closeCurrentPage.
		if (mCurrentFragmentWeakRef == null) return false;

		boolean isHandled = false;

		PatrolTaskBaseFragment fragment = mCurrentFragmentWeakRef.get();
		if (null != fragment)
		{
			isHandled = fragment.onBackPressed();
		}

		return isHandled;
	}

	// --------------接口--------------//

	@Override
	public void pageBack()
	{
		// Same closing rule as a back press, but with no fragment check and no MainActivity jump.
		closeCurrentPage();
	}

	@Override
	public PatrolTaskTitleBarView getPatrolTaskToolBarView()
	{
		return mToolBarManager;
	}

	@Override
	public void exitPatrolModule()
	{
		AppApplication.back2MainActivity();
	}

	/**
	 * Parses missionContent as a JSON array of MalfunctionBean and puts the count into a string
	 * resource. A 3-element array gives "3". Null input gives "0" because Gson returns null, and
	 * malformed input gives "0" because the exception is caught and logged.
	 */
	@Override
	public String getMissionContentText4Show(String missionContent)
	{
		int size = 0;

		try
		{
			ArrayList<MalfunctionBean> mCheckAssessmentList = new Gson().fromJson(
					missionContent, new TypeToken<ArrayList<MalfunctionBean>>()
					{
					}.getType());
			if (mCheckAssessmentList != null)
			{
				size = mCheckAssessmentList.size();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return String.format(getString(R.string.patrol_feild_task_info), String.valueOf(size));
	}

	@Override
	public <T extends Fragment> Observable<Result<T>> showPatrolPointSetting(
			Context context, T fragment, String patrolTaskId, String patrolPointId, String missionContent, String location, boolean isEditable)
	{
		return PatrolNfcSettingActivity.startPatrolPointSetting(
				context, fragment, patrolTaskId, patrolPointId, missionContent, location, isEditable);
	}

	@Override
	public <T extends Fragment> Observable<Result<T>> showPatrolTaskDetailPage(
			Context context, String patrolTaskId, T fragment, String patrolPointId)
	{
		return PatrolNfcSettingActivity.showPatrolTaskDetail(
				context, patrolTaskId, fragment, patrolPointId);
	}

	/**
	 * This and several later pages are opened through PatrolTaskActivity, not this activity, and
	 * they return their Result through RxActivityResult.
	 */
	@Override
	public <T extends Fragment> Observable<Result<T>> showSkipPatrolTaskDetailPage(
			Context context, T fragment, PatrolPointTaskBean patrolPointTaskBean, PatrolTaskBean patrolTaskBean)
	{
		return PatrolTaskActivity.showSkipPatrolTaskDetail(
				context, fragment, patrolPointTaskBean, patrolTaskBean);
	}

	@Override
	public <T extends Fragment> Observable<Result<T>> showExecutePatrolTaskDetailPage(
			Context context, T fragment, PatrolPointTaskBean patrolPointTaskBean)
	{
		return PatrolTaskActivity.showPatrolPointDetail(context, fragment,
				patrolPointTaskBean.getPatrolTaskId(), patrolPointTaskBean.getPatrolPointId(),
				patrolPointTaskBean.getMissionContentStr(), patrolPointTaskBean.getPatrolPointFullLocation());
	}

	@Override
	public <T extends Fragment> Observable<Result<T>> showNewMalfunctionPage(
			Context context, T fragment, String patrolTaskId, String patrolPointId, String title)
	{
		return MalfunctionEditorActivity.startMalfunctionSubmit(context, fragment, patrolTaskId, patrolPointId);
	}

	@Override
	public void startUploadPatrolPointsCacheWorker()
	{
		// Needs the logged-in user; when there is none, the UserNotLoginException is logged and no
		// upload worker starts.
		try
		{
			UploadCacheDataManager.startUploadPatrolPointsCacheWorker(getUser_2());
		}
		catch (UserNotLoginException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public <T extends Fragment> Observable<Result<T>> showPatrolTaskSelfCreator(
			Context context, T fragment)
	{
		return PatrolTaskActivity.startPatrolTaskSelfCreator(context, fragment);
	}

	@Override
	public <T extends Fragment> Observable<Result<T>> showPatrolTaskMonitoringListPage(
		Context context, T fragment, String patrolTaskId, DateTime businessTime, PatrolMonitorBean patrolMonitorBean)
	{
		return PatrolTaskActivity.showPatrolTaskMonitoringList(context, patrolTaskId, fragment, businessTime, patrolMonitorBean);
	}

	@Override
	public <T extends Fragment> Observable<Result<T>> showMalfunctionDetailPage(
			Context context, T fragment, String malfunctionId, String title)
	{
		return MalfunctionActivity.startMalfunctionDetailPage(context, fragment, malfunctionId, title);
	}

	@Override
	public <T extends Fragment> Observable<Result<T>> showPatrolTaskSubmitterResult(
			Context context, T fragment)
	{
		return PatrolTaskActivity.showPatrolTaskSubmitterResultList(context, fragment);
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	public void onNewIntent(Intent intent)
	{
		// setIntent runs first, so later getIntent calls, such as the NFC check in onBackPressed,
		// see the newest Intent even when no fragment is registered.
		setIntent(intent);

		if (mCurrentFragmentWeakRef == null) return;

		PatrolTaskBaseFragment fragment = mCurrentFragmentWeakRef.get();
		if (null != fragment)
		{
			fragment.onNewIntent(intent);
		}
	}
}
