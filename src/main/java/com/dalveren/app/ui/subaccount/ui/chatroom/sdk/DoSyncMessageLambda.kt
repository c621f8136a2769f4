/*
 * A suspend lambda that asks the presenter's data source to sync one conversation, using the id,
 * fetch type and count it was built with. It extends the internal SuspendLambda with arity 2, and
 * create copies those captured arguments into a new instance bound to the given continuation.
 * invoke then runs that instance at once.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dalveren.app.ui.subaccount.ui.chatroom.sdk

import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.ChatFetchType
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

internal class DoSyncMessageLambda(
    private val presenter: ChatMessageListPresenter,
    private val conversationId: Long,
    private val request: ChatFetchType,
    private val count: Int,
    completion: Continuation<Any?>?
): SuspendLambda(2, completion), Function2<Any?, Continuation<Unit>, Any?>  {

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return DoSyncMessageLambda(
            presenter,
            conversationId,
            request,
            count,
            completion as Continuation<Any?>
        ) as Continuation<Unit>
    }

    override fun invoke(scope: Any?, completion: Continuation<Unit>): Any? {
        // The body makes no suspending call of its own, so whatever onSync returns becomes
        // the result of this call.
        return (create(scope, completion) as DoSyncMessageLambda)
            .invokeSuspend(Result.success(Unit))
    }

    /**
     * The resumed result is ignored, and onSync is called directly, so its return value, of
     * whatever type, becomes the lambda's result.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        return presenter.dataSource.onSync(
            conversationId,
            request,
            count
        )
    }

}
