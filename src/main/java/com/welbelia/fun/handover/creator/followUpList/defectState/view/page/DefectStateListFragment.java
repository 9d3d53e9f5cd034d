/*
 * Shows a tabbed pager with one page per repair state for a given building, floor and unit. A
 * parcelable Builder carries those three strings into the fragment's arguments. On view creation
 * the fragment finds its tab layout and pager, then asks the presenter to load the state list. The
 * presenter answers through showRepairStateListUi, which attaches an adapter whose page count,
 * titles and page contents all come from the presenter's list. Each page is a
 * DefectMultiListFragment built once per repair state id and then reused.
 */
package com.welbelia.fun.handover.creator.followUpList.defectState.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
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

import com.welbelia.fun.handover.creator.followUpList.defect.view.page.DefectMultiListFragment;
import com.welbelia.hongkong.wheelock.capri.fun.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base.RepairBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base.RepairFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model.bean.RepairStateBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.presenter.DefectStateListPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.view.inter.RepairStateListView;

public class DefectStateListFragment
        extends RepairBaseFragment<RepairStateListView, DefectStateListPresenter>
        implements RepairStateListView {
    /**
     * Builder.getPageTag returns this, so the tag always equals the simple class name.
     */
    public static final String PAGE_TAG =
            DefectStateListFragment.class.getSimpleName();

    private LayoutInflater mLayoutInflater;

    TabLayout mTabLayout;
    ViewPager mPagerView;

    private RepairStateListAdapter mRepairStateListAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Builder holds the location strings and can itself be written to a Parcel, so it can be
     * passed on and rebuilt before create is called.
     */
    public static class Builder extends RepairFragmentBuilder<DefectStateListFragment> implements
            Parcelable {

        private String mBuilding;
        private String mFloor;
        private String mUnit;

        public Builder(Context context, String building, String floor, String unit) {
            super(context);
            this.mBuilding = building;
            this.mFloor = floor;
            this.mUnit = unit;
        }

        @Override
        public DefectStateListFragment create() {
            DefectStateListFragment fragment = new DefectStateListFragment();
            Bundle args = new Bundle();
            // Each location string is stored under its own fixed key, so every new fragment starts
            // with its location in its arguments.
            args.putString("ARG_Building", mBuilding);
            args.putString("ARG_Floor", mFloor);
            args.putString("ARG_Unit", mUnit);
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
            // The write order must match the read order in Builder(Parcel); swapping either side
            // would mix up building, floor and unit.
            dest.writeString(this.mBuilding);
            dest.writeString(this.mFloor);
            dest.writeString(this.mUnit);
        }

        /**
         * Leaves all three strings null, so create then stores null under each argument key.
         */
        public Builder() {
        }

        protected Builder(Parcel in) {
            this.mBuilding = in.readString();
            this.mFloor = in.readString();
            this.mUnit = in.readString();
        }

        public static final Parcelable.Creator<Builder> CREATOR =
                new Parcelable.Creator<Builder>() {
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView, so view bindings are released once the base class has
        // finished tearing down the view.
        ButterKnife.unbind(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ful_creator_defect_reqstate_fragment_list, container, false);
    }

    @Override
    public DefectStateListPresenter createPresenter() {
        return new DefectStateListPresenter("13", false);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs at attach time, before any view exists, so nothing here may touch mTabLayout or
        // mPagerView.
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
        findViews(getView());
        initUI();
        // The load is requested only after findViews, because the presenter's callback
        // showRepairStateListUi uses mPagerView and mTabLayout.
        presenter.updateRepairStateList();
    }


    private void findViews(View view) {
        this.mTabLayout = (TabLayout) view.findViewById(R.id.tabLayout_repairReqState_fragment_list);
        this.mPagerView = (ViewPager) view.findViewById(R.id.pagerview_repairReqState_fragment_list);
    }


    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {

    }


    @Override
    public void showTitleUi(String title) {
        // mToolBarManager comes from the base class; the presenter supplies the title text.
        this.mToolBarManager.setTitle(title);
    }

    @Override
    public void showRepairStateListUi() {
        // A new adapter is built on the first result, or when the pager has lost its adapter after
        // the view was recreated. Otherwise the existing adapter only refreshes its count and
        // titles. setupWithViewPager builds the tabs from getPageTitle.
        if (mRepairStateListAdapter == null || mPagerView.getAdapter() == null) {
            mRepairStateListAdapter = new RepairStateListAdapter(getChildFragmentManager());
            mPagerView.setAdapter(mRepairStateListAdapter);
            mTabLayout.setupWithViewPager(mPagerView);
        } else {
            mRepairStateListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showSelectedRepairStateUiAction(RepairStateBean repairStateBean) {
        // The state's name resource id is shown through the base class's showInfo.
        showInfo(repairStateBean.getStateNameResId());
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


    private void initArgs() {

    }

    /**
     * Supplies the pager's pages from the presenter's repair state list and creates each page
     * fragment through its Builder.
     */
    private class RepairStateListAdapter extends FragmentPagerAdapter {

        // Page fragments cached by repair state id
        private SparseArray<DefectMultiListFragment> mListFragmentSparseArray;

        public RepairStateListAdapter(FragmentManager fm) {
            super(fm);
            // A fresh cache is made for each adapter, so building a new adapter in
            // showRepairStateListUi also drops the old pages.
            mListFragmentSparseArray = new SparseArray<>();
        }

        @Override
        public DefectMultiListFragment getItem(int position) {
            // The cache is keyed by state id, not by position. For example, with ids 3 and 7 at
            // positions 0 and 1, getItem(1) creates the page for id 7 and stores it under key 7; a
            // later call returns that same fragment.
            RepairStateBean stateBean = getRepairStateBean8Position(position);
            int repairStateId = stateBean.getRepairStateId();
            DefectMultiListFragment listFragment = mListFragmentSparseArray.get(repairStateId);
            if (listFragment == null) {
                String building = getBuilding();
                String floor = getFloor();
                String unit = getUnit();
                listFragment = new DefectMultiListFragment.Builder(getActivity(), stateBean,
                        building, floor, unit).create();
                mListFragmentSparseArray.put(repairStateId, listFragment);
            }
            return listFragment;
        }

        @Override
        public int getCount() {
            // The count is read live from the presenter, so a size of zero gives no pages and no
            // tabs.
            return presenter.getRepairStateListSize();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            RepairStateBean repairStateBean = getRepairStateBean8Position(position);
            int stateNameResId = repairStateBean.getStateNameResId();
            // The tab title is the resolved string for the state's name resource.
            return getString(stateNameResId);
        }

        /**
         * Position lookup is left to the presenter, so the titles and pages follow its list order.
         */
        private RepairStateBean getRepairStateBean8Position(int position) {
            return presenter.getRepairStateBean8Position(position);
        }
    }
}
