package com.dalveren.sz.mediasdk.trim.timelinetrim.reflection

/**
 * Marks a controller field that SSZController.bind fills with the bound object of the field's type.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class SSZInject
