/*
 * Routes each job handed over by the job queue to the component's matching inject method, chosen
 * by runtime type. If one of these job classes extends another, the earlier instanceof branch
 * takes the object, so branch order matters. A job of any other type passes every check and is
 * left uninjected, without an error.
 */
package com.dalveren.app.application;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.di.DependencyInjector;
import com.dalveren.app.ui.subaccount.jobs.SAToAgentSendChatJob;
import com.dalveren.app.ui.subaccount.jobs.SAToBuyerSendChatJob;
import com.dalveren.app.util.jobs.SendBizChatJob;
import com.dalveren.app.util.jobs.SendBizChatRetryJob;
import com.dalveren.app.util.jobs.SendMessageJob;

/**
 * Injects the chat-sending jobs through the application's component. Each type has its own branch
 * and its own inject method.
 */
public class JobInjector implements DependencyInjector {
    public final ApplicationComponent component;

    public JobInjector(ApplicationComponent component) {
        this.component = component;
    }

    @Override
    public void inject(Job object) {
        if (object instanceof SendMessageJob) {
            // Injection goes through the component stored on this component's application, not
            // through this.component itself.
            this.component.application.component.injectSendMessageJob((SendMessageJob) object);
        } else if (object instanceof SendBizChatJob) {
            this.component.application.component.injectSendBizChatJob((SendBizChatJob) object);
        } else if (object instanceof SAToAgentSendChatJob) {
            this.component.application.component.injectSAToAgentSendChatJob((SAToAgentSendChatJob) object);
        } else if (object instanceof SAToBuyerSendChatJob) {
            this.component.application.component.injectSAToBuyerSendChatJob((SAToBuyerSendChatJob) object);
        } else if (object instanceof SendBizChatRetryJob) {
            this.component.application.component.injectSendBizChatRetryJob((SendBizChatRetryJob) object);
        }
    }
}
