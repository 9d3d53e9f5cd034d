/*
 * Shows the result record of a handover appointment: date, time, unit address, owner name, phone
 * and email, plus a state text and an evaluate button. Two presenters fill it. The inherited
 * HoaResultRecordStatePresenter drives the state text and the button through this class's
 * HoaResultRecordStateView callbacks. A separately held HoaResultRecordInfoPresenter fills the
 * appointment details through setHoaRecordInfoUi. onViewCreated attaches the info presenter, looks
 * up the views, and then has the state presenter update before the info presenter; tapping
 * evaluate swaps this page for HoaEvaluationFragment.
 */
package com.welbelia.fun.handover.creator.handoverAppointment.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbelia.hongkong.wheelock.capri.fun.R;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.HoaResultRecordInfoPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.HoaResultRecordStatePresenter;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.base.HoaBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.base.HoaFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaResultRecordStateView;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaResultRecordView;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

public class HoaResultRecordFragment extends HoaBaseFragment<HoaResultRecordStateView, HoaResultRecordStatePresenter> implements HoaResultRecordStateView, HoaResultRecordView
{

	public static final String PAGE_TAG = HoaResultRecordFragment.class.getSimpleName();


	/**
	 * Fragment 页面
	 */
	private TextView mHandoverDateTv;
	private TextView mHandoverTimeTv;
	private TextView mUnitAddTv;
	private TextView mOwnerNameTv;
	private TextView mTelTv;
	private TextView mEmailTv;
	private TextView mStateTv;
	private Button mEvaluateBtn;

	/**
	 * Created in onViewCreated and detached in onDestroyView, so it is null until the first view
	 * has been created.
	 */
	private HoaResultRecordInfoPresenter mHoaResultRecordInfoPresenter;

	@Override
	public View onCreateView( LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState )
	{
		View root = inflater.inflate( R.layout.hoa_creator_result_record_fragment , container , false );
		return root;
	}

	@Override
	public HoaResultRecordStatePresenter createPresenter()
	{
		return new HoaResultRecordStatePresenter();
	}

	@Override
	public void onAttach( Activity activity )
	{
		super.onAttach( activity );
		// Called from onAttach, before the view is inflated, so it cannot rely on the fields that
		// findViews sets.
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
		// Attached before updateInfoUI is called below, so that update has this fragment as its
		// target view.
		mHoaResultRecordInfoPresenter.attachView( this );

		// Must run before both updates, because findViews fills the fields that setHoaRecordInfoUi
		// and setHoaStateUi write to.
		uiAction();
		/** Here's the result_state view **/

		presenter.updateDetailUI();	/** Updating the result_state views in this page**/

		/** Here's the info view **/
		mHoaResultRecordInfoPresenter.updateInfoUI();


	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		mHoaResultRecordInfoPresenter.detachView( false );
	}

	void uiAction()
	{
		findViews( getView() );
		initUI();
		initDocumentsBtnLls(
				(LinearLayout) getView().findViewById( R.id.Handover_Docs_btn_hoa_include_btns ) ,
				(LinearLayout) getView().findViewById( R.id.Occupation_Tips_btn_hoa_include_btns ) ,
				(LinearLayout) getView().findViewById( R.id.Acceptance_Tips_btn_hoa_include_btns ) );
	}

	private void findViews( View view )
	{
		mHandoverTimeTv = view.findViewById( R.id.Handover_Time_tv_hoa_fragment_result_record );
		mHandoverDateTv = view.findViewById( R.id.Handover_date_tv_hoa_fragment_result_record );
		mUnitAddTv = view.findViewById( R.id.Unit_Add_tv_hoa_fragment_result_record );
		mOwnerNameTv = view.findViewById( R.id.Owner_Name_tv_hoa_fragment_result_record );
		mTelTv = view.findViewById( R.id.Tel_tv_hoa_fragment_result_record );
		mEmailTv = view.findViewById( R.id.Email_tv_hoa_fragment_result_record );
		mStateTv = view.findViewById( R.id.State_tv_hoa_fragment_result_record );
		mEvaluateBtn = view.findViewById( R.id.EvaluateBtn_hoa_fragment_selection );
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
		// Only the title is set here; submit and save keep whatever state the toolbar manager
		// already has.
		mToolBarManager.setTitle( R.string.hkUtils_home_title_handover_appointment );
	}

	/**
	 * 以下函数监听presenter发出的各种状态，完成相应ui Action
	 **/
	@Override
	public void setHoaRecordInfoUi( String hoaDate, String hoaTime, String unitAddress, String recordName, String tel, String email  )
	{
		// Unlike the evaluation page, this page shows all six values from the shared info
		// callback.
		mHandoverTimeTv.setText( hoaTime );
		mHandoverDateTv.setText( hoaDate );
		mUnitAddTv.setText( unitAddress );
		mOwnerNameTv.setText( recordName );
		mTelTv.setText( tel );
		mEmailTv.setText( email );

	}

	@Override
	public void setHoaStateUi( String state )
	{
		mStateTv.setText( state );
	}

	/***** Show Evaluate Button *******/
	@Override
	public void showHoaEvaluateUi()
	{
		// The button is revealed and its listener set only when the state presenter calls this
		// method; otherwise the button keeps whatever visibility the layout gives it.
		SysRes.setVisibleOrGone(mEvaluateBtn, true);
		mEvaluateBtn.setOnClickListener( new OnDebouncedClickListener()
		{
			@Override
			public void onDebouncedClick( View v )
			{
				super.showMethodPathInLogCat();
				/** Move to Evaluation when clicking the Evaluate Button**/
				mFragmentManager.popBackStack();
				// getActivity() serves as the builder's Context; it is non-null here because a
				// click on this fragment's own view happens while the fragment is attached.
				HoaEvaluationFragment.Builder builder = new HoaEvaluationFragment.Builder(getActivity());
				builder.display();
			}
		});
	}


	/**
	 * 获取页面参数列表
	 */
	private void initArgs()
	{
	}


	/**
	 * 初始化（服务器）请求数据
	 */
	private void reqDatas()
	{
	}

	/**
	 * 监听事件
	 */
	private void setOnInteractListener()
	{
	}

	@Override
	public void showEmptyUI()
	{
	}

	public void updateSpeUI1()
	{
	}

	/**
	 * Builder 构建器
	 */
	public static class Builder extends HoaFragmentBuilder<HoaResultRecordFragment> implements Parcelable
	{

		public Builder( Context context )
		{
			super( context );
		}

		/**
		 * Calls the base builder's no-argument constructor, so no Context is passed, unlike the
		 * constructor above.
		 */
		public Builder(){}

		@Override
		public HoaResultRecordFragment create()
		{
			HoaResultRecordFragment fragment = new HoaResultRecordFragment();
			Bundle bundle = new Bundle();
			// An empty Bundle keeps getArguments() non-null for the new fragment.
			fragment.setArguments( bundle );
			return fragment;
		}

		@Override
		public String getPageTag()
		{
			return PAGE_TAG;
		}


		@Override
		public int describeContents()
		{
			return 0;
		}

		/**
		 * Nothing is written here and the Parcel constructor reads nothing, so a parcelled Builder
		 * carries no state across the round trip.
		 */
		@Override
		public void writeToParcel( Parcel dest, int flags )
		{

		}

		protected Builder( Parcel in )
		{
		}

		/**
		 * Required by the Parcelable contract. createFromParcel builds through the empty Parcel
		 * constructor, and newArray only allocates a typed array of the requested size.
		 */
		public static final Creator<Builder> CREATOR = new Creator<Builder>() {
			@Override
			public Builder createFromParcel( Parcel in )
			{
				return new Builder( in );
			}

			@Override
			public Builder[] newArray( int size )
			{
				return new Builder[size];
			}
		};
	}

}
