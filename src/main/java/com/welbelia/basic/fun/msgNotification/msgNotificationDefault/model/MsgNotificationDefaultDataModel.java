/*
 * Adapts a generic business-object data manager to the default message-notification feature. The
 * base class runs the list, detail, upload, delete and modify flows, and these overrides supply
 * the request objects, the Gson parsers, and the context, server option and locale taken from the
 * module singleton. A single multi-page cache holds the most recent multi-list argument and builds
 * its first-page request from it, so that argument must be stored before page one is requested. A
 * separate observable fetches a list and emits only its first bean.
 */
package com.welbelia.basic.fun.msgNotification.msgNotificationDefault.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.basic.fun.msgNotification.MsgNotificationModule;
import com.welbelia.basic.fun.msgNotification.msgNotificationDefault.model.MsgNotificationDefaultServerInterface.DeleteMsgNotificationDefaultArg;
import com.welbelia.basic.fun.msgNotification.msgNotificationDefault.model.MsgNotificationDefaultServerInterface.GetMsgNotificationDefaultDetailArg;
import com.welbelia.basic.fun.msgNotification.msgNotificationDefault.model.MsgNotificationDefaultServerInterface.GetMsgNotificationDefaultListArg;
import com.welbelia.basic.fun.msgNotification.msgNotificationDefault.model.MsgNotificationDefaultServerInterface.GetMsgNotificationDefaultMultiListArg;
import com.welbelia.basic.fun.msgNotification.msgNotificationDefault.model.MsgNotificationDefaultServerInterface.ModifyMsgNotificationDefaultArg;
import com.welbelia.basic.fun.msgNotification.msgNotificationDefault.model.MsgNotificationDefaultServerInterface.UploadMsgNotificationDefaultArg;
import com.welbelia.basic.fun.msgNotification.msgNotificationDefault.model.bean.MsgNotificationDefaultBean;
import com.welbelia.basic.fun.msgNotification.msgNotificationDefault.model.bean.ResultTypeBean;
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

public class MsgNotificationDefaultDataModel extends BaseBuzObjDataManager<
                            MsgNotificationDefaultBean, 
                            ResultTypeBean, 
                            MsgNotificationDefaultServerInterface.UploadMsgNotificationDefaultArg, 
                            MsgNotificationDefaultServerInterface.DeleteMsgNotificationDefaultArg, 
                            MsgNotificationDefaultServerInterface.GetMsgNotificationDefaultDetailArg,
                            MsgNotificationDefaultServerInterface.GetMsgNotificationDefaultDetail4EditingArg, 
                            MsgNotificationDefaultServerInterface.GetMsgNotificationDefaultListArg,
						    MsgNotificationDefaultServerInterface.GetMsgNotificationDefaultMultiListArg, 
						    MsgNotificationDefaultServerInterface.ModifyMsgNotificationDefaultArg>  {
	
	
	private final static String TAG = MsgNotificationDefaultDataModel.class.getSimpleName();
	

	/**
	 * Context, server option and locale are read from MsgNotificationModule on each call, so
	 * requests follow whatever the module holds at that moment.
	 */
	@Override
    protected Context getContext() {
    	return MsgNotificationModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
    	// Requests made through this model use the module's background server option.
    	return MsgNotificationModule.getInstance().getBgServerOption();
    }
    
    @Override
    protected Locale getLanguageMode(){
    	return MsgNotificationModule.getInstance().getLanguageMode();
    }
	
	
	
	 //---------------------------------for cache------------------------------
    //for multiPage cache
    public MsgNotificationDefaultMultiPageBuzObjCache mMsgNotificationDefaultMultiPageCache 
    			= new MsgNotificationDefaultMultiPageBuzObjCache(10);
    
    /**
     * Multi-page cache built with a page count of 10 that keeps the last multi-list argument and
     * starts loading from a requester for page 1 built from that argument.
     */
    public class MsgNotificationDefaultMultiPageBuzObjCache extends MultiPageBuzObjDataSet<MsgNotificationDefaultBean>{

		/**
		 * Null until setGetBuzObjMultiListArg runs, so a first-page request before that builds its
		 * requester with a null argument.
		 */
		private GetMsgNotificationDefaultMultiListArg mGetBuzObjMultiListArg;
		
		public MsgNotificationDefaultMultiPageBuzObjCache(int pageCount) {
			super(pageCount);
			
		}
		
		public void setGetBuzObjMultiListArg(GetMsgNotificationDefaultMultiListArg arg){
			mGetBuzObjMultiListArg = arg;
		}
		
		@Override
		protected MutiPageRequester createFirstPageRequester(){
			// The locale is read when the first page is requested, so a language change takes
			// effect on the next reload from page one.
			Locale languageMode = MsgNotificationDefaultDataModel.this.getLanguageMode();
			return MsgNotificationDefaultDataModel.this.createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);
		}
    	
    }
    
    /**
     * Clears the base-class caches first, then swaps in a new multi-page cache, dropping its pages
     * and stored argument; code still holding the old cache object keeps the old data.
     */
    @Override
    public void destroyAllCache(){
    	super.destroyAllCache();
    	
    	mMsgNotificationDefaultMultiPageCache = new MsgNotificationDefaultMultiPageBuzObjCache(10);
    }
    
    /**
     * Resets only the multi-page cache and leaves the base-class caches untouched.
     */
    public void destroyBuzObjMultiCache(){
    	mMsgNotificationDefaultMultiPageCache = new MsgNotificationDefaultMultiPageBuzObjCache(10);
    }
    
	/**
	 * Returns whichever cache instance is current; after either destroy method this is a new
	 * object, so fetch it again instead of keeping a reference.
	 */
	public MsgNotificationDefaultMultiPageBuzObjCache getMsgNotificationDefaultMultiPageCache() {
		return mMsgNotificationDefaultMultiPageCache;
	}

    
    //---------------------------------for cache---------------------------------------
    
	
	@Override
	protected MutiPageRequester createGetBuzObjMultiListRequestable(
			Locale languageMode, int firstPageId,
			GetMsgNotificationDefaultMultiListArg arg) {
		return MsgNotificationDefaultServerInterface.GetMultiMsgNotificationDefaultList.getInstance(arg, languageMode);
	}
	
	@Override
	protected MultiPageBuzObjDataSet<MsgNotificationDefaultBean> getBuzObjMultiPageCache(
			GetMsgNotificationDefaultMultiListArg arg) {
		// The argument is stored before the cache is returned so the first-page requester uses
		// this query. Nothing here clears pages the cache already holds, so call
		// destroyBuzObjMultiCache before switching to a different query.
		mMsgNotificationDefaultMultiPageCache.setGetBuzObjMultiListArg(arg);
		return mMsgNotificationDefaultMultiPageCache;
	}

	@Override
	protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode,
			GetMsgNotificationDefaultListArg arg) {
			
		return MsgNotificationDefaultServerInterface.GetMsgNotificationDefaultList.newInstance(languageMode, arg);
	}

	@Override
	protected List<MsgNotificationDefaultBean> parseBuzObjListFromResult(String pJSONRet){
		Gson gson = new Gson();
		// The TypeToken carries the generic element type so Gson builds MsgNotificationDefaultBean
		// objects, not maps. Gson returns null for an empty body and throws on malformed JSON.
		return gson.fromJson(pJSONRet, new TypeToken<ArrayList<MsgNotificationDefaultBean>>(){}.getType());
	}

	
	/**
	 * Builds a blank bean locally without a server request.
	 */
	@Override
	protected MsgNotificationDefaultBean createDefaultBuzObjObservable(
			MsgNotificationDefaultServerInterface.GetMsgNotificationDefaultDetail4EditingArg pGetBuzObjDetail4EditingArg) {
		return new MsgNotificationDefaultBean();
	}

	@Override
	protected String serializationBuzObj(MsgNotificationDefaultBean pBuzObj) {
			Gson gson = new Gson();
		   // Gson writes every non-transient field and by default leaves out fields that are null.
		   return gson.toJson(pBuzObj);
	}
	
	@Override
	protected MsgNotificationDefaultBean parseSingleBuzObjFromResult(String pJSONRet){
			Gson gson = new Gson();
		    return gson.fromJson(pJSONRet,MsgNotificationDefaultBean.class);
	}

	@Override
	protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode,
			GetMsgNotificationDefaultDetailArg arg) {
		return MsgNotificationDefaultServerInterface.GetMsgNotificationDefaultDetail.newInstance(languageMode, arg);
	}

	@Override
	protected ResultTypeBean parseResultTypeFromResult(String pJSONRet) {
		Gson gson = new Gson();
		// An empty body gives null instead of a ResultTypeBean.
		ResultTypeBean result = gson.fromJson(pJSONRet,ResultTypeBean.class);
		
		return result;
	}

	@Override
	protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode,
			UploadMsgNotificationDefaultArg arg) {
		 // Uploads are sent as additions through UploadMsgNotificationDefault.newAdditionInstance.
		 return MsgNotificationDefaultServerInterface.UploadMsgNotificationDefault.newAdditionInstance(languageMode, arg);
	}

	@Override
	protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode,
			DeleteMsgNotificationDefaultArg arg) {
		 return MsgNotificationDefaultServerInterface.DeleteMsgNotificationDefault.newInstance(languageMode, arg);
	}

	@Override
	protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode,
			ModifyMsgNotificationDefaultArg arg) {
		// Modification reuses the upload request class through newModificationInstance, with null
		// as its first parameter.
		return MsgNotificationDefaultServerInterface.UploadMsgNotificationDefault.newModificationInstance(null, languageMode, arg);
	}

	
	// self define
		public Observable<MsgNotificationDefaultBean> getOtherMsgNotificationDefaultObservable(String searchKeyword){
			 
			 // Builds a one-off ModelSource directly instead of going through the base class's
			 // request methods and caches.
			 Context pContext = getContext();
	         ServerOption pServerOption = getServerOption();
	         return new ModelSource<MsgNotificationDefaultBean, HttpRequestable>(pContext, pServerOption, null, 
	                	 new Func1<String, MsgNotificationDefaultBean>(){
								@Override
								public MsgNotificationDefaultBean call(String pJSONRet) {
									Gson gson = new Gson();
									// Parses the whole response as a bean array; for a body
									// holding three beans, the bean at index 0 is emitted and the
									// other two are dropped.
									List<MsgNotificationDefaultBean> lst = gson.fromJson(pJSONRet, 
										new TypeToken<ArrayList<MsgNotificationDefaultBean>>(){}.getType());
									
									// An empty array or an empty body yields null here, which the
									// validity check below treats as invalid data.
									if (lst == null || lst.isEmpty()) {
										return null;
									}
									return lst.get(0);
								}
			  }).setIsDataValidFun(new Func1<MsgNotificationDefaultBean, Boolean>(){
				@Override
				public Boolean call(MsgNotificationDefaultBean EventBean) {
					// Any non-null bean counts as valid data.
					return EventBean != null;
				}
		     })
             .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<MsgNotificationDefaultBean>createPreHandleErrorcodeFunc())
	         .setLogMode(true, true)
	         .setMode(1)
	         .Observable();
			 
		 }
}
