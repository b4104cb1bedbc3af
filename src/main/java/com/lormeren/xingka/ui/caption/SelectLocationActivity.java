/*
 * Location picker opened for a result. The list starts with a no-location row and a status row,
 * and one high-accuracy AMap fix replaces the status row with an address or an error. Tapping row
 * 0 returns an empty des. Tapping row 1 returns des, lat and lng only after a successful fix, so
 * taps while locating or after a failure do nothing. The location client is created in onCreate
 * and destroyed in onDestroy.
 */
package com.lormeren.xingka.ui.caption;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.lormeren.xingka.R;
import com.lormeren.xingka.ui.BaseActivity;

/**
 * 所在位置: no place, or where the phone is now (located once); the one tapped is given back (des, lat, lng).
 */
public class SelectLocationActivity extends BaseActivity {
    private AMapLocationClient mLocationClient;
    private AMapLocation mLocation;
    private ArrayAdapter<String> mAdapter;

    /**
     * The caller gets the chosen place back in onActivityResult under requestCode.
     */
    public static void launch(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SelectLocationActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_location);
        ((TextView) findViewById(R.id.tv_title)).setText("所在位置");
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        mAdapter.add("不显示位置");
        mAdapter.add("正在定位…");
        ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (position == 0) {
                // Row 0 gives back only des, set to an empty string, with no lat or lng extras.
                setResult(RESULT_OK, new Intent().putExtra("des", ""));
                finish();
            } else if (mLocation != null && mLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                setResult(RESULT_OK, new Intent().putExtra("des", address(mLocation))
                        .putExtra("lat", mLocation.getLatitude()).putExtra("lng", mLocation.getLongitude()));
                finish();
            }
        });
        mLocationClient = new AMapLocationClient(this);
        mLocationClient.setLocationOption(new AMapLocationClientOption()
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy).setOnceLocation(true));
        mLocationClient.setLocationListener(location -> {
            mLocation = location;
            // The adapter holds exactly two rows here. Removing row 1 and appending puts the
            // result back at index 1, where the click handler expects it.
            mAdapter.remove(mAdapter.getItem(1));
            mAdapter.add(location.getErrorCode() == AMapLocation.LOCATION_SUCCESS ? address(location) : "无法定位：" + location.getErrorInfo());
        });
        mLocationClient.startLocation();
    }

    /** 城市 · 街道门牌, as the compose screen shows a place; the coordinates where there is no city. */
    private static String address(AMapLocation location) {
        if (TextUtils.isEmpty(location.getCity())) {
            // Without a city, the coordinates are shown to four decimals; e.g. 12.345678 and
            // 98.76543 give "12.3457, 98.7654".
            return String.format("%.4f, %.4f", location.getLatitude(), location.getLongitude());
        }
        // A missing street or number becomes empty; e.g. city C, street S and no number give "C ·
        // S".
        return String.format("%s · %s%s", location.getCity(), TextUtils.isEmpty(location.getStreet()) ? "" : location.getStreet(),
                TextUtils.isEmpty(location.getStreetNum()) ? "" : location.getStreetNum());
    }

    @Override
    protected void onDestroy() {
        // Stops the AMap client before the activity is torn down.
        mLocationClient.onDestroy();
        super.onDestroy();
    }
}
