/*
 * Checks a scanned QR code with the server and routes the outcome to a QrCodeResultView.
 * scan(String) fills the shared CheckQrCodeArg with the code and, when someone is logged in, the
 * user. It then builds the request observable and hands it to scan(Observable), which shows a
 * loading dialog and sends success, failure or error to the view. Error code 1006 opens login and
 * repeats the check through the same argument object. An owned AppPageStarterPresenter is attached
 * and detached together with this presenter, so the view can open a page for the result.
 */
package com.welbelia.fun.qrScanner.presenter;

import android.content.Context;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;
import com.welbelia.fun.qrScanner.QrCodeModule;
import com.welbelia.fun.qrScanner.model.QrCodeServerInterface;
import com.welbelia.fun.qrScanner.model.bean.ResultBean;
import com.welbelia.fun.qrScanner.view.inter.QrCodeResultView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class QrCodeResultPresenter extends BasePresenter<QrCodeResultView> {
  /**
   * Holds only the latest scan's subscription; each call to scan(Observable) replaces it.
   */
  private Subscription mSubscription;
  /**
   * One argument object is reused for every check, so the login retry sends the same code with the
   * newly logged-in user.
   */
  private QrCodeServerInterface.CheckQrCodeArg mCheckQrCodeArg =
      new QrCodeServerInterface.CheckQrCodeArg();

  private AppPageStarterPresenter mAppPageStarterPresenter = new
      AppPageStarterPresenter();

  @Override public void attachView(QrCodeResultView view) {
    super.attachView(view);
    mAppPageStarterPresenter.attachView(view);
  }

  @Override public void detachView(boolean retainInstance) {
    super.detachView(retainInstance);
    mAppPageStarterPresenter.detachView(retainInstance);
  }

  public AppPageStarterPresenter getAppPageStarterPresenter() {
    return mAppPageStarterPresenter;
  }

  public void scan(String qrCodeContent) {
    if (!isViewAttached()) return;

    mCheckQrCodeArg.setQRCode(qrCodeContent);

    // If nobody is logged in, getUser throws and the argument keeps whatever user it held before,
    // possibly none; the check is still sent.
    try {
      UserInterface user = getView().getUser();
      mCheckQrCodeArg.setUser(user);
    } catch (UserNotLoginException ignore) {}

    Observable<ResultBean> observable = CheckQrCodeObservable(mCheckQrCodeArg);
    scan(observable);
  }

  public void scan(Observable<ResultBean> observable) {
    showLoadingDialog();

    mSubscription = observable.subscribe(new Action1<ResultBean>() {
      @Override public void call(ResultBean resultBean) {
        // The loading dialog is dismissed first, and only then does the handler stop if the view
        // has gone.
        dismissLoadingDialog();
        if (!isViewAttached()) return;

        // Result type 1 is success; any other value, e.g. 0, takes the failure branch. A server
        // message that passes isNotNAstring is shown in both branches.
        if (resultBean.getResultType() == 1) {
          String resultMessage = resultBean.getResultMessage();
          if (SysRes.isNotNAstring(resultMessage)) {
            getView().showInfo(resultMessage);
          }

          getView().showCheckQrCodeSuccUi(mCheckQrCodeArg, resultBean);
        } else {
          String resultMessage = resultBean.getResultMessage();
          if (SysRes.isNotNAstring(resultMessage)) {
            getView().showInfo(resultMessage);
          }

          getView().showCheckQrCodeFailUi(mCheckQrCodeArg);
        }
      }
    }, new Action1<Throwable>() {
      @Override
      public void call(Throwable throwable) {
        dismissLoadingDialog();
        if (!isViewAttached()) return;

        // When the shared utility reports it handled a common exception, nothing else is shown.
        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) return;

        // NoSuchElementException ends quietly, with no message and no fail UI, so the page stays
        // as it is.
        if (throwable instanceof NoSuchElementException) {
          return;
        } else if (throwable instanceof ErrorCodeException) {
          ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
          RequestStatus requestStatus = errorCodeException.getRequestStatus();
          int errorCode = requestStatus.getStateCode();
          int warnResId;
          switch (errorCode) {
            // Code 1006 starts login and a retry; no message or fail UI is shown here, because the
            // retried scan reports its own outcome.
            case 1006: {

              go2LoginThenBack();

              return;
            }

            case 2006: {
              //SCAN_NOT_HAVE_AUTHORITY
              warnResId = com.welbelia.greateagle.ontolo.staff.R.string.This_account_not_have_permission;
              break;
            }
            default: {
              warnResId = com.welbelia.fun.lease.R.string.scanner_Invalid_QR_Code;
              break;
            }
          }

          // For 2006 only the permission message is shown. Any other code, e.g. 1005, shows the
          // invalid QR message and then the fail UI.
          showInfo(warnResId);
          // A missing permission only shows the message and keeps the page open
          if (errorCode != 2006) {
            getView().showCheckQrCodeFailUi(mCheckQrCodeArg);
          }
          return;
        }

        // Errors that are neither common nor error-code exceptions show a generic data failure
        // message and the fail UI.
        showInfo(com.welbelia.fun.appPage.R.string.util_toast_failed_get_data);
        getView().showCheckQrCodeFailUi(mCheckQrCodeArg);
        throwable.printStackTrace();
      }
    });
  }

  // Shows the login page, then repeats the check with the logged-in user
  private void go2LoginThenBack() {
    Observable<UserInterface> observable = getView().showUserLoginUiAction();
    // The retry waits for the login observable to emit a user; flatMap then puts that user into
    // the shared argument and builds a fresh check.
    Observable<ResultBean> scanObservable = observable.flatMap(new
        Func1<UserInterface, Observable<ResultBean>>() {
      @Override public Observable<ResultBean> call(UserInterface user) {
        mCheckQrCodeArg.setUser(user);

        Observable<ResultBean> flatMapObservable = CheckQrCodeObservable(mCheckQrCodeArg);
        return flatMapObservable;
      }
    });

    // Going through scan again shows the loading dialog and replaces mSubscription, so the retry
    // uses the same handlers, including another login on 1006.
    scan(scanObservable);
  }

  /**
   * Builds the request for one check. The response JSON is parsed into a ResultBean with Gson,
   * only a non-null bean counts as valid, and error codes go through the shared pre-handler.
   */
  public Observable<ResultBean> CheckQrCodeObservable(
      QrCodeServerInterface.CheckQrCodeArg checkQrCodeArg) {
    Context context = getContext();
    ServerOption serverOption = QrCodeModule.getInstance().getBgServerOption();
    QrCodeServerInterface.CheckQrCode checkQrCode =
        new QrCodeServerInterface.CheckQrCode(checkQrCodeArg);
    Func1<String, ResultBean> parser = new Func1<String, ResultBean>() {
      @Override public ResultBean call(String json) {
        return new Gson().fromJson(json, ResultBean.class);
      }
    };

    Observable<ResultBean> resultBeanObservable = new ModelSource<>(context, serverOption,
        checkQrCode, parser)
        .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
          @Override public Boolean call(ResultBean resultBean) {
            return resultBean != null;
          }
        })
        .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
        .setLogMode(true, true)
        .setMode(2)
        .Observable();

    return resultBeanObservable;
  }
}
