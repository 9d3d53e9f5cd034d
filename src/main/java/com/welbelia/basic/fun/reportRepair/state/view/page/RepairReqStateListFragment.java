/*
 * Shows repair request states as tabs, with one pager page per state. A presenter supplies the
 * number of states and the bean for each position. Once the view exists, the views are bound and
 * the presenter is asked to update the list. It calls back showRepairReqStateListUi, which creates
 * the pager adapter and links it to the tab layout the first time, and only refreshes the adapter
 * after that. Each page is a MalfunctionMultiListFragment cached by state id. Builder creates the
 * fragment with empty arguments and writes no fields when parcelled.
 */
package com.welbelia.basic.fun.reportRepair.state.view.page;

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

import com.welbelia.basic.fun.reportRepair.malfunction.view.page.MalfunctionMultiListFragment;
import com.welbelia.basic.fun.reportRepair.state.model.bean.RepairReqStateBean;
import com.welbelia.basic.fun.reportRepair.state.model.repairRole.RepairRole;
import com.welbelia.basic.fun.reportRepair.state.presenter.RepairReqStateListPresenter;
import com.welbelia.basic.fun.reportRepair.state.view.base.RepairReqStateBaseFragment;
import com.welbelia.basic.fun.reportRepair.state.view.base.RepairReqStateFragmentBuilder;
import com.welbelia.basic.fun.reportRepair.state.view.inter.RepairReqStateListView;

/**
 * 简要：报修单状态列表
 */
public class RepairReqStateListFragment extends RepairReqStateBaseFragment<RepairReqStateListView, RepairReqStateListPresenter> implements RepairReqStateListView {
    /**
     * Simple class name, returned by Builder.getPageTag as this page's tag.
     */
    public final static String PAGE_TAG = RepairReqStateListFragment.class.getSimpleName();


    private LayoutInflater mLayoutInflater;
    private LinearLayoutManager mLinearLayoutManager;
    /***UI相关***/
    TabLayout mTabLayout;
    /**
     * Set in findViews and cleared by ButterKnife.unbind in onDestroyView, so it is null between
     * onDestroyView and the next onViewCreated.
     */
    ViewPager mPagerView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.welbelia.greateagle.ontolo.staff.R.layout.repair_reqstate_fragment_list, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views after the base class has torn down the view.
        ButterKnife.unbind(this);
    }

    @Override
    public RepairReqStateListPresenter createPresenter() {
        // The presenter is built with a fixed role: a constant role id and role type 1.
        RepairRole repairRole = new RepairRole() {
            @Override
            public String getRoleId() {
                return "15150B3A1F7C8F4F";
            }

            @Override
            public int getRoleType() {
                return 1;
            }
        };
        return new RepairReqStateListPresenter(repairRole);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs at attach time, before any view exists.
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding and the first data request wait for this callback, because uiAction reads
        // getView().
        uiAction();
    }

    void uiAction() {
        // Views must be bound before initUI and before the presenter update, since the update ends
        // in showRepairReqStateListUi, which uses mPagerView and mTabLayout.
        findViews(getView());
        initUI();
        /*---准备完，更新报修单状态列表---*/
        presenter.updateRepairReqStateList();
    }

    private void findViews(View rootView) {
        ButterKnife.bind(this, rootView);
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

    private void initArgs() {

    }

    @Override
    public void showTitleUi(String title) {
        mToolBarManager.setTitle(title);
    }

    @Override
    public void showRepairReqStateListUi() {
        // Reuse the adapter only when it exists and is still attached to the current pager. After
        // the view is recreated, the new pager has no adapter, so a fresh adapter is set and the
        // tabs are linked again.
        if (mRepairReqStateListAdapter != null && mPagerView.getAdapter() != null) {
            mRepairReqStateListAdapter.notifyDataSetChanged();
        } else {
            mRepairReqStateListAdapter = new RepairReqStateListAdapter(getChildFragmentManager());
            mPagerView.setAdapter(mRepairReqStateListAdapter);
            // setupWithViewPager builds the tabs from the adapter's page count and page titles.
            mTabLayout.setupWithViewPager(mPagerView);
        }
    }


    @Override
    public void showLoadingRepairReqStateListUi() {
    }

    @Override
    public void showEmptyRepairReqStateListUi() {

    }

    @Override
    public void showFailRepairReqStateListUi() {

    }

    @Override
    public void showSelectedRepairReqStateUiAction(RepairReqStateBean repairRequstStateBean) {

        // Shows the selected state's name through the base class's showInfo.
        showInfo(repairRequstStateBean.getStateName());
    }

    /**
     * Created on the first list update and kept across view recreation; showRepairReqStateListUi
     * decides whether to reuse it.
     */
    private RepairReqStateListAdapter mRepairReqStateListAdapter;

    /**
     * Pages follow the presenter's state list: the count is the list size, and each title is the
     * state name at that position.
     */
    private class RepairReqStateListAdapter extends FragmentPagerAdapter {
        /**
         * Page fragments keyed by repair request state id, not by position, so getItem returns the
         * same instance for a given state id every time.
         */
        private SparseArray<MalfunctionMultiListFragment> mListFragmentSparseArray = new SparseArray<>();


        public RepairReqStateListAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public MalfunctionMultiListFragment getItem(int position) {
            RepairReqStateBean repairReqStateBean8Position = getRepairReqStateBean8Position(position);
            int repairReqStateId = repairReqStateBean8Position.getRepairReqStateId();
            // Example: for a state with id 3, the first call builds a fragment from that state's
            // bean and stores it under 3. Any later call whose bean has id 3 returns that stored
            // fragment.
            MalfunctionMultiListFragment listFragment = mListFragmentSparseArray.get(repairReqStateId);
            if (listFragment == null) {
                listFragment = new MalfunctionMultiListFragment.Builder(getActivity(), repairReqStateBean8Position).create();
                mListFragmentSparseArray.put(repairReqStateId, listFragment);
            }

            return listFragment;
        }

        @Override
        public int getCount() {
            // Read from the presenter on each call, so notifyDataSetChanged picks up a changed
            // list size.
            return presenter.getRepairReqStateListSize();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getRepairReqStateBean8Position(position).getStateName();
        }

        private RepairReqStateBean getRepairReqStateBean8Position(int position) {
            return presenter.getRepairReqStateBean8Position(position);
        }
    }


    /**
     * As a Parcelable it writes nothing, and the Parcel constructor reads nothing, so a restored
     * Builder carries no state of its own.
     */
    public static class Builder extends RepairReqStateFragmentBuilder<RepairReqStateListFragment> implements Parcelable {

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
        public RepairReqStateListFragment create() {
            RepairReqStateListFragment repairReqStateListFragment = new RepairReqStateListFragment();
            // An empty Bundle is still set, so getArguments() on the new fragment returns a Bundle
            // rather than null.
            Bundle bundle = new Bundle();
            repairReqStateListFragment.setArguments(bundle);
            return repairReqStateListFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        public Builder(Context context) {
            super(context);
        }

        public Builder() {
        }

        protected Builder(Parcel in) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }
}
