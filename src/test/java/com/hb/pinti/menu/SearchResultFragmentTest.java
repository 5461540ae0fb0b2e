package com.hb.pinti.menu;

import static com.hb.pinti.AppDriver.launchMenu;
import static com.hb.pinti.AppDriver.nextStartedActivity;
import static com.hb.pinti.AppDriver.search;
import static com.hb.pinti.AppDriver.startServer;
import static com.hb.pinti.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.hb.pinti.R;
import com.hb.pinti.SharedPreference;
import com.hb.pinti.detail.DetailActivity;
import com.hb.pinti.interfaces.CompanyType;
import com.hb.pinti.interfaces.SortingType;
import com.hb.pinti.model.Product;
import com.hb.pinti.utils.FragmentTransactionUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import backend.BackendServer;

/**
 * Robolectric tests of the search results list against a local BackendServer, which is started and
 * stopped around every test. Each test reaches the menu through the splash. The tests cover
 * grouped and single product rows, the empty-result row, paging on scroll, re-sorting from the
 * toolbar spinner, and the stored company filter. They also cover the group dialog opening the
 * detail screen, removing products from both adapters, and leaving the results while the loading
 * dialog is still up.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchResultFragmentTest {

    private BackendServer server;
    private MenuActivity menu;
    /**
     * Set by searchFor, so row() works only after a search.
     */
    private RecyclerView recyclerView;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        menu = launchMenu();
    }

    @After
    public void tearDown() {
        // Restores every store as the stored filter, so a test that narrows it cannot change later
        // tests.
        SharedPreference.getInstance(menu).setCompanyTypes(Arrays.asList(CompanyType.values()));
        server.stop();
    }

    /**
     * Searches and waits for the rows: the products' groups, then the progress row.
     */
    private void searchFor(String query, final int rows) throws Exception {
        search(menu, query);
        recyclerView = (RecyclerView) menu.findViewById(R.id.rv_search);
        // Example: searchFor("kablosuz", 4) expects three product rows and the progress row, and
        // "buzdolabı" expects the single empty-result row.
        waitFor(() -> recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() == rows);
    }

    private View row(int position) throws Exception {
        // Scrolls first because a RecyclerView has holders only for laid-out positions; off-screen
        // positions give null.
        recyclerView.scrollToPosition(position);
        waitFor(() -> recyclerView.findViewHolderForAdapterPosition(position) != null);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private SearchResultFragment results() {
        return (SearchResultFragment) menu.getSupportFragmentManager().findFragmentByTag("SearchResultFragment");
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsOneRowAGroupFromTheServer() throws Exception {
        // For "kablosuz" the server data gives a two-store Sony group, then single Logitech and
        // JBL products.
        searchFor("kablosuz", 4);

        View group = row(0);
        assertEquals("Sony Kablosuz Kulaklık", text(group, R.id.tv_title));
        // A group row shows its store count in place of a company name and shows
        // lyt_more_companies; a single row shows its price and company and hides it.
        assertEquals("2 mağaza", text(group, R.id.tv_company));
        assertEquals("2 mağazada satılıyor", text(group, R.id.tv_more_companies));
        assertEquals(View.VISIBLE, group.findViewById(R.id.lyt_more_companies).getVisibility());

        View single = row(1);
        assertEquals("Logitech Kablosuz Mouse", text(single, R.id.tv_title));
        assertEquals("89,90 TL", text(single, R.id.tv_price));
        assertEquals("GittiGidiyor", text(single, R.id.tv_company));
        assertEquals(View.GONE, single.findViewById(R.id.lyt_more_companies).getVisibility());
        assertEquals("JBL Kablosuz Hoparlör", text(row(2), R.id.tv_title));
    }

    @Test
    public void noMatchShowsTheQueryInQuotes() throws Exception {
        searchFor("buzdolabı", 1);
        // The empty-result text can be set after the row appears, so the wait is for it to become
        // non-empty.
        waitFor(() -> text(row(0), R.id.tv_empty_result).length() > 0);
        assertEquals("\"buzdolabı\" için sonuç bulunamadı.", text(row(0), R.id.tv_empty_result));
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPage() throws Exception {
        searchFor("kablosuz", 4);
        waitFor(() -> {
            // Each poll scrolls 1000 px down so the list reaches its last item while moving down.
            // The next page adds one product, so the count goes from 4 to 5.
            recyclerView.scrollBy(0, 1000);
            return recyclerView.getAdapter().getItemCount() == 5;
        });
        // The new product lands at index 3, before the progress row, and row 0 is unchanged, so
        // the page is appended to the list and does not replace it.
        assertEquals("Xiaomi Kablosuz Şarj Aleti", text(row(3), R.id.tv_title));
        assertEquals("Sony Kablosuz Kulaklık", text(row(0), R.id.tv_title));
    }

    @Test
    public void anotherOrderSearchesAgain() throws Exception {
        searchFor("kablosuz", 4);
        // The sort spinner is the action view of the toolbar's action_settings item.
        Spinner spinner = (Spinner) MenuItemCompat.getActionView(menu.toolbar.getMenu().findItem(R.id.action_settings));
        // Selecting INCREASING by its enum index, without animation, starts a new search. The wait
        // ends when the new order puts Logitech first.
        spinner.setSelection(Arrays.asList(SortingType.values()).indexOf(SortingType.INCREASING), false);
        waitFor(() -> "Logitech Kablosuz Mouse".equals(text(row(0), R.id.tv_title)));
        assertEquals("Xiaomi Kablosuz Şarj Aleti", text(row(1), R.id.tv_title));
        assertEquals("JBL Kablosuz Hoparlör", text(row(2), R.id.tv_title));
    }

    @Test
    public void storedCompanyTypesAreWhatASearchSends() throws Exception {
        // Only N11 is stored, so the search returns two product rows plus the progress row, and
        // both products show N11.
        SharedPreference.getInstance(menu).setCompanyTypes(Collections.singletonList(CompanyType.N11));
        searchFor("kablosuz", 3);
        assertEquals("N11", text(row(0), R.id.tv_company));
        assertEquals("JBL Kablosuz Hoparlör", text(row(1), R.id.tv_title));
        assertEquals("N11", text(row(1), R.id.tv_company));
    }

    @Test
    public void groupedRowListsItsGroupAndAProductOpensTheDetail() throws Exception {
        // For "iphone" the server gives one group of three stores plus the progress row.
        searchFor("iphone", 2);
        assertEquals("3 mağaza", text(row(0), R.id.tv_company));
        row(0).performClick();
        // Clicking a group opens NestedAlertDialog under the tag "fm" through the framework
        // FragmentManager, not the support one.
        waitFor(() -> menu.getFragmentManager().findFragmentByTag("fm") != null);

        NestedAlertDialog dialog = (NestedAlertDialog) menu.getFragmentManager().findFragmentByTag("fm");
        RecyclerView products = (RecyclerView) dialog.getView().findViewById(R.id.rv_search);
        assertEquals(3, products.getAdapter().getItemCount());
        waitFor(() -> products.findViewHolderForAdapterPosition(1) != null);
        // Clicking the group's second product starts DetailActivity with that Product as a
        // parcelable extra; its company type is then checked to be GITTIGIDIYOR.
        products.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent intent = nextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        Product product = intent.getParcelableExtra(DetailActivity.PRODUCT_EXTRA);
        assertEquals("GITTIGIDIYOR", product.getCompanyType());
    }

    @Test
    public void removingAProductTakesAwayItsOwnRow() throws Exception {
        searchFor("kablosuz", 4);
        row(1).performClick();
        // The Product is read back from the started intent, so it is a copy made through the
        // parcel, not the adapter's own object.
        Product product = nextStartedActivity().getParcelableExtra(DetailActivity.PRODUCT_EXTRA);
        // Removing it from the outer adapter drops the Logitech row, taking the count from 4 to 3,
        // and JBL moves up to position 1.
        results().nestedSearchAdapter.removeProduct(product);
        waitFor(() -> recyclerView.getAdapter().getItemCount() == 3);
        assertEquals("JBL Kablosuz Hoparlör", text(row(1), R.id.tv_title));

        row(0).performClick();
        waitFor(() -> menu.getFragmentManager().findFragmentByTag("fm") != null);
        NestedAlertDialog dialog = (NestedAlertDialog) menu.getFragmentManager().findFragmentByTag("fm");
        RecyclerView products = (RecyclerView) dialog.getView().findViewById(R.id.rv_search);
        waitFor(() -> products.findViewHolderForAdapterPosition(1) != null);
        // Removing index 0 from the group dialog's inner adapter leaves one product: position 1
        // disappears and the N11 offer is left at position 0.
        dialog.searchAdapter.removeProduct(0);
        waitFor(() -> products.findViewHolderForAdapterPosition(1) == null);
        assertEquals("N11", text(products.findViewHolderForAdapterPosition(0).itemView, R.id.tv_company));
    }

    @Test
    public void leavingBeforeAnEmptyAnswerKeepsTheAppRunning() throws Exception {
        // The search is started by hand, without search()'s idle, so the results fragment can be
        // removed before the server's empty answer for "buzdolabı" is handled.
        EditText searchEditText = (EditText) menu.findViewById(R.id.et_search);
        searchEditText.setText("buzdolabı");
        searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Runs the pending add at once, so results() finds the fragment.
        menu.getSupportFragmentManager().executePendingTransactions();
        SearchResultFragment results = results();
        FragmentTransactionUtil.removeFragment(menu.getSupportFragmentManager(), results);
        menu.getSupportFragmentManager().executePendingTransactions();
        // The test passes when the loading dialog is closed after the fragment has gone, with no
        // crash while the answer is handled.
        waitFor(() -> !results.dialog.isShowing());
    }
}
