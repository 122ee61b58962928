package app.visual.core.core.sign;

/** The credential part of the Authorization header: algorithm, signed headers, short date and scope. */
public class SignCredential {
    private String algorithm;
    /**
     * Semicolon-joined, sorted, lower-case header names. The same string goes into the canonical
     * request and the Authorization header.
     */
    private String signedHeaders;
    /**
     * The yyyyMMdd day of the X-Date. It starts the credential scope and is the first input of the
     * key derivation.
     */
    private String shortDate;
    private String credentialScope;

    public String getAlgorithm() { return algorithm; }
    public void setAlgorithm(String algorithm) { this.algorithm = algorithm; }
    public String getSignedHeaders() { return signedHeaders; }
    public void setSignedHeaders(String signedHeaders) { this.signedHeaders = signedHeaders; }
    public String getShortDate() { return shortDate; }
    public void setShortDate(String shortDate) { this.shortDate = shortDate; }
    public String getCredentialScope() { return credentialScope; }
    public void setCredentialScope(String credentialScope) { this.credentialScope = credentialScope; }
}
