package com.selvilio.splitexpenses;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.NavUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.selvilio.splitexpenses.Activities.ExpenseBalanceActivity;
import com.selvilio.splitexpenses.Activities.ExpenseCategorieActivity;
import com.selvilio.splitexpenses.Activities.LoginActivity;
import com.selvilio.splitexpenses.Activities.SplitDetailActivity;
import com.selvilio.splitexpenses.Database.AppDataBase;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Runs the app's AsyncTasks in order on one background thread, as AsyncTask's serial executor
 * does, so that a test can wait for them; gives each test a new database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public abstract class AppTest {
    private static final ExecutorService background = Executors.newSingleThreadExecutor();

    @Before
    public void newDatabase() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(background);
        Field instance = AppDataBase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        if (instance.get(null) != null) {
            ((AppDataBase) instance.get(null)).close();
        }
        instance.set(null, null);
    }

    /** Lets the queued tasks run, and what they post to the main thread. */
    protected static void settle() throws Exception {
        for (int i = 0; i < 5; i++) {
            background.submit(() -> null).get(10, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Room refuses queries on the main thread. */
    protected static <T> T inBackground(Callable<T> call) throws Exception {
        return background.submit(call).get(10, TimeUnit.SECONDS);
    }

    /** Keeps the queued tasks waiting until the returned latch is counted down. */
    protected static CountDownLatch holdBackground() {
        CountDownLatch held = new CountDownLatch(1);
        background.submit(() -> held.await(10, TimeUnit.SECONDS));
        return held;
    }

    protected static AppDataBase db() {
        return AppDataBase.getFileDatabase(RuntimeEnvironment.getApplication());
    }

    protected static <A extends Activity> A start(Class<A> type, Intent intent) throws Exception {
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Starts the activity that the given one asked for, checking its class. */
    protected static <A extends Activity> A follow(Activity from, Class<A> type) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** Up, which Robolectric does not follow: the parent that the manifest names, started anew. */
    protected static <A extends Activity> A up(Activity from, Class<A> type) throws Exception {
        Intent intent = NavUtils.getParentActivityIntent(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** The shown view whose text is the given one, or null. */
    protected static View findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static View findText(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }

    protected static void setText(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** A new expense made through the list's button and the new-expense screen. */
    protected static ExpenseBalanceActivity newExpense(String title, String... names) throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent());
        login.findViewById(R.id.fb_loginActivity).performClick();
        SplitDetailActivity detail = follow(login, SplitDetailActivity.class);
        setText(detail, R.id.editTitleId, title);
        setText(detail, R.id.descriptionId, title + " costs");
        setText(detail, R.id.editCurrencyId, "EUR");
        for (String name : names) {
            setText(detail, R.id.participants_edit, name);
            detail.findViewById(R.id.add_button).performClick();
        }
        shadowOf(detail).clickMenuItem(R.id.done_item);
        return follow(detail, ExpenseBalanceActivity.class);
    }

    /** Adds an item through the Expenses tab's button and the item screen. */
    protected static ExpenseBalanceActivity addItem(ExpenseBalanceActivity balance, String title, String amount, int payer) throws Exception {
        balance.findViewById(R.id.fabAdd).performClick();
        ExpenseCategorieActivity item = follow(balance, ExpenseCategorieActivity.class);
        setText(item, R.id.categorie_title, title);
        setText(item, R.id.categorie_amount, amount);
        setText(item, R.id.category_date, "17/12/2026");
        ((Spinner) item.findViewById(R.id.payedBySpinner)).setSelection(payer);
        shadowOf(item).clickMenuItem(R.id.done_item_expense_category);
        return follow(item, ExpenseBalanceActivity.class);
    }
}
