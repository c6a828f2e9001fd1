/*
 * Shows the signed-in user's avatar, name and a QR code built from a fixed URL with the user's
 * code appended as the yqm parameter. initViews runs initWidget, which reads App's user bean,
 * fills the views, then renders the code through createQRImage into a square bitmap sized by
 * dp_128.
 */
package com.valtalia.reddog.activity.user.share.qr;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.valtalia.reddog.bean.UserBean;
import com.valtalia.reddog.utils.GlideUtils;

import java.util.HashMap;
import java.util.Map;

public class QrActivity extends BaseActivity {
    @BindView(R.id.img_qr_head)
    ImageView img_qr_head;
    @BindView(R.id.txt_nick_name)
    TextView txt_nick_name;
    @BindView(R.id.iv_qr_zxing)
    ImageView ivQrZxing;


    public static void startActivity(Activity activity){
        IntentUtils.startActivity(activity,QrActivity.class);
    }
    @Override
    public void initViews(Bundle savedInstanceState) {
        initWidget();
    }

    private void initWidget() {
        setToolBarInfo(getString(R.string.my_qrcode),true);
        UserBean userBean = App.getInstance().getUserBean();
        GlideUtils.loadImg(this,img_qr_head,userBean.getAvatar());
        txt_nick_name.setText(userBean.getRealName());
        // The bitmap side comes from a dimension resource converted to pixels, so the code scales
        // with screen density.
        Bitmap bitmap = createQRImage("https://api.host.example/web/app.html?yqm=" + App.getInstance().getUserBean().getCode(), getResources().getDimensionPixelSize(R.dimen.dp_128));
        // createQRImage returns null when encoding fails, and the image view then keeps whatever
        // the layout gave it.
        if (bitmap !=null){
            ivQrZxing.setImageBitmap(bitmap);
        }
    }


    /**
     * Requests a qrWidth by qrWidth QR matrix for the text and copies it into an ARGB_8888 bitmap,
     * returning null on a WriterException.
     */
    public static Bitmap createQRImage(String url, int qrWidth) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // A zero margin leaves no blank border inside the bitmap.
            hints.put(EncodeHintType.MARGIN, 0);
            BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, qrWidth, qrWidth,
                    hints);
            // Row-major pixel buffer: module (x, y) lands at y * qrWidth + x, so with qrWidth 4
            // the point x=1, y=2 goes to index 9; set modules become opaque black and the rest
            // opaque white.
            int[] pixels = new int[qrWidth * qrWidth];
            for (int y = 0; y < qrWidth; y++) {
                for (int x = 0; x < qrWidth; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * qrWidth + x] = 0xff000000;
                    } else {
                        pixels[y * qrWidth + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(qrWidth, qrWidth, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, qrWidth, 0, 0, qrWidth, qrWidth);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr;
    }

}
