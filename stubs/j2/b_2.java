// Stand-in for a type of the ads SDK (shrunk name j2.b_2) that oo0 names; none of it is called.
package j2;

public interface b_2 {
}
