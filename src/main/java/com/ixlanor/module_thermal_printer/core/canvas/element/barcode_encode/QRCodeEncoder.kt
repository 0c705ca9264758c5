package com.ixlanor.module_thermal_printer.core.canvas.element.barcode_encode

/**
 * QR Code, byte mode, error correction level L, versions 1 to 10 (up to 271 bytes), data mask 0.
 * Returns the modules as rows, true for dark.
 */
internal object QRCodeEncoder {
    // Level L per version: EC codewords per block, then (block count, data codewords) groups.
    private val EC_L = arrayOf(
        intArrayOf(7, 1, 19), intArrayOf(10, 1, 34), intArrayOf(15, 1, 55), intArrayOf(20, 1, 80),
        intArrayOf(26, 1, 108), intArrayOf(18, 2, 68), intArrayOf(20, 2, 78), intArrayOf(24, 2, 97),
        intArrayOf(30, 2, 116), intArrayOf(18, 2, 68, 2, 69)
    )
    private val ALIGN = arrayOf(
        intArrayOf(), intArrayOf(6, 18), intArrayOf(6, 22), intArrayOf(6, 26), intArrayOf(6, 30),
        intArrayOf(6, 34), intArrayOf(6, 22, 38), intArrayOf(6, 24, 42), intArrayOf(6, 26, 46), intArrayOf(6, 28, 50)
    )

    private val EXP = IntArray(512)
    private val LOG = IntArray(256)

    init {
        var x = 1
        for (i in 0 until 255) {
            EXP[i] = x
            LOG[x] = i
            x = x shl 1
            if (x and 0x100 != 0) x = x xor 0x11D
        }
        for (i in 255 until 512) EXP[i] = EXP[i - 255]
    }

    private fun mul(a: Int, b: Int) = if (a == 0 || b == 0) 0 else EXP[LOG[a] + LOG[b]]

    private fun dataCodewords(v: Int): Int {
        val t = EC_L[v - 1]
        var n = 0
        var i = 1
        while (i < t.size) { n += t[i] * t[i + 1]; i += 2 }
        return n
    }

    private fun reedSolomon(data: IntArray, ec: Int): IntArray {
        // Generator (x - a^0)...(x - a^(ec-1)), highest coefficient first.
        var gen = intArrayOf(1)
        for (i in 0 until ec) {
            val next = IntArray(gen.size + 1)
            for (j in gen.indices) {
                next[j] = next[j] xor gen[j]
                next[j + 1] = next[j + 1] xor mul(gen[j], EXP[i])
            }
            gen = next
        }
        val rem = IntArray(ec)
        for (d in data) {
            val factor = d xor rem[0]
            for (k in 0 until ec - 1) rem[k] = rem[k + 1] xor mul(gen[k + 1], factor)
            rem[ec - 1] = mul(gen[ec], factor)
        }
        return rem
    }

    fun encode(bytes: ByteArray): Array<BooleanArray> {
        val version = (1..10).firstOrNull { v ->
            4 + (if (v < 10) 8 else 16) + bytes.size * 8 <= dataCodewords(v) * 8
        } ?: throw IllegalArgumentException("Data too big")
        val capacity = dataCodewords(version)

        // Bit stream: mode 0100, count, bytes, terminator, padding.
        val bits = arrayListOf<Boolean>()
        fun put(value: Int, n: Int) { for (i in n - 1 downTo 0) bits.add((value shr i) and 1 == 1) }
        put(4, 4)
        put(bytes.size, if (version < 10) 8 else 16)
        bytes.forEach { put(it.toInt() and 0xFF, 8) }
        repeat(minOf(4, capacity * 8 - bits.size)) { bits.add(false) }
        while (bits.size % 8 != 0) bits.add(false)
        val data = IntArray(capacity)
        for (i in 0 until bits.size / 8) {
            var b = 0
            for (j in 0 until 8) b = (b shl 1) or (if (bits[i * 8 + j]) 1 else 0)
            data[i] = b
        }
        for (i in bits.size / 8 until capacity) data[i] = if ((i - bits.size / 8) % 2 == 0) 0xEC else 0x11

        // Blocks, EC, interleaving.
        val t = EC_L[version - 1]
        val ec = t[0]
        val blocks = arrayListOf<IntArray>()
        var offset = 0
        var g = 1
        while (g < t.size) {
            repeat(t[g]) { blocks.add(data.copyOfRange(offset, offset + t[g + 1])); offset += t[g + 1] }
            g += 2
        }
        val ecBlocks = blocks.map { reedSolomon(it, ec) }
        val codewords = arrayListOf<Int>()
        for (i in 0 until blocks.maxOf { it.size }) blocks.forEach { if (i < it.size) codewords.add(it[i]) }
        for (i in 0 until ec) ecBlocks.forEach { codewords.add(it[i]) }

        val size = 17 + 4 * version
        val m = Array(size) { IntArray(size) { -1 } } // [y][x]; -1 empty
        fun set(x: Int, y: Int, dark: Boolean) { m[y][x] = if (dark) 1 else 0 }

        // Finder patterns with separators.
        for ((fx, fy) in listOf(0 to 0, size - 7 to 0, 0 to size - 7)) {
            for (dy in -1..7) for (dx in -1..7) {
                val x = fx + dx
                val y = fy + dy
                if (x !in 0 until size || y !in 0 until size) continue
                val ring = maxOf(Math.abs(dx - 3), Math.abs(dy - 3))
                set(x, y, ring != 2 && ring != 4)
            }
        }
        set(8, size - 8, true)
        // Alignment patterns.
        val pos = ALIGN[version - 1]
        for (cy in pos) for (cx in pos) {
            if (m[cy][cx] != -1) continue
            for (dy in -2..2) for (dx in -2..2) set(cx + dx, cy + dy, maxOf(Math.abs(dx), Math.abs(dy)) != 1)
        }
        // Timing patterns.
        for (i in 8 until size - 8) {
            if (m[6][i] == -1) set(i, 6, i % 2 == 0)
            if (m[i][6] == -1) set(6, i, i % 2 == 0)
        }
        // Format information: level L (01), mask 0.
        var format = (1 shl 3) or 0
        var rem = format shl 10
        for (i in 14 downTo 10) if ((rem shr i) and 1 == 1) rem = rem xor (0x537 shl (i - 10))
        format = ((format shl 10) or rem) xor 0x5412
        val typeCoords = arrayOf(
            8 to 0, 8 to 1, 8 to 2, 8 to 3, 8 to 4, 8 to 5, 8 to 7, 8 to 8,
            7 to 8, 5 to 8, 4 to 8, 3 to 8, 2 to 8, 1 to 8, 0 to 8
        )
        for (i in 0 until 15) {
            val bit = (format shr i) and 1 == 1
            set(typeCoords[i].first, typeCoords[i].second, bit)
            if (i < 8) set(size - i - 1, 8, bit) else set(8, size - 7 + (i - 8), bit)
        }
        // Version information (7 and up).
        if (version >= 7) {
            var vr = version shl 12
            for (i in 17 downTo 12) if ((vr shr i) and 1 == 1) vr = vr xor (0x1F25 shl (i - 12))
            val info = (version shl 12) or vr
            var bitIndex = 0
            for (i in 0 until 6) for (j in 0 until 3) {
                val bit = (info shr bitIndex) and 1 == 1
                bitIndex++
                set(i, size - 11 + j, bit)
                set(size - 11 + j, i, bit)
            }
        }
        // Data, zigzag from the bottom right, mask 0 ((x + y) even flips).
        var bitIndex = 0
        val total = codewords.size * 8
        var direction = -1
        var x = size - 1
        var y = size - 1
        while (x > 0) {
            if (x == 6) x -= 1
            while (y in 0 until size) {
                for (i in 0..1) {
                    val xx = x - i
                    if (m[y][xx] != -1) continue
                    var bit = false
                    if (bitIndex < total) {
                        bit = (codewords[bitIndex / 8] shr (7 - bitIndex % 8)) and 1 == 1
                        bitIndex++
                    }
                    if ((xx + y) % 2 == 0) bit = !bit
                    set(xx, y, bit)
                }
                y += direction
            }
            direction = -direction
            y += direction
            x -= 2
        }
        return Array(size) { row -> BooleanArray(size) { m[row][it] == 1 } }
    }
}
