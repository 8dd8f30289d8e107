/*
 * Holds one flash-sale order and, in orderList, its goods. Each goods entry is another FlashOrder
 * with goods id, order goods id, name, spec, count, price, image and review flag. The order level
 * carries store, supplier, status, order number, totals, buyer, invoice and logistics fields. type
 * holds one of the TYPE_ constants, and each is-method compares type with exactly one constant, so
 * at most one of them is true for any order.
 */
package com.tj.shz.ui.flashsale.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 闪购订单（店铺、状态、金额、收货人、发票、物流）及其商品（orderList 中每项为一件商品）。
 * 随 Intent 传递，故可序列化。
 */
public class FlashOrder implements Serializable {
    /** 订单状态（type） */
    public static final int TYPE_COMPLETE = 1;      // 已完成
    /**
     * The constants run from 1 to 10 with no gaps. type is 0 until set, which matches none of
     * them, so every is-method returns false for a new object.
     */
    public static final int TYPE_WAITING_PAY = 2;   // 待付款
    public static final int TYPE_WAITING_SEND = 3;  // 待发货
    public static final int TYPE_WAITING_GET = 4;   // 待收货
    public static final int TYPE_REFUNDING = 5;     // 退货中
    public static final int TYPE_REFUND = 6;        // 已退货/已退款
    public static final int TYPE_REFUND_WAIT = 7;   // 退货待审核
    public static final int TYPE_REFUND_PASS = 8;   // 退货审核通过
    public static final int TYPE_REFUND_UNPASS = 9; // 退货审核未通过
    public static final int TYPE_CANCLE = 10;       // 已取消
    private String store_id;  // 店铺id
    private String store_name;
    private int type;  // 订单状态，见 TYPE_*
    private String order_sn;  // 订单号
    /**
     * order_id is an int, while order_sn holds the order number as a string.
     */
    private int order_id;
    private String supplier_name;
    private int issupplier;  // 1 供应商，否则自营
    /**
     * goodNum and goodPrice are stored as given; nothing here sums them from orderList.
     */
    private int goodNum;  // 商品件数
    private String goodPrice;  // 商品总价
    /**
     * Elements reuse this class. Passing the order in an Intent needs the list implementation and
     * every element to be serializable, and each FlashOrder is.
     */
    private List<FlashOrder> orderList;  // 订单中的商品
    private String goodsId;
    private String orderGoodsId;
    private String goodsName;
    private String order_spec_value;  // 规格
    /**
     * num and price describe one goods entry. price stays a string, so totals need parsing first.
     */
    private int num;
    private String price;
    private String image;
    private int isComment;  // 0 未评价
    private String buyer_name;
    private String buyer_phone;
    private String buyer_address;
    private String goods_storage;  // 订单详情中为运费
    /**
     * A string like the other amounts, so comparing it with goodPrice needs parsing.
     */
    private String order_amount;  // 实付款
    /**
     * Kept as a plain string; this class does not parse it.
     */
    private String add_time;
    private int invoice;  // 1 开发票
    private String invoice_name;
    private String invoice_des;
    private String selectLogistique;  // 物流查询地址
    private String logistiqueType;  // 快递公司
    private String logistiqueNumber;  // 快递单号

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public int getType() {
        return type;
    }

    /**
     * Accepts any int. Values outside 1 to 10 are kept but make every is-method return false.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public String getSupplier_name() {
        return supplier_name;
    }

    public void setSupplier_name(String supplier_name) {
        this.supplier_name = supplier_name;
    }

    public int getIssupplier() {
        return issupplier;
    }

    public void setIssupplier(int issupplier) {
        this.issupplier = issupplier;
    }

    public int getGoodNum() {
        return goodNum;
    }

    public void setGoodNum(int goodNum) {
        this.goodNum = goodNum;
    }

    public String getGoodPrice() {
        return goodPrice;
    }

    public void setGoodPrice(String goodPrice) {
        this.goodPrice = goodPrice;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this order; null until set.
     */
    public List<FlashOrder> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<FlashOrder> orderList) {
        this.orderList = orderList;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getOrderGoodsId() {
        return orderGoodsId;
    }

    public void setOrderGoodsId(String orderGoodsId) {
        this.orderGoodsId = orderGoodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getOrder_spec_value() {
        return order_spec_value;
    }

    public void setOrder_spec_value(String order_spec_value) {
        this.order_spec_value = order_spec_value;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public String getBuyer_name() {
        return buyer_name;
    }

    public void setBuyer_name(String buyer_name) {
        this.buyer_name = buyer_name;
    }

    public String getBuyer_phone() {
        return buyer_phone;
    }

    public void setBuyer_phone(String buyer_phone) {
        this.buyer_phone = buyer_phone;
    }

    public String getBuyer_address() {
        return buyer_address;
    }

    public void setBuyer_address(String buyer_address) {
        this.buyer_address = buyer_address;
    }

    public String getGoods_storage() {
        return goods_storage;
    }

    public void setGoods_storage(String goods_storage) {
        this.goods_storage = goods_storage;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public int getInvoice() {
        return invoice;
    }

    public void setInvoice(int invoice) {
        this.invoice = invoice;
    }

    public String getInvoice_name() {
        return invoice_name;
    }

    public void setInvoice_name(String invoice_name) {
        this.invoice_name = invoice_name;
    }

    public String getInvoice_des() {
        return invoice_des;
    }

    public void setInvoice_des(String invoice_des) {
        this.invoice_des = invoice_des;
    }

    public String getSelectLogistique() {
        return selectLogistique;
    }

    public void setSelectLogistique(String selectLogistique) {
        this.selectLogistique = selectLogistique;
    }

    public String getLogistiqueType() {
        return logistiqueType;
    }

    public void setLogistiqueType(String logistiqueType) {
        this.logistiqueType = logistiqueType;
    }

    public String getLogistiqueNumber() {
        return logistiqueNumber;
    }

    public void setLogistiqueNumber(String logistiqueNumber) {
        this.logistiqueNumber = logistiqueNumber;
    }

    /**
     * Each is-method reads only type, never the goods in orderList. This one is true only for 1.
     */
    public boolean isComplete() {
        return type == TYPE_COMPLETE;
    }

    /**
     * True only when type is 2.
     */
    public boolean isWaitingPay() {
        return type == TYPE_WAITING_PAY;
    }

    /**
     * True only when type is 3.
     */
    public boolean isWaitingSend() {
        return type == TYPE_WAITING_SEND;
    }

    /**
     * True only when type is 4.
     */
    public boolean isWaitingGet() {
        return type == TYPE_WAITING_GET;
    }

    /**
     * True only when type is 5.
     */
    public boolean isRefunding() {
        return type == TYPE_REFUNDING;
    }

    /**
     * True only when type is 6.
     */
    public boolean isRefund() {
        return type == TYPE_REFUND;
    }

    /**
     * True only when type is 7.
     */
    public boolean isRefundWait() {
        return type == TYPE_REFUND_WAIT;
    }

    /**
     * True only when type is TYPE_REFUND_PASS, which is 8.
     */
    public boolean isWaitingPass() {
        return type == TYPE_REFUND_PASS;
    }

    /**
     * True only when type is TYPE_REFUND_UNPASS, which is 9.
     */
    public boolean isWaitingUnPass() {
        return type == TYPE_REFUND_UNPASS;
    }

    /**
     * True only when type is TYPE_CANCLE, which is 10.
     */
    public boolean isCancle() {
        return type == TYPE_CANCLE;
    }
}
