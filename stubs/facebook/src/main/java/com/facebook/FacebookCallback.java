// Part of a small stand-in for the Facebook SDK written for this project (not the real SDK).
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
