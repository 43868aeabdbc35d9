// Stand-in for the ads SDK's ad listener (shrunk name d2.c_2).
package d2;

public abstract class c_2 {
    /** An ad was loaded. */
    public void i() {
    }
}
