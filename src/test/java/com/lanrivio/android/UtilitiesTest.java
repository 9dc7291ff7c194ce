/*
 * Checks the game helpers in Utilities: UUIDs, dates written as year-month-day hour:minute:second
 * and their conversion to seconds, the app's package and version, the tablet and device checks,
 * and the intents that quit the app or send mail.
 */
package com.lanrivio.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import java.util.TimeZone;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

public class UtilitiesTest extends AppActivityTest {

	@Test
	public void generateUUIDGivesANewUUIDEachCall() {
		String uuid = Utilities.generateUUID();
		// Parsing the text and printing it back gives the same text only for a UUID in canonical
		// lowercase form.
		assertEquals(uuid, UUID.fromString(uuid).toString());
		assertNotEquals(uuid, Utilities.generateUUID());
	}

	@Test
	public void dateFunctionsReadAndWriteTheGameFormat() {
		// Fixing the default zone makes timeToDate's output predictable: 1577898000 is 17:00 UTC,
		// which prints as 19:00 at GMT+2.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+02:00"));
		// Noon in New York (UTC-5 in January) is 17:00 UTC.
		assertEquals(1577898000.0, Utilities.getTimeIntervalFromDateInLocalTime("2020-01-01 12:00:00", "America/New_York"), 0);
		// Text that does not parse gives 0 rather than an error.
		assertEquals(0.0, Utilities.getTimeIntervalFromDateInLocalTime("noon", "America/New_York"), 0);
		// The result is the second date minus the first, in seconds: 12:00:00 minus 12:01:30 is
		// -90.
		assertEquals(-90.0, Utilities.getGetTimeIntervalBetweenDates("2020-01-01 12:01:30", "2020-01-01 12:00:00"), 0);
		assertEquals(0.0, Utilities.getGetTimeIntervalBetweenDates("2020-01-01 12:00:00", "later"), 0);
		// The fraction .7 is dropped, not rounded up to 19:00:01.
		assertEquals("2020-01-01 19:00:00", Utilities.timeToDate(1577898000.7));
	}

	@Test
	public void appIdentityIsTheManifests() throws Exception {
		PackageInfo packageInfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
		assertEquals("com.lanrivio.android", Utilities.getAppPackageName());
		assertEquals(packageInfo.versionName, Utilities.getAppVersionString());
		// The build string is the long version code written in decimal.
		assertEquals(Long.toString(packageInfo.getLongVersionCode()), Utilities.getAppBuildString());
	}

	@Test
	public void isTabletFollowsTheScreenDiagonal() {
		// 360×640 dp has a diagonal of about 734 dp, or 4.6 inches at 160 dp per inch; 800×1280 dp
		// has about 1509 dp, or 9.4 inches.
		RuntimeEnvironment.setQualifiers("w360dp-h640dp-xhdpi");
		assertFalse(Utilities.isTablet());
		RuntimeEnvironment.setQualifiers("w800dp-h1280dp-hdpi");
		assertTrue(Utilities.isTablet());
	}

	@Test
	public void isAmazonDeviceFollowsTheManufacturer() {
		ShadowBuild.setManufacturer("AMAZON");
		assertTrue(Utilities.isAmazonDevice());
		ShadowBuild.setManufacturer("Google");
		assertFalse(Utilities.isAmazonDevice());
	}

	@Test
	public void quitAppStartsHome() {
		Utilities.quitApp();
		Intent intent = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, intent.getAction());
		assertTrue(intent.hasCategory(Intent.CATEGORY_HOME));
		// The flags must be exactly FLAG_ACTIVITY_NEW_TASK, with no others set.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
	}

	@Test
	public void sendEmailOffersEmailAppsOrToasts() {
		Utilities.sendEmail("Hello", "Some text", "player@example.com");
		Intent chooser = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The mail intent travels inside the chooser as its EXTRA_INTENT.
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(Intent.ACTION_SENDTO, email.getAction());
		assertEquals("mailto:", email.getDataString());
		assertArrayEquals(new String[] {"player@example.com"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Hello", email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Some text", email.getStringExtra(Intent.EXTRA_TEXT));

		// With activity checking on, no installed app resolves the mail intent, and the helper is
		// expected to show a toast instead.
		shadowOf(mActivity.getApplication()).checkActivities(true);
		Utilities.sendEmail("Hello", "Some text", "player@example.com");
		assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
	}
}
