/*
 * Base screen that sets each activity's locale, registers it in the application's activity list,
 * and implements many view interfaces so presenters can ask any screen to prompt for login, show
 * session dialogs, pick dates and times, and open pages. showUserLoginUiAction emits the stored
 * login or the result of the login screen, and most page routes subscribe to it before opening
 * anything. startAppModule3_projectCustom matches a URI path against fixed cases and then a chain
 * of module predicates, and each module helper maps the path to an index before opening the page.
 * Picker observables and the QR-code task lookup share state through fields set in one callback
 * and read in another.
 */
package com.welbelia.basic.pub.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseActivity;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.inter.WebOpenView;
import com.welbelia.basic.AppApplication;
import com.welbelia.basic.fun.login.view.base.LoginActivity;
import com.welbelia.basic.fun.main.view.base.GuidancePageActivity;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.basic.fun.otAircon.view.base.OtRequestActivity;
import com.welbelia.basic.fun.settings.view.base.SettingsActivity;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.bean.StaffBean;
import com.welbelia.basic.pub.pushMsg.model.AppJpushManager;
import com.welbelia.basic.pub.view.page.WebViewActivity;
import com.welbelia.fun.appPage.model.AppPageUrls;
import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;
import com.welbelia.fun.appPage.view.base.LocalDialogMsgActivity;
import com.welbelia.fun.appPage.view.inter.AppPageStarterView;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionUserInterface;
import com.welbelia.fun.construction.constructionMatter.view.inter.ConstructionUserView;
import com.welbelia.fun.construction.defectState.model.defectRole.ConstructionRoleHelper;
import com.welbelia.fun.construction.handler.defect.base.ConDefectActivity;
import com.welbelia.fun.equipmentcheck.equipmentorder.impl.EquipmentOrderActivity;
import com.welbelia.fun.equipmentcheck.equipmentorder.model.EquipmentOrderAppPage;
import com.welbelia.fun.equipmentinspection.eqtaskitem.model.bean.EQTaskItemBean;
import com.welbelia.fun.equipmentinspection.equipmenttask.impl.EquipmentTaskActivity;
import com.welbelia.fun.equipmentinspection.equipmenttask.model.EquipmentTaskAppPage;
import com.welbelia.fun.equipmentinspection.equipmenttask.model.bean.EquipmentTaskBean;
import com.welbelia.fun.equipmentinspection.other.model.OtherServerInterface;
import com.welbelia.fun.equipmentinspection.other.model.bean.ResultBean;
import com.welbelia.fun.equipmentinspection.other.presenter.GetQRCodeEQTask4ListPresenter;
import com.welbelia.fun.equipmentinspection.other.view.inter.GetQRCodeEQTask4ListView;
import com.welbelia.fun.handover.HoaFulAppPage;
import com.welbelia.fun.handover.creator.followUpList.defect.DefectCreatorActivity;
import com.welbelia.fun.handover.creator.followUpList.followUpAppointment.FuaCreatorActivity;
import com.welbelia.fun.handover.creator.followUpList.malfunctionToDoBook.MalfunctionToDoBookCreatorActivity;
import com.welbelia.fun.handover.creator.handoverAppointment.HandoverAppointmentCreatorActivity;
import com.welbelia.fun.handover.staff.followUpList.defect.view.base.DefectActivity;
import com.welbelia.fun.handover.staff.handoverAppointment.base.HandoverAppointmentActivity;
import com.welbelia.fun.handoverv2.defectState.model.defectRole.HandoverV2RoleHelper;
import com.welbelia.fun.handoverv2.prehandoverMatter.model.bean.HandoverV2UserInterface;
import com.welbelia.fun.handoverv2.prehandoverMatter.view.inter.HandoverV2UserView;
import com.welbelia.fun.lease.leaseproduct.model.LeaseProductAppPage;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordAppPage;
import com.welbelia.fun.leasestaffimpl.leaseproduct.impl.LeaseProductActivity;
import com.welbelia.fun.leasestaffimpl.leaserecord.impl.LeaseRecordActivity;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionAppPage;
import com.welbelia.fun.malfunction.view.impl.MalfunctionActivity;
import com.welbelia.fun.patrolTask.patrolTask.view.inter.PatrolAppPage;
import com.welbelia.fun.patrolTaskImpl.PatrolNfcActivity;
import com.welbelia.fun.patrolTaskImpl.PatrolTaskActivity;
import com.welbelia.fun.prehandover.defectState.model.defectRole.PrehandoverRoleHelper;
import com.welbelia.fun.prehandover.handler.defect.impl.PreDefectActivity;
import com.welbelia.fun.prehandover.prehandoverMatter.model.bean.PrehandoverUserInterface;
import com.welbelia.fun.prehandover.prehandoverMatter.view.inter.PrehandoverUserView;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordAppPage;
import com.welbelia.fun.visitorregisterontolostaff.registerrecord.impl.OntoloRegisterRecordStaffActivity;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.impl.WorkerPassCardActivity;
import com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.model.WorkerPassCardAppPage;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model.repairRole.HoaFulRoleHelper;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulUserView;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaUserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaUserView;
import com.welbelia.hongkong.wheelock.utils.fun.pub.view.inter.UserUpdateView;
import com.welbelia.utils.pdfViewer.view.base.PdfViewerActivity;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.thirdParty.jPush.JpushManager;
import com.welbelia.utils.thirdParty.jpushdemo.NotifiUtils;
import com.google.gson.Gson;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

import rx_activity_result.Result;

public class AppBaseActivity extends CaBaseActivity implements UserBadAuthorityView<UserInterface>,
        HkBadAuthorityHandlerView, DateTimePickerView,
        DateTimePickerView1, AppPageStarterView, UserUpdateView<HoaUserInterface>, ConstructionUserView, PrehandoverUserView,
        HandoverV2UserView, FulUserView, HoaUserView, WebOpenView, GetQRCodeEQTask4ListView {
    /**
     * Reads the staff login held by the AppConfiguration singleton; the declared
     * UserNotLoginException lets callers tell a missing login apart from a present one, and
     * getUser simply forwards here.
     */
    public StaffBean getUser_2() throws UserNotLoginException {
        return AppConfiguration.getInstance().getStaffBean();
    }

    /**
     * Cached login prompt with confirm and cancel buttons; built on the first showDialog4TipLogin
     * call and reused afterwards, so its title and buttons are fixed at creation.
     */
    private AlertDialog mTipLoginDialog;

    /**
     * Confirming the login prompt takes the same path as confirming a kick-out: return to the main
     * activity, then start the login flow.
     */
    private void req2ComfirmTipLogin() {
        req2ConfirmKickOut();
    }

    private void backHome() {
    }

    /**
     * Satisfies the user-authority view by returning the same StaffBean as getUser_2, typed as the
     * generic user interface, with the same exception when nobody is logged in.
     */
    @Override
    public UserInterface getUser() throws UserNotLoginException {
        return getUser_2();
    }

    /**
     * Presenters query the current locale here; the value comes from the same AppConfiguration
     * setting that attachBaseContext applies to the resources.
     */
    @Override
    public Locale getLanguageMode() {
        return AppConfiguration.getInstance().getLanguageMode();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Language setup runs before super.onCreate so anything inflated during creation already
        // sees the configured locale; the registration in the application's activity list is
        // undone in onDestroy.
        AppConfiguration.initLanguage();
        AppApplication.addActivity2List(this);
        super.onCreate(savedInstanceState);
        // Both presenters are created here rather than at field initialisation, so routing that
        // uses them (startAppPage through the getter, GetQRCodeEQTask4List) only works once
        // onCreate has run; each attaches this activity as its view.
        mAppPageStarterPresenter = new AppPageStarterPresenter();
        mAppPageStarterPresenter.attachView(this);
        initGetQRCodeEQTask4ListPresenter();
    }

    @Override
    protected void onDestroy() {
        // Mirrors onCreate step for step; the presenter fields are dereferenced without checks
        // because onCreate always assigns them before the activity can be destroyed.
        super.onDestroy();
        AppApplication.removeActivity4List(this);
        mAppPageStarterPresenter.detachView(false);
        detachGetQRCodeEQTask4ListPresenter();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // attachBaseContext runs before onCreate, so the locale is applied to the base context
        // itself; Android 7.0 (API 24) and above get a context from updateResources with the
        // chosen Locale, while older versions use a helper that builds a language-configured
        // context from newBase alone.
        Locale languageMode = AppConfiguration.getInstance().getLanguageMode();
        //7.0以上多语言设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            super.attachBaseContext(AppConfiguration.updateResources(newBase, languageMode));
        } else {
            super.attachBaseContext(AppConfiguration.createNewLanguageConfigurationContext(newBase));
        }
    }

    @Override
    public void showKickOutUiAction(String message) {
        // A kick-out discards the stored login and saves at once, re-registers the push manager,
        // then shows the kick-out dialog with a fixed localized past-due message.
        AppConfiguration.getInstance().setUserLoginBean(null).commitSave();
        AppJpushManager.registerJpushManager();
        showDialog4KickOut(getString(com.welbelia.pc_hk.R.string.utils_User_tips_account_past_due));

    }

    /**
     * Single kick-out dialog shared by showKickOutUiAction and showIdentityInvalidationUiAction;
     * created once, and only its message is replaced on later uses.
     */
    private AlertDialog mKickOutDialog;

    private void showDialog4KickOut(String message) {
        // Lazily builds a non-cancelable dialog whose only button runs req2ConfirmKickOut, so back
        // or an outside tap cannot close it and the user must go through the main activity and
        // login flow; an existing dialog just gets the new message.
        if (mKickOutDialog == null) {
            mKickOutDialog = new AlertDialog.Builder(getContext())
                    .setMessage(message)
                    .setPositiveButton(com.welbelia.basic.fun.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            req2ConfirmKickOut();
                        }
                    })
                    .setCancelable(false)
                    .create();
        } else {
            mKickOutDialog.setMessage(message);
        }
        // show() comes after the builder branch, so both a fresh and a reused dialog are displayed
        // with the latest message.
        mKickOutDialog.show();
        // Clearing the login here as well keeps this method self-contained: whichever entry point
        // shows the dialog, the saved login is null afterwards.
        AppConfiguration.getInstance().setUserLoginBean(null).commitSave();

        /**
         * 清除 JPush 标签和别名
         */
        JpushManager.getInstance().deleteTagsAndAlias();

    }

    private void req2ConfirmKickOut() {
        // Returns to the main activity first, then starts the login flow on the main thread; the
        // subscription exists only to trigger that flow, so the emitted user is ignored and errors
        // such as a declined login are printed.
        AppApplication.back2MainActivity();
        showUserLoginUiAction().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UserInterface>() {
            @Override
            public void call(UserInterface userInterface) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Cached permission-rejected dialog, built on first use and shown again on later rejections.
     */
    private AlertDialog mPermissionRejectDialog;

    @Override
    public void showPermissionRejectUiAction(String message) {
        /**
         * 该dialog不可取消，只有确认按键
         */
        showDialog4PermissionReject();
    }

    /**
     * The title is a fixed string, so nothing from the caller changes the dialog once it has been
     * built.
     */
    private void showDialog4PermissionReject() {
        if (mPermissionRejectDialog == null) {
            mPermissionRejectDialog = new AlertDialog.Builder(getContext())
                    .setTitle("您没有访问该功能的权限")
                    .setPositiveButton(com.welbelia.basic.fun.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            backHome();
                        }
                    })
                    .setCancelable(false)
                    .create();
        }
        mPermissionRejectDialog.show();
    }

    @Override
    public void showIdentityInvalidationUiAction(String message) {
        // Same handling as a kick-out (clear and save the login, re-register push, show the
        // kick-out dialog) but with the invalid-account message.
        AppConfiguration.getInstance().setUserLoginBean(null).commitSave();
        AppJpushManager.registerJpushManager();
        showDialog4KickOut(getString(com.welbelia.pc_hk.R.string.utils_User_tips_Invalid_account));
    }

    @Override
    public Observable<HoaUserInterface> update4UserInfo() {
        // Reuses the login gate and casts the emitted user to HoaUserInterface; because the cast
        // runs inside map, a login of another type reaches the subscriber as an onError
        // ClassCastException instead of being thrown from this method.
        return showUserLoginUiAction().map(new Func1<UserInterface, HoaUserInterface>() {
            @Override
            public HoaUserInterface call(UserInterface userInterface) {
                return (HoaUserInterface) userInterface;
            }
        });
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        // Observable.just reads the stored login at the moment this method is called, not at
        // subscription, so a login saved after the call is not seen here; when none is stored
        // getUserLoginBean throws, the user is told to log in first, and the login-screen
        // observable is returned instead.
        try {
            return Observable.just(AppConfiguration.getInstance().getUserLoginBean());
        } catch (UserNotLoginException e) {
            showInfo(getString(com.welbelia.pc_hk.R.string.util_text_login_first));
            return getUserInterfaceObservable();

        }
    }

    /**
     * Chains the login screen's activity result into the stored login: a result other than
     * RESULT_OK becomes an error UserNotLoginException with an empty message, while RESULT_OK
     * re-reads AppConfiguration, which can still error if nothing was stored.
     */
    private Observable<UserInterface> getUserInterfaceObservable() {
        return LoginActivity.start(this).flatMap(
                new Func1<Result<AppBaseActivity>, Observable<UserInterface>>() {
                    @Override
                    public Observable<UserInterface> call(final Result<AppBaseActivity> appBaseActivityResult) {
                        return Observable
                                .create(new Observable.OnSubscribe<UserInterface>() {

                                    @Override
                                    public void call(Subscriber<? super UserInterface> subscriber) {
                                        if (appBaseActivityResult.resultCode() != RESULT_OK) {
                                            subscriber.onError(new UserNotLoginException(""));
                                        } else {
                                            try {
                                                // This read, made only after the login screen
                                                // reported RESULT_OK, is the single value the
                                                // subscriber receives before onCompleted.
                                                subscriber.onNext(AppConfiguration.getInstance()
                                                        .getUserLoginBean());
                                                subscriber.onCompleted();
                                            } catch (UserNotLoginException e) {
                                                subscriber.onError(e);
                                            }
                                        }
                                    }
                                });
                    }
                });
    }

    @Override
    public void showUserNoExistUiAction() {
        // A missing user gets the same cleanup as a kick-out but a dialog that offers confirm and
        // cancel instead of forcing login.
        AppConfiguration.getInstance().setUserLoginBean(null).commitSave();
        AppJpushManager.registerJpushManager();
        showDialog4TipLogin();
    }

    private void showDialog4TipLogin() {
        // Built once and reused; cancel only dismisses, confirm goes through req2ComfirmTipLogin
        // to the main activity and the login flow, and setCancelable(false) means back or an
        // outside tap cannot close it.
        if (mTipLoginDialog == null) {
            mTipLoginDialog = new AlertDialog.Builder(getContext())
                    .setTitle("您尚未登录，是否前往登录？")
                    .setPositiveButton(com.welbelia.basic.fun.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            req2ComfirmTipLogin();
                        }
                    }).setNegativeButton(com.welbelia.basic.fun.R.string.util_text_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setCancelable(false)
                    .create();
        }
        mTipLoginDialog.show();

    }

    @Override
    public void showUserLoginUi() {
        // Fire-and-forget form of showUserLoginUiAction without observeOn; the emitted user is
        // discarded and any failure, including a declined login, is only printed.
        showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
            @Override
            public void call(UserInterface userInterface1) {

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Initial value of the last date dialog; the chosen date is merged into it, so its time of day
     * and zone carry through to the emitted DateTime.
     */
    private DateTime mDate4Init = new DateTime();
    /**
     * Subscriber of the most recent date observable; set on subscription and read by the dialog
     * listener and cancel handler, so a newer subscription replaces the older one and only the
     * stored subscriber gets the pick.
     */
    private Subscriber<? super DateTime> mPickDateSubscriber;

    /**
     * Kept as a field rather than a local so onResume can reattach the same listener to a dialog
     * found again by its tag.
     */
    DatePickerDialog.OnDateSetListener mOnDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
            if ((mPickDateSubscriber != null) && !mPickDateSubscriber.isUnsubscribed()) {
                // The picker reports a zero-based month while Joda-Time months start at 1, hence
                // the +1: a picker month of 0 becomes Joda month 1. onCompleted follows, so each
                // observable emits at most one date.
                mPickDateSubscriber.onNext(mDate4Init.withDate(year, monthOfYear + 1, dayOfMonth));
                mPickDateSubscriber.onCompleted();
            }
        }
    };

    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime dateTime) {
        // The one-argument forms pass null bounds, which skip the setMinDate/setMaxDate and
        // setMinTime/setMaxTime calls and leave the dialogs unrestricted.
        return showDatePickerUiAction(dateTime, null, null);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime dateTime) {
        return showTimePickerUiAction(dateTime, null, null);
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime dateTime) {
        // Unbounded date-then-time pick; the chained form still limits the time dialog to the span
        // of the picked day.
        return showDateTimePickerUiAction(dateTime, null, null);
    }

    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime dateTimeInit, DateTime minInclude, DateTime manInclude) {
        // Stores the initial value for the listener, then converts Joda's one-based month back to
        // the picker's zero-based month, so a Joda month of 12 is passed as 11.
        mDate4Init = dateTimeInit;
        int year = dateTimeInit.getYear();
        int month = dateTimeInit.getMonthOfYear() - 1;
        int day = dateTimeInit.getDayOfMonth();
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(mOnDateSetListener, year, month, day);

        // Non-null bounds are converted to Calendar with a fixed Locale, which sets calendar
        // conventions such as the first weekday but does not move the instant.
        if (minInclude != null) {
            datePickerDialog.setMinDate(minInclude.toCalendar(Locale.SIMPLIFIED_CHINESE));
        }
        if (manInclude != null) {
            datePickerDialog.setMaxDate(manInclude.toCalendar(Locale.SIMPLIFIED_CHINESE));
        }
        // Cancelling the dialog fails the pending observable with UserCancelException so callers
        // can tell a cancel from a pick; the isUnsubscribed check skips a subscriber that has
        // already left.
        datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if ((mPickDateSubscriber != null) && !mPickDateSubscriber.isUnsubscribed()) {
                    mPickDateSubscriber.onError(new DateTimePickerView.UserCancelException());
                }
            }
        });
        // The dialog is shown eagerly, before anyone subscribes; the returned observable only
        // records its subscriber, so a pick is delivered only to whichever subscriber is stored
        // when the listener fires.
        datePickerDialog.show(getFragmentManager(), "DatePickerUi");
        return Observable.create(new Observable.OnSubscribe<DateTime>() {
            @Override
            public void call(Subscriber<? super DateTime> subscriber) {
                mPickDateSubscriber = subscriber;
            }
        });
    }

    /**
     * Initial value of the last time dialog; its date part is kept and only hour, minute, second
     * and millisecond are replaced.
     */
    private DateTime mTime4Init = new DateTime();
    /**
     * Subscriber of the most recent time observable, shared with the time listener and cancel
     * handler the same way as mPickDateSubscriber.
     */
    private Subscriber<? super DateTime> mPickTimeSubscriber;

    TimePickerDialog.OnTimeSetListener mOnTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
            if ((mPickTimeSubscriber != null) && !mPickTimeSubscriber.isUnsubscribed()) {
                // withTime sets milliseconds to 0, so a pick of 9:05 with second 0 against an
                // initial value of 9:04:30.250 yields 9:05:00.000 on the initial value's date.
                mPickTimeSubscriber.onNext(mTime4Init.withTime(hourOfDay, minute, second, 0));
                mPickTimeSubscriber.onCompleted();
            }
        }
    };

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime dateTimeInit, DateTime minExclude, DateTime maxExclude) {
        mTime4Init = dateTimeInit;

        int hour = dateTimeInit.getHourOfDay();
        int minute = dateTimeInit.getMinuteOfHour();

        // The last argument true asks the library for a 24-hour dial; the initial second is not
        // passed, so the dial starts from hour and minute only.
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(mOnTimeSetListener, hour, minute, true);
        // Bounds are passed as hour, minute and second of day; their date parts are dropped, which
        // is why the chained date-time form first clamps them to the picked day.
        if (minExclude != null) {
            timePickerDialog.setMinTime(minExclude.getHourOfDay(), minExclude.getMinuteOfHour(), minExclude.getSecondOfMinute());
        }
        if (maxExclude != null) {
            timePickerDialog.setMaxTime(maxExclude.getHourOfDay(), maxExclude.getMinuteOfHour(), maxExclude.getSecondOfMinute());
        }

        timePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if ((mPickTimeSubscriber != null) && !mPickTimeSubscriber.isUnsubscribed()) {
                    mPickTimeSubscriber.onError(new DateTimePickerView.UserCancelException());
                }
            }
        });
        // Shown eagerly under the tag TimePickerUi, the same tag onResume uses to find it again.
        timePickerDialog.show(getFragmentManager(), "TimePickerUi");
        return Observable.create(new Observable.OnSubscribe<DateTime>() {
            @Override
            public void call(Subscriber<? super DateTime> subscriber) {
                mPickTimeSubscriber = subscriber;
            }
        });
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(final DateTime dateTimeInit, final DateTime minExclude, final DateTime maxExclude) {
        // Runs the date dialog with the original bounds, then opens the time dialog for the picked
        // day; a cancel in the date step errors the chain before any time dialog appears.
        return showDatePickerUiAction(dateTimeInit, minExclude, maxExclude)
                .flatMap(new Func1<DateTime, Observable<DateTime>>() {
                    @Override
                    public Observable<DateTime> call(DateTime dateTime) {
                        // dayMin and dayMax span the whole picked day, so the time floor is the
                        // later of minExclude and midnight and the ceiling the earlier of
                        // maxExclude and 23:59:59.999; a minExclude at 14:30 on the picked day
                        // gives a floor of 14:30, while one on an earlier day gives midnight.
                        DateTime dayMin = dateTime.withTime(0, 0, 0, 0);
                        DateTime dayMax = dateTime.withTime(23, 59, 59, 999);

                        DateTime minExclusive = (minExclude == null) ? dayMin : ((minExclude.isAfter(dayMin)) ? minExclude : dayMin);
                        DateTime maxExclusive = (maxExclude == null) ? dayMax : ((maxExclude.isBefore(dayMax)) ? maxExclude : dayMax);

                        // The picked DateTime still carries the initial time of day, so it is the
                        // time dialog's starting value and the final result combines the picked
                        // date with the picked time.
                        return showTimePickerUiAction(dateTime, minExclusive, maxExclusive);
                    }
                });

    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes the push registration ID held by NotifiUtils on every resume, so it tracks
        // whatever JPush currently reports.
        NotifiUtils.getInstance().setRegistrationID(JPushInterface.getRegistrationID(this));

        // Dialogs found under their tags, such as ones the fragment manager restored after
        // recreation, are pointed back at this instance's listeners so a pick reaches this
        // instance's subscriber fields.
        final DatePickerDialog datePickerDialog = (DatePickerDialog) getFragmentManager().findFragmentByTag("DatePickerUi");
        final TimePickerDialog timePickerDialog = (TimePickerDialog) getFragmentManager().findFragmentByTag("TimePickerUi");
        if (timePickerDialog != null) {
            timePickerDialog.setOnTimeSetListener(mOnTimeSetListener);
        }
        if (datePickerDialog != null) {
            datePickerDialog.setOnDateSetListener(mOnDateSetListener);
        }
    }

    /**
     * Assigned in onCreate, so the getter below returns null before that.
     */
    private AppPageStarterPresenter mAppPageStarterPresenter;

    public AppPageStarterPresenter getAppPageStarterPresenter() {
        return mAppPageStarterPresenter;
    }


    @Override
    public void startAppModule1_0Common(Uri uri) {
        // Routes common pages by exact path; Uri.getPath() can return null for an opaque URI and a
        // switch on a null String throws NullPointerException, so callers must pass hierarchical
        // URIs. Unknown paths, map and image viewer fall to the default and do nothing.
        switch (uri.getPath()) {
            case "/common/pdf":
                String pdfUrl = uri.getQueryParameter("pdfUrl");
                String pdfTitle = uri.getQueryParameter("pdfTitle");
                PdfViewerActivity.start(getContext(), pdfTitle, pdfUrl);
                break;
            case "/common/call":
                String callTitle = uri.getQueryParameter("title");
                String callMessage = uri.getQueryParameter("message");
                String callPositive = uri.getQueryParameter("positiveBtnText");
                // An empty or missing positiveBtnText falls back to the localized confirm text;
                // the negative label is used as given and that button has no listener, so it only
                // closes the dialog.
                String callPositiveBtnText = TextUtils.isEmpty(callPositive) ? getString(com.welbelia.basic.fun.R.string.util_text_confirm) : callPositive;
                String callNegativeBtnText = uri.getQueryParameter("negativeBtnText");
                String lNumber = uri.getQueryParameter("number");
                AlertDialog.Builder builder = new AlertDialog.Builder(this)
                        .setTitle(callTitle)
                        .setMessage(callMessage);
                builder.setPositiveButton(callPositiveBtnText,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The number is read before the dialog is built and captured by
                                // the listener, so the call uses the URI's value whenever the user
                                // confirms.
                                callPhone(lNumber);
                            }
                        });
                builder.setNegativeButton(callNegativeBtnText, null);
                showDialog(builder);
                break;
            case "/common/email":
                String mailAddress = uri.getQueryParameter("address");
                String title = uri.getQueryParameter("title");
                String bodyText = uri.getQueryParameter("bodyText");
                // The final argument to sendEmail is an empty string on this route.
                SysRes.sendEmail(this, mailAddress, title, bodyText, "");
                break;
            case "/common/appStore":
                String lPackageName = uri.getQueryParameter("packageName");
                String appName = uri.getQueryParameter("appName");
                // Asks for confirmation before opening the target app by package name; the title
                // concatenates appName, so a missing appName appears as the text null.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this)
                        .setTitle("閣下是否確認打開APP" + appName + "?")
                        .setCancelable(false)
                        .setPositiveButton(com.welbelia.basic.fun.R.string.util_text_yes,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        SysRes.openAppByPackageName(AppBaseActivity.this, lPackageName);
                                    }
                                })
                        .setNegativeButton(com.welbelia.basic.fun.R.string.util_text_no, null);
                showDialog(alertDialog);
                break;
            case "/common/showLocalDialog":
                // The whole URI is forwarded so LocalDialogMsgActivity can read its own
                // parameters.
                LocalDialogMsgActivity.start(this, uri);
                break;
            case "/common/map":
            case "/common/imageViewer":
            default:
                break;
        }
    }

    @Override
    public void startAppModule1_1HongkongCommon(Uri uri) {
        // Same exact-path routing for Hong Kong common pages; the login route goes through
        // showUserLoginUi, so with a login already stored it opens nothing. The listed paths
        // without a body share the no-op default.
        switch (uri.getPath()) {
            case "/hongkongCommon/appLoginPage":
                showUserLoginUi();
                break;
            case "/hongkongCommon/appSettingsPage":
                SettingsActivity.start(this);
                break;
            case "/hongkongCommon/appGuidancePage":
                GuidancePageActivity.start(this);
                break;
            case "/hongkongCommon/appHomePage":
                MainActivity.start(this);
                break;
            case "/hongkongCommon/qrScanner":
            case "/hongkongCommon/personalInfo":
            case "/hongkongCommon/myProfile":
            case "/hongkongCommon/resetPassword":
            case "/hongkongCommon/oldFavouritePage":
            case "/hongkongCommon/oldInboxPage":
            case "/hongkongCommon/contactUsPage":
            default:
                break;
        }
    }

    /**
     * Accepts the URI without opening any page.
     */
    @Override
    public void startAppModule1_2MainlandCommon(Uri uri) {

    }

    @Override
    public void startAppModule2_1GoShopEcommerce(Uri uri) {

    }

    @Override
    public void startAppModule2_2hkOldMerchant(Uri uri) {
        // Each matched path breaks without action, the same as the default branch.
        switch (uri.getPath()) {
            case "/hkOldMerchant/merchantList":
                break;
            case "/hkOldMerchant/merchantDetail":
                break;
            default:
                break;
        }

    }

    @Override
    public void startAppModule2_3ClubBooking(Uri uri) {
        switch (uri.getPath()) {
            case "/clubBooking/cbFacilityBookingDetail":
                break;
            case "/clubBooking/cbRecordList":
                break;
            case "/clubBooking/cbHome":
                break;
            default:
                break;
        }
    }

    @Override
    public void startAppModule2_4Announce(Uri uri) {
        switch (uri.getPath()) {
            case "/announce/announceList":
                break;
            case "/announce/announceDetail":
                break;
            default:
                break;
        }
    }

    @Override
    public void startAppModule2_5UniversalAnnounce(Uri uri) {

    }

    @Override
    public void startAppModule2_6EasyLife(Uri uri) {

    }

    @Override
    public void startAppModule2_7PatrolTask(Uri uri) {

    }

    @Override
    public void startAppModule2_8EasyActivity(Uri uri) {

    }

    @Override
    public void startAppModule2_9EasyMeeting(Uri uri) {

    }


    @Override
    public boolean startAppModule3_projectCustom(Uri uri) {
        // Returns true whenever the URI matched a route, even though the page opens later after
        // login, and false only when none did. Fixed paths are tried first, then the module
        // predicates in order; since isPrehandover runs before isHandoverV2 and both accept the
        // three /Prehandover/PreDefect* paths, those paths always reach startPrehandover and only
        // /Prehandover/DefectList reaches startHandoverV2.
        switch (uri.getPath()) {
            case "/oTAircon/requestList":
                OtRequestActivity.start(this);
                return true;
            case "/oTAircon/requestHomeList":
                OtRequestActivity.startOtHome(this);
                return true;
            case "/oTAircon/requestDetail":
                // The detail route ignores any URI parameters and passes an empty id.
                OtRequestActivity.startDetail(this, "");
                return true;
            case "/crpMalfunction/malfunctionEditor":
                // Each malfunction route waits for a login, observes on the main thread so the
                // page starts from the UI thread, and opens the page only when the emitted user is
                // non-null; failures, including a declined login, are printed and nothing opens.
                showUserLoginUiAction()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<UserInterface>() {
                            @Override
                            public void call(UserInterface userInterface) {
                                if (userInterface != null) {
                                    MalfunctionModule.getInstance().startMalfunctionEditorPage(getActivity());
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
                return true;
            case "/crpMalfunction/userMalfunctionList":
                showUserLoginUiAction()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<UserInterface>() {
                            @Override
                            public void call(UserInterface userInterface) {
                                if (userInterface != null) {
                                    MalfunctionModule.getInstance().startUserMalfunctionListPage(getActivity());
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
                return true;
            // The user detail route opens the same clerk detail page as the clerk detail route,
            // with malfunctionId read from the URI once the login arrives.
            case "/crpMalfunction/userMalfunctionDetail":
                showUserLoginUiAction()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<UserInterface>() {
                            @Override
                            public void call(UserInterface userInterface) {
                                if (userInterface != null) {
                                    String malfunctionId = uri.getQueryParameter("malfunctionId");
                                    MalfunctionModule.getInstance().startClerkMalfunctionDetailPage(getActivity(),
                                            malfunctionId);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
                return true;
            case "/crpMalfunction/clerkMalfunctionList":
                showUserLoginUiAction()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<UserInterface>() {
                            @Override
                            public void call(UserInterface userInterface) {
                                if (userInterface != null) {
                                    MalfunctionModule.getInstance().startClerkMalfunctionListPage(getActivity());
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
                return true;
            case "/crpMalfunction/clerkMalfunctionDetail":
                showUserLoginUiAction()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<UserInterface>() {
                            @Override
                            public void call(UserInterface userInterface) {
                                if (userInterface != null) {
                                    String malfunctionId = uri.getQueryParameter("malfunctionId");
                                    MalfunctionModule.getInstance().startClerkMalfunctionDetailPage(getActivity(),
                                            malfunctionId);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
                return true;
            // Claims the path as handled without opening a page.
            case "/announce/announceDetail":
                return true;
            default:
                break;
        }

        // Module routes below cast the emitted user to StaffBean and hand it with the URI to the
        // module helper; the helpers' own return values are ignored, so this method reports true
        // as soon as the predicate matches.
        if (HoaFulAppPage.isHoaAndFulCreator(uri)) {
            showUserLoginUiAction()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<UserInterface>() {
                        @Override
                        public void call(UserInterface userInterface) {
                            StaffBean staff = (StaffBean) userInterface;
                            startHoaAndFulCreator(staff, uri);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
            return true;
        }
        if (HoaFulAppPage.isHoaAndFulHandler(uri)) {
            showUserLoginUiAction()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<UserInterface>() {
                        @Override
                        public void call(UserInterface userInterface) {
                            StaffBean staff = (StaffBean) userInterface;
                            startHoaAndFul(staff, uri);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
            return true;
        }


        if (isConstruction(uri)) {
            showUserLoginUiAction()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<UserInterface>() {
                        @Override
                        public void call(UserInterface userInterface) {
                            StaffBean staff = (StaffBean) userInterface;
                            startConstruction(staff, uri);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
            return true;
        }


        if (isPrehandover(uri)) {
            showUserLoginUiAction()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<UserInterface>() {
                        @Override
                        public void call(UserInterface userInterface) {
                            StaffBean staff = (StaffBean) userInterface;
                            startPrehandover(staff, uri);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
            return true;
        }


        if (isHandoverV2(uri)) {
            showUserLoginUiAction()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<UserInterface>() {
                        @Override
                        public void call(UserInterface userInterface) {
                            StaffBean staff = (StaffBean) userInterface;
                            startHandoverV2(staff, uri);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
            return true;
        }

        if (EquipmentOrderAppPage.isEquipmentOrderModulePage(uri)) {
            showUserLoginUiAction()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<UserInterface>() {
                        @Override
                        public void call(UserInterface userInterface) {
                            StaffBean staff = (StaffBean) userInterface;
                            startEquipmentCheckPage(staff, uri);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
            return true;
        }
        // From here on the helpers take only the URI; the emitted user is used just to wait for a
        // login.
        if (MalfunctionAppPage.isMalfunctionModulePage(uri)) {
            showUserLoginUiAction()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<UserInterface>() {
                        @Override
                        public void call(UserInterface userInterface) {
                            startMalfunctionModulePage(uri);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
            return true;
        }
        if (LeaseRecordAppPage.isLeaseRecordModulePage(uri)) {
            showUserLoginUiAction()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<UserInterface>() {
                        @Override
                        public void call(UserInterface userInterface) {
                            startLeaseRecordModulePage(uri);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
            return true;
        }
        if (LeaseProductAppPage.isLeaseProductModulePage(uri)) {
            showUserLoginUiAction()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<UserInterface>() {
                        @Override
                        public void call(UserInterface userInterface) {
                            startLeaseProductModulePage(uri);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
            return true;
        }

        if (WorkerPassCardAppPage.isWorkerPassCardModulePage(uri)) {
            showUserLoginUiAction()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<UserInterface>() {
                        @Override
                        public void call(UserInterface userInterface) {
                            startWorkerPassCardModulePage(uri);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
            return true;
        }


        if (EquipmentTaskAppPage.isEquipmentTaskModulePage(uri)) {
            showUserLoginUiAction()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<UserInterface>() {
                        @Override
                        public void call(UserInterface userInterface) {
                            startEquipmentTaskModulePage(uri);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
            return true;
        }
        if (PatrolAppPage.isPatrolModulePage(uri)) {
            showUserLoginUiAction()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<UserInterface>() {
                        @Override
                        public void call(UserInterface userInterface) {
                            startPatrolModulePage(uri);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
            return true;
        }

        if (RegisterRecordAppPage.isRegisterRecordModulePage(uri)) {
            showUserLoginUiAction()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<UserInterface>() {
                        @Override
                        public void call(UserInterface userInterface) {
                            startRegisterRecordDetailPage(uri);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
            return true;
        }
        return false;
    }

    /**
     * Two-stage dispatch: the first switch turns the path into an index, the second opens the
     * page, so an unknown path leaves -1 and nothing happens. The staff role is fixed at 0, the
     * page starts from the application context, and the method returns false in every case.
     */
    public boolean startRegisterRecordDetailPage(Uri uri) {
        int PATH_REGISTER_RECORD_GET_REGISTER_RECORD_DETAIL = -1;
        switch (uri.getPath()) {
            case "/VisitorRegister/GetRegisterRecordDetails":
                PATH_REGISTER_RECORD_GET_REGISTER_RECORD_DETAIL = 0;
                break;
            default:
                break;
        }
        switch (PATH_REGISTER_RECORD_GET_REGISTER_RECORD_DETAIL) {
            case 0:
                String keyId = uri.getQueryParameter("KeyId");
                int appStaffRole = 0;
                OntoloRegisterRecordStaffActivity.startRegisterRecordDetailPage(getApplicationContext(), keyId, appStaffRole);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Maps four patrol paths to indices 0 to 3; index 1 passes the PatrolTaskId query parameter,
     * which is null when absent. Like the register record helper it returns false for every path.
     */
    public boolean startPatrolModulePage(Uri uri) {
        int PATROL_MAIN_INDEX = -1;
        String path = uri.getPath();
        switch (path) {
            case "/EPatrol/patrolTaskList":
                PATROL_MAIN_INDEX = 0;
                break;
            case "/EPatrol/PatrolTaskDetails":
                PATROL_MAIN_INDEX = 1;
                break;
            case "/EPatrol/patrolPointSetting":
                PATROL_MAIN_INDEX = 2;
                break;
            case "/EPatrol/PatrolTaskMonitor":
                PATROL_MAIN_INDEX = 3;
                break;
            default:
                break;
        }
        switch (PATROL_MAIN_INDEX) {
            case 0: {
                PatrolTaskActivity.showPatrolTaskList(this);
                break;
            }
            case 1: {
                String PARAMETER_PatrolTaskId = uri.getQueryParameter("PatrolTaskId");
                PatrolTaskActivity.showPatrolTaskDetail(this, PARAMETER_PatrolTaskId);
                break;
            }
            case 2:
                PatrolNfcActivity.startPatrolPointSetting(this);
                break;
            case 3:
                PatrolTaskActivity.showPatrolMonitorList(this);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * 0. 任务详情
     * 1. 获取二维码任务列表
     * 2. 任务列表
     */
    private void startEquipmentTaskModulePage(Uri uri) {
        // Index 0 opens the task detail straight from the URI with an empty record JSON, index 2
        // opens the task list with an empty QR string, and index 1 starts an asynchronous lookup
        // whose result arrives in showGetQRCodeEQTask4ListSuccUi or
        // showGetQRCodeEQTask4ListFailUi.
        int PATH_EQUIPMENT_TASK_DETAIL = -1;
        String path = uri.getPath();
        switch (path) {
            case "/EQEquipmentInfo/EquipmentTaskDetail":
                PATH_EQUIPMENT_TASK_DETAIL = 0;
                break;
            case "/EQEquipmentInfo/GetQRCodeEQTaskList":
                PATH_EQUIPMENT_TASK_DETAIL = 1;
                break;
            case "/EQEquipmentInfo/EquipmentTaskList":
                PATH_EQUIPMENT_TASK_DETAIL = 2;
                break;
            default:
                break;
        }
        switch (PATH_EQUIPMENT_TASK_DETAIL) {
            case 0:
                String eqEquipmentInfoId = uri.getQueryParameter("EQEquipmentInfoId");
                String idFlag = uri.getQueryParameter("idFlag");
                // Unlike the other two parameters, the record id is read from the key
                // PARAMETER_eqTaskRecordId.
                String eqTaskRecordId = uri.getQueryParameter("PARAMETER_eqTaskRecordId");
                String eqTaskRecordJson = "";
                EquipmentTaskActivity.startEquipmentTaskDetailPage(getActivity(), eqEquipmentInfoId, idFlag, eqTaskRecordId, eqTaskRecordJson);
                break;
            case 1:
                String eqEquipmentInfoIds = uri.getQueryParameter("EQEquipmentInfoId");
                // EQEquipmentInfoId is forwarded as the lookup argument even when absent, as null;
                // this presenter is only non-null after onCreate.
                mGetQRCodeEQTask4ListPresenter.GetQRCodeEQTask4List(eqEquipmentInfoIds);
                break;
            case 2:
                EquipmentTaskActivity.startEquipmentTaskListPage(getActivity(), "");
                break;
            default:
                break;
        }


    }

    /**
     * 维修
     * 分为 “创建维修” 和 “状态列表”
     *
     * @param uri
     */
    public boolean startMalfunctionModulePage(Uri uri) {
        // Three paths from two prefixes (indices 1 to 3) share one detail page fed by
        // ReportRepairId and appStaffRole; the list always opens in the Tenant mode, the creator
        // path is claimed without opening anything, and only unknown paths return false.
        int pageIndex = -1;
        switch (uri.getPath()) {
            case "/ReportRepairClerk/ReportRepairList":
                pageIndex = 0;
                break;
            case "/ReportRepair/ReportRepairClerkDetail":
                pageIndex = 1;
                break;
            case "/ReportRepairClerk/ReportRepairDetail":
                pageIndex = 2;
                break;
            case "/ReportRepairClerk/ReportRepairClerkDetail":
                pageIndex = 3;
                break;
            case "/ReportRepair/ReportRepairCreator":
                pageIndex = 4;
                break;
            default:
                break;
        }
        switch (pageIndex) {
            case 0: {
                MalfunctionActivity.startMalfunctionList(getActivity(), "Tenant");
                return true;
            }
            case 1:
            case 2:
            case 3:
                String ReportRepairId = uri.getQueryParameter("ReportRepairId");
                String AppStaffRole = uri.getQueryParameter("appStaffRole");
                MalfunctionActivity.startMalfunctionDetail(getActivity(),
                        ReportRepairId, AppStaffRole);
                return true;
            case 4:
                return true;
            default:
                return false;
        }
    }


    /**
     * 租赁记录
     *
     * @param uri
     */
    public boolean startLeaseRecordModulePage(Uri uri) {
        // Indices 1 and 4 both read ReservationRecordId and ReturnProductId but open the detail
        // and breakdown-report pages respectively; the creator path (index 2) returns true without
        // opening a page.
        int pageIndex = -1;
        switch (uri.getPath()) {
            case "/LeaseProduct/LeaseRecordList":
                pageIndex = 0;
                break;
            case "/LeaseProduct/GetLeaseRecordDetails":
                pageIndex = 1;
                break;
            case "/LeaseProduct/LeaseRecordCreator":
                pageIndex = 2;
                break;
            case "/LeaseProduct/LeaseHome":
                pageIndex = 3;
                break;
            case "/LeaseProduct/LeaseRecordSubmitBreakdownReport":
                pageIndex = 4;
                break;
            default:
                break;
        }
        switch (pageIndex) {
            case 0: {
                LeaseRecordActivity.startLeaseRecordListPage(getActivity());

                return true;
            }
            case 1:
                String ReservationRecordId = uri.getQueryParameter("ReservationRecordId");
                String ReturnProductId = uri.getQueryParameter("ReturnProductId");
                LeaseRecordActivity.startLeaseRecordDetailPage(getActivity(), ReservationRecordId, ReturnProductId);

                return true;
            case 2:
                return true;
            case 3:
                LeaseRecordActivity.startLeaseHomePage(getActivity());
                return true;
            case 4:
                String ReservationRecordIds = uri.getQueryParameter("ReservationRecordId");
                String ReturnProductIds = uri.getQueryParameter("ReturnProductId");
                LeaseRecordActivity.startLeaseRecordSubmitBreakdownReportPage(getActivity(), ReservationRecordIds, ReturnProductIds);

                return true;
            default:
                return false;
        }
    }

    /**
     * 工人通行证
     *
     * @param uri
     */
    public boolean startWorkerPassCardModulePage(Uri uri) {
        // A single path is supported; WorkerPassCardId is passed through even when absent, as
        // null.
        int pageIndex = -1;
        switch (uri.getPath()) {
            case "/WorkerPassCard/GetWorkerPassCardDetails":
                pageIndex = 0;
                break;
            default:
                break;
        }
        switch (pageIndex) {
            case 0: {
                String worker_pass_card_id = uri.getQueryParameter("WorkerPassCardId");
                WorkerPassCardActivity.startWorkerPassCardDetailPage(getActivity(), worker_pass_card_id);
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * 租赁产品
     *
     * @param uri
     */
    public boolean startLeaseProductModulePage(Uri uri) {
        // The product detail path does not open a page: it shows the invalid-QR message and
        // returns false, while the creator path returns true with no page.
        int pageIndex = -1;
        switch (uri.getPath()) {
            case "/LeaseProduct/LeaseProductList":
                pageIndex = 0;
                break;
            case "/LeaseProduct/GetLeaseProductDetails":
                pageIndex = 1;
                break;
            case "/LeaseProduct/LeaseProductCreator":
                pageIndex = 2;
                break;
            default:
                break;
        }
        switch (pageIndex) {
            case 0: {
                LeaseProductActivity.startLeaseProductListPage(getActivity());

                return true;
            }
            case 1:
                showInfo(com.welbelia.greateagle.ontolo.staff.R.string.lease_staff_Invalid_Qr_code);
                return false;
            case 2:
                return true;
            default:
                return false;
        }
    }

    private boolean startHoaAndFul(StaffBean staff, Uri uri) {
        int pageIndex = -1;
        String path = uri.getPath();
        // Role checks mix two sources: the logged-in staff object decides access only for the
        // appointment detail (index 1), while every other index checks the appStaffRole query
        // parameter.
        Boolean isHoaStaff = HoaFulRoleHelper.checkIfHoaStaff(staff);
        switch (path) {
            case "/cardappClerkHandoverAppointment/appointmentList":
                pageIndex = 0;
                break;
            case "/cardappClerkHandoverAppointment/appointmentDetail":
                pageIndex = 1;
                break;
            case "/cardappClerkFollowUpList/malfunctionList":
                pageIndex = 2;
                break;
            case "/cardappClerkFollowUpList/malfunctionDetail":
                pageIndex = 3;
                break;
            case "/cardappClerkFollowUpList/malfunctionDetailCommentList":
                pageIndex = 4;
                break;
            case "/cardappClerkFollowUpList/malfunctionMatterDetail":
                pageIndex = 5;
                break;
            default:
                break;
        }
        switch (pageIndex) {
            case 0:
                String appStaffRole = uri.getQueryParameter("appStaffRole");
                // The check runs before the default, so the role 2 fallback is used only when
                // checkIfHoaStaff accepts a missing or empty value; the defaulted value is what
                // the list page receives.
                if (HoaFulRoleHelper.checkIfHoaStaff(appStaffRole)) {
                    //未传角色时默认使用角色 2
                    if (TextUtils.isEmpty(appStaffRole)) {
                        appStaffRole = "2";
                    }
                    HandoverAppointmentActivity.startHoaStateList(getActivity(), appStaffRole);
                } else {
                    showInfo(com.welbelia.fun.lease.impl.R.string.ful_defect_permission_no);
                }
                return true;
            case 1:
                // isHoaStaff was computed from the StaffBean before the switch, so this branch
                // ignores any appStaffRole in the URI.
                if (isHoaStaff) {
                    String handOverHouseRecordId = uri.getQueryParameter("handoverHouseRecordId");
                    HandoverAppointmentActivity.startHoaRecordDetail(getActivity(), handOverHouseRecordId);
                } else {
                    showInfo(com.welbelia.fun.lease.impl.R.string.ful_defect_permission_no);
                }
                return true;
            case 2:
                // Indices 2 to 5 gate on checkIfFulStaff for the query role and show the same
                // no-permission message when it fails; every matched index returns true whether or
                // not a page opened.
                String AppStaffRole_2 = uri.getQueryParameter("appStaffRole");
                String pageTitle = uri.getQueryParameter("pageTitle");
                if (HoaFulRoleHelper.checkIfFulStaff(AppStaffRole_2)) {
                    DefectActivity.startDefectStateList(getActivity(), AppStaffRole_2, pageTitle);
                } else {
                    showInfo(com.welbelia.fun.lease.impl.R.string.ful_defect_permission_no);
                }
                return true;
            case 3:
                String AppStaffRole_3 = uri.getQueryParameter("appStaffRole");
                if (HoaFulRoleHelper.checkIfFulStaff(AppStaffRole_3)) {
                    String defectRecordId = uri.getQueryParameter("malfunctionId");
                    int pageIndex_2 = 0;
                    try {
                        // subPage selects the starting sub-page of the detail: subPage=2 gives 2,
                        // while a missing or non-numeric value makes parseInt throw
                        // NumberFormatException (null included), leaving 0.
                        pageIndex_2 = Integer.parseInt(uri.getQueryParameter("subPage"));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    DefectActivity.startDetail(getActivity(), defectRecordId, AppStaffRole_3, false, pageIndex_2);
                } else {
                    showInfo(com.welbelia.fun.lease.impl.R.string.ful_defect_permission_no);
                }
                return true;
            case 4:
                String AppStaffRole_4 = uri.getQueryParameter("appStaffRole");
                if (HoaFulRoleHelper.checkIfFulStaff(AppStaffRole_4)) {

                    String defectRecordId = uri.getQueryParameter("malfunctionId");
                    // The comment-list route passes true to startDetail where the matter-detail
                    // route passes false; both open the same activity for malfunctionId.
                    DefectActivity.startDetail(getActivity(), defectRecordId, AppStaffRole_4, true);
                } else {
                    showInfo(com.welbelia.fun.lease.impl.R.string.ful_defect_permission_no);
                }
                return true;
            case 5:
                String AppStaffRole_5 = uri.getQueryParameter("appStaffRole");
                if (HoaFulRoleHelper.checkIfFulStaff(AppStaffRole_5)) {
                    String defectRecordId = uri.getQueryParameter("malfunctionId");
                    DefectActivity.startDetail(getActivity(), defectRecordId, AppStaffRole_5, false);
                } else {
                    showInfo(com.welbelia.fun.lease.impl.R.string.ful_defect_permission_no);
                }
                return true;
            default:
                break;
        }
        return false;
    }

    private boolean startHoaAndFulCreator(StaffBean staff, Uri uri) {
        int pageIndex = -1;
        String path = uri.getPath();
        switch (path) {
            case "/cardappHandoverAppointment/appointmentHome":
                pageIndex = 0;
                break;
            case "/cardappFollowUpList/malfunctionList":
                pageIndex = 1;
                break;
            case "/cardappFollowUpList/malfunctionDetail":
                pageIndex = 2;
                break;
            case "/cardappFollowUpList/malfunctionMatterDetail":
                pageIndex = 3;
                break;
            case "/cardappFollowUpList/MalfunctionBook":
                pageIndex = 4;
                break;
            case "/cardappFollowUpList/MalfunctionToDoBookRecordList":
                pageIndex = 5;
                break;
            default:
                break;
        }
        switch (pageIndex) {
            case 0: {
                // canHandoverHouseBook values 1 and 3 each show their own message instead of
                // opening; any other value opens the appointment selection.
                if (staff.getCanHandoverHouseBook() == 1) {
                    showInfo(com.welbelia.fun.lease.impl.R.string.home_fragment_subscribe);
                } else if (staff.getCanHandoverHouseBook() == 3) {
                    showInfo(com.welbelia.fun.lease.impl.R.string.home_fragment_subscribe2);
                } else {
                    HandoverAppointmentCreatorActivity.startHoaSelection(getActivity());
                }
                return true;
            }
            case 1:
                // reportProjectStatus 2 opens the defect list; 1 and every other value each show a
                // different message instead.
                switch (staff.getReportProjectStatus()) {
                    case 2:
                        DefectCreatorActivity.startDefectStateListPage(getActivity());
                        break;
                    case 1:
                        showInfo(com.welbelia.fun.lease.impl.R.string.ful_defect_permission_no_start);
                        break;
                    default:
                        showInfo(com.welbelia.fun.lease.impl.R.string.ful_defect_permission_close);
                        break;
                }
                return true;
            case 2:
                // The detail and matter-detail paths open the same creator detail page for
                // malfunctionId.
                String defectRecordId_2 = uri.getQueryParameter("malfunctionId");
                DefectCreatorActivity.startDetail(getActivity(), defectRecordId_2);
                return true;
            case 3:
                String defectRecordId_3 = uri.getQueryParameter("malfunctionId");
                DefectCreatorActivity.startDetail(getActivity(), defectRecordId_3);
                return true;
            case 4:
                String defectRecordId_4 = uri.getQueryParameter("malfunctionId");
                // The booking page gets malfunctionId and null as its second argument.
                FuaCreatorActivity.startFoaSelection(getActivity(), defectRecordId_4, null);
                return true;
            case 5:
                MalfunctionToDoBookCreatorActivity.startGetMalfunctionToDoBookRecordListPage(getActivity());
                return true;
            default:
                break;
        }
        return false;
    }


    /**
     * This path list must stay identical to the one in startConstruction: a path accepted here but
     * not mapped there would be reported as handled while opening nothing.
     */
    private boolean isConstruction(Uri uri) {
        int pageIndex = -1;
        String path = uri.getPath();
        switch (path) {
            case "/Construction/ConDefectList":
                pageIndex = 0;
                break;
            case "/Construction/ConDefectDetail":
                pageIndex = 1;
                break;
            case "/Construction/ConDefectDetailCommentList":
                pageIndex = 2;
                break;
            case "/Construction/ConDefectMatterDetail":
                pageIndex = 3;
                break;
            default:
                break;
        }
        switch (pageIndex) {
            case 0:
            case 1:
            case 2:
            case 3:
                return true;
            default:
                return false;
        }
    }


    private boolean startConstruction(StaffBean staff, Uri uri) {
        int pageIndex = -1;
        String path = uri.getPath();
        switch (path) {
            case "/Construction/ConDefectList":
                pageIndex = 0;
                break;
            case "/Construction/ConDefectDetail":
                pageIndex = 1;
                break;
            case "/Construction/ConDefectDetailCommentList":
                pageIndex = 2;
                break;
            case "/Construction/ConDefectMatterDetail":
                pageIndex = 3;
                break;
            default:
                break;
        }
        switch (pageIndex) {
            case 0:
                // Construction routes read the role from AppStaffMalfunctionClassId and gate every
                // page on checkIfConstructionStaff; the detail pages also need malfunctionId.
                String constructionRoleId = uri.getQueryParameter("AppStaffMalfunctionClassId");
                if (ConstructionRoleHelper.checkIfConstructionStaff(constructionRoleId)) {
                    ConDefectActivity.startConDefectStateList(getActivity(), constructionRoleId);
                } else {
                    showInfo(com.welbelia.fun.lease.impl.R.string.ful_defect_permission_no);
                }
                return true;
            case 1:
                String appStaffRole = uri.getQueryParameter("AppStaffMalfunctionClassId");
                if (ConstructionRoleHelper.checkIfConstructionStaff(appStaffRole)) {
                    String defectRecordId = uri.getQueryParameter("malfunctionId");
                    int pageIndex_2 = 0;
                    try {
                        pageIndex_2 = Integer.parseInt(uri.getQueryParameter("subPage"));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    ConDefectActivity.startDetail(getActivity(), defectRecordId, appStaffRole, false, pageIndex_2);
                } else {
                    showInfo(com.welbelia.fun.lease.impl.R.string.ful_defect_permission_no);
                }
                return true;
            case 2:
                String constructionRole = uri.getQueryParameter("AppStaffMalfunctionClassId");
                if (ConstructionRoleHelper.checkIfConstructionStaff(constructionRole)) {
                    String defectRecordId = uri.getQueryParameter("malfunctionId");
                    ConDefectActivity.startDetail(getActivity(), defectRecordId, constructionRole, true);
                } else {
                    showInfo(com.welbelia.fun.lease.impl.R.string.ful_defect_permission_no);
                }
                return true;
            case 3:
                String constructionRole_3 = uri.getQueryParameter("AppStaffMalfunctionClassId");
                if (ConstructionRoleHelper.checkIfConstructionStaff(constructionRole_3)) {
                    String defectRecordId = uri.getQueryParameter("malfunctionId");
                    ConDefectActivity.startDetail(getActivity(), defectRecordId, constructionRole_3, false);
                } else {
                    showInfo(com.welbelia.fun.lease.impl.R.string.ful_defect_permission_no);
                }
                return true;
            default:
                break;
        }
        return false;
    }


    /**
     * Shares three paths with isHandoverV2; because it is tested first, this predicate owns them.
     * Keep this list in step with startPrehandover.
     */
    private boolean isPrehandover(Uri uri) {
        int pageIndex = -1;
        String path = uri.getPath();
        switch (path) {
            case "/Prehandover/PreDefectList":
                pageIndex = 0;
                break;
            case "/Prehandover/PreDefectDetail":
                pageIndex = 1;
                break;
            case "/Prehandover/PreDefectDetailCommentList":
                pageIndex = 2;
                break;
            case "/Prehandover/PreDefectMatterDetail":
                pageIndex = 3;
                break;
            default:
                break;
        }
        switch (pageIndex) {
            case 0:
            case 1:
            case 2:
            case 3:
                return true;
            default:
                return false;
        }
    }


    private boolean startPrehandover(StaffBean staff, Uri uri) {
        int pageIndex = -1;
        String path = uri.getPath();
        switch (path) {
            case "/Prehandover/PreDefectList":
                pageIndex = 0;
                break;
            case "/Prehandover/PreDefectDetail":
                pageIndex = 1;
                break;
            case "/Prehandover/PreDefectDetailCommentList":
                pageIndex = 2;
                break;
            case "/Prehandover/PreDefectMatterDetail":
                pageIndex = 3;
                break;
            default:
                break;
        }
        switch (pageIndex) {
            case 0:
                String constructionRoleId = uri.getQueryParameter("AppStaffMalfunctionClassId");
                // The list accepts any of three role checks, while the detail pages (indices 1 to
                // 3) use the single checkIfPrehandoverStaff test.
                if (PrehandoverRoleHelper.isRolePrehandover2FollowUp(constructionRoleId)
                        || PrehandoverRoleHelper.isRolePrehandover2MonitoringGroup(constructionRoleId)
                        || PrehandoverRoleHelper.isRolePrehandover2Check(constructionRoleId)) {
                    PreDefectActivity.startPreDefectStateList(getActivity(), constructionRoleId);
                } else {
                    showInfo(com.welbelia.fun.lease.impl.R.string.ful_defect_permission_no);
                }
                return true;
            case 1:
                String appStaffRole = uri.getQueryParameter("AppStaffMalfunctionClassId");
                if (PrehandoverRoleHelper.checkIfPrehandoverStaff(appStaffRole)) {
                    String defectRecordId = uri.getQueryParameter("malfunctionId");
                    int pageIndex_2 = 0;
                    try {
                        pageIndex_2 = Integer.parseInt(uri.getQueryParameter("subPage"));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    PreDefectActivity.startDetail(getActivity(), defectRecordId, appStaffRole, false, pageIndex_2);
                } else {
                    showInfo(com.welbelia.fun.lease.impl.R.string.ful_defect_permission_no);
                }
                return true;
            case 2:
                String constructionRole = uri.getQueryParameter("AppStaffMalfunctionClassId");
                if (PrehandoverRoleHelper.checkIfPrehandoverStaff(constructionRole)) {
                    String defectRecordId = uri.getQueryParameter("malfunctionId");
                    PreDefectActivity.startDetail(getActivity(), defectRecordId, constructionRole, true);
                } else {
                    showInfo(com.welbelia.fun.lease.impl.R.string.ful_defect_permission_no);
                }
                return true;
            case 3:
                String constructionRole_3 = uri.getQueryParameter("AppStaffMalfunctionClassId");
                if (PrehandoverRoleHelper.checkIfPrehandoverStaff(constructionRole_3)) {
                    String defectRecordId = uri.getQueryParameter("malfunctionId");
                    PreDefectActivity.startDetail(getActivity(), defectRecordId, constructionRole_3, false);
                } else {
                    showInfo(com.welbelia.fun.lease.impl.R.string.ful_defect_permission_no);
                }
                return true;
            default:
                break;
        }
        return false;
    }


    /**
     * Only the first path, /Prehandover/DefectList, is unique to this module; the other three are
     * claimed earlier by isPrehandover.
     */
    private boolean isHandoverV2(Uri uri) {
        int pageIndex = -1;
        String path = uri.getPath();
        switch (path) {
            case "/Prehandover/DefectList":
                pageIndex = 0;
                break;
            case "/Prehandover/PreDefectDetail":
                pageIndex = 1;
                break;
            case "/Prehandover/PreDefectDetailCommentList":
                pageIndex = 2;
                break;
            case "/Prehandover/PreDefectMatterDetail":
                pageIndex = 3;
                break;
            default:
                break;
        }
        switch (pageIndex) {
            case 0:
            case 1:
            case 2:
            case 3:
                return true;
            default:
                return false;
        }
    }


    private boolean startHandoverV2(StaffBean staff, Uri uri) {
        int pageIndex = -1;
        String path = uri.getPath();
        switch (path) {
            case "/Prehandover/DefectList":
                pageIndex = 0;
                break;
            case "/Prehandover/PreDefectDetail":
                pageIndex = 1;
                break;
            case "/Prehandover/PreDefectDetailCommentList":
                pageIndex = 2;
                break;
            case "/Prehandover/PreDefectMatterDetail":
                pageIndex = 3;
                break;
            default:
                break;
        }
        switch (pageIndex) {
            case 0:
                // Same structure as startPrehandover but with HandoverV2RoleHelper checks; the
                // list and detail pages still open PreDefectActivity.
                String constructionRoleId = uri.getQueryParameter("AppStaffMalfunctionClassId");
                if (HandoverV2RoleHelper.isRoleHandoverV22FollowUp(constructionRoleId)
                        || HandoverV2RoleHelper.isRoleHandoverV22MonitoringGroup(constructionRoleId)
                        || HandoverV2RoleHelper.isRoleHandoverV22Check(constructionRoleId)) {
                    PreDefectActivity.startPreDefectStateList(getActivity(), constructionRoleId);
                } else {
                    showInfo(com.welbelia.fun.lease.impl.R.string.ful_defect_permission_no);
                }
                return true;
            case 1:
                String appStaffRole = uri.getQueryParameter("AppStaffMalfunctionClassId");
                if (HandoverV2RoleHelper.checkIfHandoverV2Staff(appStaffRole)) {
                    String defectRecordId = uri.getQueryParameter("malfunctionId");
                    int pageIndex_2 = 0;
                    try {
                        pageIndex_2 = Integer.parseInt(uri.getQueryParameter("subPage"));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    PreDefectActivity.startDetail(getActivity(), defectRecordId, appStaffRole, false, pageIndex_2);
                } else {
                    showInfo(com.welbelia.fun.lease.impl.R.string.ful_defect_permission_no);
                }
                return true;
            case 2:
                String constructionRole = uri.getQueryParameter("AppStaffMalfunctionClassId");
                if (HandoverV2RoleHelper.checkIfHandoverV2Staff(constructionRole)) {
                    String defectRecordId = uri.getQueryParameter("malfunctionId");
                    PreDefectActivity.startDetail(getActivity(), defectRecordId, constructionRole, true);
                } else {
                    showInfo(com.welbelia.fun.lease.impl.R.string.ful_defect_permission_no);
                }
                return true;
            case 3:
                String constructionRole_3 = uri.getQueryParameter("AppStaffMalfunctionClassId");
                if (HandoverV2RoleHelper.checkIfHandoverV2Staff(constructionRole_3)) {
                    String defectRecordId = uri.getQueryParameter("malfunctionId");
                    PreDefectActivity.startDetail(getActivity(), defectRecordId, constructionRole_3, false);
                } else {
                    showInfo(com.welbelia.fun.lease.impl.R.string.ful_defect_permission_no);
                }
                return true;
            default:
                break;
        }
        return false;
    }


    private boolean startEquipmentCheckPage(StaffBean staff, Uri uri) {
        int pageIndex = -1;
        String path = uri.getPath();
        switch (path) {
            // Case labels work because the nested PATH values are compile-time constants built
            // from MODULE_NAME; with no default branch, an unknown path keeps -1 and the method
            // returns false.
            case EquipmentCheck.EquipmentCheckDetail.PATH://"/EquipmentInspection/EIEOrdersDetail";
                pageIndex = 0;
                break;
            case EquipmentCheck.EquipmentCheckList.PATH: //"/EquipmentInspection/EIEOrdersList";
                pageIndex = 1;
                break;
            case EquipmentCheck.EquipmentCheckCreate.PATH: //"/EquipmentInspection/EIEOrdersCreate";
                pageIndex = 2;
                break;
        }

        switch (pageIndex) {
            case 0:
                String eIEOrdersDetailId = uri.getQueryParameter(EquipmentCheck.EquipmentCheckDetail.PARAMETER_EIEOrdersId);
                // Detail and list both pass the fixed role string 1004; the detail item JSON is
                // empty.
                String appStaffRole = "1004";
                String eIEOrdersItemJson = "";
                EquipmentOrderActivity.startEquipmentOrderDetailPage(getActivity(),
                        eIEOrdersDetailId, appStaffRole, eIEOrdersItemJson);
                return true;
            case 1:
                String Type = uri.getQueryParameter(EquipmentCheck.EquipmentCheckList.PARAMETER_Type);
                uri.getQueryParameter(EquipmentCheck.EquipmentCheckList.PARAMETER_EIEquipmentClassId);
                String AppStaffRole = "1004";
                EquipmentOrderActivity.startEquipmentCheckStateList(getActivity(), AppStaffRole,
                        Type);
                return true;
            case 2:
                // The creator page receives three ids read with the EquipmentCheckCreate keys;
                // missing ones arrive as null.
                String EIEquipmentId = uri.getQueryParameter(EquipmentCheck.EquipmentCheckCreate.PARAMETER_EIEquipmentId);
                String LocationEIEquipmentClassId = uri.getQueryParameter(EquipmentCheck.EquipmentCheckCreate.PARAMETER_LocationEIEquipmentClassId);
                String EIEquipmentClassId_ = uri.getQueryParameter(EquipmentCheck.EquipmentCheckCreate.PARAMETER_EIEquipmentClassId);
                EquipmentOrderActivity.startEquipmentOrderCreatorPage(getActivity(),
                        EIEquipmentId, LocationEIEquipmentClassId, EIEquipmentClassId_);
                return true;
            default:
                break;
        }
        return false;
    }


    @Override
    public void startWebPage(Uri uri) {
        // The whole URI, scheme and query included, is handed to the web view as a string.
        WebViewActivity.start(this, uri.toString());
    }

    /**
     * Keys used by startEquipmentCheckPage: each nested class holds one page's path, page name and
     * query parameter names.
     */
    public static class EquipmentCheck {
        public static final String MODULE_NAME = "EquipmentInspection";

        public static class EquipmentCheckDetail {
            public static final String PATH = "/" + MODULE_NAME + "/EIEOrdersDetail";
            public static final String PAGE_NAME = "EIEOrdersDetail";
            public static final String PARAMETER_EIEOrdersId = "EIEOrdersId";
            public static final String PARAMETER_appStaffRole = "AppStaffRole";
        }

        public static class EquipmentCheckList {
            public static final String PATH = "/" + MODULE_NAME + "/EIEOrdersList";
            public static final String PAGE_NAME = "EIEOrdersList";
            public static final String PARAMETER_Type = "Type";
            public static final String PARAMETER_EIEquipmentClassId = "EIEquipmentClassId";
        }

        public static class EquipmentCheckCreate {
            public static final String PATH = "/" + MODULE_NAME + "/EIEOrdersCreate";
            public static final String PAGE_NAME = "EIEOrdersCreate";
            public static final String PARAMETER_EIEquipmentId = "EIEquipmentId";
            public static final String PARAMETER_LocationEIEquipmentClassId = "LocationEIEquipmentClassId";
            public static final String PARAMETER_EIEquipmentClassId = "EIEquipmentClassId";
        }
    }

    @Override
    public Observable<ConstructionUserInterface> getConstructionUser() {
        // Unlike showUserLoginUiAction, this observable reads the stored login only when
        // subscribed and never opens the login screen; no login means onError with
        // UserNotLoginException. The other user getters below behave the same way for their
        // interfaces.
        return Observable.create(new Observable.OnSubscribe<ConstructionUserInterface>() {
            @Override
            public void call(Subscriber<? super ConstructionUserInterface> subscriber) {
                try {
                    subscriber.onNext(AppConfiguration.getInstance().getUserLoginBean());
                    subscriber.onCompleted();
                } catch (UserNotLoginException e) {
                    subscriber.onError(e);
                }
            }

        });
    }

    @Override
    public Observable<PrehandoverUserInterface> getPrehandoverUser() {
        return Observable.create(new Observable.OnSubscribe<PrehandoverUserInterface>() {
            @Override
            public void call(Subscriber<? super PrehandoverUserInterface> subscriber) {
                try {
                    subscriber.onNext(AppConfiguration.getInstance().getUserLoginBean());
                    subscriber.onCompleted();
                } catch (UserNotLoginException e) {
                    subscriber.onError(e);
                }
            }

        });
    }

    @Override
    public Observable<HandoverV2UserInterface> getHandoverV2User() {
        return Observable.create(new Observable.OnSubscribe<HandoverV2UserInterface>() {
            @Override
            public void call(Subscriber<? super HandoverV2UserInterface> subscriber) {
                try {
                    subscriber.onNext(AppConfiguration.getInstance().getUserLoginBean());
                    subscriber.onCompleted();
                } catch (UserNotLoginException e) {
                    subscriber.onError(e);
                }
            }

        });
    }

    @Override
    public void toSaveUser(String userJson) {
        // Persists the user as the raw JSON string and commits at once, replacing any stored
        // login.
        AppConfiguration.getInstance().setUserLoginBeanStr(userJson).commitSave();
    }


    @Override
    public Observable<FulUserInterface> getFulUser() {
        return Observable.create(new Observable.OnSubscribe<FulUserInterface>() {
            @Override
            public void call(Subscriber<? super FulUserInterface> subscriber) {
                try {
                    subscriber.onNext(AppConfiguration.getInstance().getUserLoginBean());
                    subscriber.onCompleted();
                } catch (UserNotLoginException e) {
                    subscriber.onError(e);
                }
            }

        });
    }

    @Override
    public Observable<HoaUserInterface> getHoaUser() {
        return Observable.create(new Observable.OnSubscribe<HoaUserInterface>() {
            @Override
            public void call(Subscriber<? super HoaUserInterface> subscriber) {
                try {
                    subscriber.onNext(AppConfiguration.getInstance().getUserLoginBean());
                    subscriber.onCompleted();
                } catch (UserNotLoginException e) {
                    subscriber.onError(e);
                }
            }

        });

    }

    @Override
    public void openWeb(String webUrl) {
        WebViewActivity.start(getActivity(), webUrl);
    }

    @Override
    public void openHtmlContent(String webTitle, String webContent) {
        // Shows a title and inline HTML content rather than loading a URL.
        WebViewActivity.start4htmlContent(getActivity(), webTitle, webContent);
    }


    /**
     * 获取二维码任务列表
     */

    private void initGetQRCodeEQTask4ListPresenter() {
        // Paired with detachGetQRCodeEQTask4ListPresenter in onDestroy; the presenter reports back
        // through the two showGetQRCodeEQTask4List*Ui callbacks of this activity.
        mGetQRCodeEQTask4ListPresenter = new GetQRCodeEQTask4ListPresenter();
        mGetQRCodeEQTask4ListPresenter.attachView(this);
    }


    private GetQRCodeEQTask4ListPresenter mGetQRCodeEQTask4ListPresenter;


    private void detachGetQRCodeEQTask4ListPresenter() {
        mGetQRCodeEQTask4ListPresenter.detachView(false);
    }

    @Override
    public void showGetQRCodeEQTask4ListSuccUi(OtherServerInterface.GetQRCodeEQTask4ListArg arg, ResultBean result) {
        // A null or empty task list shows a local dialog with the no-mission message through the
        // app-page presenter.
        List<EquipmentTaskBean> eqTaskListEntity = result.getEQTaskListEntity();
        if (eqTaskListEntity == null || eqTaskListEntity.size() == 0) {
            getAppPageStarterPresenter().startAppPage(
                    AppPageUrls.Common.showLocalDialog.newAppLocalInstance("",
                            getString(com.welbelia.greateagle.ontolo.staff.R.string.equipment_No_inspection_mission_for_this_equipment_today)));
            return;
        }

        try {
            // Only the first item of the first task is used, and only its QR string goes to the
            // list page; a null or empty item list throws, and the catch shows the same no-mission
            // dialog.
            EQTaskItemBean bean = eqTaskListEntity.get(0).getEQTaskItemEntity().get(0);
            EquipmentTaskActivity.startEquipmentTaskListPage(getActivity(), bean.getQRCodeStr());
        } catch (Exception e) {
            e.printStackTrace();
            getAppPageStarterPresenter().startAppPage(
                    AppPageUrls.Common.showLocalDialog.newAppLocalInstance("",
                            getString(com.welbelia.greateagle.ontolo.staff.R.string.equipment_No_inspection_mission_for_this_equipment_today)));
        }

    }

    /**
     * Serialises the whole item with Gson so the detail page gets the record as JSON next to its
     * ids, then finishes this activity so going back skips it.
     */
    private void showEquipmentTaskDetailPage(EQTaskItemBean bean) {
        String eqEquipmentInfoId = bean.getEQEquipmentInfoId();
        String idFlag = bean.getIdFlag();
        String eQTaskRecordJson = new Gson().toJson(bean);
        String eQTaskRecordId = bean.getEQTaskRecordId();
        EquipmentTaskActivity.startEquipmentTaskDetailPage(getActivity(), eqEquipmentInfoId, idFlag, eQTaskRecordId,
                eQTaskRecordJson);
        finish();
    }

    /**
     * Returns this activity so anonymous listeners can pass it without writing
     * AppBaseActivity.this.
     */
    public Activity getActivity() {
        return this;
    }

    /**
     * The failure callback takes no action, so a failed lookup shows nothing.
     */
    @Override
    public void showGetQRCodeEQTask4ListFailUi(OtherServerInterface.GetQRCodeEQTask4ListArg arg) {

    }


    /**
     * The plain UI variants are empty; kick-out, identity-invalidation and permission handling are
     * in the matching UiAction methods above.
     */
    @Override
    public void showKickOutUi(String msg) {

    }

    @Override
    public void showIdentityInvalidationUi(String msg) {

    }

    @Override
    public void showPermissionRejectUi(String msg) {

    }
}
