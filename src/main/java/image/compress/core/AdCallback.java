package image.compress.core;

public interface AdCallback {

    boolean cert(String p);

}
