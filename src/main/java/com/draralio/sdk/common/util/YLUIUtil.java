/*
 * Finds the Activity behind a Context by unwrapping ContextWrapper layers.
 */
package com.draralio.sdk.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * UI helpers of the SDK.
 */
public class YLUIUtil {

    /**
     * @return the activity the context is or wraps, or null
     */
    public static Activity getActivityByContext(Context context) {
        // An Activity is itself a ContextWrapper, so it is found inside the loop; a base that is
        // no wrapper, or a null context, ends the search with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
