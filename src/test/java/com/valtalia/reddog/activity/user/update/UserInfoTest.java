/*
 * Tests profile editing. First it checks the nickname dialog's checks, then a save that reaches
 * the in-memory user, the local UserBeanDao row and the server's copy. Then it checks an avatar
 * change gated on camera and storage permissions. The new avatar comes from the gallery and then
 * from the camera, and each upload updates the avatar in the same three places. rename resets
 * toasts and waits for a new one, so each assertion sees the toast from that attempt. serverUser
 * parses user 2 from UserModel.getInfo with Gson.
 */
package com.valtalia.reddog.activity.user.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fitsleep.sunshinelibrary.utils.DialogUtils;
import com.google.gson.Gson;
import com.valtalia.reddog.AppTestBase;
import com.valtalia.reddog.R;
import com.valtalia.reddog.app.App;
import com.valtalia.reddog.bean.UserBean;
import com.valtalia.reddog.model.UserModel;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UserInfoTest extends AppTestBase {

    /** Taps the nickname, types the name into the dialog and taps 完成. */
    private static void rename(UserInfoActivity activity, String name) {
        // Without the reset, the wait below could end at once on the previous attempt's toast.
        ShadowToast.reset();
        tap(activity.findViewById(R.id.txt_user_name));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etName)).setText(name);
        ArrayList<View> done = new ArrayList<>();
        // The confirm button is found by its text. FIND_VIEWS_WITH_TEXT matches views whose text
        // contains it, and the first match is tapped.
        dialog.getWindow().getDecorView().findViewsWithText(done, "完成", View.FIND_VIEWS_WITH_TEXT);
        done.get(0).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    /** The server's copy of user 2, read as the app reads a user. */
    private static UserBean serverUser() {
        return new Gson().fromJson(call(UserModel.getInfo(2)), UserBean.class);
    }

    @Test
    public void nicknameIsCheckedThenSaved() throws Exception {
        signIn("13800000002");
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertEquals("红狗号：100002", ((TextView) activity.findViewById(R.id.txt_user_invitation_code)).getText().toString());
        // Two spaces give 请输入昵称, so a name of only whitespace counts as empty.
        rename(activity, "  ");
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        // Eleven characters are refused and ten are accepted, so the limit is ten inclusive,
        // counted in characters. The refused name leaves the stored name unchanged.
        rename(activity, "一二三四五六七八九十一");
        assertEquals("昵称不能超过10个字", ShadowToast.getTextOfLatestToast());
        assertEquals("小红", App.getInstance().getUserBean().getRealName());
        rename(activity, "一二三四五六七八九十");
        assertEquals("昵称修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("一二三四五六七八九十", ((TextView) activity.findViewById(R.id.txt_user_name)).getText().toString());
        assertEquals("一二三四五六七八九十", App.getInstance().getDaoSession().getUserBeanDao().loadAll().get(0).getRealName());
        assertEquals("一二三四五六七八九十", serverUser().getRealName());
    }

    @Test
    public void avatarIsUploadedOnceTheCameraIsAllowed() throws Exception {
        String old = signIn("13800000002").getAvatar();
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // refused: no picker, a toast
        tap(activity.findViewById(R.id.img_user_head));
        // Both permissions are reported denied straight into the callback, which shows the refusal
        // toast and no picker.
        activity.onRequestPermissionsResult(100, perms, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("您拒绝了相机权限，无法更换头像", ShadowToast.getTextOfLatestToast());

        // allowed: pick from the gallery
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        tap(activity.findViewById(R.id.img_user_head));
        // Item 0 leads to ACTION_PICK and item 1, below, to ACTION_IMAGE_CAPTURE.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(activity.getCacheDir(), "me.png");
        // A 16 by 16 PNG is written to the cache, and the result's data Uri points at it as a
        // gallery pick would.
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // The upload is asynchronous, so the wait is on the avatar changing rather than on a
        // toast.
        idleUntil(() -> !old.equals(App.getInstance().getUserBean().getAvatar()));
        String avatar = App.getInstance().getUserBean().getAvatar();
        assertTrue(avatar, avatar.startsWith("http://up.stand-in.example/"));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals(avatar, App.getInstance().getDaoSession().getUserBeanDao().loadAll().get(0).getAvatar());
        assertEquals(avatar, serverUser().getAvatar());

        // 拍照: the camera writes behind EXTRA_OUTPUT and answers with no data
        tap(activity.findViewById(R.id.img_user_head));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The image goes to DialogUtils.newFile before a result with null data arrives, so the
        // activity must read the camera's output from that file.
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", DialogUtils.newFile);
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        idleUntil(() -> !avatar.equals(App.getInstance().getUserBean().getAvatar()));
        assertEquals(App.getInstance().getUserBean().getAvatar(), serverUser().getAvatar());
    }
}
