/*
 * Stand-in for AnnotateDiagramActivity of the annotateview library (com.shailendra), which no
 * registry serves: shows a floor plan in an AnnotateImageView with a grid of X by Y cells, lets the
 * user tap a cell, and on confirm returns RESULT_OK with the marked plan saved as an image, the
 * selected point's number and its "x,y" cell value.
 */
package com.shailendra.annotateview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import rx.Observable;
import rx.functions.Action1;
import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class AnnotateDiagramActivity extends Activity {
    static final String EXTRA_X = "EXTRA_X", EXTRA_Y = "EXTRA_Y", EXTRA_IMAGE = "EXTRA_IMAGE",
            EXTRA_SHOW_INDEX = "EXTRA_SHOW_INDEX", EXTRA_POINT = "EXTRA_POINT";
    private static final String RESULT_IMAGE = "RESULT_IMAGE", RESULT_INDEX = "RESULT_INDEX", RESULT_VALUE = "RESULT_VALUE";

    protected AnnotateImageView mImageView;

    public static <T extends Fragment> Observable<Result<T>> start(Activity activity, T fragment, int axisX, int axisY,
                                                                   String imagePath, boolean showIndex) {
        Intent intent = new Intent(activity, AnnotateDiagramActivity.class);
        intent.putExtra(EXTRA_X, axisX).putExtra(EXTRA_Y, axisY).putExtra(EXTRA_IMAGE, imagePath)
                .putExtra(EXTRA_SHOW_INDEX, showIndex);
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    public static String getGenerateImagePath(Intent data) {
        return data.getStringExtra(RESULT_IMAGE);
    }

    public static int getSelectedIndex(Intent data) {
        return data.getIntExtra(RESULT_INDEX, 0);
    }

    public static String getSelectedCoordinateValue(Intent data) {
        return data.getStringExtra(RESULT_VALUE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent it = getIntent();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mImageView = new AnnotateImageView(this);
        mImageView.setAxisCountXY(it.getIntExtra(EXTRA_X, 1), it.getIntExtra(EXTRA_Y, 1));
        mImageView.setShowText8PointIndex(it.getBooleanExtra(EXTRA_SHOW_INDEX, false));
        mImageView.setImageResource(it.getStringExtra(EXTRA_IMAGE));
        mImageView.setSelectedCoordinateValue(it.getStringExtra(EXTRA_POINT));
        root.addView(mImageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button confirm = new Button(this);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        root.addView(confirm);
        setContentView(root);
    }

    private void confirm() {
        final String value = mImageView.getSelectedCoordinateValue();
        if (value == null) return;
        mImageView.saveObservable().subscribe(new Action1<String>() {
            @Override
            public void call(String path) {
                setResult(RESULT_OK, new Intent().putExtra(RESULT_IMAGE, path)
                        .putExtra(RESULT_INDEX, mImageView.getSelectedIndex()).putExtra(RESULT_VALUE, value));
                finish();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                e.printStackTrace();
            }
        });
    }
}
