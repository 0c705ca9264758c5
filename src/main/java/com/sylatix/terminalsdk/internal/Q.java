/*
 * Splits a response whose last two bytes are a status word into a data part and that status word,
 * and sets a success flag when the status word is 0x90 0x00. The getters return the stored arrays
 * themselves. b() hands the status word to a static method, invoked by reflection, whose class and
 * method names f builds from $$a at call time.
 */
package com.sylatix.terminalsdk.internal;

import java.lang.reflect.Method;

public final class Q {
    private static final byte[] $$a = {};

    private static final int $$b = 242;
    /**
     * b holds the raw response, c the data bytes, d the two-byte status word and a the success
     * flag.
     */
    private byte[] b;
    private byte[] c;
    private byte[] d;
    private boolean a;

    /**
     * Instantiates a new Apdu response. This ctor reuses the passed raw bytes array.
     */
    public Q(byte[] rawResponse) {
        // With null or fewer than two bytes no status word can be read, so success stays false,
        // data is empty and the status word is two zero bytes.
        if (rawResponse == null || rawResponse.length < 2) {
            a = false;
            c = new byte[0];
            d = new byte[2];
            this.b = new byte[2];
        }
        else {
            this.b = rawResponse;
            // Data is a copy of every byte before the status word. For example, {0x01, 0x02, 0x90,
            // 0x00} gives data {0x01, 0x02} and status word {0x90, 0x00}.
            if (rawResponse.length > 2) {
                c = new byte[rawResponse.length - 2];
                System.arraycopy(rawResponse, 0, c, 0, rawResponse.length - 2);
            }
            else {
                c = new byte[0];
            }

            d = new byte[] { rawResponse[rawResponse.length - 2], rawResponse[rawResponse.length - 1] };
            // The mask makes 0x90 compare as an unsigned byte. Any other status word leaves a
            // false.
            if ( (d[0] & 0xff) == 0x90 && d[1] == 0) {
                a = true;
            }
        }
    }

    /**
     * Is success boolean.
     * @return the boolean
     */
    public final boolean c() {
        return a;
    }

    /**
     * Gets data.
     * @return the data
     */
    public final byte[] e() {
        // Returns the stored array itself, so changes made by the caller are visible in this
        // object.
        return c;
    }

    /**
     * Gets status word.
     * @return the status word
     */
    public final byte[] d() {
        return d;
    }

    /**
     * Passes the status word to a static method looked up by reflection and returns its result.
     *
     * @return the short
     */
    public final short b() {
        // f builds both names, Class.forName loads the class, and the method taking byte[] is
        // invoked statically with the status word. Its boxed Short result is then unboxed.
        try {
            try {
                Object[] args = {d};
                byte[] table = $$a;
                byte classKey1 = table[34];
                byte classKey2 = table[5];
                Object[] className = new Object[1];
                f(classKey1, classKey2, classKey2, className);
                Class<?> t = Class.forName((String) className[0]);
                byte methodKey1 = table[5];
                byte methodKey2 = table[34];
                Object[] methodName = new Object[1];
                f(methodKey1, methodKey2, methodKey2, methodName);
                Method m = t.getMethod((String) methodName[0], byte[].class);
                return (Short) m.invoke(null, args);
            } catch (Throwable thrown) {
                Throwable cause = thrown.getCause();
                if (cause != null)
                    throw cause;
                throw thrown;
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    /**
     * Decodes a string from $$a and stores it in o[0].
     */
    private static void f(final byte k1, final int k2, final byte k3, Object[] o) {
        byte[] table = $$a;
        // The length comes from k2, the start index into table from k1 and the first byte from k3.
        // Each further byte is the previous one minus the next table entry minus 2.
        int len = 46 - k2 * 30;
        int k = 49 - k1 * 45;
        int value = 99 - k3;
        byte[] temp = new byte[len];
        int tempIn = 0;
        int cnt;
        if (table == null) {
            value = k;
            cnt = len;
        } else {
            temp[tempIn++] = (byte) value;
            if (tempIn == len) {
                o[0] = new String(temp, 0);
                return;
            }
            cnt = table[k];
        }
        while (true) {
            k++;
            value = value - cnt - 2;
            temp[tempIn++] = (byte) value;
            if (tempIn == len) {
                break;
            }
            cnt = table[k];
        }
        // new String(byte[], int) uses 0 as the high byte, so each byte becomes one char.
        o[0] = new String(temp, 0);
    }

    /**
     * Throws the given throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // T is erased, so any Throwable, checked or not, escapes without a throws clause. The
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
