// Stand-in for the Facebook SDK's FacebookSdk: only remembers that it was initialized.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static boolean initialized;

    public static synchronized void sdkInitialize(Context context) {
        initialized = true;
    }
}
