/*
 * A single class covers five write actions: the int a picks the action and b holds the value
 * written into the target passed to b(Object). Types 0 to 2 write into a Bundle, and type 3 and
 * every other type write into a JSONObject. A JSON failure is logged and not rethrown.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class oo0 implements sq0 {
  /**
   * The type code chosen at construction; b must hold the matching value type, or the casts in
   * b(Object) throw ClassCastException.
   */
  public final int a;
  private final Object b;

  public oo0(int type, Object value) {
    this.a = type;
    this.b = value;
  }

  @Override
  public final void b(Object obj) {
    int type = this.a;
    Object value = this.b;
    switch (type) {
      case 0:
        Bundle bundleObj = (Bundle) obj;
        Bundle adapterData = (Bundle) value;
        // An empty adapter bundle is skipped, so the key is absent rather than present and empty.
        if (!adapterData.isEmpty()) {
          bundleObj.putBundle("installed_adapter_data", adapterData);
        }
        return;
      case 1:
        Bundle aosBundle = (Bundle) obj;
        Integer aosVersion = (Integer) value;
        // A null Integer leaves "aos" unset; a non-null one is unboxed by putInt.
        if (aosVersion != null) {
          aosBundle.putInt("aos", aosVersion);
          return;
        }
        return;
      case 2:
        Bundle bundle = (Bundle) obj;
        Boolean hwAccelEnabled = (Boolean) value;
        if (hwAccelEnabled != null) {
          bundle.putBoolean("hw_accel", hwAccelEnabled);
        }
        return;
      case 3:
        JSONObject jsonObject = (JSONObject) obj;
        try {
          // The list is joined with commas, so a list of 1 and 2 is stored as the string "1,2".
          jsonObject.put("eid", TextUtils.join(",", (List) value));
        } catch (JSONException jsonEx) {
          com.google.android.gms.ads.internal.util.v0.k("Failed putting experiment ids.");
        }
        break;
      // Any type other than 0 to 3 lands here, so value must be a Map, which is passed through
      // o.b().i before being stored.
      default:
        JSONObject jsonObj = (JSONObject) obj;
        try {
          jsonObj.put(
              "video_decoders", com.google.android.gms.ads.internal.client.o.b().i((Map) value));
          break;
        } catch (JSONException jsonException) {
          StringBuilder errorSb = new StringBuilder();
          errorSb.append("Could not encode video decoder properties: ");

          errorSb.append(jsonException.getMessage());
          com.google.android.gms.ads.internal.util.v0.k(errorSb.toString());
          return;
        }
    }
  }
}
