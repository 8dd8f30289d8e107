/*
 * Reads a single payment query reply with SAX. The text of a "Plain" element is a pipe-separated
 * list of name=value pairs, which is unpacked into a new PaymentQuery. The text of an
 * "_exceptionMessage" element becomes the message of a Result. Callers read getQuery and getResult
 * after the parse, and either is null if its element never appeared. Exceptions in both callbacks
 * are printed and swallowed, so a bad element does not stop the parse.
 */
package com.tj.shz.ui.payment.xml;

import com.tj.shz.bean.Result;
import com.tj.shz.ui.payment.bean.PaymentQuery;
import com.tj.shz.ui.xml.BaseXmlDetailHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PaymentQueryXmlHandler extends BaseXmlDetailHandler {
    private PaymentQuery query;
    private Result result;

    /**
     * @return the query
     */
    public PaymentQuery getQuery() {
        return query;
    }

    /**
     * @return the result
     */
    public Result getResult() {
        return result;
    }

    // 接收xml开始处理时的回调方法
    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        try {
            // Creating the Result when the element opens makes getResult non-null even if the
            // element's text turns out empty.
            if (localName.equals("_exceptionMessage")) {
                result = new Result();
            }
            super.startElement(uri, localName, qName, attributes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 接收xml结束处理时的回调方法
    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        try {
            String str = buffer.toString();
            if (str != null) {
                str = str.trim();
                // Each Plain element replaces query with a new object, so only the last Plain in a
                // reply is kept.
                if ("Plain".equals(tag)) {
                    query = new PaymentQuery();
                    // Example: "FeeUserNo=001|Months=3|QrySeq" gives three pieces. The first two
                    // set the fee user number and the months, and "QrySeq" has no "=" and is
                    // skipped.
                    String[] strs = str.split("\\|");
                    if (strs != null) {
                        for (int i = 0; i < strs.length; i++) {
                            String[] sts = strs[i].split("=");
                            // Pairs with an empty value are skipped too, because
                            // "Months=".split("=") drops the trailing empty string and leaves one
                            // element. Only the text between the first and second "=" is kept, so
                            // "a=b=c" stores "b".
                            if (sts != null && sts.length > 1) {
                                String name = sts[0];
                                String value = sts[1];
                                if ("FeeUserNo".equals(name)) {
                                    query.setFeeUserNo(value);
                                } else if ("FeeUserName".equals(name)) {
                                    query.setFeeUserName(value);
                                }else if ("Address".equals(name)) {
                                    query.setAddress(value);
                                }else if ("PayFeeSum".equals(name)) {
                                    query.setPayFeeSum(value);
                                }else if ("Months".equals(name)) {
                                    query.setMonths(value);
                                }else if ("QryDate".equals(name)) {
                                    query.setQryDate(value);
                                }else if ("QrySeq".equals(name)) {
                                    query.setQrySeq(value);
                                }
                            }
                        }
                    }
                } else if ("_exceptionMessage".equals(tag)) {
                    // Covers text for this element arriving when startElement did not create the
                    // Result.
                    if (result == null)
                        result = new Result();
                    // 错误处理
                    result.setMsg(str);
                }
            }
            // Sits inside the try, so if a setter or split above throws, the base endElement is
            // skipped for that element.
            super.endElement(uri, localName, qName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
