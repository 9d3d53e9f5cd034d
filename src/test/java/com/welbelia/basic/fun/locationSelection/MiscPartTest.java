/*
 * Runs presenters of several modules against a new Backend in each test, with each presenter's
 * view replaced by a recording Proxy. The modules are location selection, floor plan, place
 * pictures, QR code, web URL and the overtime aircon requests. setUp starts the Backend and
 * publishes its URL through a system property before ServerUtil.getBgServerOption is read. It then
 * initialises ServerRequest, and after that every module, with that option. A test attaches a
 * presenter to a Page and starts a job. It then waits on the main looper for the view callback it
 * expects before it reads the presenter's state.
 */
package com.welbelia.basic.fun.locationSelection;

import android.app.Activity;
import android.os.Looper;

import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.fun.floorplan.FloorPlanModule;
import com.welbelia.basic.fun.floorplan.presenter.FloorPlanDetailPresenter;
import com.welbelia.basic.fun.floorplan.view.inter.FloorPlanDetailView;
import com.welbelia.basic.fun.locationImage.LocationImageModule;
import com.welbelia.basic.fun.locationImage.presenter.LocationImageListPresenter;
import com.welbelia.basic.fun.locationImage.view.inter.LocationImageListView;
import com.welbelia.basic.fun.locationSelection.building.presenter.BuildingListPresenter;
import com.welbelia.basic.fun.locationSelection.building.view.inter.BuildingListView;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.fun.qrScanner.QrCodeModule;
import com.welbelia.fun.qrScanner.model.bean.ResultBean;
import com.welbelia.fun.qrScanner.presenter.QrCodeResultPresenter;
import com.welbelia.fun.qrScanner.view.inter.QrCodeResultView;
import com.welbelia.fun.weburl.weburl.WebUrlModule;
import com.welbelia.thailand.cic_asp.utils.otAircon.OtAirconModule;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.presenter.OtOpsBsmAckPresenter;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.presenter.OtOpsBsmRejectPresenter;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.presenter.OtOpsBuildingMgrChargePresenter;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.presenter.OtRequestDetailPresenter;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.presenter.OtRequestMultiListPresenter;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.inter.OtOpsBsmAckView;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.inter.OtOpsBsmRejectView;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.inter.OtOpsBuildingMgrChargeView;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.inter.OtRequestDetailView;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.inter.OtRequestMultiListView;
import com.welbelia.thailand.cic_asp.utils.otAircon.state.model.bean.OtReqStateBean;
import com.welbelia.fun.weburl.weburl.presenter.WebUrlDetailPresenter;
import com.welbelia.fun.weburl.weburl.view.inter.WebUrlDetailView;
import com.welbelia.utils.serverrequest.ServerRequest;
import com.welbelia.utils.serverrequest.ServerRequestConfiguration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The misc part's jobs through its presenters against the backend stand-in (seed/misc.json):
 * the building, floor and unit cascade, the QR code check, the dashboard web page (home tile
 * "3001"), and the floor plan and place pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class MiscPartTest {
    /**
     * Started in setUp and stopped in tearDown, so each test gets its own instance.
     */
    private Backend mBackend;
    /**
     * A plain Activity built by Robolectric; it is the Context handed to the modules and what the
     * fake views return for getContext and use to look up strings.
     */
    private Activity mActivity;

    /** A fake page that records the calls of its presenter; user "101" is logged in. */
    private class Page<V> {
        /**
         * The list is synchronized because the presenter's callbacks and waitFor may touch it from
         * different threads, and waitFor also holds its lock while iterating over it, as the
         * synchronized wrapper requires.
         */
        final List<Object[]> calls = Collections.synchronizedList(new ArrayList<Object[]>());
        final V view;

        Page(Class<V> type) {
            // The logged-in user is itself a Proxy: getUserId answers "101" and every other
            // UserInterface method answers the string "token".
            final UserInterface user = (UserInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{UserInterface.class}, (p, m, a) -> m.getName().equals("getUserId") ? "101" : "token");
            // Each call is logged as its method name and its last argument, or null when there are
            // no arguments. That last argument is what waitFor hands back, such as the message
            // given to showInfo or the ResultBean given to showCheckQrCodeSuccUi.
            view = type.cast(Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
                calls.add(new Object[]{m.getName(), a == null || a.length == 0 ? null : a[a.length - 1]});
                switch (m.getName()) {
                    case "getContext":
                        return mActivity;
                    // A presenter that asks for a login gets the fake user at once, so flows that
                    // need a user carry on without a login page.
                    case "showUserLoginUiAction":
                        return Observable.just(user);
                    case "getUser":
                        return user;
                    // String resources resolve through the real Activity, so presenters receive
                    // the app's real text.
                    case "getResourceString":
                        return mActivity.getString((Integer) a[0]);
                    // Every other view method returns null.
                    default:
                        return null;
                }
            }));
        }

        /** Runs the main looper until the presenter has called the method; gives its last argument. */
        Object waitFor(String name) throws InterruptedException {
            // Polls up to 1000 rounds of 10 ms, about ten seconds. It returns the first recorded
            // call of that name, so a second wait for the same name on the same Page returns at
            // once; that is why each later step of a flow gets a new Page. Each round then sleeps
            // and idles the main looper so posted results are delivered.
            for (int i = 0; i < 1000; i++) {
                synchronized (calls) {
                    for (Object[] c : calls) {
                        if (c[0].equals(name)) return c[1];
                    }
                }
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The failure lists every method called so far, which shows which path the presenter
            // took instead.
            throw new AssertionError(name + " not called; calls: " + names());
        }

        List<Object> names() {
            List<Object> n = new ArrayList<>();
            for (Object[] c : calls) n.add(c[0]);
            return n;
        }
    }

    @Before
    public void setUp() throws Exception {
        mBackend = new Backend(0);
        System.setProperty(ServerOptionConstants.SERVICE_URL_SETTING, mBackend.getUrl());
        // The URL property set just above must already be in place here, because the same
        // getBgServerOption call feeds ServerRequest and every module below.
        ServerRequest.getInstance().init(new ServerRequestConfiguration(true, ServerUtil.getBgServerOption()));
        // setup() drives the Activity through its lifecycle up to resumed, so it can serve as a
        // Context and resolve resources.
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        new AppConfiguration.Builder().create(mActivity);
        // Each module is a singleton set up with the same server option. Five of the six take
        // ServerUtil's default selected estate; OtAirconModule takes a Locale instead, and
        // LocationImageModule takes both.
        LocationSelectionModule.getInstance().init(mActivity, ServerUtil.getBgServerOption(), ServerUtil.getDefaultSelectedEstate(), false);
        FloorPlanModule.getInstance().init(mActivity, ServerUtil.getBgServerOption(), ServerUtil.getDefaultSelectedEstate(), false);
        LocationImageModule.getInstance().init(mActivity, ServerUtil.getBgServerOption(), Locale.ENGLISH, ServerUtil.getDefaultSelectedEstate(), false);
        QrCodeModule.getInstance().init(mActivity, ServerUtil.getBgServerOption(), ServerUtil.getDefaultSelectedEstate(), false);
        OtAirconModule.getInstance().init(mActivity, ServerUtil.getBgServerOption(), Locale.ENGLISH);
        WebUrlModule.getInstance().init(mActivity, ServerUtil.getBgServerOption(), ServerUtil.getDefaultSelectedEstate(), false);
    }

    @After
    public void tearDown() {
        mBackend.stop();
    }

    /** The estate's buildings with "all" first at each level; choosing one level refills the next. */
    @Test
    public void selectBuildingFloorAndUnit() throws Exception {
        BuildingListPresenter presenter = new BuildingListPresenter();
        Page<BuildingListView> page = new Page<>(BuildingListView.class);
        presenter.attachView(page.view);
        presenter.updateBuildingList();
        page.waitFor("showBuildingListUi");
        // With the "all" entries the list holds 3 buildings against 2 without them: the "all"
        // entry, whose building is N/A, is selected first, and the unit level likewise starts on
        // All.
        assertEquals(3, presenter.getBuildingBeanList().size());
        assertEquals("N/A", presenter.getSelectedBuildingBean().getBuilding());
        assertEquals("All", presenter.getUnitListPresenter().getSelectedUnitBean().getUnitName());

        // Index 1 skips the leading "all" entry. Choosing Tower 1 refills the floors with 6
        // entries, and choosing 1/F at index 1 refills the units with 4.
        presenter.selectBuilding(1);
        assertEquals("Tower 1", presenter.getSelectedBuildingBean().getBuildingName());
        assertEquals(6, presenter.getFloorListPresenter().getFloorBeanList().size());
        presenter.getFloorListPresenter().selectFloor(1);
        assertEquals("1/F", presenter.getFloorListPresenter().getSelectedFloorBean().getFloorName());
        assertEquals(4, presenter.getUnitListPresenter().getUnitBeanList().size());
        presenter.getUnitListPresenter().selectUnit(1);
        assertEquals("A", presenter.getUnitListPresenter().getSelectedUnitBean().getUnit());

        // without the "all" entries the first real place is chosen at once
        BuildingListPresenter plain = new BuildingListPresenter();
        Page<BuildingListView> plainPage = new Page<>(BuildingListView.class);
        plain.attachView(plainPage.view);
        // Passing false leaves out the "all" entries: there are 2 buildings instead of 3, and
        // floor 1 and unit A are chosen without any select call.
        plain.updateBuildingList(false);
        plainPage.waitFor("showBuildingListUi");
        assertEquals(2, plain.getBuildingBeanList().size());
        assertEquals("1", plain.getFloorListPresenter().getSelectedFloorBean().getFloor());
        assertEquals("A", plain.getUnitListPresenter().getSelectedUnitBean().getUnit());
    }

    /** A known code gives the page it opens; an unknown one closes with the invalid-code message. */
    @Test
    public void checkScannedQrCode() throws Exception {
        QrCodeResultPresenter presenter = new QrCodeResultPresenter();
        Page<QrCodeResultView> page = new Page<>(QrCodeResultView.class);
        presenter.attachView(page.view);
        // For LR401 the view receives a ResultBean whose file URL is an app link carrying
        // ReservationRecordId 401.
        presenter.scan("LR401");
        ResultBean result = (ResultBean) page.waitFor("showCheckQrCodeSuccUi");
        assertEquals("app://local/LeaseProduct/GetLeaseRecordDetails?ReservationRecordId=401", result.getFileUrl());

        // Same Page again: this wait matches a different method name, so the earlier success call
        // is not picked up, and the failure path has also called showInfo.
        presenter.scan("NO-SUCH-CODE");
        page.waitFor("showCheckQrCodeFailUi");
        assertTrue(page.names().contains("showInfo"));
    }

    /** A unit's floor plan and a place's pictures load; a place without pictures shows empty. */
    @Test
    public void floorPlanAndPlacePictures() throws Exception {
        FloorPlanDetailPresenter plan = new FloorPlanDetailPresenter();
        Page<FloorPlanDetailView> planPage = new Page<>(FloorPlanDetailView.class);
        plan.attachView(planPage.view);
        // Building, floor and unit pick the plan to read; the one stored for Tower 1, floor 1,
        // unit A has an X of 10.
        plan.updateFloorPlanDetail("Tower 1", "1", "A");
        planPage.waitFor("showFloorPlanDetailUi");
        assertEquals(10, plan.getFloorPlanBean().getHandoverFloorPlanX());

        // The picture presenter is bound to the same unit when it is built and takes the place id
        // on each call. Place 1 has pictures, the second named Kitchen; place 99 has none, so the
        // view gets the empty callback instead of the list one.
        LocationImageListPresenter images = new LocationImageListPresenter("Tower 1", "1", "A");
        Page<LocationImageListView> imagesPage = new Page<>(LocationImageListView.class);
        images.attachView(imagesPage.view);
        images.updateLocationImageList("1");
        imagesPage.waitFor("showLocationImageListUi");
        assertEquals("Kitchen", images.getLocationImageBeanList().get(1).getName());
        images.updateLocationImageList("99");
        imagesPage.waitFor("showEmptyLocationImageListUi");
    }

    /** Home tile "3001" opens the estate's dashboard page. */
    @Test
    public void openDashboardWebPage() throws Exception {
        // Built with an empty string; updateWebUrlDetail fetches the record, and the asserts read
        // its name and URL from the presenter.
        WebUrlDetailPresenter presenter = new WebUrlDetailPresenter("");
        Page<WebUrlDetailView> page = new Page<>(WebUrlDetailView.class);
        presenter.attachView(page.view);
        presenter.updateWebUrlDetail();
        page.waitFor("showWebUrlDetailUi");
        assertEquals("Dashboard", presenter.getWebUrlBean().getName());
        assertEquals("http://127.0.0.1:8090/dashboard.html", presenter.getWebUrlBean().getWebUrl());
    }

    /** An application is listed by its state, acknowledged, and then listed as acknowledged. */
    @Test
    public void acknowledgeOtRequest() throws Exception {
        OtRequestMultiListPresenter applied = new OtRequestMultiListPresenter(new OtReqStateBean(OtReqStateBean.STATE_Applied));
        Page<OtRequestMultiListView> listPage = new Page<>(OtRequestMultiListView.class);
        applied.attachView(listPage.view);
        // reLoadFirstPage asks for page 1 of the requests in the Applied state, and 2 are listed.
        applied.reLoadFirstPage();
        listPage.waitFor("showOtRequestListUi");
        assertEquals(2, applied.getOtRequestBeanListCount());

        OtRequestDetailPresenter detail = new OtRequestDetailPresenter("1");
        Page<OtRequestDetailView> detailPage = new Page<>(OtRequestDetailView.class);
        detail.attachView(detailPage.view);
        detail.updateOtRequestDetail();
        // Request 1 loads with form number OT-0001, and in its state the presenter offers
        // Acknowledge but not Charge.
        detailPage.waitFor("showOtRequestDetailUi");
        assertEquals("OT-0001", detail.getOtRequestBean().getFormNo());
        assertTrue(detail.isShowBtn_Acknowledge());
        assertFalse(detail.isShowBtn_Charge());

        OtOpsBsmAckPresenter ack = new OtOpsBsmAckPresenter("1");
        Page<OtOpsBsmAckView> ackPage = new Page<>(OtOpsBsmAckView.class);
        ack.attachView(ackPage.view);
        // Acknowledging request 1 ends with the view being told to show the acknowledged detail.
        ack.acknowledge();
        ackPage.waitFor("showBsmAckedDetailUiAction");

        OtRequestMultiListPresenter acknowledged = new OtRequestMultiListPresenter(new OtReqStateBean(OtReqStateBean.STATE_Acknowledged));
        Page<OtRequestMultiListView> ackedPage = new Page<>(OtRequestMultiListView.class);
        acknowledged.attachView(ackedPage.view);
        // A new list for the Acknowledged state then holds 2 requests, and its first row has its
        // BMS first name filled in.
        acknowledged.reLoadFirstPage();
        ackedPage.waitFor("showOtRequestListUi");
        assertEquals(2, acknowledged.getOtRequestBeanListCount());
        assertEquals("Chan Tai Man", acknowledged.getOtRequestBean8Position(0).getBMSFirstName());
    }

    /** A rejection needs its reason, and a request can't be charged before it is checked. */
    @Test
    public void otOperationRules() throws Exception {
        OtOpsBsmRejectPresenter reject = new OtOpsBsmRejectPresenter("2");
        Page<OtOpsBsmRejectView> rejectPage = new Page<>(OtOpsBsmRejectView.class);
        reject.attachView(rejectPage.view);
        // An empty reason is caught in the presenter: showInfo gets the prompt, and the view is
        // never asked for a login.
        reject.bsmReject("");
        assertEquals("Please enter the reason", rejectPage.waitFor("showInfo"));
        assertFalse(rejectPage.names().contains("showUserLoginUiAction"));

        OtOpsBuildingMgrChargePresenter charge = new OtOpsBuildingMgrChargePresenter("2");
        Page<OtOpsBuildingMgrChargeView> chargePage = new Page<>(OtOpsBuildingMgrChargeView.class);
        charge.attachView(chargePage.view);
        // Charging request 2 with these four amounts ends in the message given to showInfo, and
        // showDetailUiAction is never called.
        charge.charge("120", "300", "900", "1200");
        assertEquals("The request has moved on; please refresh it", chargePage.waitFor("showInfo"));
        assertFalse(chargePage.names().contains("showDetailUiAction"));
    }
}
