/*
 * Shows the result record of a handover follow-up appointment: date, time, unit address, owner
 * name, phone, email, a state text and an evaluate button that appears only on request. Two
 * presenters feed it: the state presenter returned by createPresenter, and an info presenter that
 * the fragment creates and attaches itself in onViewCreated and detaches in onDestroyView. Once
 * the views are looked up, the fragment asks both presenters to update, and they call back
 * setFoaStateUi, setFoaRecordInfoUi and showFoaEvaluateUi. The nested Builder makes the fragment
 * with an empty argument bundle and supplies its page tag.
 */
package com.welbelia.fun.handover.creator.followUpList.followUpAppointment.view.page;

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
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter.FoaResultRecordInfoPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter.FoaResultRecordStatePresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.base.FoaBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.base.FoaFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.FoaResultRecordStateView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.FoaResultRecordView;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

public class FoaResultRecordFragment extends FoaBaseFragment<FoaResultRecordStateView, FoaResultRecordStatePresenter> implements FoaResultRecordStateView, FoaResultRecordView {
    /**
     * The simple class name, returned by Builder.getPageTag as this page's tag.
     */
    public static final String PAGE_TAG = FoaResultRecordFragment.class.getSimpleName();
    /**
     * Lives only from onViewCreated to onDestroyView, so a re-created view gets a new instance.
     */
    private FoaResultRecordInfoPresenter mFoaResultRecordInfoPresenter;
    private TextView mHandoverTimeTv;
    private TextView mHandoverDateTv;
    private TextView mUnitAddTv;
    private TextView mOwnerNameTv;
    private TextView mTelTv;
    private TextView mEmailTv;
    private TextView mStateTv;
    private Button mEvaluateBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment framework adds the
        // returned view itself.
        View view = inflater.inflate(R.layout.fua_creator_result_record_fragment, container, false);
        return view;
    }

    @Override
    public FoaResultRecordStatePresenter createPresenter() {
        return new FoaResultRecordStatePresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before any view exists, so nothing reached from dataAction may touch the view
        // fields.
        dataAction();
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFoaResultRecordInfoPresenter = new FoaResultRecordInfoPresenter();
        mFoaResultRecordInfoPresenter.attachView(this);
        // Must come before the two update calls, because the presenters' callbacks write into the
        // TextViews that findViews assigns here; reversing the order would leave those fields
        // null.
        uiAction();
        presenter.updateDetailUI();
        mFoaResultRecordInfoPresenter.updateInfoUI();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the attach in onViewCreated, so the info presenter stops holding this
        // fragment once its view is gone.
        mFoaResultRecordInfoPresenter.detachView(false);
    }

    void uiAction() {
        // getView is non-null here only because uiAction is called from onViewCreated, after
        // onCreateView has returned the layout.
        findViews(getView());
        initUI();
        // All three LinearLayouts are looked up in this fragment's own inflated layout.
        initDocumentsBtnLls(
                (LinearLayout) getView().findViewById(R.id.Handover_Docs_btn_fua_include_btns),
                (LinearLayout) getView().findViewById(R.id.Occupation_Tips_btn_fua_include_btns),
                (LinearLayout) getView().findViewById(R.id.Acceptance_Tips_btn_fua_include_btns)
        );
    }

    private void findViews(View view) {
        mHandoverTimeTv = (TextView) view.findViewById(R.id.Handover_Time_tv_fua_fragment_result_record);
        mHandoverDateTv = (TextView) view.findViewById(R.id.Handover_date_tv_fua_fragment_result_record);
        mUnitAddTv = (TextView) view.findViewById(R.id.Unit_Add_tv_fua_fragment_result_record);
        mOwnerNameTv = (TextView) view.findViewById(R.id.Owner_Name_tv_fua_fragment_result_record);
        mTelTv = (TextView) view.findViewById(R.id.Tel_tv_fua_fragment_result_record);
        mEmailTv = (TextView) view.findViewById(R.id.Email_tv_fua_fragment_result_record);
        mStateTv = (TextView) view.findViewById(R.id.State_tv_fua_fragment_result_record);
        mEvaluateBtn = (Button) view.findViewById(R.id.EvaluateBtn_fua_fragment_selection);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        mToolBarManager.setTitle(R.string.hkUtils_home_title_handover_appointment);
    }

    @Override
    public void doAfterGetUserInfo(String userInfo) {
        // Hands the user info string on to the container view to be saved.
        getContainerView().toSaveUser(userInfo);
    }

    @Override
    public void setFoaRecordInfoUi(String handoverDate, String handoverTime, String unitAdd, String ownerName, String tel, String email) {
        mHandoverTimeTv.setText(handoverTime);
        mHandoverDateTv.setText(handoverDate);
        mUnitAddTv.setText(unitAdd);
        mOwnerNameTv.setText(ownerName);
        mTelTv.setText(tel);
        mEmailTv.setText(email);
    }

    @Override
    public void setFoaStateUi(String state) {
        mStateTv.setText(state);
    }

    @Override
    public void showFoaEvaluateUi() {
        // The button stays hidden until the presenter calls this method, and its click listener is
        // attached only here.
        SysRes.setVisibleOrGone(mEvaluateBtn, true);
        mEvaluateBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // The debounced listener ignores repeated taps in quick succession, so a double
                // tap does not pop the stack twice.
                super.showMethodPathInLogCat();
                //pop this fragment
                mFragmentManager.popBackStack();
                //go to evaluation fragment {FoaEvaluationFragment}
                new FoaEvaluationFragment.Builder(getActivity()).display();
            }
        });
    }

    private void initArgs() {
    }

    private void reqDatas() {
    }

    private void setOnInteractListener() {
    }

    @Override
    public void showEmptyUI() {

    }

    public void updateSpeUI1() {

    }

    /**
     * Parcelable with no state: writeToParcel writes nothing and the Parcel constructor reads
     * nothing, so a restored Builder is equivalent to a new one built without a context.
     */
    public static class Builder extends FoaFragmentBuilder<FoaResultRecordFragment> implements Parcelable {
        public Builder(Context context) {
            super(context);
        }

        public Builder() {
        }

        @Override
        public FoaResultRecordFragment create() {
            FoaResultRecordFragment fragment = new FoaResultRecordFragment();
            // The bundle stays empty; the fragment reads no arguments and gets its data through
            // the presenters instead.
            Bundle bundle = new Bundle();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return FoaResultRecordFragment.PAGE_TAG;
        }

        @Override
        public int describeContents() {
            // Returns 0 because the parcel carries no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        protected Builder(Parcel in) {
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
    }
}
