// Part of the backend stand-in (the app's server, run in-process for the tests and the start command).
package com.dalmetor.backend;

/**
 * A refused call: answered with status "fail", this resultCode and this message (the text the
 * app shows). "loginfailure" makes the app log in again; "kickout" tells that another device
 * logged in.
 */
public class Fail extends Exception {

    public final String resultCode;

    public Fail(String resultCode, String message) {
        super(message);
        this.resultCode = resultCode;
    }

    public static Fail notLoggedIn() {
        return new Fail("loginfailure", "登录已失效，请重新登录");
    }

    public static Fail kickedOut() {
        return new Fail("kickout", "您的账号已在其他设备登录");
    }
}
