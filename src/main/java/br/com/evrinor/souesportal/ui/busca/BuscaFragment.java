package br.com.evrinor.souesportal.ui.busca;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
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
import br.com.evrinor.souesportal.core.bean.BuscaListData;
import br.com.evrinor.souesportal.core.bean.BuscaModulo;
import br.com.evrinor.souesportal.core.bean.BuscaResultado;
import br.com.evrinor.souesportal.core.bean.GenericListData;
import br.com.evrinor.souesportal.core.bean.GenericListItem;
import br.com.evrinor.souesportal.core.service.BuscaService;
import br.com.evrinor.souesportal.ui.FragmentListBase;
import br.com.evrinor.souesportal.ui.agenda.AgendaActivity;
import br.com.evrinor.souesportal.ui.agenda.AgendaListaFragment;
import br.com.evrinor.souesportal.ui.cinema.CinemaActivity;
import br.com.evrinor.souesportal.ui.cinema.CinemaFilmeFragment;
import br.com.evrinor.souesportal.ui.estabelecimento.EstabelecimentoActivity;
import br.com.evrinor.souesportal.ui.estabelecimento.EstabelecimentoListaFragment;
import br.com.evrinor.souesportal.ui.noticia.NoticiaActivity;
import br.com.evrinor.souesportal.ui.noticia.NoticiaListaFragment;

import java.util.ArrayList;
import java.util.List;

public class BuscaFragment extends FragmentListBase {

	// atributos
	private String busca;
	private View headerView;
	
	// arrays
	IzapPaginableAdapter<GenericListItem, GenericListData> adapter = null;
	List<GenericListItem> items = null;

	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// configurando ActionBar
		MainActivity main = (MainActivity) this.getActivity();
		main.getSupportActionBar().setTitle("Busca");
		main.getSupportActionBar().setStackedBackgroundDrawable(getResources().getDrawable(R.drawable.menu_laranja));
		// mantendo dados ao mudar orientação
		setRetainInstance(true);
		
		// cabeçalho com campo de busca
		if (headerView == null) {
			buildHeaderView();
		}

		// adicionando cabeçalho à lista
		setListAdapter(null);
		// The header is added while the adapter is cleared, because older ListView versions reject
		// addHeaderView once an adapter is set.
		getListView().addHeaderView(headerView);
		
		// montando conteúdo da lista
		if (adapter == null) {
			// setRetainInstance keeps items and adapter across recreation, so the results survive
			// and are not fetched again.
			items = new ArrayList<GenericListItem>();
			adapter = new ListAdapter(items, getActivity());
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
		Button submit = (Button) headerView.findViewById(R.id.submit);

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
		// Position 0 is the search header, so index 1 maps to items.get(0).
		GenericListItem item = items.get(index-1);
		String value = item.getValue();
		
		// verificando se o item clicado não é um divisor
		if (item.getCode() != 0) {
			getListView().setItemChecked(index, true);
			
			// chamando a próxima tela de acordo com o tipo de item
			Bundle args;
			Fragment fragment;
			FragmentTransaction ft;
			
			// The code is the module id taken from getMid. Codes 5, 6, 8 and 19 open a detail
			// screen or a full list. Any other code only marks the row checked.
			switch (item.getCode()) {
				// estabelecimento
				case 5:
					if (value != "all") {
						// abrindo próxima tela
						Intent intent = new Intent();
						intent.setClass(getActivity(), EstabelecimentoActivity.class);
	
						intent.putExtra("area", 1);
						// For result rows, value holds the result id and must parse as an integer.
						intent.putExtra("cdestabelecimento", Integer.parseInt(value));
						startActivity(intent);
					} else {
						// gerando parâmetros da proxima tela
						args = new Bundle();
						args.putInt("area", 1);
						args.putInt("cidade", 0);
						args.putString("titulo", "Estabelecimento");
						args.putString("busca", busca);
						
						// selecionando tela a ser utilizada e ligando parâmetros
						fragment = new EstabelecimentoListaFragment();
						fragment.setArguments(args);
						
						// redirecionando para tela desejada
						ft = getFragmentManager().beginTransaction();
				  		ft.replace(R.id.content, fragment);
				  		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				  		ft.addToBackStack(null);
				  		ft.commit();
					}
					break;
				// agenda
				case 6:
					if (value != "all") {
						// abrindo próxima tela
						Intent intent = new Intent();
						intent.setClass(getActivity(), AgendaActivity.class);
	
						intent.putExtra("cdagenda", Integer.parseInt(value));
						startActivity(intent);
					} else {
						// gerando parâmetros da proxima tela
						args = new Bundle();
						// AgendaListaFragment requires a non-null "data", and "" means no date
						// filter. The absent "categoria" reads there as 0, meaning no category
						// filter.
						args.putInt("cidade", 0);
						args.putString("data", "");
						args.putString("busca", busca);
						
						// selecionando tela a ser utilizada e ligando parâmetros
						fragment = new AgendaListaFragment();
						fragment.setArguments(args);
						
						// redirecionando para tela desejada
						ft = getFragmentManager().beginTransaction();
				  		ft.replace(R.id.content, fragment);
				  		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				  		ft.addToBackStack(null);
				  		ft.commit();
					}
					break;
				// cinema
				case 8:
					if (value != "all") {
						// abrindo próxima tela
						Intent intent = new Intent();
						intent.setClass(getActivity(), CinemaActivity.class);
	
						intent.putExtra("cdfilme", Integer.parseInt(value));
						startActivity(intent);
					} else {
						// gerando parâmetros da proxima tela
						args = new Bundle();
						args.putInt("sala", 0);
						args.putString("busca", busca);
						
						// selecionando tela a ser utilizada e ligando parâmetros
						fragment = new CinemaFilmeFragment();
						fragment.setArguments(args);
						
						// redirecionando para tela desejada
						ft = getFragmentManager().beginTransaction();
				  		ft.replace(R.id.content, fragment);
				  		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				  		ft.addToBackStack(null);
				  		ft.commit();
					}
					break;
				// noticia
				case 19:
					if (value != "all") {
						// abrindo próxima tela
						Intent intent = new Intent();
						intent.setClass(getActivity(), NoticiaActivity.class);
	
						intent.putExtra("cdnoticia", Integer.parseInt(value));
						startActivity(intent);
					} else {
						// gerando parâmetros da proxima tela
						args = new Bundle();
						args.putString("busca", busca);
						
						// selecionando tela a ser utilizada e ligando parâmetros
						fragment = new NoticiaListaFragment();
						fragment.setArguments(args);
						
						// redirecionando para tela desejada
						ft = getFragmentManager().beginTransaction();
				  		ft.replace(R.id.content, fragment);
				  		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				  		ft.addToBackStack(null);
				  		ft.commit();
					}
					break;
			}
		}
	}
	
	
	/**
	 * Controlando digitação da busca.
	 * @param busca
	 */
	private void realizaBusca(String busca) {
		
		// verificando se a busca foi alterada
		if (!busca.equals(this.busca)) {
			if (busca.equals("")) {
				Toast.makeText(getApplicationContext(), "Digite algum termo antes de realizar a busca", Toast.LENGTH_SHORT).show();
			} else if (busca.length() < 3) {
				Toast.makeText(getApplicationContext(), "A busca deve ter ao menos três caracteres.", Toast.LENGTH_SHORT).show();
			} else {
				// escondendo teclado
				InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(((EditText) headerView.findViewById(R.id.busca)).getWindowToken(), 0);
				
				// inicializando variáveis
				this.busca = busca;
				
				// gerando nova lista
				items.clear();

				// A fresh list and adapter replace the old ones. A fetch still running for the old
				// adapter is dropped by the adapter != this check in onItemsReady.
				items = new ArrayList<GenericListItem>();
				adapter = new ListAdapter(items, getActivity());
				adapter.setRunInBackground(true);
				
				// configurando nova lista de conteudo
				setListAdapter(adapter);
			}
		}	
	}
	
	
	/**
	 * Task de busca
	 */
	private class FetchDataTask extends ReadyTask<Void, Void, GenericListData> {

		protected FetchDataTask(IItemsReadyListener<GenericListData> listener) {
			super(listener);
		}

		@Override
		protected GenericListData doInBackground(Void... params) {
			// retornos
			GenericListData result;
			BuscaListData buscaListData;

			// verificando se um termo foi informado
			if (busca == null) {
				// Before the first search there is no term. Returning null then shows no error,
				// because onItemsReady only warns when busca is set.
				return null;
			}
			
			try {
				// dados para o retorno
				result = new GenericListData();
				// recuperando dados do service
				buscaListData = BuscaService.getInstance().getPage(busca);
				
				// indexando buscas
				List<GenericListItem> list = new ArrayList<GenericListItem>();
				// The whole result arrives in a single call; this screen has no paging.
				List<BuscaModulo> modulos = buscaListData.getPlusdata().getResultadoBusca();
				GenericListItem genericItem;

				for (BuscaModulo modulo : modulos) {
					// cabecalho - exibicao do tipo
					genericItem = new GenericListItem();
					genericItem.setTitle(modulo.getName());
					genericItem.setCode(0);
					list.add(genericItem);
					
					// inserindo itens
					for (BuscaResultado resultado : modulo.getResult()) {
						genericItem = new GenericListItem();
						genericItem.setTitle(resultado.getTitle());
						genericItem.setSubtitle(resultado.getData());
						genericItem.setValue(resultado.getId());
						genericItem.setCode(Integer.parseInt(modulo.getMid()));

						list.add(genericItem);
					}
					
					// item para mostrar todos
					genericItem = new GenericListItem();
					genericItem.setTitle("Mostrar Todos");
					genericItem.setValue("all");
					genericItem.setCode(Integer.parseInt(modulo.getMid()));
					list.add(genericItem);
				}
				
				result.setList(list);
			} catch (Exception e) {
				return null;
			}

			return result;
		}
	}


	/**
	 * Montando lista utilizando campos parecidos e adicionando mais itens ao scrollar para baixo
	 */
	private class ListAdapter extends IzapPaginableAdapter<GenericListItem, GenericListData>  {
		// atributos
		private boolean ready = true;
		
		/**
		 * Construtor padrão
		 * @param list
		 * @param activity
		 */
		public ListAdapter(List<GenericListItem> list, Activity activity) {
			super(list, activity, R.layout.cell_subtitle);
		}
		
		
		@Override
		public View getContentView(int position, View convertView, ViewGroup parent) {
			GenericListItem item = getAt(position);
			// A new row is inflated on every call: the header layout for code 0, the subtitle
			// layout otherwise.
			View v = getActivity().getLayoutInflater().inflate(item.getCode() == 0 ? R.layout.cell_header : R.layout.cell_subtitle, null);
			
			// carregando dados
			if (item.getCode() == 0) {
				TextView title = (TextView) v.findViewById(R.id.title);
				title.setText(Html.fromHtml(item.getTitle()));
			} else {
				LinearLayout cell = (LinearLayout) v.findViewById(R.id.cell);
				TextView title = (TextView) v.findViewById(R.id.title);
				TextView subtitle = (TextView) v.findViewById(R.id.subtitle);
				
				// cor e dados
				cell.setBackgroundResource(getBackgroundByModule(item.getCode()));
				if (item.getTitle() != null) {
					title.setText(Html.fromHtml(item.getTitle()));
				}
				if (item.getSubtitle() != null) {
					subtitle.setText(Html.fromHtml(item.getSubtitle()));
				}
			}
			
			return v;
		}
		

		@Override
		public void onItemsReady(GenericListData data) {
			// resultado de uma busca anterior nao entra na lista nova
			if (adapter != this) {
				return;
			}
			// A null result with a term set means the fetch failed. The list stays as it was and
			// only a toast is shown.
			if (data != null) {
				if (data.getList() != null) {
					// incluindo nova lista no fim
					items.addAll(data.getList());
					adapter.onDataReady();
				}
			} else if (busca != null) {
				Toast.makeText(getApplicationContext(), "Falha na comunicacao com o servidor.", Toast.LENGTH_SHORT).show();
			}
		}
		
		@Override
		protected boolean cacheInBackground() throws Exception {
			// se nao está carregado, carrega
			if (ready) {
				// ready is never set back to true, so each adapter fetches only once. A new search
				// gets a new adapter.
				ready = false;
				new FetchDataTask(this).execute();
			}
			
			// Always reports that no more data exists, since one fetch returns everything.
			return false;
		}
		
		
		@Override
		protected void appendCachedData() {
			// nao precisa pois ja esta em memoria
		}
		
		
		/**
		 * Recuperando background do menu de acordo com o modulo do item
		 * @param module
		 * @return background
		 */
		private int getBackgroundByModule(int module) {
			// Module codes not listed here get the orange background.
			switch (module) {
				case 6:
					return R.drawable.bg_fundo_celula_verde_claro;
				case 8:
					return R.drawable.bg_fundo_celula_amarela;
				case 5:
					return R.drawable.bg_fundo_celula_roxa;
				case 19:
					return R.drawable.bg_fundo_celula_rosa2;
				default:
					return R.drawable.bg_fundo_celula_laranja;
			}
		}
	}
}
