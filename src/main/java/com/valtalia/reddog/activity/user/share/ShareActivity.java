/*
 * Invitation screen. On start it shows the current user's avatar, the user's name and a QR code
 * for an invite link that carries the user's code. Its buttons either open ProxyActivity or send a
 * share request through App's API object. createQRImage builds the QR image pixel by pixel. The
 * image share uses loadBitmapFromView to capture layout_share, so what is shared is what the
 * screen currently shows. The QR code and the link share build the same invite URL from the user's
 * code.
 */
package com.valtalia.reddog.activity.user.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.reddog.R;
import com.valtalia.reddog.activity.user.share.proxy.ProxyActivity;
import com.valtalia.reddog.app.App;
import com.valtalia.reddog.base.BaseActivity;
import com.valtalia.reddog.bean.UserBean;
import com.valtalia.reddog.utils.GlideUtils;
import com.valtalia.reddog.utils.ShareUtils;

import java.util.HashMap;
import java.util.Map;

@RequiresPresenter(SharePresenter.class)
public class ShareActivity extends BaseActivity<SharePresenter> {

    @BindView(R.id.txt_nick_name)
    TextView txt_nick_name;
    @BindView(R.id.img_qr_head)
    ImageView img_qr_head;
    @BindView(R.id.iv_qr_zxing)
    ImageView ivQrZxing;
    @BindView(R.id.layout_share)
    LinearLayout layout_share;

    public static void startActivity(Activity activity) {
        IntentUtils.startActivity(activity, ShareActivity.class);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initWidget();
    }

    private void initWidget() {
        setToolBarInfo(getString(R.string.share), true);
        // Assumes a user bean is set, since a null one would fail at getAvatar.
        UserBean me = App.getInstance().getUserBean();
        GlideUtils.loadImg(this, img_qr_head, me.getAvatar());
        txt_nick_name.setText(me.getRealName());
        // The QR side length is the dp_128 dimension converted to pixels, so the bitmap is sized
        // in pixels to match that density-scaled dimension.
        Bitmap bitmap = createQRImage("https://api.invite.example/web/app.html?yqm=" + App.getInstance().getUserBean().getCode(), getResources().getDimensionPixelSize(R.dimen.dp_128));
        // createQRImage returns null when encoding fails, and in that case the view keeps its
        // layout image.
        if (bitmap != null)
            ivQrZxing.setImageBitmap(bitmap);
    }

    /**
     * 生成二维码
     *
     * @param msg  需要生成的内容
     * @param size 宽高
     */
    public static Bitmap createQRImage(String msg, int size) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H is the highest of ZXing's error correction levels, so the code still scans
            // with the most damage, at the cost of denser modules.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            //设置外部白色边框大小
            hints.put(EncodeHintType.MARGIN, 0);
            // 图像数据转换，使用了矩阵转换
            BitMatrix bitMatrix = new QRCodeWriter().encode(msg, BarcodeFormat.QR_CODE, size, size,
                    hints);
            // Holds one int per pixel in row-major order: for size 3, x=1 and y=2 land at index
            // 2*3+1=7. Set modules become opaque black and the rest opaque white.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (bitMatrix.get(x, y)) {
                        //设置二维码颜色
                        pixels[y * size + x] = 0xff000000;
                    } else {
                        pixels[y * size + x] = 0xffffffff;
                    }
                }
            }
            //生成二维码图片的格式
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            // The stride equals size because each row in pixels is exactly size entries wide.
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            // Only WriterException is caught, and the caller treats null as having no QR image.
            return null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_share;
    }

    @OnClick(R.id.btn_proxy)
    void onBtnProxy() {
        ProxyActivity.startActivity(this);
    }

    @OnClick({R.id.btn_share_pyq, R.id.btn_share_wx})
    void onShareClick(View v) {
        switch (v.getId()) {
            // The wx button shares a capture of layout_share, so the avatar, name and QR code go
            // out as one image, with 0 passed as ShareUtils' int argument.
            case R.id.btn_share_wx:
                Bitmap bitmap = loadBitmapFromView(layout_share);
                App.getInstance().getApi().sendReq(ShareUtils.share(this, 0, bitmap));
                break;
            case R.id.btn_share_pyq:
                // The pyq button shares a link instead, with a fixed title, the share_string text
                // and the same invite URL as the QR code, passing 1.
                App.getInstance().getApi().sendReq(ShareUtils.share(this, 1, "红狗APP", getRsString(R.string.share_string), "https://api.invite.example/web/app.html?yqm=" + App.getInstance().getUserBean().getCode()));
                break;
            default:
                break;
        }
    }

    public static Bitmap loadBitmapFromView(View v) {
        if (v == null) {
            return null;
        }
        Bitmap screenshot;
        // The view must already be laid out, because createBitmap rejects a zero width or height,
        // which is what an unmeasured view reports.
        screenshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(screenshot);
        // Shifting by the negative scroll offset draws the visible part of a scrolled view at the
        // bitmap's origin.
        c.translate(-v.getScrollX(), -v.getScrollY());
        v.draw(c);
        return screenshot;
    }

}
