package adsdk.core.internal.common.parser;

import android.util.Pair;

import com.ipd.dsp.internal.d1.d;
import com.ipd.dsp.internal.d1.i;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the ipd.dsp ad SDK internals: reads the ads of a response (no extra items); a body that is not JSON gives none. */
public class ResponseParser {
    public static Pair<List<d>, List<i>> parse(String response, String appId, String posId, String adType) {
        List<d> ads = new ArrayList<>();
        try {
            JSONArray array = new JSONObject(response).optJSONArray("ads");
            for (int n = 0; array != null && n < array.length(); n++) ads.add(new d(posId));
        } catch (JSONException e) {
            ads.clear();
        }
        return new Pair<>(ads, new ArrayList<i>());
    }
}
