package com.wellatro.android.app.response;

import java.io.Serializable;

/**
 * One entry of the user's HAL links map.
 */
public class Url implements Serializable {
    private String href;

    public String getHref() {
        return href;
    }
}
