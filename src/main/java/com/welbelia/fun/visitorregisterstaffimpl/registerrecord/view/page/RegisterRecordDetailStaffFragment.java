/*
 * Detail page for one register record, with the record's key read from the fragment arguments.
 * onViewCreated makes a presenter for that key, attaches this view, sets up the toolbar and pager
 * listener, and then asks the presenter to load. The presenter calls back into the show methods,
 * which pick a ViewAnimator child: 0 for content, 1 for loading, 2 for empty and 3 for failure.
 * For content, the page builds one RegisterRecordHomeFragment per visitor item, shows them in a
 * ViewPager, and keeps an "n/total" counter in sync with the selected page. The Builder carries
 * the key and the application type into the arguments and through Parcels.
 */
package com.welbelia.fun.visitorregisterstaffimpl.registerrecord.view.page;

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

import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.visitorregister.registerrecord.presenter.RegisterRecordDetailPresenter;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordDetailView;
import com.welbelia.fun.visitorregisterstaffimpl.registerrecord.view.base.BaseRegisterRecordStaffFragmentBuilder;
import com.welbelia.fun.visitorregisterstaffimpl.registerrecord.view.base.RegisterRecordBaseStaffFragment;
import com.welbelia.utils.resource.SysRes;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RegisterRecordDetailStaffFragment extends RegisterRecordBaseStaffFragment implements RegisterRecordDetailView {

    public static final String PAGE_TAG = RegisterRecordDetailStaffFragment.class.getSimpleName();

    /**
     * Created in onViewCreated and detached in onDestroyView, so the getter returns null before
     * the view exists.
     */
    private RegisterRecordDetailPresenter mRegisterRecordDetailPresenter;


    ViewPager viewPager;

    TextView countTv;

    ViewAnimator viewAnimator;

    ViewPagerAdapter viewPagerAdapter;

    /**
     * Rebuilt on each content callback, and read by the adapter's getItem and by the counter text.
     */
    private ArrayList<Fragment> fragments;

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

        View rootView = inflater.inflate(R.layout.visitor_register_fragment_record_detial_staff, container, false);
        viewPager = rootView.findViewById(R.id.view_pager_visitor_register_fragment_record_detial_staff);
        countTv = rootView.findViewById(R.id.countTv_visitor_register_fragment_record_detial_staff);
        viewAnimator = (ViewAnimator) rootView.findViewById(R.id.viewAnimator_visitor_register_fragment_record_detial_staff);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The key comes from Builder.create, which stores it under "ARG_VisitorItem".
        String ARG_VisitorItem = getArguments().getString("ARG_VisitorItem");
        mRegisterRecordDetailPresenter = new RegisterRecordDetailPresenter(ARG_VisitorItem);
        // Attaching before the update request lets the presenter's result callbacks reach this
        // view, and uiAction sets up the pager listener before any data arrives.
        mRegisterRecordDetailPresenter.attachView(this);
        uiAction();
        mRegisterRecordDetailPresenter.updateRegisterRecordDetail();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with attachView in onViewCreated, so each view instance detaches the presenter it
        // attached.
        mRegisterRecordDetailPresenter.detachView(false);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    @Override
    public void showRegisterRecordDetailUi() {
        viewAnimator.setDisplayedChild(0);
        RegisterRecordBean registerRecordBean = mRegisterRecordDetailPresenter.getRegisterRecordBean();
        List<RegisterRecordBean.VisitorItem> visitorItem = registerRecordBean.getVisitorItem();
        fragments=new ArrayList<>();
        // Each visitor item gets its own page with a 1-based index, so three items give fragments
        // numbered 1, 2 and 3.
        for (int i = 0; i < visitorItem.size(); i++) {
            RegisterRecordHomeFragment build = new RegisterRecordHomeFragment.Builder(getActivity(),
                    visitorItem.get(i), registerRecordBean,i+1,getApplicationType()).create();
            fragments.add(build);
        }
        SysRes.setVisibleOrGone(countTv,false);
        // On the first load, or if the pager lost its adapter, a new adapter starts at the first
        // page, so the counter reads 1/N. Otherwise the current position is kept, so being on
        // index 1 of 3 items shows 2/3.
        if (viewPagerAdapter==null||viewPager.getAdapter()==null){
            viewPagerAdapter=new ViewPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(viewPagerAdapter);
            countTv.setText(String.format(Locale.getDefault(),"%d/%d",1,fragments.size()));
        }else {
            // Because getItemPosition returns POSITION_NONE, this makes the pager drop its pages
            // and ask getItem again from the new fragments list.
            viewPagerAdapter.notifyDataSetChanged();
            countTv.setText(String.format(Locale.getDefault(),"%d/%d",viewPager.getCurrentItem()+1,fragments.size()));
        }
    }

    @Override
    public void showDateFailDetailUi() {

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

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void findViews(View rootView) {

    }

    private void initViews() {
        getToolBarManager().setTitle(getString(R.string.Record_Details_visitor_detail_fragment)).showSubmit(false).showManager(false).showSave(false).showShare(false);
    }

    private void setOnInteractListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The pager position is 0-based, so 1 is added and the total comes from the
                // current fragments list.
                countTv.setText(String.format(Locale.getDefault(),"%d/%d",position+1,fragments.size()));

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initArgs() {
    }


    /**
     * Built on the child fragment manager, so the nested pages belong to this fragment.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter{

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from the presenter's visitor list, the same list that sized
            // fragments in showRegisterRecordDetailUi.
            return mRegisterRecordDetailPresenter.getRegisterRecordBean().getVisitorItem().size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every existing page as changed, so notifyDataSetChanged replaces
            // them all.
            return POSITION_NONE;
        }
    }


    /**
     * The key becomes "ARG_VisitorItem" and the type becomes "ARG_ApplicationType" in the created
     * fragment's arguments.
     */
    public static class Builder extends BaseRegisterRecordStaffFragmentBuilder<RegisterRecordDetailStaffFragment> implements Parcelable {

        private String mKeyId;
        private int mApplicationType;

        public Builder(Context context, String ARG_Visitorid, int applicationType) {
            super(context);
            mKeyId = ARG_Visitorid;
            mApplicationType = applicationType;
        }

        @Override
        public RegisterRecordDetailStaffFragment create() {
            RegisterRecordDetailStaffFragment fragment = new RegisterRecordDetailStaffFragment();
            Bundle args = new Bundle();
            args.putString("ARG_VisitorItem", this.mKeyId);
            args.putInt("ARG_ApplicationType", this.mApplicationType);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written as the string first and then the int, and Builder(Parcel) reads them back in
            // that same order.
            dest.writeString(this.mKeyId);
            dest.writeInt(this.mApplicationType);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        protected Builder(Parcel in) {
            this.mKeyId = in.readString();
            this.mApplicationType = in.readInt();
        }

        /**
         * Lets Parcelable rebuild a Builder through the protected Parcel constructor.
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
