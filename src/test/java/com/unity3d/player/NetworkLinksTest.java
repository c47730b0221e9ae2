/*
 * Tests for the link, share, mail, other-game, connectivity, analytics and toast entry points. The
 * started intents are read from the application's record. Links are checked as action plus URI,
 * with the link language set through PodesiJezikZaLinkove. Installed packages are faked through
 * the shadow package manager to choose between opening an app and opening a web page.
 */
package com.unity3d.player;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class NetworkLinksTest extends AppTestBase {
    private Intent nextStarted() {
        // Idles first, so that starts posted to the main looper are recorded before reading;
        // returns null once none are left.
        idle();
        return shadowOf(activity.getApplication()).getNextStartedActivity();
    }

    private List<String> startedUris() {
        // Because each read inserts at the front, the list comes out in the order the links were
        // opened.
        List<String> uris = new ArrayList<>();
        for (Intent intent; (intent = nextStarted()) != null; ) uris.add(0, intent.getAction() + " " + intent.getData()); // newest first
        return uris;
    }

    private void install(String packageName, boolean launchable) {
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        packages.installPackage(info);
        // A launchable package also gets a main activity with a MAIN/LAUNCHER filter, so a launch
        // intent for it can resolve.
        if (launchable) {
            ComponentName main = new ComponentName(packageName, packageName + ".Main");
            packages.addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            packages.addIntentFilterForActivity(main, filter);
        }
    }

    @Test
    public void proveriNetAnswersImaOnlineAndNemaOffline() {
        activity.ProveriNet("a");
        assertEquals("Komunikacija.ProverioNet(ima)", last());
        activity.ProveriVideokovceg("a"); // IsOnline, online
        goOffline();
        activity.ProveriNet("a");
        assertEquals("Komunikacija.ProverioNet(nema)", last());
    }

    @Test
    public void linksOpenTheirPagesWithTheLinkLanguage() {
        activity.PodesiJezikZaLinkove("de");
        activity.RateLink("a");
        activity.RateUS("a");
        activity.MoreGamesLink("a");
        activity.FaceLike("a");
        activity.FollowUS("a");
        activity.OtvoriMajice();
        // OtvoriFAQ takes its locale from its own argument (fr), not from the link language.
        activity.OtvoriFAQ("fr");
        install("com.facebook.katana", false);
        // Once that package is installed, FaceLike opens the page by the fb: URI, which is the
        // last entry below.
        activity.FaceLike("a");
        // Both RateLink and RateUS open this store page, with the language from
        // PodesiJezikZaLinkove added as hl=de.
        String store = "android.intent.action.VIEW https://play.google.com/store/apps/details?id=com.welmerel.puppygames&hl=de";
        assertEquals(asList(store, store,
                "android.intent.action.VIEW https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID",
                "android.intent.action.VIEW https://www.facebook.com/pages/Example-Studio/000000000000000",
                "android.intent.action.VIEW https://twitter.com/ExampleStudio",
                "android.intent.action.VIEW http://www.zazzle.com/examplestudio/my%20talking%20dog?q=my%20talking%20dog",
                "android.intent.action.VIEW http://examplestudio.example/faq/?locale=fr",
                "android.intent.action.VIEW fb://page/000000000000000"), startedUris());
    }

    @Test
    public void anOfflineLinkToastsInstead() {
        goOffline();
        activity.RateUS("a");
        // Offline, no activity is started; a toast is shown instead.
        assertNull(nextStarted());
        assertEquals("No internet connection. Please connect to the internet.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareAndMailOpenChoosers() {
        activity.PodesiJezikZaLinkove("es");
        activity.Share("a");
        // Share starts a chooser, and the intent it offers is inside EXTRA_INTENT.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the store link with the current link language, hl=es.
        assertEquals("https://play.google.com/store/apps/details?id=com.welmerel.puppygames&hl=es", share.getStringExtra(Intent.EXTRA_TEXT));
        activity.MailUS("a");
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals("support@examplestudio.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // From here on, starting an intent that no activity resolves throws, which MailUS turns
        // into this toast.
        shadowOf(activity.getApplication()).checkActivities(true); // nothing can take the mail
        activity.MailUS("a");
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherGamesOpenWhenInstalledElseTheirStorePage() {
        install("com.mashathedog.myvirtualpet", true);
        // KimmyIgra is not installed, so its store page opens with hl=en, since no link language
        // was set in this test.
        activity.OtvoriIgricu("KimmyIgra");
        assertEquals("https://play.google.com/store/apps/details?id=com.kimmysuperstarcat.virtualpet&hl=en", nextStarted().getDataString());
        activity.OtvoriLadyDog("a");
        // This store link carries no hl parameter.
        assertEquals("https://play.google.com/store/apps/details?id=com.mytalkingladydog.virtualpet", nextStarted().getDataString());
        activity.ProveriDownload("a");
        assertEquals("DownloadIcons.PodesiIkonice(ninnnn)", last());
        // The installed, launchable package is opened directly, and the activity finishes after
        // starting it.
        activity.OtvoriIgricu("MashaIgra");
        assertEquals("com.mashathedog.myvirtualpet", nextStarted().getComponent().getPackageName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void analyticsLogFirebaseEventsWithoutSpacesOrColons() {
        activity.LogujAnimaciju("Skok");
        activity.FlurryLog("Level 1: kraj");
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("FirebaseAnalytics");
        // Only one event arrives under this tag, so LogujAnimaciju adds none here.
        assertEquals(1, events.size());
        // The space and the colon each become an underscore: "Level 1: kraj" gives
        // "Level_1__kraj".
        assertTrue(events.get(0).msg.startsWith("Level_1__kraj "));
    }

    @Test
    public void toastujShowsTheText() {
        activity.Toastuj("Zdravo");
        // The toast is posted to the main looper, so it exists only after idling.
        idle();
        assertEquals("Zdravo", ShadowToast.getTextOfLatestToast());
    }
}
