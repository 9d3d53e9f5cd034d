/*
 * Shows the detail of one booked record and lets the user change or cancel it. onAttach runs the
 * argument hook, which is empty for now. onViewCreated binds the views, wires the document-row
 * click and asks the detail presenter for the record, which comes back through
 * showFoaRecordDetailUi. That callback fills the owner, contact and booking fields, shows the
 * floor-plan icon when a plan exists, and requests the house settings. The settings answer arrives
 * in showHouseSettingUi, which enables or greys out the change and cancel buttons. A confirmed
 * cancel ends in showFoaCancelBookUi, which clears the calendar event and the cache and restarts
 * date selection. The nested Builder creates the fragment and carries the defect id.
 */
package com.welbelia.fun.handover.creator.followUpList.followUpAppointment.view.page;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbelia.hongkong.wheelock.capri.fun.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.FoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaRecord;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FuaRecordSettingBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.OtherInfoBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter.FoaHouseSettingPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter.FoaRecordDetailPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter.GetOtherInfoPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.base.FoaBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.base.FoaFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.FoaRecordDetailView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.GetOtherInfoView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.VaServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.pub.Helper_address;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.calendar.model.Helper_Calendar;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

import rx.functions.Action1;

import rx_activity_result.Result;

public class FoaRecordDetailFragment
    extends FoaBaseFragment<FoaRecordDetailView, FoaRecordDetailPresenter>
    implements FoaRecordDetailView, GetOtherInfoView {

  /**
   * Tag returned by Builder.getPageTag, so every instance built through the Builder reports the
   * simple class name.
   */
  public final static String PAGE_TAG = FoaRecordDetailFragment.class.getSimpleName();

  /**Arguments**/
   public static final String ARG_DefectId = "ARG_DefectId";
   /**
    * Assigned only inside createPresenter and attached to this view in onViewCreated, so
    * createPresenter must run before the view is created.
    */
   private FoaHouseSettingPresenter mFoaHouseSettingPresenter;
  /**Views**/
  private LinearLayout mUnitAddLl;
  private ImageView mUnitAddIv;//单元的图标可否显示
  private TextView mOwnerUnitTv;//单元地址
  private TextView mOwnerNameTv;//业主名称
  private TextView mOwnerTel1Tv;//业主电话
  private LinearLayout mOwnerTel2Ly;
  private TextView mOwnerTel2Tv;
  private TextView mOwnerEmail1Tv;//业主邮箱
  private LinearLayout mOwnerEmail2Ly;
  private TextView mOwnerEmail2Tv;
  private TextView mBookFoaDateTimeTv;//报修日期时间
  private TextView mBookFoaTimeTv;//报修时间段
  private Button mChangeBookBtn;//更改时间
  private Button mCancelBookBtn;//取消预约
  private TextView mCancelBookTipTv;//取消预约的tip
  private LinearLayout mFoaFileLy;
  /**
   * Created and attached in onViewCreated and detached in onDestroyView; it serves the document
   * row, and its answers arrive in the showOtherInfoUi family of callbacks.
   */
  private GetOtherInfoPresenter mGetOtherInfoPresenter;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fua_creator_record_detail_fragment, container, false);
    return rootView;
  }

  @Override
  public FoaRecordDetailPresenter createPresenter() {
    // Side effect: the house-setting presenter is created together with the main presenter,
    // because onViewCreated attaches it without checking for null.
    mFoaHouseSettingPresenter = new FoaHouseSettingPresenter();
    return new FoaRecordDetailPresenter(false);
  }


  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    dataAction();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The views are bound and the listeners wired before the detail request starts, so the record
    // callback always finds its TextViews assigned.
    uiAction();
    presenter.getApplySuccRecordDetail();
    // The document-row listener wired in uiAction reads this field only when clicked, so assigning
    // it after the wiring is enough.
    mGetOtherInfoPresenter = new GetOtherInfoPresenter();
    mGetOtherInfoPresenter.attachView(this);
    mFoaHouseSettingPresenter.attachView(this);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Only the other-info presenter is detached here; the fragment does not detach the
    // house-setting presenter.
    mGetOtherInfoPresenter.detachView(false);
  }

  void dataAction() {
    initArgs();
  }

  private void initArgs() {

  }

  void uiAction() {
    // findViews must come first because initUI and the later callbacks use the fields it assigns,
    // and it needs getView(), which is only non-null from onViewCreated onwards.
    findViews(getView());
    initUI();
    updateUI();
  }

  private void findViews(View rootView) {
    mFoaFileLy = (LinearLayout) rootView.findViewById(R.id.fua_record_detail_fua_doc_ly);
    mUnitAddLl = (LinearLayout) rootView.findViewById(R.id.UnitAddLl_fua_record_detail_fragment);
    mUnitAddIv = (ImageView) rootView.findViewById(R.id.UnitAddIv_fua_record_detail_fragment);
    mOwnerUnitTv = (TextView) rootView.findViewById(R.id.fua_apply_succ_owner_unit_tv);
    mOwnerNameTv = (TextView) rootView.findViewById(R.id.fua_apply_succ_owner_name_tv);
    mOwnerTel1Tv = (TextView) rootView.findViewById(R.id.fua_apply_succ_owner_tel1_tv);
    mOwnerTel2Ly = (LinearLayout) rootView.findViewById(R.id.fua_record_detail_tel2_ly);
    mOwnerTel2Tv = (TextView) rootView.findViewById(R.id.fua_apply_succ_owner_tel2_tv);
    mOwnerEmail1Tv = (TextView) rootView.findViewById(R.id.fua_apply_succ_owner_email1_tv);
    mOwnerEmail2Ly = (LinearLayout) rootView.findViewById(R.id.fua_record_detail_email2_ly);
    mOwnerEmail2Tv = (TextView) rootView.findViewById(R.id.fua_apply_succ_owner_email2_tv);
    mBookFoaDateTimeTv = (TextView) rootView.findViewById(R.id.fua_apply_succ_book_fua_date_time_tv);
    mBookFoaTimeTv = (TextView) rootView.findViewById(R.id.fua_apply_succ_book_fua_time_tv);
    mCancelBookBtn = (Button) rootView.findViewById(R.id.fua_apply_succ_cancel_btn);
    mChangeBookBtn = (Button) rootView.findViewById(R.id.fua_apply_succ_change_btn);
    mCancelBookTipTv = (TextView) rootView.findViewById(R.id.fua_apply_succ_cancel_tip_tv);
  }

  private void initUI() {
    initViews();
    setOnInteractListener();
  }

  private void initViews() {
    mToolBarManager.setTitle(R.string.fua_Appointment_Records);
  }

  private void setOnInteractListener() {
    // throttleFirst passes the first tap and drops any further taps for two seconds, so a double
    // tap sends one request, not two.
    RxView.clicks(mFoaFileLy)
      .throttleFirst(2, TimeUnit.SECONDS)
      .subscribe(new Action1<Void>() {
        @Override
        public void call(Void aVoid) {
          // The request type is passed on unchanged; the answer comes back through
          // showOtherInfoUi, which ignores the type.
          mGetOtherInfoPresenter.getOtherInfo(VaServerInterface.GetOtherInfoArg.TYPE_4_HOA_FILE);
        }
      });
  }

  private void updateUI() {
  }

  @Override
  public void showFoaRecordDetailUi(final FoaRecord foaRecord) {
    // The user lookup is asynchronous: the floor-plan icon and the settings request happen when it
    // emits, while the text fields below are filled at once. A null user, or an error, leaves the
    // icon in its layout state and sends no settings request.
    getFoaUser().subscribe(new Action1<FulUserInterface>() {
      @Override
      public void call(FulUserInterface hoaUserInterface) {
        if(hoaUserInterface != null){
          // ARG_DefectId is only set by Builder.create; a fragment built any other way has no
          // arguments, and this call would fail.
          String defectId = getArguments().getString(ARG_DefectId);
          presenter.getFoaHouseSettingPresenter().getHouseSetting(hoaUserInterface,defectId);
          //获取平面图信息
          String lFloorPlan = hoaUserInterface.getFloorPlan();
          boolean unitAddIvVisible = false;
          // The plan must pass the SysRes check and also be non-empty before the icon is shown;
          // for example an empty string hides the icon and attaches no click listener.
          if (SysRes.isNotNAstring(lFloorPlan)&&(!TextUtils.isEmpty(lFloorPlan))) {
            unitAddIvVisible = true;
          }
          SysRes.setVisibleOrGone(mUnitAddIv,unitAddIvVisible);
          if(unitAddIvVisible){
            // The listener is attached only when the icon is visible. It opens a preview of a
            // one-item list at index 0, with the original image.
            mUnitAddLl.setOnClickListener(new OnDebouncedClickListener() {
              @Override
              public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                ArrayList<String> imageList = new ArrayList<String>();
                imageList.add(lFloorPlan);
                ImageModule.getInstance()
                  .setShowOriginalImage(true)
                  .showMultiImagePreviewPage(getActivity(),imageList,0);
              }
            });
          }

        }
      }
    }, new Action1<Throwable>() {
      @Override
      public void call(Throwable throwable) {

      }
    });
    // The address is composed from building, floor and unit by Helper_address, and is not read as
    // one field from the record.
    String addressFormatString =
      Helper_address.getAddressClerkFormatString(foaRecord.getBuilding(),
        foaRecord.getFloor(), foaRecord.getUnit());
    mOwnerUnitTv.setText(addressFormatString);
    mOwnerNameTv.setText(foaRecord.getNameOfOwner());
    mOwnerTel1Tv.setText(foaRecord.getContactTel1());
    String lTel2 = foaRecord.getContactTel2();
    // The second phone row is hidden when the value is null or empty, so no blank labelled row is
    // shown; the email row below follows the same rule.
    if(lTel2  == null||(TextUtils.isEmpty(lTel2))){
      mOwnerTel2Ly.setVisibility(View.GONE);
    }else{
      mOwnerTel2Ly.setVisibility(View.VISIBLE);
      mOwnerTel2Tv.setText(lTel2);
    }
    mOwnerEmail1Tv.setText(foaRecord.getContactEmail1());
    String lEmail2 = foaRecord.getContactEmail2();
    if(lEmail2 == null ||(TextUtils.isEmpty(lEmail2))){
      mOwnerEmail2Ly.setVisibility(View.GONE);
    }else{
      mOwnerEmail2Ly.setVisibility(View.VISIBLE);
      mOwnerEmail2Tv.setText(lEmail2);
    }
    mBookFoaDateTimeTv.setText(foaRecord.getFoaDateStr());
    mBookFoaTimeTv.setText(foaRecord.getFoaTimeStr());
  }

  @Override
  public void showHouseSettingUi() {
    // Runs only after the house settings have loaded, because the button state depends on them.
    checkCancelBtnStatus();
  }
  /**
   * 检查状态，判断是否显示
   */
  private void checkCancelBtnStatus(){
    // The settings come from the presenter's house-setting presenter, but the booking date comes
    // from the cached record in FoaDataManager.sCache.
    final FuaRecordSettingBean foaRecordSettingBean =  presenter.getFoaHouseSettingPresenter().getFuaRecordSettingBean();
    final FoaRecord foaRecord = FoaDataManager.sCache.getHandoverHouseRecord();
    final DateTime dateTime = foaRecord.getHandoverHouseDateTime();
    // The settings give the number of days before the booking after which cancel or change is
    // refused; isShowBtn turns it into a cut-off time.
    boolean isCancelBtnVisibility = isShowBtn((int) foaRecordSettingBean.getCancelBook(),dateTime);
    boolean isChangeBtnVisibility = isShowBtn((int) foaRecordSettingBean.getChangeBook(),dateTime);
    final String lCancelRule = foaRecordSettingBean.getCancelRule();
    final String lChangeRule = foaRecordSettingBean.getChangeRule();
    //只有处在预约成功的时候就才可以进行取消预约
    long status = presenter.getFoaRecord().getStatus();
    // Both actions also need the presenter's record status to equal 2; any other status greys out
    // both buttons, whatever the day limits say.
    boolean lChangeAble = (2 == status)?true:false;
    final boolean isChangeAble = isChangeBtnVisibility && lChangeAble;
    final boolean isCancelAble = isCancelBtnVisibility && lChangeAble;
    //获取提示信息
    String malfunctionBookTips = foaRecordSettingBean.getMalfunctionBookTips();
    mCancelBookTipTv.setText(malfunctionBookTips);
    //设置背景
    mCancelBookBtn.setBackgroundResource(isCancelAble ? R.drawable.common_btn_bg_shape_clickable: R.drawable.common_btn_bg_shape_un_clickable);
    mChangeBookBtn.setBackgroundResource(isChangeAble?R.drawable.common_btn_bg_shape_clickable: R.drawable.common_btn_bg_shape_un_clickable);
    //清楚上次的点击
    mChangeBookBtn.setOnClickListener(new OnDebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        super.showMethodPathInLogCat();
        if(!isChangeAble){
          showInfo(lChangeRule);
        }else{
          String defectId = getArguments().getString(ARG_DefectId);
          // The reservation page is opened for a result. On RESULT_OK the detail is reloaded
          // through the fragment returned in the result, which starts the whole detail and
          // settings chain again.
          getContainerView().showFoaSelection4Reserve(getActivity(),FoaRecordDetailFragment.this,defectId)
            .subscribe(new Action1<Result<FoaRecordDetailFragment>>() {
              @Override
              public void call(Result<FoaRecordDetailFragment> result) {
                if(result.resultCode() == Activity.RESULT_OK){
                  result.targetUI().presenter.getApplySuccRecordDetail();
                }
              }
            }, new Action1<Throwable>() {
              @Override
              public void call(Throwable throwable) {
                throwable.printStackTrace();
              }
            });
        }
      }
    });
      // Cancel taps are throttled to one per two seconds; each tap fetches the user again, and a
      // null user does nothing.
      RxView.clicks(mCancelBookBtn)
        .throttleFirst(2,TimeUnit.SECONDS)
        .subscribe(new Action1<Void>() {
          @Override
          public void call(Void aVoid) {
            getFoaUser().subscribe(new Action1<FulUserInterface>() {
              @Override
              public void call(FulUserInterface hoaUserInterface) {
                if(hoaUserInterface != null){
                  if(!isCancelAble){
                    showInfo(lCancelRule);
                  }else{
                    // The booking id comes from the cached record captured when the buttons were
                    // set up, not from a fresh read.
                    showCancelConfirmDialog(hoaUserInterface,foaRecord.getMalfunctionBookId());
                  }
                }
              }
            }, new Action1<Throwable>() {
              @Override
              public void call(Throwable throwable) {

              }
            });

          }
        });
  }

  /**
   * 显示提示对话框
   */

  private void showCancelConfirmDialog(final FulUserInterface hoaUserInterface,final String malfunctionBookId) {
    // The negative button has a null listener, so it only closes the dialog. The positive button
    // sends the cancel request with the user's token and id, and a success arrives in
    // showFoaCancelBookUi.
    new AlertDialog.Builder(getActivity())
      .setMessage(R.string.hoa_record_cancel_confirm_message)
      .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
         presenter.getFoaCancelBookPresenter().cancelBookFoa(hoaUserInterface.getUserToken(),hoaUserInterface.getUserId(),malfunctionBookId);
        }
      })
      .setNegativeButton(R.string.cancel, null)
      .create()
      .show();
  }
  /**
   * The empty, loading and failure callbacks below leave the screen unchanged; only the success
   * callbacks update views.
   */
  @Override
  public void showEmptyFoaRecordDetailUi() {
  }

  @Override
  public void showLoadingFoaRecordDetailUi() {
  }

  @Override
  public void showFailFoaRecordDetailUi() {
  }

  @Override
  public void showEmptyHouseSettingUi() {
  }

  @Override
  public void showFailHouseSettingUi() {
  }

  @Override
  public void showLoadingHouseSettingUi() {
  }

  @Override
  public void showEmptyFoaCancelBookUi() {

  }

  /**
   * The order matters: the calendar event is removed, then every cached record is dropped, then
   * the activity is closed, and only then is date selection reopened with the same defect id.
   */
  @Override
  public void showFoaCancelBookUi(String foaEventId) {
    //删除日历事件，然后重新进去报修预约日期的选择页面
    Helper_Calendar.deleteEvent(getActivity(),foaEventId);
    //清楚报修预约模块的全部缓存和界面
    FoaDataManager.destroyAllCache();
    getActivity().finish();
    //然后重新进入报修预约日期的选择页面
    String defectId = getArguments().getString(ARG_DefectId);
    getContainerView().showFoaSelection(getActivity(),defectId);
  }

  /**
   * Returns true while the current time is before 23:59:59 of the day that lies dayCount days
   * before the booking.
   */
  private boolean isShowBtn(int dayCount,DateTime dateTime){
  // Example: a booking at 14:00 on the 10th with dayCount 2 gives a cut-off of 23:59:59 on the
  // 8th. A dayCount of 0 allows the action until the end of the booking day itself.
  return DateTime.now().isBefore(dateTime.minusDays(dayCount).withTime(23,59,59,0));
  }

  @Override
  public void showLoadingFoaCancelBookUi() {

  }

  @Override
  public void showFailFoaCancelBookUi() {

  }

  @Override
  public void showOtherInfoUi(int type) {
    // Reads the content that the presenter stored before making this callback, and shows it in a
    // tip page under the handover-docs subtitle.
    OtherInfoBean otherInfoBean = mGetOtherInfoPresenter.getOtherInfoBean();
    String lSubTitle = getString(R.string.handover_Handover_Docs);
    String content = otherInfoBean.getContent();
    FoaTipFragment.Builder foaTipFragmentBuilder =
      new FoaTipFragment.Builder(getActivity(),lSubTitle,content);
   foaTipFragmentBuilder.display();
  }
  @Override
  public void showEmptyOtherInfoUi(int type) {

  }

  @Override
  public void showLoadingOtherInfoUi(int type) {

  }

  @Override
  public void showFailOtherInfoUi(int type) {

  }

  /**
   * Parcelable so that a container can keep it and rebuild the fragment; only the defect id goes
   * into the parcel, and the context does not.
   */
  public  static  class Builder extends FoaFragmentBuilder<FoaRecordDetailFragment> implements
    Parcelable {

    private  String  mDefectId;
    public Builder(Context context,String defectId) {
      super(context);
      mDefectId = defectId;
    }

    @Override
    public FoaRecordDetailFragment create() {
      FoaRecordDetailFragment foaRecordDetailFragment = new FoaRecordDetailFragment();
      Bundle args = new Bundle();
      // The fragment later reads this argument when it requests settings, changes the booking and
      // restarts after a cancel.
      args.putString(ARG_DefectId,mDefectId);
      foaRecordDetailFragment.setArguments(args);
      return foaRecordDetailFragment;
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
      // Writes the defect id as the only field; the Parcel constructor reads it back in the same
      // order.
      dest.writeString(this.mDefectId);
    }

    protected Builder(Parcel in) {
      this.mDefectId = in.readString();
    }

    /**
     * The standard creator that rebuilds a Builder through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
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
