/*
 * Reacts to data changes in a RecyclerView adapter for one of three owners chosen by type. Types 0
 * and 1 cast the target to the wrong-recharge list screen or the QR collection report and
 * invalidate their list's item decorations, so the decorations are laid out again. Any other type
 * treats the target as an EmptyRecyclerView and re-checks whether it is empty. That re-check
 * happens only on a full change, an insertion or a removal, the events that can change the item
 * count.
 */
package app.recharge.ui;

import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.fennotro.home.DTHWrongRechargeList;
import com.fennotro.reports.QRCollectionReport;
import com.fennotro.views.EmptyRecyclerView;

public final class RecyclerDataObserver extends RecyclerView.AdapterDataObserver {
   public final int type;
   public final KeyEvent.Callback target;

   /**
    * The target must be of the class that the type expects; a mismatch fails at the cast when the
    * first event arrives.
    */
   public RecyclerDataObserver(KeyEvent.Callback target, int type) {
      super();
      this.type = type;
      this.target = target;
   }

   @Override
   public final void onChanged() {
      int type = this.type;
      KeyEvent.Callback target = this.target;
      switch(type) {
      case 0:
         ((DTHWrongRechargeList)target).recyclerView.invalidateItemDecorations();
         return;
      case 1:
         ((QRCollectionReport)target).reportList.invalidateItemDecorations();
         return;
      default:
         ((EmptyRecyclerView)target).checkIfEmpty();
      }
   }

   public final void onItemRangeChanged(int positionStart, int itemCount) {
      int type = this.type;
      KeyEvent.Callback target = this.target;
      switch(type) {
      case 0:
         ((DTHWrongRechargeList)target).recyclerView.invalidateItemDecorations();
         return;
      case 1:
         ((QRCollectionReport)target).reportList.invalidateItemDecorations();
         return;
      default:
      }
   }

   @Override
   public final void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
      int type = this.type;
      KeyEvent.Callback target = this.target;
      switch(type) {
      case 0:
         // For types 0 and 1, decorations are invalidated twice, once inside the two-argument call
         // and once here. For other types, that call does nothing.
         this.onItemRangeChanged(positionStart, itemCount);
         ((DTHWrongRechargeList)target).recyclerView.invalidateItemDecorations();
         return;
      case 1:
         this.onItemRangeChanged(positionStart, itemCount);
         ((QRCollectionReport)target).reportList.invalidateItemDecorations();
         return;
      default:
         this.onItemRangeChanged(positionStart, itemCount);
      }
   }

   @Override
   public final void onItemRangeInserted(int positionStart, int itemCount) {
      int type = this.type;
      KeyEvent.Callback target = this.target;
      switch(type) {
      case 0:
         ((DTHWrongRechargeList)target).recyclerView.invalidateItemDecorations();
         return;
      case 1:
         ((QRCollectionReport)target).reportList.invalidateItemDecorations();
         return;
      default:
         ((EmptyRecyclerView)target).checkIfEmpty();
      }
   }

   @Override
   public final void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
      int type = this.type;
      KeyEvent.Callback target = this.target;
      switch(type) {
      case 0:
         ((DTHWrongRechargeList)target).recyclerView.invalidateItemDecorations();
         return;
      case 1:
         ((QRCollectionReport)target).reportList.invalidateItemDecorations();
         return;
      default:
      }
   }

   @Override
   public final void onItemRangeRemoved(int positionStart, int itemCount) {
      int type = this.type;
      KeyEvent.Callback target = this.target;
      switch(type) {
      case 0:
         ((DTHWrongRechargeList)target).recyclerView.invalidateItemDecorations();
         return;
      case 1:
         ((QRCollectionReport)target).reportList.invalidateItemDecorations();
         return;
      default:
         ((EmptyRecyclerView)target).checkIfEmpty();
      }
   }
}
