// Stand-in for Kotlin's duration builders (shrunk name j7.c_2): a duration as nanoseconds.
package j7;

public class c_2 {
    /** The duration of a count of units. */
    public static long h(int count, d_2 unit) {
        return unit.timeUnit.toNanos(count);
    }
}
