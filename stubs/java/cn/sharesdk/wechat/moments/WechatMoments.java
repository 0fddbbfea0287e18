// Stand-in for ShareSDK's wechat.moments.WechatMoments (cn.sharesdk): WeChat moments, served by the WeChat client app.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super("com.tencent.mm");
    }

    @Override
    public String getName() {
        return NAME;
    }
}
