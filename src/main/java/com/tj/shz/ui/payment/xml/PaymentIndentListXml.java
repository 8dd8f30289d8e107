/*
 * Collects payment orders from a SAX parse. Each "order" element starts a new PaymentQuery, the
 * trimmed text of its child elements is copied into the matching fields, and the closing "order"
 * appends the record to pList. Text and the current element name come from the base handler's
 * buffer and tag fields, which are read here before the base callbacks run.
 */
package com.tj.shz.ui.payment.xml;

import com.tj.shz.ui.payment.bean.PaymentQuery;
import com.tj.shz.ui.xml.BaseXmlDetailHandler;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PaymentIndentListXml extends BaseXmlDetailHandler {

    /**
     * Grows across the whole parse and is returned live by getpList; nothing here clears it
     * between parses.
     */
    private ArrayList<PaymentQuery> pList = new ArrayList<PaymentQuery>();
    private PaymentQuery pmqry;

    /**
     * @return the pList
     */
    public ArrayList<PaymentQuery> getpList() {
        return pList;
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        // Child field elements must sit inside an order, because the setters below write to pmqry,
        // which is null until the first order opens.
        if (localName.equals("order")) {
            pmqry = new PaymentQuery();
        }
        super.startElement(uri, localName, qName, attributes);
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        String str = buffer.toString();
        if (str != null) {
            str = str.trim();
            if ("subBusiType".equals(tag)) {
                pmqry.setSubBusiType(str);
            } else if ("feeUserNo".equals(tag)) {
                pmqry.setFeeUserNo(str);
            } else if ("feeDate".equals(tag)) {
                pmqry.setQryDate(str);
            } else if ("payFeeSum".equals(tag)) {
                pmqry.setPayFeeSum(str);
            } else if ("compFlag".equals(tag)) {
                pmqry.setCompFlag(str);
            } else if ("merchantSeqNo".equals(tag)) {
                pmqry.setMerchantSeqNo(str);
            } else if ("feeUserName".equals(tag)) {
                pmqry.setFeeUserName(str);
            }else if ("address".equals(tag)) {
                pmqry.setAddress(str);
            }
        }
        // Each closing order adds the object its start created. The next order then begins with a
        // fresh PaymentQuery instead of overwriting the one already in the list.
        if (localName.equals("order")) {
            pList.add(pmqry);
        }
        super.endElement(uri, localName, qName);
    }

}
