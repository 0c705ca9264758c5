// Stand-in for the Sylatix terminal SDK's internal block function (vendor code, not served by any
// registry), written from its one caller, com.sylatix.terminalsdk.internal.a: one 64-bit block as two
// ints through a Feistel network with the round keys of an e; the result goes to out[0], out[1].
// Running it with the reversed schedule (e built with decrypt = true) undoes it.
package com.sylatix.terminalsdk.internal;

public final class b {
    private b() {
    }

    public static void b(int left, int right, boolean reverse, int rounds, int keyRounds, int[] keys, int[] out) {
        int n = Math.min(Math.min(rounds, keyRounds), keys.length);
        for (int r = 0; r < n; r++) {
            int k = keys[reverse ? n - 1 - r : r];
            int t = left ^ f(right, k);
            left = right;
            right = t;
        }
        // final swap, so that the same network with the reversed keys inverts it
        out[0] = right;
        out[1] = left;
    }

    private static int f(int x, int k) {
        return (((x << 4) ^ (x >>> 5)) + x) ^ k;
    }
}
