/*
 * Adapter that shows at most the first three strings of a tag list in a RecyclerView, one TextView
 * row per tag. The list is kept by reference and is never copied.
 */
package com.bridador.cn.bridador.a.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bridador.cn.bridador.a.R;

import java.util.List;

public class PadTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> tags;
    private Context context;

    public PadTagAdapter(Context context,List<String> tags) {
        this.context = context;
        this.tags = tags;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new TagViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pad_tag_content,parent,false));
    }

    @Override
    public int getItemCount() {
        if(tags == null){
            return 0;
        }

        // Caps the row count at three: five tags give 3 rows (positions 0 to 2), and two tags give
        // 2. A null list returns 0 above, so binding never runs against a null list.
        return  (tags.size() > 3)?3:tags.size();
    }

    /**
     * The cast holds because onCreateViewHolder only creates TagViewHolder instances.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TagViewHolder) holder).textView.setText(tags.get(position));
    }

    private class TagViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public TagViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.pad_tag);
        }
    }
}
