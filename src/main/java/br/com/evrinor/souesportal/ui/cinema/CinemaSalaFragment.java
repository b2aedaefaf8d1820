/*
 * Lists the cinemas returned in one SalaService page and opens CinemaFilmeFragment filtered by the
 * chosen cinema. The adapter starts a single FetchDataTask; a null result shows a failure toast. A
 * response without cinemas leaves the list empty and silent.
 */
package br.com.evrinor.souesportal.ui.cinema;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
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
import br.com.evrinor.souesportal.core.bean.Sala;
import br.com.evrinor.souesportal.core.bean.SalaListData;
import br.com.evrinor.souesportal.core.service.SalaService;
import br.com.evrinor.souesportal.ui.FragmentListBase;

import java.util.ArrayList;
import java.util.List;

public class CinemaSalaFragment extends FragmentListBase {
	IzapPaginableAdapter<Sala, SalaListData> adapter = null;
	List<Sala> items = null;
	
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		MainActivity main = (MainActivity) getActivity();
		
		main.getSupportActionBar().setTitle("Salas");
		main.getSupportActionBar().setStackedBackgroundDrawable(getResources().getDrawable(R.drawable.menu_amarelo));
		
		// A retained instance keeps the cinemas already loaded across configuration changes.
		setRetainInstance(true);
		
		if (adapter == null) {
			items = new ArrayList<Sala>();
			adapter = new ListAdapter(items, getActivity());
			adapter.setRunInBackground(true);
		}
		
		setListAdapter(adapter);
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int index, long id) {
		// No header here, so the position indexes items directly.
		Sala item = items.get(index);
		getListView().setItemChecked(index, true);
		
		Bundle args = new Bundle();
		// The cinema code travels under the "sala" key, which CinemaFilmeFragment sends to the
		// service as "cdcinema".
		args.putInt("sala", item.getCdcinema());
		
		Fragment fragment = new CinemaFilmeFragment();
		fragment.setArguments(args);
		
		FragmentTransaction ft = getFragmentManager().beginTransaction();
			
		ft.replace(R.id.content, fragment);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		ft.addToBackStack(null);
		ft.commit();
	}
	
	private class FetchDataTask extends ReadyTask<Void, Void, SalaListData> {
		protected FetchDataTask(IItemsReadyListener<SalaListData> listener) {
			super(listener);
		}
		
		@Override
		protected SalaListData doInBackground(Void... params) {
			SalaListData data = null;
			
			try {
				// Any exception becomes a null result, which onItemsReady reports with a toast.
				data = SalaService.getInstance().getPage();
			} catch (Exception e) {
				
			}
			
			return data;
		}
	}

	private class ListAdapter extends IzapPaginableAdapter<Sala, SalaListData> {
		private boolean ready = true;
		
		public ListAdapter(List<Sala> list, Activity activity) {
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
			
			// Every cinema row uses the same yellow cell background; the name is decoded from
			// HTML.
			cell.setBackgroundResource(R.drawable.bg_fundo_celula_amarela);
			title.setText(Html.fromHtml(getAt(position).getNome()));
			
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
			
			// Only one task ever starts, because ready stays false; false tells the base class
			// that no more pages exist.
			return false;
		}

		@Override
		public void onItemsReady(SalaListData data) {
			if (data != null && data.getPlusdata() != null && data.getPlusdata().getCinemas() != null) {
				items.addAll(data.getPlusdata().getCinemas());
				
				adapter.onDataReady();
			} else if (data == null) {
				Toast.makeText(getApplicationContext(), "Falha na comunicacao com o servidor.", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
