/*
 * Screen for recording a reimbursement. It reads an OwesDataObject passed under the extra key
 * Owes1001, pairs it with the database in one SettleObject, and hands that object to a new
 * EditSettle task each time the test button is tapped.
 */
package com.selvilio.splitexpenses.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.selvilio.splitexpenses.Database.AppDataBase;
import com.selvilio.splitexpenses.R;
import com.selvilio.splitexpenses.Tasks.EditSettle;
import com.selvilio.splitexpenses.Utilities.OwesDataObject;
import com.selvilio.splitexpenses.Utilities.SettleObject;

public class SettleActivity extends AppCompatActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settle);
        setTitle("New Reimbursement");

        Button button= findViewById(R.id.testSettle);

        // getParcelableExtra returns null when the extra is absent, and that null is then wrapped
        // in the SettleObject as is.
        OwesDataObject owesDataObject= getIntent().getParcelableExtra("Owes1001");
        AppDataBase appDataBase=AppDataBase.getFileDatabase(this);

        // Built once per onCreate, so every tap sends the same SettleObject instance.
        SettleObject settleObject= new SettleObject(appDataBase,owesDataObject);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A task runs only once, so each tap gets a new one.
                new EditSettle().execute(settleObject);
            }
        });

    }
}
