/*
 * Shows the pre-handover defect lists as a tabbed pager with one page per defect state. The
 * presenter is built from the staff role and supplies the state count and the state bean for each
 * position. After the view is created the fragment asks the presenter to update the state list.
 * Through the view interface it implements, showPreDefectStateListUi builds or refreshes the pager
 * adapter, puts an icon-and-text view on each tab and picks the starting page from the role. The
 * inner adapter keeps one list fragment per state id, and the Builder carries the role as a
 * parcelable that ends up in the fragment's arguments.
 */
package com.welbelia.prehandover.defectstate.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.fun.prehandover.defect.view.base.PreDefectBaseFragment;
import com.welbelia.fun.prehandover.defect.view.base.PreDefectFragmentBuilder;
import com.welbelia.fun.prehandover.defectState.model.bean.PreDefectStateBean;
import com.welbelia.fun.prehandover.defectState.model.defectRole.PrehandoverRoleHelper;
import com.welbelia.fun.prehandover.defectState.presenter.PreDefectStateListPresenter;
import com.welbelia.fun.prehandover.defectState.view.inter.PreDefectStateListView;
import com.welbelia.kdc.uppereast.staff.fun.prehandover.R;
import com.welbelia.prehandover.defect.page.PreDefectMultiListFragment;
import com.welbelia.utils.resource.SysRes;

public class PreDefectStateListFragment extends PreDefectBaseFragment<PreDefectStateListView, PreDefectStateListPresenter> implements PreDefectStateListView {
    /**
     * Simple class name, handed out by Builder.getPageTag.
     */
    public static final String PAGE_TAG = PreDefectStateListFragment.class.getSimpleName();
    /**
     * Assigned in onCreateView from the inflated layout, so they exist before onViewCreated runs
     * uiAction.
     */
    TabLayout mTabLayout;
    ViewPager mPagerView;
    /**
     * Stays null until the first showPreDefectStateListUi call; go2ThirdPage and
     * showPreDefectStaffCreatorAfter read it and expect it to be set by then.
     */
    private PreDefectStateListAdapter mPreDefectStateListAdapter;

    private LinearLayoutManager mLinearLayoutManager;
    private LayoutInflater mLayoutInflater;


    public PreDefectStateListFragment() {
    }

    /*
        生命周期
     *********************************************************************************************
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made by findViews in uiAction.
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here; the view is returned and the framework attaches it.
        View inflate = inflater.inflate(R.layout.prehandover_defect_state_fragment_list, container, false);
        mTabLayout = (TabLayout) inflate.findViewById(R.id.tabLayout_prehandover_defect_state_fragment_list);
        mPagerView = (ViewPager) inflate.findViewById(R.id.pagerview_prehandover_defect_state_fragment_list);
        return inflate;
    }

    /*
        属性
     *********************************************************************************************
     */

    @Override
    public PreDefectStateListPresenter createPresenter() {
        // The same role is also given to every page fragment the adapter builds.
        String appStaffRole = getAppStaffRole();
        return new PreDefectStateListPresenter(appStaffRole, true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        //数据控制
        dataAction();
    }

    /*界面Ui事件处理*/
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();// 界面UI控制
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        findViews(getView());
        initUI();
        // Runs after the views are found and initialised, because showPreDefectStateListUi works
        // on mPagerView and mTabLayout.
        presenter.updatePreDefectStateList();
    }

    private void findViews(View view) {
        // Binds against the view returned by getView(), so it only works once onCreateView has
        // returned.
        ButterKnife.bind(this, view);
    }

    private void initUI() {
        // 初始化视图
        initViews();
        // 初始化控制事件
        setOnInteractListener();
    }

    private void initViews() {
        //表格
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void initArgs() {
    }

    private void setOnInteractListener() {

    }

    /**
     * Always reloads the page that is showing, and also switches to and reloads index when it
     * differs. For example, on page 0, go2ThirdPage(2) reloads page 0, moves to page 2 and reloads
     * it, while go2ThirdPage(0) only reloads page 0. Any exception from the target lookup, such as
     * the presenter having no bean at index, is printed and then ignored.
     */
    public void go2ThirdPage(int index) {
        int currentItem = mPagerView.getCurrentItem();

        PreDefectMultiListFragment item = mPreDefectStateListAdapter.getItem(currentItem);
        item.reLoadFirstPage();

        if (currentItem != index) {
            mPagerView.setCurrentItem(index);

            try {
                item = mPreDefectStateListAdapter.getItem(index);
                item.reLoadFirstPage();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /*
        View视图 PreDefectStateListView 接口实现
     *********************************************************************************************
     */

    @Override
    public void showTitleUi(final String titleStr) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                showTitleUiLater(titleStr);
            }
        };
        // The Handler is bound to the calling thread's looper, and the toolbar title changes half
        // a second later, not at once.
        new Handler().postDelayed(runnable, 500);
    }

    private void showTitleUiLater(String titleStr) {

        getToolBarManager().setTitle(titleStr);

    }

    private void showPreDefectStaffCreatorAfter() {
        // Reloads the first tab's list; getItem builds and caches that fragment if it does not
        // exist yet.
        PreDefectMultiListFragment item = mPreDefectStateListAdapter.getItem(0);
        if (item != null) {
            item.reLoadFirstPage();
        }
    }

    /**
     * 显示状态列表
     */
    @Override
    public void showPreDefectStateListUi() {

        // The first call builds the adapter and the tabs. Later calls refresh the page count
        // from the presenter; both then set the custom tab views, since TabLayout rebuilds its tabs.
        if (mPreDefectStateListAdapter != null && mPagerView.getAdapter() != null) {
            // Refresh path: the pager asks getCount again and picks up a changed number of states.
            mPreDefectStateListAdapter.notifyDataSetChanged();
        } else {
            // The child fragment manager makes the page fragments children of this fragment.
            mPreDefectStateListAdapter = new PreDefectStateListAdapter(getChildFragmentManager());
            mPagerView.setAdapter(mPreDefectStateListAdapter);
            // Creates one tab per page, titled by getPageTitle; the tab bar's visibility and the
            // listener below are set up only on this first build.
            mTabLayout.setupWithViewPager(mPagerView);

            //1 多于一个状态时才显示标签栏
            SysRes.setVisibleOrGone(mTabLayout, presenter.getPreDefectStateListSize() > 1);

            //3 切换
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
                    // A reselected tab is styled as selected again.
                    switchStateUi(tab, true);
                }
            });

        }

        //2 对每列状态选择图标更新
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tabAt = mTabLayout.getTabAt(i);

            if (tabAt != null) {
                // A new tab view is inflated for each tab on every call, replacing the one set
                // before.
                View tabView = mPreDefectStateListAdapter.getTabView(i);
                tabAt.setCustomView(tabView);
            }

            // The selection listener only reacts to later changes, so the tab that is selected now
            // has to be styled here by hand.
            if (i == mPagerView.getCurrentItem()) {
                switchStateUi(tabAt, true);
            }
        }

        // The helper chooses the start page from the role, given the values 0, 1, 1, 0. Because
        // the pager is moved there on every call, a refresh also resets the selected page.
        // ViewPager clamps an index past the last page.
        int index = PrehandoverRoleHelper.getObj8RoleType(getAppStaffRole(), 0, 1,
                1, 0);
        mPagerView.setCurrentItem(index);

    }

    /**
     * Selected tabs get white text, unselected ones the primary colour. The icon's selected state
     * lets its selector drawable change. Tabs without a custom view, such as those just made by
     * setupWithViewPager, are left alone.
     */
    private void switchStateUi(TabLayout.Tab tab, boolean isSelected) {
        View customView = tab.getCustomView();
        if (customView == null) return;

        TextView titleView = (TextView) customView.findViewById(R.id.tv_prehandover_defect_item_state_tab);
        int titleColorId = isSelected ? android.R.color.white : R.color.colorPrimary;
        titleView.setTextColor(getResources().getColor(titleColorId));


        ImageView avatarView = (ImageView) customView.findViewById(R.id.iv_prehandover_defect_item_state_tab);
        avatarView.setSelected(isSelected);
    }

    /**
     * 显示选择状态提示
     */

    @Override
    public void showSelectedPreDefectStateUiAction(PreDefectStateBean preDefectStateBean) {
        // Shows the chosen state's name as an info message.
        int stateNameResId = preDefectStateBean.getStateNameResId();
        showInfo(stateNameResId);
    }

    @Override
    public void showEmptyPreDefectStateListUi() {

    }

    @Override
    public void showFailPreDefectStateListUi() {

    }

    @Override
    public void showLoadingPreDefectStateListUi() {

    }

    private class PreDefectStateListAdapter extends FragmentPagerAdapter {

        /**
         * Keyed by state id, not position, so each state keeps the same fragment instance even if
         * its position in the presenter's list changes.
         */
        private SparseArray<PreDefectMultiListFragment> mListFragmentSparseArray = new SparseArray<>();

        public PreDefectStateListAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public PreDefectMultiListFragment getItem(int position) {
            // Position maps to a bean through the presenter. The bean's state id is the cache key,
            // and on a miss a new list fragment is built for that bean and role and then stored.
            // Calling this directly, as go2ThirdPage does, returns the same instance the pager
            // uses.
            PreDefectStateBean preDefectStateBean = getPreDefectStateBean8Position(position);
            int state = preDefectStateBean.getPreDefectStateId();
            PreDefectMultiListFragment preDefectMultiListFragment = mListFragmentSparseArray.get(state);

            if (preDefectMultiListFragment == null) {
                String role = getAppStaffRole();
                PreDefectMultiListFragment.Builder listFragmentBuilder = new PreDefectMultiListFragment.Builder(getActivity(), preDefectStateBean, role);
                PreDefectMultiListFragment create = listFragmentBuilder.create();

                mListFragmentSparseArray.put(state, create);
                return create;
            } else {
                return preDefectMultiListFragment;
            }
        }

        @Override
        public int getCount() {
            // Read from the presenter on every call, which is what lets notifyDataSetChanged
            // change the page count.
            return presenter.getPreDefectStateListSize();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            PreDefectStateBean preDefectStateBean = getPreDefectStateBean8Position(position);
            int stateNameId = preDefectStateBean.getStateNameResId();
            // The state's name string; it titles the tab until the custom view from getTabView
            // replaces it.
            return getString(stateNameId);

        }

        private PreDefectStateBean getPreDefectStateBean8Position(int position) {
            return presenter.getPreDefectStateBean8Position(position);

        }

        /**
         * 自主布局
         */
        public View getTabView(int position) {
            // Inflated with no parent, so the layout's root parameters are not applied until
            // TabLayout adds it.
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.prehandover_defect_item_state_tab, null, false);

            //文字
            TextView title = (TextView) inflate.findViewById(R.id.tv_prehandover_defect_item_state_tab);
            PreDefectStateBean preDefectStateBean2Position = getPreDefectStateBean8Position(position);
            int stateNameResId = preDefectStateBean2Position.getStateNameResId(); //文字
            String stateNameStr = getString(stateNameResId);
            // The icon comes from the bean's id, with getObj8StateId picking one of the listed
            // selector drawables.
            int avatarResId = PreDefectStateBean.getObj8StateId(preDefectStateBean2Position.getId(),
                    R.drawable.defect_selector_tab_ic_1, R.drawable.defect_selector_tab_ic_1,
                    R.drawable.defect_selector_tab_ic_3, R.drawable.defect_selector_tab_ic_2,
                    R.drawable.defect_selector_tab_ic_1, R.drawable.defect_selector_tab_ic_3,
                    R.drawable.defect_selector_tab_ic_2, R.drawable.defect_selector_tab_ic_1,
                    R.drawable.defect_selector_tab_ic_3, R.drawable.defect_selector_tab_ic_2);
            title.setText(stateNameStr);

            //图标
            ImageView iv = (ImageView) inflate.findViewById(R.id.iv_prehandover_defect_item_state_tab);
            // A selector drawable, so switchStateUi can change it with setSelected.
            iv.setImageResource(avatarResId);

            return inflate;
        }
    }


    /**
     * Parcelable factory that produces a PreDefectStateListFragment for a given staff role.
     */
    public static class Builder extends PreDefectFragmentBuilder<PreDefectStateListFragment> implements Parcelable {
        private String mAppStaffRole;

        public Builder(Context context, String appStaffRole) {
            super(context);
            mAppStaffRole = appStaffRole;

        }

        @Override
        public PreDefectStateListFragment create() {
            PreDefectStateListFragment f = new PreDefectStateListFragment();
            Bundle args = new Bundle();
            // The role travels to the new fragment only through this arguments key.
            args.putString("ARG_AppStaffRole", mAppStaffRole);

            f.setArguments(args);
            return f;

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
            // Only the role is written here and read back by the Parcel constructor. The context
            // given to the other constructor is not part of the parcel.
            dest.writeString(this.mAppStaffRole);
        }

        protected Builder(Parcel in) {
            this.mAppStaffRole = in.readString();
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
