/*
 * Keeps the handover appointment state in two static stores and builds the server calls. sCache
 * holds the selected slot, the book info, a dialog flag and a record id for the current flow, and
 * destroyAllCache replaces it as a whole. The owner info map keeps each user's last extras by user
 * id and is not cleared there. The three request methods share one pattern: a ModelSource over a
 * VaServerInterface request, with the shared error code pre-handler, mode 2 and a Gson parse of
 * the response string.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.VaServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.HoaModule;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HandoverAppointmentBookInfo;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HandoverAppointmentRecord;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HandoverAppointmentResultType;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaOwnerInfoCacheBean;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaSlotBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * The handover appointment data: the chosen slot, the booking just made and the extras each
 * user chose last, and the booking call.
 */
public class HoaDataManager {
    /**
     * This field is public and destroyAllCache reassigns it, so read it through
     * HoaDataManager.sCache each time. A reference kept from before the reset still shows the old
     * values.
     */
    public static HoaCache sCache = new HoaCache();
    /**
     * Keyed by user id, so each user gets only their own extras. The map is static, so it lives
     * for the whole process, and destroyAllCache leaves it as is.
     */
    private static final HashMap<String, HoaOwnerInfoCacheBean> sOwnerInfoCache = new HashMap<>();

    public static void destroyAllCache() {
        sCache = new HoaCache();
    }

    /**
     * A plain holder with getters and setters only. Nothing in it is checked, so a null slot or
     * book info is stored as given.
     */
    public static class HoaCache {
        private HoaSlotBean mSelectedHoaSlotBean;
        private HandoverAppointmentBookInfo mHandoverAppointmentBookInfo;
        private boolean mIfShowDialogInRecordStatePage;
        private String mHandoverHouseRecordId;

        public String getHandoverHouseRecordId() {
            return mHandoverHouseRecordId;
        }

        public void setHandoverHouseRecordId(String recordId) {
            mHandoverHouseRecordId = recordId;
        }

        public HoaSlotBean getSelectedHoaSlotBean() {
            return mSelectedHoaSlotBean;
        }

        public void setSelectedHoaSlotBean(HoaSlotBean slotBean) {
            mSelectedHoaSlotBean = slotBean;
        }

        public HandoverAppointmentBookInfo getHandoverAppointmentBookInfo() {
            return mHandoverAppointmentBookInfo;
        }

        public void setHandoverAppointmentBookInfo(HandoverAppointmentBookInfo bookInfo) {
            mHandoverAppointmentBookInfo = bookInfo;
        }

        public boolean isIfShowDialogInRecordStatePage() {
            return mIfShowDialogInRecordStatePage;
        }

        public void setIfShowDialogInRecordStatePage(boolean show) {
            mIfShowDialogInRecordStatePage = show;
        }
    }

    /**
     * With nothing saved, a new empty bean is returned but not stored: edits to it are kept only
     * after saveHoaOwnerInfoCache is called with it.
     */
    public static HoaOwnerInfoCacheBean getHoaOwnerInfoCache(UserInterface user) {
        HoaOwnerInfoCacheBean bean = sOwnerInfoCache.get(user.getUserId());
        return bean == null ? new HoaOwnerInfoCacheBean() : bean;
    }

    public static void saveHoaOwnerInfoCache(HoaOwnerInfoCacheBean bean, UserInterface user) {
        // A second save for the same user id replaces the first bean.
        sOwnerInfoCache.put(user.getUserId(), bean);
    }

    /**
     * Books the slot for the user's unit (SubmitMalfunctionHS with the slot's day). The shuttle,
     * parking and glasses choices stay in the user's extras.
     */
    public static Observable<HandoverAppointmentResultType> BookHandoverHouse(UserInterface user, HoaSlotBean slot,
                                                                               String address, String shuttleBusArriveTime,
                                                                               String carParkingSpaceInfoIdList, String freeParkCarNo,
                                                                               int removalOfGlassesWay, int handoverFeederVehicleId) {
        // The request argument is filled with the user's id and token and the slot's date id, so
        // neither user nor slot may be null.
        VaServerInterface.BookHandoverHouseArg arg = new VaServerInterface.BookHandoverHouseArg();
        arg.setUserId(user.getUserId());
        arg.setUserToken(user.getUserToken());
        arg.setMalfunctionHSDateId(slot.getMalfunctionHSDateId());
        return new ModelSource<HandoverAppointmentResultType, VaServerInterface.SubmitMalfunctionHS>(
                HoaModule.getInstance().getContext(), HoaModule.getInstance().getServerOption(),
                VaServerInterface.SubmitMalfunctionHS.getInstance(arg), new Func1<String, HandoverAppointmentResultType>() {
            @Override
            public HandoverAppointmentResultType call(String s) {
                // The response string is parsed straight into the result type, with a new Gson
                // made for each parse.
                return new Gson().fromJson(s, HandoverAppointmentResultType.class);
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setMode(2).Observable();
    }

    /** The first page of the appointments in a status (HandoverAppointmentRecord.BOOK_STATUS_*). */
    public static Observable<List<HandoverAppointmentRecord>> getBookedRecordList(UserInterface user, int status) {
        // The status goes to the server together with search type SEARCH_TYPE_0_ALL.
        return recordList(VaServerInterface.GetHandoverHouseBookedList.getInstance(new VaServerInterface.GetHandoverHouseBookedListArg(
                user.getUserId(), user.getUserToken(), status, VaServerInterface.GetHandoverHouseBookedListArg.SEARCH_TYPE_0_ALL)));
    }

    /** The appointments of the days from startTime to endTime (yyyy-MM-dd). */
    public static Observable<List<HandoverAppointmentRecord>> getBookedReport(UserInterface user, String startTime, String endTime) {
        return recordList(VaServerInterface.GetHandoverHouseBookedReport.getInstance(
                new VaServerInterface.GetHandoverHouseBookedReportArg(user.getUserId(), user.getUserToken(), startTime, endTime)));
    }

    /**
     * Shared by the list and the report calls: any HttpRequestable request whose response is a
     * JSON array of records goes through the same source setup.
     */
    private static <R extends HttpRequestable> Observable<List<HandoverAppointmentRecord>> recordList(R request) {
        return new ModelSource<List<HandoverAppointmentRecord>, R>(HoaModule.getInstance().getContext(),
                HoaModule.getInstance().getServerOption(), request, new Func1<String, List<HandoverAppointmentRecord>>() {
            @Override
            public List<HandoverAppointmentRecord> call(String s) {
                // The anonymous TypeToken subclass keeps the element type at run time. With a
                // plain List class, Gson would fill the list with maps instead of
                // HandoverAppointmentRecord objects.
                return new Gson().fromJson(s, new TypeToken<ArrayList<HandoverAppointmentRecord>>() {
                }.getType());
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setMode(2).Observable();
    }
}
