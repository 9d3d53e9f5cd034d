/*
 * Shows one defect in detail as a tabbed ViewPager of child fragments. The defect id, staff role,
 * an "open comments" flag and a start sub page all come from arguments set by Builder.create.
 * onViewCreated binds the views and then asks DefectDetailPresenter to load the detail.
 * showRepairDetailUi then builds the pager, whose tab count and tab order depend on the loaded
 * DefectBean's fromType. It may also open the comment list once, and a delayed post selects the
 * requested sub page. The update methods reach child fragments through the adapter's cache.
 */
package com.welbelia.fun.handover.staff.followUpList.defect.view.page;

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
import android.widget.ViewAnimator;

import com.welbelia.fun.handover.staff.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter.DefectDetailPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base.RepairBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base.RepairFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.RepairDetailView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.utils.view.OnDebouncedClickListener;

/**
 * Acts both as the RepairDetailView the presenter drives and as the host of the tab fragments.
 */
public class DefectDetailClerkFragment extends RepairBaseFragment<RepairDetailView, DefectDetailPresenter> implements RepairDetailView {
    /**
     * Argument key holding the defect id string. create, createPresenter, the adapter and
     * go2CommentListPage all read it under this same constant.
     */
    public static final String ARG_DefectId = "ARG_DefectBean";
    /**
     * Pager index to show after the pager is built. Only the values 0 to 2 are applied.
     */
    public static final String ARG_SubPage = "ARG_SubPage";

    /**
     * Set after the comment list has been auto-opened, so a second showRepairDetailUi on the same
     * instance does not open it again.
     */
    private boolean mHasGo2CommentList;

    ViewPager mPagerView;
    TabLayout mTabLayout;
    ViewAnimator mViewAnimator;
    TextView mFailTv;
    TextView mEmptyTv;

    /**
     * Null until showRepairDetailUi runs; updateInfoFragment and updateInfoPdfFragment dereference
     * it.
     */
    private RepairStateListAdapter mRepairStateListAdapter;
    private LayoutInflater mLayoutInflater;
    private LinearLayoutManager mLinearLayoutManager;
    public static final String PAGE_TAG = DefectDetailClerkFragment.class.getSimpleName();

    public DefectDetailClerkFragment() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.ful_defect_fragment_detail_clerk, container, false);
        return root;
    }

    /**
     * Needs the Bundle from Builder.create. The role key is a literal that must match the one
     * create writes, or the presenter gets a null role.
     */
    @Override
    public DefectDetailPresenter createPresenter() {
        String matterId = getArguments().getString(ARG_DefectId);
        String matterRole = getArguments().getString("ARG_AppStaffRole");
        return new DefectDetailPresenter(matterId, matterRole);
    }

    /**
     * dataAction only calls initArgs, whose body is empty, so attaching does no extra work.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    /**
     * Views are bound before the presenter is asked to load, because showRepairDetailUi uses
     * mPagerView and mTabLayout.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
        presenter.updateRepairDetail();
    }

    void uiAction() {
        // getView() returns the root inflated in onCreateView, which is already set by the time
        // onViewCreated runs.
        View parentView = getView();
        findViews(parentView);
        initUI();
    }

    private void findViews(View parentView) {
        mViewAnimator = (ViewAnimator) parentView.findViewById(R.id.viewAnimator_ful_defect_fragment_detail_clerk);
        mFailTv = (TextView) parentView.findViewById(R.id.failTv_ful_defect_fragment_detail_clerk);
        mEmptyTv = (TextView) parentView.findViewById(R.id.emptyTv_ful_defect_fragment_detail_clerk);
        mPagerView = (ViewPager) parentView.findViewById(R.id.pagerview_ful_defect_fragment_detail_clerk);
        mTabLayout = (TabLayout) parentView.findViewById(R.id.tabLayout_ful_defect_fragment_detail_clerk);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // The toolbar's remark button opens the comment list. Its debounced listener keeps quick
        // repeated taps from stacking up several list pages.
        getToolBarManager()
                .setTitle(R.string.ful_defect_detail_title_detail)
                .showRemark(true)
                .clickRemark(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();

                        go2CommentListPage();
                    }
                });

        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void initArgs() {
    }

    private void setOnInteractListener() {
    }

    private void initInfo(final DefectBean defectBean) {
    }

    private void go2CommentListPage() {
        // The bean comes from the presenter, and the role is re-read from arguments. The comment
        // list page's result is delivered back to this fragment.
        DefectBean defectBean = presenter.getDefectBean();
        String matterRole = getArguments().getString("ARG_AppStaffRole");
        getContainerView().showDefectRemarkList(getActivity(), this, defectBean, matterRole);
    }

    @Override
    public void showRepairDetailUi() {
        // Built with the child fragment manager, so the tab fragments belong to this fragment and
        // not to the activity.
        mRepairStateListAdapter = new RepairStateListAdapter(getChildFragmentManager());
        mPagerView.setAdapter(mRepairStateListAdapter);
        // There are at most four pages, so a limit of 3 on each side keeps every page alive once
        // it is created.
        mPagerView.setOffscreenPageLimit(3);
        mTabLayout.setupWithViewPager(mPagerView);

        // getCount() is 0 when fromType is 2, giving four tabs in scrollable mode. Otherwise it is
        // -1, giving three tabs in fixed mode.
        int tabModePos = TabLayout.MODE_FIXED;
        int count = getCount();
        if (count != -1) {
            tabModePos = TabLayout.MODE_SCROLLABLE;
        } else {
            tabModePos = TabLayout.MODE_FIXED;
        }
        mTabLayout.setTabMode(tabModePos);
        // The selection listener is not registered yet, so the tab for the pager's current item is
        // styled by hand here.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {

            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (i == mPagerView.getCurrentItem()) {
                switchStateUi(tab, true);
            }
        }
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
        // Opens the comment list at most once per instance, and only when the caller asked for it
        // through Builder's go2CommentList.
        if (!mHasGo2CommentList) {
            boolean go2CommentList = getArguments().getBoolean("ARG_Go2CommentList");
            if (go2CommentList) {
                go2CommentListPage();
                mHasGo2CommentList = true;
            }
        }

        // Jump to the requested sub page once the pager is laid out
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Bundle.getInt returns 0 when the key is absent, so a missing sub page selects
                // the first tab.
                int subPage = getArguments().getInt(ARG_SubPage);
                if (subPage >= 0 && subPage <= 2) {
                    mPagerView.setCurrentItem(subPage);
                }
            }
        };
        // new Handler() binds to the calling thread's looper, so the runnable runs on that thread
        // about 200 ms later.
        new Handler().postDelayed(runnable, 200);
    }

    /**
     * Restyles a tab as checked or unchecked. A tab without a custom view is left untouched.
     */
    private void switchStateUi(TabLayout.Tab tab, boolean checked) {
        View customView = tab.getCustomView();
        if (customView == null) {
            return;
        }
        TextView tvState = (TextView) customView.findViewById(R.id.tv_ful_defect_item_state_tab);
        // A checked tab gets white text and an unchecked one gets colorPrimary. The icon's
        // selected state follows the same flag.
        tvState.setTextColor(getResources().getColor(checked ? android.R.color.white : R.color.colorPrimary));
        ImageView ivState = (ImageView) customView.findViewById(R.id.iv_ful_defect_item_state_tab);
        ivState.setSelected(checked);
    }

    @Override
    public void showSelectedDefectUiAction(final FulMatter selectedMatter) {
        // Opens the editor for the chosen matter through the container's void showDefectEditor, so
        // no result comes back here.
        getContainerView().showDefectEditor(getActivity(), selectedMatter.getMatterId());
    }

    @Override
    public void showLoadingRepairDetailUi() {

    }

    @Override
    public void showEmptyRepairDetailUi() {

    }

    @Override
    public void showFailRepairDetailUi() {

    }

    @Override
    public void showMatterListUi8Position() {

    }

    // Offset of the first tab: 0 when the main pdf tab is shown, otherwise -1
    private int getCount() {
        // Needs the presenter's DefectBean to be loaded already. With -1, no pager position
        // matches the main PDF tab, so that tab never appears.
        return presenter.getDefectBean().getFromType() == DefectBean.FROM_TYPE_Pdf ? 0 : -1;
    }

    private class RepairStateListAdapter extends FragmentPagerAdapter {
        /**
         * Caches fragments by position as the pager shows them, as returned by instantiateItem,
         * so the update methods reach the shown instance.
         */
        private SparseArray<RepairBaseFragment> mListFragmentSparseArray = new SparseArray<>();

        public RepairStateListAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            RepairBaseFragment fragment = (RepairBaseFragment) super.instantiateItem(container, position);
            mListFragmentSparseArray.put(position, fragment);
            return fragment;
        }

        @Override
        public RepairBaseFragment getItem(int position) {
            RepairBaseFragment targetFragment = mListFragmentSparseArray.get(position);
            if (targetFragment == null) {
                String matterId = getArguments().getString(ARG_DefectId);
                String matterRole = getArguments().getString("ARG_AppStaffRole");
                int count = DefectDetailClerkFragment.this.getCount();
                if (position == count) {
                    targetFragment = new DefectMainPdfInfoFragment.Builder(getActivity(), matterId, matterRole).create();
                } else if (position == count + 1) {
                    targetFragment = new DefectDetailMatterListFragment.Builder(getActivity(), matterRole, matterId).create();
                } else if (position == count + 1 + 1) {
                    targetFragment = new DefectDetailInfoFragment.Builder(getActivity(), matterId, matterRole).create();
                } else {
                    targetFragment = new DefectSubPdfListFragment.Builder(getActivity(), matterRole, matterId).create();
                }
            }
            return targetFragment;
        }

        @Override
        public int getCount() {
            int defetState = presenter.getDefectBean().getFromType();
            return defetState == 2 ? 4 : 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            int titleResId;
            int count = DefectDetailClerkFragment.this.getCount();
            if (position == count) {
                titleResId = R.string.ful_defect_detail_title_matter_list_pdf;
            } else if (position == count + 1) {
                titleResId = R.string.ful_defect_detail_title_matter_list;
            } else if (position == count + 1 + 1) {
                titleResId = R.string.ful_defect_detail_title_info;
            } else {
                titleResId = R.string.ful_defect_detail_title_supplementary_forms;
            }
            return getString(titleResId);
        }
    }

    /**
     * Reads position 1 as the pager instantiated it; a page not shown yet is not updated. The
     * instanceof check means the refresh only happens when position 1 is the info page,
     * which is the case when fromType is not 2.
     */
    public void updateInfoFragment() {
        RepairBaseFragment curFragent = mRepairStateListAdapter.mListFragmentSparseArray.get(1);
        if (curFragent instanceof DefectDetailInfoFragment) {
            ((DefectDetailInfoFragment) curFragent).updateInfoFragment();
        }
    }

    /**
     * Position 0 is the main PDF page only when fromType is 2. Otherwise it is the matter list,
     * and the instanceof check skips the call.
     */
    public void updateInfoPdfFragment() {
        RepairBaseFragment curFragent = mRepairStateListAdapter.mListFragmentSparseArray.get(0);
        if (curFragent instanceof DefectMainPdfInfoFragment) {
            ((DefectMainPdfInfoFragment) curFragent).updateInfoFragment();
        }
    }

    /**
     * Carries the fragment's four arguments. Being Parcelable, it can itself be stored in a Bundle
     * or Intent and turned into the fragment later with create().
     */
    public static class Builder extends RepairFragmentBuilder<DefectDetailClerkFragment> implements Parcelable {

        private String mDefectId;
        private String mAppStaffRole;
        private boolean mGo2CommentList;
        private int mSubPage;

        public Builder(Context context, String defectId, String appStaffRole, boolean go2CommentList, int subPage) {
            super(context);
            this.mDefectId = defectId;
            mAppStaffRole = appStaffRole;
            mGo2CommentList = go2CommentList;
            mSubPage = subPage;
        }

        @Override
        public DefectDetailClerkFragment create() {
            DefectDetailClerkFragment defectDetailClerkFragment = new DefectDetailClerkFragment();
            Bundle args = new Bundle();
            args.putString(ARG_DefectId, mDefectId);
            args.putString("ARG_AppStaffRole", mAppStaffRole);
            args.putBoolean("ARG_Go2CommentList", mGo2CommentList);
            args.putInt(ARG_SubPage, mSubPage);
            defectDetailClerkFragment.setArguments(args);
            return defectDetailClerkFragment;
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
        public void writeToParcel(Parcel parcel, int i) {
            // The write order is id, role, flag as one byte (1 or 0), then sub page. The Parcel
            // constructor must read in exactly this order.
            parcel.writeString(mDefectId);
            parcel.writeString(mAppStaffRole);
            parcel.writeByte(this.mGo2CommentList ? (byte) 1 : (byte) 0);
            parcel.writeInt(mSubPage);
        }

        protected Builder(Parcel in) {
            mDefectId = in.readString();
            mAppStaffRole = in.readString();
            // Any non-zero byte reads back as true, matching the 1 or 0 written above.
            mGo2CommentList = in.readByte() != 0;
            mSubPage = in.readInt();
        }

        /**
         * Required by Parcelable; it rebuilds a Builder through the protected Parcel constructor.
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
