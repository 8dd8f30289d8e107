/*
 * Serializable flash-sale bean that carries, in one shape, home sections, category nodes, goods,
 * goods details, store details, spec groups with their values, and the cart items of an order.
 * Nesting uses lists of the same type (listItem, listItemReCommed, listItemGoods, listSpecValue,
 * valuelistDefultItem), so one parsed object can hold a whole tree. Besides plain accessors it
 * adds a lenient text id setter and flag readers that turn raw values into booleans. A Comparable
 * order on the spec id lets spec groups be sorted.
 */
package com.tj.shz.ui.flashsale.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 闪购通用数据：首页栏目（style 1 轮播、2 分类、3 分区）、分类树、商品、商品详情（图片、规格、店铺、评论）、
 * 店铺详情，以及提交订单时带过去的购物车商品（carList）。随 Intent 传递，故可序列化。
 */
public class FlashSaleContent implements Serializable, Comparable<FlashSaleContent> {

    /**
     * Numeric id. setId(String) writes 0 here for text that is not a valid int, so 0 can also mean
     * the text could not be parsed.
     */
    private int id;
    private String title;
    private String imageUrl;
    /** 首页栏目样式：1 轮播，2 分类，3 商品分区 */
    private int style;
    /** 首页分区类型：1 店铺，其他为商品 */
    private int type;
    private String price;

    /**
     * Children of the same class. What kind of child they are depends on the node's role, and the
     * list is null until set.
     */
    private List<FlashSaleContent> listItem;
    private List<FlashSaleContent> listItemReCommed;
    private List<FlashSaleContent> listItemGoods;

    // 商品详情
    private List<String> imageList;
    private String fixedPrice;      //市场价
    private String fixedText;
    private String goodsStyleId;    //款号
    private String goodsStorage;    //库存
    private String returnIf;        //是否可退（1 可退）
    private String brand;
    private String introduce;
    private String supplier_id;
    private String store_id;
    private String store_name;
    private String alisa;           //店铺简介
    private String address;
    private String telephone;
    private CommentStore commentStore;

    // 规格：规格组（idKeySpecValue 为组 id）及其规格值（idKeySpecValue 为值 id）
    private String idKeySpecValue;
    private String nameSpecValue;
    private int isDefault;          //1 默认选中
    /** 规格值或筛选项所属的组 id */
    private int groupId;
    private List<FlashSaleContent> listSpecValue;
    private List<FlashSaleContent> valuelistDefultItem;

    /** 提交订单时的商品（来自购物车） */
    private List<FlashCar> carList;

    /**
     * Static null-or-empty check for any list, so callers can test a nested list such as listItem
     * in one call. Null and size 0 both give true.
     */
    public static boolean isEmptyFlashSale(List<?> list) {
        return list == null || list.isEmpty();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /** 接口中以文本给出的 id；不是数字时为 0 */
    public void setId(String id) {
        // Trims first so padded text parses, e.g. " 42 " sets 42. Catching RuntimeException covers
        // NumberFormatException, for text like "4a" or an out-of-int-range number such as
        // "3000000000", and NullPointerException from trim on a null argument. All of these set 0.
        try {
            this.id = Integer.parseInt(id.trim());
        } catch (RuntimeException e) {
            this.id = 0;
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<FlashSaleContent> getListItem() {
        return listItem;
    }

    public void setListItem(List<FlashSaleContent> listItem) {
        this.listItem = listItem;
    }

    public List<FlashSaleContent> getListItemReCommed() {
        return listItemReCommed;
    }

    public void setListItemReCommed(List<FlashSaleContent> listItemReCommed) {
        this.listItemReCommed = listItemReCommed;
    }

    public List<FlashSaleContent> getListItemGoods() {
        return listItemGoods;
    }

    public void setListItemGoods(List<FlashSaleContent> listItemGoods) {
        this.listItemGoods = listItemGoods;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public String getFixedPrice() {
        return fixedPrice;
    }

    public void setFixedPrice(String fixedPrice) {
        this.fixedPrice = fixedPrice;
    }

    public String getFixedText() {
        return fixedText;
    }

    public void setFixedText(String fixedText) {
        this.fixedText = fixedText;
    }

    public String getGoodsStyleId() {
        return goodsStyleId;
    }

    public void setGoodsStyleId(String goodsStyleId) {
        this.goodsStyleId = goodsStyleId;
    }

    public String getGoodsStorage() {
        return goodsStorage;
    }

    public void setGoodsStorage(String goodsStorage) {
        this.goodsStorage = goodsStorage;
    }

    public void setReturnIf(String returnIf) {
        this.returnIf = returnIf;
    }

    /** 是否 7 天包退："1" 或 "true" */
    public boolean isReturnIf() {
        // Accepts the flag as "1" or as "true" in any case. Null, "0", "false" or any other text
        // give false, and because the literals come first a null field never throws.
        return "1".equals(returnIf) || "true".equalsIgnoreCase(returnIf);
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public void setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
    }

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

    public String getAlisa() {
        return alisa;
    }

    public void setAlisa(String alisa) {
        this.alisa = alisa;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public CommentStore getCommentStore() {
        return commentStore;
    }

    public void setCommentStore(CommentStore commentStore) {
        this.commentStore = commentStore;
    }

    public String getIdKeySpecValue() {
        return idKeySpecValue;
    }

    public void setIdKeySpecValue(String idKeySpecValue) {
        this.idKeySpecValue = idKeySpecValue;
    }

    public String getNameSpecValue() {
        return nameSpecValue;
    }

    public void setNameSpecValue(String nameSpecValue) {
        this.nameSpecValue = nameSpecValue;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    /** 是否为默认选中的规格值 */
    public boolean ifDefaultFlag() {
        // Only the exact value 1 counts. 0 (the default when never set), 2 or -1 all read as not
        // default.
        return isDefault == 1;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public List<FlashSaleContent> getListSpecValue() {
        return listSpecValue;
    }

    public void setListSpecValue(List<FlashSaleContent> listSpecValue) {
        this.listSpecValue = listSpecValue;
    }

    public List<FlashSaleContent> getValuelistDefultItem() {
        return valuelistDefultItem;
    }

    public void setValuelistDefultItem(List<FlashSaleContent> valuelistDefultItem) {
        this.valuelistDefultItem = valuelistDefultItem;
    }

    public List<FlashCar> getCarList() {
        return carList;
    }

    public void setCarList(List<FlashCar> carList) {
        this.carList = carList;
    }

    /**
     * 规格组按 id 排序：数字 id 按数值，其余按文本
     */
    @Override
    public int compareTo(FlashSaleContent other) {
        // Null ids on either side are compared as empty text, so comparing never throws on a
        // missing id.
        String a = idKeySpecValue == null ? "" : idKeySpecValue;
        String b = other.idKeySpecValue == null ? "" : other.idKeySpecValue;
        // Numeric order applies only when both ids are 1 to 18 digits. Eighteen digits always fit
        // in a long, so parseLong cannot overflow here; a 19-digit or signed id falls to text
        // order.
        if (a.matches("\\d{1,18}") && b.matches("\\d{1,18}")) {
            // Example: "9" against "10" gives Long.compare(9, 10), which is negative, so 9 sorts
            // first.
            return Long.compare(Long.parseLong(a), Long.parseLong(b));
        }
        // Text order compares character by character, so with mixed kinds "10" against "9a" puts
        // "10" first.
        return a.compareTo(b);
    }
}
