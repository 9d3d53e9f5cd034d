/*
 * Shows the follow-up method text as HTML in a web view. The Builder makes the fragment with an
 * empty argument Bundle, and the GetOtherInfoPresenter takes no arguments. When the view is
 * created, the web view is looked up and the toolbar title is set. The presenter is then asked for
 * info of type 9. Its showOtherInfoUi callback takes the content from the presenter and loads it
 * into the web view. The loading, failure and empty callbacks are empty hooks.
 */
package com.welbelia.handoverv2.creator.defect.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.welbelia.fun.handoverv2.defect.view.base.PreDefectBaseFragment;
import com.welbelia.fun.handoverv2.defect.view.base.PreDefectFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.GetOtherInfoPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.GetOtherInfoView;
import com.welbelia.kdc.uppereast.fun.prehandover.R;
import com.welbelia.utils.view.CaBaseWebview;

/**
 * 提交方式详情页面
 * PreDefectCreatorSubmitWayDetailFragment
 */
//TODO 待修改，目前基类为预打单GetOtherInfoPresenter；
public class PreDefectCreatorSubmitWayDetailFragment
    extends PreDefectBaseFragment<GetOtherInfoView, GetOtherInfoPresenter> implements GetOtherInfoView {
  public static final String PAGE_TAG = PreDefectCreatorSubmitWayDetailFragment.class.getSimpleName();

  public static final String EXTRA_InboxMsgBean = "EXTRA_InboxMsgBean";

  //region StaticModel
  public static class Builder extends PreDefectFragmentBuilder<PreDefectCreatorSubmitWayDetailFragment>
      implements Parcelable {

    public Builder(Context context) {
      super(context);
    }

    @Override
    public PreDefectCreatorSubmitWayDetailFragment create() {
      PreDefectCreatorSubmitWayDetailFragment preDefectCreatorSubmitWayDetailFragment
          = new PreDefectCreatorSubmitWayDetailFragment();
      Bundle arguments = new Bundle();
      // The Bundle is set even though it is empty, so getArguments() is non-null for any code that
      // reads it.
      preDefectCreatorSubmitWayDetailFragment.setArguments(arguments);

      return preDefectCreatorSubmitWayDetailFragment;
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
    }
  }
  //endregion

  //region UI
  CaBaseWebview mMsgWv;
  //endregion

  //region 生命周期函数
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.prehandover_creator_fragment_submit_way_detail, container, false);
    return view;
  }

  @Override
  public GetOtherInfoPresenter createPresenter() {
    return new GetOtherInfoPresenter();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    dataAction();
  }

  void dataAction() {
    initArgs();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    uiAction();
    // uiAction runs before the request so mMsgWv is already looked up. A showOtherInfoUi callback
    // arriving earlier would reach a null web view.
    presenter.getOtherInfo(9);//预打单跟进方式
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.unbind(this);
  }

  void uiAction() {
    findViews(getView());
    initUI();
  }

  private void findViews(View view) {
    // Looked up again each time the view is created, so mMsgWv refers to the current view
    // hierarchy rather than one from an earlier onCreateView.
    mMsgWv = (CaBaseWebview) view.findViewById(R.id.ContentWv_prehandover_creator_fragment_submit_way_detail);
  }

  private void initUI() {
    initViews();
    setOnInteractListener();
  }

  private void initViews() {
    mToolBarManager.setTitle(getString(R.string.fua_Follow_up_Method));
  }

  @Override
  public void showOtherInfoUi(int type) {
    // The type argument is not consulted: whatever bean the presenter holds at this moment is
    // shown. getOtherInfoBean() must be non-null here, and its content is passed to
    // loadHtmlContent.
    String content = presenter.getOtherInfoBean().getContent();
    mMsgWv.loadHtmlContent(content);
  }

  private void initArgs() {
  }

  private void setOnInteractListener() {
  }
  //endregion

  //region presenter回调
  @Override
  public void showLoadingOtherInfoUi(int type) {

  }

  @Override
  public void showFailOtherInfoUi(int type) {

  }

  @Override
  public void showEmptyOtherInfoUi(int type) {

  }
  //endregion
}
