// Stand-in for AppCompat's AppCompatDelegate: keeps the default night mode, 1 for off and 2 for on,
// -1 (follow the system) until one is set.
package androidx.appcompat.app;

public class AppCompatDelegate {
    private static int nightMode = -1;

    public static void setDefaultNightMode(int mode) {
        nightMode = mode;
    }

    public static int getDefaultNightMode() {
        return nightMode;
    }
}
