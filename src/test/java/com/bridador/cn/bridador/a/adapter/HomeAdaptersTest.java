/*
 * Exercises HomeBannerAdapter and HomeIconGroupAdapter on their own, outside any home screen, with
 * icons served by ContentServer. The banner test checks that an empty item list yields no page.
 * The icon test binds one row holder twice to check that a reused row clears the icon loaded for
 * its previous item. Image loads finish asynchronously, so the icon test waits with
 * ListsServer.idleUntil before comparing bitmap widths.
 */
package com.bridador.cn.bridador.a.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bridador.cn.bridador.a.ListsServer;
import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.a.data.AdMergeBean;
import com.bridador.cn.bridador.a.data.MemberHomeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubs.ContentServer;
import stubs.StubServerApp;

/** The home header's banner pager and icon grid, as their rows are built and reused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class HomeAdaptersTest {

    private static AdMergeBean<MemberHomeBean.VipItemsBean> item(String viewParams) {
        // Builds a URL-type item whose viewParams JSON may carry an iconUrl; passing "{}" gives an
        // item with no icon.
        MemberHomeBean.VipItemsBean bean = new MemberHomeBean.VipItemsBean();
        bean.setContentType("URL");
        bean.setTitle("t");
        bean.setViewParams(viewParams);
        return new AdMergeBean<>(bean);
    }

    private static int width(ImageView v) {
        // Only valid while the view holds a BitmapDrawable; any other drawable throws
        // ClassCastException.
        return ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void aFeatureBannerWithNoItemsShowsNoPage() {
        Activity a = Robolectric.setupActivity(Activity.class);
        ViewPager pager = new ViewPager(a);
        a.setContentView(pager);
        pager.setAdapter(new HomeBannerAdapter(a, new ArrayList<>(), "p", false, 95));
        // Measuring with exact sizes makes the pager populate its pages, so a child count of 0
        // means the adapter offered none.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        assertEquals(0, pager.getChildCount());
    }

    @Test
    public void aReusedIconRowDropsTheIconOfItsLastItem() throws Exception {
        Activity a = Robolectric.setupActivity(Activity.class);
        List<AdMergeBean<MemberHomeBean.VipItemsBean>> items = new ArrayList<>();
        items.add(item("{\"iconUrl\":\"" + ContentServer.url() + "/media/a11.png\"}"));
        HomeIconGroupAdapter adapter = new HomeIconGroupAdapter(a, items, 1, "p", false);
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(a), 0);
        ImageView icon = row.itemView.findViewById(R.id.head_icon);
        // Baseline width of the default image, recorded before any bind, to tell the loaded icon
        // apart by size.
        int none = width(icon); // the default image's size; the served icon is cropped to the view's
        adapter.bindViewHolder(row, 0);
        // Waits until the served icon has replaced the default; the assert then fails only if it
        // never did.
        ListsServer.idleUntil(() -> width(icon) != none);
        assertNotEquals(none, width(icon));

        // Swapping the item at the same position and rebinding the same holder reproduces a
        // recycled row.
        items.set(0, item("{}")); // the row now shows an item without any icon
        adapter.bindViewHolder(row, 0);
        // Waits for the width to return to the default; if the previous item's bitmap stayed, this
        // condition never holds and the assert fails.
        ListsServer.idleUntil(() -> width(icon) == none);
        assertEquals(none, width(icon));
    }
}
