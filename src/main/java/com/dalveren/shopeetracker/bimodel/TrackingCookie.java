package com.dalveren.shopeetracker.bimodel;

/** The session cookies sent with each event. */
public class TrackingCookie {
    public String SPC_U;
    public String SPC_F;
    public String SPC_T_ID;
    public String SPC_T_IV;
}
