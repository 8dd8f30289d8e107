/*
 * Collects a demand text, a name and a phone number for one site and posts them as feedback.
 * initView takes the site id from the "id" argument and wires the commit button. The button checks
 * the fields and calls commit only when all are filled. commit adds the logged-in member's id and
 * photo url to the typed fields and sends them. With no logged-in user it opens the login screen
 * instead.
 */
package com.tj.shz.ui.colorfulbar;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.bean.User;
import com.tj.shz.ui.colorfulbar.net.NetWorkAbstactCallBack;
import com.tj.shz.ui.colorfulbar.vo.CommonResultBody;
import com.tj.shz.ui.user.UserLoginActivity2;

import java.util.HashMap;

public class ColorfulBarStationAddDemandFragment extends BaseFragment {

  private TextView tv_commit;
  private EditText et_content, et_name, et_phone;
  private String id;

  @Override
  protected void initView() {
    // The fragment must be created with an "id" argument; this value is later sent as siteId.
    id = getArguments().getString("id");
    et_name = (EditText) fragmentView.findViewById(R.id.et_name);
    et_content = (EditText) fragmentView.findViewById(R.id.et_content);
    et_phone = (EditText) fragmentView.findViewById(R.id.et_phone);
    tv_commit = (TextView) fragmentView.findViewById(R.id.tv_commit);
    addListener();
  }

  protected void addListener() {
    tv_commit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Checks run in the order content, name, phone, and each value is trimmed first, so
        // whitespace-only input counts as empty. Only the first missing field is reported before
        // returning.
        if (StringUtil.isEmpty(et_content.getText().toString().trim())) {
          ToastTools.showToast(context, "请输入需求内容");
          return;
        }

        if (StringUtil.isEmpty(et_name.getText().toString().trim())) {
          ToastTools.showToast(context, "请输入姓名");
          return;
        }
        if (StringUtil.isEmpty(et_phone.getText().toString().trim())) {
          ToastTools.showToast(context, "请输入手联系电话");
          return;
        }

        commit();
      }
    });
  }

  private void commit() {
    // A logged-out user is sent to login and nothing is posted; the typed text stays in the fields
    // for a later tap.
    if (User.isAlreadyLogined()) {
      HashMap<String, String> map = new HashMap<String, String>();
      map.put("memberId", User.getInstance().getUserId() + "");
      map.put("memberName", et_name.getText().toString().trim());
      map.put("siteId", id);
      map.put("headPicUrl", User.getInstance().getPhotoUrl());
      map.put("suggestion", et_content.getText().toString().trim());
      map.put("phoneNumber", et_phone.getText().toString().trim());
      loadData("http://api.portal.example:8080/wcsz/client/addFeedback", map, "正在获取中……", new NetWorkAbstactCallBack() {
        @Override
        public void onResponseSuccess(CommonResultBody body) {
          ToastTools.showToast(context, "提交成功");
          // The inputs are reset only inside the success callback, so the form is cleared only
          // after the server accepts the request.
          et_content.setText("");
          et_phone.setText("");
          et_name.setText("");
        }
      });
    } else {
      startActivity(new Intent(context, UserLoginActivity2.class));
    }
  }

  @Override
  protected int getContentViewId() {
    return R.layout.fragment_station_add_demand;
  }
}
