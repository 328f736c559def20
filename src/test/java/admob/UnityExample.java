/*
 * Walks one session instead of asserting: each call on admob_2 is followed by print(), which first
 * idles the main looper and then writes one line giving the banner's visibility, set rule verbs,
 * left and top margins and the latest toast. ShadowLog.stream sends the "Ads" log lines to
 * standard out, so they appear between those summary lines.
 */
package admob;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Plays Unity's part: sets the activity, calls the plug-in as a game's script would, prints what a player would see. */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
	private Activity activity;

	@Test
	public void run() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = activity;
		ShadowLog.stream = System.out;

		admob_2 banner = new admob_2("banner-unit", "", true, 5, RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.CENTER_HORIZONTAL);
		print("banner, size 5, bottom, centre");
		banner.setRules(RelativeLayout.ALIGN_PARENT_TOP);
		print("setRules(top)");
		banner.setMargins(30, 50);
		print("setMargins(30, 50)");
		banner.removeBanner();
		print("removeBanner");
		banner.showBanner();
		print("showBanner");
		// Constructed with false, so nothing loads until showInterstitial.
		admob_2 interstitial = new admob_2("interstitial-unit", "test-device-1", false);
		interstitial.showInterstitial();
		print("interstitial, showInterstitial");
	}

	private void print(String call) {
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Takes the first child of the content view, which is the banner's layout because the
		// banner is created first.
		View ad = ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ad.getLayoutParams();
		List<Integer> rules = new ArrayList<>();
		// Lists each verb whose rule is set, so bottom with centre gives [12, 14].
		for (int verb = 0; verb < lp.getRules().length; verb++)
			if (lp.getRules()[verb] != 0)
				rules.add(verb);
		System.out.println("> " + call + ": banner " + (ad.getVisibility() == View.VISIBLE ? "shown" : "hidden")
				+ ", rules " + rules + ", margins " + lp.leftMargin + "," + lp.topMargin
				+ ", toast " + ShadowToast.getTextOfLatestToast());
	}
}
