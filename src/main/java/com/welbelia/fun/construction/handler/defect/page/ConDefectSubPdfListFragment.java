/*
 * Shows the PDF attachments of one construction defect as a list. A Builder carries the defect id
 * and staff role, is parcelable, and writes both into the fragment's arguments. createPresenter
 * reads those arguments back to build the presenter. Once the view exists, the fragment sets up
 * the RecyclerView and asks the presenter to load the defect detail. showConDefectDetailUi then
 * either switches the ViewAnimator or attaches an adapter that reads each row from the presenter
 * by position, and tapping a row opens the PDF viewer.
 */
package com.welbelia.fun.construction.handler.defect.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionMatter;
import com.welbelia.fun.construction.defect.model.bean.ConDefectBean;
import com.welbelia.fun.construction.defect.model.bean.ConDefectPdfBean;
import com.welbelia.fun.construction.defect.presenter.ConDefectDetailPresenter;
import com.welbelia.fun.construction.defect.view.base.ConDefectBaseFragment;
import com.welbelia.fun.construction.defect.view.base.ConDefectFragmentBuilder;
import com.welbelia.fun.construction.defect.view.inter.ConDefectDetailView;
import com.welbelia.fun.construction.handler.view.base.ConstructionActivity;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.pdfViewer.view.base.PdfViewerActivity;
import com.welbelia.utils.view.OnDebouncedClickListener;

import org.joda.time.DateTime;

public class ConDefectSubPdfListFragment extends ConDefectBaseFragment<ConDefectDetailView, ConDefectDetailPresenter> implements ConDefectDetailView {

    public static final String PAGE_TAG = ConDefectSubPdfListFragment.class.getSimpleName();
    /**
     * Key under which the defect id travels in the arguments; create writes it and createPresenter
     * reads it with this same constant.
     */
    public static final String ARG_ConDefectId = "ARG_ConDefectBean";

    @Bind(R.id.list_rv_construction_defect_fragment_detail_pdf_list)
    RecyclerView mRecyclerView;

    @Bind(R.id.emptyTv_construction_defect_fragment_detail_pdf_list)
    TextView mEmptyTv;

    @Bind(R.id.failTv_construction_defect_fragment_detail_pdf_list)
    TextView mFailTv;

    @Bind(R.id.viewAnimator_construction_defect_fragment_detail_pdf_list)
    ViewAnimator mViewAnimator;

    private LayoutInflater mLayoutInflater;

    /**
     * Holds the two values needed to build the fragment, so a caller can pass the Builder around
     * and call create later.
     */
    public static class Builder extends ConDefectFragmentBuilder<ConDefectSubPdfListFragment> implements Parcelable {

        private String mConDefectId;
        private String mAppStaffRole;

        public Builder(Context context, String appStaffRole, String conDefectId) {
            super(context);
            mAppStaffRole=appStaffRole;
            mConDefectId=conDefectId;
        }

        /**
         * The role's key is the literal "ARG_AppStaffRole", which must stay identical to the
         * string read in createPresenter or the presenter gets a null role.
         */
        @Override
        public ConDefectSubPdfListFragment create() {
            ConDefectSubPdfListFragment fragment = new ConDefectSubPdfListFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ARG_ConDefectId, mConDefectId);
            bundle.putString("ARG_AppStaffRole",mAppStaffRole);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel parcel) {
                return new Builder(parcel);
            }

            @Override
            public Builder[] newArray(int i) {
                return new Builder[i];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order (id, then role) must match the read order in the parcel constructor
         * below.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(mConDefectId);
            parcel.writeString(mAppStaffRole);
        }

        /**
         * Reads back in the same order writeToParcel wrote; swapping the two lines would exchange
         * id and role.
         */
        protected Builder(Parcel parcel) {
            mConDefectId = parcel.readString();
            mAppStaffRole = parcel.readString();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binds the views right after inflation, so the annotated fields are set before
        // onViewCreated uses them.
        View contentView = inflater.inflate(R.layout.construction_defect_fragment_detail_pdf_list, container, false);
        ButterKnife.bind(this,contentView);
        return contentView;
    }

    @Override
    public ConDefectDetailPresenter createPresenter() {
        // Relies on the arguments set by Builder.create; a fragment made any other way has no
        // arguments bundle here.
        String conDefectId = getArguments().getString(ARG_ConDefectId);
        String appStaffRole = getArguments().getString("ARG_AppStaffRole");
        return new ConDefectDetailPresenter(conDefectId, appStaffRole);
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
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
        // Runs after uiAction so the layout manager and inflater exist before any result leads to
        // an adapter being attached.
        presenter.updateConDefectDetail(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views when the view hierarchy is torn down, since the fragment itself
        // can outlive it.
        ButterKnife.unbind(this);
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View rootView) {
        ButterKnife.bind(this,rootView);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initArgs() {
    }

    private void initViews() {
        // mLayoutInflater is stored here because the adapter's onCreateViewHolder inflates every
        // row with it.
        getToolBarManager().showRemark(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {

    }

    @Override
    public void showConDefectDetailUi() {
        // Called when the presenter has detail data; the PDF list is rebuilt from the presenter's
        // current list size.
        initInfo(presenter.getConDefectBean());
        initConDefectPdfList();
    }

    @Override
    public void showEmptyConDefectDetailUi() {

    }

    @Override
    public void showFailConDefectDetailUi() {

    }

    @Override
    public void showLoadingConDefectDetailUi() {

    }

    private void initConDefectPdfList() {
        // With no PDFs, no adapter is set and the animator jumps to its child at index 2;
        // otherwise the adapter reads its count and items from the presenter.
        if (presenter.getConDefectPdfListSize() == 0) {
            mViewAnimator.setDisplayedChild(2);
        } else {
            ConDefectPdfListAdapter adapter = new ConDefectPdfListAdapter();
            mRecyclerView.setAdapter(adapter);
        }
    }

    public static class ConDefectVh extends RecyclerView.ViewHolder {

        @Bind(R.id.remarkTv_construction_item_defect_pdf)
        TextView mRemarkTv;

        @Bind(R.id.dateTv_construction_item_defect_pdf)
        TextView mDateTv;

        /**
         * Inflates with attachToRoot false so RecyclerView can add the row itself.
         */
        private static ConDefectVh newHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
            View view = layoutInflater.inflate(R.layout.construction_item_defect_pdf, viewGroup, false);
            return new ConDefectVh(view);
        }

        public ConDefectVh(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Keeps no list of its own: count and items come from the presenter on each call, so they
     * follow whatever the presenter holds.
     */
    private class ConDefectPdfListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return ConDefectVh.newHolder(mLayoutInflater,viewGroup);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            final ConDefectVh vh = (ConDefectVh) viewHolder;
            ConDefectPdfBean conDefectPdfBean8Position = presenter.getConDefectPdfBean8Position(i);

            String remark = conDefectPdfBean8Position.getRemark();
            vh.mRemarkTv.setText(remark);

            // The time is treated as epoch milliseconds and shown in the default time zone, with a
            // four-digit year, slash-separated date and 24-hour time.
            Long milsec = conDefectPdfBean8Position.getAddTime();
            String dateString = new DateTime(milsec).toString("yyyy/MM/dd HH:mm");
            vh.mDateTv.setText(dateString);

            vh.itemView.setOnClickListener(new OnDebouncedClickListener(){
                @Override
                public void onDebouncedClick(View view) {
                    super.showMethodPathInLogCat();
                    // Looks the item up by the holder's position at click time rather than the
                    // bound index i, so the right PDF opens even if rows shifted after binding.
                    ConDefectPdfBean conDefectPdfBean8Position = presenter.getConDefectPdfBean8Position(vh.getAdapterPosition());
                    startConstructionItemDetail(conDefectPdfBean8Position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A size of 0 never reaches this adapter, since initConDefectPdfList only attaches it
            // for a non-empty list.
            return presenter.getConDefectPdfListSize();
        }
    }

    private void initInfo(ConDefectBean bean) {
    }

    @Override
    public void showSelectedConDefectUiAction(ConstructionMatter constructionMatter) {
        // Opens the defect editor for the given matter's id.
        ConstructionActivity.startConDefectEditor(getActivity(),constructionMatter.getMatterId());
    }

    private void startConstructionItemDetail(ConDefectPdfBean conDefectPdfBean8Position) {
        // The PDF viewer receives the item's remark alongside its URL.
        PdfViewerActivity.start(getActivity(), conDefectPdfBean8Position.getRemark(),conDefectPdfBean8Position.getPDFUrl());
    }

    @Override
    public void showMatterListUi8Position() {
    }
}
