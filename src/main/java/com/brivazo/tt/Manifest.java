/*
 * Holds one permission name string, built by joining two literals at compile time.
 */
package com.brivazo.tt;

/**
 * 声明权限
 */
public final class Manifest {
    public final static class permission {
        public static final String tt = "getui.permission.GetuiService."
            + "com.brivazo.tt";
    }
}
