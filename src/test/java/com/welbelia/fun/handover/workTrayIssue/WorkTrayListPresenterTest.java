/*
 * Tests how WorkTrayListPresenter marks trays, selects issues and drives its view, using a view
 * built as a java.lang.reflect.Proxy that records the name of each method called on it. Each test
 * attaches a new presenter and feeds it trays through updateWorkTrayList. It then reads the
 * checked marks, the selected issues and the tray titles back from the presenter, and checks
 * mCalls for the view callbacks it expects.
 */
package com.welbelia.fun.handover.workTrayIssue;

import com.welbelia.fun.handover.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.fun.handover.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.fun.handover.workTrayIssue.workTray.presenter.WorkTrayListPresenter;
import com.welbelia.fun.handover.workTrayIssue.workTray.view.inter.WorkTrayListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WorkTrayListPresenterTest {
    /**
     * Names of the view methods the presenter called, in call order and with repeats kept; JUnit
     * makes a new test instance for each test, so this list starts empty every time.
     */
    private final List<String> mCalls = new ArrayList<>();

    private WorkTrayListPresenter attach() {
        WorkTrayListPresenter presenter = new WorkTrayListPresenter();
        // The handler returns null for every call, so this only works while the view methods the
        // presenter calls return void or an object; a primitive return type would make the proxy
        // throw a NullPointerException.
        presenter.attachView((WorkTrayListView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{WorkTrayListView.class}, (proxy, method, args) -> {
                    mCalls.add(method.getName());
                    return null;
                }));
        return presenter;
    }

    /**
     * Three trays with ids 3, 5 and 7, where Wall has no issues; each call builds new beans and
     * mutable issue lists, so no test sees another test's changes.
     */
    private static List<WorkTrayBean> trays() {
        return Arrays.asList(
                new WorkTrayBean("3", "Door", new ArrayList<>(Arrays.asList(new WorkIssueBean("31", "Scratch"), new WorkIssueBean("32", "Gap")))),
                new WorkTrayBean("5", "Wall", new ArrayList<WorkIssueBean>()),
                new WorkTrayBean("7", "Floor", new ArrayList<>(Arrays.asList(new WorkIssueBean("71", "Crack")))));
    }

    @Test
    public void suppliedTraysAreMarkedFromIdsAndSelectedTrayFeedsItsIssues() {
        WorkTrayListPresenter presenter = attach();
        // With the ids "3,7", trays 0 and 2 are marked, which gives {true, false, true}, and the
        // presenter keeps two selected issue entries.
        presenter.updateWorkTrayList(true, "3,7", null, trays());

        assertArrayEquals(new boolean[]{true, false, true}, presenter.getCheckedItemsList());
        assertEquals(2, presenter.getSelectedMultiWorkIssueBeen().size());
        assertArrayEquals(new String[]{"Door", "Wall", "Floor"}, presenter.getTrayStrItems());
        assertTrue(mCalls.contains("showWorkTrayListUi"));

        // Index 2 is Floor, id 7, so its single issue "Crack" becomes position 0 of the issue list
        // presenter.
        presenter.selectWorkTray(2);
        assertEquals("7", presenter.getSelectedWorkTrayBean().getWorkTrayId());
        assertEquals("Crack", presenter.getWorkIssueListPresenter().getWorkIssueBean8Position(0).getName());
        // Tray id 3 is at index 0, so the checked tray moves there and issue 32 becomes the first
        // selected issue; the call reports true because the tray was found.
        assertTrue(presenter.setSelectedItems8id("3", "32"));
        assertEquals(0, presenter.getCheckedTrayItem());
        assertEquals("32", presenter.getWorkIssueListPresenter().getSelectedMultiWorkIssueBeen().get(0).getWorkIssueId());
    }

    @Test
    public void emptySuppliedListShowsEmptyAndKeepsNoSelection() {
        WorkTrayListPresenter presenter = attach();
        // An empty tray list must show the empty UI, and no tray can match id 3, so nothing is
        // selected and setSelectedItems8id returns false.
        presenter.updateWorkTrayList(true, "3", null, new ArrayList<WorkTrayBean>());
        assertTrue(mCalls.contains("showEmptyWorkTrayListUi"));
        assertEquals(null, presenter.getSelectedWorkTrayBean());
        assertEquals(false, presenter.setSelectedItems8id("3", null));
    }

    /** A refresh with fewer trays drops the selection past its end and sizes the marks to the new list. */
    @Test
    public void shorterTrayListDropsTheStaleSelectionAndResizesTheMarks() {
        WorkTrayListPresenter presenter = attach();
        presenter.updateWorkTrayList(true, "3,7", null, trays());
        presenter.selectWorkTray(2);
        // subList(0, 1) leaves only Door, so the earlier selection at index 2 now points past the
        // end of the list.
        presenter.updateWorkTrayList(true, "3", null, trays().subList(0, 1));

        assertEquals(null, presenter.getSelectedWorkTrayBean());
        assertArrayEquals(new boolean[]{true}, presenter.getCheckedItemsList());
        assertEquals("3", presenter.getSelectedMultiWorkIssueBeen().get(0).getWorkTrayId());
    }
}
