/*
 * Drives the ordering flow on Robolectric screens and checks both what the screens show and what
 * ends up stored locally and on the server. Products are picked from the AddProductList catalogue
 * into cart lines, which can also be seeded directly with DbHelperAdapter. ProductListView edits,
 * removes or submits those lines. Submitting moves them into the "product_order" table, and
 * TpPageOrder uploads them through AddOrder.php and moves them on to "placed_order".
 * ClientOrderActivityDetails then shows a stored order. Every test starts signed in, with client
 * "7", "Sharma Traders", saved locally, and the catalogue intents and cart lines refer to that
 * client.
 */
package garnotia;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.garnotia.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import garnotia.GarnoTia.AddProductList;
import garnotia.GarnoTia.BottomTabs;
import garnotia.GarnoTia.ClientOrderActivityDetails;
import garnotia.GarnoTia.ProductListView;
import garnotia.GarnoTia.TpPageOrder;
import garnotia.adapter.OrderActivityItemRecyclerViewAdapter;
import garnotia.bean.Client;
import garnotia.bean.OrderBean;
import garnotia.bean.ProductBean;
import garnotia.helper.DbHelperAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrdersTest extends AppTest {

    private DbHelperAdapter db;

    @Before
    public void signInWithAClient() {
        // The loop drains every activity that sign-in started, so a later getNextStartedActivity
        // call sees only the activities this test starts.
        signIn();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        // The test keeps its own DbHelperAdapter on the application context to seed rows and read
        // back what the screens stored.
        db = new DbHelperAdapter(context);
        Client c = new Client();
        c.setClient_auto_id("7");
        c.setClient_name("Sharma Traders");
        db.saveClient(c);
    }

    // Opens the catalogue for client 7: the first download after sign-in restarts the screen once.
    private AddProductList catalogue() {
        AddProductList first = Robolectric.buildActivity(AddProductList.class,
                new Intent(context, AddProductList.class).putExtra("client_auto_id", "7")).setup().get();
        // The first catalogue instance starts a copy of itself once its download finishes. The
        // test waits for that restart before going on.
        waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);
        Intent again = shadowOf(first).getNextStartedActivity();
        // The first instance must finish itself, so the relaunched screen built next is the only
        // live catalogue.
        assertTrue(first.isFinishing());
        return Robolectric.buildActivity(AddProductList.class, again).setup().get();
    }

    private static View row(RecyclerView rv, int i) {
        // A RecyclerView creates view holders only during a layout pass, so each call measures and
        // lays it out at an exact 1080x1920 first. Otherwise findViewHolderForAdapterPosition
        // returns null. Laying out again on each call also picks up adapter changes such as a
        // search filter.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private void addToCart(View row, String cost, String quantity) {
        ((EditText) row.findViewById(R.id.product_cost)).setText(cost);
        ((EditText) row.findViewById(R.id.product_quantity)).setText(quantity);
        // The row reads its cost and quantity fields when the cart logo is tapped, so both must be
        // set before the click.
        row.findViewById(R.id.cart_logo).performClick();
    }

    private void cartLine(String productId, String name, String quantity) {
        // Builds a cart line with a fixed cost of "120", unit "Box" and SKU "SKU" plus the id. Its
        // first argument is the same "1" that the tests pass to allProduct to read the cart back.
        ProductBean p = new ProductBean("1", "10", productId, name, "120", "Box", "", "SKU" + productId);
        p.setRequired_quantity(quantity);
        p.setClient_auto_id("7");
        db.saveProduct(p);
    }

    private void idle(long ms) {
        // Waiting until the wall clock passes end gives background requests time to reach the
        // server before call counts are checked.
        long end = System.currentTimeMillis() + ms;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void pickTwoProductsIntoTheCart() {
        AddProductList screen = catalogue();
        RecyclerView rv = screen.findViewById(R.id.add_product_list_recycler);
        // The catalogue lists three products, and typing "rice" into the search filters the
        // adapter down to one.
        assertEquals(3, rv.getAdapter().getItemCount());
        addToCart(row(rv, 0), "115", "4");
        ((EditText) screen.findViewById(R.id.search)).setText("rice");
        assertEquals(1, rv.getAdapter().getItemCount());
        addToCart(row(rv, 0), "450", "2");
        // The counter shows the number of cart lines with a leading space: one line was added
        // before the search and one after, so it reads " 2".
        assertEquals(" 2", ((TextView) screen.findViewById(R.id.count)).getText().toString());

        StringBuilder lines = new StringBuilder();
        for (ProductBean p : db.allProduct("1")) {
            lines.append(p.getProduct_name()).append(' ').append(p.getProduct_cost()).append('x')
                    .append(p.getRequired_quantity()).append('@').append(p.getClient_auto_id()).append(';');
        }
        // Lines come back in the order they were added, carrying the typed cost (115, then 450),
        // the typed quantity and client 7 from the intent.
        assertEquals("Green Tea 250g 115x4@7;Basmati Rice 5kg 450x2@7;", lines.toString());
        assertEquals(2, db.allProduct("1").size());
        // Once a row is in the cart its quantity field is disabled. Tapping the cart logo again
        // removes that row's line, here Basmati Rice, because the "rice" filter is still on, and
        // the field is enabled again.
        assertTrue(!row(rv, 0).findViewById(R.id.product_quantity).isEnabled());
        row(rv, 0).findViewById(R.id.cart_logo).performClick();
        assertEquals("Green Tea 250g", db.allProduct("1").get(0).getProduct_name());
        assertTrue(row(rv, 0).findViewById(R.id.product_quantity).isEnabled());

        // The cart icon opens ProductListView only because the cart is not empty, as
        // anEmptyCartSendsNothing shows.
        screen.findViewById(R.id.img).performClick();
        assertEquals(ProductListView.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefreshAfterASearchAddsTheRowShown() {
        AddProductList screen = catalogue();
        RecyclerView rv = screen.findViewById(R.id.add_product_list_recycler);
        ((EditText) screen.findViewById(R.id.search)).setText("rice");
        // onRefresh reloads all three products even though "rice" is still in the search box.
        // Position 0 is then Green Tea, and that is the product that gets added.
        screen.onRefresh();
        assertEquals(3, rv.getAdapter().getItemCount());
        addToCart(row(rv, 0), "120", "1");
        assertEquals("Green Tea 250g", db.allProduct("1").get(0).getProduct_name());
    }

    @Test
    public void emptyAmountOrQuantityIsRefused() {
        AddProductList screen = catalogue();
        RecyclerView rv = screen.findViewById(R.id.add_product_list_recycler);
        // Quantity is checked before amount: a missing quantity gives "Enter quantity", and a
        // missing amount gives "Enter amount". Neither attempt stores a line.
        addToCart(row(rv, 0), "120", "");
        assertEquals("Enter quantity", toast());
        addToCart(row(rv, 0), "", "3");
        assertEquals("Enter amount", toast());
        assertEquals(0, rows("product"));

        cartLine("1", "Green Tea 250g", "4");
        ProductListView cart = Robolectric.setupActivity(ProductListView.class);
        row(cart.findViewById(R.id.product_list_recycler_view), 0).findViewById(R.id.change).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.quantity)).setText(" ");
        dialog.findViewById(R.id.add_product).performClick();
        assertEquals(context.getString(R.string.enter_quantity), toast());
        assertEquals("4", db.allProduct("1").get(0).getRequired_quantity());
    }

    @Test
    public void changeAndRemoveALine() {
        cartLine("1", "Green Tea 250g", "4");
        cartLine("2", "Basmati Rice 5kg", "2");
        ProductListView cart = Robolectric.setupActivity(ProductListView.class);
        // The cart screen shows the name of the client saved in setup.
        assertEquals("Sharma Traders", ((TextView) cart.findViewById(R.id.client_name)).getText().toString());
        RecyclerView rv = cart.findViewById(R.id.product_list_recycler_view);
        assertEquals(2, rv.getAdapter().getItemCount());

        row(rv, 0).findViewById(R.id.change).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.quantity)).setText("9");
        // Saving the dialog stores quantity 9 for the first line, then finishes the cart and
        // starts it again so the list reloads.
        dialog.findViewById(R.id.add_product).performClick();
        assertEquals("9", db.allProduct("1").get(0).getRequired_quantity());
        assertTrue(cart.isFinishing());
        assertEquals(ProductListView.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());

        cart = Robolectric.setupActivity(ProductListView.class);
        row(cart.findViewById(R.id.product_list_recycler_view), 1).findViewById(R.id.change).performClick();
        // Removing position 1 (Basmati Rice) leaves one row, and the remaining line is Green Tea.
        ShadowDialog.getLatestDialog().findViewById(R.id.remove_product).performClick();
        assertEquals(context.getString(R.string.remove_succesfully), toast());
        assertEquals(1, rows("product"));
        assertEquals("Green Tea 250g", new DbHelperAdapter(context).allProduct("1").get(0).getProduct_name());
    }

    @Test
    public void submitAndSendTheOrder() {
        cartLine("1", "Green Tea 250g", "4");
        cartLine("2", "Basmati Rice 5kg", "2");
        ProductListView cart = Robolectric.setupActivity(ProductListView.class);
        ((Spinner) cart.findViewById(R.id.paymentType)).setSelection(1);
        // Submitting copies both cart lines into "product_order" and starts TpPageOrder, and
        // nothing else.
        shadowOf(cart).clickMenuItem(R.id.submit);
        assertEquals(context.getString(R.string.product_saved_successfully), toast());
        assertEquals(2, rows("product_order"));
        Intent wait = shadowOf(cart).getNextStartedActivity();
        assertEquals(TpPageOrder.class.getName(), wait.getComponent().getClassName());
        assertNull(shadowOf(cart).getNextStartedActivity());

        TpPageOrder page = Robolectric.buildActivity(TpPageOrder.class, wait).setup().get();
        // Uploading is done when "product_order" is empty, both lines are in "placed_order" and
        // the page is finishing.
        waitFor(() -> rows("product_order") == 0 && rows("placed_order") == 2 && page.isFinishing());
        // The extra half second lets any further calls arrive, so the count of two AddOrder.php
        // calls (one per line) is exact.
        idle(500);
        assertEquals(2, server.calls("AddOrder.php"));
        assertEquals(2, server.table("orders").size());
        Map<String, String> line = server.table("orders").get(0);
        assertEquals("7", line.get("client_auto_id"));
        assertEquals("Cheque", line.get("payment_type"));
        assertEquals("4", line.get("required_quantity"));
        // After the upload the page opens BottomTabs and starts no other activity.
        assertEquals(BottomTabs.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void anEmptyCartSendsNothing() {
        AddProductList screen = catalogue();
        // With no cart lines the cart icon only shows a toast and opens nothing.
        screen.findViewById(R.id.img).performClick();
        assertEquals(context.getString(R.string.no_item_in_list), toast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        ProductListView cart = Robolectric.setupActivity(ProductListView.class);
        // The cart screen shows "No list Found" when it is empty, and submitting from it stores
        // nothing and starts nothing.
        assertEquals("No list Found", ((TextView) cart.findViewById(R.id.empty_product)).getText().toString());
        shadowOf(cart).clickMenuItem(R.id.submit);
        assertEquals(context.getString(R.string.no_item_in_list), toast());
        assertEquals(0, rows("product_order"));
        assertNull(shadowOf(cart).getNextStartedActivity());
    }

    @Test
    public void aFailedUploadLeavesTheLinePending() {
        // A pending order line is seeded directly for client 7, paid in "Cash".
        db.saveOrder("202401011200001", "1", "1", "Green Tea 250g", "120", "4", "Box", "1", "0", "7", "Cash", "Normal");
        // server.fail makes the next AddOrder.php request fail.
        server.fail("AddOrder.php");
        TpPageOrder page = Robolectric.setupActivity(TpPageOrder.class);
        waitFor(() -> server.calls("AddOrder.php") == 1);
        idle(500);
        // After the failed upload the line stays in "product_order", GetAllOrderDetailsUser.php is
        // never requested, and the page stays open.
        assertEquals(1, rows("product_order"));
        assertEquals(0, server.calls("GetAllOrderDetailsUser.php"));
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void viewAPlacedOrder() {
        for (String[] l : new String[][]{{"1", "Green Tea 250g", "4"}, {"2", "Basmati Rice 5kg", "2"}}) {
            // Both lines share order number 202403211015001, with date "2024-03-21", time "10:15",
            // status "Pending" and payment "Cheque".
            db.saveOrderList(new OrderBean(l[0], "202403211015001", "1", l[0], l[1], "120", "Box", l[2], "Pending", "1",
                    "2024-03-21", "10", "7", "10:15", "Demo User", "Cheque"));
        }
        ClientOrderActivityDetails screen = Robolectric.buildActivity(ClientOrderActivityDetails.class,
                new Intent(context, ClientOrderActivityDetails.class).putExtra("order_no", "202403211015001")
                        .putExtra("company_name", "Sharma Traders")).setup().get();
        // The company name from the intent is shown in upper case.
        assertEquals("SHARMA TRADERS", ((TextView) screen.findViewById(R.id.comapny)).getText().toString());
        // The stored date "2024-03-21" and time "10:15" are shown as "Mar 21st, 2024 | 10:15".
        assertEquals("Mar 21st, 2024 | 10:15", ((TextView) screen.findViewById(R.id.order_date)).getText().toString());
        assertEquals("Pending", ((TextView) screen.findViewById(R.id.order_status)).getText().toString());
        assertEquals("Cheque", ((TextView) screen.findViewById(R.id.payment_mode)).getText().toString());
        RecyclerView rv = screen.findViewById(R.id.order_recycler_view);
        // The row shows cost and unit joined as "120/Box". Row 1 is the Basmati Rice line, with
        // quantity 2.
        assertEquals("120/Box", ((TextView) row(rv, 1).findViewById(R.id.product_cost)).getText().toString());
        assertEquals("2", ((TextView) row(rv, 1).findViewById(R.id.product_quantity)).getText().toString());
        int[] tapped = {-1};
        ((OrderActivityItemRecyclerViewAdapter) rv.getAdapter()).setOnItemClickListener((position, v) -> tapped[0] = position);
        row(rv, 1).performClick();
        assertEquals(1, tapped[0]);
    }

    @Test
    public void anOrderNotStoredHereShowsNoLines() {
        ClientOrderActivityDetails screen = Robolectric.buildActivity(ClientOrderActivityDetails.class,
                new Intent(context, ClientOrderActivityDetails.class).putExtra("order_no", "202403211015009")
                        .putExtra("company_name", "Sharma Traders")).setup().get();
        // When no line is stored for the order number, the screen shows the empty-list message.
        assertEquals("No list Found", ((TextView) screen.findViewById(R.id.empty_product)).getText().toString());
    }
}
