/*
 * Base for a coroutine that is both a job node in its own context and the completion continuation
 * of its body. It optionally attaches to a parent job from the given context, then adds itself to
 * that context as combinedContext, which context and provideContext both return.
 * startCoroutineWith launches the body in a mode chosen by stage. resumeWith turns the finished
 * Result into a completion state and passes it to onResume unless completion is still pending.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import home.push.ResumeMode

import kotlin.NoWhenBranchMatchedException
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.startCoroutine

import app.heap.ThreadContextHelper
import support.CoroutineStart
import support.ResultWrapper

/**
 * Base of a coroutine that is a job node within its own [context] and the completion
 * continuation of its body.
 */
public abstract class AbstractCoroutine<in T>(
    context: CoroutineContext,
    initParentJob: Boolean,
    active: Boolean
) : JobNodeBase(active), Continuation<T>, ContextProvider {

    /**
     * Runs before combinedContext is assigned, so the parent is looked up in the constructor's
     * context; with initParentJob false no parent is attached.
     */
    init {
        if (initParentJob) attachToParent(context[JobHandle.ContextKey])
    }

    @JvmField
    val combinedContext: CoroutineContext = context + this

    public final override val context: CoroutineContext
        get() = combinedContext

    override fun nameString(): String = super.nameString()

    final override fun handleCompletion(childCancelled: Any?) {
        if (childCancelled is CompletedExceptionally) {
            val cause = childCancelled.cause
            childCancelled.handled()
        }
    }

    /**
     * Receives the state this coroutine completed with.
     */
    open fun onResume(o: Any?) {
        afterResume(o)
    }

    /**
     * Starts [block] with the receiver [o] and this coroutine as its completion, in the way [stage] selects.
     */
    public fun <R> startCoroutineWith(stage: Int, o: R, block: suspend R.() -> T) {
        // ResumeMode maps stage to an ordinal: 0 starts cancellably, 1 does nothing, 2 uses the
        // standard startCoroutine, 3 runs the body at once on this thread, and any other ordinal
        // throws.
        when (ResumeMode.ordinal(stage)) {
            0 -> CoroutineStart.startCancellable(block, o, this, null, 4)
            1 -> {}
            2 -> block.startCoroutine(o, this)
            3 -> {
                val continuation = probeCoroutineCreated(this)
                val value = try {
                    val context = combinedContext
                    // The thread context stays switched only while the body first runs, and
                    // finally restores it even when the body throws.
                    val oldValue = ThreadContextHelper.update(context, null)
                    try {
                        @Suppress("UNCHECKED_CAST")
                        (block as Function2<R, Continuation<T>, Any?>).invoke(o, continuation)
                    } finally {
                        ThreadContextHelper.restore(context, oldValue)
                    }
                } catch (e: Throwable) {
                    continuation.resumeWith(Result.failure(e))
                    return
                }
                // A suspended body resumes the continuation itself later, so only a direct return
                // value completes the coroutine here.
                if (value !== COROUTINE_SUSPENDED) {
                    @Suppress("UNCHECKED_CAST")
                    continuation.resumeWith(Result.success(value as T))
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun provideContext(): CoroutineContext = combinedContext

    override val isActive: Boolean
        get() = super.isActive

    override fun cancellationMessage(): String =
        javaClass.simpleName + " was cancelled"

    final override fun resumeWith(result: Result<T>) {
        val o = completeWithState(ResultWrapper.toState(result, null))
        // PENDING means completion is not final yet, so onResume must not run.
        if (o === SuspendMarker.PENDING) return
        onResume(o)
    }

    final override fun handleJobException(exception: Throwable) {
        CoroutineStart.handleException(combinedContext, exception)
    }
}
