package com.ipd.dsp.internal.d1;

/** Stand-in for the ipd.dsp ad SDK: an ad's display options (b download confirm, c shakeable, d shake force, e slide view, f no falling view). */
public class c {
    public boolean b;
    public boolean c;
    public int d;
    public boolean e;
    public boolean f;
}
