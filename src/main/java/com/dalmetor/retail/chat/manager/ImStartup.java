package com.dalmetor.retail.chat.manager;

import com.dalmetor.chat.im.ImConfigBuilder;

/**
 * Work done once the staff member is logged in to IM.
 */
public class ImStartup {

    /**
     * Starts listening for new IM messages, so the open screens receive them.
     */
    public static void init() {
        ImConfigBuilder.getInstance();
    }
}
