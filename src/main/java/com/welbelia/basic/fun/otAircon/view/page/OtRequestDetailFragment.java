/*
 * Shows the details of one OT request, picked by the id that Builder puts in the fragment's
 * arguments, and lets the user act on it. createPresenter builds the OtRequestDetailPresenter for
 * that id, and the code reads it back as presenter: it supplies the bean, the status text and the
 * flags that decide which sections and buttons are shown. The acknowledge and
 * send-to-building-manager presenters also take that id. They are created in onAttach, attached in
 * onViewCreated and detached in onDestroyView. The show*Ui methods from the view interfaces switch
 * a ViewAnimator between content, loading, empty and fail pages. The reject,
 * send-to-chief-engineer and charge buttons open editor fragments instead of calling a presenter.
 */
package com.welbelia.basic.fun.otAircon.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.model.bean.OtRequestBean;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.presenter.OtOpsBsmAckPresenter;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.presenter.OtOpsCeSend2BuildingMgrPresenter;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.presenter.OtRequestDetailPresenter;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.base.OtRequestBaseFragment;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.base.OtRequestFragmentBuilder;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.inter.OtOpsBsmAckView;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.inter.OtOpsCeSend2BuildingMgrView;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.inter.OtRequestDetailView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

/**
 * The fragment implements all three view interfaces, so the same instance serves the detail
 * presenter and is passed to attachView of both action presenters.
 */
public class OtRequestDetailFragment extends OtRequestBaseFragment<OtRequestDetailView, OtRequestDetailPresenter> implements OtRequestDetailView, OtOpsBsmAckView, OtOpsCeSend2BuildingMgrView {

    public static final String PAGE_TAG = OtRequestDetailFragment.class.getSimpleName();

    /**
     * writeToParcel and the Parcel constructor carry only mOtRequestId. The Context given to the
     * public constructor goes to the superclass and is not written here.
     */
    public static class Builder extends OtRequestFragmentBuilder<OtRequestDetailFragment> implements Parcelable {

        private String mOtRequestId;

        public Builder(Context context, String otRequestId) {
            super(context);
            mOtRequestId = otRequestId;
        }

        @Override
        public OtRequestDetailFragment create() {
            OtRequestDetailFragment fragment = new OtRequestDetailFragment();
            Bundle args = new Bundle();
            args.putString(ARG_OtRequestId, mOtRequestId);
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
            dest.writeString(mOtRequestId);
        }

        protected Builder(Parcel in) {
            mOtRequestId = in.readString();
        }

        /**
         * Parcelable needs this to rebuild a Builder through the protected Parcel constructor.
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

    public static final String ARG_OtRequestId = "ARG_OtRequestId";

    @Bind(R.id.emptyTv_ot_request_fragment_detail)
    TextView mEmptyTv;

    @Bind(R.id.failTv_ot_request_fragment_detail)
    TextView mFailTv;

    @Bind(R.id.viewAnimator_ot_request_fragment_detail)
    ViewAnimator mViewAnimator;

    @Bind(R.id.SwipeRefreshLayout_ot_request_fragment_detail)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Bind(R.id.StatusTv_ot_request_fragment_detail)
    TextView mStatusTv;

    /**
     * These helpers are not ButterKnife fields. findViews creates them and binds them to the root
     * view, showOtRequestDetailUi fills them from the presenter, and onDestroyView unbinds them.
     */
    private OtApplicationDetailLayout mOtApplicationDetailLayout;
    private OtApplicationActionLayout mOtApplicationActionLayout;

    @Bind(R.id.ActionLl_ot_request_fragment_detail)
    LinearLayout mActionLl;

    @Bind(R.id.AcceptanceLl_ot_request_fragment_detail)
    LinearLayout mAcceptanceLl;
    @Bind(R.id.AcceptanceTotalServiceHourTv_ot_request_fragment_detail)
    TextView mTotalServiceHourTv;
    @Bind(R.id.TotalServiceArea_ot_request_fragment_detail)
    TextView mTotalServiceArea;
    @Bind(R.id.HourlyCharge_ot_request_fragment_detail)
    TextView mHourlyCharge;
    @Bind(R.id.MinimumHourlyCharge_ot_request_fragment_detail)
    TextView mMinimumHourlyCharge;
    @Bind(R.id.TotalOtAirCharge_ot_request_fragment_detail)
    TextView mTotalOtAirCharge;

    @Bind(R.id.SignatureOfApplicantLl_ot_request_fragment_detail)
    LinearLayout mSignatureOfApplicantLl;

    @Bind(R.id.Iv_ot_request_fragment_detail)
    ImageView mIv;

    @Bind(R.id.ReasonForRejectionLl_ot_request_fragment_detail)
    LinearLayout mReasonForRejectionLl;
    @Bind(R.id.ReasonForRejectionTv_ot_request_fragment_detail)
    TextView mReasonForRejectionTv;

    @Bind(R.id.AcknowledgeBtn_ot_request_fragment_detail)
    Button mAcknowledgeBtn;
    @Bind(R.id.RejectBtn_ot_request_fragment_detail)
    Button mRejectBtn;
    @Bind(R.id.SendToChiefEngineerBtn_ot_request_fragment_detail)
    Button mSendToChiefEngineerBtn;
    @Bind(R.id.SendToBuildingMgrBtn_ot_request_fragment_detail)
    Button mSendToBuildingMgrBtn;
    @Bind(R.id.ChargeBtn_ot_request_fragment_detail)
    Button mChargeBtn;

    /**
     * Created once in onAttach and attached only while a view exists. That span runs from
     * onViewCreated to onDestroyView, so a re-created view reuses the same presenters.
     */
    private OtOpsBsmAckPresenter mOtOpsBsmAckPresenter;
    private OtOpsCeSend2BuildingMgrPresenter mOtOpsCeSend2BuildingMgrPresenter;

    /**
     * The action presenters are built here, before any view exists, so that onViewCreated can
     * attach them.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    private void initArgs() {
        // This needs the arguments set by Builder.create. A missing key yields a null id, which is
        // passed to both presenters as it is.
        String otRequestId = getArguments().getString(ARG_OtRequestId);
        mOtOpsBsmAckPresenter = new OtOpsBsmAckPresenter(otRequestId);
        mOtOpsCeSend2BuildingMgrPresenter = new OtOpsCeSend2BuildingMgrPresenter(otRequestId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ot_request_fragment_detail, container, false);
    }

    /**
     * The order is ButterKnife fields first, then the two helper layouts, then the action
     * presenters. Once detached, the presenters no longer hold this fragment as their view while
     * no view exists.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        mOtApplicationDetailLayout.unbindView();
        mOtApplicationActionLayout.unbindView();
        mOtOpsBsmAckPresenter.detachView(false);
        mOtOpsCeSend2BuildingMgrPresenter.detachView(false);
    }

    @Override
    public OtRequestDetailPresenter createPresenter() {
        String otRequestId = getArguments().getString(ARG_OtRequestId);
        return new OtRequestDetailPresenter(otRequestId);
    }

    /**
     * uiAction must come first: it binds the views and sets the listeners before
     * updateOtRequestDetail, which may lead to show*Ui calls that touch those views.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
        presenter.updateOtRequestDetail();
        mOtOpsBsmAckPresenter.attachView(this);
        mOtOpsCeSend2BuildingMgrPresenter.attachView(this);
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View rootView) {
        ButterKnife.bind(this, rootView);
        mOtApplicationDetailLayout = new OtApplicationDetailLayout();
        mOtApplicationDetailLayout.bindView(rootView);
        mOtApplicationActionLayout = new OtApplicationActionLayout();
        mOtApplicationActionLayout.bindView(rootView);

    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // The title string comes from the R class of the utils module, not the staff app's R.
        getToolBarView().setTitle(com.welbelia.thailand.cic_asp.utils.R.string.otRequest_ApplicationDetails);
    }

    private void setOnInteractListener() {
        //刷新
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is cleared straight away instead of waiting for the reload to
                // finish.
                mSwipeRefreshLayout.setRefreshing(false);
                presenter.updateOtRequestDetail();
            }
        });

        //确认
        mAcknowledgeBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // showBsmAckedDetailUiAction, from OtOpsBsmAckView, closes this page.
                mOtOpsBsmAckPresenter.acknowledge();
            }
        });

        //发给楼宇部经理
        mSendToBuildingMgrBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mOtOpsCeSend2BuildingMgrPresenter.send2BuildingMgr();
            }
        });

        //发给首席工程师
        mSendToChiefEngineerBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // The id is read from the loaded bean, not from the arguments, so this relies on
                // presenter already holding an OtRequestBean.
                String otRequestId = presenter.getOtRequestBean().getOtRequestId();
                new OtBsmSend2CeActionEditorFragment
                        .Builder(OtRequestDetailFragment.this.getActivity(), otRequestId)
                        .display();
            }
        });

        //收费
        mChargeBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                String otRequestId = presenter.getOtRequestBean().getOtRequestId();
                new OtBuildingMgrChargeAcceptanceEditorFragment
                        .Builder(OtRequestDetailFragment.this.getActivity(), otRequestId)
                        .display();
            }
        });

        mRejectBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                String otRequestId = presenter.getOtRequestBean().getOtRequestId();
                new OtBsmRejectEditorFragment
                        .Builder(OtRequestDetailFragment.this.getActivity(), otRequestId)
                        .display();
            }
        });

        //刷新
        OnDebouncedClickListener onDebouncedClickListener = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.updateOtRequestDetail();
            }
        };

        mEmptyTv.setOnClickListener(onDebouncedClickListener);
        mFailTv.setOnClickListener(onDebouncedClickListener);

        //查看签名
        mIv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Any exception while reading the sign image or opening the preview is caught, and
                // the click then does nothing more.
                try {
                    String imageAbsolutePath = presenter
                            .getOtRequestBean()
                            .getSignImage();

                    ArrayList<String> images = new ArrayList<>();
                    images.add(imageAbsolutePath);
                    // The preview gets a one-item list and starts at index 0, the sign image.
                    ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), images, 0);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Child 0 is the content page. Each optional section follows one pattern: the presenter's flag
     * makes it VISIBLE or GONE, and its views are filled only when it is shown. For example, if
     * isShowAcceptance is false, mAcceptanceLl is hidden and initAcceptance is skipped, so its
     * text views are not updated.
     */
    @Override
    public void showOtRequestDetailUi() {
        mViewAnimator.setDisplayedChild(0);
        OtRequestBean otRequestBean = presenter.getOtRequestBean();
        //状态
        mStatusTv.setText(presenter.getRequestStateStr());
        //申请信息
        initApplicationDetails(otRequestBean);
        initApplicationDetails(otRequestBean);
        //操作
        boolean isShowAction = presenter.isShowAction();
        SysRes.setVisibleOrGone(mActionLl, isShowAction);
        if (isShowAction) {
            initAction(otRequestBean);
        }
        //验收
        boolean isShowAcceptance = presenter.isShowAcceptance();
        SysRes.setVisibleOrGone(mAcceptanceLl, isShowAcceptance);
        if (isShowAcceptance) {
            initAcceptance(otRequestBean);
        }
        //申请人签名
        boolean isShowSignature = presenter.isShowSignature();
        SysRes.setVisibleOrGone(mSignatureOfApplicantLl, isShowSignature);
        if (isShowSignature) {
            initSignature(otRequestBean);
        }
        //确认
        boolean showBtn_Acknowledge = presenter.isShowBtn_Acknowledge();
        // Buttons only change visibility here, because their click listeners were set once in
        // setOnInteractListener.
        SysRes.setVisibleOrGone(mAcknowledgeBtn, showBtn_Acknowledge);
        //拒绝
        boolean isShowBtn_BsmReject = presenter.isShowBtn_BsmReject();
        SysRes.setVisibleOrGone(mRejectBtn, isShowBtn_BsmReject);
        //拒绝原因
        boolean showReasonForRejection = presenter.isShowReasonForRejection();
        SysRes.setVisibleOrGone(mReasonForRejectionLl, showReasonForRejection);
        if (showReasonForRejection) {
            initReasonForRejection(otRequestBean);
        }
        //发给首席工程师
        boolean btn_SendToCe = presenter.isShowBtn_SendToCe();
        SysRes.setVisibleOrGone(mSendToChiefEngineerBtn, btn_SendToCe);
        //发给楼宇部经理
        boolean btn_SendToBuildingMgr = presenter.isShowBtn_SendToBuildingMgr();
        SysRes.setVisibleOrGone(mSendToBuildingMgrBtn, btn_SendToBuildingMgr);
        //收费
        boolean btn_Charge = presenter.isShowBtn_Charge();
        SysRes.setVisibleOrGone(mChargeBtn, btn_Charge);
    }

    private void initApplicationDetails(OtRequestBean otRequestBean) {
        mOtApplicationDetailLayout.initData(presenter);
    }

    private void initAction(OtRequestBean otRequestBean) {
        mOtApplicationActionLayout.initData(presenter);
    }

    /**
     * The total service hours text comes from the presenter, and the other four values come
     * straight from the bean.
     */
    private void initAcceptance(OtRequestBean otRequestBean) {
        mTotalServiceHourTv.setText(presenter.getActionTotalServiceHourStr());
        mTotalServiceArea.setText(otRequestBean.getTotalServiceAreaStr());
        mHourlyCharge.setText(otRequestBean.getHourlyCharge());
        mMinimumHourlyCharge.setText(otRequestBean.getMinimumHourlyChargeStr());
        mTotalOtAirCharge.setText(otRequestBean.getTotalOTAirCharge());
    }

    private void initSignature(OtRequestBean otRequestBean) {
        String signImage = otRequestBean.getSignImage();
        // This uses the same sign image string that the mIv click passes to the image preview.
        new ImageBuilder().display(mIv, signImage);
    }

    private void initReasonForRejection(OtRequestBean otRequestBean) {
        mReasonForRejectionTv.setText(otRequestBean.getRejectMessage());
    }

    @Override
    public void showLoadingOtRequestDetailUi() {
        // Indexes 0 to 3 must match the child order of mViewAnimator in
        // ot_request_fragment_detail: content, loading, empty, fail.
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyOtRequestDetailUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailOtRequestDetailUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showBsmAckedDetailUiAction() {
        // After an acknowledgement the page closes through the container view instead of
        // reloading.
        getContainerView().pageBack();
    }

    @Override
    public void showCheckedDetailUiAction() {
        // Reloading refreshes the status text, the sections and the button visibility from the
        // presenter's new data.
        presenter.updateOtRequestDetail();
    }

}
