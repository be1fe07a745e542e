/*
 * Turns ViewPager into an endless, optionally auto-advancing carousel. It wraps the caller's
 * adapter in LoopPagerAdapterWrapper, and the public position methods convert between real and
 * wrapped indices, while super calls use wrapped ones. ViewPager gets only the internal
 * pageListener. Listeners added by callers go into pageChangeListeners and receive real positions
 * from it. When the pager comes to rest on an edge copy it jumps without animation to the matching
 * real page. A Handler message sent every loopTime ms drives scrollToNext, and that timer restarts
 * on idle and on becoming visible, and is cancelled when hidden or detached.
 */
package com.bridador.cn.bridador.a.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class LoopViewPager extends ViewPager {
    private LoopPagerAdapterWrapper adapterWrapper;
    /**
     * Caller-registered listeners; pageListener relays events to them after converting positions.
     */
    private List<OnPageChangeListener> pageChangeListeners;
    private int loopTime = 5000;

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPageListener(context);
    }

    public LoopViewPager(Context context) {
        super(context);
        initPageListener(context);
    }

    private void initPageListener(Context context)
    {
        // Field initializers run before the rest of the constructor body, so pageListener is
        // already non-null here; removing first keeps it registered only once.
        if(pageListener!=null)
        {
            super.removeOnPageChangeListener(pageListener);
        }
        // super is used so the listener goes into ViewPager's own list, not pageChangeListeners.
        super.addOnPageChangeListener(pageListener);
    }
    /**
     * Defaults copied into each new wrapper by setWrappedAdapter.
     */
    private boolean boundaryCaching = false;
    private boolean boundaryLooping = true;
    private boolean autoScroll = true;
    public void setWrappedAdapter(PagerAdapter adapter,final boolean autoScroll)
    {
        adapterWrapper = new LoopPagerAdapterWrapper(adapter);
        adapterWrapper.setBoundaryCaching(boundaryCaching);
        adapterWrapper.setBoundaryLooping(boundaryLooping);
        this.autoScroll = autoScroll;
        super.setAdapter(adapterWrapper);

        // Each call adds one more such listener. Inside it, autoScroll is this call's final
        // parameter, not the field. Any scroll state change cancels the pending tick, so dragging
        // pauses auto-scroll, and reaching idle schedules a fresh one.
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                loopHandler.removeCallbacksAndMessages(null);
                if(state==SCROLL_STATE_IDLE&&autoScroll)
                {
                    loopHandler.sendEmptyMessageDelayed(ACTION_LOOPING_DELAY, loopTime);
                }
            }
        });

        // Clears any earlier tick so repeated adapter changes do not stack timers.
        loopHandler.removeCallbacksAndMessages(null);
        if(autoScroll)
        {
            loopHandler.sendEmptyMessageDelayed(ACTION_LOOPING_DELAY, loopTime);
        }
    }

    @Override
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        // The list is created on first use; the same listener can be added twice and is then
        // called twice.
        if(this.pageChangeListeners==null)
        {
            this.pageChangeListeners = new ArrayList<>();
        }
        this.pageChangeListeners.add(listener);
    }
    @Override
    public void clearOnPageChangeListeners() {
        if(pageChangeListeners!=null)
        {
            pageChangeListeners.clear();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        loopHandler.removeCallbacksAndMessages(null);
        super.finalize();
    }

    @Override
    public PagerAdapter getAdapter() {
        // Returns the caller's adapter, not the wrapper, or null before any adapter is set.
        return adapterWrapper!=null?adapterWrapper.getRealAdapter():adapterWrapper;
    }

    @Override
    public int getCurrentItem() {
        // Real index, e.g. wrapped 4 with 3 pages reports 0; 0 when no adapter is set.
        return adapterWrapper!=null?adapterWrapper.toRealPosition(super.getCurrentItem()):0;
    }

    private OnPageChangeListener pageListener = new OnPageChangeListener() {
        // Starts at -1 so the first onPageScrolled cannot satisfy the two-zeros test.
        private float lastPositionOffset = -1;
        private float lastPosition = -1;
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if(adapterWrapper!=null) {
                int realPosition = adapterWrapper.toRealPosition(position);
                // Two settled callbacks in a row (offset 0 now and last time) on an edge copy mean
                // the pager rests there, so it jumps to the real page without animation.
                if (positionOffset == 0 && lastPositionOffset == 0 && (position == 0 || position == adapterWrapper.getCount() - 1)) {
                    setCurrentItem(realPosition, false);
                }
                position = realPosition;
            }
            lastPositionOffset = positionOffset;

            if (pageChangeListeners != null) {
                for (int i = 0, z = pageChangeListeners.size(); i < z; i++) {
                    OnPageChangeListener listener = pageChangeListeners.get(i);
                    if (listener != null) {
                        // From the last real page the drift toward the first page's copy is
                        // reported as offset 0: up to halfway as (last, 0, 0), past it as (0, 0,
                        // 0). With 3 pages and offset 0.7, listeners get (0, 0, 0).
                        if(position != (adapterWrapper.getRealCount()-1)){
                            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                        }else{
                            if(positionOffset>0.5){
                                listener.onPageScrolled(0, 0, 0);
                            }else{
                                listener.onPageScrolled(position, 0, 0);
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            int realPosition = adapterWrapper.toRealPosition(position);

            // Selecting an edge copy and then jumping to its real twin yield the same real index,
            // e.g. wrapped 4 then 1 both give 0, so listeners hear it only once.
            if (lastPosition != realPosition) {
                lastPosition = realPosition;
                if (pageChangeListeners != null) {
                    for (int i = 0, z = pageChangeListeners.size(); i < z; i++) {
                        OnPageChangeListener listener = pageChangeListeners.get(i);
                        if (listener != null) {
                            listener.onPageSelected(realPosition);
                        }
                    }
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if(adapterWrapper!=null)
            {
                int curItem = LoopViewPager.super.getCurrentItem();
                int realItem = adapterWrapper.toRealPosition(curItem);
                int count = adapterWrapper.getCount();
                // On idle at wrapped 0 or count-1, setCurrentItem(realItem, false) re-maps to the
                // twin: with 3 pages, 4 becomes real 0 and then wrapped 1.
                if(state == ViewPager.SCROLL_STATE_IDLE) {
                    if (curItem == 0 || curItem == count - 1) {
                        setCurrentItem(realItem, false);
                    }
                }
            }

            if (pageChangeListeners != null) {
                for (int i = 0, z = pageChangeListeners.size(); i < z; i++) {
                    OnPageChangeListener listener = pageChangeListeners.get(i);
                    if (listener != null) {
                        listener.onPageScrollStateChanged(state);
                    }
                }
            }
        }
    };



    @Override
    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        if(pageChangeListeners!=null)
        {
            // Only caller listeners are removed; pageListener stays attached to ViewPager.
            pageChangeListeners.remove(listener);
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // Plain setAdapter always turns auto-scroll on.
        setWrappedAdapter(adapter, true);
    }

    /**
     * Stored for future wrappers and applied to the current one, if any.
     */
    public void setBoundaryCaching(boolean flag) {
        boundaryCaching = flag;
        if (adapterWrapper != null) {
            adapterWrapper.setBoundaryCaching(flag);
        }
    }

    public void setBoundaryLooping(boolean flag) {
        boundaryLooping = flag;
        if (adapterWrapper != null) {
            adapterWrapper.setBoundaryLooping(flag);
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // Takes a real index and converts it; an adapter must already be set, since adapterWrapper
        // is used unchecked.
        super.setCurrentItem(adapterWrapper.toWrappedPosition(item), smoothScroll);
    }

    /**
     * Only ticks scheduled after this call use the new interval; an already queued message keeps
     * the old delay.
     */
    public void setLoopTime(int loopTime)
    {
        this.loopTime = loopTime;
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // Adds to the list rather than replacing earlier listeners.
        this.addOnPageChangeListener(listener);
    }

    @Override
    public void setCurrentItem(int item) {
        // Compared in real indices, so asking for the page already shown does nothing.
        if (getCurrentItem() != item) {
            setCurrentItem(item, true);
        }
    }

    private static final int ACTION_LOOPING_DELAY = 16;
    /**
     * Built with the Looper of the constructing thread, so scrollToNext runs on that thread.
     */
    private Handler loopHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what)
            {
                case ACTION_LOOPING_DELAY:
                    scrollToNext();
                    break;
                default:
                    break;
            }
        }
    };

    public void scrollToNext(){
        try{
            // The next tick is queued before scrolling, so the loop keeps going even if this step
            // returns early.
            loopHandler.removeCallbacksAndMessages(null);
            if(autoScroll) {
                loopHandler.sendEmptyMessageDelayed(ACTION_LOOPING_DELAY, loopTime);
            }
            PagerAdapter pagerAdapter = getAdapter();
            if(pagerAdapter==null)
            {
                return;
            }
            int count = pagerAdapter.getCount();
            int currentPosition = getCurrentItem();

            // Wraps to 0 after the last real page. With count 3: 0→1, 1→2, 2→0. With boundary
            // looping the wrap scrolls forward onto the edge copy of page 0 (wrapped 4), and the
            // idle jump then moves to wrapped 1.
            int nextPosition = currentPosition<count-1?currentPosition+1:0;
            // count > 1 excludes a single page: there next and current are both 0, so
            // setCurrentItem(0) does nothing. Without looping the wrap falls to setCurrentItem(0)
            // and scrolls back through every page.
            if (nextPosition == 0 && count > 1 && boundaryLooping) {
                // super takes the wrapped index directly, here the trailing copy of page 0 (count
                // + 1).
                super.setCurrentItem(adapterWrapper.getCount() - 1, true);
            } else {
                setCurrentItem(nextPosition);
            }
            Logger.d("loopViewpager","looping,itemPosition = " + nextPosition);
        }catch (Exception e)
        {

        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Becoming visible restarts the timer from a full interval; any other visibility cancels
        // it.
        if(visibility== View.VISIBLE){
            loopHandler.removeCallbacksAndMessages(null);
            if(autoScroll) {
                loopHandler.sendEmptyMessageDelayed(ACTION_LOOPING_DELAY, loopTime);
            }
            Logger.d("loopViewpager","visible");
        }else{
            loopHandler.removeCallbacksAndMessages(null);
            Logger.d("loopViewpager","invisible");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels queued ticks so the handler stops scrolling a pager that is no longer attached.
        loopHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}
