/* Stand-in for Luban 1.1.x (top.zibin.luban, not served by any registry): decides per path whether Luban
   compresses the image (true) or hands the file back unchanged (false). */
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
