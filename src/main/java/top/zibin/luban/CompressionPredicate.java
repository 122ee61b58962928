package top.zibin.luban;

public interface CompressionPredicate {

    boolean apply(String path);

}
