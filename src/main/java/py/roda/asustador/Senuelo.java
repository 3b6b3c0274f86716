package py.roda.asustador;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * First screen. It picks the decoy image and passes its resource id on to Miedo.
 */
public class Senuelo extends Activity {
	private ImageSwitcher imageSwitcher;
	TextView titulo;
	private AdView adView;
	private static final String MY_BANNER_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.senuelo);
		
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Get the Gallery
		final Gallery g = (Gallery) findViewById(R.id.gallery);
		
		 adView = new AdView(this);
		    adView.setAdUnitId(MY_BANNER_UNIT_ID);
		    adView.setAdSize(AdSize.BANNER);
		    
		    RelativeLayout layout = (RelativeLayout) findViewById(R.id.admob);
			layout.addView(adView);
			
			 AdRequest adRequest =
				        new AdRequest.Builder().build();
				   adView.loadAd(adRequest);
			   
			   Typeface fuente = Typeface.createFromAsset(getAssets(), "Roboto_BoldCondensed.ttf");
				Typeface fuenteLight = Typeface.createFromAsset(getAssets(), "Roboto_Light.ttf");
				
				titulo = (TextView) findViewById(R.id.titlesenuelo);
				titulo.setTypeface(fuenteLight);

		
		// Set my custom Adapter to populate Gallery with Images
		g.setAdapter(new ImageAdapter(this, new Imagenes().imagenSenuelo));
		

		// Open the next screen with the tapped decoy image
		g.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView parent, View v, int position,
					long id) {
	
				// Tapping opens Miedo at once with the tapped image. The position indexes
				// imagenSenuelo, which has the same order as the adapter.
				abre(new Imagenes().imagenSenuelo[position]);
                   
			}
		});

		// Gallery gestures support

		// Initialize a GestureDetector constructor with a custom gesture
		// listener
		final GestureDetector gestureDetector = new GestureDetector(
				new MyGestureDetector(g));

		// Set an OnTouchListener for the Gallery
		OnTouchListener gestureListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Flings go to the detector first, so MyGestureDetector can scroll the Gallery.
				boolean retVal = gestureDetector.onTouchEvent(event);

				// For a complete press and release
				if (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL) {
					// Set pressed to false
					retVal = true;
					// Clears the pressed state on every child, so no item stays highlighted after
					// release or cancel.
					onUp();

				}
				// Let the release reach the Gallery so item clicks still fire
				if (event.getAction() == MotionEvent.ACTION_UP) {
					retVal = false;
				}

				return retVal;
			}

			public void onUp() {
				for (int i = g.getChildCount() - 1; i >= 0; i--) {
					View viewGalChild = g.getChildAt(i);
					viewGalChild.setPressed(false);
				}

				g.setPressed(false);
			}
		};

		// Set this onTouchListener for the Gallery
		g.setOnTouchListener(gestureListener);

		// Register this Gallery for context menu
		registerForContextMenu(g);
		
		
		Button start = (Button)findViewById(R.id.start);
		start.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The button uses the centred item, so a decoy can be chosen by swiping and then
				// pressing start instead of tapping.
				int posicion = g.getSelectedItemPosition();
				
				int im = new Imagenes().imagenSenuelo[posicion];
				
				abre(im);
				
			}
		});
		
		start.setTypeface(fuente);
				
	}

	/**
	 * Only the decoy id is sent. Miedo reads it as "senuelo" and forwards it to Asustando.
	 */
	public void abre(int i){
		Intent in = new Intent(this, Miedo.class);
		in.putExtra("senuelo", i);
		
		startActivity(in);
		
	}

	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		int moreapps = Menu.FIRST;
		menu.add(moreapps, moreapps, 1, "More Apps").setIcon(R.drawable.plus);

		return super.onCreateOptionsMenu(menu);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int moreapps = Menu.FIRST;
		if ((item.getItemId() == moreapps)) {
			Intent viewIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio"));
			startActivity(viewIntent);

		}

		return true;
	}

	@Override
	public void onStop() {
		super.onStop();
		
		 getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// Back from Miedo: onStop cleared the flag that onCreate set.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	public void onDestroy() {
		// Frees the banner and the loading it holds, so they do not outlive this screen.
		adView.destroy();
		super.onDestroy();
	}

}
