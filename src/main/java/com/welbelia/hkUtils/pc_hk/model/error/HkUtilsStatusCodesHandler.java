package com.welbelia.hkUtils.pc_hk.model.error;

import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.model.exception.ServerResultFormatException;

import rx.Observable;
import rx.functions.Func1;

/**
 * Reads the state of a raw answer: success passes the answer's data on, any other state code
 * becomes an HkUtilsErrorCodeException, an answer that cannot be read an HkUtilsBgErrorException.
 */
public class HkUtilsStatusCodesHandler {
    public static Func1<String, Observable<String>> getPerHandleErrorCodeFunc() {
        final Func1<String, String> dataFunc = ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc();
        return new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(String rawResult) {
                try {
                    return Observable.just(dataFunc.call(rawResult));
                } catch (ErrorCodeException e) {
                    return Observable.error(new HkUtilsErrorCodeException(e.getRequestStatus()));
                } catch (ServerResultFormatException e) {
                    return Observable.error(new HkUtilsBgErrorException(rawResult, e));
                }
            }
        };
    }
}
