package com.wellatro.android.app.response.search;

import java.io.Serializable;

/**
 * A region such as a state or province, by its code (e.g. "IL").
 */
public class Region implements Serializable {
    private String code;

    public String getCode() {
        return code;
    }
}
