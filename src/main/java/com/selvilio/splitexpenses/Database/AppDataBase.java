package com.selvilio.splitexpenses.Database;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.TypeConverters;
import android.content.Context;

import com.selvilio.splitexpenses.Utilities.Expense;
import com.selvilio.splitexpenses.Utilities.ExpenseDetail;
import com.selvilio.splitexpenses.Utilities.Reimbursement;

/**
 * Room {@link android.arch.persistence.room.Database} for the entire app
 * consumes the data classes Expense,Reimbursement,ExpenseDetail
 */

@Database(entities = {Expense.class, ExpenseDetail.class, Reimbursement.class}, version = 1)
@TypeConverters(ExpenseDao.Converter.class)


public abstract class AppDataBase extends RoomDatabase {


    //singleton instance for database
    private static AppDataBase instance;
    private static AppDataBase inMemoryInstance;

    //abstract methods
    public abstract ExpenseDao expenseDao();
    public abstract ExpenseDetailDao expenseDetailDao();
    public abstract ReimbursementDao reimbursementDao();


    //method to create file database
    public static AppDataBase getFileDatabase(Context context){

        // Built once; later calls return the same instance whatever context they pass. The
        // application context is kept, so no activity is held by the database.
        if(instance == null){
            instance = Room.databaseBuilder(context.getApplicationContext(),AppDataBase.class
            ,"app_database").build();
        }

        return instance;
    }


    //method to create database in memory
    public static AppDataBase getInMemoryDatabase(Context context){

        // Kept apart from the file database's instance, so each method returns its own kind.
        if(inMemoryInstance == null){
            inMemoryInstance = Room.inMemoryDatabaseBuilder(context.getApplicationContext(),AppDataBase.class).build();
        }

        return inMemoryInstance;
    }


}
