package m0;

import gf.t_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * b may throw a_2 while reading; c may throw IOException while writing.
 */
public interface k_2<T> {
    T a();

    Object b(InputStream input, kf.d_2<? super T> continuation) throws a_2;

    Object c(T value, OutputStream output, kf.d_2<? super t_2> continuation) throws IOException;
}
