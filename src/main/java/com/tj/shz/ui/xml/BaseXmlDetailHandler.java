/*
 * Base SAX handler that gathers an element's text into buffer while tag holds the local name of
 * the element last started, and clears both at every end tag. Subclasses read buffer and tag in
 * their own endElement before calling super, because super wipes them.
 */
package com.tj.shz.ui.xml;

import android.text.TextUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public abstract class BaseXmlDetailHandler extends DefaultHandler {
    public String tag;
    public StringBuilder buffer = new StringBuilder();

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
        tag = localName;
        super.startElement(uri, localName, name, attributes);
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        if (tag != null) {
            String str = new String(ch, start, length);
            // Chunks that are exactly one newline are dropped; other whitespace is kept for
            // subclasses to trim.
            if (!"\n".equals(str)) {
                buffer.append(str);
            }
        }
        super.characters(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        buffer.delete(0, buffer.capacity());
        tag = null;
        super.endElement(uri, localName, name);
    }

    public int parseInt(String param) {
        // Empty, blank or non-numeric input gives 0 instead of throwing. For example "12" gives
        // 12, but " 12" gives 0, because the trim is used only for the blank check.
        if (TextUtils.isEmpty(param) || param.trim().equals("")) {
            return 0;
        }
        try {
            return Integer.parseInt(param);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public double parseDouble(String param) {
        if (TextUtils.isEmpty(param) || param.trim().equals("")) {
            return 0;
        }
        try {
            return Double.parseDouble(param);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
