package com.lorreto.healthy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.util.Base64;

import com.lorreto.healthy.bean.CloseTwoFactorBody;
import com.lorreto.healthy.bean.LoginParams;
import com.lorreto.healthy.bean.LoginResponse;
import com.lorreto.healthy.bean.RegisterBody;
import com.lorreto.healthy.bean.home.insert.InsertHealthData;
import com.lorreto.healthy.http.Api;
import com.lorreto.healthy.http.ApiService;
import com.lorreto.healthy.utils.JsonUtilsKt;
import com.lorreto.healthy.utils.MD5Utils;
import com.lorreto.healthy.utils.SpUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.json.JSONException;
import org.json.JSONObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StandInServer;

/** Runs the app as Android would, against the stand-in server started in this process. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static StandInServer server;

    private static final List<ActivityController<MainActivity>> opened = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws IOException {
        if (server == null) {
            server = StandInServer.start(0);
        }
        System.setProperty("healthy.server", server.baseUrl());
    }

    /** Lets the main looper run until the condition holds; answers come in on other threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Opens the launcher activity, answers its permission request with a refusal and returns the splash. */
    protected static ActivityController<SplashActivity> startSplash() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        RxPermissions.PermissionsFragment asked = (RxPermissions.PermissionsFragment)
                splash.get().getSupportFragmentManager().findFragmentByTag("RxPermissions");
        if (asked != null) {
            asked.onRequestPermissionsResult(1, new String[0], new int[0]);
        }
        return splash;
    }

    /** Starts the app and follows the splash to the MainActivity it starts, skipping its other intents. */
    protected static MainActivity launch() {
        SplashActivity splash = startSplash().get();
        ComponentName mainActivity = new ComponentName(splash, MainActivity.class);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null
                && mainActivity.equals(next[0].getComponent()));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next[0]).setup();
        opened.add(main);
        return main.get();
    }

    /** Recreates the activity as a rotation does, keeping its view models, and returns the new one. */
    protected static MainActivity recreate(MainActivity main) {
        for (ActivityController<MainActivity> controller : opened) {
            if (controller.get() == main) {
                return controller.recreate().get();
            }
        }
        throw new AssertionError("not opened by launch()");
    }

    /** An address on this machine where nothing listens, for requests that must fail. */
    protected static String closedAddress() {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Closes what launch() opened, so that no late answer lays out its views during the next test's set-up. */
    @After
    public void closeOpened() {
        opened.forEach(ActivityController::close);
        opened.clear();
    }

    /**
     * Registers the phone with password 123456 through the app's own API and keeps the login as
     * the login screen does; returns the account id.
     */
    protected static String signIn(String phone) {
        ApiService api = Api.INSTANCE.getApi();
        api.getCheckCode("", Contants.CHECK_CODE_REGISTER_PURPOSE, phone).blockingFirst();
        String password = MD5Utils.INSTANCE.MD5Encode("123456");
        String registered = api.register(JsonUtilsKt.toRequestBody(
                new RegisterBody(phone, password, server.lastCode(phone), Contants.LOGIN_BUSI))).blockingFirst().getData();
        String userId = accountId(registered);
        api.closeTwoFactor(JsonUtilsKt.toRequestBody(new CloseTwoFactorBody(userId, 0))).blockingFirst();
        LoginResponse login = api.login(JsonUtilsKt.toRequestBody(new LoginParams("", true, password, phone))).blockingFirst();
        String token = login.getData().getNormal_login_token();
        SpUtils.INSTANCE.saveUserRegisterPhone(phone);
        SpUtils.INSTANCE.saveUserId(userId);
        SpUtils.INSTANCE.saveLoginToken(token);
        return userId;
    }

    protected static InsertHealthData.Item item(String name, String units, String value) {
        return new InsertHealthData.Item(0, name, 1, units, value);
    }

    /** Saves a reading of the type for the user through the app's API. */
    protected static void post(String user, String type, InsertHealthData.Item... items) {
        Api.INSTANCE.getApi().postHealthItemData(JsonUtilsKt.toRequestBody(
                new InsertHealthData(Arrays.asList(items), type, System.currentTimeMillis(), user))).blockingFirst();
        SystemClock.sleep(2);
    }

    /** The accountId in a token's second dot-separated part, as the app reads it. */
    protected static String accountId(String token) {
        String payload = new String(Base64.decode(token.split("\\.")[1], Base64.URL_SAFE), StandardCharsets.UTF_8);
        try {
            return new JSONObject(payload).getString("accountId");
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts a person sees on the activity's screen, in layout order. */
    protected static List<String> screenTexts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts a person sees under root, in layout order. */
    protected static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (View view : shownViews(root)) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    /** Root and every view under it that no hidden parent hides, in layout order. */
    protected static List<View> shownViews(View root) {
        List<View> views = new ArrayList<>();
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return views;
        }
        views.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                views.addAll(shownViews(((ViewGroup) root).getChildAt(i)));
            }
        }
        return views;
    }
}
