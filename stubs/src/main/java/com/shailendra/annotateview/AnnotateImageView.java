/*
 * Stand-in for AnnotateImageView of the annotateview library (com.shailendra), which no registry
 * serves: shows a floor plan image split into a grid of X by Y cells and marks points on it. A
 * point is the cell's "x,y" value; with annotating on, a tap selects the tapped cell. Each mark is
 * labelled with its number (or the label given), when labels are on. saveObservable writes the
 * marked plan to a JPEG file and emits its path.
 */
package com.shailendra.annotateview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;

public class AnnotateImageView extends ImageView {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String[]> mPoints = new ArrayList<>();
    private int mAxisX = 1, mAxisY = 1;
    private boolean mAnnotate = true;
    private boolean mShowIndex;
    private String mSelected;

    public AnnotateImageView(Context context) {
        this(context, null);
    }

    public AnnotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_XY);
        setAdjustViewBounds(true);
        mPaint.setTextSize(28);
    }

    public void setAxisCountXY(int x, int y) {
        mAxisX = Math.max(1, x);
        mAxisY = Math.max(1, y);
        invalidate();
    }

    public void disableAnnotateFun() {
        mAnnotate = false;
    }

    /** The plan is never panned in this stand-in; kept for the callers. */
    public void disableSlidingFun() {
    }

    public void setShowText8PointIndex(boolean show) {
        mShowIndex = show;
        invalidate();
    }

    public void setImageResource(String localPath) {
        setImageBitmap(localPath == null ? null : BitmapFactory.decodeFile(localPath));
    }

    public void clearSelectedCoordinateModels() {
        mPoints.clear();
        mSelected = null;
        invalidate();
    }

    public void addSelectedCoordinateValue(String value) {
        addSelectedCoordinateValue(value, String.valueOf(mPoints.size() + 1));
    }

    public void addSelectedCoordinateValue(String value, String label) {
        if (value != null) mPoints.add(new String[]{value, label});
        invalidate();
    }

    /** Marks one point as the selected one. */
    public void setSelectedCoordinateValue(String value) {
        mSelected = value;
        invalidate();
    }

    public String getSelectedCoordinateValue() {
        return mSelected;
    }

    /** The number of the selected point: the one after the points already marked. */
    public int getSelectedIndex() {
        return mPoints.size() + 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!mAnnotate || getWidth() == 0 || getHeight() == 0) return super.onTouchEvent(e);
        if (e.getAction() == MotionEvent.ACTION_UP) {
            int x = Math.min(mAxisX - 1, (int) (e.getX() * mAxisX / getWidth()));
            int y = Math.min(mAxisY - 1, (int) (e.getY() * mAxisY / getHeight()));
            setSelectedCoordinateValue(x + "," + y);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (String[] p : mPoints) drawPoint(canvas, p[0], p[1], Color.RED);
        if (mSelected != null) drawPoint(canvas, mSelected, String.valueOf(getSelectedIndex()), Color.BLUE);
    }

    private void drawPoint(Canvas canvas, String value, String label, int color) {
        String[] xy = value.split(",");
        if (xy.length < 2) return;
        try {
            float cw = getWidth() / (float) mAxisX, ch = getHeight() / (float) mAxisY;
            float cx = (Integer.parseInt(xy[0].trim()) + 0.5f) * cw, cy = (Integer.parseInt(xy[1].trim()) + 0.5f) * ch;
            mPaint.setColor(color);
            canvas.drawCircle(cx, cy, Math.min(cw, ch) / 3, mPaint);
            if (mShowIndex && label != null) {
                mPaint.setColor(Color.WHITE);
                canvas.drawText(label, cx - mPaint.measureText(label) / 2, cy + mPaint.getTextSize() / 3, mPaint);
            }
        } catch (NumberFormatException ignored) {
        }
    }

    /** Writes the marked plan, as shown, to a new JPEG file in the cache and returns its path. */
    public String save() throws IOException {
        Bitmap b = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        draw(new Canvas(b));
        File f = new File(getContext().getCacheDir(), "annotate_" + System.currentTimeMillis() + ".jpeg");
        return MediaStorageUtils.saveToStorage(getContext(), b, f.getPath());
    }

    public Observable<String> saveObservable() {
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                try {
                    return Observable.just(save());
                } catch (IOException e) {
                    return Observable.error(e);
                }
            }
        });
    }
}
