// Stand-in for Kotlin's Unit (shrunk name p6.s_2).
package p6;

public final class s_2 {
    public static final s_2 a = new s_2();

    private s_2() {
    }
}
