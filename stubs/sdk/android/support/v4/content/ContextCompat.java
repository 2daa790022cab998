// Stand-in for the Android support library's ContextCompat (only the call this project makes).
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        // Needs API 23 here; the support library checks via pid and uid on any level.
        return context.checkSelfPermission(permission);
    }
}
