/*
 * Lists establishments fetched page by page from EstabelecimentoService, filtered by area, city,
 * group, location, extra filter and search term from the fragment arguments. onActivityCreated
 * reads those arguments, styles the action bar, attaches a search header and installs a
 * ListAdapter. The adapter's cacheInBackground starts a FetchDataTask, which builds a query from
 * the shared filter fields and page; onItemsReady then appends the rows and advances page.
 * Submitting a new search replaces the list and adapter, so results from the earlier adapter are
 * discarded when they arrive.
 */
package br.com.evrinor.souesportal.ui.estabelecimento;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.evrinor.lib.util.IzapPaginableAdapter;
import br.com.evrinor.lib.util.ReadyTask;
import br.com.evrinor.lib.util.listener.IItemsReadyListener;
import br.com.evrinor.souesportal.MainActivity;
import br.com.evrinor.souesportal.R;
import br.com.evrinor.souesportal.core.bean.Estabelecimento;
import br.com.evrinor.souesportal.core.bean.EstabelecimentoListData;
import br.com.evrinor.souesportal.core.service.EstabelecimentoService;
import br.com.evrinor.souesportal.ui.FragmentListBase;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class EstabelecimentoListaFragment extends FragmentListBase {
	
	private IzapPaginableAdapter<Estabelecimento,EstabelecimentoListData> adapter = null;
	/**
	 * Backing list shared with the current adapter: onItemsReady appends to it and onListItemClick
	 * reads from it, so it must be the list that adapter was built on.
	 */
	private List<Estabelecimento> items = null;
	/**
	 * One-based page number sent to the service; a new search resets it to 1, and it grows by one
	 * after each page that arrives with a listing.
	 */
	private int page = 1;
	private View headerView;
	/**
	 * Area 1, 2 or any other value selects purple, orange or light blue styling, and in
	 * FetchDataTask the group codes requested when cdgrupo is 0.
	 */
	private int area;
	private int cidade;
	private int cdgrupo;
	private String filtro;
	private String busca;
	/**
	 * Absent arguments read as 0.0, which useLocation treats as no location.
	 */
	private double latitude;
	private double longitude;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);
		
		area = getArguments().getInt("area");
		cidade = getArguments().getInt("cidade");
		cdgrupo = getArguments().getInt("cdgrupo");
		filtro = getArguments().getString("filtro");
		busca = getArguments().getString("busca");
		latitude = getArguments().getDouble("latitude");
		longitude = getArguments().getDouble("longitude");
		
		String title = ""; int bg;
		
		if (area == 1) {
			title = "Estabelecimentos";
			bg = R.drawable.menu_roxo;
		} else if (area == 2) {
			title = "Turismo";
			bg = R.drawable.menu_laranja;
		} else {
			title = "Municípios";
			bg = R.drawable.menu_azul_claro;
		}
		
		MainActivity main = (MainActivity) getActivity();
		main.getSupportActionBar().setTitle(title);
		main.getSupportActionBar().setStackedBackgroundDrawable(
				getResources().getDrawable(bg));
		
		setRetainInstance(true);
		
		// verifica se já há a headerView criada anteriormente para não
		// ocorrer o erro de child duplicado
		if (headerView == null) {
			buildHeaderView();
		}

		// sem esta linha não conseguimos adicionar o headerView
		setListAdapter(null);

		getListView().addHeaderView(headerView);

		// Atribuindo o adapter ao ListView
		if (adapter == null) {
			items = new ArrayList<Estabelecimento>();
			adapter = new ListAdapter(items, getActivity());
			adapter.setRunInBackground(true);
		}

		setListAdapter(adapter);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// o cabeçalho fica com a lista que sai; a nova lista recebe um novo
		headerView = null;
	}
	
	/**
	 * Inflates the search header and colors it for areas 1 and 3, while area 2 keeps the layout's
	 * own backgrounds. The submit listener reads the field at click time from the header then held
	 * in headerView.
	 */
	public void buildHeaderView() {
		headerView = getActivity().getLayoutInflater().inflate(
				R.layout.busca_header, null);
		
		LinearLayout background = (LinearLayout)headerView.findViewById(R.id.header_content);
		Button submit = (Button)headerView.findViewById(R.id.submit);
		
		if (area == 1) {
			background.setBackgroundResource(R.drawable.menu_roxo);
			submit.setBackgroundResource(R.drawable.button_purple);
		} else if (area == 3) {
			background.setBackgroundResource(R.drawable.menu_azul_claro);
			submit.setBackgroundResource(R.drawable.button_light_blue);
		}
		
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EditText busca = (EditText)headerView.findViewById(R.id.busca);
				realizaBusca(busca.getText().toString());
			}
		});
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int index, long id) {
		
		// o índice dos itens é deslocado em 1 por causa do headerView
		getListView().setItemChecked(index, true);
		Intent intent = new Intent();
		intent.setClass(getActivity(), EstabelecimentoActivity.class);
		intent.putExtra("estabelecimento", items.get(index - 1));
		intent.putExtra("area", this.area);
		startActivity(intent);
		
	}
	
	/**
	 * True only when both coordinates differ from zero; for example 0.0 and -40.3 gives false, so
	 * a point on the equator counts as no location.
	 */
	private boolean useLocation() {
		if (this.latitude != 0.0 && this.longitude != 0.0) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Ignores a term equal to the current search and rejects an empty term or one under three
	 * characters, such as "ab", with a toast. Otherwise it hides the keyboard and restarts the
	 * listing from page 1 with the new term.
	 */
	private void realizaBusca(String busca) {
		if (!busca.equals(this.busca)) {
			if (busca.equals("")) {
				Toast.makeText(
						getApplicationContext(),
						"Digite algum termo antes de realizar a busca",
						Toast.LENGTH_SHORT).show();
			} else if (busca.length() < 3) {
				Toast.makeText(getApplicationContext(),
						"A busca deve ter ao menos três caracteres.",
						Toast.LENGTH_SHORT).show();
			} else {
				// Esconde o teclado virtual após clicar no submit
				InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(((EditText)headerView.findViewById(R.id.busca)).getWindowToken(), 0);

				this.page = 1;

				this.busca = busca;

				items.clear();
				items = new ArrayList<Estabelecimento>();
				// Assigning the field at once is what lets onItemsReady tell the current adapter's
				// results from ones requested by the replaced adapter.
				adapter = new ListAdapter(items, getActivity());
				adapter.setRunInBackground(true);
				setListAdapter(adapter);
			}
		}
	}
	
	private class FetchDataTask extends
			ReadyTask<Void, Void, EstabelecimentoListData> {

		protected FetchDataTask(
				IItemsReadyListener<EstabelecimentoListData> listener) {
			super(listener);
		}

		@Override
		protected EstabelecimentoListData doInBackground(Void... params) {

			EstabelecimentoListData data = null;

			try {
				
				// Query fragment sent with the page number. For example cdgrupo 0, area 3, cidade
				// 5, no location and busca "pão" give "&cdgrupo[]=18&listagem=5&busca=p%C3%A3o",
				// followed by filtro when present.
				String filtros = "";
				
				if (cdgrupo != 0) {
					filtros += "&cdgrupo=" + cdgrupo;
				} else {
					if (area == 1) {
						filtros += "&cdgrupo[]=1&cdgrupo[]=2&cdgrupo[]=3&cdgrupo[]=4&cdgrupo[]=19";
					} else if (area == 2) {
						filtros += "&cdgrupo[]=6&cdgrupo[]=12&cdgrupo[]=13&cdgrupo[]=14&cdgrupo[]=15";
					} else if (area == 3) {
						filtros += "&cdgrupo[]=18";
					}
				}
				
				if (cidade != 0) {
					filtros += "&listagem=" + cidade;
				}
				
				if (useLocation()) {
					filtros += "&coordenadas=" + Double.toString(latitude) + "," + Double.toString(longitude) + "&distancia=9999";
				}
				
				if (busca != null && !busca.equals("")) {
					filtros += "&busca=" + Uri.encode(busca);
				}
				
				if(filtro != null) {
					filtros += filtro;
				}
				
				// Any exception leaves data null, which onItemsReady treats as a failed request.
				data = EstabelecimentoService.getInstance().getPage(
						page, filtros);

			} catch (Exception e) {
			}

			return data;
		}
	}
	
	private class ListAdapter extends
			IzapPaginableAdapter<Estabelecimento, EstabelecimentoListData> {

		private boolean ready = true;
		private boolean hasMoreData = true;

		public ListAdapter(List<Estabelecimento> list, Activity activity) {
			super(list, activity, useLocation() ? R.layout.cell_subtitle : R.layout.cell_simple);
		}

		@Override
		public View getContentView(int position, View convertView,
				ViewGroup parent) {
			
			View v;
			if (convertView == null) {
				v = getActivity().getLayoutInflater().inflate(useLocation() ? R.layout.cell_subtitle : R.layout.cell_simple, null);
			} else {
				v = convertView;
			}

			LinearLayout cell = (LinearLayout) v.findViewById(R.id.cell);
			TextView title = (TextView) v.findViewById(R.id.title);
			
			cell.setBackgroundResource(getBackgroundByCategory(getAt(position).getCdgrupo()));
			title.setText(Html.fromHtml(getAt(position).getNome()));
			
			if (useLocation()) {
				// The distance is rounded half-even to two decimals for display, so 3.14159 shows
				// as "3.14 km".
				BigDecimal distancia = new BigDecimal(getAt(position).getDistancia());
				distancia = distancia.setScale(2, BigDecimal.ROUND_HALF_EVEN);
				TextView subtitle = (TextView) v.findViewById(R.id.subtitle);
				subtitle.setText(distancia + " km");
			}
			
			return v;
		}

		@Override
		protected boolean cacheInBackground() throws Exception {

			// The ready flag keeps at most one FetchDataTask in flight. It is set back only when a
			// page with a listing arrives, so a null response, or one without a listing, stops
			// further requests.
			if (ready) {
				ready = false;

				new FetchDataTask(this).execute();
			}

			// Returns hasMoreData, which stays true until the last page arrives or a fetch returns
			// null.
			return hasMoreData;
		}

		@Override
		protected void appendCachedData() {
			
		}

		@Override
		public void onItemsReady(EstabelecimentoListData data) {

			// resultado de uma busca anterior nao entra na lista nova
			if (adapter != this) {
				return;
			}
			if (data == null) {
				// falhou: a lista para aqui
				hasMoreData = false;
				Toast.makeText(getApplicationContext(), "Falha na comunicacao com o servidor.", Toast.LENGTH_SHORT).show();
			} else {
				if (data.getPlusdata() != null) {
					if (data.getPlusdata().getListaEstabelecimento() != null) {
						items.addAll(data.getPlusdata()
								.getListaEstabelecimento());
						adapter.onDataReady();

						// More pages remain while the total exceeds the current page; for example
						// total 3 and atual 3 gives false.
						hasMoreData = data.getPlusdata().getPaginacao_total()
								.getTotal() > data.getPlusdata()
								.getPaginacao_total().getAtual();
						ready = true;

						page++;
					}
				}
			}
		}

		/**
		 * Maps group codes to cell backgrounds in pairs, such as 1 and 6 to purple and 15 and 19
		 * to orange. Code 18 has its own color, and any unlisted code gets the light green
		 * default.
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
