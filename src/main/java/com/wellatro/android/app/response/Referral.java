/*
 * Links a referrer and a referred user, both held as Referrer (username and full name), together
 * with a status string; all three are read-only.
 */
package com.wellatro.android.app.response;

import java.io.Serializable;

/**
 * Represents the referral object
 */
public class Referral implements Serializable {
    private static final long serialVersionUID = 2706914127067505936L;

    private Referrer referrer;
    private Referrer referred;
    private String status;

    public Referrer getReferrer() {
        return referrer;
    }

    public Referrer getReferred() {
        return referred;
    }

    public String getStatus() {
        return status;
    }
}
