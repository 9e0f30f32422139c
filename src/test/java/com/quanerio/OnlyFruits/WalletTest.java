/*
 * Robolectric tests that drive Main's email, converter, cash-out and winners dialogs against the
 * GameServer that TestApp's server() returns. Each test seeds server().players, opens Main through
 * main(email) and clicks views found in the newest AlertDialog. It then waits with await or settle
 * for the app's asynchronous calls. It checks both what the dialogs show and what the server
 * recorded in its players and in its log of request paths. The last test sets server().down so
 * that every call answers 503, and puts it back in a finally block whatever the assertions do.
 */
package com.quanerio.OnlyFruits;

import static com.quanerio.OnlyFruits.TestApp.await;
import static com.quanerio.OnlyFruits.TestApp.main;
import static com.quanerio.OnlyFruits.TestApp.server;
import static com.quanerio.OnlyFruits.TestApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import gameserver.GameServer;

import java.time.LocalDate;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The email, the score sync, the converter, the cash-out and the winners. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Puts a fresh Player under the email, replacing any earlier one, with no HTTP call; it is
     * returned so a test can add withdrawals to it directly.
     */
    private static GameServer.Player player(String email, int score, int convertedScore) {
        GameServer.Player player = new GameServer.Player();
        player.score = score;
        player.convertedScore = convertedScore;
        server().players.put(email, player);
        return player;
    }

    /** Main once the player's score has come from the server. */
    private static Main synced(String email, int score, int convertedScore) {
        player(email, score, convertedScore);
        Main main = main(email);
        // Waits for both shown values to match the seeded ones, so no click acts on numbers that a
        // late server answer could still overwrite.
        await(() -> main.convertedScore == convertedScore && main.coinText.getText().toString().equals("" + score));
        return main;
    }

    /**
     * Always searches the newest AlertDialog, so every helper acts on whichever dialog the last
     * click opened.
     */
    private static View dialogView(int id) {
        return ShadowAlertDialog.getLatestAlertDialog().findViewById(id);
    }

    private static String text(int id) {
        return ((TextView) dialogView(id)).getText().toString();
    }

    /**
     * Each id is looked up afresh in order, so if a click opens another dialog, the following ids
     * go to that one.
     */
    private static void click(int... ids) {
        for (int id : ids) {
            dialogView(id).performClick();
        }
    }

    private static long requests(String path) {
        // Compares whole paths only; the server logs getPath() without the query, so "/email"
        // counts every email call.
        return server().requests.stream().filter(path::equals).count();
    }

    @Test
    public void anEmailIsSentKeptAndShownButAnEmptyOneIsNot() {
        Main main = main("");
        main.findViewById(R.id.btn_email).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The count is taken now so the check below ignores calls Main made while starting.
        long sent = requests("/email");
        // With the field still empty this submit must send nothing; only the second submit adds
        // the one /email call.
        click(R.id.btn_emailSubmit);
        ((EditText) dialogView(R.id.etEmail)).setText("new@example.com");
        click(R.id.btn_emailSubmit);
        await(() -> !dialog.isShowing());
        assertEquals(sent + 1, requests("/email"));
        assertTrue(server().players.containsKey("new@example.com"));
        assertEquals("new@example.com", main.getSharedPreferences("pref", 0).getString("email", null));
        assertEquals("new@example.com", main.emailText.getText().toString());
        assertEquals("new@example.com", main("new@example.com").email);
    }

    @Test
    public void theConverterMovesPointsWithinItsChecksAndSubmits() {
        // 1500 points not yet converted and 200 converted; the converter starts at 200.
        Main main = synced("convert@example.com", 1500, 200);
        main.findViewById(R.id.btn_wallet).performClick();
        click(R.id.wallet_score);
        assertEquals("1500", text(R.id.ticket_tot));
        assertEquals("200", text(R.id.ticket_convert));
        // Two +1000 clicks go from 200 to 1200 and leave 1500 - 1000 = 500; at 1000 points a
        // dollar, 1200 shows as $1.20000.
        click(R.id.btn_ticket_plus1000, R.id.btn_ticket_plus1000);
        assertEquals("only 500 points are left", "500", text(R.id.ticket_remain));
        assertEquals("1200", text(R.id.ticket_convert));
        assertEquals("$1.20000", text(R.id.ticket_cash_tot));
        // 1200 - 2000 - 100 would go below 200, and the converter stops at the 200 converted
        // before.
        click(R.id.btn_ticket_minus1000, R.id.btn_ticket_minus1000, R.id.btn_ticket_minus100);
        assertEquals("not below what was converted before", "200", text(R.id.ticket_convert));
        // +100, +10 and -10 give 300, leaving 1500 - 100 = 1400.
        click(R.id.btn_ticket_plus100, R.id.btn_ticket_plus10, R.id.btn_ticket_minus10);
        assertEquals("300", text(R.id.ticket_convert));
        assertEquals("1400", text(R.id.ticket_remain));
        click(R.id.btn_ticket_all);
        assertEquals("0", text(R.id.ticket_remain));
        assertEquals("1700", text(R.id.ticket_convert));
        // Submitting 1600 sends 1600 converted and 1700 - 1600 = 100 points left, and both are
        // stored on the server.
        click(R.id.btn_ticket_minus100, R.id.btn_submit);
        await(() -> main.convertedScore == 1600);
        assertEquals("100", main.coinText.getText().toString());
        assertEquals(100, server().players.get("convert@example.com").score);
        assertEquals(1600, server().players.get("convert@example.com").convertedScore);
        main.findViewById(R.id.btn_wallet).performClick();
        click(R.id.wallet_score);
        assertEquals("the converted points are not offered again", "100", text(R.id.ticket_tot));
    }

    @Test
    public void aCashOutOfTenDollarsOrMoreIsSentAndLessIsRefused() {
        // 12500 converted points at 1000 a dollar are $12.50.
        Main main = synced("cash@example.com", 0, 12500);
        main.findViewById(R.id.btn_wallet).performClick();
        click(R.id.wallet_paypal);
        assertEquals("$12.50000", text(R.id.cash_tot));
        // Six $2 clicks reach $12; the seventh would pass $12.50 and is refused, which leaves
        // $0.50.
        for (int i = 0; i < 7; i++) {
            click(R.id.btn_cash_plus2);
        }
        assertEquals("$0.50000", text(R.id.cash_remain));
        // Of these clicks only one +0.5 fits into the $0.50 left; +1, the second +0.5 and +0.001
        // are refused, so exactly $12.50 is drawn.
        click(R.id.btn_cash_plus1, R.id.btn_cash_plus05, R.id.btn_cash_plus05, R.id.btn_cash_plus0001);
        assertEquals("$0.00000", text(R.id.cash_remain));
        assertEquals("$12.50000", text(R.id.cash_draw));
        click(R.id.btn_withdraw);
        // A final copy for the lambda, because main is reassigned for the second player below.
        Main sent = main;
        // cashToWithdraw returning to 0 marks the server's answer as received.
        await(() -> sent.cashToWithdraw == 0.0);
        assertEquals("Withdrawal request has been sent and will be processed in 5 days.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        GameServer.Player player = server().players.get("cash@example.com");
        assertEquals(12.5, player.withdrawals.get(0).getValue(), 0);
        assertEquals(0, player.convertedScore);

        // 9999 points are $9.999, so five $2 clicks give $8 and a sixth would pass the total.
        main = synced("poor@example.com", 0, 9999);
        main.findViewById(R.id.btn_wallet).performClick();
        click(R.id.wallet_paypal);
        for (int i = 0; i < 5; i++) {
            click(R.id.btn_cash_plus2);
        }
        assertEquals("$8.00000", text(R.id.cash_draw));
        click(R.id.btn_withdraw);
        assertEquals("Minimum withdraw is $10.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(server().players.get("poor@example.com").withdrawals.isEmpty());
    }

    @Test
    public void upToNineWinnersAreShownHighestFirstWithTheirPhotos() {
        // Picasso needs its content provider set up under Robolectric before the winners' photos
        // can load.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Removes earlier tests' players, so only these ten have withdrawals today.
        server().players.clear();
        int[] cashes = {15, 40, 25, 10, 35, 20, 50, 45, 30, 55};
        for (int i = 0; i < cashes.length; i++) {
            player("winner" + i + "@example.com", 0, 0).withdrawals.add(Map.entry(LocalDate.now(), (double) cashes[i]));
        }
        Main main = main("");
        main.findViewById(R.id.btn_leaderboard).performClick();
        await(() -> text(R.id.score1).length() > 0);
        int[] scoreIds = {R.id.score1, R.id.score2, R.id.score3, R.id.score4, R.id.score5, R.id.score6,
                R.id.score7, R.id.score8, R.id.score9};
        for (int row = 0; row < 9; row++) {
            // The nine highest of 10..55, so row r shows 55 - 5r; for example row 8 shows $ 15 and
            // $ 10 drops out.
            assertEquals("$ " + (55 - 5 * row), text(scoreIds[row]));
        }
        // the photo of the lowest (the 4th winner, $ 10) is not asked for
        await(() -> server().requests.stream().filter(path -> path.startsWith("/uploads/player")).count() == 9);
        assertEquals(0, requests("/uploads/player4.png"));
    }

    @Test
    public void whileTheServerAnswersWithAnErrorNothingIsTakenAsDone() {
        // 12000 converted points are $12, so a $10 cash-out is possible apart from the outage.
        Main main = synced("down@example.com", 300, 12000);
        server().down = true;
        try {
            main.findViewById(R.id.btn_wallet).performClick();
            click(R.id.wallet_score);
            click(R.id.btn_ticket_plus100, R.id.btn_submit);
            settle();
            assertEquals("nothing converted", 12000, main.convertedScore);
            assertEquals("the tickets stay", 300, main.coins);
            main.findViewById(R.id.btn_wallet).performClick();
            click(R.id.wallet_paypal);
            for (int i = 0; i < 5; i++) {
                // Five $2 clicks make exactly $10, the minimum, so a refusal here can only come
                // from the 503.
                click(R.id.btn_cash_plus2);
            }
            click(R.id.btn_withdraw);
            settle();
            // On success cashToWithdraw goes back to 0; here it stays at the $10 chosen.
            assertEquals("nothing sent, nothing confirmed", 10.0, main.cashToWithdraw, 0);
            main.findViewById(R.id.btn_email).performClick();
            ((EditText) dialogView(R.id.etEmail)).setText("other@example.com");
            click(R.id.btn_emailSubmit);
            settle();
            assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
            assertEquals("down@example.com", main.getSharedPreferences("pref", 0).getString("email", null));
            main.findViewById(R.id.btn_leaderboard).performClick();
            settle();
            assertEquals("", text(R.id.score1));
            Main again = main("down@example.com");
            settle();
            // Main is reopened while the server is still down, so the 300 comes from the device
            // and not from /score.
            assertEquals("the score saved on the device", "300", again.coinText.getText().toString());
        } finally {
            server().down = false;
        }
        // After the server is back up, its record shows that none of the failed calls were
        // applied.
        GameServer.Player player = server().players.get("down@example.com");
        assertEquals(12000, player.convertedScore);
        assertTrue(player.withdrawals.isEmpty());
    }
}
