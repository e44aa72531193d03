/*
 * Finds the launcher activity the way the system would, by resolving a MAIN/LAUNCHER intent
 * limited to the app's own package. It then starts that class under Robolectric with the same
 * intent. It prints the Application and activity class names and walks the window's view tree,
 * printing each visible TextView, so the first screen can be read from the test output.
 */
package nl.belrador.dategame;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Starts the game as Android does: the launcher activity from the manifest, under the manifest's
// Application, and prints what its first screen shows. Run: see README, "Start".
@RunWith(RobolectricTestRunner.class)
public class PlayGame {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(Game.context().getPackageName());
		// resolveActivity returns null when nothing matches, so a manifest without a launcher
		// activity stops the test here.
		ResolveInfo info = Game.context().getPackageManager().resolveActivity(launcher, 0);
		Class<? extends Activity> start = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
		Activity activity = Robolectric.buildActivity(start, launcher).setup().get();
		System.out.println("Application: " + activity.getApplication().getClass().getName());
		System.out.println("Screen: " + activity.getClass().getName());
		print(activity.getWindow().getDecorView());
	}

	private void print(View view) {
		// Only this view's own visibility is checked, so a visible child inside a hidden parent
		// still prints; Buttons count because they are TextViews.
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
