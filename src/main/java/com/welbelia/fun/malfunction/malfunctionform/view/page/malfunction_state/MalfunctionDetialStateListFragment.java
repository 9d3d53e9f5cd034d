/*
 * Shows one malfunction as two tabs, detail and record, in a ViewPager tied to a TabLayout. The
 * page list is filled in onAttach, and the views are found in onViewCreated before the presenter
 * is asked for the state list. The first showMalfunctionStateListUi call attaches a pager adapter,
 * and later calls only notify it. That adapter builds each child page once, keyed by state id, and
 * hands it the malfunction id from the "ReportRepairId" argument and the staff role. Builder puts
 * both values into the arguments and can travel through a Parcel.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.page.malfunction_state;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.welbelia.fun.malfunction.impl.R;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionBaseFragment;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionFragmentBuilder;
import com.welbelia.fun.malfunction.malfunctionform.view.page.detail.MalfunctionDetailFragment;
import com.welbelia.fun.malfunction.malfunctionform.view.page.malfunctionremark.MalfunctionRecordFragment;
import com.welbelia.fun.malfunction.state.model.bean.MalfunctionStateBean;
import com.welbelia.fun.malfunction.state.model.bean.MalfunctionStateHelper;
import com.welbelia.fun.malfunction.state.presenter.MalfunctionStateListPresenter;
import com.welbelia.fun.malfunction.state.view.base.MalfunctionStateBaseFragment;
import com.welbelia.fun.malfunction.state.view.inter.MalfunctionStateListView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Tabs for a malfunction's detail and its record.
 *
 */

public class MalfunctionDetialStateListFragment
        extends MalfunctionStateBaseFragment<MalfunctionStateListView, MalfunctionStateListPresenter>
        implements MalfunctionStateListView {

    /**
     * Simple class name, returned by Builder.getPageTag as this page's tag.
     */
    public static final String PAGE_TAG = MalfunctionDetialStateListFragment.class.getSimpleName();

    TabLayout mTabLayout;
    ViewPager mPagerView;

    private LinearLayoutManager mLinearLayoutManager;
    private LayoutInflater mLayoutInflater;
    private MalfunctionStateListAdapter mMalfunctionStateListAdapter;
    /**
     * Tab order and count: position 0 is the detail state and position 1 the record state, so
     * getCount is 2 and getItem, getPageTitle index into this list.
     */
    private List<MalfunctionStateBean> mMalfunctionStateBeanList;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.malfunction_state_fragment_list, container, false);
    }

    @Override
    public MalfunctionStateListPresenter createPresenter() {
        String appStaffRole = getAppStaffRole();
        // The presenter gets the staff role from the fragment arguments, which Builder.create
        // stores under "appStaffRole", along with a constant true flag.
        return new MalfunctionStateListPresenter(appStaffRole, true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // mMalfunctionStateBeanList is filled here, before any view exists, because getCount and
        // getPageTitle read it once the adapter is set.
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    private void initArgs() {
        // A fresh list on every attach, so attaching again replaces the two entries instead of
        // appending and the count stays at two.
        mMalfunctionStateBeanList = new ArrayList<>();
        mMalfunctionStateBeanList.add(MalfunctionStateBean.STATEBEAN_Detial);
        mMalfunctionStateBeanList.add(MalfunctionStateBean.STATEBEAN_Record);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    void uiAction() {
        // Views must be found before the presenter request below, because the show callbacks write
        // to mTabLayout and mPagerView.
        findViews(getView());
        initUI();
        // 请求获取故障维修 提交状态列表
        presenter.updateRepairStateList();

    }

    private void findViews(View view) {
        mTabLayout = (TabLayout) view.findViewById(R.id.tabLayout_repairReqState_fragment_list);
        mPagerView = (ViewPager) view.findViewById(R.id.pagerview_repairReqState_fragment_list);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {

        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutInflater = LayoutInflater.from(getActivity());

    }

    @Override
    public void showTitleUi(String title) {
        mToolBarManager.setTitle(title);
    }

    @Override
    public void showMalfunctionStateListUi() {
        // Both checks are needed: after the view is recreated, the old adapter field survives but
        // the new ViewPager has no adapter, so the else branch attaches a fresh one instead of
        // notifying an adapter that is no longer shown.
        if (null != mMalfunctionStateListAdapter && null != mPagerView.getAdapter()) mMalfunctionStateListAdapter.notifyDataSetChanged();
        else {
            mMalfunctionStateListAdapter = new MalfunctionStateListAdapter(getChildFragmentManager());
            mPagerView.setAdapter(mMalfunctionStateListAdapter);
            mTabLayout.setupWithViewPager(mPagerView);
            // With the two fixed entries the tab count is 2, so the tabs use MODE_FIXED; only four
            // or more tabs would scroll.
            if (mTabLayout.getTabCount() > 3) mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            else mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
    }

    @Override
    public void showEmptyMalfunctionStateListUi() {
    }

    @Override
    public void showSelectedMalfunctionStateUiAction(MalfunctionStateBean mMalfunctionStateBean) {
        // Shows the selected state's display name, as resolved by MalfunctionStateHelper.
        showInfo(MalfunctionStateHelper.getRepairStateName(mMalfunctionStateBean, getActivity()));
    }

    @Override
    public void showFailMalfunctionStateListUi() {
    }

    @Override
    public void showLoadingMalfunctionStateListUi() {
    }

    private void setOnInteractListener() {
    }

    /**
     * Built with the child fragment manager, so the tab pages belong to this fragment rather than
     * to the activity.
     */
    private class MalfunctionStateListAdapter extends FragmentPagerAdapter {

        /**
         * Cache of created pages keyed by state id, not by position, so reordering the bean list
         * would still map each state to its own page.
         */
        private SparseArray<Fragment> mListFragmentSparseArray = new SparseArray<>();

        public MalfunctionStateListAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Log.d("Fragment", "Fragment" + position);
            MalfunctionStateBean mMalfunctionStateBean = getMalfunctionStateBean(position);
            int mMalfunctionStateId = mMalfunctionStateBean.getMalfunctionStateId();
            // FragmentPagerAdapter asks getItem only when its manager holds no fragment for that
            // position. The cache then returns the same instance whenever an id is asked for
            // again.
            Fragment fragment = mListFragmentSparseArray.get(mMalfunctionStateId);
            // Needs the arguments bundle set by Builder.create. Without it getArguments returns
            // null and this call throws.
            String mMalfunctionId = getArguments().getString("ReportRepairId");

            if (null == fragment) {
                MalfunctionBaseFragment createFragment;
                // Only the detail state id gives a MalfunctionDetailFragment. Any other id, the
                // record state among them, gives a MalfunctionRecordFragment, and both get the
                // same id and role.
                if ( mMalfunctionStateBean.getMalfunctionStateId() ==MalfunctionStateBean.STATEBEAN_Detial.getMalfunctionStateId()){
                    createFragment=   new MalfunctionDetailFragment.Builder(getActivity(), mMalfunctionId, getAppStaffRole()).create();
                }else {
                    createFragment=       new MalfunctionRecordFragment.Builder(getActivity(), mMalfunctionId, getAppStaffRole()).create();
                }
                fragment = createFragment;
                // Stored before returning so that a later call for the same state reuses the
                // instance.
                mListFragmentSparseArray.put(mMalfunctionStateId, createFragment);
                return fragment;
            } else return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return MalfunctionStateHelper.getRepairStateName(getMalfunctionStateBean(position), getActivity());
        }

        @Override
        public int getCount() {
            return mMalfunctionStateBeanList.size();
        }

        private MalfunctionStateBean getMalfunctionStateBean(int position) {
            return mMalfunctionStateBeanList.get(position);
        }
    }


    public static class Builder extends MalfunctionFragmentBuilder<MalfunctionDetialStateListFragment> implements Parcelable {

        private String mMalfunctionId;
        private String mAppStaffRole;

        public Builder(Context context, String mMalfunctionId, String mAppStaffRole) {
            super(context);
            this.mMalfunctionId = mMalfunctionId;
            this.mAppStaffRole = mAppStaffRole;
        }

        /**
         * No-argument form leaves the id and role null, so create() would store null arguments.
         */
        public Builder() {
        }

        @Override
        public MalfunctionDetialStateListFragment create() {
            MalfunctionDetialStateListFragment fragment = new MalfunctionDetialStateListFragment();
            Bundle args = new Bundle();
            // "ReportRepairId" is the key getItem reads. "appStaffRole" is the key the record
            // fragment's builder also uses.
            args.putString("appStaffRole", mAppStaffRole);
            args.putString("ReportRepairId", mMalfunctionId);
            fragment.setArguments(args);
            return fragment;
        }


        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written as role then id. The Parcel constructor below must read them in this same
            // order, or the two strings swap.
            dest.writeString(mAppStaffRole);
            dest.writeString(mMalfunctionId);
        }

        protected Builder(Parcel in) {
            mAppStaffRole = in.readString();
            mMalfunctionId = in.readString();
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so the flags are 0.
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
