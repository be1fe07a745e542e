package com.bridador.cn.bridador.a.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridador.cn.bridador.a.ListsServer;
import com.bridador.cn.bridador.a.MovieActivity;
import com.bridador.cn.bridador.a.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import app.core.AppContext;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlbumListsTest {
    static final String ALBUMS = "{'errorCode':0,'result':{'p':1,'items':["
            + "{'subcateid':11,'subcatename2':'Free One','memberFree':0,'count':3,'totalCount':3,'tags2':'fun,songs'},"
            + "{'subcateid':12,'subcatename2':'Member One','memberFree':1,'count':2,'totalCount':5}]}}";
    static final String VIDEOS = "{'errorCode':0,'result':{'subcateid':11,'subcatename2':'Free One','memberFree':1,"
            + "'count':2,'items':[{'vid':1,'title':'v1','free':1},{'vid':2,'title':'v2','free':0}]}}";

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
    }

    private static <T extends Activity> T open(Class<T> cls, Intent extras) {
        return Robolectric.buildActivity(cls, extras.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    private static View row(Activity a, int id, int position) {
        View v = a.findViewById(id); // an EasyRecyclerView holds its RecyclerView as first child
        RecyclerView list = (RecyclerView) (v instanceof RecyclerView ? v : ((android.view.ViewGroup) v).getChildAt(0));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent clickAndNext(Activity a, View v) {
        v.performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void categoryListShowsRowsAndOpensFreeOrMemberList() throws Exception {
        try (ListsServer server = new ListsServer()) {
            server.answers.put("/api/v1/bv/cate", ALBUMS.replace('\'', '"'));
            Activity a = open(VideoAlbumListActivity.class, new Intent().putExtra("cateId", 7).putExtra("title", "Cartoons"));
            View content = a.findViewById(R.id.refresh);
            assertEquals(View.GONE, content.getVisibility());
            ListsServer.idleUntil(() -> content.getVisibility() == View.VISIBLE);
            assertTrue(server.requests.get("/api/v1/bv/cate").contains("\"cateId\":7"));
            assertEquals("Cartoons", ((TextView) a.findViewById(R.id.actionbar_title)).getText().toString());
            View free = row(a, R.id.easyrecyclerview, 0);
            assertEquals("Free One", ((TextView) free.findViewById(R.id.video_title)).getText().toString());
            assertEquals("fun", ((TextView) free.findViewById(R.id.tag_1)).getText().toString());
            Intent next = clickAndNext(a, free);
            assertEquals(FreeAlbumListActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(11, ((com.bridador.cn.bridador.a.data.CategoryBean.ResultBean) next.getSerializableExtra("category_key")).getSubcateid());
            next = clickAndNext(a, row(a, R.id.easyrecyclerview, 1));
            assertEquals(SubscribeAlbumListActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(12, next.getIntExtra("subcateId", 0));
        }
    }

    @Test
    public void categoryListShowsErrorViewWhenRequestFails() throws Exception {
        try (ListsServer server = new ListsServer()) {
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
            Activity a = open(FreeAlbumListActivity.class, new Intent().putExtra("subcateId", 11));
            ListsServer.idleUntil(() -> "Free One".contentEquals(((TextView) a.findViewById(R.id.actionbar_title)).getText()));
            assertTrue(server.requests.get("/api/v1/bv/video").contains("\"subcateId\":11"));
            Intent next = clickAndNext(a, row(a, R.id.easyrecyclerview, 1));
            assertEquals(MovieActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(1, next.getIntExtra("movie_key_index", -1));
            assertEquals(2, ((List<?>) next.getSerializableExtra("movie_key_data")).size());
        }
    }

    @Test
    public void memberAlbumShowsMemberBarToUnpaidUserWhichOpensSubscribe() throws Exception {
        try (ListsServer server = new ListsServer()) {
            server.answers.put("/api/v1/bv/video", VIDEOS.replace('\'', '"'));
            Activity a = open(SubscribeAlbumListActivity.class, new Intent().putExtra("subcateId", 11));
            View bar = a.findViewById(R.id.need_member);
            ListsServer.idleUntil(() -> bar.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, bar.getVisibility());
            Intent next = clickAndNext(a, bar);
            assertEquals(SubscribeActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("s3", next.getStringExtra("source"));
        }
    }
}
