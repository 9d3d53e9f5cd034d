/*
 * Shows one equipment check order, with its status, header fields and a list of check items, and
 * lets a permitted user confirm an abnormal order as reported or rectified. The Builder puts the
 * order id, staff role and type into the arguments. onViewCreated reads them, creates the detail
 * presenter for that id and asks it to load; the presenter then calls the show*Ui methods, which
 * switch the ViewAnimator between the detail, loading, empty and failure children. The item list
 * and its nested property, option and picture lists are all built from items the detail presenter
 * supplies. A confirmed action goes through the operation presenter; on success the fragment sets
 * an OK result carrying ARG_Status and pages back.
 */
package com.welbelia.fun.equipmentcheck.equipmentorder.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welbelia.fun.equipmentcheck.equipmentitem.model.bean.EquipmentItemBean;
import com.welbelia.fun.equipmentcheck.equipmentorder.model.EquipmentOrderServerInterface;
import com.welbelia.fun.equipmentcheck.equipmentorder.model.bean.EquipmentOrderBean;
import com.welbelia.fun.equipmentcheck.equipmentorder.model.bean.ResultBean;
import com.welbelia.fun.equipmentcheck.equipmentorder.presenter.EquipmentOrderDetailPresenter;
import com.welbelia.fun.equipmentcheck.equipmentorder.presenter.EquipmentOrderOperationPresenter;
import com.welbelia.fun.equipmentcheck.equipmentorder.view.base.BaseEquipmentOrderFragmentBuilder;
import com.welbelia.fun.equipmentcheck.equipmentorder.view.base.EquipmentOrderBaseFragment;
import com.welbelia.fun.equipmentcheck.equipmentorder.view.inter.EquipmentOrderDetailView;
import com.welbelia.fun.equipmentcheck.equipmentorder.view.inter.EquipmentOrderOperationsView;
import com.welbelia.fun.equipmentcheck.equipmentorder.view.inter.OnListRecordPlayerClickListener;
import com.welbelia.fun.equipmentcheck.news_activity.model.bean.NaRegisterQuestionSecondItemBean;
import com.welbelia.fun.equipmentcheck.news_activity.model.bean.NaRegisterUserInfoListBean;
import com.welbelia.fun.equipmentcheck.state.model.repairRole.EquipmentCheckRoleHelper;
import com.welbelia.fun.malfunction.malfunctionform.presenter.editor.AudioPlayerPresenter;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.editor.AudioPlayerView;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

public class EquipmentOrderDetailFragment extends EquipmentOrderBaseFragment implements EquipmentOrderDetailView, AudioPlayerView, EquipmentOrderOperationsView, OnListRecordPlayerClickListener {
    /**
     * The class's simple name; Builder.getPageTag returns it as the page's tag.
     */
    public static final String PAGE_TAG = EquipmentOrderDetailFragment.class.getSimpleName();


    TextView mStatusTv;
    TextView mCheckerTv;
    TextView mCheckItemTv;
    TextView mCheckWeekTv;
    TextView mCheckTimeTv;
    TextView mRemarkTv;
    TextView mCheckNoTv;
    TextView mPositionTv;
    TextView mDeviceTv;
    /**
     * Children are used by index: 0 for the detail, 1 for loading, 2 for empty and 3 for failure,
     * so the layout must keep at least four children in that order.
     */
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    TextView mFailTv;
    TextView mAlreadyReportBtn;
    TextView mNormalBtn;
    LinearLayout mOperationLl;
    TextView mEquipmentCheckCycle;
    RecyclerView mCheckPointRv;

    /**
     * Extra key in the result intent set by showEditEquipmentOrderSuccUi, holding 2 after a "1"
     * edit and 3 after any other.
     */
    public static final String ARG_Status = "ARG_Status";

    private EquipmentOrderDetailPresenter mEquipmentOrderDetailPresenter;
    private EquipmentOrderOperationPresenter mEquipmentOrderOperationPresenter;
    /**
     * Created on the first detail load that has items and kept afterwards, so later loads only
     * notify it.
     */
    private EquipmentOrderDetailAdapter mEquipmentOrderDetailAdapter;

    /**
     * Set in onViewCreated from the fragment's context; the item and picture adapters inflate
     * their rows with it, so it must be set before either adapter creates a holder.
     */
    private LayoutInflater mLayoutInflater;

    /**
     * Read from ARG_Type; the value "1" hides the operation bar whatever the staff role.
     */
    private String mType;

    /**
     * The voice button last pressed in the item list, stored by onListRecordPlayerClicked; it
     * stays null until one is pressed.
     */
    private Button mPlayVideoBtn;
    private AudioPlayerPresenter mAudioPlayerPresenter;
    private int mPlayVideoBtnId;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        findViews(getView());

        initUI();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment framework adds the
        // returned view itself; binding right away makes the fields non-null before onViewCreated
        // runs.
        View contentView = inflater.inflate(R.layout.equipmentroder_fragment_detail, container, false);

        findViews(contentView);

        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mLayoutInflater = LayoutInflater.from(getContext());

        // Requires the arguments that Builder.create sets; these keys must match the ones written
        // there.
        final String equipmentOrderId = getArguments().getString("ARG_EquipmentOrderId");
        mType = getArguments().getString("ARG_Type");
        mEquipmentOrderDetailPresenter = new EquipmentOrderDetailPresenter(equipmentOrderId);
        // uiAction runs before the presenter is attached and asked to load, so the bound fields,
        // the title and the button listeners are in place before any show*Ui callback can reach
        // them.
        uiAction();

        mEquipmentOrderDetailPresenter.attachView(this);
        mEquipmentOrderDetailPresenter.updateEquipmentOrderDetail();

        // Created after the load request; the click listeners set in uiAction reach these
        // presenters only on user action, by which time both fields are assigned.
        mEquipmentOrderOperationPresenter = new EquipmentOrderOperationPresenter();
        mEquipmentOrderOperationPresenter.attachView(this);

        mAudioPlayerPresenter = new AudioPlayerPresenter();
        mAudioPlayerPresenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaches the three presenters attached in onViewCreated, then ButterKnife.unbind nulls
        // all seventeen fragment view fields through the fragment's binder.
        mEquipmentOrderDetailPresenter.detachView(false);
        mEquipmentOrderOperationPresenter.detachView(false);
        mAudioPlayerPresenter.detachView(false);

        ButterKnife.unbind(this);
    }

    /**
     * 加载参数
     */
    private void initArgs() {

    }

    /**
     * Binds through the fragment's ViewBinder; it runs from onCreateView and again from uiAction
     * with getView(), which is the same tree, so the second call sets the same fields to the same
     * views.
     */
    private void findViews(View view) {
        ButterKnife.bind(this, view);
    }

    private void initUI() {
        initViews();

        setOnInteractListener();
    }

    private void initViews() {
        // title
        this.getToolBarManager().setTitle(getString(R.string.equipment_order_detail));
    }

    /**
     * 设置处理和整改按钮的点击事件
     */
    private void setOnInteractListener() {
        // The order bean is read when the dialog is confirmed, not when the listener is set, so it
        // reflects the latest load. The two buttons differ only in their prompt and in the status
        // string sent: "1" here and "2" below.
        mAlreadyReportBtn.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v) {
                mEquipmentOrderDetailPresenter.showDialogWithCancel(getString(R.string.equipment_confirm_processing),
                    new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mEquipmentOrderOperationPresenter.editEquipmentOrder(mEquipmentOrderDetailPresenter.getEquipmentOrderBean().getEIEOrdersId(), "1");
                        }
                    });
            }
        });
        mNormalBtn.setOnClickListener(new OnDebouncedClickListener(){
            @Override
            public void onDebouncedClick(View v) {
                mEquipmentOrderDetailPresenter.showDialogWithCancel(getString(R.string.equipment_confirm_rectified),
                    new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mEquipmentOrderOperationPresenter.editEquipmentOrder(mEquipmentOrderDetailPresenter.getEquipmentOrderBean().getEIEOrdersId(), "2");
                        }
                    });

            }
        });
    }

    @Override
    public void showEquipmentOrderDetailUi() {
        final EquipmentOrderBean equipmentOrderBean = mEquipmentOrderDetailPresenter.getEquipmentOrderBean();

        int status = equipmentOrderBean.getOrdersStatus();
        // canOperate comes from the role helper given the staff role; it gates both buttons and
        // the whole operation bar.
        boolean canOperate = EquipmentCheckRoleHelper.getObj8RoleType(getAppStaffRole(), false, true);
        boolean showReport = false;
        boolean showRectified = false;
        // Status 1 shows the reported label, and only the rectified button can appear. Status 2
        // shows the rectified label and neither button. Any other status starts as normal and
        // turns abnormal, offering both buttons, if any item has check status 2. Example: status 0
        // with item statuses 1 and 2 gives the abnormal label with showReport and showRectified
        // both true.
        switch (status){
            case 1:
                mStatusTv.setText(getString(R.string.equipment_report_already));
                showRectified = true;
                break;
            case 2:
                mStatusTv.setText(getString(R.string.equipment_rectified));
                break;
            default:
                String content = getString(R.string.equipment_normal);
                // The loop does not stop at the first abnormal item; later matches only set the
                // same three values again, so the outcome is unchanged.
                if(equipmentOrderBean.getEIEItemListData() != null){
                    for(EquipmentItemBean equipmentItemBean : equipmentOrderBean.getEIEItemListData()){
                        if(equipmentItemBean.getCheckStatus() == 2){
                            content = getString(R.string.equipment_abnormal);
                            showReport = true;
                            showRectified = true;
                        }
                    }
                }
                mStatusTv.setText(content);
                break;
        }

        // A button shows only when canOperate and its own flag are both true; the bar follows
        // canOperate; then a type of "1" hides the bar even for an operator. Example: canOperate
        // true, status 1 and mType null leave the report button gone, the rectified button visible
        // and the bar visible.
        SysRes.setVisibleOrGone(mAlreadyReportBtn, canOperate && showReport);
        SysRes.setVisibleOrGone(mNormalBtn, canOperate && showRectified);
        SysRes.setVisibleOrGone(mOperationLl, canOperate);
        if(mType != null && mType.equals("1")){
            SysRes.setVisibleOrGone(mOperationLl, false);
        }

        mCheckerTv.setText(equipmentOrderBean.getCreateUserName());
        mCheckItemTv.setText(equipmentOrderBean.getProjectName());
        mCheckWeekTv.setText(equipmentOrderBean.getKeyValue());
        mEquipmentCheckCycle.setText(equipmentOrderBean.getKeyName());
        // The pattern passed to toString gives day/month/year, then hours and minutes on a 24-hour
        // clock.
        mCheckTimeTv.setText(equipmentOrderBean.getCreateTime().toString("dd/MM/yyyy HH:mm"));
        mRemarkTv.setText(equipmentOrderBean.getRemark());
        mCheckNoTv.setText(equipmentOrderBean.getEIEOrdersNo());

        // Java string concatenation writes a null name as the text null on its side of the slash.
        mPositionTv.setText(equipmentOrderBean.getLocationName() + "/" + equipmentOrderBean.getLocationItemName());
        mDeviceTv.setText(equipmentOrderBean.getEquipmentName() + "/" + equipmentOrderBean.getEquipmentItemName());

        // With no items the list is left as it was. The first load with items creates and sets the
        // adapter, and later loads only notify it, which works because the adapter reads its count
        // and rows from the presenter each time. A new LinearLayoutManager is set on every such
        // call.
        if(equipmentOrderBean.getEIEItemListData() != null && equipmentOrderBean.getEIEItemListData().size() > 0){
            mCheckPointRv.setLayoutManager(new LinearLayoutManager(getContext()));
            if(mEquipmentOrderDetailAdapter != null && mCheckPointRv.getAdapter() != null){
                mEquipmentOrderDetailAdapter.notifyDataSetChanged();
            }else{
                mEquipmentOrderDetailAdapter = new EquipmentOrderDetailAdapter(this);
                mCheckPointRv.setAdapter(mEquipmentOrderDetailAdapter);
            }
        }
        // The detail child is shown only after every field above has been filled.
        mViewAnimator.setDisplayedChild(0);
    }

    /**
     * The three state methods below select children 1, 2 and 3; none of them clears the detail
     * fields, which keep their last values.
     */
    @Override
    public void showLoadingEquipmentOrderDetailUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyEquipmentOrderDetailUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailEquipmentOrderDetailUi() {
        mViewAnimator.setDisplayedChild(3);
    }


    /**
     * Item-list adapter whose row count and row data come from the detail presenter by position,
     * not from a list held here, so notifyDataSetChanged after a reload picks up the presenter's
     * new data. Its listener is the fragment itself.
     */
    public class EquipmentOrderDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private OnListRecordPlayerClickListener listener;

        public EquipmentOrderDetailAdapter(OnListRecordPlayerClickListener listener) {
            this.listener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are inflated with the fragment's mLayoutInflater.
            return EquipmentOrderDetailVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            EquipmentOrderDetailVh equipmentOrderDetailVh = (EquipmentOrderDetailVh)holder;

            final EquipmentItemBean equipmentItemBean = mEquipmentOrderDetailPresenter.getEIEItemListData8Position(position);
            equipmentOrderDetailVh.mCheckName.setText(equipmentItemBean.getName());
            // Check status 2 marks an abnormal item: the value reads as the description followed
            // by the unnormal label in red, rendered by Html.fromHtml, and the abnormal block is
            // shown, with its event description row and voice button each hidden when their text
            // is empty. Status 1 appends the normal label in plain parentheses, any other status
            // shows the description alone, and in both of these cases the abnormal block is
            // hidden.
            if(equipmentItemBean.getCheckStatus() == 2){
                String text = equipmentItemBean.getDescri() + "(<font color='#FF0000'>" + getString(R.string.equipment_unnormal) + "</font>)";
                equipmentOrderDetailVh.mValueName.setText(Html.fromHtml(text));
                equipmentOrderDetailVh.mAbnormalLl.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(equipmentItemBean.getMatterDescri())) {
                    equipmentOrderDetailVh.mEventDecsriptionLl.setVisibility(View.GONE);
                }else{
                    equipmentOrderDetailVh.mEventDecsriptionLl.setVisibility(View.VISIBLE);
                    equipmentOrderDetailVh.mContent.setText(equipmentItemBean.getMatterDescri());
                }
                SysRes.setVisibleOrGone(equipmentOrderDetailVh.mPlayVoiceBtn, !TextUtils.isEmpty(equipmentItemBean.getVoiceUrl()));
                if(equipmentItemBean.getEIEImageData() != null){
                    // The picture list gets a fresh adapter on each bind, so a recycled holder
                    // does not keep the previous item's images; a null image list clears it with a
                    // null adapter.
                    equipmentOrderDetailVh.mPictureRv.setAdapter(new ImageDataListAdapter(equipmentItemBean.getEIEImageData()));
                    equipmentOrderDetailVh.mPictureRv.setLayoutManager(new LinearLayoutManager(getActivity()));
                }else{
                    equipmentOrderDetailVh.mPictureRv.setAdapter(null);
                }
            }else{
                if(equipmentItemBean.getCheckStatus() == 1){
                    String text = equipmentItemBean.getDescri() + "(" + getString(R.string.equipment_normal) + ")";
                    equipmentOrderDetailVh.mValueName.setText(text);
                }else{
                    equipmentOrderDetailVh.mValueName.setText(equipmentItemBean.getDescri());
                }
                equipmentOrderDetailVh.mAbnormalLl.setVisibility(View.GONE);
            }

            // Extra template properties. buildNaRegisterUserInfoListBean must run first, because
            // it fills the presenter list, emptied here first, that the nested adapter gets a copy
            // of.
            if(equipmentItemBean.getELETemplatePropertyData() != null && equipmentItemBean.getELETemplatePropertyData().size() > 0){
                mEquipmentOrderDetailPresenter.getNaRegisterUserInfoListBeen().clear();
                mEquipmentOrderDetailPresenter.buildNaRegisterUserInfoListBean(equipmentItemBean);
                equipmentOrderDetailVh.mRvOther.setLayoutManager(new LinearLayoutManager(getActivity()));
                List<NaRegisterUserInfoListBean> naRegisterUserInfoListBeen = mEquipmentOrderDetailPresenter.getNaRegisterUserInfoListBeen();
                if (naRegisterUserInfoListBeen != null && naRegisterUserInfoListBeen.size() > 0) {
                    //更多信息列表
                    NaRegisterUserInfoListAdapter naRegisterUserInfoListAdapter = new NaRegisterUserInfoListAdapter(new ArrayList<>(naRegisterUserInfoListBeen));
                    equipmentOrderDetailVh.mRvOther.setAdapter(naRegisterUserInfoListAdapter);
                }
            }

            // The listener is replaced on each bind and captures this row's bean, so it plays the
            // voice URL of the item now shown. The pressed button is stored on the fragment before
            // playback starts, so that later setPlayBtnUi calls relabel that button.
            equipmentOrderDetailVh.mPlayVoiceBtn.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    if (listener != null) {
                        listener.onListRecordPlayerClicked(v, equipmentItemBean.getVoiceUrl());

                        mAudioPlayerPresenter.setAudioUrlPath(equipmentItemBean.getVoiceUrl());
                        mAudioPlayerPresenter.playVoice();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Must agree with the range of positions that getEIEItemListData8Position accepts.
            return mEquipmentOrderDetailPresenter.getEIEItemListDataSize();
        }
    }

    /**
     * Holder for one check-item row, filled by its ViewBinder when constructed. Being static, it
     * holds no reference to the fragment. newHolder inflates the row without attaching it to the
     * parent.
     */
    static class EquipmentOrderDetailVh extends RecyclerView.ViewHolder {
        TextView mCheckName;
        TextView mValueName;
        TextView mContent;
        Button mPlayVoiceBtn;
        RecyclerView mRvOther;
        LinearLayout mAbnormalLl;
        LinearLayout mEventDecsriptionLl;
        RecyclerView mPictureRv;

        EquipmentOrderDetailVh(View contentView) {
            super(contentView);

            ButterKnife.bind(this, contentView);
        }

        private static EquipmentOrderDetailVh newHolder(LayoutInflater layoutInflater, ViewGroup viewGroup){
            return new EquipmentOrderDetailVh(layoutInflater.inflate(R.layout.equipmentorder_item_list,
                    viewGroup, false));
        }
    }

    /**
     * 更多信息
     */
    public class NaRegisterUserInfoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Fixed at construction; nothing in this adapter adds entries to the list or removes them.
         */
        private final List<NaRegisterUserInfoListBean> mListBeans;

        public NaRegisterUserInfoListAdapter(List<NaRegisterUserInfoListBean> listBeans) {
            this.mListBeans = listBeans;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The view type is the bean's questionnaire type. The text area, radio and checkbox
            // types each get their own layout; any other value gets the plain title-and-content
            // row.
            switch (viewType) {
                case NaRegisterUserInfoListBean.QUESTIONNAIRE_TYPE_4_TEXTAREA://问题指导
                    View viewAdvise = LayoutInflater.from(parent.getContext()).inflate(R.layout.na_activity_register_questionnaire_advice_input_item_show, parent, false);
                    return new NaQuestionnaireAdviceVh(viewAdvise);
                case NaRegisterUserInfoListBean.QUESTIONNAIRE_TYPE_5_RADIO://单选
                    View viewSingle = LayoutInflater.from(parent.getContext()).inflate(R.layout.na_activity_register_questionnaire_single_select_item_show, parent, false);
                    return new NaQuestionnaireSingleSelectVh(viewSingle);
                case NaRegisterUserInfoListBean.QUESTIONNAIRE_TYPE_6_CHECKBOX://多选
                    View viewMulti = LayoutInflater.from(parent.getContext()).inflate(R.layout.na_activity_register_questionnaire_multi_select_item_show, parent, false);
                    return new NaQuestionnaireMultiSelectVh(viewMulti);
                default://默认
                    View viewDefault = LayoutInflater.from(parent.getContext()).inflate(R.layout.na_activity_register_user_info_list_item_show, parent, false);
                    return new NaRegisterUserInfoListVh(viewDefault);
            }

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Asking getItemViewType again gives the same branch that onCreateViewHolder took for
            // this position, so each cast matches the holder class created for it.
            final int viewType = getItemViewType(position);
            NaRegisterUserInfoListBean userInfoListBean = mListBeans.get(position);
            switch (viewType) {
                case NaRegisterUserInfoListBean.QUESTIONNAIRE_TYPE_4_TEXTAREA://问题指导
                    NaQuestionnaireAdviceVh adviceVh = (NaQuestionnaireAdviceVh) holder;
                    adviceVh.mTitleAdviceTv.setText(userInfoListBean.getPropertyName());
                    adviceVh.mAdviceContentTv.setText(userInfoListBean.getContent());
                    break;
                case NaRegisterUserInfoListBean.QUESTIONNAIRE_TYPE_5_RADIO://单选
                    NaQuestionnaireSingleSelectVh singleSelectVh = (NaQuestionnaireSingleSelectVh) holder;
                    singleSelectVh.mTitleSingleTv.setText(userInfoListBean.getPropertyName());
                    ArrayList<NaRegisterQuestionSecondItemBean> itemList = userInfoListBean.getItemList();
                    // The radio options are shown read-only: a new adapter over the bean's item
                    // list is built on each bind, and no selection listener is set on it.
                    singleSelectVh.mItemSingleRv.setLayoutManager(new LinearLayoutManager(getContext()));
                    singleSelectVh.mItemSingleRv.setNestedScrollingEnabled(false);
                    NaarSingleSelecteListAdapter singleAdapter = new NaarSingleSelecteListAdapter(itemList);
                    singleSelectVh.mItemSingleRv.setAdapter(singleAdapter);
                    break;
                case NaRegisterUserInfoListBean.QUESTIONNAIRE_TYPE_6_CHECKBOX://多选
                    NaQuestionnaireMultiSelectVh multiSelectVh = (NaQuestionnaireMultiSelectVh) holder;
                    multiSelectVh.mTitleMultiTv.setText(userInfoListBean.getPropertyName());
                    ArrayList<NaRegisterQuestionSecondItemBean> multiItemList = userInfoListBean.getItemList();
                    // Same setup as the radio case, using the multi-select holder and adapter.
                    multiSelectVh.mItemMultiRv.setLayoutManager(new LinearLayoutManager(getContext()));
                    multiSelectVh.mItemMultiRv.setNestedScrollingEnabled(false);
                    NaarMultiSelecteListAdapter multiAdapter = new NaarMultiSelecteListAdapter(multiItemList);
                    multiSelectVh.mItemMultiRv.setAdapter(multiAdapter);
                    break;
                default://默认
                    NaRegisterUserInfoListVh vh = (NaRegisterUserInfoListVh) holder;
                    vh.mTitleTv.setText(userInfoListBean.getPropertyName());
                    vh.mContentTv.setText(userInfoListBean.getContent());
                    break;
            }
        }

        /**
         * Count and view type come from this adapter's own list, the same one bind reads.
         */
        @Override
        public int getItemCount() {
            return mListBeans.size();
        }

        @Override
        public int getItemViewType(int position) {
            return mListBeans.get(position).getQuestionnaireType();
        }

        /**
         * 普通类型
         */
        public class NaRegisterUserInfoListVh extends RecyclerView.ViewHolder {
            /**
             * These holders look up their views with findViewById rather than ButterKnife; an ID
             * missing from the layout leaves the field null.
             */
            TextView mTitleTv;//标题
            TextView mContentTv;//动态输出

            public NaRegisterUserInfoListVh(View itemView) {
                super(itemView);
                mTitleTv = (TextView) itemView.findViewById(R.id.na_activity_register_user_info_list_item_show_title_tv);
                mContentTv = (TextView) itemView.findViewById(R.id.na_activity_register_user_info_list_item_show_content_tv);
            }
        }

        /**
         * 问题指导
         */
        public class NaQuestionnaireAdviceVh extends RecyclerView.ViewHolder {
            TextView mTitleAdviceTv;//显示问题
            TextView mAdviceContentTv;//动态输出

            public NaQuestionnaireAdviceVh(View itemView) {
                super(itemView);
                mTitleAdviceTv = (TextView) itemView.findViewById(R.id.naar_questionnairy_advice_show_title_tv);
                mAdviceContentTv = (TextView) itemView.findViewById(R.id.naar_questionnairy_advice_show_content_tv);
            }
        }

        /**
         * 问题多选
         */
        public class NaQuestionnaireMultiSelectVh extends RecyclerView.ViewHolder {
            TextView mTitleMultiTv;//显示问题
            RecyclerView mItemMultiRv;//动态显示

            public NaQuestionnaireMultiSelectVh(View itemView) {
                super(itemView);
                mTitleMultiTv = (TextView) itemView.findViewById(R.id.naar_questionnairy_multi_select_show_title_tv);
                mItemMultiRv = (RecyclerView) itemView.findViewById(R.id.naar_questionnairy_multi_select_show_cb_rv);
            }
        }

        /**
         * 问题单选
         */
        public class NaQuestionnaireSingleSelectVh extends RecyclerView.ViewHolder {
            TextView mTitleSingleTv;//显示问题
            RecyclerView mItemSingleRv;//动态显示

            public NaQuestionnaireSingleSelectVh(View itemView) {
                super(itemView);
                mTitleSingleTv = (TextView) itemView.findViewById(R.id.naar_questionnairy_single_select_show_title_tv);
                mItemSingleRv = (RecyclerView) itemView.findViewById(R.id.naar_questionnairy_single_select_show_cb_rv);
            }
        }
    }


    /**
     * 问题单选
     */
    public class NaarSingleSelecteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<NaRegisterQuestionSecondItemBean> mListBeans;
        OnSingleSelecteListener mOnSingleSelecteListener;

        public void setOnSingleSelecteListener(OnSingleSelecteListener onSingleSelecteListener) {
            this.mOnSingleSelecteListener = onSingleSelecteListener;
        }

        /**
         * Rows are inflated from the parent's context rather than the fragment's inflater.
         */
        public NaarSingleSelecteListAdapter(ArrayList<NaRegisterQuestionSecondItemBean> listBeans) {
            this.mListBeans = listBeans;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View viewDefault = LayoutInflater.from(parent.getContext()).inflate(R.layout.na_activity_register_questionnaire_single_select_checkbox_item_show, parent, false);
            return new NaarSingleSelecteListVh(viewDefault);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            NaarSingleSelecteListVh vh = (NaarSingleSelecteListVh) holder;
            NaRegisterQuestionSecondItemBean bean = mListBeans.get(position);
            final String propertyName = bean.getPropertyName();
            vh.mContentTv.setText(propertyName);

            // An option counts as chosen when its property name equals its content: a chosen
            // option gets a checked box and dark text, any other an unchecked box and light text.
            // Example: name "A" with content "A" is checked, and with content "B" it is not. Both
            // branches set the box and the colour because holders are recycled.
            if (propertyName.equals(bean.getContent())) {
                vh.mCheckBox.setChecked(true);
                vh.mContentTv.setTextColor(getResources().getColor(R.color.color_1a1a1a));
            } else {
                vh.mCheckBox.setChecked(false);
                vh.mContentTv.setTextColor(getResources().getColor(R.color.color_bbbbbb));
            }
        }

        @Override
        public int getItemCount() {
            return mListBeans.size();
        }

        public class NaarSingleSelecteListVh extends RecyclerView.ViewHolder {
            CheckBox mCheckBox;
            TextView mContentTv;

            public NaarSingleSelecteListVh(View itemView) {
                super(itemView);
                mCheckBox = (CheckBox) itemView.findViewById(R.id.naar_questionnairy_select_show_checkbox_item);
                mContentTv = (TextView) itemView.findViewById(R.id.naar_questionnairy_select_show_content_tv_item);
            }
        }
    }

    /**
     * 问题多选
     */
    public class NaarMultiSelecteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<NaRegisterQuestionSecondItemBean> mListBeans;
        private OnMultiSelecteListener mOnMultiSelecteListener;

        public void setOnMultiSelecteListener(OnMultiSelecteListener onMultiSelecteListener) {
            this.mOnMultiSelecteListener = onMultiSelecteListener;
        }

        public NaarMultiSelecteListAdapter(ArrayList<NaRegisterQuestionSecondItemBean> listBeans) {
            this.mListBeans = listBeans;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.na_activity_register_questionnaire_multi_select_checkbox_item_show, parent, false);
            return new NaarMultiSelecteListVh(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            NaarMultiSelecteListVh vh = (NaarMultiSelecteListVh) holder;
            NaRegisterQuestionSecondItemBean bean = mListBeans.get(position);
            final String propertyName = bean.getPropertyName();
            vh.mContentTv.setText(propertyName);

            // Same rule as the single-select adapter, applied to each option on its own, so any
            // number of options can show checked.
            if (propertyName.equals(bean.getContent())) {
                vh.mCheckBox.setChecked(true);
                vh.mContentTv.setTextColor(getResources().getColor(R.color.color_1a1a1a));
            } else {
                vh.mCheckBox.setChecked(false);
                vh.mContentTv.setTextColor(getResources().getColor(R.color.color_bbbbbb));
            }

        }

        @Override
        public int getItemCount() {
            return mListBeans.size();
        }

        public class NaarMultiSelecteListVh extends RecyclerView.ViewHolder {
            CheckBox mCheckBox;
            TextView mContentTv;
            LinearLayout mLinearLayout;

            public NaarMultiSelecteListVh(View itemView) {
                super(itemView);
                mCheckBox = (CheckBox) itemView.findViewById(R.id.naar_questionnairy_multi_select_show_checkbox_item);
                mContentTv = (TextView) itemView.findViewById(R.id.naar_questionnairy_multi_select_show_content_tv_item);
                mLinearLayout = (LinearLayout) itemView.findViewById(R.id.na_activity_register_questionnairy_single_select_item_ly);

            }
        }
    }

    public interface OnSingleSelecteListener {
        void onSingleSelect();
    }

    public interface OnMultiSelecteListener {
        void onMultiSelect();

        void onMutliUnSelect();
    }

    /**
     * Stores the pressed view as the current voice button, together with its ID; the cast requires
     * a Button, which the row's voice button is.
     */
    @Override
    public void onListRecordPlayerClicked(View view, String voiceUrl) {
        mPlayVideoBtnId = view.getId();
        mPlayVideoBtn = (Button) view;
    }

    /**
     * Only the label changes, and only on the button stored by onListRecordPlayerClicked, if one
     * was pressed; detaching the audio presenter resets it either way.
     */
    @Override
    public void setPlayBtnUi(boolean disable, String detail, boolean playing) {
        if (mPlayVideoBtn != null) {
            mPlayVideoBtn.setText(detail);
        }
    }

    /**
     * Maps the status just sent to the result value: "1" gives 2, and anything else, such as the
     * "2" that the rectified button sends, gives 3. The result is set before pageBack leaves the
     * page.
     */
    @Override
    public void showEditEquipmentOrderSuccUi(EquipmentOrderServerInterface.EditEquipmentOrderArg arg, ResultBean result) {
        Intent intent = new Intent();
        intent.putExtra(ARG_Status, arg.getOrdersStatus().equals("1") ? 2 : 3);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getContainerView().pageBack();
    }

    @Override
    public void showEditEquipmentOrderFailUi(EquipmentOrderServerInterface.EditEquipmentOrderArg arg) {

    }

    /**
     * Carries the three values that create turns into fragment arguments; it is Parcelable so it
     * can travel inside a Bundle or Intent.
     */
    public static class Builder extends BaseEquipmentOrderFragmentBuilder<EquipmentOrderDetailFragment> implements Parcelable {
        private String appStaffRole;
        private String mEquipmentOrderId;
        private String mType;

        public Builder(Context context, String equipmentOrderId, String appStaffRole, String type) {
            super(context);
            this.mEquipmentOrderId = equipmentOrderId;
            this.appStaffRole = appStaffRole;
            this.mType = type;
        }

        @Override
        public EquipmentOrderDetailFragment create() {
            EquipmentOrderDetailFragment fragment = new EquipmentOrderDetailFragment();
            Bundle args = new Bundle();
            // The id and type keys are the ones onViewCreated reads; the role is stored under
            // PARAMETER_AppStaffRole.
            args.putString("ARG_EquipmentOrderId", mEquipmentOrderId);
            args.putString("PARAMETER_AppStaffRole", appStaffRole);
            args.putString("ARG_Type", mType);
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

        /**
         * Writes id, role and type in the same order that the Parcel constructor reads them back;
         * changing one order without the other would swap the values.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mEquipmentOrderId);
            dest.writeString(appStaffRole);
            dest.writeString(mType);
        }

        protected Builder(Parcel in) {
            mEquipmentOrderId = in.readString();
            appStaffRole = in.readString();
            mType = in.readString();
        }

        /**
         * Android rebuilds Builders from a Parcel through this field, which Parcelable requires to
         * be public, static and named CREATOR.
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

    /**
     * Picture list for one abnormal item, over the item's image list as it is passed in.
     */
    public class ImageDataListAdapter extends RecyclerView.Adapter<ImageDataVh> {
        private List<EquipmentItemBean.EIEImageDataBean> mEIEImageDataBeanList;

        public ImageDataListAdapter(List<EquipmentItemBean.EIEImageDataBean> imageDataBeanList) {
            this.mEIEImageDataBeanList = imageDataBeanList;
        }

        @Override
        public ImageDataVh onCreateViewHolder(ViewGroup parent, int viewType) {
            return ImageDataVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(ImageDataVh holder, final int position) {
            // Each bind sets the remark and has ImageBuilder load the image URL into the holder's
            // ImageView.
            holder.mPictureDescriptionTv.setText(mEIEImageDataBeanList.get(position).getRemark());
            new ImageBuilder().display(holder.mPicture, mEIEImageDataBeanList.get(position).getImageUrl());
            // A click reads the URL again by the position captured at bind time and opens the
            // shared preview page on a one-entry list, starting at index 0.
            holder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    String imageUrl = mEIEImageDataBeanList.get(position).getImageUrl();
                    if (TextUtils.isEmpty(imageUrl)) {
                        //未加载出来的图片不让点击
                        return;
                    }

                    ArrayList<String> imageUrls = new ArrayList<>();
                    imageUrls.add(imageUrl);

                    ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), imageUrls, 0);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The list is never null here, because the item adapter builds this adapter only when
            // the image list is non-null.
            return mEIEImageDataBeanList.size();
        }
    }

    /**
     * Holder for one picture row; ButterKnife.bind fills it through its ViewBinder, and newHolder
     * inflates the row without attaching it to the parent.
     */
    static class ImageDataVh extends RecyclerView.ViewHolder {
        ImageView mPicture;
        TextView mPictureDescriptionTv;

        ImageDataVh(View contentView) {
            super(contentView);

            ButterKnife.bind(this, contentView);
        }

        private static ImageDataVh newHolder(LayoutInflater layoutInflater, ViewGroup viewGroup){
            return new ImageDataVh(layoutInflater.inflate(R.layout.image_data_item_list,
                    viewGroup, false));
        }
    }
}
