/*
 * Runs PadMainActivity in an xlarge landscape configuration against ContentServer to check the pad
 * home. It covers cached and served tabs, the recommend tab on a PadTabBlhAbsFragment and the
 * other tabs on PadTabNomalFragment pages, where card clicks lead, a refresh that fails, and row
 * and icon holders that must drop their last item when rebound. page flips R.id.pad_home_viewpager
 * and polls until the page shows a text; find and click locate views by their shown text.
 * serveAgain puts ServerUrls.cdnUrl back after each test, since tests point it at a failing URL.
 */
package com.bridador.cn.bridador.a.fragment;

import static com.bridador.cn.bridador.a.ListsServer.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bridador.cn.bridador.a.ListsServer;
import com.bridador.cn.bridador.a.MovieActivity;
import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.a.activity.FreeAlbumListActivity;
import com.bridador.cn.bridador.a.activity.PadMainActivity;
import com.bridador.cn.bridador.a.activity.SubscribeAlbumListActivity;
import com.bridador.cn.bridador.a.activity.VideoAlbumListActivity;
import com.bridador.cn.bridador.a.adapter.PadContentCollectionAdapter;
import com.bridador.cn.bridador.a.adapter.PadHomeHeadIconAdapter;
import com.bridador.cn.bridador.a.click.CardClicksTest;
import com.bridador.cn.bridador.a.data.AdMergeBean;
import com.bridador.cn.bridador.a.data.CategoryBean;
import com.bridador.cn.bridador.a.data.MemberHomeBean;
import com.bridador.cn.bridador.a.data.VideoBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import app.config.ServerUrls;
import lib.json.core.JsonUtils;
import sharedpreferences.SpUtils;
import stubs.ContentServer;
import stubs.StubServerApp;

/** Pad home: the stand-in's tabs, the recommend tab and the others on their own pages, and card clicks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class, qualifiers = "xlarge-land")
public class PadHomeTest {
    @Test
    public void padTabsShowTheirCardsAndCardsOpenTheirScreens() throws Exception {
        ListsServer.initApp();
        Application app = RuntimeEnvironment.getApplication();
        SpUtils.put(app, "tabs_data", "{\"errorCode\":0,\"result\":[{\"tabName\":\"c\",\"tabTitle\":\"缓存\","
                + "\"bannerType\":\"NONE\",\"tabSlot\":\"srv_gone\"}]}"); // a slot the stand-in answers with an error
        ServerUrls.cdnUrl = "http://127.0.0.1:9"; // the tab request fails, so the cached tab stays
        ActivityController<PadMainActivity> controller = Robolectric.buildActivity(PadMainActivity.class).setup();
        // With no text given, any resumed page 0 ends the wait.
        assertTrue(page(home(controller), 0, null) instanceof PadTabNomalFragment);
        ServerUrls.cdnUrl = ContentServer.url();
        controller.recreate(); // the restored home shows the cache again, then the stand-in's tabs
        Fragment home = home(controller);

        // Page 1 is the song tab, whose arguments carry the slot srv_song.
        Fragment song = page(home, 1, "热播儿歌");
        assertTrue(song instanceof PadTabNomalFragment && "srv_song".equals(song.getArguments().getString("tabSlot")));
        Fragment tj = page(home, 0, "热播儿歌"); // the bundled page has "热门儿歌"
        assertTrue(tj instanceof PadTabBlhAbsFragment && texts(tj.getView()).contains("热播儿歌"));
        List<String> shown = texts(tj.getView());
        assertTrue(shown.toString(), shown.contains("宝宝动画")); // a card of the 精选专辑 row
        // The play_record title is absent, so no empty history block is shown.
        assertFalse(shown.contains(app.getString(R.string.play_record))); // no empty history block

        // Clicks the shown text's first ancestor that has a click listener.
        click(tj.getView(), "小星星"); // first video of the row
        // The asserted vid 1101 is the first entry of the list extra in the started MovieActivity
        // intent.
        assertEquals(1101, ((VideoBean) ((List<?>) CardClicksTest
                .next(MovieActivity.class).getSerializableExtra("movie_key_data")).get(0)).getVid());
        click(tj.getView(), "儿歌"); // first head icon
        assertEquals("快乐儿歌", CardClicksTest.next(VideoAlbumListActivity.class).getStringExtra("title"));
        // The more link opens FreeAlbumListActivity with album 11 as its category extra.
        click(tj.getView(), app.getString(R.string.more)); // the 热播儿歌 row's "more" link: its free album
        assertEquals(11, ((CategoryBean.ResultBean) CardClicksTest.next(FreeAlbumListActivity.class).getSerializableExtra("category_key")).getSubcateid());
        // On page 2 the row title 英语儿歌 shares a parent with R.id.pad_more, and that link opens
        // SubscribeAlbumListActivity with subcateId 13.
        View english = find(page(home, 2, "英语儿歌").getView(), "英语儿歌"); // the row of member album 13
        ((View) english.getParent()).findViewById(R.id.pad_more).performClick();
        assertEquals(13, CardClicksTest.next(SubscribeAlbumListActivity.class).getIntExtra("subcateId", 0));
    }

    @Test
    public void padTabRefreshThatFailsKeepsTheListWithoutTheLoadingTip() throws Exception {
        ListsServer.initApp();
        // The song tab runs on its own, with tab name tabSong and slot srv_song.
        FragmentActivity a = MineScreensTest.host(PadTabNomalFragment.newInstance("tabSong", "srv_song"));
        // Waits for the first load to show its cards.
        ListsServer.idleUntil(() -> texts(a.getWindow().getDecorView()).contains("热播儿歌"));
        ServerUrls.cdnUrl = "http://127.0.0.1:9"; // the refresh fails
        ((SmartRefreshLayout) a.findViewById(R.id.hear_refresh)).autoRefresh();
        View tips = a.findViewById(R.id.tips);
        // Waits for the loading tip to leave; it must end GONE with the cards still listed.
        ListsServer.idleUntil(() -> tips.getVisibility() != View.VISIBLE);
        assertEquals(View.GONE, tips.getVisibility());
        assertTrue(texts(a.getWindow().getDecorView()).contains("热播儿歌"));
    }

    /** A holder of the adapter, bound to the item at each position in turn, as recycling does. */
    private static RecyclerView.ViewHolder rebind(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, int type, int... positions) {
        // The FrameLayout serves only as a parent for inflation; the holder is never attached to a
        // RecyclerView.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), type);
        for (int position : positions) {
            // Binding the positions in order leaves the holder showing the last one, so anything
            // left from the earlier ones can be seen.
            adapter.bindViewHolder(holder, position);
        }
        return holder;
    }

    private static AdMergeBean<MemberHomeBean.VipItemsBean> card(String json) {
        // Parses the JSON into a VipItemsBean and wraps it for the adapters.
        return new AdMergeBean<>(JsonUtils.fromJson(json, MemberHomeBean.VipItemsBean.class));
    }

    @Test
    public void recycledPadRowsShowNothingOfTheirLastItem() throws Exception {
        ListsServer.initApp();
        FragmentActivity a = Robolectric.setupActivity(FragmentActivity.class);
        // Both rows share five videos with vids 1 to 5; the JSON uses unquoted keys and single
        // quotes.
        String videos = ", data:{id:1, items:[{vid:1}, {vid:2}, {vid:3}, {vid:4}, {vid:5}]}}";
        List<AdMergeBean<MemberHomeBean.VipItemsBean>> rows = Arrays.asList(
                card("{contentType:'VIDEO_CATE', viewType:'SQUARE', viewParams:'{itemCount:4, showHeader:0}'" + videos),
                card("{contentType:'VIDEO_CATE', viewType:'SQUARE', viewParams:'{}'" + videos));
        // View type 11, bound to row 0 and then to row 1.
        View row = rebind(new PadContentCollectionAdapter(a, rows, "{}", "tabTj", false), 11, 0, 1).itemView;
        // After rebinding to row 1 the inner list has no adapter and the more link is gone, so
        // nothing of row 0 remains.
        assertNull(((RecyclerView) row.findViewById(R.id.pad_video_rv)).getAdapter()); // none of the first row's videos
        assertEquals(View.GONE, row.findViewById(R.id.pad_more).getVisibility());

        List<AdMergeBean<MemberHomeBean.VipItemsBean>> icons = Arrays.asList(
                card("{title:'A', contentType:'URL', viewParams:\"{iconUrl:'" + ContentServer.url() + "/media/a11.png'}\"}"),
                card("{title:'Ad'}"), card("{title:'C', contentType:'URL', viewParams:'{}'}"));
        // Item 1 is flagged as an ad.
        icons.get(1).setAd(true);
        PadHomeHeadIconAdapter adapter = new PadHomeHeadIconAdapter(a, icons, 1, "tabTj", "icon_", false);
        RecyclerView.ViewHolder holder = rebind(adapter, 0, 0);
        ImageView icon = holder.itemView.findViewById(R.id.pad_head_icon);
        // Reads the bitmap the icon shows, expecting a BitmapDrawable.
        Supplier<Bitmap> shown = () -> ((BitmapDrawable) icon.getDrawable()).getBitmap();
        // Whatever the first bind shows before loading is kept as the placeholder.
        Bitmap placeholder = shown.get();
        // Waits for A's icon to arrive from ContentServer.
        ListsServer.idleUntil(() -> shown.get() != placeholder); // A's icon from the stand-in
        Bitmap iconA = shown.get();
        for (int other : new int[]{1, 2}) { // an ad, then an item without an icon
            // Rebinds to A and waits for its icon, so each switch starts from a holder showing A.
            adapter.bindViewHolder(holder, 0);
            ListsServer.idleUntil(() -> shown.get() == iconA);
            // After binding the ad or the icon-less item, neither A's bitmap nor the text A may
            // remain.
            adapter.bindViewHolder(holder, other);
            assertNotSame(iconA, shown.get());
            assertNotEquals("A", ((TextView) holder.itemView.findViewById(R.id.pad_head_tv)).getText().toString());
        }
    }

    @After
    public void serveAgain() {
        ServerUrls.cdnUrl = ContentServer.url();
    }

    private static Fragment home(ActivityController<PadMainActivity> controller) {
        // The home fragment is found by its tag home.
        return controller.get().getSupportFragmentManager().findFragmentByTag("home");
    }

    /** Shows page i of the pad pager and waits (bounded) until it shows text (if given); returns the page. */
    private static Fragment page(Fragment home, int i, String text) throws InterruptedException {
        Fragment current = null;
        // The loop ends once a page is found and, if a text is given, that page shows it, or after
        // 300 rounds (about 12 s with the sleeps). && binds tighter than ||, so a null text needs
        // only a page.
        for (int n = 0; n < 300 && (current == null || text != null && !texts(current.getView()).contains(text)); n++) {
            ViewPager pager = home.getView().findViewById(R.id.pad_home_viewpager);
            // Flips only when the adapter already has a page i.
            if (pager.getAdapter() != null && pager.getAdapter().getCount() > i && pager.getCurrentItem() != i) {
                pager.setCurrentItem(i, false);
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            for (Fragment f : home.getChildFragmentManager().getFragments()) {
                // Only a child that is resumed while the pager is on page i replaces current;
                // otherwise the earlier pick stays.
                current = f.isResumed() && pager.getCurrentItem() == i ? f : current;
            }
        }
        return current;
    }

    /** The first shown TextView with this text in view, or null. */
    private static View find(View view, String text) {
        // Matches the exact text, and only on shown TextViews, so hidden copies are skipped.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        View found = null;
        // Searches depth-first and stops at the first match.
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    /** Clicks the shown text's nearest clickable view. */
    private static void click(View view, String text) {
        View v = find(view, text);
        // The text must be shown, or find returns null; the climb then goes up to the nearest view
        // with a click listener.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }
}
