/*
 * Fetches the user's estate list. GetPatrolEstateList packs the session and device fields into one
 * JSON argument. getPatrolEstateListObservable runs that request through ModelSource, parses the
 * reply with Gson into estate beans, and counts a null or empty list as invalid. The module
 * singleton supplies context, server option and language on each call, and the caller's user
 * supplies the token.
 */
package com.welbelia.fun.patrolTask.patrolEstate.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.patrolTask.PatrolTaskModule;
import com.welbelia.fun.patrolTask.patrolEstate.model.bean.PatrolEstateBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

/**
 * The estates in which the user patrols (GetPatrolEstateList), each with its patrol groups and
 * their routes.
 */
public class PatrolEstateDataModel {

    /**
     * Holds only the user and language; the request arguments are built when they are asked for.
     */
    public static class GetPatrolEstateList implements HttpRequestable {
        private final UserInterface mUser;
        private final Locale mLanguageMode;

        public GetPatrolEstateList(UserInterface user, Locale languageMode) {
            mUser = user;
            mLanguageMode = languageMode;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Each field is read when the arguments are built, so the next request picks up any
            // change in the module's server option.
            PatrolTaskModule module = PatrolTaskModule.getInstance();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("MasterSecret", module.getBgServerOption().getMasterSecret());
            jsonObject.addProperty("DeviceInfo", SysRes.getDeviceInfo(module.getContext()));
            jsonObject.addProperty("ClientType", 2);
            jsonObject.addProperty("Version", "1.0.0");
            // Picks one of the codes 3, 2 or 1 according to mLanguageMode.
            jsonObject.addProperty("Language", SysRes.<Integer>chooseContentAccordingToLanguageMode(mLanguageMode, 3, 2, 1));
            jsonObject.addProperty("UserToken", mUser.getUserToken());
            // The whole payload goes out as one JsonData string, not as separate request
            // arguments.
            return new RequestArg[]{new RequestArg("JsonData", jsonObject.toString())};
        }

        @Override
        public String getMethodName() {
            return "GetPatrolEstateList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public Observable<List<PatrolEstateBean>> getPatrolEstateListObservable(UserInterface user) {
        PatrolTaskModule module = PatrolTaskModule.getInstance();
        // The language comes from the module here, while the user comes from the caller.
        return new ModelSource<List<PatrolEstateBean>, HttpRequestable>(module.getContext(), module.getBgServerOption(),
                new GetPatrolEstateList(user, module.getLanguageMode()), new Func1<String, List<PatrolEstateBean>>() {
            @Override
            public List<PatrolEstateBean> call(String result) {
                return new Gson().fromJson(result, new TypeToken<ArrayList<PatrolEstateBean>>() {
                }.getType());
            }
        })
                .setIsDataValidFun(new Func1<List<PatrolEstateBean>, Boolean>() {
                    @Override
                    public Boolean call(List<PatrolEstateBean> patrolEstateBeans) {
                        // A null or empty list fails this check.
                        return patrolEstateBeans != null && !patrolEstateBeans.isEmpty();
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setMode(2)
                .Observable();
    }
}
