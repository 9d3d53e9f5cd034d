/*
 * Turns the scanned-equipment task-list request into an RxJava Observable of ResultBean. It pairs
 * the request object from OtherServerInterface with a Gson parser and wires both into a
 * ModelSource. The context and server option come from the OtherModule singleton when the
 * Observable is built, so OtherModule.init must have run first.
 */
package com.welbelia.fun.equipmentinspection.other.model;

import android.content.Context;

import com.welbelia.fun.equipmentinspection.other.OtherModule;
import com.welbelia.fun.equipmentinspection.other.model.bean.ResultBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;

import java.util.Locale;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class OtherDataModel {
    private static final String TAG = OtherDataModel.class.getSimpleName();

    /**
     * 【请求】九、string GetQRCodeEQTaskList(string JsonData)
     *          1、作用：使用接口QRCodeScanner扫一扫 例检设备 二维码 跳转接口
     *                  注意：當數據為多條時，彈框讓職員選擇需要例檢的任務，若僅一條則直接跳轉至接口GetEQTaskDetails。
     */
    public static Observable<ResultBean> GetQRCodeEQTask4ListObservable(final OtherServerInterface.GetQRCodeEQTask4ListArg arg){
        // The ModelSource gets the context, the background server option, the request object that
        // serializes arg, and a function that maps the raw response string to a ResultBean.
        ModelSource<ResultBean, HttpRequestable> resultModelSource = new ModelSource<ResultBean, HttpRequestable>(
                getContext(), getServerOption(),
                new OtherServerInterface.GetQRCodeEQTask4List(arg),
                new Func1<String, ResultBean>() {
                    @Override
                    public ResultBean call(String jsonStr) {
                        // Maps the whole response onto ResultBean. Fields missing from the JSON
                        // keep their default values.
                        return new Gson().fromJson(jsonStr, ResultBean.class);
                    }
                });

        // Only a null parse result counts as invalid data. Error codes in a non-null result are
        // left to the shared pre-handler set on the next call.
        return resultModelSource.setIsDataValidFun(new Func1<ResultBean, Boolean>() {
            @Override
            public Boolean call(ResultBean entity) {
                return entity != null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<ResultBean>createPreHandleErrorcodeFunc())
                .setAfterHook4Network(true, new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean listEntity) {

                    }
                })
                .setLogMode(true,true)
                .setMode(2)
                .Observable();
    }








    /**
     * These helpers read the OtherModule singleton on every call rather than caching it, so a
     * later init is picked up by the next request.
     */
    protected static Context getContext(){
        return OtherModule.getInstance().getContext();
    }

    protected static ServerOption getServerOption(){
        return OtherModule.getInstance().getBgServerOption();
    }

    protected static Locale getLanguageMode(){
        return OtherModule.getInstance().getLanguageMode();
    }
}
