// Stand-in for the Sylatix terminal SDK's internal key schedule class (vendor code, not served by any
// registry), written from its one caller, the block-cipher stream com.sylatix.terminalsdk.internal.a:
// new e(keys, rounds, true, decrypt), fields b_3 (rounds) and e (round keys, reversed for decryption).
package com.sylatix.terminalsdk.internal;

public final class e {
    public final int b_3;
    public final int[] e;

    public e(int[] keys, int rounds, boolean expand, boolean decrypt) {
        this.b_3 = rounds;
        this.e = new int[rounds];
        int sum = 0;
        for (int r = 0; r < rounds; r++) {
            int k = keys.length == 0 ? 0 : keys[r % keys.length];
            if (expand) {
                sum += 0x9E3779B9;
                k = k + (sum ^ (sum >>> 11));
            }
            this.e[decrypt ? rounds - 1 - r : r] = k;
        }
    }
}
