package garnotia;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garnotia.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import garnotia.GarnoTia.NoticeFragment;
import garnotia.bean.Notice;
import garnotia.helper.DbHelperAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DashboardsTest extends AppTest {

    // ---- notices

    private RecyclerView notices(int count) {
        DbHelperAdapter db = new DbHelperAdapter(context);
        for (int i = 1; i <= count; i++) {
            db.saveNotice(new Notice(String.valueOf(i), "10", "Notice " + i, "Details " + i,
                    String.format("2024-05-%02d", i), "10:00", "1", i % 2 == 0 ? "department" : "user"));
        }
        NoticeFragment screen = Robolectric.setupActivity(NoticeFragment.class);
        waitFor(() -> true);
        return (RecyclerView) screen.findViewById(R.id.notice_recycler_view);
    }

    private View notice(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static boolean open(View row) {
        return row.findViewById(R.id.expandableLayout).getVisibility() == View.VISIBLE;
    }

    @Test
    public void noticesShowNewestFirstAndOpenToTheirText() {
        RecyclerView list = notices(3);
        assertEquals(3, list.getAdapter().getItemCount());
        View first = notice(list, 0);
        assertEquals("Notice 3", text(first, R.id.notice_title));
        assertEquals("May 03, 2024 | 10:00 AM", text(first, R.id.notice_date));
        assertEquals("For You", text(first, R.id.user));
        assertEquals("For Your Department", text(notice(list, 1), R.id.user));
        assertFalse(open(first));
        first.findViewById(R.id.lin1).performClick();
        assertTrue(open(first));
        assertEquals("Details 3", text(first, R.id.notice_description));
    }

    @Test
    public void noNoticesSaySo() {
        NoticeFragment screen = Robolectric.setupActivity(NoticeFragment.class);
        assertEquals(context.getString(R.string.no_notice_found), text(screen.getWindow().getDecorView(), R.id.empty_notice));
    }

    @Test
    public void oneNoticeOpenAtATimeAndAClosedOneStaysClosed() {
        RecyclerView list = notices(15);
        notice(list, 13).findViewById(R.id.lin1).performClick();
        notice(list, 14).findViewById(R.id.lin1).performClick();
        assertTrue(open(notice(list, 14)));
        assertFalse(open(notice(list, 13)));
        notice(list, 14).findViewById(R.id.lin1).performClick();
        notice(list, 0);
        assertFalse(open(notice(list, 14)));
    }
}
