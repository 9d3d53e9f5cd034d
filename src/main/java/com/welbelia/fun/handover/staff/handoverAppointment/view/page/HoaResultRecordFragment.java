/*
 * Shows the result of a handover appointment: the date, time, unit address, owner name, telephone,
 * email and state, plus an evaluation button that stays hidden until a presenter asks for it. Two
 * presenters feed the page. The one made by createPresenter drives the state and evaluation parts.
 * A second HoaResultRecordInfoPresenter, built for each view, fills the record details through
 * setHoaRecordInfoUi. The nested Builder creates the page with an empty argument Bundle and names
 * it by PAGE_TAG.
 */
package com.welbelia.fun.handover.staff.handoverAppointment.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.welbelia.fun.handover.staff.R;
import com.welbelia.hkUtils.pc_hk.inter.UpdateUserInfoView;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.HoaResultRecordInfoPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.HoaResultRecordStatePresenter;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.base.HoaBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.base.HoaFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaResultRecordStateView;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaResultRecordView;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

/**
 * Implements three view interfaces so that both presenters and the user-info flow call back into
 * this same instance.
 */
public class HoaResultRecordFragment extends HoaBaseFragment<HoaResultRecordStateView, HoaResultRecordStatePresenter>
        implements HoaResultRecordStateView, HoaResultRecordView, UpdateUserInfoView {

    /**
     * The simple class name, which Builder.getPageTag returns so the base builder can identify
     * this page.
     */
    public static final String PAGE_TAG = HoaResultRecordFragment.class.getSimpleName();

    private TextView mHandoverTimeTv;
    private TextView mHandoverDateTv;
    private TextView mUnitAddTv;
    private TextView mOwnerNameTv;
    private TextView mTelTv;
    private TextView mEmailTv;
    private TextView mStateTv;
    private Button mEvaluateBtn;
    /**
     * Owned here, not by the base class: attached in onViewCreated and detached in onDestroyView,
     * so it lives exactly as long as one view.
     */
    private HoaResultRecordInfoPresenter mHoaResultRecordInfoPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.hoa_fragment_result_record, container, false);
    }

    @Override
    public HoaResultRecordStatePresenter createPresenter() {
        return new HoaResultRecordStatePresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs at attach time, before any view exists, so nothing reached from here may touch the
        // TextView fields.
        dataAction();
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }

    public void updateSpeUI1() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new instance is made on every onViewCreated, so a view rebuilt from the back stack
        // gets a fresh presenter.
        mHoaResultRecordInfoPresenter = new HoaResultRecordInfoPresenter();
        mHoaResultRecordInfoPresenter.attachView(this);
        // Must come before the two update calls, because their callbacks write into fields that
        // findViews fills; in the reverse order those fields could still be null.
        uiAction();
        presenter.updateDetailUI();
        mHoaResultRecordInfoPresenter.updateInfoUI();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the attachView call in onViewCreated for the presenter this view created.
        mHoaResultRecordInfoPresenter.detachView(false);
    }

    void uiAction() {
        // getView() is usable here only because uiAction is called from onViewCreated, after the
        // view has been returned.
        findViews(getView());
        initUI();
        // Hands the three included button rows to the base class, in the order documents,
        // occupation tips, acceptance tips.
        initDocumentsBtnLls(
                getView().findViewById(R.id.Handover_Docs_btn_hoa_include_btns),
                getView().findViewById(R.id.Occupation_Tips_btn_hoa_include_btns),
                getView().findViewById(R.id.Acceptance_Tips_btn_hoa_include_btns)
        );
    }

    private void findViews(View view) {
        mHandoverTimeTv = view.findViewById(R.id.Handover_Time_tv_hoa_fragment_result_record);
        mHandoverDateTv = view.findViewById(R.id.Handover_date_tv_hoa_fragment_result_record);
        mUnitAddTv = view.findViewById(R.id.Unit_Add_tv_hoa_fragment_result_record);
        mOwnerNameTv = view.findViewById(R.id.Owner_Name_tv_hoa_fragment_result_record);
        mTelTv = view.findViewById(R.id.Tel_tv_hoa_fragment_result_record);
        mEmailTv = view.findViewById(R.id.Email_tv_hoa_fragment_result_record);
        mStateTv = view.findViewById(R.id.State_tv_hoa_fragment_result_record);
        mEvaluateBtn = view.findViewById(R.id.EvaluateBtn_hoa_fragment_selection);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        mToolBarManager.setTitle(R.string.hkUtils_home_title_handover_appointment);
    }

    private void setOnInteractListener() {

    }

    @Override
    public void doAfterGetUserInfo(String info) {
        // Passes the user info string straight to the container view to be saved.
        getContainerView().toSaveUser(info);
    }

    @Override
    public void setHoaRecordInfoUi(String date, String time, String unitAddress, String ownerName, String tel, String email) {
        // The date arrives first and the time second, and each goes to its own view, so callers
        // must keep that argument order.
        mHandoverTimeTv.setText(time);
        mHandoverDateTv.setText(date);
        mUnitAddTv.setText(unitAddress);
        mOwnerNameTv.setText(ownerName);
        mTelTv.setText(tel);
        mEmailTv.setText(email);
    }

    @Override
    public void setHoaStateUi(String state) {
        mStateTv.setText(state);
    }

    @Override
    public void showHoaEvaluateUi() {
        // The button becomes visible only when a presenter calls this; each call sets a new click
        // listener in place of the last one.
        SysRes.setVisibleOrGone(mEvaluateBtn, true);

        mEvaluateBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Logs the click path before acting.
                super.showMethodPathInLogCat();

                // 返回上一页
                mFragmentManager.popBackStack();

                // 跳转到评价页
                HoaEvaluationFragment.Builder evaluationFragmentBuilder = new HoaEvaluationFragment.Builder(getActivity());
                // Runs after the back stack is popped, so the evaluation page takes the place of
                // this result page instead of stacking on top of it.
                evaluationFragmentBuilder.display();
            }
        });
    }

    @Override
    public void showEmptyUI() {

    }

    private void initArgs() {

    }

    private void reqDatas() {

    }

    /**
     * Parcelable so it can be passed around; it holds no fields, so the parcel constructor reads
     * nothing and writeToParcel writes nothing.
     */
    public static class Builder extends HoaFragmentBuilder<HoaResultRecordFragment>
            implements Parcelable {
        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        public Builder(Context context) {
            super(context);
        }

        public Builder() {
        }

        protected Builder(Parcel in) {
        }

        @Override
        public HoaResultRecordFragment create() {
            // Each call builds a new fragment and gives it an empty Bundle, so getArguments() is
            // never null on it.
            HoaResultRecordFragment commuFragment = new HoaResultRecordFragment();
            commuFragment.setArguments(new Bundle());
            return commuFragment;
        }

        /**
         * Rebuilds a Builder through the Parcel constructor, which matches the empty
         * writeToParcel.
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }

}
