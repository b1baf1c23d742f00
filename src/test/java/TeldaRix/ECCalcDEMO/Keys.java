package TeldaRix.ECCalcDEMO;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part: starts the manifest's launcher activity and presses keys by their captions.
 */
class Keys {
	final Activity activity;

	Keys() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
	}

	/** Clicks the shown button with this caption. */
	void press(String caption) {
		Button key = find(activity.getWindow().getDecorView(), caption);
		if (key == null) throw new IllegalArgumentException("no key " + caption);
		key.performClick();
	}

	/** The input field that is shown, EditText01 or EditText02. */
	EditText field() {
		EditText ed1 = activity.findViewById(R.id.EditText01);
		return ed1 != null && ed1.getVisibility() == View.VISIBLE ? ed1 : (EditText) activity.findViewById(R.id.EditText02);
	}

	private static Button find(View v, String caption) {
		if (v.getVisibility() != View.VISIBLE) return null;
		if (v instanceof Button && ((Button) v).getText().toString().equals(caption)) return (Button) v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				Button b = find(((ViewGroup) v).getChildAt(i), caption);
				if (b != null) return b;
			}
		}
		return null;
	}
}
