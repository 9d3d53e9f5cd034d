/*
 * Screen where staff write a remark and review images before reporting a matter to the owner; the
 * typed text and the image list live in the presenter's argument object, not in the views.
 * onViewCreated builds the presenter from the role and matter id, wires the views, then fills them
 * from that argument. Each keystroke copies the remark into the argument and toggles the toolbar
 * submit button, and submit hands the work to the presenter. Tapping an image opens
 * ImageMarkActivity for a result, after which the list is redrawn.
 */
package com.welbelia.fun.handover.staff.followUpList.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.fun.handover.staff.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter.FulReportOwnerOpsPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.FulReportOwnerOpsView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulFragmentBuilder;
import com.welbelia.utils.imageMark.view.base.ImageMarkActivity;
import com.welbelia.utils.imageMark.view.inter.ImageMarkView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

import rx_activity_result.Result;

/**
 * Serves both as the presenter's view callbacks and as the UI type passed to
 * ImageMarkActivity.start4Result.
 */
public class FulReportOwnerOpsFragment extends FulBaseFragment implements FulReportOwnerOpsView, ImageMarkView {
    public static final String PAGE_TAG = FulReportOwnerOpsFragment.class.getSimpleName();
    /**
     * Created anew in each onViewCreated and detached in onDestroyView, so it only exists while a
     * view does.
     */
    private FulReportOwnerOpsPresenter mFulReportOwnerOpsPresenter;
    RecyclerView mRecyclerView;
    EditTextByBytes mRemarkEt;
    TextView mTextSumTv;
    private ImageView mIv;
    private LayoutInflater mLayoutInflater;
    private RemarkListAdapter mRemarkListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ful_fragment_matter_report_creator,
                container,
                false);
    }

    /**
     * Runs before onCreateView and onViewCreated, so argument setup happens before the presenter
     * is built.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getAppStaffRole() and getMatterId() are inherited; the Builder stores both values in the
        // arguments bundle.
        mFulReportOwnerOpsPresenter = new FulReportOwnerOpsPresenter(getAppStaffRole(), getMatterId());
        mFulReportOwnerOpsPresenter.attachView(this);
        // Must come before showArgUi, which relies on the views that findViews looks up.
        uiAction();
        showArgUi();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with attachView in onViewCreated so the presenter stops calling back into a
        // destroyed view.
        mFulReportOwnerOpsPresenter.detachView(true);
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        mLayoutInflater = LayoutInflater.from(getActivity());
        mIv = (ImageView) view.findViewById(R.id.iv_ful_defect_item_img_edit);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_ful_fragment_matter_report_creator);
        mRemarkEt = (EditTextByBytes) view.findViewById(R.id.remarkEt_ful_fragment_matter_report_creator);
        mTextSumTv = (TextView) view.findViewById(R.id.TextSumTv_ful_fragment_matter_report_creator);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle(R.string.ful_defect_matter_detail_btn_Report_to_Owner);
        mRemarkEt.setMode2CalculateStringLength();
        // The 500 limit here matches the "/500" in the counter text built in onTextChange.
        mRemarkEt.setBytesLimit(500);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Lets the list scroll with its parent instead of on its own.
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    private void setOnInteractListener() {
        mRemarkEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int calculateLength) {
                // For a reported length of 12 the label reads "(12/500)".
                String textSumStr = "(" + calculateLength + "/500)";
                mTextSumTv.setText(textSumStr);
                // Submit is enabled only while the reported length is above zero, so an empty
                // remark cannot be sent.
                getToolBarManager().setSubmitEnable(calculateLength > 0);
                // The presenter reads the remark from its argument on submit, so it is synced on
                // every change rather than read at submit time.
                mFulReportOwnerOpsPresenter.getArg().setRemark(getRemarkStr());
            }
        });
        getToolBarManager()
                .showSubmitTv(true)
                .clickSubmitTv(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        // Debounced, so a quick double tap triggers one submit.
                        super.showMethodPathInLogCat();
                        mFulReportOwnerOpsPresenter.submit();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        /**报告业主*/
        MobclickAgent.onPageStart("報告業主");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("報告業主");
        MobclickAgent.onPause(getActivity());
    }

    private void initArgs() {

    }

    private String getRemarkStr() {
        return mRemarkEt.getText().toString();
    }

    public void showArgUi() {
        // Appends rather than sets, so any remark already held in the presenter's argument
        // reappears in the field after the view is rebuilt.
        mRemarkEt.append(mFulReportOwnerOpsPresenter.getArg().getRemark());//remark已经有输入
        showFulMatterRemarkListUi();
    }

    /**
     * Reuses the adapter only while it is still attached to the current RecyclerView; after the
     * view is rebuilt the new RecyclerView has no adapter, so a fresh one is made and set.
     */
    public void showFulMatterRemarkListUi() {
        if (null != mRemarkListAdapter && null != mRecyclerView.getAdapter()) {
            mRemarkListAdapter.notifyDataSetChanged();
        } else {
            mRemarkListAdapter = new RemarkListAdapter();
            mRecyclerView.setAdapter(mRemarkListAdapter);
        }
    }

    @Override
    public void showReportOwnerSuccUi() {
        //上傳成功
        getActivity().setResult(Activity.RESULT_OK);
        getContainerView().pageBack();
    }

    @Override
    public void showReportOwnerFailUi() {

    }

    /**
     * The presenter first turns the image into a local URL, then flatMap chains that into an
     * activity-for-result call, so the editor opens only after the URL is ready.
     */
    private void go2EditImage(DefectServerInterface.ReportOwnerImage localImage) {
        Observable<Result<FulReportOwnerOpsFragment>> resultObservable = mFulReportOwnerOpsPresenter.getLocalImageUrl(localImage)
                .flatMap(new Func1<String, Observable<Result<FulReportOwnerOpsFragment>>>() {
                    @Override
                    public Observable<Result<FulReportOwnerOpsFragment>> call(String ImageUrl) {
                        return ImageMarkActivity.start4Result(getActivity(),
                                FulReportOwnerOpsFragment.this,
                                ImageUrl);
                    }
                });
        resultObservable.subscribe(new Action1<Result<FulReportOwnerOpsFragment>>() {
            @Override
            public void call(Result<FulReportOwnerOpsFragment> result) {
                if (Activity.RESULT_OK == result.resultCode()) {
                    // The fragment carried in the result is used instead of this, since the result
                    // is delivered to the current UI instance.
                    FulReportOwnerOpsFragment targetUI = result.targetUI();
                    targetUI.showFulMatterRemarkListUi();//编辑后刷新图片列表
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Failures in resolving the URL or starting the editor are only printed, and the
                // list is left as is.
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Parcelable so the builder itself can be carried in a Bundle or Intent.
     */
    public static class Builder extends FulFragmentBuilder<FulReportOwnerOpsFragment> implements
            Parcelable {
        private String mAppStaffRole;
        private String mMatterId;

        public Builder(Context context, String appStaffRole, String matterId) {
            super(context);
            this.mAppStaffRole = appStaffRole;
            this.mMatterId = matterId;
        }

        public FulReportOwnerOpsFragment create() {
            FulReportOwnerOpsFragment fragment = new FulReportOwnerOpsFragment();
            Bundle arg = new Bundle();
            // The matter id is stored under the key "ARG_MalfunctionImageId"; any reader of the
            // arguments must use that key.
            arg.putString("ARG_MalfunctionImageId", mMatterId);
            arg.putString("ARG_AppStaffRole", mAppStaffRole);
            fragment.setArguments(arg);
            return fragment;
        }

        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeToParcel writes the role and then the matter id; Builder(Parcel) must read them
            // back in the same order.
            dest.writeString(this.mAppStaffRole);
            dest.writeString(this.mMatterId);
        }

        protected Builder(Parcel in) {
            this.mAppStaffRole = in.readString();
            this.mMatterId = in.readString();
        }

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

        @Override
        public int describeContents() {
            return 0;
        }

        public static Builder newAdditionInstance() {
            return new Builder(null, null, null);
        }
    }

    /**
     * Holds no copy of the data; every call reads the presenter's current image list, so
     * notifyDataSetChanged reflects edits at once.
     */
    private class RemarkListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return RemarkVh.newHolder(mLayoutInflater,
                    parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final RemarkVh vh = (RemarkVh) holder;
            final DefectServerInterface.ReportOwnerImage localImage = getReportOwnerImage().get(position);
            //region 图片展示
            new ImageBuilder().disableAllCache()
                    .display(vh.mIv, localImage.getImageUrl2SHow4Edit());
            //endregion
            //region interact 点击编辑图片
            vh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // The position is looked up at tap time with getAdapterPosition instead of
                    // reusing the bound position, which can be stale once items move.
                    DefectServerInterface.ReportOwnerImage localImage_use = getReportOwnerImage().get(vh.getAdapterPosition());
                    go2EditImage(localImage_use);
                }
            });
            //endregion
        }

        private ArrayList<DefectServerInterface.ReportOwnerImage> getReportOwnerImage() {
            return mFulReportOwnerOpsPresenter.getArg().getReportOwnerImage();
        }

        @Override
        public int getItemCount() {
            // An empty image list gives zero rows, leaving only the remark field on screen.
            return getReportOwnerImage().size();
        }
    }

    public static class RemarkVh extends RecyclerView.ViewHolder {
        ImageView mIv;

        private static RemarkVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            return new RemarkVh(inflater.inflate(R.layout.ful_defect_item_img_edit, parent, false));
        }

        public RemarkVh(View itemView) {
            super(itemView);
            mIv = (ImageView) itemView.findViewById(R.id.iv_ful_defect_item_img_edit);
        }
    }
}
