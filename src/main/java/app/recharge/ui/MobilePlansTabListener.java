/*
 * Keeps a view pager in step with a tab bar: selecting a tab moves the plans screen's pager to the
 * page at the same position. Reselecting a tab or leaving one does nothing.
 */
package app.recharge.ui;

import com.google.android.material.tabs.TabLayout;
import com.fennotro.home.MobilePlansActivity;

public final class MobilePlansTabListener implements TabLayout.OnTabSelectedListener {
   public final MobilePlansActivity activity;

   public MobilePlansTabListener(MobilePlansActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onTabReselected(TabLayout.Tab tab) {
   }

   @Override
   public final void onTabSelected(TabLayout.Tab tab) {
      this.activity.viewPager.setCurrentItem(tab.getPosition());
   }

   @Override
   public final void onTabUnselected(TabLayout.Tab tab) {
   }
}
