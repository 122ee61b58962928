package image.compress.core;

public interface CompressionPredicate {

    boolean apply(String path);

}
