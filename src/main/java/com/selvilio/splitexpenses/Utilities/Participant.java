/*
 * Room entity for the participant table. Each row is tied by expense_id to an Expense and is
 * removed when that expense is deleted. Its fields are public, so Room reads them directly.
 */
package com.selvilio.splitexpenses.Utilities;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.PrimaryKey;

@Entity(
        tableName = "participant",
        foreignKeys = @ForeignKey(entity = Expense.class,
                parentColumns = "expenseId",
                childColumns = "expense_id",
                onDelete = ForeignKey.CASCADE)
)

public class Participant {
    /**
     * Generated by Room on insert when left at 0.
     */
    @PrimaryKey(autoGenerate = true)
    public int participantId;

    @ColumnInfo(name ="expense_id")
    public int expense_id;

    public String name;
    public double depenses;

}
