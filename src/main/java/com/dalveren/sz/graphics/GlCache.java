package com.dalveren.sz.graphics;

import java.util.ArrayList;
import java.util.List;

/**
 * The shader programs built on each render thread (a GL context is current on one thread), so
 * that a thread can free all of them before its EGL context is released.
 */
public final class GlCache {
    private static final ThreadLocal<List<ShaderProgram>> PROGRAMS = new ThreadLocal<List<ShaderProgram>>() {
        @Override
        protected List<ShaderProgram> initialValue() {
            return new ArrayList<>();
        }
    };

    private GlCache() {
    }

    static void add(ShaderProgram program) {
        PROGRAMS.get().add(program);
    }

    static void remove(ShaderProgram program) {
        PROGRAMS.get().remove(program);
    }

    /** Deletes every program this thread built and has not released yet. */
    public static void clear() {
        List<ShaderProgram> programs = new ArrayList<>(PROGRAMS.get());
        for (ShaderProgram program : programs) {
            program.release();
        }
        PROGRAMS.get().clear();
    }
}
