/*
 * Toggles between this RecyclerView and a separate empty view based on the adapter's item count. A
 * RecyclerDataObserver registered on whichever adapter is current reacts to data changes, and
 * setAdapter and setEmptyView each check once right away, so the state is right whichever of the
 * two is called first.
 */
package com.fennotro.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.recharge.ui.RecyclerDataObserver;

/**
 * A RecyclerView that gives way to its empty view while its adapter holds no items.
 */
public class EmptyRecyclerView extends RecyclerView {
    /** Kind 2: RecyclerDataObserver's default kind, which calls checkIfEmpty on this list. */
    private final RecyclerDataObserver emptyObserver = new RecyclerDataObserver(this, 2);
    private View emptyView;

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** With no adapter yet, both keep the visibility they have. */
    public void checkIfEmpty() {
        Adapter<?> adapter = getAdapter();
        if (emptyView != null && adapter != null) {
            boolean empty = adapter.getItemCount() == 0;
            emptyView.setVisibility(empty ? VISIBLE : GONE);
            setVisibility(empty ? GONE : VISIBLE);
        }
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // The old adapter is unhooked first so its later changes can no longer flip this view's
        // visibility.
        Adapter<?> oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        // The observer reports only changes, so the current count is checked here; with zero items
        // the empty view becomes VISIBLE and the list GONE.
        checkIfEmpty();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkIfEmpty();
    }
}
