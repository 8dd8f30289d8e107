/*
 * Builds a list of Channel objects, each with its own Stream list, from a channel-list XML reply.
 * A channel element opens a new Channel and a new bitStreamList, and a bitStream element inside it
 * opens a new Stream. Child text fills whichever object its tag belongs to. Each bitStream end tag
 * appends the stream and reattaches the list to the channel, and each channel end tag appends the
 * channel to channelList.
 */
package com.tj.shz.ui.xml;

import android.text.TextUtils;

import com.tj.shz.bean.Channel;
import com.tj.shz.bean.Stream;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TVListXmlHandler extends BaseXmlDetailHandler {

    private List<Channel> channelList; // 频道列表
    private Channel channel; // 单个频道
    private List<Stream> bitStreamList; // 码流列表
    private Stream bitStream; // 单个码流

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        channelList = new ArrayList<>();
        bitStreamList = new ArrayList<>();
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
        try {
            if ("channel".equals(localName)) { // 频道节点开始
                // A new list for each channel keeps one channel's streams out of the next
                // channel's list.
                bitStreamList = new ArrayList<>(); // 每个频道使用自己的码流列表
                channel = new Channel(); // 新建频道
            }
            if("bitStream".equals(localName)){ // 码流
                bitStream = new Stream();
            }
            super.startElement(uri, localName, name, attributes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        try {
            String value = buffer.toString();
            if (!TextUtils.isEmpty(value)) {
                value = value.trim(); // 去除字符串前后的空格
                if (value.startsWith("'") && value.endsWith("'")) { // 去除字符串开头和末尾的单引号
                    value = value.substring(1, value.length() - 1);
                }
                if ("id".equals(tag)) { // 频道ID
                    // Uses Integer.parseInt directly rather than the lenient base helper, so
                    // non-numeric text throws and the catch below prints it instead of setting the
                    // id.
                    channel.setChannel_id(Integer.parseInt(value));
                } else if ("channelName".equals(tag)) { // 频道名称
                    channel.setChannel_name(value);
                } else if ("playName".equals(tag)) { // 播放别名
                    channel.setPlay_name(value);
                } else if ("imageUrl".equals(tag)) { // 频道LOGO
                    channel.setChanne_img(value);
                } else if ("avType".equals(tag)) { // 音视频类型
                    channel.setAvType(value);
                } else if ("displayName".equals(tag)) { // 码流名称
                    bitStream.setBitStreamName(value);
                } else if ("bitStreamType".equals(tag)) { // 码流类型
                    bitStream.setBitStreamType(value);
                } else if ("shareLiveUrl".equals(tag)) { // 频道分享链接
                    channel.setChannel_share(value);
                }
            }
            if ("bitStream".equals(localName)) { // 一个码流结束，将码流赋值给码流列表
                bitStreamList.add(bitStream);
                // The same list object is set after every stream, so the channel ends up holding
                // all of its streams; a channel with no bitStream never has setBitStreams called.
                channel.setBitStreams(bitStreamList);
                bitStream = null;
            }
            if ("channel".equals(localName)) { // 一个频道结束，将频道加入频道列表
                channelList.add(channel);
                channel = null;
            }
            super.endElement(uri, localName, name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null until a parse starts; afterwards it holds only channels whose end tag was reached.
     */
    public List<Channel> getChannelList() {
        return channelList;
    }
}
