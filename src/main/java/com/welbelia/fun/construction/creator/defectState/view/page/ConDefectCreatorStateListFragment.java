/*
 * Shows defect states as tabs over a ViewPager, with one nested list fragment per state. The
 * presenter is created with fixed arguments and owns the state list. onViewCreated looks up the
 * tab layout and pager, then asks the presenter to update the list. The view callbacks build the
 * pager adapter the first time and only refresh it after that. The inner adapter reads count,
 * titles and beans by position from the presenter and caches one page fragment per state id. The
 * Builder creates the fragment with an empty argument Bundle and travels as an empty Parcelable.
 */
package com.welbelia.fun.construction.creator.defectState.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.welbelia.fun.construction.creator.defect.view.page.ConDefectCreatorMultiListFragment;
import com.welbelia.fun.construction.defect.view.base.ConDefectBaseFragment;
import com.welbelia.fun.construction.defect.view.base.ConDefectFragmentBuilder;
import com.welbelia.fun.construction.defectState.model.bean.ConDefectStateBean;
import com.welbelia.fun.construction.defectState.presenter.ConDefectStateListPresenter;
import com.welbelia.fun.construction.defectState.view.inter.ConDefectStateListView;

public class ConDefectCreatorStateListFragment extends ConDefectBaseFragment<ConDefectStateListView, ConDefectStateListPresenter>
		implements ConDefectStateListView{
	/**
	 * Simple class name, which the Builder returns as the tag for this page.
	 */
	public static final String PAGE_TAG = ConDefectCreatorStateListFragment.class.getSimpleName();







	TabLayout mTabLayout;
	ViewPager mPagerView;

	private LayoutInflater mLayoutInflater;
	private LinearLayoutManager mLinearLayoutManager;

	private ConDefectStateListAdapter mConDefectStateListAdapter;



	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(com.welbelia.greateagle.ontolo.staff.R.layout.construction_creator_defect_reqstate_fragment_list, container, false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	@Override
	public ConDefectStateListPresenter createPresenter() {
		return new ConDefectStateListPresenter("-1", false);
	}



	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Runs before any view exists, so the argument step it triggers must not touch views.
		dataAction();
	}



	void dataAction(){
		initArgs();
	}



	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		uiAction();
	}

	/**
	 * Order matters: views must be found before initUI and before the presenter update, because
	 * showConDefectStateListUi, the callback that shows the loaded list, dereferences mPagerView
	 * and mTabLayout.
	 */
	void uiAction(){
		findViews(getView());
		initUI();
		presenter.updateConDefectStateList();
	}

	private void findViews(View rootView){
		mTabLayout = (TabLayout) rootView.findViewById(com.welbelia.fun.lease.impl.R.id.tabLayout_repairReqState_fragment_list);
		mPagerView = (ViewPager) rootView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.pagerview_repairReqState_fragment_list);
	}

	private void initUI(){
		initViews();
		setOnInteractListener();
	}

	private void initViews(){
		mLinearLayoutManager = new LinearLayoutManager(getActivity());
		mLayoutInflater = LayoutInflater.from(getActivity());
	}

	@Override
	public void showTitleUi(String title) {
		mToolBarManager.setTitle(title);
	}

	@Override
	public void showConDefectStateListUi() {
		// A new adapter is needed on first display and also after the view is recreated, because
		// the adapter field survives onDestroyView but the newly inflated ViewPager has no
		// adapter. In every other case the existing adapter re-reads its count and titles from the
		// presenter.
		if ((mConDefectStateListAdapter == null)
				|| (mPagerView.getAdapter() == null)) {
			// Uses the child fragment manager because the pages are fragments nested inside this
			// one.
			mConDefectStateListAdapter = new ConDefectStateListAdapter(getChildFragmentManager());
			mPagerView.setAdapter(mConDefectStateListAdapter);
			// Tabs take their labels from the adapter's getPageTitle.
			mTabLayout.setupWithViewPager(mPagerView);
		}else {
			mConDefectStateListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void showEmptyConDefectStateListUi() {

	}

	@Override
	public void showFailConDefectStateListUi() {

	}

	@Override
	public void showLoadingConDefectStateListUi() {

	}

	@Override
	public void showSelectedConDefectStateUiAction(ConDefectStateBean selectedConDefectStateBean) {
		// Shows the name of the selected state through its string resource id.
		showInfo(selectedConDefectStateBean.getStateNameResId());
	}



	/**
	 * Pager adapter whose count, titles and beans all come from the presenter by position, so the
	 * presenter's list must be loaded before the pager asks for pages.
	 */
	private class ConDefectStateListAdapter extends FragmentPagerAdapter {
		//按状态id缓存已创建的列表Fragment
		private SparseArray<ConDefectCreatorMultiListFragment> mListFragmentSparseArray = new SparseArray<>();

		public ConDefectStateListAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public ConDefectCreatorMultiListFragment getItem(int position) {
			// Fragments are cached by state id, not by position. For example, if position 0 maps
			// to state id 3, the fragment is stored under key 3 and reused for any later position
			// that maps to 3. FragmentPagerAdapter itself calls getItem only when its
			// FragmentManager has no fragment for that item yet.
			ConDefectStateBean conDefectStateBean8Position = getConDefectStateBean8Position(position);
			int conDefectStateId = conDefectStateBean8Position.getConDefectStateId();
			ConDefectCreatorMultiListFragment defectMultiListFragment = mListFragmentSparseArray.get(conDefectStateId);
			if (defectMultiListFragment == null) {
				defectMultiListFragment = new ConDefectCreatorMultiListFragment.Builder(getActivity(), conDefectStateBean8Position).create();
				mListFragmentSparseArray.put(conDefectStateId, defectMultiListFragment);
			}
			return defectMultiListFragment;
		}

		@Override
		public int getCount() {
			return presenter.getConDefectStateListSize();
		}


		@Override
		public CharSequence getPageTitle(int position) {
			int stateName = getConDefectStateBean8Position(position).getStateNameResId();
			// The bean holds a string resource id, which is resolved here in the fragment's
			// current resources.
			return getString(stateName);
		}

		private ConDefectStateBean getConDefectStateBean8Position(int position){
			return presenter.getConDefectStateBean8Position(position);
		}

	}







	private void setOnInteractListener(){

	}




	private void initArgs(){

	}



	//参数保存一般用parcelable
	public static class Builder extends ConDefectFragmentBuilder<ConDefectCreatorStateListFragment> implements Parcelable {

		public Builder(Context context) {
			super(context);
		}

		public Builder() {
		}

		@Override
		public ConDefectCreatorStateListFragment create() {
			// No arguments are put in the Bundle, so every fragment created here starts the same.
			ConDefectCreatorStateListFragment frag = new ConDefectCreatorStateListFragment();
			Bundle args = new Bundle();
			frag.setArguments(args);
			return frag;
		}

		@Override
		public String getPageTag() {
			return PAGE_TAG;
		}


		/**
		 * Reads nothing, and writeToParcel writes nothing, so a Builder that goes through a Parcel
		 * comes back with no state.
		 */
		protected Builder(Parcel in) {

		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
		}


		/**
		 * Required by Parcelable to rebuild the Builder through the Parcel constructor.
		 */
		public static final Creator<Builder> CREATOR = new Creator<Builder>() {
			@Override
			public Builder createFromParcel(Parcel in) {
				return new Builder(in);
			}

			@Override
			public Builder[] newArray(int size) {
				return new Builder[size];
			}
		};
	}
}
