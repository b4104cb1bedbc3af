// Stand-in for the AMap map SDK (see AMap): the map's controls; the zoom buttons show where they are enabled.
package com.amap.api.maps;

public final class UiSettings {
    private final MapView view;

    UiSettings(MapView view) {
        this.view = view;
    }

    /** The map here is never rotated. */
    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        view.showZoomControls(enabled);
    }

    /** Where the zoom buttons stand: 1 at the middle of the right side, else at its bottom. */
    public void setZoomPosition(int position) {
        view.placeZoomControls(position);
    }
}
