/*
 * Lets the user pick an image from the system picker and reads a QR code from it with ZXing. The
 * select button starts the picker, onActivityResult takes the returned Uri, loadBitmap decodes a
 * downsampled copy, decodeQRCode extracts the text, and handleResult decides what to do with it.
 * The flag read in onCreate is the only state shared across these steps and must be set before a
 * result arrives. Failures at the load and decode steps end with a toast and leave the screen
 * open.
 */
package com.tj.shz.ui.capture.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.tj.shz.R;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.handler.OpenHandler;

import java.io.InputStream;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 扫一扫：从相册选一张含二维码的图片，用 zxing 识别。
 * 由志愿服务网页打开时（extra "volservice"）把结果交回（"result" 为 1，"resultString" 为内容）；
 * 其它情况下网址在网页中打开，其余内容显示在页面上。
 */
@ContentView(R.layout.activity_capture)
public class CaptureActivity extends BaseActivity {
    /**
     * onActivityResult matches this request code, so results from any other launch are ignored.
     */
    public static final int REQUEST_PICK_IMAGE = 100;
    /**
     * 识别前把图片缩到这个边长以内，避免大图占用过多内存
     */
    private static final int MAX_DECODE_SIZE = 1024;

    @ViewInject(R.id.tv_result)
    private TextView tvResult;

    private boolean isVolService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here. handleResult uses it to choose between returning the text to the caller
        // and handling it on this screen. It defaults to false when the extra is absent.
        isVolService = getIntent().getBooleanExtra("volservice", false);
    }

    @Event(R.id.back)
    private void onBackClick(View view) {
        finish();
    }

    @Event(R.id.tv_select_picture)
    private void onSelectPictureClick(View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a different request code or a missing Uri all end silently, with no
        // toast.
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap bitmap = loadBitmap(data.getData());
        if (bitmap == null) {
            showToast("图片读取失败");
            return;
        }
        String text = decodeQRCode(bitmap);
        // decodeQRCode returns null when nothing is found. isEmpty covers both that null and an
        // empty payload.
        if (TextUtils.isEmpty(text)) {
            showToast("未识别到二维码");
            return;
        }
        handleResult(text);
    }

    private void handleResult(String text) {
        // This check runs before the URL check, so in this mode a web address is handed back to
        // the caller instead of being opened.
        if (isVolService) {
            Intent intent = new Intent();
            intent.putExtra("result", 1);
            intent.putExtra("resultString", text);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        if (text.startsWith("http://") || text.startsWith("https://")) {
            OpenHandler.openWeb(this, text);
            finish();
            return;
        }
        tvResult.setText(text);
    }

    private Bitmap loadBitmap(Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // The first pass reads only the image dimensions and allocates no pixels.
            bounds.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, bounds);
            if (in != null) {
                in.close();
            }
            // Doubling keeps inSampleSize a power of two. Example: a 3000x2000 image checks 3000,
            // then 1500, then 750, so sample becomes 4 and the decoded size is about 750x500. If
            // the bounds could not be read, outWidth is -1, the loop never runs and sample stays
            // 1.
            int sample = 1;
            while (bounds.outWidth / sample > MAX_DECODE_SIZE || bounds.outHeight / sample > MAX_DECODE_SIZE) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (in != null) {
                in.close();
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 识别图片中的二维码，识别不到时返回 null
     */
    public static String decodeQRCode(Bitmap bitmap) {
        // Every ARGB pixel is copied into one int array of width*height ints. A 1024x768 bitmap
        // needs about 3 MB, which is why loadBitmap caps the size first.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);

        // Decoding is limited to QR codes, text is read as UTF-8, and the slower, more thorough
        // search is requested.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);

        MultiFormatReader reader = new MultiFormatReader();
        try {
            // HybridBinarizer thresholds local blocks. On NotFoundException, the same source and
            // hints are retried with the global binarizer.
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            return result.getText();
        } catch (NotFoundException e) {
            // 对比度低的图片再用全局直方图二值化试一次
            try {
                Result result = reader.decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), hints);
                return result.getText();
            } catch (NotFoundException e1) {
                // Both binarizers failed, so the caller sees null.
                return null;
            }
        }
    }
}
