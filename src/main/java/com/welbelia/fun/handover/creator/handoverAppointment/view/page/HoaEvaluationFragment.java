/*
 * Shows the evaluation page of a handover appointment. It displays the appointment's date, time
 * and unit address, plus either an editable score form or a read-only summary of a submitted
 * score; a ViewAnimator switches between the two. Two presenters feed it:
 * HoaResultRecordInfoPresenter fills the appointment details through setHoaRecordInfoUi, and the
 * inherited HoaEvaluationPresenter receives the user's input while showEvaluationUi and
 * showEvaluationSuccUi serve as its view callbacks. The info presenter is created and attached in
 * onViewCreated and detached in onDestroyView, so its callbacks can only reach existing views.
 * Each text edit re-checks validity to enable the toolbar submit button, and a submit click hands
 * the current text to the presenter.
 */
package com.welbelia.fun.handover.creator.handoverAppointment.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.HoaEvaluationPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.HoaResultRecordInfoPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.base.HoaBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.base.HoaFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaEvaluationView;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaResultRecordView;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import org.joda.time.DateTime;

public class HoaEvaluationFragment extends HoaBaseFragment<HoaEvaluationView, HoaEvaluationPresenter> implements HoaEvaluationView , HoaResultRecordView
{

	/**
	 * The class's simple name, returned by Builder.getPageTag to identify this page.
	 */
	public static final String PAGE_TAG = HoaEvaluationFragment.class.getSimpleName();

	/**
	 * 页面控件
	 */
	private TextView mHandoverDateTv;
	private TextView mUnitAddTv;
	private EditTextByBytes mScoreDetailsEt;
	private RadioGroup mScoreTypeRg;
	private TextView mHandoverTimeTv;
	private ViewAnimator mViewAnimator;
	private ImageView mScoretypeIv;
	private TextView mScoredetailTv;
	private TextView mScoreDetailCountTv;

	/**
	 * A second presenter alongside the inherited one; this fragment registers itself with it as
	 * its HoaResultRecordView.
	 */
	private HoaResultRecordInfoPresenter mHoaResultRecordInfoPresenter;

	@Override
	public View onCreateView( LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState )
	{
		View root = inflater.inflate( R.layout.hoa_creator_evaluation_fragment , container , false );
		return root;
	}

	@Override
	public HoaEvaluationPresenter createPresenter()
	{
		return new HoaEvaluationPresenter();
	}

	@Override
	public void onAttach( Activity activity )
	{
		super.onAttach( activity );
		// Runs in onAttach, before onCreateView, so nothing in dataAction may touch the page's
		// views; those are only looked up later in uiAction.
		dataAction();
	}

	void dataAction()
	{
		initArgs();
		reqDatas();
	}

	@Override
	public void onViewCreated( View view, @Nullable Bundle savedInstanceState )
	{
		super.onViewCreated( view, savedInstanceState );

		mHoaResultRecordInfoPresenter = new HoaResultRecordInfoPresenter();
		// Attached before uiAction, so the updateInfoUI call made there has a view to deliver to.
		mHoaResultRecordInfoPresenter.attachView( this );

		uiAction();
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		mHoaResultRecordInfoPresenter.detachView( false );
	}

	void uiAction()
	{
		// getView() returns the root from onCreateView, which exists here because onViewCreated
		// has just received it.
		findViews( getView() );
		initUI();
		initDocumentsBtnLls(
				(LinearLayout) getView().findViewById( R.id.Handover_Docs_btn_hoa_include_btns ) ,
				(LinearLayout) getView().findViewById( R.id.Occupation_Tips_btn_hoa_include_btns ) ,
				(LinearLayout) getView().findViewById( R.id.Acceptance_Tips_btn_hoa_include_btns ) );
		/** Here's the view info**/
		/** 下面两者绑定顺序别调乱**/
		mHoaResultRecordInfoPresenter.updateInfoUI();	/** Updating the info views (except the record_state) in this page**/
		presenter.updateEvaluationUi();

	}

	private void findViews( View view )
	{
		mHandoverTimeTv = view.findViewById( R.id.Handover_Time_tv_hoa_fragment_evaluation );
		mHandoverDateTv = view.findViewById( R.id.Handover_Date_tv_hoa_fragment_evaluation );
		mUnitAddTv = view.findViewById( R.id.Unit_Add_tv_hoa_fragment_evaluation );
		mScoreDetailsEt = view.findViewById( R.id.ScoreDetails_et_hoa_fragment_evaluation );
		mScoreTypeRg = view.findViewById( R.id.score_rg_hoa_fragment_evaluation );
		mViewAnimator = view.findViewById( R.id.ViewAnimator_hoa_fragment_evaluation );
		mScoretypeIv = view.findViewById( R.id.scoreType_iv_hoa_fragment_evaluation );
		mScoredetailTv = view.findViewById( R.id.scoreDetail_tv_hoa_fragment_evaluation );
		mScoreDetailCountTv = view.findViewById( R.id.ScoredetailCountTv_hoa_fragment_evaluation );//Show the word count
	}

	private void initUI()
	{
		initViews();
		setOnInteractListener();
	}

	/**
	 * 初始化控件
	 */
	private void initViews()
	{
		// Sets the title from a string resource and makes submit visible; whether submit is
		// enabled is left to the text watcher below.
		mToolBarManager.setTitle( R.string.hkUtils_home_title_handover_appointment )
				.showSubmitTv( true );
	}

	private void setOnInteractListener()
	{
		/**
		 * 评分详细内容改变时监听
		 */
		mScoreDetailsEt.addTextChangedListener( new TextWatcher()
		{
			@Override
			public void beforeTextChanged( CharSequence charSequence , int i , int i1 , int i2 )
			{
			}

			@Override
			public void onTextChanged( CharSequence charSequence , int i , int i1 , int i2 )
			{
				String scoreDetail = mScoreDetailsEt.getText().toString();
				// The presenter alone decides validity, and its answer goes straight to the
				// toolbar, so any keystroke can enable or disable submit.
				boolean validParams = presenter.isDataValid( scoreDetail );
				mToolBarManager.setSubmitEnable( validParams );
			}

			@Override
			public void afterTextChanged( Editable editable )
			{
			}
		} );

		/**
		 * 提交点击事件
		 */
		mToolBarManager.clickSubmitTv( new OnDebouncedClickListener()
		{

			@Override
			public void onDebouncedClick( View v )
			{
				super.showMethodPathInLogCat();
				String nowScoreDetail = mScoreDetailsEt.getText().toString();
				// The text is read at click time rather than taken from the last validity check,
				// so submitEvaluation gets what is on screen at that moment.
				presenter.submitEvaluation( nowScoreDetail );
			}

		} );
		/**
		 * 评价栏点击事件
		 */
		mScoreTypeRg.setOnCheckedChangeListener( new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged( RadioGroup group , int checkedId )
			{
				// Map the checked radio to a score type: ok -> 1, smile -> 2, otherwise 3
				int scoreType = HoaEvaluationPresenter.INT_SCORE_LAUGHTER;
				if ( checkedId == R.id.score_ok_hoa_fragment_evaluation )
				{
					scoreType = HoaEvaluationPresenter.INT_SCORE_OK;
				}
				else if ( checkedId == R.id.score_smile_hoa_fragment_evaluation )
				{
					scoreType = HoaEvaluationPresenter.INT_SCORE_SMILE;
				}
				// For example, if the group is cleared, checkedId is -1, neither radio matches and
				// score type 3 is sent.
				presenter.selectScoreType( scoreType );
			}
		} );
	}

	/**
	 * 以下函数监听presenter发出的各种状态，完成相应ui Action
	 **/
	@Override
	public void setHoaRecordInfoUi( String hoaDate, String hoaTime, String unitAddress, String recordName, String tel, String email )
	{
		// Only date, time and address are shown here; recordName, tel and email come with the
		// shared callback, but this page has no views for them.
		mHandoverDateTv.setText( hoaDate );
		mHandoverTimeTv.setText( hoaTime );
		mUnitAddTv.setText( unitAddress );
	}

	@Override
	public void showEmptyUI()
	{

	}

	public void showSelectUi( int scoreType ) {
	}






	/**** Current Score Type is WRONG or Evaluation is not reported   ****/
	@Override
	public void showEvaluationUi( int currentScoreType , String scoreDetail )
	{
		mToolBarManager.showSubmitTv( true );							/** Display Submit Button 显示提交按钮 **/
		// Child 1 is the editable panel; showEvaluationSuccUi switches to child 0 and fills the
		// read-only icon and detail views instead.
		mViewAnimator.setDisplayedChild( 1 );
		int currentRadioId = R.id.score_laughter_hoa_fragment_evaluation;
		// Score type 1 selects the ok radio and 2 the smile radio; any other value, for example 3,
		// keeps the laughter default.
		switch ( currentScoreType )
		{
			case HoaEvaluationPresenter.INT_SCORE_OK:
				currentRadioId = R.id.score_ok_hoa_fragment_evaluation;
				break;
			case HoaEvaluationPresenter.INT_SCORE_SMILE:
				currentRadioId = R.id.score_smile_hoa_fragment_evaluation;
				break;
		}
		// When this changes the checked radio, RadioGroup fires the change listener set in
		// setOnInteractListener, so a score type is sent back to the presenter.
		mScoreTypeRg.check( currentRadioId );
		mScoreDetailsEt.setMode2CalculateStringLength().setBytesLimit( 1000 );	/** Set UP the limit 设置文本框字数限制**/
		mScoreDetailsEt.setListener( new EditTextByBytes.Listener()
		{											/**字数监听**/
			@Override
			public void onTextChange( int nowBytes )
			{
				// For example, 250 counted bytes shows "250/1000"; the 1000 here is written
				// separately from setBytesLimit above, so both must change together.
				String changeDetailCountText = nowBytes + "/1000";
				mScoreDetailCountTv.setText( changeDetailCountText );
			}
		} );
		mScoreDetailsEt.setText( scoreDetail );						/** Set UP the content 设置输入内容**/
	}

	/**
	 * Call only when finished evaluation and finish.
	 * @param detailView The detail
	 */
	@Override
	public void showEvaluationSuccUi( boolean detailView , int selectScore , String scoreDetails , DateTime dateTime )
	{
		mToolBarManager.showSubmitTv( false );							/**Can't touch show**/
		mViewAnimator.setDisplayedChild( 0 );
		// The icon comes from the presenter's own choice among the three drawables, not from the
		// selectScore argument; detailView, selectScore and dateTime are not read here.
		int currentScoreIconId = presenter.getObj8ScoreType(
				R.drawable.handover_face_ic1  ,
				R.drawable.handover_face_ic2  ,
				R.drawable.handover_face_ic3 );
		mScoretypeIv.setImageResource( currentScoreIconId );
		mScoredetailTv.setText( scoreDetails );
	}

	@Override
	public boolean onBackPressed()
	{
		// After a successful evaluation the back stack is popped first. The call still falls
		// through to the base handler, whose return value decides whether the press counts as
		// consumed.
		if ( presenter.isEvaluateSucc() )
		{
			mFragmentManager.popBackStack();
		}
		return super.onBackPressed();
	}

	@Override
	public void closeAndOpenEvaluationSuccUi()
	{
		getActivity().finish();
		// getActivity() can still be passed on here after finish(), because finish() only
		// schedules the activity's destruction.
		getContainerView().showHoaSelection( getActivity() , this );
	}

	/**
	 * 初始化（服务器）请求数据
	 */
	private void reqDatas()
	{
	}

	/**
	 * 获取页面参数列表
	 */
	private void initArgs()
	{
	}

	/**
	 * Builder 构建器
	 */
	public static class Builder extends HoaFragmentBuilder<HoaEvaluationFragment>
	{

		public Builder( Context context )
		{
			super( context );
		}

		@Override
		public HoaEvaluationFragment create()
		{
			HoaEvaluationFragment fragment = new HoaEvaluationFragment();
			Bundle bundle = new Bundle();
			// An empty Bundle is set so getArguments() is non-null for the new page, even though
			// no arguments are passed.
			fragment.setArguments( bundle );
			return fragment;
		}

		@Override
		public String getPageTag()
		{
			return PAGE_TAG;
		}
	}

}
