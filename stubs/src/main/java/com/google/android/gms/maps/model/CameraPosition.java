/* Stand-in for CameraPosition of Google Play services maps (not rebuilt here): target, zoom, bearing and tilt. */
package com.google.android.gms.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom, bearing, tilt;

    CameraPosition(LatLng target, float zoom, float bearing, float tilt) {
        this.target = target;
        this.zoom = zoom;
        this.bearing = bearing;
        this.tilt = tilt;
    }

    public static final class Builder {
        private LatLng mTarget;
        private float mZoom, mBearing, mTilt;

        public Builder target(LatLng target) {
            mTarget = target;
            return this;
        }

        public Builder zoom(float zoom) {
            mZoom = zoom;
            return this;
        }

        public Builder bearing(float bearing) {
            mBearing = bearing;
            return this;
        }

        public Builder tilt(float tilt) {
            mTilt = tilt;
            return this;
        }

        /**
         * Nothing is checked: a missing target or a tilt outside 0 to 90 is kept, which the
         * library rejects.
         */
        public CameraPosition build() {
            return new CameraPosition(mTarget, mZoom, mBearing, mTilt);
        }
    }
}
