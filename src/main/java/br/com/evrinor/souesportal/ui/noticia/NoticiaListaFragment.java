/*
 * Pages through news for the category and search term taken from the fragment arguments, with a
 * search header above the list. Tapping a row opens NoticiaActivity with the serialized item. The
 * adapter's cacheInBackground starts at most one FetchDataTask at a time, using the ready flag.
 * The task reads the fragment's page, cdcategoria and busca fields when it runs. onItemsReady
 * appends the results, advances the page and works out from the pagination totals whether more
 * pages exist. A new search resets page and busca and installs a fresh list and adapter, and late
 * results for an older adapter are dropped.
 */
package br.com.evrinor.souesportal.ui.noticia;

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

import br.com.evrinor.lib.plus.bean.Noticias;
import br.com.evrinor.lib.plus.bean.NoticiasListData;
import br.com.evrinor.lib.util.IzapPaginableAdapter;
import br.com.evrinor.lib.util.ReadyTask;
import br.com.evrinor.lib.util.listener.IItemsReadyListener;
import br.com.evrinor.souesportal.MainActivity;
import br.com.evrinor.souesportal.R;
import br.com.evrinor.souesportal.core.service.NoticiaService;
import br.com.evrinor.souesportal.ui.FragmentListBase;

import java.util.ArrayList;
import java.util.List;

public class NoticiaListaFragment extends FragmentListBase {
	
	private View headerView;
	private IzapPaginableAdapter<Noticias,NoticiasListData> adapter = null;		
	private List<Noticias> items = null;
	private int page = 1;
	private int cdcategoria;
	private String busca;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// getInt returns 0 when the argument is absent, which means no category filter; busca is
		// null when absent, which means no search.
		cdcategoria = getArguments().getInt("cdcategoria");
		busca = getArguments().getString("busca");
		
		MainActivity main = (MainActivity) getActivity();
		main.getSupportActionBar().setTitle("Notícias");
		main.getSupportActionBar().setStackedBackgroundDrawable( getResources().getDrawable( R.drawable.menu_rosa ) );
		this.setRetainInstance( true );
		
		if (headerView == null) {
			buildHeaderView();
		}
		
		// The adapter is removed before the header is added and set again afterwards. ListView on
		// older platform versions rejects addHeaderView once an adapter is set.
		setListAdapter(null);
		
		getListView().addHeaderView( headerView );
		
		// Because the instance is retained, an existing adapter and its items survive view
		// recreation; only the header is rebuilt.
		if( adapter == null ){
			items = new ArrayList<Noticias>();			
			adapter = new ListAdapter( items, getActivity() );
			adapter.setRunInBackground( true );
		}
		
		setListAdapter( adapter );
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// o cabeçalho fica com a lista que sai; a nova lista recebe um novo
		headerView = null;
	}
	
    private void buildHeaderView() {
        headerView = getActivity().getLayoutInflater().inflate(R.layout.busca_header, null);
        LinearLayout background = (LinearLayout) headerView.findViewById(R.id.header_content);
        Button submit = (Button) headerView.findViewById(R.id.submit);
        
        background.setBackgroundResource( R.drawable.menu_rosa );
        submit.setBackgroundResource( R.drawable.button_pink );
        
        // The term is read from the EditText when the button is clicked, not when the header is
        // built.
        submit.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {				
				EditText busca = (EditText) headerView.findViewById(R.id.busca);
				realizaBusca( busca.getText().toString() );
			}
		});
                
    }	

	@Override
	public void onListItemClick(ListView l, View v, int index, long id) {
		
		getListView().setItemChecked(index, true);
		
	
		Intent intent = new Intent();
		intent.setClass(getActivity(), NoticiaActivity.class);
		// Position 0 is the header, so list index 1 maps to items.get(0).
		intent.putExtra("noticia", items.get(index - 1));
		startActivity(intent);
				
	}
	
    private void realizaBusca( String busca ){

    	// ignora a repetição da mesma busca
    	if ( busca.equals(this.busca) )
    		return;
    	
    	// Terms are checked in order: an empty term and then one shorter than three characters
    	// each show a toast. For example, "ab" is rejected and "abc" goes on to the search.
    	if (busca.equals("")) {
    		Toast.makeText(getApplicationContext(), "Digite algum termo antes de realizar a busca", Toast.LENGTH_SHORT).show();
    		return;
    	}
    	
    	if (busca.length() < 3) {
    		Toast.makeText(getApplicationContext(), "A busca deve ter ao menos três caracteres.", Toast.LENGTH_SHORT).show();
    		return;
    	}
    	
    	InputMethodManager imm = (InputMethodManager)getApplicationContext().getSystemService( Context.INPUT_METHOD_SERVICE );
		imm.hideSoftInputFromWindow(((EditText) headerView.findViewById(R.id.busca)).getWindowToken(), 0);
    	
    	// Resetting page before the new adapter fetches makes the new search start at page 1.
    	this.page = 1;    	
    	this.busca = busca;
    	
    	this.items.clear();

    	items = new ArrayList<Noticias>();			
		// Replacing the adapter makes results still coming in for the old one fail the adapter !=
		// this check in onItemsReady.
		adapter = new ListAdapter( items, getActivity() );
		adapter.setRunInBackground( true );
    	
    	setListAdapter( adapter );
    	
    }
		
	private class ListAdapter extends IzapPaginableAdapter<Noticias,NoticiasListData> {

		/**
		 * Starts true so that the first page is requested.
		 */
		private boolean hasMoreData = true;
		/**
		 * True only while no fetch is in flight; it is set back to true only after a successful
		 * response.
		 */
		private boolean ready = true;
		
		public ListAdapter(List<Noticias> items, Activity activity) {
			super(items, activity, R.layout.cell_simple);
		}

		@Override
		public View getContentView(final int position, View convertView, ViewGroup parent) {
			View v = null;
			
			if (convertView == null) {
				v = getActivity().getLayoutInflater().inflate( R.layout.cell_simple, null);
			}
			else {
				v = convertView;
			}
			
			LinearLayout cell = (LinearLayout) v.findViewById(R.id.cell);
			TextView title = (TextView) v.findViewById(R.id.title);
			
			cell.setBackgroundResource( getBackgroundByCategory( getAt( position ).getCdcategoria() ) );
			title.setText( Html.fromHtml( getAt( position ).getTitulo() ) );
			
			return v;
		}
		
		@Override
		public void onItemsReady(NoticiasListData data) {
			// resultado de uma busca anterior nao entra na lista nova
			if (adapter != this) {
				return;
			}
			// After a failed fetch, ready stays false and hasMoreData becomes false, so no further
			// page is requested for this adapter.
			if (data == null) {
				// falhou: a lista para aqui
				hasMoreData = false;
				Toast.makeText(getApplicationContext(), "Falha na comunicacao com o servidor.", Toast.LENGTH_SHORT).show();
			}
			if (data != null && data.getPlusdata() != null && data.getPlusdata().getNoticias() != null) {
				items.addAll( data.getPlusdata().getNoticias() );
				adapter.onDataReady();
				// Compares the total with the current value from the response's pagination; for
				// example, total 5 and atual 3 keep loading, while total 3 and atual 3 stop.
				hasMoreData = data.getPlusdata().getPaginacao_prop().getTotal() > data.getPlusdata().getPaginacao_prop().getAtual(); 
				ready = true;
				// The page is advanced only on success, so the next FetchDataTask requests the
				// following page.
				page++;
			}
		}

		@Override
		protected boolean cacheInBackground() throws Exception {
			if (ready) {
				ready = false;
				new FetchDataTask( this ).execute();
			}
			// Reports the hasMoreData value at call time, which is still true while the first or a
			// later fetch is running.
			return hasMoreData;
		}

		@Override
		protected void appendCachedData() {
			// sem cache
		}
		
		private int getBackgroundByCategory(String cdcategoria) {
			// A cdcategoria that is not numeric throws NumberFormatException. Unknown numbers fall
			// to rosa2, so "3" gives laranja and "7" gives rosa2.
			int cat = Integer.parseInt( cdcategoria );
			
			switch (cat) {
			case 1:	return R.drawable.bg_fundo_celula_azul;
			case 2:	return R.drawable.bg_fundo_celula_verde2;
			case 3: return R.drawable.bg_fundo_celula_laranja;
			case 4: return R.drawable.bg_fundo_celula_rosa;
			default: return R.drawable.bg_fundo_celula_rosa2;
			}
			
		}
	}
	
/**
 * Runs NoticiaService with the enclosing fragment's current page, category and search term,
 * passing the adapter as its listener.
 */
private class FetchDataTask extends  ReadyTask<Void, Void, NoticiasListData> {

	protected FetchDataTask(IItemsReadyListener<NoticiasListData> listener) {
		super(listener);
	}

	@Override
	protected NoticiasListData doInBackground(Void... params) {
		
		NoticiasListData data = null;
		
		try {
			
			String args = "";			
			// A category of 0 adds no filter, which lists news from every category.
			if (cdcategoria > 0) {				
				args += "&cdcategoria=" + cdcategoria;				
			}			
			if (busca != null && !busca.equals("")) {				
				// Uri.encode escapes the term for the query string; a space, for example, becomes
				// %20.
				args += "&busca=" + Uri.encode(busca);				
			}
			data = NoticiaService.getInstance().getPage( page, args );

		} catch (Exception e) {
		}
		
		// Stays null if the request throws, and the adapter's onItemsReady then stops paging and
		// shows a toast.
		return data;
	}


}

}
