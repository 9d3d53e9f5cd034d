/*
 * Shows one pre-handover defect as a two-tab pager, with a matter list on the first tab and an
 * info page on the second, under a toolbar titled for defect detail. The nested Builder puts the
 * defect id, staff role, a flag to open the comment list and a sub page index into the arguments.
 * Both the presenter and the child pages are built from that same id and role. onViewCreated sets
 * up the toolbar and then asks the presenter for the detail. showPreDefectDetailUi builds the
 * pager and tabs, may open the remark list once, and selects the requested tab after a short
 * delay.
 */
package com.welbelia.prehandover.defect.page;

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

import com.welbelia.fun.prehandover.defect.model.bean.PreDefectBean;
import com.welbelia.fun.prehandover.defect.presenter.PreDefectDetailPresenter;
import com.welbelia.fun.prehandover.defect.view.base.PreDefectBaseFragment;
import com.welbelia.fun.prehandover.defect.view.base.PreDefectFragmentBuilder;
import com.welbelia.fun.prehandover.defect.view.inter.PreDefectDetailView;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverMatter;
import com.welbelia.kdc.uppereast.staff.fun.prehandover.R;
import com.welbelia.utils.view.OnDebouncedClickListener;

/**
 * 预交车故障单条信息
 */
public class PreDefectDetailClerkFragment extends PreDefectBaseFragment<PreDefectDetailView, PreDefectDetailPresenter> implements PreDefectDetailView {

    /**
     * Returned by the Builder's getPageTag, and taken from the simple class name.
     */
    public static final String PAGE_TAG = PreDefectDetailClerkFragment.class.getSimpleName();

    /**
     * The key's text differs from the constant's name, so read and write it through this constant
     * rather than a literal.
     */
    public static final String ARG_PreDefectId = "ARG_PreDefectBean";
    public static final String ARG_SubPage     = "ARG_SubPage";

    ViewAnimator                mViewAnimator;
    TextView                    mFailTv;
    TextView                    mEmptyTv;
    ViewPager                   mPagerView;
    TabLayout                   mTabLayout;

    private LinearLayoutManager mLinearLayoutManager;

    private PreDefectStateListAdapter mPreDefectStateListAdapter;

    private LayoutInflater mLayoutInflater;

    /**
     * Becomes true once the comment list has been opened because of ARG_Go2CommentList. Later
     * calls to showPreDefectDetailUi on this fragment instance then do not open it again.
     */
    private boolean mHasGo2CommentList;

    @Override
    public PreDefectDetailPresenter createPresenter() {
        String preDefectBeanId = getArguments().getString(ARG_PreDefectId);
        String appStaffRole    = getArguments().getString("ARG_AppStaffRole");

        return new PreDefectDetailPresenter(preDefectBeanId, appStaffRole);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.prehandover_defect_fragment_detail_clerk, container, false);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_prehandover_defect_fragment_detail_clerk);
        mFailTv = (TextView) view.findViewById(R.id.failTv_prehandover_defect_fragment_detail_clerk);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_prehandover_defect_fragment_detail_clerk);

        mPagerView = (ViewPager) view.findViewById(R.id.pagerview_prehandover_defect_fragment_detail_clerk);
        mTabLayout = (TabLayout) view.findViewById(R.id.tabLayout_prehandover_defect_fragment_detail_clerk);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before any view exists, so dataAction may use only the arguments, not views.
        dataAction();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar is titled and its remark handler attached before the detail request starts.
        uiAction();

        presenter.updatePreDefectDetail();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    //~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
    //~                                      I N I T     M E M B E R                                 ~
    //~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

    void dataAction() {
        initArgs();
    }

    /**
     * Relies on getView, which returns the layout only after onCreateView has returned, as it has
     * by onViewCreated.
     */
    void uiAction() {
        findViews(getView());
        initUI();
    }



    //~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
    //~                                       P R I V A T E                                            ~
    //~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

    private void initArgs() {

    }

    private void initInfo(PreDefectBean preDefectBean) {

    }

    private void findViews(View view) {

    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // Titles the toolbar and keeps the remark action hidden while still attaching its handler.
        // Showing the remark action later is then enough to make it open the comment list.
        getToolBarManager()
                .setTitle(R.string.prehandover_defect_detail_title_detail)
                .showRemark(false)
            .clickRemark(
                new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View view) {
                        super.showMethodPathInLogCat();
                        go2CommentListPage();
                    }
                });

        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void go2CommentListPage() {
        // Passes whichever bean the presenter holds at the moment of the call, together with the
        // role read from the same argument key used in createPresenter.
        PreDefectBean preDefectBean = presenter.getPreDefectBean();
        String appStaffRole    = getArguments().getString("ARG_AppStaffRole");
        getContainerView().showPreDefectRemarkList(getActivity(), this, preDefectBean, appStaffRole);
    }

    private void setOnInteractListener() {

    }

    @Override
    public void showLoadingPreDefectDetailUi() {

    }

    @Override
    public void showFailPreDefectDetailUi() {

    }

    @Override
    public void showEmptyPreDefectDetailUi() {

    }

    @Override
    public void showPreDefectDetailUi() {
        // A new adapter is made on each call, and it uses the child fragment manager, so the two
        // pages belong to this fragment and not to the activity.
        mPreDefectStateListAdapter = new PreDefectStateListAdapter(getChildFragmentManager());
        mPagerView.setAdapter(mPreDefectStateListAdapter);
        // A limit of 3 is more than the two pages, so once the pager lays out, both pages are kept
        // instantiated and recorded in the adapter's array.
        mPagerView.setOffscreenPageLimit(3);
        mTabLayout.setupWithViewPager(mPagerView);
        // Only the tab matching the pager's current item is styled as selected here; the others
        // keep their layout colours until the listener below gets an event.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (i == mPagerView.getCurrentItem()) {
                switchStateUi(tab, true);
            }
        }

        // The outer getCount gives 0 for a defect whose from type is FROM_TYPE_Pdf and -1
        // otherwise. So -1 picks fixed tabs that share the width, and 0 picks scrollable tabs.
        if (getCount() == -1) {
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        } else {
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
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
                // Reselecting a tab applies the selected style again, the same as a first
                // selection.
                switchStateUi(tab, true);
            }
        });

        // With mHasGo2CommentList, this opens the comment list at most once: on the first detail
        // display whose arguments set ARG_Go2CommentList.
        if (!mHasGo2CommentList) {
            if (getArguments().getBoolean("ARG_Go2CommentList")) {
                go2CommentListPage();
                mHasGo2CommentList = true;
            }
        }

        // The requested tab is applied 200 ms later through a Handler on the calling thread's
        // looper, not at once. Indices outside 0 to 2 are ignored, so a sub page of -1 leaves the
        // first tab, and 1 switches to the info tab.
        Runnable showSubPage = new Runnable() {
            @Override
            public void run() {
                int i = getArguments().getInt(ARG_SubPage);
                if (i >= 0 && i <= 2) {
                    mPagerView.setCurrentItem(i);
                }
            }
        };
        new Handler().postDelayed(showSubPage, 200);
    }

    /**
     * Styles one tab's custom view: selected gives white text and a selected icon, unselected
     * gives primary-colour text and an unselected icon. A tab without a custom view is left as it
     * is.
     */
    private void switchStateUi(TabLayout.Tab tab, boolean selected) {
        View customView = tab.getCustomView();
        if (customView == null) {
            return;
        }
        TextView tvTab = (TextView) customView.findViewById(R.id.tv_prehandover_defect_item_state_tab);
        int colorRes = selected ? android.R.color.white : R.color.colorPrimary;
        tvTab.setTextColor(getResources().getColor(colorRes));

        ImageView ivTab = (ImageView) customView.findViewById(R.id.iv_prehandover_defect_item_state_tab);
        ivTab.setSelected(selected);
    }



    @Override
    public void showMatterListUi8Position() {

    }

    @Override
    public void showSelectedPreDefectUiAction(PrehandoverMatter matter) {
        // Only the selected matter's id is passed on to open the defect editor.
        getContainerView().showPreDefectEditor(getActivity(), this, matter.getMatterId(), false);
    }

    /**
     * Separate from the adapter's getCount, which returns 2. This one only drives the tab-mode
     * choice, and it reads the presenter's bean, which must be non-null by then.
     */
    private int getCount() {
        PreDefectBean preDefectBean = presenter.getPreDefectBean();
        if (preDefectBean.getFromType() == PreDefectBean.FROM_TYPE_Pdf) {
            return 0;
        }
        return -1;
    }

    public void updateInfoFragment() {
        // Position 1 is the info page. The adapter must already exist, so this may only be called
        // after showPreDefectDetailUi. Only a page the pager has already instantiated is updated.
        PreDefectBaseFragment fragment = mPreDefectStateListAdapter.mListFragmentSparseArray.get(1);
        if (fragment instanceof PreDefectDetailInfoFragment) {
            ((PreDefectDetailInfoFragment) fragment).updateInfoFragment();
        }
    }

    //~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
    //~                                    I N N E R     C L A S S                                  ~
    //~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

    private class PreDefectStateListAdapter extends FragmentPagerAdapter {

        /**
         * Each position maps to the fragment the pager actually shows, as returned by
         * instantiateItem, which updateInfoFragment relies on.
         */
        private SparseArray<PreDefectBaseFragment> mListFragmentSparseArray = new SparseArray<>();

        public PreDefectStateListAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass may return a fragment the FragmentManager already holds instead of
            // calling getItem, so the returned object, not a new one, is what gets recorded.
            PreDefectBaseFragment fragment = (PreDefectBaseFragment) super.instantiateItem(container, position);
            mListFragmentSparseArray.put(position, fragment);
            return fragment;
        }

        @Override
        public PreDefectBaseFragment getItem(int position) {
            // Reuses a recorded fragment for the position if there is one, and otherwise builds a
            // new child. Position 0 is the matter list and every other position is the info page.
            // Note that the two Builders take the id and role in opposite orders.
            PreDefectBaseFragment fragment = mListFragmentSparseArray.get(position);
            if (fragment == null) {
                String preDefectBeanId = getArguments().getString(ARG_PreDefectId);
                String appStaffRole = getArguments().getString("ARG_AppStaffRole");
                switch (position) {
                    case 0:
                        fragment = new PreDefectDetailMatterListFragment.Builder(getActivity(), appStaffRole, preDefectBeanId).create();
                        break;
                    default:
                        fragment = new PreDefectDetailInfoFragment.Builder(getActivity(), preDefectBeanId, appStaffRole).create();
                        break;
                }
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Fixed at two pages, so the valid positions are 0 and 1.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            int resId;
            // Position 1 and any unexpected position both get the info title, matching getItem's
            // default.
            switch (position) {
                case 0:
                    resId = R.string.prehandover_defect_detail_title_matter_list;
                    break;
                case 1:
                default:
                    resId = R.string.prehandover_defect_detail_title_info;
                    break;
            }
            return getString(resId);
        }
    }

    //~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
    //~                                     B U I L D E R                                           ~
    //~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

    public static class Builder extends PreDefectFragmentBuilder<PreDefectDetailClerkFragment> implements Parcelable {

        private String mPreDefectId;
        private String mAppStaffRole;
        private boolean mGo2CommentList;
        private int mSubPage;

        /**
         * Only stores the values; create writes them into the fragment's arguments.
         */
        public Builder(Context context, String preDefectBeanId, String appStaffRole, boolean go2commentList, int subPage) {
            super(context);
            this.mPreDefectId = preDefectBeanId;
            this.mAppStaffRole = appStaffRole;
            this.mGo2CommentList = go2commentList;
            this.mSubPage = subPage;
        }

        @Override
        public PreDefectDetailClerkFragment create() {
            PreDefectDetailClerkFragment fragment = new PreDefectDetailClerkFragment();

            Bundle args = new Bundle();
            args.putString(ARG_PreDefectId, mPreDefectId);
            args.putString("ARG_AppStaffRole", mAppStaffRole);
            args.putBoolean("ARG_Go2CommentList", mGo2CommentList);
            args.putInt(ARG_SubPage, mSubPage);

            fragment.setArguments(args);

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
            // The write order must match the Parcel constructor below: two strings, the flag as
            // one byte (1 for true, 0 for false), then the sub page int.
            dest.writeString(this.mPreDefectId);
            dest.writeString(this.mAppStaffRole);
            dest.writeByte(mGo2CommentList ? (byte) 1 : (byte) 0);
            dest.writeInt(this.mSubPage);
        }

        /**
         * Reads the fields in the order writeToParcel wrote them; any non-zero byte counts as
         * true.
         */
        protected Builder(Parcel in) {
            this.mPreDefectId = in.readString();
            this.mAppStaffRole = in.readString();
            this.mGo2CommentList = in.readByte() != 0;
            this.mSubPage = in.readInt();
        }

        /**
         * Required by Parcelable to rebuild a Builder from a Parcel through the protected
         * constructor, or to size an array of them.
         */
        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
