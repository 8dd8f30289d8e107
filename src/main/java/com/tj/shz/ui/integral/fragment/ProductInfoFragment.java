/*
 * Top section of a product page: a 16:9 image carousel, then name, points price, remaining stock,
 * merchant, delivery type and, for flash-sale products, the sale period. The Product arrives
 * through getIInstance, which stores it in the arguments as a Serializable so onViewCreated can
 * restore it after recreation. setCommodityDetailed then fills the views, and with no product they
 * stay as inflated. Each carousel page comes from a TopItemHolder, which creates a 16:9
 * RatioImageView and loads one picture URL into it through imageLoader with options.
 */
package com.tj.shz.ui.integral.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.tj.shz.R;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.integral.bean.Product;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.ViewUtils;
import com.tj.shz.view.RatioImageView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_product_info)
public class ProductInfoFragment extends BaseFragment {

    @ViewInject(R.id.convenientBanner)
    private ConvenientBanner convenientBanner;

    @ViewInject(R.id.product_name)
    private TextView product_name;//商品名称

    @ViewInject(R.id.remain)
    private TextView remain;

    @ViewInject(R.id.integral)
    private TextView integral;//积分
    @ViewInject(R.id.merchantName)
    private TextView merchantName;
    @ViewInject(R.id.deliveryType)
    private TextView deliveryType;
    @ViewInject(R.id.tv_qg_time)
    private TextView tv_qg_time;

    /**
     * Null until set from the arguments or getIInstance; every view update checks for null first.
     */
    private Product product;

    private void setProduct(Product product) {
        this.product = product;
    }

    /**
     * Called by the banner to make the holder for each page.
     */
    private CBViewHolderCreator<TopItemHolder> cbViewHolderCreator = new CBViewHolderCreator<TopItemHolder>() {
        @Override
        public TopItemHolder createHolder() {
            return new TopItemHolder();
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments outlive a recreation of the fragment (rotation, process restore).
        if (getArguments() != null) {
            // The "product" key must match the key written in getIInstance.
            setProduct((Product) getArguments().getSerializable("product"));
        }
        setCommodityDetailed();
    }

    public static ProductInfoFragment getIInstance(Product product) {
        ProductInfoFragment fragment = new ProductInfoFragment();
        fragment.setProduct(product);
        Bundle args = new Bundle();
        args.putSerializable("product", product);
        fragment.setArguments(args);
        return fragment;
    }

    private void setCommodityDetailed() {
        if (null != product) {
            initTopPics();
            product_name.setText(product.getName());
            // Concatenating with an empty string makes setText receive text; a bare int would be
            // treated as a string resource id.
            integral.setText(product.getPrice() + "");
            remain.setText("" + product.getRemain());
            merchantName.setText(product.getMerchantName());
            // Only 1 shows self pickup; any other value, including 0, shows express delivery.
            deliveryType.setText(product.getDeliveryType() == 1 ? "自提" : "快递");
            // For products that are not flash sales the time row is set to GONE, so it takes no
            // space.
            if (product.IsPanicBuyingFlag()) {
                tv_qg_time.setText("抢购时间：" + product.getStartDate() + "至" + product.getEndDate());
                tv_qg_time.setVisibility(View.VISIBLE);
            } else {
                tv_qg_time.setVisibility(View.GONE);
            }
        }
    }

    class TopItemHolder implements Holder<String>, ImageLoaderInterface {

        private RatioImageView image;

        @Override
        public View createView(Context context) {
            image = new RatioImageView(context);
            // These 16:9 weights match the ratio setViewRate applies to the banner itself.
            image.setHorizontalWeight(16);
            image.setVerticalWeight(9);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return image;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            imageLoader.displayImage(data, image, options);
        }
    }

    private void initTopPics() {
        // A null or empty picture list hides the whole carousel.
        if (null != product.getPics() && product.getPics().size() > 0) {
            convenientBanner.setVisibility(View.VISIBLE);
            ViewUtils.setViewRate(convenientBanner, 16, 9);
            // Several pictures turn automatically every 3000 ms, with dot indicators and looping.
            // A single picture gets transparent indicators and no looping, so its one page shows
            // no dots and does not wrap.
            if (product.getPics().size() > 1) {
                convenientBanner.startTurning(3000L);
                convenientBanner.setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
                convenientBanner.setCanLoop(true);
            } else {
                convenientBanner.setPageIndicator(new int[]{R.color.transparent, R.color.transparent});
                convenientBanner.setCanLoop(false);
            }
            convenientBanner.setPages(cbViewHolderCreator, product.getPics());
            convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        } else
            convenientBanner.setVisibility(View.GONE);
    }
}
