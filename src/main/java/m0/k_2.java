package m0;

import kotlin.Unit;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * b may throw a_2 while reading; c may throw IOException while writing.
 */
public interface k_2<T> {
    T a();

    Object b(InputStream input, kotlin.coroutines.Continuation<? super T> continuation) throws a_2;

    Object c(T value, OutputStream output, kotlin.coroutines.Continuation<? super Unit> continuation) throws IOException;
}
