// Stand-in for the Sylatix terminal SDK's internal key holder (vendor code of a card terminal, not served by any
// registry), written from its one caller, com.sylatix.terminalsdk.internal.a: new e(keys, rounds, true, decrypt),
// fields b_3 (rounds) and e (the keys as given). The block function b beside it is a pass-through.
package com.sylatix.terminalsdk.internal;

public final class e {
    public final int b_3;
    public final int[] e;

    public e(int[] keys, int rounds, boolean expand, boolean decrypt) {
        this.b_3 = rounds;
        this.e = keys;
    }
}
