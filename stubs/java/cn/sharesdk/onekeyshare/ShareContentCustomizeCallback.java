// Stand-in for ShareSDK's onekeyshare.ShareContentCustomizeCallback (cn.sharesdk): lets the caller adjust the params per platform.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {

    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
