package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.clerkPart;

import android.content.Context;

/**
 * The report order tab of the staff detail: the report's detail page.
 */
public class MalfunctionDetailFragment extends com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.MalfunctionDetailFragment {

    /** roleType and statusType are not used by the detail page, which shows the report for every role. */
    public static class Builder extends com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.MalfunctionDetailFragment.Builder {
        public Builder(Context context, int roleType, int statusType, String malfunctionId) {
            super(context, "", malfunctionId);
        }
    }
}
