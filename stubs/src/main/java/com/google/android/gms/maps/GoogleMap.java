/*
 * Stand-in for GoogleMap of Google Play services maps, a map service that is not rebuilt here: it
 * draws no map, only writes its markers and camera target as text into the MapFragment's view.
 */
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {
    private final TextView mView;
    private CameraPosition mCamera;

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    GoogleMap(TextView view) {
        mView = view;
    }

    public void addMarker(MarkerOptions options) {
        mView.append("Marker " + options.getPosition() + "\n");
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        mCamera = update.mPosition;
        mView.append("Camera " + mCamera.target + " zoom " + mCamera.zoom + "\n");
        if (callback != null) callback.onFinish();
    }
}
