package com.dalveren.app.util;

public final class DisposableHolder {

    public io.reactivex.disposables.a disposables = new io.reactivex.disposables.a();

    public final void add(io.reactivex.disposables.b disposable) {
        // Null is ignored. When disposables.b is true, a new container replaces the current one
        // before adding.
        if (disposable != null) {
            if (disposables.b) {
                disposables = new io.reactivex.disposables.a();
            }
            disposables.b(disposable);
        }
    }

    public final void clear() {
        if (disposables.b) {
            disposables = new io.reactivex.disposables.a();
        }
        disposables.dispose();
    }

}
