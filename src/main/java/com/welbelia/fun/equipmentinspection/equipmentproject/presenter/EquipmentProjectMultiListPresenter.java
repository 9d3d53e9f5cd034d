/*
 * Shows a paged list of equipment projects for one status id. Pages are loaded through
 * EquipmentProjectDataModel's multi-page cache, and the attached view is told which loading, list,
 * empty or failure state to show. One Subscription field guards every load: while it is still
 * subscribed, checkRefresh, reLoadFirstPage and getEquipmentProjectList8Page return without doing
 * anything. reLoadFirstPage clears the cache before asking for page 1, and loadNextPage takes the
 * next page number from the same cache. The list accessors also read straight from that cache, so
 * the success callback only refreshes the view and does not hand it items.
 */
package com.welbelia.fun.equipmentinspection.equipmentproject.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.equipmentinspection.equipmentproject.model.EquipmentProjectDataModel;
import com.welbelia.fun.equipmentinspection.equipmentproject.model.EquipmentProjectServerInterface;
import com.welbelia.fun.equipmentinspection.equipmentproject.model.bean.EquipmentProjectBean;
import com.welbelia.fun.equipmentinspection.equipmentproject.view.inter.EquipmentProjectMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class EquipmentProjectMultiListPresenter extends BasePresenter<EquipmentProjectMultiListView>{
	
	/**
	 * Status id put into every list request argument; it is fixed for the presenter's lifetime.
	 */
	private String mEquipmentProjectStatusId;
	
	private EquipmentProjectDataModel mEquipmentProjectDataModel;
	
	/**
	 * Handle of the current page load; non-null and not unsubscribed means a request is still
	 * running.
	 */
	private Subscription mSubscription;

	public EquipmentProjectMultiListPresenter(String equipmentProjectStatusId) {
		super();
		mEquipmentProjectStatusId = equipmentProjectStatusId;
		mEquipmentProjectDataModel = new EquipmentProjectDataModel();
	}
	
	/**
	 * Starts page 1 only when no load is running and the cache is empty, so pages already cached
	 * are kept when the screen asks to refresh.
	 */
	public void checkRefresh(){
		
		// 判断查询订阅还在工作
		if (mSubscription != null && (!mSubscription.isUnsubscribed())) {
			return;
		}
		
		// 判断缓存
		if (getEquipmentProjectDataModel().getEquipmentProjectMultiPageCache()
				.isEmpty()) {
			reLoadFirstPage();
		}
	}

	/**
	 * Returns before clearing the cache, so the cache is never wiped while a load is still
	 * running.
	 */
	public void reLoadFirstPage() {

		// 判断查询订阅还在工作
		if (mSubscription != null && (!mSubscription.isUnsubscribed())) {
			return;
		}
		
		// 清除缓存
		getEquipmentProjectDataModel().destroyBuzObjMultiCache();
		getView().showEquipmentProjectListUi();
		loadFirstPage();
	}
	
	private EquipmentProjectDataModel getEquipmentProjectDataModel() {
		return mEquipmentProjectDataModel;
	}
	
	private void loadFirstPage(){
		int pagination = 1;
		getEquipmentProjectList8Page(pagination);
	}
	
	/**
	 * Requests nothing once the cache reports it has reached the end; otherwise the cache supplies
	 * the page number, and the running-load guard is applied in getEquipmentProjectList8Page.
	 */
	public void loadNextPage(){
		EquipmentProjectDataModel.EquipmentProjectMultiPageBuzObjCache cache = getEquipmentProjectDataModel().getEquipmentProjectMultiPageCache();
		// 判断是否已到尽头
		if(cache.isReachEnd()){
			return;
		}
		
		int pagination = cache.getNextPagination();
		getEquipmentProjectList8Page( pagination);
	}
	
	public void getEquipmentProjectList8Page(int pagination){

		if(!isViewAttached()){
			return;
		}
		
		// 判断查询订阅还在工作
		if (mSubscription != null && (!mSubscription.isUnsubscribed())) {
			return;
		}
		
		// The cache is empty only before the first page arrives, for example right after
		// reLoadFirstPage cleared it. The flags are set to (isFirstLoad, true, false) here, every
		// completion path below passes false for the first two, and the third is true only for the
		// no-data outcomes.
		boolean isFirstLoad = getEquipmentProjectDataModel().getEquipmentProjectMultiPageCache().isEmpty();
		getView().showLoadingEquipmentProjectListUi(isFirstLoad, true, false);
		
		EquipmentProjectServerInterface.GetEquipmentProjectMultiListArg arg = new EquipmentProjectServerInterface.GetEquipmentProjectMultiListArg(mEquipmentProjectStatusId);
		
		mSubscription = getEquipmentProjectDataModel()
		.getBuzObjMultiListObservable(pagination, arg)
		.setDefaultCreator(new Func1 <MutiPageRequester, Observable<List<EquipmentProjectBean>>>() {
			@Override
			public Observable<List<EquipmentProjectBean>> call(MutiPageRequester arg) {
				List<EquipmentProjectBean> localBeans= new ArrayList<>();
				for(int i = 0; i < 20; i++){
					EquipmentProjectBean bean = new EquipmentProjectBean(""+i, "EquipmentProject "+i);
					localBeans.add(bean);
				}
				return Observable.just(localBeans);
			}
		} , new Func1 <List<EquipmentProjectBean>, String>() {
			@Override
			public String call(List<EquipmentProjectBean> arg) {
				return new Gson().toJson(arg);
			}
		})
		.setMode(5)
		.Observable()
		.subscribe(new Action1<List<EquipmentProjectBean>>() {
			@Override
			public void call(List<EquipmentProjectBean> t) {
				// Results can arrive after the view has detached, so nothing is drawn then.
				if(!isViewAttached()){
					return;
				}
				getView().showLoadingEquipmentProjectListUi(false, false, false);
				getView().showEquipmentProjectListUi();
			}
		},new Action1<Throwable>() {
			@Override
			public void call(Throwable t) {
				
				if(!isViewAttached()){
					return;
				}
				
				// Errors are checked in this order: common exceptions, NoSuchElementException as
				// end of data, server error codes, and anything else as a generic failure with a
				// toast and a stack trace.
				boolean isCommonException = ModelSourceExceptionUtils.dealCommonException(t, getView());
				if(isCommonException){
					getView().showLoadingEquipmentProjectListUi(false, false, false);
					getView().showFailEquipmentProjectListUi();
					return;
				}
				
				EquipmentProjectDataModel.EquipmentProjectMultiPageBuzObjCache cache = getEquipmentProjectDataModel().getEquipmentProjectMultiPageCache();
				// Treated as having no more data; the empty view appears only when nothing has
				// been cached yet, that is, when the first page itself returned nothing.
				if(t instanceof NoSuchElementException){
					// 显示无更多数据
					getView().showLoadingEquipmentProjectListUi(false, false, true);
					
					// 展示空界面
					if(cache.isEmpty()){
						getView().showEmptyEquipmentProjectListUi();
					}
					return;
				}
				
				if(t instanceof ErrorCodeException){
					ErrorCodeException exception = (ErrorCodeException)t;
					RequestStatus requestStatus = exception.getRequestStatus();
					// The cast requires the view to also implement UserBadAuthorityView; when the
					// utility handles the status, nothing else is shown.
					if( CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView)getView(), requestStatus)){
						return;
					}
					
					int stateCode = requestStatus.getStateCode();
					String stateMsg = requestStatus.getStateMsg();
					switch (stateCode) {
					
						// 无下一页
						case ServerResultErrorCodePreHandler.STATE_CODE_NO_DATA:
							// Same outcome as NoSuchElementException: the no-more-data flag, plus
							// the empty view if the cache holds nothing.
							getView().showLoadingEquipmentProjectListUi(false, false, true);
							// 展示空界面
							if(cache.isEmpty()){
								getView().showEmptyEquipmentProjectListUi();
							}
							break;
	
						// Any other code shows the failure UI and the server's own state message.
						default:
							getView().showLoadingEquipmentProjectListUi(false, false, false);
							getView().showFailEquipmentProjectListUi();
							// 提示信息
							showInfo(stateMsg);
							break;
					}
					return;
				}
				
				getView().showLoadingEquipmentProjectListUi(false, false, false);
				getView().showFailEquipmentProjectListUi();
				showInfo(com.welbelia.fun.appPage.R.string.util_toast_failed_get_data);
				t.printStackTrace();
			}
		});
	}
	

	@Override
	public void detachView(boolean retainInstance) {
		super.detachView(retainInstance);
		
		// Unsubscribing here also releases the running-load guard for a later load.
		if(mSubscription != null && (!mSubscription.isUnsubscribed())){
			mSubscription.unsubscribe();
		}
	}

	public List<EquipmentProjectBean> getEquipmentProjectBeanList() {
		return getEquipmentProjectDataModel().getEquipmentProjectMultiPageCache().getPageBuzObjList();
	}

	public EquipmentProjectBean getEquipmentProjectBean8Position(int position) {
		return getEquipmentProjectDataModel().getEquipmentProjectMultiPageCache().getPageBuzObj8Position(position);
	}

	public void selectEquipmentProject(int position) {
		EquipmentProjectBean bean = getEquipmentProjectBean8Position(position);
		
		// A position with no bean in the cache selects nothing.
		if(bean == null){
			return;
		}else{
			getView().showSelectedEquipmentProjectUiAction(bean);
		}
		
	}
	
	public int getEquipmentProjectListSize(){
		return getEquipmentProjectDataModel().getEquipmentProjectMultiPageCache().getPageBuzObjListSize();
	}

	/**
	 * Unlike reLoadFirstPage, this clears the cache even while a load is running.
	 */
	public void clearCache() {
		getEquipmentProjectDataModel().destroyBuzObjMultiCache();
	}

}
