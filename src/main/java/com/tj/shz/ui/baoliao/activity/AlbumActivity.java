/*
 * Lets the user pick images from device storage and returns a compressed copy of each one.
 * PicListTask queries MediaStore for JPEG and PNG images, newest first, and groups their paths by
 * parent folder name in mGruopMap. The folder list and the first folder's grid are then filled in.
 * Tapping a grid image toggles it. Selecting starts a CompressTask, whose completion adds a
 * thumbnail to the bottom strip and an ImageBean to results, keyed by the original path. results,
 * chooseList and the grid adapter's choose list must stay in step. The complete button returns the
 * compressed paths under "PIC_URL" with RESULT_OK.
 */
package com.tj.shz.ui.baoliao.activity;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.baoliao.adapter.FolderListAdapter;
import com.tj.shz.ui.baoliao.adapter.ImageGridAdapter;
import com.tj.shz.ui.baoliao.bean.ImageBean;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.PictureUtil;
import com.tj.shz.utils.TaskResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.baoliao_album_activity)
public class AlbumActivity extends BaseActivity implements ImageLoaderInterface, AdapterView.OnItemClickListener {

    public static final String TAG = AlbumActivity.class.getSimpleName();
    /**
     * Sentinel for the "limit" intent extra and the default when it is missing: no limit on the
     * number of picked images.
     */
    private static final int unlimited = -1; // 不限制数量
    @ViewInject(R.id.activity_album_btn_delete)
    private Button btn_delete; // 删除
    @ViewInject(R.id.activity_album_btn_complete)
    private Button btn_complete; // 完成
    @ViewInject(R.id.activity_album_gridview)
    private GridView gridView;
    @ViewInject(R.id.activity_album_listview)
    private ListView listView;
    @ViewInject(R.id.activity_album_linear)
    private LinearLayout selectedLayout;//底部
    @ViewInject(R.id.activity_album_iv_show)
    private ImageView iv_show;
    @ViewInject(R.id.activity_album_linear_showimage)
    private LinearLayout showImageLayout;
    @ViewInject(R.id.list_pic_show_layout)
    private LinearLayout picShowListLayout;
    @ViewInject(R.id.activity_back_button)
    private ImageButton btn_back;// 导航上面的返回按钮
    @ViewInject(R.id.activity_album_btn_back)
    private Button btn_return;// 返回文件夹列表
    @ViewInject(R.id.loading_layout)
    private RelativeLayout loadingLayout;
    @ViewInject(R.id.activity_title_text_view)
    private TextView tvTitle; // activity的标题
    private PicListTask picListTask;
    private FolderListAdapter listAdapter;
    /**
     * Position in list of the folder shown in the grid; the delete handler uses it to rebuild that
     * grid.
     */
    private int chooseFolderID = 0;
    // 限制选择图片的数量
    // 如果设置了-1则不做限制
    private int limit = unlimited;
    /**
     * Original paths of the selected images, handed to the grid adapter so it can mark them.
     */
    private ArrayList<String> chooseList = new ArrayList<String>(); // 一开始进入 包含的图片

    /**
     * Written in CompressTask.doInBackground and read in its onPostExecute; all compression tasks
     * share these two fields.
     */
    private String currentPath;//当前图片的原路径
    private String compressPath;//当前图片的压缩路径
    private ImageGridAdapter gridAdapter;
    private LayoutInflater inflater;
    private ProgressDialog progressDialog;
    /**
     * One entry per selected original path, holding the compressed path and its thumbnail view.
     * Its size is what the limit is checked against.
     */
    private HashMap<String, ImageBean> results = new HashMap<String, ImageBean>();
    /**
     * Folder name to image paths, newest first. Only the last path segment is the key, so
     * same-named folders in different directories merge.
     */
    private HashMap<String, List<String>> mGruopMap = new HashMap<String, List<String>>();
    /**
     * Folder beans in the same order as listAdapter rows, so a row position indexes this list.
     */
    private List<ImageBean> list = new ArrayList<ImageBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initview();
        this.loadContentList();
    }

    private void initview() {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With no "limit" extra the picker is unlimited.
        limit = getIntent().getIntExtra("limit", unlimited);
        tvTitle.setText("选择图片");
        listAdapter = new FolderListAdapter(context);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(this);
        gridAdapter = new ImageGridAdapter(context);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(this);
    }

    /**
     * 显示图片选择的内容
     *
     * @param list
     */
    private void showImageAdapter(List<String> list) {
        // Clears the adapter's items and selection before setting the new folder and the shared
        // chooseList, so images already picked stay marked across folders.
        gridAdapter.removeAllItem();
        gridAdapter.removeChooseItem();
        gridAdapter.setList(list);
        gridAdapter.setChooseList(chooseList); // 把所有的图片放在gridview中让其选择
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * 获取相册列表内容
     */
    private void getAllFolder() {
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = context.getContentResolver();
        // 取出所有的图片
        Cursor cursor = mContentResolver.query(mImageUri, null,
                MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=?", new String[]{
                        "image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_ADDED + " desc");
        // Groups each path under its parent directory's name; for example, x/Camera/a.jpg and
        // x/Camera/b.png both go into the list keyed "Camera".
        while (cursor.moveToNext()) {
            // 循环所有图片
            // 获取每一张图片的路径
            String path = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Images.Media.DATA));

            // 获取上一级文件夹的名字
            String folderName = new File(path).getParentFile().getName();
            if (!mGruopMap.containsKey(folderName)) {
                List<String> chileList = new ArrayList<String>();
                chileList.add(path);
                mGruopMap.put(folderName, chileList);
            } else {
                mGruopMap.get(folderName).add(path);
            }
        }
        cursor.close();
    }

    /**
     * 将文件夹打包成对象
     *
     * @param mGruopMap
     * @return
     */
    private List<ImageBean> subGroupOfImage(HashMap<String, List<String>> mGruopMap) {
        // With no images this returns null. onPostExecute's list.get(0) then throws inside its
        // try, so the folder and grid stay empty.
        if (mGruopMap.size() == 0) {
            return null;
        }
        List<ImageBean> list = new ArrayList<ImageBean>();

        Iterator<Map.Entry<String, List<String>>> it = mGruopMap.entrySet()
                .iterator();

        while (it.hasNext()) {
            Map.Entry<String, List<String>> entry = it.next();
            ImageBean mImageBean = new ImageBean();
            String key = entry.getKey();
            List<String> value = entry.getValue();

            mImageBean.setFolderName(key);
            mImageBean.setImageCounts(value.size());
            // Because the query sorts by date added descending, the cover is the newest image in
            // the folder.
            mImageBean.setTopImagePath(value.get(0));// 获取该组文件夹的第一张图片

            list.add(mImageBean);
        }
        return list;

    }

    @Override
    protected boolean getScreenCapture() {
        return true;
    }

    class PicListTask extends AsyncTask<Void, Void, TaskResult> {

        @Override
        protected TaskResult doInBackground(Void... params) {
            try {
                // Cancellation is checked only once, before the query starts.
                if (isCancelled()) {
                    return TaskResult.CANCEL;
                }
                getAllFolder();
                return TaskResult.OK;
            } catch (Exception e) {
                e.printStackTrace();
                return TaskResult.FAILED;
            }
        }

        @Override
        protected void onPostExecute(TaskResult result) {
            try {
                super.onPostExecute(result);
                // The loading view is hidden for every result, including FAILED and CANCEL.
                loadingLayout.setVisibility(View.GONE);
                switch (result) {
                    case OK:
                        list = subGroupOfImage(mGruopMap);
                        listAdapter.setLists(list);
                        listAdapter.notifyDataSetChanged();
                        listAdapter.setSelectedItem(0);
                        // Opens the first folder; the listAdapter selection and the default
                        // chooseFolderID of 0 both point at it.
                        showImageAdapter(mGruopMap.get(list.get(0).getFolderName()));
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 加载当前相册的图片数据
     */
    private void loadContentList() {
        // Without mounted external storage no task is started, and the lists stay empty.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            showToast("暂无外部存储");
            return;
        }
        picListTask = new PicListTask();
        picListTask.execute();
    }

    @Event(type = View.OnClickListener.class,
            value = {R.id.activity_album_btn_delete, R.id.activity_album_btn_complete,
                    R.id.activity_album_btn_back,
                    R.id.activity_back_button,})
    private void onClickSet(View view) {
        switch (view.getId()) {
            case R.id.activity_back_button: {
                finish();
            }
            break;
            case R.id.activity_album_btn_back: {
                hidenImageContent();
            }
            break;
            case R.id.activity_album_btn_delete: {// 点击图片显示布局上 点击删除的逻辑
                // btn_delete's tag is the thumbnail view that showBigImage stored, and that view's
                // tag is the original path. Removing the path from chooseList and results, then
                // redrawing the current folder, clears its check mark.
                View v = (View) view.getTag();
                String path = (String) v.getTag();
                selectedLayout.removeView(v);
                chooseList.remove(path);
                results.remove(path);
                showImageAdapter(mGruopMap.get(list.get(chooseFolderID).getFolderName()));
                hidenImageContent();
            }
            break;
            case R.id.activity_album_btn_complete: {// 完成逻辑
                Intent it = new Intent();
                // Values are compressed paths, or original paths where compression failed. Their
                // order follows HashMap iteration, not the order of selection.
                it.putStringArrayListExtra("PIC_URL", hashMapToArrayList());
                setResult(RESULT_OK, it);
                finish();
            }
            break;
        }
    }

    private void hidenImageContent() {
        showImageLayout.setVisibility(View.GONE);
        selectedLayout.setVisibility(View.VISIBLE);
        // Restores the grid and strip that showBigImage hid.
        picShowListLayout.setVisibility(View.VISIBLE);
        showImageLayout.setAnimation(AnimationUtils.loadAnimation(this,
                R.anim.base_slide_right_out));
    }

    public ArrayList<String> hashMapToArrayList() {
        Collection<ImageBean> c = results.values();
        Iterator<ImageBean> it = c.iterator();
        ArrayList<String> aList = new ArrayList<String>();
        for (; it.hasNext(); ) {
            aList.add(it.next().getCompress());
        }
        logInfo("集合结果==" + aList.toString());
        return aList;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (parent == listView) {
            String folderName = list.get(position).getFolderName();
            List<String> lists = mGruopMap.get(folderName);
            chooseFolderID = position;
            listAdapter.setSelectedItem(position);
            showImageAdapter(lists);
        } else if (parent == gridView) {

            // A tap on a selected path deselects it. Otherwise it is selected if the picker is
            // unlimited or results has room. For example, with limit 3 and two finished selections
            // the tap is accepted, and with three it shows the toast. Only finished compressions
            // are counted, because results grows in addChooseImage.
            String path = (String) parent.getItemAtPosition(position);
            List<String> list = gridAdapter.getChooseList();
            if (list.contains(path)) {
                list.remove(path);
                // 为了移除图片选择中的当前图片
                removeChooseImage(path);

                gridAdapter.notifyDataSetChanged();
            } else if (limit == unlimited) {// 表示不限制选择的数量
                getCompressPicture(path);
                list.add(path);
                gridAdapter.notifyDataSetChanged();
            } else {//限制数量
                if (results.values().size() < limit) {
                    getCompressPicture(path);
                    list.add(path);
                    gridAdapter.notifyDataSetChanged();
                } else {
                    showToast("最多选择" + limit + "张照片");
                }
            }
        }
    }

    class CompressTask extends AsyncTask<String, Void, TaskResult> {
        @Override
        protected void onPreExecute() {
            // The dialog cannot be cancelled, so it blocks input until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("正在为您准备图片.....");
            progressDialog.setCancelable(false);
            progressDialog.setMax(100);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected TaskResult doInBackground(String... params) {
            try {
                // params[0] is the original path passed in by getCompressPicture.
                currentPath = params[0];
                p("压缩前地址==" + currentPath);
                compressPath = PictureUtil.compressImage(currentPath);
                p("压缩后地址==" + compressPath);
            } catch (Exception e) {
                e.printStackTrace();
                return TaskResult.FAILED;
            }

            return TaskResult.OK;
        }

        @Override
        protected void onPostExecute(TaskResult result) {
            try {
                progressDialog.dismiss();
                // If compression fails or gives null or empty, the original file is used as the
                // result instead.
                if (result != TaskResult.OK || compressPath == null || "".equals(compressPath)) {
                    addChooseImage(currentPath, currentPath);
                } else {
                    addChooseImage(currentPath, compressPath);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * 压缩选中的图片，完成后加入已选图片。
     *
     * @param gallery
     */
    public void getCompressPicture(String gallery) {
        if (!TextUtils.isEmpty(gallery)) {
            new CompressTask().execute(gallery);
        } else {
            showToast("压缩图片失败");
        }
    }

    /**
     * 根据地址删除我们选择的当前图片
     *
     * @param path
     */
    private void removeChooseImage(String path) {
        View view = results.get(path).getAttchView();
        selectedLayout.removeView(view);
        results.remove(path);
        chooseList.remove(path);
    }

    /**
     * origin identifies the selection in results and chooseList and is the view's tag, while path
     * is the file the thumbnail displays. When compression failed both are the original path.
     */
    private void addChooseImage(String origin, String path) {
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(
                R.layout.album_selected_attachment_item, null);
        // Padding is in pixels, 15 on the left and right.
        linearLayout.setPadding(15, 0, 15, 0);
        linearLayout.setTag(origin);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBigImage(v);
            }
        });
        ImageView iv = (ImageView) linearLayout.findViewById(R.id.image);
        imageLoader.displayImage("file://" + Uri.parse(path).toString(),
                iv, options);
        // 添加
        ImageBean imageBean = new ImageBean(origin, path, linearLayout);
        // 添加
        results.put(origin, imageBean);
        // Duplicate tap paths are possible only through the pending-compression window; results
        // keeps one entry per origin and chooseList holds each origin once, but the layout could
        // get two.
        if (!chooseList.contains(origin)) {
            chooseList.add(origin); // 获取选择的图片
        }
        selectedLayout.addView(linearLayout);
    }

    private void showBigImage(View v) {
        // The tag is the original path, so the large view shows the uncompressed image.
        String path = (String) v.getTag();
        p("显示图片的大图:" + path);
        // Stores this thumbnail on btn_delete so the delete handler knows which selection to
        // remove.
        btn_delete.setTag(v);
        picShowListLayout.setVisibility(View.GONE);
        selectedLayout.setVisibility(View.GONE);
        showImageLayout.setVisibility(View.VISIBLE);
        showImageLayout.setAnimation(AnimationUtils.loadAnimation(context,
                R.anim.base_slide_left_in));
        imageLoader.displayImage(Uri.parse("file://" + path).toString(), iv_show, options);
    }

    private void logInfo(String msg) {
    }


}
