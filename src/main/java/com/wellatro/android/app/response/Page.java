package com.wellatro.android.app.response;

import java.io.Serializable;

/**
 * Pagination of a list response.
 */
public class Page implements Serializable {
    private int offset;

    public int getOffset() {
        return offset;
    }
}
