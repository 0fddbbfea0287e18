package com.dalmetor.chat.im;

/**
 * The IM session of the logged-in staff member inside the app: the screens that follow its
 * messages.
 */
public class ImSession {

    /**
     * After logout no screen may go on receiving the old account's messages.
     */
    public static void clear() {
        ImConfigBuilder builder = ImConfigBuilder.getInstance();
        builder.deleteObservers();
        builder.clear();
    }
}
