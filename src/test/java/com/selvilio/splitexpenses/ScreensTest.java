/*
 * Drives the app's screens as a user would, with clicks, typed text, menu items and dialogs, and
 * checks both what each screen shows and what is stored. Each test builds its data with the
 * inherited helpers or directly through the DAOs, moves on to the screen each action opens, and
 * reads stored rows back through inBackground. deleteThroughActionMode is shared by the list and
 * item tests; it holds background work back so the list lays out again before a delete runs. One
 * test lowers the static participant limit and has to restore it, because later tests read the
 * same field.
 */
package com.selvilio.splitexpenses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.Spinner;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selvilio.splitexpenses.Activities.AboutActivity;
import com.selvilio.splitexpenses.Activities.EditExpenseActivity;
import com.selvilio.splitexpenses.Activities.ExpenseBalanceActivity;
import com.selvilio.splitexpenses.Activities.ExpenseCategorieActivity;
import com.selvilio.splitexpenses.Activities.LoginActivity;
import com.selvilio.splitexpenses.Activities.SplitDetailActivity;
import com.selvilio.splitexpenses.Dialog.InformationDialog;
import com.selvilio.splitexpenses.Utilities.Constant;
import com.selvilio.splitexpenses.Utilities.Expense;
import com.selvilio.splitexpenses.Utilities.ExpenseDetail;
import com.selvilio.splitexpenses.Utilities.Reimbursement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class ScreensTest extends AppTest {

    /**
     * Casts the view to TextView, so it throws for any other kind of view.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void theListShowsItsEmptyViewUntilAnExpenseIsSaved() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent());
        // Before anything is stored, the list's empty view shows, together with the ad view.
        assertTrue(login.findViewById(R.id.layoutNoData).isShown());
        assertTrue(login.findViewById(R.id.main_adview).isShown());

        newExpense("Trip", "Ann", "Bob");
        // A new list screen is started after the expense is made, and both the title and "Trip
        // costs" must appear in it.
        login = start(LoginActivity.class, new Intent());
        assertTrue(login.findViewById(R.id.login_recycler_view).isShown());
        assertNotNull(findText(login, "Trip"));
        assertNotNull(findText(login, "Trip costs"));
    }

    @Test
    public void aNewExpenseRefusesBadNamesAndIsStoredWithAReimbursementPerParticipant() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent());
        // The floating button on the list opens the screen where a new expense is made.
        login.findViewById(R.id.fb_loginActivity).performClick();
        SplitDetailActivity detail = follow(login, SplitDetailActivity.class);

        // Adding while the name field is empty is refused with a message.
        detail.findViewById(R.id.add_button).performClick();
        settle();
        assertNotNull(findText(detail, "Invalid participant name"));
        // The limit is lowered to 4 so its message can be reached with a few names. It is put back
        // to 30 in the finally block because the field is static and shared by later tests.
        Constant.PARTICIPANT_SIZE = 4;
        try {
            // The second "Ann" is refused as a duplicate, so the list holds Ann, Bob and Cy.
            for (String name : Arrays.asList("Ann", "Bob", "Cy", "Ann")) {
                setText(detail, R.id.participants_edit, name);
                detail.findViewById(R.id.add_button).performClick();
            }
            settle();
            assertNotNull(findText(detail, " Already on the list "));
            // Dee fills the fourth place and Eve is refused, so the counter reads 4/4.
            for (String name : Arrays.asList("Dee", "Eve")) {
                setText(detail, R.id.participants_edit, name);
                detail.findViewById(R.id.add_button).performClick();
            }
            settle();
            assertNotNull(findText(detail, "you can't add other participants"));
            assertEquals("Participants (4/4)", text(detail.findViewById(R.id.countParticipants)));
            RecyclerView names = detail.findViewById(R.id.participant_recycler);
            // Tapping the row at adapter position 1 removes Bob. That is why the stored names
            // below are Ann, Cy and Dee.
            names.findViewHolderForAdapterPosition(1).itemView.performClick();
            assertEquals("Participants (3/4)", text(detail.findViewById(R.id.countParticipants)));
        } finally {
            Constant.PARTICIPANT_SIZE = 30;
        }

        // Done with no title or currency set yet starts no screen.
        shadowOf(detail).clickMenuItem(R.id.done_item);
        assertNull(shadowOf(detail).getNextStartedActivity());

        setText(detail, R.id.editTitleId, "Trip");
        setText(detail, R.id.descriptionId, "Week in the hills");
        // The currency field opens a list dialog. The item is picked by its text rather than a
        // fixed index, so the test does not depend on the order of the currency list.
        detail.findViewById(R.id.editCurrencyId).performClick();
        settle();
        ShadowAlertDialog picker = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        List<CharSequence> currencies = Arrays.asList(picker.getItems());
        picker.clickOnItem(currencies.indexOf("CHF  Swiss Franc"));
        assertEquals("CHF", text(detail.findViewById(R.id.editCurrencyId)));

        shadowOf(detail).clickMenuItem(R.id.done_item);
        // Once title and currency are set, done opens the balance screen for the new expense and
        // finishes this one.
        ExpenseBalanceActivity balance = follow(detail, ExpenseBalanceActivity.class);
        assertEquals("Trip", text(balance.toolbarTitle));
        assertTrue(detail.isFinishing());

        Expense stored = inBackground(() -> db().expenseDao().loadExpense(0));
        assertEquals(Arrays.asList("Ann", "Cy", "Dee"), stored.getNameList());
        assertEquals("CHF", stored.getCurrency());
        List<Reimbursement> reimbursements = inBackground(() -> db().reimbursementDao().loadByExpense(stored.getExpenseId()));
        // One reimbursement row is stored per remaining participant, and each starts at zero, as
        // the third one shows.
        assertEquals(3, reimbursements.size());
        assertEquals(0.0, reimbursements.get(2).getReimbursementAmount(), 0);
    }

    /**
     * Deletes a row the way a user does. A long click starts the action mode, its Delete item asks
     * for confirmation, and the positive button confirms.
     */
    private static void deleteThroughActionMode(Activity activity, View row) throws Exception {
        row.performLongClick();
        settle();
        findText(activity, "Delete").performClick();
        settle();
        // The list is laid out again before the delete task runs, as when it waits for another task.
        CountDownLatch held = holdBackground();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper before the latch is released is what makes the layout happen
        // first. The background work runs only after the countDown.
        shadowOf(Looper.getMainLooper()).idle();
        held.countDown();
        settle();
    }

    @Test
    public void aTappedExpenseOpensAndADeletedOneLeavesTheOthersInPlace() throws Exception {
        newExpense("Trip", "Ann", "Bob");
        newExpense("Dinner", "Ann", "Cy");
        newExpense("Rent", "Bob", "Cy");
        LoginActivity login = start(LoginActivity.class, new Intent());
        RecyclerView list = login.findViewById(R.id.login_recycler_view);

        // Deleting the middle of three leaves Trip and Rent, and Rent's row moves up to position
        // 1.
        deleteThroughActionMode(login, list.findViewHolderForAdapterPosition(1).itemView);
        assertNull(findText(login, "Dinner"));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("Rent", text(follow(login, ExpenseBalanceActivity.class).toolbarTitle));
        // The expense that now loads at position 1 also stores 1 as its position, so stored
        // positions close up after a delete.
        assertEquals(1, inBackground(() -> db().expenseDao().loadExpense(1)).getRecyclerPosition());

        // Deleting row 0 twice empties the list. The no-data text comes back and nothing is left
        // stored.
        deleteThroughActionMode(login, list.findViewHolderForAdapterPosition(0).itemView);
        deleteThroughActionMode(login, list.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(login.findViewById(R.id.no_data_text).isShown());
        assertEquals(0, (int) inBackground(() -> db().expenseDao().getAll().size()));

        // With six rows, the new layout gives the last row's holder to the row above it.
        List<Expense> six = inBackground(() -> {
            List<Expense> stored = new ArrayList<>();
            for (int i = 0; i < 6; i++) {
                // Six expenses are stored directly through the DAO at positions 0 to 5, each with
                // one name.
                stored.add(DataLayerTest.store(db(), i, "Ann"));
            }
            return stored;
        });
        // A new list screen is started so that it shows all six rows.
        login = start(LoginActivity.class, new Intent());
        list = login.findViewById(R.id.login_recycler_view);
        // Deleting the last row, at position 5, removes only that expense: five remain, and the
        // one at position 4 keeps its id.
        deleteThroughActionMode(login, list.findViewHolderForAdapterPosition(5).itemView);
        assertEquals(5, (int) inBackground(() -> db().expenseDao().getAll().size()));
        assertEquals(six.get(4).getExpenseId(), inBackground(() -> db().expenseDao().loadExpense(4)).getExpenseId());
    }

    /**
     * The 1000dp tall screen lets every item row lay out, so findViewHolderForAdapterPosition and
     * findText can reach each row.
     */
    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    public void itemsAddedShowTheirTotalAndShareAndFollowAnEditAndADelete() throws Exception {
        // The first balance screen is kept in a controller so it can be paused and resumed later,
        // to check that it picks up changes made on other screens.
        ActivityController<ExpenseBalanceActivity> first = Robolectric.buildActivity(ExpenseBalanceActivity.class, newExpense("Trip", "Ann", "Bob", "Cy").getIntent()).setup();
        settle();
        ExpenseBalanceActivity balance = first.get();
        // The add button opens the item screen, whose payer spinner lists the expense's
        // participants in order.
        balance.findViewById(R.id.fabAdd).performClick();
        ExpenseCategorieActivity item = follow(balance, ExpenseCategorieActivity.class);
        assertEquals(Arrays.asList("Ann", "Bob", "Cy"), spinnerItems(item));
        setText(item, R.id.categorie_title, "Fuel");
        // The counter shows the title's length, which is 4 for "Fuel".
        assertEquals("4", text(item.findViewById(R.id.categorie_titleSize)));
        // A lone "." is typed first and must not stop the screen. Then 90 shared by three shows
        // 30.0.
        setText(item, R.id.categorie_amount, ".");
        setText(item, R.id.categorie_amount, "90");
        settle();
        assertNotNull(findText(item, "30.0"));
        // Done stays hidden until a date has been picked.
        assertFalse(doneShown(item));
        item.findViewById(R.id.category_date).performClick();
        settle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker counts months from zero, so month 11 shows as 12 in the field.
        picker.updateDate(2026, 11, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("17/12/2026", text(item.findViewById(R.id.category_date)));
        assertTrue(doneShown(item));
        ((Spinner) item.findViewById(R.id.payedBySpinner)).setSelection(1);
        // With index 1 (Bob) picked as payer, done saves the item and goes back to a balance
        // screen.
        shadowOf(item).clickMenuItem(R.id.done_item_expense_category);
        balance = follow(item, ExpenseBalanceActivity.class);
        // The second item, Hotel for 30, brings the total to 90 + 30 = 120 and each of the three
        // shares to 40.
        balance = addItem(balance, "Hotel", "30", 0);
        assertNotNull(findText(balance, "Fuel"));
        assertNotNull(findText(balance, "Bob"));
        assertEquals("120.00 EUR", text(balance.findViewById(R.id.total_expenses_text)));
        assertEquals("40.00 EUR", text(balance.findViewById(R.id.part_expenses_text)));
        // Pausing and resuming the first screen makes it list the new item as well.
        first.pause().resume();
        settle();
        assertNotNull(findText(first.get(), "Fuel"));

        RecyclerView items = balance.findViewById(R.id.fragment_expense_recycler);
        // Row 1 is Hotel, and the edit screen opens with its title and with Ann selected as payer.
        items.findViewHolderForAdapterPosition(1).itemView.performClick();
        item = follow(balance, ExpenseCategorieActivity.class);
        assertEquals("Hotel", text(item.findViewById(R.id.categorie_title)));
        assertEquals("Ann", ((Spinner) item.findViewById(R.id.payedBySpinner)).getSelectedItem());
        // Raising Hotel from 30 to 60 makes the total 90 + 60 = 150.
        setText(item, R.id.categorie_amount, "60");
        shadowOf(item).clickMenuItem(R.id.done_item_expense_category);
        balance = up(item, ExpenseBalanceActivity.class);
        assertEquals("150.00 EUR", text(balance.findViewById(R.id.total_expenses_text)));

        items = balance.findViewById(R.id.fragment_expense_recycler);
        // Deleting row 0, Fuel at 90, leaves Hotel's 60, which is a share of 20 for each of three.
        deleteThroughActionMode(balance, items.findViewHolderForAdapterPosition(0).itemView);
        assertNull(findText(balance, "Fuel"));
        assertEquals("60.00 EUR", text(balance.findViewById(R.id.total_expenses_text)));
        assertEquals("20.00 EUR", text(balance.findViewById(R.id.part_expenses_text)));

        items.findViewHolderForAdapterPosition(0).itemView.performClick();
        item = follow(balance, ExpenseCategorieActivity.class);
        // The amount is cleared by way of "." to an empty field, and the item is saved with a zero
        // total, so the screen shows 0.00 EUR.
        setText(item, R.id.categorie_amount, ".");
        setText(item, R.id.categorie_amount, "");
        shadowOf(item).clickMenuItem(R.id.done_item_expense_category);
        balance = up(item, ExpenseBalanceActivity.class);
        assertEquals("0.00 EUR", text(balance.findViewById(R.id.total_expenses_text)));
        items = balance.findViewById(R.id.fragment_expense_recycler);
        // Deleting this last item empties the item list.
        deleteThroughActionMode(balance, items.findViewHolderForAdapterPosition(0).itemView);
        // The first screen, left behind, no longer lists the items deleted since.
        first.pause().resume();
        settle();
        assertNull(findText(first.get(), "Fuel"));
        assertTrue(first.get().findViewById(R.id.expense_fragment_textview).isShown());

        // With six items, the new layout gives the last row's holder to the row above it.
        int expenseId = inBackground(() -> db().expenseDao().loadExpense(0)).getExpenseId();
        inBackground(() -> {
            for (int i = 0; i < 6; i++) {
                ExpenseDetail detail = new ExpenseDetail();
                detail.setDetail_title("Item " + i);
                detail.setPayedBy("Ann");
                detail.setExpenseId(expenseId);
                db().expenseDetailDao().insert(detail);
            }
            return null;
        });
        // A new balance screen is started on the same intent so its list shows the six items.
        balance = start(ExpenseBalanceActivity.class, balance.getIntent());
        items = balance.findViewById(R.id.fragment_expense_recycler);
        // Deleting row 5 removes only "Item 5". Five items remain, and the fifth stored is still
        // "Item 4".
        deleteThroughActionMode(balance, items.findViewHolderForAdapterPosition(5).itemView);
        List<ExpenseDetail> left = inBackground(() -> db().expenseDetailDao().getAll());
        assertEquals(5, left.size());
        assertEquals("Item 4", left.get(4).getDetail_title());
    }

    /**
     * Reads every entry through the spinner's adapter count, not just the one on show.
     */
    private static List<Object> spinnerItems(ExpenseCategorieActivity item) {
        Spinner spinner = item.findViewById(R.id.payedBySpinner);
        List<Object> names = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            names.add(spinner.getItemAtPosition(i));
        }
        return names;
    }

    private static boolean doneShown(Activity activity) throws Exception {
        // Rebuilds the options menu and settles before reading the done item's visibility, so the
        // answer reflects the fields as they are now.
        activity.invalidateOptionsMenu();
        settle();
        Toolbar bar = activity.findViewById(android.support.v7.appcompat.R.id.action_bar);
        return bar.getMenu().findItem(R.id.done_item_expense_category).isVisible();
    }

    @Test
    public void thePictureOfTheItemsIsSharedThroughTheFileProvider() throws Exception {
        ExpenseBalanceActivity balance = addItem(newExpense("Trip", "Ann", "Bob"), "Fuel", "40", 0);
        // fabButton is tapped before fabShare.
        balance.findViewById(R.id.fabButton).performClick();
        balance.findViewById(R.id.fabShare).performClick();

        // The share goes out through a chooser that wraps the actual share intent.
        Intent chooser = shadowOf(balance).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri picture = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The picture's URI uses the app's file provider authority. Its last segment names the
        // single file written under the cache's images folder.
        assertEquals("com.selvilio.splitexpenses.fileprovider", picture.getAuthority());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Trip\n\nhttp://play.google.com/store/apps/details?id=com.selvilio.splitexpenses"));
        File[] pictures = new File(balance.getCacheDir(), "images").listFiles();
        assertEquals(1, pictures.length);
        assertEquals(picture.getLastPathSegment(), pictures[0].getName());
        // The stored file has to decode to a bitmap that is not empty.
        Bitmap image = BitmapFactory.decodeFile(pictures[0].getPath());
        assertTrue(image.getWidth() > 0 && image.getHeight() > 0);
    }

    @Test
    public void aboutShowsTheVersionAndSharesAndRatesTheApp() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent());
        // Share from the list's menu also goes through a chooser, and its text ends with the store
        // link.
        shadowOf(login).clickMenuItem(R.id.share);
        Intent share = shadowOf(login).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://play.google.com/store/apps/details?id=com.selvilio.splitexpenses"));

        shadowOf(login).clickMenuItem(R.id.about);
        AboutActivity about = follow(login, AboutActivity.class);
        assertEquals("VERSION 1.0", text(about.findViewById(R.id.tvVersion)));
        // Rate first starts a view of the market scheme.
        about.findViewById(R.id.btnRate).performClick();
        assertEquals("market://details?id=com.selvilio.splitexpenses", shadowOf(about).getNextStartedActivity().getDataString());

        // Where no store app answers, rating opens the store's web page.
        shadowOf(about.getApplication()).checkActivities(true);
        // With activity checks on, starting an intent that no activity answers fails. So the
        // market link fails, and the browser registered for http lets the web link through.
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        ComponentName browser = new ComponentName("org.example.browser", "Browser");
        shadowOf(about.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(about.getPackageManager()).addIntentFilterForActivity(browser, web);
        about.findViewById(R.id.btnRate).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.selvilio.splitexpenses", shadowOf(about).getNextStartedActivity().getDataString());

        // Checks are turned off again so the dialog's share chooser can start without a registered
        // target.
        shadowOf(about.getApplication()).checkActivities(false);
        // The information dialog shows the same version as the About screen, and its share button
        // starts a chooser from the list screen.
        InformationDialog dialog = new InformationDialog(login);
        dialog.show();
        assertEquals("VERSION 1.0", text(dialog.findViewById(R.id.tvVersion)));
        dialog.findViewById(R.id.btnShare).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(login).getNextStartedActivity().getAction());
    }

    @Test
    public void editingAnExpenseShowsItCountsAsksBeforeLeavingUnsavedAndSavesOnDone() throws Exception {
        ExpenseBalanceActivity balance = newExpense("Trip", "Ann", "Bob", "Cy");
        inBackground(() -> {
            // Bob's reimbursement, the second of three, is set to 15.0, to check that the amount
            // survives the edit alongside his name.
            Reimbursement bob = db().reimbursementDao().loadByExpense(db().expenseDao().loadExpense(0).getExpenseId()).get(1);
            bob.setReimbursementAmount(15.0);
            db().reimbursementDao().updateReimbursement(bob);
            return null;
        });
        shadowOf(balance).clickMenuItem(R.id.edit_expense);
        EditExpenseActivity edit = follow(balance, EditExpenseActivity.class);
        assertEquals("Trip", text(edit.findViewById(R.id.editTitleId_edit)));
        assertEquals("Trip costs", text(edit.findViewById(R.id.editDescription_edit)));
        assertNotNull(findText(edit, "Cy"));
        // The title counter layout stays hidden until the title is changed.
        assertFalse(edit.findViewById(R.id.titleLayout).isShown());
        assertEquals("3", text(edit.findViewById(R.id.edit_countParticipants)));
        setText(edit, R.id.edit_participants_edit, "Dee");
        edit.findViewById(R.id.edit_add_button).performClick();
        // Adding Dee takes the count from 3 to 4.
        assertEquals("4", text(edit.findViewById(R.id.edit_countParticipants)));
        RecyclerView names = edit.findViewById(R.id.edit_participant_recycler);
        settle();
        // Tapping row 0 removes Ann, which brings the count back to 3.
        names.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("3", text(edit.findViewById(R.id.edit_countParticipants)));

        // Going up when only participants have changed leaves without asking, so no dialog is
        // shown.
        shadowOf(edit).clickMenuItem(android.R.id.home);
        assertNull(ShadowDialog.getLatestDialog());
        setText(edit, R.id.editTitleId_edit, "Road trip");
        // The counter reads 9 for "Road trip", and its layout now shows.
        assertEquals("9", text(edit.findViewById(R.id.titleSize)));
        assertTrue(edit.findViewById(R.id.titleLayout).isShown());
        settle();
        Toolbar bar = edit.findViewById(android.support.v7.appcompat.R.id.action_bar);
        assertTrue(bar.getMenu().findItem(R.id.done_item_edit_expense).isVisible());
        // After the title change, going up asks before quitting.
        shadowOf(edit).clickMenuItem(android.R.id.home);
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Are you sure to quit without saving"));

        shadowOf(edit).clickMenuItem(R.id.done_item_edit_expense);
        settle();
        Expense stored = inBackground(() -> db().expenseDao().loadExpense(0));
        assertEquals("Road trip", stored.getTitle());
        assertEquals(Arrays.asList("Bob", "Cy", "Dee"), stored.getNameList());
        List<String> rows = new ArrayList<>();
        for (Reimbursement row : inBackground(() -> db().reimbursementDao().loadByExpense(stored.getExpenseId()))) {
            rows.add(row.getParticipantName() + " " + row.getReimbursementAmount());
        }
        // Bob keeps his 15.0, Cy stays at 0.0, Dee is added at 0.0, and Ann's row is gone.
        assertEquals(Arrays.asList("Bob 15.0", "Cy 0.0", "Dee 0.0"), rows);
        balance = up(edit, ExpenseBalanceActivity.class);
        assertEquals("Road trip", text(balance.findViewById(R.id.toolbar_title)));
    }
}
