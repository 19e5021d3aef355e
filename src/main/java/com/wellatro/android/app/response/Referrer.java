package com.wellatro.android.app.response;

import java.io.Serializable;

/**
 * Represents the referrer info of a referral
 */
public class Referrer implements Serializable {
    private static final long serialVersionUID = -5525134281824629910L;

    /**
     * Public mutable fields with no accessors; callers read and write them directly.
     */
    public String username;
    public String fullName;
}
