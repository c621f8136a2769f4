package com.dalveren.luban.module.pageloading.business

import com.dalveren.luban.threads.RepeatableRunnable

/** The screenshot loop of one page; setting stop ends it at its next repeat check. */
interface ScreenshotTask : RepeatableRunnable {
    var stop: Boolean
}
