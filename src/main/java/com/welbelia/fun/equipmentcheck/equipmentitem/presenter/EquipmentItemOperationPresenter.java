/*
 * Submits an edit for one equipment item, identified by its code, through the shared
 * sEquipmentItemDataModel and reports the outcome to the view. The public method wraps the code in
 * an EditEquipmentItemArg. The private method shows a loading dialog, waits for the view's
 * logged-in user, sets it on the arg and subscribes to the model's modify observable. A result
 * type of 1 is treated as success and any other value as failure. Every result and error path
 * closes the dialog. mSubscription holds the latest submission, and detachView cancels it.
 */
package com.welbelia.fun.equipmentcheck.equipmentitem.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.equipmentcheck.equipmentitem.model.EquipmentItemServerInterface;
import com.welbelia.fun.equipmentcheck.equipmentitem.model.bean.ResultBean;
import com.welbelia.fun.equipmentcheck.equipmentitem.view.inter.EquipmentItemOperationsView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

import static com.welbelia.fun.equipmentcheck.equipmentitem.model.EquipmentItemDataManager.sEquipmentItemDataModel;

public class EquipmentItemOperationPresenter extends BasePresenter<EquipmentItemOperationsView> {
  /**
   * Reassigned on each submission, with no check for one already running.
   */
  private Subscription mSubscription;

  public void editEquipmentItem(String equipmentCode) {
    final EquipmentItemServerInterface.EditEquipmentItemArg arg = new EquipmentItemServerInterface.EditEquipmentItemArg(equipmentCode);

    editEquipmentItem(arg);
  }

  private void editEquipmentItem(final EquipmentItemServerInterface.EditEquipmentItemArg arg) {
    if (!isViewAttached()) return;

    // Shown before the login step, and closed again on every result and error path below.
    showLoadingDialog();

    mSubscription =
            getView()
            .showUserLoginUiAction()
            .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
              @Override
              public Observable<ResultBean> call(UserInterface user) {
                arg.setUser(user);
                return sEquipmentItemDataModel.modifyBuzObjResultObservable(arg).Observable();
              }
            })
            .subscribe(
                    new Action1<ResultBean>() {
                      @Override
                      public void call(ResultBean iResultList) {

                        // Closed before the attachment check, so the dialog goes away even when
                        // the view has detached.
                        dismissLoadingDialog();

                        if (!isViewAttached()) return;

                        String resultMsg = iResultList.getResultMessage();

                        // Only 1 counts as success. A result of 0 or 2, for example, takes this
                        // failure branch.
                        if (iResultList.getResultType() != 1) {
                          // error
                          if (SysRes.isNotNAstring(resultMsg)) {
                            getView().showInfo(resultMsg);
                          } else {
                            showInfo(com.welbelia.pc_hk.R.string.utils_text_Submission_Failed);
                          }

                          // The arg is passed back so the view knows which equipment code failed.
                          getView().showEditEquipmentItemFailUi(arg);
                        } else {
                          // ok
                          if (SysRes.isNotNAstring(resultMsg)) {
                            getView().showInfo(resultMsg);
                          } else {
                            showInfo(com.welbelia.pc_hk.R.string.utils_text_Submission_successfully);
                          }

                          // The view receives both the request arg and the full result.
                          getView().showEditEquipmentItemSuccUi(arg, iResultList);
                        }

                        dismissLoadingDialog();

                      }
                    },
                    new Action1<Throwable>() {
                      @Override
                      public void call(Throwable throwable) {

                        dismissLoadingDialog();

                        if (!isViewAttached()) return;


                        // If the shared utility handled the error, nothing further is done here.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                          dismissLoadingDialog();
                          return;
                        }


                        // This case only closes the dialog and shows no message.
                        if (throwable instanceof NoSuchElementException) {

                          dismissLoadingDialog();

                        } else if (throwable instanceof ErrorCodeException) {

                          dismissLoadingDialog();

                          RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                          // The authority utility handles authority error codes through the view,
                          // and in that case the server message is not shown.
                          if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) return;

                          requestStatus.getStateCode();
                          String msg = requestStatus.getStateMsg();

                          // The server's state message is shown unchanged for every other error
                          // code.
                          showInfo(msg);

                        } else {
                          // Errors of any other type get a generic failed message, and their stack
                          // trace is printed.
                          dismissLoadingDialog();
                          showInfo(com.welbelia.fun.appPage.R.string.util_toast_failed_get_data);
                          throwable.printStackTrace();
                        }


                      }
                    }
            );
  }

  @Override
  public void detachView(boolean retainInstance) {
    super.detachView(retainInstance);

    // Cancels a submission still in flight, so its callbacks stop running after the view detaches.
    if (mSubscription != null && !mSubscription.isUnsubscribed()) mSubscription.unsubscribe();
  }
}
