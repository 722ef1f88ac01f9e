/*
 * Keeps an on-device SQLite database of users, clients, meeting records (track_employee), notes,
 * notices, products, orders, locations, attendance and a few lookup lists, and converts between
 * its rows and the bean classes. Each save method copies one bean's getters into ContentValues and
 * inserts a row, returning the new rowid or -1. Each list method runs one query, walks the cursor
 * and appends one bean per row to a list field that lives as long as the adapter; only allProduct
 * and allClients replace their list first, so other readers return earlier results followed by the
 * new ones. Every method asks helper for the database itself, so open() is optional and calls
 * after close() reopen it. The nested DbHelper holds all table and column names and drops and
 * rebuilds every table when its version number rises.
 */
package garnotia.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import garnotia.bean.Client;
import garnotia.bean.FakeApps;
import garnotia.bean.LocationBean;
import garnotia.bean.NoteBean;
import garnotia.bean.NotesTrackBean;
import garnotia.bean.Notice;
import garnotia.bean.OrderBean;
import garnotia.bean.Phonebook;
import garnotia.bean.ProductBean;
import garnotia.bean.Track;
import garnotia.bean.UpComingVisitBean;
import garnotia.bean.User;

public class DbHelperAdapter {
    /**
     * Backing list of allNoteImages; each call appends to it, so rows for different track ids end
     * up in one list.
     */
    ArrayList<NotesTrackBean> allNoteImages = new ArrayList<>();
    /**
     * Backing list of allPhonebook; it collects the contact beans of every call made on this
     * adapter.
     */
    ArrayList<UpComingVisitBean> allPhonebook = new ArrayList<>();
    /**
     * Backing list of getAllFakeApps; calling that method twice on one adapter returns every
     * stored app twice.
     */
    ArrayList<FakeApps> allFakeApps = new ArrayList<>();

    /**
     * Opens, creates or upgrades garnotia.db on demand; every method below fetches its database
     * from here on each call.
     */
    DbHelper helper;
    /**
     * Set only by open(); the query and write methods do not read it and use the database returned
     * by helper instead.
     */
    private SQLiteDatabase mDb;

    /**
     * Only builds the helper; SQLiteOpenHelper does not touch the database file until the first
     * getWritableDatabase or getReadableDatabase call, which is where onCreate or onUpgrade runs.
     */
    public DbHelperAdapter(Context context) {
        helper = new DbHelper(context);
    }

    /**
     * Forces the database to be opened, created or upgraded now rather than on the first query,
     * and returns this so construction and opening can be chained; it throws if the file cannot be
     * opened for writing.
     */
    public DbHelperAdapter open() throws SQLException {
        mDb = helper.getWritableDatabase();
        return this;
    }

    /**
     * Empties fourteen tables but keeps their schema; dept_product is not among them, so
     * department products survive and need deleteAllDeptProducts. Each delete runs as its own
     * statement, so an exception partway leaves the earlier tables already empty.
     */
    public void deleteCompleteData() {

        // Rows still waiting for upload are removed as well; unlike deleteClient and deletenote,
        // no sink_flag condition is applied.
        SQLiteDatabase db = helper.getWritableDatabase();

        db.delete("user", null, null);
        db.delete("client", null, null);
        db.delete("attendance", null, null);
        db.delete("track_employee", null, null);
        db.delete("note", null, null);
        db.delete("notice", null, null);
        db.delete("category", null, null);
        db.delete("product", null, null);
        db.delete("product_order", null, null);
        db.delete("product", null, null);
        db.delete("location", null, null);
        db.delete("placed_order", null, null);
        db.delete("fake_apps", null, null);
        db.delete("note_images", null, null);
        db.delete("phone_book", null, null);
    }

    /**
     * Marks one meeting as cancelled and returns how many rows changed: 1 when the id exists, 0
     * when it does not or when the update throws, because the exception is swallowed and id keeps
     * its initial 0.
     */
    public int updateCancelFlag(String track_id) {

        long id = 0;
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // cancel_flag is an INTEGER column, so the text "1" is stored as the integer 1.
        values.put(DbHelper.TRACK_CANCEL_FLAG, "1");


        try {
            // track_id is the table's INTEGER PRIMARY KEY, so SQLite converts the text argument to
            // a number before comparing; "12" matches the row whose id is 12, while "abc" matches
            // nothing.
            id = db.update(DbHelper.TRACK_TABLE_NAME, values, " " + DbHelper.TRACK_ID + " = ?", new String[]{track_id});
        } catch (Exception ignored) {
        }

        return (int) id;
    }

    /**
     * Inserts one contact. phone_book has no primary key or unique column, so saving the same
     * contact twice leaves two identical rows.
     */
    public long savePhonebook(Phonebook phonebook) {
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(DbHelper.PHONE_BOOK_ID, phonebook.getPhone_book_id());
        values.put(DbHelper.PHONE_BOOK_NAME, phonebook.getPhone_book_name());
        values.put(DbHelper.PHONE_BOOK_CONTACT_NO, phonebook.getPhone_book_contact());

        // Returns the rowid of the new row, or -1 when SQLite rejects the insert.
        long id = db.insert(DbHelper.PHONE_BOOK_TABLE_NAME, null, values);
        return id;
    }

    /**
     * Records an image count for a meeting as a new note_images row; note_image_id is generated,
     * and image_count has INTEGER affinity, so numeric text such as "3" is stored as the number 3.
     */
    public long saveImageCount(String track_id, String count) {
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(DbHelper.IMAGE_COUNT, count);
        values.put(DbHelper.IMAGE_TRACK_ID, track_id);

        // Each call adds a row, so two counts saved for one track id both come back from
        // allNoteImages.
        long id = db.insert(DbHelper.NOTES_IMAGES, null, values);
        return id;
    }

    /**
     * Returns every note_images row whose track_id equals the argument, appended to the shared
     * field; with no match the list comes back unchanged, which on a fresh adapter means empty.
     */
    public ArrayList<NotesTrackBean> allNoteImages(String track_id) {

        SQLiteDatabase db = helper.getWritableDatabase();

        // note_images.track_id is a VARCHAR column, so the comparison is textual: "12" matches
        // "12" but not "012".
        String selectQuery = "SELECT  * FROM " + DbHelper.NOTES_IMAGES + " WHERE " + " " + DbHelper.IMAGE_TRACK_ID + " = ?";

        // String.valueOf turns a null track_id into the text "null", so a null argument matches
        // only rows holding that word, never rows holding SQL NULL.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(track_id)});

        // moveToFirst is false for an empty result, which skips the loop; reading without it would
        // start before the first row and throw.
        if (cursor.moveToFirst())
            do {
                NotesTrackBean image_track = new NotesTrackBean();
                image_track.setTrack_id(cursor.getString(cursor.getColumnIndex(DbHelper.IMAGE_TRACK_ID)));
                image_track.setImage_count(cursor.getString(cursor.getColumnIndex(DbHelper.IMAGE_COUNT)));
                allNoteImages.add(image_track);
            } while (cursor.moveToNext());
        return allNoteImages;
    }

    /**
     * Reads the client table, not phone_book: one contact bean per client whose client_auto_id
     * matches, which is at most one because that column is the primary key. Company name, both
     * contact numbers and the authority name and number are copied.
     */
    public ArrayList<UpComingVisitBean> allPhonebook(String client_auto_id) {

        SQLiteDatabase db = helper.getWritableDatabase();

        // client_auto_id has INTEGER affinity, so a text id such as "5" is converted and matches
        // client 5.
        String selectQuery = "SELECT  * FROM " + DbHelper.CLIENT_TABLE_NAME + " WHERE " + " " + DbHelper.CLIENT_AUTO_ID + " = ?";


        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(client_auto_id)});

        if (cursor.moveToFirst())
            do {
                UpComingVisitBean contact = new UpComingVisitBean();
                contact.setClient_auto_id(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_AUTO_ID)));
                contact.setClient_name(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_NAME)));
                contact.setContact_no1(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_CONTACT1)));
                contact.setContact_no2(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_CONTACT2)));
                contact.setAuthority_name(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_AUTHORITY_NAME)));
                contact.setAuthority_contact_no(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_AUTHORITY_CONTACT)));
                // Beans from earlier calls stay in the list ahead of this one.
                allPhonebook.add(contact);
            } while (cursor.moveToNext());
        return allPhonebook;
    }

    /**
     * Inserts one attendance row from the attendance fields of the user bean. The table has no
     * key, so repeated check-ins each add a row.
     */
    public long saveAttendence(User user) {
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues values = new ContentValues();
        // attendence_id is a plain VARCHAR column here, not a generated key, so the bean supplies
        // it and duplicates are accepted.
        values.put(DbHelper.ATTENDANCE_AUTO_ID, user.getAttendence_id());
        values.put(DbHelper.USER_ID, user.getUser_id());
        values.put(DbHelper.ATTENDANCE_ADMIN_ID, user.getAdmin_id());
        values.put(DbHelper.ATTENDANCE_IN_DATE, user.getIn_date());
        values.put(DbHelper.ATTENDANCE_OUT_DATE, user.getOut_date());
        // present_flag is declared BOOLEAN, which gives NUMERIC affinity; "1" is stored as the
        // integer 1 and read back by getString as "1".
        values.put(DbHelper.ATTENDANCE_PRESENT_FLAG, user.getPresent_flag());

        long id = db.insert(DbHelper.ATTENDANCE_TABLE_NAME, null, values);
        return id;
    }

    /**
     * Adds one fake_apps row; fake_app_auto_id is generated, so the same app saved twice is stored
     * twice under different ids.
     */
    public long saveFakeApps(FakeApps fakeApps) {
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(DbHelper.FAKE_APP_ID, fakeApps.getFake_app_id());
        values.put(DbHelper.FAKE_APP_NAME, fakeApps.getFake_app_name());
        values.put(DbHelper.FAKE_APP_PACKAGENAME, fakeApps.getFake_app_packagename());


        long id = db.insert(DbHelper.FAKE_LOCATION_APPS_TABLE_NAME, null, values);
        return id;
    }

    /**
     * Reads all of fake_apps into the shared list; without an ORDER BY the row order is not
     * guaranteed.
     */
    public ArrayList<FakeApps> getAllFakeApps() {
        SQLiteDatabase db = helper.getWritableDatabase();

        String selectQuery = "SELECT  * FROM " + DbHelper.FAKE_LOCATION_APPS_TABLE_NAME;

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                FakeApps fakeApps = new FakeApps();
                fakeApps.setFake_app_id(cursor.getString(cursor.getColumnIndex(DbHelper.FAKE_APP_ID)));
                fakeApps.setFake_app_name(cursor.getString(cursor.getColumnIndex(DbHelper.FAKE_APP_NAME)));
                fakeApps.setFake_app_packagename(cursor.getString(cursor.getColumnIndex(DbHelper.FAKE_APP_PACKAGENAME)));
                allFakeApps.add(fakeApps);
            } while (cursor.moveToNext());
        }
        return allFakeApps;
    }

    /**
     * Clears fake_apps; saving a new set without this first adds to the old rows.
     */
    public void deleteFakeLocationApps() {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(DbHelper.FAKE_LOCATION_APPS_TABLE_NAME, null, null);
    }

    /**
     * Stores one location fix with address, device and battery data. location_id is an INTEGER
     * PRIMARY KEY and so an alias of the rowid, which makes the returned id the same value
     * removeLocation later deletes by; -1 means the insert failed.
     */
    public long saveLocation(LocationBean location) {
        SQLiteDatabase db = helper.getWritableDatabase();
        long id = 0;
        ContentValues values = new ContentValues();
        values.put(DbHelper.LOCATION_USER_ID, location.getUser_id());
        // latitude and longitude are TEXT columns, so a numeric value is stored in its text form
        // and allLocation parses it back with Double.parseDouble.
        values.put(DbHelper.LOCATION_LATITUDE, location.getLatitude());
        values.put(DbHelper.LOCATION_LONGITUDE, location.getLongitude());
        values.put(DbHelper.LOCATION_CITY, location.getCity());
        values.put(DbHelper.LOCATION_COUNTRY, location.getCountry());
        values.put(DbHelper.LOCATION_COUNTRY_CODE, location.getCountry_code());
        values.put(DbHelper.LOCATION_DATE, location.getLocation_date());
        values.put(DbHelper.LOCATION_STATE, location.getState());
        values.put(DbHelper.LOCATION_STREET_NAME, location.getStreet_name());
        values.put(DbHelper.LOCATION_PINCODE, location.getPincode());
        values.put(DbHelper.LOCATION_LOCATION_TYPE, location.getLocation_type());
        values.put(DbHelper.LOCATION_PHONE_NO, location.getPhone_no());
        values.put(DbHelper.LOCATION_CLIENT_ID, location.getClient_id());
        values.put(DbHelper.LOCATION_SUBLOCALITY, location.getSub_locality());
        values.put(DbHelper.LOCATION_LOCATION_OF, location.getLocation_of());
        values.put(DbHelper.LOCATION_DEVICE_ID, location.getDevice_id());
        values.put(DbHelper.LOCATION_DEVICE_NAME, location.getDevice_name());
        // battery has INTEGER affinity and is read back with getInt.
        values.put(DbHelper.BATTERY, location.getBattery());

        id = db.insert(DbHelper.LOCATION_TABLE_NAME, null, values);

        return id;
    }


    // The rows (e.g. the server's) in the order of the user's list of that date (UpcomingAlls1), whose positions
    // the dashboards' row taps report; null where a listed meeting has no row.
    public ArrayList<UpComingVisitBean> inListOrder(ArrayList<UpComingVisitBean> rows, String user_id, String date) {
        // Built fresh on each call, so it holds exactly one slot per entry of the list
        // UpcomingAlls1 returns.
        ArrayList<UpComingVisitBean> ordered = new ArrayList<UpComingVisitBean>();
        // UpcomingAlls1 appends to its own field and returns that same object, so the list walked
        // here is whatever that field holds after this call adds the date's meetings.
        for (UpComingVisitBean shown : UpcomingAlls1(user_id, date)) {
            // Stays null when no row carries the listed track id, which keeps every slot at the
            // position of its meeting.
            UpComingVisitBean match = null;
            for (UpComingVisitBean row : rows) {
                // Rows that are null are skipped; a row whose getTrack_id() is null throws
                // NullPointerException, so rows must carry track ids. A later row with the same
                // track id replaces an earlier match. Example: listed tracks 7, 3, 9 and rows for
                // 9 and 3 give [null, row 3, row 9].
                if (row != null && row.getTrack_id().equals(shown.getTrack_id())) match = row;
            }
            ordered.add(match);
        }
        return ordered;
    }

    /**
     * Backing list of displayAttendenceList; every call appends, so attendance for successive
     * dates piles up in it.
     */
    ArrayList<User> displayAttendenceList = new ArrayList<User>();

    /**
     * Returns the user's attendance rows whose in_date equals format_date, or today's date in
     * yyyy-MM-dd when format_date is null; unlike allOrderListNew, the text "null" or "-" is
     * matched literally rather than read as today.
     */
    public ArrayList<User> displayAttendenceList(String user_id, String format_date) {

        SQLiteDatabase db = helper.getWritableDatabase();


        if (format_date == null) {

            Calendar c = Calendar.getInstance();
            // SimpleDateFormat works in the device's default time zone, so "today" is the local
            // calendar day.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            String formattedDate = df.format(c.getTime());

            // in_date is VARCHAR, so only a stored value whose text is exactly the date matches;
            // one with a time appended does not.
            String selectQuery = " SELECT  * FROM " + DbHelper.ATTENDANCE_TABLE_NAME + " WHERE " + " " + DbHelper.ATTENDANCE_USER_ID + " = ?" + " AND " + DbHelper.ATTENDANCE_IN_DATE + " =?";

            // String.valueOf passes a null user_id as the text "null", which matches only rows
            // holding that word.
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(user_id), formattedDate});

            try {
                if (cursor.moveToFirst())
                    do {
                        User user = new User();
                        user.setAdmin_id(cursor.getString(cursor.getColumnIndex(DbHelper.ATTENDANCE_ADMIN_ID)));
                        user.setUser_id(cursor.getString(cursor.getColumnIndex(DbHelper.ATTENDANCE_USER_ID)));
                        user.setPresent_flag(cursor.getString(cursor.getColumnIndex(DbHelper.ATTENDANCE_PRESENT_FLAG)));
                        user.setIn_date(cursor.getString(cursor.getColumnIndex(DbHelper.ATTENDANCE_IN_DATE)));
                        user.setOut_date(cursor.getString(cursor.getColumnIndex(DbHelper.ATTENDANCE_OUT_DATE)));
                        displayAttendenceList.add(user);
                    } while (cursor.moveToNext());
            } finally {
                // Closing in finally releases the cursor even when a column lookup or setter
                // throws mid-loop.
                cursor.close();
            }

        } else {
            // The same query as the other branch; only the bound date differs.
            String selectQuery = "SELECT  * FROM " + DbHelper.ATTENDANCE_TABLE_NAME + " WHERE " + " " + DbHelper.ATTENDANCE_USER_ID + " = ?" + " AND " + DbHelper.ATTENDANCE_IN_DATE + " =?";
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(user_id), format_date});

            try {
                if (cursor.moveToFirst())
                    do {
                        User user = new User();
                        user.setAdmin_id(cursor.getString(cursor.getColumnIndex(DbHelper.ATTENDANCE_ADMIN_ID)));
                        user.setUser_id(cursor.getString(cursor.getColumnIndex(DbHelper.ATTENDANCE_USER_ID)));
                        user.setPresent_flag(cursor.getString(cursor.getColumnIndex(DbHelper.ATTENDANCE_PRESENT_FLAG)));
                        user.setIn_date(cursor.getString(cursor.getColumnIndex(DbHelper.ATTENDANCE_IN_DATE)));
                        user.setOut_date(cursor.getString(cursor.getColumnIndex(DbHelper.ATTENDANCE_OUT_DATE)));
                        displayAttendenceList.add(user);
                    } while (cursor.moveToNext());
            } finally {
                cursor.close();
            }
        }
        // The same list object is returned on every call, so a caller holding it sees later calls'
        // rows appear in it.
        return displayAttendenceList;
    }

    /**
     * Inserts one product line for a user and client; product_auto_id is generated and returned.
     * The cost goes through ORDER_PRODUCT_COST, whose text products_cost is also the product
     * table's cost column, and allProduct reads it back through PRODCUT_COST.
     */
    public long saveProduct(ProductBean product) {
        SQLiteDatabase db = helper.getWritableDatabase();
        long id = 0;
        ContentValues values = new ContentValues();
        // product.product_id has INTEGER affinity, so numeric ids are stored as integers and other
        // text stays text.
        values.put(DbHelper.PRODUCT_ID, product.getProduct_id());
        values.put(DbHelper.PRODCUT_USER_ID, product.getUser_id());
        values.put(DbHelper.PRODCUT_ADMIN_ID, product.getAdmin_id());
        values.put(DbHelper.PRODUCT_NAME, product.getProduct_name());
        values.put(DbHelper.ORDER_PRODUCT_COST, product.getProduct_cost());
        values.put(DbHelper.PRODUCT_UNIT, product.getProduct_unit());
        // requried_quantity is VARCHAR, so the quantity stays text and updateProduct later
        // overwrites it.
        values.put(DbHelper.PRODUCT_QUANTITY, product.getRequired_quantity());
        values.put(DbHelper.PRODUCT_CLIENT_AUTO_ID, product.getClient_auto_id());
        values.put(DbHelper.PRODUCT_SKU, product.getProduct_sku());


        id = db.insert(DbHelper.PRODUCT_TABLE_NAME, null, values);

        return id;
    }

    /**
     * Inserts one product_order row from loose strings and returns its generated order_auto_id.
     * The order_status argument is stored in order_payment_status, and allOrder reads that column
     * back into the bean's delivery_type.
     */
    public long saveOrder(String order_no, String user_id, String product_id, String product_name, String product_cost, String req, String unit, String product_auto_id, String sink, String client_auto_id, String payment_type,
                          String order_status) {
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(DbHelper.ORDER_NO, order_no);
        values.put(DbHelper.ORDER_USER_ID, user_id);
        values.put(DbHelper.ORDER_PRODUCT_ID, product_id);
        values.put(DbHelper.ORDER_PRODUCT_NAME, product_name);
        values.put(DbHelper.ORDER_PRODUCT_COST, product_cost);
        values.put(DbHelper.ORDER_PRODUCT_QUANTITY, req);
        values.put(DbHelper.ORDER_PRODUCT_UNIT, unit);
        // sink_flag is a BOOLEAN column with NUMERIC affinity, so "1" is stored as the integer 1.
        values.put(DbHelper.ORDER_SINK_FLAG, sink);
        values.put(DbHelper.ORDER_CLIENT_AUTO_ID, client_auto_id);
        values.put(DbHelper.ORDER_PAYMENT_TYPE, payment_type);
        values.put(DbHelper.ORDER_PAYMENT_STATUS, order_status);


        long id = db.insert(DbHelper.ORDER_TABLE_NAME, null, values);
        return id;
    }

    /**
     * Inserts one line of a placed order. placed_order has no key, so each product of an order is
     * its own row sharing order_no, and the same line saved twice is duplicated; OrderDetails
     * returns every line while the list queries collapse them by order_no.
     */
    public long saveOrderList(OrderBean orderBean) {
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues values = new ContentValues();
        // order_auto_id in placed_order is an ordinary INTEGER column, so the bean's value is
        // stored as given rather than generated.
        values.put(DbHelper.ORDER_AUTO_ID, orderBean.getOrder_auto_id());
        values.put(DbHelper.PLACED_ORDER_NO, orderBean.getOrder_no());
        values.put(DbHelper.PLACED_USER_ID, orderBean.getUser_id());
        values.put(DbHelper.PLACED_PRODUCT_ID, orderBean.getProduct_id());
        values.put(DbHelper.PLACED_PRODUCT_NAME, orderBean.getProduct_name());
        values.put(DbHelper.PLACED_PRODUCT_COST, orderBean.getProduct_cost());
        values.put(DbHelper.PLACED_UNIT, orderBean.getUnit());
        values.put(DbHelper.PLACED_REQURIED_QUANT, orderBean.getRequried_quantity());
        // ORDER_PRODUCT_STATUS has the text order_status, which is also placed_order's status
        // column.
        values.put(DbHelper.ORDER_PRODUCT_STATUS, orderBean.getOrder_status());
        values.put(DbHelper.PLACED_SINK_FLAG, orderBean.getSink_flag());
        // order_date is VARCHAR and is later matched exactly against yyyy-MM-dd text, so it must
        // be stored in that form to be found by date.
        values.put(DbHelper.PLACED_ORDER_DATE, orderBean.getOrder_date());
        values.put(DbHelper.PLACED_ADMIN_ID, orderBean.getAdmin_id());
        values.put(DbHelper.ORDER_CLIENT_AUTO_ID, orderBean.getClient_auto_id());
        values.put(DbHelper.PLACED_ORDER_TIME, orderBean.getOrder_time());
        values.put(DbHelper.FULLNAME, orderBean.getFullname());
        values.put(DbHelper.PLACED_ORDER_PAYMENT, orderBean.getPayment_type());

        long id = db.insert(DbHelper.PLACED_ORDER_TABLE_NAME, null, values);
        return id;
    }

    /**
     * Backing list of allOrderListNew; appended on every call.
     */
    ArrayList<OrderBean> OrderActivityNew = new ArrayList<OrderBean>();

    /**
     * Returns one row per order number the user placed on the given date, latest time first; a
     * date of null, "null" or "-" means today.
     */
    public ArrayList<OrderBean> allOrderListNew(String user_id, String followup_date) {

        SQLiteDatabase db = helper.getWritableDatabase();
        String selectQuery;
        String dateX;

        // A Java null and the texts "null" and "-" are all read as no date and fall back to
        // today's yyyy-MM-dd.
        if ((followup_date == null) || "null".equals(followup_date) || "-".equals(followup_date)) {
            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            dateX = df.format(c.getTime());
        } else {
            dateX = followup_date;
        }

        // GROUP BY order_no collapses an order's lines into one result row, and SQLite takes bare
        // columns such as product_name and product_cost from one of the group's rows, so they
        // describe a single line, not a total. The ORDER BY compares text, which is chronological
        // only for zero-padded values: "09:05" sorts before "10:00", "9:05" after it.
        selectQuery = "SELECT * FROM " + DbHelper.PLACED_ORDER_TABLE_NAME + " WHERE " + DbHelper.PLACED_ORDER_DATE + " = ?" + " AND " + DbHelper.PLACED_USER_ID + " = ?" + " GROUP BY " + DbHelper.PLACED_ORDER_NO + " " + " ORDER BY " + DbHelper.PLACED_ORDER_DATE + " DESC , " + DbHelper.PLACED_ORDER_TIME + " DESC ";


        // The date is bound first and the user id second, matching the order of the placeholders.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{dateX, String.valueOf(user_id)});
        try {
            if (cursor.moveToFirst()) {
                do {
                    OrderBean orderBean = new OrderBean();
                    orderBean.setOrder_no(cursor.getString(cursor.getColumnIndex(DbHelper.PLACED_ORDER_NO)));
                    orderBean.setOrder_auto_id(cursor.getString(cursor.getColumnIndex(DbHelper.ORDER_AUTO_ID)));
                    orderBean.setUser_id(cursor.getString(cursor.getColumnIndex(DbHelper.PLACED_USER_ID)));
                    orderBean.setProduct_id(cursor.getString(cursor.getColumnIndex(DbHelper.PLACED_PRODUCT_ID)));
                    orderBean.setProduct_name(cursor.getString(cursor.getColumnIndex(DbHelper.PLACED_PRODUCT_NAME)));
                    orderBean.setProduct_cost(cursor.getString(cursor.getColumnIndex(DbHelper.PLACED_PRODUCT_COST)));
                    orderBean.setUnit(cursor.getString(cursor.getColumnIndex(DbHelper.PLACED_UNIT)));
                    orderBean.setRequried_quantity(cursor.getString(cursor.getColumnIndex(DbHelper.PLACED_REQURIED_QUANT)));
                    orderBean.setOrder_status(cursor.getString(cursor.getColumnIndex(DbHelper.ORDER_PRODUCT_STATUS)));
                    orderBean.setSink_flag(cursor.getString(cursor.getColumnIndex(DbHelper.PLACED_SINK_FLAG)));
                    orderBean.setOrder_date(cursor.getString(cursor.getColumnIndex(DbHelper.PLACED_ORDER_DATE)));
                    orderBean.setAdmin_id(cursor.getString(cursor.getColumnIndex(DbHelper.PLACED_ADMIN_ID)));
                    orderBean.setClient_auto_id(cursor.getString(cursor.getColumnIndex(DbHelper.ORDER_CLIENT_AUTO_ID)));
                    orderBean.setOrder_time(cursor.getString(cursor.getColumnIndex(DbHelper.PLACED_ORDER_TIME)));
                    orderBean.setFullname(cursor.getString(cursor.getColumnIndex(DbHelper.FULLNAME)));
                    orderBean.setPayment_type(cursor.getString(cursor.getColumnIndex(DbHelper.PLACED_ORDER_PAYMENT)));
                    // Beans from earlier calls stay ahead of these in the returned list.
                    OrderActivityNew.add(orderBean);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return OrderActivityNew;
    }

    /**
     * Backing list of allOrderList; not emptied between calls.
     */
    ArrayList<OrderBean> OrderActivity = new ArrayList<OrderBean>();

    /**
     * Like allOrderListNew but filtered by user and client instead of date: every order this user
     * placed for the client, one row per order number, latest date and time first.
     */
    public ArrayList<OrderBean> allOrderList(String user_id, String client_auto_id) {

        SQLiteDatabase db = helper.getWritableDatabase();
        // placed_order.client_auto_id is VARCHAR, so the id matches only as identical text, unlike
        // the integer ids of client and track_employee.
        String selectQuery = "SELECT  * FROM " + DbHelper.PLACED_ORDER_TABLE_NAME + " WHERE " + DbHelper.PLACED_USER_ID + " = ?" + " AND " + " " + DbHelper.ORDER_CLIENT_AUTO_ID + " =?" + " GROUP BY " + DbHelper.PLACED_ORDER_NO + " " + " ORDER BY " + DbHelper.PLACED_ORDER_DATE + " DESC , " + DbHelper.PLACED_ORDER_TIME + " DESC ";


        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(user_id), String.valueOf(client_auto_id)});
        try {
            if (cursor.moveToFirst()) {
                do {
                    OrderBean orderBean = new OrderBean();
                    orderBean.setOrder_no(cursor.getString(cursor.getColumnIndex(DbHelper.PLACED_ORDER_NO)));
                    orderBean.setOrder_auto_id(cursor.getString(cursor.getColumnIndex(DbHelper.ORDER_AUTO_ID)));
                    orderBean.setUser_id(cursor.getString(cursor.getColumnIndex(DbHelper.PLACED_USER_ID)));
                    orderBean.setProduct_id(cursor.getString(cursor.getColumnIndex(DbHelper.PLACED_PRODUCT_ID)));
                    orderBean.setProduct_name(cursor.getString(cursor.getColumnIndex(DbHelper.PLACED_PRODUCT_NAME)));
                    orderBean.setProduct_cost(cursor.getString(cursor.getColumnIndex(DbHelper.PLACED_PRODUCT_COST)));
                    orderBean.setUnit(cursor.getString(cursor.getColumnIndex(DbHelper.PLACED_UNIT)));
                    orderBean.setRequried_quantity(cursor.getString(cursor.getColumnIndex(DbHelper.PLACED_REQURIED_QUANT)));
                    orderBean.setOrder_status(cursor.getString(cursor.getColumnIndex(DbHelper.ORDER_PRODUCT_STATUS)));
                    orderBean.setSink_flag(cursor.getString(cursor.getColumnIndex(DbHelper.PLACED_SINK_FLAG)));
                    orderBean.setOrder_date(cursor.getString(cursor.getColumnIndex(DbHelper.PLACED_ORDER_DATE)));
                    orderBean.setAdmin_id(cursor.getString(cursor.getColumnIndex(DbHelper.PLACED_ADMIN_ID)));
                    orderBean.setClient_auto_id(cursor.getString(cursor.getColumnIndex(DbHelper.ORDER_CLIENT_AUTO_ID)));
                    orderBean.setOrder_time(cursor.getString(cursor.getColumnIndex(DbHelper.PLACED_ORDER_TIME)));
                    orderBean.setFullname(cursor.getString(cursor.getColumnIndex(DbHelper.FULLNAME)));
                    orderBean.setPayment_type(cursor.getString(cursor.getColumnIndex(DbHelper.PLACED_ORDER_PAYMENT)));
                    OrderActivity.add(orderBean);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return OrderActivity;
    }

    /**
     * Backing list of OrderDetails; lines of every order looked up on this adapter pile up here.
     */
    ArrayList<OrderBean> OrderListDetails = new ArrayList<OrderBean>();

    /**
     * Returns every line of one order, with no grouping and in no guaranteed order; user, admin,
     * client and order_auto_id are not copied into these beans.
     */
    public ArrayList<OrderBean> OrderDetails(String order_no) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // order_no is VARCHAR in placed_order, so the number must match as exact text.
        String selectQuery = "SELECT  * FROM " + DbHelper.PLACED_ORDER_TABLE_NAME + " WHERE " + DbHelper.PLACED_ORDER_NO + " = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(order_no)});
        try {
            if (cursor.moveToFirst()) {
                do {
                    OrderBean orderBean = new OrderBean();
                    orderBean.setOrder_no(cursor.getString(cursor.getColumnIndex(DbHelper.PLACED_ORDER_NO)));
                    orderBean.setProduct_id(cursor.getString(cursor.getColumnIndex(DbHelper.PLACED_PRODUCT_ID)));
                    orderBean.setProduct_name(cursor.getString(cursor.getColumnIndex(DbHelper.PLACED_PRODUCT_NAME)));
                    orderBean.setProduct_cost(cursor.getString(cursor.getColumnIndex(DbHelper.PLACED_PRODUCT_COST)));
                    orderBean.setUnit(cursor.getString(cursor.getColumnIndex(DbHelper.PLACED_UNIT)));
                    orderBean.setRequried_quantity(cursor.getString(cursor.getColumnIndex(DbHelper.PLACED_REQURIED_QUANT)));
                    orderBean.setOrder_status(cursor.getString(cursor.getColumnIndex(DbHelper.ORDER_PRODUCT_STATUS)));
                    orderBean.setSink_flag(cursor.getString(cursor.getColumnIndex(DbHelper.PLACED_SINK_FLAG)));
                    orderBean.setOrder_date(cursor.getString(cursor.getColumnIndex(DbHelper.PLACED_ORDER_DATE)));
                    orderBean.setOrder_time(cursor.getString(cursor.getColumnIndex(DbHelper.PLACED_ORDER_TIME)));
                    orderBean.setFullname(cursor.getString(cursor.getColumnIndex(DbHelper.FULLNAME)));
                    orderBean.setPayment_type(cursor.getString(cursor.getColumnIndex(DbHelper.PLACED_ORDER_PAYMENT)));
                    OrderListDetails.add(orderBean);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return OrderListDetails;
    }

    /**
     * Backing list of allOrder; appended on every call.
     */
    ArrayList<ProductBean> allOrderList = new ArrayList<ProductBean>();

    /**
     * Reads the user's product_order rows into ProductBeans without grouping, so each stored line
     * becomes one bean.
     */
    public ArrayList<ProductBean> allOrder(String user_id) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String selectQuery = "SELECT  * FROM " + DbHelper.ORDER_TABLE_NAME + " WHERE " + DbHelper.ORDER_USER_ID + " = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(user_id)});
        try {
            if (cursor.moveToFirst()) {
                do {
                    ProductBean productBean = new ProductBean();
                    productBean.setOrder_no(cursor.getString(cursor.getColumnIndex(DbHelper.ORDER_NO)));
                    productBean.setUser_id(cursor.getString(cursor.getColumnIndex(DbHelper.ORDER_USER_ID)));
                    productBean.setProduct_id(cursor.getString(cursor.getColumnIndex(DbHelper.ORDER_PRODUCT_ID)));
                    productBean.setProduct_name(cursor.getString(cursor.getColumnIndex(DbHelper.ORDER_PRODUCT_NAME)));
                    productBean.setProduct_cost(cursor.getString(cursor.getColumnIndex(DbHelper.ORDER_PRODUCT_COST)));
                    productBean.setRequired_quantity(cursor.getString(cursor.getColumnIndex(DbHelper.ORDER_PRODUCT_QUANTITY)));
                    productBean.setProduct_unit(cursor.getString(cursor.getColumnIndex(DbHelper.ORDER_PRODUCT_UNIT)));
                    productBean.setSink_flag(cursor.getString(cursor.getColumnIndex(DbHelper.ORDER_SINK_FLAG)));
                    productBean.setClient_auto_id(cursor.getString(cursor.getColumnIndex(DbHelper.ORDER_CLIENT_AUTO_ID)));
                    // order_auto_id is product_order's generated key, the value
                    // deleteOrderTempProductOrderNo deletes by.
                    productBean.setOrder_auto_id(cursor.getString(cursor.getColumnIndex(DbHelper.ORDER_AUTO_ID)));
                    productBean.setPayment_type(cursor.getString(cursor.getColumnIndex(DbHelper.ORDER_PAYMENT_TYPE)));
                    // delivery_type receives order_payment_status, the column saveOrder fills from
                    // its order_status argument.
                    productBean.setDelivery_type(cursor.getString(cursor.getColumnIndex(DbHelper.ORDER_PAYMENT_STATUS)));
                    allOrderList.add(productBean);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return allOrderList;
    }

    /**
     * Backing list of allLocation; appended on every call.
     */
    ArrayList<LocationBean> allLocationList = new ArrayList<LocationBean>();

    /**
     * Returns every stored location fix in no guaranteed order; the query has no WHERE, so user_id
     * does not narrow the result.
     */
    public ArrayList<LocationBean> allLocation(String user_id) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String selectQuery = "SELECT  * FROM " + DbHelper.LOCATION_TABLE_NAME;
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    LocationBean locationBean = new LocationBean();
                    locationBean.setUser_id(cursor.getString(cursor.getColumnIndex(DbHelper.LOCATION_USER_ID)));
                    // location_id is the id removeLocation takes.
                    locationBean.setLocation_id(cursor.getString(cursor.getColumnIndex(DbHelper.LOCATION_AUTO_ID)));
                    // Double.parseDouble needs every stored latitude and longitude to be numeric
                    // text: null throws NullPointerException and "" throws NumberFormatException,
                    // which ends the read after the finally closes the cursor.
                    locationBean.setLatitude(Double.parseDouble(cursor.getString(cursor.getColumnIndex(DbHelper.LOCATION_LATITUDE))));
                    locationBean.setLongitude(Double.parseDouble(cursor.getString(cursor.getColumnIndex(DbHelper.LOCATION_LONGITUDE))));
                    locationBean.setLocation_date(cursor.getString(cursor.getColumnIndex(DbHelper.LOCATION_DATE)));
                    locationBean.setLocation_of(cursor.getString(cursor.getColumnIndex(DbHelper.LOCATION_LOCATION_OF)));
                    locationBean.setClient_id(cursor.getString(cursor.getColumnIndex(DbHelper.LOCATION_CLIENT_ID)));
                    locationBean.setDevice_id(cursor.getString(cursor.getColumnIndex(DbHelper.LOCATION_DEVICE_ID)));
                    locationBean.setDevice_name(cursor.getString(cursor.getColumnIndex(DbHelper.LOCATION_DEVICE_NAME)));
                    locationBean.setBattery(cursor.getInt(cursor.getColumnIndex(DbHelper.BATTERY)));
                    allLocationList.add(locationBean);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return allLocationList;
    }

    /**
     * Backing list of allProduct; replaced on each call.
     */
    ArrayList<ProductBean> allProductList = new ArrayList<ProductBean>();

    /**
     * Returns the user's product rows with the add flag set to 1 on each bean.
     */
    public ArrayList<ProductBean> allProduct(String user_id) {
        // A new list per call means earlier results do not pile up; a caller still holding the
        // previous list keeps that old object unchanged.
        allProductList = new ArrayList<ProductBean>();
        SQLiteDatabase db = helper.getWritableDatabase();
        // product.user_id has INTEGER affinity, so a numeric text argument such as "42" is
        // converted and matches.
        String selectQuery = "SELECT  * FROM " + DbHelper.PRODUCT_TABLE_NAME + " WHERE " + DbHelper.PRODCUT_USER_ID + " = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(user_id)});
        try {
            if (cursor.moveToFirst()) {
                do {
                    ProductBean productBean = new ProductBean();
                    productBean.setUser_id(cursor.getString(cursor.getColumnIndex(DbHelper.PRODCUT_USER_ID)));
                    productBean.setProduct_name(cursor.getString(cursor.getColumnIndex(DbHelper.PRODUCT_NAME)));
                    productBean.setProduct_cost(cursor.getString(cursor.getColumnIndex(DbHelper.PRODCUT_COST)));
                    // product_auto_id is an INTEGER PRIMARY KEY and cannot be NULL, so parseInt
                    // always receives digits.
                    productBean.setProduct_auto_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex(DbHelper.PRODUCT_AUTO_ID))));
                    productBean.setRequired_quantity(cursor.getString(cursor.getColumnIndex(DbHelper.PRODUCT_QUANTITY)));
                    productBean.setAdmin_id(cursor.getString(cursor.getColumnIndex(DbHelper.PRODCUT_ADMIN_ID)));
                    productBean.setProduct_unit(cursor.getString(cursor.getColumnIndex(DbHelper.PRODUCT_UNIT)));
                    productBean.setProduct_id(cursor.getString(cursor.getColumnIndex(DbHelper.PRODUCT_ID)));
                    productBean.setClient_auto_id(cursor.getString(cursor.getColumnIndex(DbHelper.PRODUCT_CLIENT_AUTO_ID)));
                    productBean.setProduct_sku(cursor.getString(cursor.getColumnIndex(DbHelper.PRODUCT_SKU)));
                    // Every bean is flagged 1 whatever the stored flag column holds; this method
                    // does not read that column.
                    productBean.setAdd_flag(1);
                    allProductList.add(productBean);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return allProductList;
    }

    /**
     * Counts the product rows of every user; COUNT(*) always yields exactly one row, so
     * moveToFirst succeeds and an empty table gives 0.
     */
    public int getAllProductCount() {
        SQLiteDatabase db = helper.getWritableDatabase();
        String query = "SELECT Count(*) FROM " + DbHelper.PRODUCT_TABLE_NAME;
        Cursor c = db.rawQuery(query, null);
        c.moveToFirst();
        int i = c.getInt(0);
        return i;
    }

    /**
     * Returns the company name of one client, or null when that column is NULL. The client must
     * exist: with no match moveToFirst is false and getString(0) throws
     * CursorIndexOutOfBoundsException.
     */
    public String getClientName(String clientAutoId) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String query = "SELECT " + DbHelper.CLIENT_NAME + " FROM " + DbHelper.CLIENT_TABLE_NAME + " WHERE " + " " + DbHelper.CLIENT_AUTO_ID + " = ?";
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(clientAutoId)});
        c.moveToFirst();
        String i = c.getString(0);
        return i;
    }

    /**
     * Inserts one department product and returns its rowid. dept_product has no key, so saving a
     * list twice duplicates it; deleteAllDeptProducts empties it and deleteCompleteData leaves it.
     */
    public long saveDepartmentProduct(ProductBean product) {
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(DbHelper.DEPTPRODUCT_ID, product.getProduct_id());
        values.put(DbHelper.DEPTPRODCUT_USER_ID, product.getUser_id());
        values.put(DbHelper.DEPTPRODCUT_ADMIN_ID, product.getAdmin_id());
        values.put(DbHelper.DEPTPRODUCT_NAME, product.getProduct_name());
        values.put(DbHelper.DEPTPRODCUT_COST, product.getProduct_cost());
        values.put(DbHelper.DEPTPRODUCT_UNIT, product.getProduct_unit());
        // dept_product has a product_category column, which product lacks in saveProduct's writes;
        // allDeptProduct does not read it back.
        values.put(DbHelper.DEPTPRODCUT_CATEGORY, product.getProduct_category());
        values.put(DbHelper.DEPTPRODCUT_SKU, product.getProduct_sku());


        long id = db.insert(DbHelper.DEPTPRODUCT_TABLE_NAME, null, values);

        return id;
    }

    /**
     * Backing list of allDeptProduct; appended on every call.
     */
    ArrayList<ProductBean> allDeptProductList = new ArrayList<ProductBean>();

    /**
     * Returns every department product in no guaranteed order with the add flag set to 1; the
     * query has no WHERE, so user_id does not narrow it.
     */
    public ArrayList<ProductBean> allDeptProduct(String user_id) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String selectQuery = "SELECT  * FROM " + DbHelper.DEPTPRODUCT_TABLE_NAME;
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    ProductBean productBean = new ProductBean();
                    productBean.setUser_id(cursor.getString(cursor.getColumnIndex(DbHelper.DEPTPRODCUT_USER_ID)));
                    productBean.setProduct_name(cursor.getString(cursor.getColumnIndex(DbHelper.DEPTPRODUCT_NAME)));
                    productBean.setProduct_cost(cursor.getString(cursor.getColumnIndex(DbHelper.DEPTPRODCUT_COST)));
                    productBean.setProduct_unit(cursor.getString(cursor.getColumnIndex(DbHelper.DEPTPRODUCT_UNIT)));
                    productBean.setAdmin_id(cursor.getString(cursor.getColumnIndex(DbHelper.DEPTPRODCUT_ADMIN_ID)));
                    productBean.setProduct_id(cursor.getString(cursor.getColumnIndex(DbHelper.DEPTPRODUCT_ID)));
                    productBean.setProduct_sku(cursor.getString(cursor.getColumnIndex(DbHelper.DEPTPRODCUT_SKU)));
                    productBean.setAdd_flag(1);
                    allDeptProductList.add(productBean);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return allDeptProductList;
    }

    /**
     * Inserts a full client row, including the next_meeting_* and check-in columns that allClients
     * reads back. client_auto_id is the INTEGER PRIMARY KEY: null lets SQLite assign the next id,
     * while an id that already exists makes the insert fail and return -1.
     */
    public long saveClient(Client client) {
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(DbHelper.USER_ID, client.getUser_id());
        values.put(DbHelper.CLIENT_ID, client.getClient_id());
        values.put(DbHelper.CLIENT_AUTO_ID, client.getClient_auto_id());
        values.put(DbHelper.CLIENT_NAME, client.getClient_name());
        values.put(DbHelper.CLIENT_AUTHORITY_NAME, client.getAuthority_name());
        values.put(DbHelper.CLIENT_AUTHORITY_CONTACT, client.getAuthority_contact());
        values.put(DbHelper.CLIENT_EMAIL, client.getEmail());
        values.put(DbHelper.CLIENT_ADDRESS, client.getAddress());
        values.put(DbHelper.CLIENT_PIN, client.getPin());
        values.put(DbHelper.CLIENT_CITY, client.getCity());
        values.put(DbHelper.CLIENT_STATE, client.getState());
        values.put(DbHelper.CLIENT_COUNTRY, client.getCountry());
        values.put(DbHelper.CLIENT_CATAGORY, client.getCatagory());
        values.put(DbHelper.CLIENT_ADDED_BY, client.getAdded_by());
        values.put(DbHelper.CLIENT_LATITUDE, client.getLatitude());
        values.put(DbHelper.CLIENT_LONGITUDE, client.getLongitude());
        values.put(DbHelper.CLIENT_CONTACT1, client.getContact1());
        values.put(DbHelper.CLIENT_CONTACT2, client.getContact2());
        values.put(DbHelper.CLIENT_OFC_EMAIL, client.getOfc_email());
        // sink_flag has INTEGER affinity; deleteClient keeps rows whose value is 0 or 2, so the
        // bean's flag decides whether the next cleanup keeps this client.
        values.put(DbHelper.SINK_FLAG, client.getSink_flag());
        // Read back with getInt; allClients sorts the larger value first, so 1 places a client
        // ahead of 0.
        values.put(DbHelper.FAVORITE_FLAG, client.getFavourite_flag());
        values.put(DbHelper.CLIENT_WEB_LINK, client.getWeb_link());
        values.put(DbHelper.CLIENT_COMPANY_DESCCRIPTION, client.getCompany_description());
        // Placeholder texts such as "null" or "-" are stored as given; allClients turns them into
        // "" when reading.
        values.put(DbHelper.CLIENT_NEXT_MEETING_DATE, client.getNext_meeting_date());
        values.put(DbHelper.CLIENT_NEXT_MEETING_TIME, client.getNext_meeting_time());
        values.put(DbHelper.CLIENT_LAST_CHECK_IN, client.getLast_check_in());
        values.put(DbHelper.CLIENT_LAST_CHECK_IN_TIME, client.getLast_check_in_time());
        values.put(DbHelper.CLIENT_EXPIRY_DATE, client.getClient_expiry_date());
        values.put(DbHelper.NEXT_MEETING_TRACK_ID, client.getTrack_id());
        values.put(DbHelper.NEXT_MEETING_TITLE, client.getMeeting_title());
        values.put(DbHelper.NEXT_MEETING_CONTACT, client.getMeeting_contact_no());
        values.put(DbHelper.NEXT_MEETING_WITH, client.getMeeting_with());
        values.put(DbHelper.NEXT_MEETING_DESCRIPTION, client.getMeeting_description());
        values.put(DbHelper.NEXT_MEETING_ACTION, client.getNext_action());
        values.put(DbHelper.LAST_CANCEL_FLAG, client.getCancel_flag());


        // The returned rowid equals client_auto_id because that column is the rowid alias.
        long id = db.insert(DbHelper.CLIENT_TABLE_NAME, null, values);

        return id;
    }

    /**
     * Inserts one note. The bean's track id goes into note_id, the INTEGER PRIMARY KEY, so each
     * meeting holds one note: a second note with the same track id fails and returns -1,
     * non-numeric text fails too, and null lets SQLite assign a fresh id. allTrackIdNotes and
     * updateNoteSinkFlag find notes through this column.
     */
    public long savenotes(NoteBean noteBean) {
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(DbHelper.NOTE_TITLE, noteBean.getNote_Title());
        values.put(DbHelper.NOTE_DETAILS, noteBean.getNote_Details());
        values.put(DbHelper.NOTE_DATE, noteBean.getNote_Date());
        values.put(DbHelper.NOTE_TIME, noteBean.getNote_Time());
        // note.client_auto_id is VARCHAR, so the client id is kept as text and later matched as
        // text.
        values.put(DbHelper.NOTE_CLIENT_ID, noteBean.getClient_auto_id());
        values.put(DbHelper.NOTE_AUTO_ID, noteBean.getTrack_id());
        // sink_flag has INTEGER affinity, so "0" is stored as 0 and deletenote keeps the note
        // until updateNoteSinkFlag sets it to 1.
        values.put(DbHelper.NOTE_SINK_FLAG, noteBean.getSink_flag());


        long id = db.insert(DbHelper.NOTE_TABLE_NAME, null, values);

        return id;
    }

    /**
     * Backing list of allNotes; appended on every call.
     */
    ArrayList<NoteBean> allNotes = new ArrayList<NoteBean>();

    /**
     * Returns every note, latest note_date and then note_time first; DATE and TIME give NUMERIC
     * affinity, but strings such as "yyyy-MM-dd" and "HH:mm" are not numbers and stay text, so
     * they sort as text.
     */
    public ArrayList<NoteBean> allNotes() {
        SQLiteDatabase db = helper.getWritableDatabase();
        String selectQuery;
        selectQuery = "SELECT * FROM " + DbHelper.NOTE_TABLE_NAME + " " + " ORDER BY " + DbHelper.NOTE_DATE + " DESC , " + DbHelper.NOTE_TIME + " DESC ";

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst())
            do {
                NoteBean noteBean = new NoteBean();
                noteBean.setNote_Title(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_TITLE)));
                noteBean.setNote_Details(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_DETAILS)));
                noteBean.setNote_Date(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_DATE)));
                noteBean.setClient_auto_id(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_CLIENT_ID)));
                noteBean.setNote_Time(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_TIME)));
                noteBean.setSink_flag(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_SINK_FLAG)));
                noteBean.setTrack_id(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_AUTO_ID)));
                allNotes.add(noteBean);
            } while (cursor.moveToNext());
        return allNotes;
    }

    /**
     * Backing list of allNoteDate; appended on every call.
     */
    ArrayList<NoteBean> allNoteDate = new ArrayList<NoteBean>();

    /**
     * Returns the notes written on one date, latest time first; a date of null, "null" or "-"
     * becomes today in yyyy-MM-dd.
     */
    public ArrayList<NoteBean> allNoteDate(String followupDate) {
        String selectQuery;
        String dateX;

        if ((followupDate == null) || "null".equals(followupDate) || "-".equals(followupDate)) {
            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            dateX = df.format(c.getTime());
        } else {
            dateX = followupDate;
        }

        SQLiteDatabase db = helper.getWritableDatabase();
        // note_date must equal the argument exactly, so a date stored in any other format never
        // matches.
        selectQuery = "SELECT * FROM " + DbHelper.NOTE_TABLE_NAME + " WHERE " + DbHelper.NOTE_DATE + "= ?" + " " + " ORDER BY " + DbHelper.NOTE_DATE + " DESC , " + DbHelper.NOTE_TIME + " DESC ";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{dateX});
        if (cursor.moveToFirst())
            do {
                NoteBean noteBean = new NoteBean();
                noteBean.setNote_Title(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_TITLE)));
                noteBean.setNote_Details(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_DETAILS)));
                noteBean.setNote_Date(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_DATE)));
                noteBean.setClient_auto_id(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_CLIENT_ID)));
                noteBean.setNote_Time(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_TIME)));
                noteBean.setSink_flag(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_SINK_FLAG)));
                noteBean.setTrack_id(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_AUTO_ID)));
                allNoteDate.add(noteBean);
            } while (cursor.moveToNext());
        return allNoteDate;
    }

    /**
     * Backing list of allClientNotes; appended on every call.
     */
    ArrayList<NoteBean> allClientNotes = new ArrayList<NoteBean>();

    /**
     * Returns one client's notes, latest first; the client id is matched as text, and a null
     * argument becomes the text "null".
     */
    public ArrayList<NoteBean> allClientNotes(String client_auto_id) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String selectQuery;
        selectQuery = "SELECT * FROM " + DbHelper.NOTE_TABLE_NAME + " WHERE " + DbHelper.NOTE_CLIENT_ID + "= ?" + " " + " ORDER BY " + DbHelper.NOTE_DATE + " DESC , " + DbHelper.NOTE_TIME + " DESC ";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(client_auto_id)});
        if (cursor.moveToFirst())
            do {
                NoteBean noteBean = new NoteBean();
                noteBean.setNote_Title(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_TITLE)));
                noteBean.setNote_Details(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_DETAILS)));
                noteBean.setNote_Date(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_DATE)));
                noteBean.setClient_auto_id(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_CLIENT_ID)));
                noteBean.setNote_Time(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_TIME)));
                noteBean.setSink_flag(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_SINK_FLAG)));
                noteBean.setTrack_id(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_AUTO_ID)));
                allClientNotes.add(noteBean);
            } while (cursor.moveToNext());
        return allClientNotes;
    }


    /**
     * Backing list of allTrackIdNotes; appended on every call.
     */
    ArrayList<NoteBean> allTrackIdNotes = new ArrayList<NoteBean>();

    /**
     * Looks up the note savenotes stored under this track id; since note_id is the primary key,
     * each call adds at most one bean.
     */
    public ArrayList<NoteBean> allTrackIdNotes(String track_id) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String selectQuery;

        selectQuery = "SELECT * FROM " + DbHelper.NOTE_TABLE_NAME + " WHERE " + DbHelper.NOTE_AUTO_ID + "= ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(track_id)});
        if (cursor.moveToFirst())
            do {
                NoteBean noteBean = new NoteBean();
                noteBean.setNote_Title(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_TITLE)));
                noteBean.setNote_Details(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_DETAILS)));
                noteBean.setNote_Date(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_DATE)));
                noteBean.setClient_auto_id(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_CLIENT_ID)));
                noteBean.setNote_Time(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_TIME)));
                noteBean.setSink_flag(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_SINK_FLAG)));
                noteBean.setTrack_id(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_AUTO_ID)));
                allTrackIdNotes.add(noteBean);
            } while (cursor.moveToNext());
        return allTrackIdNotes;
    }


    /**
     * Changes only favourite_flag and sink_flag of the client named by the bean's client_auto_id;
     * every other column keeps its value. Returns rows changed: 1, or 0 when the id is absent or
     * the update throws.
     */
    public long updateClient(Client client) {
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(DbHelper.FAVORITE_FLAG, client.getFavourite_flag());
        values.put(DbHelper.SINK_FLAG, client.getSink_flag());

        long id = 0;

        String client_auto_id = client.getClient_auto_id();
        try {
            id = db.update(DbHelper.CLIENT_TABLE_NAME, values, DbHelper.CLIENT_AUTO_ID + "= ?", new String[]{client_auto_id});
        } catch (Exception ignored) {
        }

        return id;
    }


    ArrayList<Client> allRecords = new ArrayList<Client>();

    public ArrayList<Client> allClients(String user_id) {
        // A new list per call, so results of earlier calls do not pile up here.
        allRecords = new ArrayList<Client>();
        SQLiteDatabase db = helper.getWritableDatabase();
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = df.format(c.getTime());

        // The expiry test compares yyyy-MM-dd text, which orders like dates only for zero-padded
        // fields, e.g. month "-10-" after "-09-"; a client whose expiry is NULL fails the
        // comparison and is left out. Ties on the favourite flag are broken by the newest local
        // client id.
        String selectQuery = "SELECT  * FROM " + DbHelper.CLIENT_TABLE_NAME + " WHERE " + DbHelper.USER_ID + " = ?" + " AND " + DbHelper.CLIENT_EXPIRY_DATE + "  >= '" + currentDate + "' ORDER BY " + DbHelper.FAVORITE_FLAG + " DESC , " + DbHelper.CLIENT_AUTO_ID + " DESC";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(user_id)});
        try {
            if (cursor.moveToFirst()) {
                do {
                    Client client = new Client();

                    client.setUser_id(cursor.getString(cursor.getColumnIndex(DbHelper.USER_ID)));
                    client.setClient_id(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_ID)));
                    client.setClient_auto_id(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_AUTO_ID)));
                    client.setClient_name(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_NAME)));
                    client.setAuthority_name(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_AUTHORITY_NAME)));
                    client.setAuthority_contact(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_AUTHORITY_CONTACT)));
                    client.setEmail(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_EMAIL)));
                    client.setAddress(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_ADDRESS)));
                    client.setPin(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_PIN)));
                    client.setCity(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_CITY)));
                    client.setState(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_STATE)));
                    client.setCountry(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_COUNTRY)));
                    client.setCatagory(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_CATAGORY)));
                    client.setAdded_by(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_ADDED_BY)));
                    client.setLatitude(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_LATITUDE)));
                    client.setLongitude(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_LONGITUDE)));
                    client.setContact1(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_CONTACT1)));
                    client.setContact2(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_CONTACT2)));
                    client.setOfc_email(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_OFC_EMAIL)));
                    client.setSink_flag(cursor.getString(cursor.getColumnIndex(DbHelper.SINK_FLAG)));
                    // getInt reads the flag as a number; a text value that is not numeric reads as
                    // 0.
                    client.setFavourite_flag(cursor.getInt(cursor.getColumnIndex(DbHelper.FAVORITE_FLAG)));
                    client.setWeb_link(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_WEB_LINK)));
                    client.setCompany_description(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_COMPANY_DESCCRIPTION)));
                    client.setCancel_flag(cursor.getString(cursor.getColumnIndex(DbHelper.LAST_CANCEL_FLAG)));

                    // A NULL value, the texts "null" and "-", and the empty string all count as no
                    // cancel flag and become "0", replacing the raw value set just above.
                    if (cursor.getString(cursor.getColumnIndex(DbHelper.LAST_CANCEL_FLAG)) == null || cursor.getString(cursor.getColumnIndex(DbHelper.LAST_CANCEL_FLAG)).equals("null") || cursor.getString(cursor.getColumnIndex(DbHelper.LAST_CANCEL_FLAG)).equals("") || cursor.getString(cursor.getColumnIndex(DbHelper.LAST_CANCEL_FLAG)).equals("-")) {
                        client.setCancel_flag("0");
                    }

                    // A real date is kept as stored; any of the four placeholders becomes "", so
                    // callers see a single empty form.
                    if (!(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_NEXT_MEETING_DATE)) == null || cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_NEXT_MEETING_DATE)).equals("null") || cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_NEXT_MEETING_DATE)).equals("") || cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_NEXT_MEETING_DATE)).equals("-"))) {
                        client.setNext_meeting_date(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_NEXT_MEETING_DATE)));
                    } else {
                        client.setNext_meeting_date("");
                    }

                    // The same rule for the next meeting time.
                    if (!(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_NEXT_MEETING_TIME)) == null || cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_NEXT_MEETING_TIME)).equals("null") || cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_NEXT_MEETING_TIME)).equals("") || cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_NEXT_MEETING_TIME)).equals("-"))) {
                        client.setNext_meeting_time(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_NEXT_MEETING_TIME)));
                    } else {
                        client.setNext_meeting_time("");
                    }

                    // Unlike the meeting date and time, the check-in and next-meeting detail
                    // fields are copied raw, placeholders included.
                    client.setLast_check_in(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_LAST_CHECK_IN)));
                    client.setLast_check_in_time(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_LAST_CHECK_IN_TIME)));
                    client.setTrack_id(cursor.getString(cursor.getColumnIndex(DbHelper.NEXT_MEETING_TRACK_ID)));
                    client.setMeeting_title(cursor.getString(cursor.getColumnIndex(DbHelper.NEXT_MEETING_TITLE)));
                    client.setMeeting_contact_no(cursor.getString(cursor.getColumnIndex(DbHelper.NEXT_MEETING_CONTACT)));
                    client.setMeeting_with(cursor.getString(cursor.getColumnIndex(DbHelper.NEXT_MEETING_WITH)));
                    client.setMeeting_description(cursor.getString(cursor.getColumnIndex(DbHelper.NEXT_MEETING_DESCRIPTION)));
                    client.setNext_action(cursor.getString(cursor.getColumnIndex(DbHelper.NEXT_MEETING_ACTION)));
                    allRecords.add(client);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return allRecords;
    }


    /**
     * Backing list of allClientsDetails; each lookup adds at most one client.
     */
    ArrayList<Client> allClientsDetails1 = new ArrayList<Client>();


    /**
     * Returns the client matching both user and id, at most one row because client_auto_id is the
     * primary key; all fields are copied raw, without allClients' placeholder handling or its
     * expiry filter.
     */
    public ArrayList<Client> allClientsDetails(String user_id, String client_auto_id) {
        SQLiteDatabase db = helper.getWritableDatabase();
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        df.format(c.getTime());

        String selectQuery = "SELECT  * FROM " + DbHelper.CLIENT_TABLE_NAME + " WHERE " + DbHelper.USER_ID + " = ?" + " AND " + DbHelper.CLIENT_AUTO_ID + " = ?";


        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(user_id), String.valueOf(client_auto_id)});
        try {
            if (cursor.moveToFirst()) {
                do {
                    Client client = new Client();
                    client.setUser_id(cursor.getString(cursor.getColumnIndex(DbHelper.USER_ID)));
                    client.setClient_id(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_ID)));
                    client.setClient_auto_id(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_AUTO_ID)));
                    client.setClient_name(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_NAME)));
                    client.setAuthority_name(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_AUTHORITY_NAME)));
                    client.setAuthority_contact(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_AUTHORITY_CONTACT)));
                    client.setEmail(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_EMAIL)));
                    client.setAddress(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_ADDRESS)));
                    client.setPin(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_PIN)));
                    client.setCity(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_CITY)));
                    client.setState(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_STATE)));
                    client.setCountry(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_COUNTRY)));
                    client.setCatagory(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_CATAGORY)));
                    client.setAdded_by(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_ADDED_BY)));
                    client.setLatitude(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_LATITUDE)));
                    client.setLongitude(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_LONGITUDE)));
                    client.setContact1(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_CONTACT1)));
                    client.setContact2(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_CONTACT2)));
                    client.setOfc_email(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_OFC_EMAIL)));
                    client.setSink_flag(cursor.getString(cursor.getColumnIndex(DbHelper.SINK_FLAG)));
                    client.setFavourite_flag(cursor.getInt(cursor.getColumnIndex(DbHelper.FAVORITE_FLAG)));
                    client.setWeb_link(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_WEB_LINK)));
                    client.setCompany_description(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_COMPANY_DESCCRIPTION)));

                    // Placeholder texts such as "null" or "-" come through unchanged here.
                    client.setNext_meeting_date(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_NEXT_MEETING_DATE)));
                    client.setNext_meeting_time(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_NEXT_MEETING_TIME)));
                    client.setTrack_id(cursor.getString(cursor.getColumnIndex(DbHelper.NEXT_MEETING_TRACK_ID)));
                    client.setMeeting_title(cursor.getString(cursor.getColumnIndex(DbHelper.NEXT_MEETING_TITLE)));
                    client.setMeeting_contact_no(cursor.getString(cursor.getColumnIndex(DbHelper.NEXT_MEETING_CONTACT)));
                    client.setMeeting_with(cursor.getString(cursor.getColumnIndex(DbHelper.NEXT_MEETING_WITH)));
                    client.setMeeting_description(cursor.getString(cursor.getColumnIndex(DbHelper.NEXT_MEETING_DESCRIPTION)));
                    client.setNext_action(cursor.getString(cursor.getColumnIndex(DbHelper.NEXT_MEETING_ACTION)));
                    allClientsDetails1.add(client);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return allClientsDetails1;
    }

    /**
     * Backing list of allUpcomingClient; appended on every call.
     */
    ArrayList<UpComingVisitBean> allUpComing = new ArrayList<UpComingVisitBean>();

    /**
     * Joins the user's clients with that user's track rows whose followup_date is today and whose
     * client has not expired, giving one bean per meeting; a client with two meetings today
     * appears twice.
     */
    public ArrayList<UpComingVisitBean> allUpcomingClient(String user_id) {
        SQLiteDatabase db = helper.getWritableDatabase();
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(c.getTime());
        String currentDate = df.format(c.getTime());


        // Both the client and the track row must belong to user_id, which is bound twice; today's
        // date goes into the SQL as a quoted literal. client_auto_id and user_id each appear twice
        // in the result, and whichever copy getColumnIndex picks, the join and filters make them
        // equal.
        String selectQuery = "SELECT  client.client_auto_id,client.client_id,client.company_name ," +
                "client.address_line ," +
                "client.city,client.state," +
                " client.client_expiry_date ," +
                " client.country ,client.pincode , client.company_description ," +
                " client.company_catagory_name ,client.contact_no1 ," +
                "client.contact_no2 ,client.latitude ," +
                "client.longitude ,client.authority_name ," +
                "client.authority_contact_no ,client.added_by ," +
                "client.email_id, client.ofc_email_id," +
                "client.user_id ,client.web_link," +
                "track_employee.admin_id ," +
                "track_employee.client_auto_id," +
                "track_employee.next_action ," +
                "track_employee.user_id," +
                "track_employee.followup_date , track_employee.meeting_title, track_employee.followup_date ," +
                "track_employee.followup_time  FROM client,track_employee WHERE  client.client_auto_id = track_employee.client_auto_id " +
                " AND " + "client." + DbHelper.USER_ID + "= ?" + " AND " + "track_employee." + DbHelper.TRACK_USER_ID + "=?" + " AND " + "client." + DbHelper.CLIENT_EXPIRY_DATE + "  >= '" + currentDate + "' AND " + "track_employee." + DbHelper.TRACK_FOLLOWUP_DATE + " ='" + formattedDate + "'";


        // The two bound values fill the client user id and the track user id placeholders, in that
        // order.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(user_id), String.valueOf(user_id)});
        try {
            if (cursor.moveToFirst()) {
                do {
                    UpComingVisitBean client = new UpComingVisitBean();

                    client.setUser_id(cursor.getString(cursor.getColumnIndex(DbHelper.USER_ID)));
                    client.setClient_id(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_ID)));
                    client.setClient_auto_id(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_AUTO_ID)));
                    client.setClient_name(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_NAME)));
                    client.setAuthority_name(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_AUTHORITY_NAME)));
                    client.setAuthority_contact_no(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_AUTHORITY_CONTACT)));
                    client.setEmail_id(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_EMAIL)));
                    client.setAddress_line(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_ADDRESS)));
                    client.setPincode(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_PIN)));
                    client.setCity(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_CITY)));
                    client.setState(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_STATE)));
                    client.setCountry(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_COUNTRY)));
                    client.setCompany_category(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_CATAGORY)));
                    client.setAdded_by(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_ADDED_BY)));
                    client.setLatitude(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_LATITUDE)));
                    client.setLongitude(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_LONGITUDE)));
                    client.setContact_no1(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_CONTACT1)));
                    client.setContact_no2(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_CONTACT2)));
                    client.setCompany_description(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_COMPANY_DESCCRIPTION)));

                    // followup_date is selected twice; both copies hold the same value.
                    client.setNext_meeting_date(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_FOLLOWUP_DATE)));
                    client.setMeeting_title(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_MEETING_TITLE)));
                    client.setNext_meeting_time(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_FOLLOWUP_TIME)));
                    // Overwrites the client id set above with the track's client_auto_id, which
                    // the join makes equal.
                    client.setClient_auto_id(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_CLIENT_ID)));
                    client.setOfc_emali_id(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_OFC_EMAIL)));
                    client.setWeb_link(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_WEB_LINK)));
                    client.setNext_action(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_NEXT_ACTION)));
                    allUpComing.add(client);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return allUpComing;
    }


    // count of meetings with a follow-up date from today on

    public int UpcomingMeeting(String user_id) {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(c.getTime());
        // The >= compares yyyy-MM-dd text, so today and every later date count, across all
        // clients; no cancel or done flag is tested, so those meetings count too.
        String selectQuery = "SELECT  * FROM " + DbHelper.TRACK_TABLE_NAME + " WHERE " + DbHelper.TRACK_USER_ID + " = ?" + " AND " + DbHelper.TRACK_FOLLOWUP_DATE + " >= " + "'" + formattedDate + "'";
        // SQLiteOpenHelper returns the same open database object here that the other methods get
        // from getWritableDatabase.
        SQLiteDatabase db = this.helper.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(user_id)});
        // The query only runs when getCount fills the cursor, so this must come before db.close().
        int rowCount = cursor.getCount();
        // This closes the database shared through helper, including the one open() kept in mDb;
        // later methods get a reopened one because they ask helper again.
        db.close();
        cursor.close();
        return rowCount;
    }

    /**
     * Backing list of allUpcomingClientTomorrow; appended on every call.
     */
    ArrayList<UpComingVisitBean> allUpComingTomorrow = new ArrayList<UpComingVisitBean>();

    /**
     * The same join as allUpcomingClient, but for tomorrow's followup_date and without the expiry
     * filter, so expired clients with a meeting tomorrow are included.
     */
    public ArrayList<UpComingVisitBean> allUpcomingClientTomorrow(String user_id) {
        SQLiteDatabase db = helper.getWritableDatabase();
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls over month and year, so on the last day of a month tomorrow is day 1
        // of the next.
        c.add(Calendar.DATE, 1);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(c.getTime());


        String selectQuery = "SELECT  client.client_auto_id,client.client_id,client.company_name ," +
                "client.address_line ," +
                "client.city,client.state," +
                " client.country ,client.pincode , client.company_description ," +
                " client.company_catagory_name ,client.contact_no1 ," +
                "client.contact_no2 ,client.latitude ," +
                "client.longitude ,client.authority_name ," +
                "client.authority_contact_no ,client.added_by ," +
                "client.email_id, client.ofc_email_id," +
                "client.user_id ,client.web_link," +
                "track_employee.admin_id ," +
                "track_employee.client_auto_id ," +
                "track_employee.next_action ," +
                "track_employee.user_id," +
                "track_employee.followup_date , track_employee.meeting_title, track_employee.followup_date ," +
                "track_employee.followup_time  FROM client,track_employee WHERE  client.client_auto_id = track_employee.client_auto_id " +
                " AND " + "client." + DbHelper.USER_ID + "= ?" + " AND " + "track_employee." + DbHelper.TRACK_USER_ID + "=?" + " AND " + "track_employee." + DbHelper.TRACK_FOLLOWUP_DATE + " ='" + formattedDate + "'";

        // The two bound values are the client's and the track's user id; the date is already in
        // the SQL text.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(user_id), String.valueOf(user_id)});

        try {
            if (cursor.moveToFirst()) {
                do {
                    UpComingVisitBean client = new UpComingVisitBean();

                    client.setUser_id(cursor.getString(cursor.getColumnIndex(DbHelper.USER_ID)));
                    client.setClient_id(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_ID)));
                    client.setClient_auto_id(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_AUTO_ID)));
                    client.setClient_name(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_NAME)));
                    client.setAuthority_name(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_AUTHORITY_NAME)));
                    client.setAuthority_contact_no(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_AUTHORITY_CONTACT)));
                    client.setEmail_id(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_EMAIL)));
                    client.setAddress_line(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_ADDRESS)));
                    client.setPincode(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_PIN)));
                    client.setCity(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_CITY)));
                    client.setState(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_STATE)));
                    client.setCountry(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_COUNTRY)));
                    client.setCompany_category(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_CATAGORY)));
                    client.setAdded_by(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_ADDED_BY)));
                    client.setLatitude(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_LATITUDE)));
                    client.setLongitude(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_LONGITUDE)));
                    client.setContact_no1(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_CONTACT1)));
                    client.setContact_no2(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_CONTACT2)));
                    client.setCompany_description(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_COMPANY_DESCCRIPTION)));

                    client.setNext_meeting_date(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_FOLLOWUP_DATE)));
                    client.setMeeting_title(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_MEETING_TITLE)));
                    client.setNext_meeting_time(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_FOLLOWUP_TIME)));
                    client.setClient_auto_id(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_CLIENT_ID)));
                    client.setOfc_emali_id(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_OFC_EMAIL)));
                    client.setWeb_link(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_WEB_LINK)));
                    client.setNext_action(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_NEXT_ACTION)));
                    allUpComingTomorrow.add(client);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return allUpComingTomorrow;
    }

    /**
     * Backing list of allUpcomingClientYesterday; appended on every call.
     */
    ArrayList<UpComingVisitBean> allUpComingYesterday = new ArrayList<UpComingVisitBean>();

    /**
     * The same join for yesterday's followup_date, again without the expiry filter.
     */
    public ArrayList<UpComingVisitBean> allUpcomingClientYesterday(String user_id) {
        SQLiteDatabase db = helper.getWritableDatabase();
        Calendar c = Calendar.getInstance();
        // Subtracting a day also crosses month and year boundaries, so day 1 goes to the last day
        // of the previous month.
        c.add(Calendar.DATE, -1);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(c.getTime());


        String selectQuery = "SELECT  client.client_auto_id,client.client_id,client.company_name ," +
                "client.address_line ," +
                "client.city,client.state," +
                " client.country ,client.pincode , client.company_description ," +
                " client.company_catagory_name ,client.contact_no1 ," +
                "client.contact_no2 ,client.latitude ," +
                "client.longitude ,client.authority_name ," +
                "client.authority_contact_no ,client.added_by ," +
                "client.email_id, client.ofc_email_id," +
                "client.user_id ,client.web_link," +
                "track_employee.admin_id ," +
                "track_employee.client_auto_id ," +
                "track_employee.next_action ," +
                "track_employee.user_id," +
                "track_employee.followup_date , track_employee.meeting_title, track_employee.followup_date ," +
                "track_employee.followup_time  FROM client,track_employee WHERE  client.client_auto_id = track_employee.client_auto_id " +
                " AND " + "client." + DbHelper.USER_ID + "= ?" + " AND " + "track_employee." + DbHelper.TRACK_USER_ID + "=?" + " AND " + "track_employee." + DbHelper.TRACK_FOLLOWUP_DATE + " ='" + formattedDate + "'";


        // As in the other joins, the user id fills both placeholders.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(user_id), String.valueOf(user_id)});
        try {
            if (cursor.moveToFirst()) {
                do {
                    UpComingVisitBean client = new UpComingVisitBean();

                    client.setUser_id(cursor.getString(cursor.getColumnIndex(DbHelper.USER_ID)));
                    client.setClient_id(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_ID)));
                    client.setClient_auto_id(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_AUTO_ID)));
                    client.setClient_name(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_NAME)));
                    client.setAuthority_name(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_AUTHORITY_NAME)));
                    client.setAuthority_contact_no(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_AUTHORITY_CONTACT)));
                    client.setEmail_id(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_EMAIL)));
                    client.setAddress_line(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_ADDRESS)));
                    client.setPincode(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_PIN)));
                    client.setCity(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_CITY)));
                    client.setState(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_STATE)));
                    client.setCountry(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_COUNTRY)));
                    client.setCompany_category(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_CATAGORY)));
                    client.setAdded_by(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_ADDED_BY)));
                    client.setLatitude(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_LATITUDE)));
                    client.setLongitude(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_LONGITUDE)));
                    client.setContact_no1(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_CONTACT1)));
                    client.setContact_no2(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_CONTACT2)));
                    client.setNext_meeting_date(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_FOLLOWUP_DATE)));
                    client.setMeeting_title(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_MEETING_TITLE)));
                    client.setNext_meeting_time(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_FOLLOWUP_TIME)));
                    client.setClient_auto_id(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_CLIENT_ID)));
                    client.setOfc_emali_id(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_OFC_EMAIL)));
                    client.setWeb_link(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_WEB_LINK)));
                    client.setNext_action(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_NEXT_ACTION)));
                    client.setCompany_description(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_COMPANY_DESCCRIPTION)));
                    allUpComingYesterday.add(client);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return allUpComingYesterday;
    }

    /**
     * Inserts one user row and returns its generated user_idd; the server's id goes into user_id,
     * which has no unique constraint, so saving the same user twice stores two rows until
     * deleteAllU clears them.
     */
    public long saveUser(User user) {
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(DbHelper.USER_ID, user.getUser_id());
        values.put(DbHelper.USER_ADMIN_ID, user.getAdmin_id());
        values.put(DbHelper.USER_F_NAME, user.getF_name());
        values.put(DbHelper.USER_M_NAME, user.getM_name());
        values.put(DbHelper.USER_L_NAME, user.getL_name());
        values.put(DbHelper.USER_GENDER, user.getGender());
        values.put(DbHelper.USER_DOB, user.getDob());
        values.put(DbHelper.USER_AGE, user.getAge());
        values.put(DbHelper.USER_CONTACT1, user.getContact1());
        values.put(DbHelper.USER_CONTACT2, user.getContact2());
        values.put(DbHelper.USER_EMAIL, user.getEmail());
        values.put(DbHelper.USER_ADDRESS, user.getAddress());
        values.put(DbHelper.USER_CITY, user.getCity());
        values.put(DbHelper.USER_STATE, user.getState());
        values.put(DbHelper.USER_COUNTRY, user.getCountry());
        values.put(DbHelper.USER_QUALIFICATION, user.getQualification());
        values.put(DbHelper.USER_IDPROOF_TYPE, user.getId_proof_type());
        values.put(DbHelper.USER_ID_PROOF, user.getId_proof());
        values.put(DbHelper.USER_USERNAME, user.getUsername());
        values.put(DbHelper.USER_REGISTRATION_DATE, user.getRegistration_date());
        values.put(DbHelper.USER_EXPIRY_DATE, user.getExpiry_date());
        values.put(DbHelper.USER_EMP_ID, user.getEmp_id());
        values.put(DbHelper.USER_EMP_DEPT, user.getEmp_dept());
        values.put(DbHelper.USER_PASSWORD, user.getPassword());
        values.put(DbHelper.USER_PINCODE, user.getPin());
        values.put(DbHelper.USER_PARENT_ID, user.getParent_id());
        values.put(DbHelper.USER_EMP_DEPT, user.getEmp_dept());


        long id = db.insert(DbHelper.USER_TABLE_NAME, null, values);

        return id;
    }

    public String getAllData() {
        SQLiteDatabase sqLiteDatabase = helper.getWritableDatabase();
        String[] columns = {DbHelper.CLIENT_NAME, DbHelper.CLIENT_CITY};
        // query selects only the name and city columns, with no filter or order.
        Cursor cursor = sqLiteDatabase.query(DbHelper.CLIENT_TABLE_NAME, columns, null, null, null, null, null);
        StringBuffer buffer = new StringBuffer();

        // The cursor starts before the first row, so moveToNext visits every row and no
        // moveToFirst is needed; an empty table yields "".
        while (cursor.moveToNext()) {
            int nameIndex = cursor.getColumnIndex(DbHelper.CLIENT_NAME);
            String name = cursor.getString(nameIndex);
            int cityIndex = cursor.getColumnIndex(DbHelper.CLIENT_CITY);
            String city = cursor.getString(cityIndex);
            // String concatenation writes a NULL name or city as the text "null", so a client
            // named A with no city gives "A null\n".
            buffer.append(name + " " + city + "\n");
        }
        return buffer.toString();
    }

    /**
     * Sets the required quantity of the product row whose product_auto_id matches; writing
     * product_auto_id back with the same value changes nothing. Returns the number of rows
     * changed, 0 when no such product exists.
     */
    public long updateProduct(ProductBean productBean) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DbHelper.PRODUCT_AUTO_ID, productBean.getProduct_auto_id());
        values.put(DbHelper.PRODUCT_QUANTITY, productBean.getRequired_quantity());
        long id;
        // The id is an int placed in the WHERE text, so no selection args are needed; id 14 gives
        // "product_auto_id=14".
        id = db.update(DbHelper.PRODUCT_TABLE_NAME, values, DbHelper.PRODUCT_AUTO_ID + "=" + productBean.getProduct_auto_id(), null);
        return id;
    }


    /**
     * Like updateProduct, but also rewrites products_cost through the order-table constant with
     * the same text.
     */
    public long updateProduct1(ProductBean productBean) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DbHelper.PRODUCT_AUTO_ID, productBean.getProduct_auto_id());
        values.put(DbHelper.PRODUCT_QUANTITY, productBean.getRequired_quantity());
        values.put(DbHelper.ORDER_PRODUCT_COST, productBean.getProduct_cost());
        long id;
        id = db.update(DbHelper.PRODUCT_TABLE_NAME, values, DbHelper.PRODUCT_AUTO_ID + "=" + productBean.getProduct_auto_id(), null);
        return id;
    }


    /**
     * Stores the bean's add flag in the product's flag column and returns the rows changed;
     * allProduct does not read that column back.
     */
    public long updateFlag(ProductBean productBean) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DbHelper.PRODUCT_AUTO_ID, productBean.getProduct_auto_id());
        values.put(DbHelper.PRODUCT_FLAG, productBean.getAdd_flag());
        long id;
        id = db.update(DbHelper.PRODUCT_TABLE_NAME, values, DbHelper.PRODUCT_AUTO_ID + "=" + productBean.getProduct_auto_id(), null);
        return id;
    }

    public void remove(long id) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String clientAutoId = String.valueOf(id);
        // The quoted text id is compared with an INTEGER PRIMARY KEY, so SQLite converts it and
        // "5" deletes client 5; an absent id deletes nothing.
        db.execSQL("DELETE FROM client WHERE client_auto_id = '" + clientAutoId + "'");
    }

    public void deleteProduct(String product_id) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Removes every product row with this product_id across all users and clients, since the
        // condition names nothing else.
        db.execSQL("DELETE FROM product WHERE product_id = ?", new Object[]{product_id});
    }

    public void removeProduct(int product_auto_id) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Removes one product row by its generated key.
        db.execSQL("DELETE FROM product WHERE product_auto_id = '" + product_auto_id + "'");
    }

    public void removeLocation(String sq_loc_id) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Removes one location fix by the id saveLocation returned.
        db.execSQL("DELETE FROM location WHERE location_id = ?", new Object[]{sq_loc_id});
    }

    public void deleteOrderDetails(String client_auto_id) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Removes every placed order line of one client, matched as text because
        // placed_order.client_auto_id is VARCHAR.
        db.execSQL("DELETE FROM placed_order WHERE client_auto_id = ?", new Object[]{client_auto_id});
    }

    public void deleteOrderDetailsUser() {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Removes every placed order line of every user.
        db.execSQL("DELETE FROM placed_order ");
    }

    /**
     * Removes the clients already on the server; those still to upload (sink_flag 0, or 2 after an
     * edit) stay.
     */
    public void deleteClient() {
        SQLiteDatabase db = helper.getWritableDatabase();
        // sink_flag has INTEGER affinity, so the bound "0" and "2" compare as numbers; a client
        // whose sink_flag is NULL makes NOT IN yield NULL and is kept as well.
        db.delete("client", DbHelper.SINK_FLAG + " NOT IN (?, ?)", new String[]{"0", "2"});
    }

    /**
     * Marks one client as uploaded. Returns the number of rows changed.
     */
    public int updateClientSinkFlag(String client_auto_id) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DbHelper.SINK_FLAG, "1");
        // A client_auto_id that is not numeric text cannot equal the integer key, so nothing
        // changes and 0 comes back.
        return db.update(DbHelper.CLIENT_TABLE_NAME, values, DbHelper.CLIENT_AUTO_ID + " = ?", new String[]{client_auto_id});
    }

    public void deleteClientClientauto_id(String client_auto_id) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Removes the client whatever its sink_flag, unlike deleteClient.
        db.execSQL("DELETE FROM client WHERE client_auto_id = ?", new Object[]{client_auto_id});
    }

    /**
     * Removes the notes already on the server and keeps those still waiting to be uploaded
     * (sink_flag 0).
     */
    public void deletenote() {
        SQLiteDatabase db = helper.getWritableDatabase();
        // A note whose sink_flag is NULL gives NULL for != and is kept, like the notes holding 0.
        db.delete("note", DbHelper.NOTE_SINK_FLAG + " != ?", new String[]{"0"});
    }

    /**
     * Marks one note as uploaded. Returns the number of rows changed.
     */
    public int updateNoteSinkFlag(String note_id) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DbHelper.NOTE_SINK_FLAG, "1");
        // The id to pass is the one savenotes stored in note_id, the track id of the note bean.
        return db.update(DbHelper.NOTE_TABLE_NAME, values, DbHelper.NOTE_AUTO_ID + " = ?", new String[]{note_id});
    }

    /**
     * Removes the client's notes that are on the server, keeping those still waiting to be uploaded
     * (sink_flag 0), comparing the id as text because note.client_auto_id has TEXT affinity.
     */
    public void deleteClientnote(String client_auto_id) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // A note whose sink_flag is NULL is kept too, since NULL != '0' is not true.
        db.execSQL("DELETE FROM note WHERE client_auto_id = ? AND sink_flag != ?", new Object[]{client_auto_id, "0"});
    }

    public void deleteAllU() {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Removes every stored user row.
        db.delete("user", null, null);
    }

    public void deleteAllTempProduct() {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Empties product for every user and client; AUTOINCREMENT keeps its counter, so after ids
        // 1 to 5 are deleted the next product gets 6.
        db.delete("product", null, null);
    }

    public void deleteOrderTempProduct() {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Empties product_order; order_auto_id numbering continues after the highest id used
        // rather than restarting at 1.
        db.delete("product_order", null, null);
    }

    public void deleteOrderTempProductOrderNo(String check) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Removes one product_order line by its generated order_auto_id; the text argument is
        // converted to match the integer key.
        db.execSQL("DELETE FROM product_order WHERE order_auto_id = ?", new Object[]{check});
    }

    public void deleteAttendance() {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Removes every attendance row of every user.
        db.delete("attendance", null, null);
    }

    public void deleteAllDeptProducts() {

        SQLiteDatabase db = helper.getWritableDatabase();
        // The one delete method here that empties dept_product; deleteCompleteData does not.
        db.delete("dept_product", null, null);
    }

    public void close() {
        // Closes the helper's database; any later method call reopens it through helper, so the
        // adapter stays usable.
        helper.close();
    }

    /**
     * Inserts a notice with the server's notice_id as the INTEGER PRIMARY KEY; saving a notice
     * that is already stored fails and returns -1, so reloading a list with the same ids needs
     * deleteNotice first.
     */
    public long saveNotice(Notice notice) {
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(DbHelper.NOTICE_ID, notice.getNotieId());
        values.put(DbHelper.ADMIN_ID, notice.getAdminId());
        values.put(DbHelper.NOTICE_TITLE, notice.getNoticeTitle());
        values.put(DbHelper.NOTICE_DETAILS, notice.getNoticeDetails());
        values.put(DbHelper.NOTICE_DATE, notice.getNoticeDate());
        values.put(DbHelper.NOTICE_TIME, notice.getNoticeTime());
        values.put(DbHelper.NUSER_ID, notice.getUser_id());
        values.put(DbHelper.NOTICE_TYPE, notice.getNoticeType());

        long id = db.insert(DbHelper.NOTICE_TABLE_NAME, null, values);

        return id;
    }

    /**
     * Backing list of allNotice; appended on every call.
     */
    ArrayList<Notice> allNotices = new ArrayList<Notice>();

    public ArrayList<Notice> allNotice() {
        SQLiteDatabase db = helper.getWritableDatabase();
        // notice_date and notice_time are DATE and TIME columns whose non-numeric strings stay
        // text, so the newest-first order is the order of those strings.
        String selectQuery = "SELECT  * FROM " + DbHelper.NOTICE_TABLE_NAME + " ORDER BY " + DbHelper.NOTICE_DATE + " DESC , " + DbHelper.NOTICE_TIME + " DESC";

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst())
            do {
                Notice notice = new Notice();
                notice.setNotieId(cursor.getString(cursor.getColumnIndex(DbHelper.NOTICE_ID)));
                notice.setAdminId(cursor.getString(cursor.getColumnIndex(DbHelper.ADMIN_ID)));
                notice.setNoticeTitle(cursor.getString(cursor.getColumnIndex(DbHelper.NOTICE_TITLE)));
                notice.setNoticeDetails(cursor.getString(cursor.getColumnIndex(DbHelper.NOTICE_DETAILS)));
                notice.setNoticeDate(cursor.getString(cursor.getColumnIndex(DbHelper.NOTICE_DATE)));
                notice.setNoticeTime(cursor.getString(cursor.getColumnIndex(DbHelper.NOTICE_TIME)));
                notice.setUser_id(cursor.getString(cursor.getColumnIndex(DbHelper.NUSER_ID)));
                notice.setNoticeType(cursor.getString(cursor.getColumnIndex(DbHelper.NOTICE_TYPE)));
                allNotices.add(notice);
            } while (cursor.moveToNext());


        return allNotices;
    }

    public void deleteNotice() {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Empties notice so a fresh list can be saved under the same ids.
        db.delete("notice", null, null);
    }

    /**
     * Inserts a meeting with the server's track_id as the primary key; a repeated id makes the
     * insert return -1 and leaves the existing row as it was.
     */
    public long saveTrack(Track track) {
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(DbHelper.TRACK_ID, track.getTrack_id());
        values.put(DbHelper.TRACK_CLIENT_ID, track.getClient_auto_id());
        values.put(DbHelper.ADMIN_ID, track.getAdmin_id());
        values.put(DbHelper.TRACK_MEETING_WITH, track.getMeeting_with());
        values.put(DbHelper.TRACK_MEETING_DATE, track.getMeeting_date());
        values.put(DbHelper.TRACK_MEETING_TITLE, track.getMeeting_title());
        values.put(DbHelper.TRACK_MEETING_DESCRIPTION, track.getMeeting_description());
        values.put(DbHelper.TRACK_MEETING_CONTACT, track.getMeeting_contact());
        values.put(DbHelper.TRACK_NEXT_ACTION, track.getNext_action());
        values.put(DbHelper.TRACK_FOLLOWUP_DATE, track.getNext_meeting_date());
        values.put(DbHelper.TRACK_FOLLOWUP_TIME, track.getNext_meeting_time());
        values.put(DbHelper.TRACK_ASSIGNED_NAME, track.getFull_name());
        values.put(DbHelper.TRACK_USER_ID, track.getUser_id());
        values.put(DbHelper.TRACK_MEETING_FEEDBACK, track.getMeeting_feedback());
        values.put(DbHelper.TRACK_CHECK_IN_TIME, track.getCheck_in_time());
        values.put(DbHelper.TRACK_CHECK_OUT_TIME, track.getCheck_out_time());
        values.put(DbHelper.TRACK_MEETING_DONE_FLAG, track.getMeeting_done());
        // cancel_flag is INTEGER while meeting_done is VARCHAR, so a numeric cancel flag is stored
        // as a number and the done flag as text.
        values.put(DbHelper.TRACK_CANCEL_FLAG, track.getCancel_flag());


        long id = db.insert(DbHelper.TRACK_TABLE_NAME, null, values);

        return id;
    }

    /**
     * Backing list of allTrack; appended on every call.
     */
    ArrayList<Track> allTracks = new ArrayList<Track>();

    /**
     * Returns the meetings with one client that carry this admin_id, latest followup date and time
     * first; it filters by admin_id, not user_id, so rows of any user with that admin id appear.
     */
    public ArrayList<Track> allTrack(String admin_id, String client_auto_id) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String selectQuery = "SELECT  * FROM " + DbHelper.TRACK_TABLE_NAME + " WHERE " + DbHelper.ADMIN_ID + " = ?" + " AND " + DbHelper.TRACK_CLIENT_ID + " = ?" + " ORDER BY  " + DbHelper.TRACK_FOLLOWUP_DATE + " DESC , " + DbHelper.TRACK_FOLLOWUP_TIME + " DESC ";

        // admin_id and client_auto_id are INTEGER columns in track_employee, so the text arguments
        // are converted before comparing.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(admin_id), String.valueOf(client_auto_id)});

        if (cursor.moveToFirst())
            do {
                Track track = new Track();
                track.setTrack_id(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_ID)));
                track.setClient_auto_id(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_CLIENT_ID)));
                track.setUser_id(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_USER_ID)));
                track.setAdmin_id(cursor.getString(cursor.getColumnIndex(DbHelper.ADMIN_ID)));
                track.setMeeting_title(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_MEETING_TITLE)));
                track.setMeeting_date(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_MEETING_DATE)));
                track.setMeeting_feedback(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_MEETING_FEEDBACK)));
                track.setMeeting_description(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_MEETING_DESCRIPTION)));
                track.setMeeting_contact(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_MEETING_CONTACT)));
                track.setMeeting_with(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_MEETING_WITH)));
                track.setNext_meeting_date(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_FOLLOWUP_DATE)));
                track.setNext_meeting_time(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_FOLLOWUP_TIME)));
                track.setNext_action(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_NEXT_ACTION)));
                track.setFull_name(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_ASSIGNED_NAME)));
                track.setCheck_in_time(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_CHECK_IN_TIME)));
                track.setCheck_out_time(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_CHECK_OUT_TIME)));
                track.setCancel_flag(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_CANCEL_FLAG)));
                track.setMeeting_done(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_MEETING_DONE_FLAG)));
                allTracks.add(track);
            } while (cursor.moveToNext());

        return allTracks;
    }


    /**
     * Backing list of allTrack1; both branches append to it.
     */
    ArrayList<Track> allTracks1 = new ArrayList<Track>();

    /**
     * Returns the meetings with one client whose followup_date equals the given date, or today
     * when it is null; the text "null" is matched as written. Cancel and done flags are not copied
     * into these beans.
     */
    public ArrayList<Track> allTrack1(String followup_date, String client_auto_id) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (followup_date == null) {
            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            String formattedDate = df.format(c.getTime());
            // All rows share one date, so this ORDER BY leaves their relative order unspecified.
            String selectQuery = "SELECT  * FROM " + DbHelper.TRACK_TABLE_NAME + " WHERE " + DbHelper.TRACK_FOLLOWUP_DATE + " = ?" + " AND " + DbHelper.TRACK_CLIENT_ID + " = ?" + " ORDER BY  " + DbHelper.TRACK_FOLLOWUP_DATE + " DESC";
            Cursor cursor = db.rawQuery(selectQuery, new String[]{formattedDate, String.valueOf(client_auto_id)});

            if (cursor.moveToFirst())
                do {
                    Track track = new Track();
                    track.setTrack_id(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_ID)));
                    track.setClient_auto_id(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_CLIENT_ID)));
                    track.setUser_id(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_USER_ID)));
                    track.setAdmin_id(cursor.getString(cursor.getColumnIndex(DbHelper.ADMIN_ID)));
                    track.setMeeting_title(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_MEETING_TITLE)));
                    track.setMeeting_date(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_MEETING_DATE)));
                    track.setMeeting_feedback(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_MEETING_FEEDBACK)));
                    track.setMeeting_description(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_MEETING_DESCRIPTION)));
                    track.setMeeting_contact(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_MEETING_CONTACT)));
                    track.setMeeting_with(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_MEETING_WITH)));
                    track.setNext_meeting_date(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_FOLLOWUP_DATE)));
                    track.setNext_meeting_time(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_FOLLOWUP_TIME)));
                    track.setNext_action(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_NEXT_ACTION)));
                    track.setFull_name(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_ASSIGNED_NAME)));
                    track.setCheck_in_time(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_CHECK_IN_TIME)));
                    track.setCheck_out_time(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_CHECK_OUT_TIME)));
                    allTracks1.add(track);
                } while (cursor.moveToNext());
            return allTracks1;
        } else {

            // The same query as the null branch, with the caller's date bound instead of today's.
            String selectQuery = "SELECT  * FROM " + DbHelper.TRACK_TABLE_NAME + " WHERE " + DbHelper.TRACK_FOLLOWUP_DATE + " = ?" + " AND " + DbHelper.TRACK_CLIENT_ID + " = ?" + " ORDER BY  " + DbHelper.TRACK_FOLLOWUP_DATE + " DESC";

            Cursor cursor = db.rawQuery(selectQuery, new String[]{followup_date, String.valueOf(client_auto_id)});

            if (cursor.moveToFirst())
                do {
                    Track track = new Track();
                    track.setTrack_id(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_ID)));
                    track.setClient_auto_id(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_CLIENT_ID)));
                    track.setUser_id(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_USER_ID)));
                    track.setAdmin_id(cursor.getString(cursor.getColumnIndex(DbHelper.ADMIN_ID)));
                    track.setMeeting_title(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_MEETING_TITLE)));
                    track.setMeeting_date(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_MEETING_DATE)));
                    track.setMeeting_feedback(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_MEETING_FEEDBACK)));
                    track.setMeeting_description(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_MEETING_DESCRIPTION)));
                    track.setMeeting_contact(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_MEETING_CONTACT)));
                    track.setMeeting_with(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_MEETING_WITH)));
                    track.setNext_meeting_date(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_FOLLOWUP_DATE)));
                    track.setNext_meeting_time(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_FOLLOWUP_TIME)));
                    track.setNext_action(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_NEXT_ACTION)));
                    track.setFull_name(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_ASSIGNED_NAME)));
                    track.setCheck_in_time(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_CHECK_IN_TIME)));
                    track.setCheck_out_time(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_CHECK_OUT_TIME)));
                    allTracks1.add(track);
                } while (cursor.moveToNext());
            return allTracks1;
        }
    }

// UPCOMING TRACK WITH TRACK_ID AS WHERE CLAUSE

    ArrayList<UpComingVisitBean> allUpcomingTrack = new ArrayList<UpComingVisitBean>();

    /**
     * Joins one meeting with its client by track_id; because track_id and client_auto_id are both
     * primary keys, each call appends at most one bean. Cancel and done flags are not selected.
     */
    public ArrayList<UpComingVisitBean> allUpcomingTrack1(String track_id) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String selectQuery = "SELECT  client.client_auto_id,client.client_id,client.company_name ," +
                "client.address_line ," +
                "client.city,client.state," +
                " client.country ,client.pincode , client.company_description ," +
                " client.company_catagory_name ,client.contact_no1 ," +
                "client.contact_no2 ,client.latitude ," +
                "client.longitude ,client.authority_name ," +
                "client.authority_contact_no ,client.added_by ," +
                "client.email_id, client.ofc_email_id," +
                "client.user_id ,client.web_link," +
                "track_employee.admin_id ," +
                "track_employee.client_auto_id ," +
                "track_employee.user_id , track_employee.track_id ," +
                "track_employee.meeting_feedback ," +
                "track_employee.meeting_description ," +
                "track_employee.meeting_contact_no ," +
                "track_employee.meeting_with , track_employee.assigned_name ," +
                "  track_employee.next_action ," +
                "track_employee.followup_date , track_employee.meeting_title, track_employee.followup_date ," +
                "track_employee.meeting_date , track_employee.check_in_time ," +
                "track_employee.followup_time  FROM client,track_employee WHERE client.client_auto_id = track_employee.client_auto_id AND track_employee.track_id = ?";


        // A track whose client row has been deleted yields no row at all, since the join needs
        // both.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(track_id)});

        if (cursor.moveToFirst())
            do {
                UpComingVisitBean track = new UpComingVisitBean();
                track.setTrack_id(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_ID)));
                track.setClient_auto_id(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_CLIENT_ID)));
                track.setUser_id(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_USER_ID)));
                track.setAuthority_contact_no(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_AUTHORITY_CONTACT)));
                track.setClient_name(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_NAME)));
                track.setAdmin_id(cursor.getString(cursor.getColumnIndex(DbHelper.ADMIN_ID)));
                track.setMeeting_title(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_MEETING_TITLE)));
                track.setNext_meeting_date(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_MEETING_DATE)));
                track.setMeeting_feedback(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_MEETING_FEEDBACK)));
                track.setMeeting_description(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_MEETING_DESCRIPTION)));
                track.setMeeting_contact(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_MEETING_CONTACT)));
                track.setMeeting_with(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_MEETING_WITH)));
                track.setNext_meeting_date(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_FOLLOWUP_DATE)));
                track.setNext_meeting_time(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_FOLLOWUP_TIME)));
                track.setNext_action(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_NEXT_ACTION)));
                track.setFull_name(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_ASSIGNED_NAME)));
                // The track's check_in_time is carried in the bean's last_check_in_time field.
                track.setLast_check_in_time(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_CHECK_IN_TIME)));
                allUpcomingTrack.add(track);
            } while (cursor.moveToNext());

        return allUpcomingTrack;
    }


    public void deleteTrack() {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Empties track_employee, the same statement as deleteUpcomingTrack; every join reader
        // returns nothing until tracks are saved again.
        db.delete("track_employee", null, null);
    }

    public void deleteTrackTrack_id(String track_id) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Removes one meeting by its integer track_id; the text argument is converted for the
        // comparison.
        db.execSQL("DELETE FROM track_employee WHERE track_id = ?", new Object[]{track_id});
    }

    /**
     * Backing list of UpcomingTrack; appended on every call.
     */
    ArrayList<Track> UpcomingTracks = new ArrayList<Track>();

    /**
     * Returns every meeting a user has with one client, past and future, in no guaranteed order;
     * unlike allTrack it also copies meeting_mins, but not the cancel or done flags.
     */
    public ArrayList<Track> UpcomingTrack(String user_id, String client_auto_id) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String selectQuery = "SELECT  * FROM " + DbHelper.TRACK_TABLE_NAME + " WHERE " + DbHelper.TRACK_USER_ID + " = ?" + " AND " + DbHelper.TRACK_CLIENT_ID + " = ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(user_id), String.valueOf(client_auto_id)});

        if (cursor.moveToFirst())
            do {
                Track track = new Track();
                track.setTrack_id(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_ID)));
                track.setClient_auto_id(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_CLIENT_ID)));
                track.setUser_id(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_USER_ID)));
                track.setAdmin_id(cursor.getString(cursor.getColumnIndex(DbHelper.ADMIN_ID)));
                track.setMeeting_title(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_MEETING_TITLE)));
                track.setMeeting_date(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_MEETING_DATE)));
                track.setMeeting_feedback(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_MEETING_FEEDBACK)));
                track.setMeeting_description(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_MEETING_DESCRIPTION)));
                track.setMeeting_contact(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_MEETING_CONTACT)));
                track.setMeeting_mins(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_MEETING_MINS)));
                track.setMeeting_with(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_MEETING_WITH)));
                track.setCheck_in_time(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_CHECK_IN_TIME)));
                track.setCheck_out_time(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_CHECK_OUT_TIME)));
                track.setNext_meeting_date(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_FOLLOWUP_DATE)));
                track.setNext_meeting_time(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_FOLLOWUP_TIME)));
                track.setNext_action(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_NEXT_ACTION)));
                UpcomingTracks.add(track);
            } while (cursor.moveToNext());
        return UpcomingTracks;
    }

    // UPCOMING TRACK WITH TRACK_ID AS WHERE CLAUSE
    ArrayList<Track> UpcomingTracksTest = new ArrayList<Track>();

    public ArrayList<Track> UpcomingTracksTest(String track_id) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // track_id is the primary key, so each call adds at most one bean, with meeting_mins and
        // both flags included.
        String selectQuery = "SELECT  * FROM " + DbHelper.TRACK_TABLE_NAME + " WHERE " + DbHelper.TRACK_ID + " = ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(track_id)});

        if (cursor.moveToFirst())
            do {
                Track track = new Track();
                track.setTrack_id(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_ID)));
                track.setClient_auto_id(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_CLIENT_ID)));
                track.setUser_id(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_USER_ID)));
                track.setAdmin_id(cursor.getString(cursor.getColumnIndex(DbHelper.ADMIN_ID)));
                track.setMeeting_title(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_MEETING_TITLE)));
                track.setMeeting_date(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_MEETING_DATE)));
                track.setMeeting_feedback(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_MEETING_FEEDBACK)));
                track.setMeeting_description(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_MEETING_DESCRIPTION)));
                track.setMeeting_contact(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_MEETING_CONTACT)));
                track.setMeeting_mins(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_MEETING_MINS)));
                track.setMeeting_with(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_MEETING_WITH)));
                track.setCheck_in_time(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_CHECK_IN_TIME)));
                track.setCheck_out_time(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_CHECK_OUT_TIME)));
                track.setNext_meeting_date(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_FOLLOWUP_DATE)));
                track.setNext_meeting_time(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_FOLLOWUP_TIME)));
                track.setNext_action(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_NEXT_ACTION)));
                track.setCancel_flag(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_CANCEL_FLAG)));
                track.setMeeting_done(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_MEETING_DONE_FLAG)));
                UpcomingTracksTest.add(track);
            } while (cursor.moveToNext());
        return UpcomingTracksTest;
    }

    //  UPCOMING TRACK WITH FOLLOWUP_DATE AS WHERE CLAUSE

    ArrayList<UpComingVisitBean> UpcomingAlls1 = new ArrayList<UpComingVisitBean>();

    /**
     * Joins the meetings on one date with their clients, latest followup_time first; neither query
     * uses user_id, so meetings of every user on that date are returned. inListOrder reads its row
     * positions from the list this returns.
     */
    public ArrayList<UpComingVisitBean> UpcomingAlls1(String user_id, String followup_date) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String selectQuery;
        String[] selectionArgs;
        // A Java null and the texts "null" and "-" all mean today; forToday also decides below
        // whether the client's user id is read.
        boolean forToday = (followup_date == null) || "null".equals(followup_date) || "-".equals(followup_date);
        if (forToday) {

            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            String formattedDate = df.format(c.getTime());

            // Today's date is embedded as a quoted literal, so this branch runs with no selection
            // args.
            selectQuery = "SELECT  client.client_auto_id,client.client_id,client.company_name ," +
                    "client.address_line ," +
                    "client.city,client.state, client.last_check_in , client.last_check_in_time , " +
                    "client.country ,client.pincode , client.company_description , " +
                    "client.client_expiry_date , client.company_catagory_name ,client.contact_no1 ," +
                    "client.contact_no2 ,client.latitude ," +
                    "client.longitude ,client.authority_name ," +
                    "client.authority_contact_no ,client.added_by ," +
                    "client.email_id, client.ofc_email_id," +
                    "client.web_link,track_employee.admin_id ," +
                    "track_employee.client_auto_id," +
                    "track_employee.next_action ," +
                    "track_employee.user_id  , track_employee.meeting_title, " +
                    "track_employee.followup_date , track_employee.cancel_flag ," +
                    "track_employee.followup_time , track_employee.meeting_done ," +
                    "track_employee." + DbHelper.TRACK_ID +
                    " FROM client,track_employee " +
                    "WHERE  client.client_auto_id = track_employee.client_auto_id  " +
                    "AND " + "track_employee." + DbHelper.TRACK_FOLLOWUP_DATE + " ='" + formattedDate + "' " +
                    "ORDER BY track_employee.followup_date DESC , " + "track_employee.followup_time DESC ";
            // rawQuery accepts null arguments when the SQL has no placeholders.
            selectionArgs = null;
        } else {
            Calendar.getInstance();

            // Identical to the query above apart from also selecting client.user_id and binding
            // the date.
            selectQuery = "SELECT  client.client_auto_id,client.client_id,client.company_name ," +
                    "client.address_line ," +
                    "client.city,client.state, client.last_check_in , client.last_check_in_time , " +
                    "client.country ,client.pincode , client.company_description , " +
                    "client.client_expiry_date , client.company_catagory_name ,client.contact_no1 ," +
                    "client.contact_no2 ,client.latitude ," +
                    "client.longitude ,client.authority_name ," +
                    "client.authority_contact_no ,client.added_by ," +
                    "client.email_id, client.ofc_email_id," +
                    "client.user_id ," +
                    "client.web_link,track_employee.admin_id ," +
                    "track_employee.client_auto_id," +
                    "track_employee.next_action ," +
                    "track_employee.user_id , track_employee.meeting_title, " +
                    "track_employee.followup_date , track_employee.cancel_flag ," +
                    "track_employee.followup_time , track_employee.meeting_done , " +
                    "track_employee." + DbHelper.TRACK_ID +
                    " FROM client,track_employee" +
                    " WHERE  client.client_auto_id = track_employee.client_auto_id  " +
                    "AND " + "track_employee." + DbHelper.TRACK_FOLLOWUP_DATE + " =? " +
                    "ORDER BY track_employee.followup_date DESC , " + "track_employee.followup_time DESC";
            // The caller's date is bound, so it must equal the stored followup_date text exactly.
            selectionArgs = new String[]{followup_date};
        }


        // followup_time sorts as text, so "9:30" comes before "10:00" in this descending order
        // while "09:30" comes after it.
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs);

        if (cursor.moveToFirst())
            do {
                UpComingVisitBean client = new UpComingVisitBean();

                // only the query for a given date selects the client's user id
                if (!forToday) {
                    client.setUser_id(cursor.getString(cursor.getColumnIndex(DbHelper.USER_ID)));
                }
                client.setClient_id(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_ID)));
                client.setClient_auto_id(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_AUTO_ID)));
                client.setClient_name(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_NAME)));
                client.setAuthority_name(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_AUTHORITY_NAME)));
                client.setAuthority_contact_no(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_AUTHORITY_CONTACT)));
                client.setEmail_id(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_EMAIL)));
                client.setAddress_line(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_ADDRESS)));
                client.setPincode(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_PIN)));
                client.setCity(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_CITY)));
                client.setState(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_STATE)));
                client.setCountry(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_COUNTRY)));
                client.setCompany_category(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_CATAGORY)));
                client.setAdded_by(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_ADDED_BY)));
                client.setLatitude(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_LATITUDE)));
                client.setLongitude(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_LONGITUDE)));
                client.setContact_no1(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_CONTACT1)));
                client.setContact_no2(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_CONTACT2)));
                client.setCompany_description(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_COMPANY_DESCCRIPTION)));

                client.setNext_meeting_date(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_FOLLOWUP_DATE)));
                client.setMeeting_title(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_MEETING_TITLE)));
                client.setNext_meeting_time(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_FOLLOWUP_TIME)));
                // Overwrites the client id with the track's client_auto_id, which the join makes
                // equal.
                client.setClient_auto_id(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_CLIENT_ID)));
                client.setOfc_emali_id(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_OFC_EMAIL)));
                client.setWeb_link(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_WEB_LINK)));
                client.setNext_action(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_NEXT_ACTION)));
                client.setMeeting_done(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_MEETING_DONE_FLAG)));
                // track_id is the key inListOrder matches rows against.
                client.setTrack_id(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_ID)));
                client.setLast_check_in_time(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_LAST_CHECK_IN_TIME)));
                client.setLast_check_in(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_LAST_CHECK_IN)));
                // The cancel flag comes from the track row, not from the client's
                // last_cancel_flag.
                client.setCancel_flag(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_CANCEL_FLAG)));
                UpcomingAlls1.add(client);
            } while (cursor.moveToNext());
        return UpcomingAlls1;
    }

    /**
     * Backing list of CalendarDate; appended on every call.
     */
    ArrayList<UpComingVisitBean> CalendarDate = new ArrayList<UpComingVisitBean>();

    /**
     * Returns one bean per track row of the user holding only the user id and followup date, so a
     * date with three meetings appears three times.
     */
    public ArrayList<UpComingVisitBean> CalendarDate(String user_id) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String selectQuery = "SELECT  * FROM " + DbHelper.TRACK_TABLE_NAME + " WHERE " + DbHelper.TRACK_USER_ID + " = ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(user_id)});

        if (cursor.moveToFirst())
            do {
                UpComingVisitBean track = new UpComingVisitBean();
                track.setUser_id(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_USER_ID)));
                track.setNext_meeting_date(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_FOLLOWUP_DATE)));
                CalendarDate.add(track);
            } while (cursor.moveToNext());
        return CalendarDate;
    }

    /**
     * Backing list of CalendarDateOrder; appended on every call.
     */
    ArrayList<OrderBean> CalendarDateOrder = new ArrayList<OrderBean>();

    /**
     * Returns the user's order dates, one per order number because of GROUP BY, so an order's
     * several lines count once while two orders on one day still give two entries.
     */
    public ArrayList<OrderBean> CalendarDateOrder(String user_id) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String selectQuery = "SELECT  * FROM " + DbHelper.PLACED_ORDER_TABLE_NAME + " WHERE " + DbHelper.PLACED_USER_ID + " = ?" + " GROUP BY " + DbHelper.PLACED_ORDER_NO;

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(user_id)});

        if (cursor.moveToFirst())
            do {
                OrderBean order = new OrderBean();
                order.setUser_id(cursor.getString(cursor.getColumnIndex(DbHelper.PLACED_USER_ID)));
                order.setOrder_date(cursor.getString(cursor.getColumnIndex(DbHelper.PLACED_ORDER_DATE)));
                CalendarDateOrder.add(order);
            } while (cursor.moveToNext());
        return CalendarDateOrder;
    }

    /**
     * Backing list of CalendarDateNoteActivity; appended on every call.
     */
    ArrayList<NoteBean> CalendarDateNoteActivity = new ArrayList<NoteBean>();

    /**
     * Returns the date and user_id column of every note, whatever user_id is passed, because the
     * query has no WHERE.
     */
    public ArrayList<NoteBean> CalendarDateNoteActivity(String user_id) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String selectQuery = "SELECT  * FROM " + DbHelper.NOTE_TABLE_NAME;

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst())
            do {
                NoteBean note = new NoteBean();
                note.setUser_id(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_USER_ID)));
                note.setNote_Date(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_DATE)));
                CalendarDateNoteActivity.add(note);
            } while (cursor.moveToNext());
        return CalendarDateNoteActivity;
    }


    /**
     * Counts this user's track rows dated followup_date whose next_action is exactly 'Call'.
     * The = operator on text is case-sensitive under SQLite's default collation, so 'meeting' is
     * not counted. A null followup_date becomes the text "null" and counts 0.
     */
    public int UpcomingCallCount(String user_id, String followup_date) {
        String selectQuery = "SELECT  * FROM " + DbHelper.TRACK_TABLE_NAME + " WHERE " + DbHelper.TRACK_USER_ID + " = ?" + " AND " + DbHelper.TRACK_FOLLOWUP_DATE + " = ?" + " AND " + DbHelper.TRACK_NEXT_ACTION + " = 'Call'";
        SQLiteDatabase db = this.helper.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(user_id), String.valueOf(followup_date)});
        // The query runs only when getCount fills the cursor, so the count is taken before the
        // database is closed.
        int rowCount = cursor.getCount();
        db.close();
        cursor.close();
        return rowCount;
    }

    /**
     * Counts this user's track rows on the date whose next_action is exactly 'Visit'. The
     * comparison is case-sensitive. The date must match the stored followup_date text character
     * for character.
     */
    public int UpcomingVisitCount(String user_id, String followup_date) {
        String selectQuery = "SELECT  * FROM " + DbHelper.TRACK_TABLE_NAME + " WHERE " + DbHelper.TRACK_USER_ID + " = ?" + " AND " + DbHelper.TRACK_FOLLOWUP_DATE + " = ?" + " AND " + DbHelper.TRACK_NEXT_ACTION + " = 'Visit'";
        SQLiteDatabase db = this.helper.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(user_id), String.valueOf(followup_date)});
        // Counted before db.close() for the same reason as in UpcomingCallCount.
        int rowCount = cursor.getCount();
        db.close();
        cursor.close();
        return rowCount;
    }

    /**
     * Counts this user's track rows on the date whose next_action is exactly 'Presentation', with
     * its capital.
     */
    public int UpcomingPresentationCount(String user_id, String followup_date) {
        String selectQuery = "SELECT  * FROM " + DbHelper.TRACK_TABLE_NAME + " WHERE " + DbHelper.TRACK_USER_ID + " = ?" + " AND " + DbHelper.TRACK_FOLLOWUP_DATE + " = ?" + " AND " + DbHelper.TRACK_NEXT_ACTION + " = 'Presentation'";
        SQLiteDatabase db = this.helper.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(user_id), String.valueOf(followup_date)});
        // Counted before db.close(), since the cursor only runs its query on this call.
        int rowCount = cursor.getCount();
        db.close();
        cursor.close();
        return rowCount;
    }

    /**
     * Backing list of UpcomingCalls; appended on every call.
     */
    ArrayList<UpComingVisitBean> UpcomingCalls = new ArrayList<UpComingVisitBean>();

    /**
     * Joins the user's meetings on the given date whose next_action is exactly 'Call' with their
     * clients; its size matches UpcomingCallCount for the same arguments only when each such track
     * has a client row owned by the same user.
     */
    public ArrayList<UpComingVisitBean> UpcomingCalls(String user_id, String next_meeting_date) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String selectQuery = "SELECT  client.client_auto_id,client.client_id,client.company_name ," +
                "client.address_line ," +
                "client.city,client.state," +
                " client.country ,client.pincode , client.company_description ," +
                " client.company_catagory_name ,client.contact_no1 ," +
                "client.contact_no2 ,client.latitude ," +
                "client.longitude ,client.authority_name ," +
                "client.authority_contact_no ,client.added_by ," +
                "client.email_id, client.ofc_email_id," +
                "client.user_id ,client.web_link," +
                "track_employee.admin_id ," +
                "track_employee.client_auto_id," +
                "track_employee.next_action ," +
                "track_employee.user_id," +
                "track_employee.followup_date , track_employee.meeting_title, track_employee.followup_date ," +
                "track_employee.followup_time  FROM client,track_employee WHERE  client.client_auto_id = track_employee.client_auto_id " +
                " AND " + "client." + DbHelper.USER_ID + "= ?" + " AND " + "track_employee." + DbHelper.TRACK_USER_ID + "=?" + " AND " + "track_employee." + DbHelper.TRACK_FOLLOWUP_DATE + " =?" + " AND " + "track_employee." + DbHelper.TRACK_NEXT_ACTION + " = 'Call'" + "ORDER BY track_employee.followup_date";


        // The bound values are the client's user id, the track's user id and the date, in
        // placeholder order; a null date becomes the text "null".
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(user_id), String.valueOf(user_id), String.valueOf(next_meeting_date)});

        if (cursor.moveToFirst())
            do {
                UpComingVisitBean client = new UpComingVisitBean();

                client.setUser_id(cursor.getString(cursor.getColumnIndex(DbHelper.USER_ID)));
                client.setClient_id(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_ID)));
                client.setClient_auto_id(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_AUTO_ID)));
                client.setClient_name(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_NAME)));
                client.setAuthority_name(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_AUTHORITY_NAME)));
                client.setAuthority_contact_no(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_AUTHORITY_CONTACT)));
                client.setEmail_id(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_EMAIL)));
                client.setAddress_line(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_ADDRESS)));
                client.setPincode(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_PIN)));
                client.setCity(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_CITY)));
                client.setState(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_STATE)));
                client.setCountry(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_COUNTRY)));
                client.setCompany_category(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_CATAGORY)));
                client.setAdded_by(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_ADDED_BY)));
                client.setLatitude(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_LATITUDE)));
                client.setLongitude(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_LONGITUDE)));
                client.setContact_no1(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_CONTACT1)));
                client.setContact_no2(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_CONTACT2)));
                client.setCompany_description(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_COMPANY_DESCCRIPTION)));

                client.setNext_meeting_date(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_FOLLOWUP_DATE)));
                client.setMeeting_title(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_MEETING_TITLE)));
                client.setNext_meeting_time(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_FOLLOWUP_TIME)));
                client.setClient_auto_id(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_CLIENT_ID)));
                client.setOfc_emali_id(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_OFC_EMAIL)));
                client.setWeb_link(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_WEB_LINK)));
                client.setNext_action(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_NEXT_ACTION)));
                UpcomingCalls.add(client);
            } while (cursor.moveToNext());
        return UpcomingCalls;
    }


    /**
     * Backing list of UpcomingVisits; appended on every call.
     */
    ArrayList<UpComingVisitBean> UpcomingVisits = new ArrayList<UpComingVisitBean>();

    /**
     * The same join as UpcomingCalls for next_action 'Visit', matching UpcomingVisitCount under
     * the same client condition.
     */
    public ArrayList<UpComingVisitBean> UpcomingVisits(String user_id, String next_meeting_date) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String selectQuery = "SELECT  client.client_auto_id,client.client_id,client.company_name ," +
                "client.address_line ," +
                "client.city,client.state," +
                " client.country ,client.pincode , client.company_description ," +
                " client.company_catagory_name ,client.contact_no1 ," +
                "client.contact_no2 ,client.latitude ," +
                "client.longitude ,client.authority_name ," +
                "client.authority_contact_no ,client.added_by ," +
                "client.email_id, client.ofc_email_id," +
                "client.user_id ,client.web_link," +
                "track_employee.admin_id ," +
                "track_employee.client_auto_id," +
                "track_employee.next_action ," +
                "track_employee.user_id," +
                "track_employee.followup_date , track_employee.meeting_title, track_employee.followup_date ," +
                "track_employee.followup_time  FROM client,track_employee WHERE  client.client_auto_id = track_employee.client_auto_id " +
                " AND " + "client." + DbHelper.USER_ID + "= ?" + " AND " + "track_employee." + DbHelper.TRACK_USER_ID + "=?" + " AND " + "track_employee." + DbHelper.TRACK_FOLLOWUP_DATE + " =?" + " AND " + "track_employee." + DbHelper.TRACK_NEXT_ACTION + " = 'Visit'" + "ORDER BY track_employee.followup_date";


        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(user_id), String.valueOf(user_id), String.valueOf(next_meeting_date)});

        if (cursor.moveToFirst())
            do {
                UpComingVisitBean client = new UpComingVisitBean();

                client.setUser_id(cursor.getString(cursor.getColumnIndex(DbHelper.USER_ID)));
                client.setClient_id(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_ID)));
                client.setClient_auto_id(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_AUTO_ID)));
                client.setClient_name(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_NAME)));
                client.setAuthority_name(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_AUTHORITY_NAME)));
                client.setAuthority_contact_no(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_AUTHORITY_CONTACT)));
                client.setEmail_id(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_EMAIL)));
                client.setAddress_line(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_ADDRESS)));
                client.setPincode(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_PIN)));
                client.setCity(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_CITY)));
                client.setState(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_STATE)));
                client.setCountry(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_COUNTRY)));
                client.setCompany_category(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_CATAGORY)));
                client.setAdded_by(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_ADDED_BY)));
                client.setLatitude(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_LATITUDE)));
                client.setLongitude(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_LONGITUDE)));
                client.setContact_no1(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_CONTACT1)));
                client.setContact_no2(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_CONTACT2)));
                client.setCompany_description(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_COMPANY_DESCCRIPTION)));

                client.setNext_meeting_date(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_FOLLOWUP_DATE)));
                client.setMeeting_title(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_MEETING_TITLE)));
                client.setNext_meeting_time(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_FOLLOWUP_TIME)));
                client.setClient_auto_id(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_CLIENT_ID)));
                client.setOfc_emali_id(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_OFC_EMAIL)));
                client.setWeb_link(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_WEB_LINK)));
                client.setNext_action(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_NEXT_ACTION)));
                UpcomingVisits.add(client);
            } while (cursor.moveToNext());
        return UpcomingVisits;
    }

    /**
     * Backing list of UpcomingPrsentation; appended on every call.
     */
    ArrayList<UpComingVisitBean> UpcomingPrsentation = new ArrayList<UpComingVisitBean>();

    /**
     * The same join as UpcomingCalls for next_action 'Presentation', matching
     * UpcomingPresentationCount under the same client condition.
     */
    public ArrayList<UpComingVisitBean> UpcomingPrsentation(String user_id, String next_meeting_date) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String selectQuery = "SELECT  client.client_auto_id,client.client_id,client.company_name ," +
                "client.address_line ," +
                "client.city,client.state," +
                " client.country ,client.pincode , client.company_description ," +
                " client.company_catagory_name ,client.contact_no1 ," +
                "client.contact_no2 ,client.latitude ," +
                "client.longitude ,client.authority_name ," +
                "client.authority_contact_no ,client.added_by ," +
                "client.email_id, client.ofc_email_id," +
                "client.user_id ,client.web_link," +
                "track_employee.admin_id ," +
                "track_employee.client_auto_id," +
                "track_employee.next_action ," +
                "track_employee.user_id," +
                "track_employee.followup_date , track_employee.meeting_title, track_employee.followup_date ," +
                "track_employee.followup_time  FROM client,track_employee WHERE  client.client_auto_id = track_employee.client_auto_id " +
                " AND " + "client." + DbHelper.USER_ID + "= ?" + " AND " + "track_employee." + DbHelper.TRACK_USER_ID + "=?" + " AND " + "track_employee." + DbHelper.TRACK_FOLLOWUP_DATE + " =?" + " AND " + "track_employee." + DbHelper.TRACK_NEXT_ACTION + " = 'Presentation' ORDER BY track_employee.followup_date";


        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(user_id), String.valueOf(user_id), String.valueOf(next_meeting_date)});

        if (cursor.moveToFirst())
            do {
                UpComingVisitBean client = new UpComingVisitBean();

                client.setUser_id(cursor.getString(cursor.getColumnIndex(DbHelper.USER_ID)));
                client.setClient_id(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_ID)));
                client.setClient_auto_id(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_AUTO_ID)));
                client.setClient_name(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_NAME)));
                client.setAuthority_name(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_AUTHORITY_NAME)));
                client.setAuthority_contact_no(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_AUTHORITY_CONTACT)));
                client.setEmail_id(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_EMAIL)));
                client.setAddress_line(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_ADDRESS)));
                client.setPincode(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_PIN)));
                client.setCity(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_CITY)));
                client.setState(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_STATE)));
                client.setCountry(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_COUNTRY)));
                client.setCompany_category(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_CATAGORY)));
                client.setAdded_by(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_ADDED_BY)));
                client.setLatitude(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_LATITUDE)));
                client.setLongitude(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_LONGITUDE)));
                client.setContact_no1(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_CONTACT1)));
                client.setContact_no2(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_CONTACT2)));
                client.setCompany_description(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_COMPANY_DESCCRIPTION)));

                client.setNext_meeting_date(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_FOLLOWUP_DATE)));
                client.setMeeting_title(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_MEETING_TITLE)));
                client.setNext_meeting_time(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_FOLLOWUP_TIME)));
                client.setClient_auto_id(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_CLIENT_ID)));
                client.setOfc_emali_id(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_OFC_EMAIL)));
                client.setWeb_link(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_WEB_LINK)));
                client.setNext_action(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_NEXT_ACTION)));
                UpcomingPrsentation.add(client);
            } while (cursor.moveToNext());
        return UpcomingPrsentation;
    }

    public void deleteUpcomingTrack() {
        SQLiteDatabase db = helper.getWritableDatabase();
        // The same statement as deleteTrack: empties the meetings of every user.
        db.delete("track_employee", null, null);
    }

    /**
     * Owns the schema of garnotia.db: the table and column names, the CREATE and DROP
     * statements, and the version number. Several tables reuse the same column strings, such as
     * user_id, admin_id, client_auto_id, order_no and products_cost. The adapter often reads or
     * writes one table through a constant declared for another, which works only because the
     * strings are equal. Changing one of those strings changes every table that shares it.
     */
    public static class DbHelper extends SQLiteOpenHelper {

        /* Phone Book table */
        public static final String PHONE_BOOK_TABLE_NAME = "phone_book";
        /**
         * phone_book has no primary key; these three VARCHAR columns are its whole row.
         */
        public static final String PHONE_BOOK_ID = "phone_book_id";
        public static final String PHONE_BOOK_NAME = "phone_book_name";
        public static final String PHONE_BOOK_CONTACT_NO = "phone_book_contact_no";

        /* Images */
        public static final String NOTES_IMAGES = "note_images";
        /**
         * The generated key of note_images; the adapter never reads it back.
         */
        public static final String NOTE_IMAGE_ID = "note_image_id";
        public static final String NOTE_IMAGE_COUNT = "note_image_count";
        public static final String IMAGE_COUNT = "image_count";
        /**
         * Shares the text track_id with TRACK_ID, but in note_images it is a VARCHAR column, so
         * matches there are textual while track_employee.track_id compares as an integer.
         */
        public static final String IMAGE_TRACK_ID = "track_id";

        /* Fake Location Apps Table */
        public static final String FAKE_LOCATION_APPS_TABLE_NAME = "fake_apps";
        public static final String FAKE_APPS_AUTO_ID = "fake_app_auto_id";
        public static final String FAKE_APP_ID = "fake_app_id";
        public static final String FAKE_APP_NAME = "fake_app_name";
        public static final String FAKE_APP_PACKAGENAME = "fake_app_packagename";

        /* Attendence Table */
        public static final String ATTENDANCE_TABLE_NAME = "attendance";
        public static final String ATTENDANCE_ADMIN_ID = "admin_id";
        /**
         * A plain VARCHAR column, not a key, so duplicate attendance ids are accepted.
         */
        public static final String ATTENDANCE_AUTO_ID = "attendence_id";
        public static final String ATTENDANCE_IN_DATE = "in_date";
        public static final String ATTENDANCE_USER_ID = "user_id";
        public static final String ATTENDANCE_OUT_DATE = "out_date";
        public static final String ATTENDANCE_PRESENT_FLAG = "present_flag";

        /* location table */
        public static final String LOCATION_TABLE_NAME = "location";
        /**
         * The rowid alias of location, so saveLocation's return value is this id.
         */
        public static final String LOCATION_AUTO_ID = "location_id";
        public static final String LOCATION_DATE = "location_date";
        public static final String LOCATION_USER_ID = "user_id";
        public static final String LOCATION_LATITUDE = "latitude";
        public static final String LOCATION_LONGITUDE = "longitude";
        public static final String LOCATION_STATE = "state";
        public static final String LOCATION_COUNTRY = "country";
        public static final String LOCATION_COUNTRY_CODE = "country_code";
        public static final String LOCATION_CITY = "city";
        public static final String LOCATION_STREET_NAME = "street_name";
        public static final String LOCATION_SUBLOCALITY = "sub_locality";
        public static final String LOCATION_PHONE_NO = "phone_no";
        public static final String LOCATION_LOCATION_TYPE = "location_type";
        public static final String LOCATION_LOCATION_OF = "location_of";
        public static final String LOCATION_PINCODE = "pincode";
        public static final String LOCATION_DEVICE_ID = "device_id";
        public static final String LOCATION_DEVICE_NAME = "device_name";
        public static final String LOCATION_CLIENT_ID = "client_id";
        /**
         * INTEGER affinity; allLocation reads it with getInt.
         */
        public static final String BATTERY = "battery";

        // PRODUCT ORDER TABLES
        public static final String ORDER_TABLE_NAME = "product_order";
        /**
         * The generated key of product_order, used by deleteOrderTempProductOrderNo.
         */
        public static final String ORDER_AUTO_ID = "order_auto_id";
        public static final String ORDER_NO = "order_no";
        public static final String ORDER_USER_ID = "user_id";
        public static final String ORDER_PRODUCT_AUTO_ID = "product_auto_id";
        public static final String ORDER_PRODUCT_ID = "product_id";
        public static final String ORDER_PRODUCT_NAME = "product_name";
        /**
         * products_cost is also the cost column of product and dept_product, which lets
         * saveProduct and updateProduct1 write through this constant.
         */
        public static final String ORDER_PRODUCT_COST = "products_cost";
        public static final String ORDER_PRODUCT_UNIT = "unit";
        public static final String ORDER_PRODUCT_STATUS = "order_status";
        public static final String ORDER_PAYMENT_TYPE = "payment_type";
        /**
         * saveOrder fills it from its order_status argument and allOrder reads it into
         * delivery_type.
         */
        public static final String ORDER_PAYMENT_STATUS = "order_payment_status";
        public static final String ORDER_CLIENT_AUTO_ID = "client_auto_id";
        public static final String ORDER_SINK_FLAG = "sink_flag";
        public static final String ORDER_PRODUCT_QUANTITY = "requried_quantity";


        /**
         * placed_order holds one row per product line with no key; order_no ties the lines of one
         * order together.
         */
        public static final String PLACED_ORDER_TABLE_NAME = "placed_order";
        /**
         * Same text as ORDER_AUTO_ID, but in placed_order it is an ordinary INTEGER column, not
         * generated.
         */
        public static final String PLACED_ORDER_AUTO__ID = "order_auto_id";
        public static final String PLACED_ORDER_NO = "order_no";
        public static final String PLACED_USER_ID = "user_id";
        public static final String PLACED_PRODUCT_ID = "product_id";
        public static final String PLACED_PRODUCT_NAME = "product_name";
        /**
         * placed_order's cost column is product_cost, while product, product_order and
         * dept_product use products_cost.
         */
        public static final String PLACED_PRODUCT_COST = "product_cost";
        public static final String PLACED_UNIT = "unit";
        public static final String PLACED_REQURIED_QUANT = "requried_quantity";
        public static final String PLACED_ORDER_STATUS = "order_status";
        /**
         * Holds the payment type in placed_order; saveOrderList fills it from getPayment_type.
         */
        public static final String PLACED_ORDER_PAYMENT = "order_payment";
        public static final String PLACED_ORDER_PRODUCT_SCHEME = "product_scheme";
        public static final String PLACED_SINK_FLAG = "sink_flag";
        /**
         * VARCHAR; allOrderListNew matches it exactly against yyyy-MM-dd and sorts it as text.
         */
        public static final String PLACED_ORDER_DATE = "order_date";
        public static final String PLACED_ADMIN_ID = "admin_id";
        public static final String PLACED_CLIENT_AUTO_ID = "client_auto_id";
        public static final String PLACED_ORDER_TIME = "order_time";
        public static final String FULLNAME = "fullname";


        /*
        * Department Product Table
        * */
        public static final String DEPTPRODUCT_TABLE_NAME = "dept_product";
        /**
         * dept_product's product_id is VARCHAR, while product.product_id has INTEGER affinity and
         * converts numeric text to integers.
         */
        public static final String DEPTPRODUCT_ID = "product_id";
        public static final String DEPTPRODUCT_NAME = "product_name";
        public static final String DEPTPRODCUT_COST = "products_cost";
        public static final String DEPTPRODCUT_USER_ID = "user_id";
        public static final String DEPTPRODCUT_DEPT_ID = "department_id";
        public static final String DEPTPRODCUT_ADMIN_ID = "admin_id";
        public static final String DEPTPRODUCT_UNIT = "unit";
        public static final String DEPTPRODCUT_CATEGORY = "product_category";
        /**
         * The dept_product SKU column is sku, while product uses product_sku.
         */
        public static final String DEPTPRODCUT_SKU = "sku";

        /*
        * Department Table
        * */
        public static final String DEPARTMENT_TABLE_NAME = "department";


        /*
        * Category Table
        * */
        public static final String CATEGORY_TABLE_NAME = "category";
        /**
         * category keeps only an INTEGER id and an admin id.
         */
        public static final String COMPANY_CATE_ID = "category_id";
        public static final String COMPANY_ADMIN_ID = "admin_id";


        /*
        * Product Table
        * */
        public static final String PRODUCT_TABLE_NAME = "product";
        public static final String PRODUCT_ID = "product_id";
        public static final String PRODUCT_NAME = "product_name";
        public static final String PRODUCT_UNIT = "unit";
        /**
         * The text requried_quantity is shared by product, product_order and placed_order.
         */
        public static final String PRODUCT_QUANTITY = "requried_quantity";
        public static final String PRODCUT_USER_ID = "user_id";
        public static final String PRODCUT_ADMIN_ID = "admin_id";
        public static final String PRODCUT_COST = "products_cost";
        public static final String PRODCUT_CATEGORY = "product_category";
        public static final String PRODUCT_SKU = "product_sku";
        public static final String PRODUCT_CLIENT_AUTO_ID = "client_auto_id";
        /**
         * A BOOLEAN column, so NUMERIC affinity; written only by updateFlag.
         */
        public static final String PRODUCT_FLAG = "flag";
        /**
         * The generated key used by updateProduct, updateProduct1, updateFlag and removeProduct.
         */
        public static final String PRODUCT_AUTO_ID = "product_auto_id";

        /*Notice Table*/
        public static final String NOTICE_TABLE_NAME = "notice";
        /**
         * The INTEGER PRIMARY KEY that saveNotice fills with the server's id.
         */
        public static final String NOTICE_ID = "notice_id";
        public static final String NOTICE_TITLE = "notice_title";
        public static final String NOTICE_DETAILS = "notice_details";
        public static final String NOTICE_DATE = "notice_date";
        public static final String NOTICE_TIME = "notice_time";
        public static final String NUSER_ID = "user_id";
        public static final String NOTICE_TYPE = "notice_type";
        /**
         * Also the admin column of track_employee, where saveTrack and allTrack use this constant.
         */
        public static final String ADMIN_ID = "admin_id";

        /*Note Table*/
        public static final String NOTE_TABLE_NAME = "note";
        /**
         * The INTEGER PRIMARY KEY that savenotes fills with the bean's track id.
         */
        public static final String NOTE_AUTO_ID = "note_id";
        public static final String NOTE_ADMIN_ID = "admin_id";
        public static final String NOTE_TITLE = "note_title";
        public static final String NOTE_DETAILS = "note_details";
        public static final String NOTE_USER_ID = "user_id";
        public static final String NOTE_CLIENT_ID = "client_auto_id";
        /**
         * INTEGER affinity, so deletenote and deleteClientnote compare it as a number.
         */
        public static final String NOTE_SINK_FLAG = "sink_flag";
        public static final String NOTE_DATE = "note_date";
        public static final String NOTE_TIME = "note_time";

        /*Track Employee Table*/
        public static final String TRACK_TABLE_NAME = "track_employee";
        /**
         * The INTEGER PRIMARY KEY that saveTrack fills with the server's id.
         */
        public static final String TRACK_ID = "track_id";
        /**
         * An INTEGER column joined to client.client_auto_id in every client and track query.
         */
        public static final String TRACK_CLIENT_ID = "client_auto_id";
        public static final String TRACK_USER_ID = "user_id";
        public static final String TRACK_MEETING_ADMIN_ID = "admin_id";
        public static final String TRACK_MEETING_FEEDBACK = "meeting_feedback";
        public static final String TRACK_MEETING_DESCRIPTION = "meeting_description";
        public static final String TRACK_MEETING_CONTACT = "meeting_contact_no";
        public static final String TRACK_MEETING_WITH = "meeting_with";
        public static final String TRACK_MEETING_MINS = "meeting_mins";
        public static final String TRACK_MEETING_DATE = "meeting_date";
        public static final String TRACK_MEETING_CONDUCTORS = "meeting_condustors";
        /**
         * A TEXT column, so every date filter and sort on it compares strings.
         */
        public static final String TRACK_FOLLOWUP_DATE = "followup_date";
        /**
         * TIME gives NUMERIC affinity, but "HH:mm" is not a number and stays text, so "9:30" sorts
         * after "10:00" while "09:30" sorts before it.
         */
        public static final String TRACK_FOLLOWUP_TIME = "followup_time";
        public static final String TRACK_FOLLOWUP_PERSON = "followup_person";
        public static final String TRACK_CHECK_IN_TIME = "check_in_time";
        public static final String TRACK_CHECK_OUT_TIME = "check_out_time";
        public static final String TRACK_NEXT_ACTION = "next_action";
        public static final String TRACK_MEETING_TITLE = "meeting_title";
        public static final String TRACK_ASSIGNED_NAME = "assigned_name";
        /**
         * INTEGER affinity, so updateCancelFlag's "1" is stored as 1.
         */
        public static final String TRACK_CANCEL_FLAG = "cancel_flag";
        /**
         * VARCHAR, so the done flag keeps exactly the text it was saved with.
         */
        public static final String TRACK_MEETING_DONE_FLAG = "meeting_done";


        /*Client Table*/
        public static final String CLIENT_TABLE_NAME = "client";
        public static final String CLIENT_ID = "client_id";
        /**
         * The client table's INTEGER PRIMARY KEY and the join key to track_employee.
         */
        public static final String CLIENT_AUTO_ID = "client_auto_id";
        /**
         * The client's display name is stored in company_name.
         */
        public static final String CLIENT_NAME = "company_name";
        public static final String CLIENT_ADDRESS = "address_line";
        public static final String CLIENT_PIN = "pincode";
        public static final String CLIENT_CITY = "city";
        public static final String CLIENT_STATE = "state";
        public static final String CLIENT_COUNTRY = "country";
        public static final String CLIENT_LATITUDE = "latitude";
        public static final String CLIENT_LONGITUDE = "longitude";
        public static final String CLIENT_EMAIL = "email_id";
        public static final String CLIENT_CONTACT1 = "contact_no1";
        public static final String CLIENT_CONTACT2 = "contact_no2";
        public static final String CLIENT_AUTHORITY_NAME = "authority_name";
        public static final String CLIENT_AUTHORITY_CONTACT = "authority_contact_no";
        public static final String CLIENT_CATAGORY = "company_catagory_name";
        public static final String CLIENT_REGISTRATION_DATE = "registration_date";
        public static final String CLIENT_ADDED_BY = "added_by";
        /**
         * Shared by client, note, product_order and placed_order; in client it has INTEGER
         * affinity and deleteClient keeps the rows holding 0 or 2.
         */
        public static final String SINK_FLAG = "sink_flag";
        public static final String FAVORITE_FLAG = "favourite_flag";
        public static final String CLIENT_WEB_LINK = "web_link";
        public static final String CLIENT_OFC_EMAIL = "ofc_email_id";
        public static final String CLIENT_NEXT_MEETING_DATE = "next_meeting_date";
        public static final String CLIENT_NEXT_MEETING_TIME = "next_meeting_time";
        public static final String CLIENT_LAST_CHECK_IN = "last_check_in";
        public static final String CLIENT_LAST_CHECK_IN_TIME = "last_check_in_time";
        /**
         * VARCHAR, compared as yyyy-MM-dd text against today in allClients and allUpcomingClient.
         */
        public static final String CLIENT_EXPIRY_DATE = "client_expiry_date";
        public static final String CLIENT_COMPANY_DESCCRIPTION = "company_description";
        public static final String NEXT_MEETING_TRACK_ID = "next_meeting_track_id";
        public static final String NEXT_MEETING_TITLE = "next_meeting_title";
        public static final String NEXT_MEETING_CONTACT = "next_meeting_contact";
        public static final String NEXT_MEETING_WITH = "next_meeting_with";
        public static final String NEXT_MEETING_DESCRIPTION = "next_meeting_description";
        public static final String NEXT_MEETING_ACTION = "next_meeting_action";
        /**
         * allClients reads NULL, "null", "" and "-" here as "0".
         */
        public static final String LAST_CANCEL_FLAG = "last_cancel_flag";

        /*User Table*/
        public static final String USER_TABLE_NAME = "user";
        /**
         * The user table's generated key; the server's id lives in user_id.
         */
        public static final String USER_AUTO_ID = "user_idd";
        public static final String USER_ID = "user_id";
        /**
         * Same text as USER_ID, so both constants name the one user_id column.
         */
        public static final String USER_ID_WEB = "user_id";
        public static final String USER_ADMIN_ID = "admin_id";
        public static final String USER_F_NAME = "first_name";
        public static final String USER_M_NAME = "middle_name";
        public static final String USER_L_NAME = "last_name";
        public static final String USER_GENDER = "gender";
        public static final String USER_QUALIFICATION = "qualification";
        public static final String USER_DOB = "dob";
        public static final String USER_AGE = "age";
        public static final String USER_IDPROOF_TYPE = "idproof_type";
        public static final String USER_ID_PROOF = "id_proof";
        public static final String USER_CONTACT1 = "contact1";
        public static final String USER_CONTACT2 = "contact2";
        public static final String USER_EMAIL = "email";
        public static final String USER_USERNAME = "username";
        public static final String USER_PASSWORD = "password";
        public static final String USER_ADDRESS = "address_line1";
        public static final String USER_PINCODE = "pincode";
        public static final String USER_CITY = "city";
        public static final String USER_STATE = "state";
        public static final String USER_COUNTRY = "country";
        public static final String USER_REGISTRATION_DATE = "registration_date";
        public static final String USER_EXPIRY_DATE = "expiry_date";
        public static final String USER_EMP_ID = "employee_id";
        public static final String USER_EMP_DEPT = "emp_dept";
        public static final String USER_PARENT_ID = "parent_id";


        /**
         * The file SQLiteOpenHelper opens in the app's database directory.
         */
        public static final String DATABASE_NAME = "garnotia.db";
        /**
         * Raising this makes the next open run onUpgrade, which drops and recreates every table,
         * so all local rows, including those not yet uploaded, are lost.
         */
        public static final int VERSION = 9;

        /* Phone Book Table */

        private static final String CREATE_PHONE_BOOK = "CREATE TABLE IF NOT EXISTS " + PHONE_BOOK_TABLE_NAME + "(" + PHONE_BOOK_ID + " VARCHAR(255)," + PHONE_BOOK_NAME + " VARCHAR(255)," + PHONE_BOOK_CONTACT_NO + " VARCHAR(255))";
        /**
         * Every DROP uses IF EXISTS, so onUpgrade still succeeds when a table was never created.
         */
        private static final String DROP_PHONE_BOOK = "DROP TABLE IF EXISTS " + PHONE_BOOK_TABLE_NAME;

        /* Note Images Table */

        private static final String CREATE_NOTE_IMAGES = "CREATE TABLE IF NOT EXISTS " + NOTES_IMAGES + "(" + NOTE_IMAGE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + IMAGE_COUNT + " INTEGER(255)," + IMAGE_TRACK_ID + " VARCHAR(255))";
        /**
         * note_images has a generated key plus an INTEGER count and a VARCHAR track id.
         */
        private static final String DROP_NOTE_IMAGES = "DROP TABLE IF EXISTS " + NOTES_IMAGES;

        // Fake Location Table
        private static final String CREATE_FAKE_LOC_APPS_TABLE = "CREATE TABLE IF NOT EXISTS " + FAKE_LOCATION_APPS_TABLE_NAME + "(" + FAKE_APPS_AUTO_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + FAKE_APP_ID + " VARCHAR(255)," + FAKE_APP_NAME + " VARCHAR(255)," + FAKE_APP_PACKAGENAME + " VARCHAR(255))";
        private static final String DROP_FAKE_APPS_TABLE = "DROP TABLE IF EXISTS " + FAKE_LOCATION_APPS_TABLE_NAME;

        /*attendance Table*/
        private static final String CREATE_ATTENDANCE_TABLE = "CREATE TABLE IF NOT EXISTS " + ATTENDANCE_TABLE_NAME + "(" + ATTENDANCE_AUTO_ID + " VARCHAR(255)," + ATTENDANCE_USER_ID + " VARCHAR(255)," + ATTENDANCE_ADMIN_ID + " VARCHAR(255)," + ATTENDANCE_IN_DATE + " VARCHAR(255)," + ATTENDANCE_OUT_DATE + " VARCHAR(255)," + ATTENDANCE_PRESENT_FLAG + " BOOLEAN)";
        /**
         * attendance has no key; present_flag is BOOLEAN and so NUMERIC affinity.
         */
        private static final String DROP_ATTENDANCE = "DROP TABLE IF EXISTS " + ATTENDANCE_TABLE_NAME;

        /*location Table*/
        private static final String CREATE_LOCATION_TABLE = "CREATE TABLE IF NOT EXISTS " + LOCATION_TABLE_NAME + "(" + LOCATION_AUTO_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + LOCATION_USER_ID + " VARCHAR(255)," + LOCATION_DATE + " TIMESTAMP," + LOCATION_LATITUDE + " TEXT," + LOCATION_LONGITUDE + " TEXT," + LOCATION_STATE + " VARCHAR(255)," + LOCATION_COUNTRY + " VARCHAR(255)," + LOCATION_COUNTRY_CODE + " VARCHAR(255)," + LOCATION_CITY + " VARCHAR(255)," + LOCATION_PINCODE + " VARCHAR(255)," + LOCATION_STREET_NAME + " VARCHAR(255)," + LOCATION_SUBLOCALITY + " VARCHAR(255)," + LOCATION_PHONE_NO + " VARCHAR(255)," + LOCATION_LOCATION_TYPE + " VARCHAR(255)," + LOCATION_LOCATION_OF + " VARCHAR(255)," + LOCATION_DEVICE_ID + " VARCHAR(255)," + LOCATION_DEVICE_NAME + " VARCHAR(255)," + BATTERY + " INTEGER(255)," + LOCATION_CLIENT_ID + " VARCHAR(255))";
        /**
         * location's key is generated; latitude and longitude are TEXT and device data VARCHAR.
         */
        private static final String DROP_LOCATION = "DROP TABLE IF EXISTS " + LOCATION_TABLE_NAME;


        /*Category Table*/

        private static final String CREATE_CATEGORY_TABLE = "CREATE TABLE IF NOT EXISTS " + CATEGORY_TABLE_NAME + "(" + COMPANY_CATE_ID + " INTEGER(255)," + COMPANY_ADMIN_ID + " VARCHAR(255))";
        private static final String DROP_CATEGORY = "DROP TABLE IF EXISTS " + CATEGORY_TABLE_NAME;


        /*User Table*/

        private static final String DROP_USER = "DROP TABLE IF EXISTS " + USER_TABLE_NAME;
        /**
         * user has a generated key user_idd; expiry_date is DATE and so has NUMERIC affinity,
         * keeping date strings as text.
         */
        private static final String CREATE_USER_TABLE = "CREATE TABLE IF NOT EXISTS " + USER_TABLE_NAME + "(" + USER_AUTO_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + USER_EMP_ID + " VARCHAR(255)," + USER_F_NAME + " VARCHAR(255)," + USER_M_NAME + " VARCHAR(255)," + USER_L_NAME + " VARCHAR(255)," + USER_EMAIL + " VARCHAR(255)," + USER_CONTACT1 + " VARCHAR(255)," + USER_CONTACT2 + " VARCHAR(255)," + USER_USERNAME + " VARCHAR(255)," + USER_PASSWORD + " VARCHAR(255)," + USER_ID + " VARCHAR(255)," + USER_ADMIN_ID + " VARCHAR(255)," + USER_GENDER + " VARCHAR(255)," + USER_QUALIFICATION + " VARCHAR(255)," + USER_DOB + " VARCHAR(255)," + USER_AGE + " VARCHAR(255)," + USER_ID_PROOF + " VARCHAR(255)," + USER_IDPROOF_TYPE + " VARCHAR(255)," + USER_REGISTRATION_DATE + " VARCHAR(255)," + USER_ADDRESS + " VARCHAR(255)," + USER_PINCODE + " VARCHAR(255)," + USER_CITY + " VARCHAR(255)," + USER_STATE + " VARCHAR(255)," + USER_COUNTRY + " VARCHAR(255)," + USER_PARENT_ID + " VARCHAR(255)," + USER_EMP_DEPT + " VARCHAR(255)," + USER_EXPIRY_DATE + " DATE)";


        /*client Table*/

        private static final String DROP_CLENT = "DROP TABLE IF EXISTS " + CLIENT_TABLE_NAME;
        /**
         * SQLite does not enforce VARCHAR(255) lengths, so longer texts are stored whole;
         * INTEGER(255) only sets INTEGER affinity.
         */
        private static final String CREATE_CLIENT_TABLE = "CREATE TABLE IF NOT EXISTS " + CLIENT_TABLE_NAME + "(" + CLIENT_AUTO_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + CLIENT_ID + " VARCHAR(255)," + CLIENT_NAME + " VARCHAR(255)," + CLIENT_ADDRESS + " VARCHAR(255)," + CLIENT_PIN + " VARCHAR(255)," + CLIENT_CITY + " VARCHAR(255)," + CLIENT_STATE + " VARCHAR(255)," + CLIENT_COUNTRY + " VARCHAR(255)," + CLIENT_LATITUDE + " VARCHAR(255)," + CLIENT_LONGITUDE + " VARCHAR(255)," + CLIENT_EMAIL + " VARCHAR(255)," + CLIENT_CONTACT1 + " VARCHAR(255)," + CLIENT_CONTACT2 + " VARCHAR(255)," + CLIENT_AUTHORITY_NAME + " VARCHAR(255)," + CLIENT_AUTHORITY_CONTACT + " VARCHAR(255)," + CLIENT_CATAGORY + " VARCHAR(255)," + CLIENT_REGISTRATION_DATE + " DATE ," + CLIENT_ADDED_BY + " INTEGER(255)," + USER_ID + " VARCHAR(255)," + SINK_FLAG + " INTEGER(255)," + CLIENT_WEB_LINK + " VARCHAR(255)," + CLIENT_OFC_EMAIL + " VARCHAR(255)," + FAVORITE_FLAG + " INTEGER(255)," + CLIENT_NEXT_MEETING_DATE + " VARCHAR(255)," + CLIENT_LAST_CHECK_IN + " VARCHAR(255)," + CLIENT_LAST_CHECK_IN_TIME + " VARCHAR(255)," + CLIENT_NEXT_MEETING_TIME + " VARCHAR(255)," + CLIENT_EXPIRY_DATE + " VARCHAR(255)," + NEXT_MEETING_TRACK_ID + " VARCHAR(255)," + NEXT_MEETING_TITLE + " VARCHAR(255)," + NEXT_MEETING_CONTACT + " VARCHAR(255)," + NEXT_MEETING_WITH + " VARCHAR(255)," + LAST_CANCEL_FLAG + " VARCHAR(255)," + NEXT_MEETING_DESCRIPTION + " VARCHAR(255)," + NEXT_MEETING_ACTION + " VARCHAR(255)," + CLIENT_COMPANY_DESCCRIPTION + " VARCHAR(255))";

        /*Notice Table*/

        private static final String CREATE_NOTICE_TABLE = "CREATE TABLE IF NOT EXISTS " + NOTICE_TABLE_NAME + "(" + NOTICE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + ADMIN_ID + " VARCHAR(255)," + NOTICE_TITLE + " VARCHAR(255)," + NOTICE_DETAILS + " VARCHAR(2000)," + NUSER_ID + " VARCHAR(200)," + NOTICE_TYPE + " VARCHAR(200)," + NOTICE_DATE + " DATE," + NOTICE_TIME + " TIME" + ")";
        /**
         * Dropped and recreated like every other table on upgrade.
         */
        private static final String DROP_NOTICE = "DROP TABLE IF EXISTS " + NOTICE_TABLE_NAME;


        /*Note Table*/

        private static final String DROP_NOTE = "DROP TABLE IF EXISTS " + NOTE_TABLE_NAME;
        /**
         * note_details is VARCHAR(2000) but, as elsewhere, the length is not enforced; DATE and
         * TIME give NUMERIC affinity.
         */
        private static final String CREATE_NOTE_TABLE = "CREATE TABLE IF NOT EXISTS " + NOTE_TABLE_NAME + "(" + NOTE_AUTO_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + NOTE_ADMIN_ID + " VARCHAR(255)," + NOTE_TITLE + " VARCHAR(255)," + NOTE_DETAILS + " VARCHAR(2000)," + NOTE_USER_ID + " VARCHAR(200),"  + NOTE_CLIENT_ID + "  VARCHAR(200)," + NOTE_SINK_FLAG + " INTEGER(255)," + NOTE_DATE + " DATE," + NOTE_TIME + " TIME )";


        /*Track Table*/

        private static final String DROP_TRACK = "DROP TABLE IF EXISTS " + TRACK_TABLE_NAME;
        /**
         * client_auto_id, user_id, admin_id and cancel_flag have INTEGER affinity, so ids compare
         * as numbers, while meeting_done is VARCHAR and followup_date is TEXT.
         */
        private static final String CREATE_TRACK_TABLE = "CREATE TABLE IF NOT EXISTS " + TRACK_TABLE_NAME + "(" + TRACK_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + TRACK_CLIENT_ID + " INTEGER(255)," + TRACK_USER_ID + " INTEGER(255)," + TRACK_MEETING_TITLE + " VARCHAR(255)," + TRACK_MEETING_FEEDBACK + " TEXT," + TRACK_MEETING_DESCRIPTION + " TEXT," + TRACK_MEETING_WITH + " TEXT," + TRACK_MEETING_CONTACT + " VARCHAR(255)," + TRACK_CHECK_IN_TIME + " TEXT," + TRACK_CHECK_OUT_TIME + " TEXT," + TRACK_MEETING_MINS + " TIME," + TRACK_FOLLOWUP_DATE + " TEXT," + TRACK_FOLLOWUP_TIME + " TIME," + TRACK_FOLLOWUP_PERSON + " TEXT," + TRACK_NEXT_ACTION + " VARCHAR(255)," + TRACK_MEETING_DATE + " TEXT," + ADMIN_ID + " INTEGER(255)," + TRACK_CANCEL_FLAG + " INTEGER(255)," + TRACK_ASSIGNED_NAME + " VARCHAR(255)," + TRACK_MEETING_DONE_FLAG + " VARCHAR(255)," + TRACK_MEETING_CONDUCTORS + " TEXT)";


        /* Order Table*/

        private static final String DROP_ORDER_PRODUCT = "DROP TABLE IF EXISTS " + ORDER_TABLE_NAME;
        /**
         * product_order has a generated key; sink_flag is BOOLEAN and so NUMERIC.
         */
        private static final String CREATE_ORDER_PRODUCT_TABLE = "CREATE TABLE IF NOT EXISTS " + ORDER_TABLE_NAME + "(" + ORDER_AUTO_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + ORDER_NO + " VARCHAR(255)," + ORDER_USER_ID + " VARCHAR(255)," + ORDER_PRODUCT_AUTO_ID + " VARCHAR(255)," + ORDER_PRODUCT_ID + " VARCHAR(255)," + ORDER_PRODUCT_NAME + " VARCHAR(255)," + ORDER_PRODUCT_COST + " VARCHAR(255)," + ORDER_PRODUCT_UNIT + " VARCHAR(255)," + ORDER_PRODUCT_STATUS + " VARCHAR(255)," + ORDER_PAYMENT_TYPE + " VARCHAR(255)," + ORDER_PAYMENT_STATUS + " VARCHAR(255)," + ORDER_CLIENT_AUTO_ID + " VARCHAR(255)," + ORDER_SINK_FLAG + " BOOLEAN," + ORDER_PRODUCT_QUANTITY + " VARCHAR(255)" + ")";
        /**
         * The literal table name equals PLACED_ORDER_TABLE_NAME; renaming one without the other
         * would leave the old table in place on upgrade.
         */
        private static final String DROP_PLACED_ORDER = "DROP TABLE IF EXISTS placed_order";
        /**
         * placed_order has no key; its cost column is product_cost.
         */
        private static final String CREATE_PLACED_ORDER_TABLE = "CREATE TABLE IF NOT EXISTS " + PLACED_ORDER_TABLE_NAME + "(" + PLACED_ORDER_AUTO__ID + " INTEGER(255)," + PLACED_ORDER_NO + " VARCHAR(255)," + PLACED_USER_ID + " VARCHAR(255)," + PLACED_PRODUCT_ID + " VARCHAR(255)," + PLACED_PRODUCT_NAME + " VARCHAR(255)," + PLACED_PRODUCT_COST + " VARCHAR(255)," + PLACED_UNIT + " VARCHAR(255)," + PLACED_REQURIED_QUANT + " VARCHAR(255)," + PLACED_ORDER_STATUS + " VARCHAR(255)," + PLACED_ORDER_PAYMENT + " VARCHAR(255)," + PLACED_ORDER_PRODUCT_SCHEME + " VARCHAR(255)," + PLACED_SINK_FLAG + " VARCHAR(255)," + PLACED_ORDER_DATE + " VARCHAR(255)," + PLACED_ADMIN_ID + " VARCHAR(255)," + PLACED_ORDER_TIME + " VARCHAR(255)," + FULLNAME + " VARCHAR(255)," + PLACED_CLIENT_AUTO_ID + " VARCHAR(255)" + ")";

        /*Product Table*/

        private static final String DROP_PRODUCT = "DROP TABLE IF EXISTS " + PRODUCT_TABLE_NAME;
        /**
         * product_auto_id is the generated key although it sits mid-list; column position does not
         * affect that.
         */
        private static final String CREATE_PRODUCT_TABLE = "CREATE TABLE IF NOT EXISTS " + PRODUCT_TABLE_NAME + "(" + PRODCUT_ADMIN_ID + " INTEGER(255)," + PRODCUT_USER_ID + " INTEGER(255)," + PRODUCT_ID + " INTEGER(255)," + PRODUCT_NAME + " VARCHAR(255)," + PRODUCT_QUANTITY + " VARCHAR(255)," + PRODUCT_UNIT + " VARCHAR(255)," + PRODCUT_COST + " VARCHAR(255)," + PRODUCT_CLIENT_AUTO_ID + " VARCHAR(255)," + PRODUCT_FLAG + " BOOLEAN," + PRODUCT_AUTO_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + PRODCUT_CATEGORY + " VARCHAR(255)," + PRODUCT_SKU + " VARCHAR(255)" + ")";


        /*Department Product Table*/

        private static final String DROP_DEPT_PRODUCT = "DROP TABLE IF EXISTS " + DEPTPRODUCT_TABLE_NAME;
        /**
         * dept_product has no key, so saving the same product twice stores it twice.
         */
        private static final String CREATE_DEPT_PRODUCT_TABLE = "CREATE TABLE IF NOT EXISTS " + DEPTPRODUCT_TABLE_NAME + "(" + DEPTPRODCUT_ADMIN_ID + " INTEGER(255)," + DEPTPRODCUT_USER_ID + " INTEGER(255)," + DEPTPRODUCT_ID + " VARCHAR(255)," + DEPTPRODUCT_NAME + " VARCHAR(255)," + DEPTPRODCUT_COST + " VARCHAR(255)," + DEPTPRODUCT_UNIT + " VARCHAR(255)," + DEPTPRODCUT_DEPT_ID + " VARCHAR(255)," + DEPTPRODCUT_SKU + " VARCHAR(255)," + DEPTPRODCUT_CATEGORY + " VARCHAR(255)" + ")";


        /**
         * A null factory uses the default cursor; VERSION decides whether onCreate or onUpgrade
         * runs on the first open.
         */
        public DbHelper(Context context) {
            super(context, DATABASE_NAME, null, VERSION);
        }

        /**
         * Runs when garnotia.db does not yet exist, and again from onUpgrade; IF NOT EXISTS makes
         * each statement do nothing for a table already present. A SQLiteException from any
         * statement skips the statements after it and is not passed on to the caller.
         */
        @Override

        public void onCreate(SQLiteDatabase sqLiteDatabase) {

            // The tables declare no foreign keys, so the order of creation does not matter.
            try {
                sqLiteDatabase.execSQL(CREATE_USER_TABLE);
                sqLiteDatabase.execSQL(CREATE_CLIENT_TABLE);
                sqLiteDatabase.execSQL(CREATE_TRACK_TABLE);
                sqLiteDatabase.execSQL(CREATE_CATEGORY_TABLE);
                sqLiteDatabase.execSQL(CREATE_NOTICE_TABLE);
                sqLiteDatabase.execSQL(CREATE_PRODUCT_TABLE);
                sqLiteDatabase.execSQL(CREATE_DEPT_PRODUCT_TABLE);
                sqLiteDatabase.execSQL(CREATE_ORDER_PRODUCT_TABLE);
                sqLiteDatabase.execSQL(CREATE_ATTENDANCE_TABLE);
                sqLiteDatabase.execSQL(CREATE_LOCATION_TABLE);
                sqLiteDatabase.execSQL(CREATE_NOTE_TABLE);
                sqLiteDatabase.execSQL(CREATE_PLACED_ORDER_TABLE);
                sqLiteDatabase.execSQL(CREATE_FAKE_LOC_APPS_TABLE);
                sqLiteDatabase.execSQL(CREATE_NOTE_IMAGES);
                sqLiteDatabase.execSQL(CREATE_PHONE_BOOK);
            } catch (SQLiteException e) {
            }
        }

        /**
         * Runs when the stored version is below VERSION: it drops all fifteen tables and rebuilds
         * them through onCreate; oldVersion and newVersion are not read, so every upgrade path
         * does the same.
         */
        @Override

        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
            sqLiteDatabase.execSQL(DROP_USER);
            sqLiteDatabase.execSQL(DROP_CLENT);
            sqLiteDatabase.execSQL(DROP_TRACK);
            sqLiteDatabase.execSQL(DROP_NOTICE);
            sqLiteDatabase.execSQL(DROP_CATEGORY);
            sqLiteDatabase.execSQL(DROP_PRODUCT);
            sqLiteDatabase.execSQL(DROP_DEPT_PRODUCT);
            sqLiteDatabase.execSQL(DROP_ORDER_PRODUCT);
            sqLiteDatabase.execSQL(DROP_ATTENDANCE);
            sqLiteDatabase.execSQL(DROP_NOTE);
            sqLiteDatabase.execSQL(DROP_LOCATION);
            sqLiteDatabase.execSQL(DROP_PLACED_ORDER);
            sqLiteDatabase.execSQL(DROP_FAKE_APPS_TABLE);
            sqLiteDatabase.execSQL(DROP_NOTE_IMAGES);
            sqLiteDatabase.execSQL(DROP_PHONE_BOOK);
            // Rebuilding through onCreate gives an upgraded database exactly the schema a fresh
            // install gets.
            onCreate(sqLiteDatabase);
        }
    }
}
