/*
 * Both helpers pass the name to Resources.getIdentifier with a fixed resource type, and a name
 * with no match gives 0 rather than an exception.
 */
package com.EldaLio.utils;

import android.content.Context;

/**
 * Looks resources up by name in the context's own package.
 */
public class ResourceUtil {

    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
