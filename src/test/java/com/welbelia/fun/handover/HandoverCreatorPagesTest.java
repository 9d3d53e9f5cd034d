package com.welbelia.fun.handover;

import com.welbelia.StaffPages;
import com.welbelia.fun.handover.creator.followUpList.defect.DefectCreatorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The handover creator's defect pages (role 13, who adds the matters), from their start methods:
 * nothing in the staff app opens them. Against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HandoverCreatorPagesTest extends StaffPages {

    /** The state list opens with the creator's defects to be submitted, each row with its unit and the days left. */
    @Test
    public void defectStateListShowsTheDefects() throws Exception {
        DefectCreatorActivity.startDefectStateListPage(app.top());
        String list = until("#unitsTv_defect_item_list \"3-3C\"", "\"5 days left to submit\"");
        assertEquals(DefectCreatorActivity.class, app.top().getClass());
        assertTrue(list, list.contains("#unitsTv_defect_item_list \"3-3C\"") && list.contains("\"5 days left to submit\""));
    }

    /** The detail's header shows the chosen defect, its matters below. */
    @Test
    public void detailShowsTheDefectHeaderAndMatters() throws Exception {
        DefectCreatorActivity.startDetail(app.top(), "601");
        String detail = until("#RefStateTv_defect_fragment_detail \"To be evaluated\"", "#UnitTv_defect_fragment_detail \"1-12A\"", "\"Living room\"");
        assertTrue(detail, detail.contains("#RefStateTv_defect_fragment_detail \"To be evaluated\"")
                && detail.contains("#UnitTv_defect_fragment_detail \"1-12A\"") && detail.contains("\"Living room\""));
    }
}
