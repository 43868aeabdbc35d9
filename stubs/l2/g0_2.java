// Stand-in for a type of the ads SDK (shrunk name l2.g0_2) that oo0 names; none of it is called.
package l2;

public interface g0_2 {
}
