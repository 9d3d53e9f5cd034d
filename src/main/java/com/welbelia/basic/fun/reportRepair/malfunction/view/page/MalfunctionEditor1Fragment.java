/*
 * Drives the first page of a malfunction report editor: a description limited to 500 counted
 * units, images, one voice clip, and spinners for type, category and material. The fragment and
 * MalfunctionEditorPresenter split the work. Whenever the text, images or voice file change,
 * saveArg pushes them to the presenter, and the presenter calls back into the
 * MalfunctionEditorView methods to restore saved input and fill the spinners. Views are bound in
 * onViewCreated before updateMalfunctionEditor is requested, and onDestroyView parks the scroll
 * offset in the arguments so showMalfunctionArgUiAction can restore it. Leaving with text or
 * images present asks for confirmation first.
 */
package com.welbelia.basic.fun.reportRepair.malfunction.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.basic.fun.reportRepair.malfuctionClass.model.bean.MalfunctionClassBean;
import com.welbelia.basic.fun.reportRepair.malfuctionClass.model.bean.MalfunctionTypeBean;
import com.welbelia.basic.fun.reportRepair.malfunction.model.MalfunctionServerInterface;
import com.welbelia.basic.fun.reportRepair.malfunction.presenter.MalfunctionEditorPresenter;
import com.welbelia.basic.fun.reportRepair.malfunction.view.base.MalfunctionActivity;
import com.welbelia.basic.fun.reportRepair.malfunction.view.base.MalfunctionBaseFragment;
import com.welbelia.basic.fun.reportRepair.malfunction.view.base.MalfunctionFragmentBuilder;
import com.welbelia.basic.fun.reportRepair.malfunction.view.inter.MalfunctionEditorView;
import com.welbelia.basic.fun.reportRepair.malfunction.view.widget.DeleteButton;
import com.welbelia.basic.fun.reportRepair.malfunction.view.widget.PlayButton;
import com.welbelia.basic.fun.reportRepair.malfunction.view.widget.RecordButton;
import com.welbelia.basic.fun.reportRepair.materialClass.model.bean.MaterialClassBean;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.adapter.SimpleArrayAdapter;
import com.welbelia.utils.adapter.ViewHolder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.welbelia.utils.widget.multiImageView.view.MultiImageLy;

import java.util.ArrayList;
import java.util.List;

public class MalfunctionEditor1Fragment extends MalfunctionBaseFragment<MalfunctionEditorView, MalfunctionEditorPresenter>
						implements MalfunctionEditorView {

	/**
	 * Simple class name, returned by the Builder as this page's tag.
	 */
	public static final String PAGE_TAG = MalfunctionEditor1Fragment.class.getSimpleName();

	/**
	 * These view fields are assigned by the ViewBinder; they are null before onViewCreated and
	 * after onDestroyView, so no callback may touch them outside that window.
	 */
	NestedScrollView mNestedScrollView;

	Spinner mReportingTypeSpinner;

	Spinner mReportingCategorySpinner;

	Spinner mMaterialSpinner;

	EditTextByBytes mContentEt;

	TextView mDescriptionTipsTv;

	MultiImageLy mMultiImageCv;

	RecordButton mRecordVoiceBtn;

	PlayButton mPlayVoiceBtn;

	DeleteButton mDeleteVoiceBtn;

	TextView mVoiceTipsTv;

	Button mNextBtn;

	/**
	 * Scroll offset is stored in the fragment's own arguments bundle, which outlives the view, so
	 * returning to this page can scroll back to where the user was.
	 */
	public static final String KEY_NestedScrollViewScrollY = "KEY_NestedScrollViewScrollY";

	@Override
	public MalfunctionEditorPresenter createPresenter() {
		return new MalfunctionEditorPresenter();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment system adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.repair_request_fragment_editor1, container, false);
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Runs at attach time, before any view exists, so work started here must not read the
		// bound view fields; initArgs has no body.
		dataAction();
	}

	/**
	 * Carries the malfunction id into the new fragment's arguments, and is Parcelable so the
	 * builder itself can travel inside a Bundle or Intent.
	 */
	public static class Builder extends MalfunctionFragmentBuilder<MalfunctionEditor1Fragment> implements Parcelable{

		public static final String ARG_MalfunctionId = "ARG_MalfunctionId";
		private String mMalfunctionId;

		/**
		 * Passing a null Parcel makes the protected constructor leave the id null, giving a
		 * builder for a report that has no id yet.
		 */
		public static Builder newAdditionInstance(){
			return new Builder((Parcel) null);
		}

		public Builder(Context context, String malfunctionId) {
			super(context);
			mMalfunctionId = malfunctionId;
		}


		@Override
		public MalfunctionEditor1Fragment create() {
			MalfunctionEditor1Fragment fragment = new MalfunctionEditor1Fragment();
			Bundle bundle = new Bundle();
			// A null id is stored as a null string under ARG_MalfunctionId, not omitted.
			bundle.putString(ARG_MalfunctionId,mMalfunctionId);
			fragment.setArguments(bundle);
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
			// Only the id is written; Builder(Parcel) reads it back in the same single step, so
			// fields added later must be written and read in matching order.
			dest.writeString(this.mMalfunctionId);
		}

		protected Builder(Parcel in) {
			this.mMalfunctionId = in == null ? null : in.readString();
		}

		/**
		 * Parcelable requires this static CREATOR so the framework can rebuild a Builder from a
		 * Parcel.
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

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		uiAction();
	}

	@Override
	public void onDestroyView() {
		// The scroll offset is saved before unbind runs, because unbind nulls mNestedScrollView;
		// the dialog is dismissed so it does not outlive the view it was shown over.
		getArguments().putInt(KEY_NestedScrollViewScrollY,mNestedScrollView.getScrollY());
		if (mExistDialog != null) {
			mExistDialog.dismiss();
			mExistDialog = null;
		}
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	void dataAction(){
		initArgs();
	}
	/**
	 * Order matters: views are bound, then initUI configures them, and only then may the presenter
	 * call back into the show methods that use them.
	 */
	void uiAction(){
		findViews(getView());
		initUI();
		presenter.updateMalfunctionEditor();
	}

	private void findViews(View v) {
		ButterKnife.bind(this, v);
	}

	private void initArgs(){
	}

	private void initUI() {
		initViews();
		setOnInteractListener();
	}

	private void initViews(){
		// The toolbar's history action jumps to the repair home screen; the debounced listener
		// drops rapid repeat taps.
		getToolBarView().showHistory(true)
				    .clickHistory(new OnDebouncedClickListener() {
					@Override
					public void onDebouncedClick(View v) {
						super.showMethodPathInLogCat();
						MalfunctionActivity.startRepairHome(MalfunctionEditor1Fragment.this.getActivity());
					}
				})
				.setTitle(R.string.repair_title);

		mContentEt.setMode2CalculateStringLength();
		// 500 is also hard-coded in the counter text in setOnInteractListener; both must change
		// together.
		mContentEt.setBytesLimit(500);
	}

	private void setOnInteractListener(){
		mNextBtn.setOnClickListener(new OnDebouncedClickListener() {
			@Override
			public void onDebouncedClick(View v) {
				super.showMethodPathInLogCat();
				
				// State is saved before the second page is shown so the presenter holds the latest
				// input; page two gets an empty id string.
				saveArg();

				new MalfunctionEditor2Fragment.Builder(MalfunctionEditor1Fragment.this.getActivity(), "").display();
			}
		});

		mMultiImageCv.setOnImageCntChangeListener(new MultiImageLy.onImageCntChangeListener() {
			@Override
			public void onImageCntChange(int cnt) {
				saveArg();
			}
		});

		// Counter text is the count over the limit, e.g. 12 counted units gives "12/500".
		mContentEt.setListener(new EditTextByBytes.Listener() {
			@Override
			public void onTextChange(int cnt) {


				String s = cnt + "/" + 500;
				mDescriptionTipsTv.setText(s);
			}
		});
		mContentEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every edit saves the page, then asks the presenter whether page one is valid and
				// enables or disables Next to match.
				saveArg();

				boolean upPageValid = presenter.isUpPageValid();
				mNextBtn.setEnabled(upPageValid);
			}
		});
	}
	private void saveArg(){
		String content = mContentEt.getText().toString();

		ArrayList<String> localBitmapPathList = mMultiImageCv.getLocalBitmapPathList();
		String fileName = mPlayVoiceBtn.getFileName();

		presenter.saveUpPage(content,localBitmapPathList,fileName);

	}

	@Override
	public void onPause() {
		super.onPause();
		// Recorder and player are released on pause so neither keeps running while the page is not
		// in front.
		mRecordVoiceBtn.releaseRecord();
		mPlayVoiceBtn.releasePlayer();
	}

	@Override
	public void showMalfunctionArgUiAction(MalfunctionServerInterface.UploadMalfunctionArg arg) {
		// The spinner and image widgets are set up here, after the presenter has its saved arg,
		// rather than in initViews.
		mMultiImageCv.initView(3, 10);
		mMultiImageCv.updateRv();

		mRecordVoiceBtn.setContext(getActivity());
		mRecordVoiceBtn.setBackgroundResource(R.drawable.contact_us_baoshi_ic_recording_default);
		mRecordVoiceBtn.setPlayFileListener(new RecordButton.SetPlayFile() {
			@Override
			public void onSetFile(String fileName) {
				mPlayVoiceBtn.setFileName(fileName);
			}
		});

		// arg是否已经有音频
		String localVoicePath = arg.getLocalVoicePath();
		// A clip saved earlier is handed to the play and delete buttons, and the record button and
		// its tips are hidden.
		if (localVoicePath != null) {
			mPlayVoiceBtn.setFileName(localVoicePath);
			mDeleteVoiceBtn.setFileName(localVoicePath);

			mRecordVoiceBtn.setVisibility(View.GONE);
			mVoiceTipsTv.setVisibility(View.GONE);
		}

		// Links the three voice buttons to each other and to the tips view so recording, playing
		// and deleting can update one another.
		mDeleteVoiceBtn.setPlayFile(mPlayVoiceBtn);
		mDeleteVoiceBtn.setRecordVisibility(mRecordVoiceBtn);
		mRecordVoiceBtn.setDeleteFile(mDeleteVoiceBtn);
		mRecordVoiceBtn.setView(mVoiceTipsTv);

		// getInt returns 0 when the key is missing, so the first display starts at the top.
		mNestedScrollView.scrollTo(0,getArguments().getInt(KEY_NestedScrollViewScrollY));
	}

	@Override
	public void closePage() {
		// The presenter's close request leaves the page directly, with no confirmation dialog.
		req2ConfirmExist();
	}

	@Override
	public boolean onBackPressed() {
		// The keyboard is hidden first; the description is trimmed, so text of only spaces counts
		// as empty.
		SysRes.showSoftInputOrNot(mContentEt,false);
		String description = getDescription();
		ArrayList<String> localBitmapPathList = mMultiImageCv.getLocalBitmapPathList();

		boolean isEmptyContent = TextUtils.isEmpty(description);

		// Only text and images are checked, so a page holding just a voice clip closes without
		// asking.
		if(isEmptyContent&&localBitmapPathList.size() == 0){
			return super.onBackPressed();
		}
		showDialog4Exist();
		// Returning true tells the caller the back press was handled while the dialog is up.
		return true;
	}

	private String getDescription(){
		return mContentEt.getText().toString().trim();
	}

	private AlertDialog mExistDialog;
	private void showDialog4Exist(){
		// Built once and reused; onDestroyView clears it, so a recreated view gets a fresh dialog.
		if(mExistDialog == null){
			mExistDialog = new AlertDialog.Builder(getContext())
					.setTitle(com.welbelia.basic.fun.R.string.utils_Quit_this_edit)
					.setPositiveButton(com.welbelia.basic.fun.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							req2ConfirmExist();
						}
					})
					.setNegativeButton(com.welbelia.basic.fun.R.string.util_text_cancel, null)
					.create();
		}
		mExistDialog.show();
	}

	private void req2ConfirmExist(){
		getContainerView().pageBack();
	}

	/**
	 * The selected-item, empty, loading and failure callbacks for lists have no effect on this
	 * page.
	 */
	@Override
	public void showSelectedMalfunctionTypeUiAction(MalfunctionTypeBean malfunctionTypeBean) {

	}

	@Override
	public void showEmptyMalfunctionTypeListUi() {

	}

	@Override
	public void showLoadingMalfunctionTypeListUi() {

	}

	@Override
	public void showFailMalfunctionTypeListUi() {

	}

	@Override
	public void showMalfunctionTypeListUi() {
		// Fills the type spinner from the presenter's current list; each row shows the bean's
		// name.
		List<MalfunctionTypeBean> malfunctionTypeBeanList = presenter.getMalfunctionTypeListPresenter()
				.getMalfunctionTypeBeanList();
		SimpleArrayAdapter<MalfunctionTypeBean> timeSpinnerPres = new SimpleArrayAdapter<MalfunctionTypeBean>(getActivity(), R.layout.repair_item_spinner) {
			@Override
			protected void convert(ViewHolder holder, MalfunctionTypeBean item, int position) {
				holder.setText(com.welbelia.fun.malfunction.impl.R.id.tv_repair_item_spinner, item.getName());
			}

			@Override
			public View getDropDownView(int position, View convertView, ViewGroup parent) {
				// The dropdown rows reuse getView, so the open list looks the same as the closed
				// spinner.
				return getView(position, convertView, parent);
			}
		};
		timeSpinnerPres.addAll(malfunctionTypeBeanList);
		mReportingTypeSpinner.setAdapter(timeSpinnerPres);
		mReportingTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// A spinner position is passed straight to the presenter, which relies on the
				// adapter keeping the presenter's list order.
				presenter.getMalfunctionTypeListPresenter()
						.selectMalfunctionType(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	@Override
	public void	showSelectedMalfunctionClassUiAction(MalfunctionClassBean malfunctionClassBean) {

	}

	@Override
	public void showMalfunctionClassListUi() {
		// Categories come from the presenter's currently selected type, so this is refilled after
		// a type is chosen.
		ArrayList<MalfunctionClassBean> malfunctionClassBeanList = presenter
				.getMalfunctionTypeListPresenter()
				.getSelectedMalfunctionClassList();
		SimpleArrayAdapter<MalfunctionClassBean> timeSpinnerPres = new SimpleArrayAdapter<MalfunctionClassBean>(getActivity(), R.layout.repair_item_spinner) {
			@Override
			protected void convert(ViewHolder holder, MalfunctionClassBean item, int position) {
				holder.setText(com.welbelia.fun.malfunction.impl.R.id.tv_repair_item_spinner, item.getName());
			}

			@Override
			public View getDropDownView(int position, View convertView, ViewGroup parent) {
				return getView(position, convertView, parent);
			}
		};
		timeSpinnerPres.addAll(malfunctionClassBeanList);
		mReportingCategorySpinner.setAdapter(timeSpinnerPres);
		mReportingCategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				presenter.getMalfunctionTypeListPresenter()
						.selectMalfunctionClass(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	@Override
	public void showSelectedMaterialClassUiAction(MaterialClassBean bean) {

	}

	@Override
	public void showEmptyMaterialClassListUi() {

	}

	@Override
	public void showLoadingMaterialClassListUi() {

	}

	@Override
	public void showFailMaterialClassListUi() {

	}

	@Override
	public void showMaterialClassListUi() {
		// Material classes come from a separate list presenter, with selections reported back to
		// it by position.
		List<MaterialClassBean> materialClassBeanList = presenter
				.getMaterialClassListPresenter()
				.getMaterialClassBeanList();
		SimpleArrayAdapter<MaterialClassBean> timeSpinnerPres = new SimpleArrayAdapter<MaterialClassBean>(getActivity(), R.layout.repair_item_spinner) {
			@Override
			protected void convert(ViewHolder holder, MaterialClassBean item, int position) {
				holder.setText(com.welbelia.fun.malfunction.impl.R.id.tv_repair_item_spinner, item.getName());
			}

			@Override
			public View getDropDownView(int position, View convertView, ViewGroup parent) {
				return getView(position, convertView, parent);
			}
		};
		timeSpinnerPres.addAll(materialClassBeanList);
		mMaterialSpinner.setAdapter(timeSpinnerPres);
		mMaterialSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				presenter.getMaterialClassListPresenter()
						.selectMaterialClass(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

}
