/*
 * Lists the news categories; choosing one opens NoticiaListaFragment filtered by that category's
 * code. The paginable adapter calls cacheInBackground, which starts FetchDataTask only once. The
 * task builds five fixed items locally, with no network call. onItemsReady then appends them to
 * the shared items list and calls onDataReady. Because the instance is retained and the adapter is
 * created only while null, a recreated view reuses the loaded list instead of loading it again.
 */
package br.com.evrinor.souesportal.ui.noticia;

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

public class NoticiaFragment extends FragmentListBase {
	
	IzapPaginableAdapter<GenericListItem, GenericListData> adapter = null;
		
	List<GenericListItem> items = null;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		MainActivity main = (MainActivity) getActivity();
		main.getSupportActionBar().setTitle("Notícias");
		main.getSupportActionBar().setStackedBackgroundDrawable( getResources().getDrawable( R.drawable.menu_rosa ) );
		this.setRetainInstance( true );
		if( adapter == null ){
			items = new ArrayList<GenericListItem>();			
			adapter = new ListAdapter( items, getActivity() );
			adapter.setRunInBackground( true );
		}
		
		setListAdapter( adapter );
	}

	@Override
	public void onListItemClick(ListView l, View v, int index, long id) {
		// The list has no header, so the click index maps directly to items.
		GenericListItem item = items.get( index );
		 
		getListView().setItemChecked(index, true);
		
		Bundle args = new Bundle();
		// Code 0 ("Todas") reaches NoticiaListaFragment, whose fetch adds a category filter only
		// when the code is above 0, so that entry lists all news.
		args.putInt("cdcategoria", item.getCode());
		
		Fragment fragment = new NoticiaListaFragment();		
		fragment.setArguments( args );
		
    	FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.content, fragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.addToBackStack(null);       
        ft.commit();
        
	}
	

	private class ListAdapter extends IzapPaginableAdapter<GenericListItem, GenericListData> {

		/**
		 * Set to false when the first fetch starts and never set back, so at most one
		 * FetchDataTask runs for this adapter.
		 */
		private boolean ready = true;
		
		public ListAdapter(List<GenericListItem> items, Activity activity) {
			super(items, activity, R.layout.cell_simple);
		}

		@Override
		public View getContentView(final int position, View convertView, ViewGroup parent) {
			View v = null;
			
			if (convertView == null) {
				// Inflates a new cell when no recycled view is offered; otherwise the recycled
				// view is refilled.
				v = getActivity().getLayoutInflater().inflate( R.layout.cell_simple, null);
			}
			else {
				v = convertView;
			}
			
			LinearLayout cell = (LinearLayout) v.findViewById(R.id.cell);
			TextView title = (TextView) v.findViewById(R.id.title);
			
			cell.setBackgroundResource( getAt( position ).getBackground() );
			title.setText( getAt( position ).getTitle() );
			
			return v;
		}

		@Override
		public void onItemsReady(GenericListData data) {
			// onDataReady is called on the outer adapter field, which holds this same instance.
			if (data != null && data.getList() != null) {
				items.addAll( data.getList() );
				adapter.onDataReady();
			}
		}

		@Override
		protected boolean cacheInBackground() throws Exception {
			if (ready) {
				ready = false;
				new FetchDataTask( this ).execute();
			}
			// Returns false on every call. In NoticiaListaFragment the same slot returns
			// hasMoreData, so here it matches a list that has no further pages.
			return false;
		}

		@Override
		protected void appendCachedData() {
			// sem cache
		}


	}
	
/**
 * Created with the adapter as its IItemsReadyListener; it returns the fixed category list.
 */
private class FetchDataTask extends  ReadyTask<Void, Void, GenericListData> {

	protected FetchDataTask(IItemsReadyListener<GenericListData> listener) {
		super(listener);
	}

	@Override
	protected GenericListData doInBackground(Void... params) {
		
		GenericListData result = new GenericListData();
		List<GenericListItem> data = new ArrayList<GenericListItem>();
		
		// The codes and backgrounds match getBackgroundByCategory in NoticiaListaFragment: 1 is
		// azul, 2 is verde2, 3 is laranja, 4 is rosa, and 0 falls to the default rosa2.
		GenericListItem item1 = new GenericListItem();
		item1.setCode(0);
		item1.setTitle("Todas");
		item1.setBackground(R.drawable.bg_fundo_celula_rosa2);
		data.add(item1);
		
		GenericListItem item2 = new GenericListItem();
		item2.setCode(1);
		item2.setTitle("Cultura");
		item2.setBackground(R.drawable.bg_fundo_celula_azul);
		data.add(item2);
		
		GenericListItem item3 = new GenericListItem();
		item3.setCode(2);
		item3.setTitle("Cotidiano");
		item3.setBackground(R.drawable.bg_fundo_celula_verde2);
		data.add(item3);
		
		GenericListItem item4 = new GenericListItem();
		item4.setCode(3);
		item4.setTitle("Cidades");
		item4.setBackground(R.drawable.bg_fundo_celula_laranja);
		data.add(item4);

		GenericListItem item5 = new GenericListItem();
		item5.setCode(4);
		item5.setTitle("Esportes");
		item5.setBackground(R.drawable.bg_fundo_celula_rosa);
		data.add(item5);
		
		result.setList(data);
		
		return result;
	}


}

}
