/*
 * Shows the details of one malfunction record as a fragment: its header fields, an optional
 * description made of pictures, a voice clip and a remark, and a timeline of operation log
 * entries. The main presenter loads the record, then calls back into the show* methods. Those
 * callbacks switch a ViewAnimator between content, loading, empty and failure children. Two more
 * presenters are attached to the same view: one supplies a staff user list shown as a pick dialog,
 * the other plays the voice clip. The nested Builder is Parcelable and creates the fragment with
 * its defect id in the arguments bundle.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionBean;
import com.welbelia.fun.malfunction.malfunctionform.presenter.editor.AudioPlayerPresenter;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.presenter.MalfunctionDetailsStaffPresenter;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionBaseFragmentV2;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionFragmentBuilder;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.editor.AudioPlayerView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.clerkPart.MalfunctionDetailView;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.model.OtFormatHelper;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otUser.model.bean.OtUserBean;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otUser.presenter.OtUserListPresenter;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otUser.view.inter.OtUserListView;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

public class MalfunctionDetailFragment extends
        MalfunctionBaseFragmentV2<MalfunctionDetailView, MalfunctionDetailsStaffPresenter> implements
        MalfunctionDetailView, OtUserListView, AudioPlayerView {
    /**
     * Bundle keys shared by Builder.create, createPresenter and the log adapter; a value must be
     * written and read under the same key.
     */
    public static final String ARG_DefectId = "ARG_DefectBean";
    public static final String ARG_AppStaffRole = "ARG_AppStaffRole";

    private OtUserListPresenter mOtUserListPresenter;
    private AudioPlayerPresenter mAudioPlayerPresenter;

    TextView mEmptyTv;
    TextView mFailTv;
    ViewAnimator mViewAnimator;

    LinearLayout mMalfunctionNoLl;
    LinearLayout mTimeSlotsStatisticsLl;
    LinearLayout mStatusNameLl;
    LinearLayout mCreateTimeLl;
    LinearLayout mPropertyIDLl;
    TextView mIdTv;
    TextView mMalfunctionNoTv;
    TextView mStatusNameTv;
    TextView mCreateTimeTv;
    TextView mWorkTrayTv;
    TextView mIssueTv;
    TextView mLocationTv;

    LinearLayout mDescriptionLl;
    LinearLayout mWordsLl;
    TextView mWordTv;
    RecyclerView mPicturesRv;
    LinearLayout mPicturesLl;

    Button mVoiceBtn;
    LinearLayout mVoiceLl;

    RecyclerView mOTAirServiceLogRv;

    private LayoutInflater mLayoutInflater;

    private OTAirServiceLogListAdapter mOTAirServiceLogListAdapter;

    /**
     * Tag returned by Builder.getPageTag, taken from the simple class name.
     */
    public static final String PAGE_TAG = MalfunctionDetailFragment.class.getSimpleName();

    public MalfunctionDetailFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =
                inflater.inflate(R.layout.malfunction_fragment_detail, container, false);
        // ButterKnife binding is undone in onDestroyView; the views used here are looked up by
        // hand in findViews.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public MalfunctionDetailsStaffPresenter createPresenter() {
        // Needs an arguments bundle, such as the one Builder.create sets; without one,
        // getArguments returns null and getString throws.
        Bundle extras = getArguments();
        String defectId = extras.getString(ARG_DefectId);
        // The two helper presenters are created here, not in onViewCreated, so they exist by the
        // time onViewCreated attaches them and onDestroyView detaches them.
        mOtUserListPresenter = new OtUserListPresenter();
        mAudioPlayerPresenter = new AudioPlayerPresenter();
        return new MalfunctionDetailsStaffPresenter(defectId, "");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs on every attach, before any view exists, so work started from here must not touch
        // view fields.
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are found and set up before the detail load starts, because the presenter's
        // callbacks write straight into these fields.
        uiAction();
        presenter.updateMalfunctionDetail();
        // The helper presenters are attached after the load has been requested; their callbacks
        // only fire from user actions that need a view.
        mOtUserListPresenter.attachView(this);
        mAudioPlayerPresenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Both helper presenters are detached with false, matching the attachView calls in
        // onViewCreated.
        mOtUserListPresenter.detachView(false);
        mAudioPlayerPresenter.detachView(false);
    }

    private void initArgs() {
        return;
    }

    void uiAction() {
        // getView() is the root returned by onCreateView, so this only works from onViewCreated or
        // later.
        findViews(getView());
        initUI();
    }

    /**
     * Each field must be found again whenever the view is recreated, since the old references
     * point into the destroyed layout.
     */
    private void findViews(View mRootView) {
        mEmptyTv = (TextView) mRootView.findViewById(R.id.emptyTv_malfunction_fragment_detail_info);
        mFailTv = (TextView) mRootView.findViewById(R.id.failTv_malfunction_fragment_detail_info);
        mViewAnimator = (ViewAnimator) mRootView.findViewById(R.id.viewAnimator_malfunction_fragment_detail_info);
        mMalfunctionNoLl = (LinearLayout) mRootView.findViewById(R.id.MalfunctionNoLl_malfunction_fragment_detail_info);
        mTimeSlotsStatisticsLl =
                (LinearLayout) mRootView.findViewById(R.id.TimeSlotsStatisticsLl_malfunction_fragment_detail_info);
        mStatusNameLl = (LinearLayout) mRootView.findViewById(R.id.StatusNameLl_malfunction_fragment_detail_info);
        mCreateTimeLl = (LinearLayout) mRootView.findViewById(R.id.CreateTimeLl_malfunction_fragment_detail_info);
        mPropertyIDLl = (LinearLayout) mRootView.findViewById(R.id.PropertyIDLl_malfunction_fragment_detail_info);
        mIdTv = (TextView) mRootView.findViewById(R.id.IdTv_malfunction_fragment_detail_info);
        mMalfunctionNoTv = (TextView) mRootView.findViewById(R.id.MalfunctionNoTv_malfunction_fragment_detail_info);
        mStatusNameTv = (TextView) mRootView.findViewById(R.id.StatusNameTv_malfunction_fragment_detail_info);
        mCreateTimeTv = (TextView) mRootView.findViewById(R.id.CreateTimeTv_malfunction_fragment_detail_info);
        mWorkTrayTv = (TextView) mRootView.findViewById(R.id.WorkTrayTv_malfunction_fragment_detail_info);
        mIssueTv = (TextView) mRootView.findViewById(R.id.IssueTv_malfunction_fragment_detail_info);
        mLocationTv = (TextView) mRootView.findViewById(R.id.LocationTv_malfunction_fragment_detail_info);
        mDescriptionLl = (LinearLayout) mRootView.findViewById(R.id.DescriptionLl_malfunction_fragment_detail_info);
        mWordsLl = (LinearLayout) mRootView.findViewById(R.id.Description_by_WordsLl_malfunction_fragment_detail_info);
        mWordTv = (TextView) mRootView.findViewById(R.id.Description_by_WordsTv_malfunction_fragment_detail_info);
        // The picture list and voice button use ids from a different layout prefix; they must
        // still exist inside malfunction_fragment_detail or the casts leave these fields null.
        mPicturesRv = (RecyclerView) mRootView.findViewById(R.id.PicturesRv_repair_request_fragment_detail);
        mPicturesLl =
                (LinearLayout) mRootView.findViewById(R.id.Description_by_PicturesLl_malfunction_fragment_detail_info);
        mVoiceBtn = (Button) mRootView.findViewById(R.id.VoiceBtn_repair_request_fragment_detail);
        mVoiceLl = (LinearLayout) mRootView.findViewById(R.id.Description_by_VoiceLl_malfunction_fragment_detail_info);
        mOTAirServiceLogRv =
                (RecyclerView) mRootView.findViewById(R.id.OTAirServiceLogRv_malfunction_fragment_detail_info);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
        return;
    }

    private void initViews() {
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        mOTAirServiceLogRv.setLayoutManager(llm);
        // Nested scrolling is turned off on both lists so they scroll with the enclosing page
        // instead of on their own.
        mOTAirServiceLogRv.setNestedScrollingEnabled(false);

        // Pictures are laid out in a grid three columns wide; for example, seven images fill three
        // rows of 3, 3 and 1.
        mPicturesRv.setLayoutManager(new GridLayoutManager(getActivity(),3));
        mPicturesRv.setNestedScrollingEnabled(false);

        // Inflater kept for both adapters, so this must run before showMalfunctionDetailUi creates
        // them.
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
    }

    @Override
    public void showMalfunctionDetailUi() {
        MalfunctionBean malfunctionBean = presenter.getMalfunctionBean();
        initInfo(malfunctionBean);
        initBtns(malfunctionBean);
        initLogList();

        // Child indexes 0 to 3 of the ViewAnimator stand for content, loading, empty and failure;
        // they must match the child order in the layout.
        mViewAnimator.setDisplayedChild(0);
    }

    /**
     * The log adapter reads the list from the presenter each time it binds, so a later reload only
     * has to notify it; a new adapter is made only on the first load or after the RecyclerView
     * lost its adapter.
     */
    private void initLogList() {
        if (mOTAirServiceLogListAdapter != null && mOTAirServiceLogRv.getAdapter() != null) {
            mOTAirServiceLogListAdapter.notifyDataSetChanged();
        } else {
            mOTAirServiceLogListAdapter = new OTAirServiceLogListAdapter();
            mOTAirServiceLogRv.setAdapter(mOTAirServiceLogListAdapter);
        }
    }

    private void initInfo(MalfunctionBean malfunctionBean) {
        // setText(CharSequence) is used with the id, so getMalfunctionId is expected to return
        // text; an int would be taken as a string resource id.
        mIdTv.setText(malfunctionBean.getMalfunctionId());
        String MalfunctionNo = malfunctionBean.getMalfunctionNo();
        mMalfunctionNoTv.setText(MalfunctionNo);
        String datetimeText = OtFormatHelper.getDateTimeText(malfunctionBean.getAddTime()
        );
        mCreateTimeTv.setText(datetimeText);

        mWorkTrayTv.setText(malfunctionBean.getMalfunctionClassName());
        mIssueTv.setText(malfunctionBean.getMalfunctionClassNameList());
        mLocationTv.setText(malfunctionBean.getLocation());

        // The image list must not be null, because its size is read at once; an empty list hides
        // the whole pictures row.
        ArrayList<String> imgUrls = malfunctionBean.getMalfunctionImageStrList();
        boolean hasPictures = imgUrls.size() > 0;
        SysRes.setVisibleOrGone(mPicturesLl, hasPictures);
        if (hasPictures) {
            // A new adapter is set on every load that has pictures; when there are none, the old
            // adapter stays but its row is hidden.
            PictureAdapter pictureAdapter = new PictureAdapter(getActivity(), imgUrls, mLayoutInflater);
            mPicturesRv.setAdapter(pictureAdapter);
        }
        // The listener is set again on every load; playback uses whatever URL was last given to
        // the audio presenter.
        mVoiceBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mAudioPlayerPresenter.playVoice();
            }
        });
        boolean hasVoice = !TextUtils.isEmpty(malfunctionBean.getMalfunctionVoiceStr());
        SysRes.setVisibleOrGone(mVoiceLl, hasVoice);
        // The URL is passed on even when empty; only the row's visibility depends on it, and
        // setPlayBtnUi may later change that visibility again.
        mAudioPlayerPresenter.setAudioUrlPath(malfunctionBean.getMalfunctionVoiceStr());

        boolean hasRemark = !TextUtils.isEmpty(malfunctionBean.getRemark());
        SysRes.setVisibleOrGone(mWordsLl, hasRemark);
        mWordTv.setText(malfunctionBean.getRemark());

        // The description block shows when any of its three parts does; for example, no pictures,
        // no voice and a remark of "leak" shows the block with only the words row.
        SysRes.setVisibleOrGone(mDescriptionLl, (hasVoice||hasPictures||hasRemark));
    }
    /**
     * Shows image URLs as thumbnails; tapping one opens a multi-image preview of the whole list,
     * starting at that image.
     */
    public static class PictureAdapter extends RecyclerView.Adapter {
        private final ArrayList<String> mImageUrls;
        private Context mContext;
        private LayoutInflater mLayoutInflater;

        public PictureAdapter(Context context, ArrayList<String> imgUrls, LayoutInflater layoutInflater) {
            mContext = context;
            // The list is kept by reference, so changes the caller makes to it show up on the next
            // bind.
            mImageUrls = imgUrls;
            mLayoutInflater = layoutInflater;
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            return PictureVh.newInstance(mLayoutInflater, parent);
        }
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final String imageUrl = mImageUrls.get(position);
            final PictureVh lHolder = (PictureVh) holder;

            // A new ImageBuilder is created for every bind and loads the URL into the holder's
            // image view.
            new ImageBuilder().display(lHolder.lImageView, imageUrl);

            lHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // The position is read when the click happens, not the bound one, so the
                    // preview opens at the item's current place in the adapter.
                    int pos = lHolder.getAdapterPosition();
                    ImageModule.getInstance().showMultiImagePreviewPage(mContext, mImageUrls, pos);
                }
            });
        }
        @Override
        public int getItemCount() {
            return mImageUrls.size();
        }
        public static class PictureVh extends RecyclerView.ViewHolder {
            ImageView lImageView;

            public PictureVh(View itemView) {
                super(itemView);
                lImageView = (ImageView) itemView.findViewById(R.id.iv_repair_item_picture);
            }

            /**
             * Inflates malfunction_item_picture without attaching it, since RecyclerView adds the
             * row itself.
             */
            public static RecyclerView.ViewHolder newInstance(LayoutInflater layoutInflater, ViewGroup parent) {
                View view = layoutInflater.inflate(R.layout.malfunction_item_picture, parent, false);
                return new PictureVh(view);
            }
        }
    }

    @Override
    public void showLoadingMalfunctionDetailUi() {
        // Loading, empty and failure states reuse the animator children listed at
        // showMalfunctionDetailUi.
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyMalfunctionDetailUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailMalfunctionDetailUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    /**
     * Holder for one row of the operation log timeline: title, user, time, status icon, optional
     * message, a dot marking the newest entry and a line down to the next row.
     */
    public static class DefectVh extends RecyclerView.ViewHolder {
        public TextView mOpsTitleTv;
        private final TextView mOpsUserNameTv;
        private final TextView mAddTimeTv;
        private final ImageView mIsLatestIv;
        private final View mTimeLineDownView;
        private final LinearLayout mMessageLl;
        private final TextView mMessageTv;
        private final ImageView mStatusIv;

        private static DefectVh newHolder(LayoutInflater layoutInflater, ViewGroup parent) {
            View view = layoutInflater.inflate(R.layout.malfunction_item_service_log, parent, false);
            return new DefectVh(view);
        }

        public DefectVh(View itemView) {
            super(itemView);
            mOpsTitleTv = (TextView) itemView.findViewById(R.id.OpsTitleTv_malfunction_item_service_log);
            mOpsUserNameTv = (TextView) itemView.findViewById(R.id.OpsUserNameTv_malfunction_item_service_log);
            mAddTimeTv = (TextView) itemView.findViewById(R.id.AddTimeTv_malfunction_item_service_log);
            mIsLatestIv = (ImageView) itemView.findViewById(R.id.IsLatestIv_malfunction_item_service_log);
            mTimeLineDownView = itemView.findViewById(R.id.TimeLineDownView_malfunction_item_service_log);
            mMessageLl = (LinearLayout) itemView.findViewById(R.id.MessageLl_malfunction_item_service_log);
            mMessageTv = (TextView) itemView.findViewById(R.id.MessageTv_malfunction_item_service_log);
            mStatusIv = (ImageView) itemView.findViewById(R.id.StatusIv_malfunction_item_service_log);
        }
    }

    /**
     * Inner, not static, because it reads the fragment's arguments, inflater, presenter and
     * resources; it must only be created once the bean is loaded.
     */
    public class OTAirServiceLogListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Read once when the adapter is built; if the key is absent from the arguments, this is
         * null.
         */
        private String mRoleType = getArguments().getString(ARG_AppStaffRole);

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return DefectVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final DefectVh lDefectVh = (DefectVh) holder;

            MalfunctionBean.MalfunctionOpsLog malfunctionOpsLog = getMalfunctionOpsLog().get(position);
            // A null entry leaves the recycled holder with whatever it showed last.
            if (malfunctionOpsLog == null) {
                return;
            }
            lDefectVh.mOpsTitleTv.setText(malfunctionOpsLog.getOperation());
            lDefectVh.mOpsUserNameTv.setText(malfunctionOpsLog.getOperationUserName());
            lDefectVh.mAddTimeTv.setText(OtFormatHelper.getDateTimeText(malfunctionOpsLog.getOperationTime()));

            new ImageBuilder().display(lDefectVh.mStatusIv, malfunctionOpsLog.getOperationIcon());

            String message = malfunctionOpsLog.getMessage();
            lDefectVh.mMessageTv.setText(message);
            boolean hasMessage = !TextUtils.isEmpty(message);
            SysRes.setVisibleOrGone(lDefectVh.mMessageLl, hasMessage);

            // The connector line below the dot is hidden on the last row only; with three entries,
            // rows 0 and 1 show it and row 2 does not.
            SysRes.setVisibleOrGone(lDefectVh.mTimeLineDownView, position != (getItemCount() - 1));

            // Row 0 is treated as the newest entry, so the list is expected to come newest first;
            // it gets the selected dot and the accent colour, every other row gets grey.
            lDefectVh.mIsLatestIv.setBackgroundResource(position == 0 ? R.drawable.malfunction_shape_oval_ic_selected :
                    R.drawable.malfunction_shape_oval_ic_unselected);

            boolean isLatest = false;
            if (position == 0) {
                isLatest = true;
            }
            // Resources.getColor(int) without a theme is used here; the same colour goes to title,
            // user name and time.
            int txtColor = getResources().getColor(isLatest ? R.color.colorAccent : R.color.malfunction_gray_818182);
            lDefectVh.mOpsTitleTv.setTextColor(txtColor);
            lDefectVh.mOpsUserNameTv.setTextColor(txtColor);
            lDefectVh.mAddTimeTv.setTextColor(txtColor);

            lDefectVh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                }
            });
        }

        /**
         * Fetched from the presenter on every call, so the count and the items always come from
         * the same current bean.
         */
        private ArrayList<MalfunctionBean.MalfunctionOpsLog> getMalfunctionOpsLog() {
            return presenter.getMalfunctionBean().getMalfunctionOpsLog();
        }

        @Override
        public int getItemCount() {
            return getMalfunctionOpsLog().size();
        }
    }

    private void initBtns(MalfunctionBean defectBean) {
        return;
    }

    @Override
    public void showOtUserListUi() {
        // Builds names in list order so that dialog index i matches the user at position i in the
        // presenter.
        List<OtUserBean> otUserBeanList = mOtUserListPresenter.getOtUserBeanList();
        String[] staffUserNameArray = new String[otUserBeanList.size()];
        for (int i = 0; i < otUserBeanList.size(); i++) {
            staffUserNameArray[i] = otUserBeanList.get(i).getUserName();
        }
        // The first entry starts checked; an empty list still opens the dialog, just with no
        // choices.
        new android.support.v7.app.AlertDialog.Builder(getActivity())
                .setSingleChoiceItems(staffUserNameArray, 0,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int pos) {
                                // The tapped index is mapped back to a user through the presenter,
                                // which relies on the list not changing while the dialog is open.
                                OtUserBean otUserBean = mOtUserListPresenter.getOtUserBean8Position(pos);
                                String selectedStaffUserId = otUserBean.getUserId();
                                updateMalfunction("assignMalfunction", false,
                                        selectedStaffUserId);
                                dialogInterface.dismiss();
                            }
                        }
                )
                .setNegativeButton(R.string.util_text_cancel, null)
                .show();
        // The loading dialog from showLoadingOtUserListUi is closed right after the picker opens.
        dismissLoadingDialog();
    }

    private void updateMalfunction(String action, boolean isSuccess, String remark) {
        return;
    }

    @Override
    public void showLoadingOtUserListUi() {
        // The false argument is passed on to the base class's loading dialog as is.
        showLoadingDialog(false);
    }

    @Override
    public void showEmptyOtUserListUi() {
        // Empty and failure results only close the loading dialog; no message is shown.
        dismissLoadingDialog();
    }

    @Override
    public void showFailOtUserListUi() {
        dismissLoadingDialog();
    }

    @Override
    public void showSelectedOtUserUiAction(OtUserBean otUserBean) {
        return;
    }

    @Override
    public void setPlayBtnUi(boolean enable, String text, boolean visible) {
        SysRes.setVisibleOrGone(mVoiceLl, visible);
        mVoiceBtn.setEnabled(enable);
        mVoiceBtn.setText(text);
    }

    /**
     * Keeps the defect id and staff role, and is Parcelable so it can be passed across components
     * and rebuilt later.
     */
    public static class Builder extends MalfunctionFragmentBuilder<MalfunctionDetailFragment>
    implements Parcelable{
        private String mDefectId;
        private String mAppStaffRole;

        /**
         * Parameter order is context, role, then defect id, which is the reverse of the fields'
         * declaration order.
         */
        public Builder(Context context, String mAppStaffRole, String mDefectId) {
            super(context);
            this.mDefectId = mDefectId;
            this.mAppStaffRole = mAppStaffRole;
        }
        @Override
        public MalfunctionDetailFragment create() {
            MalfunctionDetailFragment fragment = new MalfunctionDetailFragment();
            Bundle args = new Bundle();
            // The defect id goes in under ARG_DefectId, which createPresenter reads back.
            args.putString(ARG_DefectId, mDefectId);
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
            // The write order, defect id then role, must match the read order in the Parcel
            // constructor.
            dest.writeString(this.mDefectId);
            dest.writeString(this.mAppStaffRole);
        }

        /**
         * Used by CREATOR to rebuild a builder from the fields written in writeToParcel.
         */
        protected Builder(Parcel in) {
            this.mDefectId = in.readString();
            this.mAppStaffRole = in.readString();

        }

        /**
         * Required by the Parcelable contract; the system looks this field up by name to rebuild
         * builders and arrays of them.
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
