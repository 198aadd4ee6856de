// A piece of the MultiViewAdapter library: a decoration that a sections.Section draws around its own items.
package decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface SectionDecoration {
    void draw(Canvas canvas, RecyclerView parent, View view, int adapterPosition);

    void getItemOffsets(Rect outRect, RecyclerView parent, int adapterPosition);
}
