package com.cyvimex.baofengshenghuowang.ui.member;

import static org.junit.Assert.*;

import android.widget.EditText;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.Run;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.ui.main.activity.MainActivity;
import com.cyvimex.baofengshenghuowang.ui.member.login.activity.LoginMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Test
    public void explore() {
        AppApplication.setUserItem(null);
        MainActivity main = Run.startMain();
        main.findViewById(R.id.commonTitleBar).findViewById(R.id.lay_image_back).performClick();
        LoginMainActivity login = Run.next(LoginMainActivity.class);
        System.out.println("TEXTS " + Run.texts(login.getWindow().getDecorView()));
        ((EditText) login.findViewById(R.id.ed_user)).setText("用户1");
        ((EditText) login.findViewById(R.id.ed_password)).setText("123456");
        login.findViewById(R.id.bt_login).performClick();
        Run.until("login", login::isFinishing);
        System.out.println("USER " + AppApplication.getUserItem().getUid()+" "+AppApplication.getUserItem().getAuth());
    }
}
