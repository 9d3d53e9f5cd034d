/*
 * Shows the PDF and image attachments of one defect as a list and opens the chosen one. Builder
 * packs a defect id and staff role into the fragment's arguments, and createPresenter reads them
 * back to build the DefectDetailPresenter that owns the data. When the view is created, the views
 * are bound and the presenter is asked to load; in the showRepairDetailUi callback the list is
 * either switched to the empty state or given an adapter. The adapter reads its count and items
 * from the presenter each time instead of holding a copy, so it shows whatever the presenter
 * holds.
 */
package com.welbelia.fun.handover.staff.followUpList.defect.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.handover.staff.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectPdfBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter.DefectDetailPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base.RepairBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base.RepairFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.RepairDetailView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

import org.joda.time.DateTime;

/**
 * 工单的Defect的pdf列表
 */
public class DefectSubPdfListFragment extends RepairBaseFragment<RepairDetailView, DefectDetailPresenter>
        implements RepairDetailView {

    /**页面的Tag*/
    public static final String PAGE_TAG = DefectSubPdfListFragment.class.getSimpleName();
    /**
     * The value differs from the constant's name, but only this constant is used as the key on
     * both the write side (Builder.create) and the read side (createPresenter), so they stay
     * matched.
     */
    public static final String ARG_DefectId = "ARG_DefectBean";

    ViewAnimator mViewAnimator;
    TextView mFailTv;
    TextView mEmptyTv;
    RecyclerView mRecyclerView;

    private LayoutInflater mLayoutInflater;
    private TextView mRemarkTv;
    private TextView mDateTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {

        return inflater
                .inflate(R.layout.ful_defect_fragment_detail_pdf_list, container, false);
    }

    @Override
    public DefectDetailPresenter createPresenter() {
        // The arguments are expected to come from Builder.create; a fragment made without them has
        // null arguments and fails here.
        String defectId = getArguments().getString(ARG_DefectId);
        // This literal key must match the one written in Builder.create.
        String currentRole = getArguments().getString("ARG_AppStaffRole");
        return new DefectDetailPresenter(defectId, currentRole);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    /*
     * 对数据进行处理
     * */
    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
        // The views are bound first so that the presenter callbacks that use mViewAnimator and
        // mRecyclerView find them set.
        presenter.updateRepairDetail(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /*
     * 对UI进行处理
     * */
    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {

        mDateTv = (TextView) view.findViewById(R.id.dateTv_ful_item_defect_pdf);
        mRemarkTv = (TextView) view.findViewById(R.id.remarkTv_ful_item_defect_pdf);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_ful_defect_fragment_detail_pdf_list);
        mFailTv = (TextView) view.findViewById(R.id.failTv_ful_defect_fragment_detail_pdf_list);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_ful_defect_fragment_detail_pdf_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_ful_defect_fragment_detail_pdf_list);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // The toolbar manager comes from the base class; this turns on its remark display for this
        // page.
        getToolBarManager().showRemark(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // The adapter's onCreateViewHolder uses this inflater, so it has to be set before an
        // adapter is attached in initDefectPdfList.
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
    }

    private void initArgs() {
    }

    private void initInfo(DefectBean defectBean) {
    }

    @Override
    public void showRepairDetailUi() {
        // 1.初始化工单详情界面
        initInfo(presenter.getDefectBean());


        // 2.初始化缺陷PDF清单
        initDefectPdfList();


    }

    private void initDefectPdfList() {
        int defectPdfListSize = presenter.getDefectPdfListSize();
        // With no items, no adapter is set and the animator shows its third child, at index 2;
        // otherwise one new adapter is attached, which reads its size from the presenter.
        if (defectPdfListSize == 0) {
            mViewAnimator.setDisplayedChild(2);
        } else {
            DefectPdfListAdapter adapter = new DefectPdfListAdapter();
            mRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void showMatterListUi8Position() {
    }

    @Override
    public void showEmptyRepairDetailUi() {
    }

    @Override
    public void showFailRepairDetailUi() {
    }

    @Override
    public void showLoadingRepairDetailUi() {
    }

    @Override
    public void showSelectedDefectUiAction(FulMatter fulMatter) {
        // 1.显示自己对应的defect的添加defect的界面
        getContainerView().showDefectEditor(getActivity(), fulMatter.getMatterId());
    }

    /**
     * Passes the item's remark along with its URL to the container's PDF viewer.
     */
    private void startFulItemDetail(DefectPdfBean defectPdfBean, String pdfUrl) {
        getContainerView().showPdfViewer(getActivity(), defectPdfBean.getRemark(), pdfUrl);
    }

    /*
     * Defect的内部类
     * */
    public static class DefectVh extends RecyclerView.ViewHolder {
        TextView mRemarkTv;
        TextView mDateTv;

        /**
         * Inflates with the parent so the item gets the RecyclerView's layout params; it is not
         * attached to it, because RecyclerView adds the view itself.
         */
        private static DefectVh newHolder(LayoutInflater layoutInflater, ViewGroup parent) {
            View view = layoutInflater.inflate(R.layout.ful_item_defect_pdf, parent, false);
            return new DefectVh(view);
        }

        public DefectVh(View itemView) {
            super(itemView);

            mRemarkTv = (TextView) itemView.findViewById(R.id.remarkTv_ful_item_defect_pdf);
            mDateTv = (TextView) itemView.findViewById(R.id.dateTv_ful_item_defect_pdf);
        }
    }

    /*
     * 小单元模块的Adapter
     * */
    private class DefectPdfListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return DefectVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DefectVh defectVh = (DefectVh) holder;
            // The presenter maps the adapter position straight to a bean, so positions here follow
            // the presenter's list order.
            DefectPdfBean defectPdfBean8Position = presenter.getDefectPdfBean8Position(position);
            String remark = defectPdfBean8Position.getRemark();
            defectVh.mRemarkTv.setText(remark);
            // getAddTime is passed to the Joda DateTime constructor and printed as a four-digit
            // year, month and day separated by slashes, then a 24-hour time.
            defectVh.mDateTv.setText(new DateTime(defectPdfBean8Position.getAddTime()).toString("yyyy/MM/dd HH:mm"));

            defectVh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();

                    // The position is read again at click time rather than captured at bind time,
                    // because a holder can be rebound or moved after this listener is set.
                    int adapterPosition = defectVh.getAdapterPosition();
                    DefectPdfBean defectPdfBean8Position = presenter.getDefectPdfBean8Position(adapterPosition);
                    String pdfUrl = defectPdfBean8Position.getPDFUrl();
                    // 判断后缀
                    if (pdfUrl.contains(".JPG") || pdfUrl.contains(".jpg") || pdfUrl.contains(".PNG") || pdfUrl.contains(".png") || pdfUrl.contains(".BMP") || pdfUrl.contains(".bmp") || pdfUrl.contains(".TIF") || pdfUrl.contains(".tif")) {

                        /**显示照片*/
                        if (TextUtils.isEmpty(pdfUrl)) {
                            return;
                        }
                        // The preview page takes a list, so the single URL is wrapped in a
                        // one-item list and shown from index 0.
                        ArrayList<String> images = new ArrayList<>();
                        images.add(pdfUrl);
                        ImageModule.getInstance().showMultiImagePreviewPage(getActivity(),
                                images,
                                0);
                    } else {
                        /**加载PDF*/
                        startFulItemDetail(defectPdfBean8Position, pdfUrl);
                    }

                }
            });

        }

        @Override
        public int getItemCount() {
            // The count is asked from the presenter on every call, so the list follows the
            // presenter's data after notifyDataSetChanged-style refreshes.
            return presenter.getDefectPdfListSize();
        }
    }

    /**
     * 创建Builder
     */
    public static class Builder extends RepairFragmentBuilder<DefectSubPdfListFragment>
            implements Parcelable {
        /**
         * Both fields are written into the fragment's arguments by create and saved by
         * writeToParcel, so a Builder can be stored in a Bundle or Intent and rebuilt later.
         */
        private String mDefectId;
        private String mAppStaffRole;


        public Builder(Context context, String appStaffRole, String defectId) {
            super(context);

            mAppStaffRole = appStaffRole;
            mDefectId = defectId;
        }


        @Override
        public String getPageTag() {
            // The page tag is the fragment's simple class name, so each instance built here
            // carries the same tag.
            return PAGE_TAG;
        }

        @Override
        public DefectSubPdfListFragment create() {

            DefectSubPdfListFragment fragment = new DefectSubPdfListFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ARG_DefectId, mDefectId);

            bundle.putString("ARG_AppStaffRole", mAppStaffRole);

            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order (defect id, then role) must match the read order in the Parcel
            // constructor, or the two strings swap places.
            dest.writeString(this.mDefectId);
            dest.writeString(this.mAppStaffRole);
        }

        /**
         * Used only by CREATOR; it restores the two strings but does not call the Context
         * constructor of the base builder.
         */
        protected Builder(Parcel in) {
            this.mDefectId = in.readString();
            this.mAppStaffRole = in.readString();
        }

        /**
         * Android's Parcelable contract requires this static field for a Builder to be rebuilt
         * from a Parcel.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
