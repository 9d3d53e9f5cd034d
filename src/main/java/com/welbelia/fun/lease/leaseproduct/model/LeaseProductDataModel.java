/*
 * Builds the lease product requests on LeaseModule's common fields: a paged list of bookable
 * product classes, and the upload of one booking. Each answer's ResultData is parsed with Gson.
 */
package com.welbelia.fun.lease.leaseproduct.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.lease.LeaseModule;
import com.welbelia.fun.lease.leaseproduct.model.bean.LeaseProductBean;
import com.welbelia.fun.lease.leaseproduct.model.bean.ResultBean;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * The product classes that can be booked, and bookings.
 */
public class LeaseProductDataModel {
    public static Observable<List<LeaseProductBean>> getLeaseProductList(UserInterface user, int page) {
        // Sends no fields beyond the common ones and the page number that requestPage adds.
        return LeaseModule.requestPage("GetLeaseProductList", LeaseModule.newJsonData(user), page,
                new Func1<String, List<LeaseProductBean>>() {
                    @Override
                    public List<LeaseProductBean> call(String s) {
                        return new Gson().fromJson(s, new TypeToken<List<LeaseProductBean>>() {
                        }.getType());
                    }
                });
    }

    public static Observable<ResultBean> uploadLeaseProduct(UserInterface user, LeaseProductServerInterface.UploadLeaseProductArg arg) {
        // Sends the arg as it stands. Nothing here calls checkArgAvaiable, so any completeness
        // check belongs to the caller.
        JsonObject o = LeaseModule.newJsonData(user);
        o.addProperty("ProductClassId", arg.getProductClassId());
        // Every value goes out as a string, and unset ones as empty strings, since the arg keeps
        // them as strings with empty defaults.
        o.addProperty("RentWay", arg.getRentWay());
        o.addProperty("StartTime", arg.getStartTime());
        o.addProperty("EndTime", arg.getEndTime());
        o.addProperty("Num", arg.getNum());
        o.addProperty("UserName", arg.getUserName());
        o.addProperty("TelPhone", arg.getTelPhone());
        o.addProperty("Building", arg.getBuilding());
        o.addProperty("FLOOR", arg.getFLOOR());
        o.addProperty("Unit", arg.getUnit());
        return LeaseModule.request("UploadLeaseProduct", o, new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String s) {
                // The answer's ResultData is parsed into ResultBean. A null parse fails
                // LeaseModule's not-null check.
                return new Gson().fromJson(s, ResultBean.class);
            }
        });
    }
}
