/*
 * Top of the agenda menu: it shows three fixed city entries and, on click, opens
 * AgendaCategoriaFragment with the entry's value as the "cidade" argument. ListAdapter starts one
 * FetchDataTask, which builds the entries without network access. The task returns them through
 * onItemsReady into the shared items list. Unlike the lower screens, this one reads no arguments.
 */
package br.com.evrinor.souesportal.ui.agenda;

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

public class AgendaFragment extends FragmentListBase {

	IzapPaginableAdapter<GenericListItem, GenericListData> adapter  = null;
	List<GenericListItem> items = null;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		MainActivity main = (MainActivity)getActivity();
		main.getSupportActionBar().setTitle("Agenda");
		main.getSupportActionBar().setStackedBackgroundDrawable(getResources().getDrawable(R.drawable.menu_verde_claro));
		// Retaining the instance keeps the built adapter, so rotating or returning from the back
		// stack does not rebuild the list.
		setRetainInstance(true);

		if (adapter == null) {
			items = new ArrayList<GenericListItem>();
			adapter = new ListAdapter(items, getActivity());
			adapter.setRunInBackground(true);
		}
		this.setListAdapter(adapter);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		GenericListItem item = items.get(position);
		this.getListView().setItemChecked(position, true);
		
		Bundle bd = new Bundle();
		// All three entries have numeric values, so parsing succeeds for each, e.g. the "Todas"
		// entry sends cidade 0.
		bd.putInt("cidade", Integer.parseInt(item.getValue()));
		Fragment f = new AgendaCategoriaFragment();
		f.setArguments(bd);
		
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.replace(R.id.content, f);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack(null);
		// Added to the back stack so Back returns to this list.
		transaction.commit();
	}

	private class ListAdapter extends IzapPaginableAdapter<GenericListItem, GenericListData>{

		/**
		 * Ensures the fixed list is built and appended only once. A second task would append the
		 * same three entries again.
		 */
		private boolean ready  = true;

		public ListAdapter(List<GenericListItem> list, Activity activity) {
			super(list, activity, R.layout.cell_simple);
		}

		@Override
		public View getContentView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				v = getActivity().getLayoutInflater().inflate(R.layout.cell_simple, null);
			}
			LinearLayout cell = (LinearLayout)v.findViewById(R.id.cell);
			TextView title    = (TextView)v.findViewById(R.id.title);
			
			// Background and title come straight from the item, so FetchDataTask sets the cell
			// colors.
			cell.setBackgroundResource(getAt(position).getBackground());
			title.setText(getAt(position).getTitle());
			
			return v;
		}

		@Override
		protected boolean cacheInBackground() throws Exception {
			if (ready) {
				ready = false;
				new FetchDataTask(this).execute();
			}
			return false;
		}

		@Override
		public void onItemsReady(GenericListData data) {
			// A null result or a null list leaves the list empty, with no message.
			if (data != null && data.getList() != null) {
				items.addAll(data.getList());
				adapter.onDataReady();
			}
		}

		@Override
		protected void appendCachedData() {}

	}

	/**
	 * Monta a lista fixa de opções do aplicativo.
	 *
	 */
	private class FetchDataTask extends ReadyTask<Void, Void, GenericListData> {

		protected FetchDataTask(IItemsReadyListener<GenericListData> listener) {
			super(listener);
		}

		@Override
		protected GenericListData doInBackground(Void... params) {

			GenericListData result = new GenericListData();
			List<GenericListItem> data = new ArrayList<GenericListItem>();

			GenericListItem item1 = new GenericListItem();
			item1.setCode(1);
			item1.setTitle("Todas");
			item1.setBackground(R.drawable.bg_fundo_celula_verde_claro);
			// The value strings are the city ids passed on as "cidade". All three entries share
			// the same background.
			item1.setValue("0");
			data.add(item1);
			
			GenericListItem item2 = new GenericListItem();
			item2.setCode(2);
			item2.setTitle("Grande Vitória");
			item2.setBackground(R.drawable.bg_fundo_celula_verde_claro);
			item2.setValue("1");
			data.add(item2);
			
			GenericListItem item3 = new GenericListItem();
			item3.setCode(3);
			item3.setTitle("Interior");
			item3.setBackground(R.drawable.bg_fundo_celula_verde_claro);
			item3.setValue("2");
			data.add(item3);

			result.setList(data);
			return result;
		}
	}
}
