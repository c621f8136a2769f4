/*
 * A suspend lambda that loads messages through a ChatMessageListPresenter and tags them with a
 * conversation id. The Suppress annotation lets it extend the library-internal SuspendLambda with
 * arity 2. create copies the presenter and flag into a new instance bound to the given
 * continuation, and invoke runs that copy straight through invokeSuspend.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dalveren.app.ui.subaccount.ui.chatroom.sdk

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

internal class DoGetMessageLambda(
    private val presenter: ChatMessageListPresenter,
    private val forceRefresh: Boolean,
    completion: Continuation<Any?>?
): SuspendLambda(2, completion), Function2<Any?, Continuation<Unit>, Any?>  {

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return DoGetMessageLambda(presenter, forceRefresh, completion as Continuation<Any?>)
                as Continuation<Unit>
    }

    override fun invoke(scope: Any?, completion: Continuation<Unit>): Any? {
        return (create(scope, completion) as DoGetMessageLambda)
            .invokeSuspend(Result.success(Unit))
    }

    /**
     * The incoming result is ignored. invokeSuspend is not a suspend function, so getMessages is a
     * plain call and the load runs on the caller's thread.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        // syncIds is read once, so the id the result is matched on is the one the read was for.
        val syncIds = presenter.syncIds
        val conversationId = syncIds.conversationId
        // forceRefresh is passed through unchanged, and the returned value pairs the id read above
        // with whatever getMessages returns.
        return ChatMessageListPresenter.DoGetMessageResult(
            conversationId,
            presenter.dataSource.getMessages(forceRefresh)
        )
    }

}
