package com.facebook;

/**
 * Stand-in for the Facebook sign-in service's token: it carries the signed-in account.
 */
public class AccessToken {

    final String account;

    public AccessToken(String account) {
        this.account = account;
    }

    @Override
    public String toString() {
        return "AccessToken" + account;
    }
}
