// Stand-in for AppCompat's night-mode delegate (shrunk name e.e_2): keeps the default night mode,
// 1 for off and 2 for on, -1 (follow the system) until one is set.
package e;

public class e_2 {
    private static int nightMode = -1;

    /** Sets the default night mode. */
    public static void G(int mode) {
        nightMode = mode;
    }

    /** The default night mode. */
    public static int l() {
        return nightMode;
    }
}
