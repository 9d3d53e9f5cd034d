/*
 * Builds every server request of the equipment check orders: list, paged list, detail, order
 * upload, file upload, edit and delete. Each argument class holds values that its request class
 * reads straight from the private fields, so the argument must be filled before the request is
 * built. Most requests copy those values into JSON when they are created. The paged list and the
 * file upload instead rebuild theirs each time getHttpRequestArgs runs.
 */
package com.welbelia.fun.equipmentcheck.equipmentorder.model;

import android.util.LongSparseArray;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.equipmentcheck.equipmentorder.EquipmentOrderModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.fun.equipmentcheck.equipmentitem.model.bean.EquipmentItemBean;
import com.welbelia.fun.equipmentcheck.equipmentorder.model.bean.UploadEquipmentItemBean;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.widget.multiImageView.model.MultiImageInterfaces;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import java.util.Locale;

/**
 * Requests of the equipment check orders. Each sends one JsonData argument that starts with the shared
 * fields, then the user and the call's own fields.
 */
public class EquipmentOrderServerInterface {

    /**
     * Version and ClientType are fixed, and AppEstateId and DeviceInfo come from the
     * EquipmentOrderModule singleton, so its estate must be set before any request is built.
     * Language is one of three codes that SysRes picks from the locale.
     */
    private static JsonObject baseJson(Locale locale, UserInterface user) {
        EquipmentOrderModule module = EquipmentOrderModule.getInstance();
        JsonObject json = new JsonObject();
        json.addProperty("Version", "1.0.0");
        json.addProperty("AppEstateId", module.getEstate().getAppEstateId());
        json.addProperty("DeviceInfo", SysRes.getDeviceInfo(module.getContext()));
        json.addProperty("ClientType", 2);
        json.addProperty("Language", SysRes.chooseContentAccordingToLanguageMode(locale, 3, 2, 1));
        // With no user, as in the list and delete requests, the token and id keys are left out
        // entirely.
        if (user != null) {
            json.addProperty("UserToken", user.getUserToken());
            json.addProperty("UserId", user.getUserId());
        }
        return json;
    }

    /**
     * Holds a ready JSON object by reference and serialises it each time the args are asked for,
     * so it sends whatever the object holds at that moment.
     */
    private static class JsonRequest implements HttpRequestable {
        private final String mMethodName;
        private final JsonObject mJson;

        JsonRequest(String methodName, JsonObject json) {
            mMethodName = methodName;
            mJson = json;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{new RequestArg("JsonData", mJson.toString())};
        }

        @Override
        public String getMethodName() {
            return mMethodName;
        }

        @Override
        public String getTypeTag() {
            // Every request class here returns null for the type tag.
            return null;
        }
    }

    public static class GetEquipmentOrderListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
    }

    public static class GetEquipmentOrderList {
        public static HttpRequestable newInstance(Locale locale, GetEquipmentOrderListArg arg) {
            // Only the shared fields are sent, with no user, status or page.
            return new JsonRequest("GetEIEOrdersList", baseJson(locale, null));
        }
    }

    /**
     * The orders of one status, page by page.
     */
    public static class GetEquipmentOrderMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private String mOrdersStatus;
        private String mEquipmentClassId;
        /**
         * mEquipmentClassId and mUser stay null until their setters run; a null user means the
         * paged request carries no token.
         */
        private UserInterface mUser;

        public GetEquipmentOrderMultiListArg(String ordersStatus) {
            mOrdersStatus = ordersStatus;
        }

        /** The status searched for (the check state's search status). */
        public void setType(String type) {
            mOrdersStatus = type;
        }

        /** The equipment class whose orders are listed; "0" lists all. */
        public void setEquipmentOrderId(String equipmentClassId) {
            mEquipmentClassId = equipmentClassId;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    /**
     * Paged form of the same server method: the JSON is rebuilt from the argument on every
     * getHttpRequestArgs call, so changing the status or class on the argument affects the next
     * page fetched.
     */
    public static class GetMultiEquipmentOrderList extends MutiPageRequester {
        private final GetEquipmentOrderMultiListArg mArg;
        private final Locale mLocale;

        public static MutiPageRequester getInstance(GetEquipmentOrderMultiListArg arg, Locale locale) {
            return new GetMultiEquipmentOrderList(arg, locale);
        }

        private GetMultiEquipmentOrderList(GetEquipmentOrderMultiListArg arg, Locale locale) {
            super(1, "2015-08-01T00:00:00");
            mArg = arg;
            mLocale = locale;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject json = baseJson(mLocale, mArg.mUser);
            json.addProperty("OrdersStatus", mArg.mOrdersStatus);
            json.addProperty("EIEquipmentClassId", mArg.mEquipmentClassId);
            // CurrentServerTime and page come from MutiPageRequester, so they follow its paging
            // state rather than the argument.
            json.addProperty("CurrentServerTime", getStartTag());
            json.addProperty("page", getPage());
            return new RequestArg[]{new RequestArg("JsonData", json.toString())};
        }

        @Override
        public String getMethodName() {
            return "GetEIEOrdersList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class GetEquipmentOrderDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final String mEIEOrdersId;
        private UserInterface mUser;

        public GetEquipmentOrderDetailArg(String EIEOrdersId) {
            mEIEOrdersId = EIEOrdersId;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        @Override
        public String getIdStr() {
            return mEIEOrdersId;
        }
    }

    public static class GetEquipmentOrderDetail {
        public static HttpRequestable newInstance(Locale locale, GetEquipmentOrderDetailArg arg) {
            // If setUser was never called, the detail request carries no token.
            JsonObject json = baseJson(locale, arg.mUser);
            json.addProperty("EIEOrdersId", arg.mEIEOrdersId);
            return new JsonRequest("GetEIEOrdersDetail", json);
        }
    }

    public static class GetEquipmentOrderDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        @Override
        public boolean isLocalAdditionBuzObj() {
            // Both answers are fixed to false for every order detail.
            return false;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            return false;
        }
    }

    /**
     * The order being filled in: the equipment and its classes, and one UploadEquipmentItemBean
     * per equipment item (initOptionData). Local pictures and voices are uploaded first and their
     * server paths handed back in order (setServerImagePathStr, setServerAudioPathStr).
     */
    public static class UploadEquipmentOrderArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        /**
         * getSurplusItemNum subtracts the picture count from this cap, so 2 pictures leave 1; the
         * value is not clamped, so 4 entries would give -1.
         */
        public static final int INT_MAX_ITEM_COUNT = 3;
        private String mEIEEquipmentId;
        private String mProjectEIEquipmentClassId;
        private String mLocationEIEquipmentClassId;
        private String mEIEquipmentClassId;
        /**
         * Starts empty, so getUploadEquipmentItemBean throws IndexOutOfBoundsException until
         * initOptionData has filled it.
         */
        private List<UploadEquipmentItemBean> mUploadEquipmentItemBeans = new ArrayList<>();
        private UserInterface mUser;

        public String getEIEEquipmentId() {
            return mEIEEquipmentId;
        }

        public void setEIEEquipmentId(String EIEEquipmentId) {
            mEIEEquipmentId = EIEEquipmentId;
        }

        public String getProjectEIEquipmentClassId() {
            return mProjectEIEquipmentClassId;
        }

        public void setProjectEIEquipmentClassId(String projectEIEquipmentClassId) {
            mProjectEIEquipmentClassId = projectEIEquipmentClassId;
        }

        public String getLocationEIEquipmentClassId() {
            return mLocationEIEquipmentClassId;
        }

        public void setLocationEIEquipmentClassId(String locationEIEquipmentClassId) {
            mLocationEIEquipmentClassId = locationEIEquipmentClassId;
        }

        public String getEIEquipmentClassId() {
            return mEIEquipmentClassId;
        }

        public void setEIEquipmentClassId(String EIEquipmentClassId) {
            mEIEquipmentClassId = EIEquipmentClassId;
        }

        public UserInterface getUser() {
            return mUser;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        /**
         * One empty answer bean per equipment item, in the list's order.
         */
        public void initOptionData(List<EquipmentItemBean> equipmentItemBeans) {
            // A new list replaces the old one, so calling again drops every answer, picture and
            // voice entered so far; the beans follow the input order.
            mUploadEquipmentItemBeans = new ArrayList<>();
            for (EquipmentItemBean bean : equipmentItemBeans) {
                mUploadEquipmentItemBeans.add(new UploadEquipmentItemBean(bean.getEIEquipmentItemId()));
            }
        }

        /**
         * index is the item's position in the list given to initOptionData.
         */
        public UploadEquipmentItemBean getUploadEquipmentItemBean(int index) {
            return mUploadEquipmentItemBeans.get(index);
        }

        public LongSparseArray<UploadEquipmentItemBean.EIETemplateContentEntityBean>
                getEIETemplateContentEntityBeanLongSparseArray(int index) {
            return getUploadEquipmentItemBean(index).getEIETemplateContentEntityLongSparseArray();
        }

        /**
         * The answer to a property; an empty one when nothing was entered.
         */
        public UploadEquipmentItemBean.EIETemplateContentEntityBean getEIETemplateContentEntityBean(
                int index, long templatePropertyId) {
            // LongSparseArray.get gives null for a missing key; the empty bean made then is not
            // put into the array, so changing it records nothing unless the caller stores it.
            UploadEquipmentItemBean.EIETemplateContentEntityBean bean =
                    getEIETemplateContentEntityBeanLongSparseArray(index).get(templatePropertyId);
            return bean != null ? bean : new UploadEquipmentItemBean.EIETemplateContentEntityBean(templatePropertyId, "");
        }

        public int getItemListCount(int index) {
            // Counts the item's picture entries, which getSurplusItemNum compares with the cap.
            return getUploadEquipmentItemBean(index).getEIEImageEntity().size();
        }

        public int getSurplusItemNum(int index) {
            return INT_MAX_ITEM_COUNT - getItemListCount(index);
        }

        public void refreshMalItem(int position, UploadEquipmentItemBean.EIEImageEntityBean itemBean, int index) {
            // List.set needs an existing position, so this replaces a picture entry and never
            // appends one.
            getUploadEquipmentItemBean(index).getEIEImageEntity().set(position, itemBean);
        }

        /**
         * Pictures are flattened item by item in list order, with null local paths included;
         * setServerImagePathStr depends on this same order.
         */
        public ArrayList<String> getLocalBitmapPathList() {
            ArrayList<String> paths = new ArrayList<>();
            for (UploadEquipmentItemBean item : mUploadEquipmentItemBeans) {
                for (UploadEquipmentItemBean.EIEImageEntityBean image : item.getEIEImageEntity()) {
                    paths.add(image.getLocalImageUrl());
                }
            }
            return paths;
        }

        public void setServerImagePathStr(ArrayList<String> serverPaths) {
            // Walks the pictures in the order getLocalBitmapPathList used. With two pictures on
            // item 0 and one on item 1, serverPaths[0] and [1] go to item 0 and [2] to item 1.
            // serverPaths needs at least one entry per picture, and the pictures must not change
            // in between.
            int i = 0;
            for (UploadEquipmentItemBean item : mUploadEquipmentItemBeans) {
                for (UploadEquipmentItemBean.EIEImageEntityBean image : item.getEIEImageEntity()) {
                    image.setImageUrl(serverPaths.get(i++));
                }
            }
        }

        public ArrayList<String> getLocalAudioPathList() {
            ArrayList<String> paths = new ArrayList<>();
            for (UploadEquipmentItemBean item : mUploadEquipmentItemBeans) {
                // Items without a local voice are skipped both here and in setServerAudioPathStr,
                // which keeps the two lists aligned.
                if (item.getLocalVoicePath() != null) {
                    paths.add(item.getLocalVoicePath());
                }
            }
            return paths;
        }

        public void setServerAudioPathStr(ArrayList<String> serverPaths) {
            // Voices on items 0 and 2 give two local paths; serverPaths[0] then goes to item 0 and
            // serverPaths[1] to item 2.
            int i = 0;
            for (UploadEquipmentItemBean item : mUploadEquipmentItemBeans) {
                if (item.getLocalVoicePath() != null) {
                    item.setVoiceUrl(serverPaths.get(i++));
                }
            }
        }
    }

    public static class UploadEquipmentOrder {
        public static HttpRequestable newAdditionInstance(Locale locale, UploadEquipmentOrderArg arg) {
            JsonObject json = baseJson(locale, arg.mUser);
            json.addProperty("EIEEquipmentId", arg.mEIEEquipmentId);
            json.addProperty("ProjectEIEquipmentClassId", arg.mProjectEIEquipmentClassId);
            json.addProperty("LocationEIEquipmentClassId", arg.mLocationEIEquipmentClassId);
            json.addProperty("EIEquipmentClassId", arg.mEIEquipmentClassId);
            for (UploadEquipmentItemBean item : arg.mUploadEquipmentItemBeans) {
                // The JSON is built here, when the request is made, after each item has run
                // buildEIETemplateContentEntity; entries changed later are not sent.
                item.buildEIETemplateContentEntity();
            }
            // A default Gson turns the bean list into a JSON array under EIEItemList, built from
            // the beans' fields.
            json.add("EIEItemList", new Gson().toJsonTree(arg.mUploadEquipmentItemBeans));
            return new JsonRequest("UploadEIEOrders", json);
        }
    }

    /**
     * Uploads one picture (fileType 1) or voice (fileType 2) of an order.
     */
    public static class UploadMatterImage extends MultiImageInterfaces.UploadImageRequestable {
        private final UserInterface mUser;
        private final Locale mLocale;
        private final int mFileType;

        /**
         * The user and locale are kept and applied only when getHttpRequestArgs runs.
         */
        public UploadMatterImage(UserInterface user, Locale locale, String fileName, byte[] fileBytes, int fileType) {
            super(fileName, fileBytes);
            mUser = user;
            mLocale = locale;
            mFileType = fileType;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject json = baseJson(mLocale, mUser);
            json.addProperty("FileName", getImageFileName());
            json.addProperty("FileType", mFileType);
            // The metadata goes as JsonData and the raw bytes as a second argument, FileData.
            return new RequestArg[]{new RequestArg("JsonData", json.toString()),
                    new RequestArg("FileData", getImageFileBytes())};
        }

        @Override
        public String getMethodName() {
            return "UploadEIEOrdersFile";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class EditEquipmentOrderArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private String mEIEOrdersId;
        private String mOrdersStatus;
        private UserInterface mUser;

        public void setEIEOrdersId(String EIEOrdersId) {
            mEIEOrdersId = EIEOrdersId;
        }

        public String getOrdersStatus() {
            return mOrdersStatus;
        }

        public void setOrdersStatus(String ordersStatus) {
            mOrdersStatus = ordersStatus;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }
    }

    public static class EditEquipmentOrder extends JsonRequest {
        public EditEquipmentOrder(EditEquipmentOrderArg arg) {
            // Unlike the other requests, this one uses the module's language mode at construction
            // as its locale, and the JSON is fixed at that point.
            super("EditEIEOrders", editJson(arg));
        }

        private static JsonObject editJson(EditEquipmentOrderArg arg) {
            JsonObject json = baseJson(EquipmentOrderModule.getInstance().getLanguageMode(), arg.mUser);
            json.addProperty("EIEOrdersId", arg.mEIEOrdersId);
            json.addProperty("OrdersStatus", arg.mOrdersStatus);
            return json;
        }
    }

    public static class DeleteEquipmentOrderArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        private final String mEIEOrdersId;

        public DeleteEquipmentOrderArg(String EIEOrdersId) {
            mEIEOrdersId = EIEOrdersId;
        }
    }

    public static class DeleteEquipmentOrder {
        public static HttpRequestable newInstance(Locale locale, DeleteEquipmentOrderArg arg) {
            // Delete sends no user token or id.
            JsonObject json = baseJson(locale, null);
            json.addProperty("EIEOrdersId", arg.mEIEOrdersId);
            return new JsonRequest("DeleteEIEOrders", json);
        }
    }
}
