package app.util;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.a_2;
import androidx.fragment.app.y0_2;

import java.util.ArrayList;

import pager.BasePagerAdapter;

/**
 * Pager adapter that collects fragment removals into one lazily created transaction.
 */
public final class FragmentPager extends BasePagerAdapter {
	public final int mode;
	public final ArrayList tabTitles;
	public final y0_2 fragmentManager;
	public a_2 transaction;
	public Fragment currentFragment;
	public boolean dirty;

	public FragmentPager(y0_2 fragmentManager, int behaviour, ArrayList tabTitles) {
		super();
		this.transaction = null;
		this.currentFragment = null;
		this.fragmentManager = fragmentManager;
		this.mode = behaviour;
		this.tabTitles = tabTitles;
	}

	@Override
	public final void removeFragment(Fragment fragment) {
		if(this.transaction == null) {
			this.transaction = new a_2(this.fragmentManager);
		}
		// If the removed fragment was the current one, the current reference is cleared so no
		// stale fragment is kept.
		this.transaction.h(fragment);
		if(fragment.equals(this.currentFragment)) {
			this.currentFragment = null;
		}
	}

	@Override
	public final void checkContainerId(ViewGroup container) {
		// A container id of -1 (View.NO_ID) is rejected because fragments need a container id.
		if(container.getId() == -1) {
			throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
		} else {
			return;
		}
	}
}
