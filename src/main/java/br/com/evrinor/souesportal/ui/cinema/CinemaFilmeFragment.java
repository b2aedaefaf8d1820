/*
 * Lists films page by page for a cinema section. The fragment arguments set a cinema filter,
 * "sala", where 0 means all cinemas, and an optional search text, "busca"; the two header buttons
 * switch between mode 1 and mode 2. ListAdapter starts a FetchDataTask only when no fetch is
 * pending. The task builds the query from mode, sala, busca and page. onItemsReady appends the
 * films, works out whether more pages exist and advances page. Switching mode resets page and
 * swaps in a new list and adapter. Tapping a film opens CinemaActivity with that Filme.
 */
package br.com.evrinor.souesportal.ui.cinema;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.evrinor.lib.util.IzapPaginableAdapter;
import br.com.evrinor.lib.util.ReadyTask;
import br.com.evrinor.lib.util.listener.IItemsReadyListener;
import br.com.evrinor.souesportal.MainActivity;
import br.com.evrinor.souesportal.R;
import br.com.evrinor.souesportal.core.bean.Filme;
import br.com.evrinor.souesportal.core.bean.FilmeListData;
import br.com.evrinor.souesportal.core.service.FilmeService;
import br.com.evrinor.souesportal.ui.FragmentListBase;

import java.util.ArrayList;
import java.util.List;

public class CinemaFilmeFragment extends FragmentListBase {
	IzapPaginableAdapter<Filme, FilmeListData> adapter = null;
	List<Filme> items = null;
	private String busca;
	protected int sala;
	private View headerView;
	private int page = 1;
	private int mode = 1;
	
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);		
		
		// getArguments() must be set by the caller; a missing "busca" yields null, which the fetch
		// skips.
		sala = getArguments().getInt("sala");
		busca = getArguments().getString("busca");
		
		MainActivity main = (MainActivity) getActivity();
		
		main.getSupportActionBar().setTitle("Filmes");
		main.getSupportActionBar().setStackedBackgroundDrawable(getResources().getDrawable(R.drawable.menu_amarelo));
		
		// A retained instance keeps adapter, items and page across configuration changes, so the
		// null check below reuses films already loaded.
		setRetainInstance(true);
		
		// headerView is null on first creation and again after onDestroyView, so a fresh header
		// with fresh button listeners is built for each new ListView.
		if (headerView == null) {
			headerView = getActivity().getLayoutInflater().inflate(R.layout.cinema_filmes_header_view, null);
			
			Button cartaz = (Button) headerView.findViewById(R.id.cinema_em_cartaz);
			Button breve = (Button) headerView.findViewById(R.id.cinema_em_breve);
				
			cartaz.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					buttonClicked(1);
				}
			});
			breve.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					buttonClicked(2);
				}
			});
		}
		
		// The header is added before setListAdapter, which older ListView versions require.
		getListView().addHeaderView(headerView);
		if (adapter == null) {
			items = new ArrayList<Filme>();
			adapter = new ListAdapter(items, getActivity());
			adapter.setRunInBackground(true);
		}
		
		setListAdapter(adapter);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// o header fica com a lista que sai; a nova lista recebe um novo
		headerView = null;
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int index, long id) {
		// a posicao 0 e o header
		if (index < 1 || index > items.size()) {
			return;
		}
		
		getListView().setItemChecked(index, true);
		
		Intent intent = new Intent();
		intent.setClass(getActivity(), CinemaActivity.class);
		// Filme is passed as a Serializable extra, matching getSerializableExtra in
		// CinemaActivity.
		intent.putExtra("filme", items.get(index - 1));
		
		startActivity(intent);
	}
	
	/**
	 * Clicking the button of the mode already active does nothing. Otherwise the old list is
	 * emptied and replaced, and page goes back to 1 so the new mode starts from its first page.
	 */
	private void buttonClicked(int mode) {
		if (this.mode != mode) {
			this.mode = mode;
			
			page = 1;
			items.clear();
			items = new ArrayList<Filme>();
			
			adapter = new ListAdapter(items, getActivity());
			adapter.setRunInBackground(true);
			setListAdapter(adapter);
		}
	}
	
	private class FetchDataTask extends ReadyTask<Void, Void, FilmeListData> {
		protected FetchDataTask(IItemsReadyListener<FilmeListData> listener) {
			super(listener);
		}

		@Override
		protected FilmeListData doInBackground(Void... params) {
			FilmeListData data = null;
			
			try {
				String args = 
					(mode == 1)
						?"&mode=1"
						:"&mode=2";
				
				if (sala != 0) {
					args += "&cdcinema=" + sala;
				}
				
				if (busca != null && !busca.equals("")) {
					args +=  "&busca=" + Uri.encode(busca);
				}
				
				data = FilmeService.getInstance().getPage(page, args);
			} catch (Exception e) {
				
			}
			
			return data;
		}
	}
	
	private class ListAdapter extends IzapPaginableAdapter<Filme, FilmeListData> {
		/**
		 * ready blocks a second fetch while one is pending; hasMoreData is what cacheInBackground
		 * reports to the paginable base class.
		 */
		private boolean ready = true;
		private boolean hasMoreData = true;
		
		public ListAdapter(List<Filme> list, Activity activity) {
			super(list, activity, R.layout.cell_image);
		}

		@Override
		public View getContentView(int position, View convertView, ViewGroup parent) {
			View v;
			
			if (convertView == null) {
				v = getActivity().getLayoutInflater().inflate(R.layout.cell_image, null);
			} else {
				v = convertView;
			}
			
			TextView title = (TextView) v.findViewById(R.id.title);
			TextView subtitle = (TextView) v.findViewById(R.id.subtitle);
			ImageView image = (ImageView) v.findViewById(R.id.image);
			
			title.setText(Html.fromHtml(getAt(position).getNome()));
			// Shows genre, rating and duration as "genre, rating - duration", decoded from HTML.
			subtitle.setText(Html.fromHtml(getAt(position).getGenero()+", "+getAt(position).getClassificacao()+" - "+getAt(position).getDuracao()));
			// The placeholder is set before the thumbnail load, so a recycled row does not keep
			// the previous film's cover; a failure in loadThumb is swallowed and the placeholder
			// stays.
			image.setImageResource(R.drawable.movie_placeholder);
			try {	
				if (getAt(position).getCapa() !=null && !getAt(position).getCapa().equals("")) {
					loadThumb(image, getAt(position).getCapa());
				}
			} catch(Exception e) {
				
			}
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
			
			return hasMoreData;
		}

		@Override
		public void onItemsReady(FilmeListData data) {
			// pagina pedida para o outro modo nao entra na lista nova
			if (adapter != this) {
				return;
			}
			// ready is not reset on failure, so no further page is requested; it also stays false
			// when a non-null response lacks plusdata or films.
			if (data == null) {
				// falhou: a lista para aqui
				hasMoreData = false;
				Toast.makeText(getApplicationContext(), "Falha na comunicacao com o servidor.", Toast.LENGTH_SHORT).show();
			}
			if (data != null && data.getPlusdata() != null && data.getPlusdata().getFilmes() != null) {
				items.addAll(data.getPlusdata().getFilmes());
				
				adapter.onDataReady();
				
				// For example, total 3 with current page 2 keeps loading, while total 3 with
				// current page 3 stops; ready is then reopened and page moves to the next one.
				hasMoreData = data.getPlusdata().getPaginacao().getTotal() > data.getPlusdata().getPaginacao().getAtual();
				ready = true;
				
				page++;
			}
		}
	}
}
