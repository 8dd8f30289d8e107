/*
 * Turns JSON response text from the flash-sale shop endpoints into FlashSaleContent, CommentStore,
 * FlashCar, FlashOrder and FlashReturn beans, or into plain values such as a count, a flag or a
 * string. Each public method is static and keeps no state. Unless the text is empty, it parses the
 * text into the project's JSONObject wrapper, walks the expected keys and copies each field into
 * beans through their setters. Nested data goes through shared helpers: getFlashSaleSortList
 * recurses for category trees, and PaserOrderGood fills order line items for both order parsers.
 * Methods differ in what they return for empty input or a failure, so callers must check each
 * one's convention.
 */
package com.tj.shz.ui.flashsale.api;

import android.text.Html;
import android.text.TextUtils;

import com.tj.shz.ui.flashsale.bean.CommentStore;
import com.tj.shz.ui.flashsale.bean.FlashCar;
import com.tj.shz.ui.flashsale.bean.FlashOrder;
import com.tj.shz.ui.flashsale.bean.FlashReturn;
import com.tj.shz.ui.flashsale.bean.FlashSaleContent;
import com.tj.shz.utils.JSONArray;
import com.tj.shz.utils.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

public class FlashSaleJsonParser {

    /**
     * Treats a null array the same as one with zero elements, so callers skip the loop instead of
     * calling length() on null. Every JSONArray loop in this class is guarded through here.
     */
    private static boolean isEmptyJSONArray(JSONArray array) {
        if (null == array || array.length() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Builds the home page as an ordered list of sections told apart by style. Index 0 is the
     * style 1 carousel from recommend_datas, index 1 is the style 2 category grid from
     * goods_category_datas, and each later element is a style 3 section built from one datas
     * entry. For example, a response with two datas entries yields four sections. Empty input
     * gives an empty list, but any exception gives null, so callers must handle both.
     */
    public static List<FlashSaleContent> homepage_flashSales(String result) {

        if (TextUtils.isEmpty(result)) {
            return new ArrayList<FlashSaleContent>();
        }
        try {
            List<FlashSaleContent> flashList = new ArrayList<>();
            FlashSaleContent flashSale = new FlashSaleContent();
            JSONObject obj = new JSONObject(result);

            // The carousel and grid sections are added even when their arrays are empty, so a
            // successful parse always has at least two elements.
            List<FlashSaleContent> carouselList = new ArrayList<>();
            JSONArray banners = obj.getJSONArray("recommend_datas");
            if (!isEmptyJSONArray(banners)) {
                for (int i = 0; i < banners.length(); i++) {
                    FlashSaleContent content = new FlashSaleContent();
                    JSONObject jbanners = banners.getJSONObject(i);
                    content.setId(jbanners.getInt("id"));
                    content.setTitle(jbanners.getString("name"));
                    content.setImageUrl(jbanners.getString("image"));
                    carouselList.add(content);
                }
            }
            flashSale.setStyle(1);
            flashSale.setListItemReCommed(carouselList);
            flashList.add(flashSale);

            // A fresh section object is needed here. Reusing the first one would add the same
            // instance twice, and setStyle(2) below would overwrite the carousel's style.
            flashSale = new FlashSaleContent();
            List<FlashSaleContent> bannerList = new ArrayList<>();
            JSONArray goods_category_datas = obj.getJSONArray("goods_category_datas");
            if (!isEmptyJSONArray(goods_category_datas)) {
                for (int i = 0; i < goods_category_datas.length(); i++) {
                    FlashSaleContent content = new FlashSaleContent();
                    JSONObject jhot_datas = goods_category_datas.getJSONObject(i);
                    content.setId(jhot_datas.getInt("id"));
                    content.setTitle(jhot_datas.getString("name"));
                    content.setImageUrl(jhot_datas.getString("image"));
                    bannerList.add(content);
                }
            }
            // A trailing entry with id 0 and the fixed title 分类 is appended after the server
            // categories, so the grid always has at least this one item even when
            // goods_category_datas is empty.
            FlashSaleContent content = new FlashSaleContent();
            content.setId(0);
            content.setTitle("分类");
            bannerList.add(content);

            flashSale.setStyle(2);
            flashSale.setListItemGoods(bannerList);
            flashList.add(flashSale);

            // Each datas entry becomes one section whose title comes from dataName and whose type
            // is copied from the entry; its children carry name, id and image.
            JSONArray names = obj.getJSONArray("datas");
            if (!isEmptyJSONArray(names)) {
                for (int i = 0; i < names.length(); i++) {
                    FlashSaleContent content1 = new FlashSaleContent();
                    JSONObject jdatas = names.getJSONObject(i);
                    content1.setTitle(jdatas.getString("dataName"));
                    content1.setType(jdatas.getInt("type"));
                    JSONArray contents = jdatas.getJSONArray("contents");
                    List<FlashSaleContent> childList = new ArrayList<>();
                    if (!isEmptyJSONArray(contents)) {
                        for (int j = 0; j < contents.length(); j++) {
                            FlashSaleContent child = new FlashSaleContent();
                            JSONObject jcontents = contents.getJSONObject(j);
                            child.setTitle(jcontents.getString("name"));
                            child.setId(jcontents.getInt("id"));
                            child.setImageUrl(jcontents.getString("image"));
                            childList.add(child);
                        }
                    }

                    // The child list is attached even when empty, unlike the category tree parsers
                    // below, which attach children only when there are some.
                    content1.setStyle(3);
                    content1.setListItem(childList);
                    flashList.add(content1);
                }
            }
            return flashList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Parses the top level of the category tree: each datas entry becomes a node with id and name,
     * and its subcategories come from the recursive getFlashSaleSortList. Empty input gives an
     * empty list; an exception that the recursion does not catch itself ends up here and gives
     * null.
     */
    public static List<FlashSaleContent> goods_category(String result) {
        if (TextUtils.isEmpty(result)) {
            return new ArrayList<FlashSaleContent>();
        }
        try {
            List<FlashSaleContent> flashList = new ArrayList<>();
            JSONObject obj = new JSONObject(result);

            JSONArray names = obj.getJSONArray("datas");
            if (!isEmptyJSONArray(names)) {
                for (int i = 0; i < names.length(); i++) {
                    FlashSaleContent content1 = new FlashSaleContent();
                    JSONObject jdatas = names.getJSONObject(i);
                    content1.setId(jdatas.getInt("id"));
                    content1.setTitle(jdatas.getString("name"));
                    List<FlashSaleContent> flashChildlist = getFlashSaleSortList(jdatas);
                    // A node gets a child list only when isEmptyFlashSale reports the list
                    // non-empty; otherwise the node's list stays at the bean's default.
                    if (!FlashSaleContent.isEmptyFlashSale(flashChildlist)) {
                        content1.setListItem(flashChildlist);
                    }
                    flashList.add(content1);
                }
            }
            return flashList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Recursively converts a node's leafdatas array into child nodes, descending into each child's
     * own leafdatas, so tree depth follows the JSON nesting. A JSONException is caught at the
     * level where it happens: that level's list keeps the siblings already parsed and is returned
     * to the parent, which carries on with its own loop. Other exception types are not caught here
     * and reach goods_category's handler. The result is never null; null or empty leafdatas yields
     * an empty list.
     */
    private static List<FlashSaleContent> getFlashSaleSortList(JSONObject jdatas) {
        List<FlashSaleContent> flashList = new ArrayList<>();
        try {
            JSONArray leafdatas = jdatas.getJSONArray("leafdatas");
            if (!isEmptyJSONArray(leafdatas)) {
                for (int ileaf = 0; ileaf < leafdatas.length(); ileaf++) {
                    JSONObject jleafdatas = leafdatas.getJSONObject(ileaf);

                    FlashSaleContent leafContent = new FlashSaleContent();
                    leafContent.setId(jleafdatas.getInt("id"));
                    leafContent.setTitle(jleafdatas.getString("name"));
                    List<FlashSaleContent> flashChildlist = getFlashSaleSortList(jleafdatas);
                    if (!FlashSaleContent.isEmptyFlashSale(flashChildlist)) {
                        leafContent.setListItem(flashChildlist);
                    }
                    flashList.add(leafContent);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return flashList;
    }

    /**
     * Parses a flat product list: each datas entry yields id, name, image and price, with price
     * kept as text. Empty input gives an empty list; any exception gives null.
     */
    public static List<FlashSaleContent> getFlashSalesGoods(String result) {
        if (TextUtils.isEmpty(result)) {
            return new ArrayList<FlashSaleContent>();
        }
        try {
            List<FlashSaleContent> flashList = new ArrayList<>();
            JSONObject obj = new JSONObject(result);

            JSONArray names = obj.getJSONArray("datas");
            if (!isEmptyJSONArray(names)) {
                for (int i = 0; i < names.length(); i++) {
                    FlashSaleContent content1 = new FlashSaleContent();
                    JSONObject jdatas = names.getJSONObject(i);
                    content1.setId(jdatas.getInt("id"));
                    content1.setTitle(jdatas.getString("name"));
                    content1.setImageUrl(jdatas.getString("image"));
                    content1.setPrice(jdatas.getString("price"));

                    flashList.add(content1);
                }
            }
            return flashList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Parses style attribute groups. Each datas entry is a group whose id and name come from
     * style_attribute_id and style_attribute_name, and its options come from leafdatas, using
     * style_attribute_extra_id as the option id. Empty input gives an empty list; any exception
     * gives null.
     */
    public static List<FlashSaleContent> getGoodsStyle(String result) {
        if (TextUtils.isEmpty(result)) {
            return new ArrayList<FlashSaleContent>();
        }
        try {
            List<FlashSaleContent> flashList = new ArrayList<>();
            JSONObject obj = new JSONObject(result);

            JSONArray names = obj.getJSONArray("datas");
            if (!isEmptyJSONArray(names)) {
                for (int i = 0; i < names.length(); i++) {
                    FlashSaleContent content1 = new FlashSaleContent();
                    JSONObject jdatas = names.getJSONObject(i);
                    content1.setId(jdatas.getString("style_attribute_id"));
                    content1.setTitle(jdatas.getString("style_attribute_name"));

                    List<FlashSaleContent> list = new ArrayList<>();
                    JSONArray leafdatas = jdatas.getJSONArray("leafdatas");

                    // Every option list starts with a synthetic 全部 entry whose id is -1 - i, a
                    // negative value unique to each group: group 0 gets -1, group 1 gets -2 and
                    // group 2 gets -3.
                    FlashSaleContent content = new FlashSaleContent();
                    content.setId(-1 - i);
                    content.setTitle("全部");
                    list.add(content);

                    if (!isEmptyJSONArray(leafdatas)) {
                        for (int j = 0; j < leafdatas.length(); j++) {

                            JSONObject jleaf = leafdatas.getJSONObject(j);
                            FlashSaleContent child = new FlashSaleContent();
                            child.setId(jleaf.getString("style_attribute_extra_id"));
                            child.setTitle(jleaf.getString("style_attribute_name"));
                            list.add(child);
                        }
                        // The list, including the synthetic first entry, is attached only when
                        // leafdatas has elements. A group with no options keeps the bean's default
                        // list, and the synthetic entry is dropped.
                        content1.setListItem(list);
                    }
                    flashList.add(content1);
                }
            }
            return flashList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parses a standalone review page: datas holds the total count and score as text, plus a lists
     * array of individual reviews, each stored as its own CommentStore. The review list is
     * attached only when lists is non-empty. Empty input gives a blank CommentStore; any exception
     * gives null. goodsContents repeats this parsing for its embedded comment_list, so a change to
     * the review fields must be made in both places.
     */
    public static CommentStore getGoodComment(String result) {
        if (TextUtils.isEmpty(result)) {
            return new CommentStore();
        }
        try {
            CommentStore commentStore = new CommentStore();
            JSONObject obj = new JSONObject(result);
            JSONObject comment_list = obj.getJSONObject("datas");
            commentStore.setCounts(comment_list.getString("counts"));
            commentStore.setScore(comment_list.getString("score"));
            JSONArray lists = comment_list.getJSONArray("lists");
            if (!isEmptyJSONArray(lists)) {
                List<CommentStore> commentList = new ArrayList<>();
                for (int i = 0; i < lists.length(); i++) {
                    JSONObject jlists = lists.getJSONObject(i);
                    CommentStore store = new CommentStore();
                    store.setMember_name(jlists.getString("member_name"));
                    store.setComment(jlists.getString("comment"));
                    store.setAvatar(jlists.getString("avatar"));
                    store.setAmount_score(jlists.getString("amount_score"));
                    // The reviewed item's spec text is read from the cart_spec_value key and
                    // stored in the order_spec_value field.
                    store.setOrder_spec_value(jlists.getString("cart_spec_value"));

                    commentList.add(store);
                }
                commentStore.setListComment(commentList);
            }
            return commentStore;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parses one product detail from the datas object: basic fields, the image gallery, the
     * specification groups with their default choices, store and supplier fields, and an embedded
     * review summary. valueDefaultList collects, across all groups, every option for which
     * ifDefaultFlag is true. Empty input gives a blank bean; any exception, including a spec group
     * key that is not a number, gives null.
     */
    public static FlashSaleContent goodsContents(String result) {
        if (TextUtils.isEmpty(result)) {
            return new FlashSaleContent();
        }
        try {
            FlashSaleContent goodsContent = new FlashSaleContent();
            List<FlashSaleContent> valueDefaultList = new ArrayList<>();

            JSONObject obj = new JSONObject(result);

            JSONObject jdatas = obj.getJSONObject("datas");
            goodsContent.setId(jdatas.getInt("id"));
            goodsContent.setTitle(jdatas.getString("name"));

            // Each gallery element is stored as its toString text; the image list is set only when
            // the array has elements.
            JSONArray image = jdatas.getJSONArray("image");
            List<String> images = new ArrayList<>();
            if (!isEmptyJSONArray(image)) {
                for (int i = 0; i < image.length(); i++) {
                    images.add(image.get(i).toString());
                }
                goodsContent.setImageList(images);
            }

            goodsContent.setPrice(jdatas.getString("price"));
            goodsContent.setFixedPrice(jdatas.getString("fixed_price"));   //市场价
            goodsContent.setFixedText(jdatas.getString("fixedText"));

            // spec_value is read as text and parsed again as its own object, whose keys are spec
            // group ids. Empty text skips all spec parsing and leaves both spec lists and the
            // default list unset on the bean.
            String spec_value = jdatas.getString("spec_value");
            if (!TextUtils.isEmpty(spec_value)) {
                JSONObject jspec_value = new JSONObject(spec_value);
                List<FlashSaleContent> specValue = new ArrayList<>();
                Iterator<String> itSpec = jspec_value.keys();
                while (itSpec.hasNext()) {
                    FlashSaleContent flashSale = new FlashSaleContent();

                    String keyItem = itSpec.next();
                    JSONObject jkeyItem = jspec_value.getJSONObject(keyItem);
                    flashSale.setIdKeySpecValue(keyItem);
                    flashSale.setNameSpecValue(jkeyItem.getString("name"));

                    // Within a group, val is reparsed the same way; its keys are option ids, and
                    // each value has a name and an isDefault flag. A group with empty val is still
                    // added, but without an option list.
                    String val = jkeyItem.getString("val");
                    if (!TextUtils.isEmpty(val)) {
                        JSONObject jval = new JSONObject(val);
                        Iterator<String> itVal = jval.keys();
                        List<FlashSaleContent> listVal = new ArrayList<>();
                        while (itVal.hasNext()) {
                            FlashSaleContent flashValue = new FlashSaleContent();
                            String keyVal = itVal.next();
                            JSONObject jkeyVal = jval.getJSONObject(keyVal);
                            flashValue.setIdKeySpecValue(keyVal);
                            flashValue.setNameSpecValue(jkeyVal.getString("name"));
                            flashValue.setIsDefault(jkeyVal.getInt("isDefault"));   //选中状态
                            listVal.add(flashValue);
                            // A default option is tagged with its group's key as groupId, so the
                            // flat default list can still be matched to its groups.
                            // Integer.valueOf throws NumberFormatException for a key that is not a
                            // decimal integer, such as "a1", and the outer catch then makes the
                            // whole result null.
                            if (flashValue.ifDefaultFlag()) {
                                flashValue.setGroupId(Integer.valueOf(keyItem));
                                valueDefaultList.add(flashValue);
                            }
                        }
                        flashSale.setListSpecValue(listVal);
                    }
                    specValue.add(flashSale);
                }
                // Groups are put in the order given by FlashSaleContent.compareTo, so display
                // order does not depend on the order in which keys() returns the group keys.
                Collections.sort(specValue, new Comparator<FlashSaleContent>() {
                    @Override
                    public int compare(FlashSaleContent lhs, FlashSaleContent rhs) {
                        return lhs.compareTo(rhs);
                    }
                });
                // The default list is set only in this branch, after every group is scanned, so it
                // holds defaults from all groups; with empty spec_value it is never set.
                goodsContent.setValuelistDefultItem(valueDefaultList);
                goodsContent.setListSpecValue(specValue);  //规格值
            }

            goodsContent.setGoodsStyleId(jdatas.getString("goods_style_id"));  //款号
            goodsContent.setGoodsStorage(jdatas.getString("goods_storage"));  //数量
            goodsContent.setReturnIf(jdatas.getString("return"));  //是否可退
            goodsContent.setBrand(jdatas.getString("brand"));  //品牌
            // Html.fromHtml parses the introduce markup, and toString keeps only its text,
            // dropping the tags.
            goodsContent.setIntroduce(Html.fromHtml(jdatas.getString("introduce")).toString());  //简介
            goodsContent.setSupplier_id(jdatas.getString("supplier_id"));  //供应商id
            goodsContent.setStore_id(jdatas.getString("store_id"));  //店铺id
            goodsContent.setStore_name(jdatas.getString("store_name"));  //店铺名称
            goodsContent.setAlisa(jdatas.getString("alisa"));  //店铺简介

            // The embedded review summary is parsed the same way as in getGoodComment and is
            // attached only when the comment_list text is non-empty.
            String comment_list = jdatas.getString("comment_list");
            if (!TextUtils.isEmpty(comment_list)) {
                JSONObject jcomment_list = new JSONObject(comment_list);
                CommentStore comment = new CommentStore();
                comment.setCounts(jcomment_list.getString("counts"));
                comment.setScore(jcomment_list.getString("score"));
                JSONArray lists = jcomment_list.getJSONArray("lists");
                if (!isEmptyJSONArray(lists)) {
                    List<CommentStore> commentList = new ArrayList<>();
                    for (int i = 0; i < lists.length(); i++) {
                        JSONObject jlists = lists.getJSONObject(i);
                        CommentStore store = new CommentStore();
                        store.setMember_name(jlists.getString("member_name"));
                        store.setComment(jlists.getString("comment"));
                        store.setAvatar(jlists.getString("avatar"));
                        store.setAmount_score(jlists.getString("amount_score"));
                        store.setOrder_spec_value(jlists.getString("cart_spec_value"));

                        commentList.add(store);
                    }
                    comment.setListComment(commentList);
                }
                goodsContent.setCommentStore(comment);
            }
            return goodsContent;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parses a store page into one bean. storeDatas supplies the header (name, picture, alisa,
     * address, telephone), commendDatas the recommended goods, and datas the store's goods with
     * prices. Each list is attached only when its array is non-empty. Empty input gives a blank
     * bean; any exception gives null.
     */
    public static FlashSaleContent storeGoodLists(String result) {

        if (TextUtils.isEmpty(result)) {
            return new FlashSaleContent();
        }
        try {
            FlashSaleContent flashSale = new FlashSaleContent();
            JSONObject obj = new JSONObject(result);

            JSONObject storeDatas = obj.getJSONObject("storeDatas");
            flashSale.setStore_name(storeDatas.getString("store_name"));
            flashSale.setImageUrl(storeDatas.getString("pic"));
            flashSale.setAlisa(storeDatas.getString("alisa"));
            flashSale.setAddress(storeDatas.getString("address"));
            flashSale.setTelephone(storeDatas.getString("telephone"));

            JSONArray commendDatas = obj.getJSONArray("commendDatas");
            if (!isEmptyJSONArray(commendDatas)) {
                List<FlashSaleContent> list = new ArrayList<>();
                for (int i = 0; i < commendDatas.length(); i++) {
                    JSONObject jList = commendDatas.getJSONObject(i);
                    FlashSaleContent content = new FlashSaleContent();
                    content.setId(jList.getString("id"));
                    content.setTitle(jList.getString("name"));
                    content.setImageUrl(jList.getString("image"));
                    list.add(content);
                }
                flashSale.setListItemReCommed(list);
            }

            JSONArray jdatas = obj.getJSONArray("datas");
            if (!isEmptyJSONArray(jdatas)) {
                List<FlashSaleContent> list = new ArrayList<>();
                for (int j = 0; j < jdatas.length(); j++) {
                    JSONObject jList = jdatas.getJSONObject(j);
                    FlashSaleContent content = new FlashSaleContent();
                    content.setId(jList.getString("id"));
                    content.setTitle(jList.getString("name"));
                    content.setImageUrl(jList.getString("image"));
                    content.setPrice(jList.getString("price"));
                    list.add(content);
                }
                flashSale.setListItem(list);
            }

            return flashSale;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads datas as an integer cart count. Empty input or any parse failure yields 0, which looks
     * the same as an empty cart.
     */
    public static int getCartCount(String result) {
        int count = 0;
        if (TextUtils.isEmpty(result)) {
            return count;
        }
        try {
            JSONObject obj = new JSONObject(result);
            count = obj.getInt("datas");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Reads the boolean return field. Empty input or any failure yields false, the same value as a
     * refused add.
     */
    public static boolean addCart(String result) {
        boolean isAdd = false;
        if (TextUtils.isEmpty(result)) {
            return isAdd;
        }
        try {
            JSONObject obj = new JSONObject(result);
            isAdd = obj.getBoolean("return");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isAdd;
    }

    /**
     * Parses the cart as a three-level tree: each datas entry is a store FlashCar, its
     * cartContents entries are supplier groups in Fir_child, and each group's contents are goods
     * lines in Sec_child. Empty input returns null, while a failure returns the stores finished
     * before it. A store that fails partway is dropped, because it is added only after its inner
     * loops complete.
     */
    public static List<FlashCar> getCartContents(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        List<FlashCar> flashList = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(result);
            JSONArray jdatas = obj.getJSONArray("datas");
            if (!isEmptyJSONArray(jdatas)) {
                for (int i = 0; i < jdatas.length(); i++) {
                    FlashCar flash = new FlashCar();
                    JSONObject jStore = jdatas.getJSONObject(i);
                    flash.setStore_id(jStore.getString("store_id"));
                    flash.setStore_name(jStore.getString("store_name"));
                    flash.setIssupplier(jStore.getInt("issupplier"));

                    List<FlashCar> listZhiying = new ArrayList<>();
                    JSONArray cartContents = jStore.getJSONArray("cartContents");
                    if (!isEmptyJSONArray(cartContents)) {
                        for (int j = 0; j < cartContents.length(); j++) {
                            JSONObject jzhiying = cartContents.getJSONObject(j);
                            FlashCar zhiying = new FlashCar();
                            // Each supplier group records its store's position i, and each goods
                            // line records its group's position j. A line can therefore be traced
                            // to its group by j, and the group to its store by i.
                            zhiying.setIndex(i);
                            zhiying.setSupplier_name(jzhiying.getString("supplier_name"));
                            zhiying.setIssupplier(jzhiying.getInt("issupplier"));

                            List<FlashCar> listKuanHao = new ArrayList<>();
                            JSONArray contents = jzhiying.getJSONArray("contents");
                            if (!isEmptyJSONArray(contents)) {
                                for (int k = 0; k < contents.length(); k++) {
                                    JSONObject jKuanHao = contents.getJSONObject(k);
                                    FlashCar KuanHao = new FlashCar();
                                    KuanHao.setIndex(j);
                                    KuanHao.setCartId(jKuanHao.getInt("cartId"));
                                    KuanHao.setGoodsId(jKuanHao.getInt("goodsId"));
                                    KuanHao.setNum(jKuanHao.getInt("goods_num"));
                                    KuanHao.setGoods_style_id(jKuanHao.getInt("goods_style_id"));    //款号ID
                                    KuanHao.setGoods_storage(jKuanHao.getInt("goods_storage"));
                                    KuanHao.setGoodsName(jKuanHao.getString("goodsName"));  //款号名称
                                    KuanHao.setPrice(jKuanHao.getString("price"));
                                    KuanHao.setImage(jKuanHao.getString("image"));
                                    KuanHao.setCart_spec_value(jKuanHao.getString("cart_spec_value"));

                                    listKuanHao.add(KuanHao);
                                }
                            }

                            // Sec_child is set even when contents is empty, but Fir_child is set
                            // only when cartContents has entries. It is reassigned the same
                            // growing list on each pass, so after the loop it holds every group.
                            zhiying.setSec_child(listKuanHao);
                            listZhiying.add(zhiying);
                            flash.setFir_child(listZhiying);
                        }
                    }
                    flashList.add(flash);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flashList;
    }

    /**
     * Reads the created order's id, serial number and amount from the top level of the response.
     * Empty input returns null; on a failure, the order is still returned with whichever fields
     * were set before it.
     */
    public static FlashOrder addGoodsOrder(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        FlashOrder order = new FlashOrder();
        try {
            JSONObject obj = new JSONObject(result);
            order.setOrder_id(obj.getInt("order_id"));
            order.setOrder_sn(obj.getString("order_sn"));
            order.setOrder_amount(obj.getString("order_amount"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return order;
    }

    /**
     * Parses the order list. Each datas entry gives one FlashOrder with store, type, serial and
     * supplier fields, its line items via PaserOrderGood, and the goods count and price. Empty
     * input returns null; a failure stops the loop and returns the orders finished so far, without
     * the one being parsed.
     */
    public static List<FlashOrder> myOrder(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        List<FlashOrder> list = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(result);
            JSONArray jdatas = obj.getJSONArray("datas");
            if (!isEmptyJSONArray(jdatas)) {
                for (int i = 0; i < jdatas.length(); i++) {
                    JSONObject jObj = jdatas.getJSONObject(i);
                    FlashOrder order = new FlashOrder();
                    order.setStore_id(jObj.getString("store_id"));
                    order.setStore_name(jObj.getString("store_name"));
                    order.setType(jObj.getInt("type"));
                    order.setOrder_sn(jObj.getString("order_sn"));
                    order.setOrder_id(jObj.getInt("order_id"));
                    order.setSupplier_name(jObj.getString("supplier_name"));
                    order.setIssupplier(jObj.getInt("issupplier"));

                    PaserOrderGood(jObj, order);

                    // The goods count and price are read after the line items, so a failure inside
                    // PaserOrderGood leaves this order unfinished and it is not added.
                    order.setGoodNum(jObj.getInt("goodNum"));
                    order.setGoodPrice(jObj.getString("price"));

                    list.add(order);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Fills the order's list from the orderContents array, one FlashOrder per line with goods and
     * order-goods ids, name, spec text, quantity, price, image and isComment. The list is set even
     * when empty. Nothing is caught here, so any exception reaches the handler of myOrder or
     * getOrder.
     */
    private static void PaserOrderGood(JSONObject jObj, FlashOrder order) throws JSONException {
        JSONArray orderContents = jObj.getJSONArray("orderContents");
        List<FlashOrder> orderList1 = new ArrayList<>();
        if (!isEmptyJSONArray(orderContents)) {
            for (int j = 0; j < orderContents.length(); j++) {
                FlashOrder order1 = new FlashOrder();
                JSONObject jcontents = orderContents.getJSONObject(j);
                order1.setGoodsId(jcontents.getString("goodsId"));
                order1.setOrderGoodsId(jcontents.getString("orderGoodsId"));

                order1.setGoodsName(jcontents.getString("goodsName"));
                order1.setOrder_spec_value(jcontents.getString("order_spec_value"));
                order1.setNum(jcontents.getInt("num"));
                order1.setPrice(jcontents.getString("price"));
                order1.setImage(jcontents.getString("image"));
                order1.setIsComment(jcontents.getInt("isComment"));
                orderList1.add(order1);
            }
        }
        order.setOrderList(orderList1);
    }

    /**
     * Parses one order detail from datas: buyer contact and address, the same store and order
     * fields as myOrder, line items through PaserOrderGood, price totals, add_time, invoice data
     * and logistics fields. Empty input returns null; a failure returns the order with only the
     * fields read before it.
     */
    public static FlashOrder getOrder(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        FlashOrder order = new FlashOrder();
        try {
            JSONObject obj = new JSONObject(result);
            JSONObject jdatas = obj.getJSONObject("datas");

            order.setBuyer_name(jdatas.getString("buyer_name"));
            order.setBuyer_phone(jdatas.getString("buyer_phone"));
            order.setBuyer_address(jdatas.getString("buyer_address"));

            order.setStore_id(jdatas.getString("store_id"));
            order.setStore_name(jdatas.getString("store_name"));
            order.setType(jdatas.getInt("type"));
            order.setOrder_sn(jdatas.getString("order_sn"));
            order.setOrder_id(jdatas.getInt("order_id"));
            order.setIssupplier(jdatas.getInt("issupplier"));
            order.setSupplier_name(jdatas.getString("supplier_name"));

            PaserOrderGood(jdatas, order);

            order.setGoodPrice(jdatas.getString("goods_allPrice"));
            order.setGoods_storage(jdatas.getString("shipping_fee"));
            order.setOrder_amount(jdatas.getString("order_amount"));

            order.setAdd_time(jdatas.getString("add_time"));
            order.setInvoice(jdatas.getInt("invoice"));
            order.setInvoice_name(jdatas.getString("invoice_name"));
            order.setInvoice_des(jdatas.getString("invoice_des"));

            order.setSelectLogistique(jdatas.getString("selectLogistique"));
            order.setLogistiqueType(jdatas.getString("logistiqueType"));
            order.setLogistiqueNumber(jdatas.getString("logistiqueNumber"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return order;
    }

    /**
     * Returns the image path the server reports for an upload. Empty input or any failure gives an
     * empty string, so callers should treat "" as no result.
     */
    public static String uploadImage(String result) {
        if (TextUtils.isEmpty(result)) {
            return "";
        }
        String imagePath = "";
        try {
            JSONObject obj = new JSONObject(result);
            imagePath = obj.getString("image");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imagePath;
    }

    /**
     * Parses return progress steps, one FlashReturn per datas entry with alter, type, title and
     * alterTitle. Empty input returns null; a failure returns the steps finished before it.
     */
    public static List<FlashReturn> getReturnsProgress(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        List<FlashReturn> list = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(result);

            JSONArray jdatas = obj.getJSONArray("datas");
            if (!isEmptyJSONArray(jdatas)) {
                for (int i = 0; i < jdatas.length(); i++) {
                    FlashReturn fReturn = new FlashReturn();
                    JSONObject jgetDatas = jdatas.getJSONObject(i);

                    fReturn.setAlter(jgetDatas.getString("alter"));
                    fReturn.setType(jgetDatas.getInt("type"));
                    fReturn.setTitle(jgetDatas.getString("title"));
                    fReturn.setAlterTitle(jgetDatas.getString("alterTitle"));
                    list.add(fReturn);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Parses return instructions: the returnDes text plus the express company choices, each key
     * becoming an int id and each value a name. The bean is created before the empty check, so
     * empty input returns it blank rather than null.
     */
    public static FlashReturn getReturnsDes(String result) {
        FlashReturn fReturn = new FlashReturn();
        if (TextUtils.isEmpty(result)) {
            return fReturn;
        }
        try {
            JSONObject obj = new JSONObject(result);
            fReturn.setReturnDes(obj.getString("returnDes"));

            List<FlashReturn> list = new ArrayList<>();
            JSONArray jexpressLists = obj.getJSONArray("expressLists");
            if (!isEmptyJSONArray(jexpressLists)) {
                for (int i = 0; i < jexpressLists.length(); i++) {
                    FlashReturn returnDes = new FlashReturn();
                    JSONObject jList = jexpressLists.getJSONObject(i);
                    returnDes.setId(jList.getInt("key"));
                    returnDes.setName(jList.getString("value"));
                    list.add(returnDes);
                }
            }
            // The choice list is attached only after the loop completes, so a failure inside the
            // loop leaves it unset while returnDes may already be filled. An empty expressLists
            // still yields an empty list.
            fReturn.setReturnList(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fReturn;
    }


    /**
     * Compares the code field as text, so success requires exactly "200"; a different code such as
     * "500", or a parse failure, gives false.
     */
    public static boolean isSuccess(String result) {
        boolean isSucceed = false;
        if (TextUtils.isEmpty(result)) {
            return isSucceed;
        }
        try {
            JSONObject obj = new JSONObject(result);
            String flag = obj.getString("code");
            isSucceed = flag.equals("200");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSucceed;
    }

    /**
     * Returns the raw datas field as a string for callers that parse it themselves; empty input or
     * a failure gives an empty string.
     */
    public static String getDatas(String result) {
        String datas = "";
        if (TextUtils.isEmpty(result)) {
            return datas;
        }
        try {
            JSONObject obj = new JSONObject(result);
            datas = obj.getString("datas");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return datas;
    }


}
