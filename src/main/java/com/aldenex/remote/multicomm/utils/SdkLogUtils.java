/*
 * Logging facade over android.util.Log. Each public level method writes only when isDebug allows
 * it, and passes its message through encode, which AES-encrypts it or returns the plain text if
 * encryption fails. The tag-less overloads derive their tag from the calling stack frame via
 * getPrefix. The static decode and the void encode(String) form a reversible per-character
 * transform: one returns its output and the other prints it.
 */
package com.aldenex.remote.multicomm.utils;

import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class SdkLogUtils {
    private static final String FORMAT = "";

    private static final String APP_NAME_NORMAL = "VIDAA_APP";
    private static final String APP_NAME_OEM = "VIDAA_SDK";

    private static final String AES = "AES";

    private static String getPrefix() {
        // Index 0 is this method and index 1 the SdkLogUtils method that called it, so index 2 is
        // the code one level further out. From encode's error path, that is the public log method.
        // Its simple class name, method name and line number are passed to String.format with
        // FORMAT. With three or fewer frames, the fixed app name is used instead.
        final StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
        return (stackTraceElements != null && stackTraceElements.length > 3) ?
                String.format(Locale.CHINESE, FORMAT, APP_NAME_NORMAL,
                        stackTraceElements[2].getClassName().substring(stackTraceElements[2].getClassName().lastIndexOf(".") + 1),
                        stackTraceElements[2].getMethodName(),
                        stackTraceElements[2].getLineNumber()) : APP_NAME_NORMAL;
    }

    /**
     * Each level comes in three forms: a tag from getPrefix, the same with a Throwable handed to
     * Log as-is, and an explicit caller tag. The level constant is also passed to encode, where it
     * becomes part of the key.
     */
    public static void v(String log) {
        if (isDebug()) {
            Log.v(getPrefix(), encode(log, Log.VERBOSE));
        }
    }

    public static void v(String log, Throwable tr) {
        if (isDebug()) {
            Log.v(getPrefix(), encode(log, Log.VERBOSE), tr);
        }
    }

    public static void v(String tag, String log) {
        if (isDebug()) {
            Log.v(tag, encode(log, Log.VERBOSE));
        }
    }

    public static void d(String log) {
        if (isDebug()) {
            Log.d(getPrefix(), encode(log, Log.DEBUG));
        }
    }

    public static void d(String log, Throwable tr) {
        if (isDebug()) {
            Log.d(getPrefix(), encode(log, Log.DEBUG), tr);
        }
    }

    public static void d(String tag, String log) {
        if (isDebug()) {
            Log.d(tag, encode(log, Log.DEBUG));
        }
    }

    public static void i(String log) {
        if (isDebug()) {
            Log.i(getPrefix(), encode(log, Log.INFO));
        }
    }

    public static void i(String log, Throwable tr) {
        if (isDebug()) {
            Log.i(getPrefix(), encode(log, Log.INFO), tr);
        }
    }

    public static void i(String tag, String log) {
        if (isDebug()) {
            Log.i(tag, encode(log, Log.INFO));
        }
    }

    public static void w(String log) {
        if (isDebug()) {
            Log.w(getPrefix(), encode(log, Log.WARN));
        }
    }

    public static void w(String log, Throwable tr) {
        if (isDebug()) {
            Log.w(getPrefix(), encode(log, Log.WARN), tr);
        }
    }

    public static void w(String tag, String log) {
        if (isDebug()) {
            Log.w(tag, encode(log, Log.WARN));
        }
    }

    public static void e(String log) {
        if (isDebug()) {
            Log.e(getPrefix(), encode(log, Log.ERROR));
        }
    }

    public static void e(String log, Throwable tr) {
        if (isDebug()) {
            Log.e(getPrefix(), encode(log, Log.ERROR), tr);
        }
    }

    public static void e(String tag, String log) {
        if (isDebug()) {
            Log.e(tag, encode(log, Log.ERROR));
        }
    }

    // Splits long text into plain, unencrypted log chunks
    public static void printLong(String msg) {
        if (isDebug()) {
            // The chunk size is 2001 minus the current tag length. With the nine-character
            // fallback tag, a 5000-character message is logged as 1992, 1992 and 1016 characters.
            // A null msg throws NullPointerException.
            int MAX_LOG_LENGTH = 2001;
            int MAX_TAG_LENGTH = getPrefix().length();
            int MAX_CONTENT_LENGTH = MAX_LOG_LENGTH - MAX_TAG_LENGTH;
            while (msg.length() > MAX_CONTENT_LENGTH) {
                final String logContent = msg.substring(0, MAX_CONTENT_LENGTH);
                msg = msg.substring(MAX_CONTENT_LENGTH);
                Log.i(getPrefix(), logContent);
            }
            Log.i(getPrefix(), msg);
        }
    }

    private static boolean isDebug() {
        // Gate for every public logging method: true only when Log.isLoggable reports DEBUG as
        // enabled for the decoded tag.
        return Log.isLoggable(decode(""), Log.DEBUG);
    }

    // Encrypts the log text with a key derived from the current time and the log level
    private static String encode(String source, int mode) {
        try {
            // With no mode or padding named, Cipher.getInstance uses the provider's default
            // transformation for AES.
            final Cipher cipher = Cipher.getInstance(AES);
            final String timeMillis = String.valueOf(System.currentTimeMillis());
            // Drops the last digit of currentTimeMillis and keeps the eight digits before it: for
            // "9876543210987", substring(4, 12) gives "54321098". The key text is the decoded
            // prefix, these eight digits and the level number, e.g. 4 for Log.INFO.
            final String keySuffix = timeMillis.substring(timeMillis.length() - 9, timeMillis.length() - 1);
            final String key = decode("") + keySuffix + mode;
            // The key text's bytes fill a 16-byte AES-128 key. Longer text is cut at 16 bytes, and
            // shorter text leaves trailing zero bytes.
            final byte[] keyBytes = new byte[16];
            System.arraycopy(key.getBytes(), 0, keyBytes, 0, Math.min(key.getBytes().length, keyBytes.length));
            final SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, AES);
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            final byte[] logBytes = cipher.doFinal(source.getBytes());
            // NO_WRAP keeps the cipher text free of line breaks, so each message stays on one log
            // line.
            final String base64String = new String(Base64.encode(logBytes, Base64.NO_WRAP), "UTF-8");
            // The suffix and level are written both before and after the Base64 text, so the
            // time-dependent part of the key can be read back from the line itself. With the
            // example above and INFO, the line starts and ends with "543210984".
            return keySuffix + mode + base64String + keySuffix + mode;
        } catch (NoSuchAlgorithmException e) {
            Log.e(getPrefix(), "NoSuchAlgorithmException = " + e.toString());
        } catch (NoSuchPaddingException e) {
            Log.e(getPrefix(), "NoSuchPaddingException = " + e.toString());
        } catch (BadPaddingException e) {
            Log.e(getPrefix(), "BadPaddingException = " + e.toString());
        } catch (IllegalBlockSizeException e) {
            Log.e(getPrefix(), "IllegalBlockSizeException = " + e.toString());
        } catch (InvalidKeyException e) {
            Log.e(getPrefix(), "InvalidKeyException = " + e.toString());
        } catch (UnsupportedEncodingException e) {
            Log.e(getPrefix(), "UnsupportedEncodingException = " + e.toString());
        }
        // Reached only after one of the caught exceptions. The original text is returned, so the
        // message is still logged, unencrypted.
        return source;
    }

    public static void encode(String source) {
        final char[] srcCharArray = new char[source.length()];
        for (int i = 0; i < source.length(); i++) {
            // XORs each char with 'w' (0x77) and then adds 1, so 'a' (0x61) becomes 0x16 + 1 =
            // 0x17. The result is printed to standard output, not returned.
            srcCharArray[i] = (char) ((source.charAt(i) ^ 'w') + 1);
        }
        final StringBuilder stringBuilder = new StringBuilder();
        for (final char c : srcCharArray) {
            stringBuilder.append(c);
        }
        System.out.println(stringBuilder.toString());
    }

    public static String decode(String source) {
        final char[] destCharArray = new char[source.length()];
        for (int i = 0; i < source.length(); i++) {
            // Exact inverse of encode(String): subtract 1, then XOR with 'w'. For example, 0x17
            // becomes 0x16 ^ 0x77 = 0x61, which is 'a'.
            destCharArray[i] = (char) ((source.charAt(i) - 1) ^ 'w');
        }
        final StringBuilder stringBuilder = new StringBuilder();
        for (final char c : destCharArray) {
            stringBuilder.append(c);
        }
        return stringBuilder.toString();
    }
}
