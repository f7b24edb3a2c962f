/*
 * Reads the stored id, decrypting it, and creates and stores a new random one when nothing usable
 * is there; the class lock makes read-or-create atomic across instances.
 */
package com.ta.utdid2.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.ta.utdid2.crypto.SecureCodec;
import com.ta.utdid2.crypto.StringUtils;

import java.security.SecureRandom;

/**
 * The device's UTDID, kept encrypted with SecureCodec in SharedPreferences; made once when none is stored.
 */
public class UtdidStorage {
  private static final String PREFS_NAME = "utdid2";
  private static final String KEY_UTDID = "utdid";

  private final SharedPreferences prefs;

  private UtdidStorage(Context context) {
    prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
  }

  public static UtdidStorage getInstance(Context context) {
    // A new wrapper per call; the shared state is the preferences file, guarded by the class lock
    // in getValue.
    return new UtdidStorage(context);
  }

  public String getValue() {
    synchronized (UtdidStorage.class) {
      String stored = prefs.getString(KEY_UTDID, null);
      // A value that fails to decrypt to something non-empty is treated as absent and replaced.
      String value = StringUtils.isEmpty(stored) ? null : SecureCodec.decrypt(stored);
      if (StringUtils.isEmpty(value)) {
        // 18 random bytes give exactly 24 Base64 characters with no padding.
        byte[] bytes = new byte[18];
        new SecureRandom().nextBytes(bytes);
        value = Base64.encodeToString(bytes, Base64.NO_WRAP);
        // commit writes synchronously, so the id is on disk before it is returned.
        prefs.edit().putString(KEY_UTDID, SecureCodec.encrypt(value)).commit();
      }
      return value;
    }
  }
}
