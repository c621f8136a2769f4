/*
 * Serializable bean holding a video URL, an image URL, their two domains and two boolean flags,
 * all set and read through plain getters and setters with no validation. Both flags start false
 * and stay false until their setters are called, while the four strings start null. toString
 * prints the flags first and then the four strings in quotes, so a null field shows as the text
 * null.
 */
package com.dalveren.sz.networkmonitor.data;

import java.io.Serializable;

public class NetworkDetectResModel implements Serializable {
    private String video_url;
    private String image_url;
    private String video_domain;
    private String image_domain;
    /**
     * Defaults to false, so a bean built from input that omits this value reads as not set.
     */
    private boolean start_detect = false;
    /**
     * Also defaults to false when never set.
     */
    private boolean start_mtr = false;

    public String getImage_domain() {
        return image_domain;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getVideo_domain() {
        return video_domain;
    }

    public String getVideo_url() {
        return video_url;
    }

    public boolean isStart_detect() {
        return start_detect;
    }

    public boolean isStart_mtr() {
        return start_mtr;
    }

    public void setImage_domain(String image_domain) {
        this.image_domain = image_domain;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setStart_detect(boolean start_detect) {
        this.start_detect = start_detect;
    }

    public void setStart_mtr(boolean start_mtr) {
        this.start_mtr = start_mtr;
    }

    public void setVideo_domain(String video_domain) {
        this.video_domain = video_domain;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    @Override
    public String toString() {
        return "NetworkDetectResModel{" +
                "start_mtr=" + start_mtr + "start_detect=" + start_detect +
                ", video_url='" + video_url + '\'' +
                ", image_url='" + image_url + '\'' +
                ", video_domain='" + video_domain + '\'' +
                ", image_domain='" + image_domain + '\'' +
                '}';
    }
}
