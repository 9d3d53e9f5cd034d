/*
 * Page for editing one picture entry of an equipment item. It shows the entry's local image and
 * text, limits the text, lets the user open a picture editor and returns the edited entry to the
 * calling activity. The Builder puts the entry and its list index into the fragment's arguments.
 * onViewCreated builds an EquipmentItemEditorPresenter from the entry, attaches this view, wires
 * the widgets and asks the presenter to fill the page through showEquipmentItemEditorUi. Text
 * edits and the confirm button go to the presenter, which answers through closePageAndReturnData.
 */
package com.welbelia.fun.equipmentcheck.equipmentitem.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.fun.equipmentcheck.equipmentitem.presenter.EquipmentItemEditorPresenter;
import com.welbelia.fun.equipmentcheck.equipmentitem.view.base.BaseEquipmentItemFragmentBuilder;
import com.welbelia.fun.equipmentcheck.equipmentitem.view.base.EquipmentItemBaseFragment;
import com.welbelia.fun.equipmentcheck.equipmentitem.view.inter.EquipmentItemEditorView;
import com.welbelia.fun.equipmentcheck.equipmentorder.model.bean.UploadEquipmentItemBean;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;

public class EquipmentItemEditorFragment extends EquipmentItemBaseFragment implements EquipmentItemEditorView {
    public static final String PAGE_TAG = EquipmentItemEditorFragment.class.getSimpleName();
    /**
     * Used both as an argument key and as a result key: closePageAndReturnData copies the index
     * from the arguments into the result intent, using 0 when it is absent.
     */
    public static final String EXTRA_ItemIndex = "EXTRA_ItemIndex";
    /**
     * Key for the Serializable entry, both in the fragment's arguments and in the result intent.
     */
    public static final String EXTRA_MalItemBean = "EXTRA_MalItemBean";
    /**
     * These widgets are looked up in findViews and stay unset until onViewCreated has run.
     */
    private ImageView mPicIv;
    private ImageView editIv;
    private EditTextByBytes mContentEt;
    private TextView contentCountTv;

    /**
     * Created in onViewCreated before uiAction wires the listeners, so every listener that calls
     * it finds it set.
     */
    private EquipmentItemEditorPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(com.welbelia.greateagle.ontolo.staff.R.layout.equipment_item_detial_fragment_editor,
                container, false);
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }

    private void initArgs(){

    }

    private void reqDatas() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast relies on the arguments written by Builder.create; if the key is missing, null
        // is passed to the presenter as is.
        UploadEquipmentItemBean.EIEImageEntityBean malItemBean = (UploadEquipmentItemBean.EIEImageEntityBean) getArguments().getSerializable(EXTRA_MalItemBean);
        presenter = new EquipmentItemEditorPresenter(malItemBean);
        // Attached before uiAction, because updateMalItemEditor at the end of uiAction may call
        // back into this view.
        presenter.attachView(this);
        uiAction();

    }

    void uiAction() {
        findViews(getView());
        initUI();
        // Runs last, so every widget and listener is ready when the presenter fills the page.
        presenter.updateMalItemEditor();
    }

    private void findViews(View view) {

        // These ids come from another module's R class; the inflated layout must contain them, or
        // the widgets stay null and initViews throws.
        mPicIv = (ImageView) view.findViewById(com.welbelia.fun.lease.impl.R.id.picIv_ful_fragment_picture_matter_edition);
        editIv = (ImageView) view.findViewById(com.welbelia.fun.lease.impl.R.id.editIv_ful_fragment_picture_matter_edition);
        mContentEt = (EditTextByBytes) view.findViewById(com.welbelia.fun.lease.impl.R.id.contentEt_ful_fragment_picture_matter_edition);
        contentCountTv = (TextView) view.findViewById(com.welbelia.fun.lease.impl.R.id.contentCountTv_ful_fragment_picture_matter_edition);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle(com.welbelia.fun.repairreport.R.string.malfunction_picture_description);
        // Of the confirm, submit and save actions, only confirm is shown.
        getToolBarManager().showConfirmTv(true).showSubmit(false).showSave(false);
        // The field enforces a limit of 500 in the counting mode set here, and the counter label
        // hard-codes the same 500, so the two must change together.
        mContentEt.setMode2CalculateStringLength();
        mContentEt.setBytesLimit(500);
        mContentEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int length) {
                // A length of 42, for example, gives the label (42/500).
                String countStr = "(" + length + "/500)";
                contentCountTv.setText(countStr);
            }
        });
        mContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit sends trimmed text, so the text "  pump " reaches the presenter as
                // "pump"; the confirm handler, by contrast, sends the untrimmed text.
                presenter.changeItemContent(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // One listener serves both the picture and the edit icon, so tapping either asks the
        // presenter to start picture editing.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.editPicture();
            }
        };
        editIv.setOnClickListener(onClickListener);
        mPicIv.setOnClickListener(onClickListener);

    }

    private void setOnInteractListener() {

    }

    @Override
    public void showPictureEditUi(String localImagePath) {
        new PictureEditorFragment.Builder(getActivity(), localImagePath).display();
    }


    @Override
    public void showEquipmentItemEditorUi(UploadEquipmentItemBean.EIEImageEntityBean malItemBean) {

        String url = malItemBean.getLocalImageUrl();
        new ImageBuilder().setDefaultImageRes(com.welbelia.pc_hk.R.drawable.loading_bg_cn_1_1).disableAllCache().display(mPicIv, url);

        // setText fires the text watcher, so the loaded content also reaches the presenter through
        // changeItemContent.
        mContentEt.setText(malItemBean.getContentStr());
        // The confirm handler is registered only once an entry is shown, and it passes the field's
        // full text to confirmMatter.
        getToolBarManager().clickConfirm(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.confirmMatter(mContentEt.getText().toString());
            }
        });
    }


    @Override
    public void closePageAndReturnData(UploadEquipmentItemBean.EIEImageEntityBean malItemBean) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_MalItemBean, malItemBean);
        // The index comes from the arguments rather than from the entry.
        intent.putExtra(EXTRA_ItemIndex, getArguments().getInt(EXTRA_ItemIndex, 0));
        // The result is set on the activity before the back press, so it is already in place if
        // that press finishes the activity.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().onBackPressed();
    }

    @Override
    public void onDestroyView() {
        SysRes.showSoftInputOrNot(mContentEt, false);
        super.onDestroyView();
    }

    public static class Builder
            extends BaseEquipmentItemFragmentBuilder<EquipmentItemEditorFragment>
            implements Parcelable {

        /**
         * Both constructors set these two fields, and writeToParcel writes them in the order the
         * Parcel constructor reads them.
         */
        private final UploadEquipmentItemBean.EIEImageEntityBean mMalItemBean;
        private final int mItemIndex;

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

        public Builder(Context mContext, int itemIndex, UploadEquipmentItemBean.EIEImageEntityBean malItemBean
        ) {
            super(mContext);
            this.mMalItemBean = malItemBean;
            this.mItemIndex = itemIndex;

        }

        /**
         * Reads the entry, then the index; this must match the write order in writeToParcel, or
         * the int would be read from the wrong position.
         */
        protected Builder(Parcel in) {
            mMalItemBean = (UploadEquipmentItemBean.EIEImageEntityBean) in.readSerializable();
            mItemIndex = in.readInt();
        }

        @Override
        public EquipmentItemEditorFragment create() {
            EquipmentItemEditorFragment equipmentItemEditorFragment = new EquipmentItemEditorFragment();
            Bundle args = new Bundle();
            // Stored as a Serializable, so onViewCreated reads it back by key and casts it.
            args.putSerializable(EXTRA_MalItemBean, mMalItemBean);
            args.putInt(EXTRA_ItemIndex, mItemIndex);
            equipmentItemEditorFragment.setArguments(args);
            return equipmentItemEditorFragment;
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
            dest.writeSerializable(mMalItemBean);
            dest.writeInt(mItemIndex);
        }

    }



}
