/*
 * Builds the JSON payloads for the message-notification server calls: a paged notification list,
 * delete, add-or-update, a plain list and a detail request. Each requester's getHttpRequestArgs
 * builds a Gson serializer for its own argument class, chooses one of two branches by
 * isOwnerSide(), and sends the result as a single "JsonData" request argument. Every payload
 * starts from setBaseArguments, which reads the MsgNotificationModule singleton and
 * BaseAppConfiguration at the moment of serialization. So the module's estate, server option and
 * context must be set up before any request arguments are built, and changes to them show up in
 * the next request built.
 */
package com.welbelia.basic.fun.msgNotification.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.basic.fun.msgNotification.MsgNotificationModule;
import com.welbelia.basic.fun.msgNotification.model.bean.MsgNotificationBean;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MultiPageRequesterV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

public class MsgNotificationServerInterface {
	/**
	 * Passes the three candidate language codes 3, 2 and 1 to SysRes, which picks one according to
	 * the locale's language mode; the chosen value is what gets written as "Language".
	 */
	private static Integer getLanguageId(Locale locale){
		return SysRes.chooseContentAccordingToLanguageMode(locale , 3 , 2 , 1) ;
	}
	/**
	 * Read again on every getHttpRequestArgs call, so a request object reflects the module's
	 * current side rather than the side at construction.
	 */
	private static boolean isOwnerSide(){
		return (MsgNotificationModule.getInstance().isOwnerSide()) ;
	}
	private static String getMasterSecret(){
		return MsgNotificationModule.getInstance().getBgServerOption().getMasterSecret() ;
	}
	/**
	 * The no-argument form takes the locale from the app-wide language mode, so the payload's
	 * "Language" follows BaseAppConfiguration rather than any Locale passed to a factory method.
	 */
	private static Integer getLanguageId(){
		return getLanguageId(BaseAppConfiguration.getInstance().getLanguageMode());
	}

	private static String getDeviceInfoStr(){
		return SysRes.getDeviceInfo(MsgNotificationModule.getInstance().getContext());
	}

	private static String getAppEstateId(){
		return MsgNotificationModule.getInstance().getEstate().getAppEstateId() ;
	}

	/**
	 * Adds the five fields every payload shares; "ClientType" is always 2. Callers put "Version"
	 * before or after these, and JsonObject keeps insertion order, so key order differs between
	 * request types while the key names stay the same.
	 */
	private static void setBaseArguments(JsonObject jo){
		jo.addProperty("MasterSecret" , getMasterSecret()) ;
		jo.addProperty("AppEstateId" , getAppEstateId()) ;
		jo.addProperty("DeviceInfo" , getDeviceInfoStr()) ;
		jo.addProperty("ClientType" , 2) ;
		jo.addProperty("Language" , getLanguageId()) ;
	}

	/**
	 * 1、作用： 消息通知列表
	 * 2、参数：
	 	Building：string 座
		Floor：string 樓層
		Unit：string 單位

	 */
	public static class GetMsgNotificationMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg{
		/**
		 * Copied into the payload unchanged; because the Gson instances below call serializeNulls,
		 * a null building, floor or unit is sent as JSON null rather than left out.
		 */
		private final String Building ;
		private final String Floor ;
		private final String Unit ;
		/**
		 * The serializer reads this user's token and id, so it must be non-null by the time
		 * getHttpRequestArgs runs, or serialization throws a NullPointerException.
		 */
		private UserInterface mUser ;
		public GetMsgNotificationMultiListArg(UserInterface user , String building , String floor , String unit){
			this.mUser = user ;
			Building = building ;
			Floor = floor ;
			Unit = unit ;
		}

		public String getBuilding() {
			return Building;
		}

	}

	/**
	 * 1、作用：
	 消息通知列表
	 * 2、参数：
	 	Building	string	座
		Floor	string	樓層
		Unit	string	單位
	 */
	public static class GetMultiMsgNotificationList extends MultiPageRequesterV2 {
		private GetMsgNotificationMultiListArg mArg ;
		/**
		 * Always starts a fresh sync from page 1 with a fixed start-tag timestamp; later pages are
		 * expected to come from the MultiPageRequesterV2 paging state.
		 */
		public static MutiPageRequester getInstance(GetMsgNotificationMultiListArg arg , Locale locale){
			return new GetMultiMsgNotificationList(
					"2015-08-01T00:00:00" , //从开始进行同步
					1 ,//page
					arg ) ;
		}

		/**
		 * The super constructor takes the page number first and the start tag second, the reverse
		 * of this constructor's parameter order.
		 */
		public GetMultiMsgNotificationList(String startTag , int nextPageNo, GetMsgNotificationMultiListArg arg) {
			super(nextPageNo , startTag);
			mArg = arg ;
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			// The serializer is rebuilt on every call, so getStartTag() and getPage() are read
			// fresh; after the base class advances the page, the next call sends the new page
			// number.
			JsonSerializer<GetMsgNotificationMultiListArg> json = null;
			if(isOwnerSide()){
				json = new JsonSerializer<GetMsgNotificationMultiListArg>() {
					@Override
					public JsonElement serialize(GetMsgNotificationMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
						JsonObject jo = new JsonObject();
						setBaseArguments(jo);
						jo.addProperty("Version", "1.0.0");
						// "CurrentServerTime" carries the start tag held in MultiPageRequesterV2,
						// and "page" carries its current page number.
						jo.addProperty("CurrentServerTime", getStartTag());
						jo.addProperty("page", getPage());
						jo.addProperty("UserToken" , src.mUser.getUserToken());
						jo.addProperty("UserId" , src.mUser.getUserId()) ;
						jo.addProperty("Building", src.Building);
						jo.addProperty("Floor", src.Floor);
						jo.addProperty("Unit", src.Unit);

						return jo;
					}
				} ;
			}else{
				json = new JsonSerializer<GetMsgNotificationMultiListArg>() {
					@Override
					public JsonElement serialize(GetMsgNotificationMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
						JsonObject jo = new JsonObject();
						setBaseArguments(jo);
						jo.addProperty("Version", "1.0.0");
						jo.addProperty("CurrentServerTime", getStartTag());
						jo.addProperty("page", getPage());
						jo.addProperty("UserToken" , src.mUser.getUserToken());
						jo.addProperty("UserId" , src.mUser.getUserId());
						jo.addProperty("Building" , src.Building);
						jo.addProperty("Floor" , src.Floor);
						jo.addProperty("Unit" , src.Unit);
						return jo;
					}
				} ;
			}

			// The adapter is registered for the exact argument class, so mArg is written only by
			// the custom serializer and never by reflection. disableHtmlEscaping leaves characters
			// such as <, > and & unescaped in the string.
			String jsonStr = (new GsonBuilder())
					.registerTypeAdapter(GetMsgNotificationMultiListArg.class, json).serializeNulls().disableHtmlEscaping().create().toJson(mArg);
			// The whole JSON document goes out as one form argument named "JsonData"; every
			// requester in this class uses the same shape.
			return new RequestArg[] { new RequestArg("JsonData", jsonStr) };
		}

		@Override
		public String getMethodName() {
			return "StaffGetMsgNotificationList";
		}

		@Override
		public String getTypeTag() {
			// None of these requesters supplies a type tag; each returns null.
			return null;
		}
		
		@Override
		public String getMethodDescription(){
			return "1、作用： 消息通知列表\n" +
					"     * 2、参数：\n" +
					"     * Building：string 座\n" +
					"     * Floor：string 樓層\n" +
					"     * Unit：string 單位";
		}

	}

	/**
	 * Wraps one notification id; getIdStr and getMsgNotificationId return the same value.
	 */
	public static class GetMsgNotificationDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg{
		private final String mMsgNotificationId ;
		public GetMsgNotificationDetailArg(String pMsgNotificationId ){
			mMsgNotificationId = pMsgNotificationId ;
		}

		public String getMsgNotificationId() {
			return mMsgNotificationId;
		}

		@Override
		public String getIdStr() {
			return mMsgNotificationId;
		}
	}

	public static class DeleteMsgNotificationArg implements BaseBuzObjDataManager.DeleteBuzObjArg{
		/**
		 * Read directly by the delete serializer through the enclosing class's private access;
		 * there is no getter.
		 */
		private final String MsgNotificationId ;
		public DeleteMsgNotificationArg(String msgNotificationId){
			MsgNotificationId = msgNotificationId ;
		}
	}

	public static class DeleteMsgNotification implements HttpRequestable{
		private DeleteMsgNotificationArg mArg ;
		private String UserId ;
		private String UserToken ;
		private int Language ;
		/**
		 * Converts the locale into a language code through the same SysRes selection used by
		 * getLanguageId, then builds the request.
		 */
		public static HttpRequestable newInstance(Locale locale, DeleteMsgNotificationArg arg){
			int lanId = getLanguageId(locale);
			return new DeleteMsgNotification(lanId , arg);
		}

		public DeleteMsgNotification(int language, DeleteMsgNotificationArg arg){
			mArg = arg;
			Language = language ;
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer<DeleteMsgNotificationArg> json = null;
			if(isOwnerSide()){
				json = new JsonSerializer<DeleteMsgNotificationArg>(){

					@Override
					public JsonElement serialize(DeleteMsgNotificationArg src,
												 Type typeOfSrc, JsonSerializationContext context) {
						JsonObject jo=new JsonObject() ;
						jo.addProperty("Version", "1.0.0");
						setBaseArguments(jo);
						// Apart from the base fields and "Version", the delete payload carries
						// only the notification id; no user token or user id is added.
						jo.addProperty("MsgNotificationId", src.MsgNotificationId);
						return jo;
					}
				} ;
			}else{
				json = new JsonSerializer<DeleteMsgNotificationArg>(){
					@Override
					public JsonElement serialize(DeleteMsgNotificationArg src,
												 Type typeOfSrc, JsonSerializationContext context) {
						JsonObject jo=new JsonObject() ;
						jo.addProperty("Version", "1.0.0");
						setBaseArguments(jo);
						jo.addProperty("MsgNotificationId", src.MsgNotificationId);
						return jo;
					}
				} ;
			}
			String jsonStr = (new GsonBuilder())
					.registerTypeAdapter(DeleteMsgNotificationArg.class, json).serializeNulls().disableHtmlEscaping().create().toJson(mArg);
			return new RequestArg[] { new RequestArg("JsonData", jsonStr) };
		}

		@Override
		public String getMethodName() {
			return "DeleteMsgNotification";
		}

		@Override
		public String getTypeTag() {
			return null;
		}
	}

	public static class ModifyMsgNotificationArg implements BaseBuzObjDataManager.ModifyBuzObjArg{
		private MsgNotificationBean mMsgNotificationBean ;
		public ModifyMsgNotificationArg(UserInterface user , MsgNotificationBean msgNotificationBean){
		}

		public MsgNotificationBean getMsgNotificationBean() {
			return mMsgNotificationBean;
		}
	}

	/*
	 参数：
	 Building:string 座
	 Floor:string 樓層
	 Unit:string 單位
	 MsgContent:string 通知內容
	 */
	public static class UploadMsgNotificationArg implements BaseBuzObjDataManager.UploadBuzObjArg{
		/**
		 * The user and message content are not constructor arguments; callers must call setUser
		 * before building request arguments, because the serializer dereferences mUser for its
		 * token and id.
		 */
		private UserInterface mUser ;
		private final String Building ;
		private final String Floor ;
		private final String Unit ;
		private String MsgContent ;
		/**
		 * Left at 0 unless setDoType is called; the value is sent as "DoType" unchanged.
		 */
		private int DoType ;
		public UploadMsgNotificationArg(String building , String floor , String unit){
			Building = building ;
			Floor = floor ;
			Unit = unit ;
		}

		public void setUser(UserInterface user) {
			this.mUser = user;
		}

		public void setDoType(int doType) {
			DoType = doType;
		}

		public String getMsgContent() {
			return MsgContent;
		}

		public void setMsgContent(String msgContent) {
			MsgContent = msgContent;
		}

		public UserInterface getUser() {
			return mUser;
		}
	}

	public static class UploadMsgNotification implements HttpRequestable{
		private final UploadMsgNotificationArg mArg ;

		/**
		 * Wraps the given argument as-is; all payload values are read only later, when
		 * getHttpRequestArgs serializes it.
		 */
		public static HttpRequestable newAdditionInstance(Locale locale, UploadMsgNotificationArg arg){
			return new UploadMsgNotification(arg);

		}

		public static HttpRequestable newModificationInstance(UserInterface user, Locale locale, ModifyMsgNotificationArg arg){
			return new UploadMsgNotification(null);
		}

		public UploadMsgNotification(UploadMsgNotificationArg arg){
			mArg = arg;
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer<UploadMsgNotificationArg> json = null;
			if(isOwnerSide()){
				json = new JsonSerializer<UploadMsgNotificationArg>() {
					@Override
					public JsonElement serialize(UploadMsgNotificationArg src, Type typeOfSrc, JsonSerializationContext context) {
						JsonObject jo = new JsonObject();
						jo.addProperty("Version", "1.0.0");
						setBaseArguments(jo);
						jo.addProperty("UserToken" , src.mUser.getUserToken()) ;
						jo.addProperty("UserId"  ,src.mUser.getUserId()) ;
						jo.addProperty("DoType" , src.DoType) ;
						jo.addProperty("Building", src.Building);
						jo.addProperty("Floor", src.Floor);
						jo.addProperty("Unit", src.Unit);
						// A MsgContent that was never set is sent as null, since serializeNulls is
						// on.
						jo.addProperty("MsgContent"  ,src.MsgContent) ;
						return jo;
					}
				} ;
			}else{
				json = new JsonSerializer<UploadMsgNotificationArg>() {
					@Override
					public JsonElement serialize(UploadMsgNotificationArg src, Type typeOfSrc, JsonSerializationContext context) {
						JsonObject jo = new JsonObject();
						jo.addProperty("Version", "1.0.0");
						setBaseArguments(jo);
						jo.addProperty("UserToken" , src.mUser.getUserToken()) ;
						jo.addProperty("UserId"  ,src.mUser.getUserId()) ;
						jo.addProperty("DoType" , src.DoType) ;
						jo.addProperty("Building", src.Building);
						jo.addProperty("Floor", src.Floor);
						jo.addProperty("Unit", src.Unit);
						jo.addProperty("MsgContent"  ,src.MsgContent) ;
						return jo;
					}
				} ;
			}

			String jsonStr = (new GsonBuilder())
					.registerTypeAdapter(UploadMsgNotificationArg.class, json).serializeNulls().disableHtmlEscaping().create().toJson(mArg);
			return new RequestArg[] { new RequestArg("JsonData", jsonStr) };
		}

		@Override
		public String getMethodName() {
			// Both factory methods produce requests with this same server method name.
			return "AddOrUpdateMsgNotification";
		}

		@Override
		public String getTypeTag() {
			return null;
		}
	}

	public static class GetMsgNotificationListArg implements BaseBuzObjDataManager.GetBuzObjListArg{
		/**
		 * Public and set only by the constructor; the list serializer below writes no field from
		 * it.
		 */
		public String MsgNotificationId ;
		public GetMsgNotificationListArg(String msgNotificationId){
			MsgNotificationId = msgNotificationId ;
		}

	}

	public static class GetMsgNotificationList implements HttpRequestable{
		private GetMsgNotificationListArg mArg ;

		public static HttpRequestable newInstance(Locale locale , GetMsgNotificationListArg arg){
			return new GetMsgNotificationList(arg);
		}

		public GetMsgNotificationList(GetMsgNotificationListArg arg){
			mArg = arg;
		}
		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer<GetMsgNotificationListArg> json = null;
			if(isOwnerSide()){
				json = new JsonSerializer<GetMsgNotificationListArg>(){
					@Override
					public JsonElement serialize(GetMsgNotificationListArg src,
												 Type typeOfSrc, JsonSerializationContext context) {
						JsonObject jo=new JsonObject() ;
						// The list payload carries only the base fields and "Version".
						setBaseArguments(jo);
						jo.addProperty("Version", "1.0.0");
						return jo;
					}
				} ;
			}else{
				json = new JsonSerializer<GetMsgNotificationListArg>(){

					@Override
					public JsonElement serialize(GetMsgNotificationListArg src,
												 Type typeOfSrc, JsonSerializationContext context) {
						JsonObject jo=new JsonObject() ;
						setBaseArguments(jo);
						jo.addProperty("Version", "1.0.0");
						return jo;
					}
				} ;
			}
			String jsonStr = (new GsonBuilder())
					.registerTypeAdapter(GetMsgNotificationListArg.class, json).serializeNulls().disableHtmlEscaping().create().toJson(mArg);
			return new RequestArg[] { new RequestArg("JsonData", jsonStr) };
		}

		@Override
		public String getMethodName() {
			return "GetMsgNotificationList";
		}

		@Override
		public String getTypeTag() {
			return null;
		}
	}

	public static class GetMsgNotificationDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg{
		/**
		 * The getter overwrites this field before returning it, so whatever it held before is
		 * never observed.
		 */
		private boolean mIsSaveLocalInDisk ;
		private boolean mIsLocalAdditionBuzObj ;
		public GetMsgNotificationDetail4EditingArg(boolean isLocalAdditionBuzObj  ){
			this.mIsLocalAdditionBuzObj = isLocalAdditionBuzObj ;
		}

		@Override
		public boolean isLocalAdditionBuzObj() {
			return mIsLocalAdditionBuzObj ;
		}

		@Override
		public boolean isSaveLocalInDisk() {
			// isSaveLocalInDisk always returns false, whatever state the object was in.
			mIsSaveLocalInDisk = false ;
			return mIsSaveLocalInDisk;
		}

	}

	public static class GetMsgNotificationDetail implements HttpRequestable{
		private GetMsgNotificationDetailArg mArg ;

		public static HttpRequestable newInstance(Locale locale , GetMsgNotificationDetailArg arg){
			return new GetMsgNotificationDetail(arg);
		}

		public GetMsgNotificationDetail(GetMsgNotificationDetailArg arg){
			mArg = arg;
		}
		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer<GetMsgNotificationDetailArg> json = null;
			if(isOwnerSide()){
				json = new JsonSerializer<GetMsgNotificationDetailArg>(){
					@Override
					public JsonElement serialize(GetMsgNotificationDetailArg src,
												 Type typeOfSrc, JsonSerializationContext context) {
						// The detail payload contains only "Version" and the base fields; it does
						// not include the notification id from mArg.
						JsonObject jo=new JsonObject() ;
						jo.addProperty("Version", "1.0.0");
						setBaseArguments(jo);
						return jo;
					}
				} ;
			}else{
				json = new JsonSerializer<GetMsgNotificationDetailArg>(){
					@Override
					public JsonElement serialize(GetMsgNotificationDetailArg src,
												 Type typeOfSrc, JsonSerializationContext context) {
						JsonObject jo=new JsonObject() ;
						jo.addProperty("Version", "1.0.0");
						setBaseArguments(jo);
						return jo;
					}
				} ;
			}
			String jsonStr = (new GsonBuilder())
					.registerTypeAdapter(GetMsgNotificationDetailArg.class, json).serializeNulls().disableHtmlEscaping().create().toJson(mArg);
			return new RequestArg[] { new RequestArg("JsonData", jsonStr) };
		}

		@Override
		public String getMethodName() {
			return "GetEstateList";
		}

		@Override
		public String getTypeTag() {
			return null;
		}
	}

}
