/*
 * Holds one participant's name, currency and balance, set once by the constructor and only read
 * afterwards; BalanceFragment.owes reads it to work out the debts.
 */
package com.selvilio.splitexpenses.Utilities;

/*
 One participant's balance in an expense: positive when owed money, negative when owing.
 */
public class BalanceDataObject {
    private String participantName;
    private String currency;
    /**
     * A plain double; owes rounds it to cents before comparing.
     */
    private double participantAmount;

    public BalanceDataObject(String participantName, String currency, double participantAmount) {
        this.participantName = participantName;
        this.currency = currency;
        this.participantAmount = participantAmount;
    }

    public String getParticipantName() {
        return participantName;
    }

    public String getCurrency() {
        return currency;
    }

    public double getParticipantAmount() {
        return participantAmount;
    }
}
