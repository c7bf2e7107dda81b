package m0;

import kotlin.Unit;

/**
 * b's result is a Boolean and c's a Unit, both given through the continuation.
 */
public interface d_2<T> {
    Object a(T value, kotlin.coroutines.Continuation<? super T> continuation);

    Object b(T value, kotlin.coroutines.Continuation<? super Boolean> continuation);

    Object c(kotlin.coroutines.Continuation<? super Unit> continuation);
}
