/*
 * One test covers the recommended-page list. It creates a recommendation through OptimizeManager
 * and checks that the list shows it. It then checks that tapping the item opens the page viewer
 * with the record, resource and page extras, and that cancelling empties the optimizes table.
 */
package com.welraria.group.group;

import static com.welraria.group.group.G.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welraria.group.R;
import com.welraria.group.business.OptimizeManager;
import com.welraria.group.model.GroupBean;
import com.welraria.group.support.Backend;
import com.welraria.group.view.activity.MomentStrokeActivity;
import com.welraria.group.view.activity.OptimizeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.State;

/** The group's recommended pages, opened from the group tab's 优选 tile. */
@RunWith(RobolectricTestRunner.class)
public class GroupOptimizeTest {

    @Before
    public void setUp() throws Exception {
        G.start();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void recommendedPagesOpenAndCancel() {
        login(OWNER);
        // The owner recommends page 2 of the member's record 41, as OtherPaintActivity does.
        assertTrue(OptimizeManager.optimize(2, "书写工整", "41"));
        Intent intent = fromGroupTab(R.id.group_best_cl, OptimizeActivity.class);
        // The tile's intent carries the current group as a serialized GroupBean extra.
        assertEquals(QUN, ((GroupBean) intent.getSerializableExtra("groupBean")).getId());
        OptimizeActivity screen = open(intent);
        RecyclerView list = screen.findViewById(R.id.optimize_rv);
        awaitItems(list, 1);
        assertEquals("李明-语文练习本", ((TextView) item(list, 0).findViewById(R.id.name_tv)).getText().toString());
        assertEquals("书写工整", ((TextView) item(list, 0).findViewById(R.id.reason_tv)).getText().toString());

        // The page viewer gets record "41" and page 2 from the optimize call. It also gets
        // resourceId "100", which the optimize call never passed.
        click(item(list, 0));
        Intent page = started(MomentStrokeActivity.class);
        assertEquals("41", page.getStringExtra("userRecordId"));
        assertEquals("100", page.getStringExtra("resourceId"));
        assertEquals(2, page.getIntExtra("pageNum", -1));

        // Cancelling needs the confirm dialog, and afterwards the list reloads to zero rows.
        clickIn(list, 0, R.id.cancel_tv);
        confirm();
        awaitToast("取消成功");
        assertTrue(State.table("optimizes").isEmpty());
        awaitItems(list, 0);
    }
}
