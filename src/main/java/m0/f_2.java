package m0;

import kotlin.jvm.functions.Function2;

/**
 * transform takes a T and a continuation; getData exposes values as a Flow.
 */
public interface f_2<T> {
    Object a(Function2<? super T, ? super kotlin.coroutines.Continuation<? super T>, ? extends Object> transform, kotlin.coroutines.Continuation<? super T> continuation);

    kotlinx.coroutines.flow.Flow<T> getData();
}
