/*
 * Checks under Robolectric how admob_2 lays out, shows and hides a banner and loads and shows an
 * interstitial, reading results from the activity's views, the "Ads" log and the latest toast.
 * setUp gives each test a fresh activity through UnityPlayer.currentActivity, which must be set
 * before admob_2 is constructed. AdRequest logs each load at once but posts a successful load's
 * callback to the main looper, so tests call idle() before asserting on anything that callback
 * changes. banner() and lp() read the ad view from the layout admob_2 lays over the content view.
 */
package admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class Admob2Test {
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = activity;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The stand-ins' Ads log lines, joined by " | ". */
	private static String ads() {
		// Two lines "load x" and "show x" join to "load x | show x", and no lines give an empty
		// string, which tests check with isEmpty.
		return ShadowLog.getLogsForTag("Ads").stream().map(item -> item.msg).collect(Collectors.joining(" | "));
	}

	/** The banner: the AdView in the full-screen layout laid over the content view. */
	private View banner() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The last child is the layout admob_2 added, since the bare activity sets no content of
		// its own.
		ViewGroup rl = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, rl.getLayoutParams().width);
		return rl.getChildAt(0);
	}

	private RelativeLayout.LayoutParams lp() {
		return (RelativeLayout.LayoutParams) banner().getLayoutParams();
	}

	@Test
	public void bannerLoadsAtOnceAndShowsWhenLoaded() {
		new admob_2("unit", "", true, 5, RelativeLayout.ALIGN_PARENT_BOTTOM);
		// The banner stays hidden until idle() runs the posted load callback.
		assertEquals(View.GONE, banner().getVisibility());
		idle();
		assertEquals(View.VISIBLE, banner().getVisibility());
		assertEquals(RelativeLayout.TRUE, lp().getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		// Size code 5 is logged as SMART_BANNER, and the empty test device string adds no test
		// device.
		assertEquals("load banner 'unit' size SMART_BANNER test devices []", ads());
	}

	@Test
	public void showBannerLoadsWithTheTestDevice() {
		admob_2 ad = new admob_2("unit", "dev1", false, 1);
		idle();
		assertEquals(View.GONE, banner().getVisibility());
		assertTrue(ads().isEmpty());
		ad.showBanner();
		idle();
		assertEquals(View.VISIBLE, banner().getVisibility());
		assertEquals("load banner 'unit' size BANNER test devices [dev1]", ads());
	}

	@Test
	public void removeBannerHidesItAndALoadInFlightDoesNotBringItBack() {
		admob_2 ad = new admob_2("unit", "", true, 1);
		idle();
		ad.showBanner();
		// The banner is removed while the load started by showBanner is still queued, and the
		// callback that idle() runs must leave it hidden.
		ad.removeBanner();
		idle();
		assertEquals(View.GONE, banner().getVisibility());
	}

	@Test
	public void setRulesReplacesTheAlignment() {
		admob_2 ad = new admob_2("unit", "", false, 1, RelativeLayout.ALIGN_PARENT_BOTTOM);
		ad.setRules(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.CENTER_HORIZONTAL);
		idle();
		int[] rules = lp().getRules();
		// setRules clears the constructor's bottom rule rather than adding to it.
		assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_TOP]);
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
	}

	@Test
	public void setMarginsDropsTheAlignmentAndANegativeValueKeepsThatSide() {
		admob_2 ad = new admob_2("unit", "", false, 1, RelativeLayout.ALIGN_PARENT_BOTTOM);
		ad.setMargins(10, 20);
		idle();
		assertEquals(0, lp().getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		ad.setMargins(-1, 30);
		idle();
		// The -1 kept the left margin of 10 while 30 replaced the top; the next call shows that
		// -5, like any negative value, keeps its side too.
		assertEquals(10, lp().leftMargin);
		assertEquals(30, lp().topMargin);
		ad.setMargins(40, -5);
		idle();
		assertEquals(40, lp().leftMargin);
		assertEquals(30, lp().topMargin);
	}

	@Test
	public void interstitialShowsOnLoaded() {
		new admob_2("unit", "dev1", true);
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		idle();
		assertEquals("Unity Admob Plugin by Sample Dev", ShadowToast.getTextOfLatestToast());
		assertEquals("load interstitial 'unit' test devices [dev1] | show interstitial 'unit'", ads());
	}

	@Test
	public void showInterstitialLoadsAndShows() {
		admob_2 ad = new admob_2("unit", "", false);
		idle();
		assertTrue(ads().isEmpty());
		ad.showInterstitial();
		idle();
		assertEquals("Unity Admob Plugin by Sample Dev", ShadowToast.getTextOfLatestToast());
		assertEquals("load interstitial 'unit' test devices [] | show interstitial 'unit'", ads());
	}

	@Test
	public void eachSizeCodeAndAnyOtherGivesBanner() {
		// The index is the size code: 0 and 1 both give BANNER, and 7, past the named sizes, falls
		// back to BANNER.
		String[] sizes = {"BANNER", "BANNER", "FULL_BANNER", "LEADERBOARD", "MEDIUM_RECTANGLE", "SMART_BANNER", "WIDE_SKYSCRAPER", "BANNER"};
		for (int code = 0; code < sizes.length; code++) {
			// Clearing the log leaves ads() with only this construction's line, which is logged
			// without idle().
			ShadowLog.clear();
			new admob_2("unit", "", true, code);
			assertEquals("load banner 'unit' size " + sizes[code] + " test devices []", ads());
		}
	}

	@Test
	public void aTestDeviceOfOneCharacterCountsAsNone() {
		new admob_2("unit", "x", true);
		// Loading at once and again on showBanner gives two banner lines, and "x" and "y" are
		// dropped as test devices.
		new admob_2("unit", "y", true, 1).showBanner();
		assertEquals("load interstitial 'unit' test devices [] | load banner 'unit' size BANNER test devices []"
				+ " | load banner 'unit' size BANNER test devices []", ads());
	}

	@Test
	public void aFailedLoadLeavesTheBannerHidden() {
		new admob_2("", "", true, 1);
		idle();
		assertEquals(View.GONE, banner().getVisibility());
		// An empty ad unit ID is logged as a failure and no callback is posted, so nothing ever
		// shows the banner.
		assertEquals("load failed, no ad unit ID: banner '' size BANNER test devices []", ads());
	}
}
