/*
 * Wraps a single fingerprint string, starting as "" rather than null.
 */
package com.lorretec.kernel.model;

public class KernelFingerprintModel {

    public String fingerprint = "";

    public String getFingerprint() {
        return fingerprint;
    }

    public void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }
}
