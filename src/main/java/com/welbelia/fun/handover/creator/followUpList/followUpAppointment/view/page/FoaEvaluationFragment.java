/*
 * Shows the evaluation step of a follow-up appointment. One screen is a form where the user picks
 * one of three score options and writes up to 1000 bytes of detail; the other is a read-only
 * result once an evaluation exists. A ViewAnimator switches between them: child 1 is the form and
 * child 0 the result. FoaEvaluationPresenter holds the score type and submits the text, while a
 * second presenter, FoaResultRecordInfoPresenter, supplies the handover date, time and unit
 * address. Both presenters are asked to fill the UI in onViewCreated, after the views are found
 * and the listeners are wired, and the second presenter is detached again in onDestroyView.
 */
package com.welbelia.fun.handover.creator.followUpList.followUpAppointment.view.page;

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
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter.FoaEvaluationPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter.FoaResultRecordInfoPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.base.FoaBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.base.FoaFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.FoaEvaluationView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.FoaResultRecordView;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import org.joda.time.DateTime;

public class FoaEvaluationFragment extends FoaBaseFragment<FoaEvaluationView, FoaEvaluationPresenter> implements FoaEvaluationView, FoaResultRecordView {
    /**
     * Simple class name, which Builder.getPageTag() returns.
     */
    public static final String PAGE_TAG = FoaEvaluationFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fua_creator_evaluation_fragment, container, false);
    }

    @Override
    public FoaEvaluationPresenter createPresenter() {
        return new FoaEvaluationPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The data step runs on attach, before onCreateView, so nothing reached from it may touch
        // views.
        dataAction();
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new record-info presenter is made for each created view. It is attached before
        // uiAction because uiAction immediately asks it to fill the record info.
        mFoaResultRecordInfoPresenter = new FoaResultRecordInfoPresenter();
        mFoaResultRecordInfoPresenter.attachView(FoaEvaluationFragment.this);

        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mFoaResultRecordInfoPresenter.detachView(false);
    }

    void uiAction() {
        // Views must be found before initUI, whose listeners use mScoreDetailsEt and mScoreTypeRg.
        // The two presenter update calls come last, so the views and watchers they rely on already
        // exist.
        findViews(getView());

        initUI();
        initDocumentsBtnLls(
                (LinearLayout) getView().findViewById(R.id.Handover_Docs_btn_fua_include_btns),
                (LinearLayout) getView().findViewById(R.id.Occupation_Tips_btn_fua_include_btns),
                (LinearLayout) getView().findViewById(R.id.Acceptance_Tips_btn_fua_include_btns)
        );

        mFoaResultRecordInfoPresenter.updateInfoUI();
        presenter.updateEvaluationUi();
    }

    private void findViews(View v) {
        mHandoverTimeTv = (TextView) v.findViewById(R.id.Handover_Time_tv_fua_fragment_evaluation);
        mHandoverDateTv = (TextView) v.findViewById(R.id.Handover_Date_tv_fua_fragment_evaluation);
        mUnitAddTv = (TextView) v.findViewById(R.id.Unit_Add_tv_fua_fragment_evaluation);
        mScoreDetailsEt = (EditTextByBytes) v.findViewById(R.id.ScoreDetails_et_fua_fragment_evaluation);
        mScoreTypeRg = (RadioGroup) v.findViewById(R.id.score_rg_fua_fragment_evaluation);
        mViewAnimator = (ViewAnimator) v.findViewById(R.id.ViewAnimator_fua_fragment_evaluation);
        mScoretypeIv = (ImageView) v.findViewById(R.id.scoreType_iv_fua_fragment_evaluation);
        mScoredetailTv = (TextView) v.findViewById(R.id.scoreDetail_tv_fua_fragment_evaluation);
        mScoreDetailCountTv = (TextView) v.findViewById(R.id.ScoredetailCountTv_fua_fragment_evaluation);

    }

    private void initUI() {
        initViews();

        setOnInteractListener();
    }

    @Override
    public void showEmptyUI() {

    }

    private void initViews() {
        // Submit is made visible here; whether it is enabled is left to the text watcher below.
        mToolBarManager
                .setTitle(R.string.hkUtils_home_title_handover_appointment)
                .showSubmitTv(true);
    }

    private void setOnInteractListener() {
        mScoreDetailsEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than only the changed slice and lets the presenter
                // judge it. This runs on every change, including text set from code, so submit's
                // enabled state always follows the current text.
                String scoreDetailStr = mScoreDetailsEt.getText().toString();
                boolean isDataValid = presenter.isDataValid(scoreDetailStr);
                mToolBarManager.setSubmitEnable(isDataValid);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mToolBarManager.clickSubmitTv(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Only the detail text is sent; the score type already reached the presenter
                // through selectScoreType.
                String scoreDetailStr = mScoreDetailsEt.getText().toString();
                presenter.submitEvaluation(scoreDetailStr);
            }
        });

        mScoreTypeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int itemId) {
                // Maps the checked id to a score type; anything else counts as 3
                int scoreType = FoaEvaluationPresenter.INT_SCORE_LAUGHTER;
                if (itemId == R.id.score_ok_fua_fragment_evaluation) {
                    scoreType = FoaEvaluationPresenter.INT_SCORE_OK;
                } else if (itemId == R.id.score_smile_fua_fragment_evaluation) {
                    scoreType = FoaEvaluationPresenter.INT_SCORE_SMILE;
                }

                // Only the mapped index reaches the presenter; the checked radio id itself is not
                // kept.
                presenter.selectScoreType(scoreType);
            }
        });
    }

    @Override
    public void setFoaRecordInfoUi(String handoverDate, String handoverTime, String unitAdd, String gtAgent, String bTime, String eTime) {
        // Only the date, time and unit address are displayed here.
        mHandoverDateTv.setText(handoverDate);
        mHandoverTimeTv.setText(handoverTime);
        mUnitAddTv.setText(unitAdd);
    }

    @Override
    public void showEvaluationUi(int scoreType, String scoreDetailStr) {
        mToolBarManager.showSubmitTv(true);
        // Child 1 is the editable form; showEvaluationSuccUi switches back to child 0.
        mViewAnimator.setDisplayedChild(1);

        // Defaults to the laughter option; type 1 checks ok and type 2 checks smile, so a stored
        // type of 2 restores the smile button. check() fires the group's change listener when the
        // selection changes, which passes an index back to the presenter.
        int tempResId = R.id.score_laughter_fua_fragment_evaluation;
        switch (scoreType) {
            case FoaEvaluationPresenter.INT_SCORE_OK:
                tempResId = R.id.score_ok_fua_fragment_evaluation;
                break;
            case FoaEvaluationPresenter.INT_SCORE_SMILE:
                tempResId = R.id.score_smile_fua_fragment_evaluation;
                break;
        }
        mScoreTypeRg.check(tempResId);

        mScoreDetailsEt.setMode2CalculateStringLength().setBytesLimit(1000);
        mScoreDetailsEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int currBytes) {
                // The counter shows the current count against the fixed limit; for example 250
                // counted units reads 250/1000.
                String textStr = currBytes + "/1000";
                mScoreDetailCountTv.setText(textStr);
            }
        });
        // setText runs after the watcher was added in setOnInteractListener, so preset text also
        // recomputes whether submit is enabled.
        mScoreDetailsEt.setText(scoreDetailStr);
    }

    public void showSelectUi(int scoreType) {

    }

    @Override
    public void showEvaluationSuccUi(boolean showAnimator, int scoreType, String scoreContent, DateTime submitCommentTime) {
        // Result mode: submit is hidden so nothing can be sent again, and child 0 shows the face
        // and the submitted text.
        mToolBarManager.showSubmitTv(false);
        mViewAnimator.setDisplayedChild(0);

        // The presenter picks one of the three drawables from its own stored score type, not from
        // the scoreType argument.
        int tempResId = presenter.getObj8ScoreType(R.drawable.handover_face_ic1, R.drawable.handover_face_ic2, R.drawable.handover_face_ic3);
        mScoretypeIv.setImageResource(tempResId);

        mScoredetailTv.setText(scoreContent);
    }

    @Override
    public void doAfterGetUserInfo(String foaUserInfoStr) {
        // Hands the user info string to the container view, which saves it.
        getContainerView().toSaveUser(foaUserInfoStr);
    }

    @Override
    public boolean onBackPressed() {
        // After a successful evaluation the fragment first pops the back stack, then still defers
        // to the base handler and returns its answer.
        if (presenter.isEvaluateSucc()) {
            mFragmentManager.popBackStack();
        }
        return super.onBackPressed();
    }

    @Override
    public void closeAndOpenEvaluationSuccUi() {
        // finish() only schedules the close, so getActivity() still returns the activity for the
        // call below. That call opens the selection page with an empty request date and a null
        // last argument.
        getActivity().finish();

        String reqDateStr = "";
        getContainerView().showFoaSelection(getActivity(), FoaEvaluationFragment.this, reqDateStr, null);
    }

    private void initArgs() {
    }

    private void reqDatas() {
    }

    /**
     * Creates the fragment with an empty arguments Bundle and reports PAGE_TAG as its page tag.
     */
    public static class Builder extends FoaFragmentBuilder<FoaEvaluationFragment> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public FoaEvaluationFragment create() {
            FoaEvaluationFragment fragment = new FoaEvaluationFragment();
            Bundle bundle = new Bundle();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }

    private ImageView mScoretypeIv;
    private TextView mScoredetailTv;
    private TextView mScoreDetailCountTv;
    private ViewAnimator mViewAnimator;
    private EditTextByBytes mScoreDetailsEt;
    private RadioGroup mScoreTypeRg;
    private TextView mUnitAddTv;
    private TextView mHandoverTimeTv;
    private TextView mHandoverDateTv;

    /**
     * Created in onViewCreated and detached in onDestroyView, so it is null until the first view
     * has been created.
     */
    private FoaResultRecordInfoPresenter mFoaResultRecordInfoPresenter;
}
