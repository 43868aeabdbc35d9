// Stand-in for Kotlin's two-argument function type (shrunk name a7.p_2); none of it is called.
package a7;

public interface p_2 {
}
