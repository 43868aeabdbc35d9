// Stand-in for Kotlin's default-constructor marker (shrunk name b7.g_2).
package b7;

public final class g_2 {
}
