/*
 * Reads one line of bytes from a pushback stream and decodes it as UTF-8.
 */
package com.tj.shz.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PushbackInputStream;

/**
 * 流工具：按行读取上传服务器的应答
 */
public class StreamTool {

    /**
     * 读一行（UTF-8），行尾可为 "\n"、"\r" 或 "\r\n"，不含行尾；流已结束且一个字节也没读到时返回 null
     */
    public static String readLine(PushbackInputStream in) throws IOException {
        // Bytes are collected first and decoded at the end, so a multi-byte UTF-8 character is
        // never split.
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while (true) {
            c = in.read();
            if (c == -1 || c == '\n') {
                break;
            }
            if (c == '\r') {
                // After \r one more byte is read and pushed back unless it is \n, which needs a
                // pushback buffer of at least one byte; "a\rb" returns "a" and leaves "b" for the
                // next call.
                int next = in.read();
                if (next != '\n' && next != -1) {
                    in.unread(next);
                }
                break;
            }
            line.write(c);
        }
        // An empty line that ends in a terminator returns "", while reaching the end of the stream
        // with nothing read returns null.
        if (c == -1 && line.size() == 0) {
            return null;
        }
        return new String(line.toByteArray(), "UTF-8");
    }
}
