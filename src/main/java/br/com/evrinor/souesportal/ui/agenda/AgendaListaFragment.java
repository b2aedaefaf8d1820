package br.com.evrinor.souesportal.ui.agenda;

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
import br.com.evrinor.souesportal.core.bean.Agenda;
import br.com.evrinor.souesportal.core.bean.AgendaListData;
import br.com.evrinor.souesportal.core.service.AgendaService;
import br.com.evrinor.souesportal.ui.FragmentListBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists agenda entries page by page under a search header. Filters come from the arguments
 * "cidade", "categoria", "data" and "busca". A missing int argument reads as 0, which means no
 * filter.
 */
public class AgendaListaFragment extends FragmentListBase {
	
	// atributos
	private int categoria = 0, cidade = 0;
	private String titulo, data, busca;
	private IzapPaginableAdapter<Agenda, AgendaListData> adapter = null;
	private List<Agenda> items = null;
	private int page = 1;
	private View headerView;
	private String atual = "";
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// armazenando argumentos
		this.cidade = getArguments().getInt("cidade");
		this.categoria = getArguments().getInt("categoria");
		this.titulo = getArguments().getString("titulo");
		this.data = getArguments().getString("data");
		this.busca = getArguments().getString("busca");
	
		// configurando ActionBar
		MainActivity main = (MainActivity) this.getActivity();
		main.getSupportActionBar().setTitle(titulo);
		main.getSupportActionBar().setStackedBackgroundDrawable(getResources().getDrawable(R.drawable.menu_verde_claro));
		// mantendo dados ao mudar orientação
		setRetainInstance(true);
		
		// cabeçalho com campo de busca
		if (headerView == null) {
			buildHeaderView();
		}
		
		// adicionando cabeçalho à lista
		setListAdapter(null);
		// The adapter is cleared before the header is added, because older ListView versions
		// reject addHeaderView once an adapter is set.
		getListView().addHeaderView(headerView);
		
		// montando conteúdo da lista
		if (adapter == null) {
			// setRetainInstance keeps items and adapter across recreation, so only the first
			// creation starts an empty list. Later ones reattach the data already loaded.
			items = new ArrayList<Agenda>();
			// The "data" argument must be a non-null string, and "" means no date filter. Only
			// then is showDate true, so subtitles show the date range instead of the place.
			adapter = new ListAdapter(items, getActivity(), data.equals(""));
			adapter.setRunInBackground(true);
		}
		
		// mostrando conteudo na tela
		setListAdapter(adapter);
		
	    
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// o cabeçalho fica com a lista que sai; a nova lista recebe um novo
		headerView = null;
	}
	
	
	/**
	 * Construindo view de busca.
	 */
	private void buildHeaderView() {
		headerView = getActivity().getLayoutInflater().inflate(R.layout.busca_header, null);
		LinearLayout background = (LinearLayout) headerView.findViewById(R.id.header_content);
		Button submit = (Button) headerView.findViewById(R.id.submit);
		
		// alterando cor de fundo
		background.setBackgroundResource(R.drawable.menu_verde_claro);
		submit.setBackgroundResource(R.drawable.button_light_green);
		
		// adicionando listener ao botão
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EditText busca = (EditText) headerView.findViewById(R.id.busca);
				realizaBusca(busca.getText().toString());
			}
		});
	}
	
	
	@Override
	public void onListItemClick(ListView l, View v, int index, long id) {
		// Position 0 is the search header, so list positions run one ahead of items: index 1 maps
		// to items.get(0).
		Agenda item = items.get(index-1);
		
		// verificando se o item clicado não é um divisor
		if (item.getId() != -1) {
			getListView().setItemChecked(index, true);
			
			// abrindo próxima tela
			Intent intent = new Intent();
			intent.setClass(getActivity(), AgendaActivity.class);

			intent.putExtra("agenda", item);
			startActivity(intent);
		}
	}
	
	
	/**
	 * Controlando digitação da busca.
	 * @param busca
	 */
	private void realizaBusca(String busca) {
		
		// verificando se a busca foi alterada
		if (!busca.equals(this.busca)) {
			// Reached only when the term differs from the last one, so resubmitting the same term
			// neither refetches nor warns.
			if (busca.equals("")) {
				Toast.makeText(getApplicationContext(), "Digite algum termo antes de realizar a busca", Toast.LENGTH_SHORT).show();
			} else if (busca.length() < 3) {
				Toast.makeText(getApplicationContext(), "A busca deve ter ao menos três caracteres.", Toast.LENGTH_SHORT).show();
			} else {
				// escondendo teclado
				InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(((EditText) headerView.findViewById(R.id.busca)).getWindowToken(), 0);
				
				// inicializando variáveis
				this.page = 1;
				// The page resets to 1 and atual to "", so the new search starts at the first page
				// and its first entry always gets a category divider.
				this.busca = busca;
				this.atual = "";
				
				// gerando nova lista
				items.clear();

				// A fresh list and adapter replace the old ones. A fetch still running for the old
				// adapter is dropped by the adapter != this check in onItemsReady.
				items = new ArrayList<Agenda>();
				adapter = new ListAdapter(items, getActivity(), data.equals(""));
				adapter.setRunInBackground(true);
				
				// configurando nova lista de conteudo
				setListAdapter(adapter);
			}
		}	
	}
	
	
	/**
	 * Task de busca
	 */
	private class FetchDataTask extends ReadyTask<Void, Void, AgendaListData> {

		/**
		 * Fetches page `page` with the current filters. Any exception, including a missing
		 * payload, yields null, which the adapter treats as the end of the list.
		 */
		protected FetchDataTask(IItemsReadyListener<AgendaListData> listener) {
			super(listener);
		}

		@Override
		protected AgendaListData doInBackground(Void... params) {
			AgendaListData result = null;
			String args = "";
			
			try {
				// armazenando filtros
				if (categoria > 0) {
					// Each filter is appended as "&name=value", and zero or empty values are left
					// out. Example: categoria 3, cidade 0, busca "rock show" gives
					// "&categoria=3&busca=rock%20show".
					args += "&categoria=" + categoria;
				}
				if (cidade > 0) {
					args += "&listagem=" + cidade;
				}
				if (data != null && !data.equals("")) {
					args += "&filter_data=" + data;
				}
				if (busca != null && !busca.equals("")) {
					args += "&busca=" + Uri.encode(busca);
				}
				
				result = AgendaService.getInstance().getPage(page, args);
				
				// se aparece a data, mostrar divisor por categoria
				if (data != null && !data.equals("")) {
					// With a date filter, a divider with id -1 is inserted wherever the category
					// differs from the previous entry. Example: categories A, A, B give [A, a1,
					// a2, B, b1]. atual persists across pages, so a page continuing the same
					// category adds no divider.
					List<Agenda> list = new ArrayList<Agenda>();
					
					for (Agenda agenda : result.getPlusdata().getAcontece()) {
						if (!agenda.getCategoria().equals(atual)) {
							atual = agenda.getCategoria();
							
							// criando agenda divisor
							Agenda faixa = new Agenda();
							faixa.setId(-1);
							faixa.setNome(atual);
							// incluindo na lista com dados
							list.add(faixa);
						}
						list.add(agenda);
					}
					
					result.getPlusdata().setAcontece(list);
				}
			} catch (Exception e) {
				return null;
			}

			return result;
		}
	}
	
	
	/**
	 * Montando lista utilizando campos parecidos e adicionando mais itens ao scrollar para baixo
	 */
	private class ListAdapter extends IzapPaginableAdapter<Agenda, AgendaListData> {
		// atributos
		private boolean ready = true, hasMoreData = true, showDate;
		
		/**
		 * Construtor padrão
		 * @param list
		 * @param activity
		 */
		public ListAdapter(List<Agenda> list, Activity activity, boolean showDate) {
			super(list, activity, R.layout.cell_subtitle);
			this.showDate = showDate;
		}
		
		
		@Override
		public View getContentView(int position, View convertView, ViewGroup parent) {
			Agenda item = getAt(position);
			// convertView is ignored. Every call inflates a new row: the header layout for
			// dividers (id -1), the subtitle layout otherwise.
			View v = getActivity().getLayoutInflater().inflate(item.getId() == -1 ? R.layout.cell_header : R.layout.cell_subtitle, null);
			
			// carregando dados
			if (item.getId() == -1) {
				TextView title = (TextView) v.findViewById(R.id.title);

				title.setText(item.getNome());
			} else {
				LinearLayout cell = (LinearLayout) v.findViewById(R.id.cell);
				TextView title = (TextView) v.findViewById(R.id.title);
				TextView subtitle = (TextView) v.findViewById(R.id.subtitle);
				
				// cor e dados
				cell.setBackgroundResource(getBackgroundByCategory(item.getCdcategoria()));
				title.setText(Html.fromHtml(item.getNome()));
				subtitle.setText(showDate ? formatData(item) : Html.fromHtml(item.getLocal()));
			}
			
			return v;
		}
		
		
		@Override
		protected boolean cacheInBackground() throws Exception {
			// se nao está carregado, carrega
			if (ready) {
				// ready is set again only after a page is added, so after a failure or an empty
				// payload this adapter never requests another page.
				ready = false;
				new FetchDataTask(this).execute();
			}
			
			return hasMoreData;
		}

		@Override
		public void onItemsReady(AgendaListData data) {
			// resultado de uma busca anterior nao entra na lista nova
			if (adapter != this) {
				return;
			}
			if (data == null) {
				// falhou: a lista para aqui
				hasMoreData = false;
				Toast.makeText(getApplicationContext(), "Falha na comunicacao com o servidor.", Toast.LENGTH_SHORT).show();
			} else {
				// A response without plusdata or acontece adds nothing and leaves ready false.
				if (data.getPlusdata() != null && data.getPlusdata().getAcontece() != null) {
					// incluindo nova lista no fim
					items.addAll(data.getPlusdata().getAcontece());
					adapter.onDataReady();
					
					// indicando que pode fazer uma nova busca
					hasMoreData = data.getPlusdata().getPagina_total() > data.getPlusdata().getPagina_atual();
					ready = true;
					page++;
				}
			}
		}
		

		private String formatData(Agenda agenda) {
			// An empty end date shows only the start date; otherwise the text is "start ate end".
			// Both formatted dates must be non-null.
			return (agenda.getDatafim_formatada().equals("")) ? agenda.getData_formatada() : agenda.getData_formatada() + " ate " + agenda.getDatafim_formatada();
		}
		
		
		@Override
		protected void appendCachedData() {
			// nao precisa pois ja esta em memoria
		}
		
		
		/**
		 * Recuperando background da célula de acordo com a categoria
		 * @param categoria
		 * @return background
		 */
		private int getBackgroundByCategory(int categoria) {
			// Category codes not listed here get the light green background.
			switch (categoria) {
				case 3:
					return R.drawable.bg_fundo_celula_verde2;
				case 5:
					return R.drawable.bg_fundo_celula_azul;
				case 16:
					return R.drawable.bg_fundo_celula_rosa;
				case 17:
					return R.drawable.bg_fundo_celula_laranja;
				case 1:
					return R.drawable.bg_fundo_celula_roxa;
				default:
					return R.drawable.bg_fundo_celula_verde_claro;
			}
		}
	}
}
