package com.dordefen.backend;

/**
 * Part of the backend stand-in (replaces the app's server, which can't be had here).
 * Thrown by a handler to answer with a business error: the envelope carries this code and
 * message and no data.
 */
public class ApiException extends Exception {

    public static final int NOT_FOUND = 1001;
    public static final int BAD_PARAM = 1004;
    public static final int NOT_SIGNED_IN = 1005;
    public static final int NOT_ENOUGH_COINS = 1006;

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
