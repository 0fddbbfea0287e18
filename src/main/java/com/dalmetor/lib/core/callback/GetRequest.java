/*
 * Builds a GET call: the constructor sets path, context and queue sign over the BaseRequest
 * defaults, and execute forces GET, replacing any earlier setMethod, before calling
 * RequestHelper.send.
 */
package com.dalmetor.lib.core.callback;

import android.content.Context;

import com.yanzhenjie.nohttp.RequestMethod;

public class GetRequest extends BaseRequest<GetRequest> {
    public GetRequest(Context context, String action, int queueSign) {
        super();
        this.action = action;
        this.context = context;
        this.queueSign = queueSign;
    }

    public void execute(RequestCallback callback, String Appkey) {
        setMethod(RequestMethod.GET);
        RequestHelper.send(this, callback, Appkey);
    }
}
