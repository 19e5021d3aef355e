/*
 * Collects registration fields one at a time through chained setters, each returning this same
 * builder. createUserCreationRequest then hands them to a new UserRegistrationRequest. Any setter
 * may be called more than once; the last value wins.
 */
package com.wellatro.android.app.request.user;

public class UserCreationRequestBuilder {
    private String firstName;
    private String lastName;
    private String username;
    private String password;
    private String confirmPassword;
    private boolean optInWellatroMarketingEmails;

    public UserCreationRequestBuilder setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public UserCreationRequestBuilder setLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public UserCreationRequestBuilder setUsername(String username) {
        this.username = username;
        return this;
    }

    public UserCreationRequestBuilder setPassword(String password) {
        this.password = password;
        return this;
    }

    public UserCreationRequestBuilder setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
        return this;
    }

    public UserCreationRequestBuilder setOptInWellatroMarketingEmails(boolean optInWellatroMarketingEmails) {
        this.optInWellatroMarketingEmails = optInWellatroMarketingEmails;
        return this;
    }

    /**
     * Arguments go in the constructor's positional order. Unset strings arrive as null and an
     * unset opt-in as false. UserRegistrationRequest's equals and hashCode call methods on every
     * string field, so all five strings must be set before the result is compared or hashed.
     */
    public UserRegistrationRequest createUserCreationRequest() {
        return new UserRegistrationRequest(
                firstName,
                lastName,
                username,
                password,
                confirmPassword,
                optInWellatroMarketingEmails
        );
    }
}
