package m0;

/**
 * a receives an a_2 and answers through the trailing continuation argument.
 */
public interface b_2<T> {
    Object a(a_2 exception, kotlin.coroutines.Continuation<? super T> continuation);
}
