package app.visual.core.core.sign;

import java.util.Map;

/** The canonical request that is signed: method, path, query and headers. */
public class CanonicalRequest {
    /**
     * Filled by VisualApiClient before each signing. The query must equal the one in the request
     * URL, and headers are keyed by lower-case names.
     */
    private String method;
    private String path;
    private String query;
    private Map<String, String> headers;

    public String getMethod() { return method; }
    public void setMethod(String method) { this.method = method; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getQuery() { return query; }
    public void setQuery(String query) { this.query = query; }
    public Map<String, String> getHeaders() { return headers; }
    public void setHeaders(Map<String, String> headers) { this.headers = headers; }
}
