/*
 * Shows equipment task states as tabs over a ViewPager, one page per state, with the state list
 * held by the presenter. After the view is created it looks up the tab layout and pager, then asks
 * the presenter to update the state list. showEquipmentTaskStateListUi then fills the pager
 * through an inner FragmentPagerAdapter that caches one record list fragment per state id. The
 * initially selected tab comes from the PARAMETER_Type argument. A nested Parcelable Builder
 * creates the fragment with an empty argument Bundle.
 */
package com.welbelia.fun.equipmentinspection.equipmenttaskstate.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.welbelia.fun.equipmentcheck.equipmentorder.view.page.EquipmentOrderMultiListFragment;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.view.page.EquipmentTaskRecordMultiListFragment;
import com.welbelia.fun.equipmentinspection.equipmenttaskstate.model.bean.EquipmentTaskStateBean;
import com.welbelia.fun.equipmentinspection.equipmenttaskstate.model.bean.EquipmentTaskStateHelper;
import com.welbelia.fun.equipmentinspection.equipmenttaskstate.presenter.EquipmentTaskStateListPresenter;
import com.welbelia.fun.equipmentinspection.equipmenttaskstate.view.base.EquipmentTaskStateBaseFragment;
import com.welbelia.fun.equipmentinspection.equipmenttaskstate.view.base.EquipmentTaskStateFragmentBuilder;
import com.welbelia.fun.equipmentinspection.equipmenttaskstate.view.inter.EquipmentTaskStateListView;
import com.welbelia.greateagle.ontolo.staff.R;

public class EquipmentTaskStateListFragment extends EquipmentTaskStateBaseFragment<EquipmentTaskStateListView, EquipmentTaskStateListPresenter>
        implements EquipmentTaskStateListView {

    /**
     * Returned by Builder.getPageTag.
     */
    public static final String PAGE_TAG = EquipmentTaskStateListFragment.class.getSimpleName();
    /**
     * Argument key for the index of the page selected when the list is shown; Builder.create does
     * not set it, so the first page is chosen.
     */
    public static final String PARAMETER_Type = "PARAMETER_Type";

    TabLayout mTabLayout;
    ViewPager mPagerView;
    private LinearLayoutManager mLinearLayoutManager;
    private EquipmentCheckStateListAdapter mEquipmentCheckStateListAdapter;
    private LayoutInflater mLayoutInflater;


    public EquipmentTaskStateListFragment(){}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.equipment_check_state_fragment_list,container,false);
    }

    @Override
    public EquipmentTaskStateListPresenter createPresenter() {
        return new EquipmentTaskStateListPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs after super.onAttach, so the base class has already taken the container activity.
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    void uiAction() {
        // The show callbacks use mPagerView and mTabLayout, so the views are looked up before the
        // presenter is asked to update the list.
        findViews(getView());
        initUI();
        presenter.updateRepairStateList();
    }

    private void initUI(){
        initViews();
        setOnInteractListener();
    }

    private void findViews(View root){
        // The tab layout id comes from another module's R class, while the pager id comes from
        // this module's.
        mTabLayout = (TabLayout) root.findViewById(com.welbelia.fun.lease.impl.R.id.tabLayout_repairReqState_fragment_list);
        mPagerView = (ViewPager) root.findViewById(R.id.pagerview_repairReqState_fragment_list);
    }

    private void initViews(){
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void initArgs(){
    }

    private void setOnInteractListener(){
    }

    @Override
    public void showEmptyEquipmentTaskStateListUi() {

    }

    @Override
    public void showLoadingEquipmentTaskStateListUi() {

    }

    @Override
    public void showFailEquipmentTaskStateListUi() {

    }

    @Override
    public void showTitleUi(String title) {
        // Depends on mToolBarManager, which the base class assigns in onViewCreated.
        mToolBarManager.setTitle(title);
    }

    @Override
    public void showEquipmentTaskStateListUi() {
        // Builds a new adapter on the first call, or when the pager has lost its adapter, and
        // links the tabs to it. Later calls only notify the existing adapter, which refreshes the
        // page count and titles from the presenter.
        if (mEquipmentCheckStateListAdapter == null || mPagerView.getAdapter() == null) {
            mEquipmentCheckStateListAdapter = new EquipmentCheckStateListAdapter(getChildFragmentManager());
            mPagerView.setAdapter(mEquipmentCheckStateListAdapter);
            mTabLayout.setupWithViewPager(mPagerView);
        } else {
            mEquipmentCheckStateListAdapter.notifyDataSetChanged();
        }
        // getInt falls back to 0 when the key is absent. For example, a value of 2 selects the
        // third tab.
        int type = getArguments().getInt(PARAMETER_Type, 0);
        mPagerView.setCurrentItem(type);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    public void showSelectedEquipmentTaskStateUiAction(EquipmentTaskStateBean bean) {
        showInfo(EquipmentTaskStateHelper.getRepairStateName(bean,getActivity()));
    }

    /**
     * 内部类适配器
     */
    private class EquipmentCheckStateListAdapter extends FragmentPagerAdapter {

        /**
         * Keyed by state id rather than by position, so a state keeps its fragment even if its
         * position in the presenter's list moves.
         */
        private SparseArray<Fragment> mListFragmentSparseArray = new SparseArray<>();

        public EquipmentCheckStateListAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // For example, position 1 whose bean has state id 7 looks up key 7. On a miss it
            // builds a record list fragment for that bean and caches it under 7.
            EquipmentTaskStateBean equipmentTaskStateBean8Position = getEquipmentCheckStateBean8Position(position);
            int equipmentCheckStateId = equipmentTaskStateBean8Position.getEquipmentCheckStateId();
            Fragment equipmentCheckRecordListFragment = mListFragmentSparseArray.get(equipmentCheckStateId);
            if (equipmentCheckRecordListFragment == null){
                EquipmentTaskRecordMultiListFragment recordMultiListFragment =
                        new EquipmentTaskRecordMultiListFragment.Builder(getActivity(), equipmentTaskStateBean8Position).create();
                mListFragmentSparseArray.put(equipmentCheckStateId, recordMultiListFragment);
                return recordMultiListFragment;
            }
            return equipmentCheckRecordListFragment;
        }

        @Override
        public int getCount() {
            // The page count follows the presenter's current state list, so it must agree with
            // getEquipmentCheckStateBean8Position for every position below it.
            return presenter.getEquipmentCheckStateListSize();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return EquipmentTaskStateHelper.getRepairStateName(getEquipmentCheckStateBean8Position(position),getActivity());
        }

        private EquipmentTaskStateBean getEquipmentCheckStateBean8Position(int position) {
            return presenter.getEquipmentCheckStateBean8Position(position);
        }
    }

    private void afterDetailChange(final int defectListTargetIndex){
            // Runs 500 ms later on the Handler of the calling thread. It casts the parent fragment
            // to this class, so it needs a parent of this type.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    ((EquipmentTaskStateListFragment)getParentFragment()).go2ThirdPage(defectListTargetIndex);
                }
            };
            new Handler().postDelayed(runnable, 500);
    }

    public void go2ThirdPage(int index){
        mPagerView.setCurrentItem(index);
            // The current item is read back because ViewPager clamps the requested index into the
            // page range. When it equals index, only that page's first page is reloaded.
            int currentItem = mPagerView.getCurrentItem();
            ((EquipmentOrderMultiListFragment)mEquipmentCheckStateListAdapter.getItem(currentItem)).reLoadFirstPage();
            if (currentItem == index) return;
            ((EquipmentOrderMultiListFragment)mEquipmentCheckStateListAdapter.getItem(index)).reLoadFirstPage();
    }

    /**
     * Parcelable without state: writeToParcel writes nothing and the Parcel constructor reads
     * nothing, so unparcelling yields a fresh builder.
     */
    public static class Builder extends EquipmentTaskStateFragmentBuilder<EquipmentTaskStateListFragment>
            implements Parcelable {

        public Builder(Context context){
            super(context);
        }

        public Builder(){}

        protected Builder(Parcel in) {
        }

        @Override
        public EquipmentTaskStateListFragment create() {
            EquipmentTaskStateListFragment fragment = new EquipmentTaskStateListFragment();
            // An empty Bundle still makes getArguments non-null, so lookups of PARAMETER_Type and
            // the staff role fall back to their defaults.
            Bundle args = new Bundle();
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
        }

        /**
         * Required by Parcelable; it rebuilds a Builder through the Parcel constructor.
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
