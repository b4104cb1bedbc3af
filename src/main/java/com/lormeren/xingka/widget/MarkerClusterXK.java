package com.lormeren.xingka.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.lormeren.xingka.utils.NearManUtils;

import java.util.ArrayList;

/**
 * 附近的人 聚合: the markers that stand in the square of the map around the first one (gridSize pixels each way, at the
 * map's zoom), shown as one marker: a single one as it is, several as their number at the first one's place.
 */
public class MarkerClusterXK {
    private final Activity activity;
    private final LatLngBounds bounds;
    private final ArrayList<MarkerOptions> includeMarkers = new ArrayList<>();
    private MarkerOptions options;

    public MarkerClusterXK(Activity activity, MarkerOptions first, Projection projection, int gridSize) {
        this.activity = activity;
        Point point = projection.toScreenLocation(first.getPosition());
        LatLng southwest = projection.fromScreenLocation(new Point(point.x - gridSize, point.y + gridSize));
        LatLng northeast = projection.fromScreenLocation(new Point(point.x + gridSize, point.y - gridSize));
        bounds = new LatLngBounds(southwest, northeast);
        includeMarkers.add(first);
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    public void addMarker(MarkerOptions marker) {
        includeMarkers.add(marker);
    }

    public ArrayList<MarkerOptions> getincludeMarkers() {
        return includeMarkers;
    }

    /** The accounts of the people in the square (the user's own marker has none). */
    public ArrayList<String> getAccountList() {
        ArrayList<String> accounts = new ArrayList<>();
        for (MarkerOptions marker : includeMarkers) {
            if (marker.getTitle() != null) {
                accounts.add(marker.getTitle());
            }
        }
        return accounts;
    }

    /** "聚合点": the number of markers, titled with the first account; "单个": the one marker. */
    public void setpositionAndIcon(String kind) {
        if (!"聚合点".equals(kind)) {
            options = includeMarkers.get(0);
            return;
        }
        int size = NearManUtils.dp2px(activity, 40);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.parseColor("#FF8C00"));
        TextView count = new TextView(activity);
        count.setWidth(size);
        count.setHeight(size);
        count.setGravity(Gravity.CENTER);
        count.setTextColor(Color.WHITE);
        count.setBackground(circle);
        count.setText(String.valueOf(includeMarkers.size()));
        options = new MarkerOptions().position(includeMarkers.get(0).getPosition()).anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromView(count)).title(getAccountList().get(0));
    }

    public MarkerOptions getOptions() {
        return options;
    }
}
