/*
 * Collects a respondent's details before a survey starts. On start it reads the survey id and a
 * multiagent flag from the launching intent. It then asks the server which of five member fields
 * this survey wants and shows or hides each field row to match, with a loading overlay covering
 * the request. The join button accepts the form only when every visible row is filled. It packs
 * the non-empty values into a JSON string and passes it on with the survey id, either to the
 * subject picker or straight to the question screen, depending on the flag.
 */
package com.tj.shz.ui.survey;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Content;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.utils.JSONObject;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class SurveyMemberFieldsActivity extends BaseActivityByDust{
	@ViewInject(R.id.userHeaderText)
	private TextView userHeaderText;
	@ViewInject(R.id.loading_layout)
	private RelativeLayout progress;

	@ViewInject(R.id.layout_fields)
	private ViewGroup customLayout;

	@ViewInject(R.id.rel_fields_name)
	private RelativeLayout relName;

	@ViewInject(R.id.rel_fields_phone)
	private RelativeLayout relPhone;

	@ViewInject(R.id.rel_field_oragin)
	private RelativeLayout relOragin;
	@ViewInject(R.id.rel_field_depart)
	private RelativeLayout relDepart;

	@ViewInject(R.id.rel_field_organcode)
	private RelativeLayout relOranCode;
	@ViewInject(R.id.rel_field_code)
	private RelativeLayout relCode;
	@ViewInject(R.id.et_ques_field_name)
	private EditText etName;
	@ViewInject(R.id.et_ques_field_phone)
	private EditText etPhone;
	@ViewInject(R.id.et_ques_field_orian)
	private EditText etOrian;
	@ViewInject(R.id.et_ques_field_orian_depart)
	private EditText etDepart;
	@ViewInject(R.id.et_ques_field_orian_organcode)
	private EditText etOrgancode;

	/**
	 * Read from the "multiagent" extra, false when absent; decides which screen the join button
	 * opens.
	 */
	private boolean isMultiagent ;
	/**
	 * Survey id from the "id" extra, 0 when absent; sent to the server and passed on to the next
	 * screen.
	 */
	private int contentId;

	private LayoutInflater inflater;
	@Override
	protected int getLayout() {
		return R.layout.activity_survey_member_fields;
	}

	@Override
	protected void initEventAndData() {
		init();
		requestData();
	}

	private void init() {
		userHeaderText.setText("卷宗");
		contentId = getIntent().getIntExtra("id", 0);
		isMultiagent = getIntent().getBooleanExtra("multiagent", false);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	private void requestData() {

		// Shown before the request; onError and onFinished both hide it, so neither a failed nor a
		// completed call leaves it showing.
		progress.setVisibility(View.VISIBLE);
		Api.getCustomMemberFields(contentId, new  Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				// When parsing yields null, no row is touched and each keeps whatever visibility
				// it already had.
				Content fieldsObject = JsonParser.getCustomMemberFields(result);
				if (fieldsObject != null) {
					// A true isTrueShowView result shows the row; anything else sets it to GONE,
					// which also exempts that row from the empty-field check in onJoinClicked.
					if (fieldsObject.isTrueShowView(fieldsObject.getIsMemberName())) {
						setShowView(true, relName);
					} else {
						setShowView(false, relName);
					}
					if (fieldsObject.isTrueShowView(fieldsObject.getIsMemberPhone())) {
						setShowView(true, relPhone);
					} else {
						setShowView(false, relPhone);
					}
					if (fieldsObject.isTrueShowView(fieldsObject.getIsOrganization())) {
						setShowView(true, relOragin);
					} else {
						setShowView(false, relOragin);
					}
					if (fieldsObject.isTrueShowView(fieldsObject.getIsDepartment())) {
						setShowView(true, relDepart);
					} else {
						setShowView(false, relDepart);
					}
					if (fieldsObject.isTrueShowView(fieldsObject.getIsOrganizationCode())) {
						setShowView(true, relOranCode);
					} else {
						setShowView(false, relOranCode);
					}
				}

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				progress.setVisibility(View.GONE);
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onFinished() {
				progress.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * GONE rather than INVISIBLE, so a hidden row also gives up its space in the layout.
	 */
	private void setShowView(boolean istrue, RelativeLayout layout) {
		if (istrue) {
			layout.setVisibility(View.VISIBLE);
		} else {
			layout.setVisibility(View.GONE);
		}
	}

	@Event(R.id.ivBack)
	private void onBackClicked(View view){
		this.finish();
	}

	@Event(R.id.tv_join_anwser)
	private void onJoinClicked(View view){

		// Values are trimmed, so input made only of spaces counts as empty in the checks below.
		String name = etName.getText().toString().trim();
		String phone = etPhone.getText().toString().trim();
		String orian = etOrian.getText().toString().trim();
		String depart = etDepart.getText().toString().trim();
		String organcode = etOrgancode.getText().toString().trim();

		// Only a visible row is required. The checks run in screen order, and the first empty one
		// shows a toast and returns, so no JSON is built and no screen is started.
		if(relName.getVisibility() == View.VISIBLE && TextUtils.isEmpty(name)){
			showToast("填写信息未完整");
			return;
		}
		if(relPhone.getVisibility() == View.VISIBLE && TextUtils.isEmpty(phone)){
			showToast("填写信息未完整");
			return;
		}
		if(relOragin.getVisibility() == View.VISIBLE && TextUtils.isEmpty(orian)){
			showToast("填写信息未完整");
			return;
		}
		if(relDepart.getVisibility() == View.VISIBLE && TextUtils.isEmpty(depart)){
			showToast("填写信息未完整");
			return;
		}
		if(relOranCode.getVisibility() == View.VISIBLE && TextUtils.isEmpty(organcode)){
			showToast("填写信息未完整");
			return;
		}

		// Only non-empty fields become keys; for example, a name "Li" with everything else blank
		// gives {"memberName":"Li"}. A non-empty value is sent even if its row is hidden. If put
		// throws, membrInfo stays the empty string.
		JSONObject object = null ;
		String membrInfo = "";
		try {
			object = new JSONObject();
			if(!TextUtils.isEmpty(name)){
				object.put("memberName",name);
			}
			if (!TextUtils.isEmpty(phone)){
				object.put("memberPhone",phone);
			}
			if (!TextUtils.isEmpty(orian)){
				object.put("organization",orian);
			}
			if (!TextUtils.isEmpty(depart)){
				object.put("department",depart);
			}
			if (!TextUtils.isEmpty(organcode)){
				object.put("organizationCode",organcode);
			}
			membrInfo= object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The subject picker reads the survey id under "id", while the question screen gets it
		// under "qid". Both receive the member JSON under "memberInfo".
		if(isMultiagent){
			Intent intent = new Intent(context, SurveySubjectSingleActivity.class);
			intent.putExtra("id",contentId);
			intent.putExtra("memberInfo", membrInfo);
			startActivity(intent);
		}else{
			Intent intent = new Intent(context,QuestionSubjectsActivity.class);
			intent.putExtra("qid", contentId);
			intent.putExtra("memberInfo", membrInfo);
			startActivity(intent);
		}

	}
}
