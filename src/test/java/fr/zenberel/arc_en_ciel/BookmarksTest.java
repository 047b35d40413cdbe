package fr.zenberel.arc_en_ciel;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.view.menu.ActionMenuItemView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import fr.zenberel.arc_en_ciel.activity.MainActivity_;
import fr.zenberel.arc_en_ciel.core.model.MenuItemEnum;
import fr.zenberel.arc_en_ciel.core.model.Route;
import fr.zenberel.arc_en_ciel.fragment.CorrespondenceFragment;
import fr.zenberel.arc_en_ciel.fragment.StopDetailsPagerFragment;
import fr.zenberel.arc_en_ciel.fragment.StopTimesPagerFragment;
import fr.zenberel.arc_en_ciel.utils.TextViewSearchUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static fr.zenberel.arc_en_ciel.LinesAndStopsTest.page;
import static fr.zenberel.arc_en_ciel.LinesAndStopsTest.position;
import static fr.zenberel.arc_en_ciel.LinesAndStopsTest.screen;
import static fr.zenberel.arc_en_ciel.LinesAndStopsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {

    @Before
    public void newProcess() {
        AppStart.newProcess();
    }

    /**
     * A horizontal drag across the middle of the row in three events over 100 ms: down near the
     * left edge, move to the centre, up near the right edge. The index is made relative to the
     * first visible position because getChildAt counts only the rows that are laid out.
     */
    private static void swipe(ListView list, int position) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, list.getWidth() / 2f, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, list.getWidth() - 10, y, 0));
    }

    /**
     * Calls the listener directly instead of waiting out a long-press delay. Like swipe, it needs
     * the row to be visible, or getChildAt has nothing to pass.
     */
    private static void longPress(ListView list, int position) {
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
    }

    @Test
    public void bookmarkedStopsAndLineAreListedOpenedAndDeleted() throws Exception {
        // bookmarks: line 101 towards Gare Lys (its second direction), two of its stops
        MainActivity_ main = AppStart.choose(0);
        ListView lines = AppStart.open(main, MenuItemEnum.LIST_LINE_STOP).getView().findViewById(R.id.listView);
        tap(main, lines, position(lines, "101", Route.Direction.BACK));
        // The star on the trips screen bookmarks the line in the direction that was tapped.
        shadowOf(main).clickMenuItem(R.id.actionFav);
        ViewPager trips = screen(main).getView().findViewById(R.id.pager);
        // Row 3 of the current trip page opens a stop screen, and that stop's star is pressed
        // next.
        tap(main, (ListView) page(main, trips).getView().findViewById(R.id.listView), 3);
        shadowOf(main).clickMenuItem(R.id.actionFav);
        ((ViewPager) screen(main).getView().findViewById(R.id.pager)).setCurrentItem(3);
        // Waits for the turn to page 3 to settle, so that the star press bookmarks that page's
        // stop.
        AppStart.runUntilRest(main, 5000);
        shadowOf(main).clickMenuItem(R.id.actionFav);

        ListView bookmarks = AppStart.open(main, MenuItemEnum.BOOKMARK).getView().findViewById(R.id.listView);
        // "my stops", two stops, "my lines", the line
        assertEquals(5, bookmarks.getCount());
        assertEquals("R101", ((Route) bookmarks.getItemAtPosition(4)).getRoute_id());

        tap(main, bookmarks, 2);
        StopDetailsPagerFragment stop = (StopDetailsPagerFragment) screen(main);
        ViewPager stopPages = stop.getView().findViewById(R.id.pager);
        // The stop screen reopens on page 3, the page it was bookmarked from, not on its first
        // page.
        assertEquals(3, stopPages.getCurrentItem());
        // the star stands in the action bar, on: the stop's bookmark, in its own direction
        ActionMenuItemView star = null;
        for (ActionMenuItemView item : TextViewSearchUtils.findChildrenByClass(main.getWindow().getDecorView(), ActionMenuItemView.class)) {
            // Keeps the action-bar item with the favourite id. If the bar has none, star stays
            // null and the next line throws.
            star = item.getItemData().getItemId() == R.id.actionFav ? item : star;
        }
        assertEquals(R.drawable.picto_favoris_selected, shadowOf(star.getItemData().getIcon()).getCreatedFromResId());
        // Row 0 of the stop's hours list leads to the connections screen.
        tap(main, (ListView) page(main, stopPages).getView().findViewById(R.id.listViewHours), 0);
        assertTrue(screen(main) instanceof CorrespondenceFragment);
        main.onBackPressed();
        AppStart.runUntilRest(main, 5000);
        // The second back press leaves the stop screen and returns to the bookmarks.
        main.onBackPressed();
        AppStart.runUntilRest(main, 5000);
        // The list is looked up again after going back, rather than reusing the reference from the
        // screen that was left.
        bookmarks = screen(main).getView().findViewById(R.id.listView);
        tap(main, bookmarks, 4);
        assertTrue(screen(main) instanceof StopTimesPagerFragment);
        main.onBackPressed();
        AppStart.runUntilRest(main, 5000);
        bookmarks = screen(main).getView().findViewById(R.id.listView);

        // Swiping the first stop removes its row at once, from 5 rows to 4, and shows the undo
        // bar. The bar's button brings the row back.
        swipe(bookmarks, 1);
        AppStart.runUntilRest(main, 3000);
        assertEquals(4, bookmarks.getCount());
        View undo = screen(main).getView().findViewById(R.id.undobar);
        assertEquals(View.VISIBLE, undo.getVisibility());
        undo.findViewById(R.id.undobar_button).performClick();
        AppStart.runUntilRest(main, 3000);
        assertEquals(5, bookmarks.getCount());

        longPress(bookmarks, 1);
        longPress(bookmarks, 4);
        shadowOf(main).clickMenuItem(R.id.actionDel);
        AppStart.runUntilRest(main, 3000);
        // Selecting the stop at row 1 and the line at row 4, then deleting, would leave 3 rows.
        // Only 2 remain, so the "my lines" header goes once its section is empty.
        assertEquals(2, bookmarks.getCount());

        longPress(bookmarks, 1);
        shadowOf(main).clickMenuItem(R.id.actionDel);
        AppStart.runUntilRest(main, 3000);
        // Deleting the last stop removes its header too, and the screen shows the no-bookmark text
        // instead.
        assertEquals(0, bookmarks.getCount());
        assertTrue(AppStart.texts(screen(main).getView()).contains(main.getString(R.string.no_bookmark)));
    }
}
