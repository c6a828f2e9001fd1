package com.valtalia.library.constant;

/**
 * Keys shared by the library and the app.
 */
public class Constant {

    /**
     * Preference key of the login token. ServerAPIClient sends its value with every request.
     */
    public static final String TOKEN = "token";
}
