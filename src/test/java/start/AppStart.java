package start;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import video_library.main_2Test;

/**
 * The app's start, as its users start it: the launcher activity that the manifest names, on a
 * device with a network, with the web stand-in of stubs/ up and the settings pointed at it. It prints the texts the screen shows and leaves its picture in
 * target/screen.png. Run by the README's start command, not by the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		// Plugin and Aste are shown only when the device reports a network.
		main_2Test.connetti(true);
		System.out.println("== web stand-in: " + StandIn.avvia().base() + " ==");
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Starts the first activity that answers the launcher intent, so the test follows the
		// manifest. get(0) throws if no activity answers.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> classe = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
		Activity activity = Robolectric.buildActivity(classe, launcher).setup().get();
		// Lets posted layout and loading finish before the screen is drawn.
		ShadowLooper.idleMainLooper();

		View schermo = activity.getWindow().getDecorView();
		// NATIVE graphics mode gives real pixels. createBitmap throws if the decor view was never
		// laid out and has a width or height of 0.
		Bitmap bitmap = Bitmap.createBitmap(schermo.getWidth(), schermo.getHeight(), Bitmap.Config.ARGB_8888);
		schermo.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and the target folder must already exist
		// or the write throws.
		File png = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== " + info.activityInfo.name + " ==");
		for (String testo : main_2Test.testi(schermo)) {
			System.out.println(testo);
		}
		System.out.println("== screen: " + png.getAbsolutePath() + " ==");
	}
}
