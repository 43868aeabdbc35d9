/*
 * Declares an interface that adds fifteen abstract methods to those of k2.a_2 and id1; it holds no
 * state or code, so all behavior lives in implementing classes.
 */
package com.google.android.gms.internal.ads;

import android.net.Uri;

import l2.v_2;

public interface oo0 extends k2.a_2, id1 {
    void O();

    void P(boolean enabled);

    /**
     * Takes eighteen objects and one boolean flag in a single call.
     */
    void T(k2.a_2 clickListener, cz eventListener, v_2 overlayListener, ez secondEventListener, l2.g0_2 overlayHandler, boolean enabled, q00 handler, j2.b_2 clickHandler, u80 dialogHandler, ge0 analyzer, q22 tracker, s03 reporter, er1 logger, uy2 config, h10 messageHandler, id1 clickReceiver, g10 gestureHandler, a10 actionHandler, bw0 monitor);

    void W(no0 listener);

    void a0(boolean enabled);

    void c0(Uri uri);

    j2.b_2 f();

    void f0(int first, int second, boolean enabled);

    void j();

    void j0(int first, int second);

    void l();

    void n();

    void o0(mo0 listener);

    void q();

    boolean I();
}
