package com.dalveren.sz.mediasdk.trim.timelinetrim.controller

import com.dalveren.sz.mediasdk.trim.timelinetrim.reflection.SSZInject
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * A part of the timeline screen. bind fills its @SSZInject fields with the given objects (each
 * field gets the first object of its type) and then calls onBind; destroy disposes what the
 * controller subscribed.
 */
abstract class SSZController {

    private val autoDisposes = CompositeDisposable()

    fun bind(objects: List<Any>) {
        var type: Class<*>? = javaClass
        while (type != null && type != SSZController::class.java) {
            for (field in type.declaredFields) {
                if (field.isAnnotationPresent(SSZInject::class.java)) {
                    objects.firstOrNull { field.type.isInstance(it) }?.let {
                        field.isAccessible = true
                        field.set(this, it)
                    }
                }
            }
            type = type.superclass
        }
        onBind()
    }

    open fun onBind() {
    }

    fun addToAutoDisposes(disposable: Disposable) {
        autoDisposes.add(disposable)
    }

    open fun destroy() {
        autoDisposes.clear()
    }
}
