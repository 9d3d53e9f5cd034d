/*
 * Loads the patrol tasks for one search date and turns them into a flat monitoring list for the
 * view. updatePatrolTaskList fetches the tasks through the user-login observable, merges them with
 * the local cache and stores both the raw task list and the derived MonitoringItem rows.
 * createMonitoringItems sorts the tasks and puts each task's route row first, followed by its
 * point rows in reverse order. pickSearchDate changes the date, empties the cached list for it and
 * reloads. Only one fetch runs at a time, because each new fetch or a detach cancels the one
 * before it.
 */
package com.welbelia.fun.patrolTask.patrolTask.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.patrolTask.patrolAreaTask.model.bean.PatrolAreaTaskBean;
import com.welbelia.fun.patrolTask.patrolPointTask.model.bean.PatrolPointTaskBean;
import com.welbelia.fun.patrolTask.patrolTask.model.PatrolTaskDataManager;
import com.welbelia.fun.patrolTask.patrolTask.model.PatrolTaskServerInterface;
import com.welbelia.fun.patrolTask.patrolTask.model.bean.PatrolSubItemInTaskBean;
import com.welbelia.fun.patrolTask.patrolTask.model.bean.PatrolTaskBean;
import com.welbelia.fun.patrolTask.patrolTask.view.inter.PatrolTaskListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.NoSuchElementException;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;

public class PatrolTaskMonitoringListPresenter extends BasePresenter<PatrolTaskListView> {

	/**
	 * Rows built by createMonitoringItems from the last successful fetch; null until one succeeds.
	 */
	private ArrayList<MonitoringItem> mMonitoringItems;

	/**
	 * When false, createMonitoringItems drops any point whose work status equals
	 * WORK_STATUS_untreated.
	 */
	private boolean mShowUnprocessedPoint;

	public void setShowUnprocessedPoint(boolean isT){
		this.mShowUnprocessedPoint = isT;
	}

	/**
	 * Midnight of the current day until a date is picked or passed to updatePatrolTaskList.
	 */
	private DateTime mSearchDate = DateTime.now().withTimeAtStartOfDay();

	public DateTime getSearchDate() {
		return mSearchDate;
	}

	public void updatePatrolTaskList(){
		updatePatrolTaskList(mSearchDate, "");
	}
	public void updatePatrolTaskList(DateTime searchDate, String staffUserId){
		// The date is stored even when no view is attached, so a later reload without arguments
		// uses it.
		mSearchDate = searchDate;
		if (!isViewAttached()){
			return;
		}
		getView().showSearchDateUi(searchDate.toString("yyyy/MM/dd"));
		// The loading state shows only before the first successful load; later refreshes keep the
		// current rows on screen.
		if (mPatrolTaskBeanList == null) {
			getView().showLoadingPatrolTaskListUi();
		}
		// Cancels the previous fetch so that an older response cannot overwrite the rows of a
		// newer date.
		if (mSubscription != null && !mSubscription.isUnsubscribed()) {
			mSubscription.unsubscribe();
		}
		mSubscription = getView().showUserLoginUiAction()
				.flatMap(new Func1<UserInterface, Observable<List<PatrolTaskBean>>>() {
					@Override
					public Observable<List<PatrolTaskBean>> call(UserInterface userInterface) {
						PatrolTaskServerInterface.GetPatrolTaskListArg arg = new PatrolTaskServerInterface.GetPatrolTaskListArg(
								2,
								DateTime.now(), DateTime.now(),
								userInterface.getUserToken(),
								staffUserId,
								searchDate);
						return PatrolTaskDataManager.sPatrolTaskDataModel.getPatrolTaskObjListObservable(arg);
					}
				})
				.map(new Func1<List<PatrolTaskBean>, List<PatrolTaskBean>>() {
					@Override
					public List<PatrolTaskBean> call(List<PatrolTaskBean> patrolTaskBeen) {
						return PatrolTaskDataManager.sPatrolTaskDataModel.getPatrolTaskAfterMergeLocalCache(patrolTaskBeen);
					}
				})
				.subscribe(new Action1<List<PatrolTaskBean>>() {
					@Override
					public void call(final List<PatrolTaskBean> patrolTaskBeanList) {
						// The result is dropped if the view went away while the request was
						// running.
						if (!isViewAttached()) {
							return;
						}
						mPatrolTaskBeanList = patrolTaskBeanList;

						mMonitoringItems = createMonitoringItems(mPatrolTaskBeanList);

						getView().showPatrolTaskListUi();
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						if (!isViewAttached()) {
							return;
						}
						// Order matters: common errors first, then NoSuchElementException meaning
						// no tasks, then server error codes, then a generic failure toast.
						if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {

							getView().showFailPatrolTaskListUi();

						} else if (throwable instanceof NoSuchElementException) {

							getView().showEmptyPatrolTaskListUi();
						} else {

							getView().showFailPatrolTaskListUi();
							if (throwable instanceof ErrorCodeException) {
								ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
								RequestStatus requestStatus = errorCodeException.getRequestStatus();
								// Requires that the attached view also implements
								// UserBadAuthorityView, or the cast throws ClassCastException; if
								// the helper handles the authority error, nothing else is shown.
								if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
									return;
								}
								int stateCode = requestStatus.getStateCode();
								String stateMsg = requestStatus.getStateMsg();
								// The failure UI has already been shown at this point, and a
								// no-data code then switches the view to the empty state.
								if (stateCode == ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA) {
									getView().showEmptyPatrolTaskListUi();
								} else {
									showInfo(stateMsg);
								}
								return;
							}
							showInfo(com.welbelia.fun.patrolTask.R.string.util_toast_failed_get_data);
							throwable.printStackTrace();
						}
					}
				});
	}


	/**
	 * Returns a function that flattens one task into area and point entries numbered from 1 in
	 * visiting order. For example, two areas with two points each give area 1, points 2 and 3,
	 * area 4, then points 5 and 6. The position type is 1 for the first item, 2 for the last and 3
	 * otherwise. A single-item list gets 1 because the first check wins.
	 */
	private Func1<PatrolTaskBean, List<PatrolSubItemInTaskBean> > getSubItemFromTaskFunc(){
		return new Func1<PatrolTaskBean, List<PatrolSubItemInTaskBean> >() {
			@Override
			public List<PatrolSubItemInTaskBean> call(PatrolTaskBean patrolTaskBean) {
				List<PatrolSubItemInTaskBean> subItemInTaskBeens = new ArrayList<>();

				ArrayList<PatrolAreaTaskBean> patrolAreaTasks = patrolTaskBean.getPatrolAreaTasks();
				DateTime lastPointPlanTime = patrolTaskBean.getStartTime();
				boolean isAllInOrder = patrolTaskBean.isAllInOrder();

				int itemId = 0;

				for (int indexAreaTask = 0; indexAreaTask < patrolAreaTasks.size(); indexAreaTask ++){
					PatrolAreaTaskBean areaTask = patrolAreaTasks.get(indexAreaTask);
					itemId ++;
					int areaItemType;
					if (indexAreaTask == 0){
						areaItemType = 1;
					} else if(indexAreaTask == patrolAreaTasks.size() - 1){
						areaItemType = 2;
					} else {
						areaItemType = 3;
					}
					subItemInTaskBeens.add(
							PatrolSubItemInTaskBean.newPatrolAreaInstance(
									itemId,
									indexAreaTask,
									areaTask, areaItemType, patrolTaskBean
							)
					);

					ArrayList<PatrolPointTaskBean> patrolPointTaskList = areaTask.getPatrolPointTasks();
					for (int indexPointTask = 0; indexPointTask < patrolPointTaskList.size(); indexPointTask++){

						PatrolPointTaskBean pointTask = patrolPointTaskList.get(indexPointTask);
						itemId ++;
						int pointItemType;
						if (indexPointTask == 0){
							pointItemType = 1;
						} else if(indexPointTask == patrolPointTaskList.size() - 1){
							pointItemType = 2;
						} else {
							pointItemType = 3;
						}

						Boolean isProcessed = PatrolPointTaskBean.chooseObj8Status(
								pointTask,
								false, true, true
						);
						boolean isOt;
						// Only processed points of a task that is entirely in order get the isOt
						// test. Its baseline moves to each such point's done time, even when
						// getArriveTime is not positive.
						if (isAllInOrder && isProcessed){
							long howLongTheTaskCostAMinute = pointTask.getArriveTime();
							DateTime nowPointPlanTime = pointTask.getDoneTime();
							nowPointPlanTime.toString();
							if (howLongTheTaskCostAMinute > 0){
								DateTime lastExpectedPointTime = lastPointPlanTime.plusMinutes((int)howLongTheTaskCostAMinute);
								lastExpectedPointTime.toString();
								isOt = lastExpectedPointTime.isBefore(nowPointPlanTime);
							} else {
								isOt = false;
							}
							lastPointPlanTime = nowPointPlanTime;
						} else {
							isOt = false;
						}

						subItemInTaskBeens.add(
								PatrolSubItemInTaskBean.newPatrolPointInstance(
										itemId,
										indexAreaTask, indexPointTask,
										areaTask, pointTask,
										areaItemType, pointItemType,
										patrolTaskBean,
										isOt
								)
						);
					}
				}

				return subItemInTaskBeens;
			}
		};
	}

	private ArrayList<MonitoringItem> createMonitoringItems(List<PatrolTaskBean> patrolTaskBeanList) {
		// Sorts the caller's list in place, newest point time first, and puts tasks with no point
		// time last. For example, tasks at 09:00, null and 10:00 come out as 10:00, 09:00, null.
		Collections.sort(patrolTaskBeanList, new Comparator<PatrolTaskBean>() {
			@Override
			public int compare(PatrolTaskBean o1, PatrolTaskBean o2) {
				DateTime newestPointDateTime1 = o1.getNewestPointDateTime();
				DateTime newestPointDateTime2 = o2.getNewestPointDateTime();
				if (newestPointDateTime1 == null){
					return newestPointDateTime2 == null ? 0 : 1;
				}
				if (newestPointDateTime2 == null){
					return -1;
				}
				return newestPointDateTime2.compareTo(newestPointDateTime1);
			}
		});

		ArrayList<MonitoringItem> monitoringItems = new ArrayList<>();

		for (int indexOfPatrolTaskBean = 0; indexOfPatrolTaskBean < patrolTaskBeanList.size(); indexOfPatrolTaskBean ++) {
			PatrolTaskBean task = patrolTaskBeanList.get(indexOfPatrolTaskBean);

			MonitoringItem monitoringItem = MonitoringItem.newRouteItem(task);
			monitoringItems.add(monitoringItem);

			// Point rows are collected apart from the route row so they can be reversed before
			// they are appended.
			ArrayList<MonitoringItem> monitoringItemsTemp = new ArrayList<>();
			// add point items
			ArrayList<PatrolAreaTaskBean> patrolAreaTasks = task.getPatrolAreaTasks();
			DateTime lastPointPlanTime = task.getStartTime();
			boolean isAllInOrder = task.isAllInOrder();
			for (int indexPatrolAreaTask = 0; indexPatrolAreaTask< patrolAreaTasks.size(); indexPatrolAreaTask++) {
				PatrolAreaTaskBean patrolAreaTask = patrolAreaTasks.get(indexPatrolAreaTask);
				ArrayList<PatrolPointTaskBean> patrolPointTasks = patrolAreaTask.getPatrolPointTasks();

				for (int indexPatrolPointTask = 0; indexPatrolPointTask < patrolPointTasks.size(); indexPatrolPointTask++) {
					PatrolPointTaskBean patrolPointTask = patrolPointTasks.get(indexPatrolPointTask);

					boolean isOt =false;

					Boolean isProcessed = PatrolPointTaskBean.chooseObj8Status(
							patrolPointTask,
							false, true, true
					);
					// isOt is true when the previous baseline plus getArriveTime minutes is
					// earlier than this point's done time. For example, a start of 08:00, 30
					// minutes and a done time of 08:45 gives 08:30, which is before 08:45, so the
					// flag is true. The next point then measures from 08:45.
					if (isAllInOrder && isProcessed) {
						long howLongTheTaskCostAMinute = patrolPointTask.getArriveTime();
						DateTime nowPointPlanTime = patrolPointTask.getDoneTime();
						nowPointPlanTime.toString();
						if (howLongTheTaskCostAMinute > 0){
							DateTime lastExpectedPointTime = lastPointPlanTime.plusMinutes((int)howLongTheTaskCostAMinute);
							lastExpectedPointTime.toString();
							isOt = lastExpectedPointTime.isBefore(nowPointPlanTime);

						}
						lastPointPlanTime = nowPointPlanTime;
					}

					MonitoringItem pointItem = MonitoringItem.newPointItem(patrolPointTask, isOt);

					Long workStatus = patrolPointTask.getWorkStatus();
					// The test runs after the isOt calculation, so hidden points still move the
					// baseline for the points after them.
					if (workStatus != PatrolPointTaskBean.WORK_STATUS_untreated || mShowUnprocessedPoint){
						monitoringItemsTemp.add(pointItem);
					}
				}
			}
			// The last point of the last area appears directly under the route row.
			Collections.reverse(monitoringItemsTemp);
			monitoringItems.addAll(monitoringItemsTemp);
		}
		return monitoringItems;
	}


	private Subscription mSubscription;

	@Override
	public void detachView(boolean retainInstance) {
		super.detachView(retainInstance);
		if (mSubscription != null && !mSubscription.isUnsubscribed()) {
			mSubscription.unsubscribe();
		}
	}


	/**
	 * The same list that createMonitoringItems sorted, so positions follow the sorted order. It is
	 * null until the first successful load.
	 */
	List<PatrolTaskBean> mPatrolTaskBeanList;

	public List<PatrolTaskBean> getPatrolTaskBeanList() {
		return mPatrolTaskBeanList;
	}

	/**
	 * Valid only after a successful load. The position must be within getPatrolTaskListSize().
	 */
	public PatrolTaskBean getPatrolTaskBean8Position(int position){
		return mPatrolTaskBeanList.get(position);
	}

	public void selectPatrolTask(int position) {
		PatrolTaskBean patrolTaskBean8Position = getPatrolTaskBean8Position(position);
		getView().showSelectedPatrolTaskUiAction(patrolTaskBean8Position);
	}

	public int getPatrolTaskListSize() {
		return mPatrolTaskBeanList.size();
	}

	public void pickSearchDate(){
		DateTime now = DateTime.now();
		// Passes the current date, the current moment and seven days ahead to the picker. A chosen
		// date resets the cache entry and triggers a reload.
		getView().showDatePickerUiAction(mSearchDate, now, now.plusDays(7))
				.subscribe(new Action1<DateTime>() {
					@Override
					public void call(DateTime dateTime) {
						mSearchDate = dateTime;
						clearCache();
						updatePatrolTaskList();
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						throwable.printStackTrace();
					}
				});
	}

	/**
	 * Writes an empty list into the base cache under the key made from the request arguments for
	 * the current search date and the user's token.
	 */
	private void clearCache(){
		getView().showUserLoginUiAction()
				.subscribe(new Action1<UserInterface>() {
					@Override
					public void call(UserInterface userInterface) {
						PatrolTaskServerInterface.GetPatrolTaskListArg arg =
								new PatrolTaskServerInterface.GetPatrolTaskListArg(
										mSearchDate, mSearchDate,
										userInterface.getUserToken()
								);
						PatrolTaskDataManager.sPatrolTaskDataModel.getsBaseCache()
								.setBuzObjBeanList(arg.toString(), new ArrayList<PatrolTaskBean>());
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						throwable.printStackTrace();
					}
				});
	}



	public ArrayList<MonitoringItem> getMonitoringItems() {
		return mMonitoringItems;
	}

	/**
	 * Holds one row of the monitoring list. A route row carries only its task and a point row only
	 * its point, so the other getter returns null for each type.
	 */
	public static class MonitoringItem{
		public static final int TYPE_Route = 1;
		public static final int TYPE_Point = 2;

		private final int mType;
		private final PatrolTaskBean mPatrolTaskBean;
		private final PatrolPointTaskBean mPatrolPointTask;
		/**
		 * The only mutable field, so setOt can change the flag after the row is built.
		 */
		private boolean mOt;

		public MonitoringItem(int type, PatrolTaskBean patrolTaskBean, PatrolPointTaskBean patrolPointTask, boolean isOt) {
			mType = type;
			mPatrolTaskBean = patrolTaskBean;
			mPatrolPointTask = patrolPointTask;
			mOt = isOt;
		}

		public static MonitoringItem newRouteItem(PatrolTaskBean task) {
			return new MonitoringItem(TYPE_Route, task, null, false);
		}
		public static MonitoringItem newPointItem(PatrolPointTaskBean point, boolean isOt){
			return new MonitoringItem(TYPE_Point, null, point, isOt);
		}

		public int getType() {
			return mType;
		}

		public PatrolTaskBean getPatrolTaskBean() {
			return mPatrolTaskBean;
		}

		public PatrolPointTaskBean getPatrolPointTask() {
			return mPatrolPointTask;
		}

		public boolean isOt() {
			return mOt;
		}

		public void setOt(boolean ot) {
			mOt = ot;
		}
	}

}
