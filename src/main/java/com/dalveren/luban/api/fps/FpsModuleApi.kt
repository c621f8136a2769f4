package com.dalveren.luban.api.fps

/** The FPS monitor; it runs through its task and offers no calls. */
interface FpsModuleApi
