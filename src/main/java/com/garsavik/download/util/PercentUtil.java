/*
 * Integer percentage helper whose division truncates, so 2047 of 2048 gives 99, not 100.
 */
package com.garsavik.download.util;

public class PercentUtil {
    /**
     * Whole percent of completed in total, e.g. 512 of 2048 gives 25; 0 while the total is unknown.
     */
    public static int getPercent(long completed, long total) {
        if (total <= 0) {
            return 0;
        }
        return (int) (completed * 100 / total);
    }
}
