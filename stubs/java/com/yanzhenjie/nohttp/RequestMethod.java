// Stand-in for NoHttp's RequestMethod (com.yanzhenjie.nohttp), holding only the members this app calls.
package com.yanzhenjie.nohttp;

public enum RequestMethod {
    GET,
    POST
}
