/*
 * Holds playback settings in shared static fields and maps the numeric defaultQuality to a quality
 * name.
 */
package com.ixrino.streamvideo.livestream.videostreaming.config;

public class QualityConfig {
    public static String getQualityName() {
        // Maps 0 through 5 to names from "auto" down to "small", and any other value, negative or
        // above 5, to "tiny". With the default of 2 this returns "hd720".
        switch (defaultQuality) {
            case 0:
                currentQuality = "auto";
                break;
            case 1:
                currentQuality = "hd1080";
                break;
            case 2:
                currentQuality = "hd720";
                break;
            case 3:
                currentQuality = "large";
                break;
            case 4:
                currentQuality = "medium";
                break;
            case 5:
                currentQuality = "small";
                break;
            default:
                currentQuality = "tiny";
                break;
        }
        return currentQuality;
    }

    public static int defaultQuality = 2;
    public static boolean stopOnEnd = false;
    /**
     * Overwritten on every getQualityName call before it is returned, so its initial "large" is
     * never returned.
     */
    private static String currentQuality = "large";
    public static int repeatType;
    public static int qualityLow;
    public static int playlistMode;
    public static int qualityPremium;
}
