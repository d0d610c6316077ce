package com.selvilio.splitexpenses.Utilities;

import com.selvilio.splitexpenses.Database.AppDataBase;

/*The POJO Object that combines the database and the owes data,
  so both can be passed to an ASynctask together.
 */
public class SettleObject {
    private AppDataBase mdb;
    private OwesDataObject owesDataObject;

    /**
     * Neither argument is checked for null, and EditSettle dereferences both.
     */
    public SettleObject(AppDataBase mdb, OwesDataObject owesDataObject) {
        this.mdb = mdb;
        this.owesDataObject = owesDataObject;
    }

    public AppDataBase getMdb() {
        return mdb;
    }

    public void setMdb(AppDataBase mdb) {
        this.mdb = mdb;
    }

    public OwesDataObject getOwesDataObject() {
        return owesDataObject;
    }

    public void setOwesDataObject(OwesDataObject owesDataObject) {
        this.owesDataObject = owesDataObject;
    }
}
