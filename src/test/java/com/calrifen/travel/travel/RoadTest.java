package com.calrifen.travel.travel;

import static com.calrifen.travel.travel.TravelSupport.count;
import static com.calrifen.travel.travel.TravelSupport.item;
import static com.calrifen.travel.travel.TravelSupport.next;
import static com.calrifen.travel.travel.TravelSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrifen.travel.AppTestSupport;
import com.calrifen.travel.R;
import com.calrifen.travel.adapter.OnTheWayAdapter;
import com.calrifen.travel.bean.bean.OnTheWayLineBean;
import com.calrifen.travel.ui.activity.OnTheWayActivity;
import com.calrifen.travel.ui.activity.OnTheWayDetailActivity;
import com.calrifen.travel.ui.activity.OnTheWayMoreActivity;
import com.calrifen.travel.ui.activity.RoadLineMapActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;
import server.Pick;
import server.Post;
import server.User;

/** K5: the "on the way" roads, their lines and a line's posts. */
@RunWith(RobolectricTestRunner.class)
public class RoadTest {

    private User author;

    /** Closes what the test opened (see AppTestSupport.closeScreens). */
    @After
    public void settle() {
        AppTestSupport.closeScreens();
    }

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        AppTestSupport.forgetLogins();
        author = TravelSupport.newLogin("roader");
    }

    private Pick pick(String name, Post... posts) {
        Pick pick = new Pick();
        pick.userId = author.id;
        pick.name = name;
        for (Post post : posts) {
            pick.postIds.add(post.id);
        }
        pick.image = posts[0].image();
        return ApiServer.store().addPick(pick);
    }

    @Test
    public void browseRoadsLinesAndPosts() throws Exception {
        // Three lines start in 敦煌, so it leads; one starts in 喀什.
        for (int i = 0; i < 3; i++) {
            pick("敦煌" + i, TravelSupport.post(author, "鸣沙山" + i, "中国", "敦煌", 40.09, 94.67));
        }
        Post bazaar = TravelSupport.post(author, "大巴扎", "中国", "喀什", 39.47, 75.99);
        Post oldTown = TravelSupport.post(author, "喀什古城", "中国", "喀什", 39.46, 75.98);
        Pick kashgar = pick("南疆环线", bazaar, oldTown);
        TravelSupport.newLogin("wayfarer");

        OnTheWayActivity roads = TravelSupport.open(OnTheWayActivity.class, new Intent());
        TextView top = roads.findViewById(R.id.mTopTitleTv);
        AppTestSupport.waitFor("the roads", () -> top.getText().length() > 0);
        assertEquals("敦煌", top.getText().toString());
        assertEquals("在路上", ((TextView) roads.findViewById(R.id.mHeadTitleTv)).getText().toString());

        RecyclerView list = roads.findViewById(R.id.mRecyclerView);
        int position = ((OnTheWayAdapter) list.getAdapter()).getData().size() - 1;
        while (!"喀什".equals(((OnTheWayAdapter) list.getAdapter()).getData().get(position).getName())) {
            position--;
        }
        View road = item(list, position);
        assertTrue(texts(road).contains("喀什"));
        road.findViewById(R.id.mMoreTv).performClick();

        Intent moreIntent = next(roads);
        assertEquals("喀什", moreIntent.getStringExtra("cid"));
        OnTheWayMoreActivity more = TravelSupport.open(OnTheWayMoreActivity.class, moreIntent);
        RecyclerView lines = more.findViewById(R.id.mRecyclerView);
        AppTestSupport.waitFor("the road's lines", () -> count(lines) == 1);
        View line = item(lines, 0);
        assertTrue(texts(line).contains("南疆环线"));
        line.findViewById(R.id.mBaseLayout).performClick();

        Intent detailIntent = next(more);
        OnTheWayDetailActivity detail = TravelSupport.open(OnTheWayDetailActivity.class, detailIntent);
        RecyclerView posts = detail.findViewById(R.id.mRecyclerView);
        AppTestSupport.waitFor("the line's posts", () -> posts.getAdapter() != null && count(posts) == 2);
        assertTrue(texts(item(posts, 0)).contains("大巴扎"));
        // Two placed posts: the map shows them.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.mMapView).getVisibility());
        assertEquals(kashgar.id, ((OnTheWayLineBean) detailIntent.getParcelableExtra("LineBean")).getLine_id());

        // A tap on the map opens the route map with the line's posts.
        View map = detail.findViewById(R.id.mMapView);
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        RoadLineMapActivity routeMap = TravelSupport.open(RoadLineMapActivity.class, next(detail));
        assertEquals("南疆环线", ((TextView) routeMap.findViewById(R.id.mMapTitleTv)).getText().toString());
        RecyclerView mapPosts = routeMap.findViewById(R.id.mRecyclerView);
        AppTestSupport.waitFor("the route's posts", () -> count(mapPosts) == 2);
    }
}
