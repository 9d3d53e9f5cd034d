/*
 * Strokes are kept in the picture's own coordinates. mToView fits the picture centred in the view,
 * and its inverse mToPicture maps touches back, so strokes survive a resize and getBitmap can draw
 * them without a transform. Undo moves the last stroke onto a redo list; next_do moves it back,
 * and starting a new stroke empties the redo list.
 */
package com.welbelia.utils.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a picture fitted into the view and, while editing is on, lets the finger draw red strokes
 * on it. Strokes can be undone and redone one at a time; getBitmap gives the picture, at its own
 * size, with the strokes drawn on it.
 */
public class HandWrite extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Path> mStrokes = new ArrayList<>();
    private final List<Path> mUndone = new ArrayList<>();
    /**
     * Maps picture coordinates to view coordinates; it stays identity until the view has a size.
     */
    private final Matrix mToView = new Matrix();
    private final Matrix mToPicture = new Matrix();
    private Bitmap mPicture;
    /**
     * The stroke being drawn; null between gestures, so stray MOVE events add nothing.
     */
    private Path mCurrent;
    private boolean mEditEnable = true;

    public HandWrite(Context context) {
        this(context, null);
    }

    public HandWrite(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.RED);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(6);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setPicture(Bitmap picture) {
        mPicture = picture;
        // Old strokes are in the previous picture's coordinates, so they are dropped along with
        // the redo list.
        mStrokes.clear();
        mUndone.clear();
        updateMatrix();
        invalidate();
    }

    public void setEditEnable(boolean editEnable) {
        mEditEnable = editEnable;
    }

    public void undo() {
        if (mStrokes.isEmpty()) return;
        mUndone.add(mStrokes.remove(mStrokes.size() - 1));
        invalidate();
    }

    public void next_do() {
        if (mUndone.isEmpty()) return;
        mStrokes.add(mUndone.remove(mUndone.size() - 1));
        invalidate();
    }

    /** The picture at its own size with the strokes on it; null before a picture is set. */
    public Bitmap getBitmap() {
        if (mPicture == null) return null;
        // A mutable ARGB_8888 copy lets a Canvas draw on it without touching the shown picture.
        Bitmap out = mPicture.copy(Bitmap.Config.ARGB_8888, true);
        // The strokes need no transform here, and a width of 1/scale keeps their thickness
        // relative to the picture as it looks on screen: a 2000-pixel-wide picture in a 500-pixel
        // view has scale 0.25, so the 6-pixel stroke is drawn 24 pixels wide.
        drawStrokes(new Canvas(out), 1f / scale());
        return out;
    }

    private float scale() {
        float[] v = new float[9];
        mToView.getValues(v);
        // With CENTER fitting, X and Y scale are equal. The 0 check falls back to 1 so that
        // 1/scale never divides by zero.
        return v[Matrix.MSCALE_X] == 0 ? 1 : v[Matrix.MSCALE_X];
    }

    private void drawStrokes(Canvas canvas, float strokeScale) {
        float w = mPaint.getStrokeWidth();
        // The width is scaled for this draw and restored afterwards, so the shared paint keeps its
        // base width of 6.
        mPaint.setStrokeWidth(w * strokeScale);
        for (Path p : mStrokes) canvas.drawPath(p, mPaint);
        mPaint.setStrokeWidth(w);
    }

    private void updateMatrix() {
        mToView.reset();
        // Before layout the size is 0 and the matrix stays identity; onSizeChanged calls this
        // again once the real size is known.
        if (mPicture != null && getWidth() > 0 && getHeight() > 0) {
            mToView.setRectToRect(new RectF(0, 0, mPicture.getWidth(), mPicture.getHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        mToView.invert(mToPicture);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPicture == null) return;
        canvas.save();
        canvas.concat(mToView);
        canvas.drawBitmap(mPicture, 0, 0, null);
        // The canvas is already scaled by mToView, so dividing the width by the same scale keeps
        // strokes 6 pixels wide on screen at any zoom.
        drawStrokes(canvas, 1f / scale());
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when editing is off or there is no picture leaves the touch to the
        // parent views.
        if (!mEditEnable || mPicture == null) return false;
        float[] pt = {event.getX(), event.getY()};
        // The touch is converted to picture coordinates, the space the strokes are stored in.
        mToPicture.mapPoints(pt);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mCurrent = new Path();
                mCurrent.moveTo(pt[0], pt[1]);
                mStrokes.add(mCurrent);
                // A new stroke makes the undone strokes unreachable for redo, so they are
                // discarded.
                mUndone.clear();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mCurrent != null) mCurrent.lineTo(pt[0], pt[1]);
                break;
            default:
                // UP, CANCEL and any other action end the stroke; later moves are ignored until
                // the next DOWN.
                mCurrent = null;
        }
        invalidate();
        return true;
    }
}
