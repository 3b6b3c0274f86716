package py.roda.asustador;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android does, at its manifest's launcher activity, with Robolectric as the
 * host, and saves a picture of its first screen in target/senuelo.png. Run it alone:
 * mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	static Activity launch() throws Exception {
		Intent main = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("py.roda.asustador");
		return Robolectric.buildActivity(Class.forName(main.getComponent().getClassName())
				.asSubclass(Activity.class), main).setup().get();
	}

	@Test
	public void start() throws Exception {
		View screen = launch().getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new android.graphics.Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/senuelo.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
