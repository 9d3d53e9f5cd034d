/*
 * Shows one equipment inspection record as a header of text fields plus up to three lists:
 * abnormal items, normal items and operation history. Builder packs three ids into the fragment
 * arguments. onViewCreated reads them, attaches a presenter, binds and configures the views,
 * passes the ids to the presenter and asks it to load. showEquipmentTaskRecordDetailUi reads the
 * presenter's bean, fills the header, splits the items into two lists, and then shows each section
 * through its adapter or hides it. The three inner adapters read the fragment's list fields
 * directly on every call, so they are attached only after those lists are set.
 */
package com.welbelia.fun.equipmentinspection.equipmenttaskrecord.view.page;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.fun.equipmentinspection.equipmenttask.model.bean.EQTaskRecordItemEntity;
import com.welbelia.fun.equipmentinspection.equipmenttask.model.bean.EQTaskRecordOperationTimeEntity;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.model.bean.EquipmentTaskRecordBean;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.presenter.EquipmentTaskRecordDetailPresenter;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.view.base.EquipmentTaskRecordBaseFragment;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.view.base.EquipmentTaskRecordBaseFragmentBuilder;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.view.inter.EquipmentTaskRecordDetailView;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class EquipmentTaskRecordDetailFragment extends EquipmentTaskRecordBaseFragment implements EquipmentTaskRecordDetailView {
    /**
     * Builder.getPageTag returns this simple class name as the page's tag.
     */
    public static final String PAGE_TAG = EquipmentTaskRecordDetailFragment.class.getSimpleName();
    /**
     * Rebuilt only by showEquipmentTaskRecordDetailUi, which splits the record's items between
     * this list and mNormalItemList. The abnormal adapter reads this field on every count and
     * bind.
     */
    private ArrayList<EQTaskRecordItemEntity> mAbnormalItemList;
    private ArrayList<EQTaskRecordItemEntity> mNormalItemList;

    /**
     * Taken as-is from the record bean and may be null. The operation section is shown, and its
     * adapter created, only when this list is non-null and non-empty.
     */
    private ArrayList<EQTaskRecordOperationTimeEntity> eqTaskOperationList;
    /**
     * The view fields below are package-private because the binder class in this package assigns
     * them in bind and nulls them in unbind.
     */
    TextView checkedResultTv;

    TextView PositionTv;

    TextView CheckedCycleTv;

    TextView CheckedProjectTv;

    TextView CheckedTypeTv;

    TextView CheckedNameTv;

    TextView RefNoTv;

    TextView StaffNameTitleTv;

    TextView StaffNameTv;

    TextView checkedTimeTv;
    LinearLayout OperationTimeLL;

    RecyclerView mOperationTimeRv;
    LinearLayout AbnormalLL;

    RecyclerView mAbnormalRv;
    LinearLayout normalLL;

    RecyclerView mNormalRv;
    /**
     * Set in initViews and used by all three adapters' onCreateViewHolder, so it has to be set
     * before any list adapter is attached.
     */
    private LayoutInflater mLayoutInflater;


    /**
     * Carries the record id, the equipment info id and the flag until create copies them into the
     * fragment's arguments. Because it is Parcelable, the builder itself can be written to a
     * Parcel and rebuilt from one.
     */
    public static class Builder extends EquipmentTaskRecordBaseFragmentBuilder<EquipmentTaskRecordDetailFragment> implements Parcelable {
        private String idFlag;
        private String eqEquipmentInfoId;
        private String mEquipmentTaskRecordId;

        public Builder(Context context, String EquipmentTaskRecordId, String eqEquipmentInfoId, String idFlag) {
            super(context);
            this.mEquipmentTaskRecordId = EquipmentTaskRecordId;
            this.eqEquipmentInfoId = eqEquipmentInfoId;
            this.idFlag = idFlag;
        }

        @Override
        public EquipmentTaskRecordDetailFragment create() {
            EquipmentTaskRecordDetailFragment detailFragment = new EquipmentTaskRecordDetailFragment();
            Bundle args = new Bundle();
            // These keys must match the ones onViewCreated reads. The equipment info id travels
            // under the key ARG_EquipmentTaskInfoId.
            args.putString("ARG_EquipmentTaskRecordId", mEquipmentTaskRecordId);
            args.putString("ARG_EquipmentTaskInfoId", eqEquipmentInfoId);
            args.putString("ARG_idFlag", idFlag);
            detailFragment.setArguments(args);
            return detailFragment;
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
            // Writes the three strings in a fixed order that the Parcel constructor reads back in
            // the same order. Reordering either side would mix up the ids.
            dest.writeString(this.mEquipmentTaskRecordId);
            dest.writeString(this.eqEquipmentInfoId);
            dest.writeString(this.idFlag);

        }

        /**
         * Restores only the three strings, in the order writeToParcel wrote them.
         */
        protected Builder(Parcel in) {
            this.mEquipmentTaskRecordId = in.readString();
            this.eqEquipmentInfoId = in.readString();
            this.idFlag = in.readString();

        }

        /**
         * Lets Android rebuild a Builder from a Parcel through the protected Parcel constructor.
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

    private EquipmentTaskRecordDetailPresenter mEquipmentTaskRecordDetailPresenter;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // getView() already returns the inflated root here because uiAction is called only from
        // onViewCreated. Binding has to precede initUI, since initViews configures the bound
        // RecyclerViews.
        findViews(getView());
        initUI();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.equipmenttaskrecord_fragment_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String equipmentTaskRecordId = getArguments().getString("ARG_EquipmentTaskRecordId");
        // A new presenter is created each time a view is created. It is attached before any load
        // is requested, so it already has this fragment as its view when
        // updateEquipmentTaskRecordDetail runs.
        mEquipmentTaskRecordDetailPresenter = new EquipmentTaskRecordDetailPresenter();
        mEquipmentTaskRecordDetailPresenter.attachView(this);
        // Views are bound and the lists configured before the load starts, so the fields that
        // showEquipmentTaskRecordDetailUi writes are set by the time it runs.
        uiAction();
        // The three argument values are all passed in before updateEquipmentTaskRecordDetail, the
        // last call here. An argument that was never put comes back from getString as null.
        mEquipmentTaskRecordDetailPresenter.setEQTaskRecordId(equipmentTaskRecordId);
        String idFlag = getArguments().getString("ARG_idFlag");
        mEquipmentTaskRecordDetailPresenter.setIdFlag(idFlag);
        String EQEquipmentInfoId = getArguments().getString("ARG_EquipmentTaskInfoId");
        mEquipmentTaskRecordDetailPresenter.setEQEquipmentInfoId(EQEquipmentInfoId);
        mEquipmentTaskRecordDetailPresenter.updateEquipmentTaskRecordDetail();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with attachView in onViewCreated, one detach for each view created.
        mEquipmentTaskRecordDetailPresenter.detachView(false);
    }

    private void initArgs() {
    }

    private void findViews(View view) {
        // Assigns the package-private view fields through the binder in this package, and throws
        // if any required id is absent from view.
        ButterKnife.bind(this, view);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle(R.string.equipmenttaskrecord_Inspection_Records);
        mLayoutInflater = LayoutInflater.from(requireContext());
        // Each RecyclerView gets its own LinearLayoutManager because a layout manager cannot be
        // attached to two RecyclerViews at once.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mOperationTimeRv.setLayoutManager(linearLayoutManager);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        mAbnormalRv.setLayoutManager(linearLayoutManager1);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        mNormalRv.setLayoutManager(linearLayoutManager2);
        // Nested scrolling is turned off for all three lists, so none of them passes nested scroll
        // events to a parent.
        mNormalRv.setNestedScrollingEnabled(false);
        mAbnormalRv.setNestedScrollingEnabled(false);
        mOperationTimeRv.setNestedScrollingEnabled(false);

    }

    @Override
    public void showLoadingEquipmentTaskRecordDetailUi() {

    }

    @Override
    public void showEquipmentTaskRecordDetailUi() {
        // Every header field is filled from this one bean held by the presenter.
        EquipmentTaskRecordBean equipmentTaskRecordBean = mEquipmentTaskRecordDetailPresenter.getEquipmentTaskRecordBean();
        // isExistAbnormal chooses the overall result text: true gives the abnormal string and
        // false gives the normal one.
        checkedResultTv.setText(equipmentTaskRecordBean.isExistAbnormal()? R.string.equipmenttaskrecord_abnormal:R.string.equipmenttaskrecord_Normal);
        // Building, floor and unit are joined with no separator, so "A", "3" and "B" display as
        // "A3B". String.format writes a null part as the text null.
        PositionTv.setText(String.format("%s%s%s", equipmentTaskRecordBean.getBuilding(), equipmentTaskRecordBean.getFloor(), equipmentTaskRecordBean.getUnit()));
        CheckedCycleTv.setText( equipmentTaskRecordBean.getEQCycleName());
        CheckedProjectTv.setText( equipmentTaskRecordBean.getEQProjectName());
        CheckedTypeTv.setText( equipmentTaskRecordBean.getEQEquipmentName());
        CheckedNameTv.setText( equipmentTaskRecordBean.getName());
        RefNoTv.setText( equipmentTaskRecordBean.getRefNo());
        StaffNameTitleTv.setText( R.string.equipmenttaskrecord_staff1);
        StaffNameTv.setText( equipmentTaskRecordBean.getStaffUserName());
        // Joda builds the time from whatever getCheckTime returns and prints it as day/month/year
        // with 24-hour hours and minutes and no seconds. Operation rows use a year-first pattern
        // with seconds instead.
        DateTime dateTime = new DateTime(equipmentTaskRecordBean.getCheckTime());
        String checkTimeString= dateTime.toString("dd/MM/yyyy HH:mm");
        checkedTimeTv.setText(checkTimeString);
        eqTaskOperationList = equipmentTaskRecordBean.getEQTaskRecordOperationTimeEntity();
        ArrayList<EQTaskRecordItemEntity> ProjectItemList = equipmentTaskRecordBean.getEQTaskRecordItemEntity();
        // New lists are made on each call, so repeated calls do not pile up items. The adapters
        // see the new lists because they read these fields rather than holding a copy.
        mAbnormalItemList = new ArrayList<>();
        mNormalItemList = new ArrayList<>();
        // Each item lands in exactly one list according to isAbnormal, in its original order. For
        // example, A (abnormal), B (normal) and C (abnormal) give abnormal [A, C] and normal [B].
        for (EQTaskRecordItemEntity eqTaskRecordItemEntity : ProjectItemList) {
            if(eqTaskRecordItemEntity.isAbnormal()){
                mAbnormalItemList.add(eqTaskRecordItemEntity);
            }else {
                mNormalItemList.add(eqTaskRecordItemEntity);
            }

        }
        // A section with items gets its adapter created or refreshed. An empty section has its
        // whole container set to GONE.
        if(mAbnormalItemList.size()>0){
            showAbnormalEqRecordListUi();
        }else {
            AbnormalLL.setVisibility(LinearLayout.GONE);
        }
        if(mNormalItemList.size()>0){
            showNormalEqRecordListUi();
        }else {
            normalLL.setVisibility(LinearLayout.GONE);
        }

        // This list is checked for null as well as size before its adapter is created, which also
        // keeps getItemCount from reading a null list.
        if(eqTaskOperationList != null&& eqTaskOperationList.size()>0){
            showEQTaskRecordOperationListUi();
        }else {
            OperationTimeLL.setVisibility(LinearLayout.GONE);
        }

    }

    @Override
    public void showEmptyEquipmentTaskRecordDetailUi() {

    }

    @Override
    public void showFailEquipmentTaskRecordDetailUi() {

    }
    public void showNormalEqRecordListUi() {
        // An existing adapter that is still attached only needs notifyDataSetChanged, because it
        // rereads mNormalItemList. Otherwise a new adapter is created and attached.
        if (mNormalEqRecordListAdapter != null && mNormalRv.getAdapter() != null) {
            mNormalEqRecordListAdapter.notifyDataSetChanged();
        } else {
            mNormalEqRecordListAdapter = new NormalEqRecordListAdapter();
            mNormalRv.setAdapter(mNormalEqRecordListAdapter);
        }
    }
    public void showAbnormalEqRecordListUi() {
        // Follows the same reuse rule as showNormalEqRecordListUi, here for mAbnormalItemList.
        if (mAbnormalEqRecordListAdapter != null && mAbnormalRv.getAdapter() != null) {
            mAbnormalEqRecordListAdapter.notifyDataSetChanged();
        } else {
            mAbnormalEqRecordListAdapter = new AbnormalEqRecordListAdapter();
            mAbnormalRv.setAdapter(mAbnormalEqRecordListAdapter);
        }
    }
    public void showEQTaskRecordOperationListUi() {
        // Follows the same reuse rule. Within this class it is called only after
        // eqTaskOperationList has passed the non-null, non-empty check.
        if (mEQTaskRecordOperationListAdapter != null && mOperationTimeRv.getAdapter() != null) {
            mEQTaskRecordOperationListAdapter.notifyDataSetChanged();
        } else {
            mEQTaskRecordOperationListAdapter = new EQTaskRecordOperationListAdapter();
            mOperationTimeRv.setAdapter(mEQTaskRecordOperationListAdapter);
        }
    }
    private void setOnInteractListener() {

    }
    /**
     * Created on the first showEQTaskRecordOperationListUi call and reused while it stays attached
     * to mOperationTimeRv.
     */
    private EQTaskRecordOperationListAdapter mEQTaskRecordOperationListAdapter;
    /**
     * An inner class, not static, so it reads the fragment's eqTaskOperationList and
     * mLayoutInflater fields directly. Each row shows one operation entity.
     */
    public class EQTaskRecordOperationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return EQTaskRecordOperationVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            EQTaskRecordOperationVh vh = (EQTaskRecordOperationVh) holder;
            int p = vh.getAdapterPosition();
            EQTaskRecordOperationTimeEntity eqTaskRecordOperationTimeEntity = eqTaskOperationList.get(p);
            // Status 1 shows the equipmenttaskrecord_Repaied text, and any other status value
            // shows equipmenttaskrecord_Fixed.
            vh.StateTv.setText(eqTaskRecordOperationTimeEntity.getStatus()==1? R.string.equipmenttaskrecord_Repaied:R.string.equipmenttaskrecord_Fixed);
            vh.OptStaffNameTv.setText(eqTaskRecordOperationTimeEntity.getStaffUserName());
            DateTime dateTime = new DateTime(eqTaskRecordOperationTimeEntity.getAddTime());
            // Prints year/month/day with 24-hour time and seconds, unlike the day-first check time
            // in the header.
            String operationTimeString= dateTime.toString("yyyy/MM/dd HH:mm:ss");
            vh.OperationTimeTv.setText(operationTimeString);

        }

        @Override
        public int getItemCount() {
            // Reads the current field each time, so a list replaced in
            // showEquipmentTaskRecordDetailUi is picked up after notifyDataSetChanged.
            return eqTaskOperationList.size();
        }


    }

    /**
     * A static holder that binds its three TextViews through its binder when constructed. Within
     * this class it is built only through newHolder.
     */
    static class EQTaskRecordOperationVh extends RecyclerView.ViewHolder {

        TextView StateTv;
        TextView OptStaffNameTv;
        TextView OperationTimeTv;

        EQTaskRecordOperationVh(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        private static EQTaskRecordOperationVh newHolder(LayoutInflater mLayoutInflater, ViewGroup parent) {
            // Passing parent with attachToRoot false gives the row the RecyclerView's layout
            // params without adding it, since the RecyclerView attaches rows itself.
            View view = mLayoutInflater.inflate(R.layout.equipmenttaskrecord_operation_item_list, parent, false);
            return new EQTaskRecordOperationVh(view);
        }
    }

    /**
     * Row adapter over mAbnormalItemList. Each row shows the item name, the abnormal description
     * and an optional image that opens a preview when tapped.
     */
    public class AbnormalEqRecordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return AbnormalEqRecordVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AbnormalEqRecordVh vh = (AbnormalEqRecordVh) holder;
            int p = vh.getAdapterPosition();
            EQTaskRecordItemEntity eqTaskRecordItemEntity = mAbnormalItemList.get(p);

            vh.mTitleTv.setText(eqTaskRecordItemEntity.getName());
            vh.mAbnormalInfoTv.setText(eqTaskRecordItemEntity.getAbnormalDescription());
            // The getter returns one String, which is used as the single image URL for this row.
            String coverUrl = eqTaskRecordItemEntity.getAbnormalImgeList();
            // The result of SysRes.isNotNAstring on the URL is passed to SysRes.setVisibleOrGone.
            // The image load below runs whatever that result is.
            SysRes.setVisibleOrGone(vh.mAbnormalIv, SysRes.isNotNAstring(coverUrl));
            new ImageBuilder()
                    .setDefaultImageRes(com.welbelia.pc_hk.R.drawable.loading_bg_cn_1_1)
                    .display(vh.mAbnormalIv, coverUrl);
            // A new listener is set on every bind and replaces the one from the holder's previous
            // item, so a recycled row opens its own current URL.
            vh.mAbnormalIv.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // A tap does nothing when the URL is null or empty.
                    if (TextUtils.isEmpty(coverUrl)) {
                        return;
                    }
                    ArrayList<String> urlList = new ArrayList<>();
                    urlList.add(coverUrl);
                    // The preview gets a one-element list and starts at index 0, which is this
                    // row's image.
                    ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), urlList, 0);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mAbnormalItemList.size();
        }


    }

    /**
     * Holds the three views of an abnormal row. Because binding happens in the constructor, a
     * missing id fails as soon as the holder is created.
     */
    static class AbnormalEqRecordVh extends RecyclerView.ViewHolder {
        TextView mTitleTv;
        TextView mAbnormalInfoTv;
        ImageView mAbnormalIv;

        AbnormalEqRecordVh(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        private static AbnormalEqRecordVh newHolder(LayoutInflater mLayoutInflater, ViewGroup parent) {
            View view = mLayoutInflater.inflate(R.layout.equipmenttaskrecord_abnormal_item_list, parent, false);
            return new AbnormalEqRecordVh(view);
        }
    }

    /**
     * Created on the first showAbnormalEqRecordListUi call and reused while it stays attached to
     * mAbnormalRv.
     */
    private AbnormalEqRecordListAdapter mAbnormalEqRecordListAdapter;

    /**
     * Row adapter over mNormalItemList. Each row shows the item name and, when both attach values
     * are present, a "field: content" line.
     */
    public class NormalEqRecordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return NormalEqRecordVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            NormalEqRecordVh vh = (NormalEqRecordVh) holder;
            int p = vh.getAdapterPosition();
            EQTaskRecordItemEntity eqTaskRecordItemEntity = mNormalItemList.get(p);
            vh.mTitleTv.setText(eqTaskRecordItemEntity.getName());
            // The sub-line is hidden when either attach value is null or empty, so both must be
            // non-empty for it to show.
            if(TextUtils.isEmpty(eqTaskRecordItemEntity.getAttachFields())||TextUtils.isEmpty(eqTaskRecordItemEntity.getAttachFieldsContent())){
                SysRes.setVisibleOrGone(vh.SubNameTv, false);
            }else {
                SysRes.setVisibleOrGone(vh.SubNameTv, true);
            }
            // The text is set whether or not the view is visible. For example, field "Pressure"
            // with content "2.5" shows "Pressure: 2.5".
            vh.SubNameTv.setText(String.format("%s: %s", eqTaskRecordItemEntity.getAttachFields(), eqTaskRecordItemEntity.getAttachFieldsContent()));


        }

        @Override
        public int getItemCount() {
            // Counts the list built in showEquipmentTaskRecordDetailUi. This adapter is created
            // only after that list exists.
            return mNormalItemList.size();
        }


    }

    /**
     * Holds the title and sub-line views of a normal row. Its constructor binds them through the
     * binder for this class.
     */
    static class NormalEqRecordVh extends RecyclerView.ViewHolder {
        TextView mTitleTv;
        TextView SubNameTv;

        NormalEqRecordVh(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        /**
         * Inflates the normal row layout, which must contain both ids its binder looks up.
         */
        private static NormalEqRecordVh newHolder(LayoutInflater mLayoutInflater, ViewGroup parent) {
            View view = mLayoutInflater.inflate(R.layout.equipmenttaskrecord_normal_item_list, parent, false);
            return new NormalEqRecordVh(view);
        }
    }

    /**
     * Created on the first showNormalEqRecordListUi call and reused while it stays attached to
     * mNormalRv.
     */
    private NormalEqRecordListAdapter mNormalEqRecordListAdapter;

}
