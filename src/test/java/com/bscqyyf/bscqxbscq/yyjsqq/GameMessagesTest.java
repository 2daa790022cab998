/*
 * Robolectric tests for JS bridge messages about roles, and for the utility messages that copy
 * text and open pages. Steps such as "js 1004 {...}" go to the game's bridge. The test then reads
 * the fake server's requests for the role report and the tj entry endpoint, plus the event logs of
 * the stubbed ad SDKs. The helpers build the role message JSON, select requests by path, and
 * flatten chosen parameters into one comparable string.
 */
package com.bscqyyf.bscqxbscq.yyjsqq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.baidu.mobads.action.BaiduAction;
import com.gism.sdk.GismSDK;
import com.kwai.monitor.log.TurboAgent;

import android.content.ClipboardManager;
import android.content.Intent;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;

public class GameMessagesTest extends AppTest {

    @Test
    public void roleMessagesReachTheRoleReportTheEnterDataAndTheAdWrappers() throws Exception {
        login();
        // The login traffic is cleared so that only requests caused by the role messages are
        // counted.
        server.clearRequests();
        // Four messages yield only three role reports and three tj entries.
        steps(role("1004", "2", 1), role("1001", "2", 1), role("1005", "2", 5), role("1002", "2", 5));
        List<Map<String, String>> reports = sent("/master/role_report.php");
        // The CREATE_ROLE report carries role_id "无" and level 0 rather than the message's roleId
        // and level.
        assertEquals("[CREATE_ROLE 无 0 2 demo_user, ENTER_SERVER 10001 1 2 demo_user, LEVEL_UP 10001 5 2 demo_user]",
                fields(reports, "action", "role_id", "role_level", "zone_id", "username"));
        assertEquals("白娘子", reports.get(0).get("role_name"));
        List<Map<String, String>> entries = sent("/h5/api/tj.php");
        // The createrole entry has no role_id parameter, so fields() renders it as null.
        assertEquals("[createrole 2 demo_user null, entergame 2 demo_user 10001, roleupgrade 2 demo_user 10001]",
                fields(entries, "type", "server_id", "username", "role_id"));
        assertEquals("白娘子 1", entries.get(1).get("role_name") + " " + entries.get(1).get("role_level"));
        assertTrue(GismSDK.getEvents().containsAll(List.of("onEvent(role{})", "onEvent(upgrade{level=5})")));
        assertTrue(BaiduAction.getEvents().containsAll(List.of("logAction(CREATE_ROLE)", "logAction(UPGRADE)")));
        assertTrue(TurboAgent.getEvents().containsAll(List.of("onGameCreateRole(白娘子)", "onGameUpgradeRole(5)")));
    }

    @Test
    public void beforeLoginOnlyTheRoleReportAndCopyAndOpenAPage() throws Exception {
        MainActivity main = main();
        server.clearRequests();
        // Before login, a sid of "null" is reported as zone_id 1.
        steps(role("1004", "null", 1));
        assertEquals("[CREATE_ROLE 1]", fields(sent("/master/role_report.php"), "action", "zone_id"));
        // Without a logged-in user there are no tj entries and no TurboAgent events.
        assertEquals(List.of(), sent("/h5/api/tj.php"));
        assertEquals(List.of(), TurboAgent.getEvents());
        // Message 1011 puts its remaining text on the clipboard.
        steps("js 1011 邀请码 ABC123");
        ClipboardManager clipboard = main.getSystemService(ClipboardManager.class);
        assertEquals("邀请码 ABC123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Message 1012 opens its text as a URL with ACTION_VIEW. The next assertion checks that it
        // starts exactly one activity.
        app.step("js 1012 https://www.gamevendor.example/notice.html");
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " https://www.gamevendor.example/notice.html", page.getAction() + " " + page.getData());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Builds a step such as role("1004", "2", 1), which becomes js 1004 with sid "2", level 1 and
     * fixed role id, role name and server name.
     */
    private static String role(String name, String sid, int level) {
        return "js " + name + " {\"sid\":\"" + sid + "\",\"roleName\":\"白娘子\",\"level\":" + level
                + ",\"roleId\":\"10001\",\"serverName\":\"一区\"}";
    }

    /**
     * Requests that carry a channel parameter are left out, so only the role-message traffic is
     * compared.
     */
    private List<Map<String, String>> sent(String path) {
        return server.requests().stream().filter(r -> r.path.equals(path) && !r.params.containsKey("channel"))
                .map(r -> r.params).collect(Collectors.toList());
    }

    /**
     * Each request becomes its values for the given keys joined by spaces, and the list is
     * rendered with List.toString. A missing key shows as null.
     */
    private static String fields(List<Map<String, String>> requests, String... keys) {
        return requests.stream().map(p -> List.of(keys).stream().map(p::get).collect(Collectors.joining(" ")))
                .collect(Collectors.toList()).toString();
    }
}
