package com.wellatro.android.app.response;

import java.io.Serializable;

/**
 * The languages the backend supports. The app only fetches and stores the answer; it reads none
 * of it.
 */
public class Languages implements Serializable {
}
