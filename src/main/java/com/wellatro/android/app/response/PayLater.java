package com.wellatro.android.app.response;

import java.util.Date;

/**
 * A class to encapsulate the pay-later structure
 */
public class PayLater {

    private Date payLaterDate;

    /**
     * Returns the stored Date itself, so caller changes alter this object.
     */
    public Date getPayLaterDate() {
        return payLaterDate;
    }
}
