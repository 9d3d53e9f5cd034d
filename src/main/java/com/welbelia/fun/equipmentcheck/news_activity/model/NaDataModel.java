/*
 * Serves news from the news and activity server. The paged notice list goes through
 * NaPageDataModel with one cache object that destroyBuzObjMultiCache replaces. A notice's detail
 * and the list of promotion posters are single requests, each parsed into its bean type by
 * requestObservable.
 */
package com.welbelia.fun.equipmentcheck.news_activity.model;

import com.welbelia.fun.equipmentcheck.news_activity.model.bean.NaBannerListBean;
import com.welbelia.fun.equipmentcheck.news_activity.model.bean.NaDetailBean;
import com.welbelia.fun.equipmentcheck.news_activity.model.bean.NaListBean;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * The news: the paged list (kept until destroyBuzObjMultiCache), a news item's detail and the
 * promotion posters.
 */
public class NaDataModel extends NaPageDataModel<NaListBean, NaServerInterface.NoticeListArg> {

    public static class NaNewsDataCache extends PageCache<NaListBean, NaServerInterface.NoticeListArg> {
        NaNewsDataCache() {
            // Each page request names the server method GetNoticeList.
            super("GetNoticeList");
        }
    }

    private NaNewsDataCache mRcMultiPageCache = new NaNewsDataCache();

    public NaNewsDataCache getRcMultiPageCache() {
        return mRcMultiPageCache;
    }

    public void destroyBuzObjMultiCache() {
        // A fresh cache drops every loaded page, so the next list load starts from the first page.
        mRcMultiPageCache = new NaNewsDataCache();
    }

    @Override
    protected PageCache<NaListBean, NaServerInterface.NoticeListArg> getPageCache() {
        return mRcMultiPageCache;
    }

    @Override
    protected List<NaListBean> parseBuzObjListFromResult(String result) {
        // Each page's text is parsed by Gson as a list of NaListBean.
        return new Gson().fromJson(result, new TypeToken<ArrayList<NaListBean>>() {
        }.getType());
    }

    public Observable<NaDetailBean> getNaDetailObservable(String userToken, long noticeId, int languageType) {
        // The client type is fixed at 2, while the language is the one the caller passes.
        JsonObject json = NaServerInterface.baseJson(userToken, 2, languageType, null);
        // The notice id is the only field added to the base JSON.
        json.addProperty("NoticeId", noticeId);
        return requestObservable(NaServerInterface.request("GetNoticeDetail", json), NaDetailBean.class);
    }

    public Observable<ArrayList<NaBannerListBean>> getPromotionPosterListObservable() {
        // The posters are requested with a null user token, client type 2 and the app's current
        // language.
        return requestObservable(NaServerInterface.request("GetPromotionPosterList",
                NaServerInterface.baseJson(null, 2, AppConfiguration.getInstance().getLanguageType(), null)),
                new TypeToken<ArrayList<NaBannerListBean>>() {
                }.getType());
    }
}
