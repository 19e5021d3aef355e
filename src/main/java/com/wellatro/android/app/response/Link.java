/*
 * Holds one link's href as read from JSON.
 */
package com.wellatro.android.app.response;

import java.io.Serializable;

/**
 * One HAL link.
 */
public class Link implements Serializable {
    private String href;

    public String getHref() {
        return href;
    }
}
