/*
 * Hosts a banner carousel. setData inflates a layout with a ViewPager and an indicator row,
 * attaches a BannerPagerAdapter and jumps to position 5000 of its near-endless page range. Page
 * changes from swipes or from the auto-scroll task fold through position % realCount onto a real
 * banner, which lights the matching indicator dot. AutoScrollTask runs on a Handler and advances
 * one page per interval, touching the pager holds it, and detaching or reattaching the view drops
 * or re-posts the pending run.
 */
package com.bridador.cn.bridador.a.widget.banner.views;

import app.util.DeviceUtil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.a.data.AdMergeBean;
import com.bridador.cn.bridador.a.data.MemberHomeBean;
import com.bridador.cn.bridador.a.widget.banner.adapter.BannerPagerAdapter;
import com.bridador.cn.bridador.a.widget.banner.transformer.ZoomPageTransformer;

import java.util.List;
import java.util.Objects;

/**
 * Banner 轮播控件.
 */
public class BannerViewPager extends RelativeLayout implements ViewPager.OnPageChangeListener {


    private int currentPosition = 0; //当前页
    /**
     * Starting far from zero leaves 5000 pages to swipe back through. The first banner shown is
     * 5000 % realCount: entry 5 with 9 banners, entry 0 with 4.
     */
    private int startPosition = 5000; //初始start位
    /**
     * Uses the same cap of nine as the adapter's pageCount, so both fold positions onto the same
     * banner.
     */
    private int realCount;
    private View rootView;
    private BannerPagerAdapter adapter;
    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    private ImageView[] indicatorViews;  //指示点
    private List<AdMergeBean<MemberHomeBean.VipItemsBean>> data;
    private OnBannerClickListener onBannerClickListener;
    /**
     * Set when a touch ends; the next run only re-posts itself instead of advancing, then clears
     * this flag.
     */
    private boolean skipNextScroll = false;
    private Handler autoScrollHandler = null;
    private AutoScrollTask autoScrollTask = null;  //自动滑动定时
    private Activity activity;
    /**
     * Posts multiply this by 1000, so it holds seconds. startAutoPlay sets it before any post, so
     * the 5000 default is never used as a delay.
     */
    private int scrollIntervalSeconds = 5000; //间隔时数
    private int selectedIndicatorRes = R.mipmap.ic_banner_point_press; //选中指示点资源
    private int indicatorRes = R.mipmap.ic_banner_point; //未选中指示点资源
    /**
     * Stays false until createIndicators runs; until then setImageBackground changes nothing and
     * indicatorViews is null.
     */
    private boolean hasIndicators = false;

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every constructor records the Activity, and the cast needs the context to be one.
        // setData and the sizing builders inflate and convert dp through it.
        this.activity = (Activity) context;
    }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.activity = (Activity) context;
    }

    public BannerViewPager(Context context) {
        super(context);
        this.activity = (Activity) context;
    }

    /**
     * Null data throws NullPointerException and an empty list throws ArithmeticException, so
     * realCount is never zero when used as a divisor.
     */
    private void requireNonEmpty(List<AdMergeBean<MemberHomeBean.VipItemsBean>> array) {
        Objects.requireNonNull(array, "The array is null at initBanner function");
        if(array.size() == 0) {
            throw new ArithmeticException("Your array size is 0");
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Uses the same modulo as the adapter, so the lit dot matches the banner on screen.
        currentPosition = position % realCount;
        setImageBackground(currentPosition);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Lights the dot at index and resets the others; index must be below realCount, which is the
     * length of indicatorViews.
     */
    private void setImageBackground(int index) {
        if (hasIndicators) {
            for (int i = 0; i < indicatorViews.length; i++) {
                if (i == index) {
                    indicatorViews[i].setImageResource(this.selectedIndicatorRes);
                } else {
                    indicatorViews[i].setImageResource(this.indicatorRes);
                }
            }
        }
    }

    /**
     * Call order: setData first, then the builders that use viewPager, indicatorLayout or adapter,
     * then attachView to add rootView. A new list replaces the earlier data, realCount and
     * adapter; every call inflates a new layout and pager.
     */
    public BannerViewPager setData(List<AdMergeBean<MemberHomeBean.VipItemsBean>> data, boolean cropImages, boolean zoom) {
        requireNonEmpty(data);
        // The same list instance keeps the existing adapter and realCount; a new list recomputes
        // the cap and forces a new adapter.
        if (this.data != data) {
            this.data = data;
            if (data.size() > 9) {
                realCount = 9;
            }else {
                realCount = data.size();
            }
            adapter = null;
        }
        // Each call inflates a fresh layout with no parent; it only shows once attachView adds it.
        rootView = LayoutInflater.from(activity).inflate(R.layout.pad_banner_view_layout, null);
        viewPager = rootView.findViewById(R.id.viewPager);
        indicatorLayout = rootView.findViewById(R.id.lineIndicator);
        currentPosition = startPosition % realCount;
        if (adapter == null) {
             adapter = new BannerPagerAdapter(activity, cropImages, this.data);
             viewPager.setAdapter(adapter);
        }else {
            // The freshly inflated pager has no adapter yet, so a kept adapter is set on it here.
            if (viewPager.getAdapter() == null) {
                viewPager.setAdapter(adapter);
            }else {
                adapter.notifyDataSetChanged();
            }
        }
        // Forwards the real banner index; without an OnBannerClickListener, taps are ignored.
        adapter.setOnItemClickListener(new BannerPagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                if (onBannerClickListener != null) {
                    onBannerClickListener.onBannerClick(index);
                }
            }
        });
        if (zoom) {
            viewPager.setPageTransformer(true, new ZoomPageTransformer());
        }
        // Runs after the adapter is set, so position 5000 exists in the page range.
        viewPager.setCurrentItem(startPosition);
        viewPager.setOffscreenPageLimit(2);
        // Each setData call registers this view on its own new pager.
        viewPager.addOnPageChangeListener(this);
        return this;
    }

    public BannerViewPager setOnBannerClickListener(OnBannerClickListener bannerClickListener) {
        this.onBannerClickListener = bannerClickListener;
        return this;
    }

    public interface OnBannerClickListener {
        void onBannerClick(int index);
    }

    /**
     * Needs setData first, because adapter is null before it.
     */
    public BannerViewPager setBannerStyle(int style) {
        adapter.setBannerStyle(style);
        return this;
    }

    /**
     * One instance per view, posted on autoScrollHandler. started turns true on the first start
     * and never resets, so later start calls post nothing.
     */
    private class AutoScrollTask implements Runnable {
        boolean started = false;

        public void start() {
            if (!started) {
                started = true;
                // Drops any pending run before posting, so only one run is queued; an interval of
                // 5 posts with a 5000 ms delay.
                autoScrollHandler.removeCallbacks(this);
                autoScrollHandler.postDelayed(this, scrollIntervalSeconds * 1000);
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {
            // Advances one page past the current item, updates the dots directly, then schedules
            // the next tick.
            if (started && !skipNextScroll) {
                int current = viewPager.getCurrentItem();
                current += 1;
                viewPager.setCurrentItem(current);
                currentPosition = current % realCount;
                setImageBackground(currentPosition);
                autoScrollHandler.postDelayed(this, scrollIntervalSeconds * 1000);
            }
            // After a release, the touch listener posts this run at once. This path then waits a
            // full interval without advancing, so the next page turn comes one interval after the
            // finger lifts.
            if (skipNextScroll) {
                autoScrollHandler.postDelayed(this, scrollIntervalSeconds * 1000);
                skipNextScroll = false;
            }
            // The listener is installed again on every run. Down and move cancel pending scrolls,
            // and release or cancel restarts the cycle through the skip path. Returning false
            // leaves the event to the pager, so swiping still works.
            viewPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                        case MotionEvent.ACTION_MOVE:
                            autoScrollHandler.removeCallbacks(autoScrollTask);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            skipNextScroll = true;
                            autoScrollHandler.post(autoScrollTask);
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * The Handler binds to the calling thread's looper. Calling again changes the interval only
     * for later posts; a run already queued keeps its old delay.
     */
    public BannerViewPager startAutoPlay(int intervalSeconds) {
        scrollIntervalSeconds = intervalSeconds;
        if (autoScrollHandler == null) {
            autoScrollHandler = new Handler();
        }
        if (autoScrollTask == null) {
            autoScrollTask = new AutoScrollTask();
        }
        autoScrollTask.start();
        return this;
    }

    /**
     * Pending runs are dropped while the banner is off the window, and a started auto-play posts
     * again when it comes back.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScrollTask != null && autoScrollTask.started) {
            autoScrollHandler.removeCallbacks(autoScrollTask);
            autoScrollHandler.postDelayed(autoScrollTask, scrollIntervalSeconds * 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (autoScrollTask != null) {
            autoScrollHandler.removeCallbacks(autoScrollTask);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Sets only the bottom padding of the dot row, converted from dp; needs setData first.
     */
    public BannerViewPager setIndicatorPadding(int paddingDp) {
        indicatorLayout.setPadding(0, 0, 0, DeviceUtil.dpToPx(activity, paddingDp));
        return this;
    }

    public BannerViewPager attachView() {
        addView(rootView);
        return this;
    }

    /**
     * pageMarginDp spaces neighboring pages, and startMarginDp becomes equal left and right
     * margins on the pager, whose layout params are replaced with full width and wrapped height.
     */
    public BannerViewPager setPageSpacing(int pageMarginDp, int startMarginDp) {
        viewPager.setPageMargin(DeviceUtil.dpToPx(activity, pageMarginDp));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(DeviceUtil.dpToPx(activity, startMarginDp), 0, DeviceUtil.dpToPx(activity, startMarginDp), 0);
        viewPager.setLayoutParams(params);
        return this;
    }

    /**
     * Builds one dot per real banner and lights the one at currentPosition from setData. Each dot
     * gets half of paddingDp on either side: 8 dp leaves 4 dp at the ends and 8 dp between
     * neighbors, with the pixel halves rounded down by integer division.
     */
    public BannerViewPager createIndicators(int paddingDp) {
        this.hasIndicators = true;
        indicatorViews = new ImageView[realCount];
        for (int i = 0; i < realCount; i++) {
            ImageView imageView = new ImageView(this.activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(DeviceUtil.dpToPx(activity, paddingDp)/2, 0, DeviceUtil.dpToPx(activity, paddingDp)/2, 0);
            imageView.setLayoutParams(params);
            if (i == currentPosition) {
                imageView.setImageResource(this.selectedIndicatorRes);
            } else {
                imageView.setImageResource(indicatorRes);
            }
            indicatorViews[i] = imageView;
            indicatorLayout.addView(imageView);
        }
        return this;
    }


}
