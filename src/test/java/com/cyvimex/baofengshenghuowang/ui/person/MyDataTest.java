/*
 * Exercises the profile screen reached from PersonIndexTest.dashboard(): its fields, the avatar
 * upload, phone binding by SMS code and the password change, all against the server. The helpers
 * drive the latest dialog, the date picker and text fields. After a tap, Run.until with a
 * condition that is already true gives the app a turn before the next step. Results of child
 * screens are handed back by hand through Robolectric's receiveResult, and PersonIndexTest.resume
 * refreshes a screen the test returns to.
 */
package com.cyvimex.baofengshenghuowang.ui.person;

import static com.cyvimex.baofengshenghuowang.ui.person.PersonIndexTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.Run;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.greendao.Entity.UserItem;
import com.cyvimex.baofengshenghuowang.ui.person.activity.BindingPhoneActivity;
import com.cyvimex.baofengshenghuowang.ui.person.activity.ModifyPasswordActivity;
import com.cyvimex.baofengshenghuowang.ui.person.activity.ModifySignActivity;
import com.cyvimex.baofengshenghuowang.ui.person.activity.MyDataActivity;
import com.cyvimex.baofengshenghuowang.ui.person.activity.PersonIndexActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My profile, reached from the dashboard: its fields, the avatar, the phone and the password. */
@RunWith(RobolectricTestRunner.class)
public class MyDataTest {

    /** Taps the item with that text in the latest dialog. */
    static void choose(String text) {
        // Options are matched by their visible text in the latest dialog's window, as the sex and
        // emotion choices are.
        Run.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** Taps a button (AlertDialog.BUTTON_POSITIVE, ...) of the latest dialog. */
    static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // The condition is already true, so this only gives the app a turn to handle the tap.
        Run.until("the answer", () -> true);
    }

    /**
     * month is zero-based, as in Calendar and DatePickerDialog, so 0 is January.
     */
    static void pickDate(Activity a, int year, int month, int day) {
        a.findViewById(R.id.layoutAge).performClick();
        // The picker fragment appears only after the tap has been handled, so the test waits for
        // its tag before fetching its dialog.
        Run.until("the date picker", () -> a.getFragmentManager().findFragmentByTag("datePicker") != null);
        Dialog picker = ((DialogFragment) a.getFragmentManager().findFragmentByTag("datePicker")).getDialog();
        ((android.app.DatePickerDialog) picker).updateDate(year, month, day);
        ((AlertDialog) picker).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Run.until("the date", () -> true);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void myProfileSavesAvatarBirthdaySexEmotionAndSignature() throws Exception {
        final PersonIndexActivity index = PersonIndexTest.dashboard();
        index.findViewById(R.id.layout_user).performClick();
        final MyDataActivity data = Run.next(MyDataActivity.class);
        String uid = AppApplication.getUserItem().getUid();
        // With no birthday yet, the age shows 保密.
        assertEquals(uid, text(data, R.id.textUid));
        assertEquals("保密", text(data, R.id.textAge));

        data.findViewById(R.id.layoutHead).performClick();
        // Here the picker is started with a plain startActivity, and that intent is what
        // receiveResult needs.
        Intent selector = shadowOf(data).getNextStartedActivity();
        File photo = new File(data.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        shadowOf(data).receiveResult(selector, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", picked));
        // A dialog shows while the picked picture is prepared; its closing marks the picture as
        // ready.
        Run.until("the picture to be ready", () -> !ShadowDialog.getLatestDialog().isShowing());

        int year = Calendar.getInstance().get(Calendar.YEAR);
        // A birthday next year gives a negative age, which is refused with a toast while the age
        // stays 保密.
        pickDate(data, year + 1, 0, 1);
        assertEquals("请输入正确年龄！", ShadowToast.getTextOfLatestToast());
        assertEquals("保密", text(data, R.id.textAge));
        pickDate(data, year - 30, 0, 1);
        // January 1 thirty years back shows 30.
        assertEquals("30", text(data, R.id.textAge));
        data.findViewById(R.id.layoutSex).performClick();
        choose("男");
        data.findViewById(R.id.layoutEmotion).performClick();
        choose("已婚");
        data.findViewById(R.id.layoutSign).performClick();
        ModifySignActivity sign = Run.next(ModifySignActivity.class);
        type(sign, R.id.editSign, "今天也要开心");
        sign.findViewById(R.id.lay_tv_right).performClick();
        // Hands the signature screen's result back to the profile by hand.
        shadowOf(data).receiveResult(sign.getIntent(), shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
        assertEquals("今天也要开心", text(data, R.id.textSign));
        PersonIndexTest.resume(data); // back from the signature: the choices not yet saved stay

        data.findViewById(R.id.lay_tv_right).performClick();
        // Saving asks for confirmation first.
        answer(AlertDialog.BUTTON_POSITIVE);
        Run.until("the profile to be saved", data::isFinishing);
        assertEquals("资料保存成功", ShadowToast.getTextOfLatestToast());
        UserItem me = AppApplication.getUserItem();
        // The avatar URL carries the uid and _1, which shows the upload reached the server.
        assertEquals("http://img.vendor-portal.example/avatar_" + uid + "_1.png", me.getAvatar());
        assertEquals((year - 30) + "-01-01", me.getBirth());
        // The choice 男 is saved as gender 1, and a full profile sets isperfect to 1.
        assertEquals("1", me.getGender());
        assertEquals("已婚", me.getAffectivestatus());
        assertEquals("1", me.getIsperfect());
        PersonIndexTest.resume(index);
        Run.until("the server's signature", () -> "今天也要开心".equals(text(index, R.id.text_id)));
    }

    @Test
    public void aPhoneIsBoundWithItsSmsCodeAndThePasswordChangedWithTheOldOne() throws Exception {
        final PersonIndexActivity index = PersonIndexTest.dashboard();
        String name = AppApplication.getUserItem().getUsername();
        index.findViewById(R.id.layout_user).performClick();
        final MyDataActivity data = Run.next(MyDataActivity.class);
        data.findViewById(R.id.layoutPhone).performClick();
        final BindingPhoneActivity bind = Run.next(BindingPhoneActivity.class);
        bind.findViewById(R.id.btnGetCode).performClick();
        // An empty phone field is refused with a toast straight away, so no wait is needed.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.editPhone, "13800000011");
        bind.findViewById(R.id.btnGetCode).performClick();
        // This number is refused by the server as bound to another account.
        Run.until("a refusal", () -> "该手机号已被其他帐号绑定".equals(ShadowToast.getTextOfLatestToast()));
        // A fresh number: 139 followed by nanoTime modulo 10^8 padded to eight digits, so 12345
        // gives 13900012345, always eleven digits.
        String phone = "139" + String.format("%08d", System.nanoTime() % 100000000L);
        type(bind, R.id.editPhone, phone);
        bind.findViewById(R.id.btnGetCode).performClick();
        Run.until("the code", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        String code = Run.smsCode(phone);
        // A code sure to be wrong: 000000, or 111111 when the real code is 000000.
        type(bind, R.id.editCode, code.equals("000000") ? "111111" : "000000");
        bind.findViewById(R.id.btnBinding).performClick();
        Run.until("a wrong code refused", () -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        type(bind, R.id.editCode, code);
        bind.findViewById(R.id.btnBinding).performClick();
        Run.until("the phone bound", bind::isFinishing);
        PersonIndexTest.resume(data);
        // Shown masked as the first three digits, four stars and the last four, so 13900012345
        // shows 139****2345.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(data, R.id.textPhone));

        assertEquals("修改密码", text(data, R.id.txt_modify_pwd));
        data.findViewById(R.id.layoutPassword).performClick();
        final ModifyPasswordActivity password = Run.next(ModifyPasswordActivity.class);
        type(password, R.id.editOldPwd, "wrong1");
        type(password, R.id.editNewPwd, "654321");
        type(password, R.id.editConfirmPwd, "654320");
        password.findViewById(R.id.btnSubmit).performClick();
        // A mismatched confirmation is refused locally, so the toast is checked without waiting.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(password, R.id.editConfirmPwd, "654321");
        password.findViewById(R.id.btnSubmit).performClick();
        Run.until("a wrong old password refused", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(password, R.id.editOldPwd, "123456");
        password.findViewById(R.id.btnSubmit).performClick();
        Run.until("the password changed", password::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // Logging in with the new password shows the change reached the server.
        Run.login(name, "654321");
        assertEquals(name, AppApplication.getUserItem().getUsername());
    }
}
