/*
 * Loads the details of one lease record into a ViewAnimator and lets the user enter remarks and
 * attach marked images, then submits both as a breakdown report for a borrow record. A detail
 * presenter supplies the record and switches the animator between content, loading, empty and
 * failure children. A second presenter sends the report, which is held in
 * mSubmitBreakdownReportArg and refilled from the widgets on each commit tap. The Builder passes
 * the lease record id and the borrow record id through the arguments Bundle. After a successful
 * submit with result type 1, the page goes back two pages.
 */
package com.welbelia.fun.leasestaffimpl.leaserecord.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.lease.impl.R;
import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordCreatorView;
import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordDetailView;
import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordOpsSubmitBreakdownReportView;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordServerInterface;
import com.welbelia.fun.lease.leaserecord.model.bean.LeaseRecordBean;
import com.welbelia.fun.lease.leaserecord.model.bean.ResultBean;
import com.welbelia.fun.lease.leaserecord.presenter.LeaseRecordDetailPresenter;
import com.welbelia.fun.lease.leaserecord.presenter.LeaseRecordOpsSubmitBreakdownReportPresenter;
import com.welbelia.fun.leasestaffimpl.leaserecord.view.base.BaseLeaseRecordFragmentBuilder;
import com.welbelia.fun.leasestaffimpl.leaserecord.view.base.LeaseRecordBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.pub.Helper_address;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.imageMark.model.bean.ImageMarkResultObj;
import com.welbelia.utils.imageMark.view.base.ImageMarkActivity;
import com.welbelia.utils.imageMark.view.inter.ImageMarkView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.welbelia.utils.widget.MultiImageMarkView;
import com.welbelia.utils.widget.multiImageView.view.MultiImageLy;

import java.util.ArrayList;

import rx.Observable;

public class LeaseRecordSubmitBreakdownReportFragment extends LeaseRecordBaseFragment implements LeaseRecordCreatorView, LeaseRecordDetailView, LeaseRecordOpsSubmitBreakdownReportView, ImageMarkView {
    public static final String PAGE_TAG = LeaseRecordSubmitBreakdownReportFragment.class.getSimpleName();

    /**
     * Created per view in onViewCreated; showLeaseRecordDetailUi reads its bean when it signals
     * that loading is done.
     */
    private LeaseRecordDetailPresenter mLeaseRecordDetailPresenter;
    private LeaseRecordOpsSubmitBreakdownReportPresenter mLeaseRecordOpsSubmitBreakdownReportPresenter;
    /**
     * Built once per view with the borrow id. The commit handler overwrites its remarks and image
     * paths on every tap, so a retry sends the current input.
     */
    private LeaseRecordServerInterface.SubmitBreakdownReportArg mSubmitBreakdownReportArg;

    // region ui
    TextView mFailTv;

    TextView mEmptyTv;

    ViewAnimator mViewAnimator;

    TextView mBorrowserTv;

    TextView mCommitTv;

    ImageView mIconIv;

    TextView mUnitTv;

    TextView mNameTv;

    EditText mContentEdt;

    TextView mContactTv;

    TextView mContentCountTv;

    MultiImageMarkView mMultiImageMarkView;


    /**
     * Hint that setOnInteractListener shows only while no image is attached.
     */
    TextView MaxImgCnt;



    /**
     * Taken from the activity in onViewCreated and used by ItemListAdapter to inflate rows. It is
     * null before then.
     */
    private LayoutInflater mLayoutInflater;
    // endregion ui
    // region life cycle
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No ButterKnife binding here; findViews assigns every view field by hand.
        View rootView = inflater.inflate(R.layout.leaserecord_fragment_submit_break_down, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLayoutInflater = LayoutInflater.from(getActivity());
        // Both keys are written by Builder.create. A fragment without arguments would throw here.
        String projectSquareId = getArguments().getString("ARG_LeaseRecordId");
        String borrowRecordId = getArguments().getString("ARG_BorrowRecordId");
        mLeaseRecordOpsSubmitBreakdownReportPresenter = new LeaseRecordOpsSubmitBreakdownReportPresenter();

        mLeaseRecordDetailPresenter = new LeaseRecordDetailPresenter(projectSquareId);
        mSubmitBreakdownReportArg = new LeaseRecordServerInterface.SubmitBreakdownReportArg(borrowRecordId);
        mSubmitBreakdownReportArg.setBorrowRecordId(borrowRecordId);
        // Views are looked up before either presenter is attached, so callbacks never see
        // unassigned fields.
        uiAction();
        mLeaseRecordDetailPresenter.attachView(this);
        mLeaseRecordOpsSubmitBreakdownReportPresenter.attachView(this);
        // The result arrives through the LeaseRecordDetailView methods, which pick the animator
        // child to show.
        mLeaseRecordDetailPresenter.updateLeaseRecordDetail();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mLeaseRecordDetailPresenter.detachView(false);
        // Both presenters are detached so neither calls into the destroyed view; there is nothing
        // to unbind because nothing was bound.
        mLeaseRecordOpsSubmitBreakdownReportPresenter.detachView(false);

    }
    // endregion life cycle

    // region action
    void dataAction() {

        initArgs();
    }

    void uiAction() {
        findViews(getView());
        initUI();

    }

    private void findViews(View view) {
        mFailTv = (TextView) view.findViewById(R.id.failTv_fragment_submit_break_down);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_fragment_submit_break_down);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_fragment_submit_break_down);
        mBorrowserTv = (TextView) view.findViewById(R.id.borrowser_tv_leaserecord_fragment_report);
        mCommitTv = (TextView) view.findViewById(R.id.commit_tv_leaserecord_fragment_report);
        mIconIv = (ImageView) view.findViewById(R.id.icon_iv_lease_record_report);
        mUnitTv = (TextView) view.findViewById(R.id.unit_tv_leaserecord_fragment_report);
        mNameTv = (TextView) view.findViewById(R.id.name_tv_leaserecord_fragment_report);
        mContentEdt = (EditText) view.findViewById(R.id.content_edt_lease_record_report);
        mContactTv = (TextView) view.findViewById(R.id.contact_tv_leaserecord_fragment_report);
        mContentCountTv = (TextView) view.findViewById(R.id.content_count_tv_lease_record_report);
        mMultiImageMarkView = (MultiImageMarkView) view.findViewById(R.id.MultiImageMarkViewCv_repair_request_fragment_editor1);
        MaxImgCnt = (TextView) view.findViewById(R.id.MaxImgCnt);
    }

    private void initUI() {
        initViews();

        setOnInteractListener();
    }

    private void initViews() {
        // showRentInfo(false) is chained on the same toolbar manager after the title is set.
        getToolBarManager().setTitle(getString(R.string.lease_staff_damage_record)).showRentInfo(false);
        mMultiImageMarkView.initView(4, 10);
        mMultiImageMarkView.setAddImgResId(R.drawable.rent_add_pic);
        mMultiImageMarkView.updateRv();
        // Registering this fragment lets the widget call startImageMark when an image is to be
        // marked.
        mMultiImageMarkView.setImageMarkView(this);
    }

    private void setOnInteractListener() {
        mMultiImageMarkView.setOnImageCntChangeListener(new MultiImageLy.onImageCntChangeListener() {
            @Override
            public void onImageCntChange(int size) {

                // A count above zero hides the hint and exactly zero shows it; any other value
                // leaves the visibility unchanged.
                if (size > 0) {
                    MaxImgCnt.setVisibility(View.GONE);
                } else if (size == 0) {
                    MaxImgCnt.setVisibility(View.VISIBLE);
                }
            }
        });
        mContentEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 500. For example, 37 characters gives
                // "(37/500)". This listener only displays the figure and does not limit the input.
                mContentCountTv.setText("(" + s.length() + "/500)");

            }
        });

        // The debounced listener keeps a quick double tap from sending the report twice.
        mCommitTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Trimming means remarks of only spaces become "", so "   " triggers the fill-in
                // prompt rather than a submit.
                mSubmitBreakdownReportArg.setReMarks(mContentEdt.getText().toString().trim());
                // The image list is taken on each tap, so images added or removed after an earlier
                // tap are included.
                mSubmitBreakdownReportArg.setLocalBitmapPathList(mMultiImageMarkView.getLocalBitmapPathList());
                if (TextUtils.isEmpty(mSubmitBreakdownReportArg.getReMarks())) {
                    showInfo(R.string.lease_staff_fill_in_remarks);
                } else {
                    // Only non-empty remarks reach the presenter; images are optional.
                    mLeaseRecordOpsSubmitBreakdownReportPresenter.submitBreakdownReport(mSubmitBreakdownReportArg);
                }
            }
        });
    }

    private void initArgs() {
    }

    // endregion action

    // region LeaseRecordCreatorView

    @Override
    public void showLeaseRecordEditorUI(LeaseRecordServerInterface.UploadLeaseRecordArg leaseRecordArg) {
    }

    @Override
    public void showUploadEditedLeaseRecordSuccUi(LeaseRecordServerInterface.UploadLeaseRecordArg leaseRecordArg, ResultBean resultBean) {

    }

    @Override
    public void showUploadEditedLeaseRecordFailUi(LeaseRecordServerInterface.UploadLeaseRecordArg leaseRecordArg) {

    }
    // endregion  LeaseRecordCreatorView


    // region   LeaseRecordDetailView
    @Override
    public void showLeaseRecordDetailUi() {

        // Reads the bean the detail presenter holds, so this must only be called once the
        // presenter has loaded one.
        LeaseRecordBean leaseRecordBean = mLeaseRecordDetailPresenter.getLeaseRecordBean();
        new ImageBuilder().display(mIconIv, leaseRecordBean.getClassImageURL());
        mNameTv.setText(leaseRecordBean.getProductClassName());
        // Building, floor and unit are joined into one address string by the shared helper, using
        // the activity for formatting.
        String unitString = Helper_address.getAddressFormatString(getActivity(), leaseRecordBean.getBuilding(), leaseRecordBean.getFLOOR(), leaseRecordBean.getUnit());
        mUnitTv.setText(unitString);
        mBorrowserTv.setText(leaseRecordBean.getUserName());
        mContactTv.setText(leaseRecordBean.getUserTelphone());
        // The child indexes 0 content, 1 loading, 2 empty and 3 failure must match the child order
        // in the layout's ViewAnimator.
        mViewAnimator.setDisplayedChild(0);

    }

    @Override
    public void showLoadingLeaseRecordDetailUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyLeaseRecordDetailUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailLeaseRecordDetailUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    // endregion LeaseRecordDetailView

    // region LeaseRecordOpsSubmitBreakdownReportView
    @Override
    public void showSubmitBreakdownReportSuccUi(LeaseRecordServerInterface.SubmitBreakdownReportArg submitBreakdownReportArg, ResultBean resultBean) {
        // Only result type 1 leaves the page, popping two pages at once; any other type keeps the
        // user here with the input intact.
        if (resultBean.getResultType() == 1) {
            getContainerView().goBackPage(2);
        }
    }

    @Override
    public void showSubmitBreakdownReportFailUi(LeaseRecordServerInterface.SubmitBreakdownReportArg submitBreakdownReportArg) {

    }
    // endregion LeaseRecordOpsSubmitBreakdownReportView

    // region   ImageMarkView
    @Override
    public void startImageMark(String localPath) {
        // Opens the marking screen for the local image path the image widget passes in.
        ImageMarkActivity.start(getActivity(), localPath);
    }

    @Override
    public Observable<ImageMarkResultObj> createImageMarkResultObservable() {
        // Emits a single new ImageMarkResultObj and completes.
        return Observable.just(new ImageMarkResultObj());
    }
    // endregion ImageMarkView


    public static class Builder extends BaseLeaseRecordFragmentBuilder<LeaseRecordSubmitBreakdownReportFragment> implements Parcelable {


        /**
         * Written into the arguments as ARG_LeaseRecordId and used by the detail presenter.
         */
        private String mLeaseRecordId;
        /**
         * Written as ARG_BorrowRecordId and used to build the submit argument.
         */
        private String mBorrowRecordId;

        public Builder(Context context, String projectSquareId, String borrowId) {
            super(context);
            mLeaseRecordId = projectSquareId;
            mBorrowRecordId = borrowId;
        }

        @NonNull
        public static LeaseRecordSubmitBreakdownReportFragment.Builder newAdditionInstance() {
            // All three values are null, so the page starts with null ids in its arguments.
            return new LeaseRecordSubmitBreakdownReportFragment.Builder(null, null, null);
        }

        @NonNull
        @Override
        public LeaseRecordSubmitBreakdownReportFragment create() {
            Bundle bundle = new Bundle();

            // These keys must match the ones onViewCreated reads.
            bundle.putString("ARG_LeaseRecordId", mLeaseRecordId);
            bundle.putString("ARG_BorrowRecordId", mBorrowRecordId);

            LeaseRecordSubmitBreakdownReportFragment fragment = new LeaseRecordSubmitBreakdownReportFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @NonNull
        @Override
        public String getPageTag() {
            return LeaseRecordSubmitBreakdownReportFragment.PAGE_TAG;
        }

        //region parcelable

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The Parcel constructor reads the fields in this same order; swapping either side
            // would exchange the two ids.
            dest.writeString(mLeaseRecordId);
            dest.writeString(mBorrowRecordId);
        }

        protected Builder(Parcel in) {
            // The context is not parcelled, so a restored builder has only the two ids.
            mLeaseRecordId = in.readString();
            mBorrowRecordId = in.readString();
        }

        /**
         * Android finds this field by name to unparcel a Builder.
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

        //endregion parcelable
    }


    private class ItemListAdapter extends RecyclerView.Adapter<PicturePieceViewHolder> {


        @Override
        public PicturePieceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Depends on mLayoutInflater from onViewCreated, so rows can only be created after the
            // view exists.
            return PicturePieceViewHolder.newInstance(mLayoutInflater, parent);
        }


        @Override
        public void onBindViewHolder(final PicturePieceViewHolder holder, int position) {

            holder.mDeleteIv.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                }
            });

            new ImageBuilder().disableAllCache().display(holder.mIv, "");

            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> imageUrlList = new ArrayList<String>();
                    ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), imageUrlList, 0);
                }
            };
            holder.mIv.setOnClickListener(onClickListener);
            holder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();

                    int adapterPosition = holder.getAdapterPosition();
                }
            });
        }


        @Override
        public int getItemCount() {
            return 0;
        }

    }


    private static class PicturePieceViewHolder extends RecyclerView.ViewHolder {

        public ImageView mIv;

        public TextView mContentTv;

        public ImageView mDeleteIv;

        public static PicturePieceViewHolder newInstance(LayoutInflater inflater, ViewGroup parent) {
            // attachToRoot is false because the RecyclerView attaches row views itself.
            final View view = inflater.inflate(R.layout.lease_damage_pic_item_edit, parent, false);
            return new PicturePieceViewHolder(view);
        }

        /**
         * The three child views are looked up once per holder, so binding a recycled row needs no
         * further lookups.
         */
        public PicturePieceViewHolder(View itemView) {
            super(itemView);

            mIv = (ImageView) itemView.findViewById(R.id.Iv_equipment_item_malitem_edit);
            mContentTv = (TextView) itemView.findViewById(R.id.contentTv_equipment_item_malitem_edit);
            mDeleteIv = (ImageView) itemView.findViewById(R.id.deleteIv_equipment_item_malitem_edit);
        }
    }
}
