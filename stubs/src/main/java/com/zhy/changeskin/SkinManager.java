/*
 * Stand-in for SkinManager of the zhy changeskin library, which no registry serves: no skin
 * package is loaded, so the app keeps its one built-in look.
 */
package com.zhy.changeskin;

import android.content.Context;

public class SkinManager {
    private static final SkinManager sInstance = new SkinManager();

    public static SkinManager getInstance() {
        return sInstance;
    }

    public void init(Context context) {
    }

    public void changeSkin(String suffix) {
    }
}
