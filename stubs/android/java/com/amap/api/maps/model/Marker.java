// Stand-in for the AMap map SDK (see AMap): a marker on the map.
package com.amap.api.maps.model;

public final class Marker {
    private final MarkerOptions options;
    private boolean visible = true;
    private final Runnable redraw;

    public Marker(MarkerOptions options, Runnable redraw) {
        this.options = options;
        this.redraw = redraw;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        redraw.run();
    }
}
