package util;

/** Writes bytes as hexadecimal text. */
public abstract class ContextHolder {
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    /** Two hex digits a byte; with group above 0, a '-' after every group bytes but the last. */
    public static String bytesToString(int group, byte[] bytes) {
        StringBuilder text = new StringBuilder(bytes.length * 3);
        for (int i = 0; i < bytes.length; i++) {
            if (group > 0 && i > 0 && i % group == 0) {
                text.append('-');
            }
            text.append(DIGITS[(bytes[i] >> 4) & 0xF]).append(DIGITS[bytes[i] & 0xF]);
        }
        return text.toString();
    }
}
