/*
 * Runs a comment or reply editor that collects text and up to three compressed images, then posts
 * the comment with the picture IDs, location and IDs taken from the passed Content. The emotion
 * fragment calls back into getImages, which goes through the picker, addAttachmentView and
 * CompressTask to fill currentPaths and selectedFileList, and into sendMessage, which starts
 * upLoadToJoinData. Uploads run one at a time: each CallBack success starts the next index, and
 * the last one calls commentSubmit. upLoadToJoinData must run before commentSubmit, because it
 * creates the myAlertDialog that every commentSubmit path dismisses. On success the screen posts a
 * CommentEvent, may offer a raffle, and finishes.
 */
package com.tj.shz.ui.comment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tj.picchoosetools.ImageSelectResutStringListListener;
import com.tj.picchoosetools.PictureSelectorUtils;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.Node;
import com.tj.shz.common.ConfigKeep;
import com.tj.shz.event.CommentEvent;
import com.tj.shz.location.LocationService;
import com.tj.shz.ui.baoliao.bean.MyFile;
import com.tj.shz.ui.base.CallbackInterface1;
import com.tj.shz.ui.dialog.ObtainRaffleDialog;
import com.tj.shz.ui.emotionkeyboardview.fragment.EmotionMainFragment;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.handler.ShakeChanceHandler;
import com.tj.shz.ui.huodong.bean.UploadPicBean;
import com.tj.shz.ui.huodong.view.MyAlertDialog;
import com.tj.shz.utils.HttpUtils;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.utils.PictureUtil;
import com.tj.shz.utils.TaskResult;
import com.tj.shz.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.common.Callback.Cancelable;
import org.xutils.common.Callback.CancelledException;
import org.xutils.x;

/**
 * 描述:评论框界面
 */
public class CommentEditTextActivity extends AppCompatActivity implements View.OnClickListener, EmotionMainFragment.GetImagesClickListener, EmotionMainFragment.sendMessageClickListener {
    /**
     * Set to this activity in onCreate; the anonymous callbacks use it for toasts and dialogs.
     */
    private Context context;

    private EmotionMainFragment emotionMainFragment;
    /**
     * Intent key for whether the emotion keyboard shows emoji; it defaults to true when the extra
     * is absent.
     */
    public static final String EXTRA_EMOJO = "emojo";
    private EditText et_emotion;

    private TextView btn_comment_cancel;

    /**
     * Compressed image paths, kept at the same index as selectedFileList so a delete button can
     * remove one slot from both lists; onDestroy deletes each of these files.
     */
    private List<String> currentPaths = new ArrayList<String>();
    /**
     * One MyFile per non-empty compressed path, rebuilt from currentPaths after each compression;
     * uploads go through this list in index order.
     */
    private List<MyFile> selectedFileList;

    private UploadPicBean uploadPicBean;
    private String uploadPicJson;
    /**
     * Takes each upload's returned ID in upload order; its size is compared with selectedFileList
     * to tell when the last upload has finished.
     */
    private List<Integer> resourceIdList = new ArrayList<Integer>(); //对象=picture表ID
    /**
     * Only the IDs of type 1 files; getPicPath joins these and sends them with the comment.
     */
    private List<Integer> resourceIdList_pic = new ArrayList<Integer>(); //对象=picture表ID
    MyAlertDialog myAlertDialog;
    /**
     * Upload progress in bytes keyed by file index, recreated for each submission and summed by
     * CallBack.onLoading.
     */
    SparseArray<Long> map;
    /**
     * Sum of the selected file lengths, used as the denominator of the progress percentage;
     * upLoadToJoinData adds to it and only the two cancel dialogs reset it to 0.
     */
    long totalSize1 = 0;
    /**
     * Handles of the started uploads, which netAbleUse cancels together; entries can be null
     * because uploadFile returns null for skipped indexes.
     */
    List<Cancelable> cancleContro = new ArrayList<Cancelable>();
    private Content content;
    /**
     * "0" marks a top-level comment, and commentSubmit uses it to choose which IDs to send.
     */
    private String parentId;
    private boolean isAddComment;//回复还是评论

    private RelativeLayout rl_image;
    private RelativeLayout rl_image1;
    private RelativeLayout rl_image2;
    private ImageView image;
    private ImageView delete_image;
    private ImageView image1;
    private ImageView delete_image1;
    private ImageView image2;
    private ImageView delete_image2;
    private RelativeLayout ll_comment;
    private TextView tilte;
    /**
     * Read from the intent with a default of 1 and passed unchanged to Api.addCommentData.
     */
    private int type;

    /**
     * Latest location from the location service, null until the first callback; commentSubmit then
     * sends an empty address and coordinate.
     */
    private BDLocation mbdLocation;

    private static final int REQUEST_CODE = 22;

    String accessUrlPersonPhoto = null;
    private boolean isSupportEmo = true;
    private boolean colorFulIs = false;
    private String siteId = "";
    private boolean isSpecial = false; //是否是专题
    private boolean isLiveRoom = false;//是否是直播间评论
    private boolean isMyShow = false;//是否是我秀的文章
    /**
     * A value greater than 0 makes a successful comment check for a raffle chance before closing.
     */
    private int relatedRaffleId;//抽奖id
    private int guestSpeechId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_comment_edittext);
        Intent intent = getIntent();
        context = this;
        // When no content extra is present, the flags below keep their field defaults.
        content = (Content) intent.getSerializableExtra("content");
        if (content != null) {
            relatedRaffleId = content.getRelatedRaffleId();
            colorFulIs = content.isColorfurFlag();
            siteId = content.getSiteId();
            isSpecial = content.isSpecialContent();
            isLiveRoom=content.isLiveRoom();
            isMyShow=content.isMyShow();
        }
        isSupportEmo = getIntent().getBooleanExtra(EXTRA_EMOJO, true);
        isAddComment = intent.getBooleanExtra("isAddComment", false);
        parentId = intent.getStringExtra("parentId");
        // A missing parentId falls back to "0", so the comment is routed as top-level.
        if (parentId == null) {
            parentId = "0";
        }

        type = intent.getIntExtra("type", 1);
        guestSpeechId=intent.getIntExtra("guestSpeechId",0);

        // Order matters: initView finds the views that initListentener wires, and initDatas
        // creates selectedFileList and binds the fragment to ll_comment found in initView.
        initView();
        initListentener();
        initDatas();
    }

    private void initView() {
        et_emotion = (EditText) findViewById(R.id.et_emotion);
        tilte = (TextView) findViewById(R.id.tilte);
        // The title and hint switch between reply and comment wording on isAddComment alone.
        if (isAddComment) {
            tilte.setText("回复");
            et_emotion.setHint("请输入您要回复的内容");
        } else {
            tilte.setText("评论");
            et_emotion.setHint("请输入您要评论的内容");
        }
        btn_comment_cancel = (TextView) findViewById(R.id.btn_comment_cancel);
        image = (ImageView) findViewById(R.id.image);
        delete_image = (ImageView) findViewById(R.id.delete_image);
        image1 = (ImageView) findViewById(R.id.image1);
        delete_image1 = (ImageView) findViewById(R.id.delete_image1);
        image2 = (ImageView) findViewById(R.id.image2);
        delete_image2 = (ImageView) findViewById(R.id.delete_image2);
        rl_image = (RelativeLayout) findViewById(R.id.rl_image);
        rl_image1 = (RelativeLayout) findViewById(R.id.rl_image1);
        rl_image2 = (RelativeLayout) findViewById(R.id.rl_image2);
        ll_comment = (RelativeLayout) findViewById(R.id.ll_comment);
        et_emotion.setFocusable(true);
        et_emotion.setFocusableInTouchMode(true);
        et_emotion.requestFocus();
        // The keyboard request is posted 100 ms later on the decor view, so it runs after the
        // window has been laid out and the edit box can hold focus.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    et_emotion.requestFocus();
                    inputManager.showSoftInput(et_emotion, 0);
                }
            }
        }, 100);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void initListentener() {
        // Only the cancel button and the three delete icons get click handling here; the image
        // thumbnails have none.
        btn_comment_cancel.setOnClickListener(this);
        delete_image.setOnClickListener(this);
        delete_image1.setOnClickListener(this);
        delete_image2.setOnClickListener(this);
    }

    private void initDatas() {
        selectedFileList = new ArrayList<MyFile>();
        initEmotionMainFragment();
    }

    /**
     * 初始化表情管理器
     */
    public void initEmotionMainFragment() {
        //构建传递参数
        Bundle bundle = new Bundle();
        //绑定主内容编辑框
        bundle.putBoolean("bind_to_edittext", false);
        //隐藏控件
        bundle.putBoolean("hide bar's editText and btn", true);
        // The bundle keeps the fragment from binding to an edit box and hides its own bar, so text
        // stays in et_emotion and the fragment reports back through getImages and sendMessage.
        emotionMainFragment = (EmotionMainFragment) EmotionMainFragment.newInstance(EmotionMainFragment.class, bundle);
        //绑定内容
        emotionMainFragment.bindToContentView(ll_comment);
        emotionMainFragment.setIsSupportEmo(isSupportEmo);
        emotionMainFragment.setContext(context);
        emotionMainFragment.setGetImagesClickListener(this);
        emotionMainFragment.setSendMessageClickListener(this);
        // 替换fragment
        //创建修改实例
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_emotionview_main, emotionMainFragment);
        // The fragment is put on the back stack, so onBackPressed first asks it whether it
        // consumes the press.
        transaction.addToBackStack(null);
        transaction.commit();

        //开启location
        LocationService locServer = LocationService.getInstance(x.app());
        // Location is requested once, during setup; the result arrives asynchronously and only
        // overwrites mbdLocation.
        locServer.requestLocation(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                mbdLocation = bdLocation;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When the fragment doesn't consume the press, super pops the back stack entry and
        // finish() also closes the screen, so a single press leaves.
        if (!emotionMainFragment.isInterceptBackPress()) {
            super.onBackPressed();
            finish();
        }
    }

    /**
     * Joins the IDs with commas, for example [12, 7, 30] gives "12,7,30"; an empty list gives "".
     */
    private String getPicPath(List<Integer> resourceIdList) {
        StringBuffer picId = new StringBuffer();
        for (int i = 0; i < resourceIdList.size(); i++) {
            picId.append(resourceIdList.get(i));
            if (i != resourceIdList.size() - 1) {
                picId.append(",");
            }
        }
        return picId.toString();
    }

    private void commentSubmit() {
        String localAddress = "";
        String coordinate = "";
        if (mbdLocation != null) {
            localAddress = mbdLocation.getAddrStr();
            // The coordinate is longitude first, then latitude, for example 117.2 and 39.1 give
            // "117.2,39.1".
            coordinate = mbdLocation.getLongitude() + "," + mbdLocation.getLatitude();
        }
        String comment_text = et_emotion.getText().toString().trim();
        //判断是是不是为空
        if (TextUtils.isEmpty(comment_text)) {
            Toast.makeText(this, "内容不能为空!", Toast.LENGTH_SHORT).show();
            myAlertDialog.dismiss();
            return;
        }
        try {
            int relatedID = 0;
            int countId = 0;
             // The branches set the IDs as follows: special content sends realId and countId; a
             // live room sends realId and a countId of 0; a top-level comment, or a reply outside
             // "my show", sends realId and contentId; a reply in "my show" sends contentId as
             // relatedID and a countId of 0.
             if (isSpecial) {
                //专题
                relatedID = content.getRealId();
                countId = content.getCountID();
            } else if (isLiveRoom) {//直播间、
                 relatedID = content.getRealId();
            } else if ("0".equals(parentId)) {//第一级评论
                 relatedID = content.getRealId();
                 countId = content.getContentId();
            } else {//非第一级评论
                if(!isMyShow){
                    //非秀秀
                    relatedID=content.getRealId();
                    countId=content.getContentId();
                }else{
                    //秀秀
                    relatedID=content.getContentId();
                }
            }

            // Only the picture IDs in resourceIdList_pic are sent, as one comma-joined string;
            // stream IDs collected in resourceIdList are not included.
            Api.addCommentData(colorFulIs, siteId, content.getContentType(), relatedID, countId, comment_text, content.getTitle(), "", content.getCode(), getPicPath(resourceIdList_pic).toString(), parentId, type,guestSpeechId, 0, localAddress, coordinate, content.isSelfChannelOrNot(), new Callback.CommonCallback<String>() {
                @Override
                public void onCancelled(CancelledException arg0) {
                }

                @Override
                public void onError(Throwable arg0, boolean arg1) {
                    // After a network error the dialog closes and the screen stays open with its
                    // text, so the user can send again.
                    Toast.makeText(context, "评论失败", Toast.LENGTH_SHORT).show();
                    myAlertDialog.dismiss();
                }

                @Override
                public void onFinished() {
                }

                @Override
                public void onSuccess(String arg0) {
                    try {
                        // The progress dialog closes before parsing, so it also closes when the
                        // JSON is malformed.
                        myAlertDialog.dismiss();
                        JSONObject json = new JSONObject(arg0);
                        int suc = json.getInt("suc");
                        String message = json.getString("message");
                        // A suc of 1 means the post worked: the server message is shown,
                        // CommentEvent(1) notifies subscribers, and the keyboard is hidden before
                        // the screen closes.
                        if (suc == 1) {
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            EventBus.getDefault().post(new CommentEvent(1));
                            hintKeyBoard();
                            if (relatedRaffleId > 0) {
                                // Each outcome of the raffle check ends in finish(), either right
                                // away or after the user acts on the dialog.
                                ShakeChanceHandler.getDrawRaffleChance(CommentEditTextActivity.this, relatedRaffleId, content.getRealId(), 6, new CallbackInterface1() {
                                    @Override
                                    public void onComplete(boolean isChance,final int raffleForm) {
                                        if (isChance) {
                                            OpenHandler.openObtainRaffleDialog(context, new ObtainRaffleDialog.OnClickPositiveListener() {
                                                @Override
                                                public void onClickPositive() {
                                                    // This local Content hides the field and only
                                                    // describes the lottery page to open, using the
                                                    // raffleForm from the callback and relatedRaffleId
                                                    // as its id.
                                                    Content content = new Content();
                                                    content.setRaffleForm(raffleForm);
                                                    content.setType(Content.Type.LOTTERY);
                                                    content.setLottery_type(2);
                                                    content.setId(relatedRaffleId);
                                                    OpenHandler.openContent(CommentEditTextActivity.this, content);
                                                    finish();
                                                }
                                            }, new ObtainRaffleDialog.OnClickCloseListener() {
                                                @Override
                                                public void onClickClose() {
                                                    finish();
                                                }
                                            });
                                        } else {
                                            finish();
                                        }
                                    }
                                });
                            }else {
                                finish();
                            }
                        } else {
                            // Any other suc shows the server message and leaves the screen open.
                            ToastUtils.showToast("" + message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(context, "评论失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } catch (Throwable e) {
            // Any exception while building the request is only logged.
            e.printStackTrace();
        }
    }

    /**
     * Hides the keyboard through the focused view's window token, and does nothing when no view
     * has focus.
     */
    public void hintKeyBoard() {
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //如果window上view获取焦点 && view不为空
        if (imm.isActive() && getCurrentFocus() != null) {
            //拿到view的token 不为空
            if (getCurrentFocus().getWindowToken() != null) {
                //表示软键盘窗口总是隐藏，除非开始时以SHOW_FORCED显示。
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes the compressed temporary images made by CompressTask.
        if (currentPaths.size() > 0)
            for (String tempPath : currentPaths)
                PictureUtil.deleteTempFile(tempPath);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_comment_cancel:
                hintKeyBoard();
                finish();
                break;
            case R.id.delete_image:
                // Each delete removes the same index from both lists, then showImage repacks the
                // thumbnails; deleting slot 1 of three moves the third image into slot 1.
                currentPaths.remove(0);
                selectedFileList.remove(0);
                showImage();
                break;
            case R.id.delete_image1:
                currentPaths.remove(1);
                selectedFileList.remove(1);
                showImage();
                break;
            case R.id.delete_image2:
                currentPaths.remove(2);
                selectedFileList.remove(2);
                showImage();
                break;
        }
    }

    @Override
    public void getImages() {
        // The picker is limited to the slots left, for example 1 selected allows 2 more; at 3 a
        // toast is shown instead.
        if (selectedFileList.size() < 3) {
            PictureSelectorUtils.getInstance().seletImage(this, 3 - selectedFileList.size(), new ImageSelectResutStringListListener() {
                @Override
                public void callBack(List<String> list) {
                    if (list != null) addAttachmentView(list);
                }
            });
        } else {
            ToastUtils.showToast("最多只能选择三张图片");
        }
    }

    /**
     * 选图后，修改界面
     */
    public void addAttachmentView(List<String> paths) {
        // The paths are turned into an array and compressed off the main thread by CompressTask.
        if (paths != null && paths.size() > 0) {
            String files[] = new String[0];
            for (int i = 0; i < paths.size(); i++) {
                files = paths.toArray(new String[paths.size()]);
            }
            new CompressTask().execute(files);
        }
    }

    @Override
    public void sendMessage() {
        String comment_text = et_emotion.getText().toString().trim();
        // Goes on when there is at least one file or non-blank text; a whitespace-only text counts
        // as empty after trim.
        if (!(selectedFileList == null || selectedFileList.size() < 1) || !TextUtils.isEmpty(comment_text)) {
            upLoadToJoinData();
        } else {
            ToastUtils.showToast("评论内容不能为空");
            return;
        }
    }

    private void showImage() {
        // All three slots are hidden first, then one is shown per path in order; any index from 2
        // up uses the third slot.
        rl_image.setVisibility(View.GONE);
        rl_image1.setVisibility(View.GONE);
        rl_image2.setVisibility(View.GONE);
        for (int i = 0; i < currentPaths.size(); i++) {
            if (i == 0) {
                rl_image.setVisibility(View.VISIBLE);
                Glide.with(this).load(currentPaths.get(i)).into(image);
            } else if (i == 1) {
                rl_image1.setVisibility(View.VISIBLE);
                Glide.with(this).load(currentPaths.get(i)).into(image1);
            } else {
                rl_image2.setVisibility(View.VISIBLE);
                Glide.with(this).load(currentPaths.get(i)).into(image2);
            }
        }
    }

    private Cancelable uploadFile(int index) {
        Node node = ConfigKeep.getNode();
        // The progress entry is reset to 0 before the upload starts, so onLoading compares against
        // a fresh value.
        map.put(index, 0l);
        // Returns null, and starts nothing, when the index is past the end or the file type is
        // neither 1 nor 4.
        if (index < selectedFileList.size()) {
            // 只上传图片(1)和流文件(4)
            if (selectedFileList.get(index).getFileType() == 1 || selectedFileList.get(index).getFileType() == 4) {
                // The CallBack is given the value of totalSize1 at this moment as its overall
                // total.
                return Api.uploadResourcePicFile(selectedFileList.get(index), node.getNodeCode(), new CallBack(index, totalSize1));
            } else {
                return null;
            }

        } else {
            return null;
        }
    }

    static int count;

    /**
     * Prepares one submission: clears the ID lists, sizes the progress map to the file count, adds
     * up the file lengths, and creates the progress dialog.
     */
    private void upLoadToJoinData() {
        if (uploadPicBean == null) {
            uploadPicBean = new UploadPicBean();
        }
        resourceIdList.clear();
        resourceIdList_pic.clear();
        map = new SparseArray<Long>(selectedFileList.size());
        for (int i = 0; i < selectedFileList.size(); i++) {
            totalSize1 += selectedFileList.get(i).length();
        }
        myAlertDialog = new MyAlertDialog(this, R.style.bookinDialogStyle);
        // The dialog can't be dismissed by the user; the back key instead opens the cancel dialog
        // or the no-network dialog.
        myAlertDialog.setCancelable(false);
        myAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the key-up event is handled, so one press opens one dialog, and returning
                // false leaves the event unconsumed.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (!HttpUtils.isNetworkConnected(CommentEditTextActivity.this)) {
                        netDisableUse();
                    } else {
                        netAbleUse();
                    }
                }
                return false;
            }
        });

        if (selectedFileList != null && selectedFileList.size() > 0) {
            myAlertDialog.show();
            // Only index 0 starts here; each later upload is started from CallBack.onSuccess, so
            // uploads run one after another.
            cancleContro.add(uploadFile(0));
        } else {
            // With no files, the comment is posted at once.
            commentSubmit();
        }
    }


    private void netAbleUse() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("取消上传可能会导致数据丢失或者上传不成功！你确定继续操作吗?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ToastUtils.showToast("取消上传");
                // Confirming cancels every stored handle, clears the collected IDs and the total,
                // and closes the progress dialog.
                for (Cancelable cancelable : cancleContro) {
                    if (cancelable != null) {
                        cancelable.cancel();
                    }
                }
                resourceIdList.clear();
                resourceIdList_pic.clear();
                totalSize1 = 0;
                myAlertDialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Choosing the negative button only shows a toast; the running upload continues.
                Toast.makeText(CommentEditTextActivity.this, "继续上传", Toast.LENGTH_SHORT).show();
            }
        });
        builder.create().show();
    }

    private void netDisableUse() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("当前网络不可用，请检查网络环境");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // This dialog clears the IDs and the total and closes the progress dialog, but it
                // doesn't cancel the stored handles.
                resourceIdList.clear();
                resourceIdList_pic.clear();
                totalSize1 = 0;
                myAlertDialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * One instance per file upload; index names the slot in map and selectedFileList, and total is
     * the overall byte count given at creation.
     */
    class CallBack implements Callback.ProgressCallback<String> {
        private long total;
        private int index;

        public CallBack(int index, long total) {
            this.index = index;
            this.total = total;
        }

        @Override
        public void onWaiting() {
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onLoading(long total, long progress, boolean isDownloading) {
            // 进度比已记录的小时不更新进度条
            if (progress < map.get(index)) {
                return;
            }
            // 把当前的任务进度更新到 集合中
            map.put(index, progress);

            // The overall progress is the sum over every index in map; for example 1,000,000 and
            // 500,000 bytes out of 3,000,000 give 50.
            long tempCurrent = 0;
            for (int i = 0; i < map.size(); i++) {
                // 根据key拿到进度
                int key = map.keyAt(i);
                Long value = map.get(key);
                tempCurrent = tempCurrent + value;
            }

            // This uses the field total, the sum of all files, not the per-file total passed into
            // this method.
            int total_current = (int) (((float) tempCurrent / this.total) * 100);
            myAlertDialog.setProgress(total_current);
        }

        @Override
        public void onSuccess(String result) {
            try {
                uploadPicJson = result;
                if (uploadPicJson != null) {
                    Gson gson = new Gson();
                    // The response goes through JsonParser.filterData, then Gson maps it to
                    // UploadPicBean.
                    uploadPicBean = gson.fromJson(JsonParser.filterData(uploadPicJson).toString(), UploadPicBean.class);
                }
                if (count - 1 == 0) {
                    if (resourceIdList.size() > 0) {
                        resourceIdList.clear();
                    }
                }
                // A pictureId is preferred, then a streamId; when both are 0 nothing is added, so
                // the ID count falls behind the file count.
                if (uploadPicBean.getPictureId() != 0) {
                    resourceIdList.add(uploadPicBean.getPictureId());
                } else if (uploadPicBean.getStreamId() != 0) {
                    resourceIdList.add(uploadPicBean.getStreamId());
                }

                // Once there is one ID per file, the last ID is recorded if that file is a picture
                // and the comment is posted.
                if (resourceIdList.size() == selectedFileList.size()) {
                    count = 0;
                    if (selectedFileList.get(resourceIdList.size() - 1).getFileType() == 1) {
                        resourceIdList_pic.add(resourceIdList.get(resourceIdList.size() - 1));
                    }
                    commentSubmit();
                } else {
                    // Otherwise the newest ID is recorded, and the next index uploaded, only when
                    // the file at the newest ID's position is type 1.
                    if (selectedFileList.get(resourceIdList.size() - 1).getFileType() == 1) {
                        resourceIdList_pic.add(resourceIdList.get(resourceIdList.size() - 1));
                        cancleContro.add(uploadFile(index + 1));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // After a failed upload, no further upload starts and the comment isn't sent; the
            // dialog closes.
            Toast.makeText(context, "上传失败", Toast.LENGTH_SHORT).show();
            myAlertDialog.dismiss();
        }

        @Override
        public void onCancelled(CancelledException cex) {

        }

        @Override
        public void onFinished() {

        }
    }

    class CompressTask extends AsyncTask<String, Void, TaskResult> {
        @Override
        protected TaskResult doInBackground(String... params) {

            try {
                // New compressed paths are appended, so earlier selections stay; an exception
                // stops the remaining files and returns FAILED, keeping the paths already added.
                for (String tempPath : params) {
                    String newPath = PictureUtil.compressImage(tempPath);
                    currentPaths.add(newPath);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return TaskResult.FAILED;
            }
            return TaskResult.OK;
        }


        @Override
        protected void onPostExecute(TaskResult result) {
            try {
                // This runs on the main thread for either result: it rebuilds selectedFileList
                // from every non-empty compressed path as type 1 and redraws the thumbnails.
                if (currentPaths.size() > 0) {
                    selectedFileList.clear();
                    for (int i = 0; i < currentPaths.size(); i++) {
                        if (!TextUtils.isEmpty(currentPaths.get(i))) {
                            MyFile myFile1 = new MyFile(currentPaths.get(i), 1);
                            selectedFileList.add(myFile1);
                        }
                    }
                    showImage();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }
    }
}
