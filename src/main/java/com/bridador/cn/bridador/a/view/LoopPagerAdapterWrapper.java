/*
 * Wraps a PagerAdapter so a ViewPager can scroll in a circle. With boundary looping on, it reports
 * two extra pages: wrapped 0 copies the last real page and wrapped count+1 copies the first, and
 * toRealPosition and toWrappedPosition translate between the two index spaces. Other PagerAdapter
 * calls are forwarded to the wrapped adapter. With boundary caching on, items destroyed at the
 * first and last real wrapped indices are parked in pendingItems and returned by the next
 * instantiateItem for that index. notifyDataSetChanged empties that cache.
 */
package com.bridador.cn.bridador.a.view;

import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

public class LoopPagerAdapterWrapper extends PagerAdapter {
    private PagerAdapter adapter;
    /**
     * Parked items keyed by wrapped position; only filled while boundaryCaching is true.
     */
    private SparseArray<PendingItem> pendingItems = new SparseArray<>();
    private boolean boundaryCaching = true;
    private boolean boundaryLooping = true;

    LoopPagerAdapterWrapper(PagerAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Wrapped index of the last real page: with looping and 3 pages, 1 + 3 - 1 = 3.
     */
    private int getLastPosition() {
        return getFirstPosition() + getRealCount() - 1;
    }

    private int getFirstPosition() {
        return boundaryLooping ? 1 : 0;
    }

    public PagerAdapter getRealAdapter() {
        return adapter;
    }

    public int getRealCount() {
        return adapter.getCount();
    }

    /**
     * Maps a wrapped index back to 0..count-1. With looping and count 3: 0 gives (-1)%3 = -1, then
     * 2; 1 gives 0; 4 gives 3%3 = 0. An empty adapter returns 0 before the modulo, avoiding a
     * division by zero.
     */
    int toRealPosition(int position) {
        int count = getRealCount();
        if (count == 0) {
            return 0;
        }

        if(boundaryLooping)
        {
            position = (position-1) % count;
            if (position < 0) {
                position += count;
            }
        }

        return position;
    }

    void setBoundaryLooping(boolean looping) {
        this.boundaryLooping = looping;
    }

    void setBoundaryCaching(boolean caching) {
        this.boundaryCaching = caching;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        int firstPosition = getFirstPosition();
        int lastPosition = getLastPosition();
        int realPosition = position;
        // Fragment-based adapters are given the wrapped position as is; every other adapter gets
        // the real one.
        if (adapter instanceof FragmentPagerAdapter || adapter instanceof FragmentStatePagerAdapter) {
            //pass
        } else {
            realPosition = toRealPosition(position);
        }

        // Items at the edges are held rather than destroyed, so the item can be handed back when
        // the same wrapped position is built again.
        if (boundaryCaching && (position == firstPosition || position == lastPosition)) {
            pendingItems.put(position, new PendingItem(container, realPosition, object));
        } else {
            adapter.destroyItem(container, realPosition, object);
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        adapter.finishUpdate(container);
    }

    @Override
    public int getCount() {
        int count = getRealCount();
        // Two extra slots hold the edge copies: 3 real pages report 5.
        return (boundaryLooping) ? count+2 : count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int realPosition = position;
        if (adapter instanceof FragmentPagerAdapter || adapter instanceof FragmentStatePagerAdapter) {
            //pass
        } else {
            realPosition = toRealPosition(realPosition);
        }

        if (boundaryCaching) {
            // Lookup uses the wrapped position, matching the key destroyItem stored.
            PendingItem pendingItem = pendingItems.get(position);
            if (null != pendingItem) {
                pendingItems.remove(position);
                return pendingItem.item;
            }
        }
        return adapter.instantiateItem(container, realPosition);
    }

    public int toWrappedPosition(int position) {
        // Inverse of toRealPosition for real indices: real 0 becomes wrapped 1 when looping.
        return (boundaryLooping) ? position + 1 : position;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return adapter.isViewFromObject(view, o);
    }

    @Override
    public void notifyDataSetChanged() {
        // Replaced before notifying so parked items from the old data cannot be returned for new
        // positions.
        pendingItems = new SparseArray<>();
        super.notifyDataSetChanged();
    }

    @Override
    public void restoreState(Parcelable bundle, ClassLoader classLoader) {
        adapter.restoreState(bundle, classLoader);
    }

    @Override
    public Parcelable saveState() {
        return adapter.saveState();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        adapter.setPrimaryItem(container, position, object);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        adapter.startUpdate(container);
    }


    /**
     * Holds a parked item and its container until instantiateItem reuses the item.
     */
    static class PendingItem {
        ViewGroup container;
        Object item;

        public PendingItem(ViewGroup container, int position, Object item) {
            this.container = container;
            this.item = item;
        }
    }
}
