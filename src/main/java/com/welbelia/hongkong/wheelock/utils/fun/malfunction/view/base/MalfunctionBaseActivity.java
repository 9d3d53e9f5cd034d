package com.welbelia.hongkong.wheelock.utils.fun.malfunction.view.base;

import com.welbelia.basic.pub.view.base.AppBaseActivity;

/**
 * Base of the wheelock repair report pages: the app's page with its kick-out, login and dialog
 * handling, which the background tasks of these pages call back.
 */
public abstract class MalfunctionBaseActivity extends AppBaseActivity {
}
