/*
 * Fragment page for creating an equipment task record, wired to a creator presenter. Its Builder
 * packs the record id into the arguments bundle, and onViewCreated reads it back. onViewCreated
 * then builds and attaches the presenter, binds views, sets the toolbar title and asks the
 * presenter to fill the editor. onDestroyView unbinds the views and detaches the presenter, so
 * presenter callbacks belong between those two lifecycle points.
 */
package com.welbelia.fun.equipmentinspection.equipmenttaskrecord.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.model.EquipmentTaskRecordServerInterface;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.model.bean.ResultBean;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.presenter.EquipmentTaskRecordCreatorPresenter;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.view.base.EquipmentTaskRecordBaseFragment;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.view.base.EquipmentTaskRecordBaseFragmentBuilder;
import com.welbelia.fun.equipmentinspection.equipmenttaskrecord.view.inter.EquipmentTaskRecordCreatorView;

public class EquipmentTaskRecordCreatorFragment extends
		EquipmentTaskRecordBaseFragment implements EquipmentTaskRecordCreatorView {

	public static final String PAGE_TAG = EquipmentTaskRecordCreatorFragment.class
			.getSimpleName();

	private EquipmentTaskRecordCreatorPresenter mEquipmentTaskRecordCreatorPresenter;

	/**
	 * Runs the data setup as soon as the fragment joins its activity, before any view exists.
	 */
	@Override
	public void onAttach(Activity context) {
		super.onAttach(context);
		dataAction();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		return inflater.inflate(
				com.welbelia.greateagle.ontolo.staff.R.layout.equipmenttaskrecord_item_list, container,
				false);
	}

	/**
	 * getArguments() must be non-null here, which holds when the fragment came from
	 * Builder.create(). The presenter is attached before uiAction() and the editor update, so any
	 * callback it makes finds the views bound and the title set.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Bundle bundle = getArguments();
		String equipmentTaskRecordId = bundle.getString("ARG_EquipmentTaskRecordId");
		mEquipmentTaskRecordCreatorPresenter = new EquipmentTaskRecordCreatorPresenter(equipmentTaskRecordId);
		mEquipmentTaskRecordCreatorPresenter.attachView(this);
		uiAction();
		mEquipmentTaskRecordCreatorPresenter.updateEquipmentTaskRecordEditor();
	}

	/**
	 * Unbinds the ButterKnife views and then detaches the presenter created in onViewCreated.
	 * onViewCreated must have run first, or the presenter field is still null here.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
		mEquipmentTaskRecordCreatorPresenter.detachView(false);
	}

	void dataAction() {
		initArgs();
	}

	/**
	 * getView() returns the layout inflated in onCreateView, so this only works from onViewCreated
	 * onward.
	 */
	void uiAction() {
		findViews(getView());
		initUI();
	}

	private void findViews(View view) {
		ButterKnife.bind(this, view);
	}

	private void initUI() {
		initViews();
		setOnInteractListener();
	}

	private void initViews() {
		getToolBarManager().setTitle("New EquipmentTaskRecord");
	}

	private void initArgs() {
	}

	private void setOnInteractListener() {
	}

	@Override
	public void showEquipmentTaskRecordEditorUI(EquipmentTaskRecordServerInterface.UploadEquipmentTaskRecordArg request) {

	}

	@Override
	public void showUploadEditedEquipmentTaskRecordSuccUi(EquipmentTaskRecordServerInterface.UploadEquipmentTaskRecordArg request,
														  ResultBean result) {

	}

	@Override
	public void showUploadEditedEquipmentTaskRecordFailUi(EquipmentTaskRecordServerInterface.UploadEquipmentTaskRecordArg request) {

	}

	/**
	 * Builds fresh instances of this page. The only state it carries is the record id, which
	 * create() stores under the same key that onViewCreated reads.
	 */
	public static class Builder extends EquipmentTaskRecordBaseFragmentBuilder<EquipmentTaskRecordCreatorFragment> implements Parcelable {

		private String mEquipmentTaskRecordId;

		public Builder(Context context, String equipmentTaskRecordId) {
			super(context);
			mEquipmentTaskRecordId = equipmentTaskRecordId;
		}

		/**
		 * With a null argument this call resolves to the Parcel constructor, so the record id
		 * stays null and create() puts a null id into the arguments.
		 */
		public static Builder newAdditionInstance() {
			return new Builder(null);
		}

		@Override
		public EquipmentTaskRecordCreatorFragment create() {
			EquipmentTaskRecordCreatorFragment instance = new EquipmentTaskRecordCreatorFragment();
			Bundle bundle = new Bundle();
			bundle.putString("ARG_EquipmentTaskRecordId", mEquipmentTaskRecordId);
			instance.setArguments(bundle);
			return instance;
		}

		@Override
		public String getPageTag() {
			return PAGE_TAG;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * Nothing is written here, and the Parcel constructor reads nothing, so a builder rebuilt
		 * through CREATOR has a null record id.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {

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

		protected Builder(Parcel in) {
		}
	}
}
