/*
 * Shows defect states as tabs over a pager, one list page per state, while
 * PreDefectStateListPresenter owns the state list. Once the view exists, the pager and tab views
 * are looked up and the presenter is asked to refresh. The show…Ui methods are the view side of
 * that exchange, and showPreDefectStateListUi builds or refreshes the pager adapter. The adapter
 * reads the page count, titles and beans from the presenter on every call, so the pages follow the
 * presenter's current list. The nested Builder makes instances with an empty argument bundle and a
 * fixed page tag.
 */
package com.welbelia.prehandover.creator.defectstate.page;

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

import com.welbelia.fun.prehandover.defect.view.base.PreDefectBaseFragment;
import com.welbelia.fun.prehandover.defect.view.base.PreDefectFragmentBuilder;
import com.welbelia.fun.prehandover.defectState.model.bean.PreDefectStateBean;
import com.welbelia.fun.prehandover.defectState.presenter.PreDefectStateListPresenter;
import com.welbelia.fun.prehandover.defectState.view.inter.PreDefectStateListView;
import com.welbelia.kdc.uppereast.staff.fun.prehandover.R;
import com.welbelia.prehandover.creator.defect.view.page.PreDefectCreatorMultiListFragment;

public class PreDefectCreatorStateListFragment extends PreDefectBaseFragment<PreDefectStateListView, PreDefectStateListPresenter> implements PreDefectStateListView {
    /**
     * Simple class name, returned by Builder.getPageTag.
     */
    public static final String PAGE_TAG = PreDefectCreatorStateListFragment.class.getSimpleName();

    TabLayout mTabLayout;

    ViewPager mPagerView;

    private PreDefectStateListAdapter mPreDefectStateListAdapter;

    private LinearLayoutManager mLinearLayoutManager;


    private LayoutInflater mLayoutInflater;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.prehandover_defect_state_fragment_list, container, false);
    }

    /**
     * Every instance gets the same presenter setup, built from the fixed arguments "-1" and false.
     */
    @Override
    public PreDefectStateListPresenter createPresenter() {
        return new PreDefectStateListPresenter("-1", false);
    }

    /**
     * dataAction runs as soon as the fragment attaches, before any view exists, so only setup that
     * needs no views may go there.
     */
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

    /**
     * The views must be found before the presenter refresh, because a refresh that reaches
     * showPreDefectStateListUi dereferences mPagerView and mTabLayout.
     */
    void uiAction() {
        // getView() returns the layout inflated in onCreateView, which is non-null by the time
        // onViewCreated runs.
        findViews(getView());
        initUI();
        presenter.updatePreDefectStateList();
    }

    private void findViews(View view) {
        mTabLayout = (TabLayout) view.findViewById(R.id.tabLayout_prehandover_defect_state_fragment_list);
        mPagerView = (ViewPager) view.findViewById(R.id.pagerview_prehandover_defect_state_fragment_list);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void setOnInteractListener() {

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
    public void showFailPreDefectStateListUi() {

    }

    @Override
    public void showEmptyPreDefectStateListUi() {


    }

    /**
     * A new adapter is made the first time, and again whenever the pager has none, as with a
     * recreated ViewPager while the adapter field survives; the tabs are relinked in that case.
     * Otherwise notifyDataSetChanged makes the pager reread getCount from the presenter.
     */
    @Override
    public void showPreDefectStateListUi() {
        if (mPreDefectStateListAdapter == null || mPagerView.getAdapter() == null) {
            mPreDefectStateListAdapter = new PreDefectStateListAdapter(getChildFragmentManager());
            mPagerView.setAdapter(mPreDefectStateListAdapter);
            mTabLayout.setupWithViewPager(mPagerView);
        } else {
            mPreDefectStateListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoadingPreDefectStateListUi() {

    }

    /**
     * Shows the state's name as an info message, resolved from its string resource id.
     */
    @Override
    public void showSelectedPreDefectStateUiAction(PreDefectStateBean preDefectStateBean) {
        showInfo(preDefectStateBean.getStateNameResId());
    }

    /**
     * Pages are built lazily and cached by state id, not by position, for the adapter's lifetime,
     * so a new adapter starts with an empty cache.
     */
    private class PreDefectStateListAdapter extends FragmentPagerAdapter {

        // cached page fragments, keyed by defect state id
        private SparseArray<PreDefectCreatorMultiListFragment> mListFragmentSparseArray;

        public PreDefectStateListAdapter(FragmentManager fm) {
            super(fm);

            mListFragmentSparseArray = new SparseArray<>();
        }

        /**
         * Looks up the bean at the position, then the cached fragment for its state id. Example:
         * if position 1 holds state id 7, the first call builds a fragment from that bean and
         * stores it under 7, and later calls for id 7 return the same instance.
         */
        @Override
        public PreDefectCreatorMultiListFragment getItem(int position) {
            PreDefectStateBean preDefectStateBean = getPreDefectStateBean8Position(position);
            int preDefectStateId = preDefectStateBean.getPreDefectStateId();

            PreDefectCreatorMultiListFragment fragment = mListFragmentSparseArray.get(preDefectStateId);

            if (fragment == null) {
                PreDefectCreatorMultiListFragment newFragment = new PreDefectCreatorMultiListFragment.Builder(getActivity(), preDefectStateBean).create();
                mListFragmentSparseArray.put(preDefectStateId, newFragment);
                return newFragment;
            }

            return fragment;
        }

        /**
         * Follows the presenter's list size at each call; with zero states the pager has no pages.
         */
        @Override
        public int getCount() {
            return presenter.getPreDefectStateListSize();
        }

        /**
         * The title's resource id is resolved with the fragment's getString, so the fragment must
         * be attached when the tabs ask for it.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            PreDefectStateBean preDefectStateBean = getPreDefectStateBean8Position(position);

            return getString(preDefectStateBean.getStateNameResId());
        }


        private PreDefectStateBean getPreDefectStateBean8Position(int position) {
            return presenter.getPreDefectStateBean8Position(position);
        }

    }

    /**
     * Carries no state: create returns a fragment with an empty argument bundle, and the
     * Parcelable part writes and reads nothing.
     */
    public static class Builder extends PreDefectFragmentBuilder<PreDefectCreatorStateListFragment> implements Parcelable {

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

        /**
         * Must read exactly what writeToParcel writes; both are empty, so any field added to the
         * builder needs matching write and read code.
         */
        protected Builder(Parcel in) {
        }

        /**
         * The bundle is set even though empty, so getArguments on the new fragment returns a
         * bundle rather than null.
         */
        @Override
        public PreDefectCreatorStateListFragment create() {
            PreDefectCreatorStateListFragment fragment = new PreDefectCreatorStateListFragment();
            Bundle bundle = new Bundle();

            fragment.setArguments(bundle);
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
    }
}
