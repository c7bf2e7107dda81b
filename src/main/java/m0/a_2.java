package m0;

import java.io.IOException;

/**
 * Thrown when the store's data can't be read or is corrupt.
 */
public class a_2 extends IOException {
    public a_2(String message, Throwable cause) {
        super(message, cause);
    }
}
