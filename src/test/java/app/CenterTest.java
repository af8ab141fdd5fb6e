package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zallato.center.Consts;
import com.zallato.center.bean.ZallaToRoleInfo;
import com.zallato.center.listener.UploadPlayInfoListener;
import com.zallato.center.task.UploadPlayInfoTask;
import com.zallato.sdk.SDKParams;
import com.zallato.sdk.ZallaToFuseSDK;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class CenterTest extends AppTest {
    /**
     * Outcomes are kept in arrival order, so comparing the whole list also proves exactly one
     * callback came.
     */
    private final List<String> answers = new ArrayList<>();
    private final UploadPlayInfoListener listener = new UploadPlayInfoListener() {
        @Override
        public void onSuccess(String msg) {
            answers.add("success " + msg);
        }

        @Override
        public void onFailure(String msg) {
            answers.add("failure " + msg);
        }
    };

    private static ZallaToRoleInfo role() {
        return new ZallaToRoleInfo("hero", 9, "s1", 100);
    }

    @Test
    public void theRoleStatsArePostedWithTheLoggedInUsersToken() {
        // The visitor login gives the server a user whose token the task can send.
        loginVisitor();
        new UploadPlayInfoTask(role(), listener).start();
        AppDriver.waitFor(() -> !answers.isEmpty());
        assertEquals("[success ok]", answers.toString());
        assertTrue(server.reports.toString().contains("roleName=hero"));
        assertTrue(server.reports.toString().contains("roleLever=9"));
    }

    @Test
    public void aTokenTheServerDidNotIssueIsAFailure() {
        startGame();
        // No login is done, and the current name is set to one the server has never issued a token
        // to.
        Consts.CUR_USERNAME = "nobody";
        new UploadPlayInfoTask(role(), listener).start();
        AppDriver.waitFor(() -> !answers.isEmpty());
        assertEquals("[failure token invalid]", answers.toString());
    }

    @Test
    public void anUnreachableServerIsAFailureWithItsReason() {
        startGame();
        // A fresh copy of the settings file, with only the game-center host changed.
        Properties props = SDKParams.loadProperties(AppDriver.app(), "zallato_sdk.properties");
        // Nothing is expected to listen on port 1 of the local host, so the connection is refused.
        props.setProperty("host.uc.game-center.example", "http://127.0.0.1:1");
        // sdkParams is private, so the new settings are put in by reflection.
        ReflectionHelpers.setField(ZallaToFuseSDK.getInstance(), "sdkParams", new SDKParams(props));
        new UploadPlayInfoTask(role(), listener).start();
        AppDriver.waitFor(() -> !answers.isEmpty());
        assertTrue(answers.get(0), answers.get(0).startsWith("failure Failed to connect"));
    }

    @Test
    public void withoutAListenerThePostStillGoesOut() {
        loginVisitor();
        // Counting first means only a report sent after this point can satisfy the wait.
        int before = server.reports.size();
        new UploadPlayInfoTask(role(), null).start();
        // A request to the exit path shows the post went out even though no listener was given.
        AppDriver.waitFor(() -> server.reports.size() > before && server.reports.get(before).startsWith("/stat/exit.do"));
    }
}
