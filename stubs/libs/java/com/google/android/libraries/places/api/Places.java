// Stand-in for the Places SDK's Places: records initialisation. Look-ups are made with Android's
// Geocoder by the AutocompleteSupportFragment stand-in, so the key is kept but not used.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {
    private static String apiKey;

    private Places() {
    }

    public static synchronized void initialize(Context context, String apiKey) {
        Places.apiKey = apiKey;
    }

    public static synchronized boolean isInitialized() {
        return apiKey != null;
    }
}
