/*
 * Shows one pre-handover item for editing and sends the edited item back when the user confirms.
 * The item comes only from the PrehandoverItemBean that Builder.create puts in the arguments, and
 * every method re-reads it from there. The screen can show a picture, and it holds the content
 * text, a position-class spinner, a work-tray single-choice dialog and an issue multi-choice
 * dialog. createPresenter builds the main presenter and three side presenters. onViewCreated then
 * finds the views and attaches the side presenters, so createPresenter must have run first or
 * those calls hit null fields. The toolbar confirm button checks the selections and calls
 * updateMatter. The success callback sets RESULT_OK and pages back.
 */
package com.welbelia.handoverv2.creator.defectceator.prehandoverItem;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.fun.handoverv2.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.presenter.PrehandoverItemDetailPresenter;
import com.welbelia.fun.handoverv2.creator.prehandoveritem.view.inter.PrehandoverItemDetailView;
import com.welbelia.fun.handoverv2.defect.presenter.PreDefectSubmitMatterRemarkOperatorPresenter;
import com.welbelia.fun.handoverv2.defect.view.inter.PreDefectSubmitMatterRemarkOperatorView;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.PrehandoverTagBean;
import com.welbelia.fun.handoverv2.prehandoverMatter.presenter.PrehandoverClassTagListPresenter;
import com.welbelia.fun.handoverv2.prehandoverMatter.view.base.PrehandoverBaseFragment;
import com.welbelia.fun.handoverv2.prehandoverMatter.view.base.PrehandoverFragmentBuilder;
import com.welbelia.fun.handoverv2.prehandoverMatter.view.inter.PrehandoverClassTagListView;
import com.welbelia.fun.handoverv2.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.fun.handoverv2.workTrayIssue.workIssue.presenter.WorkIssueListPresenter;
import com.welbelia.fun.handoverv2.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.fun.handoverv2.workTrayIssue.workTray.presenter.WorkTrayListPresenter;
import com.welbelia.fun.handoverv2.workTrayIssue.workTray.view.inter.WorkTrayListView;
import com.welbelia.handoverv2.creator.R;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.adapter.SimpleArrayAdapter;
import com.welbelia.utils.adapter.ViewHolder;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class Prehandover
	extends
		PrehandoverBaseFragment<PrehandoverItemDetailView, PrehandoverItemDetailPresenter<PrehandoverItemDetailView>>
	implements PrehandoverItemDetailView, PrehandoverClassTagListView, PreDefectSubmitMatterRemarkOperatorView ,
		WorkTrayListView
		{

	public static final String ARG_ITEM_INDEX = "argItemIndex";
	/**
	 * Argument key for the serialized PrehandoverItemBean. Builder.create writes it, and every
	 * read of item data in this fragment goes through getArguments() with this key.
	 */
	public static final String ARG_PrehandoverItem = "ARG_PrehandoverItem";
	/**
	 * Returned by Builder.getPageTag; it is the simple class name "Prehandover".
	 */
	public static final String PAGE_TAG = Prehandover.class.getSimpleName();

	/**
	 * Supplies the position-class tag list and the tag selected by spinner position. The confirm
	 * handler reads the selected tag's malfunction class id from it.
	 */
	private PrehandoverClassTagListPresenter mPrehandoverClassTagListPresenter;
	
	/**
	 * Sends the edited item through updateMatter. Its success callback,
	 * showUpdateMatterRemarkSuccUi, is what closes the page.
	 */
	private PreDefectSubmitMatterRemarkOperatorPresenter mPreDefectSubmitMatterRemarkOperatorPresenter;
	
	private LayoutInflater mLayoutInflater;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated without attaching it to the container, as a fragment must. The
		// fields are still assigned by hand in findViews.
		View view = inflater.inflate(R.layout.handoverv2_creator_fragment_item_detail_v2, container, false);
		ButterKnife.bind(this, view);

		return view;
	}

	@Override
	public PrehandoverItemDetailPresenter<PrehandoverItemDetailView> createPresenter() {
		mPrehandoverClassTagListPresenter = new PrehandoverClassTagListPresenter();
		
		// There is no null check here, so the ARG_PrehandoverItem argument must already be set, as
		// Builder.create does.
		PrehandoverItemBean bean = (PrehandoverItemBean) getArguments().getSerializable(ARG_PrehandoverItem);

		String malfunctionImageId = bean.getMalfunctionImageId();
		
		mPreDefectSubmitMatterRemarkOperatorPresenter = new PreDefectSubmitMatterRemarkOperatorPresenter();
		// getMalfunctionClassId comes from the base fragment. The second argument is passed as the
		// literal "0".
		mWorkTrayListPresenter = new WorkTrayListPresenter(getMalfunctionClassId(), "0");
		
		return new PrehandoverItemDetailPresenter<>(malfunctionImageId, 0);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Runs at attach time, before any view exists, so nothing reached from dataAction may
		// touch the view fields.
		dataAction();
	}

	void dataAction() {
		initArgs();
		reqDatas();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Views are found and filled before any presenter is attached. A presenter callback such
		// as showPrehandoverClassTagListUi4PositionClass dereferences mPositionSp, which would
		// still be null if this ran later.
		uiAction();

		mPrehandoverClassTagListPresenter.attachView(this);
		// The result comes back through the PrehandoverClassTagListView callbacks, which fill the
		// position spinner.
		mPrehandoverClassTagListPresenter.updatePrehandoverClassTagList4Position();

		mPreDefectSubmitMatterRemarkOperatorPresenter.attachView(this);

		mWorkTrayListPresenter.attachView(this);

		PrehandoverItemBean bean = (PrehandoverItemBean) getArguments().getSerializable(ARG_PrehandoverItem);
		// With no bean the views are already set up, but the work tray list is never requested.
		if (bean == null) {
			return;
		}
		String workTrayMalfunctionClassId = bean.getWorkTrayMalfunctionClassId();

		String issueMalfunctionClassIdList = bean.getIssueMalfunctionClassIdList();
		// Loads trays using the bean's issue class id list string. The result arrives through the
		// WorkTrayListView callbacks.
		mWorkTrayListPresenter.updateWorkTrayList(false, issueMalfunctionClassIdList, false);

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases the ButterKnife binding made in onCreateView.
		ButterKnife.unbind(this);

		mPrehandoverClassTagListPresenter.detachView(false);
		
		mPreDefectSubmitMatterRemarkOperatorPresenter.detachView(false);

		mWorkTrayListPresenter.detachView(false);
	}

	/**
	 * Assigned only in findViews, so these fields are non-null only from uiAction until the view
	 * is destroyed.
	 */
	Spinner mPositionSp;
	TextView mWorkTrayTv;
	TextView mWorkIssueTv;
	ImageView mPicIv;
	EditTextByBytes mContentTv;
	TextView mEmptyTv;
	TextView mFailTv;
	ViewAnimator mViewAnimator;

	LinearLayout mWorkTrayLl;
	
	LinearLayout mWorkIssueLl;
	
	TextView mSumTv;

	/**
	 * findViews must run before initUI and showPictureItemUi, because both dereference the fields
	 * it assigns.
	 */
	void uiAction() {
		findViews(getView());
		initUI();
		showPictureItemUi();

	}

	private void findViews(View view) {
		mPositionSp = (Spinner) view.findViewById(R.id.positionSp_prehandover_creator_fragment_item_detail_v2);
		mPicIv = (ImageView) view.findViewById(R.id.picIv_prehandover_creator_fragment_item_detail_v2);
		mContentTv = (EditTextByBytes) view.findViewById(R.id.contentTv_prehandover_creator_fragment_item_detail_v2);
		mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_prehandover_creator_fragment_item_detail_v2);
		mFailTv = (TextView) view.findViewById(R.id.failTv_prehandover_creator_fragment_item_detail_v2);
		mViewAnimator = (ViewAnimator) view.findViewById(R.id.ViewAnimator_prehandover_creator_fragment_item_detail_v2);

		mWorkTrayLl = (LinearLayout) view.findViewById(R.id.WorkTrayLl_prehandover_creator_fragment_item_detail_v2);

		mWorkIssueLl = (LinearLayout) view.findViewById(R.id.WorkIssueLl_prehandover_creator_fragment_item_detail_v2);
		
		mWorkTrayTv = (TextView) view.findViewById(R.id.WorkTrayTv_prehandover_creator_fragment_item_detail_v2);

		mSumTv = (TextView) view.findViewById(R.id.TextSumTv_prehandover_creator_defect_layout_long_lead_item);

		mWorkIssueTv = (TextView) view.findViewById(R.id.WorkIssueTv_prehandover_creator_fragment_item_detail_v2);

		
	}

	private void initUI() {
		initViews();
		setOnInteractListener();
	}

	private void initViews() {
		// Enables and shows the toolbar confirm button; its click handler is attached in
		// setOnInteractListener.
		getToolBarManager().setTitle(R.string.handover_title_Item_Details).setConfirmEnable(true)
				.showConfirmTv(true);

				mLayoutInflater = LayoutInflater.from(getActivity());

				mContentTv.setMode2CalculateStringLength();
				
				// Declared final so the anonymous listener below can capture it. The same value is
				// both the limit and the denominator of the counter.
				final int limitLength = 500;
				mContentTv.setBytesLimit(limitLength);
				// Shows the count handed to onTextChange against the limit; for example, a count
				// of 12 displays "12/500".
				mContentTv.setListener(new EditTextByBytes.Listener() {
		
					@Override
					public void onTextChange(int bytesLength) {
						String sumStr = bytesLength + "/" + limitLength;
						mSumTv.setText(sumStr);
					}
				});
	}

	private void setOnInteractListener() {
		// The confirm handler checks its inputs in order. With no tray selected, or with an empty
		// or null issue list, it shows a message and returns without submitting anything.
		getToolBarManager().clickConfirmTv(new OnDebouncedClickListener() {

			@Override
			public void onDebouncedClick(View v) {
				super.showMethodPathInLogCat();

				PrehandoverItemBean bean = (PrehandoverItemBean) getArguments().getSerializable(ARG_PrehandoverItem);

				String malfunctionImageId = bean.getMalfunctionImageId();

				// Surrounding whitespace is trimmed before the text is sent.
				String contentStr = mContentTv.getText().toString().trim();
				// Reads the tag selected by spinner position; its malfunction class id is sent as
				// the item's class.
				PrehandoverTagBean selectedPrehandoverTagBean = mPrehandoverClassTagListPresenter.getSelectedPrehandoverTagBean8Position();
				String malfunctionClassId = selectedPrehandoverTagBean.getMalfunctionClassId();

				WorkTrayBean selectedWorkTrayBean = mWorkTrayListPresenter.getSelectedWorkTrayBean();
				if (selectedWorkTrayBean == null) {
					showInfo(R.string.batch2_Please_select_work_tray);
					return;
				}

				ArrayList<WorkTrayBean> selectedMultiWorkIssueBeen = mWorkTrayListPresenter.getSelectedMultiWorkIssueBeen();
				if (selectedMultiWorkIssueBeen == null || selectedMultiWorkIssueBeen.size() == 0) {
					showInfo(R.string.batch2_Please_select_issue);
					return;
				}

				// The selected issue beans are joined into one string by
				// WorkTrayBean.getItemListString, and that string is what updateMatter receives.
				String issueMeasurementIdList = WorkTrayBean.getItemListString(getActivity() , selectedMultiWorkIssueBeen);

				String workTrayMeasurementId = selectedWorkTrayBean.getWorkTrayId();
				// Sends image id, class id, text, tray id and issue id string together. Success
				// lands in showUpdateMatterRemarkSuccUi.
				mPreDefectSubmitMatterRemarkOperatorPresenter.updateMatter(malfunctionImageId, malfunctionClassId, contentStr, workTrayMeasurementId , issueMeasurementIdList);
			}
		});

		mWorkTrayLl.setOnClickListener(new OnDebouncedClickListener() {
			
			@Override
			public void onDebouncedClick(View v) {
				super.showMethodPathInLogCat();
				// Asks the tray presenter for the list. showWorkTrayListUi is the view callback
				// that builds the single-choice dialog.
				mWorkTrayListPresenter.updateWorkTrayList();
			}
		});
		
		mWorkIssueLl.setOnClickListener(new OnDebouncedClickListener() {
			
			@Override
			public void onDebouncedClick(View v) {
				super.showMethodPathInLogCat();
				// Opens the issue dialog directly instead of going through a presenter request.
				showWorkIssueListUi();
			}
		});

	}

	/**
	 * The passed bean is ignored; the private overload re-reads the bean from the arguments.
	 */
	@Override
	public void showPictureItemUi(PrehandoverItemBean bean) {
		showPictureItemUi();
	}

	private void showPictureItemUi() {
		PrehandoverItemBean bean = (PrehandoverItemBean) getArguments().getSerializable(ARG_PrehandoverItem);
		// Child 0 is the item layout; showTextItemUi switches to child 1.
		mViewAnimator.setDisplayedChild(0);

		final String imageUrl = bean.getImageUrl();
		boolean isPictureItemType = bean.isPictureItemType();
		// The image view is visible only for picture items, and only then is the URL loaded, with
		// a placeholder drawable.
		SysRes.setVisibleOrGone(mPicIv, isPictureItemType);

		if (isPictureItemType) {
			new ImageBuilder().setDefaultImageRes(R.drawable.loading_bg_cn_1_1).display(mPicIv, imageUrl);

			// click to bigger
			mPicIv.setOnClickListener(new OnDebouncedClickListener() {

				@Override
				public void onDebouncedClick(View v) {
					super.showMethodPathInLogCat();
					ArrayList<String> imagePathList = new ArrayList<>();
					// The preview gets a one-element list and starts at index 0, which is that
					// single image.
					imagePathList.add(imageUrl);
					ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), imagePathList, 0);
				}
			});

		}

		String issueStr = bean.getContentStr();
		mContentTv.setText(issueStr);

		String workTrayMalfunctionClassName = bean.getWorkTrayMalfunctionClassName();
		// Names replace the view text only when non-empty, so an empty name leaves the layout's
		// own text in place.
		if (!TextUtils.isEmpty(workTrayMalfunctionClassName)) {
			mWorkTrayTv.setText(workTrayMalfunctionClassName);
		}

		String issueMalfunctionClassNameList = bean.getIssueMalfunctionClassNameList();
		if (!TextUtils.isEmpty(issueMalfunctionClassNameList)) {
			mWorkIssueTv.setText(issueMalfunctionClassNameList);
		}

	}

	@Override
	public void showTextItemUi(String contentStr) {
		mViewAnimator.setDisplayedChild(1);
	}

	@Override
	public void showEmptyUI() {

	}



	@Override
	public void showChangePositionClassSuccUi() {
	}

	@Override
	public void closePage() {
	}

	@Override
	public void showChangeLongLeadItemSuccUi() {
	}

	@Override
	public void showPrehandoverClassTagListUi4PreDefectClass() {

	}

	/**
	 * Finds the spinner index whose tag's malfunction class id equals the bean's matterPlaceId. A
	 * null bean, a null list or no match all give 0, the first entry. For example, tag ids [A, B,
	 * C] with matterPlaceId B give 1.
	 */
	private int getSelectedPosition() {
		PrehandoverItemBean bean = (PrehandoverItemBean) getArguments().getSerializable(ARG_PrehandoverItem);
		if (bean == null) {
			return 0;
		}

		String matterPlaceId = bean.getMatterPlaceId();
		List<PrehandoverTagBean> prehandoverTagBeanList = mPrehandoverClassTagListPresenter.getPrehandoverTagBeanList();
		if (prehandoverTagBeanList == null) {
			return 0;
		}

		for (int index = 0; index < prehandoverTagBeanList.size(); index++) {
			PrehandoverTagBean prehandoverTagBean = prehandoverTagBeanList.get(index);
			String malfunctionClassId = prehandoverTagBean.getMalfunctionClassId();
			if (malfunctionClassId.equals(matterPlaceId)) {
				return index;
			}
		}

		return 0;
	}

	@Override
	public void showPrehandoverClassTagListUi4LongItem() {

	}

	@Override
	public void showPrehandoverClassTagListUi4PositionClass() {
		// Names are added in tag list order, so a spinner position equals a tag list index. Both
		// selectPrehandoverClassTag(position) and getSelectedPosition rely on this.
		List<String> stringList = new ArrayList<>();
		List<PrehandoverTagBean> prehandoverTagBeanList = mPrehandoverClassTagListPresenter.getPrehandoverTagBeanList();
		for (PrehandoverTagBean prehandoverTagBean : prehandoverTagBeanList) {
			stringList.add(prehandoverTagBean.getName());
		}

		// convert writes into the view id ending in 1, and convert4DropDown writes into the other
		// id, matching the two layouts passed here.
		SimpleArrayAdapter<String>  simpleArrayAdapter = new SimpleArrayAdapter<String>(getActivity(), R.layout.handoverv2_creator_item_position1, R.layout.handoverv2_creator_item_position) {
			
	
			@Override
			protected void convert4DropDown(ViewHolder holder, String text, int position) {
				holder.setText(R.id.tv_prehandover_creator_item_position, text);
			}

			@Override
			protected void convert(ViewHolder holder, String text, int position) {
				holder.setText(R.id.tv_prehandover_creator_item_position1, text);
			}
		};
		simpleArrayAdapter.addAll(stringList);

		mPositionSp.setAdapter(simpleArrayAdapter);

		// The listener is registered before setSelection, so the restored position also reaches
		// the presenter once the spinner reports its selection.
		mPositionSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				mPrehandoverClassTagListPresenter.selectPrehandoverClassTag(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		int selectedPosition = getSelectedPosition();
		mPositionSp.setSelection(selectedPosition);
	}

	@Override
	public void showEmptyPrehandoverClassTagListUi() {

	}

	@Override
	public void showLoadingPrehandoverClassTagListUi() {

	}

	@Override
	public void showFailPrehandoverClassTagListUi() {

	}


	@Override
	public void showSelectedPrehandoverClassTagUiAction(PrehandoverTagBean prehandoverTagBean) {

	}

	@Override
	public void showSubmitMatterRemarkSuccUi() {

	}

	@Override
	public void showUpdateMatterRemarkSuccUi() {
		// Sets the result on the host activity before leaving, so the caller can see the item was
		// updated.
		getActivity().setResult(Activity.RESULT_OK);
		getContainerView().pageBack();
	}

	@Override
	public void showSubmitMatterRemarkFailUi() {
	}

	@Override
	public void onResume() {
		super.onResume();
		// 友盟统计 页面名称需与 onPause 中保持一致
		String pageName = "事项详情";
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		// 友盟统计 页面名称需与 onResume 中保持一致
		String pageName = "事项详情";
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(getActivity());
	}

	/**
	 * Created in createPresenter and attached in onViewCreated. It holds the tray selection and
	 * the selected issues that the confirm handler reads.
	 */
	private WorkTrayListPresenter mWorkTrayListPresenter;
	
	private void initArgs() {
		 
	}

	private void reqDatas() {

	}
	
	/**
	 * Index of the checked tray in the open dialog. Each radio click updates it, and only the
	 * positive button commits it; cancel leaves the presenter's selection unchanged.
	 */
	int lCheckedTrayItem = 0;
	
	
	@Override
	public void showWorkTrayListUi(int selectedWorkTrayIndex) {
		
		// Reseeded from the presenter each time, so a cancelled dialog does not carry its choice
		// into the next one.
		lCheckedTrayItem = mWorkTrayListPresenter.getCheckedTrayItem();
		new AlertDialog.Builder(getActivity()).setTitle(R.string.batch2_Please_select_work_tray)
				.setSingleChoiceItems(mWorkTrayListPresenter.getTrayStrItems(),
						lCheckedTrayItem, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface di, int whichButton) {
								
								lCheckedTrayItem = whichButton;
							}
						})
				.setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Commits the checked index. The presenter then reports back through
						// showSelectedWorkTrayUiAction.
						mWorkTrayListPresenter.selectWorkTray(lCheckedTrayItem);
						dialog.dismiss();
					}
				}).setNegativeButton(R.string.util_text_cancel, null).show();
		
	}

	@Override
	public void showLoadingWorkTrayListUi() {
		
		
	}

	@Override
	public void showEmptyWorkTrayListUi() {
		
		
	}

	@Override
	public void showFailWorkTrayListUi() {
		
		
	}

	@Override
	public void showSelectedWorkTrayUiAction(boolean isSuccSelected) {
		
		// A null selection leaves the tray text as it was.
		WorkTrayBean selectedWorkTrayBean = mWorkTrayListPresenter.getSelectedWorkTrayBean();
		if (selectedWorkTrayBean == null) {
			return;
		}
		mWorkTrayTv.setText(selectedWorkTrayBean.getWorkTrayName());
	}

	/**
	 * Checked state for the issue dialog. It seeds the dialog's checkboxes, each toggle is written
	 * into it, and the positive button hands it to the presenter.
	 */
	boolean[] mCheckedIssueItems;
	
	private WorkIssueListPresenter mWorkIssueListPresenter;
	
	@Override
	public void showWorkIssueListUi() {
		// A new WorkIssueListPresenter is built on every open. A null checked-state array stops
		// here with the batch2_Please_select_work_tray_first message.
		mWorkIssueListPresenter = new WorkIssueListPresenter();
		
		mCheckedIssueItems = mWorkIssueListPresenter.getCheckedIssueItems();
		if (mCheckedIssueItems == null) {
			showInfo(R.string.batch2_Please_select_work_tray_first);
			return;
		}
		
		String[] issueStrItems = mWorkIssueListPresenter.getIssueStrItems();
		new AlertDialog.Builder(getActivity()).setTitle(R.string.batch2_Please_select_issue)
				.setMultiChoiceItems(issueStrItems,
						mCheckedIssueItems, new DialogInterface.OnMultiChoiceClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which, boolean isChecked) {
								// which indexes issueStrItems, so the array must be the same
								// length as that list.
								mCheckedIssueItems[which] = isChecked;
							}
						})
				.setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only the confirm button passes the toggles on; cancel does not call the
						// presenter.
						mWorkIssueListPresenter.selectMultiWorkIssue(mCheckedIssueItems);
						dialog.dismiss();
					}
				}).setNegativeButton(R.string.util_text_cancel, null).show();
	}

	@Override
	public void showEmptyWorkIssueListUi() {
		
		
	}

	@Override
	public void showFailWorkIssueListUi() {
		
		
	}

	@Override
	public void showSelectedWorkIssueUiAction() {
		
		// Reads from the presenter built in showWorkIssueListUi, so this callback depends on that
		// method having run first.
		ArrayList<WorkIssueBean> selectedMultiWorkIssueBeen = mWorkIssueListPresenter.getSelectedMultiWorkIssueBeen();
		String workIssueNameListString = WorkIssueBean.getWorkIssueNameListString(getContext(), selectedMultiWorkIssueBeen);
		mWorkIssueTv.setText(workIssueNameListString);
	}

	/**
	 * Parcelable so the builder itself can be passed in a Parcel. Its only state is the item bean,
	 * which create puts into the fragment's arguments.
	 */
	public static class Builder extends PrehandoverFragmentBuilder<Prehandover> implements Parcelable {

		private PrehandoverItemBean mPrehandoverItemBean;

		public Builder(Context context, PrehandoverItemBean prehandoverItemBean) {
			super(context);
			this.mPrehandoverItemBean = prehandoverItemBean;
		}

		@Override
		public Prehandover create() {
			Prehandover fragment = new Prehandover();
			Bundle bundle = new Bundle();
			bundle.putSerializable(ARG_PrehandoverItem, mPrehandoverItemBean);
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
			// The parcel holds exactly one Serializable field, and the Builder(Parcel) constructor
			// reads it back in the same order.
			dest.writeSerializable(this.mPrehandoverItemBean);
		}

		protected Builder(Parcel in) {
			this.mPrehandoverItemBean = (PrehandoverItemBean) in.readSerializable();
		}

		/**
		 * Android uses this to rebuild a Builder from a Parcel through the protected constructor.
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

}
