package com.dalveren.app.domain.interactor;

import com.dalveren.app.util.EventBus;
import com.ixtefen.android.appkit.logging.Logger2;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Base of the app's one-shot interactors: a piece of work that reports its result on the data
 * bus. execute() runs onExecute() on the background executor, serialised by the interactor's
 * use case (by default its name); an interactor may instead override execute() to run its work
 * itself.
 */
public abstract class BaseInteractor {

    /** The data bus the interactor reports on. */
    protected final EventBus eventBus;

    public BaseInteractor(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    /** The interactor's name: its task id on the background executor. */
    public String getName() {
        return getClass().getSimpleName();
    }

    /** The serial key on the background executor: interactors of one use case run one at a time. */
    public String getUseCase() {
        return getName();
    }

    /** The work; runs on a background thread. */
    protected void onExecute() {
    }

    /** Starts the work. */
    public void execute() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    onExecute();
                } catch (Exception e) {
                    Logger2.exception(e);
                }
            }
        }, getName(), getUseCase());
    }
}
