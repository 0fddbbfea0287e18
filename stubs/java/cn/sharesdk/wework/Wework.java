// Stand-in for ShareSDK's wework.Wework (cn.sharesdk): enterprise WeChat, served by the WeWork client app.
package cn.sharesdk.wework;

import cn.sharesdk.framework.Platform;

public class Wework extends Platform {

    public static final String NAME = "Wework";

    public Wework() {
        super("com.tencent.wework");
    }

    @Override
    public String getName() {
        return NAME;
    }
}
