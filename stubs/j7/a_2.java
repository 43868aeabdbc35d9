// Stand-in for the box of Kotlin's Duration (shrunk name j7.a_2), which kotlin-stdlib names box-impl,
// a name that Java source can't call: it boxes the raw value that DurationKt.toDuration gives.
package j7;

public final class a_2 {
    private final long rawValue;

    private a_2(long rawValue) {
        this.rawValue = rawValue;
    }

    /** Boxes a duration. */
    public static a_2 j(long rawValue) {
        return new a_2(rawValue);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof a_2 && ((a_2) other).rawValue == rawValue;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(rawValue);
    }
}
