/*
 * Fetches and keeps what an activity sign-up needs. Ticket types and the template form are each
 * fetched once and then served from the cache until their destroy method clears them. The sign-up
 * itself (the chosen ticket and the submit argument with its answers) lives in NaRegisterCache for
 * as long as this model does. Loading the form through getTemplatePropertyObservable also refills
 * the submit argument's answers from the form's saved contents, so any later submit carries them.
 */
package com.welbelia.fun.equipmentcheck.news_activity.model;

import com.welbelia.fun.equipmentcheck.news_activity.model.bean.ImageListBean;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.fun.equipmentcheck.news_activity.model.bean.NaRegisterUserInfoListBean;
import com.welbelia.fun.equipmentcheck.news_activity.model.bean.NaTicketListBean;
import com.welbelia.fun.equipmentcheck.news_activity.model.bean.SubmitApplyFormSuccBean;
import com.google.gson.reflect.TypeToken;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Action1;

/**
 * Signing up for an activity: its images, ticket types and form, and sending or keeping the
 * answers. The ticket types and the form are kept once fetched, until destroyed; the sign-up being
 * filled in (ticket, count, answers) is kept in the cache.
 */
public class NaActivityRegisterDataModel {

    /** The sign-up being filled in. */
    public static class NaRegisterCache {
        /**
         * Created once and never replaced, so its result data list is shared by every caller that
         * reads it.
         */
        private NaServerInterface.SubmitPropertyContentArg mSubmitPropertyContentArg = new NaServerInterface.SubmitPropertyContentArg();
        /**
         * -1 means no ticket has been chosen yet.
         */
        private int mSelectedTicketPosition = -1;
        /**
         * Null means not fetched yet; the doOnNext steps set these two lists, and the destroy
         * methods set them back to null.
         */
        private ArrayList<NaTicketListBean> mNaTicketListBeen;
        private ArrayList<NaRegisterUserInfoListBean> mUserInfoPropertyList;

        public NaServerInterface.SubmitPropertyContentArg getSubmitPropertyContentArg() {
            return mSubmitPropertyContentArg;
        }

        public int getSelectedTicketPosition() {
            return mSelectedTicketPosition;
        }

        public void setSelectedTicketPosition(int selectedTicketPosition) {
            mSelectedTicketPosition = selectedTicketPosition;
        }

        public void setNaTicketListBeen(ArrayList<NaTicketListBean> naTicketListBeen) {
            mNaTicketListBeen = naTicketListBeen;
        }
    }

    /**
     * The destroy methods clear only the fetched lists, so the chosen ticket and the answers
     * survive them.
     */
    private final NaRegisterCache mNaNewsDataCache = new NaRegisterCache();

    public NaRegisterCache getNaNewsDataCache() {
        return mNaNewsDataCache;
    }

    public void destroyTicketListCacheBean() {
        // The next getTicketListObservable then goes to the server again.
        mNaNewsDataCache.mNaTicketListBeen = null;
    }

    public void destroyUserInfoPropertyCacheBean() {
        mNaNewsDataCache.mUserInfoPropertyList = null;
    }

    public Observable<ArrayList<ImageListBean>> getImageListObservable(String userToken, int clientType, int languageType,
                                                                      long sampleId, String imageType) {
        JsonObject json = NaServerInterface.baseJson(userToken, clientType, languageType, null);
        // The sampleId is sent under the NoticeId key.
        json.addProperty("NoticeId", sampleId);
        json.addProperty("ImageType", imageType);
        return NaPageDataModel.requestObservable(NaServerInterface.request("GetImageList", json), new TypeToken<ArrayList<ImageListBean>>() {
        }.getType());
    }

    public Observable<ArrayList<NaTicketListBean>> getTicketListObservable(String userToken, int clientType, int languageType,
                                                                          NaServerInterface.GetTicketListArg arg) {
        // A kept list is returned without a request, whatever arg is given, so a different
        // activity sees the old tickets until destroyTicketListCacheBean runs.
        if (mNaNewsDataCache.mNaTicketListBeen != null) {
            return Observable.just(mNaNewsDataCache.mNaTicketListBeen);
        }
        Observable<ArrayList<NaTicketListBean>> observable = NaPageDataModel.requestObservable(NaServerInterface.request("GetTicketList",
                NaServerInterface.baseJson(userToken, clientType, languageType, arg)), new TypeToken<ArrayList<NaTicketListBean>>() {
        }.getType());
        // The list is stored only when the request emits one, so a request that emits nothing
        // leaves the cache null.
        return observable.doOnNext(new Action1<ArrayList<NaTicketListBean>>() {
            @Override
            public void call(ArrayList<NaTicketListBean> list) {
                mNaNewsDataCache.mNaTicketListBeen = list;
            }
        });
    }

    /** The form to fill in; the answers kept before are read from it into the sign-up. */
    public Observable<ArrayList<NaRegisterUserInfoListBean>> getTemplatePropertyObservable(String userToken, int clientType, int languageType,
                                                                                          NaServerInterface.GetTemplatePropertyArg arg) {
        // Goes through the Show method, so a kept form is reused here too, and the answers are
        // refilled on each emission, cached or not.
        return getTemplatePropertyObservableShow(userToken, clientType, languageType, arg)
                .doOnNext(new Action1<ArrayList<NaRegisterUserInfoListBean>>() {
                    @Override
                    public void call(ArrayList<NaRegisterUserInfoListBean> list) {
                        ArrayList<NaServerInterface.SubmitPropertyContentUserInfoArg> resultData =
                                mNaNewsDataCache.mSubmitPropertyContentArg.getResultData();
                        // Clearing first makes the answers match this form exactly instead of
                        // adding to the answers from an earlier load.
                        resultData.clear();
                        for (NaRegisterUserInfoListBean bean : list) {
                            // Properties with null content are skipped: a form with property 1
                            // holding "A", property 2 null and property 3 holding "C" leaves the
                            // answers as (1, "A") and (3, "C").
                            if (bean.getContent() != null) {
                                resultData.add(new NaServerInterface.SubmitPropertyContentUserInfoArg(bean.getTemplatePropertyId(), bean.getContent()));
                            }
                        }
                    }
                });
    }

    /** The form with the answers given, to show. */
    public Observable<ArrayList<NaRegisterUserInfoListBean>> getTemplatePropertyObservableShow(String userToken, int clientType, int languageType,
                                                                                              NaServerInterface.GetTemplatePropertyArg arg) {
        // As with the tickets, a kept form is returned whatever arg is given, until
        // destroyUserInfoPropertyCacheBean clears it.
        if (mNaNewsDataCache.mUserInfoPropertyList != null) {
            return Observable.just(mNaNewsDataCache.mUserInfoPropertyList);
        }
        Observable<ArrayList<NaRegisterUserInfoListBean>> observable = NaPageDataModel.requestObservable(NaServerInterface.request("GetTemplatePropertyList",
                NaServerInterface.baseJson(userToken, clientType, languageType, arg)), new TypeToken<ArrayList<NaRegisterUserInfoListBean>>() {
        }.getType());
        return observable.doOnNext(new Action1<ArrayList<NaRegisterUserInfoListBean>>() {
            @Override
            public void call(ArrayList<NaRegisterUserInfoListBean> list) {
                mNaNewsDataCache.mUserInfoPropertyList = list;
            }
        });
    }

    public Observable<SubmitApplyFormSuccBean> submitPropertyContentObservable(String userToken, int clientType, int languageType,
                                                                             NaServerInterface.SubmitPropertyContentArg arg) {
        // Sends arg exactly as given; nothing here reads the cached submit argument.
        return NaPageDataModel.requestObservable(NaServerInterface.request("SubmitPropertyContent",
                NaServerInterface.baseJson(userToken, clientType, languageType, arg)), SubmitApplyFormSuccBean.class);
    }

    /** Keeps the answers as a draft; the server's answer text is handed on. */
    public Observable<String> savePropertyContentObservable(String userToken, NaServerInterface.SavePropertyContentArg arg) {
        // Unlike the other requests, clientType is fixed at 2 and the language comes from
        // AppConfiguration, and String.class returns the reply text unparsed.
        return NaPageDataModel.requestObservable(NaServerInterface.request("SavePropertyContent",
                NaServerInterface.baseJson(userToken, 2, AppConfiguration.getInstance().getLanguageType(), arg)), String.class);
    }
}
