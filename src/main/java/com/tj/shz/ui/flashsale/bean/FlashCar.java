/*
 * Models a shopping cart as a three-level tree built from this one class. Store nodes list
 * supplier groups in fir_child, and group nodes list goods in sec_child. Goods carry cart and
 * goods ids, quantity, style, stock, name, price, image and spec. Every node also has index, the
 * position of its parent in the parent's own list, and choosed, its check state.
 */
package com.tj.shz.ui.flashsale.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车三层结构中的一项：店铺（fir_child 为其供应商分组）、供应商分组（sec_child 为其商品）、商品。
 * index 为上一层在其列表中的位置（分组记店铺的位置，商品记分组的位置）；choosed 为勾选状态。
 */
public class FlashCar implements Serializable {
    // 店铺
    private String store_id;
    private String store_name;
    private int issupplier;     // 1 供应商，否则自营
    /**
     * Supplier groups of this store; null until set.
     */
    private List<FlashCar> fir_child;

    // 供应商分组
    private String supplier_name;
    /**
     * Goods in this supplier group; null until set.
     */
    private List<FlashCar> sec_child;

    // 商品
    private int cartId;
    /**
     * goodsId identifies the product, and cartId identifies the cart row.
     */
    private int goodsId;
    /**
     * Quantity in the cart. Nothing in this class checks it against goods_storage.
     */
    private int num;
    private int goods_style_id; // 款号ID
    private int goods_storage;  // 库存
    private String goodsName;
    /**
     * Kept as a string, so any arithmetic on it needs parsing first.
     */
    private String price;
    private String image;
    private String cart_spec_value;

    /**
     * For a group, this is the store's position in the store list; for goods, it is the group's
     * position in fir_child. For example, goods in the second group of a store have index 1.
     */
    private int index;
    /**
     * Defaults to false. The setter is named setIsChoosed, while the getter is isChoosed.
     */
    private boolean choosed;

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

    public int getIssupplier() {
        return issupplier;
    }

    public void setIssupplier(int issupplier) {
        this.issupplier = issupplier;
    }

    public List<FlashCar> getFir_child() {
        return fir_child;
    }

    public void setFir_child(List<FlashCar> fir_child) {
        this.fir_child = fir_child;
    }

    public String getSupplier_name() {
        return supplier_name;
    }

    public void setSupplier_name(String supplier_name) {
        this.supplier_name = supplier_name;
    }

    public List<FlashCar> getSec_child() {
        return sec_child;
    }

    public void setSec_child(List<FlashCar> sec_child) {
        this.sec_child = sec_child;
    }

    public int getCartId() {
        return cartId;
    }

    public void setCartId(int cartId) {
        this.cartId = cartId;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getGoods_style_id() {
        return goods_style_id;
    }

    public void setGoods_style_id(int goods_style_id) {
        this.goods_style_id = goods_style_id;
    }

    public int getGoods_storage() {
        return goods_storage;
    }

    public void setGoods_storage(int goods_storage) {
        this.goods_storage = goods_storage;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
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

    public String getCart_spec_value() {
        return cart_spec_value;
    }

    public void setCart_spec_value(String cart_spec_value) {
        this.cart_spec_value = cart_spec_value;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setIsChoosed(boolean choosed) {
        this.choosed = choosed;
    }
}
