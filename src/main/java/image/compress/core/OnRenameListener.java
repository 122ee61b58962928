package image.compress.core;

public interface OnRenameListener {

    String rename(String filePath);

}
