package com.wellatro.android.app.response.search;

import java.io.Serializable;

/**
 * A hotel image by its absolute URL.
 */
public class Image implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
