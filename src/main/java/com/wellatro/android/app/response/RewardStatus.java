/*
 * Lists reward states, which Gson reads from JSON by constant name, and gives each one a
 * human-readable label through toString.
 */
package com.wellatro.android.app.response;

public enum RewardStatus {
    NOT_YET_ELIGIBLE,
    ELIGIBLE,
    PENDING,
    POSTED,
    CANCELLED,
    POSTED_PENDING,
    ERROR_POSTING,
    UNDER_REVIEW;

    /**
     * Overrides only the text form: name() still returns constants such as POSTED_PENDING, and
     * Gson uses that name, not this label, for JSON. POSTED_PENDING gives "Posted Pending". No
     * current constant reaches the default branch.
     */
    public String toString() {
        String statusString;
        switch(this) {
            case NOT_YET_ELIGIBLE:
                statusString = "Not Yet Eligible";
                break;
            case ELIGIBLE:
                statusString = "Eligible";
                break;
            case PENDING:
                statusString = "Pending";
                break;
            case POSTED:
                statusString = "Posted";
                break;
            case CANCELLED:
                statusString = "Cancelled";
                break;
            case POSTED_PENDING:
                statusString = "Posted Pending";
                break;
            case ERROR_POSTING:
                statusString = "Error Posting";
                break;
            case UNDER_REVIEW:
                statusString = "Under Review";
                break;
            default:
                statusString = "";
        }
        return statusString;
    }
}
