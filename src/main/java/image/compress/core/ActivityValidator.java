package image.compress.core;

import java.io.File;

public interface ActivityValidator {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);

}
