/*
 * Static shortcuts over MMKV's default instance, giving typed getters with or without defaults,
 * one setter that dispatches on the value's runtime type, and Parcelable storage. MMKV must have
 * been initialized before any of these calls.
 */
package com.lorretec.kernel.tools;

import android.os.Parcelable;

import com.tencent.mmkv.MMKV;

/**
 * 描述: 本地存储
 */
public class KernelMmkvUtils {
    public static int getInt(String key, int defaultValue){return MMKV.defaultMMKV().decodeInt(key,defaultValue);}
    /**
     * The one-argument getters fall back to 0, 0L, false or "" when the key is absent.
     */
    public static int getInt(String key){return MMKV.defaultMMKV().decodeInt(key,0);}
    public static long getLong(String key, long defaultValue){return MMKV.defaultMMKV().decodeLong(key,defaultValue);}
    public static long getLong(String key){return MMKV.defaultMMKV().decodeLong(key,0);}
    public static boolean getBoolean(String key, boolean defaultValue){return MMKV.defaultMMKV().decodeBool(key,defaultValue);}
    public static boolean getBoolean(String key){return MMKV.defaultMMKV().decodeBool(key,false);}

    public static String getString(String key, String defaultStr){return MMKV.defaultMMKV().decodeString(key,defaultStr);}
    public static String getString(String key){return MMKV.defaultMMKV().decodeString(key,"");}

    /**
     * Only Integer, Long, Float, Double, Boolean, String and byte[] values are written. Anything
     * else, including null, returns without storing, and a key set this way keeps its previous
     * value.
     */
    public static void set(String key,Object value){
        MMKV kv = MMKV.defaultMMKV();
        if(value instanceof Integer){
            kv.encode(key,(int)value);
        }else if(value instanceof Long){
            kv.encode(key,(long)value);
        }else if(value instanceof Float){
            kv.encode(key,(float)value);
        }else if(value instanceof Double){
            kv.encode(key,(double)value);
        }else if(value instanceof Boolean){
            kv.encode(key,(boolean)value);
        }else if(value instanceof String){
            kv.encode(key,(String)value);
        }else if (value instanceof byte[]) {
            kv.encode(key, (byte[]) value);
        }
    }

    /**
     * Reads back a value stored by setParcelable; tClass tells MMKV which Parcelable type to
     * rebuild.
     */
    public static <T extends Parcelable> T getParcelable(String key, Class<T> tClass){
        return MMKV.defaultMMKV().decodeParcelable(key,tClass);
    }

    public static void setParcelable(String key, Parcelable value){
        MMKV.defaultMMKV().encode(key,value);
    }
}
