package com.ipd.dsp.internal.d1;

/** Stand-in for the ipd.dsp ad SDK: an ad's interaction (e: 0 download by url, 1 download of the app). */
public class l {
    public int e;
}
