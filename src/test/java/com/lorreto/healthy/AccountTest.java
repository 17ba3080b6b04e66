/*
 * Robolectric tests drive MainActivity through the login, register, logout, profile and tab
 * screens against the server that Api calls reach. They assert on the navigation destination
 * shown, on screen texts and toasts, and on what SpUtils and the server hold. Accounts are created
 * on the server through signIn and signInWithProfile before the UI is used, and the phone numbers
 * differ from test to test. The helpers at the end work together. view resolves ids inside the
 * fragment shown by the primary NavHostFragment, and waitAt waits until navigation has settled on
 * a resumed fragment. tapExpecting clicks and waits for a new toast with the given text, and pick
 * confirms a picker dialog.
 */
package com.lorreto.healthy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lorreto.healthy.bean.LoginParams;
import com.lorreto.healthy.bean.UserInfoResponse;
import com.lorreto.healthy.http.Api;
import com.lorreto.healthy.utils.JsonUtilsKt;
import com.lorreto.healthy.utils.MD5Utils;
import com.lorreto.healthy.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AccountTest extends AppTestBase {

    /** SpUtils keeps the first test's preferences for the whole run: each test starts logged out. */
    @Before
    public void logOut() {
        SpUtils.INSTANCE.backLogin();
    }

    @Test
    public void savedTokenChecksAndFetchesProfileThenHome() {
        // This account gets a server-side profile before launch, and with a stored token the app
        // goes straight to Home. isNoUserInfo turning false shows the app recorded that the server
        // holds this profile.
        signInWithProfile("13700000002", "王二");
        MainActivity main = launch();
        waitFor(() -> screenTexts(main).contains("血压"));
        assertFalse(SpUtils.INSTANCE.isNoUserInfo());
    }

    @Test
    public void bottomTabsOpenTheirStartScreensAndBackPopsWithinTab() {
        MainActivity main = launch();
        // Each pair is a bottom-menu item id and the destination it must open, and mall and plus
        // both lead to myFragment. My is visited last, so the loop ends on the My screen where the
        // later steps start.
        int[][] tabs = {{R.id.mall, R.id.myFragment}, {R.id.plus, R.id.myFragment}, {R.id.message, R.id.messageFragment},
                {R.id.home, R.id.homeFragment}, {R.id.my, R.id.myIndexFragment}};
        for (int[] tab : tabs) {
            tab(main, tab[0]);
            waitAt(main, tab[1]);
        }
        View bar = main.findViewById(R.id.bottom_nav);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Logged out by the setup, tapping the name opens login, and the bottom bar is hidden
        // there. Back then pops within the My tab and shows the bar again.
        tap(main, R.id.tv_user_name);
        waitAt(main, R.id.loginFragment);
        assertEquals(View.GONE, bar.getVisibility());
        main.onBackPressed();
        waitAt(main, R.id.myIndexFragment);
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    @Test
    public void logInWithPhoneAndPasswordShowsIdAndName() {
        String id = signInWithProfile("13700000004", "李四");
        // Only local login data is cleared while the server account and profile remain, so the
        // login below goes through the UI for an existing user.
        SpUtils.INSTANCE.backLogin();
        MainActivity main = openLogin();
        type(main, R.id.edt_phone_num, "13700000004");
        type(main, R.id.edt_password, "123456");
        tapExpecting(main, R.id.tv_login_button, "登录成功");
        waitAt(main, R.id.myIndexFragment);
        // After login, both the name and the id with its "ID:" prefix must reach the My screen.
        waitFor(() -> text(main, R.id.tv_user_id).equals("ID:" + id) && text(main, R.id.tv_user_name).equals("李四"));
        assertEquals(id, SpUtils.INSTANCE.getUserId());
    }

    @Test
    public void registerWithCodeFromServerThenBackOnLogin() {
        MainActivity main = openLogin();
        tap(main, R.id.tv_register_button);
        waitAt(main, R.id.registerFragment);
        type(main, R.id.edt_phone_num, "13700000005");
        tapExpecting(main, R.id.tv_get_check_code, "验证码发送成功，请注意查收");
        // The button text turning into digits followed by S shows that the resend countdown has
        // started.
        waitFor(() -> text(main, R.id.tv_get_check_code).matches("\\d+S"));
        // The code is read back from the server for this number, so the test enters the code that
        // was actually issued.
        type(main, R.id.edt_check_code, server.lastCode("13700000005"));
        type(main, R.id.edt_set_password, "123456");
        tap(main, R.id.cbx_user_agreement);
        tapExpecting(main, R.id.tv_confirm_register, "注册成功，请登录！");
        waitAt(main, R.id.loginFragment);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)); // the countdown runs out on login
        // two-factor is closed: a password login gets its token at once
        assertFalse(Api.INSTANCE.getApi().login(JsonUtilsKt.toRequestBody(new LoginParams("", true,
                MD5Utils.INSTANCE.MD5Encode("123456"), "13700000005"))).blockingFirst().getData().getNormal_login_token().isEmpty());
    }

    @Test
    public void userAgreementOpensFromRegisterLink() throws IOException {
        MainActivity main = openLogin();
        tap(main, R.id.tv_register_button);
        waitAt(main, R.id.registerFragment);
        // A ClickableSpan fires from a touch position, which performClick on the TextView does not
        // carry, so the first span's onClick is called directly.
        TextView link = view(main, R.id.tv_user_agreement);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        waitAt(main, R.id.userAgreementFragment);
        assertAgreementShown(main);
        // The agreement screen's back arrow returns to register, the screen it was opened from.
        tap(main, R.id.iv_login_header_back);
        waitAt(main, R.id.registerFragment);
    }

    @Test
    public void resetPasswordOpensFromLoginAndReturns() {
        MainActivity main = openLogin();
        tap(main, R.id.tv_forget_password);
        waitAt(main, R.id.resetPasswordFragment);
        // The header id appears on several screens and view resolves it within the shown fragment,
        // so this reads the reset screen's title.
        assertEquals("重置密码", text(main, R.id.tv_login_header_title));
        tap(main, R.id.iv_login_header_back);
        waitAt(main, R.id.loginFragment);
    }

    @Test
    public void logOutAndSwitchAccount() {
        String first = signInWithProfile("13700000008", "赵八");
        // Two readings are posted to the first account, so Home has values other than its
        // defaults.
        post(first, "血压", item("收缩压", "mmHg", "141"), item("舒张压", "mmHg", "91"));
        MainActivity main = launch();
        // indexOfSubList requires 血压, 141 and mmHg as consecutive screen texts, which ties the
        // value and unit to the blood pressure entry.
        waitFor(() -> Collections.indexOfSubList(screenTexts(main), Arrays.asList("血压", "141", "mmHg")) >= 0);
        tab(main, R.id.my);
        waitAt(main, R.id.myIndexFragment);
        waitFor(() -> text(main, R.id.tv_user_name).equals("赵八"));
        // The title-right icon opens a dialog. Its positive button logs out to the login screen
        // and clears both token and user id.
        tap(main, R.id.iv_title_right);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitAt(main, R.id.loginFragment);
        assertEquals("", SpUtils.INSTANCE.getLoginToken());
        assertEquals("", SpUtils.INSTANCE.getUserId());
        // Backing out of login shows the logged-out My screen, with a placeholder name and the id
        // hidden.
        main.onBackPressed();
        waitAt(main, R.id.myIndexFragment);
        waitFor(() -> text(main, R.id.tv_user_name).equals("点击登录"));
        assertEquals(View.GONE, view(main, R.id.tv_user_id).getVisibility());

        // The second account is signed in without the UI. The negative button of the same dialog
        // then opens login with this account's phone number filled in.
        signInWithProfile("13700000018", "孙十八");
        tap(main, R.id.iv_title_right);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitAt(main, R.id.loginFragment);
        assertEquals("13700000018", text(main, R.id.edt_phone_num));
        // the second account has no readings: Home shows its defaults, not the first account's
        type(main, R.id.edt_password, "123456");
        tapExpecting(main, R.id.tv_login_button, "登录成功");
        waitAt(main, R.id.myIndexFragment);
        tab(main, R.id.home);
        waitFor(() -> Collections.indexOfSubList(screenTexts(main), Arrays.asList("血压", "0", "mmHg")) >= 0);
    }

    @Test
    public void myTabAfterLoginShowsIdNameAndAvatar() {
        String id = signInWithProfile("13700000035", "钱三五");
        MainActivity main = openMy();
        waitFor(() -> text(main, R.id.tv_user_name).equals("钱三五"));
        // An account with a profile shows its id with the "ID:" prefix and a loaded avatar.
        assertEquals("ID:" + id, text(main, R.id.tv_user_id));
        assertNotNull(((ImageView) view(main, R.id.iv_head_pic)).getDrawable());
    }

    @Test
    public void healthProfileIsInsertedShownAgainAndUpdated() {
        // signIn alone creates no profile, so My shows the set-up prompt and the bare id without
        // the prefix.
        String id = signIn("13700000036");
        MainActivity main = openMy();
        waitFor(() -> text(main, R.id.tv_user_name).equals("设置个人信息"));
        assertEquals(id, text(main, R.id.tv_user_id));
        tap(main, R.id.tv_user_name);
        waitAt(main, R.id.myInfoFragment);
        // Saving an empty form is refused with a toast, and the form stays open.
        tapExpecting(main, R.id.tv_my_header_save, "请把信息填写完整");

        type(main, R.id.edt_name_value, "孙三六");
        tap(main, R.id.rdBtn_female);
        tap(main, R.id.tv_birthday_value);
        // Passing null leaves the birthday picker at its starting value and only confirms it.
        pick(null);
        type(main, R.id.edt_idCard_value, "110101199001011234");
        tap(main, R.id.tv_height_value);
        pick(165);
        tap(main, R.id.tv_weight_value);
        pick(60);
        tap(main, R.id.rdBtn_allergy_yes);
        tap(main, R.id.tv_medical_history_value);
        // Wheel value 0 is the first option, and the form later shows it as 有.
        pick(0);
        tap(main, R.id.rdBtn_liver_function_abnormal);
        tap(main, R.id.rdBtn_renal_function_normal);
        tap(main, R.id.rdBtn_pregnancy_in);
        // The first save of a profile reports an insert.
        tapExpecting(main, R.id.tv_my_header_save, "添加成功！");
        waitAt(main, R.id.myIndexFragment);
        waitFor(() -> text(main, R.id.tv_user_name).equals("孙三六"));
        UserInfoResponse.Data saved = stored(id);
        // These are the server codes the form produced. Liver abnormal gives 1, renal normal gives
        // 0 and the pregnancy option gives 3. Picker values 165 and 60 gain their units, medical
        // history is 0, allergy yes is 0 and female is 1.
        assertEquals("1|0|3|165cm|60kg|0|0|1", saved.getLiver() + "|" + saved.getKidney() + "|" + saved.getFetationStatus()
                + "|" + saved.getHeight() + "|" + saved.getWeight() + "|" + saved.getMedicalHistory() + "|" + saved.getAllergy()
                + "|" + saved.getSex());

        // Reopening the form must refill every field and radio button from the stored profile.
        tap(main, R.id.tv_user_name);
        waitAt(main, R.id.myInfoFragment);
        waitFor(() -> text(main, R.id.edt_name_value).equals("孙三六"));
        assertEquals("110101199001011234|165cm|60kg|有", text(main, R.id.edt_idCard_value) + "|" + text(main, R.id.tv_height_value)
                + "|" + text(main, R.id.tv_weight_value) + "|" + text(main, R.id.tv_medical_history_value));
        for (int checked : new int[]{R.id.rdBtn_female, R.id.rdBtn_allergy_yes, R.id.rdBtn_liver_function_abnormal,
                R.id.rdBtn_renal_function_normal, R.id.rdBtn_pregnancy_in}) {
            assertTrue(((CompoundButton) view(main, checked)).isChecked());
        }
        type(main, R.id.edt_name_value, "孙六");
        tap(main, R.id.tv_weight_value);
        pick(70);
        // The second save is an update because the profile now exists on the server. Only name and
        // weight changed, so the other stored codes must stay as they were.
        tapExpecting(main, R.id.tv_my_header_save, "更新成功！");
        waitAt(main, R.id.myIndexFragment);
        waitFor(() -> text(main, R.id.tv_user_name).equals("孙六"));
        saved = stored(id);
        assertEquals("70kg|1|0|3", saved.getWeight() + "|" + saved.getLiver() + "|" + saved.getKidney() + "|" + saved.getFetationStatus());
    }

    @Test
    public void changePhoneShowsCurrentNumberAndCancelReturns() {
        signIn("13700000037");
        MainActivity main = openMy();
        tap(main, R.id.relalayout_change_phone);
        waitAt(main, R.id.changePhoneNumFragment);
        // The form shows the logged-in number, and its header right button leaves without a change
        // and returns to My.
        assertEquals("13700000037", text(main, R.id.tv_current_phone_value));
        tap(main, R.id.tv_my_header_save);
        waitAt(main, R.id.myIndexFragment);
    }

    @Test
    public void aboutOpensItsAgreementAndFamilyAndCacheShowToasts() throws IOException {
        signIn("13700000038");
        MainActivity main = openMy();
        // The family and clear-cache entries only raise toasts here, which are checked by their
        // text.
        tapExpecting(main, R.id.llayout_my_family, "我的家人");
        tapExpecting(main, R.id.relalayout_delete_cache, "是否清缓存");
        tap(main, R.id.relalayout_about);
        waitAt(main, R.id.aboutFragment);
        // The agreement link on About opens the same agreement screen as the register link.
        tap(main, R.id.tv_xieyi);
        waitAt(main, R.id.userAgreementFragment);
        assertAgreementShown(main);
        main.onBackPressed();
        waitAt(main, R.id.aboutFragment);
    }

    @Test
    public void messageTabShowsEmptyState() {
        MainActivity main = launch();
        tab(main, R.id.message);
        waitAt(main, R.id.messageFragment);
        assertEquals("消息", text(main, R.id.tv_login_header_title));
        assertEquals(View.VISIBLE, view(main, R.id.llayout_null).getVisibility());
        assertTrue(screenTexts(main).contains("暂无消息"));
    }

    @Test
    public void unknownTokenLoginAndRegisterErrors() {
        signIn("13700000009");
        // An unrecognised token is stored locally, and launch must still reach Home.
        SpUtils.INSTANCE.saveLoginToken("e30.e30.unknown");
        MainActivity main = launch();
        waitFor(() -> screenTexts(main).contains("血压"));
        // Clearing login data again lets the My tab open the login screen.
        SpUtils.INSTANCE.backLogin();
        tab(main, R.id.my);
        waitAt(main, R.id.myIndexFragment);
        tap(main, R.id.tv_user_name);
        waitAt(main, R.id.loginFragment);
        type(main, R.id.edt_phone_num, "13700000009");
        type(main, R.id.edt_password, "654321");
        // A wrong password, a 10-digit phone number and an empty password all give the same error
        // toast.
        tapExpecting(main, R.id.tv_login_button, "用户名或密码错误");
        type(main, R.id.edt_phone_num, "1370000000");
        tapExpecting(main, R.id.tv_login_button, "用户名或密码错误");
        type(main, R.id.edt_phone_num, "13700000009");
        type(main, R.id.edt_password, "");
        tapExpecting(main, R.id.tv_login_button, "用户名或密码错误");

        tap(main, R.id.tv_register_button);
        waitAt(main, R.id.registerFragment);
        type(main, R.id.edt_phone_num, "13700000009");
        // A registered number is refused as soon as a code is requested.
        tapExpecting(main, R.id.tv_get_check_code, "该号码已经注册");
        type(main, R.id.edt_phone_num, "13700000019");
        // The register checks are met in order: a 6-digit code, a password of at least 6
        // characters and the accepted agreement. After these the server rejects the unsent code
        // 000000, and then the registered number.
        type(main, R.id.edt_check_code, "12345");
        tapExpecting(main, R.id.tv_confirm_register, "请填写6位有效验证码");
        type(main, R.id.edt_check_code, "000000");
        type(main, R.id.edt_set_password, "12345");
        tapExpecting(main, R.id.tv_confirm_register, "密码不得小于6位");
        type(main, R.id.edt_set_password, "123456");
        tapExpecting(main, R.id.tv_confirm_register, "未同意注册协议");
        tap(main, R.id.cbx_user_agreement);
        tapExpecting(main, R.id.tv_confirm_register, "无效的验证码");
        type(main, R.id.edt_phone_num, "13700000009");
        tapExpecting(main, R.id.tv_confirm_register, "该号码已经注册");
    }

    /**
     * Creates the account through signIn, then inserts its profile directly on the server with
     * fixed values, passing the phone as a number, and returns the new user id.
     */
    private static String signInWithProfile(String phone, String name) {
        String id = signIn(phone);
        Api.INSTANCE.getApi().insertUserInfo(id, name, Long.parseLong(phone), "0", 631152000000L, "110101199001011234", "",
                "170cm", "50kg", "1", "1", "1", "0", "0").blockingFirst();
        return id;
    }

    private static UserInfoResponse.Data stored(String id) {
        // Reads the profile back from the server and takes the first entry of the returned list.
        return Api.INSTANCE.getApi().fetchUserInfo(id).blockingFirst().getData().get(0);
    }

    /**
     * Launches the activity and switches to My, and later taps rely on that screen being resumed.
     */
    private static MainActivity openMy() {
        MainActivity main = launch();
        tab(main, R.id.my);
        waitAt(main, R.id.myIndexFragment);
        return main;
    }

    /**
     * This works only when logged out, since tapping the name on a logged-in My screen opens the
     * profile form instead.
     */
    private static MainActivity openLogin() {
        MainActivity main = openMy();
        tap(main, R.id.tv_user_name);
        waitAt(main, R.id.loginFragment);
        return main;
    }

    /**
     * Setting the selected item makes BottomNavigationView act as if the item were tapped, which
     * switches the tab without touch events.
     */
    private static void tab(MainActivity main, int item) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_nav)).setSelectedItemId(item);
    }

    private static NavHostFragment host(MainActivity main) {
        // The activity's primary navigation fragment is taken as the host of the shown tab, and
        // both views and navigation state are read from it.
        return (NavHostFragment) main.getSupportFragmentManager().getPrimaryNavigationFragment();
    }

    /** Waits until the shown tab is at the destination and its screen is up. */
    private static void waitAt(MainActivity main, int destination) {
        // The destination id alone is not enough. The primary child fragment must also be resumed
        // and of the destination's class, so the new screen's views exist before a test touches
        // them.
        waitFor(() -> {
            NavController nav = host(main).getNavController();
            Fragment shown = host(main).getChildFragmentManager().getPrimaryNavigationFragment();
            return nav.getCurrentDestination().getId() == destination && shown != null && shown.isResumed()
                    && shown.getClass().getName().equals(((FragmentNavigator.Destination) nav.getCurrentDestination()).getClassName());
        });
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T view(MainActivity main, int id) {
        // Ids are looked up in the shown fragment's view, so an id used on several screens
        // resolves to the visible one. requireView throws if that fragment has no view.
        return (T) host(main).getChildFragmentManager().getPrimaryNavigationFragment().requireView().findViewById(id);
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) view(main, id)).getText().toString();
    }

    private static void tap(MainActivity main, int id) {
        view(main, id).performClick();
    }

    private static void type(MainActivity main, int id, String text) {
        ((TextView) view(main, id)).setText(text);
    }

    private static void tapExpecting(MainActivity main, int id, String toast) {
        // The count is taken before the click, so an earlier toast with the same text cannot
        // satisfy the wait.
        int before = ShadowToast.shownToastCount();
        view(main, id).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > before && toast.equals(lastToast()));
    }

    /** Sets the picker dialog's first wheel (when given) and taps 确定. */
    private static void pick(Integer value) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> views = shownViews(dialog.getWindow().getDecorView());
        // Only the first NumberPicker is set, because clearing value afterwards skips the others.
        for (View v : views) {
            if (value != null && v instanceof NumberPicker) {
                ((NumberPicker) v).setValue(value);
                value = null;
            }
        }
        for (View v : views) {
            if (v instanceof Button && ((Button) v).getText().toString().equals("确定")) {
                v.performClick();
            }
        }
        // The helper returns only once the dialog is gone, so the next tap acts on the form again.
        waitFor(() -> !dialog.isShowing());
    }

    private static void assertAgreementShown(MainActivity main) throws IOException {
        // Opening the asset throws IOException if the file is missing, so the URL check below
        // refers to a real asset.
        main.getAssets().open("userAgreenment.html").close();
        assertEquals("用户协议", text(main, R.id.tv_login_header_title));
        String url = shadowOf((WebView) view(main, R.id.webView)).getLastLoadedUrl();
        // The URL is passed as the failure message, so a failure prints what was actually loaded.
        assertTrue(url, url.endsWith("/android_asset/userAgreenment.html"));
    }
}
