/*
 * Shows the cinema section's entry menu with two fixed rows, "Salas" (code 1) and "Filmes" (code
 * 2). FetchDataTask builds these rows locally without any service call. The adapter loads them
 * once, since cacheInBackground always reports no further data. A tap on code 1 replaces the
 * content area with CinemaSalaFragment. Any other tap opens CinemaFilmeFragment for all cinemas;
 * both transitions go on the back stack.
 */
package br.com.evrinor.souesportal.ui.cinema;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import br.com.evrinor.lib.util.IzapPaginableAdapter;
import br.com.evrinor.lib.util.ReadyTask;
import br.com.evrinor.lib.util.listener.IItemsReadyListener;
import br.com.evrinor.souesportal.MainActivity;
import br.com.evrinor.souesportal.R;
import br.com.evrinor.souesportal.core.bean.GenericListData;
import br.com.evrinor.souesportal.core.bean.GenericListItem;
import br.com.evrinor.souesportal.ui.FragmentListBase;

import java.util.ArrayList;
import java.util.List;

public class CinemaFragment extends FragmentListBase {
	IzapPaginableAdapter<GenericListItem, GenericListData> adapter = null;
	List<GenericListItem> items = null;
	
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		MainActivity main = (MainActivity) getActivity();
		
		main.getSupportActionBar().setTitle("Cinema");
		main.getSupportActionBar().setStackedBackgroundDrawable(getResources().getDrawable(R.drawable.menu_amarelo));
		
		// Retaining the instance keeps the two loaded rows, so the adapter null check skips a
		// reload after a configuration change.
		setRetainInstance(true);

		if (adapter == null) {
			items = new ArrayList<GenericListItem>();
			adapter = new ListAdapter(items, getActivity());
			adapter.setRunInBackground(true);
		}
		
		setListAdapter(adapter);
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int index, long id) {
		// This list has no header view, so the clicked position indexes items directly.
		GenericListItem item = items.get(index);
		
		getListView().setItemChecked(index, true);
		
		if (item.getCode() == 1) {
			Fragment fragment = new CinemaSalaFragment();
	
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			
			ft.replace(R.id.content, fragment);
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			// Adding to the back stack lets the back button return to this menu.
			ft.addToBackStack(null);
			ft.commit();
		} else {
			Bundle args = new Bundle();
			// sala 0 makes CinemaFilmeFragment skip the cinema filter, and with no "busca"
			// argument no search is applied.
			args.putInt("sala", 0);
			
			Fragment fragment = new CinemaFilmeFragment();
			fragment.setArguments(args);
	
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			
			ft.replace(R.id.content, fragment);
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			ft.addToBackStack(null);
			ft.commit();
		}
	}
	
	private class FetchDataTask extends ReadyTask<Void, Void, GenericListData> {
		protected FetchDataTask(IItemsReadyListener<GenericListData> listener) {
			super(listener);
		}

		@Override
		protected GenericListData doInBackground(Void... params) {
			// Builds the rows in memory, so the result is never null and no failure path exists;
			// the background comes from the item's background resource.
			GenericListData result = new GenericListData();
			List<GenericListItem> data = new ArrayList<GenericListItem>();
			
			GenericListItem item;
			
			item = new GenericListItem();
			
			item.setCode(1);
			item.setTitle("Salas");
			item.setBackground(R.drawable.bg_fundo_celula_amarela);
			
			data.add(item);
			
			item = new GenericListItem();
			item.setCode(2);
			item.setTitle("Filmes");
			item.setBackground(R.drawable.bg_fundo_celula_amarela);
			
			data.add(item);
			
			result.setList(data);
			
			return result;
		}
	}
	
	private class ListAdapter extends IzapPaginableAdapter<GenericListItem, GenericListData> {
		private boolean ready = true;
		
		public ListAdapter(List<GenericListItem> list, Activity activity) {
			super(list, activity, R.layout.cell_simple);
		}

		@Override
		public View getContentView(int position, View convertView, ViewGroup parent) {
			View v;
			
			if (convertView == null) {
				v = getActivity().getLayoutInflater().inflate(R.layout.cell_simple, null);
			} else {
				v = convertView;
			}
			
			LinearLayout cell = (LinearLayout) v.findViewById(R.id.cell);
			TextView title = (TextView) v.findViewById(R.id.title);
			
			// Each row's background comes from the item itself rather than from the layout.
			cell.setBackgroundResource(getAt(position).getBackground());
			title.setText(getAt(position).getTitle());
			
			return v;
		}

		@Override
		protected void appendCachedData() {
			
		}

		@Override
		protected boolean cacheInBackground() throws Exception {
			if (this.ready) {
				ready = false;
				
				new FetchDataTask(this).execute();
			}
			
			// ready is never set back to true, so only the first call starts a task; returning
			// false reports that no more data follows.
			return false;
		}

		@Override
		public void onItemsReady(GenericListData data) {
			// Appends both rows once; later calls of cacheInBackground start no task, so they
			// cannot be added twice.
			if (data != null && data.getList() != null) {
				items.addAll(data.getList());
				
				adapter.onDataReady();
			}
		}
	}
}
