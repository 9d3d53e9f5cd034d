package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.FuaModule;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaDate;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaOwnerInfoCacheBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaRecord;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaSlotBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.visitAppointment.model.VaServerInterface;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * The follow-up appointment data: the chosen slot, the booked record and the owner's contact
 * details typed by each user; the slots come from the same server calls as the visit
 * appointments.
 */
public class FoaDataManager {
    public static FoaCache sCache = new FoaCache();
    private static final HashMap<String, FoaOwnerInfoCacheBean> sOwnerInfoCache = new HashMap<>();

    public static void destroyAllCache() {
        sCache = new FoaCache();
    }

    public static class FoaCache {
        private FoaSlotBean mSelectedFoaSlotBean;
        private FoaRecord mHandoverHouseRecord;

        public FoaSlotBean getSelectedFoaSlotBean() {
            return mSelectedFoaSlotBean;
        }

        public void setSelectedFoaSlotBean(FoaSlotBean slotBean) {
            mSelectedFoaSlotBean = slotBean;
        }

        public FoaRecord getHandoverHouseRecord() {
            return mHandoverHouseRecord;
        }

        public void setHandoverHouseRecord(FoaRecord record) {
            mHandoverHouseRecord = record;
        }
    }

    public static Observable<List<FoaSlotBean>> GetHandoverHouseList(UserInterface user, FoaDate foaDate) {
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
                        return slots != null && !slots.isEmpty();
                    }
                }).setMode(2).Observable();
    }

    public static FoaOwnerInfoCacheBean getFoaOwnerInfoCache(UserInterface user) {
        FoaOwnerInfoCacheBean bean = sOwnerInfoCache.get(user.getUserId());
        return bean == null ? new FoaOwnerInfoCacheBean() : bean;
    }

    public static void saveFoaOwnerInfoCache(FoaOwnerInfoCacheBean bean, UserInterface user) {
        sOwnerInfoCache.put(user.getUserId(), bean);
    }
}
