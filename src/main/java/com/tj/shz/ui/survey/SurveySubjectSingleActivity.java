/*
 * Lets the user pick one subject of a survey before answering. It reads the survey id and member
 * JSON from the intent, fetches the subject list, and builds the choices inside one outer
 * RadioGroup. Subjects of content type 1 become collapsible blocks with their own inner RadioGroup
 * of child options; the rest become plain radio buttons. A shared check listener keeps a single
 * choice across all groups by clearing the others, and it records the chosen id in selectId. The
 * join button needs a non-zero selectId, then opens the question screen with that id, the survey
 * id and the member JSON.
 */
package com.tj.shz.ui.survey;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Content;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.survey.adapter.SurveySubjectSingleListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class SurveySubjectSingleActivity extends BaseActivityByDust{

	@ViewInject(R.id.userHeaderText)
	private TextView userHeaderText;

	private SurveySubjectSingleListAdapter adapter;

	@ViewInject(R.id.rg_content_subvey_custom)
	private RadioGroup rg_custom;
	@ViewInject(R.id.tv_join_anwser)
	private TextView tvJoinAnwser;
	private LayoutInflater inflater;
	private int contentId;
	private String memberInfo;
	/**
	 * Replaced by the parsed list on success and checked for null and emptiness before any view is
	 * built.
	 */
	private List<Content> mlist = new ArrayList<>();
	/**
	 * Ids of each inner RadioGroup created for a type-1 subject, in list order; the listener looks
	 * these groups up by id to clear them.
	 */
	private List<Integer> mlistRadioGroupId = new ArrayList<>();
	/**
	 * Id of the chosen option or plain subject; 0 means nothing is chosen yet and makes the join
	 * button show a toast instead.
	 */
	private int selectId = 0 ;
	private boolean isQuestionBank;
	
	@Override
	protected int getLayout() {
		return R.layout.activity_survey_subject_single;
	}

	@Override
	protected void initEventAndData() {
		init();
		requestData();
	}

	private void init() {
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentId = getIntent().getIntExtra("id", 0);
		// Null when the extra is absent; joinAdd forwards it only if it is non-empty.
		memberInfo = getIntent().getStringExtra("memberInfo");
		isQuestionBank = getIntent().getBooleanExtra("isquest", false);
		userHeaderText.setText("选择主体");
	}
	private void requestData() {

		// There is no loading view and no error handling here: on error or cancel, no choices are
		// added.
		Api.getMainbodyList(contentId, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException arg0) {

			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {

			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String result) {
				mlist = JsonParser.getMainbodyList(result);
				if(mlist!=null && mlist.size()>0){
					for (final Content mainBody : mlist) {
						// Type 1 is a grouped subject. Its children become options in an inner
						// RadioGroup whose id is set to the subject id, so the listener can find
						// it later with findViewById.
						if (mainBody.getContentType() == 1){
							View custom = inflater.inflate(R.layout.questionsurvey_item_answer_multi,null);
							final TextView title = (TextView) custom.findViewById(R.id.tv_ques_single_title);
							final ImageView ivOpen = (ImageView) custom.findViewById(R.id.iv_ques_single_open);
							final ImageView ivUp = (ImageView) custom.findViewById(R.id.iv_ques_single_up);
							final RadioGroup rg_multi = (RadioGroup) custom.findViewById(R.id.rg_multi_custom);
							rg_multi.setId(mainBody.getId());
							mlistRadioGroupId.add(mainBody.getId());
							final RelativeLayout relCustom = (RelativeLayout)custom.findViewById(R.id.layout_zidingyi_rl);
							relCustom.setPadding(0, 20, 0, 0);

							title.setText(mainBody.getMainbodyName());
							if (mainBody.getClassifyContents() != null && mainBody.getClassifyContents().size() > 0) {
								int classifySize = mainBody.getClassifyContents().size();
								for (int i = 0; i < classifySize; i++) {
									Content classifyContent = mainBody.getClassifyContents().get(i);

									// The border depends on the row's position: a lone child gets
									// the all-round shape, the first of several the no-bottom
									// shape, the last the bottom shape, and any middle row the
									// top-line shape. For example, with 3 children, i=0, 1 and 2
									// get no-bottom, top-line and bottom.
									View singleMultil = inflater.inflate(R.layout.questionsurvey_multi_list_item, null);
									// 边框
									if(classifySize == 1){
										singleMultil.setBackgroundResource(R.drawable.common_round_shape_survey_rb_bg);
									}else{
										if(i == 0){
											singleMultil.setBackgroundResource(R.drawable.common_round_shape_survey_nobottem);
										}else{
											if(classifySize == i+1){
												singleMultil.setBackgroundResource(R.drawable.common_round_shape_survey_bottem_bg);
											}else{
												singleMultil.setBackgroundResource(R.drawable.common_round_shape_survey_top_linebg);
											}
										}
									}
									singleMultil.setPadding(10, 8, 10, 8);

									RadioButton option = (RadioButton) singleMultil.findViewById(R.id.rb_ques_mutil);
									// Each option takes its child content's id, which is the value
									// selectId receives when that option is picked.
									option.setId(classifyContent.getId());
									option.setText(classifyContent.getMainbodyName());
									rg_multi.addView(option,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);

								}
							}

							// The whole block goes into the outer group, so grouped and plain
							// subjects appear in list order.
							rg_custom.addView(custom);

							ivOpen.setTag(mainBody);
							// ivOpen collapses the option area and swaps to ivUp; ivUp expands it
							// again and restores the top padding.
							ivOpen.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									ivOpen.setVisibility(View.GONE);
									ivUp.setVisibility(View.VISIBLE);

									relCustom.setVisibility(View.GONE);

								}
							});
							ivUp.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									ivUp.setVisibility(View.GONE);
									ivOpen.setVisibility(View.VISIBLE);
									relCustom.setPadding(0, 20, 0, 0);
									relCustom.setVisibility(View.VISIBLE);

								}
							});
							rg_multi.setTag(mainBody);
							// The inner group's tag is its own subject, and the listener reads
							// this tag rather than its constructor argument.
							rg_multi.setOnCheckedChangeListener(new MyCheckListener(mainBody));

						}else{
							
								View customRadioButton = inflater.inflate(R.layout.questionsurvey_item_answer_single_radio, null);
								RadioButton rb = (RadioButton)customRadioButton.findViewById(R.id.rb_ques_single);
								rb.setId(mainBody.getId());
								rb.setText(mainBody.getMainbodyName());
								// -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
								rg_custom.addView(customRadioButton, -1,-2);
								
								// A programmatic check is not pressed, so MyCheckListener ignores
								// it. A default subject therefore sets selectId here.
								if (mainBody.isdefult()) {
									rg_custom.check(rb.getId());
									selectId = rb.getId();
								}

								// The outer group's tag and listener are reset for each plain
								// subject, so the tag the listener sees for the outer group is the
								// last plain subject in the list.
								rg_custom.setTag(mainBody);
								rg_custom.setOnCheckedChangeListener(new MyCheckListener(mainBody));
							
						}

					}
				}
			}
		});

	}
	@Event(R.id.ivBack)
	private void onBackClicked(View view){
		this.finish();
	}

	@Event(R.id.tv_join_anwser)
	private void joinAdd(View view){
		// selectId stays 0 until a default subject or a user tap sets it.
		if(selectId != 0){
			Intent intent = new Intent(context,QuestionSubjectsActivity.class);
			intent.putExtra("id", selectId);
			intent.putExtra("qid", contentId);
			// The isEmpty check also covers a null extra, so "memberInfo" is then left out.
			if(!TextUtils.isEmpty(memberInfo)){
				intent.putExtra("memberInfo", memberInfo);
			}
			startActivity(intent);
		}else{
			showToast("去选择吧");
		}

	}

	/**
	 * Handles checks in the outer group and in every inner group. A change that is not pressed,
	 * such as clearCheck or a check() from code, is ignored, so clearing other groups here does
	 * not loop back into this listener.
	 */
	private class MyCheckListener implements RadioGroup.OnCheckedChangeListener {
		private Content optionItem;

		public MyCheckListener(Content optionItem) {
			this.optionItem = optionItem;
		}

		@Override
		public void onCheckedChanged(final RadioGroup group, int checkedId) {
			// A cleared group reports id -1, for which findViewById returns null, so that callback
			// is dropped too.
			final View ra = group.findViewById(checkedId);
			if (ra != null && ra.isPressed()) {
				Content mainBody = (Content) group.getTag();
				// The branch follows the tag's content type: for type 2, the new pick clears every
				// inner group and keeps the new id.
				if (mainBody.getContentType() == 2) {
					int radioGroupId = group.getCheckedRadioButtonId();
					if (radioGroupId > 0){
						if(mlistRadioGroupId!=null && mlistRadioGroupId.size()>0){
							for(int i=0 ; i<mlistRadioGroupId.size();i++){
								RadioGroup rlm =  (RadioGroup)findViewById(mlistRadioGroupId.get(i));
								if(rlm!=null){
									rlm.clearCheck();
								}
							}
						}
						selectId = radioGroupId;
					}
				} else {
					// For any other type, such as an inner group's type-1 subject, the new id is
					// stored and the outer group is cleared. Every inner group is also cleared
					// except the one whose id equals this subject's id, so the new pick survives.
					int radioGroupId = group.getCheckedRadioButtonId();
					if (radioGroupId > 0){
						selectId = radioGroupId ;
						rg_custom.clearCheck();//清除单选框选项
						if(mlistRadioGroupId!=null && mlistRadioGroupId.size()>0){
							for(int i=0 ; i<mlistRadioGroupId.size();i++){
								// The Integer from the list is unboxed here, so the ids are
								// compared by value.
								if(mlistRadioGroupId.get(i) != mainBody.getId()){
									RadioGroup rlm =  (RadioGroup)findViewById(mlistRadioGroupId.get(i));
									if(rlm!=null){
										rlm.clearCheck();
									}
								}
							}
						}
					}
				}
			}
		}
	}
}
