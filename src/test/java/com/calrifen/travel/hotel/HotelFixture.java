package com.calrifen.travel.hotel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrifen.travel.AppTestSupport;
import com.calrifen.travel.AppTestSupport.Answer;
import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.bean.response.RoomSaveResp;
import com.calrifen.travel.bean.upload.HotelSaveParam;
import com.calrifen.travel.bean.upload.RoomSaveParam;
import com.calrifen.travel.bean.upload.RoomStatusParam;
import com.calrifen.travel.model.HotelModel;
import com.calrifen.travel.service.LocationService;
import com.calrifen.travel.ui.activity.TravelLineActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;
import server.User;

/**
 * A merchant's hotel with a room type on sale, saved through the app's HotelModel as the merchant
 * screens save them (the merchant is left logged in).
 */
public final class HotelFixture {

    private static int count;

    private HotelFixture() {
    }

    /**
     * Waits as AppTestSupport.waitFor does, letting the main looper's clock run on as well, so
     * delayed work (layout passes, debounced searches, ButterKnife's click guard) happens.
     */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        AppTestSupport.waitFor(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.call();
        });
    }

    /**
     * Runs the location service an activity started, as the system does: onCreate and
     * onStartCommand one after the other, before the location it asked for arrives.
     */
    public static void runStartedService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppTestSupport.waitFor("the location service", () -> shadowOf(app).peekNextStartedService() != null);
        Intent intent = shadowOf(app).getNextStartedService();
        LocationService service = Robolectric.buildService(LocationService.class, intent).get();
        service.onCreate();
        service.onStartCommand(intent, 0, 1);
    }

    /** Starts an activity as AppTestSupport.start does; AppTestSupport.closeScreens closes it. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return AppTestSupport.start(type, intent);
    }

    /**
     * Opens the travel services as the home page's travel block does and picks an entry
     * ({@code R.id.mHotelManageTv} or {@code R.id.mSalesOrderTv}) of its merchant menu, a popup
     * when tourservice flags both the hotel and the orders; the screen it leads to.
     */
    public static Intent merchantMenu(int entry) throws Exception {
        TravelLineActivity travel = start(TravelLineActivity.class, new Intent().putExtra("title", "旅游线路"));
        RecyclerView classes = travel.findViewById(R.id.mTravelTypeRv);
        waitFor("the travel services", () -> classes.getAdapter().getItemCount() > 0);
        travel.findViewById(R.id.mMenuTv).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(entry).performClick();
        return nextScreen(travel);
    }

    /** The screen an activity started last (waits for it). */
    public static Intent nextScreen(Activity from) throws Exception {
        AppTestSupport.waitFor("the next screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks a list row (childId 0) or a view in it; false while the row is not laid out. */
    public static boolean clickItem(RecyclerView list, int position, int childId) {
        RecyclerView.ViewHolder holder = list == null ? null : list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            return false;
        }
        (childId == 0 ? holder.itemView : holder.itemView.findViewById(childId)).performClick();
        return true;
    }

    /** The texts of a view in each laid-out row of a list. */
    public static List<String> rows(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(textId);
            if (view != null) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    /** Clicks the laid-out row whose view {@code textId} shows {@code text}; false while there is none. */
    public static boolean clickRow(RecyclerView list, int textId, String text) {
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(textId);
            if (view != null && text.equals(view.getText().toString()) && listOf(view) == list) {
                list.getChildAt(i).performClick();
                return true;
            }
        }
        return false;
    }

    /** The list a view is a row of (not a list nested in a header). */
    private static RecyclerView listOf(View view) {
        ViewParent parent = view.getParent();
        while (parent != null && !(parent instanceof RecyclerView)) {
            parent = parent.getParent();
        }
        return (RecyclerView) parent;
    }

    /** Logs in a new VIP merchant with the hotel and order flags; returns the account. */
    public static String merchant() throws Exception {
        String account = "hotelier" + (++count) + "_" + System.nanoTime() % 100000;
        AppTestSupport.loginAs(account, "secret123");
        User me = ApiServer.store().userByLogin(account);
        me.pbHotel = "1";
        me.pbOrder = "1";
        me.level = "4";
        return account;
    }

    /** Saves the logged-in merchant's hotel in a district of a Chinese city. */
    public static void hotel(String name, String city, String district, String lat, String lng, String star)
            throws Exception {
        HotelSaveParam param = new HotelSaveParam();
        param.setToken(VSApplication.getUserToken());
        param.setUser_id(VSApplication.getUserId_2());
        param.setName(name);
        param.setHotel_type("bus");
        param.setIc("1");
        param.setLat(lat);
        param.setLng(lng);
        param.setCountry("中国");
        param.setProvince("某省");
        param.setCity(city);
        param.setDistrict(district);
        param.setAddress(district + "1号");
        param.setStar(star);
        Answer<BaseResponse> saved = new Answer<>();
        new HotelModel().saveHotel(param, saved);
        if (saved.await().failure != null) {
            throw new AssertionError(saved.failure);
        }
    }

    /** Adds a room type to the logged-in merchant's hotel and puts it on sale; returns its id. */
    public static String roomOnSale(String name, String price, int stock) throws Exception {
        RoomSaveParam room = new RoomSaveParam();
        room.setToken(VSApplication.getUserToken());
        room.setUser_id(VSApplication.getUserId_2());
        room.setRoom_id("0");
        room.setName(name);
        room.setPics("");
        room.setMax_occupancy("2");
        room.setPrice(price);
        room.setStock(String.valueOf(stock));
        room.setBed_type("big");
        room.setBreakfast("1");
        Answer<RoomSaveResp> saved = new Answer<>();
        new HotelModel().saveRoomInfo(room, saved);
        if (saved.await().failure != null) {
            throw new AssertionError(saved.failure);
        }
        RoomStatusParam status = new RoomStatusParam();
        status.setToken(VSApplication.getUserToken());
        status.setUser_id(VSApplication.getUserId_2());
        status.setType(1);
        status.setRoom_ids(saved.value.getRoom_id());
        Answer<BaseResponse> onSale = new Answer<>();
        new HotelModel().changeRoomStatus(status, onSale);
        if (onSale.await().failure != null) {
            throw new AssertionError(onSale.failure);
        }
        return saved.value.getRoom_id();
    }
}
