/*
 * Drives the QR scan screen with generated pictures instead of a camera. picture() draws a
 * zxing-encoded QR code, or a blank square, into a PNG file, and pick() taps the gallery button,
 * checks the chooser request and returns that file as the picker's result. The first test covers a
 * picture with no code, with plain text and with a link. The second starts the scan from the
 * volunteer web page's JavaScript bridge and follows the scanned text back into that page.
 */
package com.tj.shz.ui.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.tj.shz.R;
import com.tj.shz.ui.capture.activity.CaptureActivity;
import com.tj.shz.ui.politicsservice.CityServicesTestCase;
import com.tj.shz.ui.web.VolServiceActivity;
import com.tj.shz.ui.web.WebActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;

import javax.imageio.ImageIO;

/** 扫一扫 reads the QR code of a picture the user picks and opens or hands back what it says. */
public class CaptureJobsTest extends CityServicesTestCase {

    /** A PNG picture of the text's QR code (zxing's encoder), or a blank one for null. */
    private static Uri picture(String text) throws Exception {
        // The image is the same 240×240 size as the encoded matrix, so every x and y the loops
        // visit lies inside the matrix.
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        // new BitMatrix(240) is a square matrix with every bit clear, which gives an all-white
        // picture with no code to find; the utf-8 hint lets the Chinese text be encoded.
        BitMatrix code = text == null ? new BitMatrix(240) : new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "utf-8"));
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                // Set bits become black pixels and clear bits white ones.
                image.setRGB(x, y, code.get(x, y) ? 0x000000 : 0xffffff);
            }
        }
        // The file sits under the app's cache directory and is handed over as a file Uri, the form
        // the picker result below carries.
        File file = File.createTempFile("code", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        ImageIO.write(image, "png", file);
        return Uri.fromFile(file);
    }

    /** Taps 从相册选取二维码图片 and returns the picked picture to the screen. */
    private static void pick(CaptureActivity capture, String text) throws Exception {
        tap(capture.findViewById(R.id.tv_select_picture));
        Intent chooser = shadowOf(capture).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        assertEquals("image/*", chooser.getType());
        shadowOf(capture).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture(text)));
    }

    @Test
    public void pictureQrCodeOpensItsLinkOrShowsItsText() throws Exception {
        CaptureActivity capture = open(homeColumn(21));
        pick(capture, null);
        // A blank picture yields no code, only this toast.
        assertEquals("未识别到二维码", toast());
        pick(capture, "沙洲欢迎您");
        // Text that is not a link is shown in tv_result, and the screen stays open for another
        // pick.
        assertEquals("沙洲欢迎您", texts(capture.findViewById(R.id.tv_result)));
        pick(capture, "http://portal.example/qr/hello.html");
        assertEquals("http://portal.example/qr/hello.html", next(capture, WebActivity.class).getDataString());
        // A link is opened in WebActivity, and the capture screen finishes.
        assertTrue(capture.isFinishing());
    }

    @Test
    public void volunteerPageScansThroughTheBridgeAndGetsTheCode() throws Exception {
        ActivityController<VolServiceActivity> volScreen = screen(VolServiceActivity.class, new Intent(RuntimeEnvironment.getApplication(), VolServiceActivity.class));
        VolServiceActivity vol = volScreen.get();
        WebView web = web(vol.findViewById(R.id.webview_vol));
        // The escaped quotes are part of the loaded URL string exactly as asserted.
        assertEquals("http://www.volunteer-service.example/zyzcloud/#/?appid=\"\"", shadowOf(web).getLastLoadedUrl());
        Object bridge = shadowOf(web).getJavascriptInterface("java");
        // The bridge is reached by reflection and setAccessible, so the call works even when the
        // bridge's class is not public to the test.
        java.lang.reflect.Method scan = bridge.getClass().getMethod("scanQRCode");
        scan.setAccessible(true);
        scan.invoke(bridge);

        Intent scanning = shadowOf(vol).getNextStartedActivity();
        // The volservice flag is what the following lines rely on: this capture screen returns the
        // scanned text as its result instead of opening it.
        assertTrue(scanning.getBooleanExtra("volservice", false));
        CaptureActivity capture = open(scanning);
        pick(capture, "VOL-2026-0042");
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        // The capture screen's own result code and Intent are forwarded to the volunteer screen,
        // as the framework would deliver them.
        shadowOf(vol).receiveResult(scanning, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        // The clock is moved on briefly before the last loaded URL is read.
        advance(10);
        // The scanned text reaches the page wrapped in a receiveAPPmessage call.
        assertEquals("javascript:receiveAPPmessage('VOL-2026-0042')", shadowOf(web).getLastLoadedUrl());

        // the volunteer screen recreated (the device turned): one page, loading the volunteer site again
        volScreen.recreate();
        WebView restored = web(volScreen.get().findViewById(R.id.webview_vol));
        assertEquals("http://www.volunteer-service.example/zyzcloud/#/?appid=\"\"", shadowOf(restored).getLastLoadedUrl());
        // One child in the container shows that the recreated screen reused the restored page
        // rather than adding a second one.
        assertEquals(1, ((ViewGroup) volScreen.get().findViewById(R.id.fragment_container)).getChildCount());
    }
}
