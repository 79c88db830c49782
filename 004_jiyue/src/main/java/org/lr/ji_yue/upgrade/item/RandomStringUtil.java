/*
 * Builds random strings of printable ASCII from one shared SecureRandom; the Ring tooltip handler
 * uses it for replacement names.
 */
package org.lr.ji_yue.upgrade.item;

import java.security.SecureRandom;

public class RandomStringUtil {
    private static final SecureRandom RANDOM = new SecureRandom();

    // ASCII可打印字符范围：32(空格)到126(~)
    private static final int ASCII_MIN = 32;
    private static final int ASCII_MAX = 126;

    /**
     * 生成随机的Minecraft标准ASCII字符串
     * @param minLength 最小长度
     * @param maxLength 最大长度
     * @return 随机生成的字符串
     */
    public static String randomMinecraftString(int minLength, int maxLength) {
        // Lengths must be at least 1 and max must not be below min, so equal bounds give a fixed
        // length; with minLength positive, maxLength - minLength + 1 cannot overflow.
        if (minLength <= 0 || maxLength < minLength) {
            throw new IllegalArgumentException("Invalid length range");
        }

        // 随机确定实际长度
        int length = RANDOM.nextInt(maxLength - minLength + 1) + minLength;

        StringBuilder builder = new StringBuilder(length);

        for (int i = 0; i < length; i++) {
            // 生成随机ASCII字符
            int codePoint = ASCII_MIN + RANDOM.nextInt(ASCII_MAX - ASCII_MIN + 1);
            builder.append((char) codePoint);
        }

        return builder.toString();
    }
}
