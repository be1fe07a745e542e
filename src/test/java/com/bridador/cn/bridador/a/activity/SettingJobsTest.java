/*
 * Covers the settings screen's jobs: clearing the cache through a confirm dialog, the rate row,
 * the agreement link and the contact mail chooser. The rate row falls back from nothing to the web
 * page to the store app as handlers appear. The helpers are public and static so other tests can
 * run the same checks against their own screens. They all work through Robolectric's shadows of
 * the package manager, dialogs and started activities. Order matters in the test: each
 * installHandler call adds a resolvable handler that changes what the next rate click starts.
 */
package com.bridador.cn.bridador.a.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.a.ui.dialog.NormalDialog;
import com.bridador.cn.bridador.config.AppConfig;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import app.core.AppContext;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingJobsTest {

    /** Puts a 1 MiB file in the app's cache folder; returns it. */
    public static File fillCache(Context context) throws Exception {
        // The file sits in an "img" subfolder, so clearing has to reach nested folders. Its 1024 ×
        // 1024 zero bytes are what make the size label read "1.00MB" later.
        File f = new File(context.getCacheDir(), "img/a.bin");
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[1024 * 1024]);
        }
        return f;
    }

    /** Lets one app handle the view intent for url, as an installed store or browser would. */
    public static void installHandler(String url) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        // The package is named after the URL scheme, e.g. "handler.https" or "handler.market", so
        // the web and store handlers registered one after the other are distinct entries.
        info.activityInfo.packageName = "handler." + Uri.parse(url).getScheme();
        info.activityInfo.name = "Handler";
        // Only an intent matching ACTION_VIEW with exactly this URL resolves to the handler; a
        // click that builds its intent differently will not find it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), info);
    }

    public static boolean logged(String event) {
        // Each recorded event's first element is its name; returns false when the list is empty or
        // has no such name.
        for (Object[] e : FirebaseAnalytics.events) if (event.equals(e[0])) return true;
        return false;
    }

    /** Clears the cache through the confirm dialog: the file goes and the label says 0MB. */
    public static void clearCacheThroughDialog(android.view.View screen, File cached) {
        TextView size = screen.findViewById(R.id.cache_size_text);
        // Precondition: the cache holds just the 1 MiB from fillCache when the screen measures it.
        assertEquals("1.00MB", size.getText().toString());
        screen.findViewById(R.id.clear_cache).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NormalDialog && dialog.isShowing());
        // Cancel must leave the file in place; only the second open, confirmed with affirm,
        // deletes it and resets the label to "0MB".
        dialog.findViewById(R.id.dialog_cancel_text).performClick();
        assertTrue(cached.exists());
        screen.findViewById(R.id.clear_cache).performClick();
        dialog.findViewById(R.id.dialog_affirm_text).performClick();
        assertFalse(cached.exists());
        assertEquals("0MB", size.getText().toString());
    }

    /** The contact row starts a mail chooser addressed to to, subject "{label}v{version}". */
    public static void assertMailChooser(Intent chooser, String to) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{to}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // Only checks that the subject contains a "v", not the label or the version themselves.
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains("v"));
        // The selector's mailto data is what limits the chooser to mail apps.
        assertEquals("mailto", mail.getSelector().getData().getScheme());
    }

    private static Intent click(Activity a, int id) {
        // Returns the intent the click started, or null when nothing was started, as happens for
        // the rate row before any handler is installed.
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void phoneSettingsClearCacheRateAgreementAndContact() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // AppContext is initialised before the screen starts and before the cache file is written.
        AppContext.init(app);
        File cached = fillCache(app);
        Activity a = Robolectric.setupActivity(SettingActivity.class);
        clearCacheThroughDialog(a.getWindow().getDecorView(), cached);

        // rate: nothing opens without a store or browser, the web page with a browser, the store app once present
        FirebaseAnalytics.events.clear();
        assertNull(click(a, R.id.rate_setting));
        // The review event is logged even though no handler exists and no activity was started.
        assertTrue(logged("ReviewAppSucc"));
        String web = "https://play.google.com/store/apps/details?id=" + app.getPackageName();
        installHandler(web);
        // With only the web handler installed, the click opens the details page for this package
        // name.
        assertEquals(web, click(a, R.id.rate_setting).getDataString());
        String market = "market://details?id=" + app.getPackageName();
        installHandler(market);
        // Once a market handler also resolves, the store URI is chosen over the web page.
        assertEquals(market, click(a, R.id.rate_setting).getDataString());

        Intent agreement = click(a, R.id.agreement_abstract_setting);
        assertEquals(Intent.ACTION_VIEW, agreement.getAction());
        assertEquals(AppConfig.membersAgreementUrl, agreement.getDataString());
        assertMailChooser(click(a, R.id.contact_us_setting), "support@mail.example");
    }
}
