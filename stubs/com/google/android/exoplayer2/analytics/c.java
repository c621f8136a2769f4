// Stand-in for ExoPlayer 2's analytics listener (shortened name c; not served by any registry reachable here): the
// player's events with the time they happened (a). Each method's default body is the static method of b.
package com.google.android.exoplayer2.analytics;

public interface c {

    /** When an event happened: the realtime clock and the playback position, in ms. */
    final class a {
        public final long realtimeMs;
        public final long currentPlaybackPositionMs;

        public a(long realtimeMs, long currentPlaybackPositionMs) {
            this.realtimeMs = realtimeMs;
            this.currentPlaybackPositionMs = currentPlaybackPositionMs;
        }
    }

    default void w(a eventTime, com.google.android.exoplayer2.x p1) {
        b.v(this, eventTime, p1);
    }

    default void A(a eventTime, int p1, int p2, int p3, float p4) {
        b.I(this, eventTime, p1, p2, p3, p4);
    }

    default void B(a eventTime, int p1, com.google.android.exoplayer2.b0 p2) {
        b.g(this, eventTime, p1, p2);
    }

    default void C(a eventTime) {
        b.B(this, eventTime);
    }

    default void D(a eventTime, int p1, String p2, long p3) {
        b.f(this, eventTime, p1, p2, p3);
    }

    default void F(a eventTime, int p1) {
        b.x(this, eventTime, p1);
    }

    default void G(a eventTime) {
        b.i(this, eventTime);
    }

    default void H(a eventTime, com.google.android.exoplayer2.k0 p1) {
        b.t(this, eventTime, p1);
    }

    default void I(a eventTime, int p1, long p2, long p3) {
        b.b(this, eventTime, p1, p2, p3);
    }

    default void L(a eventTime, int p1) {
        b.A(this, eventTime, p1);
    }

    default void N(a eventTime, float p1) {
        b.J(this, eventTime, p1);
    }

    default void O(a eventTime, com.google.android.exoplayer2.source.e0 p1, com.google.android.exoplayer2.trackselection.j p2) {
        b.G(this, eventTime, p1, p2);
    }

    default void P(a eventTime, com.google.android.exoplayer2.source.v.c p1) {
        b.h(this, eventTime, p1);
    }

    default void Q(a eventTime, boolean p1) {
        b.k(this, eventTime, p1);
    }

    default void S(a eventTime, android.view.Surface p1) {
        b.z(this, eventTime, p1);
    }

    default void U(a eventTime, int p1, com.google.android.exoplayer2.decoder.d p2) {
        b.d(this, eventTime, p1, p2);
    }

    default void V(a eventTime) {
        b.y(this, eventTime);
    }

    default void a(a eventTime, com.google.android.exoplayer2.source.v.b p1, com.google.android.exoplayer2.source.v.c p2) {
        b.m(this, eventTime, p1, p2);
    }

    default void b(a eventTime, com.google.android.exoplayer2.source.v.b p1, com.google.android.exoplayer2.source.v.c p2) {
        b.l(this, eventTime, p1, p2);
    }

    default void c(a eventTime, int p1) {
        b.u(this, eventTime, p1);
    }

    default void d(a eventTime, boolean p1) {
        b.p(this, eventTime, p1);
    }

    default void e(a eventTime, com.google.android.exoplayer2.source.v.b p1, com.google.android.exoplayer2.source.v.c p2, java.io.IOException p3, boolean p4) {
        b.n(this, eventTime, p1, p2, p3, p4);
    }

    default void f(a eventTime, int p1, com.google.android.exoplayer2.decoder.d p2) {
        b.e(this, eventTime, p1, p2);
    }

    default void h(a eventTime, com.google.android.exoplayer2.metadata.a p1) {
        b.s(this, eventTime, p1);
    }

    default void i(a eventTime, boolean p1, int p2) {
        b.w(this, eventTime, p1, p2);
    }

    default void j(a eventTime) {
        b.r(this, eventTime);
    }

    default void l(a eventTime, int p1, int p2) {
        b.E(this, eventTime, p1, p2);
    }

    default void m(a eventTime, boolean p1) {
        b.D(this, eventTime, p1);
    }

    default void o(a eventTime, int p1, long p2) {
        b.j(this, eventTime, p1, p2);
    }

    default void p(a eventTime) {
        b.q(this, eventTime);
    }

    default void q(a eventTime, int p1) {
        b.F(this, eventTime, p1);
    }

    default void r(a eventTime, com.google.android.exoplayer2.source.v.b p1, com.google.android.exoplayer2.source.v.c p2) {
        b.o(this, eventTime, p1, p2);
    }

    default void s(a eventTime) {
        b.C(this, eventTime);
    }

    default void v(a eventTime, int p1) {
        b.a(this, eventTime, p1);
    }

    default void y(a eventTime, com.google.android.exoplayer2.source.v.c p1) {
        b.H(this, eventTime, p1);
    }

    default void z(a eventTime, int p1, long p2, long p3) {
        b.c(this, eventTime, p1, p2, p3);
    }
}
