package app.kernel.core.service;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorretec.kernel.model.KernelLuckModel;
import com.lorretec.kernel.tools.KernelMmkvUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad positions of the last luck config (RemoteConfigStore.applyLuckConfig), kept in MMKV as
 * JSON and looked up by position id.
 */
public class LuckRepository {
    /**
     * Reads and writes share this key. Renaming it loses the stored positions.
     */
    static final String KEY = "kernel_app_luck";
    static final LuckRepository instance = new LuckRepository();

    public static LuckRepository getInstance() {
        return instance;
    }

    /**
     * Overwrites the whole stored list on each call. Nothing is merged.
     */
    public void applyAppLuck(List<KernelLuckModel> appLuck) {
        KernelMmkvUtils.set(KEY, new Gson().toJson(appLuck));
    }

    /**
     * Returns null when no position matches. The stored JSON is parsed again on every call.
     */
    public KernelLuckModel findLuckModel(String positionId) {
        // With nothing stored, "[]" parses to an empty list, so the lookup returns null.
        List<KernelLuckModel> all = new Gson().fromJson(KernelMmkvUtils.getString(KEY, "[]"),
                new TypeToken<ArrayList<KernelLuckModel>>() {}.getType());
        for (KernelLuckModel model : all) {
            // With duplicate ids the first match wins. A model whose getPositionId() returns null
            // throws NullPointerException here.
            if (model.getPositionId().equals(positionId)) return model;
        }
        return null;
    }
}
