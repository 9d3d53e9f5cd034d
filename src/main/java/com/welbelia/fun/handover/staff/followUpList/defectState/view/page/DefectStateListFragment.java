/*
 * Presents defect follow-up lists as a swipeable pager with a tab strip, with one
 * DefectMultiListFragment page for each repair state. The presenter is built from the staff role
 * in the fragment arguments and holds the state list. The pager adapter asks it for the page count
 * and for the bean at each position. Once the view exists, views are looked up and the presenter
 * is asked to update. showRepairStateListUi then builds or refreshes the adapter, puts custom icon
 * views on the tabs and picks the starting page. The nested Builder fills the argument bundle that
 * every getArguments() read here depends on, and it can travel in a Parcel.
 */
package com.welbelia.fun.handover.staff.followUpList.defectState.view.page;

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
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.fun.handover.staff.R;
import com.welbelia.fun.handover.staff.followUpList.defect.view.page.DefectMultiListFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.FulModule;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base.RepairBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base.RepairFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model.bean.RepairStateBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.presenter.DefectStateListPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.view.inter.RepairStateListView;
import com.welbelia.utils.resource.LanguageHelper;
import com.welbelia.utils.resource.SysRes;

/**
 * Serves as both the fragment and the list view interface its presenter reports to. The show*Ui
 * callbacks need mPagerView and mTabLayout, which are set only in onViewCreated.
 */
public class DefectStateListFragment extends RepairBaseFragment<RepairStateListView, DefectStateListPresenter> implements RepairStateListView {
    public static final String ARG_PageTitle = "ARG_PageTitle";

    /**
     * Returned by Builder.getPageTag, so the tag always equals this class's simple name.
     */
    public static final String PAGE_TAG = DefectStateListFragment.class.getSimpleName();
    private RepairStateListAdapter mRepairStateListAdapter;

    private LayoutInflater mLayoutInflater;
    private LinearLayoutManager mLinearLayoutManager;

    ViewPager mPagerView;
    TabLayout mTabLayout;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public DefectStateListFragment() {
    }

    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ful_defect_state_fragment_list, container, false);
    }

    @Override
    public DefectStateListPresenter createPresenter() {
        // Needs the arguments Builder.create sets. A fragment made with the bare constructor and
        // no arguments would fail here.
        String appStaffRole = getArguments().getString(Builder.ARG_AppStaffRole);
        return new DefectStateListPresenter(appStaffRole,true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The data step runs at attach time, before any view exists. It must not touch mPagerView
        // or mTabLayout.
        dataAction();
    }

    //for data
    void dataAction() {
        initArgs();
    }

    //for ui
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so getView() returns the view just inflated in onCreateView.
        uiAction();
    }

    void uiAction() {
        findViews(getView());
        initUI();
        // The update is requested last because the list callbacks use the pager and tab views
        // found just before.
        presenter.updateRepairStateList();
    }

    private void findViews(View view) {
        mPagerView = (ViewPager) view.findViewById(R.id.pagerview_ful_defect_state_fragment_list);
        mTabLayout = (TabLayout) view.findViewById(R.id.tabLayout_ful_defect_state_fragment_list);
    }

    private void initUI(){
        initViews();
        setOnInteractListener();
    }

    private void setOnInteractListener() {
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    private void initViews() {
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    /**
     * Supplies one page per repair state. Count and beans come straight from the presenter, so the
     * pages follow the presenter's current list.
     */
    private class RepairStateListAdapter extends FragmentPagerAdapter {

        /**
         * Keyed by repair state id, not by position, so a state keeps its one fragment instance
         * even if its position changes.
         */
        private SparseArray<DefectMultiListFragment> mListFragmentSparseArray = new SparseArray<>();

        public RepairStateListAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public DefectMultiListFragment getItem(int position) {
            RepairStateBean repairStateBean8Position = getRepairStateBean8Position(position);
            // A position with no bean yields null, and callers such as go2ThirdPage must handle
            // that.
            if (repairStateBean8Position == null) return null;
            int repairStateId = repairStateBean8Position.getRepairStateId();
            DefectMultiListFragment defectMultiListFragment = mListFragmentSparseArray.get(repairStateId);
            if (defectMultiListFragment == null) {
                String appStaffRole = getArguments().getString(Builder.ARG_AppStaffRole);
                // Each page gets the state bean and the same staff role this fragment was created
                // with.
                defectMultiListFragment = new DefectMultiListFragment.Builder(getActivity(), repairStateBean8Position, appStaffRole).create();
                mListFragmentSparseArray.put(repairStateId, defectMultiListFragment);
            }
            return defectMultiListFragment;
        }

        @Override
        public int getCount() {
            return presenter.getRepairStateListSize();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            RepairStateBean repairStateBean8Position = getRepairStateBean8Position(position);
            int stateNameResId = repairStateBean8Position.getStateNameResId();
            // These titles are what setupWithViewPager first puts on the tabs before custom views
            // replace them.
            return getString(stateNameResId);
        }

        private RepairStateBean getRepairStateBean8Position(int position) {
            return presenter.getRepairStateBean8Position(position);
        }

        //新增tab带图标
        public View getTabView(int position) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.ful_defect_item_state_tab, null, false);
            final TextView tvTab = (TextView) view.findViewById(R.id.tv_ful_defect_item_state_tab);
            RepairStateBean repairStateBean8Position = getRepairStateBean8Position(position);
            int stateNameResId = repairStateBean8Position.getStateNameResId();
            String text = getString(stateNameResId);

            // The bean's id is passed with the listed drawables to RepairStateBean.getObj8StateId,
            // which returns the icon for that state. The result is unboxed in setImageResource, so
            // it must not be null.
            Integer iconRes = RepairStateBean.getObj8StateId(repairStateBean8Position.getId(),
                    R.drawable.defect_selector_tab_ic_1,
                    R.drawable.defect_selector_tab_ic_1,
                    R.drawable.defect_selector_tab_ic_1,
                    R.drawable.defect_selector_tab_ic_3,
                    R.drawable.defect_selector_tab_ic_2,
                    R.drawable.defect_selector_tab_ic_1,
                    R.drawable.defect_selector_tab_ic_3,
                    R.drawable.defect_selector_tab_ic_2,
                    R.drawable.defect_selector_tab_ic_1,
                    R.drawable.defect_selector_tab_ic_3,
                    R.drawable.defect_selector_tab_ic_2,
                    R.drawable.defect_selector_tab_ic_1,
                    R.drawable.defect_selector_tab_ic_3,
                    R.drawable.defect_selector_tab_ic_2,
                    R.drawable.defect_selector_tab_ic_3,
                    R.drawable.defect_selector_tab_ic_2
            );

            tvTab.setText(text);

            ImageView ivTab = (ImageView) view.findViewById(R.id.iv_ful_defect_item_state_tab);
            // The icon's selected state is later toggled by switchStateUi, so a state-list
            // drawable can change with selection.
            ivTab.setImageResource(iconRes);

            return view;
        }
    }

    /**
     * Requires showRepairStateListUi to have created mRepairStateListAdapter. The current page
     * always reloads its first page. The target page also reloads, but only when it differs from
     * the current page. For example, with current page 0 and pagePosition 2, both page 0 and page
     * 2 reload, and the pager moves to 2.
     */
    public void go2ThirdPage(int pagePosition) {
        int currentItemPosition = mPagerView.getCurrentItem();
        RepairStateListAdapter pagerAdapter = this.mRepairStateListAdapter;
        // getItem returns the cached fragment for that state's id rather than building a new one
        // after the first call.
        DefectMultiListFragment defectMultiListFragment = pagerAdapter.getItem(currentItemPosition);
        defectMultiListFragment.reLoadFirstPage();

        if (currentItemPosition == pagePosition) return;
        mPagerView.setCurrentItem(pagePosition);
        defectMultiListFragment = pagerAdapter.getItem(pagePosition);

        if (defectMultiListFragment == null) return;
        defectMultiListFragment.reLoadFirstPage();
    }

    @Override
    public void showTitleUi(String appStaffRole) {
        // TextUtils.isEmpty treats both a missing title and "" as empty, so either one falls back
        // to the role string.
        String title = getArguments().getString(ARG_PageTitle);
        if (TextUtils.isEmpty(title)) {
            mToolBarManager.setTitle(appStaffRole);
        } else {
            //parameter有单独标题
            mToolBarManager.setTitle(title);
        }
    }

    /**
     * 设置tab切换时的ui变化
     * @param tab tab
     * @param select 是否选中
     */
    private void switchStateUi(TabLayout.Tab tab, boolean select) {
        // Tabs without a custom view, such as those before the loop in showRepairStateListUi runs,
        // are left unstyled.
        View tabView = tab.getCustomView();
        if (tabView == null) return;
        TextView tvTab = (TextView) tabView.findViewById(R.id.tv_ful_defect_item_state_tab);
        // A selected tab gets white text, and an unselected one gets colorPrimary.
        int colorResId = select ? android.R.color.white : R.color.colorPrimary;
        int color = getResources().getColor(colorResId);
        tvTab.setTextColor(color);
        ImageView ivTab = (ImageView) tabView.findViewById(R.id.iv_ful_defect_item_state_tab);
        ivTab.setSelected(select);
    }

    @Override
    public void showRepairStateListUi() {
        // A refresh only notifies the existing adapter. A first call, or a pager whose adapter was
        // cleared, builds the adapter, tab binding, tab mode and listener from scratch.
        if (mRepairStateListAdapter != null && null != mPagerView.getAdapter()) {
            mRepairStateListAdapter.notifyDataSetChanged();
        } else {
            mRepairStateListAdapter = new RepairStateListAdapter(getChildFragmentManager());
            mPagerView.setAdapter(mRepairStateListAdapter);
            mTabLayout.setupWithViewPager(mPagerView);
            mTabLayout.setupWithViewPager(mPagerView);
            // The result depends on the current language mode from FulModule. The tabs scroll only
            // when that flag is true and there are more than 3 tabs. With 5 tabs and a false flag,
            // the mode stays fixed.
            final boolean mayScrollable = LanguageHelper.chooseContentAccordingToLanguageMode(FulModule.getInstance().getLanguageMode(), false, false, true, true);
            if (mTabLayout.getTabCount() > 3 && mayScrollable) {
                mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            } else{
                mTabLayout.setTabMode(TabLayout.MODE_FIXED);
            }

            // With zero or one state, the tab strip is hidden and only the pager is visible.
            SysRes.setVisibleOrGone(mTabLayout, presenter.getRepairStateListSize() > 1);

            // The listener is added only in the build branch, so refreshes don't stack duplicate
            // listeners. Reselecting a tab reapplies the selected style.
            mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    switchStateUi(tab, true);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    switchStateUi(tab, false);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    switchStateUi(tab, true);
                }
            });
        }

        // Runs on every call, build or refresh, so each tab gets a fresh custom view built by
        // getTabView.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null){
                // Custom views are attached only after setupWithViewPager, and again after each
                // refresh. Both rebuild every tab from the adapter's titles, so views set earlier
                // are dropped.
                tab.setCustomView(mRepairStateListAdapter.getTabView(i));
            }
            // The current tab is styled by hand here. The selection listener only sees later
            // selections.
            if (i == mPagerView.getCurrentItem()){
                switchStateUi(tab, true);
            }
        }

        //选中某一项
        String appStaffRole = getArguments().getString(Builder.ARG_AppStaffRole);
        // Runs on every call, so each refresh also resets the page. Roles "14" and "8" open on the
        // first page. Any other role, including null, requests index 1.
        if ("14".equals(appStaffRole)){
            mPagerView.setCurrentItem(0);
        } else if ("8".equals(appStaffRole)){
            mPagerView.setCurrentItem(0);
        } else {
            mPagerView.setCurrentItem(1);
        }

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
    public void showSelectedRepairStateUiAction(RepairStateBean repairStateBean) {
        int stateNameResId = repairStateBean.getStateNameResId();
        // Only reports the chosen state's name resource through showInfo. The pager and tabs are
        // left unchanged.
        showInfo(stateNameResId);
    }

    private void initArgs() {
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    public static class Builder extends RepairFragmentBuilder<DefectStateListFragment> implements Parcelable {

        /**
         * Private, but the outer fragment can read it because Builder is nested. The same key is
         * used for writing in create and for every read of getArguments.
         */
        private static final String ARG_AppStaffRole = "ARG_AppStaffRole";

        private String mAppStaffRole;
        private String mPageTitle;

        public Builder(Context context, String appStaffRole, String pageTitle) {
            super(context);
            mAppStaffRole = appStaffRole;
            mPageTitle = pageTitle;
        }


        @Override
        public DefectStateListFragment create() {
            // The role and title go into the argument bundle and not into fields, so the framework
            // keeps them when it recreates the fragment.
            DefectStateListFragment fragment = new DefectStateListFragment();
            Bundle args = new Bundle();
            args.putString(ARG_AppStaffRole, mAppStaffRole);
            args.putString(ARG_PageTitle, mPageTitle);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Strings are written as role then title. The Parcel constructor must read them back
            // in that same order.
            dest.writeString(this.mAppStaffRole);
            dest.writeString(this.mPageTitle);
        }

        protected Builder(Parcel in) {
            this.mAppStaffRole = in.readString();
            this.mPageTitle = in.readString();
        }

        @Override
        public int describeContents() {
            // Zero reports that the parcel holds no file descriptors.
            return 0;
        }

        /**
         * Parcelable requires this static CREATOR field so that Builder objects can be rebuilt
         * from a Parcel.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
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
