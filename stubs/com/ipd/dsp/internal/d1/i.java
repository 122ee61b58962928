package com.ipd.dsp.internal.d1;

/** Stand-in for the ipd.dsp ad SDK: an extra (third-party) ad item of a response. */
public class i extends d {
    public i(String posId) {
        super(posId);
    }
}
