package br.com.evrinor.lib.util;

import android.os.AsyncTask;

import br.com.evrinor.lib.util.listener.IItemsReadyListener;

/**
 * AsyncTask que entrega o resultado ao listener, na thread da interface.
 */
public abstract class ReadyTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

	private IItemsReadyListener<Result> listener;

	protected ReadyTask(IItemsReadyListener<Result> listener) {
		this.listener = listener;
	}

	@Override
	protected void onPostExecute(Result result) {
		listener.onItemsReady(result);
	}
}
