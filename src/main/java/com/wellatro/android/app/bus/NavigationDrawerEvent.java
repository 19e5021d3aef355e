package com.wellatro.android.app.bus;

/**
 * Event to indicate whether the navigation drawer is currently closed or not.
 */
public class NavigationDrawerEvent {

    private boolean drawerClosed = false;
    public NavigationDrawerEvent(boolean closed) {
        // true means the drawer has closed and false means it is open.
        this.drawerClosed = closed;
    }

    public boolean isDrawerClosed() {
        return drawerClosed;
    }

}
