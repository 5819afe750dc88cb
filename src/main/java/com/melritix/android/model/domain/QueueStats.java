/*
 * Plain public-field holder of a global count and one city's count.
 */
package com.melritix.android.model.domain;

public class QueueStats {
    public int globalStats;
    public String city;
    public int cityStats;
}
