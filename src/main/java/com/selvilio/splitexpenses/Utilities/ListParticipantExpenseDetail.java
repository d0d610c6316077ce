/*
 * Pairs one ExpenseDetail with a list of participant names so both can be passed as one object.
 * The constructor and setters keep the given references as they are, so later changes to the
 * passed list show through the getter.
 */
package com.selvilio.splitexpenses.Utilities;

import java.util.List;

/*
 Holds an Expense Detail together with the list of Participants of its Expense.
 */

public class ListParticipantExpenseDetail {
    private ExpenseDetail expenseDetail;
    private List<String> participants;

    public ListParticipantExpenseDetail(ExpenseDetail expenseDetail, List<String> participants) {
        this.expenseDetail = expenseDetail;
        this.participants = participants;
    }

    public ExpenseDetail getExpenseDetail() {
        return expenseDetail;
    }

    public void setExpenseDetail(ExpenseDetail expenseDetail) {
        this.expenseDetail = expenseDetail;
    }

    public List<String> getParticipants() {
        return participants;
    }

    public void setParticipants(List<String> participants) {
        this.participants = participants;
    }
}
