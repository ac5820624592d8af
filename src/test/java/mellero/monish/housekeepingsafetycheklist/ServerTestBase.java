/*
 * Shared JUnit base for the Robolectric tests. Before each test a StubServer is started on port 0
 * from stubs/data.json and Constants.BASE_URL is pointed at it, and after each test it is stopped.
 * RestAdapter reads BASE_URL whenever getRestAdapter builds an adapter, so requests made later in
 * the test reach this server. The helpers sign in, record answers, pump the main looper until a
 * callback lands, follow the screen last started and pick a store, so subclasses can script a flow
 * screen by screen.
 */
package mellero.monish.housekeepingsafetycheklist;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.concurrent.Callable;

import mellero.monish.housekeepingsafetycheklist.Model.ApiService;
import mellero.monish.housekeepingsafetycheklist.Model.ConnectionStringResponse;
import mellero.monish.housekeepingsafetycheklist.Model.Constants;
import mellero.monish.housekeepingsafetycheklist.Model.GetStoreList;
import mellero.monish.housekeepingsafetycheklist.Model.LoginResponse;
import mellero.monish.housekeepingsafetycheklist.Model.SendBodyHouseKeeping;
import mellero.monish.housekeepingsafetycheklist.View.SafetyListActivity;
import mellero.monish.housekeepingsafetycheklist.util.RestAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against the stand-in server from stubs/, started on a free local port; the app
 * reaches it through Constants.BASE_URL as the API setting screen sets it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server choose a free port; getPort reports the one it got.
        server = StubServer.start(0, Paths.get("stubs/data.json"));
        // Set before any adapter is built, since each build reads it.
        Constants.BASE_URL = "http://127.0.0.1:" + server.getPort();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds; the server's answers arrive on it. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The wait gives up after 15 seconds, checking about every 20 ms.
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            // Retrofit delivers its callbacks on the main looper, which under Robolectric only
            // runs them when idled here.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Signs in as the data file's user and binds company C01, site S01, period 1 to the session. */
    protected void signIn() throws Exception {
        final ApiService service = RestAdapter.getRestAdapter().create(ApiService.class);
        // A one-slot array lets the anonymous callbacks hand back either the final body or the
        // error for the lambda below to read.
        final Object[] done = new Object[1];
        service.postUserDetail("demo", "demo123", "test-device", new Callback<LoginResponse>() {
            @Override
            public void success(LoginResponse loginResponse, Response response) {
                // The company call is made only inside the sign-in success, so RestAdapter has
                // already kept the session cookie from the sign-in reply.
                service.postCompanyResponse("C01", "S01", 1, new Callback<ConnectionStringResponse>() {
                    @Override
                    public void success(ConnectionStringResponse body, Response response) {
                        done[0] = body;
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        done[0] = error;
                    }
                });
            }

            @Override
            public void failure(RetrofitError error) {
                done[0] = error;
            }
        });
        waitFor(() -> done[0] != null);
        // Only a full success leaves a ConnectionStringResponse here; an error from either call
        // fails this check.
        assertEquals(ConnectionStringResponse.class, done[0].getClass());
    }

    /** Records an answer for store ST01, first shift, today, through the app's own entry routes. */
    protected void answer(String type, String category, String item, String value, String remark, String image) throws Exception {
        SendBodyHouseKeeping body = new SendBodyHouseKeeping();
        body.setCategoryCode(category);
        body.setCheckListCode(item);
        body.setCheckValue(value);
        body.setCheckRemark(remark);
        body.setImage(image);
        final Object[] done = new Object[1];
        // The same static entry route the app uses, for store ST01, shift 1 and a fixed device id.
        SafetyListActivity.PostCheckListEntry(type, "ST01", 1, "test-device", body, new Callback<Object>() {
            @Override
            public void success(Object answered, Response response) {
                done[0] = answered;
            }

            @Override
            public void failure(RetrofitError error) {
                done[0] = error;
            }
        });
        waitFor(() -> done[0] != null);
        // On failure the assertion message is the error's text.
        assertFalse(String.valueOf(done[0]), done[0] instanceof RetrofitError);
    }

    /** The screen that the activity started last, built and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // followed only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The new screen is built with the very intent that was started, so it sees the same
        // extras.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Picks the store with this code from the screen's store field, as a tap on its suggestion does. */
    public static void pickStore(Activity screen, String storeCode) throws Exception {
        final AutoCompleteTextView stores = (AutoCompleteTextView) screen.findViewById(R.id.auto_Stores);
        // The store suggestions come from the server, so the adapter is null until they arrive.
        waitFor(() -> stores.getAdapter() != null);
        ListAdapter adapter = stores.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((GetStoreList) adapter.getItem(i)).getStoreCode().equals(storeCode)) {
                // Parent and view are passed as null, so this works only while the listener finds
                // the store by position.
                stores.getOnItemClickListener().onItemClick(null, null, i, i);
                return;
            }
        }
        // Reached only when no suggestion has this store code.
        fail("no store " + storeCode);
    }
}
