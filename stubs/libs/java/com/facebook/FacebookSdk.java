// Stand-in for the Facebook SDK's FacebookSdk: remembers that it was initialised; there is no
// Facebook service behind it.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;

    private FacebookSdk() {
    }

    @Deprecated
    public static synchronized void sdkInitialize(Context context) {
        if (context == null) {
            throw new NullPointerException("context must not be null");
        }
        applicationContext = context.getApplicationContext();
    }

    public static synchronized boolean isInitialized() {
        return applicationContext != null;
    }
}
