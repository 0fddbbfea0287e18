// Stand-in for ShareSDK's wechat.friends.Wechat (cn.sharesdk): WeChat friends, served by the WeChat client app.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    public Wechat() {
        super("com.tencent.mm");
    }

    @Override
    public String getName() {
        return NAME;
    }
}
