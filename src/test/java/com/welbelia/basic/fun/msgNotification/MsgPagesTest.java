/*
 * Checks the message notification pages and the inbox, reached from a logged-in staff member's
 * home page. The tests use helpers they inherit: tile, click, type, confirm and the row clicks
 * drive the screens, and until returns the screen's tree text once the given texts show. app.until
 * keeps calling its first argument until the predicate accepts the result, and backend.store
 * reads, removes and inserts the stored records the app reads and writes. This lets each test
 * check both what the page lists and what the store holds after an action.
 */
package com.welbelia.basic.fun.msgNotification;

import android.app.Dialog;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welbelia.Module.moduleImpl.view.base.CaBaseActivity;
import com.welbelia.StaffPages;
import com.welbelia.basic.AppBaseApplication;
import com.welbelia.pc_hk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Message notifications from home tile "10" and the inbox from the home page. */
@RunWith(RobolectricTestRunner.class)
public class MsgPagesTest extends StaffPages {

    /** The unit chosen on the location page lists its stored notifications; a typed one is stored and listed under the staff's name. */
    @Test
    public void notificationsOfTheUnitAreListedAndATypedOneIsAdded() throws Exception {
        tile("Message Notification");
        click(R.id.SearchBtn_malfunction_fragment_list);
        // Searching with the unit already chosen lists that unit's notifications.
        String tree = until("Water supply will be suspended", "Your parcel is at the management office.");
        assertTrue(tree, tree.contains("Water supply will be suspended") && tree.contains("Your parcel is at the management office."));
        // A notification stored for another unit must not be listed.
        assertFalse(tree, tree.contains("Window cleaning"));

        type(R.id.RemarkEt_msg_notification_fragment_list, "Lift maintenance on Sunday.");
        click(R.id.SendRemarkIv_msg_notification_fragment_list);
        // Sending asks for confirmation before the notification is stored.
        confirm();
        tree = until("Lift maintenance on Sunday.", "Chan Tai Man");
        // Polls the store until the typed notification exists, then checks that it was saved with
        // the chosen unit's building, "Tower 1".
        assertEquals("Tower 1", app.until(() -> backend.store.find("MsgNotification", "MsgContent", "Lift maintenance on Sunday.").get(0).get("Building").getAsString(), "Tower 1"::equals));
        assertTrue(tree, tree.contains("Lift maintenance on Sunday.") && tree.contains("Chan Tai Man"));
    }

    /** A stock expression chosen from the dialog fills the notification field. */
    @Test
    public void aStockExpressionFillsTheNotification() throws Exception {
        tile("Message Notification");
        click(R.id.SearchBtn_malfunction_fragment_list);
        click(R.id.MsgNotificationDefaultListIv_msg_notification_fragment_list);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 is the second stock expression in the dialog's list.
        dialog.getListView().performItemClick(null, 1, 1);
        app.settle(500);
        assertEquals("Please contact the management office.",
                ((EditText) app.top().findViewById(R.id.RemarkEt_msg_notification_fragment_list)).getText().toString());
    }

    /** An app link handed to the push page opens the page that it names. */
    @Test
    public void anAppLinkOpensThePageThatItNames() throws Exception {
        FragmentActivity main = (FragmentActivity) app.top();
        ((AppBaseApplication) main.getApplication()).startAppPage((CaBaseActivity) main, main.getSupportFragmentManager().getFragments().get(0),
                Uri.parse("app://local/crpMalfunction/clerkMalfunctionDetail?malfunctionId=802")).subscribe();
        // Waits for the detail of repair report 802, shown under its code RR802.
        String tree = until("RR802", "Fire door does not close");
        assertTrue(tree, tree.contains("Fire door does not close"));
    }

    /** The inbox lists the stored messages; the one chosen is marked read and its message shows. */
    @Test
    public void inboxListsTheMessagesAndOpensTheChosenOne() throws Exception {
        click(R.id.InboxMsgRl_main_fragment_home);
        String tree = until("New repair report at Tower 1 1/F A", "Visitor registered for Tower 1 2/F B");
        assertTrue(tree, tree.contains("New repair report at Tower 1 1/F A") && tree.contains("Visitor registered for Tower 1 2/F B"));
        clickRow(R.id.list_rv_inbox_msg_fragment_list, "Visitor registered");
        // Polls until the store marks message "2" as read, so opening the message also updates the
        // stored record.
        assertTrue(app.until(() -> backend.store.get("InboxMsg", "InboxMsgId", "2").get("IsRead").getAsBoolean(), Boolean::booleanValue));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.tree(), "Visitor registered for Tower 1 2/F B", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    /** An inbox found empty offers Edit again once a reload lists messages. */
    @Test
    public void aReloadedInboxOffersEditAgain() throws Exception {
        // Removes every stored message so the inbox first opens empty.
        List<JsonObject> messages = backend.store.all("InboxMsg");
        for (JsonObject message : messages) {
            backend.store.remove("InboxMsg", message);
        }
        // The messages are put back in finally, so they return even if the empty text never shows.
        try {
            click(R.id.InboxMsgRl_main_fragment_home);
            app.until(() -> app.top().findViewById(R.id.emptyTv_inbox_msg_fragment_list).isShown(), Boolean::booleanValue);
        } finally {
            for (JsonObject message : messages) {
                backend.store.insert("InboxMsg", message);
            }
        }
        // Clicking the empty text reloads the inbox, which now finds the restored messages.
        click(R.id.emptyTv_inbox_msg_fragment_list);
        until("New repair report at Tower 1 1/F A");
        assertEquals(app.tree(), View.VISIBLE, app.top().findViewById(R.id.EditionTv_inbox_msg_title_bar).getVisibility());
    }

    @Test
    public void aDeletedInboxMessageLeavesTheStoreAndTheList() throws Exception {
        click(R.id.InboxMsgRl_main_fragment_home);
        clickInRow(R.id.list_rv_inbox_msg_fragment_list, "System maintenance tonight", R.id.DeleteBtn_inbox_msg_item_list);
        // The other message must still be listed, so an empty or unloaded list does not count as a
        // deletion.
        Predicate<String> deleted = shown -> shown.contains("New repair report at Tower 1 1/F A") && !shown.contains("System maintenance tonight");
        String tree = app.until(app::tree, deleted);
        // The deleted message, id "3", is gone from the store as well.
        assertEquals(null, backend.store.get("InboxMsg", "InboxMsgId", "3"));
        assertTrue(tree, deleted.test(tree));
    }
}
