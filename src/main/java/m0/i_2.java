package m0;

import sf.p_2;

/**
 * Same transform signature as f_2.a, without a data accessor.
 */
public interface i_2<T> {
    Object a(p_2<? super T, ? super kf.d_2<? super T>, ? extends Object> transform, kf.d_2<? super T> continuation);
}
