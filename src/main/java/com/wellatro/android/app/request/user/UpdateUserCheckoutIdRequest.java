/*
 * Mutable, serializable holder that pairs a checkout id with a username and a site slug. The
 * constructor sets all three. Each field then has a getter and a setter that replaces it with no
 * checks, so null or changed values are accepted at any time.
 */
package com.wellatro.android.app.request.user;

import java.io.Serializable;

public class UpdateUserCheckoutIdRequest implements Serializable {
    private String acaptureCheckoutId;
    private String username;
    private String siteSlug;

    public UpdateUserCheckoutIdRequest(String acaptureCheckoutId, String username, String siteSlug) {
        this.acaptureCheckoutId = acaptureCheckoutId;
        this.username = username;
        this.siteSlug = siteSlug;
    }

    public String getAcaptureCheckoutId() {
        return acaptureCheckoutId;
    }

    public void setAcaptureCheckoutId(String acaptureCheckoutId) {
        this.acaptureCheckoutId = acaptureCheckoutId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSiteSlug() {
        return siteSlug;
    }

    public void setSiteSlug(String siteSlug) {
        this.siteSlug = siteSlug;
    }
}
