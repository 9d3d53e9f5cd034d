/*
 * Shows one follow-up matter passed in as a serialized FulItem argument and lets the user edit its
 * remark, pick a position class from a spinner, a work tray from a single-choice dialog and issue
 * types from a multi-choice dialog, then submit them. onViewCreated builds four presenters and
 * attaches this fragment as their view. It fills the page from the argument and asks for the
 * position list and the tray list; the presenters answer through the show... callbacks. The
 * toolbar confirm reads the choices back from the presenters and sends them to updateMatter, and
 * on success the activity result is set to OK and the page goes back. Builder puts the FulItem
 * into the arguments, which every later read of ARG_FulItem depends on.
 */
package com.welbelia.fun.handover.creator.followUpList.view.page;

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

import com.welbelia.hongkong.wheelock.capri.fun.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter.DefectSubmitMatterRemarkOperatorPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.DefectSubmitMatterRemarkOperatorView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulTagBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter.FulClassTagListPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter.FulItemDetailPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulClassTagListView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulItemDetailView;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workIssue.presenter.WorkIssueListPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.presenter.WorkTrayListPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.view.inter.WorkTrayListView;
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

/**
 * 事项详情页面
 */
public class FulItemDetailFragmentV2 extends FulBaseFragment implements FulItemDetailView,
		FulClassTagListView,DefectSubmitMatterRemarkOperatorView,WorkTrayListView{

	/**
	 * Returned by Builder.getPageTag as the tag of this page.
	 */
	public static final String PAGE_TAG = FulItemDetailFragmentV2.class.getSimpleName();
	/**
	 * Key under which Builder.create stores the FulItem; read again by showPictureItemUi,
	 * getSelectedPosition and the confirm handler.
	 */
	public static final String ARG_FulItem = "ARG_FulItem";
	public static final String ARG_ITEM_INDEX = "argItemIndex";

	/**
	 * Child 0 holds the item detail and child 1 is shown by showTextItemUi; all of these views are
	 * assigned in findViews.
	 */
	ViewAnimator mViewAnimator;//加载页面
	ImageView mPicIv;//图片
	EditTextByBytes mContentTv;//输入的文本内容
	/**
	 * Shows the remark's counted length against the 500 limit, e.g. "37/500".
	 */
	TextView mSumTv;
	Spinner mPositionSp;//位置下拉
	TextView mEmptyTv;
	TextView mFailTv;
	TextView mWorkTrayTv;//工作托盘
	TextView mWorkIssueTv;//问题类型
	LinearLayout mWorkTrayLl;
	LinearLayout mWorkIssueLl;

	private LayoutInflater mLayoutInflater;
	/**
	 * Built from the argument item's matter id and 0; its callbacks showPictureItemUi(FulItem) and
	 * showTextItemUi pick the ViewAnimator child.
	 */
	private FulItemDetailPresenter<FulItemDetailView> mFulItemDetailPresenter;
	/**
	 * Holds the position tag list shown in the spinner and the selected tag that confirm reads.
	 */
	private FulClassTagListPresenter mFulClassTagListPresenter;
	private DefectSubmitMatterRemarkOperatorPresenter mDefectSubmitMatterRemarkOperatorPresenter;
	/**
	 * Holds the tray list and the selected tray, and hands out the WorkIssueListPresenter whose
	 * issue types belong to that tray.
	 */
	private WorkTrayListPresenter mWorkTrayListPresenter;

	public FulItemDetailFragmentV2() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ful_creator_fragment_item_detail_v2, container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Runs before any view exists; initArgs and reqDatas are empty, so this has no effect yet.
		dataAction();
	}

	void dataAction() {
		initArgs();
		reqDatas();
	}

	@Override public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// All presenters are created before uiAction, because the listeners it installs and the
		// callbacks they trigger use these fields.
		mFulClassTagListPresenter = new FulClassTagListPresenter();

		FulItem fulItem = getFulItem();
		String matterId = fulItem.getMatterId();
		mDefectSubmitMatterRemarkOperatorPresenter = new DefectSubmitMatterRemarkOperatorPresenter(getAppStaffRole());
		mWorkTrayListPresenter = new WorkTrayListPresenter();

		mFulItemDetailPresenter = new FulItemDetailPresenter<>(matterId,0);
		mFulItemDetailPresenter.attachView(this);

		// getView() is already the inflated layout here, so findViews inside uiAction can resolve
		// every id.
		uiAction();
		// Attached before the update call so the list callback reaches this fragment.
		mFulClassTagListPresenter.attachView(this);
		mFulClassTagListPresenter.updateFulClassTagList4Position();
		mDefectSubmitMatterRemarkOperatorPresenter.attachView(this);
		mWorkTrayListPresenter.attachView(this);

		if (fulItem == null)return;


		// Passes false with the item's stored tray class id and issue class id list; a later tap
		// on the tray row uses the no-argument overload instead.
		String mWorkTrayMalfunctionClassId = fulItem.getWorkTrayMalfunctionClassId();
		String mIssueMalfunctionClassIdList = fulItem.getIssueMalfunctionClassIdList();
		mWorkTrayListPresenter.updateWorkTrayList(false,mWorkTrayMalfunctionClassId,mIssueMalfunctionClassIdList);
	}

	@Override public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
		// Detached with false; the detail presenter is not detached here.
		mFulClassTagListPresenter.detachView(false);
		mDefectSubmitMatterRemarkOperatorPresenter.detachView(false);
		mWorkTrayListPresenter.detachView(false);
	}

	void uiAction(){
		// findViews must come first, since initUI and showPictureItemUi use the view fields it
		// sets.
		findViews(getView());
		initUI();
		// Fills the page straight from the argument item without waiting for a presenter callback.
		showPictureItemUi();
	}

	private void findViews(View view){//绑定控件
		mPositionSp=(Spinner) view.findViewById(R.id.positionSp_ful_fragment_item_detail_v2);
		mPicIv=(ImageView)  view.findViewById(R.id.picIv_ful_fragment_item_detail_v2);
		mContentTv=(EditTextByBytes) view.findViewById(R.id.contentTv_ful_fragment_item_detail_v2);
		mEmptyTv=(TextView) view.findViewById(R.id.emptyTv_ful_fragment_item_detail_v2);
		mFailTv=(TextView) view.findViewById(R.id.failTv_ful_fragment_item_detail_v2);
		mViewAnimator=(ViewAnimator) view.findViewById(R.id.ViewAnimator_ful_fragment_item_detail_v2);
		mWorkTrayLl=(LinearLayout) view.findViewById(R.id.WorkTrayLl_ful_fragment_item_detail_v2);
		mWorkIssueLl=(LinearLayout) view.findViewById(R.id.WorkIssueLl_ful_fragment_item_detail_v2);
		mWorkTrayTv =(TextView) view.findViewById(R.id.WorkTrayTv_ful_fragment_item_detail_v2);
		mSumTv=(TextView) view.findViewById(R.id.TextSumTv_ful_defect_layout_long_lead_item);
		mWorkIssueTv=(TextView) view.findViewById(R.id.WorkIssueTv_ful_fragment_item_detail_v2);

	}

	private void initUI() {
		initViews();
		setOnInteractListener();
	}

	private void initViews() {
		// Enables and shows the toolbar confirm text whose click handler is set in
		// setOnInteractListener.
		getToolBarManager().setTitle(R.string.handover_title_Item_Details).setConfirmEnable(true).showConfirmTv(true);
		mLayoutInflater = LayoutInflater.from(getActivity());
		mContentTv.setMode2CalculateStringLength();
		// The widget counts length in its string-length mode, capped at 500; each change reports
		// the count to the listener below.
		mContentTv.setBytesLimit(500);
		mContentTv.setListener(new EditTextByBytes.Listener() {
			@Override
			public void onTextChange(int tvBytesInDecimal) {
				// A reported count of 37 becomes "37/500" in mSumTv.
				String len = tvBytesInDecimal + "/500";
				mSumTv.setText(len);
			}
		});
	}

	private void setOnInteractListener() {

		// Confirm takes the matter id from the argument, the trimmed remark and the selected
		// position class, then stops with a prompt if no tray or no issue is chosen; the tray is
		// checked first because the issue list comes from the tray's presenter.
		getToolBarManager().clickConfirmTv(
				new OnDebouncedClickListener() {//右上角确认按钮点击
					@Override
					public void onDebouncedClick(View v) {
						super.showMethodPathInLogCat();
						Bundle arguments = getArguments();
						FulItem FUL = (FulItem)arguments.getSerializable(ARG_FulItem);
						String matterId = FUL.getMatterId();//事项ID，传入的值
						String matterRemark = mContentTv.getText().toString().trim();//获得备注内容，传入的值
						FulTagBean selectedFulTagBean8Position = mFulClassTagListPresenter.getSelectedFulTagBean8Position();//按位置的分类
						String malfunctionClassId = selectedFulTagBean8Position.getMalfunctionClassId();//按位置的分类id
						String strMultiWorkIssueBeenId;
						WorkTrayBean selectedWorkTrayBean = mWorkTrayListPresenter.getSelectedWorkTrayBean();//工作托盘
						if (selectedWorkTrayBean == null){
							showInfo(R.string.batch2_Please_select_work_tray);return;
						}
						ArrayList<WorkIssueBean> selectedMultiWorkIssueBeen = mWorkTrayListPresenter.getWorkIssueListPresenter().getSelectedMultiWorkIssueBeen();
						// A null list and an empty list both count as nothing selected.
						if (selectedMultiWorkIssueBeen == null || selectedMultiWorkIssueBeen.size() == 0){
							showInfo(R.string.batch2_Please_select_issue);return;
						}else {
							//获得选中的问题类型id
							strMultiWorkIssueBeenId = WorkIssueBean.getWorkIssueIdListString(selectedMultiWorkIssueBeen);
						}
						//工作托盘id
						String trayId = selectedWorkTrayBean.getWorkTrayId();
						//更新事项备注、分类、工作托盘和问题类型
						mDefectSubmitMatterRemarkOperatorPresenter.updateMatter(matterId,malfunctionClassId,matterRemark,trayId,strMultiWorkIssueBeenId);
					}
				}
		);
		mWorkTrayLl.setOnClickListener(new OnDebouncedClickListener() {
			@Override
			public void onDebouncedClick(View v) {
				super.showMethodPathInLogCat();
				// Reloads the trays; showWorkTrayListUi builds the choice dialog from the
				// presenter's tray strings and checked index.
				mWorkTrayListPresenter.updateWorkTrayList();
			}
		});
		mWorkIssueLl.setOnClickListener(new OnDebouncedClickListener() {
			@Override
			public void onDebouncedClick(View v) {
				super.showMethodPathInLogCat();
				// Opens the issue dialog directly; it only prompts until a tray has given the
				// issue presenter a checked-items array.
				showWorkIssueListUi();
			}
		});
	}

	@Override
	public void showPictureItemUi(FulItem ful) {
		// The presenter's item is ignored; the page is filled again from the fragment argument.
		showPictureItemUi();
	}

	private void showPictureItemUi() {
		Bundle arguments = getArguments();
		FulItem FUL = (FulItem)arguments.getSerializable(ARG_FulItem);

		mViewAnimator.setDisplayedChild(0);

		final String imageUrl = FUL.getImageUrl();//获得事项图片网址
		// The image view is shown only for picture-type items, and only then are the image and its
		// click to preview set up.
		boolean hasImage = FUL.isPictureItemType();
		SysRes.setVisibleOrGone(mPicIv,hasImage);//是否显示图片

		if (hasImage){
			new ImageBuilder().setDefaultImageRes(R.drawable.loading_bg_cn_1_1).display(mPicIv,imageUrl);
			mPicIv.setOnClickListener(new OnDebouncedClickListener() {
				@Override
				public void onDebouncedClick(View v) {
					super.showMethodPathInLogCat();
					ArrayList<String> showList = new ArrayList<>();
					// The preview gets a one-element list and opens at index 0, the single URL.
					showList.add(imageUrl);
					ImageModule.getInstance().showMultiImagePreviewPage(getActivity(),showList,0);
				}
			});
		}
		//获取内容，展示文字
		String contentStr = FUL.getContentStr();
		mContentTv.setText(contentStr);
		//工作托盘的名称
		String workTrayName = FUL.getWorkTrayMalfunctionClassName();
		// An empty tray or issue name leaves the layout's default text in place.
		if (!TextUtils.isEmpty(workTrayName)){
			mWorkTrayTv.setText(workTrayName);
		}
		//问题类型的名称
		String workIssueName = FUL.getIssueMalfunctionClassNameList();
		if (!TextUtils.isEmpty(workIssueName)){
			mWorkIssueTv.setText(workIssueName);
		}

	}
	@Override
	public void showTextItemUi(String ErrMsg) {
		// The error message is not shown; only the second animator child is displayed.
		mViewAnimator.setDisplayedChild(1);
	}
	@Override
	public void showEmptyUI() {
	}

	/**
	 * Finds the tag whose class id equals the item's matter place id; if the second tag matches,
	 * the result is 1. A missing item, a missing list or no match all give 0, so the first entry
	 * is the default.
	 */
	private int getSelectedPosition() {//按事项位置id，定位分类
		Bundle arguments = getArguments();
		FulItem FUL = (FulItem)arguments.getSerializable(ARG_FulItem);
		if (FUL == null)return 0;
		String malfunctionClassId = FUL.getMatterPlaceId();
		List<FulTagBean> fulTagBeanList = mFulClassTagListPresenter.getFulTagBeanList();
		if (fulTagBeanList == null)return 0;
		for (int i=0;i< fulTagBeanList.size();i++){
			FulTagBean fulTagBean = fulTagBeanList.get(i);
			String malfunctionClasses = fulTagBean.getMalfunctionClassId();
			if (malfunctionClasses.equals(malfunctionClassId)){
				return i;
			}
		}
		return 0;
	}

	@Override
	public void showFulClassTagListUi4LongItem() {}

	@Override
	public void showEmptyFulClassTagListUi() {}

	@Override
	public void showFailFulClassTagListUi() {}

	@Override
	public void showLoadingFulClassTagListUi() {}

	@Override
	public void showFulClassTagListUi4DefectClass() {}

	@Override
	public void showFulClassTagListUi4PositionClass() {//展示位置下拉
		List<String> posStringList = new ArrayList<>();
		List<FulTagBean> fulTagBeanList1 = mFulClassTagListPresenter.getFulTagBeanList();
		for (FulTagBean fulTagBean : fulTagBeanList1){
			posStringList.add(fulTagBean.getName());
		}
		// The first layout is used by convert for the closed spinner and the second by
		// convert4DropDown for dropdown rows; each sets the text view with the matching id.
		SimpleArrayAdapter<String> mSimpleArrayAdapter = new SimpleArrayAdapter<String>(
				getActivity(), R.layout.ful_creator_item_position1, R.layout.ful_creator_item_position) {
			@Override
			protected void convert(ViewHolder viewHolder, String si, int position) {
				viewHolder.setText(R.id.tv_ful_item_position1,si);
			}
			@Override
			protected void convert4DropDown(ViewHolder viewHolder, String si, int position) {
				viewHolder.setText(R.id.tv_ful_item_position,si);
			}
		};
		mSimpleArrayAdapter.addAll(posStringList);
		mPositionSp.setAdapter(mSimpleArrayAdapter);
		// The listener is set before setSelection, so the preselected index is also passed to
		// selectFulClassTag.
		mPositionSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> spinner, View v, int position, long id) {
				mFulClassTagListPresenter.selectFulClassTag(position);
			}
			@Override public void onNothingSelected(AdapterView<?> adapterView) {}
		});

		int lSelectedIndex = getSelectedPosition();
		mPositionSp.setSelection(lSelectedIndex);

	}
	@Override public void showSelectedFulClassTagUiAction(FulTagBean fulTagBean) {}

	@Override public void showChangePositionClassSuccUi() {}

	@Override public void showChangeLongLeadItemSuccUi() {}

	@Override
	public void showUpdateMatterRemarkSuccUi() {
		Activity activity = getActivity();
		// RESULT_OK tells the calling activity the matter was updated before the page is closed.
		activity.setResult(Activity.RESULT_OK);//返回数据
		getContainerView().pageBack();//关闭
	}

	@Override public void showSubmitMatterRemarkSuccUi() {
	}
	@Override public void showSubmitMatterRemarkFailUi() {}

	@Override
	public void onResume() {
		super.onResume();
		// The page name here must match the one in onPause so Umeng pairs start and end.
		MobclickAgent.onPageStart("事项详情"); //统计页面
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("事项详情");
		MobclickAgent.onPause(getActivity());
	}

	private void initArgs() {
	}

	private void reqDatas() {
	}

	/**
	 * 配置需要跳转的页面.
	 */
	public static class Builder extends FulFragmentBuilder<FulItemDetailFragmentV2> implements Parcelable {

		/**
		 * The only state the builder carries into the fragment's arguments and into its Parcel.
		 */
		private FulItem mFulItem;

		public Builder(Context context, FulItem FUL) {
			super(context);
			mFulItem = FUL;
		}

		/**
		 * Every fragment gets a fresh Bundle holding just the item under ARG_FulItem.
		 */
		@Override public FulItemDetailFragmentV2 create() {
			FulItemDetailFragmentV2 fragment = new FulItemDetailFragmentV2();
			Bundle args = new Bundle();
			args.putSerializable(ARG_FulItem, mFulItem);
			fragment.setArguments(args);
			return fragment;
		}

		@Override public String getPageTag() {
			return PAGE_TAG;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override public void writeToParcel(Parcel dest, int flags) {
			// Only the FulItem is written, and the Parcel constructor reads it back the same way.
			dest.writeSerializable(this.mFulItem);
		}

		protected Builder(Parcel in) {
			this.mFulItem = (FulItem)in.readSerializable();
		}

		public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
			@Override public Builder createFromParcel(Parcel source) {
				return new Builder(source);
			}

			@Override public Builder[] newArray(int size) {
				return new Builder[size];
			}
		};
	}
//--------------------------------------------------------------------------------托盘选择
	int lCheckedTrayItem = 0;
	@Override
	public void showLoadingWorkTrayListUi() {
	}
	@Override
	public void showFailWorkTrayListUi() {
	}
	@Override
	public void showEmptyWorkTrayListUi() {
	}

	@Override
	public void showFailWorkIssueListUi() {
	}

	@Override
	public void showWorkTrayListUi() {
		// Starts from the presenter's checked index: if that is 2, the dialog opens with the third
		// tray checked; taps only change lCheckedTrayItem, and only confirm passes it to
		// selectWorkTray, so cancel leaves the presenter unchanged.
		lCheckedTrayItem = mWorkTrayListPresenter.getCheckedTrayItem();
		new AlertDialog.Builder(getActivity())
			.setTitle(R.string.batch2_Please_select_work_tray)
			.setSingleChoiceItems(mWorkTrayListPresenter.getTrayStrItems(), lCheckedTrayItem, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					lCheckedTrayItem = which;
				}
			})
			.setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mWorkTrayListPresenter.selectWorkTray(lCheckedTrayItem);
					dialog.dismiss();
				}
			})
			.setNegativeButton(R.string.util_text_cancel, null)
			.show();
	}
	@Override
	public void showSelectedWorkTrayUiAction(WorkTrayBean workTrayBean) {
		// Shows the chosen tray's name on the tray row.
		mWorkTrayTv.setText(workTrayBean.getName());
	}

	/**
	 * Checked flags for the issue dialog, one per issue string; the dialog toggles them in place
	 * and confirm passes the whole array to selectMultiWorkIssue.
	 */
	boolean[] mCheckedIssueItems;
	@Override
	public void showEmptyWorkIssueListUi() {
	}

	@Override
	public void showWorkIssueListUi() {
		WorkIssueListPresenter workIssueListPresenter = mWorkTrayListPresenter.getWorkIssueListPresenter();
		mCheckedIssueItems = workIssueListPresenter.getCheckedIssueItems();
		// A null array means no tray has been chosen yet, so the user is asked to pick one first.
		if (mCheckedIssueItems == null){
			showInfo(R.string.batch2_Please_select_work_tray_first);
			return;
		}
		final String[] strings = workIssueListPresenter.getIssueStrItems();

		new AlertDialog.Builder(getActivity())
			.setTitle(R.string.batch2_Please_select_issue)
			.setMultiChoiceItems(strings, mCheckedIssueItems, new DialogInterface.OnMultiChoiceClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which, boolean isChecked) {
					mCheckedIssueItems[which] = isChecked;
				}
			})
			.setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mWorkTrayListPresenter.getWorkIssueListPresenter().selectMultiWorkIssue(mCheckedIssueItems);
					dialog.dismiss();//关闭
				}
			})
			.setNegativeButton(R.string.util_text_cancel, null)
			.show();
	}
	@Override
	public void showSelectedWorkIssueUiAction(ArrayList<WorkIssueBean> mWorkIssueBeen) {
		// The parameter is not used; the selection is read again from the issue presenter and its
		// names are joined by getWorkIssueNameListString.
		ArrayList<WorkIssueBean> selectedMultiWorkIssueBeen = mWorkTrayListPresenter.getWorkIssueListPresenter().getSelectedMultiWorkIssueBeen();
		String workIssueNameListString = WorkIssueBean.getWorkIssueNameListString(getContext(), selectedMultiWorkIssueBeen);
		mWorkIssueTv.setText(workIssueNameListString);
	}
	@Override public void closePage() {}
}
