/*
 * Shows one location on a Google map, with a marker and a tilted camera, plus an address panel
 * chosen by a type code. The static start methods parse a "lat,lng" string into a LatLng intent
 * extra, launch the activity and write the type, name and detail into static fields. onCreate
 * reads those static fields to fill the address views, takes the LatLng from the intent, then asks
 * the map fragment for its map. onMapReady, invoked once the map is available, places the marker
 * and animates the camera.
 */
package com.welbelia.basic.pub.view.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.basic.pub.view.base.PubToolBarManager;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapActivity extends AppBaseActivity implements OnMapReadyCallback {
    public static final int MERCHANT_TYPE = 1;
    public static final int EASYLIVING_TYPE = 2;
    public static final String INTENT_GOOGLE_MAP = "intent.googlemap";
    /**
     * Static fields shared by every launch; each start call overwrites them, and onCreate reads
     * whatever the most recent call left.
     */
    private static int mType;
    private static String mAddressName;
    private static String mAddressDetail;
    LatLng location;

    /**
     * Joins the coordinates as "lat,lng" (e.g. 22.3 and 114.2 give "22.3,114.2") so the string
     * overload can parse them back, always with MERCHANT_TYPE.
     */
    public static void start(Context context, double latitude, double longitude, String name, String addressDetail) {
        String latlng = latitude + "," + longitude;
        start(context, latlng, MERCHANT_TYPE, name, addressDetail);
    }

    /**
     * Parse failures are caught here. "22.3" alone throws IndexOutOfBounds on fields[1], a null
     * string throws NullPointerException, and "abc,1" throws NumberFormatException; each logs,
     * shows a toast and starts nothing.
     */
    public static void start(Context context, String latLngString, int type, String addressName, String addressDetail) {
        try {
            String fields[] = latLngString.split(",");
            Intent intent = new Intent(context, MapActivity.class);
            intent.putExtra(INTENT_GOOGLE_MAP, new LatLng(Double.parseDouble(fields[0]), Double.parseDouble(fields[1])));
            context.startActivity(intent);
        } catch (IndexOutOfBoundsException | NullPointerException | NumberFormatException e) {
            L.e(e, "使用的地址错误");
            Toast.Short(context, com.welbelia.pc_hk.R.string.util_toast_map_not_available);
        }
        // These assignments run even when parsing failed. They follow startActivity, but onCreate
        // runs after start returns, so it still sees the new values.
        mType = type;
        mAddressDetail = addressDetail;
        mAddressName = addressName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.welbelia.greateagle.ontolo.staff.R.layout.pub_activity_map);
        Toolbar toolbar = (Toolbar) findViewById(com.welbelia.fun.handover.staff.R.id.toolbar_pub_title_bar);
        LinearLayout necessity_address = (LinearLayout) findViewById(com.welbelia.greateagle.ontolo.staff.R.id.necessity_address);
        RelativeLayout map_address = (RelativeLayout) findViewById(com.welbelia.greateagle.ontolo.staff.R.id.map_address);
        TextView merchant_address = (TextView) findViewById(com.welbelia.greateagle.ontolo.staff.R.id.merchant_address);
        TextView merchant_name = (TextView) findViewById(com.welbelia.greateagle.ontolo.staff.R.id.merchant_name);
        LinearLayout map_back = (LinearLayout) findViewById(com.welbelia.greateagle.ontolo.staff.R.id.map_back);
        if (map_back != null) {
            map_back.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    showMethodPathInLogCat();
                    onBackPressed();
                }
            });
        }
        if (merchant_name != null) {
            merchant_name.setText(mAddressDetail);
        }
        if (merchant_address != null) {
            merchant_address.setText(mAddressName);
        }
        // EASYLIVING_TYPE shows the necessity panel and hides the map panel. Any other value,
        // including MERCHANT_TYPE or 0 when start was never called, does the reverse.
        if (mType == EASYLIVING_TYPE) {
            if (map_address != null) {
                map_address.setVisibility(View.GONE);
            }
            if (necessity_address != null) {
                necessity_address.setVisibility(View.VISIBLE);
            }
        } else {
            if (map_address != null) {
                map_address.setVisibility(View.VISIBLE);
            }
            if (necessity_address != null) {
                necessity_address.setVisibility(View.GONE);
            }
        }
        PubToolBarManager toolBarManager = new PubToolBarManager(this, toolbar);
        toolBarManager.init();
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    showMethodPathInLogCat();
                    onBackPressed();
                }
            });
        }
        toolBarManager.setTitle(com.welbelia.pc_hk.R.string.util_toast_map);
        // location must be set before the map callback, because onMapReady places the marker and
        // camera target from it.
        location = getIntent().getParcelableExtra(INTENT_GOOGLE_MAP);
        setUpMapIfNeeded();

    }

    /**
     * Looks up the MapFragment declared in the layout and registers this activity for the
     * asynchronous map callback; nothing is drawn until onMapReady runs.
     */
    private void setUpMapIfNeeded() {
        MapFragment mapFragment = (MapFragment) getFragmentManager()
                .findFragmentById(com.welbelia.greateagle.ontolo.staff.R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Adds a single marker at the intent location, then animates, rather than jumps, the
        // camera to zoom 15.5 with a north bearing and 25 degree tilt.
        googleMap.addMarker(new MarkerOptions().position(location));

        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(location)      // Sets the center of the map to the given location
                .zoom(15.5f)                   // Sets the zoom
                .bearing(0)                // Sets the orientation of the camera to north
                .tilt(25)                   // Sets the tilt of the camera to 25 degrees
                .build();                   // Creates a CameraPosition from the builder
        // Both animation callbacks are empty, so a cancelled or completed animation triggers
        // nothing further.
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition),
                new GoogleMap.CancelableCallback() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}
