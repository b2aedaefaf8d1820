/*
 * Lists the days that have events for the city in the "cidade" argument and opens
 * AgendaListaFragment for the tapped day. ListAdapter starts a single FetchDataTask, which calls
 * AgendaDateService in the background. onItemsReady appends the returned AgendaDate entries to the
 * shared items list and refreshes the adapter. Setup, instance retention and back-stack navigation
 * follow the same pattern as the category screen.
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
import android.widget.Toast;

import br.com.evrinor.lib.util.IzapPaginableAdapter;
import br.com.evrinor.lib.util.ReadyTask;
import br.com.evrinor.lib.util.listener.IItemsReadyListener;
import br.com.evrinor.souesportal.MainActivity;
import br.com.evrinor.souesportal.R;
import br.com.evrinor.souesportal.core.bean.AgendaDate;
import br.com.evrinor.souesportal.core.bean.AgendaDateListData;
import br.com.evrinor.souesportal.core.service.AgendaDateService;
import br.com.evrinor.souesportal.ui.FragmentListBase;

import java.util.ArrayList;
import java.util.List;

public class AgendaDataFragment extends FragmentListBase {

	private int cidade;

	IzapPaginableAdapter<AgendaDate, AgendaDateListData> adapter  = null;
	List<AgendaDate> items = null;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		cidade = getArguments().getInt("cidade");
		
		MainActivity main = (MainActivity)getActivity();
		main.getSupportActionBar().setTitle("Por dia");
		main.getSupportActionBar().setStackedBackgroundDrawable(getResources().getDrawable(R.drawable.menu_verde_claro));
		// Retained so the fetched dates survive configuration changes without a second request.
		setRetainInstance(true);

		if (adapter == null) {
			items = new ArrayList<AgendaDate>();
			adapter = new ListAdapter(items, getActivity());
			adapter.setRunInBackground(true);
		}
		this.setListAdapter(adapter);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		AgendaDate item = items.get(position);
		this.getListView().setItemChecked(position, true);
		
		Bundle bd = new Bundle();
		bd.putInt("cidade", cidade);
		// Sends category 0 with the tapped day's date string, unlike category clicks, which send a
		// category and an empty date.
		bd.putInt("categoria", 0);
		bd.putString("titulo", "Por dia");
		bd.putString("data", item.getData());
		Fragment f = new AgendaListaFragment();
		f.setArguments(bd);
		
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.replace(R.id.content, f);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	private class ListAdapter extends IzapPaginableAdapter<AgendaDate, AgendaDateListData>{

		private boolean ready  = true;

		public ListAdapter(List<AgendaDate> list, Activity activity) {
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
			
			cell.setBackgroundResource(R.drawable.bg_fundo_celula_verde_claro);
			// Each cell shows the date string exactly as the server returned it, and every row
			// uses the same fixed background.
			title.setText(getAt(position).getData());
			
			return v;
		}

		@Override
		protected boolean cacheInBackground() throws Exception {
			if (ready) {
				// The flag makes the server request happen at most once per adapter.
				ready = false;
				new FetchDataTask(this, cidade).execute();
			}
			return false;
		}

		@Override
		public void onItemsReady(AgendaDateListData data) {
			// A result without plusdata or appdata shows nothing and no message. Only a null
			// result, which FetchDataTask returns on any exception, triggers the failure toast.
			if (data != null && data.getPlusdata() != null && data.getPlusdata().getAppdata() != null) {
				items.addAll(data.getPlusdata().getAppdata());
				adapter.onDataReady();
			} else if (data == null) {
				Toast.makeText(getApplicationContext(), "Falha na comunicacao com o servidor.", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void appendCachedData() {}

	}

	/**
	 * Busca no servidor as datas com eventos da cidade.
	 *
	 */
	private class FetchDataTask extends ReadyTask<Void, Void, AgendaDateListData> {
		
		/**
		 * Copy of the city id taken at construction and read on the background thread.
		 */
		int cidade;
		
		protected FetchDataTask(IItemsReadyListener<AgendaDateListData> listener, int cidade){
			super(listener);
			this.cidade = cidade;
		}

		@Override
		protected AgendaDateListData doInBackground(Void... params) {
			AgendaDateListData data = null;
			try{
				// Every exception is swallowed, so a failure reaches onItemsReady as null.
				data = AgendaDateService.getInstance().getPage(cidade);
			} catch(Exception e){}

			return data;
		}
	}
}
