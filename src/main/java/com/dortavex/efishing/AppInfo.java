package com.dortavex.efishing;

/**
 * Values read from the JAD by the EnjoyFishingMidlet constructor.
 */
public final class AppInfo {

    public static String version;
    public static String vendor;
    public static String appName;
    public static String smid;
    public static String stats;
    public static String iof;
    public static int smidNumber;

    private AppInfo() {
    }
}
