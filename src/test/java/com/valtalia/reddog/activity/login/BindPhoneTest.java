/*
 * Walks a WeChat user who has no phone through binding one. LoginActivity takes the phone and
 * requests an SMS code, then RegisterActivity takes the code and binds it. sms reads the code from
 * the StandIn server's SMS record and retries until a record exists. A second request within the
 * minute is refused and leaves that code unchanged. Because the user is stored as the app's
 * sign-in does, App.getUserBean shows the bound phone afterwards.
 */
package com.valtalia.reddog.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;


import com.valtalia.reddog.AppTestBase;
import com.valtalia.reddog.R;
import com.valtalia.reddog.activity.login.register.RegisterActivity;
import com.valtalia.reddog.app.App;
import com.valtalia.reddog.model.UserModel;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

public class BindPhoneTest extends AppTestBase {

    private static final String PHONE = "13900000009";
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void bindAPhoneWithTheSmsCode() throws Exception {
        weChatUserWithoutPhone();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = login.findViewById(R.id.edt_phone);
        phone.setText("12345");
        // A five-digit number keeps the button disabled, while the full phone number enables it.
        assertFalse(login.findViewById(R.id.sign_in).isEnabled());
        phone.setText(PHONE);
        tap(login.findViewById(R.id.sign_in));
        Intent toRegister = next();
        assertEquals(RegisterActivity.class.getName(), toRegister.getComponent().getClassName());
        assertEquals(PHONE, toRegister.getStringExtra("account"));
        // Login hands the phone over as "account" and finishes itself.
        assertTrue(login.isFinishing());
        String code = sms();

        // asked again within the minute, from the bind screen opened anew
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) again.findViewById(R.id.edt_phone)).setText(PHONE);
        tap(again.findViewById(R.id.sign_in));
        // The refusal text is read from the string resource, so the comparison follows the current
        // locale.
        String tooSoon = again.getString(R.string.error_msg_max);
        idleUntil(() -> tooSoon.equals(ShadowToast.getTextOfLatestToast()));
        // The refused request leaves the stored code as it was, so the first code still binds
        // below.
        assertEquals(code, sms());

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
        // The code field is a ViewGroup whose second child is the EditText that takes input.
        EditText typed = (EditText) ((ViewGroup) register.findViewById(R.id.txt_code)).getChildAt(1);
        assertFalse(register.findViewById(R.id.sign_in).isEnabled());
        // Adds one and wraps modulo 10000 with four-digit padding, so the code is always wrong yet
        // still four digits: 9999 gives "0000" and 0041 gives "0042".
        typed.setText(String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
        assertTrue(register.findViewById(R.id.sign_in).isEnabled());
        tap(register.findViewById(R.id.sign_in));
        idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
        // A wrong code keeps the screen open and leaves the user name empty.
        assertEquals("", App.getInstance().getUserBean().getUserName());

        typed.setText("");
        assertFalse(register.findViewById(R.id.sign_in).isEnabled());
        typed.setText(code);
        tap(register.findViewById(R.id.sign_in));
        idleUntil(register::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // Success ends with result code -100 and makes the bound phone the user name.
        assertEquals(-100, shadowOf(register).getResultCode());
        assertEquals(PHONE, App.getInstance().getUserBean().getUserName());
    }

    /** Signs in a new WeChat user, who has no phone, and stores it as the app's sign-in does. */
    private void weChatUserWithoutPhone() {
        String sign = Base64.getEncoder().encodeToString("wxuser-bind".getBytes(StandardCharsets.UTF_8));
        store(call(UserModel.wxLogin("bind", "openid-bind", "", "wxuser-", 1, sign)));
    }

    private String sms() {
        String[] code = new String[1];
        idleUntil(() -> {
            try {
                // The admin lookup throws until a code has been sent. Returning false then makes
                // idleUntil keep idling.
                code[0] = StandIn.admin("GET", "sms?phone=" + PHONE).trim();
            } catch (Exception notYet) {
                return false;
            }
            return true;
        });
        return code[0];
    }

    private Intent next() {
        Intent next;
        do {
            // Consumes started intents up to the first one with a component.
            next = shadowOf(app).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }
}
