/*
 * Serves the user's activity orders from the news and activity server. The paged list goes through
 * NaPageDataModel with one cache object, and the detail is a single request parsed into
 * NaActivityOrderDetailBean.
 */
package com.welbelia.fun.equipmentcheck.news_activity.model;

import com.welbelia.fun.equipmentcheck.news_activity.model.bean.NaActivityOrderDetailBean;
import com.welbelia.fun.equipmentcheck.news_activity.model.bean.NaActivityOrderListBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * The user's activity orders: the paged list (kept until destroyBuzObjMultiCache) and an order's
 * detail.
 */
public class NaActivityOrderDataModel extends NaPageDataModel<NaActivityOrderListBean, NaServerInterface.GetActiveOrdersListArg> {

    public static class SampleMultiPageBuzObjCache extends PageCache<NaActivityOrderListBean, NaServerInterface.GetActiveOrdersListArg> {
        SampleMultiPageBuzObjCache() {
            // Each page request names the server method GetActiveOrdersList.
            super("GetActiveOrdersList");
        }
    }

    private SampleMultiPageBuzObjCache mSampleMultiPageCache = new SampleMultiPageBuzObjCache();

    public SampleMultiPageBuzObjCache getSampleMultiPageCache() {
        return mSampleMultiPageCache;
    }

    public void destroyBuzObjMultiCache() {
        // Replacing the cache drops every loaded page, so the next list load starts again from the
        // first page; any caller still holding the old cache from getSampleMultiPageCache keeps
        // the old pages.
        mSampleMultiPageCache = new SampleMultiPageBuzObjCache();
    }

    @Override
    protected PageCache<NaActivityOrderListBean, NaServerInterface.GetActiveOrdersListArg> getPageCache() {
        return mSampleMultiPageCache;
    }

    @Override
    protected List<NaActivityOrderListBean> parseBuzObjListFromResult(String result) {
        // Each page's text is parsed by Gson as a list of NaActivityOrderListBean.
        return new Gson().fromJson(result, new TypeToken<ArrayList<NaActivityOrderListBean>>() {
        }.getType());
    }

    public Observable<NaActivityOrderDetailBean> getOrderDetailObservable(String userToken, int clientType, int languageType, String ordersId) {
        // The base JSON gets no extra argument here; OrdersId is the only field added to it.
        JsonObject json = NaServerInterface.baseJson(userToken, clientType, languageType, null);
        json.addProperty("OrdersId", ordersId);
        return requestObservable(NaServerInterface.request("GetActiveOrderDetail", json), NaActivityOrderDetailBean.class);
    }
}
