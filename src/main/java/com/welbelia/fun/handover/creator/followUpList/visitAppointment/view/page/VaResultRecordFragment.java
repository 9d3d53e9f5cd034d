/*
 * Shows the result record of a handover visit appointment: its date, time, unit address, owner
 * name, phone, email and state, plus an evaluate button that stays hidden until it is asked for.
 * Two presenters feed the page. The state presenter comes from the base class and fills the state
 * text and may reveal the button. A separate info presenter fills the detail fields. Both are
 * asked for data only in onViewCreated, after the widgets are found. The nested Builder creates
 * the fragment with an empty argument bundle and tags it with PAGE_TAG.
 */
package com.welbelia.fun.handover.creator.followUpList.visitAppointment.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbelia.hongkong.wheelock.capri.fun.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.presenter.VaResultRecordInfoPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.presenter.VaResultRecordStatePresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.base.VaBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.base.VaFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.inter.VaResultRecordStateView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.inter.VaResultRecordView;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

/**
 * 预约结果记录Fragment
 */

public class VaResultRecordFragment extends VaBaseFragment<VaResultRecordStateView,VaResultRecordStatePresenter> implements VaResultRecordStateView, VaResultRecordView {

    /**
     * Builder.getPageTag returns this simple class name as the page's tag.
     */
    public static final String PAGE_TAG = VaResultRecordFragment.class.getSimpleName();//标记该页面的唯一 TAG




    private TextView mHandoverTimeTv;
    private TextView mHandoverDateTv;
    private TextView mUnitAddTv;
    private TextView mOwnerNameTv;
    private TextView mTelTv;
    private TextView mEmailTv;
    private TextView mStateTv;
    private Button mEvaluateBtn;
    /**
     * Lives only as long as the view: it is created and attached in onViewCreated and detached in
     * onDestroyView.
     */
    private VaResultRecordInfoPresenter mVaResultRecordInfoPresenter;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fua_creator_result_record_fragment, container, false);
    }

    @Override
    public VaResultRecordStatePresenter createPresenter() {
        return new VaResultRecordStatePresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This runs on attach, before onCreateView, so nothing reached from dataAction may touch
        // the widget fields yet.
        dataAction();
    }

    /**
     * 数据状态初始化
     */
    void dataAction(){
        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh presenter is made each time the view is created, so a page rebuilt from the back
        // stack never reuses one that was already detached.
        mVaResultRecordInfoPresenter = new VaResultRecordInfoPresenter();
        mVaResultRecordInfoPresenter.attachView(this);
        // uiAction must come before the two update calls, because their callbacks set text on the
        // TextView fields that findViews assigns; reversing the order would leave those fields
        // null.
        uiAction();
        presenter.updateDetailUI();
        mVaResultRecordInfoPresenter.updateInfoUI();//更新预约的信息
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the attachView call in onViewCreated, so the info presenter no longer holds
        // this view once its widgets are destroyed.
        mVaResultRecordInfoPresenter.detachView(false);
    }

    /**
     * 界面初始化
     */
    void uiAction(){
        // getView() is non-null here because uiAction is only called from onViewCreated, after
        // onCreateView has returned the inflated layout.
        findViews(getView());
        initUI();
        initDocumentsBtnLls(
                (LinearLayout) getView().findViewById(R.id.Handover_Docs_btn_fua_include_btns),
                (LinearLayout) getView().findViewById(R.id.Occupation_Tips_btn_fua_include_btns),
                (LinearLayout) getView().findViewById(R.id.Acceptance_Tips_btn_fua_include_btns));
    }

    private void findViews(View contentView) {
        mHandoverTimeTv = (TextView) contentView.findViewById(R.id.Handover_Time_tv_fua_fragment_result_record);
        mHandoverDateTv = (TextView) contentView.findViewById(R.id.Handover_date_tv_fua_fragment_result_record);
        mUnitAddTv = (TextView) contentView.findViewById(R.id.Unit_Add_tv_fua_fragment_result_record);
        mOwnerNameTv = (TextView) contentView.findViewById(R.id.Owner_Name_tv_fua_fragment_result_record);
        mTelTv = (TextView) contentView.findViewById(R.id.Tel_tv_fua_fragment_result_record);
        mEmailTv = (TextView) contentView.findViewById(R.id.Email_tv_fua_fragment_result_record);
        mStateTv = (TextView) contentView.findViewById(R.id.State_tv_fua_fragment_result_record);
        mEvaluateBtn = (Button) contentView.findViewById(R.id.EvaluateBtn_fua_fragment_selection);
    }

    /**
     * 设置控件初始化,比如x监听之类的
     */
    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // mToolBarManager comes from the base class, and the title is set on every view creation.
        mToolBarManager.setTitle(R.string.hkUtils_home_title_handover_appointment);
    }

    private void reqDatas() {
    }

    /**
     * 交互关系初始化,比如对业务层的回调等
     */
    private void setOnInteractListener() {
    }

    @Override
    public void doAfterGetUserInfo(String userAccount) {
        // Passes the account straight to the container view's toSaveUser.
        getContainerView().toSaveUser(userAccount);
    }

    @Override
    public void showEmptyUI() {

    }

    @Override
    public void setVaRecordInfoUi(String handoverDate,String handoverTime, String unitAdd, String ownerName, String tel, String email) {
        mHandoverTimeTv.setText(handoverTime);
        mHandoverDateTv.setText(handoverDate);
        mUnitAddTv.setText(unitAdd);
        mOwnerNameTv.setText(ownerName);
        mTelTv.setText(tel);
        mEmailTv.setText(email);
    }

    @Override
    public void setVaStateUi(String stateVa) {
        mStateTv.setText(stateVa);
    }

    @Override
    public void showVaEvaluateUi() {
        // Passing true shows the button.
        SysRes.setVisibleOrGone(mEvaluateBtn,true);
        // A view holds one click listener, so calling this again replaces the earlier listener
        // instead of adding another.
        mEvaluateBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // The current back stack entry is popped before the evaluation page is shown
                // through its Builder with the host activity.
                mFragmentManager.popBackStack();
                new VaEvaluationFragment.Builder(getActivity()).display();
            }
        });
    }

    public void updateSpeUI1() {

    }

    private void initArgs() {

    }

    public static class Builder extends VaFragmentBuilder<VaResultRecordFragment> implements Parcelable {
        public Builder(Context context) {
            super(context);
        }


        public Builder() {
        }

        @Override
        public VaResultRecordFragment create() {
            VaResultRecordFragment fragment = new VaResultRecordFragment();
            // No arguments are put in the bundle, so the fragment reads nothing from getArguments.
            Bundle bundle = new Bundle();

            fragment.setArguments(bundle);

            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Reads nothing, matching writeToParcel, which writes nothing. A Builder restored from a
         * parcel carries no state and no context, and the two methods must stay in step if fields
         * are added.
         */
        protected Builder(Parcel in) {
        }

        @Override
        public int describeContents() {
            // Zero, since the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        /**
         * Android needs this static CREATOR to rebuild a Builder from a Parcel; it delegates to
         * the protected Parcel constructor.
         */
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
    }
}
