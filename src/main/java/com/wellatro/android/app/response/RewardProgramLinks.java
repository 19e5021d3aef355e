/*
 * Extends the shared Links type with a landingPage link, and is Serializable so that a
 * RewardProgram holding it can be serialized.
 */
package com.wellatro.android.app.response;

import java.io.Serializable;

public class RewardProgramLinks extends Links implements Serializable {
    private static final long serialVersionUID = 5592963459672430499L;

    private Link landingPage;

    public Link getLandingPage() {
        return landingPage;
    }

    public void setLandingPage(Link landingPage) {
        this.landingPage = landingPage;
    }
}
