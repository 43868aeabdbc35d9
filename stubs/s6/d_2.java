// Stand-in for Kotlin's Continuation (shrunk name s6.d_2).
package s6;

public interface d_2 {
}
