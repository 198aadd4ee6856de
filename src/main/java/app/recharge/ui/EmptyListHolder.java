package app.recharge.ui;

import com.fennotro.home.DTHWrongRechargeList;
import com.fennotro.views.EmptyRecyclerView;

import emptyview.BaseEmptyHolder;

/**
 * Holds the owning screen and a type code next to the empty-state view of the list it watches.
 */
public final class EmptyListHolder extends BaseEmptyHolder {
   public final int type;
   public final androidx.appcompat.app.AppCompatActivity host;

   public EmptyListHolder(androidx.appcompat.app.AppCompatActivity host, EmptyRecyclerView recyclerView, int type) {
      super(recyclerView);
      this.type = type;
      this.host = host;
   }

   /** Type 0: the wrong-recharge list asks for its next page; type 1 pages by its own scroll listener. */
   @Override
   public final void onLoadMore() {
      if (type == 0) {
         ((DTHWrongRechargeList) host).fetchRecords();
      }
   }
}
