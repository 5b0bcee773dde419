/*
 * Draws uniform random longs below a bound by rejection sampling.
 */
package wenc.common.util;

import java.util.Random;

public class RandomUtil {

    // 返回[0, bound)内均匀分布的随机long值，舍弃会引起取模偏差的值
    public static long nextLong(Random random, long bound) {
        long bits;
        long val;
        do {
            bits = random.nextLong() << 1 >>> 1; // 去掉符号位
            // bound must be positive. A draw is rejected when its block would overflow past
            // Long.MAX_VALUE.
            val = bits % bound;
        } while (bits - val + (bound - 1) < 0);
        return val;
    }

}
