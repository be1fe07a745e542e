/*
 * Fetches the recommend page from ContentServer and builds the home adapters from it outside any
 * screen. It clicks their cards, banners and icons and checks which activity each click starts and
 * with which extras. setUp runs ListsServer.initApp, starts a plain AppCompatActivity as host and
 * reads the page once per test. next polls the application's queue of started activities, because
 * link clicks are routed asynchronously. Analytics events are cleared just before each click whose
 * slot id is checked.
 */
package com.bridador.cn.bridador.a.click;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bridador.cn.bridador.a.ListsServer;
import com.bridador.cn.bridador.a.MovieActivity;
import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.a.activity.FreeAlbumListActivity;
import com.bridador.cn.bridador.a.activity.SubscribeAlbumListActivity;
import com.bridador.cn.bridador.a.activity.VideoAlbumListActivity;
import com.bridador.cn.bridador.a.adapter.CardAdapter;
import com.bridador.cn.bridador.a.adapter.HomeBannerAdapter;
import com.bridador.cn.bridador.a.adapter.PadHomeHeadIconAdapter;
import com.bridador.cn.bridador.a.data.AdMergeBean;
import com.bridador.cn.bridador.a.data.CategoryBean;
import com.bridador.cn.bridador.a.data.MemberHomeBean;
import com.bridador.cn.bridador.a.data.VideoBean;
import com.bridador.cn.bridador.a.data.WatchFragmentDataBean;
import com.bridador.cn.bridador.a.data.WatchHomeBean;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import stubs.ContentServer;
import stubs.StubServerApp;

/** Clicks on the home cards, banners and icons of the stand-in's recommend page open the right screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class CardClicksTest {
    private Activity activity;
    /**
     * Read fresh in each setUp, so tests that edit its lists do not affect each other.
     */
    private WatchHomeBean page;

    @Before
    public void setUp() throws Exception {
        // The app is initialised before the host activity is built.
        ListsServer.initApp();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        page = page();
    }

    /** The stand-in's recommend page. */
    private static WatchHomeBean page() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(ContentServer.url() + "/api/v1/feature/srv_tj.json").openConnection();
        // setDoOutput with a "{}" body makes the request a POST.
        c.setDoOutput(true);
        c.getOutputStream().write("{}".getBytes());
        // Decoded as UTF-8 so the titles compare equal to the literals in the assertions.
        return new WatchHomeBean(new Gson().fromJson(new InputStreamReader(c.getInputStream(), "UTF-8"), WatchFragmentDataBean.class));
    }

    @Test
    public void cardClicksOpenPlayerFreeOrMemberAlbumsAndCategory() throws Exception {
        // rows: 热播儿歌 (videos of free album 11), 精选专辑 (albums 11..14), 英语启蒙 (big card of member album 13)
        card(activity, 0).findViewById(R.id.item_1).performClick();
        // The first video of row 0 opens the player with album 11 and that album's five videos.
        Intent play = next(MovieActivity.class);
        assertEquals(11, play.getIntExtra("movie_key_subcate_id", 0));
        assertEquals(5, ((List<?>) play.getSerializableExtra("movie_key_data")).size());

        View albums = card(activity, 1);
        albums.findViewById(R.id.item_1).performClick();
        // Free album 11 opens FreeAlbumListActivity with its bean under "category_key", while
        // item_3, member album 13, opens the subscribe list instead.
        assertEquals(11, ((CategoryBean.ResultBean) next(FreeAlbumListActivity.class).getSerializableExtra("category_key")).getSubcateid());
        albums.findViewById(R.id.item_3).performClick();
        assertEquals(13, next(SubscribeAlbumListActivity.class).getIntExtra("subcateId", 0));

        // The more button of row 2 passes the card's title to the video list.
        card(activity, 2).findViewById(R.id.more).performClick();
        assertEquals("英语启蒙", next(VideoAlbumListActivity.class).getStringExtra("title"));
    }

    @Test
    public void bannerClicksByContentTypeAndInContentLink() throws Exception {
        // banners: 快乐儿歌 (VIDEO_CATE), 英语启蒙 (VIDEO_CATE), 睡前故事 (VIDEO, member album 14), 儿歌专区 (URL)
        List<AdMergeBean<MemberHomeBean.VipItemsBean>> banners = page.getFoucsData();
        // Appended after the page's four banners, so this VIDEO_SINGLE item sits at position 4.
        banners.add(new AdMergeBean<>(new Gson().fromJson("{\"contentType\":\"VIDEO_SINGLE\",\"data\":{\"vid\":1303,"
                + "\"title\":\"数字歌\",\"subcateid\":13,\"pid\":\"p13\",\"memberFree\":1}}", MemberHomeBean.VipItemsBean.class)));
        HomeBannerAdapter adapter = new HomeBannerAdapter(activity, banners, "tabTj", false, 91);
        // A bare FrameLayout serves as the container that instantiateItem adds pages to.
        FrameLayout pager = new FrameLayout(activity);

        // Positions 0, 2 and 4 cover the VIDEO_CATE, VIDEO and VIDEO_SINGLE types. The single
        // video's pid and vid are passed in the player intent.
        banner(adapter, pager, 0);
        assertEquals("快乐儿歌", next(VideoAlbumListActivity.class).getStringExtra("title"));
        banner(adapter, pager, 2);
        assertEquals(14, next(SubscribeAlbumListActivity.class).getIntExtra("subcateId", 0));
        banner(adapter, pager, 4);
        Intent single = next(MovieActivity.class);
        assertEquals("p13", single.getStringExtra("pid"));
        assertEquals(1303, ((VideoBean) ((List<?>) single.getSerializableExtra("movie_key_data")).get(0)).getVid());

        // The routed link's slot is checked as "banner_4" for position 3, i.e. the position plus
        // one.
        FirebaseAnalytics.events.clear();
        banner(adapter, pager, 3); // examplekids://go/view/video/cate?cateId=1&title=儿歌专区, through DeepLinkRouter
        Intent link = next(VideoAlbumListActivity.class);
        assertEquals("banner_4", ((android.os.Bundle) FirebaseAnalytics.events.get(0)[1]).getString("slotid"));
        assertEquals(1, link.getIntExtra("cateId", 0));
        assertEquals("儿歌专区", link.getStringExtra("title"));
    }

    @Test
    public void linkClicksOfCardsAndIconsLogTheirSlotLikeOtherClicks() throws Exception {
        // The stand-in's banner 3 links to examplekids://go/view/video/cate?cateId=1&title=儿歌专区.
        List<AdMergeBean<MemberHomeBean.VipItemsBean>> banners = page.getFoucsData();
        // Banner 3's action is copied onto every card so that card clicks follow the same link.
        MemberHomeBean.VipItemsBean link = banners.get(3).getUiData();
        List<AdMergeBean<MemberHomeBean.VipItemsBean>> cards = page.getItemData();
        for (AdMergeBean<MemberHomeBean.VipItemsBean> card : cards) {
            card.getUiData().setActionType(link.getActionType());
            card.getUiData().setActionValue(link.getActionValue());
        }
        CardAdapter adapter = new CardAdapter(cards, "", LayoutInflater.from(activity), activity, "tabTj", false);
        RecyclerView.ViewHolder videos = adapter.createViewHolder(new FrameLayout(activity), adapter.getItemViewType(0));
        adapter.bindViewHolder(videos, 0);
        RecyclerView.ViewHolder big = adapter.createViewHolder(new FrameLayout(activity), adapter.getItemViewType(2));
        adapter.bindViewHolder(big, 2);
        // Binds banner position 3 into an icon row with slot prefix "icon_".
        PadHomeHeadIconAdapter icons = new PadHomeHeadIconAdapter(activity, banners, 1, "padHome", "icon_", false);
        RecyclerView.ViewHolder icon = icons.createViewHolder(new FrameLayout(activity), 0);
        icons.bindViewHolder(icon, 3);

        View[] clicked = {videos.itemView.findViewById(R.id.title_lin), big.itemView.findViewById(R.id.more), icon.itemView};
        // Card slots use the 0-based position ("list_more_0", "list_more_2"), while the icon at
        // position 3 logs the 1-based "icon_4".
        String[] slots = {"list_more_0", "list_more_2", "icon_4"};
        for (int i = 0; i < clicked.length; i++) {
            // Cleared for each click, so events.get(0) is the event this click recorded.
            FirebaseAnalytics.events.clear();
            clicked[i].performClick();
            assertEquals(1, next(VideoAlbumListActivity.class).getIntExtra("cateId", 0));
            assertEquals("content_click", FirebaseAnalytics.events.get(0)[0]);
            assertEquals(slots[i], ((android.os.Bundle) FirebaseAnalytics.events.get(0)[1]).getString("slotid"));
        }
    }

    /** The card at position of the stand-in's recommend page, bound in activity as the phone home shows it. */
    public static View card(Activity activity, int position) throws Exception {
        // Fetches the page again on every call, so each card comes from fresh beans.
        CardAdapter adapter = new CardAdapter(page().getItemData(), "", LayoutInflater.from(activity), activity, "tabTj", false);
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(activity), adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static void banner(HomeBannerAdapter adapter, FrameLayout pager, int position) {
        ((View) adapter.instantiateItem(pager, position)).findViewById(R.id.cover).performClick();
    }

    /** The next screen started (waiting up to 5 s, for routed links), checked to be of the given class. */
    public static Intent next(Class<?> screen) throws InterruptedException {
        Intent intent = null;
        // Waits at most 250 × 20 ms = 5 s, idling the main looper each round so routed links can
        // start their screen.
        for (int i = 0; i < 250 && intent == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent == null) {
                Thread.sleep(20);
            }
        }
        // When nothing started, the class name is compared with null, so the result is an
        // assertion failure rather than a NullPointerException.
        assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }
}
