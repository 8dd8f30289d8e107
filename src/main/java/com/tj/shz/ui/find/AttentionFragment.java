/*
 * Builds a discovery screen with a recommendation header and a set of shortcut entries. After the
 * view exists, initView hides the header and creates its TopViewHolder; initData then requests the
 * recommended content list and shows the header only when the parser returns a list. A single
 * annotated click handler maps each shortcut view to a destination. Some entries start an activity
 * at once, others build an Intent that is started after the switch, some open a web page through
 * OpenHandler, and the long-distance bus entry first asks CisApi for its URL.
 */
package com.tj.shz.ui.find;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Content;
import com.tj.shz.cisapi.CisApi;
import com.tj.shz.listener.CallBack;
import com.tj.shz.ui.baoliao.activity.BaoliaoMainListActivity;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.bianmin.activity.BianMinMainActivity;
import com.tj.shz.ui.bus.BusMainActivity;
import com.tj.shz.ui.capture.activity.CaptureActivity;
import com.tj.shz.ui.find.insue.IssueColunnActivity;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.payment.activity.PaymentMainActivity;
import com.tj.shz.ui.user.UserHuodongActivity;
import com.tj.shz.ui.viewholder.TopViewHolder;
import com.tj.shz.ui.weather.activity.WeatherActivity;
import com.tj.shz.ui.weibo.SinaWeiboActivity;
import com.tj.shz.ui.yuedu.activity.YueDuMainActivity;
import com.tj.shz.utils.JSONObject;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_attention)
public class AttentionFragment extends BaseFragment {


    /**
     * Header container: hidden from view creation until a recommendation response yields a list.
     */
    @ViewInject(R.id.item_View)
    private RelativeLayout relTop;

    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;

    @ViewInject(R.id.userHeaderBackIcon)
    private ImageView backicon;

    /**
     * Wraps relTop and is filled by setup once data arrives, so it must exist before initData's
     * callback runs.
     */
    private TopViewHolder holder;

    /**
     * Integer codes: WEIBO and TRAFFIC are sent as the "type" extra of SinaWeiboActivity, and
     * CHANGTUBUS is the type argument of CisApi.getOtherUrl.
     */
    public static final int LUNTAN = 1;
    public static final int WEIBO = 3;
    public static final int CHANGTUBUS = 2;
    public static final int TAXI = 3;
    public static final int TRAFFIC = 4;
    /**
     * Addresses handed to OpenHandler.openWeb for the registration, convenience-service and
     * volunteer entries.
     */
    public static final String HOME_GUAHAO = "";
    public static final String HOME_ConSerivice = "";
    public static final String HOME_DropsOfVolunteer = "";
    public static final int HOME_BIANMIN_ID = 612;
    public static final int HOME_YUEDU_ID = 561;
    /**
     * Holds the most recently parsed recommendations and is replaced on each successful response.
     */
    private List<Content> contentsFind;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initView must run before initData, because the success callback uses both the holder and
        // the hidden header that initView sets up.
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    private void initView() {

        userHeaderText.setText("发现");
        // The header stays hidden until recommendations arrive, so an unfilled header is never
        // shown.
        relTop.setVisibility(View.GONE);
        backicon.setVisibility(View.GONE);
        holder = new TopViewHolder(relTop, context);
    }

    private void initData() {
        try {
            // The request is asynchronous, and the header is updated later in onSuccess.
            Api.getFoundFocusData(new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    contentsFind = JsonParser.getFindRecommendList(result);
                    // A null result from the parser hides the header. Any non-null list, even an
                    // empty one, makes it visible and is handed to the holder.
                    if (contentsFind != null) {
                        relTop.setVisibility(View.VISIBLE);
                        holder.setup(contentsFind);
                    } else {
                        relTop.setVisibility(View.GONE);
                    }
                }

                // Error and cancellation leave the header as it was, which is hidden unless an
                // earlier response showed it.
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        } catch (Throwable e1) {
            // This catch covers only exceptions thrown while the request is issued; callback
            // bodies run later, outside this try.
            e1.printStackTrace();
        }
    }

    /**
     * Every id listed here is routed to onClick. An id with no matching case leaves the intent
     * null, so nothing is launched.
     */
    @Event({R.id.tv_attention_activity, R.id.tv_attention_baoliao, R.id.tv_attention_weather, R.id.tv_attention_jiaotong, R.id.tv_attention_jiaofei, R.id.tv_attention_secondhand, R.id.tv_attention_bike, R.id.tv_attention_bus, R.id.tv_attention_weibo,
            R.id.tv_attention_yuedu, R.id.tv_attention_bianmin, R.id.tv_attention_taxi, R.id.tv_attention_guahao, R.id.tv_attention_convservice, R.id.tv_attention_dropsvolu, R.id.tv_attention_sao, R.id.tv_attention_house, R.id.tv_attention_job,
            R.id.tv_attention_shops, R.id.tv_attention_busN})
    private void onClick(View v) {
        // Set only by the cases that defer their launch; it is started through the hosting
        // activity once the switch ends.
        Intent in = null;
        switch (v.getId()) {
            case R.id.tv_attention_bianmin:
                startActivity(new Intent(context,
                        BianMinMainActivity.class));
                break;
            case R.id.tv_attention_busN:
                //跳转到本地的公交功能
                startActivity(new Intent(context,
                        BusMainActivity.class));
                break;
            case R.id.tv_attention_sao:
                startActivity(new Intent(context,
                        CaptureActivity.class));
                break;
            case R.id.tv_attention_yuedu:
                startActivity(new Intent(context,
                        YueDuMainActivity.class));
                break;
            case R.id.tv_attention_weather:
                in = new Intent(getActivity(), WeatherActivity.class);
                // The weather screen receives a fixed city code rather than one chosen by the
                // user.
                in.putExtra("cityCode", "CHXJ300010");
                break;
            case R.id.tv_attention_activity:
                in = new Intent(getActivity(), UserHuodongActivity.class);
                break;
            case R.id.tv_attention_baoliao: //平头百姓说的话
                startActivity(new Intent(context,
                        BaoliaoMainListActivity.class));
                break;
            case R.id.tv_attention_jiaofei:
                in = new Intent(getActivity(), PaymentMainActivity.class);
                break;
            case R.id.tv_attention_guahao:
                OpenHandler.openWeb(getActivity(), HOME_GUAHAO);
                break;
            // The URL arrives asynchronously, so this tap launches nothing by itself; getWebUrl
            // opens the page when the response comes back.
            case R.id.tv_attention_bus:
                //跳转到第三方的公交功能
                getWebUrl(CHANGTUBUS);
                break;
            case R.id.tv_attention_weibo:
                in = new Intent(context, SinaWeiboActivity.class);
                in.putExtra("type", WEIBO);
                break;
            case R.id.tv_attention_convservice:
                OpenHandler.openWeb(getActivity(), HOME_ConSerivice);
                break;
            case R.id.tv_attention_jiaotong:
                in = new Intent(context, SinaWeiboActivity.class);
                in.putExtra("type", TRAFFIC);
                break;
            case R.id.tv_attention_dropsvolu:
                OpenHandler.openWeb(getActivity(), HOME_DropsOfVolunteer);
                break;
            case R.id.tv_attention_house:
                //租房
                in = new Intent(context, IssueColunnActivity.class);
                // IssueColunnActivity reads this TYPE value to pick its title and the category
                // list it loads.
                in.putExtra(IssueColunnActivity.TYPE, IssueColunnActivity.House);
                break;
            case R.id.tv_attention_job:
                //招聘
                in = new Intent(context, IssueColunnActivity.class);
                in.putExtra(IssueColunnActivity.TYPE, IssueColunnActivity.Job);
                break;
            case R.id.tv_attention_secondhand:
                //二手
                in = new Intent(context, IssueColunnActivity.class);
                in.putExtra(IssueColunnActivity.TYPE, IssueColunnActivity.SecondHand);
                break;
            case R.id.tv_attention_shops:
                //商家
                showToast("敬请期待!");
                break;
        }
        // Only the deferred cases reach this launch; cases that started their own activity or
        // opened a web page left the intent null.
        if (in != null)
            getActivity().startActivity(in);
    }

    //获取其他网页Url
    private void getWebUrl(int type) {
        // Expects a JSON body with a "url" field. A non-empty value is opened in the web handler,
        // an empty one shows a toast, and parse errors are only printed.
        CisApi.getOtherUrl(type, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject object = new JSONObject(result);
                    String url = object.getString("url");
                    if (!TextUtils.isEmpty(url)) {
                        OpenHandler.openWeb(getActivity(), url);
                    } else {
                        showToast("暂无外链地址");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
