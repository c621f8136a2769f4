package com.dalveren.app.data.viewmodel;

/**
 * The tracking data of one hot word of the search page, as the server sends it: the concept the
 * word stands for and the recommendation that produced it.
 */
public class HotWordData {
    public Long conceptid;
    public String recommendation_algorithm;
    public String algorithm_info;
}
