/*
 * Drives the balance tab of an expense screen and checks the balance per participant, the colour
 * of each amount and the list of debts. It then settles debts on the settle screen and checks that
 * the balances and debts follow. Expenses and items are made with the inherited helpers. The tab
 * is selected and the looper settled before any row is read. Rows are read from the views laid out
 * on screen, so the checks see what the user sees.
 */
package com.selvilio.splitexpenses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvilio.splitexpenses.Activities.ExpenseBalanceActivity;
import com.selvilio.splitexpenses.Activities.SettleActivity;
import com.selvilio.splitexpenses.Utilities.OwesDataObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BalanceTest extends AppTest {

    /** Each row of the list as its texts joined, and its amount's colour. */
    private static List<String> rows(ExpenseBalanceActivity balance, int id) {
        // getChildCount counts only the row views attached to the RecyclerView, so a row scrolled
        // out of view would be missing from the result.
        RecyclerView recycler = balance.findViewById(id);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) recycler.getChildAt(i);
            StringBuilder text = new StringBuilder();
            for (int j = 0; j < row.getChildCount(); j++) {
                // Every child of a row is cast to TextView. The texts are trimmed and joined with
                // single spaces, so a row reads as one string such as "Ann +55.00 EUR".
                text.append(((TextView) row.getChildAt(j)).getText().toString().trim()).append(' ');
            }
            rows.add(text.toString().trim());
        }
        return rows;
    }

    private static int colour(ExpenseBalanceActivity balance, int row) {
        RecyclerView recycler = balance.findViewById(R.id.balance_first_recycler);
        // Reads the text colour of the amount in the given row of the balances list. The test
        // expects green for a positive balance and red for a negative one.
        return ((TextView) recycler.getChildAt(row).findViewById(R.id.participant_total_recycler_first_item)).getCurrentTextColor();
    }

    /**
     * Selects the tab at index 1 and settles before the caller reads its lists. It returns the
     * same activity so calls can be chained.
     */
    private static ExpenseBalanceActivity balanceTab(ExpenseBalanceActivity balance) throws Exception {
        ((TabLayout) balance.findViewById(R.id.tabanim_tabs)).getTabAt(1).select();
        settle();
        return balance;
    }

    @Test
    public void withNothingSpentTheTabListsTheParticipants() throws Exception {
        ExpenseBalanceActivity balance = balanceTab(newExpense("Trip", "Ann", "Bob"));
        // With no items there are no amounts, so each row holds only a name and the currency, and
        // the layout with balances and debts stays hidden.
        assertEquals(Arrays.asList("Ann EUR", "Bob EUR"), rows(balance, R.id.balance_initial_recycler));
        assertFalse(balance.findViewById(R.id.balance_layout).isShown());
    }

    /** Taps the debt in the given row, settles it as many times as asked and comes back. */
    private static OwesDataObject settleDebt(ActivityController<ExpenseBalanceActivity> controller, int row, int taps) throws Exception {
        ((RecyclerView) controller.get().findViewById(R.id.balance_second_recycler)).getChildAt(row).performClick();
        // The tap must start the settle screen. Its intent is kept for two uses: it starts that
        // screen here, and the debt it carried is read back from it at the end.
        Intent settle = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SettleActivity.class.getName(), settle.getComponent().getClassName());
        // The balance screen is paused while the settle screen runs and resumed once that screen
        // finishes. The rows asserted afterwards on the same activity show the settled amounts
        // only after this resume.
        controller.pause();
        SettleActivity settleActivity = start(SettleActivity.class, settle);
        // Each tap records the settlement once, so a taps value of 2 records it twice.
        for (int i = 0; i < taps; i++) {
            settleActivity.findViewById(R.id.testSettle).performClick();
            settle();
        }
        settleActivity.finish();
        controller.resume();
        settle();
        return settle.getParcelableExtra("Owes1001");
    }

    @Test
    public void balancesAndDebtsFollowTheItemsAndTwoDebtsSettledByOneParticipant() throws Exception {
        ExpenseBalanceActivity made = newExpense("Ski", "Ann", "Bob", "Cy", "Dee");
        made = addItem(addItem(addItem(made, "Chalet", "100", 0), "Skipass", "60", 1), "Fondue", "20", 3);
        ActivityController<ExpenseBalanceActivity> controller = Robolectric.buildActivity(ExpenseBalanceActivity.class, made.getIntent()).setup();
        ExpenseBalanceActivity balance = balanceTab(controller.get());

        // 180 is spent, so the share is 45 each. Ann is at 100 paid less 45, giving +55. Bob is at
        // 60 less 45, giving +15. Cy paid nothing, giving -45. Dee is at 20 less 45, giving -25.
        assertEquals(Arrays.asList("Ann +55.00 EUR", "Bob +15.00 EUR", "Cy -45.00 EUR", "Dee -25.00 EUR"), rows(balance, R.id.balance_first_recycler));
        assertEquals(balance.getResources().getColor(R.color.Green), colour(balance, 0));
        assertEquals(balance.getResources().getColor(R.color.Red), colour(balance, 2));
        // Cy, the largest debtor at -45, pays Ann, the largest creditor at +55. That leaves Ann at
        // +10 and Bob at +15, so Dee's -25 goes 15 to Bob and then 10 to Ann.
        assertEquals(Arrays.asList("Cy owes Ann 45.00 EUR", "Dee owes Bob 15.00 EUR", "Dee owes Ann 10.00 EUR"), rows(balance, R.id.balance_second_recycler));

        // Row 1 is "Dee owes Bob 15.00 EUR". Settling it once brings Bob to 0.00 and Dee to
        // -10.00, and that debt leaves the list.
        OwesDataObject debt = settleDebt(controller, 1, 1);
        assertEquals("Dee", debt.getFirstParticipant());
        assertEquals(15.0, debt.getAmount(), 0);
        assertEquals(Arrays.asList("Ann +55.00 EUR", "Bob 0.00 EUR", "Cy -45.00 EUR", "Dee -10.00 EUR"), rows(balance, R.id.balance_first_recycler));
        assertEquals(Arrays.asList("Cy owes Ann 45.00 EUR", "Dee owes Ann 10.00 EUR"), rows(balance, R.id.balance_second_recycler));

        // Row 1 is now "Dee owes Ann 10.00 EUR". Settling it takes Ann from +55 to +45 and Dee to
        // 0.00.
        settleDebt(controller, 1, 1);
        assertEquals(Arrays.asList("Ann +45.00 EUR", "Bob 0.00 EUR", "Cy -45.00 EUR", "Dee 0.00 EUR"), rows(balance, R.id.balance_first_recycler));
        assertEquals(Arrays.asList("Cy owes Ann 45.00 EUR"), rows(balance, R.id.balance_second_recycler));

        // A second tap on the settle button records the settlement once more.
        settleDebt(controller, 0, 2);
        // Cy's 45 is recorded twice, so Cy goes from -45 to +45 and Ann from +45 to -45.
        assertEquals(Arrays.asList("Ann -45.00 EUR", "Bob 0.00 EUR", "Cy +45.00 EUR", "Dee 0.00 EUR"), rows(balance, R.id.balance_first_recycler));
    }
}
