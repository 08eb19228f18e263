/*
 * Inflates each row by calling the static inflate of the binding class that onCreateView returns,
 * and the holder keeps that binding for onBindView. One click listener per holder looks up the
 * row's current position and its item from data when clicked, so rows shifted by addData still
 * report the right item. Both the view type and the bind step receive the item, looked up by
 * position.
 */
package com.app.fgrjk.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;

/** RecyclerView adapter whose rows are the view binding that onCreateView names. */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseAdapter.Holder> {
    public Context context;
    /**
     * The list is held by reference, so changes made outside this class show only after a matching
     * notify call. A null list shows no rows, but addData needs a real list.
     */
    public ArrayList<T> data;
    private ItemClickListener listener;

    public BaseAdapter(ArrayList<T> data) {
        this.data = data;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position, Object data);
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final ViewBinding binding;

        Holder(ViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public abstract Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType);

    public abstract int getItemViewType(int position, T item);

    public abstract void onBindView(ViewBinding binding, T item, int position, int viewType, ArrayList<T> data);

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void addData(T item) {
        data.add(item);
        // The item is added at the end, so its index is size minus one. For example, 3 rows become
        // 4, and row 3 is announced as inserted.
        notifyItemInserted(data.size() - 1);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // context stays null until the first holder is created, so subclasses can rely on it only
        // from this point on.
        context = parent.getContext();
        try {
            // Passing false to inflate gives the row the parent's layout params without attaching
            // it, because RecyclerView attaches rows itself.
            Holder holder = new Holder((ViewBinding) onCreateView(parent, viewType)
                    .getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, LayoutInflater.from(context), parent, false));
            holder.itemView.setOnClickListener(v -> {
                // The position is NO_POSITION while a row is being removed or is waiting for a
                // layout pass, and such clicks are dropped.
                int at = holder.getBindingAdapterPosition();
                if (listener != null && at != RecyclerView.NO_POSITION) listener.onItemClick(v, at, data.get(at));
            });
            return holder;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // holder.getItemViewType() is the type this holder was created with, so a subclass
        // receives the same type it chose in onCreateView.
        onBindView(holder.binding, data.get(position), position, holder.getItemViewType(), data);
    }

    @Override
    public int getItemViewType(int position) {
        return getItemViewType(position, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
