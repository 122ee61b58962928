package top.zibin.luban;

public interface OnRenameListener {

    /**
     * Takes a file path and returns the renamed string for it.
     */
    String rename(String filePath);

}
