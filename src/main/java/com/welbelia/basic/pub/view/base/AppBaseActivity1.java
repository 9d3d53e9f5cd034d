/*
 * Base activity that applies the app's configured language, registers each instance in the
 * application's activity list, and implements the shared user-authority and date/time-picker view
 * contracts. Authority events such as kick-out, invalid identity and a missing user are shown as
 * non-cancelable dialogs that are built once and reused. Confirming clears the stored StaffBean,
 * starts the login screen and finishes this activity. Login is exposed as an Observable that emits
 * the stored StaffBean after LoginActivity returns RESULT_OK. Each picker shows a material date or
 * time dialog at once and returns an Observable whose subscriber is kept in a field. The dialog's
 * set or cancel listener later emits to that subscriber, and onResume rebinds the listeners to
 * dialogs the FragmentManager still holds.
 */
package com.welbelia.basic.pub.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseActivity;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.AppApplication;
import com.welbelia.basic.fun.R;
import com.welbelia.basic.fun.login.view.base.LoginActivity;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.bean.StaffBean;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Locale;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

import rx_activity_result.Result;

public class AppBaseActivity1 extends CaBaseActivity
        implements UserBadAuthorityView<StaffBean>
        , DateTimePickerView
        , DateTimePickerView1
{
    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped before anything else uses it, so resources resolve with the
        // app's configured language.
        super.attachBaseContext(AppConfiguration.createNewLanguageConfigurationContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both steps run before super.onCreate, so the language and the list entry are in place
        // when the parent's onCreate runs.
        AppConfiguration.initLanguage();

        AppApplication.addActivity2List(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with addActivity2List in onCreate, so the application's list drops activities
        // once they are destroyed.
        AppApplication.removeActivity4List(this);
    }

    @Override
    public StaffBean getUser() throws UserNotLoginException {
        // Delegates to getUser_2, which reads the staff stored in AppConfiguration; any
        // UserNotLoginException passes straight through.
        return getUser_2();
    }

    public StaffBean getUser_2() throws UserNotLoginException {
        return AppConfiguration.getInstance()
                               .getStaffBean();
    }


    @Override
    public void showKickOutUiAction(String nextUserUI) {
        // The message is nextUserUI. Passing false makes the dialog non-cancelable, so the user
        // must press confirm.
        showDialog4KickOut("下线通知", nextUserUI, false);
    }


    /**
     * Created on the first call and reused afterwards; its title and message are set only at
     * creation, and both the kick-out and identity-invalidation paths share it.
     */
    private AlertDialog mKickOutDialog;

    private void showDialog4KickOut(String title,
                                    String msg,
                                    boolean showCancelBTN) {
        // showCancelBTN only controls whether back or an outside touch dismisses the dialog; no
        // cancel button is ever added.
        if (mKickOutDialog == null) {
            mKickOutDialog = new AlertDialog.Builder(getContext())
                    .setTitle(title)
                    .setMessage(msg)
                    .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            req2ConfirmKickOut();
                        }
                    })
                    .setCancelable(showCancelBTN)
                    .create();
        }

        mKickOutDialog.show();
    }

    private void req2ConfirmKickOut() {
        // The cleared staff is committed first, so the stored user is already gone when the login
        // screen opens.
        AppConfiguration.getInstance()
                        .
                                setStaffBean(null)
                        .commitSave();

        // Starts LoginActivity through the Rx login flow. Errors, including the
        // UserNotLoginException raised for a non-OK login result, are ignored.
        showUserLoginUiAction()
                .subscribe(new Action1<UserInterface>() {
                    @Override
                    public void call(UserInterface userInterface) {
                        if (userInterface instanceof StaffBean) {
                            StaffBean staffBean = (StaffBean) userInterface;
                        }

                        // The HOME intent is sent only when a null user is emitted; a real
                        // StaffBean leads to no further action here.
                        if (userInterface == null) {
                            Intent i = new Intent(Intent.ACTION_MAIN);
                            i.addCategory(Intent.CATEGORY_HOME);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });

        // The activity finishes right after subscribing and does not wait for the login result.
        finish();
    }


    @Override
    public void showPermissionRejectUiAction(String message) {
        // The message argument is not displayed; the dialog has a fixed title and is not
        // cancelable.
        showDialog4PermissionReject();
    }

    private AlertDialog mPermissionRejectDialog;

    private void showDialog4PermissionReject() {
        if (mPermissionRejectDialog == null) {
            mPermissionRejectDialog = new AlertDialog.Builder(getContext())
                    .setTitle("您没有访问该功能的权限")
                    .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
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

    private void backHome() {

    }

    @Override
    public void showIdentityInvalidationUiAction(String message) {
        // Reuses the kick-out dialog, so confirming likewise clears the staff, opens login and
        // finishes this activity.
        showDialog4KickOut("帐户失效", message, false);
    }

    @Override
    public Observable<StaffBean> showUserLoginUiAction() {
        // Each Result from LoginActivity becomes a one-shot Observable. A non-OK result code
        // errors with UserNotLoginException. Otherwise the StaffBean is read again from
        // AppConfiguration and emitted.
        return LoginActivity
                .start(this)
                .flatMap(new Func1<Result<AppBaseActivity1>, Observable<StaffBean>>() {
                    @Override
                    public Observable<StaffBean> call(final Result<AppBaseActivity1> appBaseActivityResult) {

                        return Observable.create(new Observable.OnSubscribe<StaffBean>() {
                            @Override
                            public void call(Subscriber<? super StaffBean> subscriber) {

                                // RESULT_CANCELED, for example after the user presses back, and
                                // every other non-OK code count as not logged in.
                                if (appBaseActivityResult.resultCode() != Activity.RESULT_OK) {

                                    subscriber.onError(new UserNotLoginException(""));

                                    return;
                                }


                                // If getStaffBean throws UserNotLoginException even after
                                // RESULT_OK, the exception is passed to the subscriber as an
                                // error.
                                try {
                                    subscriber.onNext(AppConfiguration.getInstance().getStaffBean());
                                    subscriber.onCompleted();
                                } catch (UserNotLoginException e) {
                                    subscriber.onError(e);
                                }
                            }
                        });
                    }
                });
    }

    @Override
    public void showUserNoExistUiAction() {
        showDialog4TipLogin();
    }

    private AlertDialog mTipLoginDialog;

    private void showDialog4TipLogin() {
        // Not cancelable, so one of the buttons must be chosen; confirm takes the kick-out path,
        // which clears the stored staff and finishes, and cancel only closes the dialog.
        if (mTipLoginDialog == null) {
            mTipLoginDialog = new AlertDialog.Builder(getContext())
                    .setTitle("您尚未登录，是否前往登录？")
                    .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            req2ComfirmTipLogin();
                        }
                    })
                    .setNegativeButton(R.string.util_text_cancel, new DialogInterface.OnClickListener() {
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

    private void req2ComfirmTipLogin() {
        req2ConfirmKickOut();
    }

    /**
     * Seed for the picked date. onDateSet keeps its time of day and zone and replaces only the
     * year, month and day.
     */
    private DateTime mDate4Init = new DateTime();
    /**
     * Set when the Observable from showDatePickerUiAction is subscribed. This single field means a
     * later date picker replaces an earlier subscriber.
     */
    private Subscriber<? super DateTime> mPickDateSubscriber;
    DatePickerDialog.OnDateSetListener mOnDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
            if (mPickDateSubscriber != null && !mPickDateSubscriber.isUnsubscribed()) {
                // The picker's months run 0-11 and Joda's run 1-12, so 1 is added; for example,
                // monthOfYear 11 becomes month 12, December.
                mPickDateSubscriber.onNext(mDate4Init.withDate(year, monthOfYear + 1, dayOfMonth));
                // Completing after the single value makes each subscription receive exactly one
                // date.
                mPickDateSubscriber.onCompleted();
            }
        }
    };

    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime date4Init) {
        return showDatePickerUiAction(date4Init, null, null);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime time4Init) {
        return showTimePickerUiAction(time4Init, null, null);
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime dateTime4Init) {
        return showDateTimePickerUiAction(dateTime4Init, null, null);
    }

    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime date4Init,
                                                       DateTime minDate,
                                                       DateTime maxDate) {
        // Stored in a field so the shared listener, which onResume may rebind, builds its result
        // from this seed.
        mDate4Init = date4Init;
        int year = date4Init.getYear();
        // Converts Joda's 1-12 month to the picker's 0-11, so December (12) is passed as 11.
        int monthOfYear = date4Init.getMonthOfYear() - 1;
        int dayOfMonth = date4Init.getDayOfMonth();

        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                mOnDateSetListener, year, monthOfYear, dayOfMonth
        );

        // Both bounds are optional; toCalendar keeps each DateTime's zone and uses the fixed
        // locale only for the Calendar's locale-dependent settings.
        if (minDate != null)
            datePickerDialog.setMinDate(minDate.toCalendar(Locale.SIMPLIFIED_CHINESE));
        if (maxDate != null)
            datePickerDialog.setMaxDate(maxDate.toCalendar(Locale.SIMPLIFIED_CHINESE));

        // Cancelling becomes a UserCancelException error, so subscribers can tell a dismissed
        // picker from a pick.
        datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mPickDateSubscriber != null && !mPickDateSubscriber.isUnsubscribed()) {
                    mPickDateSubscriber.onError(new DateTimePickerView.UserCancelException());
                }
            }
        });

        // The dialog is shown when this method is called, not on subscription. The tag is the one
        // onResume uses to find it again.
        datePickerDialog.show(getFragmentManager(), "DatePickerUi");

        // The returned Observable only records its subscriber; values and errors come later from
        // the dialog's listeners.
        return Observable.create(new Observable.OnSubscribe<DateTime>() {
            @Override
            public void call(Subscriber<? super DateTime> subscriber) {
                mPickDateSubscriber = subscriber;
            }
        });
    }

    /**
     * Seed for the picked time. onTimeSet keeps its date and zone and replaces the hour, minute
     * and second.
     */
    private DateTime mTime4Init = new DateTime();
    /**
     * Set on subscription, like mPickDateSubscriber; a later time picker replaces it.
     */
    private Subscriber<? super DateTime> mPickTimeSubscriber;
    TimePickerDialog.OnTimeSetListener mOnTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
            if (mPickTimeSubscriber != null && !mPickTimeSubscriber.isUnsubscribed()) {
                // Milliseconds are reset to 0; for example, 14:30:00 picked on the seed's day
                // gives that day at 14:30:00.000.
                mPickTimeSubscriber.onNext(mTime4Init.withTime(hourOfDay, minute, second, 0));
                mPickTimeSubscriber.onCompleted();
            }
        }
    };

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime time4Init,
                                                       DateTime minTime,
                                                       DateTime maxTime) {
        mTime4Init = time4Init;
        // Only the hour and minute seed the dialog, and the true argument below opens it in
        // 24-hour mode.
        int hourOfDay = time4Init.getHourOfDay();
        int minute = time4Init.getMinuteOfHour();

        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(
                mOnTimeSetListener, hourOfDay, minute, true
        );

        // The bounds use only the hour, minute and second of minTime and maxTime; their date parts
        // play no role in the dialog.
        if (minTime != null) {
            timePickerDialog.setMinTime(
                    minTime.getHourOfDay(),
                    minTime.getMinuteOfHour(),
                    minTime.getSecondOfMinute()
            );
        }

        if (maxTime != null) {
            timePickerDialog.setMaxTime(
                    maxTime.getHourOfDay(),
                    maxTime.getMinuteOfHour(),
                    maxTime.getSecondOfMinute()
            );
        }

        timePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mPickTimeSubscriber != null && !mPickTimeSubscriber.isUnsubscribed()) {
                    mPickTimeSubscriber.onError(new DateTimePickerView.UserCancelException());
                }
            }
        });

        timePickerDialog.show(getFragmentManager(), "TimePickerUi");

        return Observable.create(new Observable.OnSubscribe<DateTime>() {
            @Override
            public void call(Subscriber<? super DateTime> subscriber) {
                mPickTimeSubscriber = subscriber;
            }
        });
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime dateTime4Init,
                                                           final DateTime minDateTime,
                                                           final DateTime maxDateTime) {
        // The picked date is the seed for the time picker, so the final DateTime combines the
        // picked day with the picked time.
        return showDatePickerUiAction(dateTime4Init, minDateTime, maxDateTime)
                .flatMap(new Func1<DateTime, Observable<DateTime>>() {
                    @Override
                    public Observable<DateTime> call(DateTime date) {
                        // Worked example: a minDateTime of 09:30 on the picked day raises minTime
                        // from 00:00 to 09:30, while a minDateTime on an earlier day is not after
                        // 00:00 and leaves it unchanged.
                        DateTime minTime = date.withTime(0, 0, 0, 0);
                        DateTime maxTime = date.withTime(23, 59, 59, 999);

                        // clamp the picked day's range to the optional bounds
                        minTime = minDateTime != null && minDateTime.isAfter(minTime) ? minDateTime : minTime;
                        maxTime = maxDateTime != null && maxDateTime.isBefore(maxTime) ? maxDateTime : maxTime;

                        // The date keeps dateTime4Init's time of day, because onDateSet replaced
                        // only the date fields, so the time dialog opens at that time.
                        return showTimePickerUiAction(date, minTime, maxTime);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Finds dialogs still held by the FragmentManager under the tags used in show and sets
        // this instance's listeners on them, so a dialog that is still showing reports to the
        // current activity.
        DatePickerDialog datePickerDialog =
                (DatePickerDialog) getFragmentManager()
                        .findFragmentByTag("DatePickerUi");
        TimePickerDialog timePickerDialog =
                (TimePickerDialog) getFragmentManager()
                        .findFragmentByTag("TimePickerUi");

        if (timePickerDialog != null)
            timePickerDialog.setOnTimeSetListener(mOnTimeSetListener);

        if (datePickerDialog != null)
            datePickerDialog.setOnDateSetListener(mOnDateSetListener);
    }
}
