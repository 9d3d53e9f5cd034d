/*
 * Hosts the settings screen. start launches it from any Context. onCreate sets the base layout,
 * binds the toolbar and title, wires the back arrow to onBackPressed, sets the title text and
 * places a SettingsFragment in the fragment container.
 */
package com.welbelia.basic.fun.settings.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.basic.fun.settings.view.page.SettingsFragment;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.utils.view.OnDebouncedClickListener;

public class SettingsActivity extends AppBaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        if (!(context instanceof Activity)) {//不是activity不会在栈中保存
            // A context that is not an Activity has no task to start into, so the new-task flag is
            // required there.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.welbelia.fun.basemoudle.R.layout.pub_activity_base);
        // Binding must follow setContentView so the toolbar and title views exist; it fills the
        // two fields declared below.
        ButterKnife.bind(this);
        mToolbar.setNavigationIcon(com.welbelia.basic.fun.R.drawable.pub_back);
        // The debounced listener keeps rapid repeated taps on the back arrow from each calling
        // onBackPressed.
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                onBackPressed();
            }
        });
        mTextView.setText(com.welbelia.pc_hk.R.string.hkUtils_home_title_setting);

        SettingsFragment settingsFragment = new SettingsFragment();
        // replace swaps out whatever fragment the container already holds, so the container holds
        // this one settings fragment.
        getFragmentManager().beginTransaction().replace(com.welbelia.fun.basemoudle.R.id.container_fragment, settingsFragment).commit();
    }

    Toolbar mToolbar;
    TextView mTextView;
}
