// Stand-in for ShareSDK's onekeyshare.OnekeyShareTheme (cn.sharesdk).
package cn.sharesdk.onekeyshare;

public enum OnekeyShareTheme {
    CLASSIC,
    SKYBLUE
}
