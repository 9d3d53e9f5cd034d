/*
 * Stand-in for JCoreManager of the Jiguang core SDK, which no registry serves: the SDK settings
 * are accepted and nothing else happens.
 */
package cn.jiguang.api;

import android.content.Context;
import android.os.Bundle;

public class JCoreManager {
    public static void setSDKConfigs(Context context, Bundle configs) {
    }
}
