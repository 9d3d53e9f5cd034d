/*
 * Shows the patrol tasks as a paged list whose rows live in a shared multi-page cache on
 * sPatrolTaskDataModel rather than in this presenter. reLoadFirstPage clears the cache and asks
 * for page 1, loadNextPage asks for the cache's next page until it reports the end, and
 * checkRefresh reloads only when the cache is empty. Each page request goes through the user-login
 * observable. The position and size getters read straight from the cache. At most one request is
 * in flight: new page requests are ignored while one is running, whereas a full reload cancels it.
 */
package com.welbelia.fun.patrolTask.patrolTask.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.patrolTask.patrolTask.model.PatrolTaskDataManager;
import com.welbelia.fun.patrolTask.patrolTask.model.PatrolTaskDataModel;
import com.welbelia.fun.patrolTask.patrolTask.model.PatrolTaskServerInterface;
import com.welbelia.fun.patrolTask.patrolTask.model.bean.PatrolTaskBean;
import com.welbelia.fun.patrolTask.patrolTask.view.inter.PatrolTaskMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class PatrolTaskMultiListPresenter extends BasePresenter<PatrolTaskMultiListView> {

	public void checkRefresh() {
		// Does nothing while a request is running, so a page already loading is not restarted.
		if (mSubscription != null && !mSubscription.isUnsubscribed()) {
			return;
		}
		PatrolTaskDataModel.PatrolTaskMultiPageBuzObjCache cache = PatrolTaskDataManager.sPatrolTaskDataModel.getPatrolTaskMultiPageCache();
		if (cache.isEmpty()) {
			reLoadFirstPage();
		}
	}

	public void reLoadFirstPage() {
		if (mSubscription != null && !mSubscription.isUnsubscribed()) {
			mSubscription.unsubscribe();
		}
		// The cache is cleared before the view is refreshed, so the list shows empty until page 1
		// arrives.
		PatrolTaskDataManager.sPatrolTaskDataModel.destroyBuzObjMultiCache();
		getView().showPatrolTaskListUi();
		loadFirstPage();
	}

	private void loadFirstPage() {
		getPatrolTaskList8Page(1);
	}

	public void loadNextPage() {
		PatrolTaskDataModel.PatrolTaskMultiPageBuzObjCache cache = PatrolTaskDataManager.sPatrolTaskDataModel.getPatrolTaskMultiPageCache();
		// Once the cache reports the end, further calls do nothing.
		if (cache.isReachEnd()) {
			return;
		}
		getPatrolTaskList8Page(cache.getNextPagination());
	}

	public void getPatrolTaskList8Page(final int page) {
		if (!isViewAttached()) {
			return;
		}
		// Any later request is dropped while one is still running. loadNextPage calls made during
		// a load are not queued.
		if (mSubscription != null && !mSubscription.isUnsubscribed()) {
			return;
		}
		// The refresh indicator is shown only when there are no rows yet; otherwise only the
		// paging indicator shows.
		boolean isShowRefreshUi = PatrolTaskDataManager.sPatrolTaskDataModel.
				getPatrolTaskMultiPageCache().isEmpty();
		getView().showLoadingPatrolTaskListUi(isShowRefreshUi, true, false);
		mSubscription = getView().showUserLoginUiAction()
				.flatMap(new Func1<UserInterface, Observable<List<PatrolTaskBean>>>() {
					@Override
					public Observable<List<PatrolTaskBean>> call(UserInterface userInterface) {
						PatrolTaskServerInterface.GetPatrolTaskMultiListArg arg = new PatrolTaskServerInterface.GetPatrolTaskMultiListArg(userInterface);
						return PatrolTaskDataManager.sPatrolTaskDataModel.getPatrolTaskObjMultiListObservable(page, arg);
					}
				})
				.subscribe(new Action1<List<PatrolTaskBean>>() {
					@Override
					public void call(final List<PatrolTaskBean> patrolTaskBeenList) {
						if (!isViewAttached()) {
							return;
						}
						// The emitted list is not used here. The view reads the rows back through
						// the cache getters below.
						getView().showLoadingPatrolTaskListUi(false, false, false);
						getView().showPatrolTaskListUi();
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						if (!isViewAttached()) {
							return;
						}
						if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
							getView().showLoadingPatrolTaskListUi(false, false, false);
							getView().showFailPatrolTaskListUi();
						} else {
							PatrolTaskDataModel.PatrolTaskMultiPageBuzObjCache cache = PatrolTaskDataManager.sPatrolTaskDataModel.getPatrolTaskMultiPageCache();
							// NoSuchElementException means no more rows, and the third loading
							// flag is set only in this case. The empty state appears only if
							// nothing was cached, so an empty later page keeps the rows already
							// shown.
							if (throwable instanceof NoSuchElementException) {
								getView().showLoadingPatrolTaskListUi(false, false, true);
								if (cache.isEmpty()) {
									getView().showEmptyPatrolTaskListUi();
								}
							} else {
								getView().showLoadingPatrolTaskListUi(false, false, false);
								getView().showFailPatrolTaskListUi();
								if (throwable instanceof ErrorCodeException) {
									ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
									RequestStatus requestStatus = errorCodeException.getRequestStatus();
									// Requires that the view also implements UserBadAuthorityView,
									// or the cast throws ClassCastException.
									if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
										return;
									}
									int stateCode = requestStatus.getStateCode();
									String stateMsg = requestStatus.getStateMsg();
									// Unlike the monitoring list, there is no no-data special case
									// here: every other server message is shown as is.
									showInfo(stateMsg);
									return;
								}
								showInfo(com.welbelia.fun.patrolTask.R.string.util_toast_failed_get_data);
								throwable.printStackTrace();
							}
						}
					}
				});
	}

	private Subscription mSubscription;

	@Override
	public void detachView(boolean retainInstance) {
		super.detachView(retainInstance);
		if (mSubscription != null && !mSubscription.isUnsubscribed()) {
			mSubscription.unsubscribe();
		}
	}


	public List<PatrolTaskBean> getPatrolTaskBeanList() {
		return PatrolTaskDataManager.sPatrolTaskDataModel.getPatrolTaskMultiPageCache().getPageBuzObjList();
	}

	public PatrolTaskBean getPatrolTaskBean8Position(int position) {
		PatrolTaskDataModel.PatrolTaskMultiPageBuzObjCache cache = PatrolTaskDataManager.sPatrolTaskDataModel.getPatrolTaskMultiPageCache();
		return cache.getPageBuzObj8Position(position);
	}


	public void selectPatrolTask(int position) {
		PatrolTaskBean patrolTaskBean8Position = getPatrolTaskBean8Position(position);
		// The cache getter may return null, for example for a position past the loaded rows, and
		// the selection is then ignored.
		if (patrolTaskBean8Position == null) {
			return;
		}
		getView().showSelectedPatrolTaskUiAction(patrolTaskBean8Position);
	}

	public int getPatrolTaskBeanListSize() {
		return PatrolTaskDataManager.sPatrolTaskDataModel.getPatrolTaskMultiPageCache().getPageBuzObjListSize();
	}

	/**
	 * Clears the shared cache without cancelling a request or refreshing the view.
	 */
	public void clearCache() {
		PatrolTaskDataManager.sPatrolTaskDataModel.destroyBuzObjMultiCache();
	}
}
