// Stand-in for the Facebook SDK's FacebookSdk: initialising it does nothing; there is no
// Facebook service behind it.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    @Deprecated
    public static synchronized void sdkInitialize(Context context) {
    }
}
