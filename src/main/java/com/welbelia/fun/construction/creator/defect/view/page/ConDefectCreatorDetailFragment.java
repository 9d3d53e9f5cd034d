/*
 * Shows one defect record to construction staff and runs the actions on it: adding, opening and
 * deleting matters, completing the submission with a key hand-over choice, and showing a PDF form
 * of the record. ConDefectDetailPresenter loads the record and answers through the loading, empty,
 * fail and detail callbacks; showConDefectDetailUi then fills the info rows through
 * ConDefectInfoVh and picks either the PDF layout or the matter list. Side presenters for submit,
 * delete, new matter, PDF and work tray each call back into this one fragment; all five are
 * detached in onDestroyView. Pages opened from here return through rx_activity_result
 * subscriptions, which set the activity result and reload the record. A static flag shared by
 * every instance decides whether leaving with back reports a change.
 */
package com.welbelia.fun.construction.creator.defect.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.Module.moduleImpl.view.dialog.BottomSelectorPopDialog;
import com.welbelia.fun.construction.constructionMatter.model.ConstructionDataManager;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionItem;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionMatter;
import com.welbelia.fun.construction.constructionMatter.presenter.ConstructionNewMatterPresenter;
import com.welbelia.fun.construction.constructionMatter.view.inter.ConstructionNewMatterView;
import com.welbelia.fun.construction.creator.defectCreator.view.widget.ConstructionCreatorChooseSubmitKeyDialog;
import com.welbelia.fun.construction.creator.defectCreator.view.widget.ConstructionCreatorKeyAppointmentTipDialog;
import com.welbelia.fun.construction.creator.defectCreator.view.widget.ConstructionCreatorKeyBoxDisclaimerDialog;
import com.welbelia.fun.construction.defect.model.ConDefectBeanHelper;
import com.welbelia.fun.construction.defect.model.ConDefectServerInterface;
import com.welbelia.fun.construction.defect.model.bean.ConDefectBean;
import com.welbelia.fun.construction.defect.presenter.ConDefectCompleteSubmitOperatorPresenter;
import com.welbelia.fun.construction.defect.presenter.ConDefectDeleteOperatorPresenter;
import com.welbelia.fun.construction.defect.presenter.ConDefectDetailPresenter;
import com.welbelia.fun.construction.defect.view.base.ConDefectBaseFragment;
import com.welbelia.fun.construction.defect.view.base.ConDefectFragmentBuilder;
import com.welbelia.fun.construction.defect.view.inter.ConDefectCompleteSubmitOperatorView;
import com.welbelia.fun.construction.defect.view.inter.ConDefectDeleteOperatorView;
import com.welbelia.fun.construction.defect.view.inter.ConDefectDetailView;
import com.welbelia.fun.construction.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.fun.construction.workTrayIssue.workTray.model.bean.WorkTrayObj;
import com.welbelia.fun.construction.workTrayIssue.workTray.presenter.WorkTrayListPresenter;
import com.welbelia.fun.construction.workTrayIssue.workTray.view.inter.WorkTrayListView;
import com.welbelia.hongkong.wheelock.utils.fun.pub.Helper_address;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.pdfViewer.presenter.PdfViewerPresenter;
import com.welbelia.utils.pdfViewer.view.inter.PdfViewerView;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.shockwave.pdfium.PdfDocument;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * Implements one view interface per presenter it drives, so every presenter calls back into this
 * single instance; the generic base ties the main presenter type to ConDefectDetailPresenter.
 */
public class ConDefectCreatorDetailFragment
        extends ConDefectBaseFragment<ConDefectDetailView, ConDefectDetailPresenter>
        implements ConDefectDetailView, ConDefectCompleteSubmitOperatorView,
        ConDefectDeleteOperatorView, ConstructionNewMatterView, PdfViewerView, WorkTrayListView {

    /**
     * Bundle key for the defect id; Builder.create writes it, and createPresenter and the click
     * handlers read it back from getArguments().
     */
    public static final String ARG_ConDefectId = "ARG_ConDefectId";

    /**
     * Extra read from the Intent that the key appointment page returns; commitFuaAction treats a
     * missing value as false.
     */
    public static final String ARG_isUploadEditedConDefectByKeyAppointment =
            "ARG_isUploadEditedConDefectByKeyAppointment";
    /**
     * Extra from the same returned Intent; commitFuaAction treats a missing value as true, so the
     * submit step runs unless the page turns it off.
     */
    public static final String ARG_isShowSubmitUiNext =
            "ARG_isShowSubmitUiNext";

    /**
     * Static, so it is shared by every instance and outlives any one fragment; onBackPressed reads
     * it, reports a result when it is set and then clears it, so each setting is reported at most
     * once.
     */
    private static boolean sUpdateOnceOnResume = false;

    /**
     * Public so other pages can raise the flag before the user comes back to this one.
     */
    public static void setUpdateOnceOnResume(boolean updateOnceOnResume) {
        sUpdateOnceOnResume = updateOnceOnResume;
    }

    // -------------------------------------------------------------------------------------
    //  - vh begin
    // -------------------------------------------------------------------------------------

    class ConDefectInfoVh {

        /**
         * Each info row is a LinearLayout container, whose visibility initInfo sets from the
         * record status, paired with the TextView that holds its value.
         */
        LinearLayout mRefNoLl;
        TextView mRefNoTv;

        LinearLayout mRefStateLl;
        TextView mRefStateTv;

        LinearLayout mLastUpdateTimeLl;
        TextView mLastUpdateTimeTv;
        LinearLayout mRefSubmitTimeLl;
        TextView mRefSubmitTimeTv;
        LinearLayout mSubmitKeyLl;
        TextView mSubmitKeyTv;
        /**
         * Second row for the submit method: it shows the same text as mSubmitKeyLl but under a
         * different set of statuses, and it has no click listener.
         */
        LinearLayout mSubmitKeyLl1;
        TextView mSubmitKeyTv1;
        LinearLayout mRefSumLl;
        TextView mRefSumTv;
        LinearLayout mRemainingSubmitDaysLl;
        TextView mRemainingSubmitDaysTv;
        LinearLayout mEstimatedCompletionTimeLl;
        TextView mEstimatedCompletionTimeTv;
        LinearLayout mRefFinishTimeLl;
        TextView mRefFinishTimeTv;
        LinearLayout mRemarkLl;
        TextView mRemarkTv;

        /**
         * These three values have no row container and are shown in every status.
         */
        TextView mSubcontractorTv;
        TextView mTradeTv;
        TextView mUnitTv;

        /**
         * Looks up every view inside the given layout, so both mPdfLl and mNormalLl must contain
         * all these ids; findViewById returns null for an id it cannot find, and initInfo would
         * then throw on setText.
         */
        public ConDefectInfoVh(LinearLayout linearLayout) {

            mRefNoLl = (LinearLayout) linearLayout.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.RefNoLl_defect_fragment_detail);
            mRefStateLl = (LinearLayout) linearLayout.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.RefStateLl_defect_fragment_detail);
            mLastUpdateTimeLl = (LinearLayout) linearLayout.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.LastUpdateTimeLl_defect_fragment_detail);
            mRefSubmitTimeLl = (LinearLayout) linearLayout.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.RefSubmitTimeLl_defect_fragment_detail);
            mSubmitKeyLl = (LinearLayout) linearLayout.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.SubmitKeyLl_defect_fragment_detail);
            mSubmitKeyLl1 = (LinearLayout) linearLayout.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.SubmitKeyLl1_defect_fragment_detail);
            mRefSumLl = (LinearLayout) linearLayout.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.RefSumLl_defect_fragment_detail);
            mRemainingSubmitDaysLl = (LinearLayout) linearLayout.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.RemainingSubmitDaysLl_defect_fragment_detail);
            mEstimatedCompletionTimeLl = (LinearLayout) linearLayout.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.EstimatedCompletionTimeLl_defect_fragment_detail);
            mRefFinishTimeLl = (LinearLayout) linearLayout.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.RefFinishTimeLl_defect_fragment_detail);
            mRemarkLl = (LinearLayout) linearLayout.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.RemarkLl_defect_fragment_detail);

            mRefNoTv = (TextView) linearLayout.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.RefNoTv_defect_fragment_detail);
            mRefStateTv = (TextView) linearLayout.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.RefStateTv_defect_fragment_detail);
            mLastUpdateTimeTv = (TextView) linearLayout.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.LastUpdateTimeTv_defect_fragment_detail);
            mSubmitKeyTv = (TextView) linearLayout.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.SubmitKeyTv_defect_fragment_detail);
            mSubmitKeyTv1 = (TextView) linearLayout.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.SubmitKeyTv1_defect_fragment_detail);
            mRefSubmitTimeTv = (TextView) linearLayout.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.RefSubmitTimeTv_defect_fragment_detail);
            mRefSumTv = (TextView) linearLayout.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.RefSumTv_defect_fragment_detail);
            mRemainingSubmitDaysTv = (TextView) linearLayout.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.RemainingSubmitDaysTv_defect_fragment_detail);
            mEstimatedCompletionTimeTv = (TextView) linearLayout.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.EstimatedCompletionTimeTv_defect_fragment_detail);
            mRefFinishTimeTv = (TextView) linearLayout.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.RefFinishTimeTv_defect_fragment_detail);
            mRemarkTv = (TextView) linearLayout.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.RemarkTv_defect_fragment_detail);

            mSubcontractorTv = (TextView) linearLayout.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.subcontractorTv_construction_creator_defect_layout_detail_info);
            mTradeTv = (TextView) linearLayout.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.TradeTv_construction_creator_defect_layout_detail_info);
            mUnitTv = (TextView) linearLayout.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.UnitTv_construction_creator_defect_layout_detail_info);

        }


        /**
         * Fills every value, then sets each row's visibility by passing the status and eight flags
         * to ConDefectBeanHelper.getObj8State; the rows differ only in their flag lists, e.g. the
         * last-update row sets only the first flag and the submit-time row sets every flag but the
         * first, so those two lists are exact complements.
         */
        private void initInfo(ConDefectBean conDefectBean) {

            // The helper returns a string resource id rather than text, so getString turns it into
            // text in the current locale.
            int statusStringId = ConDefectBeanHelper.getOwnerStateName(conDefectBean);
            String status = getString(statusStringId);

            // Building, floor and unit are joined into one address string by Helper_address.
            String defectUnit = Helper_address.getAddressClerkFormatString(conDefectBean.getBuilding(), conDefectBean.getFloor(), conDefectBean.getUnit());

            String workTray = conDefectBean.getWorkTrayName();
            String subContractor = conDefectBean.getSubContractor();

            mUnitTv.setText(defectUnit);
            mTradeTv.setText(workTray);
            mSubcontractorTv.setText(subContractor);

            mRefStateTv.setText(status);

            //编号
            {
                String malfunctionNo = conDefectBean.getMalfunctionNo();
                mRefNoTv.setText(malfunctionNo);


                // The reference number row uses the last four flags, the same as the submit-time
                // row minus the three that follow the first.
                boolean visible = ConDefectBeanHelper.getObj8State(conDefectBean.getStatus(),
                        false, false, false, false, true, true, true, true);

                SysRes.setVisibleOrGone(mRefNoLl, visible);
            }

            //最后更新
            {
                String formatStr = "yyyy/MM/dd HH:mm";
                // Formatted with a Joda-Time pattern: four-digit year, month and day joined by
                // slashes, then 24-hour hour and minute.
                String lastUpdateTime = conDefectBean.getLastUpdateTime().toString(formatStr);

                mLastUpdateTimeTv.setText(lastUpdateTime);

                boolean visible = ConDefectBeanHelper.getObj8State(conDefectBean.getStatus(),
                        true, false, false, false, false, false, false, false);

                SysRes.setVisibleOrGone(mLastUpdateTimeLl, visible);
            }

            //递交日期
            {
                String formatStr = "yyyy/MM/dd HH:mm";
                String addTime = conDefectBean.getAddTime().toString(formatStr);

                mRefSubmitTimeTv.setText(addTime);

                boolean visible = ConDefectBeanHelper.getObj8State(conDefectBean.getStatus(),
                        false, true, true, true, true, true, true, true);

                SysRes.setVisibleOrGone(mRefSubmitTimeLl, visible);

            }


            //递交方式
            {
                // A key of 1 means key appointment and 2 means key box; any other value leaves
                // both submit-method texts empty.
                int submitKey = conDefectBean.getSubmitKey();
                String keyInfo = "";
                if (submitKey == 1) {
                    keyInfo = getString(com.welbelia.fun.construction.R.string.construction_defect_detail_key_appointment);
                } else if (submitKey == 2) {
                    keyInfo = getString(com.welbelia.fun.construction.R.string.construction_defect_detail_key_box);
                }

                mSubmitKeyTv.setText(keyInfo);
                mSubmitKeyTv1.setText(keyInfo);
                // The flag lists of the two submit-method rows do not overlap: the first row uses
                // flags two and three, the second uses flags four to eight, so at most one of them
                // is visible.
                boolean visible1 = ConDefectBeanHelper.getObj8State(conDefectBean.getStatus(),
                        false, true, true, false, false, false, false, false);
                SysRes.setVisibleOrGone(mSubmitKeyLl, visible1);
                boolean visible2 = ConDefectBeanHelper.getObj8State(conDefectBean.getStatus(),
                        false, false, false, true, true, true, true, true);
                SysRes.setVisibleOrGone(mSubmitKeyLl1, visible2);

            }


            //记录数
            {
                // The record count text is built entirely by ConDefectBeanHelper from the bean.
                String matterSumStr = ConDefectBeanHelper.getMatterSumStr(getContext(), conDefectBean);

                mRefSumTv.setText(matterSumStr);

            }

            //剩余递交天数
            {
                // Zero or negative days show the expired text; a positive count such as 3 is
                // substituted into the RemainingSubmitDays2 format string.
                int remainingSubmitDays = conDefectBean.getRemainingSubmitDays();
                String remainingSubmitDaysStr = "";
                if (remainingSubmitDays <= 0) {
                    remainingSubmitDaysStr = getString(com.welbelia.fun.construction.R.string.construction_defect_Expired);
                } else {
                    remainingSubmitDaysStr = String.format(getString(com.welbelia.fun.construction.R.string.construction_defect_RemainingSubmitDays2), remainingSubmitDays);
                }

                mRemainingSubmitDaysTv.setText(remainingSubmitDaysStr);

                // The row needs both the first status flag and phase 1, so it stays hidden for any
                // other phase even in the first status.
                boolean isPhase1 = conDefectBean.getMalfunctionPhase() == 1;
                boolean visible = ConDefectBeanHelper.getObj8State(conDefectBean.getStatus(),
                        isPhase1, false, false, false, false, false, false, false);

                SysRes.setVisibleOrGone(mRemainingSubmitDaysLl, visible);


            }


            //估计完成时间
            {
                // The text for the estimated completion row is produced by the helper; this code
                // only sets it and chooses when the row is visible.
                String estimatedCompletionTimeTextForOwner =
                        ConDefectBeanHelper.getEstimatedCompletionTimeTextForOwner(getContext(), conDefectBean);

                mEstimatedCompletionTimeTv.setText(estimatedCompletionTimeTextForOwner);

                boolean visible = ConDefectBeanHelper.getObj8State(conDefectBean.getStatus(),
                        false, false, false, false, true, true, true, false);

                SysRes.setVisibleOrGone(mEstimatedCompletionTimeLl, visible);


            }


            //实际完成时间
            {
                String formatStr = "yyyy/MM/dd HH:mm";
                // Actual completion time, with the same pattern as the other dates; its row and
                // the remark row share one flag list that sets only the last flag.
                String finishTime = conDefectBean.getActualCompletionTime().toString(formatStr);

                mRefFinishTimeTv.setText(finishTime);

                boolean visible = ConDefectBeanHelper.getObj8State(conDefectBean.getStatus(),
                        false, false, false, false, false, false, false, true);

                SysRes.setVisibleOrGone(mRefFinishTimeLl, visible);

            }


            //备注
            {
                String remark = conDefectBean.getRemark();
                mRemarkTv.setText(remark);

                // TextUtils.isEmpty is true for both null and "", and either case shows "N/A" in
                // place of the remark.
                if (TextUtils.isEmpty(remark)) {
                    mRemarkTv.setText("N/A");
                }

                boolean visible = ConDefectBeanHelper.getObj8State(conDefectBean.getStatus(),
                        false, false, false, false, false, false, false, true);

                SysRes.setVisibleOrGone(mRemarkLl, visible);

            }


            // The handler reads the bean from the presenter at click time rather than the one
            // passed to initInfo, so it sees the latest load; key 1 opens the key appointment
            // selection for the id in the arguments, and any other key opens the submit-method
            // detail page.
            mSubmitKeyLl.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    ConDefectBean conDefectBean = presenter.getConDefectBean();
                    int submitKey = conDefectBean.getSubmitKey();
                    if (submitKey != 1) {
                        getContainerView()
                                .showConDefectSubmitWayDetail(getActivity());
                        return;
                    }

                    String conDefectId = getArguments().getString(ARG_ConDefectId);
                    getContainerView()
                            .showFoaSelection(getActivity(),
                                    conDefectId);
                }
            });
        }


    }

    /**
     * Static holder for one matter row; it has no link to the fragment and only caches the row's
     * child views.
     */
    public static class ConDefectVh extends RecyclerView.ViewHolder {

        ImageView mIv;
        View mSeparator;
        TextView mContentTv;
        TextView mLastUpdateTimeTv;
        TextView mMatterSumTv;
        ImageView mDeleteIv;

        /**
         * Inflates with attachToRoot false because RecyclerView attaches item views itself.
         */
        private static ConDefectVh newHolder(LayoutInflater layoutInflater, ViewGroup parent) {
            return new ConDefectVh(layoutInflater.inflate(com.welbelia.greateagle.ontolo.staff.R.layout.construction_creator_item_detail_matter, parent, false));
        }

        public ConDefectVh(View itemView) {
            super(itemView);
            mIv = (ImageView) itemView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.Iv_construction_creator_item_detail_matter);
            mSeparator = itemView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.IvSeparator_construction_creator_item_detail_matter);
            mContentTv = (TextView) itemView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.contentTv_construction_creator_item_detail_matter);
            mLastUpdateTimeTv = (TextView) itemView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.TimeTv_construction_creator_item_detail_matter);
            mMatterSumTv = (TextView) itemView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.MatterSumTv_construction_creator_item_detail_matter);
            mDeleteIv = (ImageView) itemView.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.deleteIv_construction_creator_item_detail_matter);
        }


    }

    /**
     * Keeps no data of its own: the count and every row come from the presenter, so a
     * notifyDataSetChanged after a reload is all the list needs.
     */
    public class ConDefectListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public ConDefectListAdapter() {
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Uses mLayoutInflater, which initViews sets before initConDefectList can create this
            // adapter.
            return ConDefectVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            ConDefectVh lHolder = (ConDefectVh) holder;

            // Reads the matter for this row from the presenter's list by position.
            ConstructionMatter constructionMatter = presenter.getConDefectBean8Position(position);


            String defectHeadline = constructionMatter.getMatterPlaceName();
            lHolder.mContentTv.setText(defectHeadline);

            // The defect count becomes a string and is substituted into the construction_Total_N
            // format for the row's total text.
            String noOfDefects = "" + constructionMatter.getNoOfDefects();
            String matterSumStr = getString(com.welbelia.greateagle.ontolo.staff.R.string.construction_Total_N);
            matterSumStr = String.format(matterSumStr, noOfDefects);


            lHolder.mMatterSumTv.setText(matterSumStr);

            DateTime lastUpdateTime = constructionMatter.getLastUpdateTime();

            // A matter without a last update time gets no time text; the line after this block
            // makes the time view visible in either case.
            if (lastUpdateTime != null) {
                String formatStr = "yyyy/MM/dd HH:mm";
                String lastUpdateTimeStr = lastUpdateTime.toString(formatStr);

                lHolder.mLastUpdateTimeTv.setText(lastUpdateTimeStr);

            }

            SysRes.setVisibleOrGone(lHolder.mLastUpdateTimeTv, true);

            {
                // ImageBuilder loads the matter image from its URL into the row's image view.
                new ImageBuilder()
                        .display(lHolder.mIv, constructionMatter.getMatterImageUrl());
            }

            {
                lHolder
                        .mDeleteIv
                        .setOnClickListener(new OnDebouncedClickListener() {
                            @Override
                            public void onDebouncedClick(View v) {
                                super.showMethodPathInLogCat();
                                // Looks the matter up with holder.getAdapterPosition() at click
                                // time rather than the bound position, so the right matter is
                                // deleted even after rows move; a successful delete comes back
                                // through showDeleteMattersSuccUi.
                                ConstructionMatter constructionMatter = presenter.getConDefectBean8Position(holder.getAdapterPosition());
                                mConDefectDeleteOperatorPresenter.deleteMatters(constructionMatter);

                            }
                        });


                // The delete icon uses the same single first flag as the add button and the
                // complete-submit action, so matters can be removed only in the status where they
                // can be added.
                boolean visible = ConDefectBeanHelper.getObj8State(presenter.getConDefectBean().getStatus(),
                        true, false, false, false, false, false, false, false);

                SysRes.setVisibleOrGone(lHolder.mDeleteIv, visible);

            }


            lHolder
                    .itemView
                    .setOnClickListener(new OnDebouncedClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            super.showMethodPathInLogCat();
                            // Passes the row's current adapter position to the presenter, which
                            // handles the selection.
                            presenter.selectConDefect(lHolder.getAdapterPosition());
                        }
                    });

        }


        @Override
        public int getItemCount() {
            // The row count always comes from the presenter's current list.
            return presenter.getConDefectBeanListSize();
        }

    }

    // -------------------------------------------------------------------------------------
    //  - vh end
    // -------------------------------------------------------------------------------------


    LinearLayout mUnSavedMatterLy;

    ImageView mUnSavedMatterImg;

    TextView mUnSavedMatterTitleTv;

    TextView mUnSavedMatterContentTv;

    ImageView mUnSavedMatterDeleteImg;

    /**
     * The two info layouts; only the one that matches the record type is filled, and
     * mConDefectTypeViewAnimator shows it.
     */
    LinearLayout mPdfLl;

    LinearLayout mNormalLl;

    NestedScrollView mScrollView;

    SwipeRefreshLayout mSwipeRefreshLayout;

    RecyclerView mRecyclerView;

    Button mAddNewMattersBtn;

    /**
     * Child 0 is the content, 1 loading, 2 empty and 3 failure, as set by showConDefectDetailUi
     * and the three state callbacks.
     */
    ViewAnimator mViewAnimator;

    ViewAnimator mConDefectTypeViewAnimator;

    TextView mEmptyTv;

    TextView mFailTv;

    PDFView mPDFView;

    TextView mPdfEmptyTv;

    TextView mPdfFailTv;

    /**
     * Child 0 is the PDF view, 1 loading and 3 failure; this class never selects child 2.
     */
    ViewAnimator mPdfViewAnimator;


    private LinearLayoutManager mLinearLayoutManager;
    private LayoutInflater mLayoutInflater;

    /**
     * Side presenters built in createPresenter next to the main one; onViewCreated attaches them
     * and onDestroyView detaches them.
     */
    private ConDefectCompleteSubmitOperatorPresenter mConDefectCompleteSubmitOperatorPresenter;
    private ConDefectDeleteOperatorPresenter mConDefectDeleteOperatorPresenter;

    private ConDefectListAdapter mConDefectListAdapter;

    private ConstructionNewMatterPresenter mConstructionNewMatterPresenter;

    /**
     * Holds the most recent key appointment tip dialog built in showKeyAppointmentTipUiObservable.
     */
    private ConstructionCreatorKeyAppointmentTipDialog mConstructionCreatorKeyAppointmentTipDialog;

    /**
     * Holds the edit/delete selector so that a later call can dismiss it while it is still
     * showing.
     */
    private BottomSelectorPopDialog mBottomSelectorPopDialog;

    private PdfViewerPresenter mPdfViewerPresenter;


    /**
     * Read by showCompleteSubmitSuccUi: true closes the page after a successful submit, false
     * reloads the record and keeps the page open.
     */
    private boolean mIsClosePageAfterCommit = true;


    /**
     * Builds the main presenter from the defect id and staff role in the arguments, so the
     * fragment must be created with arguments as Builder.create does; the PDF presenter is
     * attached here, while the other side presenters wait for onViewCreated.
     */
    @Override
    public ConDefectDetailPresenter createPresenter() {

        mConDefectCompleteSubmitOperatorPresenter = new ConDefectCompleteSubmitOperatorPresenter();

        mConDefectDeleteOperatorPresenter = new ConDefectDeleteOperatorPresenter();

        mConstructionNewMatterPresenter = new ConstructionNewMatterPresenter();

        mPdfViewerPresenter = new PdfViewerPresenter();
        mPdfViewerPresenter.attachView(this);

        String conDefectId = getArguments().getString(ARG_ConDefectId);
        String appStaffRole = getArguments().getString("ARG_AppStaffRole");

        return new ConDefectDetailPresenter(conDefectId, appStaffRole);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Reads the arguments once the fragment is attached, before any view exists.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.welbelia.greateagle.ontolo.staff.R.layout.construction_creator_defect_fragment_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters: the work tray presenter is attached and the views are found before the
        // first load, because the load's callbacks write to those view fields.
        super.onViewCreated(view, savedInstanceState);
        workTrayListPresenterAttachView();
        uiAction();
        presenter.updateConDefectDetail();
        mConDefectCompleteSubmitOperatorPresenter.attachView(this);

        mConDefectDeleteOperatorPresenter.attachView(this);

        mConstructionNewMatterPresenter.attachView(this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        workTrayListPresenterDetachView();

        mConDefectDeleteOperatorPresenter.detachView(false);

        mConDefectCompleteSubmitOperatorPresenter.detachView(false);

        mConstructionNewMatterPresenter.detachView(false);

        mPdfViewerPresenter.detachView(false);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // getView() is only non-null after onCreateView has returned a view, so this runs from
        // onViewCreated.
        findViews(getView());
        initUI();
    }

    /**
     * Most ids come from the creator module's R class, but the PDF view id comes from the staff
     * module's R class.
     */
    private void findViews(View view) {
        mUnSavedMatterLy= (LinearLayout) view.findViewById(com.welbelia.handoverv2.creator.R.id.unSaved_matter_defect_detail_ly);
        mUnSavedMatterImg= (ImageView) view.findViewById(com.welbelia.handoverv2.creator.R.id.Iv_unsaved_matter_defect_detail);
        mUnSavedMatterTitleTv= (TextView) view.findViewById(com.welbelia.handoverv2.creator.R.id.contentTv_unsaved_matter_defect_detail);
        mUnSavedMatterContentTv= (TextView) view.findViewById(com.welbelia.handoverv2.creator.R.id.MatterSumTv_unsaved_matter_defect_detail);
        mUnSavedMatterDeleteImg= (ImageView) view.findViewById(com.welbelia.handoverv2.creator.R.id.deleteIv_unsaved_matter_defect_detail);
        mPdfLl = (LinearLayout) view.findViewById(com.welbelia.handoverv2.creator.R.id.PdfLl_defect_fragment_detail);
        mNormalLl = (LinearLayout) view.findViewById(com.welbelia.handoverv2.creator.R.id.NormalLl_defect_fragment_detail);

        mScrollView = (NestedScrollView) view.findViewById(com.welbelia.handoverv2.creator.R.id.Sv_defect_fragment_detail);
        mRecyclerView = (RecyclerView) view.findViewById(com.welbelia.handoverv2.creator.R.id.list_rv_defect_fragment_detail);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(com.welbelia.handoverv2.creator.R.id.SwipeRefreshLayout_defect_fragment_detail);
        mAddNewMattersBtn = (Button) view.findViewById(com.welbelia.handoverv2.creator.R.id.Add_New_matters_btn_defect_fragment_detail);
        mEmptyTv = (TextView) view.findViewById(com.welbelia.handoverv2.creator.R.id.emptyTv_defect_fragment_detail);
        mFailTv = (TextView) view.findViewById(com.welbelia.handoverv2.creator.R.id.failTv_defect_fragment_detail);
        mViewAnimator = (ViewAnimator) view.findViewById(com.welbelia.handoverv2.creator.R.id.viewAnimator_defect_fragment_detail);
        mConDefectTypeViewAnimator = (ViewAnimator) view.findViewById(com.welbelia.handoverv2.creator.R.id.DefectTypeViewAnimator_defect_fragment_detail);
        mPDFView =(PDFView) view.findViewById(com.welbelia.greateagle.ontolo.staff.R.id.PDFView_construction_creator_defect_layout_detail_info);
        mPdfEmptyTv = (TextView) view.findViewById(com.welbelia.handoverv2.creator.R.id.pdfEmptyTv_defect_fragment_detail);
        mPdfFailTv = (TextView) view.findViewById(com.welbelia.handoverv2.creator.R.id.pdfFailTv_defect_fragment_detail);
        mPdfViewAnimator = (ViewAnimator) view.findViewById(com.welbelia.handoverv2.creator.R.id.pdfViewAnimator_defect_fragment_detail);
    }


    private void initArgs() {

    }


    private void initUI() {
        initViews();
        setOnInteractListener();
    }


    private void initViews() {
        // Sets the toolbar title and the list layout, and disables the refresh gesture, so the
        // refresh listener set later fires only if the gesture is enabled again.
        getToolBarManager().setTitle(com.welbelia.fun.lease.impl.R.string.home_follow_up_list);

        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        mSwipeRefreshLayout.setColorSchemeResources(com.welbelia.fun.construction.R.color.colorAccent);
        mSwipeRefreshLayout.setEnabled(false);

        mLayoutInflater = LayoutInflater.from(getActivity());

        disableAutoScrollToBottom();
    }


    /**
     * Lets the scroll view take focus before its children and asks for focus on every touch, so a
     * child such as the list does not take focus on load and make the NestedScrollView jump down
     * to it.
     */
    private void disableAutoScrollToBottom() {
        mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mScrollView.setFocusable(true);
        mScrollView.setFocusableInTouchMode(true);
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                // Returning false leaves the touch to the normal scroll handling; the listener
                // only moves focus.
                return false;
            }
        });
    }


    private void setOnInteractListener() {
        {
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The swipe spinner stops at once because progress is shown by mViewAnimator's
                    // loading child during the reload.
                    mSwipeRefreshLayout.setRefreshing(false);
                    presenter.updateConDefectDetail();
                }
            });
        }

        {
            mAddNewMattersBtn
                    .setOnClickListener(new OnDebouncedClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            super.showMethodPathInLogCat();

                            // The new-matter presenter decides what comes next and answers through
                            // showAddNewRecordUi, showRecordOperationSelectUi or the work tray
                            // callbacks.
                            mConstructionNewMatterPresenter.addNewRecord();
                        }
                    });
        }

        {
            mPdfFailTv.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();

                    // Tapping the PDF failure text asks the PDF presenter to load the same URL
                    // again.
                    updatePdfUi();

                }
            });
        }

    }


    private void showSubmitKeyInfoDialog() {
        // Built with a null listener and false, unlike the dialog in
        // showChooseSubmitKeyUiObservable, which gets a listener and true.
        new ConstructionCreatorChooseSubmitKeyDialog(getActivity(), null, false).show();
    }


    @Override
    public void showConDefectDetailUi() {
        // Runs after every successful load, so all views here, including the toolbar actions and
        // the draft row, are rebuilt from the latest bean.
        ConDefectBean conDefectBean = presenter.getConDefectBean();

        int status = conDefectBean.getStatus();
        // This first-flag-only value controls both the toolbar's complete-submit action and the
        // add-matter button.
        boolean visible = ConDefectBeanHelper
                .getObj8State(status, true, false, false, false, false, false, false, false);

        getToolBarManager()
                .showCompleteConDefectSubmit(visible)
                .clickCompleteConDefectSubmit(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();
                        ConDefectBean conDefectBean = presenter.getConDefectBean();
                        ArrayList<ConstructionMatter> malfunctionClass = conDefectBean.getMalfunctionClass();

                        // A record with a null or empty matter list cannot be submitted: a
                        // one-button alert asks for an item first and nothing is sent.
                        if (malfunctionClass == null || malfunctionClass.size() <= 0) {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                            dialog.setTitle(com.welbelia.fun.construction.R.string.construction_add_item_toast);
                            dialog.setPositiveButton(com.welbelia.fun.construction.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.create();
                            showDialog(dialog);

                        } else {
                            // With at least one matter, the submit presenter starts the upload;
                            // the key choice, disclaimer and tip dialogs below are Observables it
                            // can subscribe to.
                            mConDefectCompleteSubmitOperatorPresenter.uploadEditedConDefectByKeyAppointment(conDefectBean);

                        }

                    }
                });

        {
            SysRes.setVisibleOrGone(mAddNewMattersBtn,visible);
        }

        // Both calls use the same helper on the same bean and pick between their two arguments the
        // same way, so the PDF branch pairs with type-animator child 0 and the normal branch with
        // child 1.
        Integer viewAnimatorPageNum = ConDefectBeanHelper.getObj8FromType(presenter.getConDefectBean(), 1, 0);

        if (ConDefectBeanHelper.getObj8FromType(presenter.getConDefectBean(), false, true)) {
            //pdf 信息
            ConDefectInfoVh item = new ConDefectInfoVh(mPdfLl);
            // A new holder is built on every call, finding the views again and setting a fresh
            // click listener.
            item.initInfo(conDefectBean);

            // A PDF-type record shows the info rows above the PDF and gets a toolbar icon; it does
            // not build the matter list.
            updatePdfUi();


            {
                //显示右边图标
                getToolBarManager()
                        .showRightImg(true)
                        .setRightImage(com.welbelia.handoverv2.creator.R.drawable.follow_up_list_item_detail)
                        .clickGetMalfunctionToDoBook(new OnDebouncedClickListener() {
                            @Override
                            public void onDebouncedClick(View v) {
                                super.showMethodPathInLogCat();
                                // The toolbar icon opens the detail list page for the defect id in
                                // the arguments, with this fragment as the page that receives the
                                // result.
                                String conDefectId = getArguments().getString(ARG_ConDefectId);
                                getContainerView()
                                        .showConstructionDetailListPage(getActivity(), ConDefectCreatorDetailFragment.this, conDefectId);
                            }
                        });
            }

        } else {
            //非pdf

            ConDefectInfoVh item = new ConDefectInfoVh(mNormalLl);
            item.initInfo(conDefectBean);

            // Creates the adapter on the first load and only refreshes it on later loads.
            initConDefectList();
        }

        mConDefectTypeViewAnimator.setDisplayedChild(viewAnimatorPageNum);

        // Leaves the loading, empty or failure state that the presenter showed earlier.
        mViewAnimator.setDisplayedChild(0);

        // Reruns the draft-row check, because the status this row depends on may have changed with
        // the reload.
        updateLocalMatterItemUi();
    }



    /**
     * Shows a row for a matter kept only in the local cache, when the status sets the first flag,
     * equals DEFECT_STATE_toBeSubmit, and the cached matter has at least one item; any exception
     * is printed and ends the update.
     */
    private void updateLocalMatterItemUi() {
        try {
            ConDefectBean conDefectBean = presenter.getConDefectBean();

            boolean stateOfGoingToAddRecords = ConDefectBeanHelper.getObj8State(conDefectBean.getStatus(),
                    true, false, false, false, false, false, false, false);

            ConstructionMatter unSavedMatter = ConstructionDataManager.getCache().getLocalConstructionMatter();
            boolean havaUnSavedMatter = unSavedMatter != null;
            // All three conditions must hold: the first-flag status, the to-be-submitted status
            // and a cached matter; any one failing hides the row.
            stateOfGoingToAddRecords &= conDefectBean.getStatus() == ConDefectBean.DEFECT_STATE_toBeSubmit && havaUnSavedMatter;

            SysRes.setVisibleOrGone(mUnSavedMatterLy,
                    stateOfGoingToAddRecords);

            if (stateOfGoingToAddRecords) {
                ArrayList<ConstructionItem> matterList = unSavedMatter.getMatterList();
                // A cached matter with no items hides the row and returns before any listener is
                // set or anything is displayed.
                if (matterList == null || matterList.size() <= 0) {
                    SysRes.setVisibleOrGone(mUnSavedMatterLy, false);
                    return;
                }
                mUnSavedMatterLy.setOnClickListener(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();

                     // Tapping the draft row goes the same way as adding a new record, which opens
                     // the creator page.
                     showAddNewRecordUi();

                    }
                });

                mUnSavedMatterDeleteImg.setOnClickListener(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();

                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage(com.welbelia.greateagle.ontolo.staff.R.string.construction_detail_confirm_delete);
                        builder.setPositiveButton(com.welbelia.fun.construction.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming clears the cache and reloads; the reload's
                                // showConDefectDetailUi calls this method again, which now finds
                                // no cached matter and hides the row.
                                ConstructionDataManager.getCache().clearLocalConstructionMatter();
                                presenter.updateConDefectDetail();
                            }
                        });
                        builder.setNegativeButton(com.welbelia.basic.fun.R.string.util_text_cancel, null);
                        showDialog(builder);
                    }
                });

                // The first item's local image is the thumbnail, and the total comes from
                // getItemListCount rather than the size of matterList.
                ConstructionItem constructionItem = matterList.get(0);
                String copyImageUrl = constructionItem.getLocalImageUrl();

                new ImageBuilder()
                        .display(mUnSavedMatterImg, copyImageUrl);
                mUnSavedMatterTitleTv.setText(unSavedMatter.getMatterPlaceName());
                String count = ""+unSavedMatter.getItemListCount();
                count = String.format(getString(com.welbelia.greateagle.ontolo.staff.R.string.construction_Total_N), count);
                mUnSavedMatterContentTv.setText(count);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Hands the URL to the PDF presenter, which answers through showLoadingPdfUi, showPdfUi or
     * showFailPdfUi; an exception from that call is printed and the PDF animator keeps its current
     * child.
     */
    private void updatePdfUi() {

        String pdfUrl = presenter.getConDefectBean().getPDFUrl();

        try {


            mPdfViewerPresenter.updatePdfUi(pdfUrl);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void initConDefectList() {
        // An adapter that exists and is still set on the list is only notified; otherwise a new
        // adapter is created and set.
        if (mConDefectListAdapter != null) {
            if (mRecyclerView.getAdapter() != null) {
                mConDefectListAdapter.notifyDataSetChanged();
                return;
            }
        }

        mConDefectListAdapter = new ConDefectListAdapter();
        mRecyclerView.setAdapter(mConDefectListAdapter);

    }


    @Override
    public void showLoadingConDefectDetailUi() {
        // Each state callback picks one mViewAnimator child: 1 loading, 2 empty, 3 failure.
        mViewAnimator.setDisplayedChild(1);

    }

    @Override
    public void showEmptyConDefectDetailUi() {
        mViewAnimator.setDisplayedChild(2);

    }

    @Override
    public void showFailConDefectDetailUi() {
        mViewAnimator.setDisplayedChild(3);

    }

    /**
     * Opens the matter's detail with the record id and the matter's place id; on RESULT_OK the
     * record is reloaded through result.targetUI(), the instance the library hands back, rather
     * than through this.
     */
    @Override
    public void showSelectedConDefectUiAction(ConstructionMatter item) {
        String malfunctionId = presenter.getConDefectBean().getMalfunctionId();
        String matterDefectId = item.getMatterPlaceId();
        getContainerView()
                .showConDefectDetail(getActivity(), this, malfunctionId, matterDefectId)
                .subscribe(new Action1<Result<ConDefectCreatorDetailFragment>>() {
                    @Override
                    public void call(Result<ConDefectCreatorDetailFragment> result) {
                        if (result.resultCode() == Activity.RESULT_OK) {
                            result
                                    .targetUI()
                                    .presenter
                                    .updateConDefectDetail();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void closePage() {
        getContainerView().pageBack();
    }

    /**
     * Each subscription shows a new dialog and emits exactly one value before completing: key box
     * gives true, dismissal gives null, and key appointment also gives null after starting the
     * appointment flow, so subscribers see that choice as a dismissal and the flow carries on
     * through showKeyAppointmentUi.
     */
    @Override
    public Observable<Boolean> showChooseSubmitKeyUiObservable(final ConDefectServerInterface.UploadConDefectArg arg) {

        return Observable
                .create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(final Subscriber<? super Boolean> subscriber) {

                        ConstructionCreatorChooseSubmitKeyDialog.ViewLister viewLister = new ConstructionCreatorChooseSubmitKeyDialog.ViewLister() {
                            @Override
                            public void onKeyAppointmentBtnClick() {
                                showKeyAppointmentUi();

                                subscriber.onNext(null);
                                subscriber.onCompleted();
                            }

                            @Override
                            public void onKeyBoxBtnClick() {
                                subscriber.onNext(true);
                                subscriber.onCompleted();
                            }

                            @Override
                            public void onDismissBtnClick() {
                                subscriber.onNext(null);
                                subscriber.onCompleted();
                            }
                        };


                        ConstructionCreatorChooseSubmitKeyDialog chooseSubmitKeyDialog = new ConstructionCreatorChooseSubmitKeyDialog(getActivity(), viewLister, true);
                        chooseSubmitKeyDialog.show();

                    }
                });
    }

    /**
     * Opens the key appointment selection with the record id and the bean; on RESULT_OK the
     * returned Intent goes to commitFuaAction on the instance from result.targetUI().
     */
    private void showKeyAppointmentUi() {
        ConDefectBean conDefectBean = presenter.getConDefectBean();
        getContainerView()
                .showFoaSelection(getActivity(), this, conDefectBean.getMalfunctionId(), conDefectBean)
                .subscribe(new Action1<Result<ConDefectCreatorDetailFragment>>() {
                    @Override
                    public void call(Result<ConDefectCreatorDetailFragment> result) {
                        if (result.resultCode() == Activity.RESULT_OK) {
                            result
                                    .targetUI()
                                    .commitFuaAction(result.data());

                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * With both extras missing, only the staff submit runs; with the upload flag true, no submit
     * runs and the page reloads, reports RESULT_OK and sets the list page's flag; with show-submit
     * false and upload false, nothing happens.
     */
    private void commitFuaAction(Intent data) {
        boolean isUploadEditedConDefectByKeyAppointment =
                data.getBooleanExtra(ARG_isUploadEditedConDefectByKeyAppointment, false);
        boolean isShowSubmitUiNext = data.getBooleanExtra(ARG_isShowSubmitUiNext, true);

        if (isShowSubmitUiNext) {
            if (!isUploadEditedConDefectByKeyAppointment) {
                ConDefectBean conDefectBean = presenter.getConDefectBean();

                mConDefectCompleteSubmitOperatorPresenter
                        .uploadEditedConDefect4ConstructionStaff(conDefectBean);
            }

        }

        if (isUploadEditedConDefectByKeyAppointment) {
            // The flag is set to true before the reload, so a later successful submit closes the
            // page.
            mIsClosePageAfterCommit = true;

            presenter.updateConDefectDetail();
            getActivity().setResult(Activity.RESULT_OK);
            // Raises the static flag on ConDefectCreatorMultiListFragment with its own setter.
            ConDefectCreatorMultiListFragment.setUpdateOnceOnResume(true);
        }
    }

    /**
     * Emits one value per dialog and completes: false for disagree, true for agree and null for
     * dismissal, so subscribers must handle three outcomes.
     */
    @Override
    public Observable<Boolean> showKeyBoxDisclaimerUiObservable(ConDefectServerInterface.UploadConDefectArg arg) {
        return Observable
                .create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(final Subscriber<? super Boolean> subscriber) {

                        ConstructionCreatorKeyBoxDisclaimerDialog.ViewLister viewLister = new ConstructionCreatorKeyBoxDisclaimerDialog.ViewLister() {
                            @Override
                            public void onDisagreeBtnClick() {
                                subscriber.onNext(false);
                                subscriber.onCompleted();

                            }

                            @Override
                            public void onAgreeBtnClick() {
                                subscriber.onNext(true);
                                subscriber.onCompleted();

                            }

                            @Override
                            public void onDismissBtnClick() {
                                subscriber.onNext(null);
                                subscriber.onCompleted();

                            }
                        };

                        ConstructionCreatorKeyBoxDisclaimerDialog keyBoxDisclaimerDialog =
                                new ConstructionCreatorKeyBoxDisclaimerDialog(getActivity(), viewLister);
                        keyBoxDisclaimerDialog.show();

                    }
                });
    }

    /**
     * The only way out that emits is agreeing, which gives true; the dialog is kept in
     * mConstructionCreatorKeyAppointmentTipDialog.
     */
    @Override
    public Observable<Boolean> showKeyAppointmentTipUiObservable(ConDefectServerInterface.UploadConDefectArg arg) {
        return Observable
                .create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(final Subscriber<? super Boolean> subscriber) {

                        ConstructionCreatorKeyAppointmentTipDialog.ViewLister viewLister = new ConstructionCreatorKeyAppointmentTipDialog.ViewLister() {
                            @Override
                            public void onAgreeBtnClick() {
                                subscriber.onNext(true);
                                subscriber.onCompleted();

                            }
                        };

                        mConstructionCreatorKeyAppointmentTipDialog =
                                new ConstructionCreatorKeyAppointmentTipDialog(getActivity(), viewLister);
                        mConstructionCreatorKeyAppointmentTipDialog.show();

                    }
                });
    }

    @Override
    public void showCompleteSubmitSuccUi() {

        // Reports RESULT_OK with list index 1 to the caller before closing the page or reloading.
        Intent intent = new Intent();
        intent.putExtra("EXTRA_ConDefectListTargetIndex", 1);
        getActivity().setResult(Activity.RESULT_OK, intent);

        if (mIsClosePageAfterCommit) {
            closePage();
        } else {
            presenter.updateConDefectDetail();
        }

    }

    @Override
    public boolean onBackPressed() {
        // Sets a result only when the static flag is up and clears the flag, so one raised flag
        // yields one result; returning false leaves the back press to the normal handling.
        if (sUpdateOnceOnResume) {
            Intent intent = new Intent();
            intent.putExtra("EXTRA_ConDefectListTargetIndex", 1);
            getActivity().setResult(Activity.RESULT_OK, intent);
            setUpdateOnceOnResume(false);
        }

        return false;
    }

    @Override
    public void showDeleteMattersSuccUi() {
        // Passing null makes updateConDefectDetailAfterModify report list index 0 and reload.
        updateConDefectDetailAfterModify(null);
    }

    @Override
    public void showAddNewRecordUi() {
        try {
            // The bean is passed as both the record and the WorkTrayObj, which compiles only
            // because ConDefectBean is a WorkTrayObj; if this throws, e.g. on a null bean, the
            // work tray list is loaded so a tray can be picked in showWorkTrayListUi.
            ConDefectBean conDefectBean = presenter.getConDefectBean();

            showStaffConDefectCreatorPage(conDefectBean, conDefectBean);
        } catch (Exception e) {
            mWorkTrayListPresenter.updateWorkTrayList();
        }

    }

    @Override
    public void showDeleteNewRecordUi() {


    }

    @Override
    public void showRecordOperationSelectUi(String title, String edit, String delete, String cancel, final ConstructionNewMatterPresenter.RecordOperationSelectListener operationSelectListener) {

        // A dialog built earlier that is still showing is dismissed. A new one is always built
        // with this call's title, labels and listener.
        if (mBottomSelectorPopDialog != null && mBottomSelectorPopDialog.isShowing()) {
            // Dismissing first keeps two selectors from stacking on screen.
            mBottomSelectorPopDialog.dismiss();

        }
        // The cancel label is not among the items; position 0 is edit and any other position is
        // delete.
        String[] operatorStr = {edit, delete};
        mBottomSelectorPopDialog = new BottomSelectorPopDialog(getActivity(),
                operatorStr, getResources().getColor(com.welbelia.fun.construction.R.color.colorAccent));
        mBottomSelectorPopDialog.setTopTitle(title);
        mBottomSelectorPopDialog.setListener(new BottomSelectorPopDialog.Listener() {
            @Override
            public void onBtnItemClick(int position) {
                if (position == 0) {
                    operationSelectListener.selectEdit();
                } else {
                    operationSelectListener.selectDelete();
                    // After a delete the draft row is checked again, since the cached local matter
                    // may now be gone.
                    updateLocalMatterItemUi();
                }
            }

            @Override
            public void onCancelBtnClick() {
                operationSelectListener.selectCancel();
            }
        }).show();


    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name given to onPageStart must match the one given to onPageEnd in onPause for
        // the analytics library to pair them.
        MobclickAgent.onPageStart("记录详情");
        MobclickAgent.onResume(getActivity());

        // Checks the draft row on every resume so any change to the cached local matter since the
        // page was last shown appears.
        updateLocalMatterItemUi();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("记录详情");
        MobclickAgent.onPause(getActivity());
    }

    /**
     * Simple class name, used as the tag in the PDF logs and returned by Builder.getPageTag.
     */
    public static final String PAGE_TAG = ConDefectCreatorDetailFragment.class.getSimpleName();

    /**
     * Last page shown in the PDF; each page change updates it, and showPdfUi opens the next load
     * at this page.
     */
    private int mDefaultPage = 0;

    @Override
    public void showLoadingPdfUi() {
        mPdfViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showPdfUi(Uri pdfUri) {
        // Fits the page width and opens the document at mDefaultPage, with annotations rendered
        // and a scroll handle attached.
        mPDFView.fitToWidth();
        mPDFView.fromUri(pdfUri)
                .defaultPage(mDefaultPage)
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        mDefaultPage = page;
                    }
                })
                .enableAnnotationRendering(true)
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
                        // After loading, the document metadata and the bookmark tree are written
                        // to the log at error level under PAGE_TAG.
                        PdfDocument.Meta meta = mPDFView.getDocumentMeta();
                        Log.e(PAGE_TAG, "title = " + meta.getTitle());
                        Log.e(PAGE_TAG, "author = " + meta.getAuthor());
                        Log.e(PAGE_TAG, "subject = " + meta.getSubject());
                        Log.e(PAGE_TAG, "keywords = " + meta.getKeywords());
                        Log.e(PAGE_TAG, "creator = " + meta.getCreator());
                        Log.e(PAGE_TAG, "producer = " + meta.getProducer());
                        Log.e(PAGE_TAG, "creationDate = " + meta.getCreationDate());
                        Log.e(PAGE_TAG, "modDate = " + meta.getModDate());

                        printBookmarksTree(mPDFView.getTableOfContents(), "-");
                    }

                    // Walks the bookmark tree depth first, adding one "-" per level, so top
                    // entries start with "-", their children with "--" and so on.
                    public void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
                        for (PdfDocument.Bookmark b : tree) {
                            Log.e(PAGE_TAG, String.format("%s %s, p %d", sep, b.getTitle(), b.getPageIdx()));
                            if (b.hasChildren()) {
                                printBookmarksTree(b.getChildren(), sep + "-");
                            }
                        }
                    }
                })
                .scrollHandle(new DefaultScrollHandle(getActivity()))
                .load();


        // The PDF child is shown as soon as loading starts, not in loadComplete.
        mPdfViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showFailPdfUi() {
        mPdfViewAnimator.setDisplayedChild(3);
    }

    /**
     * Built anew on each onViewCreated with the argument 6 and detached in onDestroyView.
     */
    private WorkTrayListPresenter mWorkTrayListPresenter;

    private void workTrayListPresenterAttachView () {

        mWorkTrayListPresenter =new WorkTrayListPresenter(6);

        mWorkTrayListPresenter.attachView(this);
    }

    private void workTrayListPresenterDetachView () {
        mWorkTrayListPresenter.detachView(false);
    }
    @Override
    public void showWorkTrayListUi(int page) {

        // Builds the dialog's labels from the presenter's list in list order, so a dialog position
        // is also a list index.
        List<WorkTrayBean> workTrayBeanList = mWorkTrayListPresenter.getWorkTrayBeanList();

        String[] array = new String[workTrayBeanList.size()];

        int count = workTrayBeanList.size();
        for (int i = 0; i < count; i++) {

            String workTrayName = workTrayBeanList.get(i).getWorkTrayName();
            array[i] = workTrayName;
        }

        // Single-choice dialog preset to lCheckedTrayItem; tapping an item only stores its index,
        // and confirm hands that index to the presenter, which answers through
        // showSelectedWorkTrayUiAction.
        new AlertDialog.Builder(getActivity())
                .setTitle(com.welbelia.fun.construction.R.string.batch2_Please_select_work_tray)
                .setSingleChoiceItems(array, lCheckedTrayItem, (dialog, which) -> lCheckedTrayItem = which)
                .setPositiveButton(com.welbelia.fun.construction.R.string.util_text_confirm, (dialog, which) -> {

                    mWorkTrayListPresenter.selectWorkTray(lCheckedTrayItem);
                    dialog.dismiss();
                })
                .setNegativeButton(com.welbelia.basic.fun.R.string.util_text_cancel, null)
                .show();


        // Closes the loading dialog that showLoadingWorkTrayListUi opened; the empty and failure
        // callbacks close it as well.
        dismissLoadingDialog();
    }

    @Override
    public void showLoadingWorkTrayListUi() {
        showLoadingDialog(true);
    }

    @Override
    public void showEmptyWorkTrayListUi() {
        dismissLoadingDialog();
    }

    @Override
    public void showFailWorkTrayListUi() {
        dismissLoadingDialog();
    }
    /**
     * Index of the chosen tray; it is a field, so the last choice is preset the next time the
     * dialog opens.
     */
    int lCheckedTrayItem=0;
    @Override
    public void showSelectedWorkTrayUiAction() {

        // A null selection does nothing; otherwise the creator page opens for the record with the
        // chosen tray.
        WorkTrayBean workTrayBean =mWorkTrayListPresenter.getSelectedWorkTrayBean();

        if(workTrayBean==null){
            return;
        }
        showStaffConDefectCreatorPage(presenter.getConDefectBean(),workTrayBean);


    }
    /**
     * Reads building, unit and floor but passes them as building, floor, unit; the variable
     * malfunctionClass holds getMalfunctionId(); on RESULT_OK the child's data is sent to
     * updateConDefectDetailAfterModify on the instance from result.targetUI().
     */
    private void showStaffConDefectCreatorPage(ConDefectBean conDefectBean,WorkTrayObj workTrayBean){
        String building = conDefectBean.getBuilding();
        String unit = conDefectBean.getUnit();
        String floor = conDefectBean.getFloor();
        String malfunctionClass = conDefectBean.getMalfunctionId();

        getContainerView()
                .showStaffConDefectCreatorPage(getActivity(),
                        this,
                        building, floor, unit, malfunctionClass,
                        true,
                        workTrayBean,
                        getAppStaffRole())
                .subscribe(new Action1<Result<ConDefectCreatorDetailFragment>>() {
                               @Override
                               public void call(Result<ConDefectCreatorDetailFragment> result) {
                                   if (result.resultCode() == Activity.RESULT_OK) {
                                       result.targetUI()
                                               .updateConDefectDetailAfterModify(result.data());
                                   }

                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   throwable.printStackTrace();
                               }
                           }
                );
    }

    @Override
    public void showWorkIssueListUi() {

    }

    @Override
    public void showEmptyWorkIssueListUi() {

    }

    @Override
    public void showFailWorkIssueListUi() {

    }

    @Override
    public void showSelectedWorkIssueUiAction() {

    }

    @Override
    public void showMatterListUi8Position() {

    }

    /**
     * Passes the child page's Intent on as this activity's result; with no Intent, a new one with
     * list index 0 is used, and the record is reloaded either way.
     */
    private void updateConDefectDetailAfterModify(Intent data) {
        if(data==null){
            data=new Intent();
            data.putExtra("EXTRA_ConDefectListTargetIndex", 0);

        }
        getActivity().setResult(Activity.RESULT_OK, data);
        presenter.updateConDefectDetail();
    }

    /**
     * Parcelable so the builder itself can be put into an Intent or Bundle and used later to
     * create the fragment with the same id and role.
     */
    public static class Builder extends ConDefectFragmentBuilder<ConDefectCreatorDetailFragment> implements Parcelable {

        private String mConDefectId;
        private String mAppStaffRole;

        public Builder(Context context,
                       String conDefectId,
                       String appStaffRole) {
            super(context);
            mConDefectId = conDefectId;
            mAppStaffRole = appStaffRole;
        }

        @Override
        public ConDefectCreatorDetailFragment create() {
            ConDefectCreatorDetailFragment fragment = new ConDefectCreatorDetailFragment();
            Bundle args = new Bundle();
            // Writes the arguments that createPresenter reads back; the role key is a plain
            // literal rather than a constant.
            args.putString(ARG_ConDefectId, mConDefectId);
            args.putString("ARG_AppStaffRole", mAppStaffRole);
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
            // Write order must match the read order in the Parcel constructor: id first, then
            // role.
            dest.writeString(this.mConDefectId);
            dest.writeString(this.mAppStaffRole);
        }

        protected Builder(Parcel in) {
            this.mConDefectId = in.readString();
            this.mAppStaffRole = in.readString();
        }

        /**
         * The CREATOR field that Parcelable requires; it rebuilds a Builder through the Parcel
         * constructor.
         */
        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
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
