/*
 * Supplies the equipment type details to the generic BaseBuzObjDataManager. For each list, paged
 * list, detail, upload, delete and edit operation it picks the request object to build. It parses
 * the server's JSON into EquipmentTypeBean or ResultBean with Gson. Context, server option and
 * locale come from the EquipmentTypeModule instance, so that module must be initialized first. One
 * paged cache with a page size of 10 is shared: getBuzObjMultiPageCache stores the latest query
 * argument on it, and the cache reads that argument back when it builds its first-page request.
 * Two extra methods build ModelSource observables directly, one for fetching a single equipment
 * type and one for editing one.
 */
package com.welbelia.fun.equipmentinspection.equipmenttype.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.equipmentinspection.equipmenttype.EquipmentTypeModule;
import com.welbelia.fun.equipmentinspection.equipmenttype.model.bean.EquipmentTypeBean;
import com.welbelia.fun.equipmentinspection.equipmenttype.model.bean.ResultBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

public class EquipmentTypeDataModel
		extends BaseBuzObjDataManager<
		EquipmentTypeBean,
		ResultBean,
		EquipmentTypeServerInterface.UploadEquipmentTypeArg,
		EquipmentTypeServerInterface.DeleteEquipmentTypeArg,
		EquipmentTypeServerInterface.GetEquipmentTypeDetailArg,
		EquipmentTypeServerInterface.GetEquipmentTypeDetail4EditingArg,
		EquipmentTypeServerInterface.GetEquipmentTypeListArg,
		EquipmentTypeServerInterface.GetEquipmentTypeMultiListArg,
		EquipmentTypeServerInterface.EditEquipmentTypeArg> {
	private static final String TAG = EquipmentTypeDataModel.class.getSimpleName();

	/**
	 * Both cache reset methods replace this object rather than clearing it, so a reference
	 * obtained earlier keeps pointing at the old cache and its data.
	 */
	public EquipmentTypeMultiPageBuzObjCache mEquipmentTypeMultiPageCache = new EquipmentTypeMultiPageBuzObjCache(10);

	public EquipmentTypeDataModel() {
		super();
	}

	@Override
	public void destroyAllCache() {
		super.destroyAllCache();
		// The new cache starts without a query argument, so getBuzObjMultiPageCache must be called
		// again before the first page is requested.
		mEquipmentTypeMultiPageCache = new EquipmentTypeMultiPageBuzObjCache(10);
	}

	@Override
	protected Context getContext() {
		return EquipmentTypeModule.getInstance().getContext();
	}

	@Override
	protected ServerOption getServerOption() {
		return EquipmentTypeModule.getInstance().getBgServerOption();
	}

	@Override
	protected Locale getLanguageMode() {
		return EquipmentTypeModule.getInstance().getLanguageMode();
	}

	//*******************************************//**
	// BuzObjMultiPage Cache
	//*******************************************//**
	public void destroyBuzObjMultiCache() {
		mEquipmentTypeMultiPageCache = new EquipmentTypeMultiPageBuzObjCache(10);
	}

	public EquipmentTypeMultiPageBuzObjCache getEquipmentTypeMultiPageCache() {
		return mEquipmentTypeMultiPageCache;
	}

	//*******************************************//**
	// MultiPage BuzObj
	//*******************************************//**
	public class EquipmentTypeMultiPageBuzObjCache extends
			MultiPageBuzObjDataSet<EquipmentTypeBean> {
		/**
		 * Stays null until getBuzObjMultiPageCache sets it, and in that case null is what the
		 * first-page request receives.
		 */
		private EquipmentTypeServerInterface.GetEquipmentTypeMultiListArg mGetBuzObjMultiListArg;

		public EquipmentTypeMultiPageBuzObjCache(int pageSize) {
			super(pageSize);
		}

		public void setGetBuzObjMultiListArg(EquipmentTypeServerInterface.GetEquipmentTypeMultiListArg getBuzObjMultiListArg) {
			this.mGetBuzObjMultiListArg = getBuzObjMultiListArg;
		}

		@Override
		protected MutiPageRequester createFirstPageRequester() {
			Locale locale = getLanguageMode();
			// The first page is always requested with the locale that is current at request time,
			// not the locale from when the cache was built.
			return createGetBuzObjMultiListRequestable(locale, 1, mGetBuzObjMultiListArg);
		}
	}

	@Override
	protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale locale,
					int page,
					EquipmentTypeServerInterface.GetEquipmentTypeMultiListArg getBuzObjMultiListArg) {
		// The page number is not forwarded; only the argument and locale reach
		// GetMultiEquipmentTypeList.getInstance.
		return EquipmentTypeServerInterface.GetMultiEquipmentTypeList.getInstance(getBuzObjMultiListArg, locale);
	}

	@Override
	protected MultiPageBuzObjDataSet<EquipmentTypeBean> getBuzObjMultiPageCache(
			EquipmentTypeServerInterface.GetEquipmentTypeMultiListArg arg) {
		// This changes the shared cache in place, so a call with a different argument changes the
		// query of the same cache object that earlier callers hold.
		mEquipmentTypeMultiPageCache.setGetBuzObjMultiListArg(arg);
		return mEquipmentTypeMultiPageCache;
	}

	@Override
	protected HttpRequestable createGetBuzObjListRequestable(
		Locale locale, EquipmentTypeServerInterface.GetEquipmentTypeListArg getBuzObjListArg) {
		return EquipmentTypeServerInterface.GetEquipmentTypeList.newInstance(locale, getBuzObjListArg);
	}

	@Override
	protected List<EquipmentTypeBean> parseBuzObjListFromResult(String requestResult) {
		Gson gson = new Gson();
		// The TypeToken keeps the element type at runtime; without it Gson would fill the list
		// with generic maps instead of EquipmentTypeBean objects.
		return gson.fromJson(requestResult, new TypeToken<ArrayList<EquipmentTypeBean>>(){}.getType());
	}

	@Override
	protected EquipmentTypeBean createDefaultBuzObjObservable(
		EquipmentTypeServerInterface.GetEquipmentTypeDetail4EditingArg getBuzObjDetail4EditingArg) {
		// The argument is ignored, and every call returns a fresh empty bean.
		return new EquipmentTypeBean();
	}

	@Override
	protected String serializationBuzObj(EquipmentTypeBean buzObj) {
		Gson gson = new Gson();
		return gson.toJson(buzObj);
	}

	@Override
	protected EquipmentTypeBean parseSingleBuzObjFromResult(String requestResult) {
		Gson gson = new Gson();
		return gson.fromJson(requestResult, EquipmentTypeBean.class);
	}

	@Override
	protected HttpRequestable createGetBuzObjDetailRequestable(Locale locale,
					EquipmentTypeServerInterface.GetEquipmentTypeDetailArg getBuzObjDetailArg) {
		return EquipmentTypeServerInterface.GetEquipmentTypeDetail.newInstance(locale, getBuzObjDetailArg);
	}

	@Override
	protected ResultBean parseResultTypeFromResult(String requestResult) {
		Gson gson = new Gson();
		return gson.fromJson(requestResult, ResultBean.class);
	}

	@Override
	protected HttpRequestable createUploadBuzObjRequestable(Locale locale,
					EquipmentTypeServerInterface.UploadEquipmentTypeArg uploadBuzObjArg) {
		// Uploads always use the addition variant of the request.
		return EquipmentTypeServerInterface.UploadEquipmentType.newAdditionInstance(locale, uploadBuzObjArg);
	}

	@Override
	protected HttpRequestable createDeleteBuzObjRequestable(Locale locale,
					EquipmentTypeServerInterface.DeleteEquipmentTypeArg deleteBuzObjClusterArg) {
		return EquipmentTypeServerInterface.DeleteEquipmentType.newInstance(locale, deleteBuzObjClusterArg);
	}

	@Override
	protected HttpRequestable createModifyBuzObjRequestable(Locale locale,
					EquipmentTypeServerInterface.EditEquipmentTypeArg editBuzObjArg) {
		// Unlike the other builders, this one does not pass the locale to the request.
		return new EquipmentTypeServerInterface.EditEquipmentType(editBuzObjArg);
	}

	//*******************************************//**
	// BuzObj
	//*******************************************//**
	public Observable<EquipmentTypeBean> getOtherEquipmentTypeObservable(String equipmentTypeId) {
		Context context = getContext();
		ServerOption serverOption = getServerOption();

		HttpRequestable getOtherEquipmentType = null;

		Func1<String, EquipmentTypeBean> parseFunc = new Func1<String, EquipmentTypeBean>() {
			@Override
			public EquipmentTypeBean call(String string) {
				Gson gson = new Gson();
				// The response must be a JSON array. The first element is returned, so an empty
				// array makes get(0) throw IndexOutOfBoundsException.
				ArrayList<EquipmentTypeBean> clusters = gson.fromJson(string, new TypeToken<ArrayList<EquipmentTypeBean>>(){}.getType());
				return clusters.get(0);
			}
		};

		ModelSource<EquipmentTypeBean, HttpRequestable> buzObjObservable = new ModelSource<EquipmentTypeBean, HttpRequestable>(context, serverOption,
				getOtherEquipmentType, parseFunc);
		buzObjObservable.setIsDataValidFun(new Func1<EquipmentTypeBean, Boolean>() {
			@Override
			public Boolean call(EquipmentTypeBean data) {
				// Only null is treated as invalid data; a bean with empty fields still passes.
				return data != null;
			}
		});
		buzObjObservable.setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc());
		buzObjObservable.setLogMode(true, true)
				.setMode(1);
		return  buzObjObservable.Observable();
	}

	/**
	 * Builds the edit request directly and returns the server's ResultBean rather than an updated
	 * equipment type.
	 */
	public Observable<ResultBean> EditEquipmentTypeObservable(EquipmentTypeServerInterface.EditEquipmentTypeArg arg) {
		Context context = getContext();
		ServerOption serverOption = getServerOption();

		HttpRequestable editEquipmentType = new EquipmentTypeServerInterface.EditEquipmentType(arg);

		Func1<String, ResultBean> parseFunc = new Func1<String, ResultBean>() {
			@Override
			public ResultBean call(String string) {
				Gson gson = new Gson();
				return gson.fromJson(string, ResultBean.class);
			}
		};

		ModelSource<ResultBean, HttpRequestable> buzObjObservable = new ModelSource<ResultBean, HttpRequestable>(context, serverOption,
				editEquipmentType, parseFunc);
		buzObjObservable.setIsDataValidFun(new Func1<ResultBean, Boolean>() {
			@Override
			public Boolean call(ResultBean data) {
				return data != null;
			}
		});
		buzObjObservable.setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc());
		buzObjObservable.setLogMode(true, true)
				.setMode(2);
		return  buzObjObservable.Observable();
	}


}
