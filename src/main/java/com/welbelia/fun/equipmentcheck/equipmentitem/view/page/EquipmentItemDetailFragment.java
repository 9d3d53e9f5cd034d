/*
 * Shows one equipment check item for editing: its check point text, a description box, a normal or
 * abnormal choice, a list of picked pictures, a voice clip and, when the item carries registration
 * questions, a nested questionnaire. Builder packs the item bean and its list position into the
 * fragment arguments, and onViewCreated reads them back, creates the presenters and takes from
 * EquipmentOrderCreatorArgPresenter the upload entry for that position, which the inputs write
 * into. The picture and questionnaire adapters keep no lists of their own and read through the
 * presenters each time they bind. The presenters must exist before uiAction runs, and two of them
 * are detached, with the views unbound, in onDestroyView.
 */
package com.welbelia.fun.equipmentcheck.equipmentitem.view.page;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.fun.equipmentcheck.equipmentitem.model.bean.EquipmentItemBean;
import com.welbelia.fun.equipmentcheck.equipmentitem.presenter.EquipmentItemDetailPresenter;
import com.welbelia.fun.equipmentcheck.equipmentitem.view.base.BaseEquipmentItemFragmentBuilder;
import com.welbelia.fun.equipmentcheck.equipmentitem.view.base.EquipmentItemBaseFragment;
import com.welbelia.fun.equipmentcheck.equipmentitem.view.inter.EquipmentItemDetailView;
import com.welbelia.fun.equipmentcheck.equipmentorder.model.EquipmentOrderServerInterface;
import com.welbelia.fun.equipmentcheck.equipmentorder.model.bean.UploadEquipmentItemBean;
import com.welbelia.fun.equipmentcheck.equipmentorder.presenter.EquipmentOrderCreatorArgPresenter;
import com.welbelia.fun.equipmentcheck.equipmentorder.view.inter.EquipmentOrderCreatorArgView;
import com.welbelia.fun.equipmentcheck.equipmentorder.view.widget.RecordButton;
import com.welbelia.fun.equipmentcheck.news_activity.model.NaDataManager;
import com.welbelia.fun.equipmentcheck.news_activity.model.NaServerInterface;
import com.welbelia.fun.equipmentcheck.news_activity.model.bean.NaRegisterQuestionSecondItemBean;
import com.welbelia.fun.equipmentcheck.news_activity.model.bean.NaRegisterUserInfoListBean;
import com.welbelia.fun.malfunction.malfunctionform.presenter.editor.AudioPlayerPresenter;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.editor.AudioPlayerView;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.helper.PermissionHelper;
import com.welbelia.utils.imageMark.model.bean.ImageMarkResultObj;
import com.welbelia.utils.imageMark.view.inter.ImageMarkView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Action1;

import rx_activity_result.Result;

public class EquipmentItemDetailFragment extends EquipmentItemBaseFragment implements AudioPlayerView, ImageMarkView, EquipmentItemDetailView, EquipmentOrderCreatorArgView {

    /**
     * Page tag that Builder.getPageTag returns for this page.
     */
    public static final String PAGE_TAG = EquipmentItemDetailFragment.class.getSimpleName();
    /**
     * Argument keys: create writes both values, and getEquipmentItemBean and getCurrentPosition
     * read them back under the same keys.
     */
    public static final String ARG_Equipment_Item = "ARG_Equipment_Item";
    public static final String ARG_Position = "ARG_Position";
    private EquipmentItemDetailPresenter mEquipmentItemDetailPresenter;
    private EquipmentOrderCreatorArgPresenter mEquipmentOrderCreatorArgPresenter;
    private LayoutInflater mLayoutInflater;
    private ItemListAdapter mItemListAdapter;
    private AudioPlayerPresenter mAudioPlayerPresenter;
    /**
     * Upload argument object for the whole order, taken from the creator presenter in
     * onViewCreated.
     */
    private EquipmentOrderServerInterface.UploadEquipmentOrderArg lUploadBuzObjArg;
    /**
     * Upload entry for this fragment's position. The normal/abnormal listener writes the check
     * status into it, so it must be set before uiAction installs that listener.
     */
    private UploadEquipmentItemBean mUploadEquipmentItemBean;

    /**
     * These views, apart from the three voice controls, are filled by the $$ViewBinder class when
     * ButterKnife.bind runs, and its unbind sets them back to null.
     */
    LinearLayout mAddPictureLL;
    RecyclerView mRecyclerViewIV;
    /**
     * The three voice controls are looked up by hand in findViews rather than by the binder.
     */
    RecordButton mRecordVoiceBtn;
    Button mPlayVoiceBtn;
    ImageView mDeleteVoiceIv;
    EditTextByBytes mEditTextByBytes;
    TextView mDescriptionSumTv;
    TextView mEquipmentDescri;
    RadioButton mNormalRb;
    RadioButton mAbnormalRb;

    RecyclerView mRvOther;
    LinearLayout mAbnormalLlEquipmentitemList;
    RadioGroup mRgEquipment;


    /**
     * Builds the fragment with its item and position as arguments, and is itself Parcelable so it
     * can be carried in a Parcel.
     */
    public static class Builder extends BaseEquipmentItemFragmentBuilder<EquipmentItemDetailFragment> implements Parcelable {
        /**
         * The constructor shown never sets this field, but it is still written to and read from
         * the parcel, so it keeps its place in the field order there.
         */
        private String mEquipmentItemId;
        private EquipmentItemBean equipmentItemBean;
        private int mPosition;

        /**
         * Keeps the bean and the list position that create will place into the fragment arguments.
         */
        public Builder(Context cxt, EquipmentItemBean equipmentItemBean, int position) {
            super(cxt);
            this.equipmentItemBean = equipmentItemBean;
            this.mPosition = position;
        }

        @Override
        public EquipmentItemDetailFragment create() {
            // Each call returns a new fragment with a fresh Bundle: the bean goes in as a
            // Parcelable under ARG_Equipment_Item and the position as an int under ARG_Position.
            EquipmentItemDetailFragment fm = new EquipmentItemDetailFragment();
            Bundle data = new Bundle();
            data.putParcelable(ARG_Equipment_Item, equipmentItemBean);
            data.putInt(ARG_Position, mPosition);
            fm.setArguments(data);
            return fm;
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
            // The write order is string, parcelable, int, and Builder(Parcel) reads back in that
            // same order. Changing one side without the other shifts every later field.
            dest.writeString(this.mEquipmentItemId);
            dest.writeParcelable(this.equipmentItemBean, flags);
            dest.writeInt(this.mPosition);
        }

        protected Builder(Parcel in) {
            this.mEquipmentItemId = in.readString();
            // The bean's own class loader is passed so that readParcelable can find
            // EquipmentItemBean.
            this.equipmentItemBean = in.readParcelable(EquipmentItemBean.class.getClassLoader());
            this.mPosition = in.readInt();
        }

        /**
         * Parcel uses this CREATOR to rebuild a Builder through the Parcel constructor, and to
         * size Builder arrays.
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


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // dataAction runs on attach, before any view exists.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.equipmentitem_fragment_detail, container, false);
        // Binds the layout's views through the $$ViewBinder class. findViews later binds again on
        // the same view.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLayoutInflater = LayoutInflater.from(getContext());
        // The position read from the arguments selects both the creator presenter's working entry
        // and the upload bean. With no ARG_Position, the Bundle returns 0.
        int currentPosition = getCurrentPosition();
        mEquipmentOrderCreatorArgPresenter = new EquipmentOrderCreatorArgPresenter(getCurrentPosition());
        mEquipmentOrderCreatorArgPresenter.attachView(this);
        mAudioPlayerPresenter = new AudioPlayerPresenter();
        mAudioPlayerPresenter.attachView(this);
        // The detail presenter is built here, before uiAction, because findViews asks it for the
        // registration list. It is attached to this view only after uiAction has run.
        mEquipmentItemDetailPresenter = new EquipmentItemDetailPresenter(getEquipmentItemBean());
        //数据配置
        lUploadBuzObjArg = mEquipmentOrderCreatorArgPresenter.getUploadBuzObjArg();
        // Fetched once and kept for the fragment's life; the radio listener set up in uiAction
        // writes into this object.
        mUploadEquipmentItemBean = lUploadBuzObjArg.getUploadEquipmentItemBean(currentPosition);


        uiAction();
        mEquipmentItemDetailPresenter.attachView(this);
    }

    private int getCurrentPosition() {
        // getInt gives 0 when the key is missing. Each call reads the Bundle again.
        int position = getArguments().getInt(ARG_Position);
        return position;
    }

    private EquipmentItemBean getEquipmentItemBean() {
        EquipmentItemBean equipmentItemBean = getArguments().getParcelable(ARG_Equipment_Item);
        return equipmentItemBean;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Releases the record button's recorder whenever the page leaves the foreground.
        mRecordVoiceBtn.releaseRecord();
    }

    /**
     * Shows play and delete together while hiding the record button, or the reverse. With a clip
     * present only play and delete are offered; without one only recording is.
     */
    private void setBtnVisible(boolean isVisible) {
        SysRes.setVisibleOrGone(mPlayVoiceBtn, isVisible);
        SysRes.setVisibleOrGone(mDeleteVoiceIv, isVisible);
        SysRes.setVisibleOrGone(mRecordVoiceBtn, !isVisible);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenters are detached before ButterKnife.unbind sets the bound view fields to
        // null.
        mEquipmentItemDetailPresenter.detachView(false);
        mEquipmentOrderCreatorArgPresenter.detachView(false);
        ButterKnife.unbind(this);
    }

    void dataAction() {
        initArgs();
    }

    /**
     * Must run after onCreateView has bound the layout, because findViews uses getView and the
     * bound mRvOther.
     */
    void uiAction() {
        findViews(getView());
        initUI();
        mEquipmentDescri.setText(getEquipmentItemBean().getDescri());
        // Hides the abnormal list at start; only the radio group listener shows it again.
        SysRes.setVisibleOrGone(mAbnormalLlEquipmentitemList, false);
    }


    @Override
    public boolean onBackPressed() {
        // Back is always consumed, since this returns true; the page is left only from the
        // dialog's confirm callback.
        String message = getResourceString(R.string.equipment_confirm_exit);
        mEquipmentItemDetailPresenter.showDialog(message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ArrayList<UploadEquipmentItemBean.EIEImageEntityBean> checkPicPathList = new ArrayList<>();
                // The first two tests always hold, because the string is a literal empty one and
                // the list was just created. pageBack is therefore reached only when no audio path
                // is set.
                if (TextUtils.isEmpty("") && checkPicPathList.size() == 0 && TextUtils.isEmpty(mAudioPlayerPresenter.getAudioFilePath())) {
                    getContainerView().pageBack();
                }
                // Runs after the check above even when pageBack was called. When a clip exists, it
                // deletes the file, clears the saved voice path for this position and switches the
                // buttons back to record mode, without leaving the page.
                if (mAudioPlayerPresenter != null && !TextUtils.isEmpty(mAudioPlayerPresenter.getAudioFilePath())) {
                    mAudioPlayerPresenter.deleteAudioFile();
                    mEquipmentOrderCreatorArgPresenter.getUploadBuzObjArg().getUploadEquipmentItemBean(getCurrentPosition()).setLocalVoicePath(null);
                    setBtnVisible(false);
                }
            }
        });
        return true;
    }


    private void findViews(View view) {
        // Binds again on the same view, which reassigns the same bound fields.
        ButterKnife.bind(this, view);
        mRecordVoiceBtn = (RecordButton) view.findViewById(R.id.RecordVoiceBtn_equipmentorder_item_list);
        mPlayVoiceBtn = (Button) view.findViewById(R.id.PlayVoiceBtn_repair_equipmentorder_item_list);
        mDeleteVoiceIv = (ImageView) view.findViewById(R.id.DeleteVoiceIv_equipmentorder_item_list);
        // The layout manager is always set, but the adapter only when the registration list is
        // non-null and non-empty. An item with no questions leaves mRvOther without an adapter.
        mRvOther.setLayoutManager(new LinearLayoutManager(getActivity()));

        ArrayList<NaRegisterUserInfoListBean> registerUserInfoListBeen = mEquipmentItemDetailPresenter.getNaRegisterUserInfoListBeen();
        if (registerUserInfoListBeen != null && registerUserInfoListBeen.size() > 0) {
            NaRegisterUserInfoListAdapter lNaRegisterUserInfoListAdapter = new NaRegisterUserInfoListAdapter();
            mRvOther.setAdapter(lNaRegisterUserInfoListAdapter);
        }


    }


    /**
     * Callback for the multi-select adapter: onMultiSelect when at least one option is checked
     * after a click, onMutliUnSelect when none is.
     */
    public interface OnMultiSelecteListener {
        void onMultiSelect();

        void onMutliUnSelect();
    }

    /**
     * 多选答案适配器
     */
    public class NaarMultiSelecteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * The option beans passed in are used directly. Clicks write each option's answer into its
         * content field, so the question's own data holds the answer state.
         */
        ArrayList<NaRegisterQuestionSecondItemBean> mListBeans;

        public NaarMultiSelecteListAdapter(ArrayList<NaRegisterQuestionSecondItemBean> listBeans) {
            mListBeans = listBeans;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.na_activity_register_questionnaire_multi_select_checkbox_item, parent, false);
            return new NaarMultiSelecteListVh(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final NaarMultiSelecteListVh lHolder = (NaarMultiSelecteListVh) holder;
            final NaRegisterQuestionSecondItemBean lNaRegisterQuestionSecondItemBean = mListBeans.get(position);
            final String lPropertyName = lNaRegisterQuestionSecondItemBean.getPropertyName();
            lHolder.mContentTv.setText(lPropertyName);
            final String lContent = lNaRegisterQuestionSecondItemBean.getContent();
            // An option shows as checked when its content equals its own property name; null
            // content leaves it unchecked.
            lHolder.mCheckBox.setChecked(lPropertyName.equals(lContent));
            lHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles first, then branches on the new state. Checked stores the property
                    // name as content and saves it under the option's template id; unchecked
                    // clears the content and removes that id.
                    lHolder.mCheckBox.toggle();
                    final long lTemplatePropertyId = lNaRegisterQuestionSecondItemBean.getTemplatePropertyId();
                    if (lHolder.mCheckBox.isChecked()) {
                        lNaRegisterQuestionSecondItemBean.setContent(lNaRegisterQuestionSecondItemBean.getPropertyName());
                        String content = lNaRegisterQuestionSecondItemBean.getContent();
                        saveSelectedPropertyContent(lTemplatePropertyId, content);
                    } else {
                        lNaRegisterQuestionSecondItemBean.setContent(null);
                        removeSelectedPropertyContent(lTemplatePropertyId);
                    }
                    if (mOnMultiSelecteListener != null && mListBeans != null) {
                        // Recounts every option instead of keeping a counter. For example, names
                        // A, B, C with contents A, null, C give a total of 2 and call
                        // onMultiSelect; all contents null give 0 and call onMutliUnSelect.
                        int total = 0;
                        for (NaRegisterQuestionSecondItemBean lMListBean : mListBeans) {
                            String propertyName = lMListBean.getPropertyName();
                            String content = lMListBean.getContent();
                            if (propertyName.equals(content)) {
                                total++;
                            }
                        }
                        if (total == 0) {
                            mOnMultiSelecteListener.onMutliUnSelect();
                        } else {
                            mOnMultiSelecteListener.onMultiSelect();
                        }
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            return mListBeans.size();
        }

        public class NaarMultiSelecteListVh extends RecyclerView.ViewHolder {
            CheckBox mCheckBox;
            TextView mContentTv;

            public NaarMultiSelecteListVh(View itemView) {
                super(itemView);
                mCheckBox = (CheckBox) itemView.findViewById(R.id.naar_questionnairy_multi_select_checkbox_item);
                mContentTv = (TextView) itemView.findViewById(R.id.naar_questionnairy_multi_select_content_tv_item);

            }
        }

        /**
         * Null unless set. The parent adapter sets it only for required questions, and the count
         * above is skipped while it is null.
         */
        private OnMultiSelecteListener mOnMultiSelecteListener;

        public void setOnMultiSelecteListener(OnMultiSelecteListener onMultiSelecteListener) {
            mOnMultiSelecteListener = onMultiSelecteListener;
        }

    }


    /**
     * Callback the single-select adapter fires after an option click.
     */
    public interface OnSingleSelecteListener {
        void onSingleSelect();
    }

    /**
     * 单选选项适配器
     */
    public class NaarSingleSelecteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        ArrayList<NaRegisterQuestionSecondItemBean> mListBeans;

        public NaarSingleSelecteListAdapter(ArrayList<NaRegisterQuestionSecondItemBean> listBeans) {
            mListBeans = listBeans;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.na_activity_register_questionnaire_single_select_checkbox_item, parent, false);
            return new NaarSingleSelecteListVh(view);
        }

        /**
         * Index of the checked option, or -1 for none. It is also set during bind from the data,
         * so an answer stored earlier is remembered once its row has been bound.
         */
        private int mSelectedPosition = -1;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            NaarSingleSelecteListVh lNaarSingleSelecteListVh = (NaarSingleSelecteListVh) holder;
            final NaRegisterQuestionSecondItemBean lNaRegisterQuestionSecondItemBean = mListBeans.get(position);
            String propertyName = lNaRegisterQuestionSecondItemBean.getPropertyName();
            final String lPropertyName = propertyName;

            lNaarSingleSelecteListVh.mContentTv.setText(lPropertyName);
            String content = lNaRegisterQuestionSecondItemBean.getContent();
            // Same rule as multi-select: the option is checked when its content equals its
            // property name.
            boolean equals = propertyName.equals(content);
            lNaarSingleSelecteListVh.mCheckBox.setChecked(equals);
            if (equals) {
                mSelectedPosition = position;
            }

            lNaarSingleSelecteListVh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Three cases follow: nothing selected yet, a different option, or the
                    // selected option again. The first selects, fires the listener once and
                    // returns. The second clears the old option and then selects the new one. A
                    // click on the selected option changes nothing and only fires the listener.
                    if (mSelectedPosition == -1) {
                        //初次 没有选择 任何 选项 初始化选中的 position
                        mSelectedPosition = position;
                        NaRegisterQuestionSecondItemBean lNaRegisterQuestionSecondItemBean = mListBeans.get(mSelectedPosition);
                        lNaRegisterQuestionSecondItemBean.setContent(lNaRegisterQuestionSecondItemBean.getPropertyName());
                        // The check box is never set here directly. notifyItemChanged rebinds the
                        // row, and onBindViewHolder derives the check from the new content.
                        notifyItemChanged(mSelectedPosition);
                        final long templatePropertyId = lNaRegisterQuestionSecondItemBean.getTemplatePropertyId();
                        String content = lNaRegisterQuestionSecondItemBean.getContent();

                        saveSelectedPropertyContent(templatePropertyId, content);
                        if (mOnSingleSelecteListener != null) {
                            mOnSingleSelecteListener.onSingleSelect();
                        }
                        return;
                    } else if (mSelectedPosition != position) {
                        //第二次 当前选择的 与 上次选中的 position 不相同
                        NaRegisterQuestionSecondItemBean lNaRegisterQuestionSecondItemBean = mListBeans.get(mSelectedPosition);
                        // Example: with option 0 selected, a click on option 2 nulls option 0's
                        // content and removes its template id, sets mSelectedPosition to 2, stores
                        // and saves option 2's name, and rebinds both rows.
                        lNaRegisterQuestionSecondItemBean.setContent(null);
                        notifyItemChanged(mSelectedPosition);
                        removeSelectedPropertyContent(lNaRegisterQuestionSecondItemBean.getTemplatePropertyId());
                        mSelectedPosition = position;
                        lNaRegisterQuestionSecondItemBean = mListBeans.get(mSelectedPosition);
                        lNaRegisterQuestionSecondItemBean.setContent(lNaRegisterQuestionSecondItemBean.getPropertyName());
                        notifyItemChanged(mSelectedPosition);
                        final long templatePropertyId = lNaRegisterQuestionSecondItemBean.getTemplatePropertyId();
                        String content = lNaRegisterQuestionSecondItemBean.getContent();
                        saveSelectedPropertyContent(templatePropertyId, content);
                    }
                    // Reached after a switch to another option and after a repeat click on the
                    // selected one.
                    if (mOnSingleSelecteListener != null) {
                        mOnSingleSelecteListener.onSingleSelect();
                    }

                }
            });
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
                mCheckBox = (CheckBox) itemView.findViewById(R.id.naar_questionnairy_select_checkbox_item);
                mContentTv = (TextView) itemView.findViewById(R.id.naar_questionnairy_select_content_tv_item);

            }
        }

        /**
         * Null unless set; the parent adapter sets it only for required questions.
         */
        OnSingleSelecteListener mOnSingleSelecteListener;

        public void setOnSingleSelecteListener(OnSingleSelecteListener onSingleSelecteListener) {
            mOnSingleSelecteListener = onSingleSelecteListener;
        }
    }


    /**
     * 预约人信息列表适配器
     */
    public class NaRegisterUserInfoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Adapter-wide fields that hold the watcher created by the latest bind of each row kind.
         */
        private TextWatcher mInputItemTextWatcher;
        private TextWatcher mAdviceContentTextWatcher;

        /**
         * The view type is the question's type value taken from the presenter's list, so one list
         * drives both the row type and the row content.
         */
        @Override
        public int getItemViewType(int position) {
            NaRegisterUserInfoListBean lNaRegisterUserInfoListBean = mEquipmentItemDetailPresenter.getNaRegisterUserInfoListBeen().get(position);
            int questionnaireType = lNaRegisterUserInfoListBean.getQuestionnaireType();
            return questionnaireType;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Types 6, 5 and 4 get the checkbox, radio and text-area layouts. Any other value
            // falls through to the plain input row.
            switch (viewType) {
                //多选
                case NaRegisterUserInfoListBean.QUESTIONNAIRE_TYPE_6_CHECKBOX:
                    View viewMulti = LayoutInflater.from(parent.getContext()).inflate(R.layout.na_activity_register_questionnaire_multi_select_item, parent, false);
                    return new NaQuestionnaireMultiSelectVh(viewMulti);
                //单选
                case NaRegisterUserInfoListBean.QUESTIONNAIRE_TYPE_5_RADIO:
                    View viewSingle = LayoutInflater.from(parent.getContext()).inflate(R.layout.na_activity_register_questionnaire_single_select_item, parent, false);
                    return new NaQuestionnaireSingleSelectVh(viewSingle);
                //建议
                case NaRegisterUserInfoListBean.QUESTIONNAIRE_TYPE_4_TEXTAREA:
                    View viewAdvice = LayoutInflater.from(parent.getContext()).inflate(R.layout.na_activity_register_questionnaire_advice_input_item, parent, false);
                    return new NaQuestionnaireAdviceVh(viewAdvice);
            }
            //普通输入项
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.na_activity_register_user_info_list_item, parent, false);
            return new NaRegisterUserInfoListVh(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final int itemViewType = getItemViewType(position);
            ArrayList<NaRegisterUserInfoListBean> naRegisterUserInfoListBeen = mEquipmentItemDetailPresenter.getNaRegisterUserInfoListBeen();
            // Binds only when the list still has this index; otherwise the holder keeps whatever
            // it showed before.
            if (naRegisterUserInfoListBeen.size() > position) {
                final NaRegisterUserInfoListBean lNaRegisterUserInfoListBean = naRegisterUserInfoListBeen.get(position);

                switch (itemViewType) {
                    //建议
                    case NaRegisterUserInfoListBean.QUESTIONNAIRE_TYPE_4_TEXTAREA:
                        final NaQuestionnaireAdviceVh lNaQuestionnaireAdviceVh = (NaQuestionnaireAdviceVh) holder;
                        lNaQuestionnaireAdviceVh.mTitleAdviceTv.setText(lNaRegisterUserInfoListBean.getPropertyName());
                        final String lLimitCntFormat = getActivity().getResources().getString(R.string.naar_questionnairy_advice_limit_cnt_str);
                        final int lLimitedLength = lNaRegisterUserInfoListBean.getLimitedLength();
                        // The counter starts at zero of the limit; for example, a limited length
                        // of 200 fills the format with 0 and 200.
                        String lCntStr = String.format(lLimitCntFormat, 0, lLimitedLength);
                        lNaQuestionnaireAdviceVh.mLimitCntTv.setText(lCntStr);
                        // The byte limit is twice the length limit, and the listener halves the
                        // input length back. A limit of 200 gives 400 bytes, and an input length
                        // of 37 shows 18 because of integer division.
                        lNaQuestionnaireAdviceVh.mAdviceContentEt.setBytesLimit(lLimitedLength * 2);
                        // Saved answers are read from the static data cache held by NaDataManager,
                        // not from the presenters.
                        ArrayList<NaServerInterface.SubmitPropertyContentUserInfoArg> resultData = NaDataManager.sNaActivityRegisterDataModel.getNaNewsDataCache().getSubmitPropertyContentArg().getResultData();

                        // INVISIBLE keeps the marker's space in the layout when the question is
                        // not required.
                        lNaQuestionnaireAdviceVh.mNecessaryImg.setVisibility(lNaRegisterUserInfoListBean.isRequiredNeed() ? View.VISIBLE : View.INVISIBLE);
                        lNaQuestionnaireAdviceVh.mAdviceContentEt.setListener(new EditTextByBytes.Listener() {
                            @Override
                            public void onTextChange(int inputLength) {
                                String cntStr = String.format(lLimitCntFormat, inputLength / 2, lLimitedLength);
                                lNaQuestionnaireAdviceVh.mLimitCntTv.setText(cntStr);
                            }
                        });
                        // This drops the watcher last added to this holder's field before a
                        // watcher for the current item is added.
                        lNaQuestionnaireAdviceVh.mAdviceContentEt.removeTextChangedListener(lNaQuestionnaireAdviceVh.mAdviceWatcher);
                        mAdviceContentTextWatcher = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }


                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // Works on the trimmed text. Non-empty text is saved under the
                                // question's template id; blank or whitespace-only text removes
                                // the saved entry.
                                String content = lNaQuestionnaireAdviceVh.mAdviceContentEt.getText().toString().trim();
                                final long templatePropertyId = lNaRegisterUserInfoListBean.getTemplatePropertyId();
                                if (!TextUtils.isEmpty(content)) {
                                    saveSelectedPropertyContent(templatePropertyId, content);
                                } else {
                                    removeSelectedPropertyContent(templatePropertyId);
                                }
                            }
                        };
                        lNaQuestionnaireAdviceVh.mAdviceContentEt.addTextChangedListener(mAdviceContentTextWatcher);
                        // Stores the watcher on the holder so the next bind of this holder can
                        // remove it before adding its own.
                        lNaQuestionnaireAdviceVh.mAdviceWatcher = mAdviceContentTextWatcher;
                        lNaQuestionnaireAdviceVh.mAdviceContentEt.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // While the text box can still scroll, asks the parent not to
                                // intercept touches so the box scrolls itself, and releases that
                                // request on ACTION_UP. Returning false keeps the EditText's
                                // normal touch handling.
                                if (canVerticalScroll(lNaQuestionnaireAdviceVh.mAdviceContentEt)) {
                                    v.getParent().requestDisallowInterceptTouchEvent(true);
                                    if (event.getAction() == MotionEvent.ACTION_UP) {
                                        v.getParent().requestDisallowInterceptTouchEvent(false);
                                    }
                                }
                                return false;
                            }
                        });


                        // Restores a saved answer by matching template id, and if several match
                        // the last one wins. The new watcher is already attached, so setText here
                        // saves the restored answer again.
                        for (NaServerInterface.SubmitPropertyContentUserInfoArg lResultDatum : resultData) {
                            if (lResultDatum.getTemplatePropertyId() == lNaRegisterUserInfoListBean.getTemplatePropertyId()) {
                                String content = lResultDatum.getContent();
                                lNaQuestionnaireAdviceVh.mAdviceContentEt.setText(content);
                            }
                        }

                        break;
                    //单选
                    case NaRegisterUserInfoListBean.QUESTIONNAIRE_TYPE_5_RADIO:
                        NaQuestionnaireSingleSelectVh lNaQuestionnaireSingleSelectVh = (NaQuestionnaireSingleSelectVh) holder;
                        lNaQuestionnaireSingleSelectVh.mNecessaryImg.setVisibility(lNaRegisterUserInfoListBean.isRequiredNeed() ? View.VISIBLE : View.INVISIBLE);
                        String title = lNaRegisterUserInfoListBean.getPropertyName();
                        lNaQuestionnaireSingleSelectVh.mTitleSingleTv.setText(title);
                        ArrayList<NaRegisterQuestionSecondItemBean> itemList = lNaRegisterUserInfoListBean.getItemList();
                        lNaQuestionnaireSingleSelectVh.mItemSingleRv.setLayoutManager(new LinearLayoutManager(getContext()));
                        lNaQuestionnaireSingleSelectVh.mItemSingleRv.setNestedScrollingEnabled(false);
                        // A new option adapter is made on every bind, so mSelectedPosition lasts
                        // only until the row is rebound and is then rebuilt from the option
                        // contents.
                        NaarSingleSelecteListAdapter naarSingleSelecteListAdapter = new NaarSingleSelecteListAdapter(itemList);
                        // For required questions only, choosing any option also saves the
                        // question's own property name under the question's template id.
                        if (lNaRegisterUserInfoListBean.isRequiredNeed()) {
                            naarSingleSelecteListAdapter.setOnSingleSelecteListener(new OnSingleSelecteListener() {
                                @Override
                                public void onSingleSelect() {
                                    final long templatePropertyId = lNaRegisterUserInfoListBean.getTemplatePropertyId();
                                    String propertyName = lNaRegisterUserInfoListBean.getPropertyName();
                                    saveSelectedPropertyContent(templatePropertyId, propertyName);
                                }
                            });

                        }
                        lNaQuestionnaireSingleSelectVh.mItemSingleRv.setAdapter(naarSingleSelecteListAdapter);

                        break;
                    //多选
                    case NaRegisterUserInfoListBean.QUESTIONNAIRE_TYPE_6_CHECKBOX:
                        NaQuestionnaireMultiSelectVh lNaQuestionnaireMultiSelectVh = (NaQuestionnaireMultiSelectVh) holder;
                        lNaQuestionnaireMultiSelectVh.mNecessaryImg.setVisibility(lNaRegisterUserInfoListBean.isRequiredNeed() ? View.VISIBLE : View.INVISIBLE);
                        String title6 = lNaRegisterUserInfoListBean.getPropertyName();
                        lNaQuestionnaireMultiSelectVh.mTitleMultiTv.setText(title6);
                        ArrayList<NaRegisterQuestionSecondItemBean> itemList6 = lNaRegisterUserInfoListBean.getItemList();

                        lNaQuestionnaireMultiSelectVh.mItemMultiRv.setLayoutManager(new LinearLayoutManager(getContext()));
                        lNaQuestionnaireMultiSelectVh.mItemMultiRv.setNestedScrollingEnabled(false);
                        NaarMultiSelecteListAdapter adapter = new NaarMultiSelecteListAdapter(itemList6);
                        // Same for multi-select: checking any option saves the question's name,
                        // and unchecking the last one removes the question's entry.
                        if (lNaRegisterUserInfoListBean.isRequiredNeed()) {
                            adapter.setOnMultiSelecteListener(new OnMultiSelecteListener() {
                                @Override
                                public void onMultiSelect() {
                                    final long templatePropertyId = lNaRegisterUserInfoListBean.getTemplatePropertyId();
                                    String propertyName = lNaRegisterUserInfoListBean.getPropertyName();
                                    saveSelectedPropertyContent(templatePropertyId, propertyName);
                                }

                                @Override
                                public void onMutliUnSelect() {
                                    removeSelectedPropertyContent(lNaRegisterUserInfoListBean.getTemplatePropertyId());
                                }
                            });

                        }
                        lNaQuestionnaireMultiSelectVh.mItemMultiRv.setAdapter(adapter);
                        break;
                    //普通输入项
                    default:
                        final NaRegisterUserInfoListVh naRegisterUserInfoListVh = (NaRegisterUserInfoListVh) holder;
                        lNaRegisterUserInfoListBean.getImageUrl();
                        //设置输入框的  输入类型
                        if (lNaRegisterUserInfoListBean.getPropertyType().equals("Email")) {
                            naRegisterUserInfoListVh.mInputItemEt.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                        }
                        if (lNaRegisterUserInfoListBean.getPropertyType().equals("Text")) {
                            naRegisterUserInfoListVh.mInputItemEt.setInputType(InputType.TYPE_CLASS_TEXT);

                        }
                        if (lNaRegisterUserInfoListBean.getPropertyType().equals("Telphone")) {
                            naRegisterUserInfoListVh.mInputItemEt.setInputType(InputType.TYPE_CLASS_PHONE);
                        }

                        // The holder's previous watcher is removed before the text is cleared and
                        // refilled. This keeps those setText calls from saving into, or removing
                        // from, the question this holder showed before.
                        naRegisterUserInfoListVh.mInputItemEt.removeTextChangedListener(naRegisterUserInfoListVh.mInputWatcher);
                        naRegisterUserInfoListVh.mInputItemEt.setText("");
                        // Same restore rule as the text-area case, and with no match the field
                        // stays empty.
                        ArrayList<NaServerInterface.SubmitPropertyContentUserInfoArg> resultData6 = NaDataManager.sNaActivityRegisterDataModel.getNaNewsDataCache().getSubmitPropertyContentArg().getResultData();
                        for (NaServerInterface.SubmitPropertyContentUserInfoArg lResultDatum : resultData6) {
                            if (lResultDatum.getTemplatePropertyId() == lNaRegisterUserInfoListBean.getTemplatePropertyId()) {
                                String content = lResultDatum.getContent();
                                naRegisterUserInfoListVh.mInputItemEt.setText(content);
                            }
                        }
                        naRegisterUserInfoListVh.mTextInputLayout.setHint(lNaRegisterUserInfoListBean.getPropertyName());
                        boolean requiredNeed = lNaRegisterUserInfoListBean.isRequiredNeed();
                        naRegisterUserInfoListVh.mIsNessaryImg.setVisibility(requiredNeed ? View.VISIBLE : View.INVISIBLE);
                        // Removes the watcher kept from the adapter's latest plain-input bind, if
                        // this EditText has it.
                        naRegisterUserInfoListVh.mInputItemEt.removeTextChangedListener(mInputItemTextWatcher);
                        mInputItemTextWatcher = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                String input = naRegisterUserInfoListVh.mInputItemEt.getText().toString().trim();
                                final long templatePropertyId = lNaRegisterUserInfoListBean.getTemplatePropertyId();
                                if (!TextUtils.isEmpty(input)) {
                                    saveSelectedPropertyContent(templatePropertyId, input);

                                } else {
                                    removeSelectedPropertyContent(templatePropertyId);
                                }

                            }
                        };
                        // The new watcher is added after the prefill, so the restored text is not
                        // saved again here, unlike in the text-area case.
                        naRegisterUserInfoListVh.mInputItemEt.addTextChangedListener(mInputItemTextWatcher);
                        naRegisterUserInfoListVh.mInputWatcher = mInputItemTextWatcher;

                }
            }


        }

        @Override
        public int getItemCount() {
            // The count is read from the presenter's list on every call.
            ArrayList<NaRegisterUserInfoListBean> naRegisterUserInfoListBeen = mEquipmentItemDetailPresenter.getNaRegisterUserInfoListBeen();
            return naRegisterUserInfoListBeen.size();
        }

        /**
         * Holder for a text-area question; mAdviceWatcher is the watcher currently attached to
         * mAdviceContentEt.
         */
        public class NaQuestionnaireAdviceVh extends RecyclerView.ViewHolder {
            TextView mTitleAdviceTv;
            TextView mLimitCntTv;
            ImageView mNecessaryImg;
            EditTextByBytes mAdviceContentEt;
            TextWatcher mAdviceWatcher;

            public NaQuestionnaireAdviceVh(View itemView) {
                super(itemView);
                mTitleAdviceTv = (TextView) itemView.findViewById(R.id.naar_questionnairy_advice_title_tv);
                mLimitCntTv = (TextView) itemView.findViewById(R.id.naar_questionnairy_advice_cnt_limit_tv);
                mNecessaryImg = (ImageView) itemView.findViewById(R.id.naar_questionnairy_advice_necessary_img);
                mAdviceContentEt = (EditTextByBytes) itemView.findViewById(R.id.naar_questionnairy_advice_content_et);

            }
        }

        /**
         * Holder for a multi-select question, with a nested list for its options.
         */
        public class NaQuestionnaireMultiSelectVh extends RecyclerView.ViewHolder {
            TextView mTitleMultiTv;
            RecyclerView mItemMultiRv;
            ImageView mNecessaryImg;

            public NaQuestionnaireMultiSelectVh(View itemView) {
                super(itemView);
                mTitleMultiTv = (TextView) itemView.findViewById(R.id.naar_questionnairy_multi_select_title_tv);
                mItemMultiRv = (RecyclerView) itemView.findViewById(R.id.naar_questionnairy_multi_select_cb_rv);
                mNecessaryImg = (ImageView) itemView.findViewById(R.id.naar_questionnairy_multi_select_item_necessary_img);

            }

        }

        /**
         * Holder for a single-select question, with a nested list for its options.
         */
        public class NaQuestionnaireSingleSelectVh extends RecyclerView.ViewHolder {
            TextView mTitleSingleTv;
            ImageView mNecessaryImg;
            RecyclerView mItemSingleRv;

            public NaQuestionnaireSingleSelectVh(View itemView) {
                super(itemView);
                mTitleSingleTv = (TextView) itemView.findViewById(R.id.naar_questionnairy_single_select_title_tv);
                mNecessaryImg = (ImageView) itemView.findViewById(R.id.naar_questionnairy_single_select_item_necessary_img);
                mItemSingleRv = (RecyclerView) itemView.findViewById(R.id.naar_questionnairy_single_select_cb_rv);
            }
        }

        /**
         * Holder for a plain input question; mInputWatcher is the watcher currently attached to
         * mInputItemEt.
         */
        public class NaRegisterUserInfoListVh extends RecyclerView.ViewHolder {
            EditText mInputItemEt;
            ImageView mIsNessaryImg;
            TextInputLayout mTextInputLayout;
            TextWatcher mInputWatcher;


            public NaRegisterUserInfoListVh(View itemView) {
                super(itemView);
                mInputItemEt = (EditText) itemView.findViewById(R.id.na_activity_register_user_info_list_item_content_et);
                mTextInputLayout = (TextInputLayout) itemView.findViewById(R.id.na_activity_register_user_info_list_item_content_et_til);
                mIsNessaryImg = (ImageView) itemView.findViewById(R.id.na_activity_register_user_info_list_item_necessary_img);

            }
        }
    }


    @Override
    public void setPlayBtnUi(boolean playVoiceBtnEnable, String playVoiceBtnText, boolean isPlay) {
        // isPlay is not used here; only the button's enabled state and label change.
        mPlayVoiceBtn.setEnabled(playVoiceBtnEnable);
        mPlayVoiceBtn.setText(playVoiceBtnText);
    }

    @Override
    public void showMalItemAdditionUi(boolean isVisible) {
        // Shows or hides the add-picture row.
        SysRes.setVisibleOrGone(mAddPictureLL, isVisible);
    }

    @Override
    public void showItemEditionUi(int position, UploadEquipmentItemBean.EIEImageEntityBean malItemBean) {
        // Opens the editor page for one picture entry and handles the edited entry through the
        // returned Observable.
        this.getContainerView()
                .showEquipmentItemEditorPage(
                        getActivity(),
                        this,
                        position,
                        malItemBean
                )
                .subscribe(new Action1<Result<EquipmentItemDetailFragment>>() {
                    @Override
                    public void call(Result<EquipmentItemDetailFragment> r) {
                        // Only a non-null result with RESULT_OK is applied. The edited entry and
                        // its index come back as extras, and the index defaults to 0 when absent.
                        if (r != null && r.resultCode() == Activity.RESULT_OK) {
                            final Intent data = r.data();
                            UploadEquipmentItemBean.EIEImageEntityBean editedMalItem8src = (UploadEquipmentItemBean.EIEImageEntityBean) data.getSerializableExtra(
                                    "EXTRA_MalItemBean"
                            );
                            final int srcIndex = data.getIntExtra("EXTRA_ItemIndex", 0);

                            // Works on the fragment that the result delivers through targetUI, not
                            // on the captured this.
                            final EquipmentItemDetailFragment target = r.targetUI();
                            target.mEquipmentOrderCreatorArgPresenter.reSetMalItemDataAndView(srcIndex, editedMalItem8src);
                        }
                    }
                });
    }


    @Override
    public void updateMalItemListUi() {
        // The first call creates and installs the adapter; later calls refresh every row.
        if (mRecyclerViewIV.getAdapter() != null && mItemListAdapter != null) {
            mItemListAdapter.notifyDataSetChanged();
        } else {
            this.mItemListAdapter = new ItemListAdapter();
            mRecyclerViewIV.setAdapter(mItemListAdapter);
        }
    }

    @Override
    public void showPickMultiPictureUi(int pickCount, final AddPictureListener addPictureListener) {
        ImageModule.getInstance().createMultiImagesPickerBuilder(getActivity(), new ImageModule.MultiPagerPicker() {
            @Override
            public void onImagePickSucc(final ArrayList<String> imagePaths) {
                // The picked paths reach addPictureListener 500 ms after the pick succeeds. They
                // are posted on the Looper of the thread that runs this callback.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addPictureListener.onImgPathReturn(imagePaths);
                    }
                }, 500);
            }
        }).setSelectCount(pickCount).startPick();
    }


    @Override
    public void startImageMark(String src) {
    }

    @Override
    public void showPictureEditUi(String src) {
        // Opens the picture editor page for the image at src.
        new PictureEditorFragment.Builder(getActivity(), src).display();
    }

    @Override
    public Observable<ImageMarkResultObj> createImageMarkResultObservable() {
        return null;
    }


    /*** 图片列表适配器*/
    private class ItemListAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return PicturePieceViewHolder.newInstance(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // Reads the entry by adapter position from the creator presenter. A null entry returns
            // early and leaves the holder showing its old content with no new listeners.
            int adapterPosition = viewHolder.getAdapterPosition();
            UploadEquipmentItemBean.EIEImageEntityBean equipmentItem8position = mEquipmentOrderCreatorArgPresenter.getEquipmentItem8position(adapterPosition);
            if (equipmentItem8position == null)
                return;

            final PicturePieceViewHolder holder = (PicturePieceViewHolder) viewHolder;
            holder.mDeleteIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so the delete acts on the row's current
                    // index even after earlier rows were removed.
                    mEquipmentOrderCreatorArgPresenter.deleteItem8Position(holder.getAdapterPosition());
                }
            });

            String contentStr = equipmentItem8position.getContentStr();
            holder.mContentTv.setText(contentStr);

            String localImageUrl = equipmentItem8position.getLocalImageUrl();
            new ImageBuilder().disableAllCache().display(holder.mIv, localImageUrl);

            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks the entry up again at click time, then previews its single local image
                    // as a one-path list starting at index 0.
                    UploadEquipmentItemBean.EIEImageEntityBean equipmentItem8position1 = mEquipmentOrderCreatorArgPresenter.getEquipmentItem8position(holder.getAdapterPosition());
                    if (equipmentItem8position1 == null)
                        return;
                    ArrayList<String> imgPaths = new ArrayList<>();
                    imgPaths.add(equipmentItem8position1.getLocalImageUrl());
                    ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), imgPaths, 0);

                }
            };
            holder.mIv.setOnClickListener(clickListener);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = holder.getAdapterPosition();
                    // A tap elsewhere on the row asks the presenter to edit the entry at the row's
                    // current index.
                    mEquipmentOrderCreatorArgPresenter.editItem8position(index);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count is the size of the presenter's picture list.
            return mEquipmentOrderCreatorArgPresenter.getMalItemListSize();
        }
    }


    /**
     * Holder for one picture row: image, caption and delete icon.
     */
    private static class PicturePieceViewHolder extends RecyclerView.ViewHolder {
        public ImageView mIv;
        public TextView mContentTv;
        public ImageView mDeleteIv;

        public PicturePieceViewHolder(View itemView) {
            super(itemView);
            mIv = (ImageView) itemView.findViewById(R.id.Iv_equipment_item_malitem_edit);
            mContentTv = (TextView) itemView.findViewById(R.id.contentTv_equipment_item_malitem_edit);
            mDeleteIv = (ImageView) itemView.findViewById(R.id.deleteIv_equipment_item_malitem_edit);
        }

        /**
         * Inflates the row without attaching it to parent; the RecyclerView adds it itself.
         */
        public static RecyclerView.ViewHolder newInstance(LayoutInflater inflater, ViewGroup parent) {
            View itemView = inflater.inflate(R.layout.equipment_item_pic_item_edit, parent, false);
            return new PicturePieceViewHolder(itemView);
        }
    }


    @Override
    public void showLoadingEquipmentItemDetailUi() {

    }

    @Override
    public void showEmptyEquipmentItemDetailUi() {

    }

    @Override
    public void showFailEquipmentItemDetailUi() {

    }

    @Override
    public void showEquipmentItemDetailUi() {

    }

    /**
     * Views are set up before listeners. setOnInteractListener relies on the voice controls found
     * in findViews and the layout manager set in initViews.
     */
    private void initUI() {

        initViews();

        setOnInteractListener();
    }

    //计算EditText中文字符串字节
    private void initViews() {
        mRecyclerViewIV.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The counter shows inputLength over a fixed 500 while the byte limit is set to 1000; for
        // example, an inputLength of 120 shows "120/500".
        mEditTextByBytes.setMode2CalculateStringLength();
        mEditTextByBytes.setBytesLimit(1000);
        mEditTextByBytes.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int inputLength) {
                String text = inputLength + "/" + 500;
                mDescriptionSumTv.setText(text);
                // Every text change copies the full text into the presenter's current upload entry
                // as the matter description.
                mEquipmentOrderCreatorArgPresenter.getUploadEquipmentItemBean().setMatterDescri(mEditTextByBytes.getText().toString());
            }
        });
    }


    private void setOnInteractListener() {

        // When recording ends, the full file path is stored both in the audio presenter and as
        // this position's local voice path, and the buttons switch to play and delete.
        mRecordVoiceBtn.setPlayFileListener(new RecordButton.RecordListener() {
            @Override
            public void recordEnd(String mAudioFileName, int mAudioLastTime) {
                //从RecordButton传回来的一个完整的路径
                mAudioPlayerPresenter.setAudioFilePath(mAudioFileName);
                //把退出来的路径在赋值给该EquipmentItemBean
                mEquipmentOrderCreatorArgPresenter.getUploadBuzObjArg().getUploadEquipmentItemBean(getCurrentPosition()).setLocalVoicePath(mAudioFileName);
                setBtnVisible(true);
            }
        });

        String audioFilePath = mAudioPlayerPresenter.getAudioFilePath();

        // Only null counts as no file, so an empty path still shows play and delete.
        boolean havaFile = audioFilePath == null ? false : true;

        setBtnVisible(havaFile);

        // Sets the same path back on the audio presenter when one exists.
        if (havaFile) {
            mAudioPlayerPresenter.setAudioFilePath(audioFilePath);
        }


        mPlayVoiceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAudioPlayerPresenter.playVoice();
            }
        });

        mDeleteVoiceIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除当前保存的语音文件
                mAudioPlayerPresenter.deleteAudioFile();
                // Deleting also clears this position's voice path and returns the buttons to
                // record mode.
                mEquipmentOrderCreatorArgPresenter.getUploadBuzObjArg().getUploadEquipmentItemBean(getCurrentPosition()).setLocalVoicePath(null);
                setBtnVisible(false);
            }
        });


        mRgEquipment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The abnormal button sets check status 2 and shows the abnormal list. Any other
                // checked id, including the normal button, sets 1 and hides it.
                if (checkedId == R.id.abnormal_rb_equipmentitem_fragment) {
                    mAbnormalLlEquipmentitemList.setVisibility(View.VISIBLE);
                    mUploadEquipmentItemBean.setCheckStatus(2);
                } else {
                    mAbnormalLlEquipmentitemList.setVisibility(View.GONE);
                    mUploadEquipmentItemBean.setCheckStatus(1);
                }
            }
        });


        mAddPictureLL.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Asks for external storage read and camera together; RxPermissions emits true
                // only when all are granted. Granted adds a picture entry through the presenter,
                // while a denial or an error shows a message and opens this app's system settings
                // page.
                RxPermissions.getInstance(getActivity()).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            mEquipmentOrderCreatorArgPresenter.addPictureItem();
                        } else {
                            showInfo(getString(com.welbelia.fun.lease.impl.R.string.malfunction_grant_permissions));
                            PermissionHelper.startInstalledAppDetailsActivity(getActivity());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showInfo(getString(com.welbelia.fun.lease.impl.R.string.malfunction_grant_permissions));
                        PermissionHelper.startInstalledAppDetailsActivity(getActivity());
                        throwable.printStackTrace();
                    }
                });
            }
        });


    }


    /**
     * Tells whether the text box holds more content than its visible height and can move in some
     * direction. For example, a layout height of 600 with a view height of 300 and paddings of 20
     * and 20 gives an extent of 260 and a difference of 340, so scrollY 0 returns true. A layout
     * height of 100 gives a difference of -160, so scrollY 0 returns false.
     */
    private boolean canVerticalScroll(EditText editText) {
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight();
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        int scrollDifference = scrollRange - scrollExtent;
        // Content that exactly fits the visible height cannot scroll.
        if (scrollDifference == 0) {
            return false;
        }
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }


    private void saveSelectedPropertyContent(long templateId, String content) {
        // Answers are stored per item position and template id through the creator presenter;
        // removeSelectedPropertyContent below uses the same keys.
        mEquipmentOrderCreatorArgPresenter.addSelectedPropertyContent(getCurrentPosition(), templateId, content);
    }

    private void removeSelectedPropertyContent(long templateId) {
        mEquipmentOrderCreatorArgPresenter.removeSelectedPropertyContent(getCurrentPosition(), templateId);
    }


    private void initArgs() {
    }
}
