/*
 * Room entity for the reimbursement table. Each row holds one participant name's running settled
 * amount for one expense, tied by expense_id and deleted with that expense. EditSettle shifts
 * these amounts when a debt is settled, and GetExpenseDetailBalance adds them to the computed
 * balances.
 */
package com.selvilio.splitexpenses.Utilities;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.PrimaryKey;

/*
The POJO that stores the Reimbursement amount of a Participant in an Expense,
used when computing individual Expense balances.
 */

@Entity(
        tableName = "reimbursement",
        foreignKeys = @ForeignKey(entity = Expense.class,
                parentColumns = "expenseId",
                childColumns = "expense_id",
                onDelete = ForeignKey.CASCADE)
)

public class Reimbursement {
    /**
     * Generated by Room on insert when left at 0.
     */
    @PrimaryKey(autoGenerate = true)
    private int reimbursement_id;

    /**
     * EditSettle finds rows by String.equals on this name, so it must match the participant's name
     * exactly, including case.
     */
    private String participantName;

    /**
     * EditSettle raises one row and lowers another by the same amount, so a settlement leaves the
     * sum across an expense's rows unchanged.
     */
    private double reimbursementAmount;

    @ColumnInfo(name ="expense_id")
    private int expenseId;  //used to Identify which expense the reimbursement is associated with



    public int getReimbursement_id() {
        return reimbursement_id;
    }

    public void setReimbursement_id(int reimbursement_id) {
        this.reimbursement_id = reimbursement_id;
    }

    public String getParticipantName() {
        return participantName;
    }

    public void setParticipantName(String participantName) {
        this.participantName = participantName;
    }

    public double getReimbursementAmount() {
        return reimbursementAmount;
    }

    public void setReimbursementAmount(double reimbursementAmount) {
        this.reimbursementAmount = reimbursementAmount;
    }

    public int getExpenseId() {
        return expenseId;
    }

    public void setExpenseId(int expenseId) {
        this.expenseId = expenseId;
    }
}
