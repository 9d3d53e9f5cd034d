/*
 * Static model for visit appointments: each call builds a ModelSource through source, which sends
 * one request with VaModule's context and server option and parses the reply with Gson, and hands
 * back its Observable. Several of these observables also write what they emit into the shared
 * sCache, so the cache only fills once a caller subscribes and a value arrives. Selection state
 * and the defect are set by callers, not by any request here.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.VaModule;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean.OtherInfoBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean.VaDate;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean.VaRecord;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean.VaRecordSettingBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean.VaResultType;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean.VaSlotBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.bean.VaTips;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The visit appointment data: the booking days and their slots, the defect being booked, the chosen
 * slot and the booked record, kept in sCache, and the server calls that fill them.
 */
public class VaDataManager {
    /**
     * Public and non-final, so any caller may read or replace it; the callbacks below write into
     * whatever instance sCache holds when their value arrives.
     */
    public static VaCache sCache = new VaCache();

    /**
     * Replaces the cache instead of clearing it, so code still holding the old VaCache or one of
     * its lists keeps the old data while later writes go to the new instance.
     */
    public static void destroyAllCache() {
        sCache = new VaCache();
    }

    public static class VaCache {
        /**
         * Not final because getHandoverHouseDateListObservable swaps in each emitted list;
         * getVaDateList returns this live list, not a copy.
         */
        private ArrayList<VaDate> mVaDateList = new ArrayList<>();
        /**
         * Slot lists keyed by a date's MalfunctionHSDateId; fetching the same date again
         * overwrites its entry.
         */
        private final HashMap<String, ArrayList<VaSlotBean>> mSlotMap = new HashMap<>();
        private VaDate mSelectedVaDate;
        private VaSlotBean mSelectedVaSlotBean;
        /**
         * Set both by setHandoverHouseRecord and by getHandoverHouseRecordObservable; whichever
         * runs last wins.
         */
        private VaRecord mHandoverHouseRecord;
        private DefectBean mDefect;
        /**
         * Final, so the object stays the same across scoring calls and only its flag changes; a
         * new one comes only with a new VaCache.
         */
        private final DateVaResult mDateVaResult = new DateVaResult();

        public ArrayList<VaDate> getVaDateList() {
            return mVaDateList;
        }

        /**
         * Returns null rather than throwing when position is outside 0..size-1; with three dates,
         * position 3 or -1 gives null.
         */
        public VaDate getVaDate8Position(int position) {
            return position >= 0 && position < mVaDateList.size() ? mVaDateList.get(position) : null;
        }

        /**
         * Never returns null: an out-of-range position or a date whose slots were never fetched
         * yields a new empty list that is not stored. With dates [A, B] and slots fetched only for
         * A, position 0 gives A's cached list itself and position 1 an empty one.
         */
        public ArrayList<VaSlotBean> getVaSlotList8SelectedDatePosition(int position) {
            VaDate date = getVaDate8Position(position);
            ArrayList<VaSlotBean> slots = date == null ? null : mSlotMap.get(date.getMalfunctionHSDateId());
            return slots == null ? new ArrayList<VaSlotBean>() : slots;
        }

        /**
         * Sets date and slot in one call so the two are replaced together; passing nulls clears
         * the selection.
         */
        public void setSelectedVaDateAndSlot(VaDate vaDate, VaSlotBean vaSlotBean) {
            mSelectedVaDate = vaDate;
            mSelectedVaSlotBean = vaSlotBean;
        }

        public VaDate getVaDate() {
            return mSelectedVaDate;
        }

        public VaSlotBean getSelectedVaSlotBean() {
            return mSelectedVaSlotBean;
        }

        public VaRecord getHandoverHouseRecord() {
            return mHandoverHouseRecord;
        }

        public void setHandoverHouseRecord(VaRecord record) {
            mHandoverHouseRecord = record;
        }

        public DefectBean getDefect() {
            return mDefect;
        }

        public void setDefect(DefectBean defect) {
            mDefect = defect;
        }

        public DateVaResult getDateVaResult() {
            return mDateVaResult;
        }
    }

    /**
     * Whether the booked appointment has been evaluated.
     */
    public static class DateVaResult {
        /**
         * Starts false; ScoreandoverHouse sets it to true on result type 1 and nothing in this
         * class sets it back.
         */
        private boolean mBooked;

        public boolean isBooked() {
            return mBooked;
        }

        public void setBooked(boolean booked) {
            mBooked = booked;
        }
    }

    /**
     * Shared ModelSource setup used by every request here: Gson parses the reply into type,
     * ServerResultErrorCodePreHandler gets the error codes first, and a data validity function is
     * set. T is inferred from the caller's declaration, not from type, so the two must agree or
     * the unchecked result fails with ClassCastException where it is used.
     */
    private static <T, R extends HttpRequestable> ModelSource<T, R> source(R request, final Type type) {
        ModelSource<T, R> source = new ModelSource<>(VaModule.getInstance().getContext(), VaModule.getInstance().getServerOption(),
                request, new Func1<String, T>() {
            @Override
            public T call(String s) {
                return new Gson().fromJson(s, type);
            }
        });
        source.setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setIsDataValidFun(new Func1<T, Boolean>() {
                    @Override
                    public Boolean call(T t) {
                        // Null, or any List that is empty, counts as not valid: an empty date list
                        // gives false, a list of one date gives true; results that are not lists
                        // are only checked for null.
                        return t != null && !(t instanceof List && ((List) t).isEmpty());
                    }
                }).setMode(2);
        return source;
    }

    /**
     * Requests the bookable dates with the user's token and id; each emitted list replaces
     * sCache's date list, which the position getters then index.
     */
    public static Observable<ArrayList<VaDate>> getHandoverHouseDateListObservable(UserInterface user) {
        ModelSource<ArrayList<VaDate>, VaServerInterface.GetMalfunctionHSDateList> source = source(
                VaServerInterface.GetMalfunctionHSDateList.getInstance(
                        new VaServerInterface.GetHandoverHouseDateListArg(user.getUserToken(), user.getUserId())),
                new TypeToken<ArrayList<VaDate>>() {
                }.getType());
        return source.Observable().doOnNext(new Action1<ArrayList<VaDate>>() {
            @Override
            public void call(ArrayList<VaDate> vaDates) {
                sCache.mVaDateList = vaDates;
            }
        });
    }

    /**
     * Only delegates, so both names give the same observable and the same caching.
     */
    public static Observable<ArrayList<VaDate>> GetHandoverHouseDateList(UserInterface user) {
        return getHandoverHouseDateListObservable(user);
    }

    /**
     * Requests the slots of one day by its BookDate; user and vaDate must be non-null since both
     * are read while building the request.
     */
    public static Observable<List<VaSlotBean>> GetHandoverHouseList(UserInterface user, final VaDate vaDate) {
        ModelSource<ArrayList<VaSlotBean>, VaServerInterface.GetMalfunctionHSList> source = source(
                VaServerInterface.GetMalfunctionHSList.getInstance(
                        new VaServerInterface.GetHandoverHouseListArg(user.getUserToken(), user.getUserId(), vaDate.getBookDate())),
                new TypeToken<ArrayList<VaSlotBean>>() {
                }.getType());
        return source.Observable().map(new Func1<ArrayList<VaSlotBean>, List<VaSlotBean>>() {
            @Override
            public List<VaSlotBean> call(ArrayList<VaSlotBean> slots) {
                // Cached inside map, so it happens once per emitted value and only after a caller
                // subscribes; the list passes on unchanged.
                sCache.mSlotMap.put(vaDate.getMalfunctionHSDateId(), slots);
                return slots;
            }
        });
    }

    /**
     * Sends a score with its details for a record, along with the module's language id; the result
     * passes through unchanged after the side effect below.
     */
    public static Observable<VaResultType> ScoreandoverHouse(UserInterface user, int score, String scoreDetails, String recordId) {
        ModelSource<VaResultType, VaServerInterface.ScoreandoverHouse> source = source(
                new VaServerInterface.ScoreandoverHouse(user.getUserId(), recordId, score, scoreDetails, user.getUserToken(),
                        VaModule.getInstance().getLanguageId()), VaResultType.class);
        return source.Observable().doOnNext(new Action1<VaResultType>() {
            @Override
            public void call(VaResultType vaResultType) {
                // Only result type 1 touches the flag; any other value leaves it as it was.
                if (vaResultType.getResultType() == 1) {
                    sCache.mDateVaResult.setBooked(true);
                }
            }
        });
    }

    /**
     * Books the slot and reads the booked record back into sCache.
     */
    public static Observable<VaRecord> bookHandoverHouseObservable(final VaServerInterface.BookHandoverHouseArg arg, final UserInterface user) {
        ModelSource<VaResultType, VaServerInterface.SubmitMalfunctionHS> source = source(
                VaServerInterface.SubmitMalfunctionHS.getInstance(arg), VaResultType.class);
        // Two requests in sequence: the record fetch is built only after the submit answers,
        // inside flatMap.
        return source.Observable().flatMap(new Func1<VaResultType, Observable<VaRecord>>() {
            @Override
            public Observable<VaRecord> call(VaResultType result) {
                if (result.getResultType() != 1) {
                    // A result type other than 1 ends the chain with an IllegalStateException
                    // whose message is that type as text, e.g. 0 becomes "0", and no record is
                    // fetched.
                    return Observable.error(new IllegalStateException(String.valueOf(result.getResultType())));
                }
                // The ResultMessage of a successful submit is taken as the record id, so the
                // fetched record also lands in sCache.
                return getHandoverHouseRecordObservable(user, result.getResultMessage());
            }
        });
    }

    public static Observable<VaRecord> getHandoverHouseRecordObservable(UserInterface user, String recordId) {
        ModelSource<VaRecord, VaServerInterface.GetHandoverHouseBookedDetails> source = source(
                VaServerInterface.GetHandoverHouseBookedDetails.getInstance(new VaServerInterface.GetHandoverHouseBookedDetailsArg(
                        user.getUserId(), user.getUserToken(), recordId)), VaRecord.class);
        // Each emitted record replaces sCache's handover record.
        return source.Observable().doOnNext(new Action1<VaRecord>() {
            @Override
            public void call(VaRecord record) {
                sCache.mHandoverHouseRecord = record;
            }
        });
    }

    /**
     * Takes token, user id and record id as strings and leaves sCache alone, so a cached handover
     * record stays until replaced.
     */
    public static Observable<VaResultType> cancelHandoverHouseObservable(String userToken, String userId, String recordId) {
        ModelSource<VaResultType, VaServerInterface.CancelMalfunctionHSRecord> source = source(
                VaServerInterface.CancelMalfunctionHSRecord.getInstance(
                        new VaServerInterface.CancelBookHandoverHouseArg(userToken, userId, recordId)), VaResultType.class);
        return source.Observable();
    }

    public static Observable<VaRecordSettingBean> getHandoverHouseSettingObservable(VaServerInterface.GetMalfunctionHSSettingArg arg) {
        ModelSource<VaRecordSettingBean, VaServerInterface.GetMalfunctionHSSetting> source = source(
                VaServerInterface.GetMalfunctionHSSetting.getInstance(arg), VaRecordSettingBean.class);
        // Settings are returned as fetched and not cached.
        return source.Observable();
    }

    public static <T extends VaTips> Observable<T> getHandoverHouseTipsObservable(UserInterface user, int type, Class<T> tipsClass) {
        // The reply is parsed straight into tipsClass, so the emitted object is of the caller's
        // VaTips subtype for the given type code.
        ModelSource<T, VaServerInterface.GetHandoverHouseTips> source = source(
                new VaServerInterface.GetHandoverHouseTips(user.getUserId(), type, user.getUserToken(),
                        VaModule.getInstance().getLanguageId()), tipsClass);
        return source.Observable();
    }

    public static Observable<OtherInfoBean> getOtherInfoObservable(VaServerInterface.GetOtherInfoArg arg) {
        ModelSource<OtherInfoBean, VaServerInterface.GetOtherInfo> source = source(
                VaServerInterface.GetOtherInfo.getInstance(arg), OtherInfoBean.class);
        return source.Observable();
    }
}
