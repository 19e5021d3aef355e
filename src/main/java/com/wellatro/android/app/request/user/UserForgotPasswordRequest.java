/*
 * Holds only the username for a forgotten-password request, set once in the constructor.
 */
package com.wellatro.android.app.request.user;

public class UserForgotPasswordRequest {
    private String username;

    public UserForgotPasswordRequest(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

}
