// Stand-in for the Huawei push agent's PushReceiver (com.huawei.android.pushagent): only its Event kinds are used.
package com.huawei.android.pushagent;

public class PushReceiver {

    public enum Event {
        NOTIFICATION_OPENED,
        NOTIFICATION_CLICK_BTN,
        PLUGINRSP
    }
}
