// Stand-in for the OneSignal push service (not rebuilt here): init registers nothing and sends
// nothing.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        public void init() {
        }
    }
}
