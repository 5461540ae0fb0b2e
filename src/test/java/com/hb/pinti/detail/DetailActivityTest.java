/*
 * End-to-end Robolectric tests of the product detail screen against a local BackendServer. The
 * first test reaches the screen the way a user would: from the splash, through a menu search, to a
 * tapped result. It then checks the texts, the struck-through old price, the attribute rows, the
 * store link and the full-screen HTML description. The second test starts DetailActivity from an
 * Intent holding a parsed Product and checks that an error answer keeps the content hidden. Each
 * test stops its server in finally, so a failed assertion does not leave the server running.
 */
package com.hb.pinti.detail;

import static com.hb.pinti.AppDriver.idle;
import static com.hb.pinti.AppDriver.launchMenu;
import static com.hb.pinti.AppDriver.nextStartedActivity;
import static com.hb.pinti.AppDriver.search;
import static com.hb.pinti.AppDriver.startNext;
import static com.hb.pinti.AppDriver.startServer;
import static com.hb.pinti.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hb.pinti.R;
import com.hb.pinti.menu.MenuActivity;
import com.hb.pinti.model.Product;
import com.hb.pinti.splash.SplashActivity;
import com.hb.pinti.widgets.webview.TouchWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    private String text(DetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheDetailAndOpensTheStoreAndTheDescription() throws Exception {
        BackendServer server = startServer();
        try {
            MenuActivity menu = launchMenu();
            search(menu, "matkap");
            final RecyclerView recyclerView = (RecyclerView) menu.findViewById(R.id.rv_search);
            // Both conditions are polled because the results arrive from a background thread. The
            // holder at position 0 must exist and the adapter must report type 1 for it before the
            // click.
            waitFor(() -> recyclerView.findViewHolderForAdapterPosition(0) != null
                    && recyclerView.getAdapter().getItemViewType(0) == 1);
            recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();

            final DetailActivity detail = startNext(DetailActivity.class);
            // lyt_container becomes visible once the detail answer has been bound, so the checks
            // below wait for it.
            waitFor(() -> detail.findViewById(R.id.lyt_container).getVisibility() == View.VISIBLE);
            // The expected texts are the test server's data for the "matkap" product.
            assertEquals("Bosch Darbeli Matkap", text(detail, R.id.tv_title));
            assertEquals("Hepsi Burada", text(detail, R.id.tv_company));
            assertEquals("1.299,90 TL", text(detail, R.id.tv_price));
            TextView oldPrice = (TextView) detail.findViewById(R.id.tv_oldprice);
            assertEquals("1.499,00 TL", oldPrice.getText().toString());
            // The old price must carry the strike-through paint flag, tested by masking
            // Paint.STRIKE_THRU_TEXT_FLAG.
            assertTrue((oldPrice.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
            assertEquals(View.VISIBLE, detail.findViewById(R.id.lyt_discount).getVisibility());
            assertEquals("%13 indirim", text(detail, R.id.tv_discunt));
            LinearLayout attributes = (LinearLayout) detail.findViewById(R.id.lyt_fill);
            // Three attribute rows are inflated into lyt_fill; the first one holds Marka and
            // Bosch.
            assertEquals(3, attributes.getChildCount());
            assertEquals("Marka", ((TextView) attributes.getChildAt(0).findViewById(R.id.tv_key)).getText().toString());
            assertEquals("Bosch", ((TextView) attributes.getChildAt(0).findViewById(R.id.tv_value)).getText().toString());
            assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_detail).getVisibility());

            // Buy opens the product's store page in an ACTION_VIEW intent, which Robolectric
            // records without launching a browser.
            detail.findViewById(R.id.btn_buy).performClick();
            Intent store = nextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("https://www.hepsiburada.com/bosch-darbeli-matkap-p-14", store.getDataString());

            detail.findViewById(R.id.btn_detail).performClick();
            FullScreenDetailActivity fullScreen = startNext(FullScreenDetailActivity.class);
            TouchWebView webView = (TouchWebView) fullScreen.findViewById(R.id.wv_desc);
            // The description reaches the WebView through loadDataWithBaseURL, and the shadow
            // keeps the data of the last call for this check.
            assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("<h2>Bosch Darbeli Matkap</h2>"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void errorAnswerLeavesTheDetailHidden() throws Exception {
        BackendServer server = startServer();
        try {
            // The splash runs first, as it does in the app, so that the server address is stored
            // before DetailActivity sends its request.
            Robolectric.buildActivity(SplashActivity.class).setup();
            idle();
            // Gson builds a Product with only the title, companyType and detailPage set; the other
            // fields stay null.
            Product product = new Gson().fromJson("{\"title\": \"Bosch Darbeli Matkap\", \"companyType\": \"N11\","
                    + " \"detailPage\": \"https://urun.n11.com/yok\"}", Product.class);
            Intent intent = new Intent().putExtra(DetailActivity.PRODUCT_EXTRA, product);
            DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
            // Waits until the latest dialog has closed, which marks the end of the request
            // whatever its result.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            // After the error answer for this detail page, lyt_container is still GONE.
            assertEquals(View.GONE, detail.findViewById(R.id.lyt_container).getVisibility());
        } finally {
            server.stop();
        }
    }
}
