/*
 * Stand-in for MapFragment of Google Play services maps, a map service that is not rebuilt here:
 * its view is a plain text view, and getMapAsync hands the callback a GoogleMap stand-in once that
 * view exists.
 */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class MapFragment extends Fragment {
    private GoogleMap mMap;
    private OnMapReadyCallback mPending;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView tv = new TextView(inflater.getContext());
        mMap = new GoogleMap(tv);
        if (mPending != null) {
            final OnMapReadyCallback c = mPending;
            mPending = null;
            tv.post(new Runnable() {
                @Override
                public void run() {
                    c.onMapReady(mMap);
                }
            });
        }
        return tv;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (mMap != null) callback.onMapReady(mMap);
        else mPending = callback;
    }
}
