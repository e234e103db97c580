package com.calrifen.travel.order;

import static com.calrifen.travel.hotel.HotelFixture.clickRow;
import static com.calrifen.travel.hotel.HotelFixture.nextScreen;
import static com.calrifen.travel.hotel.HotelFixture.text;
import static com.calrifen.travel.hotel.HotelFixture.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.calrifen.travel.AppTestSupport;
import com.calrifen.travel.R;
import com.calrifen.travel.hotel.HotelFixture;
import com.calrifen.travel.ui.activity.PlaneTicketActivity;
import com.calrifen.travel.ui.activity.SelectCityActivity;
import com.calrifen.travel.ui.activity.TicketListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Flights: pick the airports and see the date strip (no path gives tickets). */
@RunWith(RobolectricTestRunner.class)
public class PlaneTicketTest {

    private static int count;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        AppTestSupport.forgetLogins();
        AppTestSupport.loginAs("flyer" + (++count) + "_" + System.nanoTime() % 100000, "secret123");
    }

    @After
    public void tearDown() {
        AppTestSupport.closeScreens();
    }

    private static RecyclerView legs(PlaneTicketActivity plane) {
        return plane.findViewById(R.id.mRecyclerView);
    }

    @Test
    public void travellerSearchesAirportAndSeesDateStrip() throws Exception {
        PlaneTicketActivity plane = HotelFixture.start(PlaneTicketActivity.class, new Intent());
        waitFor("the first leg", () -> legs(plane).getChildCount() == 1);
        legs(plane).getChildAt(0).findViewById(R.id.mRightView).performClick();

        SelectCityActivity airports = HotelFixture.start(SelectCityActivity.class, nextScreen(plane));
        EditText key = airports.findViewById(R.id.mKeyEditText);
        waitFor("the airport list", () -> key.getOnFocusChangeListener() != null);
        key.requestFocus();
        key.setText("bkk");
        waitFor("曼谷 among the airports found", () -> clickRow(airports.findViewById(R.id.mSearchRv), R.id.mCityTv, "曼谷"));
        waitFor("the arrival", () -> "曼谷".equals(((android.widget.TextView) legs(plane).getChildAt(0)
                .findViewById(R.id.mRightCityTv)).getText().toString()));

        plane.findViewById(R.id.mSearchTv).performClick();
        TicketListActivity tickets = HotelFixture.start(TicketListActivity.class, nextScreen(plane));
        assertEquals("上海", text(tickets, R.id.mStartCityTv));
        assertEquals("曼谷", text(tickets, R.id.mEndCityTv));
        waitFor("the date strip", () -> ((RecyclerView) tickets.findViewById(R.id.mCalendarRv)).getChildCount() > 0);
    }

    @Test
    public void sameDepartureAndArrivalIsRefused() throws Exception {
        PlaneTicketActivity plane = HotelFixture.start(PlaneTicketActivity.class, new Intent());
        waitFor("the first leg", () -> legs(plane).getChildCount() == 1);
        legs(plane).getChildAt(0).findViewById(R.id.mRightView).performClick();
        SelectCityActivity airports = HotelFixture.start(SelectCityActivity.class, nextScreen(plane));
        EditText key = airports.findViewById(R.id.mKeyEditText);
        waitFor("the airport list", () -> key.getOnFocusChangeListener() != null);
        key.requestFocus();
        key.setText("上海");
        waitFor("上海 among the airports found", () -> clickRow(airports.findViewById(R.id.mSearchRv), R.id.mCityTv, "上海"));

        waitFor("the arrival", () -> "上海".equals(((android.widget.TextView) legs(plane).getChildAt(0)
                .findViewById(R.id.mRightCityTv)).getText().toString()));
        plane.findViewById(R.id.mSearchTv).performClick();
        assertEquals("出发城市不能与到达城市相同", ShadowToast.getTextOfLatestToast());
    }
}
