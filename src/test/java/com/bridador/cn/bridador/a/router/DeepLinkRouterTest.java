package com.bridador.cn.bridador.a.router;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.bridador.cn.bridador.a.HomeTestApp;
import com.bridador.cn.bridador.a.activity.PhoneMainActivity;
import com.bridador.cn.bridador.a.base.App;
import com.bridador.cn.bridador.a.activity.SchemeFilterActivity;
import com.bridador.cn.bridador.a.activity.SubscribeAlbumListActivity;
import com.bridador.cn.bridador.a.activity.VideoAlbumListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = HomeTestApp.class)
public class DeepLinkRouterTest {
    /** Opens the link as the system would and returns the screens it starts, up to target. */
    private static List<Intent> open(String link, Class<?> target) throws InterruptedException {
        com.alibaba.android.arouter.launcher.ARouter.init(RuntimeEnvironment.getApplication()); // TEMP
        App.activityStack.clear(); // activities of earlier tests are never destroyed
        SchemeFilterActivity sf = Robolectric.buildActivity(SchemeFilterActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
 sf.startActivity(new Intent(sf, PhoneMainActivity.class));  System.out.println("ALL " + org.robolectric.shadows.ShadowInstrumentation.getInstrumentation()); for (Intent x; (x = shadowOf(sf).getNextStartedActivity()) != null; ) System.out.println("Q " + x);
        System.out.println("PEEK " + shadowOf(sf).peekNextStartedActivity() + " open=" + App.isActivityOpen(PhoneMainActivity.class.getName()));
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        List<Intent> started = new ArrayList<>();
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent next; (next = app.getNextStartedActivity()) != null; ) {
                started.add(next); System.out.println("STARTED " + next + " stack=" + App.activityStack + " pad=" + com.bridador.cn.bridador.config.AppConfig.isPad);
                if (next.getComponent().getClassName().equals(target.getName())) return started;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("not started: " + target.getName() + ", only " + started);
    }

    @Test
    public void categoryLinkOpensMainThenAlbumListWithItsExtras() throws Exception {
        List<Intent> started = open("examplekids://go/view/video/cate?cateId=7&title=Cartoons", VideoAlbumListActivity.class);
        assertEquals(PhoneMainActivity.class.getName(), started.get(0).getComponent().getClassName());
        Intent album = started.get(started.size() - 1);
        assertEquals(7, album.getIntExtra("cateId", 0));
        assertEquals("Cartoons", album.getStringExtra("title"));
    }

    @Test
    public void paidSubcategoryLinkIsTurnedToTheMemberList() throws Exception {
        List<Intent> started = open("examplekids://go/view/video/subcate?isFree=0&subcateId=12", SubscribeAlbumListActivity.class);
        assertEquals(12, started.get(started.size() - 1).getIntExtra("subcateId", 0));
    }
}
