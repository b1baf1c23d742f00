/*
 * Starts the app for tests and acts on its views by their visible captions. The activity class
 * comes from the package's launch intent, so no activity class is named here. press clicks and
 * then runs the main looper so the next lookup sees the new screen. find walks the decor view tree
 * depth first and skips hidden subtrees, so after a screen change only the views now shown can
 * match.
 */
package TeldaRix.ECCalcDEMO;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The host's part: starts the manifest's launcher activity and presses keys by their captions.
 */
class Keys {
	final Activity activity;

	Keys() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// setup drives the activity through create, start and resume and makes it visible, so its
		// views are laid out before the first press.
		activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
	}

	/** Clicks the shown button with this caption, and lets the host lay out what it shows. */
	void press(String caption) {
		Button key = find(Button.class, caption);
		// Fails at the missing key with its caption instead of later with a null.
		if (key == null) throw new IllegalArgumentException("no key " + caption);
		key.performClick();
		// Runs the tasks the click posted, so layout and page changes are done before the next key
		// is looked up.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses each caption in turn. */
	void press(String... captions) {
		for (String caption : captions) press(caption);
	}

	/** The input field that is shown, EditText01 or EditText02. */
	EditText field() {
		EditText ed1 = activity.findViewById(R.id.EditText01);
		// EditText01 while it is visible, otherwise EditText02 whatever that one's visibility.
		return ed1 != null && ed1.getVisibility() == View.VISIBLE ? ed1 : (EditText) activity.findViewById(R.id.EditText02);
	}

	/** The first shown view of this type, with this caption unless caption is null. */
	<T extends TextView> T find(Class<T> type, String caption) {
		return find(activity.getWindow().getDecorView(), type, caption);
	}

	private static <T extends TextView> T find(View v, Class<T> type, String caption) {
		// A hidden parent hides its whole subtree, so its children are not searched.
		if (v.getVisibility() != View.VISIBLE) return null;
		// The first match in child order wins, and the caption must equal the text exactly.
		if (type.isInstance(v) && (caption == null || ((TextView) v).getText().toString().equals(caption))) return type.cast(v);
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), type, caption);
				if (found != null) return found;
			}
		}
		return null;
	}
}
