package com.sydedex.ads.utils;

public class ClassUtil {

    /**
     * Whether the named class is on the class path, so that an optional ad SDK can be skipped.
     */
    public static boolean classExist(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
