package com.welbelia.fun.malfunction;

import com.welbelia.pc_hk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Unable to process, in a class of its own: it moves RR501 out of the submitted list that the other operations open it from. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MalfunctionUnableProcessPageTest extends ReportPages {

    @Test
    public void unableToProcessAsksForAReasonAndListsTheReportUnderItsTab() throws Exception {
        detail("RR501", "Water leaking from the lobby ceiling");
        click(R.id.UnablePrecessBtn_malfunction_fragment_detail);
        click(R.id.submitBtn_malfunction_fragment_unable_process);
        assertEquals(app.top().getString(R.string.malfunction_string_6), ShadowToast.getTextOfLatestToast());
        click(R.id.unableProcessTv_malfunction_fragment_unable_process);
        confirm();
        type(R.id.RemarkEt_malfunction_fragment_unable_process, "Owner not at home");
        click(R.id.submitBtn_malfunction_fragment_unable_process);
        confirm();
        String unable = tab(1, "RR501");
        assertTrue(unable, unable.contains("RR501") && !unable.contains("RR801"));
    }
}
