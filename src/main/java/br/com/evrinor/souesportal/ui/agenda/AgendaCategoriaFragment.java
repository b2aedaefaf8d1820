/*
 * Second level of the agenda menu: it lists six fixed categories for the city id received in the
 * "cidade" argument and opens the matching next screen on click. ListAdapter fills the list: its
 * cacheInBackground starts one FetchDataTask, which builds the items off the UI thread. The task
 * hands them back through onItemsReady, which appends them to the shared items list. A click on
 * the item with code 1 opens AgendaDataFragment; any other item opens AgendaListaFragment filtered
 * by its category value.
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

public class AgendaCategoriaFragment extends FragmentListBase {

	/**
	 * City id passed on unchanged to both next screens.
	 */
	private int cidade;

	/**
	 * Adapter and backing list are created once and shared: the adapter displays items, and
	 * onItemsReady appends to it.
	 */
	IzapPaginableAdapter<GenericListItem, GenericListData> adapter  = null;
	List<GenericListItem> items = null;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		cidade = getArguments().getInt("cidade");
		
		MainActivity main = (MainActivity)getActivity();
		main.getSupportActionBar().setTitle("Agenda");
		main.getSupportActionBar().setStackedBackgroundDrawable(getResources().getDrawable(R.drawable.menu_verde_claro));
		// Retaining the instance keeps adapter and items across configuration changes, so the null
		// check below skips rebuilding and refetching them.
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
		// The position indexes items directly, which works because the adapter is built over that
		// same list.
		GenericListItem item = items.get(position);
		this.getListView().setItemChecked(position, true);
		
		//se a posiçao nao for categoria por data...
		if(item.getCode() != 1){
			Bundle bd = new Bundle();
			bd.putInt("cidade", cidade);
			bd.putInt("categoria", Integer.parseInt(item.getValue()));
			bd.putString("titulo", item.getTitle());
			// Category screens send an empty date. AgendaDataFragment instead sends a chosen date
			// with category 0.
			bd.putString("data", "");
			Fragment f = new AgendaListaFragment();
			f.setArguments(bd);
			
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			transaction.replace(R.id.content, f);
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			// Both branches add the transaction to the back stack, so Back returns to this
			// category list.
			transaction.addToBackStack(null);
			transaction.commit();
		} 
		//por data
		else {
			Bundle bd = new Bundle();
			bd.putInt("cidade", cidade);
			Fragment f = new AgendaDataFragment();
			f.setArguments(bd);
			
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			transaction.replace(R.id.content, f);
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack(null);
			transaction.commit();
		}
	}

	private class ListAdapter extends IzapPaginableAdapter<GenericListItem, GenericListData>{

		/**
		 * Keeps this adapter from ever starting more than one FetchDataTask.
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
			// Returns false on every call. The items arrive later through onItemsReady, not from
			// this method.
			return false;
		}

		@Override
		public void onItemsReady(GenericListData data) {
			if (data != null && data.getList() != null) {
				items.addAll(data.getList());
				// Goes through the outer adapter field, which holds this same adapter instance.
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

			// Built in memory with no network access. Each item carries a code read by the click
			// handler, a title and a background drawable. Every item except code 1 also carries a
			// category value, which is sent as "categoria".
			GenericListData result = new GenericListData();
			List<GenericListItem> data = new ArrayList<GenericListItem>();

			GenericListItem item1 = new GenericListItem();
			item1.setCode(1);
			item1.setTitle("Por dia");
			item1.setBackground(R.drawable.bg_fundo_celula_verde_claro);
			data.add(item1);
			
			GenericListItem item2 = new GenericListItem();
			item2.setCode(2);
			item2.setTitle("Festas");
			item2.setBackground(R.drawable.bg_fundo_celula_roxa);
			item2.setValue("1");
			data.add(item2);
			
			GenericListItem item3 = new GenericListItem();
			item3.setCode(3);
			item3.setTitle("Eventos");
			item3.setBackground(R.drawable.bg_fundo_celula_rosa);
			item3.setValue("16");
			data.add(item3);
			
			GenericListItem item4 = new GenericListItem();
			item4.setCode(4);
			item4.setTitle("Shows");
			item4.setBackground(R.drawable.bg_fundo_celula_verde2);
			item4.setValue("3");
			data.add(item4);
			
			GenericListItem item5 = new GenericListItem();
			item5.setCode(5);
			item5.setTitle("Cultura");
			item5.setBackground(R.drawable.bg_fundo_celula_azul);
			item5.setValue("5");
			data.add(item5);
			
			GenericListItem item6 = new GenericListItem();
			item6.setCode(6);
			item6.setTitle("Especiais");
			item6.setBackground(R.drawable.bg_fundo_celula_laranja);
			item6.setValue("17");
			data.add(item6);

			result.setList(data);
			return result;
		}
	}
}
