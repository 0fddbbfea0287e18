// Stand-in for NoHttp's rest.StringRequest (com.yanzhenjie.nohttp), holding only the members this app calls.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.RequestMethod;

import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

/**
 * A request whose result is the body as text, in the charset the server names (UTF-8 if none).
 */
public class StringRequest extends Request<String> {

    public StringRequest(String url, RequestMethod requestMethod) {
        super(url, requestMethod);
    }

    @Override
    protected String parseResponse(Map<String, List<String>> headers, byte[] body) {
        String charset = "UTF-8";
        if (headers != null) {
            for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getKey().equalsIgnoreCase("Content-Type")) {
                    for (String value : entry.getValue()) {
                        int at = value.toLowerCase().indexOf("charset=");
                        if (at >= 0) {
                            charset = value.substring(at + 8).replace("\"", "").split(";")[0].trim();
                        }
                    }
                }
            }
        }
        try {
            return new String(body, Charset.forName(charset));
        } catch (RuntimeException e) {
            return new String(body, Charset.forName("UTF-8"));
        }
    }
}
