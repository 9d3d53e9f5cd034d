package com.welbelia;

import android.app.Activity;
import android.widget.EditText;

import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.basic.fun.main.view.base.StartActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import stubs.backend.Backend;

/**
 * The README's start command: starts the backend stand-in, runs the app from its launcher page
 * (StartActivity) as Android would, and shows the screen that comes up, as a view tree on the
 * console and as target/start-screen.png. With -Dstart.login=NAME:PASSWORD it then logs in on the
 * login page as a user would, and shows the page after it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {
    private static Backend sBackend;

    /** Before the application is made, so that AppApplication hands the stand-in's URL to every module. */
    @BeforeClass
    public static void startBackend() throws Exception {
        sBackend = new Backend(Integer.getInteger("start.port", 0));
        System.setProperty(ServerOptionConstants.SERVICE_URL_SETTING, sBackend.getUrl());
    }

    @AfterClass
    public static void stopBackend() {
        sBackend.stop();
    }

    @Test
    public void start() throws Exception {
        AppRunner app = new AppRunner(StartActivity.class);
        app.settle(3000);
        String login = System.getProperty("start.login");
        if (login != null) {
            Activity page = app.top();
            int sep = login.indexOf(':');
            ((EditText) page.findViewById(com.welbelia.pc_hk.R.id.username)).setText(login.substring(0, sep));
            ((EditText) page.findViewById(com.welbelia.pc_hk.R.id.password)).setText(login.substring(sep + 1));
            page.findViewById(com.welbelia.pc_hk.R.id.logoutTv_login_fragment_main).performClick();
            app.settle(4000);
        }
        System.out.println(app.tree());
        File png = new File("target/start-screen.png");
        app.screenshot(png);
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
