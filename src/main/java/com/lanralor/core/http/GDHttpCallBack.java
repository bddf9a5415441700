/*
 * Receives a request's answer: the parsed JSON on success, or a message text on failure.
 */
package com.lanralor.core.http;

import org.json.JSONObject;

public interface GDHttpCallBack {
    void onSuccess(JSONObject jsonObject);

    void onFailure(String strMsg);
}
