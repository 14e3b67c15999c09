/*
 * Covers a store order's voucher. One test reads a paid order's details from the Mine tab. Two
 * tests feed the Home scan screen's ZXingView with camera frames built here and check what the
 * scan starts. paidOrder writes a finished order straight into the shopOrder table and sets its
 * url from the new row's id. frame turns a text into a QR code luminance plane, and camera
 * supplies the preview size that goes with it, so both must be given the same dimensions. Started
 * activities are read through Robolectric's shadow application.
 */
package com.torvania.miyou.store;

import static com.torvania.miyou.account.Screens.launch;
import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.row;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.account.Screens.text;
import static com.torvania.miyou.store.StoreBuyTest.row;
import static com.torvania.miyou.store.StoreBuyTest.seedBarWithMeal;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.torvania.miyou.R;
import com.torvania.miyou.account.Screens;
import com.torvania.miyou.activity.CodeScanActivity;
import com.torvania.miyou.activity.CommonWebViewActivity;
import com.torvania.miyou.activity.MainActivity;
import com.torvania.miyou.fragment.replace.activity.MyOrderListActivity;
import com.torvania.miyou.fragment.replace.activity.StoreOrderDetailsActivity;
import com.torvania.miyou.scan.ZXingView;
import com.torvania.miyou.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A paid order shows its voucher code and QR code; the merchant scans that QR code from Home and gets the redemption page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class OrderVoucherTest {

    /**
     * A voucher QR code holds this address followed by the order id. Scanned text that has this
     * form opens the redemption page, and other text is refused.
     */
    private static final String CHECK_URL = "http://app.example:8080/chat_app/order/check?orderId=";

    @Test
    public void paidOrderShowsItsVoucherCodeAndQrCode() throws Exception {
        AppServer server = AppServer.start();
        JSONObject me = Screens.savedLogin(server, "13900000025", "阿楠");
        // The order is stored before launch so that the order list loads it on its first show.
        paidOrder(server, me);

        // Starts on the Mine tab, whose rl_my_store entry leads to the order list.
        MainActivity main = launch(R.id.fl_mine);
        tap(main.findViewById(R.id.rl_my_store));
        MyOrderListActivity list = next(main, MyOrderListActivity.class);
        settle();
        tap(row(list.findViewById(R.id.rv_order), 0).findViewById(R.id.btn_use));
        StoreOrderDetailsActivity details = next(list, StoreOrderDetailsActivity.class);
        settle();
        assertEquals("双人畅饮套餐", text(details, R.id.tv_meal_name));
        // The header counts the one usable code that paidOrder seeds.
        assertEquals("券码信息 (1张可用)", text(details, R.id.tv_voucher_num));
        View code = row(details.findViewById(R.id.rv_voucher_code), 0);
        assertEquals("88012345", text(code, R.id.tv_code));
        // The seeded code's status 1 shows as 未使用.
        assertEquals("未使用", text(code, R.id.tv_status));
        // A BitmapDrawable in iv_code shows that the page drew a generated image for the order's
        // code.
        assertTrue("the QR code is drawn", ((ImageView) details.findViewById(R.id.iv_code)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void merchantScansTheOrderQrCodeFromHomeAndGetsTheRedemptionPage() throws Exception {
        AppServer server = AppServer.start();
        JSONObject merchant = Screens.savedLogin(server, "13900000026", "老板");
        // The camera permission is granted up front, so opening the scan screen doesn't stop for a
        // permission request.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = launch();
        tap(main.findViewById(R.id.iv_home_scan));
        CodeScanActivity scan = next(main, CodeScanActivity.class);

        ZXingView view = scan.findViewById(R.id.zxingview);
        // The byte array's length matches the 640 by 480 preview size the camera reports.
        view.onPreviewFrame(new byte[640 * 480], camera(640, 480)); // nothing in sight yet
        // Null shows that a frame with no code starts nothing.
        assertEquals(null, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // A 480 by 480 frame holding the QR code of the check address for order 7. The camera is
        // given the same size so the frame is read with the right width and height.
        view.onPreviewFrame(frame(CHECK_URL + "7", 480), camera(480, 480));
        Intent web = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("订单核销", web.getStringExtra("title"));
        // The page URL is the scanned text with &tableId= and the merchant's t_id appended. For
        // example, order 7 and a t_id of 5 give the check address, then 7&tableId=5.
        String url = CHECK_URL + "7&tableId=" + merchant.getIntValue("t_id");
        assertEquals(url, web.getStringExtra("url"));
        // Building the web activity from the captured intent checks that its WebView really loads
        // that exact URL.
        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class, web).setup().get();
        WebView shown = Screens.first(page.getWindow().getDecorView(), WebView.class);
        assertEquals(url, Shadows.shadowOf(shown).getLastLoadedUrl());
    }

    @Test
    public void aCodeOfAnotherFormatIsRefusedAndScanningGoesOn() throws Exception {
        AppServer server = AppServer.start();
        JSONObject merchant = Screens.savedLogin(server, "13900000027", "老周");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = launch();
        tap(main.findViewById(R.id.iv_home_scan));
        CodeScanActivity scan = next(main, CodeScanActivity.class);

        ZXingView view = scan.findViewById(R.id.zxingview);
        // Text that doesn't start with the check address is refused with a toast and starts
        // nothing. The next frame, decoded by the same view, shows that scanning went on.
        view.onPreviewFrame(frame("MEMBER-CARD-12345", 480), camera(480, 480));
        assertEquals("扫描格式不正确", ShadowToast.getTextOfLatestToast());
        assertEquals(null, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        view.onPreviewFrame(frame(CHECK_URL + "8", 480), camera(480, 480));
        Intent web = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(CHECK_URL + "8&tableId=" + merchant.getIntValue("t_id"), web.getStringExtra("url"));
    }

    /** A paid order of the seeded meal with one unused voucher code, as the server keeps it once paid (payment can't complete here). */
    private static void paidOrder(AppServer server, JSONObject user) {
        JSONObject meal = seedBarWithMeal(server);
        // Status 1 is the paid state.
        JSONObject o = StoreBuyTest.order(user, meal, 1);
        // orderNum 1 and a one-entry codeInfoVo both describe a single voucher. That voucher's
        // status 1 shows as unused.
        o.put("orderNum", 1);
        JSONObject voucher = row("code", "88012345", "status", 1);
        JSONArray codes = new JSONArray();
        codes.add(voucher);
        o.put("codeInfoVo", codes);
        // The table gives back the stored row with its new id, and the url ends with that id. Id
        // 3, for example, gives the check address followed by 3.
        JSONObject row = server.store().table("shopOrder", "orderId").add(o);
        row.put("url", CHECK_URL + row.getIntValue("id"));
    }

    /** A camera whose preview frames have the given size. */
    private static Camera camera(int width, int height) {
        // Under Robolectric the opened camera keeps the parameters set on it, and the preview size
        // is what a frame's width and height are taken from.
        Camera camera = Camera.open();
        Camera.Parameters p = camera.getParameters();
        p.setPreviewSize(width, height);
        camera.setParameters(p);
        return camera;
    }

    /** A square preview frame (its luminance plane) showing the QR code of the text. */
    private static byte[] frame(String text, int size) throws Exception {
        // The code is scaled to size by size pixels. get takes the column before the row, which is
        // why c comes first below.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        byte[] y = new byte[size * size];
        for (int r = 0; r < size; r++) {
            for (int c = 0; c < size; c++) {
                // Dark modules become luminance 0 and light ones 255 (stored as byte -1 and read
                // unsigned), row after row, as in the Y plane of a preview frame. A 480 frame is
                // 230400 bytes.
                y[r * size + c] = (byte) (m.get(c, r) ? 0 : 255);
            }
        }
        return y;
    }
}
