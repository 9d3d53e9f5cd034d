/*
 * Stand-in for AnnotateImageDiaplayerActivity of the annotateview library (com.shailendra), which
 * no registry serves: the AnnotateDiagramActivity page opened on a floor plan with a point already
 * selected; it returns its result in the same form.
 */
package com.shailendra.annotateview;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import rx.Observable;
import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class AnnotateImageDiaplayerActivity extends AnnotateDiagramActivity {

    public static <T extends Fragment> Observable<Result<T>> start(Activity activity, T fragment, int axisX, int axisY,
                                                                   String imagePath, String pointLocation, String label,
                                                                   boolean showIndex) {
        Intent intent = new Intent(activity, AnnotateImageDiaplayerActivity.class);
        intent.putExtra(EXTRA_X, axisX).putExtra(EXTRA_Y, axisY).putExtra(EXTRA_IMAGE, imagePath)
                .putExtra(EXTRA_POINT, pointLocation).putExtra(EXTRA_SHOW_INDEX, showIndex);
        return RxActivityResult.on(fragment).startIntent(intent);
    }
}
