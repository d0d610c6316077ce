// Small working replacement for the currency picker library, which no registry serves: a dialog
// listing the currencies that java.util.Currency knows, by code; a tap reports the currency's
// name, code and symbol, with one framework drawable standing in for every flag.
package com.mynameismidori.currencypicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Currency;
import java.util.List;

/**
 * newInstance stores the title in the fragment's arguments for onCreateDialog to read; rows are
 * built from the currency list sorted by code, so a tapped row's index picks that same currency,
 * and a tap with no listener set does nothing.
 */
public class CurrencyPicker extends DialogFragment {
    private static final String TITLE = "title";
    private CurrencyPickerListener listener;

    public static CurrencyPicker newInstance(String title) {
        CurrencyPicker picker = new CurrencyPicker();
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        picker.setArguments(args);
        return picker;
    }

    public void setListener(CurrencyPickerListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final List<Currency> currencies = new ArrayList<>(Currency.getAvailableCurrencies());
        Collections.sort(currencies, new Comparator<Currency>() {
            @Override
            public int compare(Currency a, Currency b) {
                return a.getCurrencyCode().compareTo(b.getCurrencyCode());
            }
        });
        String[] labels = new String[currencies.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = currencies.get(i).getCurrencyCode() + "  " + currencies.get(i).getDisplayName();
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString(TITLE))
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Currency currency = currencies.get(which);
                        if (listener != null) {
                            listener.onSelectCurrency(currency.getDisplayName(), currency.getCurrencyCode(),
                                    currency.getSymbol(), android.R.drawable.ic_menu_mapmode);
                        }
                    }
                })
                .create();
    }
}
