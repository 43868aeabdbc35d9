// Stand-in for the ads SDK's ad request (shrunk name d2.f_2) and its builder (d2.f_2.a_2).
package d2;

public class f_2 {
    public static class a_2 {
        /** Builds the request. */
        public f_2 c() {
            return new f_2();
        }
    }
}
