/*
 * Wraps a SharedPreferences store, by default the private file "bmob_sp", with one editor created
 * at construction. Each put or remove is followed by a synchronous commit. A static MD5 helper
 * encodes text as UTF-8, digests it and returns the HexConverter hex form.
 */
package prefs;

import common.ApiRequest;
import common.HexConverter;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SpUtil {

    private SharedPreferences prefs = null;
    private SharedPreferences.Editor editor = null;

    /**
     * This constructor leaves prefs and editor null, so putValue, getValue and remove would throw
     * on an instance built this way.
     */
    public SpUtil() {

    }

    public SpUtil(Context context) {
        this(context,
                context.getSharedPreferences("bmob_sp",
                        Context.MODE_PRIVATE));
    }

    public SpUtil(Context context, SharedPreferences prefs) {
        this.prefs = prefs;
        // This single editor is reused by every later putValue and remove.
        editor = this.prefs.edit();
    }

    /**
     * 获取MessageDigest实例
     *
     * @param algorithm
     */
    private static MessageDigest getMessageDigest(final String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (final NoSuchAlgorithmException e) {
            // A missing algorithm becomes an unchecked exception that carries only the original
            // message.
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * md5加密
     *
     * @param s
     */
    public static String md5(String s) {
        // UTF-8 encoding keeps the hash independent of the device's default charset.
        final byte[] data = ApiRequest.toBytes(s, "UTF-8");
        final byte[] digestBytes = getMessageDigest("MD5").digest(data);
        return HexConverter.toHex(digestBytes);
    }

    /**
     * 保存键值到sp
     *
     * @param key
     * @param value
     */
    public void putValue(String key, String value) {
        editor.putString(key, value);
        // commit writes synchronously and returns only once the value is stored.
        editor.commit();
    }

    /**
     * 从sp获取值
     *
     * @param key
     * @param value 默认值
     */
    public String getValue(String key, String value) {
        // Returns the given default when the key is absent.
        return prefs.getString(key, value);
    }

    public void remove(String key) {
        editor.remove(key);
        editor.commit();
    }
}
