/*
 * Shows each visitor of one register record as a swipeable page with a "current/total" counter
 * above the pages. In onViewCreated the fragment reads the key id from its arguments and builds a
 * RegisterRecordDetailPresenter from it. It attaches itself as the view and asks the presenter to
 * load. The presenter answers through the show...Ui callbacks, which switch a ViewAnimator between
 * content, loading, empty and failure children. On success, one child fragment is built per
 * visitor item and handed to a pager adapter. The nested Builder puts the key id and application
 * type into the arguments bundle and can itself be written to a Parcel.
 */
package com.welbelia.fun.visitorregisterontolostaffimpl.registerrecord.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.visitorregister.registerrecord.presenter.RegisterRecordDetailPresenter;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordDetailView;
import com.welbelia.fun.visitorregisterontolostaffimpl.R;
import com.welbelia.fun.visitorregisterontolostaffimpl.registerrecord.view.base.BaseRegisterRecordStaffFragmentBuilder;
import com.welbelia.fun.visitorregisterontolostaffimpl.registerrecord.view.base.RegisterRecordBaseStaffFragment;
import com.welbelia.utils.resource.SysRes;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@SuppressWarnings({"WeakerAccess", "unused"})
public class RegisterRecordDetailStaffFragment extends RegisterRecordBaseStaffFragment implements RegisterRecordDetailView {
    public static final String PAGE_TAG = RegisterRecordDetailStaffFragment.class.getSimpleName();

    TextView countTv;
    ViewAnimator viewAnimator;
    ViewPager viewPager;

    // Stays null until onViewCreated runs, so the getter returns null before the view exists.
    private RegisterRecordDetailPresenter mRegisterRecordDetailPresenter;
    // Rebuilt from scratch on every successful load, and the adapter's getItem reads pages from it
    // by position.
    private ArrayList<Fragment> fragments;
    ViewPagerAdapter viewPagerAdapter;

    public RegisterRecordDetailPresenter getmRegisterRecordDetailPresenter() {
        return mRegisterRecordDetailPresenter;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.visitor_register_fragment_record_detial_staff, container, false);
        viewPager = layout.findViewById(R.id.view_pager_visitor_register_fragment_record_detial_staff);
        countTv = layout.findViewById(R.id.countTv_visitor_register_fragment_record_detial_staff);
        viewAnimator = layout.findViewById(R.id.viewAnimator_visitor_register_fragment_record_detial_staff);
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The "ARG_VisitorItem" key holds the key id string that Builder.create stores here. In
        // the edit fragment the same key holds a Parcelable item instead.
        String keyId = getArguments().getString("ARG_VisitorItem");
        mRegisterRecordDetailPresenter = new RegisterRecordDetailPresenter(keyId);
        mRegisterRecordDetailPresenter.attachView(this);
        // The toolbar and page listener are set up before the load request, so they are in place
        // whenever the presenter calls back.
        uiAction();
        // The result arrives in one of showRegisterRecordDetailUi,
        // showLoadingRegisterRecordDetailUi, showEmptyRegisterRecordDetailUi or
        // showFailRegisterRecordDetailUi.
        mRegisterRecordDetailPresenter.updateRegisterRecordDetail();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with attachView in onViewCreated, so the presenter stops calling back into a view
        // that has been torn down.
        mRegisterRecordDetailPresenter.detachView(false);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager()
                .setTitle(getString(R.string.Record_Details_visitor_detail_fragment))
                .showSubmit(false)
                .showManager(false)
                .showSave(false)
                .showShare(false);
    }

    private void setOnInteractListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page indexes are zero-based while the counter is one-based: selecting index 2 of
                // 5 pages shows "3/5".
                countTv.setText(String.format(Locale.getDefault(), "%d/%d", i + 1, fragments.size()));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void showRegisterRecordDetailUi() {
        // Child 0 is the content; the other callbacks use 1 for loading, 2 for empty and 3 for
        // failure.
        viewAnimator.setDisplayedChild(0);
        RegisterRecordBean bean = mRegisterRecordDetailPresenter.getRegisterRecordBean();
        List<RegisterRecordBean.VisitorItem> list = bean.getVisitorItem();
        fragments = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Each page gets its own visitor item, the whole record bean and a one-based ordinal,
            // so the first visitor gets 1.
            Fragment fragment = new RegisterRecordHomeFragment.Builder(getActivity(), list.get(i), bean, i + 1, getApplicationType()).create();

            fragments.add(fragment);
        }
        SysRes.setVisibleOrGone(countTv, false);
        // On a first load, or after the pager has lost its adapter, a new adapter is made and the
        // counter starts at 1/N. Otherwise the existing adapter is refreshed and the counter keeps
        // the current page.
        if (viewPagerAdapter == null || viewPager.getAdapter() == null) {
            viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(viewPagerAdapter);
            countTv.setText(String.format(Locale.getDefault(), "%d/%d", 1, fragments.size()));
        } else {
            // Because getItemPosition returns POSITION_NONE, this drops every existing page and
            // asks getItem again for the freshly built fragments.
            viewPagerAdapter.notifyDataSetChanged();
            countTv.setText(String.format(Locale.getDefault(), "%d/%d", viewPager.getCurrentItem() + 1, fragments.size()));
        }
    }

    // Uses the child fragment manager, so the page fragments belong to this fragment rather than
    // to the activity.
    class ViewPagerAdapter extends FragmentStatePagerAdapter {


        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            // The count comes from the presenter's bean, not from fragments. The two sizes match
            // only while the bean's list is the one the fragments were built from.
            return mRegisterRecordDetailPresenter.getRegisterRecordBean().getVisitorItem().size();
        }

        // Forces all pages to be recreated on notifyDataSetChanged()
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    @Override
    public void showLoadingRegisterRecordDetailUi() {
        viewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyRegisterRecordDetailUi() {
        viewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailRegisterRecordDetailUi() {
        viewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showDateFailDetailUi() {

    }

    private void findViews(View view) {

    }

    private void initArgs() {

    }


    // Parcelable so that the page request (key id and application type) can be passed around and
    // rebuilt later with create().
    public static class Builder extends BaseRegisterRecordStaffFragmentBuilder<RegisterRecordDetailStaffFragment> implements Parcelable {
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
        private String mKeyId;
        private int mApplicationType;

        public Builder(Context context, String keyId, int applicationType) {
            super(context);
            this.mKeyId = keyId;
            this.mApplicationType = applicationType;
        }

        @Override
        public RegisterRecordDetailStaffFragment create() {
            RegisterRecordDetailStaffFragment fragment = new RegisterRecordDetailStaffFragment();
            Bundle args = new Bundle();
            args.putString("ARG_VisitorItem", mKeyId);
            args.putInt("ARG_ApplicationType", mApplicationType);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Fields are read in the same order writeToParcel writes them: the string first, then the
         * int.
         */
        protected Builder(Parcel in) {
            mKeyId = in.readString();
            mApplicationType = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mKeyId);
            dest.writeInt(mApplicationType);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
