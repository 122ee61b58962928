package image.compress.core;

public interface SecondaryLoader {

    String transform(String source);

}
