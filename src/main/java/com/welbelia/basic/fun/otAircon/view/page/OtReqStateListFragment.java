/*
 * Shows OT request states as a swipeable pager of list fragments with a tab strip of custom tab
 * views, one page and one tab per state that the presenter supplies. The presenter is built from
 * the logged-in staff member. Once the view exists, the fragment binds its views and asks the
 * presenter to update the list. showOtReqStateListUi then either refreshes the current pager and
 * tabs, or, when the pager has no adapter, creates the adapter and wires the tabs, the pager and a
 * selection listener. The inner adapter reads states by position from the presenter and caches one
 * child fragment per state id. The nested Builder makes the fragment with empty arguments and
 * reports PAGE_TAG.
 */
package com.welbelia.basic.fun.otAircon.view.page;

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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.bean.StaffBean;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.thailand.cic_asp.utils.otAircon.state.model.bean.OtReqStateBean;
import com.welbelia.thailand.cic_asp.utils.otAircon.state.model.bean.OtReqStateHelper;
import com.welbelia.thailand.cic_asp.utils.otAircon.state.presenter.OtReqStateListPresenter;
import com.welbelia.thailand.cic_asp.utils.otAircon.state.view.base.OtReqStateBaseFragment;
import com.welbelia.thailand.cic_asp.utils.otAircon.state.view.base.OtReqStateFragmentBuilder;
import com.welbelia.thailand.cic_asp.utils.otAircon.state.view.inter.OtReqStateListView;

public class OtReqStateListFragment extends OtReqStateBaseFragment<OtReqStateListView, OtReqStateListPresenter>
        implements OtReqStateListView {
    /**
     * Holds the simple class name, which Builder.getPageTag returns.
     */
    public static final String PAGE_TAG = OtReqStateListFragment.class.getSimpleName();
    // bound by OtReqStateListFragment$$ViewBinder
    TabLayout mTabLayout;
    ViewPager mPagerview;
    /**
     * Created the first time the list is shown for a given pager, then reused by later refreshes
     * of that pager.
     */
    private OtReqStateListAdapter mOtReqStateListAdapter;
    private LayoutInflater mLayoutInflater;
    private LinearLayoutManager mLinearLayoutManager;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ot_reqstate_fragment_list, container, false);
        return rootView;
    }

    @Override
    public OtReqStateListPresenter createPresenter() {
        // If no user is logged in, the exception is ignored and the presenter is built with a null
        // StaffBean.
        StaffBean staffBean = null;
        try {
            staffBean = AppConfiguration.getInstance().getStaffBean();
        } catch (UserNotLoginException e) {
        }
        return new OtReqStateListPresenter(staffBean);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    /**
     * Runs from onAttach, before any view exists, so it must not touch bound views.
     */
    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    /**
     * The order matters: views are bound first, because initUI and the later list display use
     * mTabLayout and mPagerview.
     */
    void uiAction() {
        findViews(getView());
        initUI();
        presenter.updateOtReqStateList();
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

    private void initArgs() {
    }

    @Override
    public void showTitleUi(String title) {
        mToolBarManager.setTitle(title);
    }


    @Override
    public void showOtReqStateListUi() {
        // A pager that already has an adapter is the same view as before, so only a refresh is
        // needed. After the view is destroyed and rebuilt, the new pager has no adapter, and
        // everything is set up again. On the first call the adapter field is null, so setup always
        // runs once.
        if (mOtReqStateListAdapter != null && mPagerview.getAdapter() != null) {//mPagerview.getAdapter()==null验证界面是否有重建
            //当界面不切换时刷新viewpager和tabs
            mOtReqStateListAdapter.notifyDataSetChanged();
            for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = mTabLayout.getTabAt(i);
                if (tab != null) {
                    tab.setCustomView(mOtReqStateListAdapter.getTabView(i));
                    // Only the tab of the current page gets the selected look; every other tab is
                    // drawn unselected.
                    switchStateUi(tab, i == mPagerview.getCurrentItem());
                }
            }
        } else {
            //重建了mPagerview必须重绑tabs和viewpager view和adapter
            mOtReqStateListAdapter = new OtReqStateListAdapter(getChildFragmentManager());
            mPagerview.setAdapter(mOtReqStateListAdapter);
            // This creates one tab per adapter page with the page title, which the loop then
            // replaces with a custom view.
            mTabLayout.setupWithViewPager(mPagerview);
            for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = mTabLayout.getTabAt(i);
                if(tab!=null){
                    View tabView = mOtReqStateListAdapter.getTabView(i);
                    tab.setCustomView(tabView);
                }
                // At setup, only the current page's tab is restyled as selected; the others keep
                // the look of the inflated tab layout.
                if(i == mPagerview.getCurrentItem()){
                    switchStateUi(tab,true);
                }
            }
            // The listener is added only on this path, once per new tab strip. Adding it on
            // refresh would stack duplicate listeners. Reselecting a tab keeps it styled as
            // selected.
            mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    switchStateUi(tab,true);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    switchStateUi(tab,false);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    switchStateUi(tab,true);
                }
            });
        }
    }


    @Override
    public void showSelectedOtReqStateUiAction(OtReqStateBean otReqStateBean) {
        // do nothing
    }

    @Override
    public void showLoadingOtReqStateListUi() {
    }

    @Override
    public void showEmptyOtReqStateListUi() {
    }

    @Override
    public void showFailOtReqStateListUi() {
    }


    private void setOnInteractListener() {
    }

    /**
     * Tabs without a custom view are left alone.
     */
    private void switchStateUi(TabLayout.Tab tab, boolean isSelected) {
        View tabView = tab.getCustomView();
        if(tabView==null){
            return;
        }
        TextView tv_state = (TextView) tabView.findViewById(R.id.tv_ot_item_state_tab);
        // A selected tab gets white text; an unselected one gets the primary colour from the basic
        // module's resources.
        int colorRes = isSelected? android.R.color.white:com.welbelia.basic.fun.R.color.colorPrimary;
        tv_state.setTextColor(getResources().getColor(colorRes));
        ImageView iv = (ImageView) tabView.findViewById(R.id.iv_ot_item_state_tab);
        // Marks the icon as selected so its image can follow the tab's state.
        iv.setSelected(isSelected);
    }


    private class OtReqStateListAdapter extends FragmentPagerAdapter {

        /**
         * Keyed by state id, not position, so a state keeps the same child fragment when the order
         * of states changes between refreshes.
         */
        private SparseArray<OtRequestMultiListFragment> mListFragmentSparseArray = new SparseArray<>();


        public OtReqStateListAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public OtRequestMultiListFragment getItem(int position) {
            // The state at this position comes from the presenter, so the page order follows the
            // presenter's list.
            final OtReqStateBean otReqStateBean = getOtReqStateBean8Position(position);
            final int otReqStateId = otReqStateBean.getOtReqStateId();
            OtRequestMultiListFragment fragment = mListFragmentSparseArray.get(otReqStateId);
            // The first request for a state builds its fragment with that state's bean; later
            // requests for the same state id return the cached instance.
            if (fragment == null) {
                OtRequestMultiListFragment.Builder builder = new OtRequestMultiListFragment.Builder(getActivity(), otReqStateBean);
                fragment = builder.create();
                mListFragmentSparseArray.put(otReqStateId, fragment);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Zero states leave the pager and tab strip empty.
            return presenter.getOtReqStateListSize();
        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter tags each page's fragment with this id, so fragments are
            // matched by state id, not by position. For example, a state moved from position 0 to
            // 2 keeps its fragment.
            return getOtReqStateBean8Position(position).getOtReqStateId();
        }

        @Override
        public int getItemPosition(Object object) {
            // Treats every page as changed, so notifyDataSetChanged re-instantiates all pages, and
            // a changed state list shows up without recreating the adapter.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            final OtReqStateBean otReqStateBean = getOtReqStateBean8Position(position);
            return OtReqStateHelper.getOtStateName(otReqStateBean, getActivity());
        }

        private OtReqStateBean getOtReqStateBean8Position(int position) {
            return presenter.getOtReqStateBean8Position(position);
        }




        public void switchStateUi(int oldState){
        }


        /**
         * Builds a fresh tab view on each call: the state name as text, and an icon picked by
         * OtReqStateHelper from the state id and the eleven drawable choices passed in.
         */
        public View getTabView(int position) {
            View tabView = LayoutInflater.from(getActivity()).inflate(R.layout.ot_item_state_tab, null, false);
            TextView tv_state = (TextView) tabView.findViewById(R.id.tv_ot_item_state_tab);
            OtReqStateBean otReqStateBean = getOtReqStateBean8Position(position);
            String tag = OtReqStateHelper.getOtStateName(otReqStateBean, getActivity());
            int otReqStateId = otReqStateBean.getOtReqStateId();
            Integer obj8OtRequestState = OtReqStateHelper.getObj8OtRequestState(otReqStateId, R.drawable.ot_selector_tab_ic_1, R.drawable.ot_selector_tab_ic_1, R.drawable.ot_selector_tab_ic_1, R.drawable.ot_selector_tab_ic_2,
                    R.drawable.ot_selector_tab_ic_3, R.drawable.ot_selector_tab_ic_4, R.drawable.ot_selector_tab_ic_1, R.drawable.ot_selector_tab_ic_2, R.drawable.ot_selector_tab_ic_1,
                    R.drawable.ot_selector_tab_ic_2, R.drawable.ot_selector_tab_ic_3);
            tv_state.setText(tag);
            ImageView iv = (ImageView) tabView.findViewById(R.id.iv_ot_item_state_tab);
            // The helper returns an Integer, which is unboxed here into a resource id.
            iv.setImageResource(obj8OtRequestState);
            return tabView;
        }
    }

    /**
     * Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor reads
     * nothing, so an unparcelled Builder is an empty one.
     */
    public static class Builder extends OtReqStateFragmentBuilder<OtReqStateListFragment> implements Parcelable {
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

        public Builder(Context context) {
            super(context);
        }

        public Builder() {
        }

        protected Builder(Parcel in) {
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public OtReqStateListFragment create() {
            OtReqStateListFragment fragment = new OtReqStateListFragment();
            // Arguments are an empty Bundle; the shown code passes no state to the fragment
            // through them.
            fragment.setArguments(new Bundle());
            return fragment;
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
