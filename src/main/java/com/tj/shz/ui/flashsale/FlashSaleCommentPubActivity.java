/*
 * Lets the user rate and review one ordered goods item. The FlashOrder arrives as the serializable
 * "order" extra and supplies the image shown and the ids sent with the review, while the rating
 * bar's listener keeps amount_score current. Publishing checks, in order, that an order exists,
 * that the text is non-empty and that the score truncates to a non-zero int. addComment then sends
 * the review only for a logged-in user and otherwise opens the login screen. A successful response
 * closes the activity.
 */
package com.tj.shz.ui.flashsale;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.bean.User;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.flashsale.api.FlashSaleApi;
import com.tj.shz.ui.flashsale.api.FlashSaleJsonParser;
import com.tj.shz.ui.flashsale.bean.FlashOrder;
import com.tj.shz.ui.user.UserLoginActivity2;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.ToastUtils;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 订单评价
 */
@ContentView(R.layout.activity_flashsale_comment_publish)
public class FlashSaleCommentPubActivity extends BaseActivity implements ImageLoaderInterface {
    private FlashOrder order;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.product_img)
    private ImageView product_img;
    @ViewInject(R.id.rating_ratingbar)
    private RatingBar rating_ratingbar;
    @ViewInject(R.id.comment_input)
    private EditText input;

    /**
     * Stays 0 until the listener fires. The int cast in viewClick and addComment drops any
     * fraction, so a rating of 2.5 is sent as 2, and 0.5 counts as no rating.
     */
    private float amount_score;// 评分

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        title.setText("评价");
        order = (FlashOrder) getIntent().getSerializableExtra("order");
        // Without an order no image is loaded, and publishing later stops at the first check.
        if (order != null) {
            imageLoader.displayImage(order.getImage(), product_img, options);
        }
        rating_ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                amount_score = rating;
            }
        });
    }

    @Event(type = View.OnClickListener.class, value = {R.id.back,
            R.id.publish})
    private void viewClick(View v) {
        if (v.getId() == R.id.publish) {
            if (order == null) {
                showToast("商品不能为空!");
                return;
            }
            String result = input.getEditableText().toString();
            if (TextUtils.isEmpty(result)) {
                showToast("评价内容不能为空!");
                return;
            }
            if ((int) amount_score == 0) {
                showToast("请为商品打分!");
                return;
            }
            addComment(result);
        } else if (v.getId() == R.id.back) {
            finish();
        }
    }

    private void addComment(String result) {
        try {
            if (User.getInstance().isLogined()) {
                // The user's photo URL is sent along with the text, the order's goods ids and
                // name, and the whole-number score.
                FlashSaleApi.addComment(result, order.getGoodsId(), order.getOrderGoodsId(), order.getGoodsName(), (int) amount_score, User.getInstance().getPhotoUrl(), new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        if (FlashSaleJsonParser.isSuccess(s)) {
                            showToast("商品评论成功");
                            // The activity closes only on success; on failure it stays open, so
                            // the text can be sent again.
                            finish();
                        } else {
                            showToast("商品评论失败");
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        showToast("商品评论失败");
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException e) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            } else {
                // When not logged in, nothing is sent, and the entered text stays in this activity
                // while the login screen opens.
                ToastUtils.showToast("请先登录");
                Intent intent = new Intent(context, UserLoginActivity2.class);
                context.startActivity(intent);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
