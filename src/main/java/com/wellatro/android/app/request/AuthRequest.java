/*
 * Immutable sign-in credentials with rememberMe fixed to true. Equality and hashing cover all
 * three fields, and a null username or password counts as equal only to null.
 */
package com.wellatro.android.app.request;

public class AuthRequest {
    private final String username;
    private final String password;
    private final boolean rememberMe = true;

    public AuthRequest(String username, String password) {
        this.username = username;
        this.password = password;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AuthRequest that = (AuthRequest) o;

        if (rememberMe != that.rememberMe) return false;
        if (username != null ? !username.equals(that.username) : that.username != null)
            return false;
        return password != null ? password.equals(that.password) : that.password == null;

    }

    @Override
    public int hashCode() {
        // The hash starts at 1 because rememberMe is always true. It then folds in username and
        // password with multiplier 31, using 0 for null.
        int result = (rememberMe ? 1 : 0);
        result = 31 * result + (username != null ? username.hashCode() : 0);
        result = 31 * result + (password != null ? password.hashCode() : 0);
        return result;
    }
}
