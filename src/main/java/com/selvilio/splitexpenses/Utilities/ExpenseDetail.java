/*
 * Room entity for the expensedetail table, with one row per detail line of an expense. Each row
 * points through expense_id at an Expense's expenseId, and deleting that expense deletes its
 * detail rows through the cascade. The getters and setters let Room read and fill the private
 * fields.
 */
package com.selvilio.splitexpenses.Utilities;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.PrimaryKey;

@Entity(
        tableName = "expensedetail",
        foreignKeys = @ForeignKey(entity = Expense.class,
                parentColumns = "expenseId",
                childColumns = "expense_id",
                onDelete = ForeignKey.CASCADE)
)
public class ExpenseDetail {

    /**
     * Room generates this key on insert when it is left at 0, so new details should not set it.
     */
    @PrimaryKey(autoGenerate = true)
    private int detail_id;

    private String detail_title;

    /**
     * A plain double, so sums of many amounts can carry small rounding errors into the balances
     * built from them.
     */
    private double amount;

    private String date;

    private String payedBy;

    private String currency;

    /**
     * Must match an existing Expense's expenseId, or the foreign key check rejects the insert;
     * GetExpenseDetailBalance loads and sums details by this id.
     */
    @ColumnInfo(name ="expense_id")
    private int expenseId;  //used to Identify whih expense is detail associated with....

    /**
     * Stored under its own column name, separate from the key, so it can change without touching
     * detail_id.
     */
    @ColumnInfo(name ="recyclerPosition")
    private int recyclerPosition;   //to Save its recyclerPosition, in which its is added.

    public int getDetail_id() {
        return detail_id;
    }

    public void setDetail_id(int detail_id) {
        this.detail_id = detail_id;
    }

    public String getDetail_title() {
        return detail_title;
    }

    public void setDetail_title(String detail_title) {
        this.detail_title = detail_title;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPayedBy() {
        return payedBy;
    }

    public void setPayedBy(String payedBy) {
        this.payedBy = payedBy;
    }

    public int getExpenseId() {
        return expenseId;
    }

    public void setExpenseId(int expenseId) {
        this.expenseId = expenseId;
    }

    public int getRecyclerPosition() {
        return recyclerPosition;
    }

    public void setRecyclerPosition(int recyclerPosition) {
        this.recyclerPosition = recyclerPosition;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
