package app.visual.core.core.sign;

/** The signing parameters of a request: keys, region, service and its X-Date. */
public class SignParams {
    private String accessKey;
    private String secretKey;
    /**
     * Region and service form the middle of the credential scope and two steps of the signing-key
     * derivation.
     */
    private String region;
    private String service;
    /**
     * The full X-Date. It is both signed and sent, so both must read this one value.
     */
    private String date;

    public String getAccessKey() { return accessKey; }
    public void setAccessKey(String accessKey) { this.accessKey = accessKey; }
    public String getSecretKey() { return secretKey; }
    public void setSecretKey(String secretKey) { this.secretKey = secretKey; }
    public String getRegion() { return region; }
    public void setRegion(String region) { this.region = region; }
    public String getService() { return service; }
    public void setService(String service) { this.service = service; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
}
