/*
 * Displays one pre-handover item. A Parcelable Builder stores a PrehandoverItemBean as a
 * Serializable argument. When the view is created, the fragment looks up its widgets, sets the
 * toolbar title and renders that bean with showPictureItemUi. The ViewAnimator holds two layouts:
 * child 0 for an item with an image and child 1 for a text-only item. showPictureItemUi selects
 * child 0, ties the picture block's visibility to the item type and opens an image preview on tap.
 * showTextItemUi fills child 1 and takes its category names from the presenter's item rather than
 * from the argument.
 */
package com.welbelia.prehandover.creator.defectceator.prehandoverItem;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.fun.prehandover.creator.prehandoveritem.model.bean.PrehandoverItemBean;
import com.welbelia.fun.prehandover.creator.prehandoveritem.presenter.PrehandoverItemDetailPresenter;
import com.welbelia.fun.prehandover.creator.prehandoveritem.view.inter.PrehandoverItemDetailView;
import com.welbelia.fun.prehandover.prehandoverMatter.view.base.PrehandoverBaseFragment;
import com.welbelia.fun.prehandover.prehandoverMatter.view.base.PrehandoverFragmentBuilder;
import com.welbelia.kdc.uppereast.fun.prehandover.R;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

/**
 * 预接管item详情页面
 * PrehandoverCreatorItemDetailFragment
 */
public class PrehandoverCreatorItemDetailFragment
    extends PrehandoverBaseFragment<PrehandoverItemDetailView,PrehandoverItemDetailPresenter<PrehandoverItemDetailView>> implements PrehandoverItemDetailView {
  public static final String PAGE_TAG = PrehandoverCreatorItemDetailFragment.class.getSimpleName();

  //预账目条目序号
  public static final String ARG_ITEM_INDEX= "argItemIndex";

  //预账目条目
  public static final String ARG_PrehandoverItem = "ARG_PrehandoverItem";

  //region StaticModel
  public static class Builder extends PrehandoverFragmentBuilder<PrehandoverCreatorItemDetailFragment>
      implements Parcelable {

    //预账目条目
    private PrehandoverItemBean mPrehandoverItemBean;

    public Builder(Context context, PrehandoverItemBean prehandoverItemBean) {
      super(context);
      mPrehandoverItemBean = prehandoverItemBean;
    }

    @Override
    public PrehandoverCreatorItemDetailFragment create() {
      PrehandoverCreatorItemDetailFragment prehandoverCreatorItemDetailFragment = new PrehandoverCreatorItemDetailFragment();
      Bundle arguments = new Bundle();
      // Stored under ARG_PrehandoverItem as a Serializable. uiAction reads it back with the same
      // key and a cast to PrehandoverItemBean.
      arguments.putSerializable(ARG_PrehandoverItem,mPrehandoverItemBean);
      prehandoverCreatorItemDetailFragment.setArguments(arguments);

      return prehandoverCreatorItemDetailFragment;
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
    public void writeToParcel(Parcel parcel, int i) {
      // The bean goes into the Parcel as a Serializable, and the Parcel constructor reads it back
      // the same way. A restored builder therefore creates a page for the same item.
      parcel.writeSerializable(mPrehandoverItemBean);
    }

    public static final Creator<Builder> CREATOR = new Creator<Builder>() {
      @Override
      public Builder createFromParcel(Parcel parcel) {
        return new Builder(parcel);
      }

      @Override
      public Builder[] newArray(int size) {
        return new Builder[size];
      }
    };

    protected Builder(Parcel parcel) {
      mPrehandoverItemBean = (PrehandoverItemBean) parcel.readSerializable();
    }
  }
  //endregion

  //region UI
  private ViewAnimator mViewAnimator;
  /**
   * 图片预接管item true
   */
  private ImageView mPicIv;
  /**
   * 是否显示内容item true
   */
  private LinearLayout mContentLl;
  private TextView mContentTv;

  /**
   * 是否显示内容item true
   */
  private LinearLayout mTextContentLl;
  private TextView mTextContentTv;
  /**
   *图片item时，内容布局 true
   */
  private View mPicLl;

  TextView mWorkTrayTv;
  TextView mWorkIssueTv;
  TextView mWorkTrayTv1;
  TextView mWorkIssueTv1;

  //endregion

  //region 生命周期函数
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.unbind(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.prehandover_creator_fragment_item_detail, container, false);
    // ButterKnife binding is paired with unbind in onDestroyView. The widgets used below are still
    // assigned by findViewById in findViews.
    ButterKnife.bind(this,view);
    return view;
  }

  @Override
  public PrehandoverItemDetailPresenter<PrehandoverItemDetailView> createPresenter() {

    // The presenter is built from fixed values and is not given the item argument. The bean
    // reaches the view only through getArguments in uiAction.
    return new PrehandoverItemDetailPresenter<>("",0);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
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

  void uiAction() {
    findViews(getView());
    initUI();

    // Comes from the Builder's argument. A fragment created any other way gets null here, and
    // showPictureItemUi then throws on its first getter.
    PrehandoverItemBean prehandoverItemBean = (PrehandoverItemBean) getArguments().getSerializable(
        ARG_PrehandoverItem);

      // Always the picture layout, whatever the item type. For a text-only item, the image block's
      // visibility follows isPictureItemType instead of the ViewAnimator being switched.
      showPictureItemUi(prehandoverItemBean);
  }

  private void findViews(View view) {
    mTextContentTv = (TextView) view.findViewById(R.id.textContentTv_prehandover_creator_fragment_item_detail);
    mViewAnimator = (ViewAnimator) view.findViewById(R.id.ViewAnimator_prehandover_creator_fragment_item_detail);
    mPicIv = (ImageView) view.findViewById(R.id.picIv_prehandover_creator_fragment_item_detail);
    mContentTv = (TextView) view.findViewById(R.id.contentTv_prehandover_creator_fragment_item_detail);
    mContentLl = (LinearLayout) view.findViewById(R.id.ContentLl_prehandover_creator_fragment_item_detail);

    mTextContentLl = (LinearLayout) view.findViewById(R.id.TextContentLl_prehandover_creator_fragment_item_detail);
    mPicLl = view.findViewById(R.id.picLl_prehandover_creator_fragment_item_detail);

    mWorkTrayTv = (TextView) view.findViewById(R.id.WorkTrayTv_prehandover_creator_fragment_item_detail);
    mWorkIssueTv = (TextView) view.findViewById(R.id.WorkIssueTv_prehandover_creator_fragment_item_detail);
    mWorkTrayTv1 = (TextView) view.findViewById(R.id.WorkTrayTv1_prehandover_creator_fragment_item_detail);
    mWorkIssueTv1 = (TextView) view.findViewById(R.id.WorkIssueTv1_prehandover_creator_fragment_item_detail);

  }

  private void initUI() {

    initViews();
    setOnInteractListener();
  }

  private void initViews() {
    getToolBarManager().setTitle(R.string.handover_title_Item_Details);
  }

  @Override
  public void showPictureItemUi(PrehandoverItemBean prehandoverItemBean){
    mViewAnimator.setDisplayedChild(0);
    // Kept final so the click listener below can capture it; the preview opens exactly this URL.
    final String imageUrl = prehandoverItemBean.getImageUrl();

    //展示图片
    new ImageBuilder().setImageScaleType(ImageView.ScaleType.CENTER_CROP).display(mPicIv,imageUrl);

    final String contentStr = prehandoverItemBean.getContentStr();

    SysRes.setVisibleOrGone(mPicLl,prehandoverItemBean.isPictureItemType());

    //预接管条目
    mContentTv.setText(contentStr);
    // The row's visibility gets the negation of TextUtils.isEmpty, which is true for both null and
    // "". A missing or empty content string gives false, and "Crack on wall" gives true.
    SysRes.setVisibleOrGone(mContentLl,!TextUtils.isEmpty(contentStr));

    //maintenanceSystemsClass   工程类别
    mWorkTrayTv.setText(prehandoverItemBean.getWorkTrayMalfunctionClassName());
    //工程事故类别
    mWorkIssueTv.setText(prehandoverItemBean.getIssueMalfunctionClassNameList());

    // Taps are routed through OnDebouncedClickListener to onDebouncedClick. The preview receives a
    // one-element list and start index 0, which is this single image.
    mPicIv.setOnClickListener(new OnDebouncedClickListener() {
      @Override
      public void onDebouncedClick(View view) {
        super.showMethodPathInLogCat();
        final ArrayList<String> stringArrayList = new ArrayList<>();
        stringArrayList.add(imageUrl);
        ImageModule.getInstance().showMultiImagePreviewPage(getActivity(),stringArrayList,0);
      }
    });
  }

  private void showTextItemUi(PrehandoverItemBean prehandoverItemBean){
    // Child 1 is the text-only layout. It has its own content row and its own pair of category
    // views, the ones whose names end in 1.
    mViewAnimator.setDisplayedChild(1);
    final String contentStr = prehandoverItemBean.getContentStr();

    //文字预接管条目
    mTextContentTv.setText(contentStr);
    SysRes.setVisibleOrGone(mTextContentLl,!TextUtils.isEmpty(contentStr));

    //maintenanceSystemsClass   工程类别
    PrehandoverItemBean item = presenter.getPrehandoverItem();
    mWorkTrayTv1.setText(item.getWorkTrayMalfunctionClassName());
    //工程事故类别
    mWorkIssueTv1.setText(item.getIssueMalfunctionClassNameList());
  }

  private void initArgs() {
  }

  private void setOnInteractListener() {
  }

  private void reqDatas() {
  }
  //endregion

  //region listener

  @Override
  public void closePage() {

  }

  @Override
  public void showEmptyUI() {

  }

  @Override
  public void showTextItemUi(String msg) {

  }
  //endregion
}
