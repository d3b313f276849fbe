/*
 * Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (2.x API), which no registry here
 * serves. It holds only what this project calls: items of one layout bound by convert, an item
 * click listener, and an empty view that shows while the data is empty. Holders are created as
 * BaseViewHolder, the holder type that this project's adapters name.
 */
package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private final int layoutResId;
    private final List<T> data;
    private OnItemClickListener onItemClickListener;
    private int emptyLayoutResId;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data;
    }

    /** Shows item in helper's views. */
    protected abstract void convert(K helper, T item);

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** Sets this adapter on recyclerView, unless it is already set there. */
    public void bindToRecyclerView(RecyclerView recyclerView) {
        if (recyclerView.getAdapter() != this) {
            recyclerView.setAdapter(this);
        }
    }

    /** The layout shown in place of the items while the data is empty. */
    public void setEmptyView(int layoutResId) {
        emptyLayoutResId = layoutResId;
        notifyDataSetChanged();
    }

    /** Header views can't be added through this stand-in, so there are none to remove. */
    public void removeAllHeaderView() {
    }

    private boolean showsEmptyView() {
        return data.isEmpty() && emptyLayoutResId != 0;
    }

    @Override
    public int getItemCount() {
        return showsEmptyView() ? 1 : data.size();
    }

    /**
     * The empty view's type is its layout, so that a new empty layout gets a new holder instead of
     * the old one rebound.
     */
    @Override
    public int getItemViewType(int position) {
        return showsEmptyView() ? emptyLayoutResId : super.getItemViewType(position);
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (showsEmptyView()) {
            return (K) new BaseViewHolder(inflater.inflate(emptyLayoutResId, parent, false));
        }
        final K holder = (K) new BaseViewHolder(inflater.inflate(layoutResId, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, view, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (!showsEmptyView()) {
            convert(holder, data.get(position));
        }
    }
}
