/*
 * Holds the two base URLs as constants, one for production and one for QA.
 */
package com.wellatro.android.app.environment;

public class RocketEnvironment {
    public static final String HOST_PRODUCTION = "https://app.example/";
    public static final String HOST_QA = "https://app-qa.example/";
}
