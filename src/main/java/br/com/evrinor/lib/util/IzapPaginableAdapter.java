package br.com.evrinor.lib.util;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import br.com.evrinor.lib.util.listener.IItemsReadyListener;

import java.util.List;

/**
 * Adapter de lista paginada: enquanto cacheInBackground responder que ha
 * mais dados, uma ultima linha pendente pede a proxima pagina ao ser mostrada.
 */
public abstract class IzapPaginableAdapter<T, D> extends BaseAdapter implements IItemsReadyListener<D> {

	private List<T> list;

	private Activity activity;

	private int pendingResource;

	private View pendingView;

	/**
	 * Starts true, so an empty list still shows the pending row, and that row asks for the first
	 * page.
	 */
	private boolean keepOnAppending = true;

	private boolean runInBackground = true;

	public IzapPaginableAdapter(List<T> list, Activity activity, int pendingResource) {
		this.list = list;
		this.activity = activity;
		this.pendingResource = pendingResource;
	}

	/**
	 * View de uma linha com dados.
	 */
	public abstract View getContentView(int position, View convertView, ViewGroup parent);

	/**
	 * Busca mais dados; responde se ainda ha mais a buscar.
	 */
	protected abstract boolean cacheInBackground() throws Exception;

	/**
	 * Junta a lista o que cacheInBackground buscou.
	 */
	protected abstract void appendCachedData();

	public T getAt(int position) {
		return list.get(position);
	}

	public Activity getActivity() {
		return activity;
	}

	public void setRunInBackground(boolean runInBackground) {
		this.runInBackground = runInBackground;
	}

	/**
	 * Avisa que os dados mudaram: a linha pendente sai e a lista e redesenhada.
	 */
	public void onDataReady() {
		pendingView = null;
		notifyDataSetChanged();
	}

	protected void loadThumb(ImageView image, String url) {
		IzapInternalAdapter.loadThumb(image, url);
	}

	@Override
	public int getCount() {
		// The one extra row is the pending row, kept while more pages may come.
		return list.size() + (keepOnAppending ? 1 : 0);
	}

	@Override
	public Object getItem(int position) {
		return position < list.size() ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// IGNORE_ITEM_VIEW_TYPE keeps the list from recycling the pending row as a content row.
		return position < list.size() ? 0 : IGNORE_ITEM_VIEW_TYPE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position < list.size()) {
			return getContentView(position, convertView, parent);
		}

		// Only the first showing of the pending row starts a fetch. While pendingView is set,
		// later calls reuse it, so only one page is asked for at a time.
		if (pendingView == null) {
			pendingView = activity.getLayoutInflater().inflate(pendingResource, parent, false);
			if (runInBackground) {
				new AppendTask().execute();
			} else {
				// onDataReady clears pendingView, so the local keeps the inflated row to return
				// for this call.
				View view = pendingView;
				keepOnAppending = cache();
				appendCachedData();
				onDataReady();
				return view;
			}
		}
		return pendingView;
	}

	/**
	 * An exception from cacheInBackground counts as "no more": the pending row goes and no further
	 * page is asked for.
	 */
	private boolean cache() {
		try {
			return cacheInBackground();
		} catch (Exception e) {
			return false;
		}
	}

	private class AppendTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			return cache();
		}

		@Override
		protected void onPostExecute(Boolean more) {
			// Runs on the main thread, so the flag and the list change only there.
			keepOnAppending = more;
			appendCachedData();
			onDataReady();
		}
	}
}
