package com.facebook;

/**
 * Stand-in for the Facebook sign-in service's error type.
 */
public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
