/*
 * Base PagerAdapter that keeps page fragments in a FragmentManager, along with the tab titles and
 * behaviour mode it was built with. Removing a page detaches its fragment inside a transaction.
 * That transaction is opened on first use and then kept, so several removals share it.
 * currentFragment is cleared when the detached fragment is the current one.
 */
package app.util;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public abstract class FragmentPager extends PagerAdapter {
	public final int mode;
	public final ArrayList tabTitles;
	public final FragmentManager fragmentManager;
	public FragmentTransaction transaction;
	public Fragment currentFragment;
	public boolean dirty;

	public FragmentPager(FragmentManager fragmentManager, int behaviour, ArrayList tabTitles) {
		super();
		this.transaction = null;
		this.currentFragment = null;
		this.fragmentManager = fragmentManager;
		this.mode = behaviour;
		this.tabTitles = tabTitles;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		Fragment fragment = (Fragment) object;
		if(this.transaction == null) {
			this.transaction = this.fragmentManager.beginTransaction();
		}
		this.transaction.detach(fragment);
		if(fragment.equals(this.currentFragment)) {
			this.currentFragment = null;
		}
	}

	@Override
	public final void startUpdate(ViewGroup container) {
		// -1 is View.NO_ID, so a container without an id is refused before any page is added.
		if(container.getId() == -1) {
			throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
		} else {
			return;
		}
	}
}
