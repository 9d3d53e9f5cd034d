/*
 * Shows the PDF entries of one pre-handover defect as a list and opens a tapped entry in a PDF
 * viewer. The Builder writes a defect id and a staff role into the fragment arguments, and
 * createPresenter reads them back to build the presenter. onViewCreated gives the list its layout
 * manager, then asks the presenter to refresh the defect detail. When the presenter calls back
 * through showPreDefectDetailUi, the fragment either switches its ViewAnimator to the empty child
 * or attaches an adapter that reads every row from the presenter by position.
 */
package com.welbelia.prehandover.defect.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.prehandover.defect.model.bean.PreDefectBean;
import com.welbelia.fun.prehandover.defect.model.bean.PreDefectPdfBean;
import com.welbelia.fun.prehandover.defect.presenter.PreDefectDetailPresenter;
import com.welbelia.fun.prehandover.defect.view.base.PreDefectBaseFragment;
import com.welbelia.fun.prehandover.defect.view.base.PreDefectFragmentBuilder;
import com.welbelia.fun.prehandover.defect.view.inter.PreDefectDetailView;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverMatter;
import com.welbelia.kdc.uppereast.staff.fun.prehandover.R;
import com.welbelia.utils.pdfViewer.view.base.PdfViewerActivity;
import com.welbelia.utils.view.OnDebouncedClickListener;

import org.joda.time.DateTime;

public class PreDefectSubPdfListFragment extends PreDefectBaseFragment<PreDefectDetailView, PreDefectDetailPresenter> implements PreDefectDetailView {
    public static final String PAGE_TAG = PreDefectSubPdfListFragment.class.getSimpleName();
    /**
     * The value differs from the constant's name, but Builder.create and createPresenter both use
     * the constant, so the two always agree on the key.
     */
    public static final String ARG_PreDefectId = "ARG_PreDefectBean";

    ViewAnimator mViewAnimator;
    TextView mFailTv;
    TextView mEmptyTv;

    RecyclerView mRecyclerView;

    private LayoutInflater mLayoutInflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.prehandover_defect_fragment_detail_pdf_list, container, false);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_prehandover_defect_fragment_detail_pdf_list);
        mFailTv = (TextView) view.findViewById(R.id.failTv_prehandover_defect_fragment_detail_pdf_list);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_prehandover_defect_fragment_detail_pdf_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_prehandover_defect_fragment_detail_pdf_list);
        return view;
    }

    @Override
    public PreDefectDetailPresenter createPresenter() {
        String preDefectId = getArguments().getString(ARG_PreDefectId);
        // This literal key must match the one written in Builder.create, and both arguments are
        // present only when the fragment was made through that Builder.
        String appStaffRole = getArguments().getString("ARG_AppStaffRole");
        return new PreDefectDetailPresenter(preDefectId, appStaffRole);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs at attach time, before onCreateView, so nothing reached from here can touch the
        // views.
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
        // uiAction runs first so the RecyclerView already has its layout manager before the
        // presenter's callback can attach an adapter.
        presenter.updatePreDefectDetail(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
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
        getToolBarManager().showRemark(false);
        // A RecyclerView lays out no rows without a layout manager; this one gives a vertical
        // list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Kept for the adapter, which inflates each row holder with it.
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void findViews(View view) {

    }

    private void initArgs() {

    }

    private void initInfo(PreDefectBean preDefectBean) {

    }

    private void setOnInteractListener() {

    }

    @Override
    public void showEmptyPreDefectDetailUi() {

    }

    @Override
    public void showFailPreDefectDetailUi() {

    }

    @Override
    public void showLoadingPreDefectDetailUi() {

    }

    @Override
    public void showPreDefectDetailUi() {
        // The presenter calls this once detail data is available, so the defect and its PDF list
        // are read only at this point.
        initInfo(presenter.getPreDefectBean());
        initPreDefectPdfList();
    }

    @Override
    public void showMatterListUi8Position() {

    }

    @Override
    public void showSelectedPreDefectUiAction(PrehandoverMatter matter) {
        getContainerView().showPreDefectEditor(getContext(), this, matter.getMatterId(), false);
    }

    private void initPreDefectPdfList() {
        // With no PDFs, the animator shows child index 2, which is its third child counting from
        // 0, and no adapter is set.
        if (presenter.getPreDefectPdfListSize() == 0) {
            mViewAnimator.setDisplayedChild(2);
            return;
        }
        // The adapter keeps no data of its own: both the count and each row are read live from the
        // presenter.
        PreDefectPdfListAdapter adapter = new PreDefectPdfListAdapter();
        mRecyclerView.setAdapter(adapter);
    }

    private class PreDefectPdfListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Uses the outer fragment's inflater, which initViews sets before any adapter can
            // exist.
            return PreDefectVh.newHolder(PreDefectSubPdfListFragment.this.mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PreDefectVh preDefectVh = (PreDefectVh) holder;
            PreDefectPdfBean preDefectPdfBean = presenter.getPreDefectPdfBean8Position(position);
            String remark = preDefectPdfBean.getRemark();
            preDefectVh.mRemarkTv.setText(remark);
            String addTime = preDefectPdfBean.getAddTime();

            // Joda-Time parses addTime as an ISO 8601 text, and the pattern renders it in 24-hour
            // form, so a time of 14:07 shows as 14:07 after the year, month and day; text in
            // another format makes the constructor throw IllegalArgumentException.
            DateTime dateTime = new DateTime(addTime);
            String dateTimeStr = dateTime.toString("yyyy/MM/dd HH:mm");
            preDefectVh.mDateTv.setText(dateTimeStr);
            // Each bind sets a new listener, which replaces the one left on a recycled row view
            // from its earlier bind.
            preDefectVh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // The position is read at click time rather than captured at bind time, so the
                    // click maps to the row's current place in the adapter.
                    PreDefectPdfBean preDefectBean = presenter.getPreDefectPdfBean8Position(preDefectVh.getAdapterPosition());
                    startPrehandoverItemDetail(preDefectBean);
                }
            });
        }



        @Override
        public int getItemCount() {
            // Count and rows come from the same presenter list, which keeps getItemCount in step
            // with onBindViewHolder.
            return presenter.getPreDefectPdfListSize();
        }
    }

    public static class PreDefectVh extends RecyclerView.ViewHolder {
        TextView mDateTv;
        TextView mRemarkTv;

        private static PreDefectVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            // attachToRoot is false because the RecyclerView attaches item views itself.
            View view = inflater.inflate(R.layout.prehandover_item_defect_pdf, parent, false);
            PreDefectVh vh = new PreDefectVh(view);
            return vh;
        }

        public PreDefectVh(View itemView) {
            super(itemView);
            mDateTv = (TextView) itemView.findViewById(R.id.dateTv_prehandover_item_defect_pdf);
            mRemarkTv = (TextView) itemView.findViewById(R.id.remarkTv_prehandover_item_defect_pdf);
        }
    }

    private void startPrehandoverItemDetail(PreDefectPdfBean preDefectPdfBean8Position) {
        // Passes the entry's remark and its PDF URL to the viewer activity, launched from the host
        // activity.
        PdfViewerActivity.start(getActivity(), preDefectPdfBean8Position.getRemark(), preDefectPdfBean8Position.getPDFUrl());
    }


    /**
     * Being Parcelable lets the Builder be passed or stored and later rebuilt, so it can create an
     * equivalent fragment from its two strings.
     */
    public static class Builder extends PreDefectFragmentBuilder<PreDefectSubPdfListFragment> implements Parcelable {

        private String mPreDefectId;
        private String mAppStaffRole;

        public Builder(Context context, String appStaffRole, String preDefectId) {
            super(context);
            mAppStaffRole = appStaffRole;
            mPreDefectId = preDefectId;
        }

        @Override
        public PreDefectSubPdfListFragment create() {
            PreDefectSubPdfListFragment fragment = new PreDefectSubPdfListFragment();
            Bundle arguments = new Bundle();
            arguments.putString(ARG_PreDefectId, mPreDefectId);
            arguments.putString("ARG_AppStaffRole", mAppStaffRole);
            fragment.setArguments(arguments);
            return fragment;

        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            // Returns 0 because the parcel holds only strings and no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order, id then role, must match the read order in Builder(Parcel), or the
            // two values swap on restore.
            dest.writeString(mPreDefectId);
            dest.writeString(mAppStaffRole);
        }

        /**
         * No context is read back from the parcel, and the implicit super() call relies on
         * PreDefectFragmentBuilder having a no-argument constructor.
         */
        protected Builder(Parcel in) {
            mPreDefectId = in.readString();
            mAppStaffRole = in.readString();
        }

        /**
         * Android looks up this static CREATOR field by name to rebuild a Builder from a parcel.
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
