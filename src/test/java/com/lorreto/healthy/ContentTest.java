/*
 * Drives the launched app through its content screens (home recommendations, article and video
 * columns, detail pages and search) by finding visible views, by text or id, inside the fragment
 * shown in the current tab and clicking them as a finger would. Each test starts logged out with
 * an empty search history, launches MainActivity through home() or openArticle(), then polls with
 * waitFor, because server answers arrive on other threads while the main looper only runs when
 * idled. Every helper reads the main field, so after recreate() they follow the new activity.
 * Failure cases point the content domain at a closed local port and later restore it.
 */
package com.lorreto.healthy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.mvrx.Fail;
import com.airbnb.mvrx.Success;
import com.airbnb.mvrx.StateContainerKt;
import com.lorreto.healthy.bean.home.CommentData;
import com.lorreto.healthy.http.Api;
import com.lorreto.healthy.ui.R;
import com.lorreto.healthy.ui.home.article.ArticleDetailFragment;
import com.lorreto.healthy.ui.home.article.ArticleFragment;
import com.lorreto.healthy.ui.home.search.SearchFragment;
import com.lorreto.healthy.ui.home.video.VideoDetailFragment;
import com.lorreto.healthy.ui.home.video.VideoFragment;
import com.lorreto.healthy.ui.home.video.VideoListState;
import com.lorreto.healthy.ui.home.video.VideoVpFragment;
import com.lorreto.healthy.utils.SpUtils;
import com.lorreto.healthy.view.VideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

/** Recommended content, column lists, article and video screens, and search. */
public class ContentTest extends AppTestBase {

    /**
     * JUnit makes a new test instance for each test, so this starts null each time; home() sets
     * it, recreate() replaces it, and openArticle() launches only while it is still null.
     */
    private MainActivity main;

    /**
     * Runs before every test so that results don't depend on an account or search chips left by an
     * earlier test; tests that need an account call signIn themselves.
     */
    @Before
    public void loggedOutNoHistory() {
        SpUtils.INSTANCE.backLogin();
        SpUtils.INSTANCE.put(Contants.SP_SEARCH_HIS, "");
    }

    /** The home article tabs, and an article opening with its body and comments. */
    @Test
    public void homeArticleOpensWithBodyAndComments() {
        home();
        // The comment is posted through the API as a freshly registered user before the article
        // opens, so the detail page's first comment load already holds it; the later asserts
        // expect that user's phone masked as 137****0001 and today's date as TimeUtils formats it.
        Api.INSTANCE.getApi().addComment("早餐很重要", signIn("13720000001"), "8", "1001", "12").blockingFirst();
        waitShown("健康饮食");
        assertNotNull(find(v -> text(v, "慢病管理")));
        waitShown("每天喝多少水才合适");
        RecyclerView column = (RecyclerView) find(v -> v.getId() == R.id.articleRvList);
        // The home article column's adapter reports three items, and the 查看更多 tile checked next
        // lies inside that same RecyclerView.
        assertEquals(3, column.getAdapter().getItemCount());
        assertTrue(isIn(find(v -> text(v, "查看更多")), column));
        tap("早餐吃好，一天精神好");
        waitFor(() -> page() instanceof ArticleDetailFragment && find(v -> text(v, "早餐很重要")) != null);
        // The body reaches the WebView as data, so it is checked through the shadow's last
        // loadDataWithBaseURL call rather than through any rendered text.
        assertTrue(shadowOf((WebView) view(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("早餐应包含谷物"));
        assertNotNull(find(v -> text(v, "137****0001")));
        assertNotNull(find(v -> text(v, com.lorreto.healthy.utils.TimeUtils.INSTANCE.timestamp2String(System.currentTimeMillis()))));
    }

    /** 更多 opens the column's articles in tabs; the loading row fetches page 2. */
    @Test
    public void moreArticlesArePaged() {
        home();
        waitShown("查看更多");
        tap("查看更多");
        waitFor(() -> page() instanceof ArticleFragment && find(v -> text(v, "慢病管理")) != null);
        // Each tab page has its own list with this id; isShown picks the one in the visible tab.
        RecyclerView list = (RecyclerView) find(v -> v.getId() == R.id.articleList && v.isShown());
        // page 1: ten articles and the loading row
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        assertTrue(coverFills(list));
        // Position 10 is the loading row; bringing it on screen is what asks for page 2, and the
        // wait then looks for a title that appears after that request.
        list.scrollToPosition(10);
        waitFor(() -> list.getAdapter().getItemCount() == 11 && find(v -> text(v, "老年人饮食要点")) != null);
    }

    /** A recommended single video plays its stream; a recommendation switches to it. */
    @Test
    public void homeVideoOpensAndSwitches() {
        home();
        waitShown("名医讲堂");
        assertNotNull(find(v -> text(v, "养生专题")));
        waitShown("三分钟学会正确测血压");
        tap("三分钟学会正确测血压");
        // url() stays null until the player has a data source, so this waits out the detail page's
        // asynchronous load.
        waitFor(() -> page() instanceof VideoDetailFragment && url() != null);
        assertEquals(server.baseUrl() + "video/2001.mp4", url());
        waitShown("家用血压计的使用方法");
        RecyclerView rec = (RecyclerView) view(R.id.videoRecList);
        // Rows can be laid out before their text is bound, so this waits for a visible TextView
        // inside the recommendation list.
        waitFor(() -> rec.getChildCount() > 0 && find(v -> v instanceof TextView && v.isShown() && isIn(v, rec)) != null);
        assertTrue(coverFills(rec));
        // Picks the first visible title in the recommendations other than the video now playing,
        // so tapping it has to change both the shown title and the stream.
        TextView first = (TextView) find(v -> v instanceof TextView && v.isShown() && isIn(v, rec) && !text(v, "三分钟学会正确测血压"));
        String title = first.getText().toString();
        click(first);
        waitFor(() -> find(v -> v.getId() == R.id.tvTitle && text(v, title)) != null);
        // Done once the player's current URL no longer ends in 2001.mp4, meaning it switched
        // streams.
        waitFor(() -> !url().endsWith("/2001.mp4"));
    }

    /** The video more tile opens the column's videos, paged. */
    @Test
    public void moreVideosArePaged() {
        home();
        tapMoreVideos();
        waitFor(() -> page() instanceof VideoFragment && find(v -> text(v, "养生专题")) != null);
        RecyclerView list = (RecyclerView) find(v -> v.getId() == R.id.videoList && v.isShown());
        // Eleven is ten videos plus the loading row, as in the article list.
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        list.scrollToPosition(10);
        waitFor(() -> list.getAdapter().getItemCount() == 11 && find(v -> text(v, "科学减重从饮食开始")) != null);
    }

    /** Video list error path: a page that failed to load is asked again when the list comes back. */
    @Test
    public void failedVideoPageIsAskedAgain() {
        home();
        tapMoreVideos();
        // Every child page must hold a successful load before leaving, so the first visit's
        // requests have finished and can't be confused with the failing second visit.
        waitFor(() -> page() instanceof VideoFragment && videoPagesHold(s -> s.getVideoData() instanceof Success));
        main.onBackPressed();
        // the activity keeps the columns, so a second visit makes new pages whose first page fails
        waitShown("三分钟学会正确测血压");
        // No one listens on this port, so the new pages' first-page requests fail.
        RetrofitUrlManager.getInstance().putDomain(Contants.CONTENT_DOMAIN, closedAddress());
        tapMoreVideos();
        waitFor(() -> page() instanceof VideoFragment && videoPagesHold(s -> s.getVideoData() instanceof Fail));
        // The domain is restored before recreate(), so the retry made when the list comes back
        // reaches the server; the final wait for eleven items shows page 1 was fetched again.
        RetrofitUrlManager.getInstance().putDomain(Contants.CONTENT_DOMAIN, server.baseUrl());
        main = recreate(main);
        // page 1 again: ten videos and the loading row
        waitFor(() -> page() instanceof VideoFragment && find(v -> v.getId() == R.id.videoList && v.isShown()) != null
                && ((RecyclerView) find(v -> v.getId() == R.id.videoList && v.isShown())).getAdapter().getItemCount() == 11);
    }

    /** A series shows its title, intro, episode count and buttons; an episode changes the stream. */
    @Test
    public void seriesPlaysEpisodes() {
        home();
        waitShown("养生专题");
        ViewPager pager = (ViewPager) find(v -> v.getId() == R.id.vpVideo);
        // Page 1 of the home video pager holds the series tile.
        pager.setCurrentItem(1);
        waitShown("居家康复训练");
        tap("居家康复训练");
        waitFor(() -> page() instanceof VideoDetailFragment && url() != null);
        // A series opens on its first episode, stream 3001_1.mp4.
        assertEquals(server.baseUrl() + "video/3001_1.mp4", url());
        assertTrue(find(v -> text(v, "在家就能做的康复动作")) != null && find(v -> text(v, "共3集")) != null);
        // The series has three episodes, so buttons 1 to 3 appear; waiting for "3" means all are
        // bound before "2" is tapped.
        waitShown("3");
        tap("2");
        waitFor(() -> url().endsWith("/video/3001_2.mp4"));
    }

    /** Commenting, collecting and sharing an article while logged in. */
    @Test
    public void articleCommentCollectShare() {
        signIn("13720000002");
        openArticle();
        click(view(R.id.llComment));
        // The latest dialog is the comment dialog just opened by the llComment click; its text box
        // is filled and its commit button clicked directly.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etComment)).setText("多吃蔬菜");
        dialog.findViewById(R.id.bnCommit).performClick();
        waitFor(() -> "评论成功".equals(lastToast()));
        // Reads comments back through the API to show the server stored this one, and expects it
        // at the head of the list.
        List<CommentData.Data> stored = Api.INSTANCE.getApi().getComment("1", "10", "1001", "12").blockingFirst().getData();
        assertEquals("多吃蔬菜", stored.get(0).getContent());
        // after a rotation the screen still takes comments
        main = recreate(main);
        waitFor(() -> page() instanceof ArticleDetailFragment && view(R.id.webView).isShown());
        // Cleared so the wait below can't match the success toast left by the first comment.
        org.robolectric.shadows.ShadowToast.reset();
        click(view(R.id.llComment));
        Dialog again = ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.etComment)).setText("少吃油盐");
        again.findViewById(R.id.bnCommit).performClick();
        // Also waits for the dialog to close, showing the recreated screen's dialog handled the
        // commit.
        waitFor(() -> "评论成功".equals(lastToast()) && !again.isShowing());

        // A new account starts uncollected, shown by the shoucang background; each click then
        // flips the state, confirmed by its toast and the background resource id.
        waitFor(() -> collectIcon() == R.mipmap.shoucang);
        click(view(R.id.ivCollect));
        waitFor(() -> "添加收藏成功!".equals(lastToast()) && collectIcon() == R.mipmap.yishoucang);
        click(view(R.id.ivCollect));
        waitFor(() -> "取消收藏成功!".equals(lastToast()) && collectIcon() == R.mipmap.shoucang);

        // Both share rows end in the same "not installed" toast here; the toast is reset after the
        // share dialog opens so each pass waits for its own toast.
        for (int row : new int[] {R.id.rlWeChart, R.id.rlTimeLine}) {
            click(view(R.id.ivShare));
            Dialog share = ShadowDialog.getLatestDialog();
            org.robolectric.shadows.ShadowToast.reset();
            share.findViewById(row).performClick();
            waitFor(() -> "您还没有安装微信".equals(lastToast()));
        }
    }

    /** Comment error paths: an empty comment, and a logged-out user. */
    @Test
    public void articleCommentErrors() {
        signIn("13720000003");
        openArticle();
        click(view(R.id.llComment));
        ShadowDialog.getLatestDialog().findViewById(R.id.bnCommit).performClick();
        // The empty-comment check toasts at once, so no wait is needed.
        assertEquals("您还没有输入评论内容!", lastToast());
        // A blank saved token makes the app treat the user as logged out; the article is reopened
        // so the detail page reads the token again.
        SpUtils.INSTANCE.saveLoginToken("");
        main.onBackPressed();
        openArticle();
        click(view(R.id.llComment));
        assertEquals("请您先登陆~", lastToast());
    }

    /** Collecting and un-collecting a single video and a series. */
    @Test
    public void videoCollect() {
        signIn("13720000004");
        home();
        waitShown("三分钟学会正确测血压");
        tap("三分钟学会正确测血压");
        toggleVideoCollect();
        main.onBackPressed();
        waitShown("养生专题");
        ((ViewPager) find(v -> v.getId() == R.id.vpVideo)).setCurrentItem(1);
        waitShown("居家康复训练");
        tap("居家康复训练");
        toggleVideoCollect();
    }

    /** Search by keyword, open results; hot words and history as chips. */
    @Test
    public void searchAndChips() {
        home();
        waitShown("搜索资讯、视频");
        tap("搜索资讯、视频");
        // The search page is ready once the hot word 高血压 shows.
        waitFor(() -> page() instanceof SearchFragment && find(v -> text(v, "高血压")) != null);
        EditText box = (EditText) view(R.id.etSearch);
        // Enter on an empty box only toasts; no results are asked for.
        enter(box);
        assertEquals("关键词不能为空", lastToast());
        box.setText("血糖");
        enter(box);
        waitShown("糖尿病患者如何监测血糖");
        assertEquals(2, ((RecyclerView) view(R.id.searchResultList)).getAdapter().getItemCount());
        tap("糖尿病患者如何监测血糖");
        waitFor(() -> page() instanceof ArticleDetailFragment && view(R.id.webView).isShown());
        assertTrue(shadowOf((WebView) view(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("糖尿病患者如何监测血糖"));
        main.onBackPressed();
        waitFor(() -> page() instanceof SearchFragment);
        EditText again = (EditText) view(R.id.etSearch);
        again.setText("血压");
        enter(again);
        waitShown("三分钟学会正确测血压");
        tap("三分钟学会正确测血压");
        waitFor(() -> page() instanceof VideoDetailFragment && url() != null);
        assertEquals(server.baseUrl() + "video/2001.mp4", url());
        // Two backs: video detail to search results, then search to home.
        main.onBackPressed();
        main.onBackPressed();
        waitShown("搜索资讯、视频");
        tap("搜索资讯、视频");
        // tvLabel is the chip text id; waiting for the 血压 chip means history has loaded.
        waitFor(() -> page() instanceof SearchFragment && find(v -> text(v, "血压") && v.getId() == R.id.tvLabel) != null);
        List<String> chips = new ArrayList<>();
        for (View v : shownViews(page().getView())) {
            if (v.getId() == R.id.tvLabel) chips.add(((TextView) v).getText().toString());
        }
        // Only history chips carry tvLabel here, and the list is exactly the two words searched in
        // this test, newest first; the history cleared before each test keeps earlier searches
        // out.
        assertEquals(List.of("血压", "血糖"), chips);
        click(find(v -> v.getId() == R.id.tvLabel && text(v, "血糖")));
        assertEquals("血糖", ((EditText) view(R.id.etSearch)).getText().toString());
        // A hot-word chip fills the box just as a history chip does.
        tap("颈椎");
        assertEquals("颈椎", ((EditText) view(R.id.etSearch)).getText().toString());
    }

    /** Search error paths: the page opens while hot words load; a failed search is asked again from page 1. */
    @Test
    public void searchWhileLoadingAndAfterFailure() {
        home();
        waitShown("搜索资讯、视频");
        // the stand-in answers under its own lock, so holding it keeps the hot-word request in flight
        synchronized (server) {
            tap("搜索资讯、视频");
            // isResumed shows the page's lifecycle has run far enough to have asked for the hot
            // words.
            waitFor(() -> page() instanceof SearchFragment && page().isResumed());
            assertTrue(view(R.id.llLoad).isShown());
        }
        // Once the lock is released the held hot-word answer arrives.
        waitShown("高血压");
        EditText box = (EditText) view(R.id.etSearch);
        box.setText("血糖");
        RetrofitUrlManager.getInstance().putDomain(Contants.CONTENT_DOMAIN, closedAddress());
        enter(box);
        // A failed search may show the error panel or fall back to the hot list, so either ends
        // the wait.
        waitFor(() -> view(R.id.llError).isShown() || view(R.id.hotList).isShown());
        RetrofitUrlManager.getInstance().putDomain(Contants.CONTENT_DOMAIN, server.baseUrl());
        // With the domain restored, a second Enter must bring back the first page of results.
        enter(box);
        waitShown("糖尿病患者如何监测血糖");
    }

    // ---------------------------------------------------------------- helpers

    /** Taps the 查看更多 tile at the end of Home's video carousel. */
    private void tapMoreVideos() {
        // The carousel is the visible RecyclerView that contains the first video title and has
        // exactly four items; the last, index 3, is the 查看更多 tile. When the title isn't shown,
        // find returns null, isIn(null, v) is false, and waitFor keeps polling.
        Predicate<View> isCarousel = v -> v instanceof RecyclerView && v.isShown() && isIn(find(x -> text(x, "三分钟学会正确测血压")), v) && ((RecyclerView) v).getAdapter().getItemCount() == 4;
        waitFor(() -> find(isCarousel) != null);
        RecyclerView carousel = (RecyclerView) find(isCarousel);
        carousel.scrollToPosition(3);
        waitFor(() -> find(v -> text(v, "查看更多") && isIn(v, carousel)) != null);
        click(find(v -> text(v, "查看更多") && isIn(v, carousel)));
    }

    /** Whether the video list has its pages and each page's state holds. */
    private boolean videoPagesHold(Predicate<VideoListState> holds) {
        List<Fragment> pages = page().getChildFragmentManager().getFragments();
        // withState reads each page's model state right away; the cast expects every child
        // fragment to be a VideoVpFragment, and the first page failing the predicate ends the
        // check.
        for (Fragment p : pages) if (!StateContainerKt.withState(((VideoVpFragment) p).getVideoListModel(), (VideoListState s) -> holds.test(s))) return false;
        // An empty child list counts as not holding, so the check can't pass before the pager has
        // made its pages.
        return !pages.isEmpty();
    }

    private void home() {
        main = launch();
        // The 资讯推荐 heading on screen marks home as loaded.
        waitFor(() -> screenTexts(main).contains("资讯推荐"));
    }

    private void openArticle() {
        // Reuses the activity a test already launched, so a test can go back to home and reopen
        // the article in the same activity.
        if (main == null) home();
        waitShown("早餐吃好，一天精神好");
        tap("早餐吃好，一天精神好");
        waitFor(() -> page() instanceof ArticleDetailFragment && view(R.id.webView).isShown());
    }

    private void toggleVideoCollect() {
        // Starts from the uncollected icon, then clicks twice, checking the toast and the icon
        // after each click.
        waitFor(() -> page() instanceof VideoDetailFragment && url() != null && collectIcon() == R.mipmap.shoucang);
        click(view(R.id.ivCollect));
        waitFor(() -> "添加收藏成功!".equals(lastToast()) && collectIcon() == R.mipmap.yishoucang);
        click(view(R.id.ivCollect));
        waitFor(() -> "取消收藏成功!".equals(lastToast()) && collectIcon() == R.mipmap.shoucang);
    }

    /** Waits for the first cover under root to load and tells whether it fills its view, as a centre crop does. */
    private static boolean coverFills(View root) {
        // findViewById searches depth-first, so this is the first cover in the list.
        ImageView cover = root.findViewById(R.id.ivCover);
        waitFor(() -> cover.getDrawable() instanceof BitmapDrawable
                && shadowOf(cover.getDrawable()).getCreatedFromResId() != R.drawable.img_load_fail);
        Bitmap bitmap = ((BitmapDrawable) cover.getDrawable()).getBitmap();
        // A centre crop produces a bitmap of exactly the view's size; a 300×200 cover in a 300×200
        // view passes, while an unscaled 640×480 source would not.
        return bitmap.getWidth() == cover.getWidth() && bitmap.getHeight() == cover.getHeight();
    }

    private int collectIcon() {
        // The collect state is read from the background's source resource id, which the shadow
        // records.
        return shadowOf(view(R.id.ivCollect).getBackground()).getCreatedFromResId();
    }

    private String url() {
        VideoPlayer player = (VideoPlayer) view(R.id.videoPlayer);
        // Null until a player with a data source is on the page, which lets waits use url() !=
        // null as the sign that the detail page has loaded.
        return player == null || player.jzDataSource == null ? null : String.valueOf(player.jzDataSource.getCurrentUrl());
    }

    private static void enter(EditText box) {
        // Both key down and key up are sent, as a hardware Enter press delivers them.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** The screen shown in the current tab. */
    private Fragment page() {
        // The activity's primary navigation fragment hosts the current tab, and the host's own
        // primary navigation fragment is the screen shown; either may be null before navigation
        // has run.
        Fragment host = main.getSupportFragmentManager().getPrimaryNavigationFragment();
        return host == null ? null : host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private View view(int id) {
        Fragment page = page();
        return page == null || page.getView() == null ? null : page.getView().findViewById(id);
    }

    private void waitShown(String s) {
        // Polls until a visible TextView holds exactly this text.
        waitFor(() -> find(v -> text(v, s)) != null);
    }

    /** Taps what a person taps to hit the text: its nearest clickable ancestor. */
    private void tap(String s) {
        click(find(v -> text(v, s)));
    }

    private static void click(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        // Idling runs what the click posted to the main looper before the test goes on.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private View find(Predicate<View> p) {
        Fragment page = page();
        if (page == null || page.getView() == null) return null;
        // shownViews skips views under a hidden parent; isShown also checks attachment and the
        // ancestors above the page root. The first match in layout order wins.
        for (View v : shownViews(page.getView())) if (v.isShown() && p.test(v)) return v;
        return null;
    }

    private static boolean text(View v, String s) {
        // contentEquals compares against the CharSequence directly, so styled text matches as
        // well.
        return v instanceof TextView && s.contentEquals(((TextView) v).getText());
    }

    private static boolean isIn(View v, View parent) {
        // Walks up through parents that are Views and stops at the window root; v itself counts as
        // inside parent.
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) if (p == parent) return true;
        return false;
    }
}
