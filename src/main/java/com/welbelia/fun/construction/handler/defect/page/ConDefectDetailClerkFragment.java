/*
 * Shows a construction defect's detail as a two-tab pager: a matter list at position 0 and the
 * info page at position 1. Builder.create stores the defect id, staff role, open-remarks flag and
 * sub-page index as fragment arguments. createPresenter and the pager adapter read these
 * arguments. onViewCreated binds the views and configures the toolbar before asking the presenter
 * to update the detail. showConDefectDetailUi then attaches the adapter and wires the tabs. It may
 * open the remark list once and posts a delayed switch to the requested tab, which onDestroyView
 * cancels.
 */
package com.welbelia.fun.construction.handler.defect.page;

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

import butterknife.ButterKnife;

import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionMatter;
import com.welbelia.fun.construction.defect.model.bean.ConDefectBean;
import com.welbelia.fun.construction.defect.presenter.ConDefectDetailPresenter;
import com.welbelia.fun.construction.defect.view.base.ConDefectBaseFragment;
import com.welbelia.fun.construction.defect.view.base.ConDefectFragmentBuilder;
import com.welbelia.fun.construction.defect.view.inter.ConDefectDetailView;
import com.welbelia.fun.construction.handler.defect.base.ConDefectActivity;
import com.welbelia.fun.construction.handler.view.base.ConstructionActivity;
import com.welbelia.utils.view.OnDebouncedClickListener;

public class ConDefectDetailClerkFragment
    extends ConDefectBaseFragment<ConDefectDetailView, ConDefectDetailPresenter>
    implements ConDefectDetailView{

    /**
     * Simple class name, returned by Builder.getPageTag.
     */
    public static final String PAGE_TAG = ConDefectDetailClerkFragment.class.getSimpleName();
    /**
     * Argument key under which Builder stores the defect id string.
     */
    public static final String ARG_ConDefectId = "ARG_ConDefectBean";
    /**
     * Argument key for the tab index to open; only values 0 to 2 are acted on.
     */
    public static final String ARG_SubPage = "ARG_SubPage";

    /**
     * Null until showConDefectDetailUi runs, which replaces it with a fresh adapter and an empty
     * fragment cache on every call.
     */
    private ConDefectStateListAdapter mConDefectStateListAdapter;
    private LayoutInflater mLayoutInflater;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Keeps the remark list from being opened again by the argument flag when
     * showConDefectDetailUi runs more than once on this instance.
     */
    private boolean mHasGo2CommentList;
    /**
     * Created lazily for the delayed sub-page switch.
     */
    private Handler mSubPageHandler;

    /**
     * Package-private so the generated binder can assign it; the binder nulls it on unbind.
     */
    TabLayout mTabLayout;

    ViewPager mPagerView;

    TextView mEmptyTv;

    TextView mFailTv;

    ViewAnimator mViewAnimator;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending sub-page runnables are dropped before unbinding, because the runnable
        // dereferences mPagerView, which unbind sets to null.
        if (mSubPageHandler != null) {
            mSubPageHandler.removeCallbacksAndMessages(null);
        }
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(com.welbelia.greateagle.ontolo.staff.R.layout.construction_defect_fragment_detail_clerk, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public ConDefectDetailPresenter createPresenter() {
        // Assumes the arguments were set by Builder.create; both strings may be null if the
        // builder was given nulls.
        String conDefectId = getArguments().getString(ARG_ConDefectId);
        String appStaffRole = getArguments().getString("ARG_AppStaffRole");
        ConDefectDetailPresenter presenter = new ConDefectDetailPresenter(conDefectId,appStaffRole);
        return presenter;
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
        // Views and toolbar are set up first because showConDefectDetailUi uses mPagerView and
        // mTabLayout.
        uiAction();

        presenter.updateConDefectDetail();
    }

    void uiAction(){
        findViews(getView());
        initUI();
    }

    private void findViews(View view){
        ButterKnife.bind(this,view);
    }

    private void initUI(){
        initViews();
        setOnInteractListener();
    }

    private void initViews(){
        // The chained toolbar calls set the title and remark visibility; the remark click opens
        // the remark list.
        getToolBarManager()
                .setTitle(com.welbelia.fun.construction.R.string.construction_defect_detail_title_detail)
                .showRemark(false)
                .clickRemark(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();

                        go2CommentListPage();
                    }
                })
        ;
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void initArgs(){

    }

    private void initInfo(ConDefectBean conDefectBean) {
    }

    private void setOnInteractListener(){

    }

    private void go2CommentListPage(){
        // Uses whatever bean the presenter holds at click time, together with the role argument.
        ConDefectBean conDefectBean = presenter.getConDefectBean();
        String appStaffRole = getArguments().getString("ARG_AppStaffRole");
        ConDefectActivity.startConDefectRemarkList(getActivity(),conDefectBean,appStaffRole);
    }

    @Override
    public void showLoadingConDefectDetailUi() {

    }

    @Override
    public void showConDefectDetailUi() {
        // A new adapter starts with an empty position cache.
        mConDefectStateListAdapter = new ConDefectStateListAdapter(getChildFragmentManager());
        mPagerView.setAdapter(mConDefectStateListAdapter);
        // A limit of 3 exceeds the two pages, so once laid out both pages stay instantiated and
        // are cached by instantiateItem.
        mPagerView.setOffscreenPageLimit(3);
        mTabLayout.setupWithViewPager(mPagerView);

        // Only the pager's current tab gets the selected style here; the listener below handles
        // later changes.
        for (int index = 0; index < mTabLayout.getTabCount(); index++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(index);
            if (index == mPagerView.getCurrentItem()) {
                switchStateUi(tab, true);
            }
        }

        // This calls the fragment's own getCount, not the adapter's. A PDF-origin defect gives 0,
        // so the tabs are scrollable; any other origin gives -1, so they are fixed.
        if (this.getCount() != -1) {
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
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
                // Reselecting keeps the selected style.
                switchStateUi(tab, true);
            }
        });

        // Opens the remark list at most once per instance, and only when the Go2CommentList
        // argument is true.
        if ((!mHasGo2CommentList) && getArguments().getBoolean("ARG_Go2CommentList")){
            go2CommentListPage();
            mHasGo2CommentList = true;
        }

        // Switch to the requested sub page after the pager has been set up
        Runnable subPageRunnable = new Runnable() {
            @Override
            public void run() {
                // getInt returns 0 when the key is absent. ViewPager clamps 2 to the last page,
                // which is position 1.
                int subPage = getArguments().getInt(ARG_SubPage);
                if (subPage >= 0 && subPage <= 2) {
                    mPagerView.setCurrentItem(subPage);
                }
            }
        };
        if (mSubPageHandler == null) {
            // The Handler binds to the looper of the thread running this method.
            mSubPageHandler = new Handler();
        }
        // Delayed 200 ms so the switch happens after the pager and tabs are set up.
        mSubPageHandler.postDelayed(subPageRunnable, 200);
    }

    @Override
    public void showSelectedConDefectUiAction(ConstructionMatter conDefectBean) {
        // Only the matter id is passed on to the editor.
        ConstructionActivity.startConDefectEditor(getActivity(), conDefectBean.getMatterId());
    }

    @Override
    public void showMatterListUi8Position() {

    }

    private int getCount() {
        int defaultCount;
        // Requires a non-null bean from the presenter. The result is only compared with -1.
        ConDefectBean conDefectBean = presenter.getConDefectBean();
        if (conDefectBean.getFromType() == ConDefectBean.FROM_TYPE_Pdf) {
            defaultCount = 0;
        } else {
            defaultCount = -1;
        }

        return defaultCount;
    }

    /**
     * Does nothing for tabs without a custom view. Otherwise the text turns white when selected
     * and colorPrimary when not, and the image's selected state follows, which a state-list
     * drawable can render.
     */
    private void switchStateUi(TabLayout.Tab tab, boolean isSelected) {
        View customView = tab.getCustomView();
        if (customView == null) {
            return;
        }
        TextView textView = (TextView) customView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.tv_construction_defect_item_state_tab);
        ImageView imageView = (ImageView) customView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.iv_construction_defect_item_state_tab);

        int color;
        if (isSelected) {
            color = android.R.color.white;
        } else {
            color = com.welbelia.fun.construction.R.color.colorPrimary;
        }
        textView.setTextColor(this.getResources().getColor(color));
        imageView.setSelected(isSelected);
    }

    @Override
    public void showEmptyConDefectDetailUi() {

    }

    @Override
    public void showFailConDefectDetailUi() {

    }

    /**
     * This requires showConDefectDetailUi() to have run, since the adapter is created there.
     * Position 1 is always the info page; only a page the pager has already instantiated is
     * updated.
     */
    public void updateInfoFragment() {
        // SparseArray.get returns null for an uncached position, and instanceof is false for null,
        // so the call is then skipped.
        ConDefectBaseFragment fragment = mConDefectStateListAdapter.mListFragmentSparseArray.get(1);
        if (fragment instanceof ConDefectDetailInfoFragment) {
            ((ConDefectDetailInfoFragment) fragment).updateInfoFragment();
        }
    }

    /**
     * Fragments are cached per position as the pager shows them, as returned by instantiateItem.
     */
    private class ConDefectStateListAdapter extends FragmentPagerAdapter {

        /**
         * Maps pager position to the fragment last returned by instantiateItem; the outer class
         * reads it directly.
         */
        private SparseArray<ConDefectBaseFragment> mListFragmentSparseArray;

        public ConDefectStateListAdapter(FragmentManager fm) {
            super(fm);
            mListFragmentSparseArray = new SparseArray<>();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super.instantiateItem reuses a fragment the FragmentManager already holds for this
            // position, such as one restored after recreation, and calls getItem only otherwise.
            // Caching here therefore records restored fragments too.
            ConDefectBaseFragment fragment = (ConDefectBaseFragment) super.instantiateItem(container, position);
            mListFragmentSparseArray.put(position, fragment);
            return fragment;
        }

        @Override
        public ConDefectBaseFragment getItem(int position) {
            // A cached fragment is reused. Otherwise position 0 builds the matter list and any
            // other position builds the info page. The two builders take id and role in different
            // orders.
            ConDefectBaseFragment fragment = mListFragmentSparseArray.get(position);
            if (fragment == null) {
                String conDefectId = getArguments().getString(ARG_ConDefectId);
                String appStaffRole = getArguments().getString("ARG_AppStaffRole");
                if (position == 0) {
                    fragment = (new ConDefectDetailMatterListFragment.Builder(getActivity(),appStaffRole,conDefectId)).create();
                } else {
                    fragment = (new ConDefectDetailInfoFragment.Builder(getActivity(), conDefectId,appStaffRole)).create();
                }
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            int resId;
            if (position == 0) {
                resId = com.welbelia.fun.construction.R.string.construction_defect_detail_title_matter_list;
            } else {
                resId = com.welbelia.fun.construction.R.string.construction_defect_detail_title_info;
            }
            // getString resolves against the outer fragment, so this needs it to be attached.
            return getString(resId);
        }

        @Override
        public int getCount() {
            // Two pages; the sub-page value 2 maps onto position 1.
            return 2;
        }
    }

    /**
     * Carries the four values that create() copies into the fragment's arguments. Its parcel form
     * must write and read them in the same order: id, role, flag, sub page.
     */
    public static class Builder extends ConDefectFragmentBuilder<ConDefectDetailClerkFragment> implements Parcelable {

        private String mConDefectId;
        private String mAppStaffRole;
        private boolean mGo2CommentList;
        private int mSubPage;

        public Builder(Context context,String conDefectId,String mAppStaffRole,boolean Go2CommentList,int subPage) {
            super(context);
            mConDefectId = conDefectId;
            this.mAppStaffRole = mAppStaffRole;
            mGo2CommentList = Go2CommentList;
            mSubPage = subPage;
        }

        @Override
        public ConDefectDetailClerkFragment create() {
            ConDefectDetailClerkFragment defectDetailFragment = new ConDefectDetailClerkFragment();
            Bundle args = new Bundle();
            args.putString(ARG_ConDefectId, mConDefectId);
            args.putString("ARG_AppStaffRole",mAppStaffRole);
            args.putBoolean("ARG_Go2CommentList",mGo2CommentList);
            args.putInt(ARG_SubPage,mSubPage);
            defectDetailFragment.setArguments(args);
            return defectDetailFragment;
        }

        @Override
        public String getPageTag() {
            return ConDefectDetailClerkFragment.PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mConDefectId);
            dest.writeString(mAppStaffRole);
            // The boolean is stored as a byte, 1 or 0, and read back as nonzero-means-true.
            dest.writeByte(mGo2CommentList ? (byte) 1 : (byte) 0);
            dest.writeInt(mSubPage);
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them; a mismatch would shift
         * every later value.
         */
        protected Builder(Parcel in) {
            mConDefectId = in.readString();
            mAppStaffRole = in.readString();
            mGo2CommentList = in.readByte() != 0;
            mSubPage = in.readInt();
        }

        /**
         * Parcelable rebuilds Builder instances through this CREATOR using the Parcel constructor.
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
