package com.selvilio.splitexpenses.Utilities;

import java.util.List;

/*
 Holds the participant names of an Expense together with its currency.
 */
public class ParticipantCurrency {
    private List<String> nameList;
    private String currency;

    public ParticipantCurrency(List<String> nameList, String currency) {
        this.nameList = nameList;
        this.currency = currency;
    }

    public List<String> getNameList() {
        return nameList;
    }

    public String getCurrency() {
        return currency;
    }
}
