package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for EasyRecyclerView 4.x's BaseViewHolder (the library is not served), written from the
 * project's callers: inflates its row layout, so subclasses can look views up with $(id) in their
 * field initialisers, and is bound through setData.
 */
public class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    public BaseViewHolder(ViewGroup parent, int layoutRes) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    protected <V extends View> V $(int id) {
        return itemView.findViewById(id);
    }

    public void setData(M data) {
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    /** The position of this row's item in the adapter's data. */
    protected int getDataPosition() {
        // This is just the adapter position, as this adapter has no headers, which
        // EasyRecyclerView's version would subtract.
        return getAdapterPosition();
    }
}
