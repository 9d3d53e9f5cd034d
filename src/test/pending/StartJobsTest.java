package com.welbelia.basic.fun.main;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.welbelia.AppRunner;
import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.basic.fun.login.view.base.LoginActivity;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.basic.fun.main.view.base.StartActivity;
import com.welbelia.pc_hk.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;

/** From the launcher under the real AppApplication: the login page, then the home page built from the seeded staff's permissions. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    private static Backend sBackend;

    @BeforeClass
    public static void startBackend() throws Exception {
        sBackend = new Backend(0);
        System.setProperty(ServerOptionConstants.SERVICE_URL_SETTING, sBackend.getUrl());
    }

    @AfterClass
    public static void stopBackend() {
        sBackend.stop();
    }

    @Test
    public void launcherLoginAndHomeTiles() throws Exception {
        AppRunner app = new AppRunner(StartActivity.class);
        app.settle(3000);
        assertEquals(LoginActivity.class, app.top().getClass());
        ((EditText) app.top().findViewById(R.id.username)).setText("staff");
        ((EditText) app.top().findViewById(R.id.password)).setText("123456");
        app.top().findViewById(R.id.logoutTv_login_fragment_main).performClick();
        app.settle(4000);
        assertEquals(MainActivity.class, app.top().getClass());
        RecyclerView tiles = (RecyclerView) app.top().findViewById(R.id.funRv_main_fragment_home_v2);
        // 29 permission codes and 3 malfunction-class entries of the seeded staff
        assertEquals(32, tiles.getAdapter().getItemCount());
        StringBuilder opened = new StringBuilder();
        for (int i = 0; i < tiles.getAdapter().getItemCount(); i++) {
            tiles.scrollToPosition(i);
            tiles.measure(0, 0);
            tiles.layout(0, 0, 1080, 1920);
            RecyclerView.ViewHolder holder = tiles.findViewHolderForAdapterPosition(i);
            String name = ((android.widget.TextView) holder.itemView.findViewById(R.id.NameTv_main_home_item_fun)).getText().toString();
            try {
                holder.itemView.performClick();
                app.settle(2500);
                opened.append(i).append(' ').append(name).append(" -> ").append(app.top().getClass().getSimpleName());
            } catch (Throwable t) {
                java.io.StringWriter w = new java.io.StringWriter();
                t.printStackTrace(new java.io.PrintWriter(w));
                opened.append(i).append(' ').append(name).append(" FAILED ").append(w.toString(), 0, Math.min(600, w.toString().length()));
            }
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                opened.append(" [dialog]");
                dialog.dismiss();
            }
            opened.append(" toast=").append(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).append('\n');
            for (int k = 0; k < 10 && !(app.top() instanceof MainActivity); k++) {
                try {
                    app.top().finish();
                    app.settle(300);
                } catch (Throwable t) {
                    opened.append(" (back failed: ").append(t).append(")");
                }
            }
            tiles = (RecyclerView) app.top().findViewById(R.id.funRv_main_fragment_home_v2);
        }
        System.out.println("TILES\n" + opened);
    }
}
