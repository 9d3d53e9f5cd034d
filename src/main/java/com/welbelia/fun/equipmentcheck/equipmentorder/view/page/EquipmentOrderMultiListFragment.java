/*
 * Shows a paged list of equipment orders for one check state, with a type picker and an issue
 * picker whose confirmed issue re-requests the list. The fragment is the view for two presenters:
 * EquipmentOrderMultiListPresenter owns order data and paging and drives the show*EquipmentOrder*
 * callbacks, while WorkTrayListPresenter supplies type choices and, through its nested issue
 * presenter, issue choices. Views are bound in onCreateView, presenters are created and attached
 * in onViewCreated before uiAction wires listeners, and both are detached in onDestroyView. A
 * ViewAnimator switches between list (child 0), loading (1), empty (2) and failure (3). Tapping a
 * row opens a detail page whose OK result reloads the first page.
 */
package com.welbelia.fun.equipmentcheck.equipmentorder.view.page;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welbelia.fun.equipmentcheck.equipmentorder.impl.EquipmentOrderActivity;
import com.welbelia.fun.equipmentcheck.equipmentorder.model.bean.EquipmentOrderBean;
import com.welbelia.fun.equipmentcheck.equipmentorder.presenter.EquipmentOrderMultiListPresenter;
import com.welbelia.fun.equipmentcheck.equipmentorder.view.base.BaseEquipmentOrderFragmentBuilder;
import com.welbelia.fun.equipmentcheck.equipmentorder.view.base.EquipmentOrderBaseFragment;
import com.welbelia.fun.equipmentcheck.equipmentorder.view.inter.EquipmentOrderMultiListView;
import com.welbelia.fun.equipmentcheck.state.model.bean.EquipmentCheckStateBean;
import com.welbelia.fun.equipmentcheck.state.view.page.EquipmentCheckStateListFragment;
import com.welbelia.fun.equipmentcheck.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.fun.equipmentcheck.workTrayIssue.workIssue.presenter.WorkIssueListPresenter;
import com.welbelia.fun.equipmentcheck.workTrayIssue.workTray.model.WorkTrayServerInterface;
import com.welbelia.fun.equipmentcheck.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.fun.equipmentcheck.workTrayIssue.workTray.presenter.WorkTrayListPresenter;
import com.welbelia.fun.equipmentcheck.workTrayIssue.workTray.view.inter.WorkTrayListView;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.resource.SysRes;

import rx.functions.Action1;

import rx_activity_result.Result;

public class EquipmentOrderMultiListFragment
		extends EquipmentOrderBaseFragment
		implements EquipmentOrderMultiListView, WorkTrayListView {
	public static final String PAGE_TAG = EquipmentOrderMultiListFragment.class.getSimpleName();
	/**
	 * Argument key under which Builder.create stores the state bean and onViewCreated reads it
	 * back.
	 */
	public static final String Arg_State_Bean = "Arg_State_Bean";
	@Bind (R.id.SwipeRefreshLayout_equipmentroder_fragment_list)
	SwipeRefreshLayout                mSwipeRefreshLayout;
	@Bind (R.id.list_rv_equipmentroder_fragment_list)
	RecyclerView                      mRecyclerView;
	@Bind (R.id.viewAnimator_equipmentroder_fragment_list)
	ViewAnimator                      mViewAnimator;
	@Bind (R.id.emptyTv_equipmentroder_fragment_list)
	TextView                          mEmptyTv;
	@Bind (R.id.failTv_equipmentroder_fragment_list)
	TextView                          mFailTv;
	/**
	 * State bean from the arguments; its search status becomes the list's type filter, and it is
	 * passed on to the detail pages.
	 */
	EquipmentCheckStateBean           lEquipmentStateBean;
	private LinearLayoutManager       mLinearLayoutManager;
	private EquipmentOrderListAdapter mEquipmentOrderListAdapter;
	private LayoutInflater            mLayoutInflater;
	private EquipmentOrderMultiListPresenter mEquipmentOrderMultiListPresenter;
	private WorkTrayListPresenter
			mTypeListPresenter;
	/**
	 * Index highlighted in the type dialog; reset from the presenter each time the dialog opens,
	 * changed on every tap, and committed only when the user confirms.
	 */
	int         lCheckedTypeItem  = 0;
	int         lCheckedTypeSubItem;
	ImageView   mTypeSubIv;
	TextView    mTypeSubTv;
	ImageView   mTypeIv;
	TextView    mTypeTv;
	/**
	 * Id of the last confirmed type, empty until one is confirmed; it becomes the order id filter
	 * when a chosen issue id fails SysRes.isNotNAstring.
	 */
	String      workTray          = "";
	LinearLayout mTypeSubLl;
	LinearLayout mTypeLl;

	public EquipmentOrderMultiListFragment() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		dataAction();
	}

	public void reLoadFirstPage() {
		mEquipmentOrderMultiListPresenter.reLoadFirstPage();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.equipmentroder_fragment_list, container, false);
		// Fills the @Bind fields on this root; findViews binds again on the same root and then
		// looks up the picker rows.
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Precondition: the arguments must hold the state bean under Arg_State_Bean, as
		// Builder.create puts it, because the next lines dereference it.
		lEquipmentStateBean = getArguments().getParcelable(Arg_State_Bean);
		mEquipmentOrderMultiListPresenter = new EquipmentOrderMultiListPresenter("");
		mEquipmentOrderMultiListPresenter.getGetEquipmentOrderMultiListArg().setType(String.valueOf(lEquipmentStateBean.getSearchStatus()));
		// Order id "0" is the starting filter until an issue is chosen in
		// showSelectedWorkIssueUiAction.
		mEquipmentOrderMultiListPresenter.getGetEquipmentOrderMultiListArg().setEquipmentOrderId("0");
		// Attached before reLoadFirstPage so the presenter has this fragment to report loading,
		// list, empty or failure to.
		mEquipmentOrderMultiListPresenter.attachView(this);
		mEquipmentOrderMultiListPresenter.reLoadFirstPage();
		mTypeListPresenter = new WorkTrayListPresenter();
		mTypeListPresenter.attachView(this);
		mTypeListPresenter.updateWorkTrayList("3", "", true, "0",
				"0", "");

		// Runs after both presenters exist because the listeners it installs call them.
		uiAction();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
		mTypeListPresenter.detachView(false);
		mEquipmentOrderMultiListPresenter.detachView(false);
	}

	void dataAction() {
		initArgs();
	}

	void uiAction() {
		findViews(getView());
		initUI();
	}

	private void findViews(View view) {
		ButterKnife.bind(this, view);
		mTypeSubLl = (LinearLayout) view.findViewById(R.id.TypeSubLl_malfunction_fragment_editor3);
		mTypeSubIv = (ImageView) view.findViewById(R.id.TypeSubIv_malfunction_fragment_editor3);
		mTypeSubTv = (TextView) view.findViewById(R.id.TypeSubTv_malfunction_fragment_editor3);
		mTypeLl = (LinearLayout) view.findViewById(R.id.TypeLl_malfunction_fragment_editor3);
		mTypeIv = (ImageView) view.findViewById(R.id.TypeIv_malfunction_fragment_editor3);
		mTypeTv = (TextView) view.findViewById(R.id.TypeTv_malfunction_fragment_editor3);
	}

	private void initArgs() {
	}

	private void initUI() {
		initViews();
		setOnInteractListener();
	}

	private void initViews() {
		this.getToolBarManager().setTitle(R.string.equipmentroder_title_list);
		mLinearLayoutManager = new LinearLayoutManager(getActivity());
		mRecyclerView.setLayoutManager(mLinearLayoutManager);
		// The accent color comes from another module's R class, not this module's.
		mSwipeRefreshLayout.setColorSchemeResources(com.welbelia.pc_hk.R.color.colorAccent);
		// The adapter's onCreateViewHolder reads this inflater, so it must be set before any row
		// is created.
		mLayoutInflater = LayoutInflater.from(getActivity());
	}

	private void setOnInteractListener() {
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				mEquipmentOrderMultiListPresenter.reLoadFirstPage();
			}
		});
		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				// load the next page once the end of the list is reached while scrolling down
				if (dy > 0) {
					// Fires once the last item is on screen, e.g. 8 visible children starting at
					// position 12 against 20 items gives 20 >= 20 and requests the next page;
					// upward scrolls (dy <= 0) never page.
					if (mLinearLayoutManager.getChildCount()
							+ mLinearLayoutManager.findFirstVisibleItemPosition() >= mLinearLayoutManager.getItemCount()) {
						mEquipmentOrderMultiListPresenter.loadNextPage();
					}
				}
			}
		});
		// Tapping the empty or the failure message retries from the first page.
		mEmptyTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEquipmentOrderMultiListPresenter.reLoadFirstPage();
			}
		});
		mFailTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEquipmentOrderMultiListPresenter.reLoadFirstPage();
			}
		});
		// Both picker rows pass the click to the type presenter instead of opening a dialog here;
		// the dialogs are built in showWorkTrayListUi and showWorkIssueListUi.
		mTypeLl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mTypeListPresenter.showWorkTrayListUi();
			}
		});
		mTypeSubLl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mTypeListPresenter.showWorkIssueListUi();
			}
		});
	}

	@Override
	public void showLoadingEquipmentOrderListUi(boolean isFirstPage, boolean isRefresh, boolean isLoadMore) {
		// The loading child replaces the list only for a first-page load, so appending a page
		// keeps the current rows visible.
		if (isFirstPage) {
			mViewAnimator.setDisplayedChild(1);
		}
		// The refresh spinner is stopped for any load that is not a pull refresh and left running
		// during one.
		if (!isRefresh) {
			mSwipeRefreshLayout.setRefreshing(false);
		}
	}

	@Override
	public void showEquipmentOrderListUi() {
		// A new adapter is also made when the RecyclerView has none, which is the case after the
		// view is inflated again while the old adapter field survives; otherwise all rows are
		// redrawn from the presenter's data.
		if (mEquipmentOrderListAdapter == null || mRecyclerView.getAdapter() == null) {
			mEquipmentOrderListAdapter = new EquipmentOrderListAdapter();
			mRecyclerView.setAdapter(mEquipmentOrderListAdapter);
		} else {
			mEquipmentOrderListAdapter.notifyDataSetChanged();
		}
		mViewAnimator.setDisplayedChild(0);
	}

	@Override
	public void showEmptyEquipmentOrderListUi() {
		mViewAnimator.setDisplayedChild(2);
	}

	@Override
	public void showFailEquipmentOrderListUi() {
		mViewAnimator.setDisplayedChild(3);
	}

	@Override
	public void showSelectedEquipmentOrderUiAction(EquipmentOrderBean equipmentOrderBean) {
		// Opens the detail page via the container view; on RESULT_OK the int "ARG_Status" (1 when
		// absent) selects which parent page to show, and errors are only printed.
		getContainerView().showEquipmentOrderDetailPage(getActivity(), this, equipmentOrderBean.getEquipmentOrderId(),
				getAppStaffRole(), String.valueOf(lEquipmentStateBean.getEquipmentCheckStateId()))
				.subscribe(new Action1<Result<EquipmentOrderMultiListFragment>>() {
					@Override
					public void call(Result<EquipmentOrderMultiListFragment> result) {
						if (result.resultCode() == Activity.RESULT_OK) {
							final int defectListTargetIndex = result.data().getIntExtra("ARG_Status", 1);
							// Uses result.targetUI() as the fragment to update rather than the
							// instance captured here.
							result.targetUI().afterDetailChange(defectListTargetIndex);
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						throwable.printStackTrace();
					}
				});
	}
	/**
	 * Waits 500 ms on a Handler bound to the calling thread's looper, then asks the parent to
	 * switch page; with no parent nothing happens, and the parent must be an
	 * EquipmentCheckStateListFragment for the cast to succeed.
	 */
	private void afterDetailChange(final int defectListTargetIndex){
		Runnable mRun = new Runnable() {
			@Override
			public void run() {
				if (getParentFragment() != null) {
					((EquipmentCheckStateListFragment) getParentFragment()).go2ThirdPage(defectListTargetIndex);
				}
			}
		};
		Handler handler = new Handler();
		handler.postDelayed(mRun, 500);
	}
	/**
	 * Called after a row's detail page returns RESULT_OK, so the list shows the changed orders.
	 */
	private void actFromDetailPage() {
		mEquipmentOrderMultiListPresenter.reLoadFirstPage();
	}
	@Override
	public void showWorkIssueListUi(WorkTrayServerInterface.GetWorkTrayListArg getWorkTrayListArg) {
		final WorkIssueListPresenter lTypeSubListPresenter = mTypeListPresenter.getWorkIssueListPresenter();
		// Precondition: a type must be confirmed first; otherwise an info message is shown and no
		// dialog opens.
		if (mTypeListPresenter.getSelectedWorkTrayBean() == null) {
			showInfo(R.string.equipment_please_select_type_first);
			return;
		}
		// Taps only change lCheckedTypeSubItem; the confirm button hands it to selectWorkIssue,
		// and cancel leaves the presenter's selection as it was.
		lCheckedTypeSubItem = lTypeSubListPresenter.getCheckedTrayItem();
		new AlertDialog.Builder(getActivity()).setTitle(R.string.equipment_please_select_name_of_equipment).setSingleChoiceItems(
				lTypeSubListPresenter.getIssueStrItems(), lCheckedTypeSubItem, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						lCheckedTypeSubItem = which;
					}
				}).setPositiveButton(com.welbelia.basic.fun.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				lTypeSubListPresenter.selectWorkIssue(lCheckedTypeSubItem);
				dialog.dismiss();
			}
		}).setNegativeButton(com.welbelia.basic.fun.R.string.util_text_cancel, null).show();
	}

	@Override
	public void showSelectedWorkIssueUiAction(WorkTrayServerInterface.GetWorkTrayListArg getWorkTrayListArg, WorkIssueBean workIssueBean) {
		// Reads the selection from the issue presenter rather than from the workIssueBean
		// argument.
		WorkIssueBean bean = mTypeListPresenter.getWorkIssueListPresenter().getSelectedWorkIssueBean();
		if (bean != null) {
			mTypeSubTv.setText(bean.getName());
			// An empty issue id updates the label but triggers no reload; otherwise the id becomes
			// the filter, or workTray when SysRes.isNotNAstring rejects it, and the first page is
			// fetched again.
			if (!bean.getWorkIssueId().equals("")) {
				mEquipmentOrderMultiListPresenter.getGetEquipmentOrderMultiListArg().setEquipmentOrderId(SysRes.isNotNAstring(bean.getWorkIssueId())?bean.getWorkIssueId():workTray);
				mEquipmentOrderMultiListPresenter.reLoadFirstPage();
			}
		} else {
			mTypeSubTv.setText("");
		}
	}

	@Override
	public void showWorkTrayListUi(WorkTrayServerInterface.GetWorkTrayListArg getWorkTrayListArg) {
		// Same pattern as the issue dialog: start from the presenter's checked index, track taps,
		// commit only on confirm.
		lCheckedTypeItem = mTypeListPresenter.getCheckedTrayItem();
		new AlertDialog.Builder(getActivity()).setTitle(R.string.equipment_please_select_type_of_equipment).setSingleChoiceItems(
				mTypeListPresenter.getTrayStrItems(), lCheckedTypeItem, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						lCheckedTypeItem = which;
					}
				}).setPositiveButton(com.welbelia.basic.fun.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mTypeListPresenter.selectWorkTray(lCheckedTypeItem);
				// Read right after selectWorkTray, so workTray holds the id of the type just
				// confirmed.
				workTray = mTypeListPresenter.getSelectedWorkTrayBean().getWorkTrayId();
				dialog.dismiss();
			}
		}).setNegativeButton(com.welbelia.basic.fun.R.string.util_text_cancel, null).show();
	}

	@Override
	public void showSelectedWorkTrayUiAction(WorkTrayServerInterface.GetWorkTrayListArg getWorkTrayListArg, WorkTrayBean workTrayBean) {
		mTypeTv.setText(workTrayBean.getName());
	}

	/**
	 * The loading, empty and failure states of the type and issue lists have no UI on this screen.
	 */
	@Override
	public void showEmptyWorkTrayListUi() {
	}

	@Override
	public void showFailWorkTrayListUi() {
	}

	@Override
	public void showLoadingWorkTrayListUi() {
	}

	@Override
	public void showEmptyWorkIssueListUi() {
	}

	@Override
	public void showFailWorkIssueListUi() {
	}

	/**
	 * Holds no data of its own; item count and items come from the list presenter on each call, so
	 * notifyDataSetChanged after a presenter change redraws from its current list.
	 */
	public class EquipmentOrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return EquipmentOrderVh.newHolder(mLayoutInflater, parent);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			EquipmentOrderVh vh = (EquipmentOrderVh) holder;
			final EquipmentOrderBean lItem = mEquipmentOrderMultiListPresenter.getEquipmentOrderBean8Position(position);
			vh.mNoTv.setText(lItem.getEIEOrdersNo());
			// Formats as year/month/day then hours:minutes on a 24-hour clock.
			vh.mTimeTv.setText(lItem.getCreateTime().toString("yyyy/MM/dd HH:mm"));
			vh.mPositionTv.setText(lItem.getLocationNameAndEquipmentName());
			// A new listener is set on every bind and captures this position's lItem, so a
			// recycled row opens the order it now shows.
			vh.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// On RESULT_OK the fragment from result.targetUI() reloads its first page
					// through actFromDetailPage.
					EquipmentOrderActivity.startEquipmentOrderDetailPage(getActivity(), EquipmentOrderMultiListFragment.this,
							lItem.getEIEOrdersId(), getAppStaffRole(), String.valueOf(lEquipmentStateBean.getSearchStatus()))
							.subscribe(new Action1<Result<EquipmentOrderMultiListFragment>>() {
								@Override
								public void call(Result<EquipmentOrderMultiListFragment> result) {
									if (result.resultCode() == Activity.RESULT_OK) {
										result.data().getStringExtra("ARG_Status");
										result.targetUI().actFromDetailPage();
									}
								}
							});
				}
			});
		}

		@Override
		public int getItemCount() {
			return mEquipmentOrderMultiListPresenter.getEquipmentOrderListSize();
		}
	}

	static class EquipmentOrderVh extends RecyclerView.ViewHolder {
		@Bind (R.id.time_tv_equipment_check_item_list)
		TextView mTimeTv;
		@Bind (R.id.no_tv_equipment_check_item_list)
		TextView mNoTv;
		@Bind (R.id.position_tv_equipment_check_item_list)
		TextView mPositionTv;

		EquipmentOrderVh(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		private static EquipmentOrderVh newHolder(LayoutInflater layoutInflater, ViewGroup parent) {
			// Inflated with the parent for layout params but not attached, because RecyclerView
			// adds the row itself.
			return new EquipmentOrderVh(layoutInflater.inflate(R.layout.equipment_order_item_list, parent, false));
		}
	}

	/**
	 * Carries the state bean and staff role; create() puts both into the new fragment's arguments,
	 * and Parcelable lets the builder itself be stored in a Bundle or Intent.
	 */
	public static class Builder
			extends BaseEquipmentOrderFragmentBuilder<EquipmentOrderMultiListFragment>
			implements Parcelable {
		private String                   lAppStaffRole;
		private EquipmentCheckStateBean mStateBean;

		public Builder(Context context) {
			super(context);
		}

		public Builder(Context context, EquipmentCheckStateBean lEquipmentCheckStateBean, String lAppStaffRole) {
			super(context);
			this.mStateBean = lEquipmentCheckStateBean;
			this.lAppStaffRole = lAppStaffRole;
		}

		/**
		 * Leaves the state bean and role null, so create() would store null under Arg_State_Bean.
		 */
		public Builder() {
		}

		@Override
		public EquipmentOrderMultiListFragment create() {
			EquipmentOrderMultiListFragment equipmentOrderMultiListFragment = new EquipmentOrderMultiListFragment();
			Bundle arguments = new Bundle();
			arguments.putParcelable(Arg_State_Bean, mStateBean);
			arguments.putString("PARAMETER_AppStaffRole", lAppStaffRole);
			equipmentOrderMultiListFragment.setArguments(arguments);
			return equipmentOrderMultiListFragment;
		}

		@Override
		public String getPageTag() {
			return PAGE_TAG;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Write order (bean, then role) must match the read order in Builder(Parcel).
			dest.writeParcelable(this.mStateBean, flags);
			dest.writeString(this.lAppStaffRole);
		}

		protected Builder(Parcel in) {
			this.mStateBean = in.readParcelable(EquipmentCheckStateBean.class.getClassLoader());
			this.lAppStaffRole = in.readString();
		}

		public static final Creator<Builder> CREATOR = new Creator<Builder>() {
			public Builder createFromParcel(Parcel source) {
				return new Builder(source);
			}

			public Builder[] newArray(int size) {
				return new Builder[size];
			}
		};
	}
}
