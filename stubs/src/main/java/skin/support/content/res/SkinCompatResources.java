/*
 * Stand-in for SkinCompatResources of the skin-support library, which no registry serves: with
 * no skin packages, a colour is the app's own colour resource.
 */
package skin.support.content.res;

import android.content.Context;

public class SkinCompatResources {
    public static int getColor(Context context, int resId) {
        return context.getResources().getColor(resId);
    }
}
