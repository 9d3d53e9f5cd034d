package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base;

import com.welbelia.basic.pub.view.base.AppBaseActivity;

/**
 * Base of the repair report activities: the app's activity, with its user and login handling.
 */
public class MalfunctionBaseActivity extends AppBaseActivity {
}
