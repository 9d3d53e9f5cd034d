/*
 * Shows the handover evaluation page: a header with the handover date, time and unit, plus either
 * an editable score form or the submitted result, switched by a ViewAnimator.
 * HoaEvaluationPresenter, created through createPresenter, owns the score, validation and
 * submission. HoaResultRecordInfoPresenter is created in onViewCreated and detached in
 * onDestroyView, and it fills the header. uiAction binds every view and wires the listeners before
 * either presenter is asked to update the UI, so the view callbacks below always find their fields
 * set.
 */
package com.welbelia.fun.handover.staff.handoverAppointment.view.page;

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

import com.welbelia.fun.handover.staff.R;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.HoaEvaluationPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.HoaResultRecordInfoPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.base.HoaBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.base.HoaFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaEvaluationView;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaResultRecordView;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import org.joda.time.DateTime;

/**
 * Serves as the view for two presenters at once, HoaEvaluationView for the score form and
 * HoaResultRecordView for the header, so one fragment takes callbacks from both.
 */
public class HoaEvaluationFragment extends HoaBaseFragment<HoaEvaluationView, HoaEvaluationPresenter> implements HoaEvaluationView
        , HoaResultRecordView {

    /**
     * Simple class name, returned by Builder.getPageTag to identify this page.
     */
    public static final String PAGE_TAG = HoaEvaluationFragment.class.getSimpleName();
    private ImageView mScoretypeIv;
    private TextView mHandoverTimeTv;
    private TextView mHandoverDateTv;
    private TextView mUnitAddTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hoa_fragment_evaluation, container, false);
        return view;
    }

    @Override
    public HoaEvaluationPresenter createPresenter() {
        return new HoaEvaluationPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    /**
     * Null until onViewCreated, so anything that uses it before the view exists would fail.
     */
    private HoaResultRecordInfoPresenter mHoaResultRecordInfoPresenter;

    /**
     * Runs from onAttach, before any view exists, so nothing it calls may touch the view fields.
     */
    void dataAction() {
        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new presenter is made for each view, matching the detach in onDestroyView, so a
        // recreated view never reuses a presenter tied to an old one.
        mHoaResultRecordInfoPresenter = new HoaResultRecordInfoPresenter();
        mHoaResultRecordInfoPresenter.attachView(this);
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mHoaResultRecordInfoPresenter.detachView(false);
    }

    /**
     * Order matters: findViews must run before initUI and the presenter updates, because the
     * listeners and the callbacks read the fields it sets.
     */
    void uiAction() {
        findViews(getView());
        initUI();
        // Passes the three included button rows for handover documents, occupation tips and
        // acceptance tips to the base class.
        initDocumentsBtnLls(
                ((LinearLayout) getView().findViewById(R.id.Handover_Docs_btn_hoa_include_btns)),
                ((LinearLayout) getView().findViewById(R.id.Occupation_Tips_btn_hoa_include_btns)),
                ((LinearLayout) getView().findViewById(R.id.Acceptance_Tips_btn_hoa_include_btns))
        );
        // The presenter updates come last, so the form, counter and toolbar state they set are not
        // overwritten by the setup above.
        mHoaResultRecordInfoPresenter.updateInfoUI();
        presenter.updateEvaluationUi();
    }

    private TextView mScoredetailTv;
    /**
     * Holds the free-text score details, capped by byte length rather than character count in
     * showEvaluationUi.
     */
    private EditTextByBytes mScoreDetailsEt;
    private TextView mScoreDetailCountTv;
    private RadioGroup mScoreTypeRg;
    /**
     * Child 0 shows the submitted result and child 1 shows the editable form.
     */
    private ViewAnimator mViewAnimator;

    private void findViews(View view) {
        mHandoverTimeTv = (TextView) view.findViewById(R.id.Handover_Time_tv_hoa_fragment_evaluation);
        mHandoverDateTv = (TextView) view.findViewById(R.id.Handover_Date_tv_hoa_fragment_evaluation);
        mUnitAddTv = (TextView) view.findViewById(R.id.Unit_Add_tv_hoa_fragment_evaluation);
        mScoreDetailsEt = (EditTextByBytes) view.findViewById(R.id.ScoreDetails_et_hoa_fragment_evaluation);
        mScoreTypeRg = (RadioGroup) view.findViewById(R.id.score_rg_hoa_fragment_evaluation);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.ViewAnimator_hoa_fragment_evaluation);
        mScoretypeIv = (ImageView) view.findViewById(R.id.scoreType_iv_hoa_fragment_evaluation);
        mScoredetailTv = (TextView) view.findViewById(R.id.scoreDetail_tv_hoa_fragment_evaluation);
        mScoreDetailCountTv = (TextView) view.findViewById(R.id.ScoredetailCountTv_hoa_fragment_evaluation);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // Shows the submit button from the start, but setSubmitEnable in the text watcher decides
        // whether it can be pressed.
        mToolBarManager.setTitle(R.string.hkUtils_home_title_handover_appointment).showSubmitTv(true);
    }

    private void setOnInteractListener() {
        mScoreDetailsEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole current text from the field, not just the changed part, so
                // validation always sees the full value after each edit.
                String scoreDetailStr = mScoreDetailsEt.getText().toString();
                boolean dataValid = presenter.isDataValid(scoreDetailStr);
                mToolBarManager.setSubmitEnable(dataValid);
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {

            }
        });
        // The debounced listener keeps a fast double tap from submitting the same evaluation
        // twice.
        mToolBarManager.clickSubmitTv(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                String scoreDetailStr = mScoreDetailsEt.getText().toString();
                presenter.submitEvaluation(scoreDetailStr);
            }
        });

        mScoreTypeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Map the checked id to a score type
                int curScoreType;
                if (checkedId == R.id.score_ok_hoa_fragment_evaluation) {
                    curScoreType = HoaEvaluationPresenter.INT_SCORE_OK;
                } else if (checkedId == R.id.score_smile_hoa_fragment_evaluation) {
                    curScoreType = HoaEvaluationPresenter.INT_SCORE_SMILE;
                } else {
                    curScoreType = HoaEvaluationPresenter.INT_SCORE_LAUGHTER;
                }
                presenter.selectScoreType(curScoreType);
            }
        });
    }

    @Override
    public void setHoaRecordInfoUi(String handover_Date, String handover_Time, String unit_Add
            , String meeting_Date, String meeting_Time, String meeting_Venue) {
        mHandoverDateTv.setText(handover_Date);
        mHandoverTimeTv.setText(handover_Time);
        mUnitAddTv.setText(unit_Add);
    }

    @Override
    public void showEvaluationUi(int score_type, String score_detail) {
        mToolBarManager.showSubmitTv(true);
        // Switches to the editable form, as opposed to the result page shown by
        // showEvaluationSuccUi.
        mViewAnimator.setDisplayedChild(1);
        int checkedId;
        // Maps the stored score type to its radio button, so 1 selects ok, 2 selects smile, and
        // any other value, including 0, selects laughter.
        switch (score_type) {
            case HoaEvaluationPresenter.INT_SCORE_OK:
                checkedId = R.id.score_ok_hoa_fragment_evaluation;
                break;
            case HoaEvaluationPresenter.INT_SCORE_SMILE:
                checkedId = R.id.score_smile_hoa_fragment_evaluation;
                break;
            default:
                checkedId = R.id.score_laughter_hoa_fragment_evaluation;
                break;
        }
        mScoreTypeRg.check(checkedId);
        // Counts length in bytes and caps it at 1000, the same limit shown by the counter below.
        mScoreDetailsEt.setMode2CalculateStringLength().setBytesLimit(1000);
        mScoreDetailsEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int bytes) {
                // Builds the counter text from the byte count, so 37 bytes shows as "37/1000".
                String countText = bytes + "/1000";
                mScoreDetailCountTv.setText(countText);
            }
        });
        mScoreDetailsEt.setText(score_detail);
    }


    public void showSelectUi(int score_type) {
    }


    @Override
    public void showEmptyUI() {
    }

    @Override
    public void showEvaluationSuccUi(boolean isHoaTransactionFinished, int score_type, String score_detail, DateTime evaluate_time) {
        // Hides submit so a finished evaluation cannot be sent again, then shows the result page.
        mToolBarManager.showSubmitTv(false);
        mViewAnimator.setDisplayedChild(0);
        // The presenter picks one of the three face icons by the stored score type, and the chosen
        // drawable id is shown.
        int iconId = presenter.getObj8ScoreType(R.drawable.handover_face_ic1, R.drawable.handover_face_ic2, R.drawable.handover_face_ic3);
        mScoretypeIv.setImageResource(iconId);
        mScoredetailTv.setText(score_detail);
    }

    @Override
    public boolean onBackPressed() {
        // Once the evaluation has succeeded, this page is also popped from the back stack before
        // the base class handles the key, and the base result is returned either way.
        if (presenter.isEvaluateSucc()) {
            mFragmentManager.popBackStack();
        }
        return super.onBackPressed();
    }

    @Override
    public void closeAndOpenEvaluationSuccUi() {
        // Finishes the host activity first, then asks the container view to show the appointment
        // selection, passing this fragment.
        getActivity().finish();
        getContainerView().showHoaSelection(getActivity(), this);
    }

    /**
     * Makes new evaluation pages for the shared builder flow and reports PAGE_TAG as their tag.
     */
    public static class Builder extends HoaFragmentBuilder<HoaEvaluationFragment> {

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        public Builder(Context context) {
            super(context);
        }

        @Override
        public HoaEvaluationFragment create() {
            HoaEvaluationFragment hoaEvaluationFragment = new HoaEvaluationFragment();
            // An empty argument Bundle is attached, so getArguments on a built fragment is never
            // null.
            hoaEvaluationFragment.setArguments(new Bundle());
            return hoaEvaluationFragment;
        }
    }

    private void initArgs() {
    }

    private void reqDatas() {
    }

}
