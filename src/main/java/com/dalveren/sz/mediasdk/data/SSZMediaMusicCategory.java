package com.dalveren.sz.mediasdk.data;

import java.io.Serializable;

/**
 * A category of the music library, as the job's MusicLibProvider loads it.
 */
public class SSZMediaMusicCategory implements Serializable {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
