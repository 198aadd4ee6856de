/*
 * View holder that also keeps the item last bound to it.
 */
package sections;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemViewHolder extends RecyclerView.ViewHolder {

    public Object item;

    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
