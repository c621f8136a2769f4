package com.dalveren.app.util;

public final class DisposableHolder {

    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public final void add(io.reactivex.disposables.Disposable disposable) {
        // Null is ignored. When disposables.isDisposed() is true, a new container replaces the current one
        // before adding.
        if (disposable != null) {
            if (disposables.isDisposed()) {
                disposables = new io.reactivex.disposables.CompositeDisposable();
            }
            disposables.add(disposable);
        }
    }

    public final void clear() {
        if (disposables.isDisposed()) {
            disposables = new io.reactivex.disposables.CompositeDisposable();
        }
        disposables.dispose();
    }

}
