/*
 * Drives BaseBuzObjDataManager through a small subclass, EstateDataModel, against a local Backend
 * that is started once for the whole class. The tests check how the multi-page cache advances and
 * resets, which source each detail mode reads, and how the server-result pre-handler splits data
 * from error states. Each test builds its own model, but the Backend and the ServerRequest
 * singleton set up in startBackend are shared. Rows that one test inserts therefore stay in the
 * store for any test that runs after it. The await helper turns the asynchronous observables into
 * results that the assertions can read.
 */
package com.welbelia.Module.moduleImpl.model.buzObj;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.model.exception.ServerResultFormatException;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.serverrequest.ServerRequest;
import com.welbelia.utils.serverrequest.ServerRequestConfiguration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;
import rx.observers.TestSubscriber;
import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The data managers' rules: paging through a list, and which source each mode reads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BuzObjDataManagerTest {
    /**
     * Created in startBackend before any test runs and stopped after the last one, so every test
     * of the class talks to the same instance.
     */
    private static Backend sBackend;

    @BeforeClass
    public static void startBackend() throws Exception {
        sBackend = new Backend(0);
        // ServerRequest is a singleton, so it is set up once here before any model issues a
        // request; the models in this class supply their own ServerOption through getServerOption.
        ServerRequest.getInstance().init(new ServerRequestConfiguration(false, null));
    }

    @AfterClass
    public static void stopBackend() {
        sBackend.stop();
    }

    /**
     * Gson fills AppEstateId from each JSON object by field name, while pagination and row number
     * come from the page cache; the first test reads a pagination of 2 back from the row that came
     * on page 2.
     */
    public static class Estate implements PageBuzObj {
        String AppEstateId;
        private int mPagination;
        private int mRowNumber;

        public int getPagination() { return mPagination; }
        public void setPagination(int pagination) { mPagination = pagination; }
        public int getRowNumber() { return mRowNumber; }
        public void setRowNumber(int rowNumber) { mRowNumber = rowNumber; }
        public String getStartTag() { return null; }
        public String getIdStr() { return AppEstateId; }
    }

    /**
     * One argument type serves both the detail request and the multi-list request, so the single
     * ARG constant below can be passed to either.
     */
    interface Arg extends BaseBuzObjDataManager.GetBuzObjDetailArg, BaseBuzObjDataManager.GetBuzObjMultiListArg {
    }

    /** A manager of the estates of merchant "M" (a part's DataModel in small). */
    static class EstateDataModel extends BaseBuzObjDataManager<Estate, BaseBuzObjDataManager.ResultType,
            BaseBuzObjDataManager.UploadBuzObjArg, BaseBuzObjDataManager.DeleteBuzObjArg, Arg,
            BaseBuzObjDataManager.GetBuzObjDetail4EditingArg, BaseBuzObjDataManager.GetBuzObjListArg, Arg,
            BaseBuzObjDataManager.ModifyBuzObjArg> {
        final ServerOption mServerOption;
        /**
         * This is the one cache the model hands out for every Arg (see getBuzObjMultiPageCache),
         * sized to Backend.PAGE_SIZE; its first-page requester always asks for page 1 with a null
         * arg.
         */
        final MultiPageBuzObjDataSet<Estate> mCache = new MultiPageBuzObjDataSet<Estate>(Backend.PAGE_SIZE) {
            @Override
            protected MutiPageRequester createFirstPageRequester() {
                return createGetBuzObjMultiListRequestable(getLanguageMode(), 1, null);
            }
        };

        EstateDataModel(String url) {
            mServerOption = new ServerOption(url, "IHangYickService", "secret");
        }

        protected Context getContext() { return RuntimeEnvironment.getApplication(); }
        protected ServerOption getServerOption() { return mServerOption; }
        protected Locale getLanguageMode() { return Locale.ENGLISH; }

        /**
         * Builds the GetEstateList request for one page; the arg is not read, and the body is a
         * single JsonData argument holding merchant M and the page number.
         */
        protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale mode, int page, Arg arg) {
            return new MutiPageRequester(page, "2015-08-01T00:00:00") {
                public RequestArg[] getHttpRequestArgs() {
                    JsonObject json = new JsonObject();
                    json.addProperty("AppMerchantId", "M");
                    json.addProperty("page", getPage());
                    return new RequestArg[]{new RequestArg("JsonData", json.toString())};
                }
                public String getMethodName() { return "GetEstateList"; }
                public String getTypeTag() { return null; }
            };
        }

        protected MultiPageBuzObjDataSet<Estate> getBuzObjMultiPageCache(Arg arg) { return mCache; }
        /**
         * A detail request reuses the page-1 list request, and parseSingleBuzObjFromResult then
         * keeps only the first element of that list.
         */
        protected HttpRequestable createGetBuzObjDetailRequestable(Locale mode, Arg arg) {
            return createGetBuzObjMultiListRequestable(mode, 1, arg);
        }
        protected HttpRequestable createGetBuzObjListRequestable(Locale mode, GetBuzObjListArg arg) { return null; }
        protected HttpRequestable createUploadBuzObjRequestable(Locale mode, UploadBuzObjArg arg) { return null; }
        protected HttpRequestable createModifyBuzObjRequestable(Locale mode, ModifyBuzObjArg arg) { return null; }
        protected HttpRequestable createDeleteBuzObjRequestable(Locale mode, DeleteBuzObjArg arg) { return null; }
        /**
         * Takes element 0 of the parsed list, so the result must hold at least one estate.
         */
        protected Estate parseSingleBuzObjFromResult(String result) { return parseBuzObjListFromResult(result).get(0); }
        /**
         * The anonymous TypeToken subclass keeps the generic ArrayList<Estate> type past erasure,
         * so Gson builds Estate elements rather than maps.
         */
        protected List<Estate> parseBuzObjListFromResult(String result) {
            return new Gson().fromJson(result, new TypeToken<ArrayList<Estate>>() {
            }.getType());
        }
        protected ResultType parseResultTypeFromResult(String result) { return null; }
        protected Estate createDefaultBuzObjObservable(GetBuzObjDetail4EditingArg arg) { return null; }
        protected String serializationBuzObj(Estate estate) { return null; }
    }

    /**
     * Asks for id "7", the same id the second test stores in the memory cache with
     * setBuzObjDetail4Id.
     */
    private static final Arg ARG = new Arg() {
        public String getIdStr() { return "7"; }
    };

    /** Runs the main looper until the observable (io thread, delivered on main) ends. */
    private static <T> TestSubscriber<T> await(Observable<T> observable) throws InterruptedException {
        TestSubscriber<T> subscriber = new TestSubscriber<>();
        observable.subscribe(subscriber);
        // Polls up to 1000 rounds of 10 ms, about ten seconds, and idles Robolectric's main looper
        // in each round so results posted to the main thread are delivered; it returns the
        // subscriber even if the stream never ended, and the assertions then fail on the missing
        // events.
        for (int i = 0; i < 1000 && subscriber.getCompletions() == 0 && subscriber.getOnErrorEvents().isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return subscriber;
    }

    @Test
    public void listAsksForTheNextPageUntilAShortPageEndsIt() throws Exception {
        // Inserts PAGE_SIZE + 1 estates for merchant M; the assertion on M11 below means a page
        // size of 10, so page 1 is full and page 2 holds one row.
        for (int i = 1; i <= Backend.PAGE_SIZE + 1; i++) {
            JsonObject estate = new JsonObject();
            estate.addProperty("AppMerchantId", "M");
            estate.addProperty("AppEstateId", "M" + i);
            sBackend.store.insert("Estate", estate);
        }
        EstateDataModel model = new EstateDataModel(sBackend.getUrl());

        // The first single-list call fetches page 1 and gets ten rows, a full page, so the cache
        // does not mark the end and moves its next pagination from 1 to 2.
        assertEquals(Backend.PAGE_SIZE, await(model.getBuzObjSingleListObservable(ARG).Observable()).getOnNextEvents().get(0).size());
        assertFalse(model.mCache.isReachEnd());
        assertEquals(2, model.mCache.getNextPagination());

        // The same call now fetches page 2, whose single row M11 is shorter than a page, and that
        // ends the list; the row is appended, so the cache holds 11 rows and position 10 carries
        // pagination 2.
        List<Estate> second = await(model.getBuzObjSingleListObservable(ARG).Observable()).getOnNextEvents().get(0);
        assertEquals("M11", second.get(0).AppEstateId);
        assertTrue(model.mCache.isReachEnd());
        assertEquals(Backend.PAGE_SIZE + 1, model.mCache.getPageBuzObjListSize());
        assertEquals(2, model.mCache.getPageBuzObj8Position(Backend.PAGE_SIZE).getPagination());

        // reading page 1 again starts the list over
        await(model.getBuzObjMultiListObservable(1, ARG).Observable());
        // Back to the ten rows of page 1: the row from page 2 is gone.
        assertEquals(Backend.PAGE_SIZE, model.mCache.getPageBuzObjListSize());
        assertFalse(model.mCache.isReachEnd());

        // the server's "no data" state ends the list too, and still reaches the caller
        Throwable noData = await(model.getBuzObjMultiListObservable(3, ARG).Observable()).getOnErrorEvents().get(0);
        // Page 3 lies past the 11 rows; state code 2003 reaches the subscriber as an
        // ErrorCodeException, and the cache is still marked as ended.
        assertEquals(2003, ((ErrorCodeException) noData).getRequestStatus().getStateCode());
        assertTrue(model.mCache.isReachEnd());
    }

    @Test
    public void modesChooseBetweenMemoryDefaultAndAnUnreachableServer() throws Exception {
        // The test expects every request to this address to fail with
        // ModelSource.NetworkException, so any mode that goes to the server shows up as that
        // error.
        EstateDataModel model = new EstateDataModel("http://127.0.0.1:1/MobileService.svc");
        Estate cached = new Estate();
        // Puts an Estate into the memory cache under id "7", the id ARG asks for.
        model.sBaseCache.setBuzObjDetail4Id("7", cached);

        // Modes 1 and 4 both answer from the memory entry and return that very instance, while
        // mode 2 goes to the server and fails.
        assertSame(cached, await(model.getBuzObjDetailObservable(ARG).setMode(1).Observable()).getOnNextEvents().get(0));
        assertSame(cached, await(model.getBuzObjDetailObservable(ARG).setMode(4).Observable()).getOnNextEvents().get(0));
        assertTrue(await(model.getBuzObjDetailObservable(ARG).setMode(2).Observable()).getOnErrorEvents().get(0)
                instanceof ModelSource.NetworkException);

        // With the entry for "7" removed, mode 4 finds nothing in memory and now fails with the
        // network error, just as mode 2 did.
        model.destroyEditingBuzObjCache8Id("7");
        assertTrue(await(model.getBuzObjDetailObservable(ARG).setMode(4).Observable()).getOnErrorEvents().get(0)
                instanceof ModelSource.NetworkException);

        final Estate given = new Estate();
        // The default creator ignores the requestable it is given and emits a fixed Estate.
        Func1<HttpRequestable, Observable<Estate>> creator = new Func1<HttpRequestable, Observable<Estate>>() {
            public Observable<Estate> call(HttpRequestable requestable) {
                return Observable.just(given);
            }
        };
        // With that creator set, modes 5 and 8 both return the given instance, even though the
        // server cannot be reached.
        for (int mode : new int[]{5, 8}) {
            assertSame(given, await(model.getBuzObjDetailObservable(ARG).setDefaultCreator(creator, null).setMode(mode)
                    .Observable()).getOnNextEvents().get(0));
        }
    }

    @Test
    public void preHandlerHandsOnTheDataOrTheErrorState() {
        // The pre-handler takes a raw response that holds a StateList and a ResultData.
        Func1<String, String> preHandle = ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc();
        // For code 1001 it returns ResultData as text, with or without a StateMsg: an array comes
        // back as its JSON and a string comes back without quotes.
        assertEquals("[1]", preHandle.call("{\"StateList\":[{\"StateCode\":1001,\"StateMsg\":\"ok\"}],\"ResultData\":[1]}"));
        assertEquals("x", preHandle.call("{\"StateList\":[{\"StateCode\":1001}],\"ResultData\":\"x\"}"));
        try {
            // Code 2009 is thrown as an ErrorCodeException that carries the state message and
            // ResultData as JSON text, so a caller can still read the data that came with the
            // error.
            preHandle.call("{\"StateList\":[{\"StateCode\":2009,\"StateMsg\":\"changed\"}],\"ResultData\":{\"Price\":\"9\"}}");
            fail();
        } catch (ErrorCodeException e) {
            assertEquals("changed", e.getRequestStatus().getStateMsg());
            assertEquals("{\"Price\":\"9\"}", e.getResultData());
        }
        try {
            // A body that is not the expected JSON raises ServerResultFormatException, and the
            // empty catch is what passes the test.
            preHandle.call("<html>Service unavailable</html>");
            fail();
        } catch (ServerResultFormatException expected) {
        }
    }
}
