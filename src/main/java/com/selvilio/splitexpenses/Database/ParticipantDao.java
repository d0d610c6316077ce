/*
 * Declares the participant table reads and writes: load all rows, load the rows whose
 * participantId is in a given array, and insert or delete participants one at a time or in a
 * batch.
 */
package com.selvilio.splitexpenses.Database;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.selvilio.splitexpenses.Utilities.Participant;

import java.util.List;

@Dao
public interface ParticipantDao {
    @Query("select * from participant")
    List<Participant> getAll();

    @Query("select * from participant where participantId in (:participantIds)")
    List<Participant> loadAllById(int[] participantIds);

    @Insert
    void insert(Participant participant);

    @Delete
    void delete(Participant participant);

    /**
     * Takes a varargs array, so any number of participants can be inserted in one call.
     */
    @Insert
    public void insertAll(Participant... participant);
}
