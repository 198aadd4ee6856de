// A piece of the MultiViewAdapter library (its decoration delegate): the RecyclerView item decoration of a
// sections.SectionedAdapter, which hands each item's offsets and drawing to the sections that hold the item.
package selection;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import sections.SectionedAdapter;

public final class SelectionController extends RecyclerView.ItemDecoration {
    private final SectionedAdapter adapter;

    public SelectionController(SectionedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && position < adapter.getItemCount()) {
            adapter.rootSection.getItemOffsets(position, outRect, view, parent, state, position);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && position < adapter.getItemCount()) {
                adapter.rootSection.drawBefore(position, canvas, parent, state, child, position);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && position < adapter.getItemCount()) {
                adapter.rootSection.drawAfter(position, canvas, parent, state, child, position);
            }
        }
    }
}
