/*
 * Raises a dispute against a transaction. onSubmitClick checks that the transaction id and comment
 * are filled, hides the submit button and sends both fields encrypted to the dispute endpoint.
 * showStatus then shows the button again and acts on the result code. pendingRequest records which
 * kind of request is being answered: submitRequest leads to a success, failure or already-raised
 * message, and checkRequest to showing the button or keeping it hidden. Intent extras can prefill
 * and lock the transaction id and mark the dispute as DMT.
 */
package com.fennotro.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ApiRequest;

import com.google.android.material.textfield.TextInputEditText;

import forms.FormUtils;

import app.callbacks.SimpleTextWatcher;

import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.ResultCodes;
import app.util.StatusCallback;

import in.thedreammoney.R;

import java.util.HashMap;

import app.adapter.DisputeFocusListener;

import ui.ViewUtils;

public class Dispute extends AppCompatActivity implements StatusCallback {

    public TextInputEditText transactionIdInput, commentInput;
    public Button submitButton;
    /**
     * Holds submitRequest or checkRequest while a request is out. It starts at 0, which matches
     * neither, so a response arriving in that state only re-shows the button.
     */
    public Integer pendingRequest = 0;
    public final Integer submitRequest = 1;
    public final Integer checkRequest = 2;
    public Boolean isDmt = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispute);
        getSupportActionBar().setTitle(R.string.dispute_settlement);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        transactionIdInput = findViewById(R.id.txtTransactionID);
        commentInput = findViewById(R.id.txtComment);
        submitButton = findViewById(R.id.btnSubmit);

        commentInput.addTextChangedListener(new SimpleTextWatcher(commentInput, 2));

        Intent intent = getIntent();
        // A transaction id handed in by the caller is filled in, and the field is disabled so it
        // cannot be edited.
        if (intent.hasExtra("TransactionID")) {
            transactionIdInput.setText(intent.getStringExtra("TransactionID"));
            transactionIdInput.setEnabled(false);
        }
        if (intent.hasExtra("isDMT")) {
            isDmt = intent.getBooleanExtra("isDMT", false);
        }

        transactionIdInput.setOnFocusChangeListener(new DisputeFocusListener(Dispute.this));
        transactionIdInput.addTextChangedListener(new SimpleTextWatcher(this, 5));

        ViewUtils.applyClickEffect(submitButton);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public void onSubmitClick(View view) {
        Boolean allAreValid;
        View validationView = null;

        // Fields are checked in this order, and only the first empty one gets an error and focus;
        // the comment is not checked while the transaction id is empty.
        if (FormUtils.textEquals(transactionIdInput, "")) {
            allAreValid = false;
            transactionIdInput.setError(getResources().getString(R.string.please_enter_transaction_id));
            validationView = transactionIdInput;
            validationView.requestFocus();
        } else if (FormUtils.textEquals(commentInput, "")) {
            allAreValid = false;
            commentInput.setError(getResources().getString(R.string.please_enter_comment));
            validationView = commentInput;
            validationView.requestFocus();
        } else {
            allAreValid = true;
        }

        if (allAreValid) {
            // The button stays hidden until showStatus runs, so no second submit can be sent while
            // this one is pending.
            submitButton.setVisibility(View.GONE);

            HashMap<String, String> map = new HashMap<>();
            FormUtils.putEncryptedText(commentInput, map, "msg");
            FormUtils.putEncryptedText(transactionIdInput, map, "txn_id");
            // DMT disputes add an encrypted dispute_type field; other disputes send only msg and
            // txn_id.
            if (isDmt) { map.put("dispute_type", AppUtils.encrypt("2")); }

            pendingRequest = submitRequest;
            new ApiRequest(Dispute.this, this, ApiUrls.SUBMIT_DISPUTE, map, this, true).execute();
        }
    }

    @Override
    public final void showStatus(String result, boolean isNetworkError) {
        // Re-shown first, so even after a network error the user can submit again.
        submitButton.setVisibility(View.VISIBLE);

        if (!isNetworkError) {
            if (pendingRequest.compareTo(submitRequest) == 0) {
                // On success the fields are cleared and RESULT_OK is returned; DisputeSummary
                // reloads its list on RESULT_OK for request code 1234. A code other than these
                // three shows no message.
                if (result.equals(ResultCodes.CODE_3.toString())) {
                    AppUtils.showToast(Dispute.this, getResources().getString(R.string.dispute_raised_successfully));
                    transactionIdInput.setText("");
                    commentInput.setText("");
                    setResult(RESULT_OK, new Intent(Dispute.this, DisputeSummary.class));
                    finish();
                } else if (result.equals(ResultCodes.CODE_2.toString())) {
                    AppUtils.showToast(Dispute.this, getResources().getString(R.string.unable_to_raise_dispute));
                } else if (result.equals(ResultCodes.CODE_1.toString())) {
                    AppUtils.showToast(Dispute.this, getResources().getString(R.string.dispute_already_raised));
                }
            } else if (pendingRequest.compareTo(checkRequest) == 0) {
                // The button stays hidden unless the server answers CODE_TXN_AVAILABLE; CODE_2
                // also flags the transaction id field.
                submitButton.setVisibility(View.GONE);

                if (result.equals(ResultCodes.CODE_TXN_AVAILABLE.toString())) {
                    submitButton.setVisibility(View.VISIBLE);
                } else if (result.equals(ResultCodes.CODE_2.toString())) {
                    transactionIdInput.setError(getResources().getString(R.string.transaction_id_not_available));
                    transactionIdInput.requestFocus();
                }
            }
        }
    }
}
