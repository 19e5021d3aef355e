/*
 * Carries a user profile update with sixteen fields, all object types. The three flags are boxed
 * Boolean, so each can be null as well as true or false. UserUpdateRequestBuilder fills it through
 * the constructor. Only the three password fields can be read back through getters, and no field
 * changes after construction.
 */
package com.wellatro.android.app.request.user;

public class UserUpdateRequest {
    private String defaultRewardAccount;
    private String business;
    private String currentPassword;
    private String companyProfile;
    private String firstName;
    private String confirmPassword;
    private String username;
    private String password;
    private String defaultCurrency;
    private String language;
    private String lastName;
    private String defaultRewardProgram;
    private String phoneNumber;
    private Boolean addCompanyProfileToReceipt;
    private Boolean businessManager;
    private Boolean optInWellatroMarketingEmails;

    /**
     * The order is thirteen Strings followed by three Booleans. Swapping two neighbouring String
     * arguments still compiles and silently stores values in the wrong fields, so callers must
     * keep this exact order, as UserUpdateRequestBuilder.createUserUpdateRequest does.
     */
    public UserUpdateRequest(String defaultRewardAccount, String business, String currentPassword, String companyProfile, String firstName, String confirmPassword, String username, String password, String defaultCurrency, String language, String lastName, String defaultRewardProgram, String phoneNumber, Boolean addCompanyProfileToReceipt, Boolean businessManager, Boolean optInWellatroMarketingEmails) {
        this.defaultRewardAccount = defaultRewardAccount;
        this.business = business;
        this.currentPassword = currentPassword;
        this.companyProfile = companyProfile;
        this.firstName = firstName;
        this.confirmPassword = confirmPassword;
        this.username = username;
        this.password = password;
        this.defaultCurrency = defaultCurrency;
        this.language = language;
        this.lastName = lastName;
        this.defaultRewardProgram = defaultRewardProgram;
        this.phoneNumber = phoneNumber;
        this.addCompanyProfileToReceipt = addCompanyProfileToReceipt;
        this.businessManager = businessManager;
        this.optInWellatroMarketingEmails = optInWellatroMarketingEmails;
    }

    /**
     * Returned as stored. Nothing here checks that password matches confirmPassword or that
     * currentPassword is set.
     */
    public String getPassword() {
        return password;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public String getCurrentPassword() {
        return currentPassword;
    }
}
