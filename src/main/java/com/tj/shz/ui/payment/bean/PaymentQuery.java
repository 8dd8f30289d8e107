package com.tj.shz.ui.payment.bean;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "PaymentQuery")
public class PaymentQuery implements Serializable {
    /**
     * Fixed version id, so the serialized form stays compatible as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    // 主键
    @Column(name = "id", isId = true)
    private int _id;
    /**
     * 缴费户号
     */
    @Column(name = "feeUserNo")
    private String feeUserNo;
    /**
     * 用户名
     */
    @Column(name = "feeUserName")
    private String feeUserName;
    /**
     * 地址
     */
    @Column(name = "address")
    private String address;
    /**
     * 缴费金额
     */
    private String payFeeSum;
    /**
     * 月数
     */
    private String months;
    /**
     * 交易日期
     */
    private String qryDate;
    /**
     * 交易流水号
     */
    private String qrySeq;
    /**
     * Only the shown setter writes this; its meaning is defined by callers.
     */
    @Column(name = "type")
    private int type;

    @Column(name = "userId")
    private int userId;
    /**
     * The fields subBusiType, compFlag and merchantSeqNo come from the order list XML and are not
     * stored in the table.
     */
    private String subBusiType;
    private String compFlag;
    private String merchantSeqNo;

    /**
     * @return the merchantSeqNo
     */
    public String getMerchantSeqNo() {
        return merchantSeqNo;
    }

    /**
     * @param merchantSeqNo the merchantSeqNo to set
     */
    public void setMerchantSeqNo(String merchantSeqNo) {
        this.merchantSeqNo = merchantSeqNo;
    }

    /**
     * @return the compFlag
     */
    public String getCompFlag() {
        return compFlag;
    }

    /**
     * @param compFlag the compFlag to set
     */
    public void setCompFlag(String compFlag) {
        this.compFlag = compFlag;
    }

    /**
     * @return the subBusiType
     */
    public String getSubBusiType() {
        return subBusiType;
    }

    /**
     * @param subBusiType the subBusiType to set
     */
    public void setSubBusiType(String subBusiType) {
        this.subBusiType = subBusiType;
    }

    /**
     * @return the feeUserNo
     */
    public String getFeeUserNo() {
        return feeUserNo;
    }

    /**
     * @param feeUserNo the feeUserNo to set
     */
    public void setFeeUserNo(String feeUserNo) {
        this.feeUserNo = feeUserNo;
    }

    /**
     * @return the feeUserName
     */
    public String getFeeUserName() {
        return feeUserName;
    }

    /**
     * @param feeUserName the feeUserName to set
     */
    public void setFeeUserName(String feeUserName) {
        this.feeUserName = feeUserName;
    }

    /**
     * @return the address
     */
    public String getAddress() {
        return address;
    }

    /**
     * @param address the address to set
     */
    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * @return the payFeeSum
     */
    public String getPayFeeSum() {
        return payFeeSum;
    }

    /**
     * @param payFeeSum the payFeeSum to set
     */
    public void setPayFeeSum(String payFeeSum) {
        this.payFeeSum = payFeeSum;
    }

    /**
     * @return the months
     */
    public String getMonths() {
        return months;
    }

    /**
     * @param months the months to set
     */
    public void setMonths(String months) {
        this.months = months;
    }

    /**
     * @return the qryDate
     */
    public String getQryDate() {
        return qryDate;
    }

    /**
     * @param qryDate the qryDate to set
     */
    public void setQryDate(String qryDate) {
        this.qryDate = qryDate;
    }

    /**
     * @return the qrySeq
     */
    public String getQrySeq() {
        return qrySeq;
    }

    /**
     * @param qrySeq the qrySeq to set
     */
    public void setQrySeq(String qrySeq) {
        this.qrySeq = qrySeq;
    }


    /**
     * @return the userId
     */
    public int getUserId() {
        return userId;
    }

    /**
     * @param userId the userId to set
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

}
