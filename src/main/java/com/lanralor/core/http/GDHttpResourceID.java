/*
 * Holds the Resources and package name of a Context so resource IDs can be found by name rather
 * than through a compile-time R class. init must run first: the nested layout and style classes
 * call getIdentifier when they are first loaded, and without a prior init getResources() returns
 * null and loading them fails.
 */
package com.lanralor.core.http;

import android.content.Context;
import android.content.res.Resources;

import java.lang.reflect.Field;

public class GDHttpResourceID {
    private static Resources mResources;
    private static String mPackageName;

    public static void init(Context context) {
        mResources = context.getResources();
        mPackageName = context.getPackageName();
    }

    public static Resources getResources() {
        return mResources;
    }

    public static String getPackageName() {
        return mPackageName;
    }

    /**
     * Looks up a field named name in the styleable class nested in <package>.R, using the stored
     * package name, and returns its value; it returns null when the class or field is missing or
     * cannot be read.
     */
    public static Object GetStyleable(String name) {
        try {
            Class<?> rClass = Class.forName(getPackageName() + ".R");

            for (Class<?> innerClass : rClass.getDeclaredClasses()) {
                if (innerClass.getSimpleName().equals("styleable")) {
                    for (Field field : innerClass.getDeclaredFields()) {
                        if (field.getName().equals(name)) {
                            try {
                                return field.get(null);
                            } catch (IllegalArgumentException | IllegalAccessException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static final class layout {
        /**
         * Resolved once, when the class loads; getIdentifier yields 0 when no such resource
         * exists, and later init calls do not refresh it.
         */
        public static int layout_progressbar = getResources().getIdentifier("layout_progressbar", "layout",
                getPackageName());
    }

    public static final class attr {

    }

    public static final class style {
        public static int AppBaseTheme = getResources().getIdentifier("AppBaseTheme", "style", getPackageName());
        public static int AppTheme = getResources().getIdentifier("AppTheme", "style", getPackageName());
        public static int LodingDialog = getResources().getIdentifier("LodingDialog", "style", getPackageName());
    }
}
