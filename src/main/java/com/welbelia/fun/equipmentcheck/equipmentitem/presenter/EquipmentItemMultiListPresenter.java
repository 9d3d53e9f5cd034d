/*
 * Loads a paged list of equipment items for one status id through the shared
 * sEquipmentItemDataModel, whose multi-page cache supplies the item list, the next page number and
 * the end-of-list flag. Loading is gated on the single mSubscription: while a load is running,
 * checkRefresh, reLoadFirstPage and getEquipmentItemList8Page return without doing anything. Each
 * load asks the view for a logged-in user, puts it on the request arg, then subscribes to the
 * model's page observable. Success and each error case set the view's loading state and choose the
 * list, empty or fail screen. The accessors read items from the same cache.
 */
package com.welbelia.fun.equipmentcheck.equipmentitem.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.equipmentcheck.equipmentitem.model.EquipmentItemDataModel;
import com.welbelia.fun.equipmentcheck.equipmentitem.model.EquipmentItemServerInterface;
import com.welbelia.fun.equipmentcheck.equipmentitem.model.bean.EquipmentItemBean;
import com.welbelia.fun.equipmentcheck.equipmentitem.view.inter.EquipmentItemMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

import static com.welbelia.fun.equipmentcheck.equipmentitem.model.EquipmentItemDataManager.sEquipmentItemDataModel;

public class EquipmentItemMultiListPresenter extends BasePresenter<EquipmentItemMultiListView> {

  /**
   * The load in progress. When it is non-null and still subscribed, a request is in flight and
   * every new load is refused.
   */
  private Subscription mSubscription;
  /**
   * Fixed at construction and sent with every page request.
   */
  private String mEquipmentItemStatusId;

  public EquipmentItemMultiListPresenter(String equipmentItemStatusId) {
    mEquipmentItemStatusId = equipmentItemStatusId;
  }

  /**
   * Loads page 1 only when nothing is loading and the shared cache is empty, so returning to a
   * list that already holds items keeps them.
   */
  public void checkRefresh() {
    if (mSubscription != null && !mSubscription.isUnsubscribed()) return;

    if (sEquipmentItemDataModel.getEquipmentItemMultiPageCache().isEmpty()) {
      reLoadFirstPage();
    }
  }

  public void reLoadFirstPage() {
    // Checked before the cache is cleared, so a refresh asked for during a load leaves both the
    // load and its cache untouched.
    if (mSubscription != null && !mSubscription.isUnsubscribed()) return;

    sEquipmentItemDataModel.destroyBuzObjMultiCache();

    getView().showEquipmentItemListUi();

    loadFirstPage();
  }

  private void loadFirstPage() {
    getEquipmentItemList8Page(1);
  }

  /**
   * This method makes no in-flight check of its own; getEquipmentItemList8Page refuses the call if
   * a load is still running.
   */
  public void loadNextPage() {
    EquipmentItemDataModel.EquipmentItemMultiPageBuzObjCache cache = sEquipmentItemDataModel.getEquipmentItemMultiPageCache();

    if (cache.isReachEnd()) return;

    int page = cache.getNextPagination();

    getEquipmentItemList8Page(page);
  }

  public void getEquipmentItemList8Page(final int page) {
    // Loads only while a view is attached and no other load is running, because the steps below
    // call getView() straight away.
    if (!isViewAttached()) return;

    if (mSubscription != null && !mSubscription.isUnsubscribed()) return;

    boolean isEmpty = sEquipmentItemDataModel.getEquipmentItemMultiPageCache().isEmpty();

    // The first flag is true only when nothing is cached yet. The second flag is true only here,
    // at the start of a load, and the third is true only on the end-of-list paths below.
    getView().showLoadingEquipmentItemListUi(isEmpty, true, false);

    // A new arg is built for each call, and the user is set on it only once the login step emits.
    final EquipmentItemServerInterface.GetEquipmentItemMultiListArg arg = new EquipmentItemServerInterface.GetEquipmentItemMultiListArg(mEquipmentItemStatusId);

    mSubscription =
            getView()
            .showUserLoginUiAction()
            .flatMap(new Func1<UserInterface, Observable<List<EquipmentItemBean>>>() {
              @Override
              public Observable<List<EquipmentItemBean>> call(UserInterface user) {
                arg.setUser(user);
                return sEquipmentItemDataModel.getBuzObjMultiListObservable(page, arg).Observable();
              }
            })
            .subscribe(
                    new Action1<List<EquipmentItemBean>>() {
                      @Override
                      public void call(List<EquipmentItemBean> equipmentItemBeans) {
                        // The view may have detached before the page arrived, so the screen is not
                        // touched in that case.
                        if (!isViewAttached()) return;

                        getView().showLoadingEquipmentItemListUi(false, false, false);

                        getView().showEquipmentItemListUi();
                      }
                    },
                    new Action1<Throwable>() {
                      @Override
                      public void call(Throwable throwable) {
                        if (!isViewAttached()) return;

                        // A true result means the shared utility already handled the error, so
                        // only the loading state and the fail screen are updated here.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                          getView().showLoadingEquipmentItemListUi(false, false, false);
                          getView().showFailEquipmentItemListUi();

                          return;
                        }


                        EquipmentItemDataModel.EquipmentItemMultiPageBuzObjCache equipmentItemMultiPageCache = sEquipmentItemDataModel.getEquipmentItemMultiPageCache();

                        // Running out of data counts as reaching the end, not as a failure. The
                        // empty screen appears only when no page has been cached, so running past
                        // the last page keeps the items already shown.
                        if (throwable instanceof NoSuchElementException) {
                          // reach the last page

                          getView().showLoadingEquipmentItemListUi(false, false, true);

                          if (equipmentItemMultiPageCache.isEmpty()) {
                            getView().showEmptyEquipmentItemListUi();
                          }

                        } else if (throwable instanceof ErrorCodeException) {

                          RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                          // The authority utility handles authority error codes through the view,
                          // and in that case no list state is changed.
                          if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) return;

                          int code = requestStatus.getStateCode();
                          String msg = requestStatus.getStateMsg();

                          // This server code is treated the same way as the NoSuchElementException
                          // end-of-list case above.
                          if (code == ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA) {
                            // reach the last page

                            getView().showLoadingEquipmentItemListUi(false, false, true);

                            if (equipmentItemMultiPageCache.isEmpty()) {
                              getView().showEmptyEquipmentItemListUi();
                            }

                          } else {
                            // Any other server code shows the fail screen along with the server's
                            // own state message.
                            getView().showLoadingEquipmentItemListUi(false, false, false);
                            getView().showFailEquipmentItemListUi();
                            showInfo(msg);
                          }

                        } else {
                          // Errors of any other type get a generic failed-to-load message, and
                          // their stack trace is printed.
                          getView().showLoadingEquipmentItemListUi(false, false, false);
                          getView().showFailEquipmentItemListUi();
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

    // Cancels a running load, so its callbacks stop running after the view goes.
    if (mSubscription != null && !mSubscription.isUnsubscribed()) mSubscription.unsubscribe();
  }

  public List<EquipmentItemBean> getEquipmentItemBeanList() {
    return sEquipmentItemDataModel.getEquipmentItemMultiPageCache().getPageBuzObjList();
  }

  public EquipmentItemBean getEquipmentItemBean8Position(int index_0) {
    return sEquipmentItemDataModel.getEquipmentItemMultiPageCache().getPageBuzObj8Position(index_0);
  }

  public void selectEquipmentItem(int index_0) {
    EquipmentItemBean equipmentItemBean = getEquipmentItemBean8Position(index_0);
    // When the cache has no item at that position, the call is ignored and no selection reaches
    // the view.
    if (equipmentItemBean == null) return;

    getView().showSelectedEquipmentItemUiAction(equipmentItemBean);
  }

  public int getEquipmentItemListSize() {
    return sEquipmentItemDataModel.getEquipmentItemMultiPageCache().getPageBuzObjListSize();
  }

  public void clearCache(){
    // Clears the shared cache without checking for a running load, unlike reLoadFirstPage.
    sEquipmentItemDataModel.destroyBuzObjMultiCache();
  }
}
