/*
 * Holds follow-up appointment state in static fields that the whole process shares, and builds the
 * server Observables that fill those fields. Each request is wrapped in a ModelSource with Gson
 * parsing and the common error-code pre-handler. Each doOnNext writes the result into sCache, so
 * the cache changes only when a subscriber receives an item. The date list must be loaded before
 * slots can be read by position. A successful booking chains into the record fetch, which leaves
 * the booked record in sCache.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.FuaModule;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaDate;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaOwnerInfoCacheBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaRecord;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaSlotBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.VaServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean.VaResultType;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The follow-up appointment data: the defect being booked, the chosen slot, the booked record and the owner's contact
 * details typed by each user; the slots come from the same server calls as the visit
 * appointments.
 */
public class FoaDataManager {
    /**
     * Not final, because destroyAllCache swaps in a new instance. Code must read sCache each time;
     * a reference kept from before a reset points at the old data.
     */
    public static FoaCache sCache = new FoaCache();
    /**
     * Owner details keyed by user id. The map lasts for the whole process and destroyAllCache does
     * not clear it, so what one user typed survives a cache reset.
     */
    private static final HashMap<String, FoaOwnerInfoCacheBean> sOwnerInfoCache = new HashMap<>();

    public static void destroyAllCache() {
        sCache = new FoaCache();
    }

    public static class FoaCache {
        /**
         * Starts empty, so lookups by position return null before the first load. Each date-list
         * fetch replaces the whole list rather than merging into it.
         */
        private List<FoaDate> mFoaDateList = new ArrayList<>();
        /**
         * Slot lists keyed by MalfunctionHSDateId. A new fetch for the same date overwrites its
         * entry, and only a cache reset removes entries.
         */
        private final HashMap<String, ArrayList<FoaSlotBean>> mSlotMap = new HashMap<>();
        private FoaDate mSelectedFoaDate;
        private FoaSlotBean mSelectedFoaSlotBean;
        private FoaRecord mHandoverHouseRecord;
        private DefectBean mDefect;

        public List<FoaDate> getFoaDateList() {
            return mFoaDateList;
        }

        /**
         * An out-of-range position gives null instead of throwing. For example, with three dates,
         * positions 0 to 2 return a date, and -1 or 3 return null.
         */
        public FoaDate getFoaDate8Position(int position) {
            return position >= 0 && position < mFoaDateList.size() ? mFoaDateList.get(position) : null;
        }

        /**
         * Never returns null. An unknown position, or a date whose slots have not been fetched
         * yet, gives a new empty list. When slots are cached, the cached list itself is returned,
         * so a caller's changes to it change the cache.
         */
        public ArrayList<FoaSlotBean> getFoaSlotList8SelectedDatePosition(int position) {
            FoaDate date = getFoaDate8Position(position);
            ArrayList<FoaSlotBean> slots = date == null ? null : mSlotMap.get(date.getMalfunctionHSDateId());
            return slots == null ? new ArrayList<FoaSlotBean>() : slots;
        }

        public void setSelectedFoaDateAndSlot(FoaDate foaDate, FoaSlotBean foaSlotBean) {
            mSelectedFoaDate = foaDate;
            mSelectedFoaSlotBean = foaSlotBean;
        }

        public FoaDate getFoaDate() {
            return mSelectedFoaDate;
        }

        public FoaSlotBean getSelectedFoaSlotBean() {
            return mSelectedFoaSlotBean;
        }

        /**
         * Changes only the slot; the date set by setSelectedFoaDateAndSlot stays as it was.
         */
        public void setSelectedFoaSlotBean(FoaSlotBean slotBean) {
            mSelectedFoaSlotBean = slotBean;
        }

        public FoaRecord getHandoverHouseRecord() {
            return mHandoverHouseRecord;
        }

        public void setHandoverHouseRecord(FoaRecord record) {
            mHandoverHouseRecord = record;
        }

        public DefectBean getDefect() {
            return mDefect;
        }

        public void setDefect(DefectBean defect) {
            mDefect = defect;
        }
    }

    /**
     * Fetches the bookable dates using the user's token and id. Each emission replaces sCache's
     * date list, and with it what each position means for getFoaSlotList8SelectedDatePosition.
     */
    public static Observable<ArrayList<FoaDate>> getHandoverHouseDateListObservable(UserInterface user) {
        return new ModelSource<ArrayList<FoaDate>, VaServerInterface.GetMalfunctionHSDateList>(FuaModule.getInstance().getContext(),
                FuaModule.getInstance().getServerOption(), VaServerInterface.GetMalfunctionHSDateList.getInstance(
                new VaServerInterface.GetHandoverHouseDateListArg(user.getUserToken(), user.getUserId())),
                new Func1<String, ArrayList<FoaDate>>() {
                    @Override
                    public ArrayList<FoaDate> call(String s) {
                        // The anonymous TypeToken subclass keeps the full generic type, which
                        // erasure would remove, so Gson builds FoaDate elements.
                        return new Gson().fromJson(s, new TypeToken<ArrayList<FoaDate>>() {
                        }.getType());
                    }
                }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setMode(2).Observable().doOnNext(new Action1<ArrayList<FoaDate>>() {
                    @Override
                    public void call(ArrayList<FoaDate> dates) {
                        sCache.mFoaDateList = dates;
                    }
                });
    }

    /**
     * Sends the date's BookDate but caches the result under its MalfunctionHSDateId, which is the
     * key that getFoaSlotList8SelectedDatePosition looks up.
     */
    public static Observable<List<FoaSlotBean>> GetHandoverHouseList(UserInterface user, final FoaDate foaDate) {
        return new ModelSource<List<FoaSlotBean>, VaServerInterface.GetMalfunctionHSList>(FuaModule.getInstance().getContext(),
                FuaModule.getInstance().getServerOption(),
                VaServerInterface.GetMalfunctionHSList.getInstance(new VaServerInterface.GetHandoverHouseListArg(
                        user.getUserToken(), user.getUserId(), foaDate.getBookDate())),
                new Func1<String, List<FoaSlotBean>>() {
                    @Override
                    public List<FoaSlotBean> call(String s) {
                        return new Gson().fromJson(s, new TypeToken<List<FoaSlotBean>>() {
                        }.getType());
                    }
                }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setIsDataValidFun(new Func1<List<FoaSlotBean>, Boolean>() {
                    @Override
                    public Boolean call(List<FoaSlotBean> slots) {
                        // A null or empty slot list counts as invalid data for ModelSource.
                        return slots != null && !slots.isEmpty();
                    }
                }).setMode(2).Observable().doOnNext(new Action1<List<FoaSlotBean>>() {
                    @Override
                    public void call(List<FoaSlotBean> slots) {
                        // Copied because the map holds ArrayList while the parsed result is typed
                        // as List.
                        sCache.mSlotMap.put(foaDate.getMalfunctionHSDateId(), new ArrayList<>(slots));
                    }
                });
    }

    /**
     * Books the slot (SubmitMalfunctionHS) and reads the booked record back into sCache.
     */
    public static Observable<FoaRecord> bookObservable(VaServerInterface.BookHandoverHouseArg arg, final UserInterface user) {
        // The SubmitMalfunctionHS reply is parsed as a VaResultType. The chain goes on to read the
        // record only when its ResultType is 1.
        return source(VaServerInterface.SubmitMalfunctionHS.getInstance(arg), VaResultType.class)
                .flatMap(new Func1<VaResultType, Observable<FoaRecord>>() {
                    @Override
                    public Observable<FoaRecord> call(VaResultType result) {
                        if (result.getResultType() != 1) {
                            // Any other ResultType fails the chain with that number as the
                            // exception message; for example, 2 becomes "2".
                            // FoaCommitOwnerInformationPresenter compares this message when it
                            // chooses its error text.
                            return Observable.error(new IllegalStateException(String.valueOf(result.getResultType())));
                        }
                        // After a successful booking, the ResultMessage serves as the id of the
                        // record to read back.
                        return getRecordObservable(user, result.getResultMessage());
                    }
                });
    }

    /**
     * Reads a booked record by id and stores it as sCache's record. FoaEvaluationPresenter reads
     * that record when it attaches.
     */
    public static Observable<FoaRecord> getRecordObservable(UserInterface user, String recordId) {
        return source(VaServerInterface.GetHandoverHouseBookedDetails.getInstance(new VaServerInterface.GetHandoverHouseBookedDetailsArg(
                user.getUserId(), user.getUserToken(), recordId)), FoaRecord.class).doOnNext(new Action1<FoaRecord>() {
            @Override
            public void call(FoaRecord record) {
                sCache.mHandoverHouseRecord = record;
            }
        });
    }

    /**
     * Returns the raw cancel result and leaves sCache untouched, so any cached record stays.
     */
    public static Observable<VaResultType> cancelObservable(String userToken, String userId, String recordId) {
        return source(VaServerInterface.CancelMalfunctionHSRecord.getInstance(
                new VaServerInterface.CancelBookHandoverHouseArg(userToken, userId, recordId)), VaResultType.class);
    }

    /**
     * Shared builder for replies that are not generic. The Class token tells Gson what to build,
     * and each request gets the same pre-handler and mode as the list fetches.
     */
    private static <T, R extends HttpRequestable> Observable<T> source(R request, final Class<T> type) {
        return new ModelSource<T, R>(FuaModule.getInstance().getContext(), FuaModule.getInstance().getServerOption(), request,
                new Func1<String, T>() {
                    @Override
                    public T call(String s) {
                        return new Gson().fromJson(s, type);
                    }
                }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setMode(2).Observable();
    }

    /**
     * When there is no entry, returns a new empty bean without storing it; nothing is kept until
     * saveFoaOwnerInfoCache is called.
     */
    public static FoaOwnerInfoCacheBean getFoaOwnerInfoCache(UserInterface user) {
        FoaOwnerInfoCacheBean bean = sOwnerInfoCache.get(user.getUserId());
        return bean == null ? new FoaOwnerInfoCacheBean() : bean;
    }

    public static void saveFoaOwnerInfoCache(FoaOwnerInfoCacheBean bean, UserInterface user) {
        sOwnerInfoCache.put(user.getUserId(), bean);
    }
}
