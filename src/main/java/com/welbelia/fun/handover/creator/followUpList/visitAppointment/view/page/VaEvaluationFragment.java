/*
 * Fragment page where a user rates a handover visit with one of three face scores plus a
 * byte-limited written detail, then submits it through VaEvaluationPresenter. A ViewAnimator
 * switches between the editable form (child 1) and the submitted result (child 0), chosen by
 * whether showEvaluationUi or showEvaluationSuccUi is called. A second presenter,
 * VaResultRecordInfoPresenter, serves setVaRecordInfoUi, which fills the handover date, time and
 * unit address. Views are bound in onViewCreated, listeners are attached, and only then are both
 * presenters asked to update the UI. The record presenter is detached again in onDestroyView.
 */
package com.welbelia.fun.handover.creator.followUpList.visitAppointment.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.hongkong.wheelock.capri.fun.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.presenter.VaEvaluationPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.presenter.VaResultRecordInfoPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.base.VaBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.base.VaFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.inter.VaEvaluationView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.view.inter.VaResultRecordView;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import org.joda.time.DateTime;

public class VaEvaluationFragment extends VaBaseFragment<VaEvaluationView, VaEvaluationPresenter> implements VaEvaluationView
, VaResultRecordView

{
    /**
     * Simple class name, returned by Builder.getPageTag() as this page's tag.
     */
    public static final String PAGE_TAG = VaEvaluationFragment.class.getSimpleName();

    /*Components*/
    private ViewAnimator mViewAnimator;

    private TextView mHandoverTimeTv;
    private TextView mHandoverDateTv;
    private TextView mUnitAddTv;

    private EditTextByBytes mScoreDetailsEt;
    private RadioGroup mScoreTypeRg;

    private ImageView mScoretypeIv;
    private TextView mScoredetailTv;

    private TextView mScoreDetailCountTv;

    private VaResultRecordInfoPresenter mVaResultRecordInfoPresenter;

    public VaEvaluationFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fua_creator_evaluation_fragment, container, false);
    }

    @Override
    public VaEvaluationPresenter createPresenter() {
        return new VaEvaluationPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction(){
        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created and attached each time the view is created, and detached in onDestroyView, so
        // its lifetime follows the fragment's view rather than the fragment.
        mVaResultRecordInfoPresenter = new VaResultRecordInfoPresenter();
        mVaResultRecordInfoPresenter.attachView(this);
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mVaResultRecordInfoPresenter.detachView(false);
    }

    /**
     * Order matters: findViews must run first because initUI and the listeners read the fields it
     * sets. The two presenter updates come last, so any view callback they trigger finds every
     * view bound and listened to.
     */
    void uiAction(){
        findViews(getView());
        initUI();

        initDocumentsBtnLls(
                (LinearLayout) getView().findViewById(R.id.Handover_Docs_btn_fua_include_btns),
                (LinearLayout) getView().findViewById(R.id.Occupation_Tips_btn_fua_include_btns),
                (LinearLayout) getView().findViewById(R.id.Acceptance_Tips_btn_fua_include_btns)
        );
        mVaResultRecordInfoPresenter.updateInfoUI();
        presenter.updateEvaluationUi();

    }

    private void findViews(View view) {
        {
            mHandoverTimeTv = (TextView) view.findViewById(R.id.Handover_Time_tv_fua_fragment_evaluation);
            mHandoverDateTv = (TextView) view.findViewById(R.id.Handover_Date_tv_fua_fragment_evaluation);
            mUnitAddTv = (TextView) view.findViewById(R.id.Unit_Add_tv_fua_fragment_evaluation);

            // b. After Success
            mViewAnimator = (ViewAnimator) view.findViewById(R.id.ViewAnimator_fua_fragment_evaluation);
            mScoretypeIv = (ImageView) view.findViewById(R.id.scoreType_iv_fua_fragment_evaluation);
            mScoredetailTv = (TextView) view.findViewById(R.id.scoreDetail_tv_fua_fragment_evaluation);

            // c. Before Success
            mScoreDetailsEt = (EditTextByBytes) view.findViewById(R.id.ScoreDetails_et_fua_fragment_evaluation);
            mScoreTypeRg = (RadioGroup) view.findViewById(R.id.score_rg_fua_fragment_evaluation);
            mScoreDetailCountTv = (TextView) view.findViewById(R.id.ScoredetailCountTv_fua_fragment_evaluation);
        }
    }

    /***********************************************/
    private void initArgs() {

    }

    private void reqDatas(){

    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        {
            // Submit is made visible here. Whether it can be clicked is set separately, by
            // setSubmitEnable in the text watcher.
            mToolBarManager.setTitle(R.string.hkUtils_home_title_handover_appointment)
            .showSubmitTv(true);
        }
    }

    private void setOnInteractListener() {
        {
            {   // c. Before Success
                mScoreDetailsEt.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                        // The presenter rechecks validity on every text change, and the submit
                        // button is enabled or disabled to match, so the button follows the
                        // current content of the detail field.
                        String scoreDetail = mScoreDetailsEt.getText().toString();
                        boolean isDataValid = presenter.isDataValid(scoreDetail);

                        mToolBarManager.setSubmitEnable(isDataValid);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                // The detail is read from the field at the moment of the click and passed to the
                // presenter, which does the submitting.
                mToolBarManager.clickSubmitTv(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();

                        String scoreDetail = mScoreDetailsEt.getText().toString();
                        presenter.submitEvaluation(scoreDetail);
                    }
                });
                // Each change of the checked face becomes a score from 1 to 3, defaulting to 3,
                // which is passed to the presenter.
                mScoreTypeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        int score = VaEvaluationPresenter.INT_SCORE_LAUGHTER;  // 3. default score
                        if (checkedId == R.id.score_ok_fua_fragment_evaluation){
                            score = VaEvaluationPresenter.INT_SCORE_OK;
                        }else if (checkedId == R.id.score_smile_fua_fragment_evaluation){
                            score = VaEvaluationPresenter.INT_SCORE_SMILE;
                        }

                        presenter.selectScoreType(score);
                    }
                });
            }
        }
    }

    @Override
    public void setVaRecordInfoUi(String date, String time, String unitSettingAdd, String unitSettingRoad, String unitSettingDistrict, String unitSettingName) {
        mHandoverDateTv.setText(date);
        mHandoverTimeTv.setText(time);
        mUnitAddTv.setText(unitSettingAdd);
    }

    @Override
    public void showEvaluationUi(int score, String detail) {
        // c. Before Success
        mToolBarManager.showSubmitTv(true);
        // Child 1 holds the editable "Before Success" form; child 0 holds the submitted result.
        mViewAnimator.setDisplayedChild(1);

        // 2. Score Type
        int scoreResId = R.id.score_laughter_fua_fragment_evaluation;

        // Scores map to radio buttons as 1 ok, 2 smile, 3 laughter, and any other value keeps the
        // laughter default. For example, score 2 checks the smile button and score 0 checks
        // laughter.
        switch (score){
            case VaEvaluationPresenter.INT_SCORE_OK: scoreResId = R.id.score_ok_fua_fragment_evaluation; break;
            case VaEvaluationPresenter.INT_SCORE_SMILE: scoreResId = R.id.score_smile_fua_fragment_evaluation; break;
            case VaEvaluationPresenter.INT_SCORE_LAUGHTER: scoreResId = R.id.score_laughter_fua_fragment_evaluation; break;
        }

        // If this changes the selection, the RadioGroup listener set in setOnInteractListener
        // fires and reports a score back through selectScoreType.
        mScoreTypeRg.check(scoreResId);

        //  3. Score Detail
        final int MAX_MODE_2_LIMIT_SCORE_DETAIL_BPYTES = 1000;
        // The EditTextByBytes counting mode set here limits the detail field to 1000. The counter
        // below shows the running count against that limit.
        mScoreDetailsEt.setMode2CalculateStringLength().setBytesLimit(MAX_MODE_2_LIMIT_SCORE_DETAIL_BPYTES);

        mScoreDetailsEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int bytesInputCount) {

                // For example, a count of 250 gives the label "250/1000".
                String bytesDesc = bytesInputCount + "/" + MAX_MODE_2_LIMIT_SCORE_DETAIL_BPYTES;
                mScoreDetailCountTv.setText(bytesDesc);
            }
        });

        // Setting the text also triggers the TextWatcher, so the submit button's enabled state is
        // recomputed for the restored detail.
        mScoreDetailsEt.setText(detail);
    }

    @Override
    public void showEvaluationSuccUi(boolean isFromBackStack, int score, String detail, DateTime submitTime) {
        // b. After Success
        mToolBarManager.showSubmitTv(false);
        // Child 0 shows the stored result, a face image and the read-only detail text, with submit
        // hidden.
        mViewAnimator.setDisplayedChild(0);

        // 2. Score Type
        int scoreDrawable = presenter.getObj8ScoreType(R.drawable.handover_face_ic1,
                R.drawable.handover_face_ic2, R.drawable.handover_face_ic3);
        // getObj8ScoreType receives the three face drawables in the order ic1, ic2, ic3 and
        // returns the one to display.
        mScoretypeIv.setImageResource(scoreDrawable);

        // 3. Score Detail
        mScoredetailTv.setText(detail);
    }

    @Override
    public void showEmptyUI() {

    }

    @Override
    public void doAfterGetUserInfo(String userInfo) {
        // The user info string is passed on to the container page, which saves it.
        getContainerView().toSaveUser(userInfo);
    }

    @Override
    public boolean onBackPressed() {
        // After a successful evaluation, the top back-stack entry is popped before the usual back
        // handling runs.
        if (presenter.isEvaluateSucc()){
            mFragmentManager.popBackStack();
        }

        return super.onBackPressed();
    }

    public void showSelectUi(int timeTab) {

    }

    @Override
    public void closeAndOpenEvaluationSuccUi() {
        getActivity().finish();
        getContainerView().showVaSelection(getActivity(), this, "", null);
    }

    /***********************************************/
    public static class Builder extends VaFragmentBuilder<VaEvaluationFragment>{
        public Builder(Context context) {
            super(context);
        }

        @Override
        public VaEvaluationFragment create() {
            // Each build returns a new fragment with an empty argument Bundle attached.
            VaEvaluationFragment fragment = new VaEvaluationFragment();
            fragment.setArguments(new Bundle());
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }
    /*************************************************/
}
