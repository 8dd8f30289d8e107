/*
 * Shows a paged, refreshable list of comments for one site and lets a logged-in user open a screen
 * to publish a new comment. initDataView reads the site id and name from the launching intent,
 * closes at once when the id is empty, and then starts the first load. The base class is given the
 * url, the query parameters and voList through the overridden hooks, and each row is filled from
 * voList. When the publish screen returns with the matching code, the list is reloaded.
 */
package com.tj.shz.ui.colorfulbar;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.bean.User;
import com.tj.shz.ui.colorfulbar.paging.RefreshListBaseActivity;
import com.tj.shz.ui.colorfulbar.vo.CommentVo;
import com.tj.shz.ui.user.UserLoginActivity2;
import com.tj.shz.view.SimpleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ColorfulBarStationCommentListActivity extends RefreshListBaseActivity {

  /**
   * Backs getCount and every row in initCovertView, and is the same instance returned by
   * getViewListData.
   */
  private List<CommentVo> voList = new ArrayList<>();
  private String id = "";
  private String name = "";
  private LinearLayout llComment;
  /**
   * Serves both as the request code for the publish screen and as the result code that marks a
   * published comment.
   */
  private final int REQUEST_COMMENT_CODE = 1001;

  @Override
  protected void initDataView() {
    // With no id there is nothing to query, so the activity finishes before any view lookup or
    // load.
    if (StringUtil.isEmpty(getIntent().getStringExtra("id"))) {
      finish();
      return;
    }

    id = getIntent().getStringExtra("id");
    name = getIntent().getStringExtra("name");
    llComment = (LinearLayout) findViewById(R.id.ll_publish_comment);
    loadListData();
  }

  @Override
  protected void addListener() {
    llComment.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Only a logged-in user reaches the publish screen. It is started for a result so a new
        // comment can trigger a reload here.
        if (User.isAlreadyLogined()) {  // 跳转评论界面
          Intent intent = new Intent(context, PublishColorfulBarStationCommentActivity.class);
          intent.putExtra("id", id);
          intent.putExtra("name", name);
          startActivityForResult(intent, REQUEST_COMMENT_CODE);
        } else {   // 跳转登陆界面
          startActivity(new Intent(context, UserLoginActivity2.class));
        }
      }
    });
  }

  @Override
  public String getRequestUrl() {
    return "http://api.portal.example:8080/wcsz/client/listCommentByContentId";
  }

  @Override
  public int getCount() {
    return voList.size();
  }

  @Override
  public View getCovertView(int position, View convertView, ViewGroup parent) {
    // Each call inflates a fresh row with no parent; initCovertView then fills it by position.
    return LayoutInflater.from(context).inflate(R.layout.item_colorful_bar_station_comment_list, null);
  }

  @Override
  public void initCovertView(View convertView, int position) {
    if (convertView != null) {
      ((SimpleImageView) convertView.findViewById(R.id.iv_photo)).setImageUrl(voList.get(position).getMemberImg());
      ((TextView) convertView.findViewById(R.id.tv_name)).setText(voList.get(position).getMemberName());
      ((TextView) convertView.findViewById(R.id.tv_time)).setText(voList.get(position).getCreatedTimeDescription());
      ((TextView) convertView.findViewById(R.id.tv_comment)).setText(voList.get(position).getComment());
    }
  }

  @Override
  public List getViewListData() {
    return voList;
  }

  @Override
  public HashMap<String, String> getRequestParams() {
    HashMap<String, String> map = new HashMap<>();
    // These fixed values are sent unchanged on every page request, alongside the site id as
    // contentId.
    map.put("contentType", "22");
    map.put("contentId", id);
    map.put("sortType", "1");
    // memberId is sent only for a logged-in user; anonymous requests leave the key out.
    if (User.isAlreadyLogined()) {
      map.put("memberId", "" + User.getInstance().getUserId());
    }
    return map;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Both codes must equal REQUEST_COMMENT_CODE. Any other result, such as the user backing out
    // with a cancelled result, leaves the list unchanged.
    if (requestCode == REQUEST_COMMENT_CODE && resultCode == REQUEST_COMMENT_CODE) {  // 是发表评论
      reloadListData();
    }
  }

  @Override
  protected int getContentViewId() {
    return R.layout.activity_colorful_bar_station_comment_list;
  }
}
