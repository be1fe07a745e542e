/*
 * Checks the list screens against a ListsServer that each test opens in try-with-resources, fills
 * with canned JSON per path, and reads back request bodies from by path. ALBUMS and VIDEOS are
 * written with single quotes and turned into JSON by replacing them with double quotes before use.
 * Tests open a screen and wait with idleUntil for its views to change. They then click rows and
 * read the next started Intent from the activity's Robolectric shadow to check which screen opens
 * with which extras. The last two tests read saved play records and downloads instead of fetching
 * lists.
 */
package com.bridador.cn.bridador.a.activity;

import static com.bridador.cn.bridador.a.ListsServer.open;
import static com.bridador.cn.bridador.a.ListsServer.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bridador.cn.bridador.a.ListsServer;
import com.bridador.cn.bridador.a.MovieActivity;
import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.a.click.CardClicksTest;
import com.bridador.cn.bridador.a.data.CategoryBean;
import com.bridador.cn.bridador.app.utils.PlayRecordUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.function.BooleanSupplier;


@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListScreensTest {
    /**
     * Album 11 has memberFree 0 and opens FreeAlbumListActivity, album 12 has memberFree 1 and
     * opens SubscribeAlbumListActivity; tags2 of album 11 starts with the tag shown in tag_1.
     */
    static final String ALBUMS = "{'errorCode':0,'result':{'p':1,'items':["
            + "{'subcateid':11,'subcatename2':'Free One','memberFree':0,'count':3,'totalCount':3,'tags2':'fun,songs'},"
            + "{'subcateid':12,'subcatename2':'Member One','memberFree':1,'count':2,'totalCount':5}]}}";
    /**
     * Two videos of album 11, one with free 1 and one with free 0.
     */
    static final String VIDEOS = "{'errorCode':0,'result':{'subcateid':11,'subcatename2':'Free One','memberFree':1,"
            + "'count':2,'items':[{'vid':1,'title':'v1','free':1},{'vid':2,'title':'v2','free':0}]}}";

    @Before
    public void setUp() throws Exception {
        ListsServer.initApp();
    }

    /**
     * Returns the Intent the click started, or null if it started nothing.
     */
    private static Intent clickAndNext(Activity a, View v) {
        v.performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void categoryListShowsRowsAndOpensFreeOrMemberList() throws Exception {
        try (ListsServer server = new ListsServer()) {
            server.answers.put("/api/v1/bv/cate", ALBUMS.replace('\'', '"'));
            // Holding the answer back 500 ms keeps the list hidden long enough to see its GONE
            // state first.
            server.delayMs = 500;
            // the stand-in's 英语启蒙 home card: its "more" link opens its category (2) by id and title
            CardClicksTest.card(Robolectric.setupActivity(AppCompatActivity.class), 2).findViewById(R.id.more).performClick();
            Intent toAlbums = CardClicksTest.next(VideoAlbumListActivity.class);
            Activity a = open(VideoAlbumListActivity.class, toAlbums);
            View content = a.findViewById(R.id.refresh);
            assertEquals(View.GONE, content.getVisibility());
            ListsServer.idleUntil(() -> content.getVisibility() == View.VISIBLE);
            // The request body must carry the category id taken from the card.
            assertTrue(server.requests.get("/api/v1/bv/cate").contains("\"cateId\":2"));
            assertEquals("英语启蒙", ((TextView) a.findViewById(R.id.actionbar_title)).getText().toString());
            View free = row(a, R.id.easyrecyclerview, 0);
            assertEquals("Free One", ((TextView) free.findViewById(R.id.video_title)).getText().toString());
            assertEquals("fun", ((TextView) free.findViewById(R.id.tag_1)).getText().toString());
            Intent next = clickAndNext(a, free);
            assertEquals(FreeAlbumListActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(11, ((CategoryBean.ResultBean) next.getSerializableExtra("category_key")).getSubcateid());
            next = clickAndNext(a, row(a, R.id.easyrecyclerview, 1));
            assertEquals(SubscribeAlbumListActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(12, next.getIntExtra("subcateId", 0));
        }
    }

    @Test
    public void categoryListShowsErrorViewWhenRequestFails() throws Exception {
        try (ListsServer server = new ListsServer()) {
            // No answer is registered for /api/v1/bv/cate, so the request fails and the retry view
            // takes the list's place.
            Activity a = open(VideoAlbumListActivity.class, new Intent().putExtra("cateId", 7));
            ListsServer.idleUntil(() -> a.findViewById(R.id.retry) != null);
            assertEquals(View.VISIBLE, a.findViewById(R.id.retry).getVisibility());
            assertEquals(View.GONE, a.findViewById(R.id.refresh).getVisibility());
        }
    }

    @Test
    public void freeAlbumListLoadsBySubcateIdAndOpensPlayer() throws Exception {
        try (ListsServer server = new ListsServer()) {
            server.answers.put("/api/v1/bv/video", VIDEOS.replace('\'', '"'));
            // a count without the album extra: no progress is recorded, the list still opens
            Activity a = open(FreeAlbumListActivity.class, new Intent().putExtra("subcateId", 11).putExtra("count", 2));
            // The title comes from the response's subcatename2, since the intent carries no album.
            ListsServer.idleUntil(() -> "Free One".contentEquals(((TextView) a.findViewById(R.id.actionbar_title)).getText()));
            assertTrue(server.requests.get("/api/v1/bv/video").contains("\"subcateId\":11"));
            Intent next = clickAndNext(a, row(a, R.id.easyrecyclerview, 1));
            assertEquals(MovieActivity.class.getName(), next.getComponent().getClassName());
            // Row 1 opens the player at index 1 with the whole two-video list.
            assertEquals(1, next.getIntExtra("movie_key_index", -1));
            assertEquals(2, ((List<?>) next.getSerializableExtra("movie_key_data")).size());
        }
    }

    @Test
    public void freeListByCateIdShowsEmptyViewWhenPageOneFailsOrHasNoItems() throws Exception {
        try (ListsServer server = new ListsServer()) { // no answer yet: the request gets 404
            Activity a = open(FreeAlbumListActivity.class, new Intent().putExtra("cateId", "4"));
            View refresh = a.findViewById(R.id.refresh);
            // Searches every text in the window for the empty string resource, since the empty
            // view is reached without an id.
            BooleanSupplier empty = () -> ListsServer.texts(refresh.getRootView()).contains(a.getString(R.string.empty));
            ListsServer.idleUntil(empty);
            assertTrue(empty.getAsBoolean());
            server.answers.put("/1/getvideos.json", "{\"p\":1}"); // page 1 without an item list
            ViewGroup parent = (ViewGroup) refresh.getParent();
            // The empty view sits right after the refresh layout in the same parent; clicking it
            // reloads page 1.
            parent.getChildAt(parent.indexOfChild(refresh) + 1).performClick(); // the empty view reloads
            // The click clears the empty text at once, before any answer arrives.
            assertFalse(empty.getAsBoolean());
            // A page-1 answer with no item list also ends in the empty view.
            ListsServer.idleUntil(empty);
            assertTrue(empty.getAsBoolean());
        }
    }

    @Test
    public void memberAlbumShowsMemberBarToUnpaidUserWhichOpensSubscribe() throws Exception {
        try (ListsServer server = new ListsServer()) {
            server.answers.put("/api/v1/bv/video", VIDEOS.replace('\'', '"'));
            Activity a = open(SubscribeAlbumListActivity.class, new Intent().putExtra("subcateId", 11));
            View bar = a.findViewById(R.id.need_member);
            // With memberFree 1 in VIDEOS, the member bar is shown to an unpaid user.
            ListsServer.idleUntil(bar::isShown);
            assertTrue(bar.isShown());
            ListsServer.tap(bar);
            // The bar opens SubscribeActivity with source s3.
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(SubscribeActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("s3", next.getStringExtra("source"));
        }
    }

    private static CategoryBean.ResultBean album() {
        CategoryBean.ResultBean album = new CategoryBean.ResultBean();
        album.setSubcateid(11);
        album.setSubcatename("Free One");
        return album;
    }

    private static String title(Activity a) {
        return ((TextView) row(a, R.id.easyrecyclerview, 0).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void playRecordScreenListsSavedAlbum() {
        // Saves album 11 straight through PlayRecordUtils, so the screen lists it without any
        // request.
        PlayRecordUtils.saveRecord("11", 2, album());
        assertEquals("Free One", title(open(PlayRecordActivity.class, new Intent().putExtra("source", "3"))));
    }

    @Test
    public void downloadScreenListsAlbumOfCachedVideo() throws Exception {
        try (ListsServer server = new ListsServer()) {
            // server.download stores a cached video of the album, so DownloadActivity lists its
            // album.
            server.download(album());
            assertEquals("Free One", title(open(DownloadActivity.class, new Intent())));
        }
    }
}
