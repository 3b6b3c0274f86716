package py.roda.asustador;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ImageView;

public class Asustando extends Activity {
	int milliseconds = 0;
	int asustador = 0;
	// Set once the scare has run, so coming back to this screen does not schedule it again.
	boolean asusto = false;
	/**
	 * Runs on the main thread through myHandler, so it may change the view. It swaps the decoy for
	 * the scare image, plays the scream and vibrates for 3.5 seconds.
	 */
	Runnable cambiarImagen = new Runnable() {
		public void run() {
			asusto = true;

			mp.start();

			ImageView imagen = (ImageView) findViewById(R.id.imagencita);
			imagen.setBackgroundResource(asustador);

			Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

			v.vibrate(3500);
		}
	};
	private MediaPlayer mp;
	final Handler myHandler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.asustando);
					
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		Bundle bundle = getIntent().getExtras();
		int senuelo = bundle.getInt("senuelo");
		asustador = bundle.getInt("asustador");
		// The extra is in seconds and postDelayed needs milliseconds, so 5 becomes 5000.
		milliseconds = bundle.getInt("segundos")*1000;

		ImageView imagen = (ImageView) findViewById(R.id.imagencita);
		imagen.setBackgroundResource(senuelo);

		mp = MediaPlayer.create(this, R.raw.grito);

		

		hilito(milliseconds);

	}

	// Schedules the scare image after the given delay in milliseconds
	protected void hilito(final int s) {
		// The thread only posts the runnable. The wait happens in myHandler, which was created on
		// the main thread, so cambiarImagen runs there.
		Thread t = new Thread() {
			@Override
			public void run() {
				
				myHandler.postDelayed(cambiarImagen, s);

			}
		};
		t.start();
	}

	 

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		int moreapps = Menu.FIRST;
		menu.add(moreapps, moreapps, 1, "More Apps").setIcon(
				R.drawable.plus);

		return super.onCreateOptionsMenu(menu);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int moreapps = Menu.FIRST;
		if ((item.getItemId() == moreapps)) {
			Intent viewIntent = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio"));
			startActivity(viewIntent);

		}

		return true;
	}

	@Override
	public void onStop() {
		super.onStop();
		// Cancels a pending scare so it cannot fire after the screen is left; onRestart schedules
		// it again.
		myHandler.removeCallbacks(cambiarImagen);
		mp.stop();
		mp.release();
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// onStop released the player. A scare that had not run yet waits the whole delay again.
		mp = MediaPlayer.create(this, R.raw.grito);
		if (!asusto) {
			hilito(milliseconds);
		}
	}

	 


	@Override
	protected void onResume() {
		super.onResume();

	}
	 

}
