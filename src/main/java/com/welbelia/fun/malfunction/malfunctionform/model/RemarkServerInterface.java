/*
 * Builds the request descriptions for the remark calls to the remote server. Each nested
 * `HttpRequestable` or `MutiPageRequester` supplies an argument array, a server method name and a
 * type tag, and code elsewhere sends them. The nested `*Arg` classes carry the inputs for the
 * generic `BaseBuzObjDataManager` operations into these requests. Requests whose body is a single
 * `JsonData` value start that JSON with the shared fields from `setBaseArguments`, which reads the
 * `MalfunctionModule` and `BaseAppConfiguration` singletons at build time. The delete and upload
 * requests instead send flat arguments, with a language id worked out from a caller-given
 * `Locale`.
 */
package com.welbelia.fun.malfunction.malfunctionform.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.malfunction.MalfunctionModule;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.RemarkBean;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

public class RemarkServerInterface {
    //把手机的语言模式转换成服务器上的id
    private static Integer getLanguageId( Locale lang ) {
        // `SysRes` picks one of the three ids according to the given language mode. Every factory
        // that takes a `Locale` goes through this mapping, so the ids sent for a language stay the
        // same across requests.
        return SysRes.chooseContentAccordingToLanguageMode( lang , Integer.valueOf( 3 ) , Integer.valueOf( 2 ) , Integer.valueOf( 1 ) );
    }

    private static String getMasterSecret() {
        // Read from the module on every call and never cached, so a changed server option takes
        // effect on the next request built.
        return MalfunctionModule.getInstance().getBgServerOption().getMasterSecret();
    }

    private static Integer getLanguageId() {
        // This overload follows the app-wide language mode rather than a `Locale`. Because
        // `setBaseArguments` uses it, the `JsonData` requests follow the app setting, while the
        // delete and upload factories follow their `Locale` argument.
        return getLanguageId( BaseAppConfiguration.getInstance().getLanguageMode() );
    }

    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo( MalfunctionModule.getInstance().getContext() );
    }

    private static String getAppEstateId() {
        return MalfunctionModule.getInstance().getEstate().getAppEstateId();
    }

    private static void setBaseArguments( JsonObject json ) {
        // Order of keys here only affects the text layout of the JSON. If the module has no estate
        // or server option, the chained getter calls fail with a `NullPointerException` before any
        // property is written. Callers add `Version` before this and their own user fields after
        // it.
        json.addProperty( "MasterSecret" , getMasterSecret() );
        json.addProperty( "AppEstateId" , getAppEstateId() );
        json.addProperty( "DeviceInfo" , getDeviceInfoStr() );
        json.addProperty( "ClientType" , Integer.valueOf( 2 ) );
        json.addProperty( "Language" , getLanguageId() );
    }

    /**
     * Requests the remark list of one matter, sending everything inside a single `JsonData`
     * argument built when `getHttpRequestArgs` runs.
     */
    public static class GetMalfunctionMatterRemarkList implements HttpRequestable {
        String userId;
        String UserToken;
        long ClientType;
        private String mMatterId;

        public GetMalfunctionMatterRemarkList( String userId , String UserToken , String mMatterId ) {
            this.userId = userId;
            this.UserToken = UserToken;
            this.ClientType = 2L;
            this.mMatterId = mMatterId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The serializer is registered for `String` and the token is what gets passed to
            // `toJson`, so `src` is the token. The user id and matter id come from the enclosing
            // instance instead. A null token is written by Gson as the literal `null` without
            // reaching this serializer.
            JsonSerializer<String> mJsonForDownloading = new JsonSerializer<String>() {
                @Override
                public JsonElement serialize( String src , Type typeOfSrc , JsonSerializationContext context ) {
                    JsonObject json = new JsonObject();
                    json.addProperty( "Version" , "1.0.0" );
                    setBaseArguments( json );

                    json.addProperty( "UserToken" , src );
                    json.addProperty( "UserId" , userId );
                    json.addProperty( "MatterId" , mMatterId );
                    return json;
                }
            };
            // `serializeNulls` keeps a null user id or matter id as an explicit null key instead
            // of dropping it. `disableHtmlEscaping` leaves characters such as `<`, `>`, `&` and
            // `=` in the values unescaped.
            String jsonForDownloading = new GsonBuilder().registerTypeAdapter( String.class , mJsonForDownloading ).serializeNulls().disableHtmlEscaping().create().toJson( UserToken );
            RequestArg JsonDatas = new RequestArg( "JsonData" , jsonForDownloading );

            return new RequestArg[]{JsonDatas};
        }

        @Override
        public String getMethodName() {
            return "GetMalfunctionMatterRemarkList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class DeleteRemarkArg implements BaseBuzObjDataManager.DeleteBuzObjArg {

        public DeleteRemarkArg( String s ) {
        }
    }

    /**
     * Sends the delete arguments as separate request arguments rather than one JSON body, with the
     * language id fixed at construction.
     */
    public static class DeleteRemark implements HttpRequestable {
        private DeleteRemarkArg mArg;
        private String userId;
        private String UserToken;
        private int Language; //语言id

        public static HttpRequestable newInstance( Locale lang , DeleteRemarkArg mArg ) {
            // The `Locale` is turned into a server language id here, so the request carries a
            // number rather than the locale.
            int LanguageId = getLanguageId( lang );
            return new DeleteRemark( LanguageId , mArg );
        }

        /**
         * @param Language 语言id
         */
        public DeleteRemark( int Language , DeleteRemarkArg mArg ) {
            this.mArg = mArg;
            this.Language = Language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Plain Gson reflection over the arg's fields, with no custom adapter; null fields are
            // kept as explicit nulls.
            String jsonForDownloading = new GsonBuilder().serializeNulls().create().toJson( mArg );
            // Each key is sent exactly as written. This one is lower-case `jsonData`, unlike the
            // `JsonData` key of the other requests.
            RequestArg JsonDatas = new RequestArg( "jsonData" , jsonForDownloading );
            RequestArg UserIdArg = new RequestArg( "userId" , userId );
            RequestArg UserTokenArg = new RequestArg( "UserToken" , UserToken );
            RequestArg ClientTypeArg = new RequestArg( "ClientType" , 2 );
            RequestArg LanguageArg = new RequestArg( "Language" , Language );

            return new RequestArg[]{JsonDatas , UserIdArg , UserTokenArg , ClientTypeArg , LanguageArg};
        }


        @Override
        public String getMethodName() {
            return "DeleteNaHistory";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class ModifyRemarkArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private RemarkBean mRemarkBean;

        public ModifyRemarkArg( UserInterface ui , RemarkBean changeBean  ) {

        }

        public RemarkBean getRemarkBean() {
            return mRemarkBean;
        }
    }

    public static class UploadRemarkArg implements BaseBuzObjDataManager.UploadBuzObjArg {

        private RemarkBean mRemarkBean;
        private UserInterface mUser;

        public UploadRemarkArg( String s ) {
        }

        public UploadRemarkArg( RemarkBean mRemarkBean ) {
        }

        public UserInterface getUser() {
            return mUser;
        }

        public RemarkBean getRemarkBean() {
            return mRemarkBean;
        }
    }

    /**
     * Serves both adding and modifying a remark. Each factory turns its arg into a JSON string
     * right away and stores it, so `getHttpRequestArgs` only wraps stored values.
     */
    public static class UploadRemark implements HttpRequestable {
        private String userId;
        private String UserToken;
        private int Language; //语言id
        private String JsonData;

        /**
         * For an addition, the user id and token come from the arg's own user. `getUser()` must
         * therefore be non-null, or this throws before any request exists.
         */
        public static HttpRequestable newAdditionInstance( Locale lang , UploadRemarkArg mArg ) {
            int LanguageId = getLanguageId( lang );

            JsonSerializer<UploadRemarkArg> mJsonForUploadRemark = new JsonSerializer<UploadRemarkArg>() {
                @Override
                public JsonElement serialize( UploadRemarkArg remark , Type typeOfSrc , JsonSerializationContext context ) {
                    // Whatever the arg holds, this produces an empty object, so `jsonForUploading`
                    // is the two-character string `{}` for any non-null arg.
                    return new JsonObject();
                }
            };

            String jsonForUploading = new GsonBuilder().registerTypeAdapter( UploadRemarkArg.class , mJsonForUploadRemark ).serializeNulls().create().toJson( mArg );
            return new UploadRemark( mArg.getUser().getUserId() , mArg.getUser().getUserToken() , LanguageId , jsonForUploading );
        }

        /**
         * For a modification, the credentials come from the separate `ui` parameter rather than
         * from the arg.
         */
        public static HttpRequestable newModificationInstance( UserInterface ui , Locale lang , ModifyRemarkArg mArg ) {
            int LanguageId = getLanguageId( lang );

            JsonSerializer<ModifyRemarkArg> mJsonForUploadRemark = new JsonSerializer<ModifyRemarkArg>() {
                @Override
                public JsonElement serialize( ModifyRemarkArg modifyingRemarkArg , Type type , JsonSerializationContext jsonSerializationContext ) {
                    // As with additions, a non-null arg serializes to `{}`.
                    return new JsonObject();
                }
            };

            String jsonForUploading = new GsonBuilder().registerTypeAdapter( ModifyRemarkArg.class , mJsonForUploadRemark ).serializeNulls().create().toJson( mArg );
            return new UploadRemark( ui.getUserId() , ui.getUserToken() , LanguageId , jsonForUploading );
        }

        /**
         * Takes already-serialized JSON; nothing is re-encoded when the request arguments are
         * built.
         */
        public UploadRemark( String userId , String userToken , int language , String JsonData ) {
            this.JsonData = JsonData;
            this.userId = userId;
            this.UserToken = userToken;
            this.Language = language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The JSON string travels under the key `mArg`, next to flat credential, client-type
            // and language arguments.
            RequestArg mJsonForUploadingArg = new RequestArg( "mArg" , JsonData );
            RequestArg UserIdArg = new RequestArg( "userId" , userId );
            RequestArg UserTokenArg = new RequestArg( "UserToken" , UserToken );
            RequestArg ClientTypeArg = new RequestArg( "ClientType" , 2 );
            RequestArg LanguageArg = new RequestArg( "Language" , Language );

            return new RequestArg[]{mJsonForUploadingArg , UserIdArg , UserTokenArg , ClientTypeArg , LanguageArg};
        }


        @Override
        public String getMethodName() {
            return "UploadNaHistory";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Fetches one remark by id, sending that id as its only argument.
     */
    public static class GetRemarkDetail implements HttpRequestable {
        private GetRemarkDetailArg mArg;

        public static HttpRequestable newInstance( Locale lang , GetRemarkDetailArg mArg ) {
            return new GetRemarkDetail( mArg );
        }

        public GetRemarkDetail( GetRemarkDetailArg mArg ) {
            this.mArg = mArg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The remark id is sent under the key `AppMerchantId`; a null `mArg` makes this throw.
            return new RequestArg[]{new RequestArg( "AppMerchantId" , mArg.getRemarkId() )};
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

    /**
     * Exposes the same id twice: `getRemarkId` for this file's requests and `getIdStr` for the
     * generic data manager.
     */
    public static class GetRemarkDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String mRemarkId;

        public GetRemarkDetailArg( String RemarkId ) {
            this.mRemarkId = RemarkId;
        }

        public String getRemarkId() {
            return mRemarkId;
        }

        @Override
        public String getIdStr() {
            return mRemarkId;
        }
    }

    /**
     * The constructor flag sets only whether the object is a local addition; the disk-save flag
     * has no setter.
     */
    public static class GetRemarkDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private boolean mIsSaveLocalInDisk;
        private boolean mIsLocalAdditionBuzObj;

        public GetRemarkDetail4EditingArg( boolean isLocalOrNot ) {
            this.mIsLocalAdditionBuzObj = isLocalOrNot;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            // Resets the field on every call, so this always returns false.
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }

    /**
     * Holds the inputs for `GetRemarkList`. The serializer reads the private fields directly, so
     * call `setDoType` before `getHttpRequestArgs`; otherwise `DoType` is sent as 0.
     */
    public static class GetRemarkListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        private UserInterface mUser;
        private String mPreDefectId;
        private String AppStaffRole;
        private int DoType;

        public GetRemarkListArg( UserInterface user , String AppStaffRole , String preDefectId ) {
            mUser = user;
            this.AppStaffRole = AppStaffRole;
            mPreDefectId = preDefectId;
        }

        public UserInterface getUser() {
            return mUser;
        }

        public void setDoType( int doType ) {
            DoType = doType;
        }
    }

    /**
     * Unlike the other requests, also supplies a method description, and its type tag is
     * descriptive text rather than null.
     */
    public static class GetRemarkList implements HttpRequestableV2 {
        private GetRemarkListArg mArg;

        public static HttpRequestable newInstance( Locale lang , GetRemarkListArg mArg ) {
            return new GetRemarkList( mArg );
        }

        public GetRemarkList( GetRemarkListArg mArg ) {
            this.mArg = mArg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The `mArg` parameter shadows the outer field; both refer to the same object, because
            // `toJson(mArg)` below passes the field in.
            JsonSerializer<GetRemarkListArg> mJsonForDownloading = new JsonSerializer<GetRemarkListArg>() {
                @Override
                public JsonElement serialize( GetRemarkListArg mArg , Type typeOfSrc , JsonSerializationContext context ) {
                    JsonObject json = new JsonObject();
                    json.addProperty( "Version" , "1.0.0" );
                    setBaseArguments( json );

                    json.addProperty( "UserToken" , mArg.getUser().getUserToken() );
                    json.addProperty( "UserId" , mArg.getUser().getUserId() );
                    // The stored pre-defect id is sent under the server's `ReportRepairId` key.
                    json.addProperty( "ReportRepairId" , mArg.mPreDefectId );
                    json.addProperty( "AppStaffRole" , mArg.AppStaffRole );
                    // Written as a number: for example, after `setDoType(2)` the body contains
                    // `"DoType":2`, and with no call it contains `"DoType":0`.
                    json.addProperty( "DoType" , mArg.DoType );
                    return json;
                }
            };
            // `serializeNulls` keeps an unset role or report id as an explicit null in the body.
            String jsonForDownloading = new GsonBuilder().registerTypeAdapter( GetRemarkListArg.class , mJsonForDownloading ).serializeNulls().disableHtmlEscaping().create().toJson( mArg );
            RequestArg JsonDatas = new RequestArg( "JsonData" , jsonForDownloading );

            return new RequestArg[]{JsonDatas};
        }

        @Override
        public String getMethodDescription() {
            return "十、string GetReportRepairRemarkList(string JsonData)\n" +
                    "\n" +
                    "1、作用： 評論/before and after列表\n" +
                    "\n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "UserId：\n" +
                    "UserToken：\n" +
                    "ReportRepairId：long 執漏單ID\n" +
                    "DoType：long 1.評論 2.before and after（處理詳情）\n" +
                    "AppStaffRole：long 0.無 1,報事報修|2,清潔接單|3,保安接單|4,客服接單|5,維修施工|6,事項查核|7,事項批閱\n" +
                    "}\n";
        }

        @Override
        public String getMethodName() {
            return "GetReportRepairRemarkList";
        }

        @Override
        public String getTypeTag() {
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "Staff：string 職員號碼\n" +
                    "AppStaffRole：long 1,報事報修|2,清潔接單|3,保安接單|4,客服接單|5,維修施工|6,事項查核|7,事項批閱\n" +
                    "Remark：string 評論內容\n" +
                    "AddTime：datetime 時間\n" +
                    "ReportRepairRemarkImage\n" +
                    "{\n" +
                    "ImageUrl：string 圖片地址\n" +
                    "}";
        }
    }

    /**
     * Carries only an id for the paged remark request.
     */
    public static class GetRemarkMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mRemarkId;

        public GetRemarkMultiListArg( String remarkId ) {
            this.mRemarkId = remarkId;
        }

        public String getRemarkId() {
            return mRemarkId;
        }
    }

    /**
     * Paged variant: the page index and update time go to the `MutiPageRequester` superclass, and
     * this class adds only the id argument.
     */
    public static class GetMultiRemarkList extends MutiPageRequester {
        private GetRemarkMultiListArg mArg;

        /**
         * Always starts at page index 1 with a fixed update-time string; later pages depend on how
         * `MutiPageRequester` advances them.
         */
        public static MutiPageRequester getInstance( GetRemarkMultiListArg mArg , Locale Lang ) {
            return new GetMultiRemarkList( "2015-08-01T00:00:00" , 1 , mArg );
        }

        public GetMultiRemarkList( String updateTime , int pageIndex , GetRemarkMultiListArg mArg ) {
            super( pageIndex , updateTime );

            this.mArg = mArg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The same single-argument form as `GetRemarkDetail`, with the id under
            // `AppMerchantId`.
            return new RequestArg[]{new RequestArg( "AppMerchantId" , mArg.getRemarkId() )};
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
