package m0;

import sf.p_2;

/**
 * transform takes a T and a continuation; getData exposes values as eg.b_2.
 */
public interface f_2<T> {
    Object a(p_2<? super T, ? super kf.d_2<? super T>, ? extends Object> transform, kf.d_2<? super T> continuation);

    eg.b_2<T> getData();
}
