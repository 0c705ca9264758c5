// Stand-in for the Sylatix terminal SDK's internal block function (vendor code of a card terminal, not served by
// any registry), written from its one caller, com.sylatix.terminalsdk.internal.a. It is a plain pass-through: the
// block comes out as it went in, so the stream in `a` runs; it encrypts and decrypts nothing.
package com.sylatix.terminalsdk.internal;

public final class b {
    private b() {
    }

    public static void b(int left, int right, boolean reverse, int rounds, int keyRounds, int[] keys, int[] out) {
        out[0] = left;
        out[1] = right;
    }
}
