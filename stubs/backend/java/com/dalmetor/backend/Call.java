// Part of the backend stand-in (the app's server, run in-process for the tests and the start command).
package com.dalmetor.backend;

import com.sun.net.httpserver.Headers;

import java.util.List;
import java.util.Map;

/**
 * One request: its action, its parameters (query string and form body together, as NoHttp sends
 * them), its headers, and the staff whose session key came in the Appkey header.
 */
public final class Call {

    public final String action;
    private final Map<String, List<String>> params;
    private final Headers headers;
    private final Store store;

    Call(String action, Map<String, List<String>> params, Headers headers, Store store) {
        this.action = action;
        this.params = params;
        this.headers = headers;
        this.store = store;
    }

    public Store store() {
        return store;
    }

    /**
     * The first value of the parameter, or null when it was not sent.
     */
    public String param(String name) {
        List<String> values = params.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    public String param(String name, String fallback) {
        String value = param(name);
        return value == null || value.isEmpty() || "null".equals(value) ? fallback : value;
    }

    public int intParam(String name, int fallback) {
        String value = param(name, null);
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * The parameter's value; refuses the call when it is missing or empty.
     */
    public String required(String name) throws Fail {
        String value = param(name, null);
        if (value == null) {
            throw new Fail("00001", "缺少参数 " + name);
        }
        return value;
    }

    public String header(String name) {
        return headers.getFirst(name);
    }

    /**
     * The staff logged in with the Appkey header's session key, or null.
     */
    public Store.Staff staff() {
        return store.sessionStaff(header("Appkey"));
    }

    /**
     * The session's staff; refuses with "kickout" when a later login of the staff ended the
     * session, else with "loginfailure" when the key is missing or unknown.
     */
    public Store.Staff requireStaff() throws Fail {
        Store.Staff staff = staff();
        if (staff == null) {
            throw store.kickedOut(header("Appkey")) ? Fail.kickedOut() : Fail.notLoggedIn();
        }
        return staff;
    }
}
