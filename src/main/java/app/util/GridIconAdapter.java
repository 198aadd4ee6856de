/*
 * Supplies grid cells that each show an icon and a label, taken from two parallel lists at the
 * same position. The count and getItem come from titles, so icons must be at least as long.
 */
package app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import in.thedreammoney.R;

import java.util.ArrayList;

public final class GridIconAdapter extends BaseAdapter {
	public final ArrayList icons;
	public final Context context;
	public final ArrayList titles;

	public GridIconAdapter(Context context, ArrayList lables, ArrayList icons) {
		super();
		this.context = context;
		this.titles = lables;
		this.icons = icons;
	}

	@Override
	public final int getCount() {
		return (titles).size();
	}

	@Override
	public final Object getItem(int position) {
		return (titles).get(position);
	}

	@Override
	public final long getItemId(int position) {
		return ((long) position);
	}

	@Override
	public final View getView(int position, View grid, ViewGroup parent) {
		// A new cell is inflated on every call and the recycled grid view is ignored; because the
		// parent is null, the layout root's own layout params are not applied.
		View view = LayoutInflater.from(this.context).inflate(R.layout.gridview_item, null);

		ImageView imageView = view.findViewById(R.id.imageView);
		TextView textView = view.findViewById(R.id.textView);

		// Entries in icons must be Integer drawable resource ids and entries in titles must be
		// CharSequences, or these casts throw.
		imageView.setImageResource((Integer) (icons).get(position));
		textView.setText((CharSequence) (titles).get(position));
		return view;
	}
}
