/*
 * Immutable registration data: four name and password strings, a confirmation password and a
 * marketing opt-in flag, all final and set by the constructor. equals and hashCode both cover all
 * six fields. That keeps them consistent, so two requests with the same values work as one key in
 * hash-based collections.
 */
package com.wellatro.android.app.request.user;

public class UserRegistrationRequest {

    private final String firstName;
    private final String lastName;
    private final String username;
    private final String password;
    private final String confirmPassword;
    private final boolean optInWellatroMarketingEmails;

    public UserRegistrationRequest(String firstName, String lastName, String username, String password, String confirmPassword, boolean optInWellatroMarketingEmails) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.username = username;
        this.password = password;
        this.confirmPassword = confirmPassword;
        this.optInWellatroMarketingEmails = optInWellatroMarketingEmails;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() rather than instanceof means an instance of a subclass never equals an
        // instance of this class.
        if (o == null || getClass() != o.getClass()) return false;

        UserRegistrationRequest that = (UserRegistrationRequest) o;

        // Each string is dereferenced on this side, so a null field here throws
        // NullPointerException. A null field only on the other side makes String.equals return
        // false.
        if (!firstName.equals(that.firstName)) return false;
        if (!lastName.equals(that.lastName)) return false;
        if (!username.equals(that.username)) return false;
        if (!password.equals(that.password)) return false;
        if (optInWellatroMarketingEmails != that.optInWellatroMarketingEmails) return false;
        return confirmPassword.equals(that.confirmPassword);

    }

    @Override
    public int hashCode() {
        // Folds the fields in order as result = 31 * result + next. For example, the first two
        // steps give 31 * firstName.hashCode() + lastName.hashCode(). int overflow wraps silently,
        // and the flag adds 1 for true or 0 for false at the last step.
        int result = firstName.hashCode();
        result = 31 * result + lastName.hashCode();
        result = 31 * result + username.hashCode();
        result = 31 * result + password.hashCode();
        result = 31 * result + confirmPassword.hashCode();
        result = 31 * result + (optInWellatroMarketingEmails ? 1 : 0);
        return result;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
