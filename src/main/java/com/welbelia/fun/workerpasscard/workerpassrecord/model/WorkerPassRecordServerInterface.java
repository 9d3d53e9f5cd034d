/*
 * Builds the JSON request bodies for the worker pass record server calls: fetching one record's
 * details, a single-page list, a paged list, upload, edit and delete. Each request class pairs
 * with an argument class. When the framework asks for its arguments, the request picks a Gson
 * serializer based on whether the module runs on the owner side. The serializer writes a fixed
 * Version plus the shared base fields from setBaseArguments, then any call-specific fields. The
 * finished string is returned as the single "JsonData" argument. All shared values are read from
 * the WorkerPassRecordModule singleton at serialization time, not when the request object is
 * built.
 */
package com.welbelia.fun.workerpasscard.workerpassrecord.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.workerpasscard.workerpassrecord.WorkerPassRecordModule;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MultiPageRequesterV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.serverrequest.ServerOptionEncrypted;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

import org.joda.time.DateTime;

public class WorkerPassRecordServerInterface {

	/**
	 * Delegates to SysRes, which returns one of the three integers 3, 2 or 1 depending on the
	 * locale. DeleteWorkerPassRecord.newInstance also uses this overload to turn a caller-supplied
	 * locale into the id it stores.
	 */
	private static Integer getLanguageId(Locale locale) {
		return SysRes.chooseContentAccordingToLanguageMode(locale, Integer.valueOf(3), Integer.valueOf(2), Integer.valueOf(1));
	}

	private static boolean isOwnerSide() {
		return WorkerPassRecordModule.getInstance().isOwnerSide();
	}

	/**
	 * Reads the ServerOptionEncrypted object stored in MMKV global settings under
	 * "KeyBgServerOption" and takes its master secret. The lookup happens on every call, so a
	 * newly saved setting is picked up by the next request body.
	 */
	private static String getMasterSecret() {
		return MMKVHelper.getObj8Key4GlobalSettings("KeyBgServerOption", ServerOptionEncrypted.class).getMasterSecret();
	}

	/**
	 * Uses the module's current language mode rather than any locale passed to a request factory,
	 * so every serialized body reports the language in effect when it is serialized.
	 */
	private static Integer getLanguageId() {
		return getLanguageId(WorkerPassRecordModule.getInstance().getLanguageMode());
	}

	private static String getDeviceInfoStr() {
		return SysRes.getDeviceInfo(WorkerPassRecordModule.getInstance().getContext());
	}

	private static String getAppEstateId() {
		return WorkerPassRecordModule.getInstance().getEstate().getAppEstateId();
	}

	/**
	 * Adds the five fields every request in this class shares, after "Version" has been added by
	 * the caller. Gson's JsonObject keeps insertion order, so bodies start Version, MasterSecret,
	 * AppEstateId, DeviceInfo, ClientType, Language, followed by any call-specific fields.
	 */
	private static void setBaseArguments(JsonObject jsonObject) {
		jsonObject.addProperty("MasterSecret", getMasterSecret());
		jsonObject.addProperty("AppEstateId", getAppEstateId());
		jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
		jsonObject.addProperty("ClientType", 2);
		jsonObject.addProperty("Language", getLanguageId());
	}

	//查詢詳情（編輯用）
	public static class GetWorkerPassRecordDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
		/**
		 * Assigned only inside isSaveLocalInDisk, which overwrites it with false before returning
		 * it.
		 */
		private boolean mIsSaveLocalInDisk;
		private boolean mIsLocalAdditionBuzObj;

		/**
		 * Only the local-addition flag comes from the caller; the disk-save answer is fixed by
		 * isSaveLocalInDisk.
		 */
		public GetWorkerPassRecordDetail4EditingArg(boolean isLocalAdditionBuzObj) {
			this.mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
		}

		@Override
		public boolean isLocalAdditionBuzObj() {
			return mIsLocalAdditionBuzObj;
		}

		@Override
		public boolean isSaveLocalInDisk() {
			// Resetting the field on each call means the method returns false whatever the field
			// held before.
			mIsSaveLocalInDisk = false;
			return mIsSaveLocalInDisk;
		}
	}

	//查詢詳情（單筆）
	public static class GetWorkerPassRecordDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {

		/**
		 * Must be called before the owning GetWorkerPassRecordDetail serializes. Both serializer
		 * branches dereference user for UserToken and UserId and would throw a
		 * NullPointerException if it were never set.
		 */
		public void setUser(UserInterface user) {
			this.user = user;
		}

		private UserInterface user;
		private final String WorkerPassRecordId;	//每一個工人出入記錄的唯一ID

		public GetWorkerPassRecordDetailArg(String workerPassRecordId) {
			this.WorkerPassRecordId = workerPassRecordId;
		}

		public String getWorkerPassRecordId() {
			return WorkerPassRecordId;
		}

		@Override
		public String getIdStr() {
			return WorkerPassRecordId;
		}
	}

	public static class GetWorkerPassRecordDetail implements HttpRequestableV2 {
		private GetWorkerPassRecordDetailArg mArg;

		public GetWorkerPassRecordDetail(GetWorkerPassRecordDetailArg mArg) {
			this.mArg = mArg;
		}

		/**
		 * Wraps the argument in a new request. The record id and user are read from the argument
		 * only later, when getHttpRequestArgs runs.
		 */
		public static HttpRequestable newInstance(Locale locale, GetWorkerPassRecordDetailArg getWorkerPassRecordDetailArg) {
			return (new GetWorkerPassRecordDetail(getWorkerPassRecordDetailArg));
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			// Both branches here currently write identical fields. The choice is remade on every
			// call, so the owner-side flag in effect at serialization time decides which
			// serializer is used. The id is written as a JSON string because the field is a
			// String.
			Object typeAdapter = isOwnerSide() ?
					new JsonSerializer<GetWorkerPassRecordDetailArg>(){
						@Override
						public JsonElement serialize(GetWorkerPassRecordDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
							JsonObject jsonObject = new JsonObject();
							jsonObject.addProperty("Version", "1.0.0");
							setBaseArguments(jsonObject);
							jsonObject.addProperty("UserToken", src.user.getUserToken());
							jsonObject.addProperty("UserId", src.user.getUserId());
							jsonObject.addProperty("WorkerPassRecordId", src.WorkerPassRecordId);
							return jsonObject;
						}
					} :
					new JsonSerializer<GetWorkerPassRecordDetailArg>(){
						@Override
						public JsonElement serialize(GetWorkerPassRecordDetailArg src, Type typeOfSrc, JsonSerializationContext context) {
							JsonObject jsonObject = new JsonObject();
							jsonObject.addProperty("Version", "1.0.0");
							setBaseArguments(jsonObject);
							jsonObject.addProperty("UserToken", src.user.getUserToken());
							jsonObject.addProperty("UserId", src.user.getUserId());
							jsonObject.addProperty("WorkerPassRecordId", src.WorkerPassRecordId);
							return jsonObject;
						}
					};
			String requestBodyJSonString = (new GsonBuilder()).registerTypeAdapter(GetWorkerPassRecordDetailArg.class, typeAdapter)
					.serializeNulls()
					.disableHtmlEscaping()
					.create()
					.toJson(mArg);
			// The whole body travels as one argument named "JsonData", matching the parameter
			// described in getMethodDescription.
			return (new RequestArg[] {new RequestArg("JsonData", requestBodyJSonString)});
		}

		@Override
		public String getMethodName() {
			return "GetWorkerPassRecordDetails";
		}

		@Override
		public String getMethodDescription() {
			// Human-readable request description listing the JsonData keys the serializer writes,
			// in the same order.
			return "二、string GetCourseDetails(string JsonData)\n" +
					"\n" +
					"1、作用：獲取記錄詳情\n" +
					"\n" +
					"2、参数：\n" +
					"JsonData{\n" +
					"MasterSecret：\n" +
					"AppEstateId：\n" +
					"Version：\n" +
					"DeviceInfo：\n" +
					"ClientType：\n" +
					"Language：\n" +
					"UserToken：\n" +
					"UserId：\n" +
					"WorkerPassRecordId：long 記錄ID \n" +
					"}\n";
		}

		@Override
		public String getTypeTag() {
			// Human-readable listing of the response fields, status codes and code meanings for
			// this call; nothing in this class parses the response against it.
			return "3、返回值：\n" +
					"StateCode：int, 状态码\n" +
					"StateMsg：string 状态信息\n" +
					"-------------------------------------------------------------------------------------\n" +
					"WorkerPassRecordId：long 唯一ID\n" +
					"PassType：long 1.進2.出\n" +
					"Status：long 1.確認並放行2.記錄不匹配 3.失效已放行 4.拒絕放行\n" +
					"Reason：string 異常原因\n" +
					"StaffUserName：string 操作職員\n" +
					"UserName：string 姓名\n" +
					"StartTime：datetime 開始時間\n" +
					"EndTime：datetime 結束時間\n" +
					"Gender：long 1.男2.女\n" +
					"WorkPermitNumber：string 工作證\n" +
					"Company：string 公司\n" +
					"BuildingList：string 出入座，每一個以逗號隔開\n" +
					"Remark：string 說明\n" +
					"CurrentServerTime：datetime 服務器當前時間";
		}
	}

	//查詢列表（單頁）
	public static class GetWorkerPassRecordListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
	}

	public static class GetWorkerPassRecordList implements HttpRequestableV2 {
		private GetWorkerPassRecordListArg mArg;

		public GetWorkerPassRecordList(GetWorkerPassRecordListArg mArg) {
			this.mArg = mArg;
		}

		/**
		 * The locale is not read; language comes from the module when the body is serialized.
		 */
		public static HttpRequestable newInstance(Locale locale, GetWorkerPassRecordListArg getWorkerPassRecordListArg) {
			return (new GetWorkerPassRecordList(getWorkerPassRecordListArg));
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			// The single-page list body carries only Version and the base fields, with no user,
			// paging or filter fields. The argument class has no fields of its own.
			Object typeAdapter = isOwnerSide() ?
					new JsonSerializer<GetWorkerPassRecordListArg>(){
						@Override
						public JsonElement serialize(GetWorkerPassRecordListArg src, Type typeOfSrc, JsonSerializationContext context) {
							JsonObject jsonObject = new JsonObject();
							jsonObject.addProperty("Version", "1.0.0");
							setBaseArguments(jsonObject);
							return jsonObject;
						}
					} :
					new JsonSerializer<GetWorkerPassRecordListArg>(){
						@Override
						public JsonElement serialize(GetWorkerPassRecordListArg src, Type typeOfSrc, JsonSerializationContext context) {
							JsonObject jsonObject = new JsonObject();
							jsonObject.addProperty("Version", "1.0.0");
							setBaseArguments(jsonObject);
							return jsonObject;
						}
					};
			String requestBodyJSonString = (new GsonBuilder()).registerTypeAdapter(GetWorkerPassRecordListArg.class, typeAdapter)
					.serializeNulls()
					.disableHtmlEscaping()
					.create()
					.toJson(mArg);
			return (new RequestArg[] {new RequestArg("JsonData", requestBodyJSonString)});
		}

		@Override
		public String getMethodName() {
			return "GetWorkerPassRecordList";
		}

		@Override
		public String getMethodDescription() {
			return "WorkerPassRecord单页加载";
		}

		@Override
		public String getTypeTag() {
			// Unlike the detail and paged calls, no response description is supplied for this
			// request.
			return null;
		}
	}

	//查詢列表（分頁 多頁加載）
	public static class GetWorkerPassRecordMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {

		/**
		 * Must be set before GetMultiWorkerPassRecordList serializes. Both branches read user's
		 * token and id and would throw a NullPointerException on a null user.
		 */
		public void setUser(UserInterface user) {
			this.user = user;
		}

		private UserInterface user;
		/**
		 * Left at 0 unless setSearchType is called; the serializer sends whatever value is held,
		 * without checking it against 1 or 2.
		 */
		private int SearchType;		//1.全部 2.根據工人出入證
		private DateTime QueryDate;
		private final String WorkerPassCardId;	//工人出入證，當SearchType=2必須

		/**
		 * Required on the non-owner side only. That branch formats QueryDate and throws a
		 * NullPointerException if it was never set. The owner-side branch does not send it.
		 */
		public void setQueryDate(DateTime queryDate) {
			this.QueryDate = queryDate;
		}

		public void setSearchType(int searchType) {
			this.SearchType = searchType;
		}

		public GetWorkerPassRecordMultiListArg(String workerPassCardId) {
			this.WorkerPassCardId = workerPassCardId;
		}

		/**
		 * Returns the WorkerPassCardId given to the constructor, the value sent as
		 * "WorkerPassCardId".
		 */
		public String getWorkerPassRecordId() {
			return WorkerPassCardId;
		}
	}

	public static class GetMultiWorkerPassRecordList extends MultiPageRequesterV2 {
		private GetWorkerPassRecordMultiListArg mArg;

		/**
		 * Hands page and startTag to MultiPageRequesterV2. The serializers later read them back
		 * through getPage and getStartTag as "page" and "CurrentServerTime".
		 */
		public GetMultiWorkerPassRecordList(String startTag, int page, GetWorkerPassRecordMultiListArg mArg) {
			super(page, startTag);
			this.mArg = mArg;
		}

		/**
		 * Starts a paged query at page 1 with a fixed start tag string. The locale is not read;
		 * later pages depend on MultiPageRequesterV2 supplying new page and tag values.
		 */
		public static MutiPageRequester getInstance(GetWorkerPassRecordMultiListArg arg, Locale locale) {
			return (new GetMultiWorkerPassRecordList("2015-08-01T00:00:00", 1, arg));
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			Object typeAdapter = isOwnerSide() ?
					new JsonSerializer<GetWorkerPassRecordMultiListArg>(){
						public JsonElement serialize(GetWorkerPassRecordMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
							JsonObject jsonObject = new JsonObject();
							jsonObject.addProperty("Version", "1.0.0");
							setBaseArguments(jsonObject);
							// The start tag is sent under the key "CurrentServerTime". This is the
							// same name the response uses for the server's current time, listed in
							// getTypeTag.
							jsonObject.addProperty("CurrentServerTime", getStartTag());
							jsonObject.addProperty("page", getPage());
							jsonObject.addProperty("UserToken", src.user.getUserToken());
							jsonObject.addProperty("UserId", src.user.getUserId());
							jsonObject.addProperty("SearchType", src.SearchType);
							// When the card id is null, as in a search of type 1, addProperty
							// stores a JsonNull. Because of serializeNulls, the body then contains
							// "WorkerPassCardId":null instead of omitting the key.
							jsonObject.addProperty("WorkerPassCardId", src.WorkerPassCardId);
							return jsonObject;
						}
					} :
					new JsonSerializer<GetWorkerPassRecordMultiListArg>(){
						public JsonElement serialize(GetWorkerPassRecordMultiListArg src, Type typeOfSrc, JsonSerializationContext context) {
							JsonObject jsonObject = new JsonObject();
							jsonObject.addProperty("Version", "1.0.0");
							setBaseArguments(jsonObject);
							jsonObject.addProperty("CurrentServerTime", getStartTag());
							jsonObject.addProperty("page", getPage());
							jsonObject.addProperty("UserToken", src.user.getUserToken());
							jsonObject.addProperty("UserId", src.user.getUserId());
							jsonObject.addProperty("SearchType", src.SearchType);
							jsonObject.addProperty("WorkerPassCardId", src.WorkerPassCardId);
							// Joda formats only the date part with the pattern yyyy-MM-dd, using
							// four-digit year and zero-padded month and day. The time of day in
							// QueryDate is dropped.
							jsonObject.addProperty("QueryDate", src.QueryDate.toString("yyyy-MM-dd"));
							return jsonObject;
						}
					};
			// Same builder setup as the other requests. The adapter decides the body, so private
			// fields such as user are never reflected into the JSON.
			String requestBodyJSonString = (new GsonBuilder()).registerTypeAdapter(GetWorkerPassRecordMultiListArg.class, typeAdapter)
					.serializeNulls()
					.disableHtmlEscaping()
					.create()
					.toJson(mArg);
			return (new RequestArg[] {new RequestArg("JsonData", requestBodyJSonString)});
		}

		@Override
		public String getMethodName() {
			return "GetWorkerPassRecordList";
		}

		@Override
		public String getMethodDescription() {
			return "一、string GetWorkerPassRecordList(string JsonData)\n" +
					"\n" +
					"1、作用：獲取出入記錄列表\n" +
					"\n" +
					"2、参数：\n" +
					"JsonData{\n" +
					"MasterSecret：\n" +
					"AppEstateId：\n" +
					"Version：\n" +
					"DeviceInfo：\n" +
					"ClientType：\n" +
					"Language：\n" +
					"UserToken：\n" +
					"UserId：\n" +
					"CurrentServerTime\n" +
					"page\n" +
					"SearchType：long 1.全部 2.根據工人出入證\n" +
					"WorkerPassCardId：long 工人出入證，當SearchType=2必須\n" +
					"\n" +
					"}";
		}

		@Override
		public String getTypeTag() {
			return "3、返回值：\n" +
					"StateCode：int, 状态码\n" +
					"StateMsg：string 状态信息\n" +
					"-------------------------------------------------------------------------------------\n" +
					"WorkerPassRecordId：long 唯一ID\n" +
					"PassType：long 1.進2.出\n" +
					"Status：long 1.確認並放行2.記錄不匹配 3.失效已放行 4.拒絕放行\n" +
					"Reason：string 異常原因\n" +
					"StaffUserName：string 操作職員\n" +
					"UserName：string 姓名\n" +
					"StartTime：datetime 開始時間\n" +
					"EndTime：datetime 結束時間\n" +
					"Gender：long 1.男2.女\n" +
					"WorkPermitNumber：string 工作證\n" +
					"Company：string 公司\n" +
					"BuildingList：string 出入座，每一個以逗號隔開\n" +
					"Remark：string 說明\n" +
					"CurrentServerTime：datetime 服務器當前時間";
		}
	}

	//新增或編輯（單筆）
	public static class UploadWorkerPassRecordArg implements BaseBuzObjDataManager.UploadBuzObjArg {

		/**
		 * Exposes the user field; nothing in this class assigns it.
		 */
		public UserInterface getUser() {
			return user;
		}

		private UserInterface user;
		private final String mWorkerPassRecordId;

		public UploadWorkerPassRecordArg(String workerPassRecordId) {
			this.mWorkerPassRecordId = workerPassRecordId;
		}
	}

	public static class UploadWorkerPassRecord implements HttpRequestableV2 {
		private final UploadWorkerPassRecordArg mArg;

		public UploadWorkerPassRecord(UploadWorkerPassRecordArg mArg) {
			this.mArg = mArg;
		}

		/**
		 * Builds the upload request from the argument alone; the locale is not read.
		 */
		public static HttpRequestable newAdditionInstance(Locale locale, UploadWorkerPassRecordArg arg) {
			return (new UploadWorkerPassRecord(arg));
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			// Both branches send Version and the base fields only. No record id or user data from
			// the argument is written into the upload body.
			Object typeAdapter = isOwnerSide() ?
					new JsonSerializer<UploadWorkerPassRecordArg>() {
						public JsonElement serialize(UploadWorkerPassRecordArg src, Type typeOfSrc, JsonSerializationContext context) {
							JsonObject jsonObject = new JsonObject();
							jsonObject.addProperty("Version", "1.0.0");
							setBaseArguments(jsonObject);
							return jsonObject;
						}
					} :
					new JsonSerializer<UploadWorkerPassRecordArg>(){
						public JsonElement serialize(UploadWorkerPassRecordArg src, Type typeOfSrc, JsonSerializationContext context) {
							JsonObject jsonObject = new JsonObject();
							jsonObject.addProperty("Version", "1.0.0");
							setBaseArguments(jsonObject);
							return jsonObject;
						}
					};
			String requestBodyJSonString = (new GsonBuilder()).registerTypeAdapter(UploadWorkerPassRecordArg.class, typeAdapter)
					.serializeNulls()
					.disableHtmlEscaping()
					.create()
					.toJson(mArg);
			return (new RequestArg[] {new RequestArg("JsonData", requestBodyJSonString)});
		}

		@Override
		public String getMethodName() {
			return "UploadWorkerPassRecord";
		}

		@Override
		public String getMethodDescription() {
			return "WorkerPassRecord新增或编辑";
		}

		@Override
		public String getTypeTag() {
			return null;
		}
	}

	//修改（單筆）
	public static class EditWorkerPassRecordArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

		/**
		 * Must be called before EditWorkerPassRecord serializes. Its serializers read user's token
		 * and id without a null check.
		 */
		public void setUser(UserInterface user) {
			this.user = user;
		}

		private UserInterface user;

		public EditWorkerPassRecordArg(String workerPassRecordId) {
		}
	}

	public static class EditWorkerPassRecord implements HttpRequestableV2 {
		private EditWorkerPassRecordArg mArg;

		public EditWorkerPassRecord(EditWorkerPassRecordArg mArg) {
			this.mArg = mArg;
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			// The edit body is the base fields plus UserToken and UserId; no record fields are
			// added by either branch.
			Object typeAdapter = isOwnerSide() ?
					new JsonSerializer<EditWorkerPassRecordArg>(){
						@Override
						public JsonElement serialize(EditWorkerPassRecordArg src, Type typeOfSrc, JsonSerializationContext context) {
							JsonObject jsonObject = new JsonObject();
							jsonObject.addProperty("Version", "1.0.0");
							setBaseArguments(jsonObject);
							jsonObject.addProperty("UserToken", src.user.getUserToken());
							jsonObject.addProperty("UserId", src.user.getUserId());
							return jsonObject;
						}
					} :
					new JsonSerializer<EditWorkerPassRecordArg>(){
						@Override
						public JsonElement serialize(EditWorkerPassRecordArg src, Type typeOfSrc, JsonSerializationContext context) {
							JsonObject jsonObject = new JsonObject();
							jsonObject.addProperty("Version", "1.0.0");
							setBaseArguments(jsonObject);
							jsonObject.addProperty("UserToken", src.user.getUserToken());
							jsonObject.addProperty("UserId", src.user.getUserId());
							return jsonObject;
						}
					};
			String requestBodyJSonString = (new GsonBuilder()).registerTypeAdapter(EditWorkerPassRecordArg.class, typeAdapter)
					.serializeNulls()
					.disableHtmlEscaping()
					.create()
					.toJson(mArg);
			return (new RequestArg[] {new RequestArg("JsonData", requestBodyJSonString)});
		}

		@Override
		public String getMethodName() {
			return "EditWorkerPassRecord";
		}

		@Override
		public String getMethodDescription() {
			return "WorkerPassRecord編輯或更改";
		}

		@Override
		public String getTypeTag() {
			return null;
		}
	}

	//刪除（單筆）
	public static class DeleteWorkerPassRecordArg implements BaseBuzObjDataManager.DeleteBuzObjArg {

		public DeleteWorkerPassRecordArg(String workerPassRecordId) {
		}
	}

	public static class DeleteWorkerPassRecord implements HttpRequestableV2 {
		private DeleteWorkerPassRecordArg mArg;
		private int Language;
		private String UserToken;
		private String userId;

		/**
		 * Stores the language id resolved by newInstance alongside the argument. The serialized
		 * body takes its "Language" value from the module through setBaseArguments.
		 */
		public DeleteWorkerPassRecord(int language, DeleteWorkerPassRecordArg mArg) {
			this.mArg = mArg;
			this.Language = language;
		}

		/**
		 * Converts the caller's locale into one of the integer ids from getLanguageId before
		 * constructing the request. This is the only factory in the class that reads its locale.
		 */
		public static HttpRequestable newInstance(Locale locale, DeleteWorkerPassRecordArg deleteWorkerPassRecordArg) {
			final int languageId = getLanguageId(locale);

			return (new DeleteWorkerPassRecord(languageId, deleteWorkerPassRecordArg));
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			// The delete body, like the upload body, holds only Version and the base fields for
			// either side.
			Object typeAdapter = isOwnerSide() ?
					new JsonSerializer<DeleteWorkerPassRecordArg>(){
						public JsonElement serialize(DeleteWorkerPassRecordArg src, Type typeOfSrc, JsonSerializationContext context) {
							JsonObject jsonObject = new JsonObject();
							jsonObject.addProperty("Version", "1.0.0");
							setBaseArguments(jsonObject);
							return jsonObject;
						}
					} :
					new JsonSerializer<DeleteWorkerPassRecordArg>(){
						public JsonElement serialize(DeleteWorkerPassRecordArg src, Type typeOfSrc, JsonSerializationContext context) {
							JsonObject jsonObject = new JsonObject();
							jsonObject.addProperty("Version", "1.0.0");
							setBaseArguments(jsonObject);
							return jsonObject;
						}
					};
			String requestBodyJSonString = (new GsonBuilder()).registerTypeAdapter(DeleteWorkerPassRecordArg.class, typeAdapter)
					.serializeNulls()
					.disableHtmlEscaping()
					.create()
					.toJson(mArg);
			return (new RequestArg[] {new RequestArg("JsonData", requestBodyJSonString)});
		}

		@Override
		public String getMethodName() {
			return "DeleteWorkerPassRecord";
		}

		@Override
		public String getMethodDescription() {
			return "WorkerPassRecord删除";
		}

		@Override
		public String getTypeTag() {
			return null;
		}
	}
}
