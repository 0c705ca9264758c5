/*
 * Reads the underlying stream in 8-byte blocks, passes each block through b.b together with the
 * round count and state held by its e instance, and serves the output bytes through the
 * InputStream read methods. a() refills the block only when it is used up. It reads one byte ahead
 * so it can tell whether the block just loaded is the last one, and in that block the final byte
 * gives the count of padding bytes to drop. In mode 2 each output block is XORed with the previous
 * input block, starting from the IV. Mark is not supported, and skip reads byte by byte.
 */
package com.sylatix.terminalsdk.internal;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class a extends FilterInputStream {
    /**
     * f is the mode, a the chaining block (the IV first, then the previous input block), c the
     * current block, e a saved copy of the input, i the two ints written by b.b, j the read
     * position, h the count of valid bytes in c, g the look-ahead byte with MAX_VALUE meaning not
     * yet read, and b_3 the clamped round count.
     */
    private int f;
    private byte[] a;
    private int[] i;
    private int j;
    private byte[] c;
    private int g = Integer.MAX_VALUE;
    private int h;
    private byte[] e;
    private e d;
    private final int b_3;

    /**
     * Loads a block only when j reaches 8. End of stream right after a block marks that block as
     * the last one, so a last block ending in 3 gives h = 5. A look-ahead of -1 when a block is
     * needed, or a block shorter than 8 bytes, throws.
     */
    private int a() throws IOException {
        if (g == Integer.MAX_VALUE) {
            g = in.read();
        }
        if (j == 8) {
            c[0] = (byte)g; // this byte was read ahead
            if (g < 0) {
                throw new IllegalStateException("unexpected block size"); // stream should have ended with final block!
            }
            int curpos=1;
            // in.read may return fewer bytes than asked, so this loops until the block is full or
            // the stream ends.
            while(curpos<8) {
                int z=in.read(c, curpos, 8-curpos);
                if (z<=0) break;
                curpos+=z;
            }
            if (curpos < 8) {
                throw new IllegalStateException("unexpected block size");
            }

            d();
            g = in.read();
            j = 0;
            // the final block's last byte holds its padding length
            h = g < 0 ? 8 - (c[7]&255) : 8;
        }
        return h;
    }

    private void b() {
        for(int i = 0; i < 8; ++i)
        {
            c[i] ^= a[i];
        }
    }

    private void d() {
        // mode 2 chains blocks: the decrypted block is xored with the previous ciphertext block
        if (f == 2) {
            System.arraycopy(c, 0, e, 0, c.length);
        }
        // Packs the block big-endian into two ints, with c[0] as the top byte of left. The masks
        // stop negative bytes from sign-extending.
        int left = ((c[0]<<24)&0xff000000) + ((c[1]<<16)&0xff0000) + ((c[2]<<8)&0xff00) + ((int)(c[3])&255);
        int right = ((c[4]<<24)&0xff000000) + ((c[5]<<16)&0xff0000) + ((c[6]<<8)&0xff00) + ((int)(c[7])&255);
        // b.b writes its two output ints into i, and they are unpacked back into c the same way.
        b.b(left, right, false, b_3, d.b_3, d.e, i);
        left = i[0]; right = i[1];
        c[0] = (byte)(left>>24);
        c[1] = (byte)(left>>16);
        c[2] = (byte)(left>>8);
        c[3] = (byte)(left);
        c[4] = (byte)(right>>24);
        c[5] = (byte)(right>>16);
        c[6] = (byte)(right>>8);
        c[7] = (byte)(right);
        // XORs the output with a, then the saved input block becomes a for the next block.
        if (f == 2) {
            b();
            System.arraycopy(e, 0, a, 0, e.length);
        }
    }

    @Override
    public int available() throws IOException {
        // May read and transform a new block, but counts only the bytes left in the current block.
        a();
        return h - j;
    }

    @Override
    public long skip(long n) throws IOException {
        long i;
        for(i = 0; i<n; ++i) {
            if (read() == -1) break;
        }
        return i;
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public int read(byte[] out, int off, int len) throws IOException {
        int end = off+len;
        for (int i = off; i < end; ++i) {
            a();
            if (j < h) {
                out[i] = c[j++];
                continue;
            }
            // Returns -1 only when no byte was copied, otherwise the count so far (i - off). For
            // example, off 0, len 10 and 5 bytes remaining gives 5.
            if (i == off) return -1;
            return len-(end-i);
        }
        return len;
    }

    @Override
    public int read() throws IOException {
        a();
        if (j < h) {
            return (int)c[j++] & 0xff;
        }
        return -1;
    }

    public a(InputStream inputStream, int[] keys, byte[] iv, int rounds, boolean decrypt, int mode) throws IOException {
        super(inputStream);
        // Clamps the round count to 3..16, so 1 becomes 3 and 20 becomes 16.
        this.b_3 = Math.min(Math.max(rounds, 3), 16);
        this.c = new byte[8];
        this.a = new byte[8];
        this.e = new byte[8];
        this.i = new int [2]; // single block buffer
        this.j = 8; // current read position in this block
        this.h = 8; // number of valid bytes in block
        this.f = mode;
        // Mode 2 needs at least 8 IV bytes; other modes ignore iv.
        if (mode  == 2) System.arraycopy(iv, 0, this.a, 0, 8);
        d = new e(keys, this.b_3, true, decrypt);
    }

}
