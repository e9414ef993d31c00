package stubs;

import com.common.net.NetWorkTask;
import com.lorvatia.dadijianzhu.base.Http;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.support.Host;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The app's own request class reaches the backend stand-in through the JVM's proxy setting. */
@RunWith(RobolectricTestRunner.class)
public class StandInServerTest {

    private String outcome;
    private String body;

    @Before
    public void setUp() {
        Host.setUp();
    }

    private void request(String url, String json) throws InterruptedException {
        outcome = null;
        new SafeNetWorkTask(0, "", url, json, new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                outcome = "success";
                body = rawRes;
            }

            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {
                outcome = "fail";
                body = rawRes;
            }
        }).execute();
        for (int i = 0; i < 200 && outcome == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void answersAKnownActionAndFailsAnUnknownOne() throws Exception {
        request(Http.host + "baseAreas_getListProvince.action", "{}");
        assertEquals("success", outcome);
        JSONObject res = new JSONObject(body);
        assertEquals(1, res.getInt("status"));
        assertTrue(res.getJSONArray("rows").length() > 0);

        request(Http.host + "login_byAppOrdinaryUser.action",
                "{\"platfrom\":\"android\",\"user_login_name\":\"13800000000\",\"user_login_pwd\":\"x\"}");
        assertEquals("success", outcome);
        assertEquals(0, new JSONObject(body).getInt("status"));

        request(Http.host + "noSuch_action.action", "{}");
        assertEquals("fail", outcome);
        assertNull(body);
    }
}
