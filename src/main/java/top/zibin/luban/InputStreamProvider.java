/*
 * Supplies an image path and fresh input streams; Engine reopens it for each pass.
 */
package top.zibin.luban;

import java.io.IOException;
import java.io.InputStream;

public interface InputStreamProvider {

    String getPath();

    InputStream open() throws IOException;

}
