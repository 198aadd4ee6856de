/*
 * Shows one page of plans, read from the "plansList" serializable argument, in a ListView backed
 * by a MultiTypeAdapter with the plan_view_1 row layout and type 4. The fragment must be created
 * with arguments holding that key, because they are read before the view exists.
 */
package app.recharge.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.callbacks.MultiTypeAdapter;

import in.thedreammoney.R;

import java.util.ArrayList;

public class PlansFragment extends Fragment {
   public ArrayList plansList;
   public ListView lvPlans;

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.plansList = (ArrayList)this.getArguments().getSerializable("plansList");
      View view = inflater.inflate(R.layout.fragment_mobile_plans, container, false);
      this.lvPlans = (ListView)view.findViewById(R.id.lvPlans);
      MultiTypeAdapter adapter = new MultiTypeAdapter(this, this.requireContext(), R.layout.plan_view_1, this.plansList, 4);
      this.lvPlans.setAdapter(adapter);
      return view;
   }
}
