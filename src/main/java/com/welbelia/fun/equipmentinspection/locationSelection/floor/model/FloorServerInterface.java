/*
 * Describes the floor requests the app can send: delete, upload for both addition and
 * modification, detail, list and paged list. Each request class implements HttpRequestable,
 * supplying a method name, a type tag and a RequestArg array built from an argument object. The
 * argument classes carry their input through the BaseBuzObjDataManager argument interfaces. Delete
 * and upload requests also send credentials, a fixed ClientType of 2 and a language id that
 * getLanguageId resolves from a Locale when the request is created, while the read requests send
 * only an id.
 */
package com.welbelia.fun.equipmentinspection.locationSelection.floor.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.equipmentinspection.locationSelection.floor.model.bean.FloorBean;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

public class FloorServerInterface {

    /**
     * The candidates 3, 2 and 1 go to SysRes in the order it expects. The result is an
     * Integer and callers store it in an int, so a null result would throw on unboxing.
     */
    private static Integer getLanguageId(Locale mLocale) {
        return SysRes.chooseContentAccordingToLanguageMode(
                mLocale, 3, 2, 1);
    }

    public static class DeleteFloorArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        public DeleteFloorArg(String mFloorId) {
        }
    }

    /**
     * Delete request: the DeleteFloorArg is turned into JSON when the args are built, and that
     * JSON is sent next to the credential fields, ClientType and Language.
     */
    public static class DeleteFloor implements HttpRequestable {
        private int Language;
        private String userId;
        private String UserToken;
        private DeleteFloorArg mArg;

        /**
         * The language id is fixed here at creation, and getHttpRequestArgs never consults the
         * Locale again.
         */
        public static HttpRequestable newInstance(Locale mLocale, DeleteFloorArg mArg){
            int Language = getLanguageId(mLocale);
            return new DeleteFloor(Language, mArg);
        }

        public DeleteFloor(int Language, DeleteFloorArg arg) {
            mArg = arg;
            this.Language = Language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // Serializing when the args are requested means the JSON reflects the arg at that
            // moment; serializeNulls writes null fields as JSON nulls instead of dropping them.
            String JsonData = new GsonBuilder()
                    .serializeNulls()
                    .create().toJson(mArg);

            // Keys are passed as literal strings, so their spelling and case must stay as they
            // are; ClientType is the constant 2 here and in UploadFloor.
            return new RequestArg[]{
                    new RequestArg("jsonData", JsonData),
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", Language),
            };
        }

        @Override
        public String getMethodName() {
            return "DeleteFloor";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**修改楼层*/
    public static class ModifyFloorArg implements BaseBuzObjDataManager.ModifyBuzObjArg{
        private FloorBean mFloorBean;

        public ModifyFloorArg(UserInterface mUser, FloorBean floorBean){
        }

        public FloorBean getFloorBean() {
            return mFloorBean;
        }
    }

    public static class UploadFloorArg implements BaseBuzObjDataManager.UploadBuzObjArg{
        public UploadFloorArg(String mFloorId) {
        }

        public UploadFloorArg(FloorBean floor) {
        }

        public UserInterface getUser() {
            return mUser;
        }

        public FloorBean getFloorBean() {
            return mFloorBean;
        }

        private FloorBean mFloorBean;
        private UserInterface mUser;
    }

    /**
     * Upload request shared by addition and modification: the factories resolve the language,
     * serialize the arg and pick the credentials, and the instance only replays those stored
     * values.
     */
    public static class UploadFloor implements HttpRequestable {
        private int Language;
        private String userId;
        private String UserToken;
        private String JsonData;

        /**
         * Credentials come from the arg's own user, so addFloorArg.getUser() must be non-null or
         * this throws NullPointerException before any request exists.
         */
        public static HttpRequestable newAdditionInstance(Locale mLocale, UploadFloorArg addFloorArg){
            int Language = getLanguageId(mLocale);

            // A serializer registered for the exact class replaces Gson's reflective field output
            // for the top-level object, so the JSON sent is exactly the JsonObject this method
            // returns.
            JsonSerializer<UploadFloorArg> serializer = new JsonSerializer<UploadFloorArg>() {
                @Override
                public JsonElement serialize(UploadFloorArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();

                    return jsonObject;
                }
            };

            String JsonData = new GsonBuilder()
                    .registerTypeAdapter(UploadFloorArg.class, serializer)
                    .serializeNulls().create().toJson(addFloorArg);
            return new UploadFloor(addFloorArg.getUser().getUserId(),
                    addFloorArg.getUser().getUserToken(), Language, JsonData);
        }

        /**
         * Unlike the addition path, credentials come from the separate mUser parameter rather than
         * from the arg, so mUser must be non-null.
         */
        public static HttpRequestable newModificationInstance(UserInterface mUser, Locale mLocale, ModifyFloorArg modifyFloorArg){
            int Language = getLanguageId(mLocale);

            JsonSerializer<ModifyFloorArg> serializer = new JsonSerializer<ModifyFloorArg>() {
                @Override
                public JsonElement serialize(ModifyFloorArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsonObject = new JsonObject();
                    return jsonObject;
                }
            };

            String JsonData = new GsonBuilder()
                    .registerTypeAdapter(ModifyFloorArg.class, serializer)
                    .serializeNulls().create().toJson(modifyFloorArg);
            return new UploadFloor(mUser.getUserId(), mUser.getUserToken(), Language, JsonData);
        }

        /**
         * Values arrive ready-made and nothing is recomputed at send time, so later changes to the
         * original arg object do not reach this request.
         */
        public UploadFloor(String userId, String UserToken, int Language, String JsonData) {
            this.JsonData = JsonData;
            this.userId = userId;
            this.UserToken = UserToken;
            this.Language = Language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The JSON goes under the key mArg here, while DeleteFloor sends it under jsonData.
            return new RequestArg[]{
                    new RequestArg("mArg", JsonData),
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", Language),
            };
        }

        @Override
        public String getMethodName() {
            return "UploadFloor";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Detail read: sends a single arg, the floor id under the key AppMerchantId, with no
     * credentials or language.
     */
    public static class GetFloorDetail implements HttpRequestable {
        private GetFloorDetailArg mArg;

        public static HttpRequestable newInstance(Locale mLocal, GetFloorDetailArg mArg){
            return new GetFloorDetail(mArg);
        }

        public GetFloorDetail(GetFloorDetailArg mArg) {
            this.mArg = mArg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("AppMerchantId", mArg.getFloorId()),
            };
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
     * Argument for fetching a floor to edit; its only input is whether the floor is a local
     * addition, which isLocalAdditionBuzObj reports.
     */
    public static class GetFloorDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg{

        public GetFloorDetail4EditingArg(boolean mIsLocalAdditionBuzObj) {
            this.mIsLocalAdditionBuzObj = mIsLocalAdditionBuzObj;
        }

        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            // Resets the field to false on each call, so this always reports false whatever the
            // field held before.
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }

    /**
     * getIdStr serves the generic data manager and getFloorId serves the request classes; both
     * return the same final id, which is null if null was passed in.
     */
    public static class GetFloorDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg{
        public GetFloorDetailArg(String mFloorId) {
            this.mFloorId = mFloorId;
        }

        private final String mFloorId;

        @Override
        public String getIdStr() {
            return mFloorId;
        }

        public String getFloorId() {
            return mFloorId;
        }
    }

    /**
     * Paged list request: the paging state, a page number and a start tag, lives in
     * MutiPageRequester, and this class adds only the floor id arg.
     */
    public static class GetMultiFloorList extends MutiPageRequester {

        public static MutiPageRequester getInstance(GetFloorMultiListArg mArg, Locale mLocal){
            // Every instance from this factory starts at page 1 with the same fixed start tag.
            return new GetMultiFloorList("2015-08-01T00:00:00", 1, mArg);
        }
        private GetFloorMultiListArg mArg;

        public GetMultiFloorList(String startTag, int pagination, GetFloorMultiListArg mArg) {
            // The superclass takes pagination first and the start tag second, the reverse of this
            // constructor's parameter order, so keep the swap when editing.
            super(pagination, startTag);
            this.mArg = mArg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("AppMerchantId", mArg.getFloorId()),
            };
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

    public static class GetFloorMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg{
        private final String mFloorId;
        public GetFloorMultiListArg(String mFloorId){
            this.mFloorId = mFloorId;
        }

        public String getFloorId(){
            return mFloorId;
        }
    }

    /**
     * List read: sends the arg's FloorId value under the key userId, with no credentials or
     * language.
     */
    public static class GetFloorList implements HttpRequestable {
        private GetFloorListArg mArg;

        public static HttpRequestable newInstance(Locale mLocale, GetFloorListArg mArg){
            return new GetFloorList(mArg);
        }

        public GetFloorList(GetFloorListArg mArg) {
            this.mArg = mArg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("userId", mArg.FloorId)
            };
        }

        @Override
        public String getMethodName() {
            return "GetFloorList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class GetFloorListArg implements BaseBuzObjDataManager.GetBuzObjListArg{
        /**
         * The id is stored in the public FloorId field, which GetFloorList reads directly rather
         * than through a getter.
         */
        public GetFloorListArg(String mBuildId){
            this.FloorId=mBuildId;
        }
        public String FloorId;
    }
}
