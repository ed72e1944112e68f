/*
 * Called with a request's data map when a free-login session is invalid; the login screen deletes
 * the matching record.
 */
package com.gd.platform.listener;

import java.util.HashMap;

public interface GDLoginFreeTokenInvalidListener {

    void onLoginFreeTokenInvalidListener(HashMap<String, Object> dataMap);
}
