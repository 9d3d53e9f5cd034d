/*
 * Shows a staff member's view of one malfunction record as a tabbed pager, with a view animator
 * switching among detail, loading, empty and failure panes. The nested builder packs a role id, a
 * malfunction id and a requested tab name into the fragment arguments. createPresenter passes the
 * first two to the presenter, and onViewCreated binds the views and asks the presenter to load the
 * detail. The results come back through the show...Ui callbacks: showMalfunctionDetailUi builds
 * the tab list from the role once, wires it to the pager and then jumps to the tab named in the
 * arguments. Each tab bean captures the ids and the loaded malfunction's type when it is created,
 * and makes its page fragment only when the adapter asks for it.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.clerkPart;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.presenter.MalfunctionDetailsStaffPresenter;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionBaseMvpFragment;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionFragmentBuilder;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.clerkPart.MalfunctionDetailView;
import com.welbelia.utils.resource.SysRes;

import java.util.ArrayList;

/**
 * Staff detail screen. It is both the MVP view handed to the presenter and the owner of the pager,
 * the tab strip and the state panes.
 */
public class MalfunctionDetailStaffFragment
        extends
        MalfunctionBaseMvpFragment<MalfunctionDetailView, MalfunctionDetailsStaffPresenter>
        implements
        MalfunctionDetailView {

    //判斷當前的Fragment
    public static final String PAGE_TAG = MalfunctionDetailStaffFragment.class.getSimpleName();
    public static final String EXTRA_MalfunctionDetailTargetIndex = "EXTRA_MalfunctionDetailTargetIndex";

    /**
     * Argument keys. Builder.create writes all three, and getRoleId, getMalfunctionId and
     * showMalfunctionDetailUi read them back through getArguments.
     */
    public static final String ARG_RoleId = "ARG_RoleId";
    public static final String ARG_MalfunctionId = "ARG_MalfunctionId";
    public static final String ARG_TabName = "ARG_TabName";

    //Main layout
    TabLayout mTabLayout;
    /**
     * The pager's adapter is built lazily on the first successful load. A null adapter here is one
     * of the signals that tells showMalfunctionDetailUi to build the tabs.
     */
    ViewPager mViewPager;

    //Main ViewAnimator
    ViewAnimator mViewAnimator;
    /**
     * The failure and empty messages are both tappable, and either one retries the load through
     * the presenter.
     */
    TextView mFailTv;
    TextView mEmptyTv;

    //Main Data
    private MalfunctionReqStateListAdapter mMalfunctionReqStateListAdapter;

    private LayoutInflater mLayoutInflater;

    private LinearLayoutManager mLinearLayoutManager;

    public MalfunctionDetailStaffFragment() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Binds the views from the inflated layout. It must run before any show...Ui callback, because
     * those use mViewAnimator, the pager and the tab strip directly.
     */
    private void findViews(View view) {
        this.mTabLayout = (TabLayout) view.findViewById(R.id.tabLayout_repair_request_fragment_detail_staff);
        this.mViewPager = (ViewPager) view.findViewById(R.id.pagerview_repair_request_fragment_detail_staff);
        this.mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_repair_request_fragment_detail);
        this.mFailTv = (TextView) view.findViewById(R.id.failTv_repair_request_fragment_detail_staff);
        this.mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_repair_request_fragment_detail_staff);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.repair_request_fragment_detail_staff, container, false);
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
    public MalfunctionDetailsStaffPresenter createPresenter() {
        // The malfunction id and role id come from the arguments, so the arguments must be set
        // before the base class calls this. Builder.create sets them before it returns the
        // fragment.
        return new MalfunctionDetailsStaffPresenter(getMalfunctionId(), getRoleId());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    /**
     * Order matters here. Views are found and listeners attached before updateMalfunctionDetail,
     * because the presenter answers through the show...Ui callbacks, and those touch these views.
     */
    void uiAction() {
        findViews(getView());
        initUI();
        presenter.updateMalfunctionDetail();
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        this.mLinearLayoutManager = new LinearLayoutManager(getActivity());
        this.mLayoutInflater = LayoutInflater.from(getActivity());
        // Keeps up to four pages on each side of the current one alive, so tab fragments are not
        // torn down and rebuilt as the user swipes between them.
        this.mViewPager.setOffscreenPageLimit(4);
    }

    private void setOnInteractListener() {
        this.mFailTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                presenter.updateMalfunctionDetail();
            }
        });

        this.mEmptyTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                presenter.updateMalfunctionDetail();
            }
        });
    }

    private String getMalfunctionId() {
        return getArguments().getString(ARG_MalfunctionId);
    }

    private TabFragmentBean getInstant_Charge() {
        return new TabFragmentBean(TabFragmentBean.TAB_TYPE_Charge);
    }

    private TabFragmentBean getInstant_ReviewInfo() {
        return new TabFragmentBean(TabFragmentBean.TAB_TYPE_ReviewInfo);
    }

    private TabFragmentBean getInstant_ChargeInfo() {
        return new TabFragmentBean(TabFragmentBean.TAB_TYPE_ChargeInfo);
    }

    private TabFragmentBean getInstant_WorkLog() {
        return new TabFragmentBean(TabFragmentBean.TAB_TYPE_WorkLog);
    }

    private TabFragmentBean getInstant_SupplementaryInfo() {
        return new TabFragmentBean(TabFragmentBean.TAB_TYPE_SupplementaryInfo);
    }

    private TabFragmentBean getInstant_Assign() {
        return new TabFragmentBean(TabFragmentBean.TAB_TYPE_Action);
    }

    private TabFragmentBean getInstant_ReportOrder() {
        return new TabFragmentBean(TabFragmentBean.TAB_TYPE_ReportOrder);
    }

    private TabFragmentBean getInstant_ExtraInfo() {
        return new TabFragmentBean(TabFragmentBean.TAB_TYPE_ExtraInfo);
    }

    @Override
    public void showMalfunctionDetailUi() {
        // Child indexes follow the order of the panes inside the ViewAnimator: 0 is the detail, 1
        // loading, 2 empty and 3 failure, as used by the other show...Ui methods.
        this.mViewAnimator.setDisplayedChild(0);

        // Tabs are built only once per pager. A later successful reload only notifies the existing
        // adapter, so the tab list chosen on the first load stays fixed. The pager's own adapter
        // is checked as well because the fragment's adapter field can outlive a destroyed and
        // recreated view, and the new pager then has no adapter.
        if (this.mMalfunctionReqStateListAdapter == null || mViewPager.getAdapter() == null) {
            ArrayList<TabFragmentBean> tabFragmentBeen = getTabFragmentBeen();
            mMalfunctionReqStateListAdapter = new MalfunctionReqStateListAdapter(
                    getChildFragmentManager(),
                    tabFragmentBeen);
            mViewPager.setAdapter(mMalfunctionReqStateListAdapter);

            // setupWithViewPager creates one tab per adapter page, titled from getPageTitle, so
            // the tab count tested below equals the size of the bean list.
            mTabLayout.setupWithViewPager(mViewPager);

            // More than three tabs scroll, exactly one tab hides the strip, and two or three tabs
            // share the width. With the lists built here, role "2" gives two tabs in fixed mode,
            // and every other role gives a single tab with the strip gone.
            if (mTabLayout.getTabCount() > 3) {
                mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            } else if (mTabLayout.getTabCount() == 1) {
                SysRes.setVisibleOrGone(
                        mTabLayout,
                        false);
            } else {
                mTabLayout.setTabMode(TabLayout.MODE_FIXED);
            }

            // Marks the tab that is selected at start-up. The listener added below keeps the
            // marking in step as the selection changes or is repeated.
            for (int index = 0; index < mTabLayout.getTabCount(); index++) {
                TabLayout.Tab tabAt = mTabLayout.getTabAt(index);
                if (index == mViewPager.getCurrentItem()) {
                    switchStateUi(tabAt, true);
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
        } else {
            mMalfunctionReqStateListAdapter.notifyDataSetChanged();
        }

        // Maps the requested tab name to a pager index. Each lookup returns 0 when its tab type is
        // not in the list, so an unknown tab name falls back to the first page. Example: "WorkLog"
        // with the list [ReportOrder, Action] finds no work-log bean and stays on page 0.
        final String tabNameArg = getArguments().getString(ARG_TabName);
        int targetPosition = 0;
        switch (tabNameArg) {
            case "RepairOrder":
                targetPosition = 0;
                break;
            case "WorkLog":
                targetPosition = getWorkLogTabPosition();
                break;
            case "ChargeInfo":
                targetPosition = getChargeInfoTabPosition();
                break;
            case "ReviewInfo":
                targetPosition = getReviewInfoTabPosition();
                break;
            case "ExtraInfo":
                targetPosition = getExtraInfoTabPosition();
                break;
            default:
                targetPosition = 0;
                break;
        }
        // The index is checked against the adapter's page count before switching. For example,
        // with two pages only 0 and 1 pass.
        if (targetPosition >= 0
                & targetPosition <= mViewPager.getAdapter().getCount() - 1) {
            mViewPager.setCurrentItem(targetPosition);
        }
    }

    /**
     * Builds the tab list for the current role. The report-order tab always comes first, and only
     * role id "2" appends the action tab. Role strings other than "0" to "3" map to -1 and get
     * only the first tab. Each getInstant_ call constructs a TabFragmentBean, which reads the
     * presenter's malfunction bean, so this runs only once a detail result is being shown.
     */
    private ArrayList<TabFragmentBean> getTabFragmentBeen() {
        ArrayList<TabFragmentBean> tabFragmentBeen = new ArrayList<>();
        final String staffRoleId = getRoleId();
        final String malfunctionStatus = getMalfunctionStatus();

        final TabFragmentBean instant_ReportOrder = getInstant_ReportOrder();
        final TabFragmentBean instant_Assign = getInstant_Assign();
        final TabFragmentBean instant_SupplementaryInfo = getInstant_SupplementaryInfo();
        final TabFragmentBean instant_ChargeInfo = getInstant_ChargeInfo();
        final TabFragmentBean instant_ReviewInfo = getInstant_ReviewInfo();
        final TabFragmentBean instant_WorkLog = getInstant_WorkLog();
        final TabFragmentBean instant_ExtraInfo = getInstant_ExtraInfo();
        final TabFragmentBean instant_Charge = getInstant_Charge();

        tabFragmentBeen.add(instant_ReportOrder);

        int roleId = -1;
        switch (staffRoleId) {
            case "0":
                roleId = 0;
                break;
            case "1":
                roleId = 1;
                break;
            case "2":
                roleId = 2;
                break;
            case "3":
                roleId = 3;
                break;
            default:
                roleId = -1;
        }

        switch (roleId) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                tabFragmentBeen.add(instant_Assign);
                break;
            case 3:
                break;
            default:
                break;

        }

        return tabFragmentBeen;
    }

    private String getRoleId() {
        final String roleId = getArguments().getString(ARG_RoleId);
        return roleId;
    }

    private String getMalfunctionStatus() {
        // Calls getType on the bean the presenter holds. It is reached only through tab-bean
        // construction inside showMalfunctionDetailUi, after the detail has loaded.
        String state = String.valueOf(presenter.getMalfunctionBean().getType());
        return state;
    }

    /**
     * Searches the adapter's bean list in order and returns the index of the first work-log tab,
     * or 0 if there is none. It reads the adapter's list directly, so the adapter must already
     * have been built by showMalfunctionDetailUi.
     */
    public int getWorkLogTabPosition() {

        final ArrayList<TabFragmentBean> tabFragmentBeen = mMalfunctionReqStateListAdapter.mTabFragmentBeen;

        for (int j = 0; j < tabFragmentBeen.size(); j++) {
            if (tabFragmentBeen.get(j).mTabType.equals(TabFragmentBean.TAB_TYPE_WorkLog)) {
                return j;
            }
        }

        return 0;
    }

    /**
     * Same search for the charge-info tab type, with the same fallback to 0.
     */
    public int getChargeInfoTabPosition() {

        final ArrayList<TabFragmentBean> tabFragmentBeen = mMalfunctionReqStateListAdapter.mTabFragmentBeen;

        for (int j = 0; j < tabFragmentBeen.size(); j++) {
            if (tabFragmentBeen.get(j).mTabType.equals(TabFragmentBean.TAB_TYPE_ChargeInfo)) {
                return j;
            }
        }

        return 0;
    }

    /**
     * Same search for the review-info tab type, with the same fallback to 0.
     */
    public int getReviewInfoTabPosition() {

        final ArrayList<TabFragmentBean> tabFragmentBeen = mMalfunctionReqStateListAdapter.mTabFragmentBeen;

        for (int j = 0; j < tabFragmentBeen.size(); j++) {
            if (tabFragmentBeen.get(j).mTabType.equals(TabFragmentBean.TAB_TYPE_ReviewInfo)) {
                return j;
            }
        }

        return 0;
    }

    /**
     * Same search for the extra-info tab type, with the same fallback to 0.
     */
    public int getExtraInfoTabPosition() {

        final ArrayList<TabFragmentBean> tabFragmentBeen = mMalfunctionReqStateListAdapter.mTabFragmentBeen;

        for (int j = 0; j < tabFragmentBeen.size(); j++) {
            if (tabFragmentBeen.get(j).mTabType.equals(TabFragmentBean.TAB_TYPE_ExtraInfo)) {
                return j;
            }
        }

        return 0;
    }

    private void switchStateUi(TabLayout.Tab tab, boolean select) {
        if (tab.getCustomView() == null) {
            return;
        }
    }

    @Override
    public void showLoadingMalfunctionDetailUi() {
        this.mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyMalfunctionDetailUi() {
        this.mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailMalfunctionDetailUi() {
        this.mViewAnimator.setDisplayedChild(3);
    }

    /**
     * Switches only when the index differs from the current page. No bounds check is done here, so
     * the index must be valid for the current tab list and the pager must already have an adapter.
     */
    public void go2ThirdPage(int itemIndex) {
        if (mViewPager.getCurrentItem() != itemIndex) {
            mViewPager.setCurrentItem(itemIndex);
        }
    }

    private void initArgs() {

    }

    /**
     * Being Parcelable, the builder can travel inside a Bundle or Intent and later produce the
     * fragment again. It carries the three strings that create() turns into fragment arguments.
     */
    public static class Builder extends
            MalfunctionFragmentBuilder<MalfunctionDetailStaffFragment>
            implements
            Parcelable {

        private String mRoleId;
        private String mMalfunctionId;
        private String mTabName;

        public Builder(Context context, String roleId, String malfunctionId, String tabName) {
            super(context);
            this.mRoleId = roleId;
            this.mMalfunctionId = malfunctionId;
            this.mTabName = tabName;
        }

        @Override
        public MalfunctionDetailStaffFragment create() {
            MalfunctionDetailStaffFragment fragment = new MalfunctionDetailStaffFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ARG_RoleId, mRoleId);
            bundle.putString(ARG_MalfunctionId, mMalfunctionId);
            bundle.putString(ARG_TabName, mTabName);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order (role, malfunction, tab name) must match the read order in the
            // Parcel constructor, because Parcel values are read back by position.
            dest.writeString(this.mRoleId);
            dest.writeString(this.mMalfunctionId);
            dest.writeString(this.mTabName);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Restores the fields in exactly the order writeToParcel wrote them.
         */
        protected Builder(Parcel in) {
            this.mRoleId = in.readString();
            this.mMalfunctionId = in.readString();
            this.mTabName = in.readString();
        }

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

    /**
     * Serves one pager page per TabFragmentBean, in list order. As a FragmentPagerAdapter on the
     * child fragment manager, it calls getItem only when a page's fragment has not yet been
     * created, and reuses that fragment afterwards.
     */
    private class MalfunctionReqStateListAdapter extends FragmentPagerAdapter {

        private ArrayList<TabFragmentBean> mTabFragmentBeen;

        public MalfunctionReqStateListAdapter(
                FragmentManager fm,
                ArrayList<TabFragmentBean> tabFragmentBeen) {
            super(fm);
            // Holds the list by reference, and the tab-position lookups in the fragment read this
            // same list.
            this.mTabFragmentBeen = tabFragmentBeen;
        }

        @Override
        public Fragment getItem(int position) {
            return getTabFragmentBean8Position(position).getFragment();
        }

        @Override
        public int getCount() {
            return mTabFragmentBeen.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getTabFragmentBean8Position(position).getTitle();
        }

        private TabFragmentBean getTabFragmentBean8Position(int position) {
            return mTabFragmentBeen.get(position);
        }
    }

    /**
     * Describes one tab, whose type string selects both its title and its page fragment. It is a
     * non-static inner class, so its constructor can call the fragment's getters. It captures the
     * malfunction id, role id and malfunction type at the moment it is built.
     */
    public class TabFragmentBean {

        public static final String TAB_TYPE_WorkLog = "TAB_TYPE_WorkLog";
        public static final String TAB_TYPE_ChargeInfo = "TAB_TYPE_ChargeInfo";
        public static final String TAB_TYPE_ReviewInfo = "TAB_TYPE_ReviewInfo";
        public static final String TAB_TYPE_ExtraInfo = "TAB_TYPE_ExtraInfo";
        public static final String TAB_TYPE_Charge = "TAB_TYPE_Charge";
        public static final String TAB_TYPE_SupplementaryInfo = "TAB_TYPE_SupplementaryInfo";
        public static final String TAB_TYPE_Action = "TAB_TYPE_Action";
        public static final String TAB_TYPE_ReportOrder = "TAB_TYPE_ReportOrder";

        /**
         * Compared with equals against the TAB_TYPE constants, both in the position lookups and in
         * the switches below.
         */
        private final String mTabType;

        private String mMalfunctionId;
        private String mStaffRoleId;
        private String mStateId;

        public TabFragmentBean(String tabType) {
            this.mTabType = tabType;

            this.mMalfunctionId = getMalfunctionId();
            this.mStaffRoleId = getRoleId();
            this.mStateId = getMalfunctionStatus();
        }

        // Only the report order tab has a title
        public String getTitle() {

            // The type is first reduced to a kind code. Example: TAB_TYPE_Action gives kind 1,
            // which falls to the default and returns an empty title, so in the two-tab layout the
            // second tab has no text.
            int tabKind = -1;
            switch (mTabType) {
                case TAB_TYPE_Action:
                    tabKind = 1;
                    break;
                case TAB_TYPE_ReportOrder:
                    tabKind = 0;
                    break;
                default:
            }

            switch (tabKind) {
                case 0:
                    return getString(R.string.malfunction_working_post);
                default:
                    return "";
            }
        }

        /**
         * Builds a new fragment on each call. The report-order type yields the malfunction detail
         * fragment for mMalfunctionId, the action type yields the order fragment for the same id,
         * and every other type yields null.
         */
        public Fragment getFragment() {

            int fragmentKind = -1;
            switch (mTabType) {
                case TAB_TYPE_Action:
                    fragmentKind = 1;
                    break;
                case TAB_TYPE_ReportOrder:
                    fragmentKind = 0;
                    break;
                default:
                    fragmentKind = -1;
            }

            switch (fragmentKind) {
                case 0:
                    return new MalfunctionDetailFragment.Builder(
                            getActivity(),
                            0,
                            0,
                            mMalfunctionId
                    ).create();
                case 1:
                    return new PostContentServiceGetOrderFragment.Builder(
                            getActivity(),
                                mMalfunctionId
                    ).create();
                default:
                    return null;
            }
        }

    }
}
