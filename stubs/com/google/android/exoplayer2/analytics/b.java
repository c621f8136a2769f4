// Stand-in for ExoPlayer 2's analytics listener defaults (shortened name b; not served by any registry reachable
// here): the default body of each method of c, taking the listener first. None does anything.
package com.google.android.exoplayer2.analytics;

public final class b {
    private b() {
    }

    public static void A(c listener, c.a eventTime, int p2) {
    }

    public static void B(c listener, c.a eventTime) {
    }

    public static void C(c listener, c.a eventTime) {
    }

    public static void D(c listener, c.a eventTime, boolean p2) {
    }

    public static void E(c listener, c.a eventTime, int p2, int p3) {
    }

    public static void F(c listener, c.a eventTime, int p2) {
    }

    public static void G(c listener, c.a eventTime, com.google.android.exoplayer2.source.e0 p2, com.google.android.exoplayer2.trackselection.j p3) {
    }

    public static void H(c listener, c.a eventTime, com.google.android.exoplayer2.source.v.c p2) {
    }

    public static void I(c listener, c.a eventTime, int p2, int p3, int p4, float p5) {
    }

    public static void J(c listener, c.a eventTime, float p2) {
    }

    public static void a(c listener, c.a eventTime, int p2) {
    }

    public static void b(c listener, c.a eventTime, int p2, long p3, long p4) {
    }

    public static void c(c listener, c.a eventTime, int p2, long p3, long p4) {
    }

    public static void d(c listener, c.a eventTime, int p2, com.google.android.exoplayer2.decoder.d p3) {
    }

    public static void e(c listener, c.a eventTime, int p2, com.google.android.exoplayer2.decoder.d p3) {
    }

    public static void f(c listener, c.a eventTime, int p2, String p3, long p4) {
    }

    public static void g(c listener, c.a eventTime, int p2, com.google.android.exoplayer2.b0 p3) {
    }

    public static void h(c listener, c.a eventTime, com.google.android.exoplayer2.source.v.c p2) {
    }

    public static void i(c listener, c.a eventTime) {
    }

    public static void j(c listener, c.a eventTime, int p2, long p3) {
    }

    public static void k(c listener, c.a eventTime, boolean p2) {
    }

    public static void l(c listener, c.a eventTime, com.google.android.exoplayer2.source.v.b p2, com.google.android.exoplayer2.source.v.c p3) {
    }

    public static void m(c listener, c.a eventTime, com.google.android.exoplayer2.source.v.b p2, com.google.android.exoplayer2.source.v.c p3) {
    }

    public static void n(c listener, c.a eventTime, com.google.android.exoplayer2.source.v.b p2, com.google.android.exoplayer2.source.v.c p3, java.io.IOException p4, boolean p5) {
    }

    public static void o(c listener, c.a eventTime, com.google.android.exoplayer2.source.v.b p2, com.google.android.exoplayer2.source.v.c p3) {
    }

    public static void p(c listener, c.a eventTime, boolean p2) {
    }

    public static void q(c listener, c.a eventTime) {
    }

    public static void r(c listener, c.a eventTime) {
    }

    public static void s(c listener, c.a eventTime, com.google.android.exoplayer2.metadata.a p2) {
    }

    public static void t(c listener, c.a eventTime, com.google.android.exoplayer2.k0 p2) {
    }

    public static void u(c listener, c.a eventTime, int p2) {
    }

    public static void v(c listener, c.a eventTime, com.google.android.exoplayer2.x p2) {
    }

    public static void w(c listener, c.a eventTime, boolean p2, int p3) {
    }

    public static void x(c listener, c.a eventTime, int p2) {
    }

    public static void y(c listener, c.a eventTime) {
    }

    public static void z(c listener, c.a eventTime, android.view.Surface p2) {
    }
}
