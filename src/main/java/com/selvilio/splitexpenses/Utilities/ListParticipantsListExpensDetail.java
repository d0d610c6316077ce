package com.selvilio.splitexpenses.Utilities;

import java.util.List;

/*
 Holds the Expense Details of an Expense with its participant count and currency.
 */
public class ListParticipantsListExpensDetail {
    private int size;
    private List<ExpenseDetail> expenseDetails;
    private String currency;

    public ListParticipantsListExpensDetail(int size, List<ExpenseDetail> expenseDetails, String currency) {
        this.size = size;
        this.expenseDetails = expenseDetails;
        this.currency = currency;
    }

    /**
     * The number of participants of the expense.
     */
    public int getSize() {
        return size;
    }

    public List<ExpenseDetail> getExpenseDetails() {
        return expenseDetails;
    }

    public String getCurrency() {
        return currency;
    }
}
