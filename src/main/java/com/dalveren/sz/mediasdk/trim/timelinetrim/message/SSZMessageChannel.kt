package com.dalveren.sz.mediasdk.trim.timelinetrim.message

import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

/**
 * The channel through which the timeline's editor, controllers and views talk. A subscriber gets
 * every message sent after it subscribed (or only those with the given code) until it is disposed.
 */
object SSZMessageChannel {

    private val subject = PublishSubject.create<SSZMessage>().toSerialized()

    fun sendMessage(message: SSZMessage) {
        subject.onNext(message)
    }

    fun subscribe(onMessage: (SSZMessage) -> Unit): Disposable {
        return subject.subscribe { onMessage(it) }
    }

    fun subscribe(what: Int, onMessage: (SSZMessage) -> Unit): Disposable {
        return subject.filter { it.what == what }.subscribe { onMessage(it) }
    }
}
