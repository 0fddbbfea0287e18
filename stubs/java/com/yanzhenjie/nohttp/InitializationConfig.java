// Stand-in for NoHttp's InitializationConfig (com.yanzhenjie.nohttp), holding only the members this app calls.
package com.yanzhenjie.nohttp;

import android.content.Context;

/**
 * Settings given to NoHttp.initialize: the application context and the default timeouts.
 */
public final class InitializationConfig {

    private final Context mContext;
    private final int mConnectTimeout;
    private final int mReadTimeout;

    private InitializationConfig(Builder builder) {
        mContext = builder.mContext;
        mConnectTimeout = builder.mConnectTimeout;
        mReadTimeout = builder.mReadTimeout;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public int getConnectTimeout() {
        return mConnectTimeout;
    }

    public int getReadTimeout() {
        return mReadTimeout;
    }

    /**
     * Unlike NoHttp's builder, this one has no timeout setters, so both timeouts always stay at
     * their 10000 ms defaults.
     */
    public static final class Builder {
        private final Context mContext;
        private int mConnectTimeout = 10000;
        private int mReadTimeout = 10000;

        private Builder(Context context) {
            mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public InitializationConfig build() {
            return new InitializationConfig(this);
        }
    }
}
