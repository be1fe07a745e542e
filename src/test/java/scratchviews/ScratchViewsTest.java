package scratchviews;

import static org.junit.Assert.*;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridador.cn.bridador.a.view.LayoutHelper;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScratchViewsTest {

    private static void touch(View v, int action, float y) {
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 100, y, 0);
        v.dispatchTouchEvent(e);
    }

    @Test
    public void refresh() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(a);
        SmartRefreshLayout srl = new SmartRefreshLayout(a);
        RecyclerView rv = new RecyclerView(a);
        rv.setLayoutManager(new LinearLayoutManager(a));
        srl.addView(rv, new ViewGroup.LayoutParams(-1, -1));
        srl.onFinishInflate();
        root.addView(srl, new FrameLayout.LayoutParams(-1, -1));
        a.setContentView(root);
        LayoutHelper.initRefreshLayout(srl, a);
        final int[] calls = new int[2];
        srl.setOnRefreshListener(l -> calls[0]++);
        srl.setOnLoadMoreListener(l -> calls[1]++);
        srl.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        srl.layout(0, 0, 1000, 1500);
        System.out.println("child count " + srl.getChildCount() + " rv h " + rv.getHeight());
        touch(srl, MotionEvent.ACTION_DOWN, 100);
        touch(srl, MotionEvent.ACTION_MOVE, 200);
        touch(srl, MotionEvent.ACTION_MOVE, 700);
        System.out.println("during drag ty " + rv.getTranslationY());
        touch(srl, MotionEvent.ACTION_UP, 700);
        assertEquals(1, calls[0]);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        System.out.println("refreshing ty " + rv.getTranslationY());
        srl.finishRefresh(true);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(0f, rv.getTranslationY(), 0.1);
        touch(srl, MotionEvent.ACTION_DOWN, 900);
        touch(srl, MotionEvent.ACTION_MOVE, 800);
        touch(srl, MotionEvent.ACTION_MOVE, 200);
        System.out.println("during up drag ty " + rv.getTranslationY());
        touch(srl, MotionEvent.ACTION_UP, 200);
        assertEquals(1, calls[1]);
        srl.finishLoadMore(true);
        srl.setNoMoreData(true);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(srl.autoRefresh());
        assertEquals(2, calls[0]);
    }

    static class A extends RecyclerArrayAdapter<String> {
        A(Activity a) { super(a); }
        @Override public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder<String>(parent, android.R.layout.simple_list_item_1) {
                TextView t = $(android.R.id.text1);
                @Override public void setData(String d) { t.setText(d); }
            };
        }
    }

    @Test
    public void easy() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        EasyRecyclerView erv = new EasyRecyclerView(a);
        a.setContentView(erv);
        erv.setLayoutManager(new LinearLayoutManager(a));
        A ad = new A(a);
        final int[] clicked = {-1};
        erv.setAdapterWithProgress(ad);
        ad.setOnItemClickListener((v, p) -> clicked[0] = p);
        assertEquals(View.VISIBLE, erv.getChildAt(1).getVisibility());
        ad.addAll(Arrays.asList("x", "y"));
        assertEquals(View.GONE, erv.getChildAt(1).getVisibility());
        RecyclerView rv = (RecyclerView) erv.getChildAt(0);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 1500);
        View row = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("y", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        row.performClick();
        assertEquals(1, clicked[0]);
        ad.remove("x");
        assertEquals(1, ad.getCount());
        ad.clear();
        assertEquals(0, ad.getItemCount());
    }
}
