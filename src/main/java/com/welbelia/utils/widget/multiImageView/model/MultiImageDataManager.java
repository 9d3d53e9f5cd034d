package com.welbelia.utils.widget.multiImageView.model;

import android.content.Context;

import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.ServerOption;

import rx.Observable;
import rx.functions.Func1;

/** Sends upload requests to the server. */
public class MultiImageDataManager {

    /**
     * Sends one upload and emits the data of the server's answer (its ResultData), waiting at most
     * timeoutMs; an error status comes as the framework's ErrorCodeException.
     */
    public static Observable<String> UploadImage(Context context, ServerOption serverOption,
                                                 MultiImageInterfaces.UploadImageRequestable requestable, int timeoutMs) {
        return new ModelSource<String, MultiImageInterfaces.UploadImageRequestable>(context, serverOption, requestable,
                new Func1<String, String>() {
                    @Override
                    public String call(String data) {
                        return data;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setTimeout(timeoutMs)
                .Observable();
    }
}
