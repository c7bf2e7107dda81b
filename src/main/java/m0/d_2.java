package m0;

import gf.t_2;

/**
 * b's result is a Boolean and c's a t_2, both given through the continuation.
 */
public interface d_2<T> {
    Object a(T value, kf.d_2<? super T> continuation);

    Object b(T value, kf.d_2<? super Boolean> continuation);

    Object c(kf.d_2<? super t_2> continuation);
}
