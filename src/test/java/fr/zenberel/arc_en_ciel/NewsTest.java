/*
 * Checks the news screen in three cases: a network with a feed, a network whose news is a web
 * page, and a feed request that cannot connect. With a feed, the pager holds an all page followed
 * by one page per category, titled in the order the feed gives them. Each page's list is found in
 * the fragment that LinesAndStopsTest.page returns.
 */
package fr.zenberel.arc_en_ciel;

import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import fr.zenberel.arc_en_ciel.activity.MainActivity_;
import fr.zenberel.arc_en_ciel.config.Config.DataNetwork;
import fr.zenberel.arc_en_ciel.core.model.MenuItemEnum;
import fr.zenberel.arc_en_ciel.fragment.NewsInfoPagerFragment;
import fr.zenberel.arc_en_ciel.fragment.WebviewFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Before
    public void newProcess() throws Exception {
        AppStart.newProcess();
        StubServers.start();
    }

    /**
     * Moves the pager first, so the fragment returned is the one at this position.
     */
    private static ListView page(MainActivity_ main, ViewPager pager, int position) throws Exception {
        pager.setCurrentItem(position);
        return LinesAndStopsTest.page(main, pager).getView().findViewById(R.id.listView);
    }

    @Test
    public void aFeedGivesAnAllPageThenOnePagePerCategoryInFeedOrder() throws Exception {
        MainActivity_ main = AppStart.choose(0);
        Fragment news = AppStart.open(main, MenuItemEnum.NEWS);
        assertTrue(news instanceof NewsInfoPagerFragment);
        assertEquals(main.getString(R.string.menu_news), main.getSupportActionBar().getTitle());

        ViewPager pager = news.getView().findViewById(R.id.pager);
        PagerAdapter pages = pager.getAdapter();
        String[] titles = new String[pages.getCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = pages.getPageTitle(i).toString();
        }
        assertEquals(Arrays.asList(main.getString(R.string.all), "Déviation", "Attention requise", "Information"), Arrays.asList(titles));
        // The all page lists 4 items; the Déviation page keeps the 2 of that category.
        assertEquals(4, page(main, pager, 0).getCount());
        ListView works = page(main, pager, 1);
        assertEquals(2, works.getCount());
        assertTrue(AppStart.texts(works).contains("Ligne 101 : chaussée refaite avenue du Parc"));
        // the alert picto on the item that asks for attention, the network's picto on the others
        ImageView alert = page(main, pager, 2).getChildAt(0).findViewById(R.id.news_icon);
        assertEquals(R.drawable.notif_picto_alerte, shadowOf(alert.getDrawable()).getCreatedFromResId());
        ImageView info = page(main, pager, 3).getChildAt(0).findViewById(R.id.news_icon);
        assertEquals(R.drawable.notif_picto_reseau, shadowOf(info.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aNewsPageWhereTheNetworkHasNoFeed() throws Exception {
        MainActivity_ main = AppStart.choose(2);
        Fragment news = AppStart.open(main, MenuItemEnum.NEWS);
        // The third network has no feed, so its news row opens a web view on DataNetwork.AeC3's
        // news address instead of the pager.
        assertTrue(news instanceof WebviewFragment);
        assertEquals(DataNetwork.AeC3.getNews(), shadowOf((WebView) news.getView().findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void withTheServerStoppedTheErrorShows() throws Exception {
        // The proxy port set by StubServers.start in newProcess; it is never null here, which the
        // setProperty call in the finally block needs.
        String port = System.getProperty("http.proxyPort");
        MainActivity_ main = AppStart.choose(1);
        Fragment news;
        try {
            // The request goes through a proxy on port 1 instead of the server's port, so it
            // fails. The port is restored right after, so later tests in this JVM reach the server
            // again.
            System.setProperty("http.proxyPort", "1");
            news = AppStart.open(main, MenuItemEnum.NEWS);
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        assertTrue(AppStart.texts(main.getWindow().getDecorView()).contains(main.getString(R.string.error_connection)));
        // After the error, the progress wheel must not stay visible.
        assertNotEquals(View.VISIBLE, news.getView().findViewById(R.id.progressWheel).getVisibility());
    }
}
