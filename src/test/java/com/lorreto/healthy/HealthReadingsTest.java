/*
 * Exercises the home health tiles, the per-type report screens and the manual entry forms, driving
 * custom dial, gauge and float-button views with synthetic touches at computed coordinates and
 * reading back what they draw. Tests register with signIn, seed readings with post, launch
 * MainActivity and then walk through the current fragment: tile to HealthReportFragment
 * (openReport), float menu to ManualFragment (openManual), commit to ManualReportFragment
 * (resultReport). Lookups by id assert that the view exists. Failures are forced by pointing
 * requests at a closed port, saving another user id, or holding the server's lock so answers wait.
 */
package com.lorreto.healthy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.lorreto.healthy.stepUtils.StepService;
import com.lorreto.healthy.ui.home.HomeFragment;
import com.lorreto.healthy.ui.home.print.ManualReportFragment;
import com.lorreto.healthy.ui.home.report.HealthReportFragment;
import com.lorreto.healthy.ui.home.video.VideoDetailFragment;
import com.lorreto.healthy.utils.SpUtils;
import com.lorreto.healthy.view.DialLineView;
import com.lorreto.healthy.view.DialView;
import com.lorreto.healthy.view.FloatButtonView;
import com.lorreto.healthy.view.ReportView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class HealthReadingsTest extends AppTestBase {

    /**
     * The advice the report shows when readings are in range; used for the in-range 心电 reading
     * 18/72.
     */
    private static final String ADVICE_OK = "各项指标在正常范围内，请继续保持";

    @Test
    public void tilesShowLatestValuesDefaultsAndPullRefreshReloads() {
        String user = signIn("13710000001");
        post(user, "血压", item("收缩压", "mmHg", "150"), item("舒张压", "mmHg", "95"));
        // The tile must show the later reading, 120 and not 150; post sleeps 2 ms so the two
        // timestamps differ.
        post(user, "血压", item("收缩压", "mmHg", "120"), item("舒张压", "mmHg", "80"));
        MainActivity main = launch();
        waitFor(() -> tile(main, "血压").equals(Arrays.asList("血压", "120", "mmHg")));
        // Types with no readings show 0; these tiles split name, value and unit into three texts.
        assertEquals(Arrays.asList("运动", "0", "步"), tile(main, "运动"));
        assertEquals(Arrays.asList("心电", "0", "次/分钟"), tile(main, "心电"));
        assertEquals(Arrays.asList("睡眠", "0", "小时"), tile(main, "睡眠"));
        // These tiles hold value and unit in one text with a space; once a reading exists the
        // glucose text becomes 5.6mmol/L with no space.
        assertEquals(Arrays.asList("血糖", "0 mmol/L"), tile(main, "血糖"));
        assertEquals(Arrays.asList("脉搏", "0 次/分钟"), tile(main, "脉搏"));
        assertEquals(Arrays.asList("血氧", "0 %"), tile(main, "血氧"));
        assertNotNull(find(screen(main), R.id.llHospitalGuide));

        // A glucose reading also carries its collection time as a unit-less item.
        post(user, "血糖", item("血糖", "mmol/L", "5.6"), item("采集时间", "", "空腹"));
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) find(screen(main), R.id.refreshView);
        pull(refresh);
        waitFor(() -> tile(main, "血糖").equals(Arrays.asList("血糖", "5.6mmol/L")) && !refresh.isRefreshing());

        // a reload that fails shows the error view in place of the tiles
        RetrofitUrlManager.getInstance().setGlobalDomain(closedAddress());
        pull(refresh);
        waitFor(() -> findText(screen(main), "加载失败，请稍后重试") != null && tile(main, "血糖").isEmpty());
    }

    @Test
    public void stepServiceCountsAndStepTileShowsTodaysSteps() {
        // The step counter is added before launch so the service finds it when it registers.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(counter);
        MainActivity main = launch();
        // Launch only records the service intent; the test builds StepService from it and runs
        // onCreate and onStartCommand itself.
        Intent started = shadowOf(main).getNextStartedService();
        assertEquals(StepService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(StepService.class, started).create().startCommand(0, 1);
        // The counter reports running totals; the tile is expected to show 234, the last total
        // minus the first one the service saw (5234 − 5000).
        for (float total : new float[] {5000, 5100, 5234}) {
            shadowOf(sensors).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[] {total}).build());
        }
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) find(screen(main), R.id.refreshView);
        // A pull reloads the tiles so today's steps appear.
        pull(refresh);
        waitFor(() -> tile(main, "运动").equals(Arrays.asList("运动", "234", "步")));
    }

    @Test
    public void tileOpensReportWithValuesGaugesAdviceOrNoData() {
        String user = signIn("13710000002");
        post(user, "心电", item("呼吸", "次/分钟", "18"), item("心率", "次/分钟", "72"));
        MainActivity main = launch();
        View report = openReport(main, "心电");
        assertEquals("心电", text(report, R.id.tvTitle));
        // The two posted values are joined with "/" in posted order: breathing 18, then heart rate
        // 72.
        assertEquals("18/72", text(report, R.id.tvValue));
        assertEquals("次/分钟", text(report, R.id.tvUnit));
        assertEquals(ADVICE_OK, text(report, R.id.tvDesc));
        ReportView top = (ReportView) find(report, R.id.rpvTop);
        // The top gauge carries the breathing-rate ranges and their labels.
        assertEquals(Arrays.asList("<12", "12—20", ">20", "呼吸过缓", "正常", "呼吸过速"), ranges(top));
        ReportView bottom = (ReportView) find(report, R.id.rpvBottom);
        // The second gauge is shown because this report has two values.
        assertEquals(View.VISIBLE, bottom.getVisibility());
        // The icon comes to rest centred on 72, three tenths into the middle third of 60—100.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The three thirds are equal, 60—100 starts at width/3 and 72 is (72 − 60) / 40 = 0.3 in,
        // so the centre is width/3 × 1.3, within 1 px.
        assertEquals(bottom.getWidth() / 3f * 1.3f, iconCentreX(bottom), 1f);
        // A gauge taken off the screen and put back draws its icon again.
        ViewGroup row = (ViewGroup) top.getParent();
        int at = row.indexOfChild(top);
        row.removeViewAt(at);
        row.addView(top, at);
        iconCentreX(top);

        main.onBackPressed();
        View empty = openReport(main, "脉搏");
        // With no pulse readings the report shows 暂无数据 and 0 but keeps the unit and the range
        // labels.
        assertEquals("暂无数据", text(empty, R.id.tvDesc));
        assertEquals("0", text(empty, R.id.tvValue));
        assertEquals("次/分钟", text(empty, R.id.tvUnit));
        assertEquals(Arrays.asList("<60", "60—100", ">100", "脉搏较低", "正常", "脉搏过高"),
                ranges((ReportView) find(empty, R.id.rpvTop)));
    }

    @Test
    public void chartAndListShowLast30DaysOrEmptyText() {
        String user = signIn("13710000003");
        post(user, "脉搏", item("脉搏", "次/分钟", "66"));
        post(user, "脉搏", item("脉搏", "次/分钟", "88"));
        MainActivity main = launch();
        View report = openReport(main, "脉搏");
        ViewPager pager = (ViewPager) find(report, R.id.vpContent);
        LineChart chart = (LineChart) find(report, R.id.mpChat);
        waitFor(() -> chart.getData() != null);
        // One data set, entries in posting order: 66, then 88.
        assertEquals(1, chart.getData().getDataSets().size());
        assertEquals(66f, chart.getData().getDataSets().get(0).getEntries().get(0).getY(), 0f);
        assertEquals(88f, chart.getData().getDataSets().get(0).getEntries().get(1).getY(), 0f);
        assertEquals("脉搏", text(find(report, R.id.tvLegendRight)));

        // Selecting tab 1 moves the content pager to the list page.
        tabs(report).getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        RecyclerView list = (RecyclerView) find(report, R.id.reportRvList);
        waitFor(() -> list.getChildCount() == 2);
        List<String> rows = texts(list);
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("66", "88", "次/分钟")));
        // Each row carries its date in yyyy-MM-dd form.
        assertTrue(rows.toString(), rows.stream().anyMatch(t -> t.matches(".*\\d{4}-\\d{2}-\\d{2}.*")));

        main.onBackPressed();
        View empty = openReport(main, "血氧");
        LineChart emptyChart = (LineChart) find(empty, R.id.mpChat);
        // With no data the chart draws its empty text, captured by drawn(), and holds no chart
        // data.
        waitFor(() -> drawn(emptyChart).contains("您还没有记录数据!"));
        assertNull(emptyChart.getData());
    }

    @Test
    public void listRowsKeepTheirOwnReadingsWhenScrolled() {
        String user = signIn("13710000012");
        // Twenty readings, 61 to 80, are more rows than fit, so scrolling reuses row views.
        for (int value = 61; value <= 80; value++) {
            post(user, "脉搏", item("脉搏", "次/分钟", String.valueOf(value)));
        }
        MainActivity main = launch();
        View report = openReport(main, "脉搏");
        tabs(report).getTabAt(1).select();
        RecyclerView list = (RecyclerView) find(report, R.id.reportRvList);
        waitFor(() -> list.getChildCount() > 0);
        // Position 19 is the twentieth reading; after idling the visible rows must include 80,
        // showing a reused row binds its own reading.
        list.scrollToPosition(19);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(list).toString(), texts(list).contains("80"));
    }

    @Test
    public void bloodPressureEntryReachesReportAndHome() {
        signIn("13710000004");
        MainActivity main = launch();
        View form = openManual(main, "血压");
        DialLineView dial = (DialLineView) find(form, R.id.dialLineViewBP);
        // Both icons start at the top; the first drag takes one to 144°, and the second drag grabs
        // the icon still at 0° and leaves it at 96°.
        drag(dial, 0, 144);
        drag(dial, 0, 96);
        String sbp = dial.getFirstIconValue();
        String dbp = dial.getSecondIconValue();
        // tvSBP mirrors the dial's first value.
        assertEquals(sbp, text(form, R.id.tvSBP));
        find(form, R.id.rlHeartRateBP).performClick();
        // Confirming the heart-rate picker untouched keeps its starting value, 60.
        confirmPicker();
        assertEquals("60 次/分钟", text(form, R.id.tvHeartRateBP));
        find(form, R.id.rlSelectTimeBP).performClick();
        // The record time must be confirmed; without it commit toasts 请选择记录时间!, as
        // entryChecksFailuresAndLoggedOut shows.
        confirmPicker();
        find(form, R.id.bnCommitBP).performClick();
        waitFor(() -> "提交成功!".equals(lastToast()));
        View result = resultReport(main);
        // The result report joins the two values with "/".
        assertEquals(sbp + "/" + dbp, text(result, R.id.tvValue));

        find(result, R.id.ivBack).performClick();
        // Back from the result returns to home, where the tile now shows the new systolic value.
        waitFor(() -> current(main) instanceof HomeFragment
                && tile(main, "血压").equals(Arrays.asList("血压", sbp, "mmHg")));
        View report = openReport(main, "血压");
        assertEquals(sbp + "/" + dbp, text(report, R.id.tvValue));
    }

    @Test
    public void ecgEntry() {
        signIn("13710000005");
        MainActivity main = launch();
        View form = openManual(main, "心电");
        DialLineView dial = (DialLineView) find(form, R.id.dialLineViewECG);
        // Same two-drag pattern as blood pressure: one icon to 130°, the other to 32°.
        drag(dial, 0, 130);
        drag(dial, 0, 32);
        find(form, R.id.rlSelectTimeECG).performClick();
        confirmPicker();
        find(form, R.id.bnCommitECG).performClick();
        waitFor(() -> "提交成功!".equals(lastToast()));
        View result = resultReport(main);
        assertEquals(dial.getFirstIconValue() + "/" + dial.getSecondIconValue(), text(result, R.id.tvValue));
        assertEquals(Arrays.asList("<12", "12—20", ">20", "呼吸过缓", "正常", "呼吸过速"),
                ranges((ReportView) find(result, R.id.rpvTop)));
    }

    @Test
    public void oxygenEntry() {
        signIn("13710000006");
        MainActivity main = launch();
        View form = openManual(main, "血氧");
        DialLineView dial = (DialLineView) find(form, R.id.dialLineViewBO);
        // This dial has a single icon, dragged from the top to 175°.
        drag(dial, 0, 175);
        find(form, R.id.rlSelectTimeBO).performClick();
        confirmPicker();
        find(form, R.id.bnCommitBO).performClick();
        waitFor(() -> "提交成功!".equals(lastToast()));
        View result = resultReport(main);
        assertEquals(dial.getFirstIconValue(), text(result, R.id.tvValue));
        assertEquals("%", text(result, R.id.tvUnit));
    }

    @Test
    public void glucoseEntryWithCollectionTime() {
        signIn("13710000007");
        MainActivity main = launch();
        View form = openManual(main, "血糖");
        DialLineView dial = (DialLineView) find(form, R.id.dialLineViewBG);
        // The dial shows one icon, so a drag from just below its centre moves no hidden second one.
        float r = dial.getWidth() / 2f;
        // 300° clockwise from the top, on the ring radius r − ringOffset.
        float[] to = onRing(r, dial.getRingOffset(), 300);
        // Drawing first lets the dial work out its geometry from its size before any touch.
        draw(dial);
        touch(dial, MotionEvent.ACTION_DOWN, r, r + dial.getRingOffset());
        touch(dial, MotionEvent.ACTION_MOVE, to[0], to[1]);
        touch(dial, MotionEvent.ACTION_UP, to[0], to[1]);
        assertEquals("0", dial.getSecondIconValue());
        // The real drag then sets the glucose value, from the top to 200°.
        drag(dial, 0, 200);
        // bgCb4 picks the collection time; with this choice the result's middle range reads
        // 6.7—9.4.
        find(form, R.id.bgCb4).performClick();
        find(form, R.id.rlSelectTimeBG).performClick();
        confirmPicker();
        find(form, R.id.bnCommitBG).performClick();
        waitFor(() -> "提交成功!".equals(lastToast()));
        View result = resultReport(main);
        assertEquals(dial.getFirstIconValue(), text(result, R.id.tvValue));
        assertEquals("6.7—9.4", ((ReportView) find(result, R.id.rpvTop)).getRangeValue2());
    }

    @Test
    public void sleepEntry() {
        signIn("13710000008");
        MainActivity main = launch();
        View form = openManual(main, "睡眠");
        DialView dial = (DialView) find(form, R.id.dialViewSleep);
        drag(dial, 0, 240);
        // Minutes are cut to int and shown as hours and minutes; 250 minutes would read 4小时10分钟.
        int minutes = (int) dial.getSleepMinutes();
        // sleepCb1 picks the before-sleep state, which commit requires.
        find(form, R.id.sleepCb1).performClick();
        find(form, R.id.rlSelectTimeSleep).performClick();
        confirmPicker();
        find(form, R.id.bnCommitSleep).performClick();
        waitFor(() -> "提交成功!".equals(lastToast()));
        assertEquals(minutes / 60 + "小时" + minutes % 60 + "分钟", text(resultReport(main), R.id.tvValue));
    }

    /** Pulse entry, then the result report and its recommended video. */
    @Test
    public void pulseEntryResultReportAndVideo() {
        signIn("13710000010");
        MainActivity main = launch();
        View form = openManual(main, "脉搏");
        DialLineView dial = (DialLineView) find(form, R.id.dialLineViewPulse);
        drag(dial, 0, 72);
        find(form, R.id.rlSelectTimePulse).performClick();
        confirmPicker();
        find(form, R.id.bnCommitPulse).performClick();
        // With the server's answers held as the result report opens, it shows its loading panel, not its error one.
        long end = System.currentTimeMillis() + 20000;
        // runOneTask stops as soon as the success toast shows, before the queued work that opens
        // the result report has all run; the loop gives up after 20 seconds.
        while (!"提交成功!".equals(lastToast()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        synchronized (server) {
            // Idling under the lock lets the result report open while its answers can't arrive.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, find(screen(main), R.id.llLoad).getVisibility());
        }
        View result = resultReport(main);
        assertEquals(dial.getFirstIconValue(), text(result, R.id.tvValue));
        // The 72° drag is expected to read 40, below the 60 lower bound, which selects the
        // low-pulse advice checked below.
        assertEquals("40", text(result, R.id.tvValue));
        assertEquals("次/分钟", text(result, R.id.tvUnit));
        assertEquals(Arrays.asList("<60", "60—100", ">100", "脉搏较低", "正常", "脉搏过高"),
                ranges((ReportView) find(result, R.id.rpvTop)));
        assertEquals("脉搏偏低，请注意休息并及时复测", text(result, R.id.tvDesc));
        RecyclerView videos = (RecyclerView) find(result, R.id.recVideoList);
        // Waits until the first card has bound its children, since rows can exist before their
        // content.
        waitFor(() -> videos.getChildCount() > 0 && ((ViewGroup) videos.getChildAt(0)).getChildCount() > 0);
        View card = ((ViewGroup) videos.getChildAt(0)).getChildAt(0);
        assertTrue(texts(card).size() > 0);
        find(card, R.id.llItem).performClick();
        waitFor(() -> current(main) instanceof VideoDetailFragment
                && ((cn.jzvd.Jzvd) find(screen(main), R.id.videoPlayer)).jzDataSource != null);
        // Back returns to the result report, and its ivBack goes to home rather than to the form.
        main.onBackPressed();
        waitFor(() -> current(main) instanceof ManualReportFragment);
        find(screen(main), R.id.ivBack).performClick();
        waitFor(() -> current(main) instanceof HomeFragment);
    }

    @Test
    public void entryChecksFailuresAndLoggedOut() {
        SpUtils.INSTANCE.backLogin();
        MainActivity out = launch();
        View report = openReport(out, "血压");
        // Logged out, menu item 0 (manual entry) only toasts a login prompt.
        menu(report, 0);
        assertEquals("请您先登录~", lastToast());

        String user = signIn("13710000011");
        MainActivity main = launch();
        View bp = openManual(main, "血压");
        DialLineView dial = (DialLineView) find(bp, R.id.dialLineViewBP);
        find(bp, R.id.bnCommitBP).performClick();
        // An untouched dial is rejected as not holding valid values.
        assertEquals("请提交正确的数值!", lastToast());
        // One icon goes to 90°, the other to 180°, so the second value exceeds the first and the
        // order check fails.
        drag(dial, 0, 90);
        drag(dial, 0, 180);
        find(bp, R.id.bnCommitBP).performClick();
        assertEquals("舒张压不能大于收缩压,请检查您输入的数据是否有误!", lastToast());
        // Dragging from 90° picks up the first icon and takes it to 200°, past the other, so the
        // next failure is the missing record time.
        drag(dial, 90, 200);
        find(bp, R.id.bnCommitBP).performClick();
        assertEquals("请选择记录时间!", lastToast());

        find(bp, R.id.rlSelectTimeBP).performClick();
        confirmPicker();
        // An id other than the signed-in account's makes the server refuse the post; the real id
        // is saved back right after.
        SpUtils.INSTANCE.saveUserId("999999");
        find(bp, R.id.bnCommitBP).performClick();
        waitFor(() -> "提交失败,请稍后重试!".equals(lastToast()));
        SpUtils.INSTANCE.saveUserId(user);

        // Two backs: form to report, then report to home.
        main.onBackPressed();
        main.onBackPressed();
        View bg = openManual(main, "血糖");
        DialLineView bgDial = (DialLineView) find(bg, R.id.dialLineViewBG);
        drag(bgDial, 0, 200);
        find(bg, R.id.bnCommitBG).performClick();
        // A glucose entry without a collection-time box ticked is refused.
        assertEquals("请选择采集时间!", lastToast());

        main.onBackPressed();
        main.onBackPressed();
        View sleep = openManual(main, "睡眠");
        find(sleep, R.id.bnCommitSleep).performClick();
        // A sleep entry without a before-sleep state is refused.
        assertEquals("请选择睡前状态!", lastToast());
    }

    @Test
    public void voiceAndDeviceMenusShowTheirToasts() {
        // No sign-in is needed; menu items 1 and 2 only toast.
        MainActivity main = launch();
        View report = openReport(main, "血糖");
        menu(report, 1);
        assertEquals("语音输入 - 待开发...", lastToast());
        menu(report, 2);
        assertEquals("仪器检测 - 待开发...", lastToast());
    }

    // ---------------------------------------------------------------- helpers

    private static Fragment current(MainActivity main) {
        Fragment host = main.getSupportFragmentManager().getPrimaryNavigationFragment();
        // Same lookup as in the content tests: the host of the current tab, then the screen it
        // shows.
        return host == null ? null : host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static View screen(MainActivity main) {
        // Throws if no screen is current, so callers wait for current() before using it.
        return current(main).getView();
    }

    /** The texts of the Home tile that carries this name. */
    private static List<String> tile(MainActivity main, String name) {
        // Returns an empty list when the name isn't visible, which lets waits poll on it.
        View view = findText(screen(main), name);
        if (view == null) {
            return new ArrayList<>();
        }
        // Climbs to the direct child of the tiles' RecyclerView so the texts cover the whole tile,
        // for example [血压, 120, mmHg].
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return texts(view);
    }

    private static View openReport(MainActivity main, String name) {
        // More than one text means the tile's values are bound, not just its name.
        waitFor(() -> tile(main, name).size() > 1);
        clickable(findText(screen(main), name)).performClick();
        // The report counts as loaded once svReport is visible.
        waitFor(() -> current(main) instanceof HealthReportFragment
                && find(screen(main), R.id.svReport).getVisibility() == View.VISIBLE);
        return screen(main);
    }

    private static View openManual(MainActivity main, String name) {
        menu(openReport(main, name), 0);
        // ManualFragment is matched by its simple class name.
        waitFor(() -> current(main) != null && current(main).getClass().getSimpleName().equals("ManualFragment"));
        View form = screen(main);
        // The form's title must name the tile it came from.
        assertEquals(name, text(form, R.id.tvTitle));
        return form;
    }

    private static View resultReport(MainActivity main) {
        waitFor(() -> current(main) instanceof ManualReportFragment
                && find(screen(main), R.id.svReport).getVisibility() == View.VISIBLE);
        return screen(main);
    }

    /** Opens the float menu with a tap on its button, then taps item 0, 1 or 2 where it is drawn. */
    private static void menu(View report, int item) {
        FloatButtonView fab = (FloatButtonView) find(report, R.id.floatBn);
        // The button's centre is width − radius − marginRight, height − radius − marginBottom; a
        // down there opens the menu. Only ACTION_DOWN events are sent.
        touch(fab, MotionEvent.ACTION_DOWN, fab.getViewWidth() - fab.getViewRadius() - fab.getViewMarginRight(),
                fab.getViewHeight() - fab.getViewRadius() - fab.getViewMarginBottom());
        // Drawing makes the view work out where its three item texts sit.
        draw(fab);
        float[][] at = {{fab.getTopTextX(), fab.getTopTextY()}, {fab.getMiddleTextX(), fab.getMiddleTextY()},
                {fab.getBottomTextX(), fab.getBottomTextY()}};
        touch(fab, MotionEvent.ACTION_DOWN, at[item][0], at[item][1]);
        // Another down on the button after the item tap closes the menu again.
        touch(fab, MotionEvent.ACTION_DOWN, fab.getViewWidth() - fab.getViewRadius() - fab.getViewMarginRight(),
                fab.getViewHeight() - fab.getViewRadius() - fab.getViewMarginBottom());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Drags the dial's icon from one angle (degrees clockwise from the top) to another. */
    private static void drag(View dial, float from, float to) {
        // Both dial classes report a ring offset, read from whichever this is.
        float ringOffset = dial instanceof DialView ? ((DialView) dial).getRingOffset() : ((DialLineView) dial).getRingOffset();
        draw(dial);
        // The dial's centre is taken as (r, r), half its width on both axes.
        float r = dial.getWidth() / 2f;
        float[] start = onRing(r, ringOffset, from);
        float[] end = onRing(r, ringOffset, to);
        touch(dial, MotionEvent.ACTION_DOWN, start[0], start[1]);
        touch(dial, MotionEvent.ACTION_MOVE, end[0], end[1]);
        touch(dial, MotionEvent.ACTION_UP, end[0], end[1]);
        draw(dial);
    }

    private static float[] onRing(float r, float ringOffset, float degrees) {
        double a = Math.toRadians(degrees);
        // Angles run clockwise from the top: x = r + sin·(r − offset), y = r − cos·(r − offset);
        // with r = 100 and offset = 20, 0° gives (100, 20) and 90° gives (180, 100).
        return new float[] {(float) (r + Math.sin(a) * (r - ringOffset)), (float) (r - Math.cos(a) * (r - ringOffset))};
    }

    private static void touch(View view, int action, float x, float y) {
        // Event times are 0; each event is recycled once dispatch returns.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void draw(View view) {
        // Bitmap.createBitmap rejects a zero size, so views not yet laid out get a 1×1 bitmap.
        view.draw(new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888)));
    }

    /**
     * Draws the view as the screen does, which refuses a recycled bitmap as a device's canvas does,
     * and returns the centre x of the bitmap it drew last.
     */
    private static float iconCentreX(View view) {
        float[] x = new float[1];
        // Only the Rect-based drawBitmap overload is caught; x keeps the centre of the last such
        // call and stays 0 when none happens.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
                assertFalse("drew a recycled bitmap", bitmap.isRecycled());
                x[0] = dst.exactCenterX();
            }
        });
        return x[0];
    }

    /** Draws the view as the screen does and returns the texts it drew. */
    private static List<String> drawn(View view) {
        List<String> out = new ArrayList<>();
        view.draw(new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                // Only the drawText(String, x, y, Paint) overload is captured.
                out.add(text);
            }
        });
        return out;
    }

    /** Taps 确定 on the picker dialog that is showing. */
    private static void confirmPicker() {
        // The 确定 text's nearest clickable ancestor receives the click.
        clickable(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定")).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Pulls the list down past the refresh distance, as a finger does. */
    private static void pull(SwipeRefreshLayout refresh) {
        float x = refresh.getWidth() / 2f;
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0);
        refresh.dispatchTouchEvent(down);
        // The finger goes down at y = 10 and then moves in 40 px steps from 30 to 1190, well past
        // the trigger distance, before lifting at 1200.
        for (int y = 30; y <= 1200; y += 40) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 1300, MotionEvent.ACTION_UP, x, 1200, 0));
        // The pull must have started a refresh before the spinner's settle animation is ended.
        assertTrue(refresh.isRefreshing());
        // Robolectric draws no frames, so the spinner's settle animation is ended here as its last frame would.
        ((Animation.AnimationListener) ReflectionHelpers.getField(refresh, "mRefreshListener")).onAnimationEnd(null);
    }

    private static com.google.android.material.tabs.TabLayout tabs(View report) {
        return (com.google.android.material.tabs.TabLayout) find(report, R.id.tabLayout);
    }

    private static List<String> ranges(ReportView view) {
        // Three range values, then their three descriptions, matching the order of the lists
        // asserted above.
        return Arrays.asList(view.getRangeValue1(), view.getRangeValue2(), view.getRangeValue3(),
                view.getRangeDescription1(), view.getRangeDescription2(), view.getRangeDescription3());
    }

    private static View find(View root, int id) {
        View view = root.findViewById(id);
        // A missing id fails here rather than as a null pointer later.
        assertNotNull(view);
        return view;
    }

    private static String text(View root, int id) {
        return text(find(root, id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static View clickable(View view) {
        // Same climb as in the content tests: up to the nearest view with a click listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View findText(View view, String text) {
        for (View shown : shownViews(view)) {
            // The first visible TextView in layout order whose text matches exactly.
            if (shown instanceof TextView && text.contentEquals(((TextView) shown).getText())) {
                return shown;
            }
        }
        return null;
    }
}
