/*
 * Collects the owner's contact details (name, two phones, two emails) for a follow-up appointment
 * and submits them with the defect id. Each field is prefilled from a locally saved cache bean,
 * falling back to the logged-in user's profile. Every edit is written back to that cache, and the
 * submit button is enabled only when the presenter accepts name, first phone and first email.
 * After a commit, go2FoaResultRecordUi either uploads the edited defect or shows a success dialog.
 * That dialog offers a calendar event and then returns to slot selection with a result flag.
 * Presenters are created on attach or view creation, so they must exist before the views that call
 * back into them are used.
 */
package com.welbelia.fun.handover.creator.followUpList.followUpAppointment.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.fun.handover.creator.followUpList.view.widget.ChooseSubmitKeyDialog;
import com.welbelia.fun.handover.creator.followUpList.view.widget.KeyAppointmentTipDialog;
import com.welbelia.fun.handover.creator.followUpList.view.widget.KeyBoxDisclaimerDialog;
import com.welbelia.hongkong.wheelock.capri.fun.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter.DefectChangeSubmitKeyOpsStaffPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.DefectChangeSubmitKeyOpsStaffView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.DefectCompleteSubmitOperatorView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.FuaModule;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.FoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaOwnerInfoCacheBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaSlotBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FuaRecordSettingBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.OtherInfoBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter.DefectCompleteSubmitOperator4FoaPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter.FoaCommitOwnerInformationPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter.FoaResultRecordInfoPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.base.FoaBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.base.FoaFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.CommitOwnerInformationView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.FoaResultRecordView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.VaServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.pub.Helper_address;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.calendar.presenter.CalendarEditionPresenter;
import com.welbelia.utils.calendar.view.inter.CalendarEditionView;
import com.welbelia.utils.helper.Helper_Date;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.litepal.crud.DataSupport;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * Acts as the view for several presenters at once; each implemented interface is a set of
 * callbacks one of those presenters invokes, so many bodies here are intentionally empty.
 */
public class FoaOwnerInformationFragment extends FoaBaseFragment<CommitOwnerInformationView,
        FoaCommitOwnerInformationPresenter> implements CommitOwnerInformationView, FoaResultRecordView,
        DefectCompleteSubmitOperatorView, CalendarEditionView, DefectChangeSubmitKeyOpsStaffView {

    /**
     * Returned by Builder.getPageTag to identify this page to the container.
     */
    public static final String PAGE_TAG = FoaOwnerInformationFragment.class.getSimpleName();

    /**
     * Argument key for the defect id; written by Builder.create and read by submission,
     * house-setting lookup and navigation back.
     */
    public static final String ARG_DefectId = "ARG_DefectId";
    /**
     * Argument key for the serialized DefectBean used for the address line and the edited-defect
     * upload.
     */
    public static final String ARG_DefectBean = "ARG_DefectBean";

    ScrollView
            mScrollView;
    LayoutInflater
            mLayoutInflater;
    /**
     * Displays the cancel rule HTML taken from the house setting in showHouseSettingUi.
     */
    WebView
            mNDAWebView;//取消规则
    /**
     * Its enabled state is recomputed by checkSubmitBtnStatus whenever name, first phone or first
     * email changes.
     */
    Button
            mSubmitBtn;//提交按钮
    private TextView
            mFoaDateTv,//预约日期
            mFoaTimeTv,//预计时间
            mUnitAddTv;//单位地址
    private EditTextByBytes
            mOwnerNameEt;
    private EditText
            mTel1Et,//电话1
            mTel2Et,//电话2
            mEmail1Et,//电邮1
            mEmail2Et;//电邮2
    /**
     * Built in createPresenter rather than onViewCreated, but only attached to this view in
     * onViewCreated.
     */
    private DefectCompleteSubmitOperator4FoaPresenter
            mDefectCompleteSubmitOperator4FoaPresenter;
    private FoaResultRecordInfoPresenter
            mFoaResultRecordInfoPresenter;
    private DefectChangeSubmitKeyOpsStaffPresenter
            mDefectChangeSubmitKeyOpsStaffPresenter;
    private CalendarEditionPresenter
            mCalendarEditionPresenter;
    private KeyAppointmentTipDialog
            mKeyAppointmentTipDialog;
    private LinearLayout mUnitAddLl;
    private ImageView mUnitAddIv;

    /**
     * Only inflates the layout; view lookups wait for onViewCreated because getView() is still
     * null at this point.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fua_creator_owner_info_fragment_,
                container, false);
    }

    /**
     * Also creates the completion-submit presenter here, so it already exists when onViewCreated
     * attaches it.
     */
    @Override
    public FoaCommitOwnerInformationPresenter createPresenter() {
        mDefectCompleteSubmitOperator4FoaPresenter = new DefectCompleteSubmitOperator4FoaPresenter();
        return new FoaCommitOwnerInformationPresenter();
    }

    /**
     * Triggers argument and data setup as soon as the fragment is attached, before any view
     * exists.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }

    /**
     * Order matters: presenters are attached first and then the views are found. updateInfoUI runs
     * only after that, because its callback setFoaRecordInfoUi writes into the date, time and
     * address text views.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFoaResultRecordInfoPresenter = new FoaResultRecordInfoPresenter();
        mFoaResultRecordInfoPresenter.attachView(this);
        mDefectCompleteSubmitOperator4FoaPresenter.attachView(this);
        mCalendarEditionPresenter = new CalendarEditionPresenter();
        mCalendarEditionPresenter.attachView(this);
        // Prepares the calendar presenter before any success dialog can ask it to insert an event.
        mCalendarEditionPresenter.init();
        mDefectChangeSubmitKeyOpsStaffPresenter = new DefectChangeSubmitKeyOpsStaffPresenter();
        mDefectChangeSubmitKeyOpsStaffPresenter.attachView(this);

        // Must run before updateInfoUI, or setFoaRecordInfoUi would write to null text views.
        uiAction();
        //更新预约信息UI
        mFoaResultRecordInfoPresenter.updateInfoUI();
        //预约
        Observable<FulUserInterface> foaUserObservable = getFoaUser();
        // Once the user is available, asks the house-setting presenter for settings for this user
        // and defect. The answer arrives through showHouseSettingUi or the empty, loading and fail
        // callbacks, and errors from the user observable are dropped.
        foaUserObservable.subscribe(new Action1<FulUserInterface>() {
            @Override
            public void call(FulUserInterface fui) {
                String lDefectId = getArguments().getString(ARG_DefectId);
                //获取业级别的开关设置
                presenter.getFoaHouseSettingPresenter().getHouseSetting(fui, lDefectId);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    /**
     * Detaches the presenters attached in onViewCreated so callbacks stop reaching views that no
     * longer exist.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mFoaResultRecordInfoPresenter.detachView(false);
        mDefectCompleteSubmitOperator4FoaPresenter.detachView(false);
        mCalendarEditionPresenter.detachView(false);
        mDefectChangeSubmitKeyOpsStaffPresenter.detachView(false);
    }

    /**
     * getView() is non-null here because this is called from onViewCreated after the superclass
     * call.
     */
    void uiAction() {
        View view = getView();
        findViews(view);
        initUI();
    }

    private void findViews(View pView) {
        mScrollView = (ScrollView) pView.findViewById(R.id.fua_fragment_owner_information_scroll_view);
        mUnitAddIv = (ImageView) pView.findViewById(R.id.UnitAddIv_fua_record_detail_fragment);
        mUnitAddLl = (LinearLayout) pView.findViewById(R.id.UnitAddLl_fua_record_detail_fragment);
        mFoaDateTv = (TextView) pView.findViewById(R.id.hoaDateTv_fua_fragment_owner_information);
        mFoaTimeTv = (TextView) pView.findViewById(R.id.hoaTimeTv_fua_fragment_owner_information);
        mUnitAddTv = (TextView) pView.findViewById(R.id.Unit_Add_Tv_fua_fragment_owner_information);
        mOwnerNameEt = (EditTextByBytes) pView.findViewById(R.id.Owner_Name_et_fua_fragment_owner_information);
        mTel1Et = (EditText) pView.findViewById(R.id.Tel_et_fua_fragment_owner_information);
        mTel2Et = (EditText) pView.findViewById(R.id.Tel2_et_fua_fragment_owner_information);
        mEmail1Et = (EditText) pView.findViewById(R.id.Email_et_fua_fragment_owner_information);
        mEmail2Et = (EditText) pView.findViewById(R.id.Email2_et_fua_fragment_owner_information);
        mNDAWebView = (WebView) pView.findViewById(R.id.fua_fragment_owner_information_nda_web_view);
        mSubmitBtn = (Button) pView.findViewById(R.id.fua_owner_info_submit_btn);
    }

    /**
     * Listeners are installed before updateUI, so the prefill text set by updateUI fires the text
     * watchers. Those watchers re-check the submit button and write the shown values back to the
     * cache.
     */
    private void initUI() {
        initViews();
        setOnInteractListener();
        updateUI();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        mToolBarManager.setTitle(R.string.fua_Owner_Information);
        mLayoutInflater = LayoutInflater.from(getActivity());
        // Caps the owner name with the widget's byte limit of 60.
        mOwnerNameEt.setBytesLimit(60);
    }

    /**
     * All field listeners follow one pattern: read the whole cache bean fresh, change one field to
     * the trimmed text, and save the bean back, so the other cached fields keep their last saved
     * values.
     */
    private void setOnInteractListener() {
        // The debounced listener keeps a rapid double tap from submitting the reservation twice.
        mSubmitBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                commitReservation();
            }
        });
        // The name counts toward submit validity, so the button state is refreshed before caching.
        mOwnerNameEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int pByteLength) {
                checkSubmitBtnStatus();
                String lName = mOwnerNameEt.getText().toString().trim();
                FoaOwnerInfoCacheBean lBean = getFoaOwnerInfoCacheBean();
                if (lBean == null) return;
                lBean.setOwnerName(lName);
                saveFoaOwnerInfoCache(lBean);
            }
        });

        // The first phone is one of the three validity inputs, so it re-checks the submit button.
        mTel1Et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkSubmitBtnStatus();
                String t = mTel1Et.getText().toString().trim();
                FoaOwnerInfoCacheBean lBean = getFoaOwnerInfoCacheBean();
                if (lBean == null) return;
                lBean.setTel1(t);
                saveFoaOwnerInfoCache(lBean);
            }
        });
        // The second phone is optional: it is only cached and does not affect the submit button.
        mTel2Et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String t = mTel2Et.getText().toString().trim();
                FoaOwnerInfoCacheBean lBean = getFoaOwnerInfoCacheBean();
                if (lBean == null) return;
                lBean.setTel2(t);
                saveFoaOwnerInfoCache(lBean);
            }
        });
        // The first email is one of the three validity inputs, so it re-checks the submit button.
        mEmail1Et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkSubmitBtnStatus();
                String email1 = mEmail1Et.getText().toString().trim();
                FoaOwnerInfoCacheBean lBean = getFoaOwnerInfoCacheBean();
                if (lBean == null) return;
                lBean.setEmail1(email1);
                saveFoaOwnerInfoCache(lBean);
            }
        });
        // The second email is optional: it is only cached and does not affect the submit button.
        mEmail2Et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String email2 = mEmail2Et.getText().toString().trim();
                FoaOwnerInfoCacheBean lBean = getFoaOwnerInfoCacheBean();
                if (lBean == null) return;
                lBean.setEmail2(email2);
                saveFoaOwnerInfoCache(lBean);
            }
        });
    }

    /**
     * If no user is logged in, the exception is swallowed and the edit simply is not persisted.
     */
    private void saveFoaOwnerInfoCache(FoaOwnerInfoCacheBean pBean) {
        try {
            FoaDataManager.saveFoaOwnerInfoCache(pBean, getUser());
        } catch (UserNotLoginException pE) {
        }
    }

    /**
     * Reads back the bean that Builder.create stored with putSerializable.
     */
    private DefectBean getDefectBean() {
        return (DefectBean) getArguments().getSerializable(ARG_DefectBean);
    }

    /**
     * Sends the raw, untrimmed field text, while the cache stores trimmed text; the presenter
     * decides what to do with it. Any exception is only printed and the page stays as it is.
     */
    private void commitReservation() {
        String ownerName = mOwnerNameEt.getText().toString();
        String tel1 = mTel1Et.getText().toString();
        String email1 = mEmail1Et.getText().toString();
        String tel2 = mTel2Et.getText().toString();
        String email2 = mEmail2Et.getText().toString();
        String defectId = getArguments().getString(ARG_DefectId);
        try {
            presenter.commitReservation(ownerName, tel1, email1, tel2, email2, defectId);
        } catch (Exception pE) {
            pE.printStackTrace();
        }
    }

    /**
     * 更新UI
     */
    private void updateUI() {
        // For the name, first phone and both emails, a non-empty cached value wins; otherwise the
        // user's profile value is used. For example, an empty cached name with a profile user
        // shows the profile name in the module's current language mode. If the user observable
        // errors, nothing is prefilled inside this block.
        Observable<FulUserInterface> foaUserObservable = getFoaUser();
        foaUserObservable.subscribe(new Action1<FulUserInterface>() {
            @Override
            public void call(FulUserInterface fui) {
                //默认从缓存读取数据显示
                FoaOwnerInfoCacheBean lBean = getFoaOwnerInfoCacheBean();
                //姓名
                String lOwnerName = lBean.getOwnerName();
                if (!TextUtils.isEmpty(lOwnerName)) {
                    mOwnerNameEt.setText(lOwnerName);
                } else if (fui != null) {
                    mOwnerNameEt.setText(fui.getUserName8LanguageMode(FuaModule.getInstance()
                            .getLanguageMode()));
                }
                //电话
                String lTel1 = lBean.getTel1();
                if (!TextUtils.isEmpty(lTel1)) {
                    mTel1Et.setText(lTel1);
                } else if (fui != null) {
                    mTel1Et.setText(fui.getMobilePhone());
                }
                //电邮
                String lEmail1 = lBean.getEmail1();
                if (!TextUtils.isEmpty(lEmail1)) {
                    mEmail1Et.setText(lEmail1);
                } else if (fui != null) {
                    mEmail1Et.setText(fui.getEmail());
                }

                //另一电邮
                String email2 = lBean.getEmail2();
                if (!TextUtils.isEmpty(email2)) {
                    mEmail2Et.setText(email2);
                } else if (fui != null) {
                    mEmail2Et.setText(fui.getEmail2());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
        //另一电话
        FoaOwnerInfoCacheBean lBean = getFoaOwnerInfoCacheBean();

        // The second phone has no profile fallback: it is restored only from the cache, and a null
        // bean (not logged in) leaves the field empty.
        String lTel2 = lBean == null ? null : lBean.getTel2();
        if (!TextUtils.isEmpty(lTel2)) {
            mTel2Et.setText(lTel2);
        }

        //另一电邮
        String email2 = lBean == null ? null : lBean.getEmail2();
        // The second email is applied from the cache again outside the subscription, so it appears
        // even when the user observable emits nothing.
        if (!TextUtils.isEmpty(email2)) {
            mEmail2Et.setText(email2);
        }
    }

    /**
     * Returns null when no user is logged in, so callers that dereference the bean depend on a
     * login being present.
     */
    private FoaOwnerInfoCacheBean getFoaOwnerInfoCacheBean() {
        try {
            return FoaDataManager.getFoaOwnerInfoCache(getUser());
        } catch (UserNotLoginException pE) {
            pE.printStackTrace();
            return null;
        }
    }

    /**
     * 根据姓名、电话和电邮一检查提交按钮是否可用;
     */
    private void checkSubmitBtnStatus() {
        // Only name, first phone and first email decide validity; the second phone and second
        // email never disable the button.
        String name = mOwnerNameEt.getText().toString();
        String tel1 = mTel1Et.getText().toString();
        String email1 = mEmail1Et.getText().toString();
        boolean dataValid = presenter.isDataValid(name, tel1, email1);
        mSubmitBtn.setEnabled(dataValid);
    }

    /**
     * If the module's submit-malfunction flag is set, the edited defect is uploaded through the
     * key-ops-staff presenter. Its dialog observables and operation callbacks below continue the
     * flow. Otherwise the page goes straight to the success dialog.
     */
    @Override
    public void go2FoaResultRecordUi() {
        DefectBean defectBean = getDefectBean();
        if (FuaModule.getInstance().isSubmitMalfunction()) {
            //提交报修记录
            mDefectChangeSubmitKeyOpsStaffPresenter.uploadEditedDefect(defectBean);
        } else {
            showCompleteSubmitSuccUi();
        }
    }

    /**
     * Only the date and time arguments are shown; the address is rebuilt from the defect bean's
     * building, floor and unit.
     */
    @Override
    public void setFoaRecordInfoUi(String foaDate, String foaTime, String resvNO, String
            timeString, String ownerName, String clerkName) {
        //预约日期
        mFoaDateTv.setText(foaDate);
        //预约时间
        mFoaTimeTv.setText(foaTime);
        //地址
        DefectBean lDefectBean = getDefectBean();
        mUnitAddTv.setText(Helper_address.getAddressClerkFormatString(lDefectBean.getBuilding(),
                lDefectBean.getFloor(), lDefectBean.getUnit()));
    }

    @Override
    public void setFoaDateTimeUi(String pFoaDateTime) {

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("联络人信息");  //统计页面
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("联络人信息");
        MobclickAgent.onPause(getActivity());

        // Hides the soft keyboard for the three required fields when the page is paused.
        SysRes.showSoftInputOrNot(mEmail1Et, false);
        SysRes.showSoftInputOrNot(mTel1Et, false);
        SysRes.showSoftInputOrNot(mOwnerNameEt, false);
    }

    /**
     * The cancel rule HTML is loaded with a null base URL as UTF-8 text. The floor-plan icon is
     * shown only when the user's floor plan passes SysRes.isNotNAstring and is not empty. Only
     * then does tapping the address row open that single image, at index 0, as an original-size
     * preview.
     */
    @Override
    public void showHouseSettingUi() {
        FoaDataManager.FoaCache lCache = FoaDataManager.sCache;
        FoaSlotBean lSlotBean = lCache.getSelectedFoaSlotBean();
        FuaRecordSettingBean fuaRecordSettingBean = presenter.getFoaHouseSettingPresenter()
                .getFuaRecordSettingBean();
        mNDAWebView.loadDataWithBaseURL(null, fuaRecordSettingBean.getCancelRule(), "text/html",
                "utf-8", null);
        lSlotBean.getStartTime();
        getFulUser().subscribe(new Action1<FulUserInterface>() {
            @Override
            public void call(FulUserInterface fui) {
                final String lFloorPlan = fui.getFloorPlan();
                //是否有楼层平面图
                boolean isVisible = SysRes.isNotNAstring(lFloorPlan) && !TextUtils.isEmpty(lFloorPlan);
                //楼层平面图图标显示状态
                SysRes.setVisibleOrGone(mUnitAddIv, isVisible);
                if (isVisible) {
                    mUnitAddLl.setOnClickListener(new OnDebouncedClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            super.showMethodPathInLogCat();
                            ArrayList<String> imageListList = new ArrayList<>();
                            imageListList.add(lFloorPlan);
                            ImageModule.getInstance()
                                    .setShowOriginalImage(true)
                                    .showMultiImagePreviewPage(getActivity(), imageListList, 0);
                        }
                    });
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public void updateSpeUI1() {

    }

    @Override
    public void showLoadingHouseSettingUi() {

    }

    @Override
    public void showEmptyHouseSettingUi() {

    }

    @Override
    public void showEmptyUI() {

    }

    @Override
    public void showFailHouseSettingUi() {

    }

    @Override
    public void showLoadingOtherInfoUi(int infoType) {

    }

    /**
     * infoType 5 selects the authorization-notice title, and 6 and 7 both select the service-intro
     * title. Any other value leaves the title empty. The content always comes from the other-info
     * presenter's current bean.
     */
    @Override
    public void showOtherInfoUi(int infoType) {

        OtherInfoBean otherInfoBean = presenter.getGetOtherInfoPresenter().getOtherInfoBean();
        String titleStr = "";
        switch (infoType) {
            case VaServerInterface.GetOtherInfoArg.TYPE_5_AUTH_OTHER_NOTICE:
                titleStr = getResources().getString(R.string
                        .hoa_material_auth_other_notice_string);
                break;
            case VaServerInterface.GetOtherInfoArg.TYPE_6_FREE_PARK_NTOICE:
                titleStr = getResources().getString(R.string
                        .hoa_material_service_intro_string);
                break;
            case VaServerInterface.GetOtherInfoArg.TYPE_7_SHUTTLE_BUS_NOTICE:
                titleStr = getResources().getString(R.string
                        .hoa_material_service_intro_string);
                break;
        }
        new FoaTipFragment.Builder(getActivity(), titleStr,
                otherInfoBean.getContent()).display();
    }

    @Override
    public void showEmptyOtherInfoUi(int infoType) {

    }

    @Override
    public void showFailOtherInfoUi(int infoType) {

    }

    /**
     * 显示预约成功的Dialog;
     * 点击确定，显示添加到日历的Dialog，并清除联络人信息缓存;
     */
    private void showSubmitSuccDialog() {
        // Does nothing when the shared FoaDataManager cache is null. Otherwise it reads the record
        // id and the selected slot's start and end times, which the confirm button passes on to
        // the calendar dialog.
        FoaDataManager.FoaCache lCache = FoaDataManager.sCache;
        if (lCache != null) {
            final String lHandoverHouseRecordId = lCache
                    .getHandoverHouseRecord().getMalfunctionBookId();
            FoaSlotBean lSlotBean = lCache.getSelectedFoaSlotBean();
            final DateTime lStartTime = lSlotBean.getStartTime();
            final DateTime lEndTime = lSlotBean.getEndTime();

            // Formats the message from the slot start as a slash date plus the slot's start–end
            // period text.
            String message = String.format(getString(R.string
                    .fua_material_submit_succ_date_time_message), Helper_Date
                    .Date_Transform_SlashDate(lStartTime
                            .toString()), lSlotBean.getStartEndTimePeriod());
            new AlertDialog.Builder(getActivity()).setMessage(message)
                    .setPositiveButton(R.string.util_text_confirm, new DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showAddToCalenderDialog(lStartTime, lEndTime, lHandoverHouseRecordId);
                        }
                    }).setCancelable(false).create().show();
            //删除缓存
            DataSupport.deleteAll(FoaOwnerInfoCacheBean.class);
        }
    }

    /**
     * 显示添加到日历dialog
     */
    private void showAddToCalenderDialog(final DateTime startTime, final DateTime endTime, final String
            handoverHouseRecordId) {
        // "Yes" asks the calendar presenter to insert an event on the "primary" calendar for the
        // slot times. Success or failure of that operation then comes back through
        // showOperationSuccView or showOperationFailView. "No" goes straight back via
        // jumpToRecordDetail.
        new AlertDialog.Builder(getActivity()).setMessage(R.string.hoa_material_submit_succ_add_to_calendar_message)
                .setPositiveButton(R.string.util_text_yes, new DialogInterface
                        .OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String eventTitle = getString(R.string.fua_material_submit_succ_add_to_calendar_title);
                        mCalendarEditionPresenter.startInsertOrUpdateEvent(eventTitle, "primary",
                                startTime, endTime);
                    }
                }).setNegativeButton(R.string.util_text_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                jumpToRecordDetail();
            }
        }).setCancelable(false).create().show();
    }

    /**
     * 清除缓存并返回预约选择页面，同时回传报修已更新的结果
     */
    public void jumpToRecordDetail() {
        // Destroys all FoaDataManager cache first, then marks the activity result OK with the
        // edited-defect flag and returns the container to slot selection for the same defect id.
        FoaDataManager.destroyAllCache();
        Intent lIntent = new Intent();
        lIntent.putExtra("ARG_isUploadEditedDefectByKeyAppointment", true);
        getActivity().setResult(Activity.RESULT_OK, lIntent);
        getContainerView().backAndStartFoaSelection(getActivity(), getArguments().
                getString(ARG_DefectId));
    }

    /**
     * Like jumpToRecordDetail, but finishes the activity and also tells the caller not to show the
     * submit UI next.
     */
    @Override
    public void closePage() {
        FoaDataManager.destroyAllCache();
        Intent lIntent = new Intent();
        lIntent.putExtra("ARG_isUploadEditedDefectByKeyAppointment", true);
        lIntent.putExtra("ARG_isShowSubmitUiNext", false);
        getActivity().setResult(Activity.RESULT_OK, lIntent);
        getActivity().finish();
    }

    /**
     * The dialog is built inside the subscribe call, so subscribing is what shows it, and each
     * subscription shows a new dialog. The emitted value is false for key appointment, true for
     * key box, and null on dismiss, so subscribers must handle a null Boolean.
     */
    @Override
    public Observable<Boolean> showChooseSubmitKeyUiObservable(final DefectServerInterface.UploadRepairArg uploadRepairArg) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {

            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                ChooseSubmitKeyDialog.ViewLister viewLister = new ChooseSubmitKeyDialog.ViewLister() {
                    @Override
                    public void onKeyAppointmentBtnClick() {
                        showKeyAppointmentUi();
                        subscriber.onNext(false);
                        subscriber.onCompleted();
                    }
                    @Override
                    public void onKeyBoxBtnClick() {
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }
                    @Override
                    public void onDismissBtnClick() {
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }
                };
                ChooseSubmitKeyDialog chooseSubmitKeyDialog = new ChooseSubmitKeyDialog
                        (getActivity(), viewLister, true);
                chooseSubmitKeyDialog.show();
            }
        });
    }


    /**
     * Emits exactly one value and completes: true on agree, false on disagree, null on dismiss.
     */
    @Override
    public Observable<Boolean> showKeyBoxDisclaimerUiObservable(DefectServerInterface.UploadRepairArg uploadRepairArg) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {

            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                KeyBoxDisclaimerDialog.ViewLister viewLister = new KeyBoxDisclaimerDialog
                        .ViewLister() {
                    @Override
                    public void onDisagreeBtnClick() {
                        subscriber.onNext(false);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onAgreeBtnClick() {
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }
                    @Override
                    public void onDismissBtnClick() {
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }
                };
                KeyBoxDisclaimerDialog keyBoxDisclaimerDialog = new KeyBoxDisclaimerDialog
                        (getActivity(), viewLister);
                keyBoxDisclaimerDialog.show();
            }
        });
    }

    /**
     * Only the agree button emits (true) and completes; the dialog is kept in a field after it is
     * shown.
     */
    @Override
    public Observable<Boolean> showKeyAppointmentTipUiObservable(DefectServerInterface.UploadRepairArg uploadRepairArg) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {

            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                KeyAppointmentTipDialog.ViewLister viewLister = new KeyAppointmentTipDialog
                        .ViewLister() {

                    @Override
                    public void onAgreeBtnClick() {
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }
                };
                mKeyAppointmentTipDialog = new KeyAppointmentTipDialog
                        (getActivity(), viewLister);
                mKeyAppointmentTipDialog.show();
            }
        });
    }

    private void showKeyAppointmentUi(){
    }

    /**
     * Clears the submit-malfunction flag first, so a later go2FoaResultRecordUi goes straight to
     * the success dialog instead of uploading again.
     */
    @Override
    public void showCompleteSubmitSuccUi() {
        FuaModule.getInstance().setSubmitMalfunction(false);
        showSubmitSuccDialog();
    }

    @Override
    public void showCompleteSubmitFailUi() {

    }

    /**
     * Forwards every result to the calendar presenter, which started the account chooser through
     * showChooseAccountUi.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mCalendarEditionPresenter.dealActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showOperationLoadingView() {
        showLoadingDialog(false);
    }

    @Override
    public void dismissOperationLoadingView() {
        dismissLoadingDialog();
    }

    /**
     * Both calendar outcomes end the same way, by returning to slot selection.
     */
    @Override
    public void showOperationSuccView() {
        jumpToRecordDetail();
    }

    /**
     * A failed calendar insert still returns to slot selection; errCode is not used here.
     */
    @Override
    public void showOperationFailView(int errCode) {
        jumpToRecordDetail();
    }

    @Override
    public void showGooglePlayServicesAvailabilityErrorDialog(int connectionStatusCode) {

    }

    /**
     * Started from the fragment so the result arrives in this fragment's onActivityResult and
     * reaches the calendar presenter.
     */
    @Override
    public void showChooseAccountUi(Intent pIntent, int pRequestCode) {
        startActivityForResult(pIntent, pRequestCode);
    }

    /**
     * Preferences are scoped to the hosting activity, not to this fragment.
     */
    @Override
    public SharedPreferences getPreferences(int pMode) {
        return getActivity().getPreferences(pMode);
    }

    private void initArgs() {
    }

    private void reqDatas() {

    }

    //Fragment Builder

    public static class Builder extends FoaFragmentBuilder<FoaOwnerInformationFragment> implements Parcelable {

        /**
         * The builder carries the defect id and bean until create() puts them into the fragment's
         * arguments; being Parcelable lets the builder itself be passed around.
         */
        private String mDefectId;
        private DefectBean mDefectBean;

        public Builder(Context context, String defectId, DefectBean defectBean) {
            super(context);
            mDefectId = defectId;
            mDefectBean = defectBean;
        }

        /**
         * Standard Parcelable factory that rebuilds a builder through the protected Parcel
         * constructor.
         */
        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable
                .Creator<Builder>() {
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        /**
         * Arguments are set before the fragment is returned, so getArguments() is non-null for
         * every lifecycle method of a fragment built here.
         */
        @Override
        public FoaOwnerInformationFragment create() {
            Bundle bundle = new Bundle();

            FoaOwnerInformationFragment fragment = new FoaOwnerInformationFragment();
            bundle.putString(ARG_DefectId, mDefectId);
            bundle.putSerializable(ARG_DefectBean, mDefectBean);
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

        /**
         * The write order (string, then serializable) must match the read order in the Parcel
         * constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mDefectId);
            dest.writeSerializable(mDefectBean);
        }

        /**
         * Reads the defect id and then the bean, mirroring writeToParcel.
         */
        protected Builder(Parcel in) {
            mDefectId = in.readString();
            mDefectBean = (DefectBean) in.readSerializable();
        }
    }

}
