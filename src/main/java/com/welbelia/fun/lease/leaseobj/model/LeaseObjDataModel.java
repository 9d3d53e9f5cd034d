/*
 * Builds the two lendable-product requests on LeaseModule's common fields and parses their
 * ResultData with Gson.
 */
package com.welbelia.fun.lease.leaseobj.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.lease.LeaseModule;
import com.welbelia.fun.lease.leaseobj.model.bean.LeaseObjBean;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * The lendable products (single items) on the server.
 */
public class LeaseObjDataModel {
    public static Observable<LeaseObjBean> getLeaseObjDetail(UserInterface user, String productId) {
        JsonObject o = LeaseModule.newJsonData(user);
        o.addProperty("ProductId", productId);
        return LeaseModule.request("GetLeaseObjDetails", o, new Func1<String, LeaseObjBean>() {
            @Override
            public LeaseObjBean call(String s) {
                return new Gson().fromJson(s, LeaseObjBean.class);
            }
        });
    }

    /**
     * Page numbers start at 1. requestPage writes the page into o, so o belongs to this one call.
     */
    public static Observable<List<LeaseObjBean>> getLeaseObjList(UserInterface user, String productClassId, int page) {
        JsonObject o = LeaseModule.newJsonData(user);
        o.addProperty("ProductClassId", productClassId);
        return LeaseModule.requestPage("GetLeaseObjList", o, page, new Func1<String, List<LeaseObjBean>>() {
            @Override
            public List<LeaseObjBean> call(String s) {
                // TypeToken keeps the List element type that erasure would lose, so Gson builds
                // LeaseObjBean items rather than maps.
                return new Gson().fromJson(s, new TypeToken<List<LeaseObjBean>>() {
                }.getType());
            }
        });
    }
}
