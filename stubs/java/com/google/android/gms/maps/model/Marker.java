/*
 * Stand-in for com.google.android.gms.maps.model.Marker (play-services-maps, see GoogleMap.java):
 * a marker on a map, which can show its info window, tell whether it shows, or be removed.
 */
package com.google.android.gms.maps.model;

public final class Marker {
    /**
     * The stand-in's own: the map that shows the marker.
     */
    public interface Host {
        void showInfoWindow(Marker marker);

        boolean isInfoWindowShown(Marker marker);

        void remove(Marker marker);
    }

    private final Host host;
    private final LatLng position;
    private final String title;
    private final String snippet;

    public Marker(MarkerOptions options, Host host) {
        this.host = host;
        position = options.getPosition();
        title = options.getTitle();
        snippet = options.getSnippet();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void showInfoWindow() {
        host.showInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return host.isInfoWindowShown(this);
    }

    public void remove() {
        host.remove(this);
    }
}
