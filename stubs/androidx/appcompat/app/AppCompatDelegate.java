// Stand-in for AppCompat's AppCompatDelegate: keeps the default night mode, which follows the
// system until one is set.
package androidx.appcompat.app;

public class AppCompatDelegate {
    public static final int MODE_NIGHT_FOLLOW_SYSTEM = -1;
    public static final int MODE_NIGHT_NO = 1;
    public static final int MODE_NIGHT_YES = 2;
    private static int nightMode = MODE_NIGHT_FOLLOW_SYSTEM;

    public static void setDefaultNightMode(int mode) {
        nightMode = mode;
    }

    public static int getDefaultNightMode() {
        return nightMode;
    }
}
