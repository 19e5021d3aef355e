/*
 * Holds whether the booking turns non-refundable at once and the policy text, readable only
 * through getters.
 */
package com.wellatro.android.app.response;

import java.io.Serializable;

/**
 * A reservation's cancellation terms.
 */
public class CancellationPolicy implements Serializable {
    private boolean immediatelyNonrefundable;
    private String text;

    public boolean isImmediatelyNonrefundable() {
        return immediatelyNonrefundable;
    }

    public String getText() {
        return text;
    }
}
