/*
 * Retrofit delivers both methods on the main looper through ApiClient's callback executor, so
 * touching Main's views here is allowed. main.email must already hold the new address when the
 * call is made, because onResponse saves that field and reads nothing from the response.
 */
package com.quanerio.OnlyFruits;

import android.content.Context;
import android.content.SharedPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer to Main's updateEmail: once the server has taken it, keeps the new email for the next
 * start, shows it in the email dialog and closes the dialog.
 */
public class EmailUpdateCallback implements Callback<Object> {
    private final Main main;

    public EmailUpdateCallback(Main main) {
        this.main = main;
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        // A non-2xx answer leaves the dialog open and the stored email unchanged.
        if (!response.isSuccessful()) return;
        SharedPreferences.Editor editor = main.getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
        editor.putString("email", main.email);
        editor.apply();
        main.emailText.setText(main.email);
        main.emailDialog.dismiss();
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        t.printStackTrace();
    }
}
