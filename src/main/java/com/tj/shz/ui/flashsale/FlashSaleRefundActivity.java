/*
 * Builds a return request for a FlashOrder passed in the intent. init lists the order's items and
 * shows its invoice flag in two radio buttons the user cannot change. Each picture the user picks
 * is uploaded at once. When an upload succeeds, the server path goes into images and a thumbnail
 * goes into selected_layout_photo, while selectedFileList tracks the matching local files.
 * Deleting a thumbnail asks the server to remove that path, then drops it from both lists and from
 * the layout. Publishing sends the description and the comma-joined images, and the activity
 * closes when the server accepts.
 */
package com.tj.shz.ui.flashsale;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tj.picchoosetools.ImageSelectResutStringListListener;
import com.tj.picchoosetools.PictureSelectorUtils;
import com.tj.shz.R;
import com.tj.shz.ui.baoliao.bean.MyFile;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.flashsale.adapter.FlashSaleOrderChildAdapter;
import com.tj.shz.ui.flashsale.api.FlashSaleApi;
import com.tj.shz.ui.flashsale.api.FlashSaleJsonParser;
import com.tj.shz.ui.flashsale.bean.FlashOrder;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.PictureUtil;
import com.tj.shz.view.ItemDivider;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_flashsale_refund)
public class FlashSaleRefundActivity extends BaseActivity implements ImageLoaderInterface{

    @ViewInject(R.id.title)
    private TextView           title;
    @ViewInject(R.id.no_invoice)
    private RadioButton        no_invoice;                  //无发票
    @ViewInject(R.id.have_invoice)
    private RadioButton        have_invoice;                //有发票
    @ViewInject(R.id.recycleView)
    private RecyclerView       recycleView;
    @ViewInject(R.id.description_input)
    private EditText           description_input;           //描述
    @ViewInject(R.id.take_photo)
    private ImageView          take_photo;                  //拍照添加图片的按钮
    @ViewInject(R.id.selected_layout_photo)
    private LinearLayout       selected_layout_photo;       //已选图片根布局
    private FlashOrder         order;
    private FlashSaleOrderChildAdapter adapter;
    /**
     * Gets one entry per thumbnail built in addSelectedFileToLayout, including null when decoding
     * yields none.
     */
    private List<Bitmap> bitmaps= new ArrayList<>();
    private static final int CHOOSE_IMAGE_REQUEST_CODE = 0B1;  // 二进制 开头0B
    /**
     * Upper bound on pictures; chooseImg subtracts the pictures already shown.
     */
    public static final int IMAGE_LIMIT_COUNT = 3;
    /**
     * Server-side paths of uploaded pictures in the order their uploads succeed; these are joined
     * into desc_images and removed by delImage.
     */
    public List<String> images = new ArrayList<>();

    /** 已选择的文件列表 */
    private List<MyFile> selectedFileList;                  //图片列表

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        init();

    }

    private void init(){
        title.setText("退货");
        // The radios only display the order's invoice flag and cannot be toggled.
        no_invoice.setClickable(false);
        have_invoice.setClickable(false);
        selectedFileList = new ArrayList<>();
        adapter = new FlashSaleOrderChildAdapter(context);
        recycleView.setLayoutManager(new LinearLayoutManager(context));
        recycleView.addItemDecoration(new ItemDivider(context , R.drawable.item_divider));
        recycleView.setAdapter(adapter);

        order = (FlashOrder)getIntent().getSerializableExtra("order");
        if(order != null){
            if(order.getOrderList() != null){
                adapter.setOrderList(order.getOrderList());
                adapter.notifyDataSetChanged();
            }

            // An invoice value other than 0 or 1 leaves both radios unchecked.
            if(order.getInvoice() == 0){
                no_invoice.setChecked(true);
                have_invoice.setChecked(false);
            }else if(order.getInvoice() == 1){
                no_invoice.setChecked(false);
                have_invoice.setChecked(true);
            }
        }
    }

    @Event({R.id.publish , R.id.back , R.id.take_photo})
    private void viewClick(View v){
        if(v.getId() == R.id.publish){
            String description = description_input.getEditableText().toString();
            // TextUtils.isEmpty checks only for null or zero length, so a description of spaces
            // passes.
            if(TextUtils.isEmpty(description)){
                showToast("问题描述不能为空");
                return;
            }
            if(order != null){
                setReturnsOrder(description);
            }else{
                showToast("订单不存在");
            }
        }else if(v.getId() == R.id.back){
            finish();
        }else if(v.getId() == R.id.take_photo){
            chooseImg();
        }
    }

    /**
     * 发布
     * @param description
     */
    private void setReturnsOrder(String description){
        try{
            String desc_images = "";
            StringBuilder imgs = new StringBuilder();
            // Joins paths with commas and drops the trailing one. For example, ["a","b"] gives
            // "a,b," and then "a,b". With no pictures, desc_images stays "".
            if(images != null && images.size() > 0){
                for(String img : images){
                    imgs.append(img).append(",");
                }
                if(imgs.length() > 1){
                    imgs.deleteCharAt(imgs.length() - 1);
                }
                desc_images = imgs.toString();
            }

            // Success shows a toast and closes the screen. A rejected reply and a network error
            // both show the failure toast. Cancellation is silent.
            FlashSaleApi.setReturnsOrder(order.getOrder_sn() , order.getOrder_id() , description , desc_images , new Callback.CommonCallback<String>(){
                @Override
                public void onSuccess(String s){
                    if(FlashSaleJsonParser.isSuccess(s)){
                        showToast("退款申请成功");
                        finish();
                    }else{
                        showToast("退款申请失败");
                    }
                }

                @Override
                public void onError(Throwable throwable , boolean b){
                    showToast("退款申请失败");
                }

                @Override
                public void onCancelled(Callback.CancelledException e){

                }

                @Override
                public void onFinished(){

                }
            });
        }catch(Throwable throwable){
            throwable.printStackTrace();
        }
    }

    /**
     * 选择照片
     */
    private void chooseImg(){
        // Remaining slots are 3 minus the pictures already shown. For example, with two
        // thumbnails, cn is 1.
        int cn = IMAGE_LIMIT_COUNT - getSelectedFileCountByFileType(1);

        showToast("还可添加" + cn + "张图片");
        PictureSelectorUtils.getInstance().seletImage(this , cn , new ImageSelectResutStringListListener(){
            @Override
            public void callBack(List<String> imgs){
                if(imgs != null){
                    addAttachmentView(imgs);          //添加照片
                }
            }
        });
    }
    /**
     * Linear count over selectedFileList of entries whose file type equals the argument.
     */
    private int getSelectedFileCountByFileType(int fildType){
        int count = 0;
        for(int i = 0; i < selectedFileList.size(); i++){
            if(selectedFileList.get(i).getFileType() == fildType){
                count++;
            }
        }
        return count;
    }

    /**
     * Each path is trimmed and uploaded on its own. Thumbnails appear as each upload succeeds, so
     * they follow reply order rather than pick order.
     */
    public void addAttachmentView(List<String> files){
        if(files != null && files.size() > 0){
            for(int i = 0; i < files.size(); i++){
                String path = files.get(i).trim();
                uploadImage(new MyFile(path , 1));   //上传图片
            }
        }
    }

    /**
     * 添加已选择文件到布局
     *
     * @param file
     */
    private void addSelectedFileToLayout(final MyFile file , final String imgPath){

        // The local file must still exist. If it does not, only a toast appears and neither the
        // layout nor selectedFileList changes.
        if(file != null && file.exists()){
            LayoutInflater inflater;
            final View v;
            ImageView iv, delete;
            // Only type 1 (picture) builds a view. Any other type returns before the layout or the
            // list is touched.
            switch(file.getFileType()){
                case 1://图片

                    inflater = LayoutInflater.from(context);
                    v = inflater.inflate(R.layout.flash_selected_file_item_pic , null);

                    iv = (ImageView)v.findViewById(R.id.image);
                    delete = (ImageView)v.findViewById(R.id.delete);
                    delete.setTag(file);
                    try{
                        // Decodes a size-reduced bitmap. A null result falls back to the
                        // placeholder icon, and an exception does the same through the catch.
                        Bitmap bm = PictureUtil.fitSizeImg(file.getAbsolutePath());
                        bitmaps.add(bm);
                        if(bm != null){
                            iv.setImageBitmap(bm);
                        }else{
                            iv.setImageResource(R.mipmap.icon_picture);
                        }
                        // A long press reveals the delete badge, and a plain tap hides it again.
                        v.setOnLongClickListener(new View.OnLongClickListener(){

                            @Override
                            public boolean onLongClick(View v){
                                delete.setVisibility(View.VISIBLE);

                                return true;
                            }
                        });
                        v.setOnClickListener(new View.OnClickListener(){

                            @Override
                            public void onClick(View v){
                                if(delete.getVisibility() == View.VISIBLE){
                                    delete.setVisibility(View.GONE);
                                }
                            }
                        });
                        delete.setOnClickListener(new View.OnClickListener(){
                            @Override
                            public void onClick(View view){
                                // Passes the server path used to delete, the badge view carrying
                                // the MyFile tag, and the whole item view to remove.
                                delImage(imgPath , view , v);
                            }
                        });
                    }catch(Exception e){
                        iv.setImageResource(R.mipmap.icon_picture);
                        e.printStackTrace();
                    }
                    break;
                default:
                    return;
            }
            // Once any thumbnail exists, take_photo is hidden. delImage shows it again when
            // selectedFileList becomes empty.
            selected_layout_photo.setVisibility(View.VISIBLE);
            take_photo.setVisibility(View.GONE);
            selected_layout_photo.addView(v);
            // The file is added only after its view, so the limit in chooseImg counts only
            // pictures actually shown.
            selectedFileList.add(file);             // 图片列表
        }else{
            showToast("无效选取");
        }
    }
    /**
     * 上传图片
     * @param file
     */
    private void uploadImage(final MyFile file) {
        try {
            FlashSaleApi.uploadImage(file, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                        if(FlashSaleJsonParser.isSuccess(s)){
                            showToast("图片上传成功");
                            // The same reply is parsed twice: once for images and once as the path
                            // each thumbnail's delete button will send.
                            images.add(FlashSaleJsonParser.uploadImage(s));
                            addSelectedFileToLayout(file , FlashSaleJsonParser.uploadImage(s));    //添加照片
                        }else{
                            showToast("图片上传失败");
                        }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    showToast("图片上传失败");
                }

                @Override
                public void onCancelled(Callback.CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Runs after the server confirms the deletion. It removes the tagged MyFile from
     * selectedFileList and the first matching path from images, then detaches the item view. For
     * pictures it also deletes the local temporary file.
     */
    private void delImage(final String path , final View view , final View currentView) {
        try {
            FlashSaleApi.delImage(path, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    if(FlashSaleJsonParser.isSuccess(s)){
                        MyFile file = (MyFile) view.getTag();
                        selectedFileList.remove(file);
                        images.remove(path);
                        ((ViewGroup) currentView.getParent()).removeView(currentView);
                        if (file.getFileType() == 1) {
                            PictureUtil.deleteTempFile(file.getPath());
                        }
                        // The last deletion restores the empty state: the strip is hidden and
                        // take_photo is shown.
                        if (selectedFileList.size() == 0) {
                            selected_layout_photo.setVisibility(View.GONE);
                            take_photo.setVisibility(View.VISIBLE);
                        }
                    }else{
                        showToast("图片删除失败");
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    showToast("图片删除失败");
                }

                @Override
                public void onCancelled(Callback.CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
