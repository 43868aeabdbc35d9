// Stand-in for a type of the ads SDK (shrunk name k2.a_2) that oo0 names; none of it is called.
package k2;

public interface a_2 {
}
