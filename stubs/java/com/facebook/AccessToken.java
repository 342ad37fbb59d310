package com.facebook;

/**
 * Stand-in for the Facebook sign-in service's token: it carries the signed-in account.
 */
public class AccessToken {

    private static AccessToken current;
    final String account;

    public AccessToken(String account) {
        this.account = account;
        current = this;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    @Override
    public String toString() {
        return "AccessToken" + account;
    }
}
