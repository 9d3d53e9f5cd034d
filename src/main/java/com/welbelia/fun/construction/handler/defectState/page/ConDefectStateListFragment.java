/*
 * Shows defect states as tabs over a pager, with one ConDefectMultiListFragment page per state.
 * The presenter is built with the staff role and owns the state list. The inner adapter asks it
 * for the count and for the state at each position, and the presenter calls back into the view
 * methods here. Once the views are bound, uiAction asks the presenter to load the list.
 * showConDefectStateListUi then creates or refreshes the adapter and the custom tab views, and
 * switchStateUi restyles tabs as the selection changes.
 */
package com.welbelia.fun.construction.handler.defectState.page;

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

import com.welbelia.fun.construction.defect.view.base.ConDefectBaseFragment;
import com.welbelia.fun.construction.defect.view.base.ConDefectFragmentBuilder;
import com.welbelia.fun.construction.defectState.model.bean.ConDefectStateBean;
import com.welbelia.fun.construction.defectState.presenter.ConDefectStateListPresenter;
import com.welbelia.fun.construction.defectState.view.inter.ConDefectStateListView;
import com.welbelia.fun.construction.handler.defect.page.ConDefectMultiListFragment;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.resource.SysRes;

public class ConDefectStateListFragment
        extends ConDefectBaseFragment<ConDefectStateListView, ConDefectStateListPresenter>
        implements ConDefectStateListView
{

    /**
     * Tag that Builder.getPageTag returns.
     */
    public static final String PAGE_TAG = ConDefectStateListFragment.class.getSimpleName();

    /**
     * These fields are assigned by the generated ViewBinder in the same package, so they are
     * package-private.
     */
    TabLayout mTabLayout;
    ViewPager mPagerView;

    /**
     * Created by the first showConDefectStateListUi call and null before it. go2ThirdPage and
     * showConDefectStaffCreatorAfter dereference it, so they need the list to have been shown.
     */
    private ConDefectStateListAdapter mConDefectStateListAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private LayoutInflater mLayoutInflater;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.construction_defect_state_fragment_list, container, false);
        // Nothing is bound here; findViews binds the views in onViewCreated.
        return rootView;
    }

    @Override
    public ConDefectStateListPresenter createPresenter() {
        String appStaffRole = getAppStaffRole();
        // The same role reaches each page's builder in the adapter's getItem.
        return new ConDefectStateListPresenter(appStaffRole,true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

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
        View rootView = getView();

        findViews(rootView);
        initUI();
        // The load is requested only after binding, because the list callbacks such as
        // showConDefectStateListUi use mPagerView and mTabLayout.
        presenter.updateConDefectStateList();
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

    /**
     * Reloads the page currently shown; if pageIndex differs, it moves the pager there and reloads
     * that page too. Example: on page 0 with pageIndex 2, page 0 reloads, the pager moves to 2,
     * and page 2 reloads. With pageIndex 0, only page 0 reloads. An exception from the second
     * lookup or reload is printed and swallowed, but one from the first is not caught.
     */
    public void go2ThirdPage(int pageIndex) {
        int selectedPagerIndex = mPagerView.getCurrentItem();
        // getItem returns the fragment cached for that position's state id, creating and caching
        // one if none exists.
        ConDefectMultiListFragment selectedFm = mConDefectStateListAdapter.getItem(selectedPagerIndex);
        selectedFm.reLoadFirstPage();

        if (selectedPagerIndex != pageIndex) {
            mPagerView.setCurrentItem(pageIndex);

            try {
                ConDefectMultiListFragment defectMultiListFragment = mConDefectStateListAdapter.getItem(pageIndex);
                defectMultiListFragment.reLoadFirstPage();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showTitleUi(final String titleStr) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                showTitleUiLater(titleStr);
            }
        };

        // The title is applied half a second later. A no-argument Handler posts to the calling
        // thread's Looper, so this must be called on a thread that has one.
        new Handler().postDelayed(task, 500);
    }

    private void showTitleUiLater(String titleStr) {
        getToolBarManager().setTitle(titleStr);
    }

    /**
     * Reloads the list on the first tab's page; it needs the adapter to exist.
     */
    private void showConDefectStaffCreatorAfter() {
        ConDefectMultiListFragment defectMultiListFragment = mConDefectStateListAdapter.getItem(0);
        if (defectMultiListFragment != null) {
            defectMultiListFragment.reLoadFirstPage();
        }
    }

    @Override
    public void showConDefectStateListUi() {
        // The first call builds the adapter, tabs and listener. Later calls notify, which rebuilds
        // the tabs, so visibility and custom tab views are set again. The listener is added once.
        if (mConDefectStateListAdapter != null && mPagerView.getAdapter() != null) {
            mConDefectStateListAdapter.notifyDataSetChanged();
            // Tabs are shown only when there are two or more states; with a single state, only its
            // page is visible.
            SysRes.setVisibleOrGone(mTabLayout, presenter.getConDefectStateListSize() > 1);
            for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = mTabLayout.getTabAt(i);
                if (tab != null) {
                    tab.setCustomView(mConDefectStateListAdapter.getTabView(i));
                    switchStateUi(tab, i == mPagerView.getCurrentItem());
                }
            }
        } else {
            // The child fragment manager scopes the page fragments to this fragment.
            mConDefectStateListAdapter = new ConDefectStateListAdapter(getChildFragmentManager());
            mPagerView.setAdapter(mConDefectStateListAdapter);
            // setupWithViewPager creates one tab per adapter page, titled with getPageTitle; the
            // loop below then replaces each tab's content with a custom view.
            mTabLayout.setupWithViewPager(mPagerView);

            boolean isConDefectStateListShowBarVisible = presenter.getConDefectStateListSize() > 1;
            SysRes.setVisibleOrGone(mTabLayout, isConDefectStateListShowBarVisible);

            for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = mTabLayout.getTabAt(i);
                if (tab != null) {
                    tab.setCustomView(mConDefectStateListAdapter.getTabView(i));
                }
                // Only the current page's tab starts in selected style. The others keep the
                // layout's default look until the listener restyles them.
                if (i == mPagerView.getCurrentItem()) {
                    switchStateUi(tab, true);
                }
            }
            // Selecting or reselecting a tab applies the selected style; leaving a tab applies the
            // unselected style.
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
    }

    /**
     * Tabs without a custom view are skipped. When selected, the text turns white and the icon
     * gets the selected state. When unselected, the text uses colorPrimary and the icon's selected
     * state is cleared.
     */
    private void switchStateUi(TabLayout.Tab tab, boolean isSelected) {
        View customView = tab.getCustomView();
        if (customView == null) return;

        TextView tabTextTv = (TextView) customView.findViewById(R.id.tv_construction_defect_item_state_tab);
        int textColorResId = isSelected ? android.R.color.white : com.welbelia.fun.construction.R.color.colorPrimary;
        tabTextTv.setTextColor(getResources().getColor(textColorResId));

        ImageView headIconImgv = (ImageView) customView.findViewById(R.id.iv_construction_defect_item_state_tab);
        headIconImgv.setSelected(isSelected);
    }

    @Override
    public void showEmptyConDefectStateListUi() {
    }

    @Override
    public void showLoadingConDefectStateListUi() {
    }

    @Override
    public void showFailConDefectStateListUi() {
    }

    @Override
    public void showSelectedConDefectStateUiAction(ConDefectStateBean state) {
        // Passes the chosen state's name resource id to showInfo.
        showInfo(state.getStateNameResId());
    }

    private void initArgs() {
    }

    private void setOnInteractListener() {
    }


    /**
     * Pages are cached in a SparseArray keyed by state id, not by position, so a state keeps its
     * fragment if it moves to a different position. Two positions with the same state id would
     * share one fragment. The count and the state at each position come from the presenter on
     * every call, so notifyDataSetChanged picks up a changed list.
     */
    private class ConDefectStateListAdapter extends FragmentPagerAdapter {
        private SparseArray<ConDefectMultiListFragment> mListFragmentSparseArray = new SparseArray<ConDefectMultiListFragment>();

        public ConDefectStateListAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public ConDefectMultiListFragment getItem(int position) {
            ConDefectStateBean conDefectState = getConDefectStateBean8Position(position);
            int conDefectStateId = conDefectState.getConDefectStateId();
            ConDefectMultiListFragment cachedDefectListFragments = mListFragmentSparseArray.get(conDefectStateId);
            if (cachedDefectListFragments == null) {
                String appStaffRole = getAppStaffRole();
                ConDefectMultiListFragment newDefectListFragment = new ConDefectMultiListFragment.Builder(getActivity(), conDefectState, appStaffRole).create();
                mListFragmentSparseArray.put(conDefectStateId, newDefectListFragment);
                return newDefectListFragment;
            } else {
                return cachedDefectListFragments;
            }
        }

        @Override
        public int getCount() {
            // This count also sets how many tabs setupWithViewPager creates.
            return presenter.getConDefectStateListSize();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            ConDefectStateBean conDefectStateBean = getConDefectStateBean8Position(position);
            int stateNameResId = conDefectStateBean.getStateNameResId();
            // The title is the state's name string resource, the same text that getTabView shows.
            String stateNameStr = getString(stateNameResId);
            return stateNameStr;
        }

        private ConDefectStateBean getConDefectStateBean8Position(int position) {
            return presenter.getConDefectStateBean8Position(position);
        }

        /**
         * Inflates a new tab view on every call, filled with the state's name and an icon picked
         * by state id. showConDefectStateListUi therefore builds fresh views each time it runs.
         */
        public View getTabView(int position) {
            View headView = LayoutInflater.from(getActivity()).inflate(R.layout.construction_defect_item_state_tab, null, false);
            TextView tabStateTextTv = (TextView) headView.findViewById(R.id.tv_construction_defect_item_state_tab);

            ConDefectStateBean conDefectStateBean = getConDefectStateBean8Position(position);
            int stateNameResId = conDefectStateBean.getStateNameResId();
            String stateNameStr = getString(stateNameResId);

            // ConDefectStateBean.getObj8StateId chooses one of the drawables listed after the id,
            // based on that id.
            int selectorIconResId = ConDefectStateBean.getObj8StateId(conDefectStateBean.getId(),
                    com.welbelia.fun.lease.impl.R.drawable.defect_selector_tab_ic_1, com.welbelia.fun.lease.impl.R.drawable.defect_selector_tab_ic_1, com.welbelia.fun.lease.impl.R.drawable.defect_selector_tab_ic_3, R.drawable.defect_selector_tab_ic_2,
                    com.welbelia.fun.lease.impl.R.drawable.defect_selector_tab_ic_1, com.welbelia.fun.lease.impl.R.drawable.defect_selector_tab_ic_3, R.drawable.defect_selector_tab_ic_2,
                    com.welbelia.fun.lease.impl.R.drawable.defect_selector_tab_ic_1, com.welbelia.fun.lease.impl.R.drawable.defect_selector_tab_ic_3, R.drawable.defect_selector_tab_ic_2,
                    com.welbelia.fun.lease.impl.R.drawable.defect_selector_tab_ic_1, com.welbelia.fun.lease.impl.R.drawable.defect_selector_tab_ic_3, R.drawable.defect_selector_tab_ic_2);

            tabStateTextTv.setText(stateNameStr);

            ImageView headIconImgv = (ImageView) headView.findViewById(R.id.iv_construction_defect_item_state_tab);
            headIconImgv.setImageResource(selectorIconResId);

            return headView;
        }
    }

    /**
     * Carries only the staff role. create stores it under ARG_AppStaffRole, and the parcel holds
     * just that one string.
     */
    public static class Builder
            extends ConDefectFragmentBuilder<ConDefectStateListFragment>
            implements Parcelable
    {
        private String mAppStaffRole;

        public Builder(Context context, String appStaffRole) {
            super(context);
            mAppStaffRole = appStaffRole;
        }

        @Override
        public ConDefectStateListFragment create() {
            ConDefectStateListFragment fragment = new ConDefectStateListFragment();
            Bundle args = new Bundle();
            args.putString("ARG_AppStaffRole", mAppStaffRole);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mAppStaffRole);
        }

        @Override
        public String getPageTag() {
            return ConDefectStateListFragment.PAGE_TAG;
        }

        protected Builder(Parcel in) {
            mAppStaffRole = in.readString();
        }

        /**
         * Rebuilds a Builder from a parcel by reading back the single role string that
         * writeToParcel wrote.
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
