/*
 * Builds the app's home menu and loads a day-of-week logo into it. onCreateView sets the action
 * bar, inflates the layout, wires the six buttons and starts MainLogoTask. Each button swaps a new
 * fragment into R.id.content and pushes the swap onto the back stack, so Back returns to the menu.
 * The two establishment screens and the municipality list reuse shared fragment classes and are
 * told apart by an "area" argument of 1, 2 or 3. MainLogoTask reads a JSON theme on a worker
 * thread, picks and downloads the logo for today, and hands the bytes to onItemsReady, which shows
 * them only if they decode as an image.
 */
package br.com.evrinor.souesportal.ui.menu;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import br.com.evrinor.lib.helper.HttpHelper;
import br.com.evrinor.lib.helper.ViewHelper;
import br.com.evrinor.lib.util.IzapContext;
import br.com.evrinor.souesportal.MainActivity;
import br.com.evrinor.souesportal.R;
import br.com.evrinor.souesportal.core.bean.LogoListData;
import br.com.evrinor.souesportal.ui.FragmentBase;
import br.com.evrinor.souesportal.ui.agenda.AgendaFragment;
import br.com.evrinor.souesportal.ui.cinema.CinemaFragment;
import br.com.evrinor.souesportal.ui.estabelecimento.EstabelecimentoFragment;
import br.com.evrinor.souesportal.ui.estabelecimento.EstabelecimentoListaFragment;
import br.com.evrinor.souesportal.ui.noticia.NoticiaFragment;

import com.google.gson.Gson;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class MenuFragment extends FragmentBase {
	/**
	 * The button fields are looked up by setInterfaceListeners; onCreateView calls it only after
	 * the inflated view has been handed to setFragmentView.
	 */
	private ImageButton btnAgenda;
	private ImageButton btnEstabelecimento;
	private ImageButton btnCinema;
	private ImageButton btnTurismo;
	private ImageButton btnMunicipio;
	private ImageButton btnNoticia;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		MainActivity main = (MainActivity) getActivity();
		main.getSupportActionBar().setTitle("Sou ES");
		main.getSupportActionBar().setStackedBackgroundDrawable(getResources().getDrawable(R.drawable.menu_laranja));
		// The fragment instance is kept across configuration changes, though onCreateView still
		// runs again and rebuilds the view and listeners.
		this.setRetainInstance(true);
		super.onActivityCreated(savedInstanceState);
		super.onCreate(savedInstanceState);

		View v = inflater.inflate(R.layout.menu_fragment, container, false);

		setFragmentView(v);
	
		setInterfaceListeners();

		// Starts a new logo download each time the view is created; the menu shows without it
		// until the task finishes.
		getMainLogo();
		
		return v;

	}
	
	private void setInterfaceListeners(){
		
		btnAgenda = (ImageButton) findViewById(R.id.btnAgenda);
		btnEstabelecimento = (ImageButton) findViewById(R.id.btnEstabelecimento);
		btnCinema = (ImageButton) findViewById(R.id.btnCinema);
		btnTurismo = (ImageButton) findViewById(R.id.btnTurismo);
		btnMunicipio = (ImageButton) findViewById(R.id.btnMunicipio);
		btnNoticia = (ImageButton) findViewById(R.id.btnNoticia);
		
		btnAgenda.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Fragment fragment = new AgendaFragment();
		    	// MenuFragment.this reaches the enclosing fragment's manager from inside the
		    	// anonymous listener; addToBackStack(null) makes Back pop this replace and show
		    	// the menu again.
		    	FragmentTransaction ft = MenuFragment.this.getFragmentManager().beginTransaction();
		        ft.replace(R.id.content, fragment);
		        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		        ft.addToBackStack(null);	        
		        ft.commit();
		    	
			}
		});		
		
		btnEstabelecimento.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Bundle args = new Bundle();
				// Area 1 and area 2 (Turismo) open the same EstabelecimentoFragment and differ
				// only in this value.
				args.putInt("area", 1);
				
				Fragment fragment = new EstabelecimentoFragment();
				
				fragment.setArguments( args );
				
		    	FragmentTransaction ft = MenuFragment.this.getFragmentManager().beginTransaction();
		        ft.replace(R.id.content, fragment);
		        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		        ft.addToBackStack(null);	        
		        ft.commit();
		        
		    	
			}
		});
		
		btnCinema.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		    	Fragment fragment = new CinemaFragment();
		    	FragmentTransaction ft = MenuFragment.this.getFragmentManager().beginTransaction();
		        ft.replace(R.id.content, fragment);
		        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		        ft.addToBackStack(null);	        
		        ft.commit();
		    	
			}
		});
		
		btnTurismo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Bundle args = new Bundle();
				args.putInt("area", 2);
				
				Fragment fragment = new EstabelecimentoFragment();
				
				fragment.setArguments( args );
				
		    	FragmentTransaction ft = MenuFragment.this.getFragmentManager().beginTransaction();
		        ft.replace(R.id.content, fragment);
		        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		        ft.addToBackStack(null);	        
		        ft.commit();
		        
		    	
			}
		});
		
		btnMunicipio.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Bundle args = new Bundle();
				// Area 3 goes to EstabelecimentoListaFragment rather than EstabelecimentoFragment.
				args.putInt("area", 3);
				
				Fragment fragment = new EstabelecimentoListaFragment();
				
				fragment.setArguments( args );
				
		    	FragmentTransaction ft = MenuFragment.this.getFragmentManager().beginTransaction();
		        ft.replace(R.id.content, fragment);
		        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		        ft.addToBackStack(null);	        
		        ft.commit();
				
			}
		});
		
		btnNoticia.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Fragment fragment = new NoticiaFragment();
		    	FragmentTransaction ft = MenuFragment.this.getFragmentManager().beginTransaction();
		        ft.replace(R.id.content, fragment);
		        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		        ft.addToBackStack(null);	        
		        ft.commit();
		    	
			}
		});
	}
	
    private void getMainLogo() {
        new MainLogoTask(this).execute();
    }

	/**
	 * Holds the fragment so that onPostExecute, which runs on the UI thread, can pass the
	 * downloaded bytes back to onItemsReady.
	 */
	private class MainLogoTask extends  AsyncTask<Void, Void, byte[]> {
		
		MenuFragment listener;

	    protected MainLogoTask(MenuFragment listener) {
	        this.listener = listener;
	    }

	    @Override
	    protected byte[] doInBackground(Void... params) {
	        byte[] bs = null;
	        try {
	            String url = IzapContext.getServer() + "/plus/modulos/conteudo/?tac=soues&format=json&json_include=tema_options";
	            // getApplicationContext comes from the enclosing fragment, which this non-static
	            // inner class can call. Passing false with 0L fetches the theme JSON uncached,
	            // while the image request below passes true with a cache age.
	            HttpHelper.HttpResult result = HttpHelper.getByteArray(getApplicationContext(), url, false, 0L);
	            // The response bytes are decoded as ISO-8859-1 before Gson parses them into
	            // LogoListData.
	            String json = new String(result.response, "iso-8859-1");
	            LogoListData data = new Gson().fromJson(json, LogoListData.class);
	            
	            // If the theme JSON has no plusdata or tema_options section, bs stays null and no
	            // logo is shown.
	            if (data != null && data.getPlusdata() != null && data.getPlusdata().getTema_options() != null) {
	            	
	            	String image_url;
	            	
	            	Calendar cal = new GregorianCalendar();
					// DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), so each day selects its
					// own field; a Wednesday, for example, reads getLogo_qua. The default branch
					// catches any other value.
					switch (cal.get(Calendar.DAY_OF_WEEK)) {

					    case Calendar.SUNDAY:
							image_url = data.getPlusdata().getTema_options().getLogo_dom();
							break;
						case Calendar.MONDAY:
							image_url = data.getPlusdata().getTema_options().getLogo_seg();
							break;
						case Calendar.TUESDAY:
							image_url = data.getPlusdata().getTema_options().getLogo_ter();
							break;
						case Calendar.WEDNESDAY:
							image_url = data.getPlusdata().getTema_options().getLogo_qua();
							break;
						case Calendar.THURSDAY:
							image_url = data.getPlusdata().getTema_options().getLogo_qui();
							break;
						case Calendar.FRIDAY:
							image_url = data.getPlusdata().getTema_options().getLogo_sex();
							break;
						case Calendar.SATURDAY:
							image_url = data.getPlusdata().getTema_options().getLogo_sab();
							break;
						default:
							image_url = data.getPlusdata().getTema_options().getLogo();
							break;
					}
					
					// If today's field is an empty string, the general logo from getLogo is used
					// instead.
					if(image_url.equals("")) {
						image_url = data.getPlusdata().getTema_options().getLogo();
					}

	                // The chosen file name is appended to a fixed upload path, not to
	                // IzapContext.getServer().
	                HttpHelper.HttpResult image = HttpHelper.getByteArray(getApplicationContext(), "http://portal.example/uploads/tema/plusfiles/" + image_url, true, 1200000L); // 20 min de cache
	                bs = image.response;
	            }
	        }
	        catch (Exception e) {
	        }

	        // Returns null whenever the fetch throws or the theme section is missing, and
	        // onItemsReady then does nothing.
	        return bs;
	    }

	    protected void onPostExecute(byte[] data) {
	        this.listener.onItemsReady(data);
	    }

	}
	
	/**
	 * Decodes the logo bytes and applies them to the identidade view; null bytes leave the current
	 * logo unchanged.
	 */
	protected void onItemsReady(byte[] data) {
        if (data != null) {
            Bitmap originalImage = BitmapFactory.decodeByteArray(data, 0, data.length);
            // o que veio nao e uma imagem
            if (originalImage == null) {
                return;
            }
            // The crop spans the full width and height, so the new bitmap has the same size as the
            // decoded one.
            Bitmap resizedImage = Bitmap.createBitmap(originalImage, 0, 0, originalImage.getWidth(), originalImage.getHeight());

            ImageView logo = (ImageView) findViewById(R.id.identidade);
            // Clears the view's background and uses center crop, so the logo fills the view and
            // its edges are trimmed.
            logo.setBackgroundColor(Color.TRANSPARENT);
            logo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ViewHelper.applyBmpDrawable(logo, resizedImage);

        }
    }
}
