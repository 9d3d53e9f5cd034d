/*
 * Shows a follow-up method page as HTML in a CaBaseWebview, with the content supplied by
 * GetOtherInfoPresenter. When the view has been created, onViewCreated finds the web view, sets
 * the toolbar title and requests info with the fixed type 9. When the presenter calls
 * showOtherInfoUi, the content of its stored bean is loaded into the web view. The nested Builder
 * creates the fragment with an empty arguments bundle and supplies the page tag.
 */
package com.welbelia.fun.construction.creator.defect.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.welbelia.fun.construction.defect.view.base.ConDefectBaseFragment;
import com.welbelia.fun.construction.defect.view.base.ConDefectFragmentBuilder;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.GetOtherInfoPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.GetOtherInfoView;
import com.welbelia.utils.view.CaBaseWebview;

public class ConDefectCreatorSubmitWayDetailFragment
        extends ConDefectBaseFragment<GetOtherInfoView, GetOtherInfoPresenter>
        implements GetOtherInfoView {

    public static final String PAGE_TAG = ConDefectCreatorSubmitWayDetailFragment.class.getSimpleName();
    public static final String EXTRA_InboxMsgBean = "EXTRA_InboxMsgBean";

    /*---------------- Page ----------------*/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false so the fragment manager, not the inflater, attaches the view.
        View view = inflater.inflate(R.layout.construction_creator_fragment_submit_way_detail, container, false);
        return view;
    }

    @Override
    public GetOtherInfoPresenter createPresenter() {
        return new GetOtherInfoPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Runs before the view exists, so only argument handling belongs here.
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        uiAction();

        // The request is made after uiAction so that mMsgWv is already assigned if a result
        // reaches showOtherInfoUi.
        presenter.getOtherInfo(9);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases ButterKnife bindings for this fragment when its view is torn down.
        ButterKnife.unbind(this);
    }

    void uiAction() {
        findViews(getView());

        initUI();
    }

    private void findViews(View view) {
        // The cast assumes this id refers to a CaBaseWebview; any other view type throws
        // ClassCastException.
        mMsgWv = (CaBaseWebview) view.findViewById(R.id.ContentWv_construction_creator_fragment_submit_way_detail);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {

        // The title string is taken from another package's R class.
        mToolBarManager
                .setTitle(getString(com.welbelia.fun.lease.impl.R.string.fua_Follow_up_Method));
    }

    /**
     * Assigned in findViews and null until onViewCreated has run.
     */
    CaBaseWebview mMsgWv;

    @Override
    public void showOtherInfoUi(int type) {
        // The content is read from the presenter's stored bean, not from the type argument, so the
        // presenter must have stored a bean before it calls this.
        String content = presenter.getOtherInfoBean().getContent();
        mMsgWv.loadHtmlContent(content);
    }

    @Override
    public void showLoadingOtherInfoUi(int type) {

    }

    @Override
    public void showEmptyOtherInfoUi(int type) {

    }

    @Override
    public void showFailOtherInfoUi(int type) {

    }

    private void initArgs() {
    }

    private void setOnInteractListener() {
    }

    public static class Builder extends ConDefectFragmentBuilder<ConDefectCreatorSubmitWayDetailFragment>
            implements Parcelable {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public ConDefectCreatorSubmitWayDetailFragment create() {
            ConDefectCreatorSubmitWayDetailFragment fragment = new ConDefectCreatorSubmitWayDetailFragment();
            Bundle args = new Bundle();
            // The bundle is set even though it is empty, so getArguments() returns non-null for
            // this fragment.
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            // 0 means the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

        protected Builder(Parcel in) {

        }

        /**
         * Android's Parcelable mechanism uses CREATOR to rebuild instances; the Parcel constructor
         * it calls reads nothing.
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
