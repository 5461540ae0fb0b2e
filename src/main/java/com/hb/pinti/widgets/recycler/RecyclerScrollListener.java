package com.hb.pinti.widgets.recycler;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Tells the scroll direction (onHide going down, onShow going up) and when the list has been
 * scrolled down to its last item (onNext, for the next page).
 */
public abstract class RecyclerScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Starts true so the first downward scroll hides. The flag keeps onHide and onShow to one call
     * per change of direction.
     */
    private boolean controlsVisible = true;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy > 0 && controlsVisible) {
            controlsVisible = false;
            onHide();
        } else if (dy < 0 && !controlsVisible) {
            controlsVisible = true;
            onShow();
        }

        // Any layout manager other than a LinearLayoutManager or its subclasses makes this cast
        // throw.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // dy > 0 keeps layout passes and upward scrolls out. Every downward scroll while the last
        // item shows calls onNext again, so one page can get several calls.
        if (dy > 0 && layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1) {
            onNext();
        }
    }

    protected abstract void onHide();

    protected abstract void onShow();

    protected abstract void onNext();
}
