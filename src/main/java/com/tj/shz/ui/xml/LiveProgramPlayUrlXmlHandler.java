/*
 * Builds a list of Stream objects from a play-URL XML reply. Each stream element opens a new
 * Stream, its displayName and streamURL children fill it, and its end tag appends it to
 * streamList. startDocument creates the list, so getStreamList returns null before any parse and a
 * new list after each parse.
 */
package com.tj.shz.ui.xml;

import android.text.TextUtils;

import com.tj.shz.bean.Stream;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class LiveProgramPlayUrlXmlHandler extends BaseXmlDetailHandler {

    private List<Stream> streamList; // 码流列表
    /**
     * Non-null only between a stream start tag and its end tag, so getStream returns null after a
     * complete parse.
     */
    private Stream stream; // 单个码流

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        streamList = new ArrayList<>();
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
        try {
            if ("stream".equals(localName)) {
                stream = new Stream();
            }
            super.startElement(uri, localName, name, attributes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        try {
            // Read before super.endElement, which empties buffer. At a stream's own end tag the
            // buffer is already empty, because the end tag of its last child cleared it.
            String value = buffer.toString();
            if (!TextUtils.isEmpty(value)) {
                value = value.trim(); // 去除字符串前后的空格
                // Example: "'HD'" becomes HD, while an unquoted "HD" is left as is.
                if (value.startsWith("'") && value.endsWith("'")) { // 去除字符串开头和末尾的单引号
                    value = value.substring(1, value.length() - 1);
                }
                if ("displayName".equals(tag)) { // 码流名称
                    stream.setBitStreamName(value);
                } else if ("streamURL".equals(tag)) { // 码流地址
                    stream.setPlayUrl(value);
                } else if ("isdefault".equals(tag)) { // 是否是默认码流，未使用
                }
            }
            if ("stream".equals(localName)) { // 一个码流结束，将码流赋值给码流列表
                streamList.add(stream);
                stream = null;
            }
            super.endElement(uri, localName, name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Stream getStream() {
        return stream;
    }

    public List<Stream> getStreamList() {
        return streamList;
    }
}
