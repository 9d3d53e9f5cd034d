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
    }
}
