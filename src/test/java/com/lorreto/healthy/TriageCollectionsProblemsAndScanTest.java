/*
 * Drives the app through the home, My and scan flows by tapping views and waiting for what shows
 * on screen or in toasts. Each test signs in or logs out and launches the main activity. It then
 * reaches a screen through the helpers: page takes the current tab's view from two levels of
 * primary navigation fragments, text waits until a view starting with given text appears, and tap
 * clicks the nearest clickable ancestor. Collections are added through the API before launch, so
 * the pages load them when first shown. The scan tests run the capture activity on an image file
 * in place of the camera and hand its result back to the main activity.
 */
package com.lorreto.healthy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lorreto.healthy.http.Api;
import com.lorreto.healthy.utils.SpUtils;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.function.Supplier;

public class TriageCollectionsProblemsAndScanTest extends AppTestBase {

    @Test
    public void triageOpensWebPageWithPatientInfo() {
        signIn("13730000001");
        MainActivity main = launch();
        tap(triageTile(main));
        waitFor(() -> page(main).findViewById(R.id.hospitalWebViw) != null);
        WebView web = page(main).findViewById(R.id.hospitalWebViw);
        // The expected URL carries this JSON, with its surrounding quotes, Base64-encoded in
        // patientInfo and followed by a literal "==#/". Any change to the field order or to a
        // value breaks the match.
        String info = "\"{\"gender\":\"\",\"isPregnant\":false,\"age\":21,\"height\":175,\"weight\":75,\"handWaistRatio\":36,"
                + "\"earlobMedian\":62,\"earlobPalpebra\":107,\"eyeBinocularDistance\":21,\"eyeNasalDistance\":86}\"";
        assertEquals("https://rxthinking.com/betamode/pts/jiuyang/inquiry/?type=h5&uid=YOUR_UID&contact=13000000000&name=张三&patientInfo="
                + Base64.getEncoder().encodeToString(info.getBytes(StandardCharsets.UTF_8)) + "==#/", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    @Test
    public void collectedVideosShowAndPullToRefreshReloads() throws Exception {
        String user = signIn("13730000002");
        // Two collections are added before launch. The checks below expect exactly one entry in
        // the video list and no 早餐吃好 item.
        collect(user, "11", "2001", "6001");
        collect(user, "12", "1001", "5001");
        MainActivity main = launch();
        openMy(main, R.id.llayout_my_collection);
        View videos = collectionPage(main, 0);
        TextView title = text(() -> videos, "三分钟学会正确测血压");
        ImageView cover = ((View) title.getParent()).findViewById(R.id.iv_video_cover);
        // The cover loads after the title shows, so the test waits for the drawable rather than
        // asserting it at once.
        waitFor(() -> cover.getDrawable() != null);
        RecyclerView list = videos.findViewById(R.id.video_epoxyRecycler);
        assertEquals(1, list.getAdapter().getItemCount());
        assertNull(find(videos, "早餐吃好"));

        // This collection is added after the page has loaded, so it can only appear after the
        // refresh below.
        collect(user, "0", "3001", "7001");
        SwipeRefreshLayout refresh = videos.findViewById(R.id.swipeRefreshLayout_video_list);
        // setRefreshing(true) does not call the listener, so the private listener is fetched by
        // reflection and invoked as a pull gesture would invoke it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The indicator is set to refreshing first, so the later wait for it to clear proves the
        // page finished its reload.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        text(() -> videos, "居家康复训练");
        waitFor(() -> !refresh.isRefreshing());
        assertEquals(2, list.getAdapter().getItemCount());
        assertNotNull(find(videos, "三分钟学会正确测血压"));

        // back to My and in again: the new screen's pages show the list again
        tap(page(main).findViewById(R.id.iv_my_header_back));
        openMy(main, R.id.llayout_my_collection);
        text(() -> collectionPage(main, 0), "居家康复训练");
    }

    @Test
    public void noCollectionsShowEmptyPagesAndEditDoesNothing() {
        signIn("13730000003");
        MainActivity main = launch();
        openMy(main, R.id.llayout_my_collection);
        View videos = collectionPage(main, 0);
        text(() -> videos, "暂无收藏");
        assertEquals(0, ((RecyclerView) videos.findViewById(R.id.video_epoxyRecycler)).getAdapter().getItemCount());

        View screen = page(main);
        tap(screen.findViewById(R.id.rdBtn_news));
        // Tapping the news button should move the pager to page 1; the test waits for that before
        // reading page 1.
        waitFor(() -> ((ViewPager) screen.findViewById(R.id.fragment_container)).getCurrentItem() == 1);
        text(() -> collectionPage(main, 1), "暂无收藏");

        tap(text(() -> screen, "编辑"));
        // Idling the main looper runs any work posted by the click, so the checks below see its
        // effect, if any.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The same screen view, the same pager page and no toast together show that edit does
        // nothing when both lists are empty.
        assertEquals(screen, page(main));
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.fragment_container)).getCurrentItem());
        assertNull(lastToast());
    }

    @Test
    public void commonProblemsListTheQuestionsAndTheFooter() {
        signIn("13730000004");
        MainActivity main = launch();
        openMy(main, R.id.relalayout_common_problem);
        String first = "如何注册账号？在“我的”页面点击登录，再选择立即注册，用手机号和验证码完成注册。";
        tap(text(() -> page(main), first));
        // Tapping a question should toast "点击" followed by the question's full text.
        waitFor(() -> ("点击" + first).equals(lastToast()));
        assertNull(find(page(main), "暂无常见问题"));

        RecyclerView list = page(main).findViewById(R.id.epoxyView_common_problem);
        // The list must have at least six rows. Scrolling to the last row binds the footer so that
        // text can find it.
        assertTrue(list.getAdapter().getItemCount() >= 6);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        tap(text(() -> page(main), "还有问题，记得给我们留言哦！"));
        waitFor(() -> "跳转提交留言".equals(lastToast()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scanAsksForTheCameraThenShowsTheDecodedText() throws Exception {
        MainActivity main = launch();
        waitFor(() -> page(main) != null && page(main).findViewById(R.id.ivScan) != null);
        tap(page(main).findViewById(R.id.ivScan));
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.CAMERA}, asked.requestedPermissions);
        // Robolectric records the permission request as a started activity with this action.
        // Taking it here and then peeking null shows the capture screen was not started before the
        // grant.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
        assertNull(shadowOf(main).peekNextStartedActivity());
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Delivering the granted result lets the main activity start the capture screen, which
        // scan then picks up.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});

        // The text is encoded into a 240 by 240 matrix and painted pixel by pixel, with set
        // modules black and the rest white.
        BitMatrix code = new QRCodeWriter().encode("HEALTHY-13730000", BarcodeFormat.QR_CODE, 240, 240);
        Bitmap image = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                image.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File png = File.createTempFile("scan", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The PNG's file URI is the image the capture activity decodes.
        scan(main, Uri.fromFile(png));
        waitFor(() -> "扫码结果HEALTHY-13730000".equals(lastToast()));
    }

    @Test
    public void loggedOutPromptsAndUnreadableCode() {
        // With SpUtils.backLogin called, the triage tile should only toast, and the home list must
        // stay on screen.
        SpUtils.INSTANCE.backLogin();
        MainActivity main = launch();
        tap(triageTile(main));
        waitFor(() -> "请您先登录~".equals(lastToast()));
        assertNotNull(page(main).findViewById(R.id.homeRvList));

        // The camera permission is granted before the tap, so the tap starts the capture screen at
        // once with no request.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(page(main).findViewById(R.id.ivScan));
        // A null image URI gives the capture screen nothing to decode, so the expected result is
        // the failure toast.
        scan(main, null);
        waitFor(() -> "二维码解析失败".equals(lastToast()));

        openMy(main, R.id.relalayout_common_problem);
        waitFor(() -> "你还未登录请先登录".equals(lastToast()));
    }

    /** Runs the capture screen the home screen started, showing it the image, and hands its result back. */
    private static void scan(MainActivity main, Uri image) {
        // This takes the next started activity; the assert fails if it is not the capture screen.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), started.getComponent().getClassName());
        // The intent is copied with the image URI set as its data. setup runs the activity's
        // lifecycle, after which it must already be finishing with a result.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, new Intent(started).setData(image)).setup().get();
        assertTrue(capture.isFinishing());
        // The capture screen's result code and intent are handed to the main activity as a
        // returning activity result.
        shadowOf(main).receiveResult(started, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }

    private static void collect(String user, String proper, String argsId, String conId) {
        // blockingFirst waits for the server's reply, and the collect must answer code 0, or the
        // test stops here before launch.
        assertEquals(0, Api.INSTANCE.getApi().collectContent("", argsId, conId, "", "", proper, "1", Contants.SMART, user)
                .blockingFirst().getCode());
    }

    private static View triageTile(MainActivity main) {
        // Waiting for the 血压 text ensures the home tiles are loaded. Scrolling to the last tile
        // binds the triage tile so text can find it.
        waitFor(() -> page(main) != null && find(page(main), "血压") != null);
        RecyclerView tiles = page(main).findViewById(R.id.homeRvList);
        tiles.scrollToPosition(tiles.getAdapter().getItemCount() - 1);
        return text(() -> page(main), "智能导诊");
    }

    private static void openMy(MainActivity main, int entry) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.my);
        // The My screen builds after the tab switch, so the test waits for the entry view to exist
        // before tapping it.
        waitFor(() -> page(main) != null && page(main).findViewById(entry) != null);
        tap(page(main).findViewById(entry));
    }

    /** The view of the collection screen's page at position (0 videos, 1 news). */
    private static View collectionPage(MainActivity main, int position) {
        waitFor(() -> page(main) != null && page(main).findViewById(R.id.fragment_container) != null);
        ViewPager pager = page(main).findViewById(R.id.fragment_container);
        // The pager's adapter gives the fragment at that position. The test waits until the
        // fragment has created its view.
        Fragment shown = ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
        waitFor(() -> shown.getView() != null);
        return shown.getView();
    }

    /** The screen of the tab shown now. */
    private static View page(MainActivity main) {
        // The host is the activity's primary navigation fragment, and the shown screen is the
        // host's own primary child. If either is missing the result is null, which callers wait
        // past.
        Fragment host = main.getSupportFragmentManager().getPrimaryNavigationFragment();
        Fragment shown = host == null ? null : host.getChildFragmentManager().getPrimaryNavigationFragment();
        return shown == null ? null : shown.getView();
    }

    /** Taps the view as a finger would: the nearest view that takes clicks gets it. */
    private static void tap(View view) {
        // The loop climbs parents until a view is clickable, so tapping a label clicks the row
        // that contains it.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static TextView text(Supplier<View> root, String start) {
        // The one-element array lets the lambda keep the match it found, so the view is returned
        // without searching again.
        TextView[] found = new TextView[1];
        waitFor(() -> (found[0] = find(root.get(), start)) != null);
        return found[0];
    }

    /** The first shown text under view that starts with start, or null. */
    private static TextView find(View view, String start) {
        // The first match is taken in the order shownViews returns the views.
        for (View shown : shownViews(view)) {
            if (shown instanceof TextView && ((TextView) shown).getText().toString().startsWith(start)) {
                return (TextView) shown;
            }
        }
        return null;
    }
}
