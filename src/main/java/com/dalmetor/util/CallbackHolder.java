/*
 * Holds one shared MessageListener in a lazily created singleton, so code that sets it and code
 * that later reads it meet through getInstance().
 */
package com.dalmetor.util;

public class CallbackHolder {

    public static CallbackHolder instance;
    public MessageListener listener;

    public static CallbackHolder getInstance() {
        if (instance == null) {
            instance = new CallbackHolder();
        }
        return instance;
    }

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    public interface MessageListener {

        public void onMessage(String message);
        public void onError(String errorMsg);
    }
}
