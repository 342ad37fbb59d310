package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginResult;

/**
 * Stand-in for the Facebook sign-in service: hands the result of the sign-in page back to the
 * callback that a LoginButton registered. The page answers RESULT_OK with the account as a JSON
 * text in the extra ACCOUNT ({"id", "name", "email", "picture"}); anything else is a cancel.
 */
public interface CallbackManager {

    String ACCOUNT = "com.facebook.account";
    int REQUEST_CODE = 64206;

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    void register(FacebookCallback<LoginResult> callback);

    class Factory {

        public static CallbackManager create() {
            return new CallbackManager() {
                private FacebookCallback<LoginResult> callback;

                @Override
                public void register(FacebookCallback<LoginResult> callback) {
                    this.callback = callback;
                }

                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    if (requestCode != REQUEST_CODE || callback == null) {
                        return false;
                    }
                    String account = data == null ? null : data.getStringExtra(ACCOUNT);
                    if (resultCode == Activity.RESULT_OK && account != null) {
                        callback.onSuccess(new LoginResult(new AccessToken(account)));
                    } else {
                        callback.onCancel();
                    }
                    return true;
                }
            };
        }
    }
}
