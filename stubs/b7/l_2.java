// Stand-in for Kotlin's Intrinsics (shrunk name b7.l_2).
package b7;

public class l_2 {
    /** Checks that a parameter is not null. */
    public static void e(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter " + name + " must not be null");
        }
    }

    /** Equality that allows nulls. */
    public static boolean a(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
