package image.compress.core;

import java.io.IOException;
import java.io.InputStream;

public interface Logger {

    String getPath();

    InputStream open() throws IOException;

}
