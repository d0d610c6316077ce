/*
 * Declares the Room reads and writes for the expense table, plus a nested pair of Gson converters
 * that Room can use to store an ArrayList<String> field as one JSON text column and rebuild it on
 * read.
 */
package com.selvilio.splitexpenses.Database;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.TypeConverter;
import android.arch.persistence.room.Update;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvilio.splitexpenses.Utilities.Expense;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@Dao
public interface ExpenseDao {

    @Query("SELECT * FROM expense")
    List<Expense> getAll();

    /**
     * IN with a single bound value works as an equality match on recyclerPosition.
     */
    @Query("SELECT * FROM expense WHERE recyclerPosition IN (:pos)")
    Expense loadExpense(Integer pos);

    @Insert
    void insert(Expense expense);

    @Delete
    void delete(Expense expense);

    @Update
    void upadate(Expense expense);

    class Converter {

        @TypeConverter
        public static ArrayList<String> fromString(String value) {
            // An anonymous TypeToken subclass keeps the generic type ArrayList<String>, which a
            // plain class literal cannot express.
            Type listType = new TypeToken<ArrayList<String>>() {}.getType();
            return new Gson().fromJson(value, listType);
        }

        @TypeConverter
        public static String fromArrayLisr(ArrayList<String> list) {
            // Produces the JSON text that fromString reads back, e.g. a list holding a and b
            // becomes ["a","b"].
            return new Gson().toJson(list);
        }
    }

}
