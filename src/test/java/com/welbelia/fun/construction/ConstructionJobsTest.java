/*
 * Runs the construction presenters and data managers with no pages, against a local Backend
 * server. Each presenter gets a Proxy view from view(); the view logs UI method names and showInfo
 * texts into events, and await() idles the main looper until an expected event appears or 10 s
 * pass. setUp puts the Backend URL in "welbelia.service.url" and then initializes
 * AppConfiguration, ServerRequest and ConstructionModule with the same server option. The data
 * managers are reached statically, so their caches outlive a test unless tearDown drops them. The
 * helpers sheetNos, detail and states wrap the load-and-wait steps that several tests repeat.
 */
package com.welbelia.fun.construction;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import com.google.gson.Gson;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.basic.pub.model.bean.StaffBean;
import com.welbelia.fun.construction.constructionMatter.model.ConstructionDataManager;
import com.welbelia.fun.construction.constructionMatter.model.bean.ConstructionItem;
import com.welbelia.fun.construction.constructionMatter.presenter.ConstructionMatterEditionPresenter;
import com.welbelia.fun.construction.constructionMatter.view.inter.ConstructionMatterEditionView;
import com.welbelia.fun.construction.defect.model.ConDefectDataManager;
import com.welbelia.fun.construction.defect.model.bean.ConDefectBean;
import com.welbelia.fun.construction.defect.model.bean.RemarkBean;
import com.welbelia.fun.construction.defect.presenter.ConDefectDeleteOperatorPresenter;
import com.welbelia.fun.construction.defect.presenter.ConDefectDetailPresenter;
import com.welbelia.fun.construction.defect.presenter.ConDefectMultiListPresenter;
import com.welbelia.fun.construction.defect.presenter.ConDefectRemarkListPresenter;
import com.welbelia.fun.construction.defect.presenter.ConDefectSubmitRemarkOperatorPresenter;
import com.welbelia.fun.construction.defect.presenter.ConDefectUpdateStatusOperatorPresenter;
import com.welbelia.fun.construction.defect.view.inter.ConDefectDeleteOperatorView;
import com.welbelia.fun.construction.defect.view.inter.ConDefectDetailView;
import com.welbelia.fun.construction.defect.view.inter.ConDefectMultiListView;
import com.welbelia.fun.construction.defect.view.inter.ConDefectRemarkListView;
import com.welbelia.fun.construction.defect.view.inter.ConDefectSubmitRemarkOperatorView;
import com.welbelia.fun.construction.defect.view.inter.ConDefectUpdateStatusOperatorView;
import com.welbelia.fun.construction.defectState.model.bean.ConDefectStateBean;
import com.welbelia.fun.construction.defectState.model.defectRole.ConstructionRole;
import com.welbelia.fun.construction.defectState.presenter.ConDefectStateListPresenter;
import com.welbelia.fun.construction.defectState.view.inter.ConDefectStateListView;
import com.welbelia.fun.construction.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.fun.construction.workTrayIssue.workTray.model.WorkTrayDataManager;
import com.welbelia.fun.construction.workTrayIssue.workTray.presenter.WorkTrayListPresenter;
import com.welbelia.fun.construction.workTrayIssue.workTray.view.inter.WorkTrayListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.serverrequest.ServerRequest;
import com.welbelia.utils.serverrequest.ServerRequestConfiguration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The construction jobs through the part's presenters and data models, against the backend
 * stand-in, with ConstructionModule set up for the staff side and an inspector (-101).
 */
@RunWith(RobolectricTestRunner.class)
public class ConstructionJobsTest {
    /**
     * The user that every proxy view returns for getUser, showUserLoginUiAction and
     * getConstructionUser.
     */
    private static final StaffBean USER = new Gson().fromJson("{\"UserId\":\"1\",\"UserToken\":\"token01\"}", StaffBean.class);
    private static final String INSPECTOR = ConstructionRole.ROLE_TYPE_Construction1_Inspector;
    private static final ConDefectStateBean SUBMITTED = ConDefectStateBean.STATE_ConstructionDefect_Submitted;

    private Backend backend;
    private Activity activity;
    /**
     * Cleared by each view() call, so after a new view is made await only sees calls made after
     * that point.
     */
    private final List<String> events = new ArrayList<>();
    /** The presenters hold their views weakly; the test keeps them alive. */
    private final List<Object> views = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = new Backend(0);
        System.setProperty("welbelia.service.url", backend.getUrl());
        Application app = RuntimeEnvironment.getApplication();
        new AppConfiguration.Builder().create(app);
        ServerOption serverOption = ServerUtil.getBgServerOption();
        ServerRequest.getInstance().init(new ServerRequestConfiguration(true, serverOption));
        ConstructionModule.getInstance().init(app, serverOption, Locale.ENGLISH, ServerUtil.getDefaultSelectedEstate(), false);
        // The activity serves as the views' context and resolves getResourceString.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The list model of the submitted state is dropped on its own, apart from the class-wide
        // destroyAllCache, because sheets created in one test are listed in that state.
        ConDefectDataManager.getConDefectDataModel8State(SUBMITTED).destroyAllCache();
        ConDefectDataManager.destroyAllCache();
        ConstructionDataManager.destroyAllCache();
        WorkTrayDataManager.destroyAllCache();
        backend.stop();
    }

    /** The home work tray lists the trays; choosing one lists its issues. */
    @Test
    public void workTrayListsTheTraysAndTheirIssues() {
        WorkTrayListPresenter trays = new WorkTrayListPresenter(6);
        trays.attachView(view(WorkTrayListView.class));
        trays.updateWorkTrayList();
        await("showWorkTrayListUi");
        // The tray names, in the order the presenter holds them.
        assertEquals(Arrays.asList("Plastering", "Tiling"), Arrays.asList(trays.getTrayStrItems()));
        // Selecting index 1 (Tiling) makes the presenter load that tray's issues into its
        // WorkIssueListPresenter.
        trays.selectWorkTray(1);
        await("showWorkIssueListUi");
        assertEquals(Arrays.asList("Chipped tile", "Uneven joint"), Arrays.asList(trays.getWorkIssueListPresenter().getIssueStrItems()));
    }

    /** A state tab lists the sheets in that state; a chosen one shows its matters; a missing one is empty. */
    @Test
    public void sheetListOfAStateAndTheDetailOfOne() {
        assertEquals(Arrays.asList("CD-0711", "CD-0712"), sheetNos(ConDefectStateBean.STATE_ConstructionDefect_toBeEvaluate));

        ConDefectDetailPresenter detail = detail("711");
        assertEquals("CD-0711", detail.getConDefectBean().getMalfunctionNo());
        // one place (the living room) holding both matters
        assertEquals(1, detail.getConDefectBeanListSize());
        // Index 1 of the single place's matter list is the second matter, 9712.
        assertEquals("9712", detail.getConDefectBean8Position(0).getMatterList().get(1).getMatterId());

        // A sheet the Backend lacks fires showFailConDefectDetailUi and also shows the info text
        // "No data".
        detail("999", "showFailConDefectDetailUi");
        assertTrue(events.contains("info No data"));
    }

    /**
     * New matters need a place and a subject; saved into sheet "0" they make a new, unsubmitted
     * sheet that the inspector's first tab then lists.
     */
    @Test
    public void newMattersMakeASheetThatTheListShows() throws Exception {
        ConstructionMatterEditionPresenter edition = new ConstructionMatterEditionPresenter("0", "51");
        edition.attachView(view(ConstructionMatterEditionView.class));
        // With no place chosen, submitting is refused before any request is made.
        edition.submitMatter("");
        assertTrue(events.contains("info Please select place"));

        // updatePlace loads the place list. Choosing position 1 gives the place whose class id,
        // "22", is asserted at 544 on the sheet that is made.
        edition.updatePlace();
        await("showPositionUI");
        edition.selectConstructionPosition(1);
        edition.submitMatter("");
        assertTrue(events.contains("info Please add content"));

        // An 8x8 PNG is written to the cache directory so the picture item refers to a file that
        // really exists.
        File photo = new File(activity.getCacheDir(), "crack.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ConstructionItem item = ConstructionItem.newLocalPictureInstance(photo.getPath());
        item.setContentStr("Crack beside the sink");
        item.setNoOfDefects(2);
        item.setSelectedSubjectBean(new WorkIssueBean("301", "Wall"));
        // The item goes straight into the submit argument's matter list, skipping the page that
        // would add it.
        edition.getSubmitMatterArg().getRequestMatterList().add(item);
        edition.submitMatter("");
        await("showSubmitMatterSuccUi");

        List<String> nos = sheetNos(SUBMITTED);
        assertEquals(1, nos.size());
        // The sheet id is the number without its first three characters, e.g.
        // "CD-0712".substring(3) gives "0712".
        ConDefectDetailPresenter detail = detail(nos.get(0).substring(3));
        assertEquals("Crack beside the sink", detail.getConDefectBean8Position(0).getMatterList().get(0).getContentStr());
        assertEquals("22", detail.getConDefectBean8Position(0).getMalfunctionClassId());
    }

    /** A draft left with back is read again from storage once the cache is dropped, as on the next start. */
    @Test
    public void aDraftLeftWithBackComesBackAfterTheCacheIsDropped() throws Exception {
        // Drops the cache first so the draft starts from what is in storage and nothing cached
        // earlier counts.
        ConstructionDataManager.destroyAllCache();
        File photo = new File(activity.getCacheDir(), "stain.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ConstructionDataManager.createPicture2Matter(ConstructionDataManager.getCache().getLocalConstructionMatter(), photo.getPath());
        // A presenter with no view attached is enough for onBackPressed to keep the draft.
        new ConstructionMatterEditionPresenter("0", "51").onBackPressed();
        // Drops the cache again, so getCache must read the draft back from storage; exactly one
        // item must come back.
        ConstructionDataManager.destroyAllCache();
        assertEquals(1, ConstructionDataManager.getCache().getLocalConstructionMatter().getItemListCount());
        // Clears the stored draft too, since tearDown only drops caches.
        ConstructionDataManager.getCache().clearLocalConstructionMatter();
    }

    /** A remark added to a sheet shows in its remark list; an empty one is refused. */
    @Test
    public void remarksOfASheet() {
        ConDefectSubmitRemarkOperatorPresenter submit = new ConDefectSubmitRemarkOperatorPresenter();
        submit.attachView(view(ConDefectSubmitRemarkOperatorView.class));
        submit.submitRemark("711", "Tiles delivered", false, INSPECTOR);
        await("showSubmitRemarkSuccUi");
        // A remark of a single space is refused. await matches by prefix, so "info Submit fail"
        // also matches an event such as "info Submit failed".
        submit.submitRemark("711", " ", false, INSPECTOR);
        await("info Submit fail");

        ConDefectRemarkListPresenter remarks = new ConDefectRemarkListPresenter(INSPECTOR, "711");
        remarks.attachView(view(ConDefectRemarkListView.class));
        remarks.updateRemarkList();
        await("showRemarkListUi");
        List<String> texts = new ArrayList<>();
        for (RemarkBean remark : remarks.getRemarkBeanList()) {
            texts.add(remark.getRemark());
        }
        // The two remarks the Backend already holds come first, then the one added here.
        assertEquals(Arrays.asList("Please re-check the crack", "Repair booked for Friday", "Tiles delivered"), texts);
    }

    /** Deleting a matter takes it out of its sheet. */
    @Test
    public void deletedMatterLeavesTheSheet() {
        ConDefectDeleteOperatorPresenter delete = new ConDefectDeleteOperatorPresenter();
        delete.attachView(view(ConDefectDeleteOperatorView.class));
        // Deletes the first matter of sheet 711's only place; the one left must be 9712.
        delete.deleteMatters(detail("711").getConDefectBean8Position(0).getMatterList().get(0));
        await("showDeleteMattersSuccUi");
        ConDefectDetailPresenter detail = detail("711");
        assertEquals(1, detail.getConDefectBean8Position(0).getMatterList().size());
        assertEquals("9712", detail.getConDefectBean8Position(0).getMatterList().get(0).getMatterId());
    }

    /** A not-pass of the acceptance sends the sheet back to its subcontractor, marked as again; a step out of turn is refused. */
    @Test
    public void aNotPassSendsTheSheetBackAndAStepOutOfTurnIsRefused() {
        ConDefectUpdateStatusOperatorPresenter subcontractor = new ConDefectUpdateStatusOperatorPresenter("713", "51");
        subcontractor.attachView(view(ConDefectUpdateStatusOperatorView.class));
        // The sheet is first completed under role "51", so the check role has a step to reject.
        subcontractor.processComplete();
        await("showUpdateStatusSuccUi");
        ConDefectUpdateStatusOperatorPresenter check = new ConDefectUpdateStatusOperatorPresenter("713", ConstructionRole.ROLE_TYPE_Construction1_Check);
        check.attachView(view(ConDefectUpdateStatusOperatorView.class));
        check.acceptanceNotThrouth("");
        await("showUpdateStatusSuccUi");
        ConDefectBean back = detail("713").getConDefectBean();
        // The stored status numbers after the rejection: status 4, from status 5, with the again
        // flag set.
        assertEquals(4, back.getStatus());
        assertTrue(back.isAgain());
        assertEquals(5, back.getFromStatus());

        // A new view clears events, so the success event of the earlier step cannot satisfy the
        // next await.
        check.attachView(view(ConDefectUpdateStatusOperatorView.class));
        // Passing the acceptance is refused once the sheet has been sent back.
        check.acceptanceThrouth("");
        await("info Submit failed");
    }

    /** Each construction role works through its own state tabs; anyone else sees the owner's. */
    @Test
    public void stateTabsFollowTheRole() {
        assertEquals(Arrays.asList(SUBMITTED, ConDefectStateBean.STATE_ConstructionDefect_toBeEvaluate,
                ConDefectStateBean.STATE_ConstructionDefect_Evaluated), states(INSPECTOR));
        assertEquals(Arrays.asList(ConDefectStateBean.STATE_Subcontractor_toBeProcessed,
                ConDefectStateBean.STATE_Subcontractor_Processed), states("3"));
        // Only position 1 of the check role's list is asserted.
        assertEquals(ConDefectStateBean.STATE_Check_toBeAcceptance, states(ConstructionRole.ROLE_TYPE_Construction1_Check).get(1));
        assertEquals(Arrays.asList(ConDefectStateBean.STATE_Owner_Submitted), states(ConstructionRole.ROLE_TYPE_Owner));
    }

    private List<String> sheetNos(ConDefectStateBean state) {
        // Drops the state's list cache first, so the numbers come from a fresh first-page load and
        // not from an earlier test step.
        ConDefectDataManager.getConDefectDataModel8State(state).destroyAllCache();
        ConDefectMultiListPresenter list = new ConDefectMultiListPresenter(state, INSPECTOR);
        list.attachView(view(ConDefectMultiListView.class));
        list.reLoadFirstPage();
        await("showGetConDefectListFirstPageSuccUi");
        List<String> nos = new ArrayList<>();
        // Only the first page is read, in the order the presenter holds it.
        for (int i = 0; i < list.getConDefectBeanListSize(); i++) {
            nos.add(list.getConDefectBean8Position(i).getMalfunctionNo());
        }
        return nos;
    }

    private ConDefectDetailPresenter detail(String id) {
        return detail(id, "showConDefectDetailUi");
    }

    /**
     * Loads a sheet as the inspector and waits for the given event: success by default, or a
     * failure event for a missing id.
     */
    private ConDefectDetailPresenter detail(String id, String event) {
        ConDefectDetailPresenter detail = new ConDefectDetailPresenter(id, INSPECTOR);
        detail.attachView(view(ConDefectDetailView.class));
        detail.updateConDefectDetail(false);
        await(event);
        return detail;
    }

    /**
     * No await: the state list is read right after updateConDefectStateList returns, so these
     * asserts rely on the presenter filling it during that call.
     */
    private List<ConDefectStateBean> states(String role) {
        ConDefectStateListPresenter presenter = new ConDefectStateListPresenter(role, true);
        presenter.attachView(view(ConDefectStateListView.class));
        presenter.updateConDefectStateList();
        return presenter.getConDefectStateBeanList();
    }

    /**
     * A view that records the UI calls it gets, with the activity as context and USER as the
     * logged-in user.
     */
    @SuppressWarnings("unchecked")
    private <V> V view(Class<V> type) {
        events.clear();
        // The default branch logs the method name and returns false for a primitive boolean return
        // and null for any other return type. hashCode and equals are answered by identity, since
        // a null from the default branch could not be unboxed to int or boolean.
        V view = (V) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getContext":
                    return activity;
                case "getUser":
                    return USER;
                case "showUserLoginUiAction":
                case "getConstructionUser":
                    return Observable.just(USER);
                case "getResourceString":
                    // Formats the string resource with the format arguments the caller passed as
                    // an Object array.
                    return activity.getString((Integer) args[0], (Object[]) args[1]);
                case "showInfo":
                    events.add("info " + args[0]);
                    return null;
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "equals":
                    return proxy == args[0];
                default:
                    events.add(method.getName());
                    return method.getReturnType() == boolean.class ? false : null;
            }
        });
        views.add(view);
        return view;
    }

    private void await(String event) {
        // Waits at most 10 000 ms from now.
        long end = System.currentTimeMillis() + 10000;
        // Looks for an event that starts with the given prefix. Each pass idles the main looper so
        // posted UI callbacks run, and yields so background request threads can progress.
        while (events.stream().noneMatch(e -> e.startsWith(event)) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        // The final assert prints every logged event, so a timeout shows what did arrive.
        assertTrue(event + " not in " + events, events.stream().anyMatch(e -> e.startsWith(event)));
    }
}
