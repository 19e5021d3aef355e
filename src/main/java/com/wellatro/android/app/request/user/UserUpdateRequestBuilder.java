/*
 * Accumulates optional user-update fields, where null means "not given". Every field starts null,
 * and each setter replaces one value and returns this builder for chaining.
 * createUserUpdateRequest copies the current values into a new UserUpdateRequest. isEmpty reports
 * whether any field has been given at all. The builder keeps its state after building, so it can
 * be changed and built again.
 */
package com.wellatro.android.app.request.user;

public class UserUpdateRequestBuilder {
    /**
     * Every field uses an object type, so null marks "not set"; isEmpty relies on this.
     */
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
    /**
     * Boxed so the flags can stay null until set. Setting one to false still counts as set for
     * isEmpty.
     */
    private Boolean addCompanyProfileToReceipt;
    private Boolean businessManager;
    private Boolean optInWellatroMarketingEmails;

    /**
     * Accepts null, which returns the field to the "not set" state. This holds for every setter in
     * this class.
     */
    public UserUpdateRequestBuilder setDefaultRewardAccount(String defaultRewardAccount) {
        this.defaultRewardAccount = defaultRewardAccount;
        return this;
    }

    public UserUpdateRequestBuilder setBusiness(String business) {
        this.business = business;
        return this;
    }

    /**
     * Nothing ties currentPassword, password and confirmPassword together. Each is stored
     * independently and passed through unchanged.
     */
    public UserUpdateRequestBuilder setCurrentPassword(String currentPassword) {
        this.currentPassword = currentPassword;
        return this;
    }

    public UserUpdateRequestBuilder setCompanyProfile(String companyProfile) {
        this.companyProfile = companyProfile;
        return this;
    }

    public UserUpdateRequestBuilder setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public UserUpdateRequestBuilder setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
        return this;
    }

    public UserUpdateRequestBuilder setUsername(String username) {
        this.username = username;
        return this;
    }

    public UserUpdateRequestBuilder setPassword(String password) {
        this.password = password;
        return this;
    }

    public UserUpdateRequestBuilder setDefaultCurrency(String defaultCurrency) {
        this.defaultCurrency = defaultCurrency;
        return this;
    }

    public UserUpdateRequestBuilder setLanguage(String language) {
        this.language = language;
        return this;
    }

    public UserUpdateRequestBuilder setLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public UserUpdateRequestBuilder setDefaultRewardProgram(String defaultRewardProgram) {
        this.defaultRewardProgram = defaultRewardProgram;
        return this;
    }

    public UserUpdateRequestBuilder setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    /**
     * A Boolean parameter also accepts null here, unlike a primitive boolean.
     */
    public UserUpdateRequestBuilder setAddCompanyProfileToReceipt(Boolean addCompanyProfileToReceipt) {
        this.addCompanyProfileToReceipt = addCompanyProfileToReceipt;
        return this;
    }

    public UserUpdateRequestBuilder setBusinessManager(Boolean businessManager) {
        this.businessManager = businessManager;
        return this;
    }

    public UserUpdateRequestBuilder setOptInWellatroMarketingEmails(Boolean optInWellatroMarketingEmails) {
        this.optInWellatroMarketingEmails = optInWellatroMarketingEmails;
        return this;
    }



    /**
     * Arguments must follow UserUpdateRequest's constructor order exactly. Many are Strings, so a
     * misordered pair would compile and swap values. Unset fields pass through as null.
     */
    public UserUpdateRequest createUserUpdateRequest() {
        return new UserUpdateRequest(
                defaultRewardAccount,
                business,
                currentPassword,
                companyProfile,
                firstName,
                confirmPassword,
                username,
                password,
                defaultCurrency,
                language,
                lastName,
                defaultRewardProgram,
                phoneNumber,
                addCompanyProfileToReceipt,
                businessManager,
                optInWellatroMarketingEmails);
    }

    /**
     * True only when all sixteen fields are null. A fresh builder gives true. After
     * setBusinessManager(false) it gives false, because a Boolean false is not null. Calling
     * setBusinessManager(null) afterwards makes it true again if nothing else was set.
     */
    public boolean isEmpty() {
        return (
                defaultRewardAccount == null &&
                business == null &&
                currentPassword == null &&
                companyProfile == null &&
                firstName == null &&
                confirmPassword == null &&
                username == null &&
                password == null &&
                defaultCurrency == null &&
                language == null &&
                lastName == null &&
                defaultRewardProgram == null &&
                phoneNumber == null &&
                addCompanyProfileToReceipt == null &&
                businessManager == null &&
                optInWellatroMarketingEmails == null);
    }

}
