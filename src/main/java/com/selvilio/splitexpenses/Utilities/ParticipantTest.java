/*
 * Plain holder of a name, an amount and a currency string, set in the constructor and changeable
 * through setters. It has no Room annotations, so it is never stored as a table.
 */
package com.selvilio.splitexpenses.Utilities;

public class ParticipantTest {

    private String name;
    /**
     * A double like the stored amounts, so it may carry small rounding errors.
     */
    private double amount_part;
    private String currency;


    public ParticipantTest(String name, double amount_part, String currency) {
        this.name = name;
        this.amount_part = amount_part;
        this.currency = currency;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getAmount_part() {
        return amount_part;
    }

    public void setAmount_part(double amount_part) {
        this.amount_part = amount_part;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
