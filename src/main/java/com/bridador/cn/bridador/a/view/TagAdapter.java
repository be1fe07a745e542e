/*
 * Holds a list of tag items for a FlowLayout and builds a view for each one through getView. The
 * selection hooks do nothing unless a subclass overrides them, and isSelected reports false by
 * default.
 */
package com.bridador.cn.bridador.a.view;

import android.view.View;

import java.util.HashSet;
import java.util.List;

public abstract class TagAdapter<T> {
    private List<T> data;
    @Deprecated
    private HashSet<Integer> selectedPositions = new HashSet<>();

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    interface DataObserver {

    }

    public int getCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void onSelected(int position, View view) {
    }

    public void onUnselected(int position, View view) {
    }

    public boolean isSelected(int position, T t) {
        return false;
    }

    public T getItem(int position) {
        // No bounds or null check is made here; the list's own get decides what happens for a bad
        // position.
        return data.get(position);
    }

    void registerObserver(DataObserver observer) {

    }
    @Deprecated
    HashSet<Integer> getSelectedPositions() {
        return selectedPositions;
    }
}
