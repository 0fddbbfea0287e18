// Stand-in for the Tencent IM SDK (old TIM API) TIMOfflinePushSettings (com.tencent.imsdk): offline-push switch and reminder sounds.
package com.tencent.imsdk;

import android.net.Uri;

public class TIMOfflinePushSettings {

    private boolean enabled;
    private Uri c2cMsgRemindSound;
    private Uri groupMsgRemindSound;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setC2cMsgRemindSound(Uri sound) {
        c2cMsgRemindSound = sound;
    }

    public void setGroupMsgRemindSound(Uri sound) {
        groupMsgRemindSound = sound;
    }
}
