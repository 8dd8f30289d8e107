/*
 * Renders a mixed list of MyFile items for the upload screen. Picture or video items get a preview
 * in baoliao_selected_file_item, and ITEM_TYPE_PIC_Btn items use add_img_item with nothing bound.
 * The base adapter picks each row's layout from the item type registered in the constructor, then
 * calls convert for every row.
 */
package com.tj.shz.ui.baoliao.adapter;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tj.shz.R;
import com.tj.shz.ui.baoliao.bean.MyFile;
import com.tj.shz.utils.GlideUtils;

import java.util.List;

public class UploadBaoLiaoPicVideoAdapter extends BaseMultiItemQuickAdapter<MyFile, BaseViewHolder> {

    public UploadBaoLiaoPicVideoAdapter(List<MyFile> data) {
        super(data);

        addItemType(MyFile.ITEM_TYPE_PIC_VIDEO, R.layout.baoliao_selected_file_item);
        addItemType(MyFile.ITEM_TYPE_PIC_Btn, R.layout.add_img_item);

    }

    @Override
    protected void convert(BaseViewHolder helper, MyFile item) {
        if (helper.getItemViewType() == MyFile.ITEM_TYPE_PIC_VIDEO) {
            ImageView image = helper.getView(R.id.image);
            ImageView iv_play_flag = helper.getView(R.id.iv_play_flag);
            // Stores this row's tvBar TextView on the item itself, so the MyFile keeps a reference
            // to a view of its current row.
            item.setTvBar((TextView) helper.getView(R.id.tvBar));
            // file type 1: picture, 3: video
            if (item.getFileType() == 1) {
                iv_play_flag.setVisibility(View.GONE);
                GlideUtils.loaderImage(mContext, item.getAbsolutePath(), image);
            } else if (item.getFileType() == 3) {
                iv_play_flag.setVisibility(View.VISIBLE);
                // Decodes the thumbnail synchronously on every bind at MICRO_KIND size.
                // createVideoThumbnail returns null when decoding fails, which leaves the image
                // empty.
                Bitmap videoThumbnail = ThumbnailUtils.createVideoThumbnail(item.getAbsolutePath(), MediaStore.Images.Thumbnails.MICRO_KIND);
                image.setImageBitmap(videoThumbnail);
            }
        }
    }

    public void showAdd() {
    }

    public void HideAdd() {
        getData().size();
    }


}
