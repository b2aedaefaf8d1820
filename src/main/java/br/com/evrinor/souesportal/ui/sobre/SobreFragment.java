/*
 * Shows the "Sobre" screen: onCreateView styles the action bar, inflates the layout, makes the
 * WebView transparent and starts LoadContentTask. The task builds HTML from SobreService content
 * off the main thread and passes it to atualizaTexto, which loads it into the WebView through
 * runOnUiThread; on any failure a toast is posted instead.
 */
package br.com.evrinor.souesportal.ui.sobre;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import br.com.evrinor.souesportal.MainActivity;
import br.com.evrinor.souesportal.R;
import br.com.evrinor.souesportal.core.bean.SobreData;
import br.com.evrinor.souesportal.core.service.SobreService;
import br.com.evrinor.souesportal.ui.FragmentBase;

public class SobreFragment extends FragmentBase {

    /**
     * Assigned in onCreateView before the task starts, then read later by the UI runnable.
     */
    private WebView webview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

        MainActivity main = (MainActivity) getActivity();
        main.getSupportActionBar().setTitle("Sobre");

        main.getSupportActionBar().setStackedBackgroundDrawable(getResources().getDrawable(R.drawable.menu_laranja));

        setRetainInstance( true );
        super.onActivityCreated(savedInstanceState);
        super.onCreate( savedInstanceState );
        View v = inflater.inflate( R.layout.fragment_about, container, false );
        setFragmentView( v );

        webview = (WebView) v.findViewById( R.id.sobreWebView );
        webview.setBackgroundColor(Color.TRANSPARENT);

        // Started only after webview is assigned, because atualizaTexto dereferences it.
        new LoadContentTask().execute();

        return v;
    }

    private void atualizaTexto (String text) {
        // A final copy lets the anonymous Runnable capture the text.
        final String htmlFinal = text;

        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With a null base URL, relative links in the content have nothing to resolve
                // against.
                webview.loadDataWithBaseURL(null, htmlFinal, "text/html", "utf-8", null);
            }
        });
    }

    /**
     * Updates the UI from doInBackground via runOnUiThread rather than through a result handler.
     */
    private class LoadContentTask extends AsyncTask<Void, Void, SobreData> {

        @Override
        protected SobreData doInBackground(Void... params) {
            try {
                // Any exception in this call chain, including a null along it, falls through to
                // the toast.
                String html = "<html><body style='background:transparent;'><div style='background:transparent; color: white;'>"
                        + SobreService.getInstance().getPage().getPlusdata().getContent() + "</div></body></html>";

                atualizaTexto(html);
            } catch (Exception e) {
                // Toasts must be shown from the UI thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText( getApplicationContext(),
                                "Falha na comunicacao com o servidor.", Toast.LENGTH_SHORT ).show();
                    }
                });
            }
            return null;
        }
    }
}
