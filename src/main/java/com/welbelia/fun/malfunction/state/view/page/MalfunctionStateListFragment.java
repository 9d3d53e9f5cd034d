/*
 * Shows the malfunction states of one staff role as ViewPager pages with matching tabs, one list
 * page per state. The Builder stores the role in the fragment arguments, and createPresenter
 * builds the presenter for that role. Once the view exists, uiAction finds the views, adds the tab
 * listener and starts the presenter's load. When the list arrives, showMalfunctionStateListUi
 * creates the pager adapter, which reads count, titles and states from the presenter and caches
 * one list fragment per state id. Selecting a tab reloads the first page of a multi list page.
 */
package com.welbelia.fun.malfunction.state.view.page;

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
import com.welbelia.fun.malfunction.malfunctionform.view.page.list.MalfunctionListFragment;
import com.welbelia.fun.malfunction.malfunctionform.view.page.list.MalfunctionMultiListFragment;
import com.welbelia.fun.malfunction.state.model.bean.MalfunctionStateBean;
import com.welbelia.fun.malfunction.state.model.bean.MalfunctionStateHelper;
import com.welbelia.fun.malfunction.state.model.repairRole.MalfunctionRole;
import com.welbelia.fun.malfunction.state.presenter.MalfunctionStateListPresenter;
import com.welbelia.fun.malfunction.state.view.base.MalfunctionStateBaseFragment;
import com.welbelia.fun.malfunction.state.view.base.MalfunctionStateFragmentBuilder;
import com.welbelia.fun.malfunction.state.view.inter.MalfunctionStateListView;

import rx.Subscription;

/**
 * 显示类型分页UI界面
 */
public class MalfunctionStateListFragment extends MalfunctionStateBaseFragment<MalfunctionStateListView, MalfunctionStateListPresenter> implements MalfunctionStateListView {

    /**
     * Page tag that the Builder returns for this fragment.
     */
    public static final String PAGE_TAG = MalfunctionStateListFragment.class.getSimpleName();
    public static final String EXTRA_MalfunctionStateListTargetIndex = "EXTRA_MalfunctionStateListTargetIndex";

    private MalfunctionStateListAdapter mMalfunctionStateListAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private LayoutInflater mLayoutInflater;
    private Subscription mSubscription;
    TabLayout mTabLayout;
    ViewPager mPagerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.malfunction_state_fragment_list, container, false);
        return view;
    }

    @Override
    public MalfunctionStateListPresenter createPresenter() {
        // The role selects both the title and the states that the presenter loads.
        String appStaffRole = getAppStaffRole();
        return new MalfunctionStateListPresenter(appStaffRole, true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs at attach time, before any view exists.
        dataAction();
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
     * Views must be found and the listener set before the load starts, because the presenter's
     * callbacks use mTabLayout and mPagerView.
     */
    void uiAction() {
        findViews(getView());
        initUI();
        presenter.updateRepairStateList();
    }

    private void findViews(View view) {
        mTabLayout = ((TabLayout) view.findViewById(R.id.tabLayout_repairReqState_fragment_list));
        mPagerView = ((ViewPager) view.findViewById(R.id.pagerview_repairReqState_fragment_list));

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
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // getItem returns the cached fragment for the tab's state, so the reload reaches
                // the page already in the pager rather than a new instance.
                if (mMalfunctionStateListAdapter.getItem(tab.getPosition()) instanceof MalfunctionMultiListFragment) {
                    ((MalfunctionMultiListFragment) mMalfunctionStateListAdapter.getItem(tab.getPosition())).reLoadFirstPage();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void showTitleUi(String title) {
        mToolBarManager.setTitle(title);
    }

    /**
     * 跳转到第三个活动页面
     */
    public void go2ThirdPage(int position) {
        mPagerView.setCurrentItem(position);
    }


    @Override
    public void showMalfunctionStateListUi() {
        // The adapter is built on the first list, or again if the pager has no adapter. Later
        // loads only notify it, and the cached fragments are kept.
        if (mMalfunctionStateListAdapter == null || mPagerView.getAdapter() == null) {
            mMalfunctionStateListAdapter = new MalfunctionStateListAdapter(getChildFragmentManager());
            mPagerView.setAdapter(mMalfunctionStateListAdapter);
            //绑定TabLayout与ViewPager
            mTabLayout.setupWithViewPager(mPagerView);

            // For example, five states give five tabs and a scrollable strip, while three or fewer
            // give fixed tabs.
            if (mTabLayout.getTabCount() > 3) {
                mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            } else {
                mTabLayout.setTabMode(TabLayout.MODE_FIXED);
            }
        } else {
            mMalfunctionStateListAdapter.notifyDataSetChanged();
        }

        // Check staff open on index 3 (the fourth state) and approval staff on index 6 (the
        // seventh state). Other roles keep the pager's current page.
        if (MalfunctionRole.ROLE_TYPE_Staff_6_Check.equals(getAppStaffRole())) {
            mPagerView.setCurrentItem(3);
        }

        if (MalfunctionRole.ROLE_TYPE_Staff_7_Approval.equals(getAppStaffRole())) {
            mPagerView.setCurrentItem(6);
        }
    }


    @Override
    public void showSelectedMalfunctionStateUiAction(MalfunctionStateBean malfunctionStateBean) {
        showInfo(MalfunctionStateHelper.getRepairStateName(malfunctionStateBean, getActivity()));
    }

    @Override
    public void showLoadingMalfunctionStateListUi() {

    }

    @Override
    public void showEmptyMalfunctionStateListUi() {

    }

    @Override
    public void showFailMalfunctionStateListUi() {

    }

    private void initArgs() {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Pager adapter whose count, titles and states are all read from the presenter at call time,
     * so the presenter's list must already be loaded.
     */
    private class MalfunctionStateListAdapter extends FragmentPagerAdapter {

        /**
         * Fragments are keyed by state id rather than by position, so each state keeps one
         * fragment instance.
         */
        private SparseArray<Fragment> mListFragmentSparseArray = new SparseArray<>();

        public MalfunctionStateListAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Log.d("Fragment", "Fragment" + position);
            MalfunctionStateBean malfunctionStateBean8Position = getMalfunctionStateBean8Position(position);
            int malfunctionStateId = malfunctionStateBean8Position.getMalfunctionStateId();

            // For example, if position 2 holds state id 5, the first call creates the fragment and
            // stores it under 5, and later calls for that state return the same one.
            Fragment listFragment = mListFragmentSparseArray.get(malfunctionStateId);
            if (listFragment == null) {
                // The not-submitted state gets a single list page, and every other state gets a
                // multi list page built with the staff role.
                if (malfunctionStateBean8Position.getMalfunctionStateId() == MalfunctionStateBean.STATEBEAN_Not_Submitted.getMalfunctionStateId()) {
                    listFragment = new MalfunctionListFragment.Builder(getActivity(), malfunctionStateBean8Position).create();

                } else {
                    listFragment = new MalfunctionMultiListFragment.Builder(getActivity(), malfunctionStateBean8Position, getAppStaffRole()).create();
                }

                mListFragmentSparseArray.put(malfunctionStateId, listFragment);
            }
            return listFragment;
        }

        @Override
        public int getCount() {
            return presenter.getMalfunctionStateListSize();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            MalfunctionStateBean malfunctionStateBean8Position = getMalfunctionStateBean8Position(position);
            // Tab titles are the state names, the same text the selection toast shows.
            return MalfunctionStateHelper.getRepairStateName(malfunctionStateBean8Position, getActivity());
        }

        private MalfunctionStateBean getMalfunctionStateBean8Position(int position) {
            return presenter.getMalfunctionStateBean8Position(position);
        }
    }

    /**
     * Builder
     */
    public static class Builder extends MalfunctionStateFragmentBuilder<MalfunctionStateListFragment> implements Parcelable {

        /**
         * The only value the Builder carries into the fragment and through a Parcel.
         */
        private String mAppStaffRole;

        public Builder(Context context, String appStaffRole) {
            super(context);

            this.mAppStaffRole = appStaffRole;
        }

        public Builder() {
        }

        @Override
        public MalfunctionStateListFragment create() {
            MalfunctionStateListFragment staffPagerFragment = new MalfunctionStateListFragment();

            Bundle arguments = new Bundle();
            // Stored under the key appStaffRole in the fragment arguments.
            arguments.putString("appStaffRole", mAppStaffRole);
            staffPagerFragment.setArguments(arguments);
            return staffPagerFragment;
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
            // Only the role is written, and the Parcel constructor must read fields in the same
            // order they are written here.
            dest.writeString(this.mAppStaffRole);
        }

        /**
         * Used by CREATOR, and reads back just the role.
         */
        protected Builder(Parcel in) {
            this.mAppStaffRole = in.readString();
        }

        /**
         * Lets Android recreate the Builder from a Parcel.
         */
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
