/*
 * Holds one process-wide RxJava CompositeDisposable in a static field.
 */
package com.dalveren.app.ui.home.native_home;

public final class DisposableHolder {
    public static io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
}
