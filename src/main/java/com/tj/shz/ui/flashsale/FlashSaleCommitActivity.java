/*
 * Builds the order-confirmation screen for a flash-sale purchase. The intent's "type" decides
 * whether the passed content is one product, which becomes a single cart line with quantity 1, or
 * a cart list, and the adapter shows those lines. On create it loads the user's addresses and
 * picks the default one, or else the first. Choosing an address requests the shipping fee for the
 * goods ids and the detail address, and the order total, fee and amount paid are drawn from that
 * shared state. A local broadcast on quantity change recomputes the prices, and submitting needs
 * an address, posts the lines as JSON and opens the pay screen with the returned order.
 */
package com.tj.shz.ui.flashsale;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.User;
import com.tj.shz.bean.UserReceiveAddress;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.flashsale.adapter.FlashSaleCommitAdapter;
import com.tj.shz.ui.flashsale.api.FlashSaleApi;
import com.tj.shz.ui.flashsale.api.FlashSaleJsonParser;
import com.tj.shz.ui.flashsale.bean.FlashCar;
import com.tj.shz.ui.flashsale.bean.FlashOrder;
import com.tj.shz.ui.flashsale.bean.FlashSaleContent;
import com.tj.shz.ui.user.UserAddressActivity;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.view.ItemDivider;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_flashsale_commit)
public class FlashSaleCommitActivity extends BaseActivity implements ImageLoaderInterface {

    @ViewInject(R.id.list)
    private RecyclerView recycler_view;
    @ViewInject(R.id.user_info)
    private TextView user_info;
    @ViewInject(R.id.user_address)
    private TextView tv_address;
    // 运费
    @ViewInject(R.id.shipping_fee)
    private TextView tv_shipping_fee;
    // 订单金额
    @ViewInject(R.id.order_amount)
    private TextView tv_order_amount;
    //实付款
    @ViewInject(R.id.real_price)
    private TextView tv_real_price;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.add_address)
    private TextView add_address;
    @ViewInject(R.id.invoice_info)
    private TextView invoice_info;

    @ViewInject(R.id.rel_address)
    private RelativeLayout rel_address;

    @ViewInject(R.id.defalt)
    private TextView defalt;
    /**
     * Replaced by the chosen address's detail part in setAdderssInfo, and that value is what
     * getshipping_fee sends.
     */
    private String address = "北三环中路";//详细地址
    private String linkMan;//联系人
    private String phoneNumber;//手机号码

    @ViewInject(R.id.lin_invoice)
    private LinearLayout lin_invoice;

    private FlashSaleCommitAdapter adapter;
    private List<FlashCar> comitList;//购物车

    /**
     * Holds one goods id for a single product, or the cart's ids joined by commas; for example
     * goods 12 and 15 give "12,15". When it is empty, getshipping_fee sends no request.
     */
    private String id;//商品id
    private FlashSaleContent content;
    /**
     * A value of 0 means content is one product; any other value means content carries a cart
     * list.
     */
    private int type;
    /**
     * Filled by getUserAddresses or by the address picker result; submitting is refused while it
     * is null.
     */
    private UserReceiveAddress userAddress;
    /**
     * Raw server string, either the free-shipping text "免邮费" or a decimal that gets added to the
     * price. It stays null until a fee request succeeds with code "200".
     */
    private String shipping_fee;//运费

    /**
     * These three values come back from FlashSaleInVoiceActivity and are sent unchanged with the
     * order. If that screen is never opened they stay 0, 0 and null.
     */
    private int invoice;//0不开发票
    private int invoice_name;//0单位，1个人
    private String invoice_des;

    public static final int REQUEST_ADDRESS = 1;
    public static final int REQUEST_INVOICE = 2;

    /**
     * The receiver reacts only by recomputing prices from comitList, so whatever changes a
     * quantity must update the FlashCar objects in that list before sending this action.
     */
    public static final String FLASH_NUM_CHANGE = "num_change";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run before the address request, because the asynchronous callback ends in
        // getshipping_fee, which needs the id that setData fills in.
        init();
        //初始化获取用户最新地址
        getUserAddresses();
        //注册购物车数目改变的广播
        registerReceiver();
    }

    private void init() {
        title.setText("订单");
        // A missing extra defaults to 0, which is the single-product path.
        type = getIntent().getIntExtra("type", 0);
        content = (FlashSaleContent) getIntent().getSerializableExtra("content");
        recycler_view.setLayoutManager(new LinearLayoutManager(context));
        recycler_view.addItemDecoration(new ItemDivider(context, R.drawable.item_divider));
        adapter = new FlashSaleCommitAdapter(this);
        recycler_view.setAdapter(adapter);
        // This runs last because setData hands the list to the adapter created just above.
        setData();
    }

    /**
     * 注册广播接收器
     */
    private void registerReceiver() {
        // If context is null, no receiver is registered, and quantity changes then leave the shown
        // prices unchanged.
        if (context != null) {
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
            IntentFilter intentFilter = new IntentFilter();//创建意图过滤器
            intentFilter.addAction(FLASH_NUM_CHANGE);
            localBroadcastManager.registerReceiver(receiver, intentFilter);//动态注册 广播接收器
        }
    }

    /**
     * Writes the recomputed total back into content, so later reads of content.getPrice() see it.
     * The amount paid is the total plus the fee unless the fee is empty or free; for example a
     * total of 19.9 with fee "5" shows "实付款：24.9".
     */
    private void refreshPrice() {
        content.setPrice(String.valueOf(getTotalPrice()));
        tv_order_amount.setText("¥" + getTotalPrice());
        if (!TextUtils.isEmpty(shipping_fee) && !shipping_fee.equals("免邮费")) {
            tv_real_price.setText("实付款：" + add(content.getPrice(), shipping_fee));
        } else {
            tv_real_price.setText("实付款：" + content.getPrice());
        }
    }


    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals(FLASH_NUM_CHANGE)) {
                    refreshPrice();
                }
            }

        }
    };


    private void setData() {
        comitList = new ArrayList<>();
        if (content != null) {
            // For a single product the price string is copied as is, the quantity is fixed at 1,
            // and the style id is parsed from its string form, falling back to 0 when empty.
            if (type == 0) {//传递的是一个商品id
                id = String.valueOf(content.getId());
                FlashCar car = new FlashCar();
                car.setGoodsId(content.getId());
                car.setGoodsName(content.getTitle());
                if (content.getImageList() != null && content.getImageList().size() > 0) {
                    car.setImage(content.getImageList().get(0));
                }
                car.setPrice(content.getPrice());
                car.setNum(1);
                if (!TextUtils.isEmpty(content.getGoodsStyleId())) {
                    car.setGoods_style_id(Integer.parseInt(content.getGoodsStyleId()));
                } else {
                    car.setGoods_style_id(0);
                }
                comitList.add(car);
                // This shows content's price directly, which equals the line total because the
                // quantity is 1.
                tv_order_amount.setText("¥" + content.getPrice());
            } else {//传递过来的是一个购物车
                // comitList can become null here. getTotalPrice() on the next line then treats
                // it as empty, and the null check comes later.
                comitList = content.getCarList();
                // Stores the cart total as content's price, so the fee and amount-paid texts that
                // read content.getPrice() show the whole cart.
                content.setPrice(String.valueOf(getTotalPrice()));
                tv_order_amount.setText("¥" + getTotalPrice());
                StringBuilder builder = new StringBuilder();
                if (comitList != null && comitList.size() > 0) {
                    for (FlashCar car : comitList) {
                        if (car != null) {
                            builder.append(String.valueOf(car.getGoodsId()));
                            builder.append(",");
                        }
                    }
                    // Removes the trailing comma; for example "7,15," becomes "7,15".
                    if (builder.length() > 1) {
                        builder.deleteCharAt(builder.length() - 1);
                    }
                    id = builder.toString();
                }
            }
        }
        // The list passed to the adapter is null when the cart extra had no list.
        adapter.setCarList(comitList);
        adapter.notifyDataSetChanged();
    }

    /**
     * 计算总价钱
     */
    private float getTotalPrice() {
        // Sums quantity × price for each line in BigDecimal, then returns it as a float. For
        // example 2 × "9.90" gives "19.80", and adding 1 × "5" gives 24.8. A null list gives 0.
        BigDecimal totalPrice = BigDecimal.ZERO;
        for (int i = 0; comitList != null && i < comitList.size(); i++) {
            FlashCar car = comitList.get(i);
            totalPrice = totalPrice.add(new BigDecimal(multiply(car.getNum(), car.getPrice())));
        }
        return totalPrice.floatValue();
    }

    /**
     * * start 高精度运算 *
     */

    public static String add(String d1, String d2) {
        BigDecimal b1 = new BigDecimal(d1);//加法
        BigDecimal b2 = new BigDecimal(d2);
        return b1.add(b2).toString();

    }
    /**
     * The result keeps the price string's scale; for example 3 × "1.50" gives "4.50".
     */
    public static String multiply(int n1, String d2) {
        BigDecimal b1 = new BigDecimal(n1);//乘法
        BigDecimal b2 = new BigDecimal(d2);
        return b1.multiply(b2).toString();
    }
    /** click event */
    @Event(value = {R.id.back, R.id.product_commit, R.id.lin_invoice,R.id.add_address,R.id.rel_address})
    private void viewClick(View view) {
        if(view.getId() == R.id.lin_invoice){
            Intent intent = new Intent(FlashSaleCommitActivity.this,FlashSaleInVoiceActivity.class);
            startActivityForResult(intent,REQUEST_INVOICE);
        }else if (view.getId() == R.id.back) {
            finish();
        } else if (view.getId() == R.id.product_commit) {
            // Submitting is blocked until an address has been loaded or picked.
            if(userAddress == null ){
                showToast("地址不能为空");
            }else{
                addGoodsOrder();
            }
        }else if(view.getId() == R.id.add_address || view.getId() == R.id.rel_address){
            Intent intent = new Intent(FlashSaleCommitActivity.this,UserAddressActivity.class);
            startActivityForResult(intent,REQUEST_ADDRESS);
        }
    }


    /**
     * Builds one JSON object per line with cart id, goods id, name, style id and quantity. A null
     * or empty list gives "[]", and null is returned only when a JSONException is thrown.
     */
    private String getGoodsContents(List<FlashCar> carList) {
        try {
            JSONArray arrays = new JSONArray();
            if (carList != null && carList.size() > 0) {
                for (int i = 0; i < carList.size(); i++) {
                    FlashCar car = carList.get(i);
                    com.tj.shz.utils.JSONObject obj = new com.tj.shz.utils.JSONObject();
                    obj.put("cartListId", car.getCartId());
                    obj.put("goodsId", car.getGoodsId());
                    obj.put("goodsName", car.getGoodsName());
                    obj.put("goods_style_id", car.getGoods_style_id());
                    obj.put("num", car.getNum());
                    // Using the loop index as the position keeps the array in the same order as
                    // the list.
                    arrays.put(i, obj);
                }
            }
            return arrays.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 添加商品订单
     */
    private void addGoodsOrder() {
        String goodsContents = getGoodsContents(comitList);
        try {
            // Store id and name come from content, so every line in one order is sent under that
            // single store.
            FlashSaleApi.addGoodsOrder(userAddress.getReceiverName()
                            , userAddress.getPhone()
                            , userAddress.getProvince()
                            , userAddress.getCity()
                            , userAddress.getCounty()
                            , userAddress.getDetailAddress(), ""
                            , content.getStore_id()
                            , content.getStore_name(), goodsContents
                            , invoice
                            , invoice_name
                            , invoice_des
                    , new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            FlashOrder order = FlashSaleJsonParser.addGoodsOrder(result);
                            // Success requires a non-empty order_sn. The order is passed to
                            // FlashSalePayActivity and this screen finishes, so going back from
                            // payment does not return to the confirmation.
                            if (order != null && !TextUtils.isEmpty(order.getOrder_sn())) {
                                showToast("订单提交成功");
                                Intent intent = new Intent(FlashSaleCommitActivity.this
                                        ,FlashSalePayActivity.class);
                                intent.putExtra("order",order);
                                startActivity(intent);
                                finish();
                            } else {
                                // Shows the server's message when the response has one, and
                                // otherwise a generic failure toast.
                                if (!TextUtils.isEmpty(FlashSaleJsonParser.getDatas(result))) {
                                    showToast(FlashSaleJsonParser.getDatas(result));
                                } else {
                                    showToast("订单提交失败");
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            showToast("订单提交失败");
                        }

                        @Override
                        public void onCancelled(Callback.CancelledException cex) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void getUserAddresses() {
        Api.getUserAddresses(User.getInstance().getUserId() + "", new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(CancelledException arg0) {
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
            }

            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject jsonobj = new JSONObject(json);
                    // Addresses are read only when "suc" is "1".
                    if ("1".equals(jsonobj.getString("suc"))) {
                        List<UserReceiveAddress> addresses = JsonParser.getAddresses(json);
                        if (addresses != null && addresses.size() > 0) {
                            // The loop does not break, so if several addresses are marked default
                            // the last one wins; if none is default, the first address is used.
                            for (UserReceiveAddress userReceiveAddress : addresses) {
                                if (userReceiveAddress.isDefaultAddress()) {
                                    userAddress = userReceiveAddress;
                                }
                            }
                            if (userAddress == null) {
                                userAddress = addresses.get(0);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                // onFinished runs after both success and error, so the address area is settled
                // either way. With no address, it shows the add-address prompt and a paid amount
                // without shipping.
                if (userAddress != null) {
                    setAdderssInfo(userAddress);
                } else {
                    if (content != null) {
                        tv_real_price.setText("实付款：" + content.getPrice());
                    }
                    rel_address.setVisibility(View.GONE);
                    add_address.setVisibility(View.VISIBLE);
                }
            }

        });
    }




    /**
     * Fills the contact and address views, then requests the shipping fee, so each address change
     * refreshes the fee and the amount paid.
     */
    private void setAdderssInfo(UserReceiveAddress userAddress) {
        if (userAddress != null) {
            add_address.setVisibility(View.GONE);
            rel_address.setVisibility(View.VISIBLE);
            if(userAddress.isDefaultAddress()){
                defalt.setVisibility(View.VISIBLE);
            }else {
                defalt.setVisibility(View.GONE);
            }
            // Only the detail part is stored here, and it alone goes to the fee request; province,
            // city and county are used only for display.
            address = userAddress.getDetailAddress();
            linkMan = userAddress.getReceiverName();
            phoneNumber = userAddress.getPhone();
            user_info.setText(linkMan + "   " + phoneNumber);
            tv_address.setText(userAddress.getProvince() + userAddress.getCity()
                    + userAddress.getCounty() + address);
            getshipping_fee();
        }
    }

    /**
     * 获取运费
     */
    private void getshipping_fee() {
        try {
            // With no goods ids, for example from an empty cart, no request is made, and the
            // shipping and amount-paid texts keep their earlier values.
            if (TextUtils.isEmpty(id)) {
                return;
            }
            FlashSaleApi.getshipping_fee(id, address, new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject json = new JSONObject(result);
                        // When the code is not "200", shipping_fee keeps its previous value while
                        // the amount paid falls back to the price alone.
                        if (json.getString("code").equals("200")) {
                            shipping_fee = json.getString("shipping_fee");
                            // The free-shipping text is shown as is. Any other value is treated as
                            // a number; for example "6" shows "+¥6", and with price "19.9" the
                            // amount paid becomes "25.9".
                            if (shipping_fee.equals("免邮费")) {
                                tv_shipping_fee.setText(shipping_fee);
                                if (content != null) {
                                    tv_real_price.setText("实付款：" + content.getPrice());
                                }
                            } else {
                                tv_shipping_fee.setText("+¥"+shipping_fee);//运费
                                if (content != null) {
                                    tv_real_price.setText("实付款：" + add(content.getPrice(), shipping_fee));
                                }
                            }
                        } else {
                            if (content != null) {
                                tv_real_price.setText("实付款：" + content.getPrice());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    if (content != null) {
                        tv_real_price.setText("实付款：" + content.getPrice());
                    }
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or missing data leaves the previous address and invoice values
        // unchanged.
        if (resultCode == RESULT_OK && data != null ) {
            if (requestCode == REQUEST_ADDRESS) {
                userAddress = (UserReceiveAddress) data.getSerializableExtra("address");
                setAdderssInfo(userAddress);
            }else if(requestCode == REQUEST_INVOICE) {
                invoice = data.getIntExtra("invoice",0);
                invoice_name = data.getIntExtra("invoice_name",0);
                invoice_des = data.getStringExtra("invoice_des");
                // Shows the invoice label: invoice 0 shows "不开", invoice_name 1 shows "个人", and
                // otherwise the returned description is shown.
                if(invoice == 0){
                    invoice_info.setText("不开");
                }else {
                    if(invoice_name == 1){
                        invoice_info.setText("个人");
                    }else{
                        invoice_info.setText(invoice_des);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Unregisters the receiver added in onCreate, since LocalBroadcastManager is a
            // process-wide singleton that would otherwise keep a reference to this activity.
            if (receiver != null) {
                LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
                localBroadcastManager.unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
