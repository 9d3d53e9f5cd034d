/*
 * Shows equipment check states as tabs, each backed by a paged order list fragment. Once the view
 * is created, the fragment binds the tab layout and pager, then asks the presenter to load the
 * states. The presenter's success callback returns to showEquipmentCheckStateListUi, which
 * installs or refreshes the pager adapter. The adapter reads its count, beans and titles from the
 * presenter's list by position and caches one order list fragment per state id. A nested Builder
 * writes the staff role and the initial tab index into the fragment arguments.
 */
package com.welbelia.fun.equipmentcheck.state.view.page;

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
import com.welbelia.fun.equipmentcheck.state.model.bean.EquipmentCheckStateBean;
import com.welbelia.fun.equipmentcheck.state.model.bean.EquipmentCheckStateHelper;
import com.welbelia.fun.equipmentcheck.state.presenter.EquipmentCheckStateListPresenter;
import com.welbelia.fun.equipmentcheck.state.view.base.EquipmentCheckStateBaseFragment;
import com.welbelia.fun.equipmentcheck.state.view.base.EquipmentCheckStateFragmentBuilder;
import com.welbelia.fun.equipmentcheck.state.view.inter.EquipmentCheckStateListView;

/**
 * 功能：维修单类型 选择 页面
 */
public class EquipmentCheckStateListFragment extends EquipmentCheckStateBaseFragment<EquipmentCheckStateListView, EquipmentCheckStateListPresenter>
        implements EquipmentCheckStateListView {

    /**
     * Argument key for the initial tab index; Builder stores it as an int parsed from its type
     * string.
     */
    public static final String PARAMETER_Type = "PARAMETER_Type";
    /**
     * Page tag reported by Builder.getPageTag, equal to the simple class name.
     */
    public static final String PAGE_TAG = EquipmentCheckStateListFragment.class.getSimpleName();

    @Override
    public EquipmentCheckStateListPresenter createPresenter() {
        String appStaffRole = getAppStaffRole();
        // The role comes from the base fragment and decides which states the presenter loads.
        return new EquipmentCheckStateListPresenter(appStaffRole, true);
    }

    private LayoutInflater mLayoutInflater;
    private LinearLayoutManager mLinearLayoutManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }


    TabLayout mTabLayout;
    ViewPager mPagerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(com.welbelia.greateagle.ontolo.staff.R.layout.equipment_check_state_fragment_list, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    void dataAction() {
        initArgs();
    }

    /**
     * Views must be found before updateRepairStateList runs, because the load result arrives in
     * showEquipmentCheckStateListUi, which uses the pager and tabs.
     */
    void uiAction() {
        findViews(getView());
        setOnInteractListener();
        initUI();
        presenter.updateRepairStateList();
    }

    private void findViews(View view) {
        mTabLayout = (TabLayout) view.findViewById(com.welbelia.fun.lease.impl.R.id.tabLayout_repairReqState_fragment_list);
        mPagerView = (ViewPager) view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.pagerview_repairReqState_fragment_list);
    }

    private void setOnInteractListener() {
    }

    private void initUI() {
        initViews();
    }

    private void initViews() {
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    @Override
    public void showTitleUi(String titleName) {
        mToolBarManager.setTitle(titleName);
    }

    @Override
    public void showLoadingEquipmentCheckStateListUi() {

    }

    @Override
    public void showEmptyEquipmentCheckStateListUi() {

    }

    @Override
    public void showEquipmentCheckStateListUi() {
        // A new adapter is also needed when the pager has none, as after the view is destroyed and
        // recreated while the adapter field survives. Otherwise the existing adapter is told that
        // the list changed.
        if (mEquipmentCheckStateListAdapter == null || mPagerView.getAdapter() == null) {//首次设置adapter时
            mEquipmentCheckStateListAdapter = new EquipmentCheckStateListAdapter(getChildFragmentManager());
            mPagerView.setAdapter(mEquipmentCheckStateListAdapter);
            // setupWithViewPager builds the tabs from the adapter's page titles and keeps tab and
            // page selection in step.
            mTabLayout.setupWithViewPager(mPagerView);
        }else {
            mEquipmentCheckStateListAdapter.notifyDataSetChanged();
        }


        // Runs on every successful load, so each refresh jumps back to the tab given in the
        // arguments, or to 0 when none was set.
        int initialTabIndex = getArguments().getInt(PARAMETER_Type, 0);

        mPagerView.setCurrentItem(initialTabIndex);




        // tab数量超过3个时,改为可滚动显示
        if(mEquipmentCheckStateListAdapter.getCount() > 3) {
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
    }

    private void initArgs() {
    }

    private EquipmentCheckStateListAdapter mEquipmentCheckStateListAdapter;

    @Override
    public void showSelectedEquipmentCheckStateUiAction(EquipmentCheckStateBean equipmentCheckStateBean) {
        // Shows the selected state's display name as an info message.
        showInfo(EquipmentCheckStateHelper.getRepairStateName(equipmentCheckStateBean, getActivity()));
    }

    private void afterDetailChange(int defectListTargetIndex) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                EquipmentCheckStateListFragment repairReqStateListFragment = (EquipmentCheckStateListFragment) getParentFragment();
                repairReqStateListFragment.go2ThirdPage(defectListTargetIndex);
            }
        };
        new Handler().postDelayed(runnable, 500);
    }

    /**
     * Moves the pager to the given index and makes the order list there reload its first page. The
     * current item is read back because it can differ from the requested index; in that case both
     * the page shown and the requested page are reloaded. The casts hold because getItem only
     * creates EquipmentOrderMultiListFragment instances.
     */
    public void go2ThirdPage(int defectListTargetIndex) {
        mPagerView.setCurrentItem(defectListTargetIndex);
        int currentItem = mPagerView.getCurrentItem();
        ((EquipmentOrderMultiListFragment)mEquipmentCheckStateListAdapter.getItem(currentItem)).reLoadFirstPage();
        if (currentItem != defectListTargetIndex) ((EquipmentOrderMultiListFragment)mEquipmentCheckStateListAdapter.getItem(defectListTargetIndex)).reLoadFirstPage();
    }

    @Override
    public void showFailEquipmentCheckStateListUi() {
    }

    private class EquipmentCheckStateListAdapter extends FragmentPagerAdapter {
        /**
         * Fragments are keyed by state id, not by position, so a state keeps its fragment when a
         * refreshed list moves it to another position.
         */
        private SparseArray<Fragment> mListFragmentSparseArray = new SparseArray<>();

        public EquipmentCheckStateListAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the cached fragment for this state's id; on a miss, builds an order list
            // fragment for the bean and role and caches it, so later calls get the same instance.
            EquipmentCheckStateBean equipmentCheckStateBean = getEquipmentCheckStateBean8Position(position);
            int equipmentCheckStateId = equipmentCheckStateBean.getEquipmentCheckStateId();
            Fragment fragment = mListFragmentSparseArray.get(equipmentCheckStateId);
            if (fragment == null) {
                EquipmentOrderMultiListFragment equipmentOrderMultiListFragment = new EquipmentOrderMultiListFragment.Builder(getActivity(), equipmentCheckStateBean, getAppStaffRole()).create();
                mListFragmentSparseArray.put(equipmentCheckStateId, equipmentOrderMultiListFragment);
                return equipmentOrderMultiListFragment;
            } else {
                return fragment;
            }
        }

        private EquipmentCheckStateBean getEquipmentCheckStateBean8Position(int position) {
            return presenter.getEquipmentCheckStateBean8Position(position);
        }

        @Override
        public int getCount() {
            // Delegates to the presenter's list size; the adapter is created only after a
            // successful load, so the list is set by then.
            return presenter.getEquipmentCheckStateListSize();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles use the same state-name helper as the selection message.
            return EquipmentCheckStateHelper.getRepairStateName(getEquipmentCheckStateBean8Position(position), getActivity());
        }
    }

    /**
     * Builds the list fragment from a staff role and a tab index given as a numeric string. It is
     * Parcelable and carries only these two strings.
     */
    public static class Builder extends EquipmentCheckStateFragmentBuilder<EquipmentCheckStateListFragment> implements Parcelable {
        private String mAppStaffRole;
        private String type;

        public Builder(Context context, String appStaffRole, String type) {
            super(context);
            mAppStaffRole = appStaffRole;
            this.type = type;
        }

        public Builder() {
            super();
        }

        @Override
        public EquipmentCheckStateListFragment create() {
            EquipmentCheckStateListFragment fragment = new EquipmentCheckStateListFragment();
            Bundle args = new Bundle();
            args.putString("PARAMETER_AppStaffRole", mAppStaffRole);
            // type must be a decimal integer string: "2" gives tab index 2, while null or
            // non-numeric text makes Integer.parseInt throw NumberFormatException.
            args.putInt(PARAMETER_Type, Integer.parseInt(type));
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The fields are written in this order and must be read back in the same order by the
            // Parcel constructor.
            dest.writeString(this.mAppStaffRole);
            dest.writeString(this.type);
        }

        /**
         * A rebuilt builder has no Context, because none is written to the parcel; it goes through
         * the superclass no-argument constructor.
         */
        protected Builder(Parcel in) {
            this.mAppStaffRole = in.readString();
            this.type = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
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
