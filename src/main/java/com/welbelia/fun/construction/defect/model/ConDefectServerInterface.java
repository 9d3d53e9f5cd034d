/*
 * Builds the request objects for the construction-defect server calls: updating, deleting and
 * remarking on matters, changing or submitting a defect, and fetching one defect or pages of
 * defects. Each call pairs an Arg class that holds the caller's input with a request class that
 * implements HttpRequestable or HttpRequestableV2 and reports a server method name plus one
 * JsonData argument. getHttpRequestArgs builds that JSON with a one-off Gson serializer. The
 * serializer writes Version first, then the shared fields from setBaseArguments, then the user's
 * token and id, then the call's own fields. The shared fields and the owner-or-staff choice are
 * read from the ConstructionModule and BaseAppConfiguration singletons at the moment a request is
 * serialized, so those must be set up before any request is sent.
 */
package com.welbelia.fun.construction.defect.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.construction.ConstructionModule;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionUserInterface;
import com.welbelia.fun.construction.defect.model.bean.ConDefectBean;
import com.welbelia.fun.construction.defect.model.bean.ResultTypeBean;
import com.welbelia.fun.construction.defectState.model.bean.ConDefectStateBean;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

import org.joda.time.DateTime;

public class ConDefectServerInterface {
	/**
	 * Maps a locale to one of the ids 3, 2 or 1 by letting SysRes choose among them by language
	 * mode; which locale yields which id is decided inside SysRes.
	 */
	private static Integer getLanguageId(Locale locale) {
		return SysRes.chooseContentAccordingToLanguageMode(locale,
				Integer.valueOf(3), Integer.valueOf(2), Integer.valueOf(1));
	}

	/**
	 * Read from the module on every call, so the owner/staff choice follows the module's current
	 * state rather than being fixed when a request object is created.
	 */
	private static boolean isOwnerSide() {
		return ConstructionModule.getInstance().isOwnerSide();
	}

	/**
	 * Throws NullPointerException if the module has no server option yet, which makes every
	 * serializer below fail.
	 */
	private static String getMasterSecret() {
		return ConstructionModule.getInstance().getServerOption()
				.getMasterSecret();
	}

	/**
	 * Language id for the payload, taken from the app-wide language mode in BaseAppConfiguration
	 * rather than from any locale passed to a newInstance factory.
	 */
	private static Integer getLanguageId() {
		return ConDefectServerInterface
				.getLanguageId(BaseAppConfiguration.getInstance()
						.getLanguageMode());
	}

	private static String getDeviceInfoStr() {
		return SysRes.getDeviceInfo(ConstructionModule.getInstance()
				.getContext());
	}

	/**
	 * Needs the module to hold an estate; a null estate makes serialization throw
	 * NullPointerException.
	 */
	private static String getAppEstateId() {
		return ConstructionModule.getInstance().getEstate().getAppEstateId();
	}

	/**
	 * Writes the five fields every request here carries: MasterSecret, AppEstateId, DeviceInfo,
	 * ClientType and Language. Each serializer calls it right after Version and before the user
	 * fields, so the keys appear in that order in the JSON. All values are looked up at
	 * serialization time, so one request object sent twice picks up any change in module or
	 * language settings between the sends.
	 */
	private static void setBaseArguments(JsonObject jo) {
		jo.addProperty("MasterSecret", ConDefectServerInterface
				.getMasterSecret());

		jo.addProperty("AppEstateId", ConDefectServerInterface.getAppEstateId());

		jo.addProperty("DeviceInfo", ConDefectServerInterface
				.getDeviceInfoStr());
		// ClientType is a fixed number sent unchanged with every request.
		jo.addProperty("ClientType", 2);
		jo.addProperty("Language", ConDefectServerInterface.getLanguageId());

	}

	/**
	 * Input for UpdateMatter. The field names match the JSON keys the serializer writes, and the
	 * user supplies UserToken and UserId.
	 */
	public static class UpdateMatterArg {
		private ConstructionUserInterface mUser;
		private String MatterId;
		private String ContentStr;
		private String MalfunctionClassId;
		private final String WorkTrayMalfunctionClassId;
		private final String IssueMalfunctionClassIdList;

		/**
		 * issueIdList is stored as IssueMalfunctionClassIdList and sent as one string; it is not
		 * split or checked here.
		 */
		public UpdateMatterArg(ConstructionUserInterface user,
				String matterId,
				String contentStr, String malfunctionClassId,
				String workTrayMalfunctionClassId, String issueIdList) {
			mUser = user;
			this.MatterId = matterId;
			this.ContentStr = contentStr;
			this.MalfunctionClassId = malfunctionClassId;
			this.WorkTrayMalfunctionClassId = workTrayMalfunctionClassId;
			this.IssueMalfunctionClassIdList = issueIdList;
		}

		/**
		 * Returns the ConstructionUserInterface as a plain UserInterface, which is all the
		 * serializer needs for the token and id.
		 */
		public UserInterface getUser() {
			return mUser;
		}
	}

	/**
	 * Request for the UpdateMatter server method; sends the matter id, text content and the three
	 * class id fields under Version 1.0.0.
	 */
	public static class UpdateMatter implements HttpRequestable {

		private UpdateMatterArg mArg;

		/**
		 * Builds the request from arg alone; the Language sent in the payload comes from
		 * setBaseArguments.
		 */
		public static HttpRequestable newInstance(Locale locale,
				UpdateMatterArg arg) {
			int languageId = ConDefectServerInterface
					.getLanguageId(locale);
			return new UpdateMatter(arg);
		}

		public UpdateMatter(UpdateMatterArg arg) {
			mArg = arg;
		}

		/**
		 * Serializes mArg through a serializer registered only for UpdateMatterArg, so Gson writes
		 * exactly the keys added here instead of reflecting over the fields. src and mArg are the
		 * same object because toJson is called with this.mArg. serializeNulls keeps a key whose
		 * value is null, such as an unset ContentStr, as an explicit null. disableHtmlEscaping
		 * leaves characters such as < > & = in the text as they are.
		 */
		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer<UpdateMatterArg> ser = //
			new JsonSerializer<UpdateMatterArg>() {

				@Override
				public JsonElement serialize(UpdateMatterArg src, Type typeOfSrc,
						JsonSerializationContext context) {
					JsonObject jo = new JsonObject();
					jo.addProperty("Version", "1.0.0");
					setBaseArguments(jo);

					// getUser must return a user here; a null user throws NullPointerException
					// from inside toJson.
					jo.addProperty("UserToken", src.getUser().getUserToken());
					jo.addProperty("UserId", src.getUser().getUserId());
					jo.addProperty("MatterId", mArg.MatterId);
					jo.addProperty("ContentStr", mArg.ContentStr);
					jo.addProperty("MalfunctionClassId",
							mArg.MalfunctionClassId);
					jo.addProperty("WorkTrayMalfunctionClassId",
							mArg.WorkTrayMalfunctionClassId);
					jo.addProperty("IssueMalfunctionClassIdList",
							mArg.IssueMalfunctionClassIdList);
					return jo;
				}
			};
			Gson gson = new GsonBuilder().registerTypeAdapter(
					UpdateMatterArg.class, ser).serializeNulls()
					.disableHtmlEscaping().create();
			String jsonStr = gson.toJson(this.mArg);
			// The whole JSON object goes out as the value of a single argument named JsonData, the
			// shape every JSON request in this class uses.
			RequestArg ra = new RequestArg("JsonData", jsonStr);
			return new RequestArg[] { ra };
		}

		@Override
		public String getMethodName() {
			return "UpdateMatter";
		}

		@Override
		public String getTypeTag() {
			return null;
		}

	}

	/**
	 * Input for StaffUpdateMalfunctionMatter. DoType selects which fields the server needs, but
	 * every field is sent whatever DoType holds.
	 */
	public static class StaffUpdateMalfunctionMatterArg {
		private ConstructionUserInterface mUser;
		private String MatterId;
		private int DoType;//1.更改事項 2.更改Long Lead Item
		private String MalfunctionClassId;
		private String WorkTrayMalfunctionClassId;
		private String IssueMalfunctionClassIdList;
		private String LongLeadItemStatus;// 1.無標記 2.查核/覆檢不通過 3. Long Lead Item
		// 4.增加是紅色被取消5.L被取消
		private String LongLeadItemMalfunctionClassId;

		/**
		 * The parameters follow the field order, so DoType comes between matterId and the class
		 * ids.
		 */
		public StaffUpdateMalfunctionMatterArg(
				ConstructionUserInterface user, String matterId, int DoType,
				String malfunctionClassId, String workTrayMalfunctionClassId,
				String issueIdList, String longLeadItemStatus,
				String longLeadItemMalfunctionClassId) {
			mUser = user;
			this.MatterId = matterId;
			this.DoType = DoType;
			this.MalfunctionClassId = malfunctionClassId;
			this.WorkTrayMalfunctionClassId = workTrayMalfunctionClassId;
			this.IssueMalfunctionClassIdList = issueIdList;
			this.LongLeadItemStatus = longLeadItemStatus;
			this.LongLeadItemMalfunctionClassId = longLeadItemMalfunctionClassId;
		}

		public UserInterface getUser() {
			return mUser;
		}
	}

	/**
	 * Staff variant of the matter update, sent as StaffUpdateMalfunctionMatter under Version
	 * 1.0.1. It carries DoType and the two LongLeadItem fields on top of UpdateMatter's class ids,
	 * and no ContentStr.
	 */
	public static class StaffUpdateMalfunctionMatter implements
			HttpRequestableV2 {
		private StaffUpdateMalfunctionMatterArg mArg;

		public static HttpRequestable newInstance(Locale locale,
				StaffUpdateMalfunctionMatterArg arg) {
			return new StaffUpdateMalfunctionMatter(arg);
		}

		public StaffUpdateMalfunctionMatter(
				StaffUpdateMalfunctionMatterArg arg) {
			mArg = arg;
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			// Built the same way as the other requests: a serializer bound to this Arg class,
			// explicit nulls and no HTML escaping. DoType is an int and is written as a number,
			// while the LongLeadItem values are strings. For example, DoType 2 with status "3"
			// gives "DoType":2 and "LongLeadItemStatus":"3".
			JsonSerializer<StaffUpdateMalfunctionMatterArg> ser = //
			new JsonSerializer<StaffUpdateMalfunctionMatterArg>() {

				@Override
				public JsonElement serialize(
						StaffUpdateMalfunctionMatterArg src, Type typeOfSrc,
						JsonSerializationContext context) {
					JsonObject jo = new JsonObject();
					jo.addProperty("Version", "1.0.1");
					setBaseArguments(jo);

					jo.addProperty("UserToken", src.getUser().getUserToken());
					jo.addProperty("UserId", src.getUser().getUserId());
					jo.addProperty("MatterId", mArg.MatterId);
					jo.addProperty("DoType", mArg.DoType);
					jo.addProperty("MalfunctionClassId",
							mArg.MalfunctionClassId);
					jo.addProperty("WorkTrayMalfunctionClassId",
							mArg.WorkTrayMalfunctionClassId);
					jo.addProperty("IssueMalfunctionClassIdList",
							mArg.IssueMalfunctionClassIdList);
					jo.addProperty("LongLeadItemStatus",
							mArg.LongLeadItemStatus);
					jo.addProperty("LongLeadItemMalfunctionClassId",
							mArg.LongLeadItemMalfunctionClassId);
					return jo;
				}
			};
			Gson gson = new GsonBuilder().registerTypeAdapter(
					StaffUpdateMalfunctionMatterArg.class, ser)
					.serializeNulls().disableHtmlEscaping().create();
			String jsonStr = gson.toJson(this.mArg);
			RequestArg ra = new RequestArg("JsonData", jsonStr);
			return new RequestArg[] { ra };
		}

		@Override
		public String getMethodName() {
			return "StaffUpdateMalfunctionMatter";
		}

		@Override
		public String getTypeTag() {
			return null;
		}

		/**
		 * Returns fixed human-readable text about the server method's parameters and result codes;
		 * it takes no part in building the request.
		 */
		@Override
		public String getMethodDescription() {
			return "1、作用： 更改事项\n"
					+ "     * 2、参数：\n"
					+ "     * MatterId：long 事项ID\n"
					+ "     * DoType：long 1.更改事项2.更改Long Lead Item\n"
					+ "     * MalfunctionClassId：long 位置ID 当DoType=1必须\n"
					+ "     * WorkTrayMalfunctionClassId：long 事项类别ID当DoType=1必须\n"
					+ "     * IssueMalfunctionClassIdList：string 每一个以英文逗号隔开当DoType=1必须\n"
					+ "     * LongLeadItemStatus：long  1.無標記 2.查核/覆檢不通過 3. Long Lead Item 4.增加是紅色被取消5.L被取消 当DoType=2必须\n"
					+ "     * LongLeadItemMalfunctionClassId：long  类型 当DoType=2必须\n"
					+ "     * 3、返回值：\n"
					+ "     * ResultType：long 0.失敗 1.成功 2.位置不存在 3.事项不不存在";
		}
	}

	/**
	 * Input for SubmitMalfunctionMatterRemark: a matter id and remark text, both sent as strings.
	 */
	public static class SubmitMatterRemarkArg {
		private ConstructionUserInterface mUser;
		private String MatterId;
		private String Remark;

		public SubmitMatterRemarkArg(ConstructionUserInterface user,
				String matterId, String remark) {
			mUser = user;
			this.MatterId = matterId;
			this.Remark = remark;
		}

		public UserInterface getUser() {
			return mUser;
		}
	}

	/**
	 * Sends a remark for a single matter under Version 1.0.0.
	 */
	public static class SubmitMalfunctionMatterRemark implements
			HttpRequestable {

		private SubmitMatterRemarkArg mArg;

		public static HttpRequestable newInstance(Locale locale,
				SubmitMatterRemarkArg arg) {
			int languageId = ConDefectServerInterface
					.getLanguageId(locale);
			return new SubmitMalfunctionMatterRemark(arg);
		}

		public SubmitMalfunctionMatterRemark(SubmitMatterRemarkArg arg) {
			mArg = arg;
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			// A null Remark is sent as "Remark": null because of serializeNulls, not dropped.
			JsonSerializer<SubmitMatterRemarkArg> ser = //
			new JsonSerializer<SubmitMatterRemarkArg>() {

				@Override
				public JsonElement serialize(SubmitMatterRemarkArg src,
						Type typeOfSrc, JsonSerializationContext context) {
					JsonObject jo = new JsonObject();
					jo.addProperty("Version", "1.0.0");
					setBaseArguments(jo);

					jo.addProperty("UserToken", src.getUser().getUserToken());
					jo.addProperty("UserId", src.getUser().getUserId());
					jo.addProperty("MatterId", mArg.MatterId);
					jo.addProperty("Remark", mArg.Remark);
					return jo;
				}
			};
			Gson gson = new GsonBuilder().registerTypeAdapter(
					SubmitMatterRemarkArg.class, ser).serializeNulls()
					.disableHtmlEscaping().create();
			String jsonStr = gson.toJson(this.mArg);
			RequestArg ra = new RequestArg("JsonData", jsonStr);
			return new RequestArg[] { ra };
		}

		@Override
		public String getMethodName() {
			// The server method name is SubmitMalfunctionMatterRemark, which differs from the Arg
			// class's name.
			return "SubmitMalfunctionMatterRemark";
		}

		@Override
		public String getTypeTag() {
			return null;
		}

	}

	/**
	 * Input for SubmitMalfunctionRemark. The constructor takes remark before toAll and
	 * appStaffRole last, unlike the field order, so callers must follow the parameter list and not
	 * the fields.
	 */
	public static class SubmitMalfunctionRemarkArg {
		private ConstructionUserInterface mUser;
		private String ConDefectId;
		private String AppStaffRole;
		private String Remark;
		private boolean ToAll;

		public SubmitMalfunctionRemarkArg(ConstructionUserInterface user,
				String conDefectId, String remark, boolean toAll,
				String appStaffRole) {
			mUser = user;
			this.ConDefectId = conDefectId;
			this.AppStaffRole = appStaffRole;
			this.Remark = remark;
			this.ToAll = toAll;
		}

		public UserInterface getUser() {
			return mUser;
		}
	}

	/**
	 * Sends a remark on a whole defect under Version 1.0.0.
	 */
	public static class SubmitMalfunctionRemark implements HttpRequestable {

		private SubmitMalfunctionRemarkArg mArg;

		public static HttpRequestable newInstance(Locale locale,
				SubmitMalfunctionRemarkArg arg) {
			int languageId = ConDefectServerInterface
					.getLanguageId(locale);
			return new SubmitMalfunctionRemark(arg);
		}

		public SubmitMalfunctionRemark(SubmitMalfunctionRemarkArg arg) {
			mArg = arg;
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer<SubmitMalfunctionRemarkArg> ser = //
			new JsonSerializer<SubmitMalfunctionRemarkArg>() {

				@Override
				public JsonElement serialize(SubmitMalfunctionRemarkArg src,
						Type typeOfSrc, JsonSerializationContext context) {
					JsonObject jo = new JsonObject();
					jo.addProperty("Version", "1.0.0");
					setBaseArguments(jo);

					jo.addProperty("UserToken", src.getUser().getUserToken());
					jo.addProperty("UserId", src.getUser().getUserId());
					// The arg's ConDefectId is sent under the key MalfunctionId.
					jo.addProperty("MalfunctionId", mArg.ConDefectId);
					jo.addProperty("AppStaffRole", mArg.AppStaffRole);
					jo.addProperty("Remark", mArg.Remark);
					// ToAll is a boolean and goes out as JSON true or false.
					jo.addProperty("ToAll", mArg.ToAll);

					return jo;
				}
			};
			Gson gson = new GsonBuilder().registerTypeAdapter(
					SubmitMalfunctionRemarkArg.class, ser).serializeNulls()
					.disableHtmlEscaping().create();
			String jsonStr = gson.toJson(this.mArg);
			RequestArg ra = new RequestArg("JsonData", jsonStr);
			return new RequestArg[] { ra };
		}

		@Override
		public String getMethodName() {
			return "SubmitMalfunctionRemark";
		}

		@Override
		public String getTypeTag() {
			return null;
		}

	}

	/**
	 * Sends CheckSubmitMalfunction using an UploadConDefectArg, but only the defect's
	 * MalfunctionId goes into the payload; SubmitKey and the check result are not sent.
	 */
	public static class CheckSubmitMalfunction implements HttpRequestable {

		private UploadConDefectArg mArg;

		public CheckSubmitMalfunction(UploadConDefectArg arg) {
			mArg = arg;
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer<UploadConDefectArg> ser = //
			new JsonSerializer<UploadConDefectArg>() {

				@Override
				public JsonElement serialize(UploadConDefectArg src,
						Type typeOfSrc, JsonSerializationContext context) {
					JsonObject jo = new JsonObject();
					jo.addProperty("Version", "1.0.0");
					setBaseArguments(jo);

					jo.addProperty("UserToken", src.getUser().getUserToken());
					jo.addProperty("UserId", src.getUser().getUserId());
					// Reads the id through the stored ConDefectBean, so the arg must have been
					// built with a non-null bean or serialization throws NullPointerException.
					jo.addProperty("MalfunctionId", mArg.mConDefectBean.getMalfunctionId());
					return jo;
				}
			};
			Gson gson = new GsonBuilder().registerTypeAdapter(
					UploadConDefectArg.class, ser).serializeNulls()
					.disableHtmlEscaping().create();
			String jsonStr = gson.toJson(this.mArg);
			RequestArg ra = new RequestArg("JsonData", jsonStr);
			return new RequestArg[] { ra };
		}

		@Override
		public String getMethodName() {
			return "CheckSubmitMalfunction";
		}

		@Override
		public String getTypeTag() {
			return null;
		}

	}

	/**
	 * Input for UpdateConDefect, whose server method is StaffUpdateMalfunctionV2. The user and
	 * several fields can be set after construction, so a status-only instance can be created first
	 * and completed later.
	 */
	public static class UpdateConDefectArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
		private UserInterface mUser;
		private String ConDefectId;
		private int DoType;
		private DateTime EstimatedDoneTime;//1.分配
		private String mMalfunctionClassIdList;
		private String Type;
		private boolean LongItem;
		private String LongItemRemark;
		private String LongItemIdList;
		private String MatterIdList;
		private String AppStaffMalfunctionClassId;

		//1.分配 2.处理 3.查核通过 4.查核不通过
		public static UpdateConDefectArg newUpdateStatusInstance(
				int DoType, String conDefectId, String matterIdList, String AppStaffMalfunctionClassId) {
			// Status-only instance with a null user, no estimated time, Type "0", an empty class
			// id list, LongItem true, and empty long item remark and id list. setUser must be
			// called before serialization or the serializer throws NullPointerException. With no
			// time set, EstimatedDoneTime is sent as an empty string.
			return new UpdateConDefectArg(null, conDefectId, DoType, null,
					"0", "", true, "", "", matterIdList, AppStaffMalfunctionClassId);
		}

		/**
		 * Type comes before malfunctionClassIdList here, the reverse of the field order; both are
		 * strings, so swapped arguments still compile.
		 */
		public UpdateConDefectArg(UserInterface user, String conDefectId,
				int DoType, DateTime estimatedDoneTime, String Type,
				String malfunctionClassIdList, boolean longItem,
				String longItemRemark, String longItemIdList,
				String matterIdList, String AppStaffMalfunctionClassId) {
			mUser = user;
			ConDefectId = conDefectId;
			this.DoType = DoType;
			this.EstimatedDoneTime = estimatedDoneTime;
			this.mMalfunctionClassIdList = malfunctionClassIdList;
			this.Type = Type;
			this.LongItem = longItem;
			this.LongItemRemark = longItemRemark;
			this.LongItemIdList = longItemIdList;
			this.MatterIdList = matterIdList;
			this.AppStaffMalfunctionClassId = AppStaffMalfunctionClassId;
		}

		public void setLongItemIdList(String longItemIdList) {
			this.LongItemIdList = longItemIdList;
		}

		public UserInterface getUser() {
			return mUser;
		}

		public void setUser(UserInterface user) {
			mUser = user;
		}

		public void setEstimatedDoneTime(DateTime estimatedDoneTime) {
			EstimatedDoneTime = estimatedDoneTime;
		}

		public void setMalfunctionClassIdList(String malfunctionClassIdList) {
			this.mMalfunctionClassIdList = malfunctionClassIdList;
		}

		public void setType(String Type) {
			this.Type = Type;
		}

		public String getMalfunctionClassIdList() {
			return mMalfunctionClassIdList;
		}

		public DateTime getEstimatedDoneTime() {
			return EstimatedDoneTime;
		}

		public void setLongItem(boolean longItem) {
			LongItem = longItem;
		}

		public String getLongItemIdList() {
			return LongItemIdList;
		}

		public boolean isLongItem() {
			return LongItem;
		}

		public void setLongItemRemark(String longItemRemark) {
			LongItemRemark = longItemRemark;
		}

		/**
		 * Supplies the value sent as EstimatedDoneTime. It is an empty string when unset;
		 * otherwise it is Joda-Time's DateTime.toString, an ISO 8601 text with milliseconds and
		 * zone offset.
		 */
		public String getEstimatedDoneTimeStr() {
			if (EstimatedDoneTime == null)
				return "";
			return EstimatedDoneTime.toString();
		}
	}

	/**
	 * Sends a defect's state change to StaffUpdateMalfunctionV2 under Version 1.0.1, including
	 * every field of UpdateConDefectArg.
	 */
	public static class UpdateConDefect implements HttpRequestableV2 {

		private UpdateConDefectArg mArg;

		public static HttpRequestable newInstance(Locale locale,
				UpdateConDefectArg arg) {
			int languageId = ConDefectServerInterface
					.getLanguageId(locale);
			return new UpdateConDefect(arg);
		}

		public UpdateConDefect(UpdateConDefectArg arg) {
			mArg = arg;
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer<UpdateConDefectArg> ser = //
			new JsonSerializer<UpdateConDefectArg>() {

				@Override
				public JsonElement serialize(UpdateConDefectArg src,
						Type typeOfSrc, JsonSerializationContext context) {
					JsonObject jo = new JsonObject();
					jo.addProperty("Version", "1.0.1");
					setBaseArguments(jo);

					jo.addProperty("UserToken", src.getUser().getUserToken());
					jo.addProperty("UserId", src.getUser().getUserId());
					// ConDefectId is sent under the key MalfunctionId.
					jo.addProperty("MalfunctionId", mArg.ConDefectId);
					jo.addProperty("DoType", mArg.DoType);
					// Goes through getEstimatedDoneTimeStr, so a null time becomes "" rather than
					// JSON null.
					jo.addProperty("EstimatedDoneTime",
							mArg.getEstimatedDoneTimeStr());

					jo.addProperty("Type", mArg.Type);
					// Read through the getter, which returns whatever the constructor or
					// setMalfunctionClassIdList stored last.
					jo.addProperty("MalfunctionClassIdList",
							mArg.getMalfunctionClassIdList());
					jo.addProperty("AppStaffMalfunctionClassId", mArg.AppStaffMalfunctionClassId);

					jo.addProperty("LongItem", mArg.LongItem);
					jo.addProperty("LongItemIdList", mArg.LongItemIdList);

					jo.addProperty("LongItemRemark", mArg.LongItemRemark);
					jo.addProperty("MatterIdList", mArg.MatterIdList);
					return jo;
				}
			};
			Gson gson = new GsonBuilder().registerTypeAdapter(
					UpdateConDefectArg.class, ser).serializeNulls()
					.disableHtmlEscaping().create();
			String jsonStr = gson.toJson(this.mArg);
			RequestArg ra = new RequestArg("JsonData", jsonStr);
			return new RequestArg[] { ra };
		}

		@Override
		public String getMethodName() {
			return "StaffUpdateMalfunctionV2";
		}

		/**
		 * Returns fixed text about the ResultType codes instead of null.
		 */
		@Override
		public String getTypeTag() {
			return "\n" + //
					"     * ResultType：long 0.失敗 1.成功 2.當前狀態不滿足更改 3.沒有操作當前狀態的權限"
					+ "4.还未到可提交钥匙期5. 有未通過的item，請先處理";
		}

		@Override
		public String getMethodDescription() {
			return "     1、作用： 更改修繕狀態\n\n"
					+ "     2、参数：\n"
					+ "     JsonData{\n"
					+ "     MalfunctionId：long 修繕单ID\n"
					+ "     DoType：long   \n"
					+ "     1.分配（监督组分配后状态Status变更为4）\n"
					+ "     2.處理（事项跟进组，处理完成后状态Status变更为5） \n"
					+ "     3.查核通过（查核组，查核通过后状态Status变更为7） \n"
					+ "     4.查核不通過(查核组，查核不通過状态Status变更为4)\n\n"
					+ "     EstimatedDoneTime：datetime 預計完成時間 當DoType=1必傳\n"
					+ "     AppStaffMalfunctionClassId:long 角色权限组 来源于登录获取的 AppStaffMalfunctionClassEntity (-101.督察组，-100.查核组，>0 事项跟进组)";

		}

	}

	/**
	 * Input for DeleteMatterByStaff: the user and a MatterIdList string that is sent as it is.
	 */
	public static class DeleteConDefectArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
		private UserInterface mUser;
		public String MatterIdList;

		public DeleteConDefectArg(UserInterface user, String MatterIdList) {
			mUser = user;
			this.MatterIdList = MatterIdList;
		}

		public UserInterface getUser() {
			return mUser;
		}
	}

	/**
	 * Request for the server method DeleteMatterByStaff; the method name does not follow the class
	 * name.
	 */
	public static class DeleteConDefect implements HttpRequestable {

		private int Language;
		private String UserToken;
		private String userId;
		private DeleteConDefectArg mArg;

		public static HttpRequestable newInstance(Locale locale,
				DeleteConDefectArg arg) {
			// Derives a numeric language id from the locale and hands it to the constructor.
			int languageId = ConDefectServerInterface.getLanguageId(locale);
			return new DeleteConDefect(languageId, arg);
		}

		public DeleteConDefect(int language, DeleteConDefectArg arg) {
			mArg = arg;
			Language = language;
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer<DeleteConDefectArg> ser = //
			new JsonSerializer<DeleteConDefectArg>() {

				@Override
				public JsonElement serialize(DeleteConDefectArg src,
						Type typeOfSrc, JsonSerializationContext context) {
					JsonObject jo = new JsonObject();
					jo.addProperty("Version", "1.0.0");
					setBaseArguments(jo);

					jo.addProperty("UserToken", src.getUser().getUserToken());
					jo.addProperty("UserId", src.getUser().getUserId());
					jo.addProperty("MatterIdList", mArg.MatterIdList);
					return jo;
				}
			};
			Gson gson = new GsonBuilder().registerTypeAdapter(
					DeleteConDefectArg.class, ser).serializeNulls()
					.disableHtmlEscaping().create();
			String jsonStr = gson.toJson(this.mArg);
			RequestArg ra = new RequestArg("JsonData", jsonStr);
			return new RequestArg[] { ra };
		}

		@Override
		public String getMethodName() {
			return "DeleteMatterByStaff";
		}

		@Override
		public String getTypeTag() {
			return null;
		}

	}

	public static class ModifyConDefectArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
		private ConDefectBean mConDefectBean;

		public ModifyConDefectArg(UserInterface user, ConDefectBean bean) {

		}

		@SuppressWarnings("unused")
		public ConDefectBean getConDefectBean() {
			return mConDefectBean;
		}
	}

	/**
	 * Input shared by UploadConDefect and CheckSubmitMalfunction. Both read the defect id from
	 * mConDefectBean. Only UploadConDefect sends SubmitKey. mCheckResult is held for callers
	 * through its setter and getter and is never serialized.
	 */
	public static class UploadConDefectArg implements BaseBuzObjDataManager.UploadBuzObjArg {
		private ResultTypeBean mCheckResult;
		private UserInterface mUser;
		private ConDefectBean mConDefectBean;
		private int SubmitKey;

		public UploadConDefectArg(UserInterface user, ConDefectBean bean,
				int submitKey) {
			mUser = user;
			mConDefectBean = bean;
			this.SubmitKey = submitKey;
		}

		public int getSubmitKey() {
			return SubmitKey;
		}

		/**
		 * Returns this, so a key change can feed straight into a new request, as in new
		 * UploadConDefect(arg.setSubmitKey(1)).
		 */
		public UploadConDefectArg setSubmitKey(int submitKey) {
			SubmitKey = submitKey;
			return this;
		}

		public UserInterface getUser() {
			return mUser;
		}

		public void setCheckResult(ResultTypeBean bean) {
			mCheckResult = bean;
		}

		public ResultTypeBean getCheckResult() {
			return mCheckResult;
		}
	}

	/**
	 * Submits a finished defect through SubmitMalfunctionByStaff, sending MalfunctionId and
	 * SubmitKey under Version 1.0.0.
	 */
	public static class UploadConDefect implements HttpRequestableV2 {

		private UploadConDefectArg mArg;

		public UploadConDefect(UploadConDefectArg arg) {
			mArg = arg;
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer<UploadConDefectArg> ser = //
			new JsonSerializer<UploadConDefectArg>() {

				@Override
				public JsonElement serialize(UploadConDefectArg src,
						Type typeOfSrc, JsonSerializationContext context) {
					JsonObject jo = new JsonObject();
					jo.addProperty("Version", "1.0.0");
					setBaseArguments(jo);

					jo.addProperty("UserToken", src.getUser().getUserToken());
					jo.addProperty("UserId", src.getUser().getUserId());
					jo.addProperty("MalfunctionId",
							mArg.mConDefectBean.getMalfunctionId());
					// SubmitKey is an int and goes out as a JSON number; the method description
					// gives 0 as the default.
					jo.addProperty("SubmitKey", mArg.SubmitKey);
					return jo;
				}
			};
			Gson gson = new GsonBuilder().registerTypeAdapter(
					UploadConDefectArg.class, ser).serializeNulls()
					.disableHtmlEscaping().create();
			String jsonStr = gson.toJson(this.mArg);
			RequestArg ra = new RequestArg("JsonData", jsonStr);
			return new RequestArg[] { ra };
		}

		@Override
		public String getMethodName() {
			return "SubmitMalfunctionByStaff";
		}

		@Override
		public String getTypeTag() {
			return "\n" + "     ResultType：long  0.失敗 1.成功  2.保存失敗，已超過限期\n";
		}

		@Override
		public String getMethodDescription() {
			return " 1、作用：完成修繕\n\n"
					+ "     2、参数：\n     JsonData{\n"
					+ "     MalfunctionId：long 執修單ID\n"
					+ "     SubmitKey：long 1.預約交鑰匙2.放進鑰匙箱 默认传递0";

		}
	}

	/**
	 * Fetches one defect's detail. The method name and the description both depend on isOwnerSide,
	 * which is read at each call.
	 */
	public static class GetConDefectDetail implements HttpRequestableV2 {

		private GetConDefectDetailArg mArg;

		public static HttpRequestable newInstance(Locale locale,
				GetConDefectDetailArg arg) {

			return new GetConDefectDetail(arg);
		}

		public GetConDefectDetail(GetConDefectDetailArg arg) {
			mArg = arg;
		}

		@Override
		public String getMethodName() {
			// The owner side calls GetMalfunctionDetails and the staff side calls
			// StaffGetMalfunctionDetailsV2; the payload is the same for both.
			return isOwnerSide() ? "GetMalfunctionDetails"
					: "StaffGetMalfunctionDetailsV2";
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			// Sends MalfunctionId and AppStaffMalfunctionClassId whichever side is active, so the
			// owner-side call also carries the role field, as null if it was never given.
			JsonSerializer<GetConDefectDetailArg> ser = //
			new JsonSerializer<GetConDefectDetailArg>() {

				@Override
				public JsonElement serialize(GetConDefectDetailArg src,
						Type typeOfSrc, JsonSerializationContext context) {
					JsonObject jo = new JsonObject();
					jo.addProperty("Version", "1.0.0");
					setBaseArguments(jo);

					jo.addProperty("UserToken", src.getUser().getUserToken());
					jo.addProperty("UserId", src.getUser().getUserId());
					jo.addProperty("MalfunctionId", mArg.MalfunctionId);
					jo.addProperty("AppStaffMalfunctionClassId",
							mArg.AppStaffMalfunctionClassId);
					return jo;
				}
			};
			Gson gson = new GsonBuilder().registerTypeAdapter(
					GetConDefectDetailArg.class, ser).serializeNulls()
					.disableHtmlEscaping().create();
			String jsonStr = gson.toJson(this.mArg);
			RequestArg ra = new RequestArg("JsonData", jsonStr);
			return new RequestArg[] { ra };
		}

		@Override
		public String getMethodDescription() {
			return isOwnerSide() ? "1、作用：獲取執修單詳細\n\n"
					+ "2、参数：\n"
					+ "JsonData{\n"
					+ "UserToken：\n"
					+ "UserId：\n"
					+ "MalfunctionId：long 執修單ID\n" + "}\n"
					:
					"38、string StaffGetMalfunctionDetailsV2(string JsonData)\n"
							+ "\n"
							+ "     1、作用： 修繕詳情\n\n"
							+ "     2、参数：\n"
							+ "     MalfunctionId：long 修繕ID\n"
							+ "     AppStaffMalfunctionClassId：long 角色权限组  来源于登录获取的 AppStaffMalfunctionClassEntity (-101.督察组，-100.查核组，>0 事项跟进组)\n"
							+ "     }";
		}

		/**
		 * Returns the same fixed text about the response fields on both sides.
		 */
		@Override
		public String getTypeTag() {
			return " MalfunctionId：long 執修單ID\n" + "     FromType：long 类型 1.普通（有事项） 2.PDF（有PDF）\n" + //
					"     MalfunctionNo：long 執修單號\n"
					+ "     Status：long  0.待提交 1.已提交 2.待交鑰匙 3.待審閱 4.處理中 5.待查核 6.待覆檢 7.已完成\n"
					+ "     MalfunctionPhase：long 第幾期\n"
					+ "     DaysRemaining：long 提交剩餘天數\n"
					+ "     SubmitKey：long 0.未選擇1.預約交鑰匙2.放進鑰匙箱\n"
					+ "     EstimatedDoneTime：datetime 預計完成時間\n" + //
					"     EstimatedDoneDays：long 預計完成天數 當SubmitKey=1存在\n"
					+ "     Remark：string 覆檢組備註\n" + //
					"     AddTime：datetime 提交時間/最後保存時間\n"
					+ "     CurrentServerTime：datetime 當前服務器時間\n"
					+ "     PDFUrl：string 文件地址 当FromType=2存在\n"
					+ "     MalfunctionPDF\n" + "     {\n"
					+ "     PDFUrl：string 文件地址\n" + "     Remark：string 备注\n"
					+ "     AddTime：datetime 添加时间\n" + "     }\n"
					+ "     MalfunctionClass\n" + "     {\n"
					+ "     MalfunctionClassId：long 位置ID\n"
					+ "     Name：string 位置\n" + "     MatterList\n"
					+ "     {\n" + "     MatterId：long 對應ID\n"
					+ "     WorkTrayMalfunctionClassId：long 事项类别ID\n"
					+ "     WorkTrayMalfunctionClassName：string 事项类别\n"
					+ "     IssueMalfunctionClassIdList：string 每一个以英文逗号隔开\n"
					+ "     IssueMalfunctionClassNameList：string 每一个以英文逗号隔开\n"
					+ "     LongLeadItemStatus：long 1.無標記 2.查核/覆檢不通過 3. Long Lead Item 4.增加是紅色被取消5.L被取消\n"
					+ "     LongLeadItemMalfunctionClassId：long Long Lead Item類型 默认为0代表没有选择\n"
					+ "     LongLeadItemMalfunctionClassName：string 名称\n" + //
					"     Type：long 1.圖文 2.文字\n" + "     ImageUrl：string 圖片路徑\n"
					+ "     ContentStr：string 文字\n"
					+ "     Status：long 状态：1.正常2.覆檢不通过3.覆检不通过 4.Long Lead Item 5.曾是2/3/4\n"
					+ "     AddTime：datetime 添加時間\n" + "     HasRemark：bool 是否有备注\n"
					+ "     NoOfDefects： int 缺陷数量（当<0时表示该字段不存在）\n"
					+ "     SubContractor：string  SubContractor 信息\n"
					+ "\n"
					+ "     }\n"
					+ "     }\n"
					+ "\n"
					+ "     Building：string 座\n"
					+ "     Floor：string 樓層\n"
					+ "     Unit：string 單位\n"
					+ "     IsAgain：bool 是否再次處理\n"
					+ "     FromStatus：long 從哪一個狀態打回 與Status定義一致\n"
					+ "     當Status>3\n"
					+ "     Type：long 對應type\n"
					+ "     TypeName：string 對應type\n"
					+ "     LongItem：bool 對應longitem\n"
					+ "     LongItemIdList：string  每一個MalfunctionClassId逗號隔開\n"
					+ "     LongItemNameList：string  每一個名稱逗號隔開\n"
					+ "     LongItemRemark：string 備註\n"
					+ "     MalfunctionClassIdList：string 事項類別，每一個MalfunctionClassId逗號隔開\n"
					+ "     MalfunctionClassNameList：string事項類別，每一個名稱逗號隔開\n"
					+ "     AssessmentTime：datetime 審閱時間\n"
					+ "     AssessmentStaff：string 審閱職員\n" + "     當Status>4\n"
					+ "     ActualCompletionTime：datetime 實際完成時間\n"
					+ "     CompletionStaff：string 處理職員\n" + "     當Status>5\n"
					+ "     AcceptanceTime：datetime 查核時間\n"
					+ "     AcceptanceStaff：string 查核職員\n" + "     當Status>6\n"
					+ "     AuditTime：datetime 覆檢時間\n"
					+ "     AuditStaff：string 覆檢職員\n"
					+ "     MalfunctionBook：{\n"
					+ "     MalfunctionBookId：bigint 唯一ID\n"
					+ "     MalfunctionId：long 所属修繕单\n"
					+ "     MalfunctionBookDateId：bigint 对应交楼日期ID\n"
					+ "     BookDate：datetime 预约日期\n"
					+ "     StartTime：datetime 开始时间\n"
					+ "     EndTime：datetime 结束时间\n"
					+ "     BookTime：datetime 預約時間\n"
					+ "     BookType：long 預約方式：1.App預約 2.後台預約 3.電話預約\n"
					+ "     NameOfOwner：string 業主姓名\n"
					+ "     ContactTel1：string 聯絡電話1\n"
					+ "     ContactTel2：string 聯絡電話2\n"
					+ "     ContactEmail1：string 電郵地址1\n"
					+ "     ContactEmail2：string 電郵地址2\n"
					+ "     Status：long 預約狀態：1.取消預約 2.預約成功 \n"
					+ "     Building：string 座\n" + "     Floor：string 楼层\n"
					+ "     Unit：string 单位\n" + "     }\n\n\n";
		}

	}

	/**
	 * Input for GetConDefectDetail. MalfunctionId is final, so one arg always names the same
	 * defect, and getIdStr exposes that id through the data manager interface.
	 */
	public static class GetConDefectDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
		private UserInterface mUser;
		private final String MalfunctionId;
		private String AppStaffMalfunctionClassId;

		public GetConDefectDetailArg(UserInterface user, String conDefectId,
				String AppStaffMalfunctionClassId) {
			mUser = user;
			MalfunctionId = conDefectId;
			this.AppStaffMalfunctionClassId = AppStaffMalfunctionClassId;
		}

		@Override
		public String getIdStr() {
			return MalfunctionId;
		}

		public UserInterface getUser() {
			return mUser;
		}
	}

	/**
	 * Editing options for a defect: whether it was added locally and whether it should be saved to
	 * disk.
	 */
	public static class GetConDefectDetail4EditingArg implements
			BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
		private boolean mIsSaveLocalInDisk;
		private boolean mIsLocalAdditionBuzObj;

		public GetConDefectDetail4EditingArg(boolean isLocalAdditionBuzObj) {
			mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
		}

		@Override
		public boolean isLocalAdditionBuzObj() {
			return mIsLocalAdditionBuzObj;
		}

		/**
		 * Resets the field to false before returning it, so this returns false on every call.
		 */
		@Override
		public boolean isSaveLocalInDisk() {
			mIsSaveLocalInDisk = false;
			return mIsSaveLocalInDisk;
		}

	}

	/**
	 * Input for GetConDefectList, holding one id string.
	 */
	public static class GetConDefectListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
		public String ConDefectId;

		public GetConDefectListArg(String ConDefectId) {
			this.ConDefectId = ConDefectId;
		}

	}

	public static class GetConDefectList implements HttpRequestable {

		private GetConDefectListArg mArg;

		public static HttpRequestable newInstance(Locale locale,
				GetConDefectListArg arg) {
			return new GetConDefectList(arg);
		}

		public GetConDefectList(GetConDefectListArg arg) {
			mArg = arg;
		}

		/**
		 * Sends one plain named argument rather than JsonData and adds none of the base fields.
		 */
		@Override
		public RequestArg[] getHttpRequestArgs() {
			RequestArg ra0 = new RequestArg("userId", mArg.ConDefectId);

			return new RequestArg[] { ra0 };
		}

		@Override
		public String getMethodName() {
			return "GetConDefectList";
		}

		@Override
		public String getTypeTag() {
			return null;
		}

	}

	/**
	 * Filters for the staff defect list. The three class ids are kept as strings and turned into
	 * ints only when the request is serialized.
	 */
	public static class GetConDefectMultiListArg implements
			BaseBuzObjDataManager.GetBuzObjMultiListArg {
		private String SubjectMalfunctionClassId;
		private String IssueMalfunctionClassId;
		private String WorkTradeMalfunctionClassId;
		private String AppStaffMalfunctionClassId;
		private ConstructionUserInterface mUser;
		private final ConDefectStateBean mStateBean;
		private int SearchType;
		private String Building;
		private String Floor;
		private String Unit;

		public GetConDefectMultiListArg(ConDefectStateBean stateBean,
				String AppStaffMalfunctionClassId) {
			// Default filter for a state and role: no user, SearchType 0, empty Building, Floor
			// and Unit, WorkTrade "-1", and Subject and Issue "0". setUser must be called before a
			// staff-side request is serialized.
			this(null, stateBean, 0, "", "", "", "-1",
					AppStaffMalfunctionClassId, "0", "0");
		}

		/**
		 * The class ids arrive in the order WorkTrade, AppStaff, Subject, Issue, which differs
		 * from the field order; all are strings, so a mix-up compiles.
		 */
		public GetConDefectMultiListArg(ConstructionUserInterface user,
				ConDefectStateBean stateBean, int searchType, String building,
				String floor, String unit, String WorkTradeMalfunctionClassId,
				String AppStaffMalfunctionClassId,
				String SubjectMalfunctionClassId, String IssueMalfunctionClassId) {
			this.SubjectMalfunctionClassId = SubjectMalfunctionClassId;
			this.IssueMalfunctionClassId = IssueMalfunctionClassId;
			this.WorkTradeMalfunctionClassId = WorkTradeMalfunctionClassId;
			this.AppStaffMalfunctionClassId = AppStaffMalfunctionClassId;
			mUser = user;
			mStateBean = stateBean;
			SearchType = searchType;
			Building = building;
			Floor = floor;
			Unit = unit;
		}

		public ConstructionUserInterface getUser() {
			return mUser;
		}

		public void setUser(ConstructionUserInterface mUser) {
			this.mUser = mUser;
		}

		public void setSearchType(int searchType) {
			SearchType = searchType;
		}

		public void setBuilding(String building) {
			Building = building;
		}

		public void setFloor(String floor) {
			Floor = floor;
		}

		public void setUnit(String unit) {
			Unit = unit;
		}

		public void setSubjectMalfunctionClassId(
				String subjectMalfunctionClassId) {
			SubjectMalfunctionClassId = subjectMalfunctionClassId;
		}

		public void setIssueMalfunctionClassId(String issueMalfunctionClassId) {
			IssueMalfunctionClassId = issueMalfunctionClassId;
		}

		public void setWorkTradeMalfunctionClassId(
				String workTradeMalfunctionClassId) {
			WorkTradeMalfunctionClassId = workTradeMalfunctionClassId;
		}

		/**
		 * Parses the stored id. Null or non-numeric text yields -1: "12" gives 12, while "" or
		 * "abc" gives -1. "-1" also gives -1, so the two cases look the same to the server.
		 * Numbers outside int range also fail to parse and give -1.
		 */
		public int getIssueMalfunctionClassId() {
			try {
				return Integer.parseInt(IssueMalfunctionClassId);
			} catch (NumberFormatException ne) {
				return -1;
			}
		}

		/**
		 * Same parsing as getIssueMalfunctionClassId; the default "0" gives 0 and text that cannot
		 * be parsed gives -1.
		 */
		public int getSubjectMalfunctionClassId() {
			try {
				return Integer.parseInt(SubjectMalfunctionClassId);
			} catch (NumberFormatException ne) {
				return -1;
			}
		}

		/**
		 * Same parsing; the default "-1" from the short constructor stays -1.
		 */
		public int getWorkTradeMalfunctionClassId() {
			try {
				return Integer.parseInt(WorkTradeMalfunctionClassId);
			} catch (NumberFormatException ne) {
				return -1;
			}
		}

	}

	/**
	 * Pages through the defect list. MutiPageRequester holds the page and start tag, which the
	 * serializers read through GetMultiConDefectList.this. The values sent are therefore those
	 * current when getHttpRequestArgs runs, not those at construction.
	 */
	public static class GetMultiConDefectList extends MutiPageRequester
	implements HttpRequestableV2 {
		private GetConDefectMultiListArg mArg;

		public static MutiPageRequester getInstance(
				GetConDefectMultiListArg arg, Locale locale) {
			// Starts at page 1 with a fixed start-time string passed in as lastModifyTimeStr.
			String currentServerTime = "2015-08-01T00:00:00";
			return new GetMultiConDefectList(currentServerTime, 1, arg);
		}

		public GetMultiConDefectList(String lastModifyTimeStr, int page,
				GetConDefectMultiListArg arg) {
			// super takes the page first and the time string second, the reverse of this
			// constructor's parameter order.
			super(page, lastModifyTimeStr);
			mArg = arg;
		}

		@Override
		public String getMethodName() {
			// Picks the owner or staff list method from isOwnerSide at call time.
			// getHttpRequestArgs checks it again, so both calls must see the same side for the
			// method name and the payload to match.
			boolean ownerSide = ConDefectServerInterface.isOwnerSide();
			return ownerSide ? "GetMalfunctionList"
					: "StaffGetMalfunctionListV2";
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			boolean ownerSide = ConDefectServerInterface.isOwnerSide();
			if (ownerSide) {
				// Owner side sends only the base fields, the user, the start tag and the page;
				// none of the arg's filters are used.
				JsonSerializer<GetConDefectMultiListArg> ser = //
				new JsonSerializer<GetConDefectMultiListArg>() {

					@Override
					public JsonElement serialize(
							GetConDefectMultiListArg src, Type typeOfSrc,
							JsonSerializationContext context) {
						JsonObject jo = new JsonObject();
						jo.addProperty("Version", "1.0.0");
						setBaseArguments(jo);

						jo.addProperty("UserToken", src.getUser()
								.getUserToken());
						jo.addProperty("UserId", src.getUser().getUserId());
						jo.addProperty("CurrentServerTime",
								GetMultiConDefectList.this.getStartTag());
						jo.addProperty("page",
								GetMultiConDefectList.this.getPage());
						return jo;
					}
				};
				Gson gson = new GsonBuilder().registerTypeAdapter(
						GetConDefectMultiListArg.class, ser).serializeNulls()
						.disableHtmlEscaping().create();
				String jsonStr = gson.toJson(this.mArg);
				RequestArg ra = new RequestArg("JsonData", jsonStr);
				return new RequestArg[] { ra };

			} else {
				// Staff side also sends the role, state and filter fields, and mStateBean must be
				// non-null for it. The class ids go out as numbers from the parsing getters, so
				// WorkTrade "-1" becomes -1 and Subject "0" becomes 0.
				JsonSerializer<GetConDefectMultiListArg> ser = //
				new JsonSerializer<GetConDefectMultiListArg>() {

					@Override
					public JsonElement serialize(
							GetConDefectMultiListArg src, Type typeOfSrc,
							JsonSerializationContext context) {
						JsonObject jo = new JsonObject();
						jo.addProperty("Version", "1.0.0");
						setBaseArguments(jo);

						jo.addProperty("UserToken", src.getUser()
								.getUserToken());
						jo.addProperty("UserId", src.getUser().getUserId());
						jo.addProperty("CurrentServerTime",
								GetMultiConDefectList.this.getStartTag());
						jo.addProperty("page",
								GetMultiConDefectList.this.getPage());
						jo.addProperty("AppStaffMalfunctionClassId",
								mArg.AppStaffMalfunctionClassId);
						jo.addProperty("SearchStatus",
								mArg.mStateBean.getConDefectStateId());
						// SearchType is an int; Building, Floor and Unit are sent whatever its
						// value.
						jo.addProperty("SearchType", mArg.SearchType);
						jo.addProperty("Building", mArg.Building);
						jo.addProperty("Floor", mArg.Floor);
						jo.addProperty("Unit", mArg.Unit);
						jo.addProperty("WorkTradeMalfunctionClassId",
								mArg.getWorkTradeMalfunctionClassId());
						jo.addProperty("SubjectMalfunctionClassId",
								mArg.getSubjectMalfunctionClassId());
						jo.addProperty("IssueMalfunctionClassId",
								mArg.getIssueMalfunctionClassId());
						return jo;
					}
				};
				Gson gson = new GsonBuilder().registerTypeAdapter(
						GetConDefectMultiListArg.class, ser).serializeNulls()
						.disableHtmlEscaping().create();
				String jsonStr = gson.toJson(this.mArg);
				RequestArg ra = new RequestArg("JsonData", jsonStr);
				return new RequestArg[] { ra };

			}
		}

		@Override
		public String getMethodDescription() {
			// Fixed text about the staff list parameters, returned on both sides.
			return "     1、作用： 獲取修繕列表\n\n" + "     2、参数：\n"
					+ "     AppStaffMalfunctionClassId:long 角色权限组 来源于登录获取的 AppStaffMalfunctionClassEntity (-101.督察组，-100.查核组，>0 事项跟进组)\n"
					+ "     SearchStatus：long \n"
					+ "     1.未提交（-101督察组） 、已提交（-100.查核组） 、待处理（事项跟进组）\n"
					+ "     2.已提交（-101督察组）、待查核（-100.查核组）、已处理（事项跟进组）\n"
					+ "     3.已分配（-101督察组）、已查核（-100.查核组）\n\n"
					+ "     SearchType：long 0.全部 1.按照單位\n"
					+ "     Building：string 座 當SearchType=1必傳 默認N/A\n"
					+ "     Floor：string 樓層 當SearchType=1必傳 默認N/A\n"
					+ "     Unit：string 單位 當SearchType=1必傳 默認N/A\n\n"
					+ "     WorkTradeMalfunctionClassId: long  WorkTradeId，当传递-1时表示全部\n"
					+ "SubjectMalfunctionClassId:long  SubjectId 默认传递0\n"
					+ "IssueMalfunctionClassId：long IssueId 默认传递0\n\n"
					+ "     }";
		}

		@Override
		public String getTypeTag() {
			// Fixed text about the list's response fields, returned on both sides.
			return "MalfunctionId：long 執修單ID\n" + "FromType：long 类型 1.普通（有事项） 2.PDF\n" + //
					"MalfunctionNo：long 執修單號\n"
					+ "Status：long  0.待提交 1.已提交 2.待交鑰匙 3.待審閱 4.處理中 5.待查核 6.待覆檢 7.已完成\n"
					+ "MalfunctionPhase：long 第幾期\n"
					+ "DaysRemaining：long 提交剩餘天數\n"
					+ "SubmitKey：long 0.未選擇1.預約交鑰匙2.放進鑰匙箱\n"
					+ "EstimatedDoneTime：datetime 預計完成時間\n" + //
					"EstimatedDoneDays：long 預計完成天數 當SubmitKey=1存在\n" + "Remark：string 覆檢組備註\n" + //
					"AddTime：datetime 提交時間/最後保存時間\n" + "CurrentServerTime：datetime 當前服務器時間\n" + "PDFUrl：string 文件地址 当FromType=2存在\n"
					+ "MalfunctionPDF\n" + "{\n" + "PDFUrl：string 文件地址\n" + "Remark：string 备注\n" + "AddTime：datetime 添加时间\n"
					+ "}\n" + "MalfunctionClass\n" + "{\n" + "MalfunctionClassId：long 位置ID\n"
					+ "Name：string 位置\n" + "MatterList\n" + "{\n" + "MatterId：long 對應ID\n"
					+ "WorkTrayMalfunctionClassId：long 事项类别ID\n" + "WorkTrayMalfunctionClassName：string 事项类别\n"
					+ "IssueMalfunctionClassIdList：string 每一个以英文逗号隔开\n"
					+ "IssueMalfunctionClassNameList：string 每一个以英文逗号隔开\n"
					+ "LongLeadItemStatus：long 1.無標記 2.查核/覆檢不通過 3. Long Lead Item 4.增加是紅色被取消5.L被取消\n"
					+ "LongLeadItemMalfunctionClassId：long Long Lead Item類型 默认为0代表没有选择\n"
					+ "LongLeadItemMalfunctionClassName：string 名称\n" + //
					"Type：long 1.圖文 2.文字\n" + "ImageUrl：string 圖片路徑\n" + "ContentStr：string 文字\n"
					+ "Status：long 状态：1.正常2.覆檢不通过3.覆检不通过 4.Long Lead Item 5.曾是2/3/4\n"
					+ "AddTime：datetime 添加時間\n" + "HasRemark：bool 是否有备注\n"
					+ "NoOfDefects： int 缺陷数量（当<0时表示该字段不存在）\n"
					+ "SubContractor：string  SubContractor 信息\n"
					+ "}\n" + "}\n" + "\n" + "Building：string 座\n"
					+ "Floor：string 樓層\n" + "Unit：string 單位\n"
					+ "IsAgain：bool 是否再次處理\n"
					+ "FromStatus：long 從哪一個狀態打回 與Status定義一致\n"
					+ "當Status>3\n" + "Type：long 對應type\n"
					+ "TypeName：string 對應type\n" + "LongItem：bool 對應longitem\n"
					+ "LongItemIdList：string  每一個MalfunctionClassId逗號隔開\n"
					+ "LongItemNameList：string  每一個名稱逗號隔開\n"
					+ "LongItemRemark：string 備註\n"
					+ "MalfunctionClassIdList：string 事項類別，每一個MalfunctionClassId逗號隔開\n"
					+ "MalfunctionClassNameList：string事項類別，每一個名稱逗號隔開\n"
					+ "AssessmentTime：datetime 審閱時間\n"
					+ "AssessmentStaff：string 審閱職員\n" + "當Status>4\n"
					+ "ActualCompletionTime：datetime 實際完成時間\n"
					+ "CompletionStaff：string 處理職員\n" + "當Status>5\n"
					+ "AcceptanceTime：datetime 查核時間\n"
					+ "AcceptanceStaff：string 查核職員\n" + "當Status>6\n"
					+ "AuditTime：datetime 覆檢時間\n"
					+ "AuditStaff：string 覆檢職員\n";
		}

	}

}
