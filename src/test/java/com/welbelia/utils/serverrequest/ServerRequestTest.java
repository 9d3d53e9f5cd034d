package com.welbelia.utils.serverrequest;

import android.app.Application;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.basic.pub.model.bean.EstateBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.observers.TestSubscriber;
import rx.functions.Func1;
import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The request framework alone: the app's own start-up is not needed, ServerRequest is set up as it does. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerRequestTest {
    /**
     * The field is static, so one backend serves every test, and a method a test registers, such
     * as GetUserInfo, stays registered for the later tests.
     */
    private static Backend sBackend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Port 0 lets the server bind any free port, and getUrl reports the one it got.
        sBackend = new Backend(0);
        System.setProperty(ServerOptionConstants.SERVICE_URL_SETTING, sBackend.getUrl());
    }

    @AfterClass
    public static void stopBackend() {
        sBackend.stop();
    }

    @Before
    public void initRequests() {
        // as AppApplication.init() does
        ServerRequest.getInstance().init(new ServerRequestConfiguration(true, ServerUtil.getBgServerOption()));
    }

    /** A flat-argument list request, like the parts' GetEstateList calls. */
    private static HttpRequestable call(final String method, final String merchantId) {
        return new HttpRequestable() {
            @Override
            public RequestArg[] getHttpRequestArgs() {
                // The arguments are flat, with no JsonData, so the backend's Call.arg finds them
                // among the plain SOAP arguments.
                return new RequestArg[]{new RequestArg("AppMerchantId", merchantId),
                        new RequestArg("ClientType", 2), new RequestArg("Language", 1)};
            }

            @Override
            public String getMethodName() {
                return method;
            }

            @Override
            public String getTypeTag() {
                return null;
            }
        };
    }

    private static <R extends HttpRequestable> Observable<List<EstateBean>> estates(R requestable) {
        // The pre-handler turns a non-success state into an error event, as the 2003 case in the
        // tests shows, and the parser only ever receives the ResultData text.
        return new ModelSource<List<EstateBean>, R>(RuntimeEnvironment.getApplication(),
                ServerUtil.getBgServerOption(), requestable, new Func1<String, List<EstateBean>>() {
            @Override
            public List<EstateBean> call(String result) {
                return new Gson().fromJson(result, new TypeToken<ArrayList<EstateBean>>() {
                }.getType());
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()).Observable();
    }

    /** Runs the main looper until the observable (io thread, delivered on main) ends. */
    private static <T> TestSubscriber<T> await(Observable<T> observable) throws InterruptedException {
        TestSubscriber<T> subscriber = new TestSubscriber<>();
        observable.subscribe(subscriber);
        // The loop runs at most 1000 rounds of 10 ms, about 10 seconds, and stops at completion or
        // at the first error. Idling the main looper delivers results that are posted to the main
        // thread. On timeout the subscriber is still returned, and the later get(0) calls then
        // fail.
        for (int i = 0; i < 1000 && subscriber.getCompletions() == 0 && subscriber.getOnErrorEvents().isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return subscriber;
    }

    @Test
    public void requestReachesTheBackendAndComesBackAsBeans() throws Exception {
        // The test expects the seed data to hold two estates for this merchant, the second with id
        // "2" and an English name and phone number.
        TestSubscriber<List<EstateBean>> s = await(estates(call("GetEstateList", ServerUtil.APP_MERCHANT_ID)));
        s.assertNoErrors();
        List<EstateBean> estates = s.getOnNextEvents().get(0);
        assertEquals(2, estates.size());
        assertEquals("2", estates.get(1).getAppEstateId());
        assertEquals("Estate 2", estates.get(1).getEstateName8LanguageMode(Locale.ENGLISH));
        assertEquals("21000002", estates.get(1).getPSPhone());
    }

    @Test
    public void errorStatesReachTheCallerAsTheFrameworkExpects() throws Exception {
        // nothing found: the "no data" state that lists show as empty
        Throwable noData = await(estates(call("GetEstateList", "NO_SUCH_MERCHANT"))).getOnErrorEvents().get(0);
        assertEquals(2003, ((ErrorCodeException) noData).getRequestStatus().getStateCode());

        // a refused user: the page's bad-authority view is told, with the server's message
        sBackend.register("GetUserInfo", c -> {
            throw new Backend.StateException(CommonBadAuthorityErrorCodeViewUtils.STATE_CODE_KICK_OUT, "Logged in elsewhere");
        });
        Throwable refused = await(estates(call("GetUserInfo", null))).getOnErrorEvents().get(0);
        final List<String> told = new ArrayList<>();
        UserBadAuthorityView<?> view = (UserBadAuthorityView<?>) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{UserBadAuthorityView.class}, (proxy, method, args) -> {
                    told.add(method.getName() + ":" + args[0]);
                    return null;
                });
        assertTrue(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(view, ((ErrorCodeException) refused).getRequestStatus()));
        // Exactly one call is expected: the kick-out action, carrying the server's message
        // unchanged.
        assertEquals("[showKickOutUiAction:Logged in elsewhere]", told.toString());

        // a method the service does not have: its SOAP fault is a failed request
        Throwable unknown = await(estates(call("NoSuchMethod", null))).getOnErrorEvents().get(0);
        // For an unknown method, Backend.handle answers HTTP 500 with a SOAP fault, so the caller
        // sees a NetworkException rather than an ErrorCodeException.
        assertTrue(unknown instanceof ModelSource.NetworkException);
    }
}
