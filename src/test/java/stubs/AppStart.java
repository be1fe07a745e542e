package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.net.request.core.RequestFactory;

/**
 * The app's start (scripts/start.sh), not a test: the App with its servers at the content-server
 * stand-in, the manifest's launcher activity, its timer, then the main screen it opens, printed as
 * its tab titles and visible card titles once the content has come in. Its name keeps it out of
 * the test run; the phone has a common phone screen (Robolectric's default is 320x470 dp).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class AppStart {
    @Test
    @Config(qualifiers = "w411dp-h891dp-port")
    public void phone() throws Exception {
        start("phone");
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void pad() throws Exception {
        start("pad");
    }

    private static void start(String device) throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        Activity splash = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        Intent next = null;
        int waited = 0;
        for (; next == null && waited < 5000; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(splash).getNextStartedActivity();
        }
        Activity main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        List<String> tabs = new ArrayList<>();
        List<String> cards = new ArrayList<>();
        String last = "";
        // The content comes from the stand-in over HTTP: wait until no request is running and the
        // screen holds cards and stays the same for a second (at most 20 s).
        for (int ms = 0, still = 0; ms < 20000 && still < 1000; ms += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            tabs.clear();
            cards.clear();
            collect(main.getWindow().getDecorView(), tabs, cards, null);
            String now = tabs + "" + cards;
            boolean idle = RequestFactory.getInstance().getHttpClient().dispatcher().runningCallsCount() == 0;
            still = idle && !cards.isEmpty() && now.equals(last) ? still + 50 : 0;
            last = now;
        }
        System.out.println("== " + device + ": " + launcher.activityInfo.name + " opened "
                + main.getClass().getSimpleName() + " after " + waited + " ms (content from " + ContentServer.url() + ")");
        for (String tab : tabs) {
            System.out.println("tab:  " + tab);
        }
        for (String card : cards) {
            System.out.println("card: " + card);
        }
    }

    /** Texts on the screen inside the tab strip go to tabs, those inside a list to cards. */
    private static void collect(View view, List<String> tabs, List<String> cards, List<String> into) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return; // hidden, or off the screen (a neighbouring page)
        }
        if (view instanceof TabLayout) {
            into = tabs;
        } else if (view instanceof RecyclerView && into == null) {
            into = cards;
        }
        if (view instanceof TextView && into != null && ((TextView) view).length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), tabs, cards, into);
            }
        }
    }
}
