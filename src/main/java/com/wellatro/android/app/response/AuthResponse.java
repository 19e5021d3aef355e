/*
 * Carries the signed-in user's profile as returned by the API: names, identifiers, contact and
 * company details, several boolean flags and a map of named links. It has no setters or
 * constructor, so its fields keep Java defaults (null or false) until a reflective reader such as
 * Gson fills them by name. The @SerializedName annotation maps the JSON key _links onto the links
 * field. Being Serializable, a whole instance can go through Java serialization.
 */
package com.wellatro.android.app.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

/**
 * Represents the authenticated user response.
 */
public class AuthResponse implements Serializable {

    private static final long serialVersionUID = -6574752401736147623L;
    /**
     * Key strings for looking up entries in getLinks(); Map.get returns null when the response had
     * no entry under that key.
     */
    public static final String LINK_DEFAULT_REWARD_PROGRAM = "defaultRewardProgram";
    public static final String LINK_REWARD_ACCOUNTS = "rewardAccounts";
    public static final String LINK_SELF = "self";
    private String firstName;
    private String lastName;
    private String username;
    private String referralCode;
    private String uuid;
    private boolean passwordNotSet;
    private String companyProfile;
    private boolean addCompanyProfileToReceipt;
    private String phoneNumber;
    private boolean iosAppUser;
    private boolean optInWellatroMarketingEmails;

    @SerializedName("_links")
    private Map<String, Url> links;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getUsername() {
        return username;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isPasswordNotSet() {
        return passwordNotSet;
    }

    public String getCompanyProfile() {
        return companyProfile;
    }

    public boolean isAddCompanyProfileToReceipt() {
        return addCompanyProfileToReceipt;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public boolean isIosAppUser() {
        return iosAppUser;
    }

    public boolean getOptInWellatroMarketingEmails() {
        return optInWellatroMarketingEmails;
    }

    public Map<String, Url> getLinks() {
        return links;
    }
}
