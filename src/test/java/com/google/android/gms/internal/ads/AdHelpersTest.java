/*
 * Checks two ads helpers. oo0 writes one typed value into a Bundle or JSONObject under a key
 * chosen by its integer type code, and ll answers a reload message by starting at most one reload
 * on its sl engine and registering its handler again.
 */
package com.google.android.gms.internal.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdHelpersTest {

  @Test
  public void adHelperFillsBundlesAndJsonByTypeCode() throws Exception {
    Bundle bundle = new Bundle();
    // For codes 0 to 2, a null value or an empty bundle writes nothing, so the target bundle stays
    // empty.
    new oo0(0, new Bundle()).b(bundle);
    new oo0(1, null).b(bundle);
    new oo0(2, null).b(bundle);
    assertTrue(bundle.isEmpty());

    Bundle adapters = new Bundle();
    adapters.putString("adapter", "1.0");
    // Code 0 nests the bundle under installed_adapter_data, code 1 stores an int as aos, and code
    // 2 stores a boolean as hw_accel.
    new oo0(0, adapters).b(bundle);
    new oo0(1, 7).b(bundle);
    new oo0(2, true).b(bundle);
    assertEquals("1.0", bundle.getBundle("installed_adapter_data").getString("adapter"));
    assertEquals(7, bundle.getInt("aos"));
    assertTrue(bundle.getBoolean("hw_accel"));

    JSONObject json = new JSONObject();
    // Code 3 joins a list with commas into eid. Code 4 turns a map into a nested object under
    // video_decoders.
    new oo0(3, List.of(1, 2)).b(json);
    new oo0(4, Map.of("video/avc", "c2.avc.decoder")).b(json);
    assertEquals("1,2", json.getString("eid"));
    assertEquals("c2.avc.decoder", json.getJSONObject("video_decoders").getString("video/avc"));
  }

  @Test
  public void adReloadRequestStartsOneReloadAndReRegistersTheHandler() {
    int[] reloads = {0};
    // The subclass counts calls to d(), which is the reload the request starts.
    sl engine = new sl() {
      @Override
      public void d() {
        reloads[0]++;
      }
    };
    List<Object> registered = new ArrayList<>();
    rj handler = (obj, map) -> { };
    // ll receives the engine, a registrar that records the path and whether the supplied handler
    // was passed, and a supplier of that handler.
    ll request = new ll(engine, (path, h) -> registered.add(path + " " + (h == handler)), () -> handler);

    request.a(null, Collections.emptyMap());
    request.a(null, Collections.emptyMap());
    assertEquals(1, reloads[0]);
    // Two messages start only one reload, yet sl.a reports 2 and the handler is registered again
    // on each message.
    assertEquals(2, sl.a(engine));
    assertEquals(List.of("/requestReload true", "/requestReload true"), registered);
  }
}
