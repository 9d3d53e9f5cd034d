/*
 * Hosts the page for entering a malfunction's check details: a remark field capped in bytes, and a
 * list of captioned picture items that can be added, edited, previewed and deleted.
 * createPresenter builds two presenters from the same malfunction id; the base class owns the
 * check presenter, while the Editor2 presenter and a role-permission presenter are attached in
 * uiAction and detached in onDestroyView. Presenters drive the screen through the view callbacks
 * below, and the adapter keeps no list of its own, reading every item and the count from the check
 * presenter's item-list presenter. The scroll offset is kept in the arguments bundle between view
 * recreations.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.page.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.malfunction.impl.R;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.fun.malfunction.malfunctionform.presenter.editor.MalfunctionEditor2Presenter;
import com.welbelia.fun.malfunction.malfunctionform.presenter.editor.MalfunctionEditorCheckPresenter;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionBaseFragment;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionFragmentBuilder;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.editor.MalItemListView;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.editor.MalfunctionEditor2View;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.editor.MalfunctionEditorCheckView;
import com.welbelia.fun.malfunction.state.presenter.RepairRolePermissionPresenter;
import com.welbelia.fun.malfunction.state.view.inter.RepairRolePermissionView;
import com.welbelia.fun.malfunction.state.view.page.MalfunctionStateListFragment;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.helper.PermissionHelper;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;

import rx.functions.Action1;

import rx_activity_result.Result;

public class MalfunctionEditorCheckFragment extends MalfunctionBaseFragment<MalfunctionEditorCheckView, MalfunctionEditorCheckPresenter>
		implements MalfunctionEditorCheckView, MalfunctionEditor2View, RepairRolePermissionView {

	/**
	 * Tag the Builder reports for this page, taken from the simple class name.
	 */
	public static final String PAGE_TAG = MalfunctionEditorCheckFragment.class.getSimpleName();
	/**
	 * Key under which the scroll offset is saved into this fragment's own arguments bundle, so it
	 * outlives the view but stays with the fragment instance.
	 */
	public static final String KEY_SCROLL_VIEW_Y = "key_scrollView_y";


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.malfunction_fragment_editor_check, container, false);
	}

	@Override
	public MalfunctionEditorCheckPresenter createPresenter() {
		// The id comes from the arguments that Builder.create filled in; both presenters receive
		// the same id, and only the Editor2 presenter also gets the staff role.
		String malfunctionId = getArguments().getString(Builder.ARG_MALFUNCTION_ID);
		mMalfunctionEditor2Presenter = new MalfunctionEditor2Presenter(getAppStaffRole(),malfunctionId);
		return new MalfunctionEditorCheckPresenter(malfunctionId);
	}

	@Override
	public boolean onBackPressed() {
		// Drops the presenter's in-progress editing state before the default back handling runs.
		presenter.clearEditingMalfunction();
		return super.onBackPressed();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Runs argument and data setup at attach time, before any view exists.
		dataAction();
	}

	void dataAction() {

		initArgs();

		reqDatas();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		uiAction();
	}

	/**
	 * Views are found and listeners wired before any presenter is asked to update, because those
	 * updates call back into methods that touch mTextContentEt, mNestedScrollView and the
	 * recycler.
	 */
	void uiAction() {
		findViews(getView());

		initUI();

		presenter.updateMalfunctionEditor();

		mMalfunctionEditor2Presenter.attachView(this);
		mMalfunctionEditor2Presenter.updateMalfunctionEditor();

		// A fresh permission presenter is made for each view and detached again in onDestroyView.
		mRepairRolePermissionPresenter = new RepairRolePermissionPresenter();
		mRepairRolePermissionPresenter.attachView(this);
	}

	private MalfunctionEditor2Presenter mMalfunctionEditor2Presenter;
	private RepairRolePermissionPresenter mRepairRolePermissionPresenter;
	//------------findViews------------start----------------

	private RecyclerView                       mRecyclerView;
	private LinearLayout                       mAddMalItemBtn;
	private EditTextByBytes                    mTextContentEt;
	TextView                           mContentCountTv;
	TextView                     mCheckBtn;
	private LayoutInflater                     mLayoutInflater;
	private NestedScrollView mNestedScrollView;
	private ViewAnimator                       mViewAnimator;


	private void findViews(View rootView) {
		mCheckBtn = (TextView) rootView.findViewById(R.id.checkBtn_malfunction_fragment_editor_check);
		mNestedScrollView = (NestedScrollView) rootView.findViewById(R.id.NestedScrollView_ful_fragment_add_record);
		mRecyclerView = (RecyclerView) rootView.findViewById(R.id.malItem_rv_malfunction_fragment_editor_check);
		mAddMalItemBtn = (LinearLayout) rootView.findViewById(R.id.add_picture_matter_btn_ful_fragment_add_record);
		mTextContentEt = (EditTextByBytes) rootView.findViewById(R.id.textContentEt_ful_fragment_add_record);
		mLayoutInflater = LayoutInflater.from(getActivity());
		mContentCountTv = (TextView) rootView.findViewById(R.id.contentCountTv_ful_fragment_add_record);
	}

	//------------findViews------------end----------------

	private void initUI() {
		initViews();
		setOnInteractListener();
	}

	private void initViews() {
		getToolBarManager().setTitle(R.string.malfunction_title_detail_of_checking);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
	}

	private void setOnInteractListener() {

		// Debounced, so rapid taps upload the check info only once.
		mCheckBtn.setOnClickListener(new OnDebouncedClickListener() {
			@Override
			public void onDebouncedClick(View view) {
				super.showMethodPathInLogCat();
				presenter.uploadCheckInfo();
			}
		});

		mAddMalItemBtn.setOnClickListener(new OnDebouncedClickListener() {
			@Override
			public void onDebouncedClick(View view) {
				super.showMethodPathInLogCat();
				// Asks for storage and camera together; RxPermissions emits true only when every
				// requested permission is granted. On denial or an error, the user sees a message
				// and is sent to this app's system settings page.
				RxPermissions.getInstance(getActivity())
						.request(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA)
						.subscribe(new Action1<Boolean>() {
							@Override
							public void call(Boolean granted) {
								if (granted) {
									presenter.getMalItemListPresenter().addPictureItem();
								} else {
									showInfo(getString(R.string.malfunction_grant_permissions));
									PermissionHelper.startInstalledAppDetailsActivity(getActivity());
								}
							}
						}, new Action1<Throwable>() {
							@Override
							public void call(Throwable throwable) {

								showInfo(getString(R.string.malfunction_grant_permissions));
								PermissionHelper.startInstalledAppDetailsActivity(getActivity());
								throwable.printStackTrace();
							}
						});
			}
		});

		// The limit is counted in bytes; the counter below shows half of it, so the visible
		// maximum is 500.
		mTextContentEt.setBytesLimit(1000);

		mTextContentEt.setListener(new EditTextByBytes.Listener() {
			@Override
			public void onTextChange(int length) {
				// Integer division of the byte length: for example, 37 bytes shows "18/500" and
				// 1000 bytes shows "500/500".
				String s = length / 2 + "/500";
				mContentCountTv.setText(s);
			}
		});

		mTextContentEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				// Every change sends the whole current text to the presenter, including the change
				// caused by showMalfunctionDetailUi setting the remark.
				presenter.changeContent(charSequence.toString());
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
	}


	private void go2MalfunctionList() {
		mRepairRolePermissionPresenter.doAfterGetCheckMalfunctionPermission(new Action1<Boolean>() {
			@Override
			public void call(Boolean aBoolean) {
				if (aBoolean) {
					new MalfunctionStateListFragment.Builder(getActivity(), getAppStaffRole())
							.backIfExistInstack().display();
				} else {
					showInfo(getString(R.string.malfunction_lack_permission));
				}
			}
		});
	}

	@Override
	public void onDestroyView() {
		// Hides the soft keyboard while the text field still exists.
		SysRes.showSoftInputOrNot(mTextContentEt, false);
		// Saves the scroll offset before the view goes away; showMalfunctionEditor1Ui reads it
		// back when a new view is shown.
		getArguments().putInt(KEY_SCROLL_VIEW_Y, mNestedScrollView.getScrollY());
		super.onDestroyView();
		mMalfunctionEditor2Presenter.detachView(true);
		mRepairRolePermissionPresenter.detachView(false);
	}


	@Override
	public void showEmptyMalfunctionDetailUi() {

	}

	@Override
	public void showLoadingMalfunctionDetailUi() {

	}

	@Override
	public void showFailMalfunctionDetailUi() {

	}

	@Override
	public void showMalfunctionDetailUi(MalfunctionBean malfunctionBean) {
		// Setting the text also fires the TextWatcher, so the presenter receives the loaded remark
		// as a content change.
		mTextContentEt.setText(malfunctionBean.getRemark());
	}

	@Override
	public void showMalfunctionEditor1Ui() {
		// Posted so the scroll runs after the view has been laid out; getInt gives 0 when nothing
		// was saved, so a first display starts at the top.
		mNestedScrollView.post(new Runnable() {
			@Override
			public void run() {
				mNestedScrollView.scrollTo(0, getArguments().getInt(KEY_SCROLL_VIEW_Y));
			}
		});
	}

	@Override
	public void showMalfunctionEditor2Ui() {

	}

	@Override
	public void showMalItemAdditionUi(boolean isShowOrNot) {
		SysRes.setVisibleOrGone(mAddMalItemBtn, isShowOrNot);
	}

	@Override
	public void showItemEditionUi(int itemIndex, MalfunctionBean.MalItemBean malItemBean) {
		showMalItemEditorPage(getActivity(), this, itemIndex, malItemBean)
				.subscribe(new Action1<Result<MalfunctionEditorCheckFragment>>() {
					@Override
					public void call(Result<MalfunctionEditorCheckFragment> malItemEditorFragmentResult) {
						// Anything but a non-null result with RESULT_OK, such as the user
						// cancelling, is ignored. A missing item index falls back to 0.
						if (malItemEditorFragmentResult != null && malItemEditorFragmentResult.resultCode() == Activity.RESULT_OK) {
							Intent data = malItemEditorFragmentResult.data();
							MalfunctionBean.MalItemBean  editedMalItemBean = (MalfunctionBean.MalItemBean) data.getSerializableExtra("EXTRA_MalItemBean");
							int itemIndex = data.getIntExtra("EXTRA_ItemIndex", 0);
							malItemEditorFragmentResult.targetUI().presenter.reSetMalItemDataAndView(itemIndex, editedMalItemBean);
						}
					}
				});
	}

	@Override
	public void updateMalItemListUi() {
		// A new adapter is also made when the recycler has none, which covers a recreated view
		// whose RecyclerView never had mItemListAdapter set on it.
		if (mRecyclerView.getAdapter() == null || mItemListAdapter == null) {
			mItemListAdapter = new ItemListAdapter();
			mRecyclerView.setAdapter(mItemListAdapter);

		} else {
			mItemListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void showPickMultiPictureUi(int pictureMaxCount, final MalItemListView.AddPictureListener addPictureListener) {
		ImageModule.getInstance().createMultiImagesPickerBuilder(getActivity(),
				new ImageModule.MultiPagerPicker() {
					@Override
					public void onImagePickSucc(final ArrayList<String> imgPathList) {
						// The picked paths reach the listener 500 ms later, through a Handler
						// bound to the looper of the thread that delivered the pick.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								addPictureListener.onImgPathReturn(imgPathList);
							}
						}, 500);
					}
				})
				.setSelectCount(pictureMaxCount)
				.startPick();
	}

	@Override
	public void showEditor2Page(String malfunctionId) {

	}
@Override
	public void showPictureEditUi(String picLocalPath) {

		new PictureEditorFragment.Builder(getActivity(), picLocalPath)
				.display();
	}

	@Override
	public void closePage() {
		getContainerView().pageBack();
	}


	@Override
	public void returnSuccAndClosePage() {
		// Sets RESULT_OK on the host activity before leaving the page, unlike closePage, which
		// only goes back.
		getActivity().setResult(Activity.RESULT_OK);
		getContainerView().pageBack();
	}


	private ItemListAdapter mItemListAdapter;

	/**
	 * Holds no data: the count and each item are read from the item-list presenter on every call,
	 * so updateMalItemListUi only has to notify.
	 */
	private class ItemListAdapter extends RecyclerView.Adapter {

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return PicturePieceViewHolder.newInstance(mLayoutInflater, parent);
		}

		@Override
		public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
			// When the presenter has no item at this position, the method returns early and the
			// recycled holder keeps its previous content and listeners.
			MalfunctionBean.MalItemBean malItem8position = presenter.getMalItemListPresenter().getMalItem8position(position);
			if (malItem8position == null) {
				return;
			}
			PicturePieceViewHolder viewHolder = (PicturePieceViewHolder) holder;
			viewHolder.mDeleteIv.setOnClickListener(new OnDebouncedClickListener() {
				@Override
				public void onDebouncedClick(View view) {
					super.showMethodPathInLogCat();
					// The position is read when the click happens, not captured at bind time, so
					// deletions and inserts made since binding don't target the wrong item.
					presenter.getMalItemListPresenter().deleteItem8Position(holder.getAdapterPosition());
				}
			});
			String contentStr = malItem8position.getContentStr();
			viewHolder.mContentTv.setText(contentStr);
			String localImageUrl = malItem8position.getLocalImageUrl();
			// Loads the local image with every cache disabled.
			new ImageBuilder()
					.disableAllCache()
					.display(viewHolder.mIv,localImageUrl);

			// Not debounced, unlike the other listeners; it previews a one-image list that starts
			// at index 0.
			View.OnClickListener previewClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					int adapterPosition = holder.getAdapterPosition();
					MalfunctionBean.MalItemBean malItemBean = presenter.getMalItemListPresenter().getMalItem8position(adapterPosition);
					if(malItemBean != null){
						ArrayList<String> list = new ArrayList<>();
						list.add(malItemBean.getLocalImageUrl());
						ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), list, 0);
					}
				}
			};
			viewHolder.mIv.setOnClickListener(previewClickListener);
			// Tapping anywhere else on the row asks the presenter to edit the item at its current
			// position; this can lead to showItemEditionUi.
			viewHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
				@Override
				public void onDebouncedClick(View view) {
					super.showMethodPathInLogCat();
					int adapterPosition = holder.getAdapterPosition();
					presenter.getMalItemListPresenter().editItem8position(adapterPosition);
				}
			});
		}

		@Override
		public int getItemCount() {
			return presenter.getMalItemListPresenter().getMalItemListSize();
		}
	}

	/**
	 * Caches the image, caption and delete views of one picture row.
	 */
	private static class PicturePieceViewHolder extends RecyclerView.ViewHolder {

		public ImageView mIv;
		public TextView  mContentTv;
		public ImageView mDeleteIv;

		public PicturePieceViewHolder(View itemView) {
			super(itemView);
			mIv = (ImageView) itemView.findViewById(R.id.Iv_malfunction_item_malitem_edit);
			mContentTv = (TextView) itemView.findViewById(R.id.contentTv_malfunction_item_malitem_edit);
			mDeleteIv = (ImageView) itemView.findViewById(R.id.deleteIv_malfunction_item_malitem_edit);
		}

		/**
		 * Inflates without attaching, because the RecyclerView adds the row itself.
		 */
		public static RecyclerView.ViewHolder newInstance(LayoutInflater layoutInflater, ViewGroup parent) {

			View itemView = layoutInflater.inflate(R.layout.malfunction_item_malitem_edit, parent, false);

			return new PicturePieceViewHolder(itemView);
		}
	}

	private void initArgs() {

	}

	private void reqDatas() {

	}


	/**
	 * Builds the fragment with the malfunction id in its arguments, and can itself be parcelled,
	 * carrying only that id.
	 */
	public static class Builder extends MalfunctionFragmentBuilder<MalfunctionEditorCheckFragment> implements Parcelable {

		public static final  String ARG_MALFUNCTION_ID = "ARG_MalItemBean";
		private String mMalfunctionId;

		public Builder(Context context, String malfunctionId) {
			super(context);
			mMalfunctionId = malfunctionId;

		}

		public static Builder newAdditionInstance(Context context) {
			// New records use a fixed id string in place of a server id.
			return new Builder(context,"LOCAL_Malfunction");
		}

		@Override
		public MalfunctionEditorCheckFragment create() {
			MalfunctionEditorCheckFragment f = new MalfunctionEditorCheckFragment();

			Bundle args = new Bundle();
			args.putString(ARG_MALFUNCTION_ID, mMalfunctionId);
			f.setArguments(args);

			return f;
		}

		@Override
		public String getPageTag() {
			return PAGE_TAG;
		}

		@Override
		public int describeContents() {
			// The parcel carries no file descriptors.
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.mMalfunctionId);
		}

		/**
		 * Restores just the id, which writeToParcel wrote as the only field.
		 */
		protected Builder(Parcel in) {
			this.mMalfunctionId = in.readString();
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
