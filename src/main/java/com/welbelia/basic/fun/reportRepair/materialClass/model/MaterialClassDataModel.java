/*
 * Adapts the generic BaseBuzObjDataManager to material classes. It supplies the application
 * context, the background server option and the current locale. It builds each request through the
 * matching MaterialClassServerInterface factory and converts JSON to and from MaterialClassBean
 * and ResultTypeBean with Gson. Multi-page lists go through a single
 * MaterialClassMultiPageBuzObjCache with page size 10: getBuzObjMultiPageCache stores the list
 * argument in it, and its first-page requester later reads that argument. Clearing the caches
 * swaps in a fresh cache object.
 */
package com.welbelia.basic.fun.reportRepair.materialClass.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.basic.AppApplication;
import com.welbelia.basic.fun.reportRepair.materialClass.model.bean.MaterialClassBean;
import com.welbelia.basic.fun.reportRepair.materialClass.model.bean.ResultTypeBean;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MaterialClassDataModel extends BaseBuzObjDataManager<MaterialClassBean, ResultTypeBean,
        MaterialClassServerInterface.UploadMaterialClassArg,
        MaterialClassServerInterface.DeleteMaterialClassArg,
        MaterialClassServerInterface.GetMaterialClassDetailArg,
        MaterialClassServerInterface.GetMaterialClassDetail4EditingArg,
        MaterialClassServerInterface.GetMaterialClassListArg,
        MaterialClassServerInterface.GetMaterialClassMultiListArg,
        MaterialClassServerInterface.ModifyMaterialClassArg>
{

	private static final String	TAG						= MaterialClassDataModel.class
			.getSimpleName();
	/**
	 * destroyAllCache and destroyBuzObjMultiCache replace this object rather than clearing it. A
	 * caller that kept the old instance keeps its old pages, so read it again through
	 * getMaterialClassMultiPageCache.
	 */
	public MaterialClassMultiPageBuzObjCache mMaterialClassMultiPageCache = new MaterialClassMultiPageBuzObjCache(10);

	@Override
	public void destroyAllCache() {
		super.destroyAllCache();
		mMaterialClassMultiPageCache = new MaterialClassMultiPageBuzObjCache(10);
	}
	
	@Override
	protected Context getContext() {
		return AppApplication.getContext();
	}

	@Override
	protected ServerOption getServerOption() {
		return ServerUtil.getBgServerOption();
	}

	@Override
	protected Locale getLanguageMode() {
		return AppConfiguration.getInstance().getLanguageMode();
	}


	public void destroyBuzObjMultiCache(){
		mMaterialClassMultiPageCache = new MaterialClassMultiPageBuzObjCache(10);
	}

	public MaterialClassMultiPageBuzObjCache getMaterialClassMultiPageCache() {
		return mMaterialClassMultiPageCache;
	}

	public class MaterialClassMultiPageBuzObjCache extends MultiPageBuzObjDataSet<MaterialClassBean> {


		/**
		 * Null until setGetBuzObjMultiListArg runs; whatever it holds when the first page is
		 * requested is sent to the server.
		 */
		private MaterialClassServerInterface.GetMaterialClassMultiListArg mGetBuzObjMultiListArg;


		public MaterialClassMultiPageBuzObjCache(int pageSize) {
			super(pageSize);
		}

		public void setGetBuzObjMultiListArg(MaterialClassServerInterface.GetMaterialClassMultiListArg getBuzObjMultiListArg) {
			this.mGetBuzObjMultiListArg = getBuzObjMultiListArg;
		}

		@Override
		protected MutiPageRequester createFirstPageRequester() {

			Locale curMode = MaterialClassDataModel.this.getLanguageMode();
			// Requests page 1 with the language mode read at request time, so a language change
			// between setup and request is picked up.
			return MaterialClassDataModel.this.createGetBuzObjMultiListRequestable(curMode, 1, mGetBuzObjMultiListArg);
		}
	}


	@Override
	protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode,int pageNumber, MaterialClassServerInterface.GetMaterialClassMultiListArg arg)
	{
		// The requester is built from arg and the locale alone; pageNumber is not passed on.
		return MaterialClassServerInterface.GetMultiMaterialClassList.getInstance(
				arg, languageMode);
	}

	@Override
	protected MultiPageBuzObjDataSet<MaterialClassBean> getBuzObjMultiPageCache(MaterialClassServerInterface.GetMaterialClassMultiListArg getBuzObjMultiListArg)
	{

		// Every call points the one shared cache at this argument, so two lists with different
		// arguments cannot be cached at the same time.
		mMaterialClassMultiPageCache.setGetBuzObjMultiListArg(getBuzObjMultiListArg);
		return mMaterialClassMultiPageCache;
	}

	@Override
	protected HttpRequestable createGetBuzObjListRequestable(Locale curMode, MaterialClassServerInterface.GetMaterialClassListArg arg)
	{
		return MaterialClassServerInterface.GetMaterialClassList.newInstance(
				curMode, arg);
	}

	@Override
	protected List<MaterialClassBean> parseBuzObjListFromResult(String buzObjListResult) {
		
		Gson gson = new Gson();
		
		// The TypeToken keeps the element type, which a plain ArrayList.class would lose to
		// erasure, so Gson builds MaterialClassBean items instead of maps.
		Type type = new TypeToken<ArrayList<MaterialClassBean>>() {}.getType();

		return gson.fromJson(buzObjListResult, type);
	}

	@Override
	protected MaterialClassBean createDefaultBuzObjObservable(
			MaterialClassServerInterface.GetMaterialClassDetail4EditingArg arg)
	{
		// The argument is ignored; each new object for editing starts as a fresh addition
		// instance.
		return MaterialClassBean.newAdditionInstance();
	}

	@Override
	protected String serializationBuzObj(MaterialClassBean buzObj)
	{
		Gson gson = new Gson();
		return gson.toJson(buzObj);
	}

	@Override
	protected MaterialClassBean parseSingleBuzObjFromResult(String buzObjDetailResult)
	{
		Gson gson = new Gson();
		return gson.fromJson(buzObjDetailResult, MaterialClassBean.class);
	
	}

	@Override
	protected HttpRequestable createGetBuzObjDetailRequestable(Locale curMode,
			MaterialClassServerInterface.GetMaterialClassDetailArg arg)
	{
		return MaterialClassServerInterface.GetMaterialClassDetail.newInstance(
				curMode, arg);
	}

	@Override
	protected ResultTypeBean parseResultTypeFromResult(String resultTypeResult) {
		
		Gson gson = new Gson();
		return gson.fromJson(resultTypeResult, ResultTypeBean.class);
	
	}

	@Override
	protected HttpRequestable createUploadBuzObjRequestable(Locale curMode,
			MaterialClassServerInterface.UploadMaterialClassArg arg)
	{
		// Upload and modify share the UploadMaterialClass request, built here as an addition and
		// below as a modification.
		return MaterialClassServerInterface.UploadMaterialClass.newAdditionInstance(
				curMode, arg);
	}

	@Override
	protected HttpRequestable createDeleteBuzObjRequestable(Locale curMode,
			MaterialClassServerInterface.DeleteMaterialClassArg arg)
	{
		return MaterialClassServerInterface.DeleteMaterialClass.newInstance(
				curMode, arg);
	}

	@Override
	protected HttpRequestable createModifyBuzObjRequestable(Locale curMode,
			MaterialClassServerInterface.ModifyMaterialClassArg arg)
	{
		return MaterialClassServerInterface.UploadMaterialClass.newModificationInstance(null,
				curMode, arg);
	}

}
