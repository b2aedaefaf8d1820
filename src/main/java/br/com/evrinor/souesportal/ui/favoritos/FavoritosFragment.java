/*
 * Shows the favorites stored in FavoritosDataSource and opens the establishment screen for the one
 * tapped. onResume opens the data source and, when no adapter exists, builds a ListAdapter whose
 * single FetchDataTask reads all rows in the background. onPause closes the source, empties items
 * and drops the adapter, so the list is rebuilt from the source on each resume. Removing a
 * favorite deletes its row, then runs onPause and onResume to reload.
 */
package br.com.evrinor.souesportal.ui.favoritos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.evrinor.lib.util.IzapPaginableAdapter;
import br.com.evrinor.lib.util.ReadyTask;
import br.com.evrinor.lib.util.listener.IItemsReadyListener;
import br.com.evrinor.souesportal.MainActivity;
import br.com.evrinor.souesportal.R;
import br.com.evrinor.souesportal.core.bean.Favorito;
import br.com.evrinor.souesportal.core.database.FavoritosDataSource;
import br.com.evrinor.souesportal.ui.FragmentListBase;
import br.com.evrinor.souesportal.ui.estabelecimento.EstabelecimentoActivity;

import java.util.ArrayList;
import java.util.List;

public class FavoritosFragment extends FragmentListBase {

	private IzapPaginableAdapter<Favorito, List<Favorito>> adapter = null;
	private List<Favorito> items = null;
	/**
	 * Opened in onActivityCreated and on each onResume, and closed on each onPause; FetchDataTask
	 * reads every row from it.
	 */
	private FavoritosDataSource datasource;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);
		
		datasource = new FavoritosDataSource(getApplicationContext());
		datasource.open();
		
		MainActivity main = (MainActivity) getActivity();
		main.getSupportActionBar().setTitle("Favoritos");
		main.getSupportActionBar().setStackedBackgroundDrawable(
				getResources().getDrawable(R.drawable.menu_laranja));
		
		setRetainInstance(true);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		datasource.open();
		
		// adapter is null on the first resume and after each onPause, so this branch runs on every
		// resume and starts a fresh read.
		if (adapter == null) {
			items = new ArrayList<Favorito>();
			adapter = new ListAdapter(items, getActivity());
			adapter.setRunInBackground(true);
		}

		setListAdapter(adapter);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		datasource.close();
		items.clear();
		adapter = null;
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int index, long id) {
		// This list has no header, so the index maps straight into items.
		Favorito item = items.get(index);
		
		getListView().setItemChecked(index, true);
		
		Intent intent = new Intent();
		intent.setClass(getActivity(), EstabelecimentoActivity.class);
		intent.putExtra("area", areaByCategory(item.getCategory()));
		intent.putExtra("cdestabelecimento", item.getPlus_id());
		startActivity(intent);
	}
	
	/**
	 * Reloads by running the pause and resume steps directly. This closes and reopens the data
	 * source and replaces the adapter with one that reads the remaining rows.
	 */
	private void removeFavorite(Favorito favorite) {
		try {
			datasource.dropRow(favorite);
			Toast.makeText(getApplicationContext(), "Estabelecimento removido dos favoritos com sucesso.", Toast.LENGTH_SHORT).show();
			
			// Reload da página
			onPause();
			onResume();
			
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Falha ao remover favorito.", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Converts a stored category to the area code the establishment screen expects: 6 and 12 to 15
	 * give 2, 18 gives 3, and anything else, such as 1 or 19, gives 1.
	 */
	private int areaByCategory(int category) {
		int area;
		
		switch (category) {
		case 6:
		case 12:
		case 13:
		case 14:
		case 15:
			area = 2;
			break;
		case 18:
			area = 3;
			break;
		default:
			area = 1;
			break;
		}
		
		return area;
	}

	private class FetchDataTask extends
		ReadyTask<Void, Void, List<Favorito>> {
		
		protected FetchDataTask(
			IItemsReadyListener<List<Favorito>> listener) {
			super(listener);
	}

	@Override
	protected List<Favorito> doInBackground(Void... params) {

		List<Favorito> data = null;

		try {
			// Any exception leaves data null, which onItemsReady ignores, so the list stays empty.
			data = datasource.getRows();
		} catch (Exception e) {
		}

		return data;
		}
	}
	
	private class ListAdapter extends
			IzapPaginableAdapter<Favorito, List<Favorito>> {

		private boolean ready = true;

		public ListAdapter(List<Favorito> list, Activity activity) {
			super(list, activity, R.layout.cell_favorite);
		}

			@Override
			public View getContentView(int position, View convertView,
					ViewGroup parent) {
				
				// Copied into a final local for the listeners below. Because they are set again on
				// every call, a recycled row always acts on its current position.
				final int pos = position;
				
				View v;
				if (convertView == null) {
					v = getActivity().getLayoutInflater().inflate(R.layout.cell_favorite, null);
				} else {
					v = convertView;
				}

				LinearLayout cell = (LinearLayout) v.findViewById(R.id.cell);
				TextView title = (TextView) v.findViewById(R.id.title);
				Button button = (Button) v.findViewById(R.id.remove);
				
				cell.setBackgroundResource(getBackgroundByCategory(getAt(position).getCategory()));
				title.setText(getAt(position).getName());
				
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						removeFavorite(getAt(pos));
					}
				});
				
				// Tapping the cell opens the same screen as onListItemClick, using the captured
				// position.
				cell.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getListView().setItemChecked(pos, true);
						
						Intent intent = new Intent();
						intent.setClass(getActivity(), EstabelecimentoActivity.class);
						intent.putExtra("area", areaByCategory(getAt(pos).getCategory()));
						intent.putExtra("cdestabelecimento", getAt(pos).getPlus_id());
						startActivity(intent);
					}
				});

				return v;
			}

			@Override
			protected boolean cacheInBackground() throws Exception {

				if (ready) {
					ready = false;

					new FetchDataTask(this).execute();
				}

				// All favorites arrive in one read, so there is never a further page to request.
				return false;
			}

			@Override
			protected void appendCachedData() {
			}

			@Override
			public void onItemsReady(List<Favorito> data) {

				// Null or empty results add nothing and leave the list as it was.
				if (data != null && !data.isEmpty()) {
					items.addAll(data);
					onDataReady();
				}
			}

			/**
			 * Same category-to-background mapping as the establishment list; unlisted codes get
			 * the light green default.
			 */
			private int getBackgroundByCategory(int categoria) {

				int background = 0;

				switch (categoria) {

				case 1:
				case 6:
					background = R.drawable.bg_fundo_celula_roxa;
					break;
				case 2:
				case 12:
					background = R.drawable.bg_fundo_celula_verde2;
					break;
				case 3:
				case 13:
					background = R.drawable.bg_fundo_celula_azul;
					break;
				case 4:
				case 14:
					background = R.drawable.bg_fundo_celula_rosa;
					break;
				case 15:
				case 19:
					background = R.drawable.bg_fundo_celula_laranja;
					break;
				case 18:
					background = R.drawable.bg_fundo_celula_azul_clara;
					break;
				default:
					background = R.drawable.bg_fundo_celula_verde_claro;
					break;

				}
				
				return background;
			}
	}
}
