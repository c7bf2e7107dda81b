package m0;

import kotlin.jvm.functions.Function2;

/**
 * Same transform signature as f_2.a, without a data accessor.
 */
public interface i_2<T> {
    Object a(Function2<? super T, ? super kotlin.coroutines.Continuation<? super T>, ? extends Object> transform, kotlin.coroutines.Continuation<? super T> continuation);
}
