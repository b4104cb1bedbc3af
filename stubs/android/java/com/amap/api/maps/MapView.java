// Stand-in for the AMap 3D map SDK (see AMap): the map's view. It holds no state of its own to keep or free.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.amap.api.maps.model.Marker;

/**
 * Draws a plain-colored view with no map tiles, unlike the AMap SDK's MapView, which renders the
 * map; markers are ImageViews laid over it at their projected points, redrawn on each size change.
 */
public class MapView extends FrameLayout {
    private final AMap map;
    private final FrameLayout markerLayer;
    private final LinearLayout zoomControls;
    private boolean loaded;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFF2EFE9);
        markerLayer = new FrameLayout(context);
        addView(markerLayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        map = new AMap(this);
        zoomControls = new LinearLayout(context);
        zoomControls.setOrientation(LinearLayout.VERTICAL);
        zoomControls.setVisibility(GONE);
        zoomControls.addView(zoomButton("+", CameraUpdateFactory.zoomIn()));
        zoomControls.addView(zoomButton("-", CameraUpdateFactory.zoomOut()));
        addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
    }

    private Button zoomButton(String text, CameraUpdate zoom) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(v -> map.moveCamera(zoom));
        return button;
    }

    /**
     * These lifecycle calls do nothing here, while the AMap SDK's view needs them to create, run
     * and free its map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public AMap getMap() {
        return map;
    }

    void showZoomControls(boolean shown) {
        zoomControls.setVisibility(shown ? VISIBLE : GONE);
    }

    /** 1: at the middle of the right side; else at its bottom. */
    void placeZoomControls(int position) {
        ((LayoutParams) zoomControls.getLayoutParams()).gravity = Gravity.END | (position == 1 ? Gravity.CENTER_VERTICAL : Gravity.BOTTOM);
        zoomControls.requestLayout();
    }

    /** The map is loaded once it has its size; the markers move with it. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(() -> {
            drawMarkers();
            if (!loaded) {
                loaded = true;
                map.loaded();
            }
        });
    }

    void drawMarkers() {
        markerLayer.removeAllViews();
        Projection projection = map.getProjection();
        for (Marker marker : map.markers) {
            drawMarker(marker, projection);
        }
    }

    /** A marker added on top of those drawn. */
    void drawMarker(Marker marker, Projection projection) {
        if (!marker.isVisible()) {
            return;
        }
        Bitmap picture = marker.getOptions().getIcon().getBitmap();
        Point point = projection.toScreenLocation(marker.getPosition());
        LayoutParams params = new LayoutParams(picture.getWidth(), picture.getHeight());
        params.leftMargin = point.x - Math.round(picture.getWidth() * marker.getOptions().getAnchorU());
        params.topMargin = point.y - Math.round(picture.getHeight() * marker.getOptions().getAnchorV());
        ImageView view = new ImageView(getContext());
        view.setImageBitmap(picture);
        view.setTag(marker);
        view.setOnClickListener(v -> map.tapped(marker));
        markerLayer.addView(view, params);
    }
}
