package com.dalveren.app.activity;

/**
 * Entry point of the per-activity graph: {@code builder().userComponent(..).activityHolder(..).build()}.
 */
public final class DaggerActivityComponent {

    private DaggerActivityComponent() {
    }

    public static ActivityComponentBuilder builder() {
        return new ActivityComponentBuilder();
    }
}
