/*
 * Shows handover-appointment record states as swipeable pages under a tab strip, with one
 * HoaRecordMultiListFragment per state. The presenter owns the state list. The pager adapter reads
 * the list size and each HoaStateBean by position, and each custom tab view takes its label and
 * icon from the same bean. Views are looked up in onViewCreated before the presenter is asked for
 * the list, because showRepairStateListUi builds the adapter and tabs on those views. The role
 * type travels from the Builder through the fragment arguments to every page fragment.
 */
package com.welbelia.fun.handover.staff.handoverAppointment.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.fun.handover.staff.R;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaStateBean;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.HoaStateListPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.base.HoaBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.base.HoaFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaStateListView;
import com.welbelia.utils.resource.SysRes;

public class HoaStateListFragment extends HoaBaseFragment<HoaStateListView,HoaStateListPresenter> implements HoaStateListView {
	public static final String PAGE_TAG = HoaStateListFragment.class.getSimpleName();

	/**
	 * Pager and tab strip are assigned in findViews and stay null until onViewCreated has run.
	 */
	ViewPager mPagerView;
	TabLayout mTabLayout;

	/**
	 * Created on the first showRepairStateListUi call and reused after that, so later list updates
	 * only refresh it.
	 */
	private RepairStateListAdapter mRepairStateListAdapter;

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.hoa_state_fragment_list,container,false);
	}

	@NonNull
	@Override
	public HoaStateListPresenter createPresenter() {
		return new HoaStateListPresenter();
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Runs before any view exists, so nothing started from here may touch mPagerView or
		// mTabLayout.
		dataAction();
	}

	void dataAction(){
		initArgs();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		uiAction();
	}

	void uiAction(){
		findViews(getView());
		initUI();
		// The list is requested last because the list callbacks write into the pager and tabs
		// found just above.
		presenter.updateRepairStateList();
	}

	private void findViews(View view) {
		mPagerView = (ViewPager) view.findViewById(R.id.pagerview_hoa_State_fragment_list);
		mTabLayout = (TabLayout) view.findViewById(R.id.tabLayout_hoa_State_fragment_list);
	}


	private void initUI() {
		initViews();
		setOnInteractListener();
	}

	private void initViews() {
		// The report button is hidden here, but its click handler is still wired to open the
		// report list page if the button is ever shown.
		mToolBarManager
				.showReport(false)
				.clickReport(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new HoaReportListFragment.Builder(getActivity())
								.display();
					}
				})
		;
	}


	private void initArgs() {

	}


	/**
	 * Bundle key under which Builder.create stores the role type; getItem reads it back for every
	 * page, so this fragment needs arguments set through Builder.
	 */
	public static final String ARG_AppRoleType = "ARG_AppRoleType";

	private void setOnInteractListener() {
	}

	/* **********************************************************
	 * implements Ui
	 ***********************************************************/
	@Override
	public void showTitleUi(@StringRes int intValue) {
		mToolBarManager.setTitle(intValue);
	}

	@Override
	public void showEmptyRepairStateListUi() {

	}

	@Override
	public void showFailRepairStateListUi() {

	}
	@Override
	public void showLoadingRepairStateListUi() {

	}
	@Override
	public void showRepairStateListUi() {
		// After the first build only the data is refreshed; the adapter, tab views and selection
		// listener are set up once, so repeated calls do not stack listeners.
		if (mRepairStateListAdapter!=null && mPagerView.getAdapter()!=null){
			mRepairStateListAdapter.notifyDataSetChanged();
			return;
		}

		mRepairStateListAdapter = new RepairStateListAdapter(getChildFragmentManager());
		mPagerView.setAdapter(mRepairStateListAdapter);

		// setupWithViewPager creates the tabs from getCount and getPageTitle, so the custom views
		// below must be set after it; with no states the loop does nothing.
		mTabLayout.setupWithViewPager(mPagerView);
		// The tab strip only shows when there are at least two states; with a size of 1 it is gone
		// and only the single page is visible.
		SysRes.setVisibleOrGone(mTabLayout,presenter.getRepairStateListSize()>1);
		for (int i = 0; i < mTabLayout.getTabCount(); i++) {
			TabLayout.Tab tab = mTabLayout.getTabAt(i);
			if (tab!=null) {
				tab.setCustomView(mRepairStateListAdapter.getTabView(i));
			}

			// The tab of the page shown on first build is styled as selected right away, because
			// the listener added below only fires on later changes.
			if (i == mPagerView.getCurrentItem()){
				switchStateUi(tab,true);
			}
		}

		mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				switchStateUi(tab,true);
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
				switchStateUi(tab,false);
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
				// Reselecting keeps the selected look instead of toggling it.
				switchStateUi(tab,true);
			}
		});
	}

	/**
	 * Selected tabs get white text and a selected icon state, and unselected tabs get colorPrimary
	 * text; tabs without a custom view are left unchanged.
	 */
	private void switchStateUi(TabLayout.Tab tab,boolean selected) {
		View tabView = tab.getCustomView();
		if (tabView==null){
			return;
		}

		TextView tabTv = (TextView) tabView.findViewById(R.id.tv_ful_defect_item_state_tab);
		@ColorRes
		int colorId = selected ? android.R.color.white :R.color.colorPrimary;
		tabTv.setTextColor(getResources().getColor(colorId));

		ImageView tabIv = (ImageView) tabView.findViewById(R.id.iv_ful_defect_item_state_tab);
		// The selected flag lets the icon's selector drawable switch its image.
		tabIv.setSelected(selected);
	}

	@Override
	public void showSelectedRepairStateUiAction(HoaStateBean hoaStateBean) {
		showInfo(hoaStateBean.getHoaRecordStateNameResId());
	}

/* **********************************************************
 * RepairList Adapter
 ***********************************************************/
	private class RepairStateListAdapter extends FragmentPagerAdapter {

		public RepairStateListAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public HoaRecordMultiListFragment getItem(int position) {
			// Each page gets the state at its position plus the role type from the fragment
			// arguments; FragmentPagerAdapter creates the fragment only when that page is first
			// needed.
			HoaStateBean hoaStateBean = getHoaStateBean8Position(position);
			String appRoleType = getArguments().getString(ARG_AppRoleType);
			return new HoaRecordMultiListFragment.Builder(getActivity(),appRoleType,hoaStateBean).create();
		}

		@Override
		public int getCount() {
			// Page and tab count follow the presenter's list, so notifyDataSetChanged picks up a
			// changed size.
			return presenter.getRepairStateListSize();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			HoaStateBean hoaStateBean = getHoaStateBean8Position(position);
			int goldenStateNameResId = hoaStateBean.getHoaRecordStateNameResId();

			// The title comes from the state's name string resource; setupWithViewPager uses it as
			// tab text until a custom view replaces it.
			return getString(goldenStateNameResId);
		}

		private HoaStateBean getHoaStateBean8Position(int position) {
			return presenter.getHoaStateBean8Position(position);
		}

		/**
		 * Inflated without a parent. The label repeats the page title, and the icon is one of
		 * three selector drawables, picked by HoaStateBean.getObj8StateId from the record status
		 * id.
		 */
		public View getTabView(int position) {
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.ful_defect_item_state_tab, null, false);
			TextView tv = (TextView) view.findViewById(R.id.tv_ful_defect_item_state_tab);
			HoaStateBean hoaStateBean = getHoaStateBean8Position(position);
			int hoaRecordStateNameResId = hoaStateBean.getHoaRecordStateNameResId();
			String hoaRecordStateName = getString(hoaRecordStateNameResId);

			int resId = HoaStateBean.getObj8StateId(hoaStateBean.getHoaRecordStatusId(),
					R.drawable.hoa_selector_tab_ic_1,
					R.drawable.hoa_selector_tab_ic_2,
					R.drawable.hoa_selector_tab_ic_3);

			tv.setText(hoaRecordStateName);
			ImageView iv = (ImageView) view.findViewById(R.id.iv_ful_defect_item_state_tab);
			iv.setImageResource(resId);

			return view;
		}
	}

	@SuppressWarnings("WeakerAccess")
	public static class Builder extends HoaFragmentBuilder<HoaStateListFragment> implements Parcelable {
		private String mAppRoleType;

		public Builder(Context activity,String appRoleType){
			super(activity);
			mAppRoleType = appRoleType;
		}

		public Builder() {
		}


		@Override
		public HoaStateListFragment create() {
			HoaStateListFragment fragment = new HoaStateListFragment();

			// The role type is stored even when it is null, and getString then returns null to
			// each page.
			Bundle args = new Bundle();
			args.putString(HoaStateListFragment.ARG_AppRoleType, mAppRoleType);
			fragment.setArguments(args);

			return fragment;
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
			dest.writeString(this.mAppRoleType);
		}

		/**
		 * Reads fields in the same order writeToParcel wrote them, so a new field must be added to
		 * both at the same position.
		 */
		protected Builder(Parcel in) {
			this.mAppRoleType = in.readString();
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
	}
}
