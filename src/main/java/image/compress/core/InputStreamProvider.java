package image.compress.core;

import java.io.IOException;
import java.io.InputStream;

public interface InputStreamProvider {

    String getPath();

    InputStream open() throws IOException;

}
