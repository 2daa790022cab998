/*
 * Robolectric tests that drive the forgot-password flow through the shared AppTest harness. Each
 * test feeds typed and tapped steps into the dialog on screen, then asserts which dialog class is
 * showing, what a field holds, and which getpass.php requests the fake server recorded. The three
 * helpers at the end read the current dialog's simple class name, a TextView's text, and the "step
 * username" pair of each getpass request in the order it was sent.
 */
package com.bscqyyf.bscqxbscq.yyjsqq;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.cs.csgamesdk.widget.CSAppealWebView;

import android.widget.TextView;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class ForgotPasswordTest extends AppTest {

    @Test
    public void forgotPasswordLinkResetsThePasswordByTheSmsCodeAndTheNewOneLogsIn() throws Exception {
        MainActivity main = main();
        steps("type et_login_username demo_user", "tap tv_forget_password");
        // The username typed on the login dialog carries over into the forgot-password dialog's
        // username field.
        assertEquals("CSForgetPassword demo_user", shown() + " " + text("et_login_username"));
        steps("tap btn_login_login");
        assertEquals("CSFindPasswordDialog 绑定手机：138****1234", shown() + " " + text("tv_phone_number"));
        // Sending the code, entering it and submitting the new password each add one getpass
        // request.
        steps("tap btn_send_code", "type et_auth_code {sms:demo_user}", "type et_new_password abc123", "tap btn_modify_password");
        // Step 2 comes from the first submit; steps 3 and 4 come from sending the code and
        // changing the password. All three carry the same username.
        assertEquals(List.of("2 demo_user", "3 demo_user", "4 demo_user"), getpass());
        // After the change the login dialog is back, and the fake server now holds the new
        // password for the account.
        assertEquals("CSLogin abc123", shown() + " " + server.passwordOf("demo_user"));
        steps("type et_login_username demo_user", "type et_login_password abc123", "tap btn_login_login");
        assertEquals("demo_user", main.userid);
    }

    @Test
    public void noBoundPhoneGoesBackWithTheOpeningNameOrToTheAppealAndBackReportsTheLoginFailureOnce() throws Exception {
        server.addAccount("nophone_user", "654321", null);
        main();
        // The username is changed inside the forgot-password dialog before submitting, so the
        // request carries nobody_here and not the name that opened the dialog.
        steps("type et_login_username nophone_user", "tap tv_forget_password", "type et_login_username nobody_here", "tap btn_login_login");
        assertEquals("CSAccountNotBindMobileDialog", shown());
        app.step("tap btn_login_login");
        assertEquals(CSAppealWebView.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        steps("tap iv_back_dialog");
        // Going back from the appeal page restores the name the dialog was opened with, not the
        // one typed later.
        assertEquals("CSForgetPassword nophone_user", shown() + " " + text("et_login_username"));
        // An invalid name is rejected locally with a toast, so the getpass list below still holds
        // only the first request.
        steps("type et_login_username no!", "tap btn_login_login");
        assertEquals("用户名4-20位字母 数字 下划线", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("2 nobody_here"), getpass());
        steps("back");
        // Backing out to the login dialog reports the earlier login failure exactly once.
        assertEquals(1, ShadowLog.getLogsForTag(SDKUtil.TAG).stream().filter(l -> l.msg.startsWith("登录失败: -100103")).count());
        assertEquals("CSLogin", shown());
    }

    @Test
    public void emptyOrNonJsonRepliesLeaveTheStepShownWithAFailureMessage() throws Exception {
        // A non-JSON reply to the first step leaves the forgot-password dialog showing and raises
        // the network toast.
        server.setReply("/h5/getpass.php", "<html>502 Bad Gateway</html>");
        main();
        steps("type et_login_username demo_user", "tap tv_forget_password", "tap btn_login_login");
        assertEquals("CSForgetPassword 网络异常,请稍后重试", shown() + " " + ShadowToast.getTextOfLatestToast());
        // With the reply set to null, the next submit reaches the find-password dialog, as the
        // assertion after the empty reply shows.
        server.setReply("/h5/getpass.php", null);
        steps("wait 600", "tap btn_login_login");
        // An empty reply to the send-code step keeps the find-password dialog up with a
        // send-failure toast.
        server.setReply("/h5/getpass.php", "");
        steps("tap btn_send_code");
        assertEquals("CSFindPasswordDialog 发送失败，请稍后重试", shown() + " " + ShadowToast.getTextOfLatestToast());
    }

    private String shown() {
        return app.dialog().getClass().getSimpleName();
    }

    private String text(String id) {
        return ((TextView) app.view(id)).getText().toString();
    }

    /**
     * Only getpass.php requests are kept, each reduced to its step and username parameters.
     */
    private List<String> getpass() {
        return server.requests().stream().filter(r -> r.path.equals("/h5/getpass.php"))
                .map(r -> r.params.get("step") + " " + r.params.get("username")).collect(Collectors.toList());
    }
}
