package com.selvilio.splitexpenses.Utilities;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import java.util.ArrayList;

/**
 * One expense of the list: its details and reimbursements refer to expenseId and are deleted with
 * it. nameList is stored as JSON through ExpenseDao.Converter.
 */
@Entity(tableName = "expense")
public class Expense {

    /**
     * Room assigns expenseId on insert when it is left at 0.
     */
    @PrimaryKey(autoGenerate = true)
    private int expenseId;

    private String title;

    private String description;

    private String currency;

    private int recyclerPosition;   //its position in LoginActivity's list, used to load it back

    private ArrayList<String> nameList;

    public int getExpenseId() {
        return expenseId;
    }

    public void setExpenseId(int expenseId) {
        this.expenseId = expenseId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getRecyclerPosition() {
        return recyclerPosition;
    }

    public void setRecyclerPosition(int recyclerPosition) {
        this.recyclerPosition = recyclerPosition;
    }

    public ArrayList<String> getNameList() {
        return nameList;
    }

    public void setNameList(ArrayList<String> nameList) {
        this.nameList = nameList;
    }
}
