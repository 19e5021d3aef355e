package com.wellatro.android.app.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Whether a promotion applies to the current user, and if not, the reason codes why.
 */
public class Eligibility implements Serializable {
    private boolean eligible;
    private ArrayList<String> reasons;

    public boolean isEligible() {
        return eligible;
    }

    public ArrayList<String> getReasons() {
        return reasons;
    }
}
