// Stand-in for the AMap location SDK (a location device and AMap's location service, which cannot be had): the
// client takes the freshest fix the platform's LocationManager holds and its address from the platform's Geocoder,
// and answers on the main thread; with no fix, error 12.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * This stub ignores the option, unlike the SDK, which applies its mode and interval.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Gives one answer per call from the last known fix, worked out on the calling thread. The SDK
     * instead keeps locating at the option's interval until stopped, unless it is set to locate
     * once.
     */
    public void startLocation() {
        started = true;
        AMapLocation location = locate();
        mainHandler.post(() -> {
            if (started && listener != null) {
                listener.onLocationChanged(location);
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : manager.getAllProviders()) {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                    best = fix;
                }
            }
        } catch (SecurityException e) {
            return new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
        }
        if (best == null) {
            return new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "定位失败，没有位置信息");
        }
        String city = null;
        String street = null;
        String streetNum = null;
        try {
            List<Address> addresses = new Geocoder(context, Locale.CHINA).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                city = addresses.get(0).getLocality();
                street = addresses.get(0).getThoroughfare();
                streetNum = addresses.get(0).getSubThoroughfare();
            }
        } catch (IOException | IllegalArgumentException e) {
            // the place stays without its address
        }
        return new AMapLocation(best.getLatitude(), best.getLongitude(), city, street, streetNum);
    }
}
