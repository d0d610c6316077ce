/*
 * Checks the debt list that BalanceFragment.owes computes from a list of balances, with no screen
 * started.
 */
package com.selvilio.splitexpenses.Fragments;

import static org.junit.Assert.assertEquals;

import com.selvilio.splitexpenses.Utilities.BalanceDataObject;
import com.selvilio.splitexpenses.Utilities.OwesDataObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BalanceFragmentTest {

    /**
     * Names the participants P0, P1 and so on by index, and turns each debt into "debtor>creditor
     * amount" so a whole result compares as one list.
     */
    private static List<String> owes(double... amounts) {
        List<BalanceDataObject> balances = new ArrayList<>();
        for (int i = 0; i < amounts.length; i++) {
            balances.add(new BalanceDataObject("P" + i, "EUR", amounts[i]));
        }
        List<String> owes = new ArrayList<>();
        for (OwesDataObject owe : BalanceFragment.owes(balances)) {
            owes.add(owe.getFirstParticipant() + ">" + owe.getSecondParticipant() + " " + owe.getAmount());
        }
        return owes;
    }

    @Test
    public void theLargestDebtorPaysTheLargestCreditorUntilAllIsSettledToTheCent() {
        // Given 30, 10, -25 and -15, P2 pays P0 25, which leaves P0 at 5. P3's 15 then goes 10 to
        // P1 and 5 to P0.
        assertEquals(Arrays.asList("P2>P0 25.0", "P3>P1 10.0", "P3>P0 5.0"), owes(30, 10, -25, -15));
        // 100 paid by one of three: the cent lost in rounding leaves no debt of its own.
        assertEquals(Arrays.asList("P1>P0 33.33", "P2>P0 33.33"), owes(100 - 100 / 3.0, -100 / 3.0, -100 / 3.0));
        // Balances this close to zero produce no debt at all.
        assertEquals(Arrays.asList(), owes(0, 0.001, -0.004));
    }
}
