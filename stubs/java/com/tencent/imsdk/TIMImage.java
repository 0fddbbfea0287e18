// Stand-in for the Tencent IM SDK (old TIM API) TIMImage (com.tencent.imsdk): one stored size of a sent image, with its url.
package com.tencent.imsdk;

public class TIMImage {

    private final String url;

    TIMImage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
