/*
 * Robolectric test that switches the app to each DataNetwork in turn and checks the pages its menu
 * opens. A page is judged by the URL last loaded into its fragment's WebView and by the action bar
 * title. Prices must always open, outings must be absent when the network's outing URL is empty,
 * and social either opens Facebook directly or, when a Twitter URL is set, a list of both.
 */
package fr.zenberel.arc_en_ciel;

import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.ListView;

import fr.zenberel.arc_en_ciel.activity.MainActivity_;
import fr.zenberel.arc_en_ciel.config.Config.DataNetwork;
import fr.zenberel.arc_en_ciel.core.model.MenuItemEnum;
import fr.zenberel.arc_en_ciel.fragment.SocialFragment;
import fr.zenberel.arc_en_ciel.fragment.WebviewFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Before
    public void newProcess() {
        AppStart.newProcess();
    }

    /**
     * Judges a page three ways: its type, the URL that the Robolectric shadow says the WebView
     * last loaded, and the action bar title, compared ignoring case.
     */
    private static void assertPage(MainActivity_ main, Fragment screen, String url, int title) {
        assertTrue(screen instanceof WebviewFragment);
        assertEquals(url, shadowOf((WebView) screen.getView().findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(main.getString(title).toLowerCase(), main.getSupportActionBar().getTitle().toString().toLowerCase());
    }

    @Test
    public void eachNetworkOpensItsPricesOutingsAndSocialPages() throws Exception {
        MainActivity_ main = null;
        for (DataNetwork network : DataNetwork.values()) {
            // The first pass has no activity yet, so it starts one with choice 0; later passes
            // reuse it and pick the network by its ordinal.
            main = main == null ? AppStart.choose(0) : AppStart.choose(main, network.ordinal());

            Fragment price = AppStart.open(main, MenuItemEnum.PRICE);
            assertEquals(network.getPrice(), shadowOf((WebView) price.getView().findViewById(R.id.webView)).getLastLoadedUrl());
            assertEquals(main.getString(R.string.menu_price), main.getSupportActionBar().getTitle());
            // This check runs on the first network only.
            if (network.ordinal() == 0) {
                // after a link followed in the page, back first goes back in the page, on the same screen
                WebView web = price.getView().findViewById(R.id.webView);
                // Makes the WebView report history, so back should call goBack() once and keep the
                // prices fragment in the container.
                shadowOf(web).setCanGoBack(true);
                main.onBackPressed();
                AppStart.runUntilRest(main, 3000);
                assertEquals(1, shadowOf(web).getGoBackInvocations());
                assertEquals(price, main.getSupportFragmentManager().findFragmentById(R.id.container));
            }

            Fragment outings = AppStart.open(main, MenuItemEnum.OUTPUT);
            if (network.getOutput().isEmpty()) {
                assertNull(outings);
            } else {
                assertEquals(network.getOutput(), shadowOf((WebView) outings.getView().findViewById(R.id.webView)).getLastLoadedUrl());
                assertEquals(main.getString(R.string.menu_output), main.getSupportActionBar().getTitle());
            }

            Fragment social = AppStart.open(main, MenuItemEnum.SOCIAL);
            if (network.getSocial_networkTW().isEmpty()) {
                assertPage(main, social, network.getSocial_networkFB(), R.string.facebook);
            } else {
                assertTrue(social instanceof SocialFragment);
                ListView choices = social.getView().findViewById(R.id.listView);
                // The list holds Twitter at position 1 and Facebook at position 0.
                assertEquals(2, choices.getCount());
                choices.performItemClick(null, 1, 1);
                AppStart.runUntilRest(main, 10000);
                assertPage(main, main.getSupportFragmentManager().findFragmentById(R.id.container), network.getSocial_networkTW(), R.string.twitter);
                // Back is expected to return to the choice list, so the same ListView is clicked
                // again for Facebook.
                main.onBackPressed();
                AppStart.runUntilRest(main, 10000);
                choices.performItemClick(null, 0, 0);
                AppStart.runUntilRest(main, 10000);
                assertPage(main, main.getSupportFragmentManager().findFragmentById(R.id.container), network.getSocial_networkFB(), R.string.facebook);
            }
        }
    }
}
