/*
 * Shows one inspection task item in one of two modes, chosen by its data. Once the view exists, an
 * EQTaskItemDetailPresenter built from the fragment arguments loads the item and calls back into
 * the show methods. If the bean has equipment items, a creator presenter is made and an editable
 * list lets the user mark each item normal or abnormal, then save or submit. Otherwise a read-only
 * record is shown, with its abnormal and normal results in two lists. The three adapters read
 * shared state, either the presenter's live bean or the two split record lists, and every refresh
 * creates or notifies them.
 */
package com.welbelia.fun.equipmentinspection.equipmenttask.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welbelia.basic.pub.view.page.WebViewActivity;
import com.welbelia.fun.equipmentinspection.eqtaskitem.model.EQTaskItemServerInterface;
import com.welbelia.fun.equipmentinspection.eqtaskitem.model.bean.EQTaskItemBean;
import com.welbelia.fun.equipmentinspection.eqtaskitem.model.bean.ResultBean;
import com.welbelia.fun.equipmentinspection.eqtaskitem.presenter.EQTaskItemCreatorPresenter;
import com.welbelia.fun.equipmentinspection.eqtaskitem.presenter.EQTaskItemDetailPresenter;
import com.welbelia.fun.equipmentinspection.eqtaskitem.view.inter.EQTaskItemCreatorView;
import com.welbelia.fun.equipmentinspection.eqtaskitem.view.inter.EQTaskItemDetailView;
import com.welbelia.fun.equipmentinspection.equipmenttask.model.bean.EQEquipmentItemEntity;
import com.welbelia.fun.equipmentinspection.equipmenttask.model.bean.EQTaskRecordItemEntity;
import com.welbelia.fun.equipmentinspection.equipmenttask.view.base.EquipmentTaskBaseFragment;
import com.welbelia.fun.equipmentinspection.equipmenttask.view.base.EquipmentTaskBaseFragmentBuilder;
import com.welbelia.fun.equipmentinspection.equipmenttask.view.widget.AttachFieldsDialog;
import com.welbelia.fun.equipmentinspection.equipmenttask.view.widget.EquipmentDetialDialog;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

import org.joda.time.DateTime;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * Serves as the view for both presenters: the detail presenter owns the bean, and the creator
 * presenter exists only in editable mode.
 */
public class EQTaskItemDetailFragment extends EquipmentTaskBaseFragment implements EQTaskItemDetailView, EQTaskItemCreatorView {


    /**
     * Returned by the Builder as the page tag, so it is the fragment's simple class name.
     */
    public static final String PAGE_TAG = EQTaskItemDetailFragment.class.getSimpleName();

    TextView unitTv;
    RecyclerView mRecyclerView;
    TextView SubmitTv;

    /**
     * Child indexes used on this animator: 0 editable list, 1 read-only record, 2 loading, 3
     * empty, 4 fail.
     */
    ViewAnimator viewAnimator;
    TextView checkedResultTv;

    TextView PositionTv;
    TextView CheckedCycleTv;
    TextView CheckedProjectTv;
    TextView CheckedTypeTv;
    TextView CheckedNameTv;

    TextView RefNoTv;
    TextView StaffNameTv;

    TextView checkedTimeTv;

    LinearLayout OperationTimeLL;
    RecyclerView mOperationTimeRv;

    //异常显示设备
    LinearLayout AbnormalLL;
    RecyclerView mAbnormalRv;

    //正常显示设备
    LinearLayout normalLL;
    RecyclerView mNormalRv;

    /**
     * Bundle keys shared with Builder.create; the other two keys, ARG_idFlag and
     * ARG_EqTaskRecordId, are written as string literals both in the getters below and in create,
     * so renaming one means changing both places.
     */
    public static final String ARG_EQEquipmentInfoId = "ARG_EQEquipmentInfoId";
    public static final String ARG_EQTaskItemBeanJsonStr = "ARG_EQTaskItemBeanJsonStr";
    private EQTaskItemDetailPresenter mEQTaskItemDetailPresenter;
    /**
     * Set in initViews and used by all three adapters to inflate rows, so it must exist before any
     * adapter is attached.
     */
    private LayoutInflater mLayoutInflater;

    private LinearLayoutManager mLinearLayoutManager;
    private EquipmentTastDetailListAdapter mEquipmentTastDetailListAdapter;
    /**
     * Null until showEQTaskItemDetailUi takes its editable branch, which is why saving and
     * detaching check it first.
     */
    private EQTaskItemCreatorPresenter mEQTaskItemCreatorPresenter; //显示巡检任务编辑详情内容
    private AbnormalEqRecordListAdapter mAbnormalEqRecordListAdapter;
    private NormalEqRecordListAdapter mNormalEqRecordListAdapter;

    /**
     * Rebuilt by the read-only branch of showEQTaskItemDetailUi and read by position in the two
     * record adapters; both stay null until that branch runs.
     */
    private ArrayList<EQTaskRecordItemEntity> mAbnormalItemList;
    private ArrayList<EQTaskRecordItemEntity> mNormalItemList;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.equipmenttask_fragment_detail, container, false);
    }

    /**
     * Builds the detail presenter from the four arguments, attaches it, binds and sets up the
     * views, and only then asks for data. The order matters: the presenter's callbacks touch
     * viewAnimator and the lists, which stay null until uiAction has bound them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String lEQEquipmentInfoId = getEQEquipmentInfoId();
        String lidFlag = getIdFlag();
        String lEQTaskItemBeanJsonStr = getArguments().getString(ARG_EQTaskItemBeanJsonStr);
        String lEqTaskRecordId = getEqTaskRecordId();
        mEQTaskItemDetailPresenter = new EQTaskItemDetailPresenter(lEQEquipmentInfoId, lEQTaskItemBeanJsonStr, lidFlag, lEqTaskRecordId);
        mEQTaskItemDetailPresenter.attachView(this);
        uiAction();
        mEQTaskItemDetailPresenter.updateEQTaskItemDetail();
    }

    private String getEQEquipmentInfoId() {
        return getArguments().getString(ARG_EQEquipmentInfoId);
    }

    private String getIdFlag() {
        return getArguments().getString("ARG_idFlag");
    }
    private String getEqTaskRecordId() {
        return getArguments().getString("ARG_EqTaskRecordId");
    }

    /**
     * Hands the edited bean to the creator presenter before the base class handles back, so
     * leaving the page keeps the user's marks; in read-only mode nothing is saved.
     */
    @Override
    public boolean onBackPressed() {
        saveEQTaskItemBean();
        return super.onBackPressed();
    }

    /**
     * Passes the detail presenter's current bean, edited in place by the list rows, to the creator
     * presenter; does nothing if that presenter was never created.
     */
    private void saveEQTaskItemBean() {
        if (mEQTaskItemCreatorPresenter != null) {
            //提交编辑内容
            EQTaskItemBean lEQTaskItemBean = mEQTaskItemDetailPresenter.getEQTaskItemBean();
            mEQTaskItemCreatorPresenter.saveEQTaskItemBean(lEQTaskItemBean);
        }
    }

    /**
     * Detaches both presenters from this view before the base class tears it down; the creator
     * presenter is detached only if editable mode created it.
     */
    @Override
    public void onDestroyView() {
        mEQTaskItemDetailPresenter.detachView(false);
        if (mEQTaskItemCreatorPresenter != null) {
            mEQTaskItemCreatorPresenter.detachView(false);
        }
        super.onDestroyView();
    }

    void dataAction() {
        initArgs();
    }

    /**
     * Binding has to come first, because initViews sets layout managers on RecyclerView fields
     * that ButterKnife fills.
     */
    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        ButterKnife.bind(this, view);
    }


    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    /**
     * A RecyclerView shows no rows without a layout manager, so the editable list and both record
     * lists each get a vertical LinearLayoutManager here.
     */
    private void initViews() {



        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);


        mLayoutInflater = LayoutInflater.from(getActivity());

        LinearLayoutManager mAbnormalLinearLayoutManager = new LinearLayoutManager(getActivity());
        mAbnormalLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mAbnormalRv.setLayoutManager(mAbnormalLinearLayoutManager);

        LinearLayoutManager mNormalLinearLayoutManager = new LinearLayoutManager(getActivity());
        mNormalLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mNormalRv.setLayoutManager(mNormalLinearLayoutManager);

        mNormalRv.setNestedScrollingEnabled(false);
        mAbnormalRv.setNestedScrollingEnabled(false);

    }

    private void setOnInteractListener() {

        // Walks the live items in order and stops at the first one that blocks submission: an item
        // not yet complete, or a complete abnormal item without content. Either case shows the
        // same single-button notice and returns without uploading. Example: for items [complete
        // normal, complete abnormal with no content], the first passes and the second stops the
        // click.
        SubmitTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                ArrayList<EQEquipmentItemEntity> mEQEquipmentItemEntity = mEQTaskItemDetailPresenter.getEQTaskItemBean().getEQEquipmentItemEntity();

                for (EQEquipmentItemEntity lEQEquipmentItemEntity : mEQEquipmentItemEntity) {
                    boolean complete = lEQEquipmentItemEntity.isComplete();
                    if (complete) {
                        if (!lEQEquipmentItemEntity.isAbnormal()) {
                            continue;
                        } else {
                            boolean hasContent = lEQEquipmentItemEntity.isHasContent();
                            if (hasContent) {
                                continue;
                            } else {
                                final EquipmentDetialDialog dialog = new EquipmentDetialDialog(requireActivity());
                                dialog.setContent(R.string.Please_exception_description_selected_exception_indicator);
                                dialog.showCancelBtn(false);
                                dialog.showTitleTv(false);
                                dialog.setOnCancelClickListener(new EquipmentDetialDialog.OnCancelClickListener() {
                                    @Override
                                    public void onDebouncedClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.setOnConfirmClickListener(new EquipmentDetialDialog.OnConfirmClickListener() {
                                    @Override
                                    public void onDebouncedClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                                return;
                            }
                        }
                    } else {
                        final EquipmentDetialDialog dialog = new EquipmentDetialDialog(requireActivity());
                        dialog.setContent(R.string.Please_exception_description_selected_exception_indicator);
                        dialog.showCancelBtn(false);
                        dialog.showTitleTv(false);
                        dialog.setOnCancelClickListener(new EquipmentDetialDialog.OnCancelClickListener() {
                            @Override
                            public void onDebouncedClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setOnConfirmClickListener(new EquipmentDetialDialog.OnConfirmClickListener() {
                            @Override
                            public void onDebouncedClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                        return;
                    }
                }

                // The creator presenter is used without a null check, so this path assumes
                // showEQTaskItemDetailUi has taken its editable branch.
                EQTaskItemServerInterface.UploadEQTaskItemArg lUploadEQTaskItemArg = mEQTaskItemCreatorPresenter.getUploadBuzObjArg();
                //将Detail数据上传到Server

                EQTaskItemBean lEQTaskItemBean = mEQTaskItemDetailPresenter.getEQTaskItemBean();

                // The upload argument receives the current bean and its info id, the bean is
                // saved, and only then does the upload start; showUploadEditedEQTaskItemSuccUi
                // closes the activity on success.
                lUploadEQTaskItemArg.setEQEquipmentInfoId(lEQTaskItemBean.getEQEquipmentInfoId());
                lUploadEQTaskItemArg.setEQTaskItemBean(lEQTaskItemBean);

                saveEQTaskItemBean();
                mEQTaskItemCreatorPresenter.uploadEditedEQTaskItem();
            }
        });
    }

    /**
     * Joins location parts with underscores. The unit is tested first, then the floor, so empty
     * trailing parts are dropped. Examples: (A, 3, 5) gives A_3_5, (A, 3, empty) gives A_3, (A,
     * empty, empty) gives A, and (A, empty, 5) gives A__5 because a non-empty unit wins on its
     * own. floor and unit must be non-null, as isEmpty is called on them.
     */
    public String budlingFloorUnitStr(String building, String floor, String unit) {
        String budlingFloorUnit = String.format("%s_%s_%s", building, floor, unit);
        String budlingFloor = String.format("%s_%s", building, floor);
        String budling = String.format("%s", building);
        if (!unit.isEmpty()) {
            return budlingFloorUnit;
        }
        if (!floor.isEmpty()) {
            return budlingFloor;
        }
        return budling;
    }


    /**
     * Called by the detail presenter once the bean is ready. A non-empty equipment item list
     * selects editable mode; a null or empty list selects the read-only record.
     */
    @Override
    public void showEQTaskItemDetailUi() {
        EQTaskItemBean lEQTaskItemBean = mEQTaskItemDetailPresenter.getEQTaskItemBean();

        String lBuilding = lEQTaskItemBean.getBuilding();
        String lFloor = lEQTaskItemBean.getFloor();
        String lUnit = lEQTaskItemBean.getUnit();

        unitTv.setText(budlingFloorUnitStr(lBuilding, lFloor, lUnit));

        ArrayList<EQEquipmentItemEntity> lEQEquipmentItemEntity = lEQTaskItemBean.getEQEquipmentItemEntity();
        if (lEQEquipmentItemEntity != null && lEQEquipmentItemEntity.size() > 0) {
            String lEQEquipmentInfoId = getEQEquipmentInfoId();
            String lidFlag = getIdFlag();

            // The creator presenter is made only in this branch, so saving and submitting work
            // only in editable mode; showing the list also selects animator child 0 and sets the
            // submit state.
            mEQTaskItemCreatorPresenter = new EQTaskItemCreatorPresenter(lEQEquipmentInfoId, lidFlag, lEQTaskItemBean);
            mEQTaskItemCreatorPresenter.attachView(this);
            mEQTaskItemCreatorPresenter.updateEQTaskItemEditor();
            showEquipmentTastDetailListUi();

            getToolBarManager().setTitle(lEQTaskItemBean.getName());
        }else{
            //显示 viewAnimator： view 2
            viewAnimator.setDisplayedChild(1);
            getToolBarManager().setTitle(getResourceString(R.string.Inspecion_Details_fragment));

            boolean existAbnormal = lEQTaskItemBean.isExistAbnormal();
            // The overall result comes from the bean's isExistAbnormal flag, not from the record
            // items split below.
            checkedResultTv.setText(existAbnormal ? R.string.equipmenttaskrecord_abnormal : R.string.equipmenttaskrecord_Normal);

            PositionTv.setText(budlingFloorUnitStr(lBuilding, lFloor, lUnit));
            CheckedCycleTv.setText(lEQTaskItemBean.getEQCycleName());
            CheckedProjectTv.setText(lEQTaskItemBean.getEQProjectName());
            CheckedTypeTv.setText(lEQTaskItemBean.getEQEquipmentName());
            CheckedNameTv.setText(lEQTaskItemBean.getName());

            RefNoTv.setText(lEQTaskItemBean.getRefNo());

            StaffNameTv.setText(lEQTaskItemBean.getStaffUserName());

            String checkTime = lEQTaskItemBean.getCheckTime();
            // checkTime goes to Joda's DateTime, which parses a string in ISO-8601 form in the
            // default zone; it is shown as day/month/year with 24-hour time.
            DateTime localDateTime = new DateTime(checkTime);
            checkedTimeTv.setText(localDateTime.toString("dd/MM/yyyy HH:mm"));

            ArrayList<EQTaskRecordItemEntity> leqTaskRecordItemEntity = lEQTaskItemBean.getEQTaskRecordItemEntity();
            // Both lists are recreated on every call, so repeated callbacks do not append
            // duplicates; the adapters read these fields by position.
            mAbnormalItemList = new ArrayList<>();
            mNormalItemList = new ArrayList<>();
            if (leqTaskRecordItemEntity != null && leqTaskRecordItemEntity.size() > 0) {


                for (EQTaskRecordItemEntity lEQTaskRecordItemEntity : leqTaskRecordItemEntity) {
                    if (lEQTaskRecordItemEntity.isAbnormal()) {
                        //添加异常内容
                        mAbnormalItemList.add(lEQTaskRecordItemEntity);
                    } else {
                        mNormalItemList.add(lEQTaskRecordItemEntity);
                    }
                }
            }
            // An empty group hides its whole container, and a non-empty one creates or refreshes
            // its adapter. Example: 2 abnormal records and 0 normal ones show only the abnormal
            // section.
            if (mAbnormalItemList.size() > 0) {
                showAbnormalEqRecordListUi();
            } else {
                AbnormalLL.setVisibility(View.GONE);
            }

            if (mNormalItemList.size() > 0) {
                showNormalEqRecordListUi();
            } else {
                normalLL.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Returns true only when every item is complete and is either abnormal or has
     * isAttachFieldsContent true; the first item that fails returns false, and an empty list
     * returns true. Example: [complete abnormal, complete normal with content] gives true, and
     * adding one incomplete item gives false. Unlike the submit click check, this does not test
     * whether an abnormal item has content.
     */
    public boolean submitBtnEnable() {
        EQTaskItemBean lEQTaskItemBean = mEQTaskItemDetailPresenter.getEQTaskItemBean();
        ArrayList<EQEquipmentItemEntity> lEQEquipmentItemEntities = lEQTaskItemBean.getEQEquipmentItemEntity();
        for (int i = 0; i < lEQEquipmentItemEntities.size(); i++) {
            //对Entity进行遍历
            EQEquipmentItemEntity mEQEquipmentItemEntity = lEQEquipmentItemEntities.get(i);
            boolean lAbnormal = mEQEquipmentItemEntity.isAbnormal();
            boolean lAttachFieldsContent = mEQEquipmentItemEntity.isAttachFieldsContent();
            boolean lComplete = mEQEquipmentItemEntity.isComplete();
            if (lComplete) {   // 判断必选是否选中
                if ((lAbnormal==true) || (lAttachFieldsContent==true) ){

                }else {
                    return false;
                }
            }else{
                return false;
            }
        }
        return true;
    }

    @Override
    public void showLoadingEQTaskItemDetailUi() {
        //viewAnimator loading page
        viewAnimator.setDisplayedChild(2);

    }

    @Override
    public void showEmptyEQTaskItemDetailUi() {
        //viewAnimator emptyPage
        viewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showFailEQTaskItemDetailUi() {
        //viewAnimator failPage
        viewAnimator.setDisplayedChild(4);
    }

    @Override
    public void showEQTaskItemEditorUI(EQTaskItemServerInterface.UploadEQTaskItemArg uploadArg) {

    }

    /**
     * On a successful upload the hosting activity finishes with RESULT_OK, which passes that
     * result back to whoever started it for a result.
     */
    @Override
    public void showUploadEditedEQTaskItemSuccUi(EQTaskItemServerInterface.UploadEQTaskItemArg uploadArg, ResultBean resultBean) {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void showUploadEditedEQTaskItemFailUi(EQTaskItemServerInterface.UploadEQTaskItemArg uploadArg) {

    }

    /**
     * Creates the adapter on first use, or again if the RecyclerView has none, and otherwise
     * signals a full data change, since edits happen in place on the bean's items. It then shows
     * child 0 and recomputes the submit button, so every edit path calls it to refresh both.
     */
    public void showEquipmentTastDetailListUi() {
        if (mEquipmentTastDetailListAdapter == null || mRecyclerView.getAdapter() == null) {
            mEquipmentTastDetailListAdapter = new EquipmentTastDetailListAdapter();
            mRecyclerView.setAdapter(mEquipmentTastDetailListAdapter);
        } else {
            mEquipmentTastDetailListAdapter.notifyDataSetChanged();
        }
        viewAnimator.setDisplayedChild(0);
        SubmitTv.setEnabled(submitBtnEnable());
    }

    /**
     * Same create-or-notify pattern for a record list; unlike the editable list, it touches
     * neither the animator nor the section containers.
     */
    public void showNormalEqRecordListUi() {
        if (mNormalEqRecordListAdapter == null || mNormalRv.getAdapter() == null) {
            mNormalEqRecordListAdapter = new NormalEqRecordListAdapter();
            mNormalRv.setAdapter(mNormalEqRecordListAdapter);
        } else {
            mNormalEqRecordListAdapter.notifyDataSetChanged();
        }
    }

    public void showAbnormalEqRecordListUi() {
        if (mAbnormalEqRecordListAdapter == null || mAbnormalRv.getAdapter() == null) {
            mAbnormalEqRecordListAdapter = new AbnormalEqRecordListAdapter();
            mAbnormalRv.setAdapter(mAbnormalEqRecordListAdapter);
        } else {
            mAbnormalEqRecordListAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Lists mAbnormalItemList, one row per abnormal record with its name, its description and an
     * optional image.
     */
    public class AbnormalEqRecordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return AbnormalEqRecordVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AbnormalEqRecordVh mHolder = (AbnormalEqRecordVh) holder;
            int adapterPosition = mHolder.getAdapterPosition();
            EQTaskRecordItemEntity mEQTaskRecordItemEntity = mAbnormalItemList.get(adapterPosition);
            //显示标题
            mHolder.mTitleTv.setText(mEQTaskRecordItemEntity.getName());

            //显示 AbnormalInfo
            String lAbnormalDescription = mEQTaskRecordItemEntity.getAbnormalDescription();
            mHolder.mAbnormalInfoTv.setText(lAbnormalDescription);
            //显示Image
            final String abnormalImgeList = mEQTaskRecordItemEntity.getAbnormalImgeList();
            // The image view is shown only when SysRes.isNotNAstring accepts the string; the load
            // below runs either way, with loading_bg_cn_1_1 as the default image.
            if(SysRes.isNotNAstring(abnormalImgeList)){
                SysRes.setVisibleOrGone(mHolder.mAbnormalIv, true);
            }else{
                SysRes.setVisibleOrGone(mHolder.mAbnormalIv, false);
            }
            new ImageBuilder()
                    .setDefaultImageRes(com.welbelia.pc_hk.R.drawable.loading_bg_cn_1_1)
                    .display(mHolder.mAbnormalIv, abnormalImgeList);
            // The whole string is treated as one image address and opened in the preview at index
            // 0; an empty string makes the click do nothing.
            mHolder.mAbnormalIv.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    if (TextUtils.isEmpty(abnormalImgeList)) {
                        return;
                    }
                    ArrayList<String> lImgUrl = new ArrayList<>();
                    lImgUrl.add(abnormalImgeList);
                    ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), lImgUrl, 0);
                }
            });
        }


        @Override
        public int getItemCount() {
            return mAbnormalItemList.size();
        }
    }

    /**
     * Lists mNormalItemList with each record's name and, when both parts exist, a label: content
     * subtitle.
     */
    public class NormalEqRecordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return NormalEqRecordVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            NormalEqRecordVh mHolder = (NormalEqRecordVh) holder;
            int adapterPosition = mHolder.getAdapterPosition();
            EQTaskRecordItemEntity mEQTaskRecordItemEntity = mNormalItemList.get(adapterPosition);
            //显示标题
            mHolder.mTitleTv.setText(mEQTaskRecordItemEntity.getName());
            String attachFields = mEQTaskRecordItemEntity.getAttachFields();
            String attachFieldsContent = mEQTaskRecordItemEntity.getAttachFieldsContent();

            // The subtitle shows only when both the field label and its content are non-empty, but
            // its text is set either way. Example: label Pressure with content 5 gives Pressure:
            // 5.
            if (TextUtils.isEmpty(attachFields) || TextUtils.isEmpty(attachFieldsContent)) {
                SysRes.setVisibleOrGone(mHolder.SubNameTv, false);
            } else {
                SysRes.setVisibleOrGone(mHolder.SubNameTv, true);
            }

            //显示子标题
            mHolder.SubNameTv.setText(String.format("%s: %s", attachFields,attachFieldsContent));


        }

        @Override
        public int getItemCount() {
            return mNormalItemList.size();
        }
    }

    /**
     * Being static, it holds no reference to the fragment; ButterKnife.bind in the constructor
     * fills the fields from the row view.
     */
    static class AbnormalEqRecordVh extends RecyclerView.ViewHolder {
        TextView mTitleTv;
        TextView mAbnormalInfoTv;
        ImageView mAbnormalIv;

        AbnormalEqRecordVh(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Inflates without attaching to parent, as RecyclerView expects, and the constructor then
         * binds the row's fields.
         */
        private static AbnormalEqRecordVh newHolder(LayoutInflater LayoutInflater, ViewGroup parent) {
            return new AbnormalEqRecordVh(LayoutInflater.inflate(R.layout.equipmenttaskrecord_abnormal_item_list, parent, false));
        }
    }

    /**
     * Row holder for normal records, built and bound the same way as the abnormal one but from its
     * own layout.
     */
    static class NormalEqRecordVh extends RecyclerView.ViewHolder {
        TextView mTitleTv;
        TextView SubNameTv;


        NormalEqRecordVh(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private static NormalEqRecordVh newHolder(LayoutInflater LayoutInflater, ViewGroup parent) {
            return new NormalEqRecordVh(LayoutInflater.inflate(R.layout.equipmenttaskrecord_normal_item_list, parent, false));
        }
    }


    /**
     * Row holder for one editable equipment item; its eight fields are bound from the list item
     * layout in the constructor.
     */
    static class EquipmentTastDetailVh extends RecyclerView.ViewHolder {
        TextView NotnormalTv;
        TextView normalTv;
        TextView titleTv;
        ImageView infoIv;
        ImageView checkedIv;
        LinearLayout SubtitleLl;
        TextView SubtitleTv;
        TextView contentEt;

        EquipmentTastDetailVh(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private static EquipmentTastDetailVh newHolder(LayoutInflater LayoutInflater, ViewGroup parent) {
            return new EquipmentTastDetailVh(LayoutInflater.inflate(R.layout.equipmenttask_fragment_detail_list_item, parent, false));
        }


    }

    /**
     * Shows the editable equipment items straight from the detail presenter's bean, so edits made
     * through a row change that bean, which submit and save read later.
     */
    public class EquipmentTastDetailListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return EquipmentTastDetailVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final EquipmentTastDetailVh lHolder = (EquipmentTastDetailVh) holder;
            int adapterPosition = lHolder.getAdapterPosition();
            //获取实时的EQEquipmentItemEntity
            final EQEquipmentItemEntity lEQEquipmentItemEntity = mEQTaskItemDetailPresenter.getEQTaskItemBean().getEQEquipmentItemEntity().get(adapterPosition);
            lHolder.titleTv.setText(lEQEquipmentItemEntity.getName());
            // Opens the item's content as HTML in a web page titled with the benchmark string.
            lHolder.infoIv.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    WebViewActivity.start4htmlContent(getActivity(), lEQEquipmentItemEntity.getContent(), getString(R.string.equipmenttask_Benchmark));
                }
            });
            boolean abnormal = lEQEquipmentItemEntity.isAbnormal();
            boolean complete = lEQEquipmentItemEntity.isComplete();
            String lAttachFields = lEQEquipmentItemEntity.getAttachFields();
            boolean attachFieldsEmpty=  TextUtils.isEmpty(lAttachFields);




            // Selection mirrors the current choice: abnormal highlights NotnormalTv, normal
            // highlights normalTv, and an incomplete item highlights neither.
            lHolder.NotnormalTv.setSelected(abnormal && complete);
            lHolder.normalTv.setSelected(!abnormal && complete);

            boolean lHasContent = lEQEquipmentItemEntity.isHasContent();
            boolean lLayoutVisible = abnormal && complete && lHasContent;  //显示异常内容
            // checkedIv appears only for a completed abnormal item with content, and the subtitle
            // row only for a completed normal item that has a field label. Example: a complete,
            // normal item with a label shows the subtitle and hides checkedIv.
            SysRes.setVisibleOrGone(lHolder.checkedIv, lLayoutVisible);
            SysRes.setVisibleOrGone(lHolder.SubtitleLl, complete && !attachFieldsEmpty && !abnormal);

            //显示原有的Content
            lHolder.SubtitleTv.setText(lEQEquipmentItemEntity.getAttachFields());
            lHolder.contentEt.setText(lEQEquipmentItemEntity.getAttachFieldsContent());
            // Opens AttachFieldsDialog filled with the current label and content. Confirm writes
            // the new text into the entity and refreshes the list, which also recomputes the
            // submit button; cancel only closes the dialog.
            lHolder.contentEt.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    final AttachFieldsDialog dialog = new AttachFieldsDialog(getActivity());
                    dialog.showTitleTv(true);
                    dialog.setTitle(lEQEquipmentItemEntity.getAttachFields());
                    dialog.showCancelBtn(true);
                    dialog.setContent(lEQEquipmentItemEntity.getAttachFieldsContent())
                            .setOnConfirmClickListener(new AttachFieldsDialog.OnConfirmClickListener() {
                                @Override
                                public void onDebouncedClick(View view) {
                                    String etContent = dialog.getContentStr();


                                    lEQEquipmentItemEntity.setAttachFieldsContent(etContent); //数据的插入
                                    showEquipmentTastDetailListUi();
                                    dialog.dismiss();
                                }
                            }).setOnCancelClickListener(new AttachFieldsDialog.OnCancelClickListener() {
                        @Override
                        public void onDebouncedClick(View view) {
                            dialog.dismiss();
                        }
                    }).show();
                }
            });

            // The flags are set before the creator page opens, so the item stays abnormal and
            // complete even if that page returns no result. The position is read at click time,
            // and a row no longer in the adapter is ignored.
            lHolder.NotnormalTv.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    final int lPosition = lHolder.getAdapterPosition();
                    if (lPosition == RecyclerView.NO_POSITION) return;
                    EQEquipmentItemEntity mEQEquipmentItemEntity = mEQTaskItemDetailPresenter.getEQTaskItemBean().getEQEquipmentItemEntity().get(lPosition);
                    mEQEquipmentItemEntity.setAbnormal(true);
                    mEQEquipmentItemEntity.setComplete(true);

                    lHolder.getAdapterPosition();
                    EQTaskItemBean eqTaskItemBean = mEQTaskItemDetailPresenter.getEQTaskItemBean();

                    // Opens the editor for this item and receives its activity result. With
                    // RESULT_OK and non-null data, the returned parcelable replaces the item in
                    // the bean; the list is refreshed in every case.
                    getContainerView().showEquipmentTaskCreatorPage(requireContext(), EQTaskItemDetailFragment.this, eqTaskItemBean, mEQEquipmentItemEntity)
                            .subscribe(new Action1<Result<EQTaskItemDetailFragment>>() {
                                @Override
                                public void call(Result<EQTaskItemDetailFragment> result) {
                                    Intent data = result.data();
                                    if (data != null && result.resultCode() == Activity.RESULT_OK) {
                                        EQEquipmentItemEntity lEQEquipmentItemEntity = data.getParcelableExtra("ARG_EQEquipmentItemEntity");
                                        ArrayList<EQEquipmentItemEntity> lEQEquipmentItemEntities = mEQTaskItemDetailPresenter.getEQTaskItemBean().getEQEquipmentItemEntity();
                                        // The position is the one read when the row was clicked,
                                        // not when the result arrives.
                                        lEQEquipmentItemEntities.set(lPosition, lEQEquipmentItemEntity);

                                    }
                                    showEquipmentTastDetailListUi();
                                }
                            });
                }
            });

            // Marking normal needs no extra page: the flags change in place, the subtitle row
            // appears at once when the item has a label, and the refresh then rebinds every row.
            lHolder.normalTv.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    final int lPosition = lHolder.getAdapterPosition();
                    if (lPosition == RecyclerView.NO_POSITION) return;
                    EQEquipmentItemEntity mEQEquipmentItemEntity = mEQTaskItemDetailPresenter.getEQTaskItemBean().getEQEquipmentItemEntity().get(lPosition);
                    mEQEquipmentItemEntity.setAbnormal(false);
                    mEQEquipmentItemEntity.setComplete(true);
                    boolean attachFieldsEmpty=  TextUtils.isEmpty(mEQEquipmentItemEntity.getAttachFields());
                    SysRes.setVisibleOrGone(lHolder.SubtitleLl, !attachFieldsEmpty);
                    showEquipmentTastDetailListUi();
                }
            });

        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            super.onViewRecycled(holder);
        }

        /**
         * Any exception on the way to the list, such as a null bean or a null item list, is
         * printed and counts as zero rows.
         */
        @Override
        public int getItemCount() {
            try {
                return mEQTaskItemDetailPresenter.getEQTaskItemBean().getEQEquipmentItemEntity().size();
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }

        }
    }


    private void initArgs() {

    }

    /**
     * Carries the four string arguments across parcels and turns them into a configured fragment
     * in create.
     */
    public static class Builder extends EquipmentTaskBaseFragmentBuilder<EQTaskItemDetailFragment> implements Parcelable {
        private String mEQTaskItemId;
        private String idFlag;
        private String mEqTaskRecordId;

        private String lEQTaskItemBeanJsonStr;

        /**
         * The parameter order differs from the parcel order below; only the field names link them.
         */
        public Builder(Context ctx, String EQTaskItemId, String lidFlag, String lEqTaskRecordId, String EQTaskItemBeanJsonStr) {
            super(ctx);
            this.mEQTaskItemId = EQTaskItemId;
            this.idFlag = lidFlag;
            this.lEQTaskItemBeanJsonStr = EQTaskItemBeanJsonStr;
            this.mEqTaskRecordId = lEqTaskRecordId;
        }

        /**
         * Each value goes under the key that its getter in the fragment reads; Bundle stores null
         * values as null.
         */
        @Override
        public EQTaskItemDetailFragment create() {
            EQTaskItemDetailFragment result = new EQTaskItemDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ARG_EQEquipmentInfoId, mEQTaskItemId);
            bundle.putString("ARG_idFlag", idFlag);
            bundle.putString("ARG_EqTaskRecordId", mEqTaskRecordId);
            bundle.putString(ARG_EQTaskItemBeanJsonStr, lEQTaskItemBeanJsonStr);
            result.setArguments(bundle);
            return result;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the id, flag, bean JSON and record id in this order; the Parcel constructor must
         * read them in the same order, or values land in the wrong fields.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mEQTaskItemId);
            dest.writeString(this.idFlag);
            dest.writeString(this.lEQTaskItemBeanJsonStr);
            dest.writeString(this.mEqTaskRecordId);
        }

        protected Builder(Parcel in) {
            this.mEQTaskItemId = in.readString();
            this.idFlag = in.readString();
            this.lEQTaskItemBeanJsonStr = in.readString();
            this.mEqTaskRecordId = in.readString();
        }

        /**
         * Lets Android rebuild a Builder from a parcel through the protected constructor.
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
