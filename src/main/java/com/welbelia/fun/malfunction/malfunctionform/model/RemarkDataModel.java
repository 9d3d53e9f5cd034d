/*
 * Supplies the remark-specific pieces that BaseBuzObjDataManager needs: request builders for the
 * list, detail, upload, modify and delete calls, Gson parsers for the replies, and the context,
 * server option and language read from the module singleton. Paged remark lists go through one
 * shared cache with pages of ten. That cache builds its first-page request from whatever list
 * argument was last handed to getBuzObjMultiPageCache. GetFulMatterRemarkListObservable stands
 * apart: it is a static call that fetches a matter's remarks through ModelSource without using any
 * instance state.
 */
package com.welbelia.fun.malfunction.malfunctionform.model;

import android.content.Context;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.malfunction.MalfunctionModule;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.PrehandoverMatterRemarkBean;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.RemarkBean;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.ResultTypeBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

public class RemarkDataModel extends BaseBuzObjDataManager<RemarkBean,
        ResultTypeBean, RemarkServerInterface.UploadRemarkArg, RemarkServerInterface.DeleteRemarkArg,
        RemarkServerInterface.GetRemarkDetailArg, RemarkServerInterface.GetRemarkDetail4EditingArg,
        RemarkServerInterface.GetRemarkListArg, RemarkServerInterface.GetRemarkMultiListArg, RemarkServerInterface.ModifyRemarkArg> {

    private static final String TAG = RemarkDataModel.class.getSimpleName();

    /**
     * Both destroyAllCache and destroyBuzObjMultiCache replace this object rather than clear it,
     * so a caller still holding the old reference from getRemarkMultiPageCache keeps the old
     * pages.
     */
    public RemarkMultiPageBuzObjCache mRemarkMultiPageCache = new RemarkMultiPageBuzObjCache(10);

    public class RemarkMultiPageBuzObjCache extends MultiPageBuzObjDataSet<RemarkBean>{
        /**
         * Stays null until getBuzObjMultiPageCache sets it, and a fresh cache made by either reset
         * starts without it again.
         */
        private RemarkServerInterface.GetRemarkMultiListArg mGetBuzObjMultiListArg;

        public RemarkMultiPageBuzObjCache(int pageSize){
            super(pageSize);
        }

        public void setGetBuzObjMultiListArg(RemarkServerInterface.GetRemarkMultiListArg getBuzObjMultiListArg){
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;

        }

        /**
         * Always asks for page 1, using the current language and the stored list argument, through
         * the outer model's createGetBuzObjMultiListRequestable.
         */
        @Override
        protected MutiPageRequester createFirstPageRequester(){

            Locale curLanguageMode = RemarkDataModel.this.getLanguageMode();
            int pageIndex = 1;

            return RemarkDataModel.this.createGetBuzObjMultiListRequestable(curLanguageMode, pageIndex, mGetBuzObjMultiListArg);
        }

    }

    @Override
    public void destroyAllCache(){
        // Clears the base caches first, then replaces the remark page cache with a new one of page
        // size 10.
        super.destroyAllCache();

        mRemarkMultiPageCache = new RemarkMultiPageBuzObjCache(10);
    }

    /**
     * Each of these getters reads the module singleton on every call, so later requests pick up a
     * changed context, server option or language.
     */
    @Override
    protected Context getContext(){
        return MalfunctionModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption(){
        return MalfunctionModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode(){
        return MalfunctionModule.getInstance().getLanguageMode();
    }

    /**
     * Resets only the paged cache; the caches held by the base class stay as they are.
     */
    public void destroyBuzObjMultiCache(){
        mRemarkMultiPageCache = new RemarkMultiPageBuzObjCache(10);
    }

    public RemarkMultiPageBuzObjCache getRemarkMultiPageCache(){

        return mRemarkMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageLocale, int pageIndex, RemarkServerInterface.GetRemarkMultiListArg getBuzObjMultiListArg){
        // Builds the requester from the argument and the locale only; the page index parameter is
        // not passed on.
        return RemarkServerInterface.GetMultiRemarkList.getInstance(getBuzObjMultiListArg, languageLocale);
    }

    @Override
    protected MultiPageBuzObjDataSet<RemarkBean> getBuzObjMultiPageCache(RemarkServerInterface.GetRemarkMultiListArg getBuzObjMultiListArg){
        // Stores the argument on the one shared cache before returning it. A call with a different
        // argument therefore changes the first-page request for every holder of that cache.
        mRemarkMultiPageCache.setGetBuzObjMultiListArg(getBuzObjMultiListArg);
        return mRemarkMultiPageCache;
    }

    @Override
    protected RemarkBean createDefaultBuzObjObservable(RemarkServerInterface.GetRemarkDetail4EditingArg getBuzObjDetail4EditingArg){

        // Returns a fresh empty RemarkBean, whatever argument is given.
        return new RemarkBean();
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageLocale, RemarkServerInterface.GetRemarkListArg getBuzObjListArg){
        HttpRequestable requestable = RemarkServerInterface.GetRemarkList.newInstance(languageLocale, getBuzObjListArg);

        return requestable;
    }

    @Override
    protected List<RemarkBean> parseBuzObjListFromResult(String httpResultData){
        Gson gson = new Gson();
        // The TypeToken keeps the element type, so Gson builds RemarkBean items instead of maps.
        // Empty input gives null instead of an empty list.
        List<RemarkBean> remarkList = gson.fromJson(
                httpResultData, new TypeToken<ArrayList<RemarkBean>>(){}.getType());

        return remarkList;
    }

    @Override
    protected String serializationBuzObj(RemarkBean entity){
        return new Gson().toJson(entity);
    }

    @Override
    protected RemarkBean parseSingleBuzObjFromResult(String httpResultData){
        Gson gson = new Gson();

        return gson.fromJson(httpResultData, RemarkBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageLocale, RemarkServerInterface.GetRemarkDetailArg getBuzObjDetailArg){
        return RemarkServerInterface.GetRemarkDetail.newInstance(languageLocale, getBuzObjDetailArg);
    }

    @Override
    protected ResultTypeBean parseResultTypeFromResult(String httpResultData){
        Gson gson = new Gson();
        return gson.fromJson(httpResultData, ResultTypeBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageLocale, RemarkServerInterface.UploadRemarkArg uploadBuzObjArg){
        return RemarkServerInterface.UploadRemark.newAdditionInstance(languageLocale, uploadBuzObjArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageLocale, RemarkServerInterface.DeleteRemarkArg deleteBuzObjArg){
        return RemarkServerInterface.DeleteRemark.newInstance(languageLocale, deleteBuzObjArg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageLocale, RemarkServerInterface.ModifyRemarkArg modifyBuzObjArg){
        return RemarkServerInterface.UploadRemark.newModificationInstance(null, languageLocale, modifyBuzObjArg);
    }

    /**
     * Static and independent of the cached models: sends the user's id and token with the matter
     * id, then parses the reply into a list of PrehandoverMatterRemarkBean.
     */
    public static Observable<ArrayList<PrehandoverMatterRemarkBean>> GetFulMatterRemarkListObservable(final UserInterface ui, final String matterId){
        Context context = MalfunctionModule.getInstance().getContext();
        ServerOption serverOption = MalfunctionModule.getInstance().getBgServerOption();

        String userId = ui.getUserId();
        String userToken = ui.getUserToken();

        RemarkServerInterface.GetMalfunctionMatterRemarkList requestable = new RemarkServerInterface.GetMalfunctionMatterRemarkList(
                userId, userToken, matterId);

        ModelSource<ArrayList<PrehandoverMatterRemarkBean>, HttpRequestable> remarkModelSource =
                new ModelSource<ArrayList<PrehandoverMatterRemarkBean>, HttpRequestable>(
                        context, serverOption, requestable,
                        new Func1<String, ArrayList<PrehandoverMatterRemarkBean>>() {
                    @Override
                    public ArrayList<PrehandoverMatterRemarkBean> call(String responseText){
                        Gson gson = new Gson();

                        ArrayList<PrehandoverMatterRemarkBean> results = gson.fromJson(responseText,
                                new TypeToken<ArrayList<PrehandoverMatterRemarkBean>>(){}.getType());
                        return results;
                    }
                });

        Observable<ArrayList<PrehandoverMatterRemarkBean>> obs = remarkModelSource
                .setIsDataValidFun(new Func1<ArrayList<PrehandoverMatterRemarkBean>, Boolean>(){

                    @Override
                    public Boolean call(ArrayList<PrehandoverMatterRemarkBean> results){
                        // A null or empty list is reported to ModelSource as invalid data, so a
                        // matter with no remarks does not count as a valid result.
                        if (results == null || results.size() <= 0){
                            return false;
                        }else {
                            return true;
                        }
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(4)
                .Observable();

        return obs;
    }



}
