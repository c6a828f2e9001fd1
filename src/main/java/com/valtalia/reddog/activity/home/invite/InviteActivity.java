/*
 * Shows an invite screen whose image view holds a QR code for a web link with the current user's
 * code appended as the yqm query value. initViews hands off to initWidget. initWidget sets the
 * toolbar and builds the bitmap through the static createQRImage at the size of the dp_128
 * dimension. createQRImage encodes the text with ZXing into a BitMatrix and copies it into an ARGB
 * bitmap. It returns null if encoding fails, and the view is then left unchanged.
 */
package com.valtalia.reddog.activity.home.invite;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.valtalia.reddog.R;
import com.valtalia.reddog.app.App;
import com.valtalia.reddog.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class InviteActivity extends BaseActivity {

    @BindView(R.id.iv_qr_zxing)
    ImageView ivQrZxing;

    /**
     * Starts this screen through the library helper and passes no extras.
     */
    public static void startActivity(Activity mActivity) {
        IntentUtils.startActivity(mActivity, InviteActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite;
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        initWidget();
    }

    private void initWidget() {
        setToolBarInfo("邀请", true);
        // The side length is the dp_128 dimension resolved to whole pixels for the device, so the
        // code stays the same physical size across screens.
        Bitmap bitmap = createQRImage("https://api.appserver.example/web/app.html?yqm=" + App.getInstance().getUserBean().getCode(), getResources().getDimensionPixelSize(R.dimen.dp_128));
        // createQRImage returns null on a WriterException, so the view keeps whatever image the
        // layout gave it.
        if (bitmap != null) {
            ivQrZxing.setImageBitmap(bitmap);
        }
    }


    /**
     * Returns a square bitmap widthAndHeight pixels on each side, or null when ZXing cannot encode
     * the text; it is static and touches no activity state.
     */
    public static Bitmap createQRImage(String url, final int widthAndHeight)
    {
        try
        {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            //设置编码
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //设置二维码容错率
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            //设置边框
            hints.put(EncodeHintType.MARGIN, 0);

            //生成二维码矩阵
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hints);
            // One int per pixel in row-major order at index y * widthAndHeight + x; for a
            // 256-pixel side, pixel (3, 2) lands at 2 * 256 + 3 = 515.
            int[] pixels = new int[widthAndHeight * widthAndHeight];

            //按照二维码矩阵设置图片颜色,遍历矩阵
            for (int y = 0; y < widthAndHeight; y++) {
                for (int x = 0; x < widthAndHeight; x++) {
                    if (matrix.get(x, y)) {
                        // Set modules become opaque black and unset ones opaque white, so no pixel
                        // is transparent.
                        pixels[y * widthAndHeight + x] = 0xff000000;
                    } else {
                        pixels[y * widthAndHeight + x] = 0xffffffff;
                    }
                }
            }
            //设置ARGB图片
            Bitmap bitmap = Bitmap.createBitmap(widthAndHeight, widthAndHeight, Bitmap.Config.ARGB_8888);
            // The stride equals the width because the array packs rows with no padding.
            bitmap.setPixels(pixels, 0, widthAndHeight, 0, 0, widthAndHeight, widthAndHeight);

            return bitmap;
        }
        catch (WriterException e)
        {
            e.printStackTrace();
        }

        return null;
    }

}
