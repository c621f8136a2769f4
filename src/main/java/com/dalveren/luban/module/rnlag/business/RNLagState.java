package com.dalveren.luban.module.rnlag.business;

/** Switch of the React Native lag reports, set when the RN lag task runs. */
public final class RNLagState {

    private static volatile boolean toggleOn;

    private RNLagState() {
    }

    public static boolean getToggleOn() {
        return toggleOn;
    }

    public static void setToggleOn(boolean on) {
        toggleOn = on;
    }
}
