package com.welraria.group.support;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** Clicks and list rows as the tests of every area use them. */
public final class Views {

    private Views() {
    }

    /** A click the screens' 500 ms click limit lets through, then the main looper runs. */
    public static void click(View v) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The item view of a list row, once the list holds it (the list is laid out tall enough for all rows). */
    public static View row(RecyclerView rv, int position) {
        Backend.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 30000);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no item " + position, holder);
        return holder.itemView;
    }

    /** Waits until the list shows n items of data (not its empty view). */
    public static void awaitItems(RecyclerView rv, int n) {
        Backend.await(() -> rv.getAdapter() != null && (n == 0
                ? rv.getAdapter().getItemCount() == 0 || rv.getAdapter().getItemViewType(0) == BaseQuickAdapter.EMPTY_VIEW
                : rv.getAdapter().getItemCount() == n && rv.getAdapter().getItemViewType(0) != BaseQuickAdapter.EMPTY_VIEW));
    }
}
