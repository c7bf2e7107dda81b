/*
 * Holds one static flag that the lock screen sets and later screens can read.
 */
package appstate;

public class AppState {
    /** Set when the lock-screen screen opened MainActivity. */
    public static boolean launchedFromAod;
}
