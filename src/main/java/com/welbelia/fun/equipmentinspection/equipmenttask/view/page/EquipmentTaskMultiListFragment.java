/*
 * Shows one day's equipment inspection tasks as an expandable list: each task is a group and each
 * of its task items is a child row, with uploaded/total and abnormal counts above. Views are bound
 * in onViewCreated, where an EquipmentTaskMultiListPresenter is also built from the optional QR
 * code string in the arguments. The presenter then calls back into the show* methods as pages
 * load, come back empty or fail. Every reload path goes through reLoadFirstPage: resume, pull to
 * refresh, the retry texts, a date pick, the two broadcasts and an OK result from the detail page.
 * When a QR code is present, the date picker, statistics and toolbar scan/record entries are
 * hidden. In that mode, if the first count after loading finds exactly one item, its detail page
 * opens and this page closes. Pending items can be batch-uploaded, and a finish broadcast reloads
 * the list.
 */
package com.welbelia.fun.equipmentinspection.equipmenttask.view.page;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.bean.StaffBean;
import com.welbelia.fun.equipmentinspection.eqtaskitem.model.bean.EQTaskItemBean;
import com.welbelia.fun.equipmentinspection.equipmenttask.model.bean.EquipmentTaskBean;
import com.welbelia.fun.equipmentinspection.equipmenttask.presenter.EquipmentTaskMultiListPresenter;
import com.welbelia.fun.equipmentinspection.equipmenttask.view.base.EquipmentTaskBaseFragment;
import com.welbelia.fun.equipmentinspection.equipmenttask.view.base.EquipmentTaskBaseFragmentBuilder;
import com.welbelia.fun.equipmentinspection.equipmenttask.view.inter.EquipmentTaskMultiListView;
import com.welbelia.fun.equipmentinspection.equipmenttask.view.widget.ExpandableItemIndicator;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.impl.EquipmentTaskRecordActivity;
import com.welbelia.fun.qrScanner.view.page.QrCodeResultCustomActivity;
import com.welbelia.fun.uploadCache.EquipmentTaskUploadCacheDataManager;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.google.gson.Gson;
import com.h6ah4i.android.widget.advrecyclerview.animator.GeneralItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.decoration.SimpleListDividerDecorator;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

import rx.functions.Action1;

import rx_activity_result.Result;

public class EquipmentTaskMultiListFragment extends EquipmentTaskBaseFragment implements
		EquipmentTaskMultiListView {
	/**
	 * Bundle key for the QR code string. A null or empty value makes isFromQrScan false, which is
	 * the normal date-based mode.
	 */
	public static final String ARG_QrCodeStr="ARG_QrCodeStr";
	public static final String PAGE_TAG= EquipmentTaskMultiListFragment.class.getSimpleName();
	/**
	 * Created in onViewCreated, so it is still null during onAttach. onResume relies on the view
	 * having been created first.
	 */
	private EquipmentTaskMultiListPresenter mEquipmentTaskMultiListPresenter;
	private LinearLayoutManager mLinearLayoutManager;
	private LayoutInflater mLayoutInflater;
	// views are bound by EquipmentTaskMultiListFragment$$ViewBinder
	SwipeRefreshLayout mSwipeRefreshLayout;
	TextView timeTv;
	TextView totalCountTv;
	TextView abnormalCountTv;
	RecyclerView mRecyclerView;
	ViewAnimator mViewAnimator;
	TextView mEmptyTv;
	TextView mFailTv;
	TextView mBatchTv;
	Button mBackBtn;
	LinearLayout mStatisticsInfo;
	ImageView mDropdownIv;
	/**
	 * Registered on the activity in setOnInteractListener and unregistered in onDestroyView. Each
	 * view creation registers a new receiver, so the two calls must stay paired.
	 */
	private BroadcastReceiver mBroadcastReceiver;
	/**
	 * Built on the first list display, then reused while the RecyclerView still holds an adapter.
	 */
	private EquipmentTaskExpandListAdapter mEquipmentTaskListAdapter ;
	/**
	 * Counts calls to isFirstRequestSucc for the fragment's whole lifetime. It is never reset when
	 * views are recreated.
	 */
	int mRequestSum=0;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		dataAction();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.equipmenttask_fragment_list, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		final String qrCodeStr=getQrCodeStr();
		// qrCodeStr may be null when the Builder was created without one.
		mEquipmentTaskMultiListPresenter=new EquipmentTaskMultiListPresenter(qrCodeStr);
		mEquipmentTaskMultiListPresenter.attachView(this);
		uiAction();
	}

	private String getQrCodeStr() {
		// Builder.create always stores this key, even when the value is null.
		return getArguments().getString(ARG_QrCodeStr);
	}

	@Override
	public void onResume() {
		super.onResume();
       // Reloads page one on every resume, including on return from the scanner, the record page
       // or the detail page.
       mEquipmentTaskMultiListPresenter.reLoadFirstPage();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Tears down in reverse of setup: the receiver first, then the bound views are nulled
		// through the ViewBinder, then the presenter is detached.
		getActivity().unregisterReceiver(mBroadcastReceiver);
		ButterKnife.unbind(this);
		mEquipmentTaskMultiListPresenter.detachView(false);
	}

// initial local data
	void dataAction() {
		initArgs();
	}
	void uiAction() {
		// getView() is non-null here because uiAction runs only from onViewCreated.
		findViews(getView());
		initUI();
	}
	private void findViews(View view) {
		ButterKnife.bind(this, view);
	}

	private void initUI() {
		initViews();
		setOnInteractListener();
	}

	private void initViews() {
		// The record and scan toolbar entries are offered only in normal mode; scanning again from
		// a QR-opened page is not possible.
		getToolBarManager()
				.setTitle(R.string.equipmenttask_title_list)
				.showRecordTv(!isFromQrScan())
				.clickRecordTv(new OnDebouncedClickListener() {
					@Override
					public void onDebouncedClick(View v) {
						EquipmentTaskRecordActivity
								.startEquipmentTaskStateListPage(requireContext());
					}
				})
				.showScan(!isFromQrScan())
				.clickScan(new OnDebouncedClickListener() {
					@Override
					public void onDebouncedClick(View v) {
						QrCodeResultCustomActivity.startQrScanner(getActivity());
					}
				});
		mLinearLayoutManager = new LinearLayoutManager(getActivity());
		mRecyclerView.setLayoutManager(mLinearLayoutManager);
		mSwipeRefreshLayout.setColorSchemeResources(com.welbelia.pc_hk.R.color.colorAccent);
		this.mLayoutInflater = LayoutInflater.from(getActivity());
		// Shows the day as day/month/year followed by the weekday name, using Joda's default
		// locale.
		timeTv.setText(new DateTime().toString("dd/MM/yyyy (EEEE)"));
		SysRes.setVisibleOrGone(mStatisticsInfo, !isFromQrScan()) ;
		SysRes.setVisibleOrGone(mDropdownIv, !isFromQrScan()) ;

	}

	private void setOnInteractListener() {
		// 选择时间的点击点击事件
		timeTv.setOnClickListener(new OnDebouncedClickListener() {
			@Override
			public void onDebouncedClick(View v) {
				/************************* shown Date picker dialog **************************************************************/
				DateTime lastDateTime=mEquipmentTaskMultiListPresenter.getListArg().getStartTime();
				showDatePickerUiAction(lastDateTime,null,null).subscribe(new Action1<DateTime>() {
					@Override
					public void call(DateTime dateTime) {
						mEquipmentTaskMultiListPresenter.getListArg().setStartTime(dateTime);
						timeTv.setText(dateTime.toString("dd/MM/yyyy (EEEE)"));
						mEquipmentTaskMultiListPresenter.reLoadFirstPage();
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						throwable.printStackTrace();
					}
				});
				/************************* shown Date picker dialog **************************************************************/
			}
		});
		// Replaces the listener set just above, so in QR mode the date stays fixed.
		if(isFromQrScan()){//如果从扫码进入,不能点击时间栏
			timeTv.setOnClickListener(null);
			timeTv.setEnabled(false);
		}
		// 下拉刷新的点击
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout
				.OnRefreshListener() {
			@Override
			public void onRefresh() {
				mEquipmentTaskMultiListPresenter.reLoadFirstPage();
			}
		});
		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				// dy > 0 means the list is scrolling toward its end. childCount + firstVisible >=
				// itemCount means the last row is on screen; for example, 5 visible rows from
				// position 15 with 20 rows gives 20 >= 20, so the next page loads. itemCount
				// counts group rows plus expanded child rows, and this can fire on several scroll
				// events in a row.
				if ((dy > 0)//turn up
						&& ((mLinearLayoutManager.getChildCount() + mLinearLayoutManager
						.findFirstVisibleItemPosition())
						>= mLinearLayoutManager.getItemCount())) {
					mEquipmentTaskMultiListPresenter.loadNextPage();
				}
			}
		});


		mEmptyTv.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				mEquipmentTaskMultiListPresenter.reLoadFirstPage();
			}
		});

		mFailTv.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				mEquipmentTaskMultiListPresenter.reLoadFirstPage();
			}
		});

		mBatchTv.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				batchUpload();
			}
		});

		IntentFilter intentFilter= new IntentFilter();
		intentFilter.addAction("ACTION_updateList");
		intentFilter.addAction("ACTION_UploadFinish");
		mBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				// ACTION_updateList only reloads. ACTION_UploadFinish also dismisses the loading
				// dialog that batchUpload opened.
				if("ACTION_updateList".equals(action))
					mEquipmentTaskMultiListPresenter.reLoadFirstPage();
				if ("ACTION_UploadFinish".equals(action)) {
					mEquipmentTaskMultiListPresenter.reLoadFirstPage();
					dismissLoadingDialog();
				}
			}
		};
		getActivity().registerReceiver(mBroadcastReceiver, intentFilter);

		mBackBtn.setOnClickListener(new OnDebouncedClickListener() {
			@Override
			public void onDebouncedClick(View v) {
				getContainerView().pageBack();
			}
		});


	}

	@Override
	public void showEquipmentTaskListUi(){
		List<EquipmentTaskBean> equipmentTaskBeanList = mEquipmentTaskMultiListPresenter.
				getEquipmentTaskBeanList();
		boolean existPendingUploadData=false;
		long totalCount=0;
		long abnormalCount=0;
		long uploadedCount=0;
		long pendingCount=0;
		// Unlike showLoadingEquipmentTaskListUi, this loop expects a non-null list, and every task
		// must have a non-null item list.
		for (EquipmentTaskBean sequipmentTaskBean : equipmentTaskBeanList) {
			ArrayList<EQTaskItemBean> eqTaskItemEntity = sequipmentTaskBean.getEQTaskItemEntity();
			totalCount+=eqTaskItemEntity.size();
			for (EQTaskItemBean lEQTaskItemBean : eqTaskItemEntity) {
				if(lEQTaskItemBean.isUploaded()){
					uploadedCount++;
				}else{
					pendingCount++;
					existPendingUploadData=true;
				}
				if(lEQTaskItemBean.getAbnormalNum()>0){
					abnormalCount++;
				}
			}
		}
		// Short-circuiting means isFirstRequestSucc runs only in QR mode, and it bumps the counter
		// before totalCount is checked. So only the very first check, here or in
		// showLoadingEquipmentTaskListUi, can open the single item; later one-item loads show the
		// list.
		if(isFromQrScan()&&isFirstRequestSucc()&&totalCount==1){
			showEquipmentTaskDetailPage(equipmentTaskBeanList.get(0).getEQTaskItemEntity().get(0));
			//页面跳转主要是把当前页面关闭
			Runnable runnable = new Runnable(){
				@Override
				public void run() {
					getContainerView().pageBack();
				}
			};
			// This page closes 500 ms after the detail page is requested, through a Handler on the
			// current thread's looper. The return skips building the list and the counts.
			new Handler().postDelayed(runnable, 500);
			return;
		}


		// The adapter is rebuilt when either the field is null or the RecyclerView has lost its
		// adapter, for example after the view was recreated while this field survived.
		if (mEquipmentTaskListAdapter == null || mRecyclerView.getAdapter() == null) {
			mEquipmentTaskListAdapter = new EquipmentTaskExpandListAdapter(equipmentTaskBeanList);
			RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager =
					new RecyclerViewExpandableItemManager(null);
			mRecyclerViewExpandableItemManager.setDefaultGroupsExpandedState(true);

			RecyclerView.Adapter adapter =
					mRecyclerViewExpandableItemManager.createWrappedAdapter(mEquipmentTaskListAdapter);
			final GeneralItemAnimator animator = new RefactoredDefaultItemAnimator();
			animator.setSupportsChangeAnimations(false); // 关闭动画
			mRecyclerView.setAdapter(adapter);  // requires *wrapped* adapter
			mRecyclerView.setItemAnimator(animator);
			final Drawable dividerDrawable = ContextCompat.getDrawable(requireContext(),
					R.drawable.equipment_list_divider_h);
			mRecyclerView.addItemDecoration(
					new SimpleListDividerDecorator(dividerDrawable, true));
			// Attached after the wrapped adapter, animator and decoration are set on the
			// RecyclerView.
			mRecyclerViewExpandableItemManager.attachRecyclerView(mRecyclerView);

		} else {
			// Swaps the list reference and redraws every row. gorupExpandedStateMap keeps the
			// indices it was filled with at construction.
			mEquipmentTaskListAdapter.setEquipmentTaskList(equipmentTaskBeanList);
			mEquipmentTaskListAdapter.notifyDataSetChanged();
		}

		totalCountTv.setText(String.format(Locale.CHINA,"%d/%d",uploadedCount,totalCount));
		abnormalCountTv.setText(String.valueOf(abnormalCount));
		// ViewAnimator child indices used in this class: 0 is the list, 1 is loading, 2 is empty,
		// 3 is fail and 4 is empty in QR mode.
		mViewAnimator.setDisplayedChild(0);
		SysRes.setVisibleOrGone(mBatchTv, existPendingUploadData);

	}



	//判断是否是第一次请求
	private boolean isFirstRequestSucc(){
		// Returns true only on the very first call, since the counter only grows.
		mRequestSum++;
		if(mRequestSum==1){
			return true;
		}
		return false;

	}





	private boolean isFromQrScan(){
		// Both null and "" count as not coming from a scan.
		return !TextUtils.isEmpty(getQrCodeStr());
	}

	@Override
	public void showEquipmentTaskCountUi(EquipmentTaskBean equipmentTaskBean) {
	}

	@Override
	public void showLoadingEquipmentTaskListUi(boolean showLoadingview, boolean refreshing, boolean loadingMore) {
		// The loading child is shown only on request. The swipe spinner is stopped whenever
		// refreshing is false.
		if (showLoadingview) {
			mViewAnimator.setDisplayedChild(1);
		}
		if(!refreshing) {
			mSwipeRefreshLayout.setRefreshing(false);
		}
		// Recomputes the header counts from whatever list the presenter holds now. A null list
		// leaves them at "0/0" and "0".
		long totalCount=0;
		long abnormalCount=0;
		long uploadedCount=0;
		List<EquipmentTaskBean> equipmentTaskBeanList = mEquipmentTaskMultiListPresenter.
				getEquipmentTaskBeanList();
		if(equipmentTaskBeanList!=null) {
			for (EquipmentTaskBean sequipmentTaskBean : equipmentTaskBeanList) {
				ArrayList<EQTaskItemBean> eqTaskItemEntity = sequipmentTaskBean.getEQTaskItemEntity();
				totalCount += eqTaskItemEntity.size();
				for (EQTaskItemBean lEQTaskItemBean : eqTaskItemEntity) {
					if (lEQTaskItemBean.isUploaded()) {
						uploadedCount++;
					}
					if (lEQTaskItemBean.getAbnormalNum() > 0) {
						abnormalCount++;
					}
				}
			}
			// Same one-item shortcut as in showEquipmentTaskListUi, sharing the same single-use
			// counter.
			if(isFromQrScan()&&isFirstRequestSucc()&&totalCount==1){
				showEquipmentTaskDetailPage(equipmentTaskBeanList.get(0).getEQTaskItemEntity().get(0));
				//页面跳转主要是把当前页面关闭
				Runnable runnable = new Runnable(){
					@Override
					public void run() {
						getContainerView().pageBack();
					}
				};
				new Handler().postDelayed(runnable, 500);
				return;
			}
		}
		totalCountTv.setText(String.format(Locale.CHINA,"%d/%d",uploadedCount,totalCount));
		abnormalCountTv.setText(String.valueOf(abnormalCount));
	}

	@Override
	public void showEmptyEquipmentTaskListUi() {
		// Empty results use a different child in QR mode (4) than in the normal date view (2).
		if(isFromQrScan()) {
			mViewAnimator.setDisplayedChild(4);
		}else{
			mViewAnimator.setDisplayedChild(2);
		}

	}

	@Override
	public void showFailEquipmentTaskListUi() {
		mViewAnimator.setDisplayedChild(3);
	}

	private void actFromDetailPage() {
		mEquipmentTaskMultiListPresenter.reLoadFirstPage();
	}

	@Override
	public void showSelectedEquipmentTaskUiAction(EquipmentTaskBean equipmentTaskBean) {

	}

	private void showEquipmentTaskDetailPage(EQTaskItemBean lE) {
		// The detail page gets the equipment info id, id flag and record id, plus the whole item
		// serialized by Gson.
		String eqEquipmentInfoId = lE.getEQEquipmentInfoId();
		String idFlag = lE.getIdFlag();
		Gson gson =new Gson();
		String lEQTaskItemBeanJson = gson.toJson(lE);
		String eqTaskRecordId = lE.getEQTaskRecordId();


		// The callback reaches the fragment through targetUI. Only RESULT_OK triggers a reload;
		// the returned intent is passed on but not read.
		getContainerView().showEquipmentTaskDetailPage(getActivity(),this,eqEquipmentInfoId,idFlag,eqTaskRecordId,lEQTaskItemBeanJson).subscribe(new Action1<Result<EquipmentTaskMultiListFragment>>() {
			@Override
			public void call(Result<EquipmentTaskMultiListFragment> resultResult) {
				if (resultResult.resultCode() == Activity.RESULT_OK) {
					Intent resultIntent = resultResult.data();
					resultResult.targetUI().showEquipmentTaskDetailPageCallBack(resultIntent);
				}
			}
		});
	}

	private boolean isToday() {
		// Compares the year and day of year of the selected start time with now. For example, the
		// same calendar day one year earlier differs in year, so the result is false.
		DateTime lastDateTime=mEquipmentTaskMultiListPresenter.getListArg().getStartTime();
		DateTime dateTimeNow = new DateTime();
		int lastYear = lastDateTime.getYear();
		int nowYear =dateTimeNow.getYear();
		int lastDayYear = lastDateTime.getDayOfYear();
		int nowDayYear = dateTimeNow.getDayOfYear();
		return (lastYear == nowYear) && (lastDayYear == nowDayYear);
	}


	private void batchUpload(){

		// Without a connection, it shows the network dialog and returns before reading the login.
		if(!SysRes.isConnected(getActivity())){
			showDialog(getString(R.string.equipment_The_current_network_is_unstable_and_upload_failed));
			return;
		}
		try {
			StaffBean userLoginBean = AppConfiguration.getInstance().getUserLoginBean();
			// The loading dialog opens only when the worker start returns true, and it is closed
			// by the ACTION_UploadFinish broadcast. A UserNotLoginException is only printed, with
			// no feedback shown.
			if(EquipmentTaskUploadCacheDataManager.startUploadEQTaskItemCacheWorker(userLoginBean.getUserToken(),userLoginBean.getUserId())){
				showLoadingDialog(true);
			}
		} catch (UserNotLoginException e) {
			e.printStackTrace();
		}
	}

	private void showEquipmentTaskDetailPageCallBack(Intent resultIntent) {
		mEquipmentTaskMultiListPresenter.reLoadFirstPage();
	}

	private void initArgs() {
	}

	/**
	 * Parcelable so it can be passed between pages. The Context constructor leaves mQrCodeStr
	 * null, which opens the page in normal mode.
	 */
	public static class Builder extends EquipmentTaskBaseFragmentBuilder<EquipmentTaskMultiListFragment>
			implements Parcelable {
		private String mQrCodeStr;

		public Builder(Context context) {
			super(context);
		}

		public Builder(String  qrCodeStr) {
			super();
			this.mQrCodeStr=qrCodeStr;
		}

		@Override
		public EquipmentTaskMultiListFragment create() {
			EquipmentTaskMultiListFragment lTaskFragment = new EquipmentTaskMultiListFragment();
			Bundle arguments = new Bundle();
			arguments.putString(ARG_QrCodeStr,mQrCodeStr);
			lTaskFragment.setArguments(arguments);
			return lTaskFragment;
		}

		@Override
		public String getPageTag() {
			return PAGE_TAG;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Only mQrCodeStr is written, and Builder(Parcel) reads it back in the same order.
			// Both must change together.
			dest.writeString(this.mQrCodeStr);
		}

		protected Builder(Parcel in) {
			this.mQrCodeStr = in.readString();
		}

		public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
			@Override
			public Builder createFromParcel(Parcel source) {
				return new Builder(source);
			}

			@Override
			public Builder[] newArray(int size) {
				return new Builder[size];
			}
		};

		@Override
		public int describeContents() {
			return 0;
		}
	}

	/**
	 * Child row holder that looks up its views once. The field names follow the ids in
	 * equipmenttask_item_list.
	 */
	public static class MyChildViewHolder extends AbstractExpandableItemViewHolder {
		private final TextView mTitleTv;
		private final TextView stateValueTv;
		private final TextView CheckedNumValueTv;
		private final TextView ExceptionItemValueTv;
		private final LinearLayout mUploadLl;
		private final TextView UploadTV;
		private final View mBlock;

		public MyChildViewHolder(View view) {
			super(view);
			mTitleTv = (TextView) view.findViewById(R.id.titleTv_equipmenttask_item_list);
			UploadTV = (TextView) view.findViewById(R.id.UploadTv_equipmenttask_item_list);
			stateValueTv = (TextView) view.findViewById(R.id.stateValueTv_equipmenttask_item_list);
			CheckedNumValueTv = (TextView) view.findViewById(R.id.CheckedNumValueTv_equipmenttask_item_list);
			ExceptionItemValueTv = (TextView) view.findViewById(R.id.ExceptionItemValueTv_equipmenttask_item_list);
			mUploadLl = (LinearLayout) view.findViewById(R.id.uploadLl_equipmenttask_item_list);
			mBlock = view.findViewById(R.id.block_equipmenttask_item_list);
		}
	}

	public static class MyGroupViewHolder extends AbstractExpandableItemViewHolder {
		private ExpandableItemIndicator mIndicator;
		private TextView unitTv;

		public MyGroupViewHolder(View view) {
			super(view);
			unitTv = (TextView) view.findViewById(R.id.unitTv_equipment_task_list_group_item);
			// The indicator id comes from a different module's R class than the rest of this
			// layout.
			mIndicator = (ExpandableItemIndicator) view.findViewById(com.welbelia.basic.fun.R.id.indicator);
		}
	}


	/**
	 * Inner, non-static class, because its binding uses the fragment's isToday, batchUpload,
	 * showEquipmentTaskDetailPage and getResources.
	 */
	class EquipmentTaskExpandListAdapter extends AbstractExpandableItemAdapter<MyGroupViewHolder, MyChildViewHolder> {
		private static final String TAG ="MyExpandableItemAdapter" ;
		/**
		 * Holds true for every index present at construction. A group click toggles its entry, and
		 * getInitialGroupExpandedState reads it.
		 */
		private final HashMap<Integer, Boolean> gorupExpandedStateMap;
		private List<EquipmentTaskBean> mEquipmentTaskList;

		public void setEquipmentTaskList(List<EquipmentTaskBean> equipmentTaskList) {
			this.mEquipmentTaskList = equipmentTaskList;
		}

		public EquipmentTaskExpandListAdapter(List<EquipmentTaskBean> equipmentTaskList) {
			this.mEquipmentTaskList = equipmentTaskList;
			this.gorupExpandedStateMap = new HashMap<>();
			if(equipmentTaskList!=null) {
				for (int i = 0; i < equipmentTaskList.size(); i++) {
					gorupExpandedStateMap.put(i, true);
				}
			}

			// ExpandableItemAdapter requires stable ID
			setHasStableIds(true);
		}

		@Override
		public int getGroupCount() {
			// Returns 0 instead of throwing, for example while the list is null.
			try {
				return mEquipmentTaskList.size();
			} catch (Exception e) {
				e.printStackTrace();
				return 0;
			}
		}

		@Override
		public int getChildCount(int groupPosition) {
			try {
				// Also returns 0 when the position is out of range or the task's item list is
				// null.
				return mEquipmentTaskList.get(groupPosition).getEQTaskItemEntity().size();
			} catch (Exception e) {
				e.printStackTrace();
				return 0;
			}
		}

		@Override
		public long getGroupId(int groupPosition) {
			// This method need to return unique value within all group items.
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// This method need to return unique value within its group.
			return childPosition;
		}

		@Override
		public int getGroupItemViewType(int groupPosition) {
			// If section header and normal item has a different layout, you can
			// change the returned value depending on the groupPosition.
			return 0;
		}

		@Override
		public int getChildItemViewType(int groupPosition, int childPosition) {
			// If section header and normal item has a different layout, you can
			// change the returned value depending on the groupPosition and the childPosition.
			return 0;
		}

		@Override
		public MyGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
			// inflate a layout file and pass the inflated view to ViewHolder's constructor
			final View v = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.equipment_task_list_group_item, parent, false);

			return new MyGroupViewHolder(v);
		}

		@Override
		public MyChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
			// inflate a layout file and pass the inflated view to ViewHolder's constructor
			final View v = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.equipmenttask_item_list, parent, false);
			return new MyChildViewHolder(v);
		}

		@Override
		public void onBindGroupViewHolder(MyGroupViewHolder holder, final int groupPosition, int viewType) {
			// Group rows are clickable only when the selected day is today.
			// onCheckCanExpandOrCollapseGroup checks clickability, so groups on other days cannot
			// be expanded or collapsed.
			final EquipmentTaskBean lEquipmentTaskBea  = mEquipmentTaskList.get(groupPosition);
			holder.unitTv.setText(
					budlingFloorUnitStr(lEquipmentTaskBea.getBuilding(),
							lEquipmentTaskBea.getFloor(),lEquipmentTaskBea.getUnit()));
			boolean today = isToday();
			holder.itemView.setOnClickListener(new OnDebouncedClickListener() {
				@Override
				public void onDebouncedClick(View v) {
					// The toggle stores true only when the entry was FALSE. A true or absent entry
					// becomes false. groupPosition is captured at bind time.
					gorupExpandedStateMap.put(groupPosition,Boolean.FALSE.equals(gorupExpandedStateMap.get(groupPosition)));
				}
			});
			holder.itemView.setClickable(today);
		}

		public String budlingFloorUnitStr(String building,String floor, String unit){
			// unit and floor must be non-null because isEmpty is called on them. For example,
			// building "A", floor "3" and unit "" give "A_3"; unit "2" gives "A_3_2"; an empty
			// floor and unit give "A".
			String buildingFloorUnit = String.format("%s_%s_%s",building,floor,unit);
			String buildingFloor = String.format("%s_%s",building,floor);
			String buildingOnly = String.format("%s",building);
			return  !unit.isEmpty() ? buildingFloorUnit : !floor.isEmpty() ? buildingFloor : buildingOnly;
		}

		@Override
		public void onBindChildViewHolder(MyChildViewHolder holder, final int groupPosition, final int childPosition, int viewType) {
			final ArrayList<EQTaskItemBean> lEQTaskItemBeanList = mEquipmentTaskList.get(groupPosition).getEQTaskItemEntity();
			if (lEQTaskItemBeanList == null) {
				return;
			}
			// The spacer block shows only under the last child of the last group.
			SysRes.setVisibleOrGone(holder.mBlock,
					groupPosition == mEquipmentTaskList.size() - 1 && childPosition == lEQTaskItemBeanList.size() - 1);
			final EQTaskItemBean lEQTaskItemBean = lEQTaskItemBeanList.get(childPosition);
			String lStartTime = lEQTaskItemBean.getStartTime();
			holder.mTitleTv.setText(
					String.format("%s (%s)", lEQTaskItemBean.getName(), new DateTime(lStartTime).toString("HH:mm")));
			long CheckedNum = lEQTaskItemBean.getCheckedNum();
			int totalNum = lEQTaskItemBean.getTotalNum();
			// chooseObj8Status picks one of four values by item status. The string, colour and
			// boolean calls here all pass their values in the same order.
			int stateStringRes = lEQTaskItemBean.chooseObj8Status(
					R.string.equipmenttask_Not_Started,
					R.string.equipment_status_Processing,
					R.string.equipmenttask_Completed,
					R.string.equipment_status_Uploaded
			);
			holder.stateValueTv.setText(stateStringRes);

			String statusTextColorStr = lEQTaskItemBean.chooseObj8Status("#FF9933", "#00B8B8", "#333333", "#040404");
			holder.stateValueTv.setTextColor(Color.parseColor(statusTextColorStr));
			holder.CheckedNumValueTv.setText(String.valueOf(CheckedNum).concat("/").concat(String.valueOf(totalNum)));
			holder.ExceptionItemValueTv.setText(String.valueOf(lEQTaskItemBean.getAbnormalNum()));
			holder.UploadTV.setText(R.string.equipmenttask_Pending_Upload);
			holder.mUploadLl.setOnClickListener(new OnDebouncedClickListener() {
				@Override
				public void onDebouncedClick(View v) {
					batchUpload();
				}
			});
			// True only for the third status, which uses the Completed string. Only those rows
			// show the upload link.
			boolean filed = lEQTaskItemBean.chooseObj8Status(false, false, true, false);
			SysRes.setVisibleOrGone(holder.mUploadLl, filed);
			SysRes.setVisibleOrGone(holder.UploadTV, filed);
			// Holders are recycled, so rows for other days must explicitly get a white background
			// and have their click listener cleared.
			if (isToday()) {
				holder.itemView.setBackgroundResource(com.welbelia.pc_hk.R.drawable.utils_item_bg5);
				holder.itemView.setOnClickListener(new OnDebouncedClickListener() {
					@Override
					public void onDebouncedClick(View v) {
						showEquipmentTaskDetailPage(lEQTaskItemBean);
					}
				});

			}else{
				holder.itemView.setBackgroundColor(getResources().getColor(com.welbelia.pc_hk.R.color.white));
				holder.itemView.setOnClickListener(null);
			}
		}

		@Override
		public boolean onCheckCanExpandOrCollapseGroup(MyGroupViewHolder holder, int groupPosition, int x, int y, boolean expand) {
			// Expand or collapse is allowed only when the group row is both enabled and clickable,
			// which onBindGroupViewHolder ties to isToday.
			boolean clickable = holder.itemView.isEnabled() && holder.itemView.isClickable();
			return clickable;
		}
		@Override
		public boolean getInitialGroupExpandedState(int groupPosition) {
			// A missing key counts as expanded.
			return !Boolean.FALSE.equals(this.gorupExpandedStateMap.get(groupPosition));
		}
	}

	/**
	 * Binds through ButterKnife on construction. newHolder inflates the same child row layout that
	 * the expandable adapter uses.
	 */
	static class EquipmentTaskVh extends RecyclerView.ViewHolder {
		EquipmentTaskVh(View itemView) {
			super(itemView);
			ButterKnife.bind(this,itemView);
		}
		private static EquipmentTaskVh newHolder(LayoutInflater inflater,ViewGroup parent) {
			EquipmentTaskVh viewHolder =
					new EquipmentTaskVh(inflater.inflate(R.layout.equipmenttask_item_list,parent,false));
			return viewHolder;
		}

	}




}
