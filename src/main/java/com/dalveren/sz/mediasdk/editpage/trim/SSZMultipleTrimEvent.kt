package com.dalveren.sz.mediasdk.editpage.trim

/**
 * Posted on the EventBus by the multi-clip trimmer once the compose entity holds the trimmed
 * media; the flag tells whether the trim was applied.
 */
class SSZMultipleTrimEvent(val trimmed: Boolean)
